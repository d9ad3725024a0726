/*
 * Collects files from external storage and reads saved path records from a local database.
 * dealFolderList walks the storage root two directory levels deep and tags each entry with the
 * folder it came from. getComeFromList loads path rows through xUtils from a database whose name
 * depends on a stored preference, decodes each row's root path and drops rows without one.
 */
package com.eldatix.clean.util;

import android.os.Environment;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.filemanager.CleanFileManagerInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

public class CleanBigFilesScanUtil {

    /**
     * Returns root files labelled as internal storage, the files directly inside each top-level
     * folder, and every entry one level further down; a third-level directory is listed but not
     * opened. For example, a root holding note.txt and Music/ with song.mp3 and Albums/a.mp3
     * yields note.txt and song.mp3 at the front and a.mp3, labelled Music, at the end.
     */
    public List<CleanFileManagerInfo> dealFolderList() {
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(sdPath);
        List<CleanFileManagerInfo> fileListWay = new ArrayList<>();
        // listFiles returns null for unreadable directories; these are skipped here and at each
        // level below, and an unreadable root gives an empty list.
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File content : files) {
                if (content != null) {
                    if (content.isDirectory()) {

                        String folderName = content.getName();
                        File[] files1 = content.listFiles();
                        if (files1 != null && files1.length > 0) {
                            for (File content1 : files1) {
                                if (content1 != null) {
                                    //如果是文件夹
                                    if (content1.isDirectory()) {
                                        File[] files2 = content1.listFiles();
                                        if (files2 != null && files2.length > 0) {
                                            for (File content2 : files2) {
                                                if (content2 != null) {
                                                    CleanFileManagerInfo cleanFileManagerInfo = new CleanFileManagerInfo();
                                                    cleanFileManagerInfo.setFile(content2);
                                                    cleanFileManagerInfo.setContent(folderName);
                                                    fileListWay.add(cleanFileManagerInfo);
                                                }
                                            }
                                        }
                                        //如果是文件
                                    } else {
                                        CleanFileManagerInfo cleanFileManagerInfo = new CleanFileManagerInfo();
                                        cleanFileManagerInfo.setFile(content1);
                                        cleanFileManagerInfo.setContent(folderName);
                                        // Direct files go to the front while nested entries are
                                        // appended, so the front items end up in reverse scan
                                        // order; that order comes from listFiles, which has no
                                        // fixed order.
                                        fileListWay.add(0, cleanFileManagerInfo);
                                    }
                                }
                            }
                        }
                    } else {
                        CleanFileManagerInfo cleanFileManagerInfo = new CleanFileManagerInfo();
                        cleanFileManagerInfo.setFile(content);
                        cleanFileManagerInfo.setContent("内部存储");
                        fileListWay.add(0, cleanFileManagerInfo);
                    }
                }
            }
        }
        return fileListWay;
    }
    public List<FilePathInfoClean> getComeFromList() {
        List<FilePathInfoClean> pathInfos = new ArrayList<>();
        try {
            FileUtils.copyDatabase(CleanAppApplication.getInstance(), System.currentTimeMillis());
            // The default value 1 selects clean_db.db; any other value N selects clean_db_N.db,
            // e.g. 3 gives clean_db_3.db.
            int isdbversion = PrefsCleanUtil.getInstance().getInt("isdbversion", 1);
            DbManager.DaoConfig daoConfig = null;
            if (isdbversion == 1) {
                daoConfig = new DbManager.DaoConfig()
                        .setDbName("clean_db.db")
                        .setDbVersion(1);
            } else {
                daoConfig = new DbManager.DaoConfig()
                        .setDbName("clean_db_" + isdbversion + ".db")
                        .setDbVersion(1);
            }
            DbManager dbFileManage = x.getDb(daoConfig);
            pathInfos = dbFileManage.selector(FilePathInfoClean.class).findAll();
            for (int i = 0; i < pathInfos.size(); i++) {
                if (!TextUtils.isEmpty(pathInfos.get(i).getRootPath())) {
                    pathInfos.get(i).setRootPath(LoveUtil.decode(CleanAppApplication.getInstance(), pathInfos.get(i).getRootPath()));
                } else {
                    // Removing shifts the next row into index i, and stepping i back makes the
                    // loop check it. For rows a, empty, b, the empty row at 1 is dropped and b is
                    // then read at 1.
                    pathInfos.remove(i);
                    i--;
                }
            }


        } catch (Exception e) {
            // On failure the list is returned as it stands: still empty if the error comes before
            // the query, or only partly decoded if it comes inside the loop.
            Logger.i (Logger.TAG,Logger.ZYTAG,"CleanBigFilesScanUtil-getComeFromList-98-"+e);
        }

        return pathInfos;
    }

}
