/*
 * Chooses and opens the scan database file through xUtils, keeping the stored version number in
 * the "isdbversion" preference. getDbManager picks a file named after that version or the built-in
 * default. On first use it calls replaceOldDb, which copies the bundled asset database in under
 * the default name, records the version, and deletes the old file along with its -shm and -wal
 * files.
 */
package com.eldatix.clean.util;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.ShortVideoPath;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.x;

public class CleanScanDbUtil {

    /**
     * Version number used for the default file name and as the target when replacing older files.
     */
    private final int currentDefaultDbVersion = 1161;

    private CleanScanDbUtil() {
    }

    /**
     * Holder idiom: the instance is created on first getInstance call under the JVM's
     * class-initialization locking.
     */
    private static class InstanceHolder {
        private final static CleanScanDbUtil instance = new CleanScanDbUtil();
    }

    public static CleanScanDbUtil getInstance() {
        return InstanceHolder.instance;
    }


    public DbManager getDbManager() {
        int dbVersion = PrefsCleanUtil.getInstance().getInt("isdbversion", 1);
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
        String dbFilePath = CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases";
        File dbFile = new File(dbFilePath);
        daoConfig.setDbDir(dbFile);
        // Version 1 is the preference default, meaning nothing stored yet, so the bundled database
        // is copied in before the default file is named.
        if (dbVersion == 1) {
            replaceOldDb();
            daoConfig.setDbName("clean_db_" + currentDefaultDbVersion + ".db").setDbVersion(1);
        } else {
            daoConfig.setDbName("clean_db_" + dbVersion + ".db").setDbVersion(1);
        }
        DbManager dbManager;
        // A stored version above the default is used only if both the short video and media tables
        // exist. Otherwise, or on any exception, it falls through to the default file.
        if (dbVersion > currentDefaultDbVersion) {
            try {
                dbManager = x.getDb(daoConfig);
                boolean isShortVideoDb = dbManager.getTable(ShortVideoPath.class).tableIsExist();
                boolean isMediaDb = dbManager.getTable(FilePathInfoClean.class).tableIsExist();
                if (isShortVideoDb && isMediaDb) {
                    return dbManager;
                }
            } catch (Exception e) {
                //说明没有对应的数据表
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanScanDbUtil-getDb-48--");
            }
        }
        // Also reached for stored versions between 2 and the default, so for example a stored 500
        // still opens clean_db_1161.db without calling replaceOldDb.
        daoConfig.setDbName("clean_db_" + currentDefaultDbVersion + ".db").setDbVersion(1);
        dbManager = x.getDb(daoConfig);
        return dbManager;
    }


    public void replaceOldDb() {
        int dbVersion = PrefsCleanUtil.getInstance().getInt("isdbversion", 1);
        if (dbVersion < currentDefaultDbVersion) {
            String dbFilePathNew = CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases/" + "clean_db_" + currentDefaultDbVersion + ".db";
            File newDbFile = new File(dbFilePathNew);
            String dbFilePathOld = CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases/" + "clean_db_" + dbVersion + ".db";
            File oldDbFile = new File(dbFilePathOld);
            // An existing target file is kept as-is, and the stored version is not updated in this
            // case.
            if (newDbFile.exists()) {
                //如果新的数据库文件已经存在，就不再进行转移操作
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanScanDbUtil-replaceOldDb-48-doNoting");
                return;
            }
            try {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanScanDbUtil-replaceOldDb-51--start_copy" + newDbFile.getAbsolutePath());
                FileUtils.copyInputStreamToFile(CleanAppApplication.getInstance().getAssets().open("clean_db.db"),
                        newDbFile);
                // The version is saved right after the copy succeeds, before the old files are
                // deleted, so the catch below can tell whether the copy completed.
                PrefsCleanUtil.getInstance().putInt("isdbversion", currentDefaultDbVersion);
                FileUtils.deleteFileAndFolder(oldDbFile);
                //拷贝成功后  原来数据库产生的shm和wal文件也需要删掉
                String dbShmFilePathOld = CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases/" + "clean_db_" + dbVersion + ".db-shm";
                String dbWalFilePathOld = CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases/" + "clean_db_" + dbVersion + ".db-wal";
                File shmFile = new File(dbShmFilePathOld);
                File walFile = new File(dbWalFilePathOld);
                FileUtils.deleteFileAndFolder(shmFile);
                FileUtils.deleteFileAndFolder(walFile);
            } catch (Exception e) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanScanDbUtil-replaceOldDb-56--copy_db_error");
                // If the version was not yet recorded, the partly copied file is removed so a
                // later call copies again.
                if (PrefsCleanUtil.getInstance().getInt("isdbversion", 1) < currentDefaultDbVersion) {
                    newDbFile.delete();
                }
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanScanDbUtil-replaceOldDb-60--doNoting");
            return;
        }
    }
}
