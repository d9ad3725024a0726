/*
 * Runs a background junk scan over six categories (app cache, APK files, running processes, system
 * junk, Android data and database-matched junk) and can then delete what it found. One
 * process-wide instance holds each category's result list, byte size and finished flag.
 * scanAllGarbageInBackGround reuses the cached results for two hours unless a clean has set
 * dataChange; otherwise it clears the finished flags and calls doScan, which runs the scan methods
 * in turn, each adding to its own counter and to the shared totalSize. The total is persisted on a
 * worker thread, which then posts an EventBus event. The string keys such as "type_apk" select a
 * category in the get and clean methods.
 */
package com.eldatix.clean.util;

import android.os.Build;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CleanGarbageBackScanUtil {
    private CleanGarbageBackScanUtil() {
    }

    /**
     * Created lazily in doScan or clearSystemGarbage, so it stays null until one of those runs.
     */
    private QueryFileUtil queryFileUtil;

    /**
     * The holder idiom lets the JVM create the single instance on the first getInstance call,
     * lazily and without explicit locking.
     */
    private static class InstanceHolder {
        private static final CleanGarbageBackScanUtil instance = new CleanGarbageBackScanUtil();
    }

    public static CleanGarbageBackScanUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Each category keeps a byte size, a result list that every scan replaces, and a finished flag
     * that scanAllGarbageInBackGround clears before rescanning and the matching scan method sets.
     */
    private long apkGarbageSize = 0;
    private List<OnelevelGarbageInfo> apkGarbage = new ArrayList<>();
    private boolean apkGarbageFinish = false;

    private long runningGarbageSize = 0;
    private List<OnelevelGarbageInfo> runningGarbage = new ArrayList<>();
    private boolean runningGarbageFinish = false;

    private long systemGarbageSize = 0;
    private List<OnelevelGarbageInfo> systemGarbage = new ArrayList<>();
    private boolean systemGarbageFinish = false;

    private long appCacheGarbageSize = 0;
    private List<SecondlevelGarbageInfo> appCacheGarbage = new ArrayList<>();
    private boolean appCacheGarbageFinish = false;

    private long androidDataGarbageSize = 0;
    private List<OnelevelGarbageInfo> androidDataGarbage = new ArrayList<>();
    private boolean androidDataGarbageFinish = false;

    private long dbGarbageSize = 0;
    private List<OnelevelGarbageInfo> dbGarbage = new ArrayList<>();
    private boolean dbGarbageFinish = false;

    /**
     * Wall-clock millis of the last doScan; 0 means no scan has run yet, so the first call always
     * scans.
     */
    private long lastScanTime = 0;
    /**
     * Set by deleteAfterScan, then acted on and reset once at the end of
     * scanAllGarbageInBackGround.
     */
    private boolean eatThemAll = false;
    /**
     * Set by each clear method that finds a non-null list; it forces the next scan even inside the
     * two-hour window.
     */
    private boolean dataChange = false;
    /**
     * 0 means no value has been drawn yet; getFakeGarbageSize fills it in.
     */
    private long fakeGarbageSize = 0;
    /**
     * Accumulator that doScan zeroes and that each scan method adds to.
     */
    private long totalSize = 0;

    public List<OnelevelGarbageInfo> getApkGarbage() {
        return apkGarbage;
    }

    public List<OnelevelGarbageInfo> getRunningGarbage() {
        return runningGarbage;
    }

    public List<OnelevelGarbageInfo> getDbGarbage() {
        return dbGarbage;
    }


    public List<OnelevelGarbageInfo> getSystemGarbage() {
        return systemGarbage;
    }


    public List<OnelevelGarbageInfo> getAndroidDataGarbage() {
        return androidDataGarbage;
    }

    public List<SecondlevelGarbageInfo> getAppCacheGarbage() {
        return appCacheGarbage;
    }


    /**
     * Reads the persisted value, not the totalSize field, so it reflects the last putTotalSize
     * write that finished, possibly from an earlier process run.
     */
    public long getTotalSize() {
        return PrefsCleanUtil.getAdPrefsUtil().getLong("clean_last_garbage_back_scan_size");
    }


    public void putTotalSize(final long size) {
        // The write and the event happen asynchronously, so getTotalSize called straight after may
        // still return the old value. Listeners of "garbage_back_scan_finish" see the new value
        // because the event is posted after the write.
        ThreadTaskUtil.executeNormalTask("-CleanGarbageBackScanUtil-88-",new Runnable() {
            @Override
            public void run() {
                PrefsCleanUtil.getAdPrefsUtil().putLong("clean_last_garbage_back_scan_size", size);
                EventBus.getDefault().post(new CleanEventBusEntity("garbage_back_scan_finish"));
            }
        });
    }

    public long getLastScanTime() {
        return lastScanTime;
    }

    /**
     * Zero or negative stored values are reported as 0.
     */
    public long getNotificationTotalSize() {
            long garbageSize = getTotalSize();
            if (garbageSize > 0) return garbageSize;
        return 0;
    }

    public long getFakeGarbageSize() {
        // Drawn once and cached until resetFakeGarbageSize. nextInt(2077) yields 0..2076, so the
        // base is 483..2559. The long cast happens before the shift, and shifting left by 20
        // multiplies by 1,048,576: a base of 483 gives 506,462,208 bytes.
        if (fakeGarbageSize == 0) {
            Random random = new Random();
            fakeGarbageSize = (long) (483 + random.nextInt(2077)) << 20;
        }
        return fakeGarbageSize;
    }

    /**
     * Makes the next getFakeGarbageSize call draw a fresh random value.
     */
    public void resetFakeGarbageSize() {
        fakeGarbageSize = 0;
    }

    /**
     * Returns the bytes found by this call. When the cache is reused, garbageSize stays 0, even
     * though the old lists and sizes remain readable. A rescan happens when dataChange is set or
     * when at least 7,200,000 ms (two hours) have passed since lastScanTime.
     */
    public long scanAllGarbageInBackGround(int sceneId) {
        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanGarbageBackScanUtil-scanAllGarbageInBackGround-89--scan_start");
        long garbageSize = 0;
        if (dataChange || System.currentTimeMillis()-lastScanTime>=2*60*60*1000) {
            apkGarbageFinish = false;
            runningGarbageFinish = false;
            systemGarbageFinish = false;
            appCacheGarbageFinish = false;
            androidDataGarbageFinish = false;
            dbGarbageFinish = false;
            garbageSize = doScan(sceneId);
            lastScanTime = System.currentTimeMillis();
            dataChange = false;
            // The persisted total is overwritten only when the "clean_last_scan_time" preference
            // is more than two hours old; otherwise the stored value is left as it was.
            if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_last_scan_time") > 2 * 60 * 60 * 1000) {
                putTotalSize(garbageSize);
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG,"CleanGarbageBackScanUtil-scanAllGarbageInBackGround-135--not_refresh_total_size_brcause_main_page_done");
            }
        }else Logger.i(Logger.TAG, Logger.ZYTAG,"CleanGarbageBackScanUtil-scanAllGarbageInBackGround-90--2小时内扫描过，用缓存");

        // Runs whether or not a scan just ran, so it deletes from whatever lists are cached.
        // dataChange is set first so the next call rescans, and the persisted total is set to 0.
        if (eatThemAll) {
            dataChange = true;
            cleanOneType("type_apk");
            cleanOneType("type_memory");
            cleanOneType("type_db");
            cleanOneType("type_system");
            cleanOneType("type_androidData");
            cleanOneType("type_appCache");
            putTotalSize(0);
            eatThemAll = false;
        }
        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanGarbageBackScanUtil-scanAllGarbageInBackGround-106--scan_end");
        return garbageSize;
    }

    /**
     * Only a true argument has any effect; passing false does not cancel a deletion already
     * requested.
     */
    public void deleteAfterScan(boolean eatThemAll) {
        if (eatThemAll) this.eatThemAll = eatThemAll;
    }

    /**
     * If the database copy fails, no scan runs: the method returns 0, the lists and sizes keep
     * their previous values, and the finished flags stay false as the caller left them.
     */
    private long doScan(int sceneId) {
        totalSize = 0;
        //如果数据库文件复制成功
        if (FileUtils.copyDatabase(CleanAppApplication.getInstance(), System.currentTimeMillis())) {
            if (queryFileUtil == null) queryFileUtil = new QueryFileUtil(CleanAppApplication.getInstance());
            scanAppCache(sceneId);
            scanApk(sceneId);
            scanMemory(sceneId);
            scanSystem(sceneId);
            scanAndroidData(sceneId);
            scanDb(sceneId);
            Logger.i(Logger.TAG, Logger.ZYTAG,"CleanGarbageBackScanUtil-doScan-137--scan_over" + AppUtil.formetSizeThreeNumber(totalSize));
        }
        return totalSize;
    }

    private void scanDb(int sceneId) {
        // The database is copied again right before the query; the result of this copy is ignored.
        FileUtils.copyDatabase(CleanAppApplication.getInstance(), System.currentTimeMillis());
        // Only second-level items are summed; a first-level entry with a null sub-list adds
        // nothing. Example: two sub-items of 10 and 5 bytes add 15 to both dbGarbageSize and
        // totalSize.
        dbGarbage = queryFileUtil.getAppCacheAndAdGarbage(sceneId, false);
        dbGarbageSize = 0;
        if (dbGarbage != null) {
            for (OnelevelGarbageInfo oneLevelItem : dbGarbage) {
                if (oneLevelItem != null && oneLevelItem.getSubGarbages() != null) {
                    for (SecondlevelGarbageInfo item : oneLevelItem.getSubGarbages()) {
                        if (item != null) {
                            totalSize += item.getGarbageSize();
                            dbGarbageSize += item.getGarbageSize();
                        }
                    }
                }
            }
        }
        dbGarbageFinish = true;
        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanGarbageBackScanUtil-doScan-143--db_over" + AppUtil.formetSizeThreeNumber(dbGarbageSize));
    }

    private void scanAndroidData(int sceneId) {
        androidDataGarbage = queryFileUtil.scanAndroidData(false);
        androidDataGarbageSize = 0;
        if (androidDataGarbage != null) {
            for (OnelevelGarbageInfo oneLevelItem : androidDataGarbage) {
                if (oneLevelItem != null && oneLevelItem.getSubGarbages() != null) {
                    for (SecondlevelGarbageInfo item : oneLevelItem.getSubGarbages()) {
                        if (item != null) {
                            totalSize += item.getGarbageSize();
                            androidDataGarbageSize += item.getGarbageSize();
                        }
                    }
                }
            }
        }
        androidDataGarbageFinish = true;
        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanGarbageBackScanUtil-doScan-143--androidData_scan_over   " + AppUtil.formetSizeThreeNumber(androidDataGarbageSize));
    }

    private void scanSystem(int sceneId) {
        systemGarbage = queryFileUtil.getSystemGarbage(sceneId, false);
        systemGarbageSize = 0;
        if (systemGarbage != null) {
            for (OnelevelGarbageInfo oneLevelItem : systemGarbage) {
                if (oneLevelItem != null && oneLevelItem.getSubGarbages() != null) {
                    for (SecondlevelGarbageInfo item : oneLevelItem.getSubGarbages()) {
                        if (item != null) {
                            totalSize += item.getGarbageSize();
                            systemGarbageSize += item.getGarbageSize();
                        }
                    }
                }
            }
        }
        systemGarbageFinish = true;
        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanGarbageBackScanUtil-doScan-141--system_scan_over   " + AppUtil.formetSizeThreeNumber(systemGarbageSize));
    }


    private void scanMemory(int sceneId) {
        // Unlike the file categories, this sums the first-level getTotalSize, and only for entries
        // whose isAllchecked is true.
        runningGarbage = queryFileUtil.getRunningGarbage(sceneId, false,false);

        runningGarbageSize = 0;
        if (runningGarbage != null) {
            for (OnelevelGarbageInfo item : runningGarbage) {
                if(item.isAllchecked()){
                    totalSize+=item.getTotalSize();
                    runningGarbageSize+=item.getTotalSize();
                }
            }
        }
        runningGarbageFinish = true;
        // The memory total is also persisted under "clean_float_click_memory_size_disk" so it can
        // be read without this instance.
        PrefsCleanUtil.getInstance().putLong("clean_float_click_memory_size_disk", runningGarbageSize);
        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanGarbageBackScanUtil-doScan-139--memory_scan_over   " + AppUtil.formetSizeThreeNumber(runningGarbageSize));
    }

    private void scanAppCache(int from) {
        // The size is reset before the daily check, so on a skipped day it reads 0 while
        // appCacheGarbage still holds the previous list.
        appCacheGarbageSize = 0;
        // The query runs only when TimeUtil.getTimeByDay() exceeds the stored
        // "clean_daily_scan_app_cache_in_system" int, which defaults to 0; this method does not
        // update that stored value.
        if (TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().
                getInt("clean_daily_scan_app_cache_in_system", 0)) {
            // API level 26 is Android 8.0, and from there on a different query gathers the app
            // cache.
            if (Build.VERSION.SDK_INT >= 26) {
                appCacheGarbage = queryFileUtil.getAppCacheAndroidO(from, false);
            } else {
                appCacheGarbage = queryFileUtil.getAppCache(from, false,false);
            }
            if (appCacheGarbage != null) {
                for (SecondlevelGarbageInfo item : appCacheGarbage) {
                    if(item!=null){
                        totalSize+=item.getGarbageSize();
                        appCacheGarbageSize+=item.getGarbageSize();
                    }
                }
            }
        }
        appCacheGarbageFinish = true;
        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanGarbageBackScanUtil-doScan-135--appcache_scan_over   " + AppUtil.formetSizeThreeNumber(appCacheGarbageSize));
    }

    private void scanApk(int from) {
        // Counts only entries whose isAllchecked is true; null entries are skipped.
        apkGarbage = queryFileUtil.QueryAPkFile(from, false);
        apkGarbageSize = 0;
        if (apkGarbage != null) {
            for (OnelevelGarbageInfo item : apkGarbage) {
                if(item!=null){
                    if(item.isAllchecked()){
                        totalSize+=item.getTotalSize();
                        apkGarbageSize+=item.getTotalSize();
                    }
                }
            }
        }
        apkGarbageFinish = true;
        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanGarbageBackScanUtil-doScan-137--apk_scan_over   " + AppUtil.formetSizeThreeNumber(apkGarbageSize));
    }

    /**
     * Uses the same type keys as getGarbageSize, getScanState and cleanOneTypeInfo. An unknown key
     * does nothing.
     */
    public void cleanOneType(String cleanType) {
        switch (cleanType) {
            case "type_apk":
                clearApkGarbage();
                break;
            case "type_memory":
                clearMemoryGarbage();
                break;
            case "type_db":
                clearDbGarbage();
                break;
            case "type_system":
                clearSystemGarbage();
                break;
            case "type_androidData":
                clearAndroidDataGarbage();
                break;
            case "type_appCache":
                clearAppCacheGarbage();
                break;
        }
    }

    /**
     * Returns 0 for an unknown key. After a clear, the matching size reads 0 until the next scan.
     */
    public long getGarbageSize(String cleanType) {
        long size = 0;
        switch (cleanType) {
            case "type_apk":
                size = apkGarbageSize;
                break;
            case "type_memory":
                size = runningGarbageSize;
                break;
            case "type_db":
                size = dbGarbageSize;
                break;
            case "type_system":
                size = systemGarbageSize;
                break;
            case "type_androidData":
                size = androidDataGarbageSize;
                break;
            case "type_appCache":
                size = appCacheGarbageSize;
                break;
        }
        return size;
    }

    /**
     * Returns false for an unknown key, or for a category whose scan has not finished since
     * scanAllGarbageInBackGround last reset the flags.
     */
    public boolean getScanState(String cleanType) {
        boolean scanState = false;
        switch (cleanType) {
            case "type_apk":
                scanState = apkGarbageFinish;
                break;
            case "type_memory":
                scanState = runningGarbageFinish;
                break;
            case "type_db":
                scanState = dbGarbageFinish;
                break;
            case "type_system":
                scanState = systemGarbageFinish;
                break;
            case "type_androidData":
                scanState = androidDataGarbageFinish;
                break;
            case "type_appCache":
                scanState = appCacheGarbageFinish;
                break;
        }
        return scanState;
    }

    /**
     * Only empties the in-memory list: nothing is deleted, and the size and dataChange stay
     * unchanged.
     */
    public void cleanOneTypeInfo(String cleanType) {
        switch (cleanType) {
            case "type_apk":
                if (apkGarbage != null) {
                    apkGarbage.clear();
                }
                break;

            case "type_memory":
                if (runningGarbage != null) {
                    runningGarbage.clear();
                }
                break;

            case "type_db":
                if (dbGarbage != null) {
                    dbGarbage.clear();
                }
                break;

            case "type_system":
                if (systemGarbage != null) {
                    systemGarbage.clear();
                }
                break;

            case "type_androidData":
                if (androidDataGarbage != null) {
                    androidDataGarbage.clear();
                }
                break;

            case "type_appCache":
                if (appCacheGarbage != null) {
                    appCacheGarbage.clear();
                }
                break;
        }
    }

    /**
     * Deletes the getGarbageCatalog path of each all-checked entry with File.delete, ignoring the
     * boolean it returns. If an exception is thrown, the loop stops and the list is not cleared,
     * but the size is already 0.
     */
    private void clearApkGarbage() {
        apkGarbageSize = 0;
        if (apkGarbage != null) {
            dataChange = true;
            try {
                for (OnelevelGarbageInfo item : apkGarbage) {
                    if (item != null&&item.isAllchecked()) {
                        new File(item.getGarbageCatalog()).delete();
                    }
                }
                apkGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Kills each all-checked entry by package name and pid, then empties the list.
     */
    private void clearMemoryGarbage() {
        runningGarbageSize = 0;
        if (runningGarbage != null) {
            dataChange = true;
            try {
                for (OnelevelGarbageInfo item : runningGarbage) {
                    if (item != null&&item.isAllchecked()) {
                        AppUtil.killProcess(item.getAppPackageName(),item.getPid());
                    }
                }
                runningGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * An entry with a sub-list deletes each checked sub-path that is non-empty. An entry without
     * one deletes its whole getGarbageCatalog, whatever its checked state.
     */
    private void clearDbGarbage() {
        dbGarbageSize = 0;
        if (dbGarbage != null) {
            dataChange = true;
            try {
                for (OnelevelGarbageInfo item : dbGarbage) {

                    if (item != null) {
                        if (item.getSubGarbages() != null) {
                            for (SecondlevelGarbageInfo subItem : item.getSubGarbages()) {
                                if (!TextUtils.isEmpty(subItem.getFilecatalog()) && subItem.isChecked()) {
                                    FileUtils.deleteFileAndFolder(new File(subItem.getFilecatalog()));
                                }
                            }
                        } else {
                            FileUtils.deleteFileAndFolder(new File(item.getGarbageCatalog()));
                        }

                    }
                }
                dbGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * This method does not walk systemGarbage; deletion is left to cleanSystemOtherGarbage, and
     * the list is then emptied. queryFileUtil is created here because a clean can run before any
     * scan.
     */
    private void clearSystemGarbage() {
        systemGarbageSize = 0;
        if (systemGarbage != null) {
            dataChange = true;
            if (queryFileUtil == null) queryFileUtil = new QueryFileUtil(CleanAppApplication.getInstance());
            queryFileUtil.cleanSystemOtherGarbage();
            try {
                systemGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A sub-path is deleted only when both its parent entry is all-checked and the sub-item itself
     * is checked.
     */
    private void clearAndroidDataGarbage() {
        androidDataGarbageSize = 0;
        if (androidDataGarbage != null) {
            dataChange = true;
            try {
                for (OnelevelGarbageInfo item : androidDataGarbage) {
                    if (item != null&&item.isAllchecked()) {
                        if (item.getSubGarbages() != null) {
                            for (SecondlevelGarbageInfo subItem : item.getSubGarbages()) {
                                if(subItem.isChecked())
                                    FileUtils.deleteFileAndFolder(new File(subItem.getFilecatalog()));
                            }
                        }
                    }
                }
                androidDataGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * 清理APP缓存
     */
    private void clearAppCacheGarbage() {
        // Here the list is only emptied; the actual clearing is done by
        // CacheClearHelper.clearCache, which runs even when the list is null or empty. The size
        // and dataChange change only when the list had entries.
        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanGarbageBackScanUtil-clearAppCacheGarbage-461--");
        if (appCacheGarbage != null && appCacheGarbage.size() > 0) {
            appCacheGarbageSize = 0;
            dataChange = true;
            try {
                appCacheGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CacheClearHelper.clearCache();
    }
}
