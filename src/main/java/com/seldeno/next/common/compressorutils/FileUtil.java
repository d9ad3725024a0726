package com.seldeno.next.common.compressorutils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 文件读写与拷贝
 */
public class FileUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 读取 dir 目录下 fileName 的全部文本（UTF-8）
     */
    public static String readFile(String dir, String fileName) throws IOException {
        File file = new File(dir, fileName);
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * 把 content 写入 dir 目录下的 fileName（覆盖），目录不存在时先创建
     */
    public static void writeFile(String dir, String fileName, String content) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        OutputStream out = new FileOutputStream(new File(folder, fileName));
        try {
            out.write(content.getBytes(UTF_8));
        } finally {
            out.close();
        }
    }

    /**
     * 把图片或视频拷到 saveDir 目录，并通知媒体库扫描，使相册能看到。
     *
     * @param newName      新文件名，为空时沿用原文件名
     * @param deleteSource 拷贝成功后是否删除原文件
     * @return 拷贝是否成功
     */
    public static boolean copyFile2FileVideoAndPic(Context context, String srcPath, String saveDir,
                                                   String newName, boolean deleteSource) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        File folder = new File(saveDir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File target = new File(folder, TextUtils.isEmpty(newName) ? src.getName() : newName);
        try {
            if (target.getCanonicalFile().equals(src.getCanonicalFile())) {
                MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
                return true;
            }
        } catch (IOException e) {
            return false;
        }
        try {
            InputStream in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            target.delete();
            return false;
        }
        if (deleteSource) {
            src.delete();
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
        return true;
    }
}
