package com.eldatix.clean.feature.piccache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * File rules of the picture cache scan: which folders are left alone, which names are pictures,
 * which pictures count as cache, and whether a file without an extension holds a picture.
 */
public final class PicFileChecker {

    /** The user's own media and document folders; they are neither scanned nor cleaned. */
    private static final String[] WHITE_LIST_DIRS = {
            "/dcim", "/pictures", "/movies", "/music", "/download", "/documents", "/android/obb"
    };

    private static final String[] PIC_EXTENSIONS = {
            ".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"
    };

    /** Path parts that mark a picture as cache: cache, thumbnail and temp folders, hidden folders. */
    private static final String[] CACHE_MARKS = {
            "cache", "thumb", "temp", "tmp", "/."
    };

    private PicFileChecker() {
    }

    /** True when the path is one of the white-listed folders or lies inside one. */
    public static boolean whiteListFile(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US) + "/";
        for (String dir : WHITE_LIST_DIRS) {
            if (lower.contains(dir + "/")) {
                return true;
            }
        }
        return false;
    }

    /** True for a picture file name extension. */
    public static boolean isPicFile(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        for (String extension : PIC_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /** A non-empty picture that lies in a cache, thumbnail, temp or hidden folder. */
    public static boolean isCollectPicFile(File file) {
        if (file == null || file.length() <= 0) {
            return false;
        }
        String parent = file.getParent();
        if (parent == null) {
            return false;
        }
        String lower = parent.toLowerCase(Locale.US);
        for (String mark : CACHE_MARKS) {
            if (lower.contains(mark)) {
                return true;
            }
        }
        return false;
    }

    /** A name without an extension (a leading dot alone does not make one). */
    public static boolean isNoExtentFile(String name) {
        return name != null && name.lastIndexOf('.') <= 0;
    }

    /** Reads the first bytes and compares them with the JPEG, PNG, GIF, BMP and WEBP signatures. */
    public static boolean isPicFileByFileHeader(String path) {
        byte[] head = new byte[12];
        int read;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            read = in.read(head);
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (read >= 3 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8 && (head[2] & 0xff) == 0xFF) {
            return true; // JPEG
        }
        if (read >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G'
                && head[4] == 0x0D && head[5] == 0x0A && head[6] == 0x1A && head[7] == 0x0A) {
            return true; // PNG
        }
        if (read >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8'
                && (head[4] == '7' || head[4] == '9') && head[5] == 'a') {
            return true; // GIF
        }
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return true; // BMP
        }
        return read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P'; // WEBP
    }
}
