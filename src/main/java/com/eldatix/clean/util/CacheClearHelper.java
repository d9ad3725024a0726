/*
 * Asks the system to delete app cache files, either across the whole device or for one package. It
 * calls hidden PackageManager methods by reflection, and completion results are only logged or
 * ignored.
 */
package com.eldatix.clean.util;

import android.content.pm.IPackageDataObserver;
import android.os.Environment;
import android.os.StatFs;

import com.eldatix.clean.activity.CleanAppApplication;

import java.io.File;

public class CacheClearHelper {

    public static void clearCache() {
        Logger.i(Logger.TAG, Logger.ZYTAG,"CacheClearHelper---clearCache  ");
        // The day stamp is stored before the request, so it is recorded even if the reflective
        // call fails.
        PrefsCleanUtil.getInstance().putInt("clean_daily_scan_app_cache_in_system", TimeUtil.getTimeByDay());
try {
            //请求释放（数据分区总容量 - 1）字节的空间
            CleanAppApplication.getPm().getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class).invoke(CleanAppApplication.getPm(), getEnvironmentSize() - 1, new IPackageDataObserver.Stub() {
                @Override
                public void onRemoveCompleted(String packageName, boolean succeeded) {
                    Logger.i(Logger.TAG, Logger.ZYTAG,"CacheClearHelper---onRemoveCompleted ---- " + packageName + "    " + succeeded);
                }
            });
            // The app-cache figure is taken off the running total as soon as invoke returns,
            // without waiting for onRemoveCompleted.
            CleanGarbageBackScanUtil.getInstance().putTotalSize(CleanGarbageBackScanUtil.getInstance().getTotalSize()-CleanGarbageBackScanUtil.getInstance().getGarbageSize("type_appCache"));
        } catch (Exception e) {
            Logger.i(Logger.TAG, Logger.ZYTAG,"CacheClearHelper-clearCache-43--"+e);
            e.printStackTrace();
        }
    }

    /**
     * Total bytes of the data partition, counted as blocks × block size; for example, 1,000,000
     * blocks of 4096 bytes gives 4,096,000,000. Both values are held in longs before multiplying,
     * so the product is computed in long arithmetic.
     */
    private static long getEnvironmentSize() {
        File path = Environment.getDataDirectory();
        long size = 0;
        if (path != null) {
            String pathStr = path.getPath();
            StatFs stat = new StatFs(pathStr);
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            size = totalBlocks * blockSize;
        }
        return size;
    }

    public static void clearCacheForPkgName(String packageName) {
        try {
            // The reflective lookup must match the exact parameter types. Lookup or invoke
            // failures are caught and logged, and the observer ignores the outcome.
            CleanAppApplication.getPm().getClass().getMethod(
                    "deleteApplicationCacheFiles",
                    new Class[]{String.class,IPackageDataObserver.class}  // 定义参数类型
            ).invoke(CleanAppApplication.getPm(), new Object[]{packageName,new IPackageDataObserver.Stub(){
                @Override
                public void onRemoveCompleted(String removedPackageName, boolean succeeded) {

                }
            }});
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG,"CacheClearHelper-clearCacheForPkgName-82--",e);
        }
    }
}
