package com.eldatix.clean.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class FileUtils {

    /**
     * 删除文件；是目录时连同其中的内容一起删除
     */
    public static void deleteFileAndFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileAndFolder(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 统计目录下的文件个数和总大小。onlyCurrentDir 为 false 时逐层统计子目录。
     */
    public static SecondlevelGarbageInfo listFiles(File dir, boolean onlyCurrentDir) {
        SecondlevelGarbageInfo info = new SecondlevelGarbageInfo();
        long[] countAndSize = new long[2];
        countFiles(dir, onlyCurrentDir, countAndSize);
        info.setFilesCount((int) countAndSize[0]);
        info.setGarbageSize(countAndSize[1]);
        return info;
    }

    private static void countFiles(File dir, boolean onlyCurrentDir, long[] countAndSize) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (!onlyCurrentDir) {
                    countFiles(child, false, countAndSize);
                }
            } else {
                countAndSize[0]++;
                countAndSize[1] += child.length();
            }
        }
    }

    public static void copyInputStreamToFile(InputStream in, File file) throws java.io.IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }

    /**
     * 扫描用的数据库不在 databases 目录时，从 assets/clean_db.db 复制过去。
     * 文件名随 isdbversion：1 为 clean_db.db，其他为 clean_db_版本号.db。
     * 数据库文件存在（原有或复制成功）时返回 true；startTime 只用于日志里的耗时。
     */
    public static synchronized boolean copyDatabase(Context context, long startTime) {
        int dbVersion = PrefsCleanUtil.getInstance().getInt("isdbversion", 1);
        String dbName = dbVersion == 1 ? "clean_db.db" : "clean_db_" + dbVersion + ".db";
        File dbFile = new File(context.getFilesDir().getParent() + "/databases", dbName);
        if (dbFile.exists()) {
            return true;
        }
        try {
            copyInputStreamToFile(context.getAssets().open("clean_db.db"), dbFile);
            Logger.i(Logger.TAG, Logger.ZYTAG, "FileUtils-copyDatabase-- " + dbName + " " + (System.currentTimeMillis() - startTime) + "ms");
            return true;
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "FileUtils-copyDatabase-- ", e);
            dbFile.delete();
            return false;
        }
    }

    /**
     * apk 文件的 versionCode；不是有效的 apk 时返回 0
     */
    public static int getApkVersionFromPath(Context context, String apkPath) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            return info == null ? 0 : info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 手机总内存（字节），读自 /proc/meminfo 的 MemTotal
     */
    public static long getTotalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    String kb = line.replaceAll("[^0-9]", "");
                    return Long.parseLong(kb) * 1024;
                }
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "FileUtils-getTotalMemory-- ", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return 0;
    }

    /**
     * 按文件类型显示图标：apk 显示其应用图标，图片和视频显示缩略图，其他显示文件图标。
     */
    public static void showIconByFile(ImageView imageView, File file) {
        Context context = imageView.getContext();
        String name = file.getName().toLowerCase(Locale.getDefault());
        if (name.endsWith(".apk")) {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (info != null && info.applicationInfo != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                appInfo.sourceDir = file.getAbsolutePath();
                appInfo.publicSourceDir = file.getAbsolutePath();
                imageView.setImageDrawable(appInfo.loadIcon(pm));
                return;
            }
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")
                || name.endsWith(".webp") || name.endsWith(".bmp") || name.endsWith(".mp4") || name.endsWith(".3gp")
                || name.endsWith(".avi") || name.endsWith(".mkv") || name.endsWith(".mov")) {
            Glide.with(context).load(file).into(imageView);
            return;
        }
        imageView.setImageResource(android.R.drawable.ic_menu_agenda);
    }
}
