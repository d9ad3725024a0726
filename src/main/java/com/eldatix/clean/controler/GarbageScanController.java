/*
 * Runs a multi-part junk scan in parallel and then a clean-up pass over the results. scanGarbage
 * resets the per-category lists and done flags and starts a HandlerThread-backed handler. It then
 * launches background tasks for APK, running-process, system, app-cache, Android data and
 * database-driven scans. Each task prefers fresh results cached by CleanGarbageBackScanUtil,
 * otherwise queries QueryFileUtil, and then posts a done message. On the handler thread,
 * mergeDbGarbage groups the four database chunks by app, and mergeAndFinish builds allGarbages
 * once all six categories are done and calls scanOver. onkeyCleanALl later deletes files or kills
 * processes for the checked entries of allGarbages and reports a summary.
 */
package com.eldatix.clean.controler;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.AppInfoClean;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.ReportInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.LoveUtil;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.SdUtils;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * scanGarbage and clearListener use queryFileUtil without a null check, so they need the
 * three-argument constructor; the one-argument constructor only sets appContext.
 */
public class GarbageScanController {

    private List<OnelevelGarbageInfo> apkGarbages;

    /**
     * memoryGarbages holds running-process entries and systemGarbages holds system junk; like the
     * other category lists, each is either filled from the background-scan cache or replaced by a
     * fresh query on a worker thread.
     */
    private List<OnelevelGarbageInfo> memoryGarbages, systemGarbages;

    /**
     * Flat list of app-cache items; mergeAndFinish wraps it into a single TYPE_CACHE group placed
     * at the front of dbGarbages.
     */
    private List<SecondlevelGarbageInfo> appCacheGarbages;

    /**
     * Groups from the database-driven scan or from the background cache; mergeAndFinish also folds
     * androidDataGarbages and the app-cache group into it before copying everything into
     * allGarbages.
     */
    private List<OnelevelGarbageInfo> dbGarbages;

    /**
     * Final combined result, ordered database groups, APK, memory, system; scanGarbage replaces it
     * with a new list, and onkeyCleanALl and reportGarbageResult read it.
     */
    public List<OnelevelGarbageInfo> allGarbages = new ArrayList<>();

    private QueryFileUtil queryFileUtil;

    private CleanProgressCallback callback;

    /**
     * Each flag is set by the handler when its category's message arrives; mergeAndFinish acts
     * only once all five plus androidDataScanDone are true.
     */
    private boolean apkScanDone, memoryScanDone, systemScanDone, appCacheScanDone, dbScanDone;

    public QueryFileUtil.ScanFileListener scanListener;

    /**
     * Rows read from the local database: filePaths are decoded in place and split across four
     * workers, installedApps supplies the package names mergeDbGarbage groups by; release clears
     * both.
     */
    private List<FilePathInfoClean> filePaths;
    private List<AppInfoClean> installedApps;

    public Context appContext;
    /**
     * One flag per database chunk worker; mergeDbGarbage waits for all four, then resets them so
     * the grouping runs once per scan.
     */
    private boolean dbChunk1Done = false;
    private boolean dbChunk2Done = false;
    private boolean dbChunk3Done = false;
    private boolean dbChunk4Done = false;
    
    private boolean androidDataScanDone;
    
    private List<OnelevelGarbageInfo> androidDataGarbages;
    
    /**
     * Collects items from all four chunk messages; mergeDbGarbage removes each item as it is
     * assigned to an app, so whatever is left becomes the catch-all ad group.
     */
    private List<SecondlevelGarbageInfo> scannedDbItems = new ArrayList<>();

    /**
     * Start of the current clean pass; the clean loop throttles only during the first 8000 ms
     * after it.
     */
    private long cleanStartTime;

    /**
     * what codes for scanHandler messages; the values only need to be distinct. The DB_CHUNK codes
     * carry a result list in obj, the others are empty messages.
     */
    private final int MSG_APK_DONE = 0;
    private final int MSG_MEMORY_DONE = 1;
    private final int MSG_SYSTEM_DONE = 2;
    private final int MSG_APP_CACHE_DONE = 3;
    private final int MSG_DB_CHUNK1_DONE = 4;
    private final int MSG_DB_CHUNK2_DONE = 5;
    private final int MSG_DB_CHUNK3_DONE = 6;
    private final int MSG_DB_CHUNK4_DONE = 7;
    private final int MSG_DB_ERROR = 8;
    private final int MSG_DB_CACHE_USED = 10;
    private final int MSG_ANDROID_DATA_DONE = 9;

    /**
     * Leaves queryFileUtil and callback null, so this form suits copyDbFile and setAllGarbageList
     * but not scanning.
     */
    public GarbageScanController(Context c){
    	appContext = c;
    }

    /**
     * The same listener goes to this object, for cached sizes, and to the new QueryFileUtil, for
     * fresh scans, so progress reaches one listener either way; appContext keeps the application
     * context, not the given one.
     */
    public GarbageScanController(Context povider, CleanProgressCallback callback, QueryFileUtil.ScanFileListener mListener) {
    	scanListener = mListener;
        this.callback = callback;
        this.queryFileUtil = new QueryFileUtil(CleanAppApplication.getInstance());
        queryFileUtil.setScanListener(mListener);
        appContext = povider.getApplicationContext();
    }

    /**
     * Clears the current list before adopting the caller's list by reference, so any other holder
     * of the old list sees it emptied and later changes to the given list show up here.
     */
    public void setAllGarbageList(List<OnelevelGarbageInfo> all){
    	allGarbages.clear();
    	allGarbages = all;
    }
    /**
     * Copies the database through FileUtils with the current time, then notifies the callback if
     * one is set; runs on the caller's thread.
     */
    public void copyDbFile(){
    	Logger.i(Logger.TAG, Logger.ZYTAG, "GarbageScanNewControler-copyDbFile-108-");
    	FileUtils.copyDatabase(appContext, System.currentTimeMillis());
    	if(callback != null){
    		Logger.i(Logger.TAG, Logger.ZYTAG, "GarbageScanNewControler-copyDbFile-111-");
    		callback.copyDbFileComplete();
    	}
    	Logger.i(Logger.TAG, Logger.ZYTAG, "GarbageScanNewControler-copyDbFile-114-");
    }

    /**
     * Returns at once; all work happens on worker threads and results arrive through scanHandler.
     * scanType is passed unchanged to every QueryFileUtil query and chunk scan.
     */
    public void scanGarbage(final int scanType) {
        // Resetting flags and lists first keeps a previous scan's state from satisfying
        // mergeAndFinish; existing category lists are cleared in place, allGarbages and
        // scannedDbItems are replaced.
        apkScanDone = memoryScanDone = systemScanDone = appCacheScanDone = dbScanDone = false;
        dbChunk1Done = dbChunk2Done = dbChunk3Done = dbChunk4Done = androidDataScanDone = false;
        allGarbages = new ArrayList<>();
        scannedDbItems = new ArrayList<>();
        if (androidDataGarbages != null){
        	androidDataGarbages.clear();
        }else {
        	androidDataGarbages = new ArrayList<>();
		}
        if (memoryGarbages != null) {
            memoryGarbages.clear();
        } else {
            memoryGarbages = new ArrayList<>();
        }
        if (apkGarbages != null) {
            apkGarbages.clear();
        } else {
            apkGarbages = new ArrayList<>();
        }
        if (systemGarbages != null) {
            systemGarbages.clear();
        } else {
            systemGarbages = new ArrayList<>();
        }
        if (appCacheGarbages != null) {
            appCacheGarbages.clear();
        } else {
            appCacheGarbages = new ArrayList<>();
        }
        if (dbGarbages != null) {
            dbGarbages.clear();
        } else {
            dbGarbages = new ArrayList<>();
        }

        // Quitting the previous thread discards messages still queued on its looper before the new
        // handler is built.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        mHandlerThread = new HandlerThread("handler_thread");
        mHandlerThread.start();

        // This handler runs on its own HandlerThread, so every done flag, scannedDbItems and the
        // merge methods are touched only on that thread, one message at a time. Each call to
        // scanGarbage quits the previous thread, starts a new one and replaces scanHandler. The
        // thread is quit once the merge has finished, or on release.
        scanHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_APK_DONE:
                        apkScanDone = true;
                        mergeAndFinish();
                        break;
                    case MSG_MEMORY_DONE:
                        memoryScanDone = true;
                        mergeAndFinish();
                        break;
                    case MSG_SYSTEM_DONE:
                        systemScanDone = true;
                        mergeAndFinish();
                        break;
                    case MSG_APP_CACHE_DONE:
                        appCacheScanDone = true;
                        mergeAndFinish();
                        break;
                    case MSG_DB_CHUNK1_DONE:
                        // Chunk results are added before the flag is set; a null or empty list
                        // still counts as a finished chunk.
                        List<SecondlevelGarbageInfo> item1 = (List<SecondlevelGarbageInfo>) msg.obj;
                        if (item1 != null && item1.size() > 0) {
                            scannedDbItems.addAll(item1);
                        }
                        dbChunk1Done = true;
                        mergeDbGarbage();
                        break;
                    case MSG_DB_CHUNK2_DONE:
                        List<SecondlevelGarbageInfo> item2 = (List<SecondlevelGarbageInfo>) msg.obj;
                        if (item2 != null && item2.size() > 0) {
                            scannedDbItems.addAll(item2);
                        }
                        dbChunk2Done = true;
                        mergeDbGarbage();
                        break;
                    case MSG_DB_CHUNK3_DONE:
                        List<SecondlevelGarbageInfo> item3 = (List<SecondlevelGarbageInfo>) msg.obj;
                        if (item3 != null && item3.size() > 0) {
                            scannedDbItems.addAll(item3);
                        }
                        dbChunk3Done = true;
                        mergeDbGarbage();
                        break;
                    case MSG_DB_CHUNK4_DONE:
                        List<SecondlevelGarbageInfo> item4 = (List<SecondlevelGarbageInfo>) msg.obj;
                        if (item4 != null && item4.size() > 0) {
                            scannedDbItems.addAll(item4);
                        }
                        dbChunk4Done = true;
                        mergeDbGarbage();
                        break;
                    // Sent when the database scan cannot run or stops early; it marks the database
                    // category done while dbGarbages is empty, since this path is only reached
                    // with no cached groups.
                    case MSG_DB_ERROR:
                        Logger.i(Logger.TAG,Logger.ZYTAG,"GarbageScanNewControler-handleMessage-226-- 数据库扫描异常或者读取数据库时点击暂停不扫描数据库返回");
                        dbScanDone = true;
                        mergeAndFinish();
                        break;
                    // Sent when dbGarbages was filled from the background cache, so no chunk scan
                    // runs.
                    case MSG_DB_CACHE_USED:
                        Logger.i(Logger.TAG,Logger.ZYTAG,"GarbageScanNewControler-run-393--用后台扫描的缓存");
                        dbScanDone = true;
                        mergeAndFinish();
                    	break;
                    case MSG_ANDROID_DATA_DONE:
                    	androidDataScanDone = true;
                    	mergeAndFinish();
                    	break;
                    default:
                    	break;
                }
            }

        };
        // The outer task starts the five file scans as separate tasks, then runs the database step
        // itself on this thread.
        ThreadTaskUtil.executeNormalTask("-GarbageScanNewControler-scanGarbage-191--", new Runnable() {
            @Override
            public void run() {

                //扫描apk文件
                ThreadTaskUtil.executeNormalTask("-GarbageScanNewControler-run-197--", new Runnable() {
                    @Override
                    public void run() {
                    	// Cached APK results are used only when the type's background scan state
                    	// is set, its last scan is under two hours old, the list exists and its
                    	// size is positive; that size is reported to the listener at once.
                    	long garbageSize = CleanGarbageBackScanUtil.getInstance().getGarbageSize("type_apk");
                        if (CleanGarbageBackScanUtil.getInstance().getScanState("type_apk")
                        		&& isScanFresh()
                        		&& CleanGarbageBackScanUtil.getInstance().getApkGarbage() != null
                        		&& garbageSize > 0){
                        	apkGarbages.addAll(CleanGarbageBackScanUtil.getInstance().getApkGarbage());
                        	Logger.i(Logger.TAG, Logger.ZYTAG,"GarbageScanNewControler-run-231--"+garbageSize);
                        	if (scanListener != null){
                        		scanListener.increaseSize(garbageSize);
                        	}
                        }

                        // Falls back to a fresh query when the cache gave nothing; the list
                        // reference is replaced, which is why mergeAndFinish null-checks the
                        // lists.
                        if(apkGarbages == null || apkGarbages.size() ==0){
                        	Logger.i(Logger.TAG, Logger.ZYTAG,"GarbageScanNewControler-run-238-backScanNotHasData-apk_scan");
                            apkGarbages = queryFileUtil.QueryAPkFile(scanType,true);
                        }

                        // Sent on every path so the handler always counts this category as done.
                        scanHandler.sendEmptyMessage(MSG_APK_DONE);
                        Logger.i(Logger.TAG,Logger.ZYTAG,"GarbageScanNewControler-run-242-- apk扫描完毕");
                    }
                });

                //扫描内存文件
                ThreadTaskUtil.executeNormalTask("-GarbageScanNewControler-run-207--", new Runnable() {
                    @Override
                    public void run() {
                    	// Same cache-then-query order as the APK task, for running processes; a
                    	// fresh query replaces memoryGarbages.
                    	long garbageSize = CleanGarbageBackScanUtil.getInstance().getGarbageSize("type_memory");
                    	if (CleanGarbageBackScanUtil.getInstance().getScanState("type_memory")
                            		&& isScanFresh()
                                    && CleanGarbageBackScanUtil.getInstance().getRunningGarbage() != null
                                    && garbageSize > 0){
                            	memoryGarbages.addAll(CleanGarbageBackScanUtil.getInstance().getRunningGarbage());
                            	Logger.i(Logger.TAG, Logger.ZYTAG,"GarbageScanNewControler-run-246--"+garbageSize);
                            	if (scanListener != null){
                            		scanListener.increaseSize(garbageSize);
                            	}
                            }
                        if(memoryGarbages == null || memoryGarbages.size() ==0){
                        	Logger.i(Logger.TAG, Logger.ZYTAG,"GarbageScanNewControler-run-257-backScanNotHasData-memory_scan");
                            memoryGarbages = queryFileUtil.getRunningGarbage(scanType,true,true);
                        }
                        scanHandler.sendEmptyMessage(MSG_MEMORY_DONE);
                        Logger.i(Logger.TAG,Logger.ZYTAG,"GarbageScanNewControler-run-251-- 运存扫描完毕");
                    }
                });

                //扫描系统垃圾文件
                ThreadTaskUtil.executeNormalTask("-GarbageScanNewControler-run-217--", new Runnable() {
                    @Override
                    public void run() {
                    	// Same cache-then-query order for system junk; a fresh query replaces
                    	// systemGarbages.
                    	long garbageSize = CleanGarbageBackScanUtil.getInstance().getGarbageSize("type_system");
						if (CleanGarbageBackScanUtil.getInstance().getScanState("type_system")
								&& isScanFresh()
                                && CleanGarbageBackScanUtil.getInstance().getSystemGarbage() != null
                                && garbageSize > 0) {
                        	systemGarbages.addAll(CleanGarbageBackScanUtil.getInstance().getSystemGarbage());
                        	Logger.i(Logger.TAG, Logger.ZYTAG,"GarbageScanNewControler-run-261--"+garbageSize);
							if (scanListener != null) {
								scanListener.increaseSize(garbageSize);
							}
						}
                        if(systemGarbages == null || systemGarbages.size() ==0){
                        	Logger.i(Logger.TAG, Logger.ZYTAG,"GarbageScanNewControler-run-276-backScanNotHasData-system_scan");
                            systemGarbages = queryFileUtil.getSystemGarbage(scanType,true);
                        }
                        scanHandler.sendEmptyMessage(MSG_SYSTEM_DONE);
                        Logger.i(Logger.TAG,Logger.ZYTAG,"GarbageScanNewControler-run-260-- 系统垃圾扫描完毕");
                    }
                });


                //扫描缓存文件
                ThreadTaskUtil.executeNormalTask("-GarbageScanNewControler-run-227--", new Runnable() {
                    @Override
                    public void run() {
                    	// App cache is scanned only when today's TimeUtil day value exceeds the
                    	// stored one; with the default 0 any positive day value passes. Otherwise
                    	// the list stays empty.
                    	if(TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_daily_scan_app_cache_in_system", 0)){
                    		long garbageSize = CleanGarbageBackScanUtil.getInstance().getGarbageSize("type_appCache");
	                    	if (CleanGarbageBackScanUtil.getInstance().getScanState("type_appCache")
	                    			&& isScanFresh()
	                                && CleanGarbageBackScanUtil.getInstance().getAppCacheGarbage() != null
	                                && garbageSize > 0){
	                    		appCacheGarbages.addAll(CleanGarbageBackScanUtil.getInstance().getAppCacheGarbage());
	                    		Logger.i(Logger.TAG, Logger.ZYTAG,"GarbageScanNewControler-run-321--"+garbageSize);
	                    		if (scanListener != null){
	                        		scanListener.increaseSize(garbageSize);
	                    		}
	                        }
	                        if(appCacheGarbages == null || appCacheGarbages.size() ==0){
	                        	Logger.i(Logger.TAG, Logger.ZYTAG,"GarbageScanNewControler-run-295-backScanNotHasData-appCache_scan");
	                        	// From Android O (API 26) the O-specific query is used and an
	                        	// event is logged when it returns items; older versions use
	                        	// getAppCache.
	                        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		                			appCacheGarbages = queryFileUtil.getAppCacheAndroidO(scanType,true);
		            		        if(appCacheGarbages != null && appCacheGarbages.size() >0)
		            		        	UmengEventReporter.onEvent(CleanAppApplication.getInstance(),UmengEventReporter.APP_CACHE_ANDROID_O_FOUND);
								}
	                        	else
	                            	appCacheGarbages = queryFileUtil.getAppCache(scanType,true,false);
	                        }
                    	}
                        // Sent even when the daily check skipped the scan, so the merge never
                        // waits on this category.
                        scanHandler.sendEmptyMessage(MSG_APP_CACHE_DONE);
                        Logger.i(Logger.TAG,Logger.ZYTAG,"GarbageScanNewControler-run-271-- 应用缓存扫描完毕");
                    }
                });


                //扫描android/data/目录
                ThreadTaskUtil.executeNormalTask("-GarbageScanNewControler-run-239-- ", new Runnable() {
					
					@Override
					public void run() {
                    	// Results of this task are merged into matching database groups by package
                    	// name in mergeAndFinish.
                    	long garbageSize = CleanGarbageBackScanUtil.getInstance().getGarbageSize("type_androidData");
						if (CleanGarbageBackScanUtil.getInstance().getScanState("type_androidData")
                        		&& isScanFresh()
                                && CleanGarbageBackScanUtil.getInstance().getAndroidDataGarbage() != null
                                && garbageSize > 0){
                        	androidDataGarbages.addAll(CleanGarbageBackScanUtil.getInstance().getAndroidDataGarbage());
                        	Logger.i(Logger.TAG, Logger.ZYTAG,"GarbageScanNewControler-run-297--"+garbageSize);
							if (scanListener != null) {
								scanListener.increaseSize(garbageSize);
							}
						}
                        if(androidDataGarbages == null || androidDataGarbages.size() ==0){
                        	Logger.i(Logger.TAG, Logger.ZYTAG,"GarbageScanNewControler-run-322-backScanNotHasData-androidData_scan");
                        	androidDataGarbages = queryFileUtil.scanAndroidData(true);
                        }
						scanHandler.sendEmptyMessage(MSG_ANDROID_DATA_DONE);
						Logger.i(Logger.TAG,Logger.ZYTAG,"GarbageScanNewControler-run-278-- /android/data/扫描完毕");
					}
				});
                
                
                //扫描数据库
                long garbageSize = CleanGarbageBackScanUtil.getInstance().getGarbageSize("type_db");
                // The database category uses the same cache rule; when cached groups are taken,
                // MSG_DB_CACHE_USED skips the chunk scan entirely.
                if (CleanGarbageBackScanUtil.getInstance().getScanState("type_db")
                		&& isScanFresh()
                        && CleanGarbageBackScanUtil.getInstance().getDbGarbage() != null
                        && garbageSize > 0){
                	dbGarbages.addAll(CleanGarbageBackScanUtil.getInstance().getDbGarbage());
                	Logger.i(Logger.TAG, Logger.ZYTAG,"GarbageScanNewControler-run-309--"+garbageSize);
					if (scanListener != null) {
						scanListener.increaseSize(garbageSize);
					}
				}

                if (dbGarbages == null || dbGarbages.size() == 0) {

                    Logger.i(Logger.TAG, Logger.ZYTAG,"GarbageScanNewControler-run-313-backScanNotHasData-db_scan");
                    try {
                        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
                        // Database files live in the databases folder beside the app's files
                        // directory.
                        File fileDir = new File(CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases");
                        daoConfig.setDbDir(fileDir);
                        // The stored index picks the file name: 1 or a missing value gives
                        // clean_db.db, any other value n gives clean_db_n.db, so 3 gives
                        // clean_db_3.db.
                        int index = PrefsCleanUtil.getInstance().getInt("isdbversion",1);
                        if(index!=1)
                            daoConfig.setDbName("clean_db_"+index+".db");
                        else
                            daoConfig.setDbName("clean_db.db");
                        daoConfig.setDbVersion(1);
                        DbManager db = x.getDb(daoConfig);

                        filePaths = db.selector(FilePathInfoClean.class).findAll();
                        // The scan goes on only with stored paths and while
                        // FragmentViewPagerMainActivity.isAppStarted is false; each failed check
                        // posts MSG_DB_ERROR so the database category still completes.
                        if (filePaths != null && filePaths.size() > 0 && !FragmentViewPagerMainActivity.isAppStarted) {
                            installedApps = db.findAll(AppInfoClean.class);
                            if(installedApps == null || installedApps.size() ==0) {
                                // When the versioned file holds no apps, the app list is read from
                                // clean_db.db through a config that sets no directory.
                                DbManager.DaoConfig daoConfig_bad = new DbManager.DaoConfig();
                                DbManager db_bad = x.getDb(daoConfig_bad.setDbName("clean_db.db").setDbVersion(1));
                                installedApps =  db_bad.findAll(AppInfoClean.class);
                            }
                            if (installedApps != null && installedApps.size() > 0 && !FragmentViewPagerMainActivity.isAppStarted) {
                                for (int i = 0; i < filePaths.size(); i++) {
                                    // Paths are stored encoded; each is decoded in place, and
                                    // entries that decode to empty are removed with i stepped back
                                    // so the element shifted into slot i is not skipped.
                                    String filePath = LoveUtil.decodeFilePath(CleanAppApplication.getInstance(),
                                            filePaths.get(i).getFilePath());
                                    if (!TextUtils.isEmpty(filePath))
                                        filePaths.get(i).setFilePath(filePath);
                                    else {

                                        filePaths.remove(i);
                                        i--;

                                    }
                                }
                                if (filePaths.size() > 0 && !FragmentViewPagerMainActivity.isAppStarted) {
                                	// Integer split into four parts with the remainder going to
                                	// the last worker. For 10 paths chunkSize is 2 and the bounds
                                	// are 0–2, 2–4, 4–6 and 6–10; for 3 paths chunkSize is 0, so
                                	// the first three get 0–0 and the fourth gets 0–3.
                                	final int chunkSize = filePaths.size() / 4 ;
                                	
                                	ThreadTaskUtil.executeNormalTask("-GarbageScanNewControler-run-271--",  new Runnable() {

										@Override
										public void run() {
                                    		// Each worker posts its list in obj under its own what
                                    		// code, so the handler can tell which chunk finished.
                                    		List<SecondlevelGarbageInfo> item = queryFileUtil.getListByStartToEnd(filePaths, 0, chunkSize, scanType);
	                                        Message msg = scanHandler.obtainMessage();
	                                        msg.obj = item;
	                                        msg.what = MSG_DB_CHUNK1_DONE;
	                                        scanHandler.sendMessage(msg);
	                                        Logger.i(Logger.TAG,Logger.ZYTAG,"GarbageScanNewControler---run --扫描数据库垃圾线程:1  end-- "+ System.currentTimeMillis() );
										}
									});

                                	ThreadTaskUtil.executeNormalTask("-GarbageScanNewControler-run-283--",  new Runnable() {

										@Override
										public void run() {
                                    		List<SecondlevelGarbageInfo> item1 = queryFileUtil.getListByStartToEnd(filePaths, chunkSize, chunkSize * 2, scanType);
	                                        Message msg1 = scanHandler.obtainMessage();
	                                        msg1.obj = item1;
	                                        msg1.what = MSG_DB_CHUNK2_DONE;
	                                        scanHandler.sendMessage(msg1);
	                                        Logger.i(Logger.TAG,Logger.ZYTAG,"GarbageScanNewControler---run --扫描数据库垃圾线程:2  end-- "+ System.currentTimeMillis() );
										}
									});
                                	
                                	ThreadTaskUtil.executeNormalTask("-GarbageScanNewControler-run-295--",  new Runnable() {

										@Override
										public void run() {
                                    		List<SecondlevelGarbageInfo> item2 = queryFileUtil.getListByStartToEnd(filePaths, 2 * chunkSize, 3 * chunkSize, scanType);
	                                        Message msg2 = scanHandler.obtainMessage();
	                                        msg2.obj = item2;
	                                        msg2.what = MSG_DB_CHUNK3_DONE;
	                                        scanHandler.sendMessage(msg2);
	                                        Logger.i(Logger.TAG,Logger.ZYTAG,"GarbageScanNewControler---run --扫描数据库垃圾线程:3  end-- "+ System.currentTimeMillis() );
										}
									});
                                	
                                	ThreadTaskUtil.executeNormalTask("-GarbageScanNewControler-run-307--",  new Runnable() {

										@Override
										public void run() {
                                    		// The upper bound is filePaths.size() rather than 4 *
                                    		// chunkSize, so the remainder paths are covered.
                                    		List<SecondlevelGarbageInfo> item3 = queryFileUtil.getListByStartToEnd(filePaths, 3 * chunkSize, filePaths.size(), scanType);
	                                        Message msg3 = scanHandler.obtainMessage();
	                                        msg3.obj = item3;
	                                        msg3.what = MSG_DB_CHUNK4_DONE;
	                                        scanHandler.sendMessage(msg3);
	                                        Logger.i(Logger.TAG,Logger.ZYTAG,"GarbageScanNewControler---run --扫描数据库垃圾线程:4  end-- "+ System.currentTimeMillis() );
										}
									});

                                } else {
                                    scanHandler.sendEmptyMessage(MSG_DB_ERROR);
                                }
                            } else {
                                scanHandler.sendEmptyMessage(MSG_DB_ERROR);
                            }
                        } else {
                            scanHandler.sendEmptyMessage(MSG_DB_ERROR);
                        }


                    } catch (Exception e) {
                        // An exception anywhere in the database step still completes the category
                        // through MSG_DB_ERROR.
                        scanHandler.sendEmptyMessage(MSG_DB_ERROR);
                        Logger.i(Logger.TAG, Logger.ZYTAG,"GarbageScanNewControler---run  "+ e.toString());
                    }
                }else{
                	scanHandler.sendEmptyMessage(MSG_DB_CACHE_USED);
                }
            }
        });
    }
    
    /**
     * Called on the handler thread after each done message and does nothing until all six flags
     * are set, so only the last category to arrive triggers the build.
     */
    private void mergeAndFinish(){
    	if (appCacheScanDone && dbScanDone && apkScanDone && memoryScanDone && systemScanDone && androidDataScanDone) {
    		if (dbGarbages == null)
    			dbGarbages = new ArrayList<>();

    	     // An Android data group whose package name equals a database group's adds its size
    	     // and sub items to that group; the rest are appended. Database groups with an empty
    	     // package name never match.
    	     if(androidDataGarbages != null && androidDataGarbages.size() > 0){
				for (OnelevelGarbageInfo info : androidDataGarbages) {
					boolean isDup = false;
					for (int i = 0; i < dbGarbages.size(); i++) {
						if(dbGarbages.get(i) != null){
							if (!TextUtils.isEmpty(dbGarbages.get(i).getAppPackageName()) && dbGarbages.get(i).getAppPackageName().equals(info.getAppPackageName())) {
								dbGarbages.get(i).setTotalSize(dbGarbages.get(i).getTotalSize()
										+ info.getTotalSize());
								dbGarbages.get(i).getSubGarbages().addAll(info.getSubGarbages());
								isDup = true;
								break;
							}
						}
					}

					if (!isDup)
						dbGarbages.add(info);
				}
			}

    	    //追加系统缓存
    	    if(appCacheGarbages != null && appCacheGarbages.size() >0){
    			// The group total sums every non-null item's size, checked or not: items of 100,
    			// 200 and 50 bytes give 350.
    			OnelevelGarbageInfo info = new OnelevelGarbageInfo();
    			info.setSubGarbages(appCacheGarbages);
    			long atLast =0, atLastChecked =0;
    	        for (SecondlevelGarbageInfo junkInfo : appCacheGarbages) {
    	        	if ( junkInfo != null ) {
    	        		atLast+= junkInfo.getGarbageSize();
    	        		if (junkInfo.isChecked())
    	        			atLastChecked+= junkInfo.getGarbageSize();
                    	info.addSubItem(junkInfo);
    	        	}
    	        }

                info.setTotalSize(atLast);
                info.setAppGarbageName("系统缓存");
                info.setGarbagetype(GarbageType.TYPE_CACHE);
                info.setAllchecked(true);
                // Index 0 puts the app-cache group first in allGarbages.
                dbGarbages.add(0, info);
    	    }
    	    
    	    // The copy order sets the final order: database groups, then APK, memory and system.
    	    if(!TextUtil.isEmpty(dbGarbages))
    	    	allGarbages.addAll(dbGarbages);
    	    if(!TextUtil.isEmpty(apkGarbages))
        	    allGarbages.addAll(apkGarbages);
    	    if(!TextUtil.isEmpty(memoryGarbages))
        	    allGarbages.addAll(memoryGarbages);
    	    if(!TextUtil.isEmpty(systemGarbages))
        	    allGarbages.addAll(systemGarbages);

    	    if(callback != null)
    	        callback.scanOver();
    	    // The scan is complete, so this scan's thread is no longer needed.
    	    if (mHandlerThread != null)
    	        mHandlerThread.quit();
           
    	}
    }

    /**
     * 一键清理系统垃圾
     */
    public void onkeyCleanALl() {
    	// The stamp is taken before the task starts, so the 8-second throttle window begins when
    	// cleaning is requested; the stored day value records the last clean.
    	cleanStartTime = System.currentTimeMillis();
    	PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());
    	ThreadTaskUtil.executeNormalTask("-GarbageScanNewControler-onkeyCleanALl-420--", new Runnable() {
			
			@Override
			public void run() {

		    	// Works on allGarbages as left by the last scan or setAllGarbageList; each entry's
		    	// failure is caught so the loop continues.
		    	if (allGarbages != null) {
		            long sum = 0;
		            for(int i = 0; i < allGarbages.size(); i++){

		            	try {
		            		// During the first 8000 ms each entry waits 100 ms, so 30 entries add
		            		// 3 s of pauses; entries reached after 8 s run without delay.
		            		if (System.currentTimeMillis() - cleanStartTime < 8000) {
	            			 	SystemClock.sleep(100);
	            		    }
	                		OnelevelGarbageInfo info = allGarbages.get(i);
	                        switch (info.getGarbagetype()) {
					            case TYPE_MEMORY:        //运存清理
					            	// Memory groups are handled only when the whole group is
					            	// checked; the process is killed by package name and pid.
					            	if(info.isAllchecked()) {
					            		sum += info.getTotalSize();
										AppUtil.killProcess(info.getAppPackageName(), info.getPid());
					            	}
					                break;
					            case TYPE_CACHE:              //缓存
					            case TYPE_AD:                 //广告
					            case TYPE_REMAIN_DATA:        //残留
					            	
					            	try {
					            		boolean used = false;
					            		// Cache, ad and leftover groups are cleaned item by item,
					            		// using each item's own checked state rather than the
					            		// group's.
					            		for(int j = 0; j < info.getSubGarbages().size(); j++){
					            			SecondlevelGarbageInfo sInfo = (SecondlevelGarbageInfo) info.getSubGarbages().get(j);
					            			if(sInfo.isChecked()){
                                                // System app-cache items are cleared by at most one
                                                // cleanOneType call per group, guarded by used,
                                                // instead of deleting files.
                                                if("TYPE_APP_CACHE_IN_SYSTEM".equals(sInfo.getGarbagetype())){
					            					if(!used){
					            						used = true;

					            						CleanGarbageBackScanUtil.getInstance().cleanOneType("type_appCache");
					            					}
					            				}else{
                                                    sum += info.getTotalSize();
                                                    try {
						            					// A deletion error for one item is ignored so the
						            					// remaining items are still processed.
						            					FileUtils.deleteFileAndFolder(new File(sInfo.getFilecatalog()));
						            				} catch (Exception e) {
						            				}
					            				
					            			
					            			}
					            		}
					            	}
					            		} catch (Exception e) {
					            	}
					            	
					            	
					                break;
					            case TYPE_APK:              //apk
					            	// APK files are deleted directly; if the file still exists on
					            	// a path containing sdcard1, deletion is retried through the
					            	// saved SD card URI when one is stored.
					            	if(info.isAllchecked()) {
					            		sum += info.getTotalSize();
					            		File file = new File(info.getGarbageCatalog());
					                    FileUtils.deleteFileAndFolder(file);
					                    if (file != null && file.exists()) {
						                    if (file.getPath().contains("sdcard1")){
						                    	String sdPath = PrefsCleanUtil.getInstance().getString("clean_sd_uri");
						                    	if(!TextUtils.isEmpty(sdPath)){
						                    		SdUtils.deleteFiles(file, Uri.parse(sdPath), CleanAppApplication.getInstance());
						                    	
						                    	}
						                    }
					                    }
					            	}
					            	break;
					            case TYPE_OTHER:
					            	// Other system junk is cleaned by QueryFileUtil as a whole,
					            	// not per entry.
					            	if(info.isAllchecked()) {
										sum += info.getTotalSize();
										queryFileUtil.cleanSystemOtherGarbage();
									}
					            	break;
					            default:
					                break;
					        }
	            		}catch (Exception e) {
					    }
		            }
		            // Runs once after the loop, whatever entries failed, and clears the
		            // background-scan info for these five types.
		            CleanGarbageBackScanUtil.getInstance().cleanOneTypeInfo("type_apk");
		            CleanGarbageBackScanUtil.getInstance().cleanOneTypeInfo("type_memory");
		            CleanGarbageBackScanUtil.getInstance().cleanOneTypeInfo("type_db");
		            CleanGarbageBackScanUtil.getInstance().cleanOneTypeInfo("type_system");
		            CleanGarbageBackScanUtil.getInstance().cleanOneTypeInfo("type_androidData");
		            // cleanOver is sent only while FragmentViewPagerMainActivity.isAppStarted is
		            // false.
		            if (!FragmentViewPagerMainActivity.isAppStarted && callback != null) {
						callback.cleanOver();
					}
		            
		            // Reporting runs after cleanOver, and its errors are only logged.
		            try{
		            	reportGarbageResult();
		            	
		            }catch(Exception e){ Logger.iCatch(Logger.TAG,Logger.ZYTAG,"--GarbageScanNewControler--run --476--", e);}
		            
		        }
			
			}
		});
    }

    /**
     * Builds one report per checked, non-memory group of allGarbages and sends the list; runs only
     * with network and when the 24-hour limit check for its key passes.
     */
    private void reportGarbageResult(){
    	try {
    	   
			if (NetworkUtil.hasNetWork()&&TimeUtil.getShowTimeLimitHour("report_garbage_clean_result",24)) {
					List<ReportInfo> repoList= new ArrayList<>();
			    	for(int i = 0; i < allGarbages.size(); i++){
			    		if(!allGarbages.get(i).getGarbagetype().equals(GarbageType.TYPE_MEMORY)) {
																									// 内存加速除外
					    	if (allGarbages.get(i).isAllchecked()) {
					    		ReportInfo report =new ReportInfo();
					    		// Type codes: cache 1, ad 2, APK 3, other 4, leftover data 5; any
					    		// other type gets no code set.
					    		if (allGarbages.get(i).getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
									report.setLitterType(1);
								} else if (allGarbages.get(i).getGarbagetype().equals(GarbageType.TYPE_AD)) {
									report.setLitterType(2);
								} else if (allGarbages.get(i).getGarbagetype().equals(GarbageType.TYPE_APK)) {
									// APK groups without a package name are left out of the
									// report.
									if(TextUtils.isEmpty(allGarbages.get(i).getAppPackageName()))
										continue;
									report.setLitterType(3);
								} else if (allGarbages.get(i).getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
									report.setLitterType(4);
								} else if (allGarbages.get(i).getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
									report.setLitterType(5);
								}
								report.setVerCode(CleanAppApplication.versionCode+"");
					        	report.setVerName(CleanAppApplication.versionName+"");
								report.setLitterName(allGarbages.get(i).getGarbagetype().toString());
								report.setType(2);
								// Size is sent in whole kilobytes by integer division: 5,242,880
								// bytes becomes 5120, and anything under 1024 bytes becomes 0.
								report.setLitterSize(allGarbages.get(i).getTotalSize()/1024);
							
								// Null names are sent as empty strings.
								if (allGarbages.get(i).getAppGarbageName()!=null)
									report.setApkName(allGarbages.get(i).getAppGarbageName());
								else
									report.setApkName("");
								if (allGarbages.get(i).getAppPackageName()!=null)
									report.setPackName(allGarbages.get(i).getAppPackageName());
								else
									report.setPackName("");
								repoList.add(report);
					    	}
			    		}
			    	}
					// Sent even when no group qualified and the list is empty.
					HttpClientController.reportGarbage(repoList);
			}
		} catch (Exception e) {
			
			Logger.iCatch(Logger.TAG, Logger.ZYTAG,"GarbageScanNewControler-report-576- ", e);
		}
    	
    }
    
    /**
     * Called on the handler thread after each chunk message and acts once all four chunks are in;
     * resetting the flags first keeps a repeated call from grouping twice.
     */
    private void mergeDbGarbage(){
    	if(dbChunk1Done && dbChunk2Done && dbChunk3Done && dbChunk4Done){
            Logger.i(Logger.TAG,Logger.ZYTAG,"GarbageScanNewControler---合并数据库垃圾 --start-- "+ System.currentTimeMillis() );
            dbChunk1Done = false;
            dbChunk2Done = false;
            dbChunk3Done = false;
            dbChunk4Done = false;
    		if (dbGarbages == null) {
				dbGarbages = new ArrayList<>();
			}
            
            List<OnelevelGarbageInfo> rmainList = new ArrayList<>();
            List<OnelevelGarbageInfo> adList  = new ArrayList<>();
            // Without apps or items there is nothing to group, so the database category finishes
            // with dbGarbages as it stands.
            if (installedApps == null
                    || scannedDbItems == null
                    || scannedDbItems.size() == 0
                    || installedApps.size() == 0) {
            	dbScanDone = true;
		        mergeAndFinish();
                return;
            }

            // For each app, every item whose package name matches ignoring case joins that app's
            // group and is removed from scannedDbItems, with j stepped back after each removal;
            // the group's sub-type comes from the last matched item.
            for (int i = 0; i < installedApps.size(); i++) {//已安装应用数目
                    AppInfoClean appInfo = installedApps.get(i);
                    if (appInfo == null)
                    	continue;
                    OnelevelGarbageInfo parentGarbageInfo = new OnelevelGarbageInfo();
                    for (int j = 0; j < scannedDbItems.size(); j++) {//数据库中的所有条目
                    	if ( scannedDbItems.get(j)== null || TextUtils.isEmpty(appInfo.getPackageName())
                    			|| !appInfo.getPackageName().toLowerCase().equals(scannedDbItems.get(j).getPackageName().toLowerCase()))
                    		continue;
                         scannedDbItems.get(j).setAppGarbageName(appInfo.getAppName());
                         parentGarbageInfo.setAllchecked(true);
                         parentGarbageInfo.addSecondGabage(scannedDbItems.get(j));
                         parentGarbageInfo.setTotalSize(parentGarbageInfo.getTotalSize() + scannedDbItems.get(j).getGarbageSize());
                         parentGarbageInfo.setAppPackageName(appInfo.getPackageName());
                         parentGarbageInfo.setsGarbageType(scannedDbItems.get(j).getGarbagetype());
                         scannedDbItems.remove(j);
                         j--;
                    }
                    // A group with positive total goes to one of four places: package unknow to
                    // the catch-all ad list, an app no longer installed to leftover data, a cache
                    // sub-type straight into dbGarbages, anything else to the ad list named with
                    // the app name plus the clean_ad_name string.
                    if (parentGarbageInfo.getTotalSize() > 0) {
                        if ("unknow".equals(appInfo.getPackageName().toLowerCase())) { //其他广告垃圾
                        	parentGarbageInfo.setGarbagetype(GarbageType.TYPE_AD);
                        	parentGarbageInfo.setAppGarbageName("其他广告垃圾");
                        	adList.add(parentGarbageInfo);
                        }else if(!AppUtil.isAppInstalled(appContext,appInfo.getPackageName()) ) {
                        	parentGarbageInfo.setAppGarbageName(appInfo.getAppName());
                        	parentGarbageInfo.setGarbagetype(GarbageType.TYPE_REMAIN_DATA);
                        	rmainList.add(parentGarbageInfo);
                        }else if(parentGarbageInfo.getsGarbageType().equals(GarbageType.TYPE_CACHE.getStringValue())){
							parentGarbageInfo.setGarbagetype(GarbageType.TYPE_CACHE);
							parentGarbageInfo.setAppGarbageName(appInfo.getAppName());
							dbGarbages.add(parentGarbageInfo);
						}
                         else {
                             parentGarbageInfo.setGarbagetype(GarbageType.TYPE_AD);
                             parentGarbageInfo.setAppGarbageName(appInfo.getAppName() + appContext.getString(R.string.clean_ad_name));
                             adList.add(parentGarbageInfo);
                         }

                  }
            }
            
            //把数据库里面剩余的，就是其他广告垃圾
            if (scannedDbItems.size() > 0) {
            	OnelevelGarbageInfo info = null;
		        for (OnelevelGarbageInfo item : adList) {
		            if ("其他广告垃圾".equals(item.getAppGarbageName())) {
		                info = item;
		                break;
		            }
		        }

		        if (info == null) {
		            info = new OnelevelGarbageInfo();
		            info.setGarbagetype(GarbageType.TYPE_AD);
		            info.setAppGarbageName("其他广告垃圾");
		            info.setAllchecked(true);
		            adList.add(info);
		        }

		        for (SecondlevelGarbageInfo item : scannedDbItems) {
		            info.addSecondGabage(item);
		            info.setTotalSize(info.getTotalSize() + item.getGarbageSize());
		            info.setAppPackageName(item.getPackageName());
		            info.setsGarbageType(item.getGarbagetype());
		        }
            	scannedDbItems.clear();
		    }

            // Database order becomes cache groups added in the loop, then ad groups, then
            // leftover-data groups; mergeAndFinish later puts the app-cache group before all of
            // them.
            dbGarbages.addAll(adList);
            dbGarbages.addAll(rmainList);
            
            dbScanDone = true;

            Logger.i(Logger.TAG,Logger.ZYTAG,"GarbageScanNewControler---合并数据库垃圾 --end-- "+ System.currentTimeMillis() );
            mergeAndFinish();
        }
    }

    /**
     * Null until the first scanGarbage call creates it; every worker task posts through it.
     */
    Handler scanHandler;

    private HandlerThread mHandlerThread;
    
    /**
     * Quitting the scan thread drops pending messages, so mergeAndFinish no longer runs; the
     * database row lists are cleared on a worker task.
     */
    public void release() {
    	if (mHandlerThread != null) {
    		mHandlerThread.quit();
    	}
    	ThreadTaskUtil.executeNormalTask("release file", new Runnable() {
			
			@Override
			public void run() {

				if (filePaths != null) {
		            filePaths.clear();
		        }
		        if (installedApps != null) {
		            installedApps.clear();
		        }
				
			}
		});
    }
    
    /**
     * True when the background scanner's last run is under 7,200,000 ms (two hours) old; a scan 90
     * minutes ago counts as fresh, one 3 hours ago does not.
     */
    private boolean isScanFresh(){
    	boolean refresh = false;
    	if (System.currentTimeMillis() - CleanGarbageBackScanUtil.getInstance().getLastScanTime() < 2* 60 *60 * 1000) {
    		refresh = true;
		}
    	return refresh;
    	
    }
    
    /**
     * Drops the progress listener on both objects and the callback, so later scan and clean steps
     * skip their notifications; needs queryFileUtil, so only after the three-argument constructor.
     */
    public void clearListener(){
    	scanListener = null;
    	queryFileUtil.setScanListener(null);
    	callback = null;
    	
    }
}
