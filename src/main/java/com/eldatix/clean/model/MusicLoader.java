package com.eldatix.clean.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.LoveUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 读取媒体库中的音乐和视频，以及扫描库（表 ShortVideoPath）所列短视频应用的缓存视频。
 */
public class MusicLoader {

    public static class MusicInfo {
        private long id;
        private String title;
        private String url;
        private long size;
        private long duration;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public long getSize() {
            return size;
        }

        public long getDuration() {
            return duration;
        }
    }

    /**
     * 媒体库中的音乐（isMusic 为 true）或视频，只取大小不小于 minSize 字节的；sortBySize 为 true 时按大小从大到小排
     */
    public List<MusicInfo> getMusicOrVideoList(boolean sortBySize, boolean isMusic, int minSize, ContentResolver resolver) {
        List<MusicInfo> list = new ArrayList<>();
        Uri uri = isMusic ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, isMusic ? MediaStore.Audio.Media.DURATION : MediaStore.Video.Media.DURATION};
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection, MediaStore.MediaColumns.SIZE + " >= ?", new String[]{String.valueOf(minSize)}, null);
            while (cursor != null && cursor.moveToNext()) {
                MusicInfo info = new MusicInfo();
                info.id = cursor.getLong(0);
                info.title = cursor.getString(1);
                info.url = cursor.getString(2);
                info.size = cursor.getLong(3);
                info.duration = cursor.getLong(4);
                list.add(info);
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "MusicLoader-getMusicOrVideoList-- ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (sortBySize) {
            Collections.sort(list, new Comparator<MusicInfo>() {
                @Override
                public int compare(MusicInfo o1, MusicInfo o2) {
                    return Long.compare(o2.size, o1.size);
                }
            });
        }
        return list;
    }

    /**
     * 短视频应用缓存目录（扫描库 ShortVideoPath 表，路径相对外部存储根目录）下的全部文件。
     * 找到的个数和总大小记入 clean_video_total_num 和 clean_video_total_size。
     */
    public List<CleanShortVideoInfo> getShortVideoList() {
        List<CleanShortVideoInfo> list = new ArrayList<>();
        long totalSize = 0;
        for (String path : queryShortVideoPaths()) {
            File dir = new File(Environment.getExternalStorageDirectory() + path);
            totalSize += collectFiles(dir, list);
        }
        PrefsCleanUtil.getInstance().putInt(Constants.CLEAN_VIDEO_TOTAL_NUM, list.size());
        PrefsCleanUtil.getInstance().putLong(Constants.CLEAN_VIDEO_TOTAL_SIZE, totalSize);
        return list;
    }

    private long collectFiles(File dir, List<CleanShortVideoInfo> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return 0;
        }
        long size = 0;
        for (File child : children) {
            if (child.isDirectory()) {
                size += collectFiles(child, out);
            } else {
                CleanShortVideoInfo info = new CleanShortVideoInfo();
                info.setFilePath(child.getAbsolutePath());
                info.setSize(child.length());
                out.add(info);
                size += child.length();
            }
        }
        return size;
    }

    private List<String> queryShortVideoPaths() {
        List<String> paths = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            FileUtils.copyDatabase(CleanAppApplication.getInstance(), System.currentTimeMillis());
            int dbVersion = PrefsCleanUtil.getInstance().getInt("isdbversion", 1);
            String dbName = dbVersion == 1 ? "clean_db.db" : "clean_db_" + dbVersion + ".db";
            File dbFile = new File(CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases", dbName);
            if (!dbFile.exists()) {
                return paths;
            }
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery("SELECT filePath FROM ShortVideoPath", null);
            while (cursor.moveToNext()) {
                String path = LoveUtil.decodePath(CleanAppApplication.getInstance(), cursor.getString(0));
                if (path != null && path.length() > 0) {
                    paths.add(path);
                }
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "MusicLoader-queryShortVideoPaths-- ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return paths;
    }
}
