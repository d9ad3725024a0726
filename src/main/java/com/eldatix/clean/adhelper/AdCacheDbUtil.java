/*
 * Lazily builds one xUtils DaoConfig for a database file named "adcache.db" inside the directory
 * given by AppConfig's clean file path, creating that directory first if it is missing. Later
 * calls return the cached config instead of building a new one.
 */
package com.eldatix.clean.adhelper;

import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.Logger;

import java.io.File;

import org.xutils.DbManager;

public class AdCacheDbUtil {
    /**
     * Null until the first getDaoConfig call builds it; getDaoConfig returns this field from then
     * on.
     */
    static DbManager.DaoConfig daoConfig;

    public static DbManager.DaoConfig getDaoConfig() {
        if (daoConfig == null) {
            Logger.i(Logger.TAG, "zhaolei", "AdCacheDbUtil---getDaoConfig ---- 22 -- getName =  " + Thread.currentThread().getName());
            File cleanFile  = new File(AppConfig.getInstance().getCleanFilePath());
            // mkdir creates only the final path segment, so the parent directory must already
            // exist for this to work.
            if(!cleanFile.exists()){
                cleanFile.mkdir();
            }
            // Database version is 1 and onUpgrade is empty, so raising the version would leave the
            // existing tables untouched by this listener.
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("adcache.db")
                    .setDbDir(cleanFile)
                    .setDbVersion(1)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    });
        }

        return daoConfig;
    }
}
