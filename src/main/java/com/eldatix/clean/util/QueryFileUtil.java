/*
 * Scans the device for reclaimable items and returns them as OnelevelGarbageInfo or
 * SecondlevelGarbageInfo lists. The sources are APK files from the media store and fixed download
 * folders, running-process memory, media-store cache rows, per-app cache, ad and leftover folders
 * listed in a local xUtils database, per-app system cache sizes, and cache-like folders under the
 * external Android data directory. Each scan takes a from code and usually a stopWhenStarted flag,
 * and its loops recheck the static FragmentViewPagerMainActivity.isAppStarted flag so a scan asked
 * to stop can end early. Progress goes to one static ScanFileListener shared by all instances,
 * mostly when from equals scan_by_main. A few methods act rather than only measure:
 * getMemorySizeAndClean kills processes, cleanSystemOtherGarbage deletes media-store files, and
 * getListByStartToEnd deletes empty folders it measures.
 */
package com.eldatix.clean.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.manager.NotifyManager;
import com.eldatix.clean.entity.AppInfoClean;
import com.eldatix.clean.entity.AppMemoryInfo;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.entity.UserUnCheckedData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

/**
 * Each scan builds and returns a fresh list, so results are not kept between calls. Instances
 * differ only in the stored application context, the database handle and the database version. The
 * listener is static, so two scans running at once report into the same callbacks.
 */
public class QueryFileUtil {
    /**
     * Value of the from argument that turns on per-item currentNumber callbacks and, in most
     * scans, size reporting through increaseSize. Other values, such as 1 or 5, get fewer or
     * different callbacks.
     */
    public static final int scan_by_main = 0;
    /**
     * Value of from for getOneAppCache that adds data and code sizes to the cache size instead of
     * reporting cache bytes alone.
     */
    public static final int scan_in_background = -1;
    /**
     * One listener for every instance, set through setScanListener. Each callback site checks it
     * for null first, so scans run without callbacks when none is set.
     */
    public static ScanFileListener scanFileListener;
    /**
     * getAppCacheAndAdGarbage reassigns this on each call to whichever xUtils database it reads.
     * The FilePathInfoClean queries later in that same call use it.
     */
    private DbManager db;
    private Context mContext;
    /**
     * Reflective handle to the package manager's getPackageSizeInfo. getAppCache and
     * getOneAppCache look it up again before each use.
     */
    private Method mGetPackageSizeInfoMethod;
    private final int SCAN_DB_VERSION;
    private final int DB_VERSION;

    public QueryFileUtil(Context mContext) {
        SCAN_DB_VERSION = 1;
        // Read once at construction from the "isdbversion" preference, default 1. It picks the
        // database file name in getAppCacheAndAdGarbage, so a later change to the preference only
        // takes effect in a new instance.
        DB_VERSION = PrefsCleanUtil.getInstance().getInt("isdbversion", 1);
        // Only the application context is kept, so holding this object does not hold on to an
        // activity.
        this.mContext = mContext.getApplicationContext();
    }

    //做手机中的软件安装包检查
    private OnelevelGarbageInfo getFileByPathScan(File file) {
        // Builds one APK entry for a file found by the folder walk. Size and path are set first,
        // then the archive is parsed with getPackageArchiveInfo. Pointing sourceDir and
        // publicSourceDir at the file lets the label be loaded from the archive. A parsed package
        // that is installed becomes TYPE_APK_INSTALLED and checked; one that is not installed
        // becomes TYPE_APK_UNINSTALLED and unchecked. Any exception is swallowed and the partly
        // filled entry is still returned.
        OnelevelGarbageInfo onelevelGarbageInfo = new OnelevelGarbageInfo();
        try {
            onelevelGarbageInfo.setTotalSize(file.length());
            onelevelGarbageInfo.setGarbageCatalog(file.getAbsolutePath());
            PackageManager pm = CleanAppApplication.getPm();
            PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                appInfo.sourceDir = file.getAbsolutePath();
                appInfo.publicSourceDir = file.getAbsolutePath();
                onelevelGarbageInfo.setAppPackageName(info.packageName);
                onelevelGarbageInfo.setVerionName(info.versionName);
                onelevelGarbageInfo.setVerionCode(info.versionCode);
                String appName = CleanAppApplication.getPm().getApplicationLabel(info.applicationInfo).toString();
                onelevelGarbageInfo.setAppGarbageName(appName);
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), info.packageName)) {
                    onelevelGarbageInfo.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_apk_file_install));
                    onelevelGarbageInfo.setGarbagetype(GarbageType.TYPE_APK_INSTALLED);
                    onelevelGarbageInfo.setAllchecked(true);
                } else {
                    onelevelGarbageInfo.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_apk_file_uninstall));
                    onelevelGarbageInfo.setGarbagetype(GarbageType.TYPE_APK_UNINSTALLED);
                    onelevelGarbageInfo.setAllchecked(false);
                }
            } else {
                // The archive could not be parsed. The name becomes the last path segment, for
                // example "x.apk" from "/a/b/x.apk". The entry is still checked and typed
                // TYPE_APK_INSTALLED, and it gets the damaged-file description.
                onelevelGarbageInfo.setAppGarbageName(file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1));
                onelevelGarbageInfo.setAllchecked(true);
                onelevelGarbageInfo.setGarbagetype(GarbageType.TYPE_APK_INSTALLED);
                onelevelGarbageInfo.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_apk_file_damage));
            }
        } catch (Exception e) {

        }

        return onelevelGarbageInfo;
    }

    /**
     * Fixed folders, relative to the external storage root, that hasDirecFileApk walks for APK
     * files in addition to the media-store query.
     */
    private List<String> apkUrlList() {
        List<String> apkUrl = new ArrayList<>();
        apkUrl.add("/GDTDOWNLOAD/apk");
        apkUrl.add("/bddownload");
        return apkUrl;
    }


    /**
     * Walks each fixed folder that exists under external storage and collects every .apk file in
     * it and its subfolders. Missing folders are logged and skipped, so the result is an empty
     * list, not null, when none exist. This walk does not look at the stop flag.
     */
    public List<OnelevelGarbageInfo> hasDirecFileApk() {
        List<OnelevelGarbageInfo> list = new ArrayList<>();
        List<String> lists = apkUrlList();
        if (lists != null && lists.size() > 0) {
            for (String s : lists) {
                File file = new File(Environment.getExternalStorageDirectory() + s);
                if (!file.exists()) { // 判断文件夹是否存在
                    Logger.i(Logger.TAG, "acan", "QueryFileUtil hasDirecFileVideo s 文件不存在 " + s);
                    continue;
                }
                Logger.i(Logger.TAG, "acan", "QueryFileUtil hasDirecFileVideo s " + s);
                apkFileScan(file, list);
            }

        }
        return list;
    }

    /**
     * Depth-first walk that adds an entry for every file whose absolute path ends in ".apk" and
     * recurses into directories. When listFiles returns null, that branch ends quietly. Matching
     * is case-sensitive, so "X.APK" is not picked up.
     */
    private void apkFileScan(File file, List<OnelevelGarbageInfo> list) {
        File[] files = file.listFiles();
        if (files != null) { // 先判断目录是否为空，否则会报空指针
            for (File file2 : files) {
                if (file2 != null) {
                    if (file2.isDirectory()) {
                        apkFileScan(file2, list);
                    } else {
                        if (!file2.exists()) { // 判断是否存在
                            continue;
                        }
                        if (file2.isDirectory()) { // 如果是文件夹不操作
                            continue;
                        }
                        String tmpName = file2.getAbsolutePath();
                        if (tmpName.endsWith(".apk")) {
                            try {
                                // A failure while building one entry is printed and that file is
                                // skipped, so one bad archive does not end the walk.
                                OnelevelGarbageInfo pkfileInfo = getFileByPathScan(file2);
                                list.add(pkfileInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 查询媒体库中的安装包文件
     */
    public List<OnelevelGarbageInfo> QueryAPkFile(int from, boolean stopWhenStarted) {
        // Lists APK files from the media store, then adds the ones found by hasDirecFileApk. Null
        // is returned when stopWhenStarted is set and the flag is already up, or when an exception
        // escapes. A stop midway breaks the row loop and still returns the rows gathered plus the
        // folder results. With scan_by_main the listener gets currentNumber for each row and
        // increaseSize for each checked entry.
        try {
            // This early exit happens before any query. Null here means "stopped", which callers
            // must tell apart from an empty list meaning "nothing found".
            if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                return null;
            }
            List<OnelevelGarbageInfo> list = new ArrayList<>();
            String[] projection = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.MediaColumns.SIZE};
            // The first query matches rows whose MIME type equals the one MimeTypeMap gives for
            // the "apk" extension. If that returns no rows, a second query matches any path
            // containing ".apk".
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk");
            String[] selectionArgs = new String[]{mimeType};
            Cursor cursor = CleanAppApplication.getInstance().getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                    MediaStore.Files.FileColumns.MIME_TYPE + "= ?", selectionArgs, null);
            if (cursor != null) {
                if (!cursor.moveToFirst()) {
                    // The fallback replaces the first cursor, which is closed first. The second
                    // cursor is closed below.
                    cursor.close();
                    // The pattern matches ".apk" anywhere in the path, so a name such as "x.apk.1"
                    // also comes back. Such names are filtered out later by the ".apk." check.
                    String path = "%.apk%";
                    String selection1 = MediaStore.Files.FileColumns.DATA + " like ?";
                    cursor = CleanAppApplication.getInstance().getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                            selection1, new String[]{path}, null);
                }

                // The fallback query can also return null or no rows. In that case nothing is
                // listed from the media store and only folder results are returned.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        if (scanFileListener != null) {
                            if (from == scan_by_main) {
                                scanFileListener.currentNumber();
                            }
                        }

                        // The flag is rechecked for every row. A break keeps the entries already
                        // added and still goes on to the folder merge below.
                        if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                            break;
                        }
                        // Column 0 is the DATA path. The size is read from the file itself rather
                        // than from column 1, and rows whose file is gone or empty are skipped.
                        String path2 = cursor.getString(0);
                        long size = new File(path2).length();
                        if (!new File(path2).exists() || size == 0) {
                            continue;
                        }
                        // Entries start unchecked and typed TYPE_APK. The branches below set the
                        // checked state and the description.
                        OnelevelGarbageInfo onelevelGarbageInfo = new OnelevelGarbageInfo();
                        onelevelGarbageInfo.setAllchecked(false);
                        onelevelGarbageInfo.setGarbagetype(GarbageType.TYPE_APK);
                        onelevelGarbageInfo.setTotalSize(size);
                        onelevelGarbageInfo.setGarbageCatalog(path2);

                        // A row is listed only if its path contains the external storage root (or
                        // the internal files directory when AppUtil.haveSDCard() is false),
                        // "sdcard0" or "sdcard1". Rows with other paths are dropped silently.
                        String rootDirPath = "";
                        if (AppUtil.haveSDCard()) {
                            rootDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        } else {
                            rootDirPath = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath();
                        }
                        if (path2.contains(rootDirPath) || path2.contains("sdcard0") || path2.contains("sdcard1")) {
                            PackageManager pm = CleanAppApplication.getPm();
                            PackageInfo info = pm.getPackageArchiveInfo(path2, PackageManager.GET_ACTIVITIES);
                            if (info != null) {
                                // The flag is checked again before the label is read. If it has
                                // come up, the loop ends and this row is not added.
                                if (!stopWhenStarted || !FragmentViewPagerMainActivity.isAppStarted) {
                                    ApplicationInfo appInfo = info.applicationInfo;
                                    appInfo.sourceDir = path2;
                                    appInfo.publicSourceDir = path2;
                                    onelevelGarbageInfo.setAppPackageName(info.packageName);
                                    onelevelGarbageInfo.setVerionName(info.versionName);
                                    onelevelGarbageInfo.setVerionCode(info.versionCode);

                                    String appName = CleanAppApplication.getPm().getApplicationLabel(info.applicationInfo).toString();
                                    onelevelGarbageInfo.setAppGarbageName(appName);
                                } else {
                                    break;
                                }
                                // Installed packages are pre-checked and counted in the progress
                                // size. Here scanFile receives rootDirPath, while the damaged-file
                                // branch passes the APK path itself.
                                if (AppUtil.isAppInstalled(BaseApplication.getAppContext(), info.packageName)) {
                                    onelevelGarbageInfo.setDescp(BaseApplication.getAppContext().getString(R.string.clean_apk_file_install));
                                    onelevelGarbageInfo.setApkInstalled(true);
                                    onelevelGarbageInfo.setAllchecked(true);
                                    switch (from) {
                                        case scan_by_main:
                                            if (scanFileListener != null) {
                                                if (onelevelGarbageInfo.isAllchecked()) {
                                                    scanFileListener.scanFile(rootDirPath);
                                                    scanFileListener.increaseSize(size);
                                                }
                                            }
                                            break;
                                    }

                                } else {
                                    // Packages that are not installed are listed but left
                                    // unchecked, and they add nothing to the progress size.
                                    onelevelGarbageInfo.setDescp(BaseApplication.getAppContext().getString(R.string.clean_apk_file_uninstall));
                                    onelevelGarbageInfo.setApkInstalled(false);
                                    onelevelGarbageInfo.setAllchecked(false);
                                }
                            } else {
                                if (!stopWhenStarted || !FragmentViewPagerMainActivity.isAppStarted) {
                                    onelevelGarbageInfo.setAppGarbageName(path2.substring(path2.lastIndexOf("/") + 1));
                                } else {
                                    break;
                                }

                                // An unparseable file is kept only if its name contains ".apk" and
                                // its path has no ".apk." in it. For example, "/d/x.apk" is kept
                                // as a checked damaged entry, while "/d/x.apk.tmp" is skipped by
                                // continue.
                                if (onelevelGarbageInfo.getAppGarbageName().contains(".apk") && !onelevelGarbageInfo.getGarbageCatalog().contains(".apk.")) {
                                    onelevelGarbageInfo.setAllchecked(true);
                                    switch (from) {
                                        case scan_by_main:
                                            if (scanFileListener != null) {
                                                scanFileListener.scanFile(path2);
                                                scanFileListener.increaseSize(size);
                                            }
                                            break;
                                    }

                                    onelevelGarbageInfo.setDescp(BaseApplication.getAppContext().getString(R.string.clean_apk_file_damage));
                                } else {
                                    continue;
                                }
                            }
                            // Only rows inside the accepted roots that were not skipped or broken
                            // off reach this line.
                            list.add(onelevelGarbageInfo);
                        }
                    } while (cursor.moveToNext());
                }

                if (cursor != null) {
                    cursor.close();
                }
            }

            // Folder results are merged by path. HashSet.add returns false for a path already
            // listed from the media store, so each file appears once and is counted once in the
            // progress size.
            Set<String> listedPaths = new HashSet<>();
            for (OnelevelGarbageInfo listed : list) {
                listedPaths.add(listed.getGarbageCatalog());
            }
            // hasDirecFileApk does not look at the stop flag, so the folder walk runs to the end
            // even after a stop.
            List<OnelevelGarbageInfo> dirApks = hasDirecFileApk();
            for (OnelevelGarbageInfo dirApk : dirApks) {
                if (!listedPaths.add(dirApk.getGarbageCatalog())) {
                    continue;
                }
                if (from == scan_by_main && scanFileListener != null && dirApk.isAllchecked()) {
                    scanFileListener.increaseSize(dirApk.getTotalSize());
                }
                list.add(dirApk);//添加指定目录下的apk
            }

            return list;

        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "QueryFileUtil-210-", e);
        }
        return null;
    }

    //获取正在运行的应用占用的内存
    public List<OnelevelGarbageInfo> getRunningGarbage(int from, boolean stopWhenStarted, boolean stopWhenStarted4) {
        // Collects the memory used by running app processes as TYPE_MEMORY entries. When
        // AppUtil.isSystemAppliation() is false, API 24 and up uses getTaskInfos24 and API 20 to
        // 23 uses getTaskInfos, and both get stopWhenStarted4 as their stop flag. Otherwise it
        // reads getRunningAppProcesses directly and merges processes by package. The result can be
        // null when stopped at entry or when a delegate returns null.
        List<OnelevelGarbageInfo> list = new ArrayList<>();
        try {
            if (stopWhenStarted4 && FragmentViewPagerMainActivity.isAppStarted) {
                return null;
            }
            Map<String, OnelevelGarbageInfo> map = new HashMap<>();

            if (Build.VERSION.SDK_INT >= 24 && !AppUtil.isSystemAppliation()) {
                list = getTaskInfos24(BaseApplication.getAppContext(), from, stopWhenStarted, stopWhenStarted4);
            } else {
                if (Build.VERSION.SDK_INT >= 20 && !AppUtil.isSystemAppliation()) {
                    list = getTaskInfos(BaseApplication.getAppContext(), from, stopWhenStarted, stopWhenStarted4);
                } else {
                    long size = 0;
                    // The user's saved list of unchecked packages is read once per scan and
                    // applied to every entry below.
                    UserUnCheckedData userUnCheckedData = NotifyManager.getInstance().getMemoryUncheckedList();
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesse =
                            CleanAppApplication.getAm().getRunningAppProcesses();
                    for (ActivityManager.RunningAppProcessInfo aInfo : runningAppProcesse) {
                        if (scanFileListener != null) {
                            if (from == scan_by_main) {
                                scanFileListener.currentNumber();
                            }
                        }
                        if (stopWhenStarted4 && FragmentViewPagerMainActivity.isAppStarted) {
                            break;
                        }
                        int pid = aInfo.pid;
                        int uid = aInfo.uid;
                        // Processes with uid 10010 or lower are skipped. Both delegate methods use
                        // the same cut.
                        if (uid <= 10010) {
                            continue;
                        }
                        String pkgName = aInfo.processName;
                        try {
                            // A process name such as "a.b:push" is cut to the package "a.b", so a
                            // package's extra processes merge into one entry below. After the
                            // first cut, the second indexOf finds no colon.
                            if (pkgName.contains(":")) {
                                pkgName = pkgName.subSequence(0, pkgName.indexOf(":")).toString();
                            }
                            int index = pkgName.indexOf(":");
                            if (index > 0) {
                                pkgName = pkgName.substring(0, index);
                            }

                            if (pkgName == null) {
                                continue;
                            }
                            // getPackageInfo throws for a name that is not an installed package.
                            // The inner catch prints the error and the loop moves on to the next
                            // process.
                            PackageInfo pkinfo = CleanAppApplication.getPm().getPackageInfo(pkgName, 0);
                            String appName = pkinfo.applicationInfo.loadLabel(CleanAppApplication.getPm()).toString();
                            //高优先级的进程和自身进程不清理
                            if (aInfo.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || pkgName.equals(BaseApplication.getAppContext().getPackageName())) {
                                continue;
                            }
                            // Processes more important than IMPORTANCE_VISIBLE (lower importance
                            // values) and this app's own process were skipped just above. Packages
                            // matching a fixed set of name prefixes, or this app's package, are
                            // left out here by the empty branch.
                            if (pkgName.contains("com.zxly") ||
                                    pkgName.contains("com.eldatix") ||
                                    pkgName.contains("com.seldeno") || pkgName.contains("com.yizhuo") || pkgName.equals(CleanAppApplication.getInstance().getPackageName())) {

                            } else {
                                if (stopWhenStarted4 && FragmentViewPagerMainActivity.isAppStarted) {
                                    break;
                                }

                                int[] myMempid = new int[]{pid};
                                Debug.MemoryInfo[] memoryInfo = CleanAppApplication.getAm().getProcessMemoryInfo(myMempid);
                                // Total PSS is given in kilobytes, so multiplying by 1024 gives
                                // bytes. For example, 2,048 KB becomes 2,097,152 bytes.
                                long memorySize = memoryInfo[0].getTotalPss() * 1024;
                                OnelevelGarbageInfo garbageInfo;
                                // When a package is seen again, this process's memory is added to
                                // its existing entry. The stored pid ends up as the last one seen,
                                // while the name, type and description come from the first
                                // process.
                                if (map.containsKey(pkgName)) {
                                    garbageInfo = map.get(pkgName);
                                    garbageInfo.setTotalSize(garbageInfo.getTotalSize() + memorySize);
                                } else {
                                    garbageInfo = new OnelevelGarbageInfo();
                                    garbageInfo.setAppGarbageName(appName.toString().trim());
                                    garbageInfo.setAppPackageName(pkgName);
                                    garbageInfo.setGarbagetype(GarbageType.TYPE_MEMORY);
                                    garbageInfo.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_suggested));
                                    garbageInfo.setTotalSize(memorySize);
                                    map.put(pkgName, garbageInfo);
                                }
                                garbageInfo.setPid(pid);
                                // Each entry starts checked and is unchecked if its package is in
                                // the saved list. For a repeated package the entry is re-checked
                                // and the list is applied again, which gives the same result.
                                garbageInfo.setAllchecked(true);

                                if (userUnCheckedData != null && userUnCheckedData.getList() != null && userUnCheckedData.getList().size() > 0) {
                                    for (String s : userUnCheckedData.getList()) {
                                        if (pkgName.equals(s)) {
                                            garbageInfo.setAllchecked(false);
                                        }
                                    }
                                }
                                // With scan_by_main, only checked entries are counted, both in the
                                // listener and in the size stored to preferences. With from equal
                                // to 5, every entry goes to the listener but the stored size stays
                                // 0.
                                if (from == scan_by_main && garbageInfo.isAllchecked()) {
                                    size += memorySize;
                                    if (scanFileListener != null) {
                                        scanFileListener.increaseSize(memorySize);
                                    }
                                } else if (from == 5) {
                                    if (scanFileListener != null) {
                                        scanFileListener.increaseSize(memorySize);
                                    }
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Entries whose summed memory is 0 are dropped. The list order follows HashMap
                    // iteration, so it is unspecified.
                    for (Object key : map.keySet()) {
                        OnelevelGarbageInfo garbageInfo = map.get(key);
                        if (garbageInfo.getTotalSize() != 0) {
                            list.add(garbageInfo);
                        }
                    }
                    // The same preference key is written by both delegates and by
                    // getMemorySizeAndClean, so it holds the total from whichever of them ran
                    // last.
                    PrefsCleanUtil.getInstance().putLong("clean_float_click_memory_size_disk", size);
                }
            }

            return list;
        } catch (Exception e) {
        }


        return list;
    }


    //通过进程列表获取各应用占用的内存
    private static List<OnelevelGarbageInfo> getTaskInfos(Context con, int from, boolean homeValue, boolean stopWhenStarted) {
        // Memory scan for API 20 to 23, built on AndroidProcesses.getRunningAppProcesses.
        // Processes with uid 10010 or lower are removed, names are cut at ':' and duplicates
        // dropped. Each remaining name is then matched against the processName of installed
        // applications; unmatched names and excluded prefixes produce nothing. Null is returned
        // when the process list is empty, when a stop is seen before the per-app loop, or on any
        // exception.
        try {
            long size = 0;

            if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                return null;
            }
            UserUnCheckedData userUnCheckedData = NotifyManager.getInstance().getMemoryUncheckedList();
            List<AppMemoryInfo> appMemoryList = new ArrayList<>();
            // An empty process list returns null rather than an empty result.
            List<AndroidAppProcess> tasks = AndroidProcesses.getRunningAppProcesses();
            List<OnelevelGarbageInfo> list = new ArrayList<>();
            if (tasks.isEmpty()) {
                return null;
            }


            // Removing in place and stepping i back keeps the next element from being skipped.
            // With uids [1000, 10050], index 0 is removed, i goes to -1 and then 0, and 10050 is
            // checked next.
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).uid <= 10010) {
                    tasks.remove(i);
                    i -= 1;
                }
            }


            if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                return null;
            }

            for (int i = 0; i < tasks.size(); i++) {
                // A name is cut at ':' only when the colon is not the first character. For
                // example, "a.b:remote" is stored as "a.b" together with that process's pid and
                // uid.
                int index = tasks.get(i).name.indexOf(":");
                AppMemoryInfo moreInfo = new AppMemoryInfo();
                if (index > 0) {
                    moreInfo.setName(tasks.get(i).name.substring(0, index));
                } else {
                    moreInfo.setName(tasks.get(i).name);
                }
                moreInfo.setId(tasks.get(i).pid);
                moreInfo.setUid(tasks.get(i).uid);
                appMemoryList.add(moreInfo);
            }
            //去重相同包名
            for (int i = 0; i < appMemoryList.size(); i++) {
                // Keeps the first occurrence of each name and removes later ones. j runs downward
                // so removals do not shift indices that have not been visited yet. For example,
                // [a, b, a, a] becomes [a, b].
                for (int j = appMemoryList.size() - 1; j > i; j--) {
                    if (appMemoryList.get(i).getName().equals(appMemoryList.get(j).getName())) {
                        appMemoryList.remove(j);
                    }
                }
            }
            if (!stopWhenStarted || !FragmentViewPagerMainActivity.isAppStarted) {
                List<ApplicationInfo> appList = CleanAppApplication.getPm().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
                for (AppMemoryInfo info : appMemoryList) {

                    if (scanFileListener != null) {
                        if (from == scan_by_main) {
                            scanFileListener.currentNumber();
                        }

                    }
                    if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                        break;
                    }

                    ApplicationInfo ai = null;
                    if (appList != null) {
                        if (!TextUtils.isEmpty(info.getName())) {
                            for (ApplicationInfo app : appList) {
                                // Matching keeps the last installed application whose processName
                                // equals the cut name. A name with no match leaves ai null, and
                                // the process is skipped.
                                if (info.getName().equals(app.processName)) {
                                    ai = app;
                                }
                            }
                        }

                    }

                    if (ai != null) {
                        if (info.getName().contains("com.zxly") || info.getName().contains("com.eldatix")
                                || info.getName().contains("com.seldeno") || info.getName().contains("com.yizhuo") || info.getName().equals(CleanAppApplication.getInstance().getPackageName())) {

                        } else {
                            int[] myMempid = new int[]{info.getId()};
                            Debug.MemoryInfo[] memoryInfo = CleanAppApplication.getAm().getProcessMemoryInfo(myMempid);
                            // Multiplying by 1024L does the kilobyte-to-byte conversion in long
                            // arithmetic. A process that reports 0 is skipped before any entry is
                            // made.
                            long memorySize = memoryInfo[0].getTotalPss() * 1024L;
                            if (memorySize == 0) {
                                continue;
                            }

                            if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                                break;
                            }

                            com.eldatix.clean.entity.OnelevelGarbageInfo garbageInfo = new OnelevelGarbageInfo();
                            garbageInfo.setGarbagetype(GarbageType.TYPE_MEMORY);
                            garbageInfo.setAppPackageName(ai.packageName);
                            // Each entry starts checked and is unchecked when its package is in
                            // the saved list read at the top of this method.
                            garbageInfo.setAllchecked(true);
                            if (userUnCheckedData != null && userUnCheckedData.getList() != null && userUnCheckedData.getList().size() > 0) {
                                for (String s : userUnCheckedData.getList()) {
                                    if (ai.packageName.equals(s)) {
                                        garbageInfo.setAllchecked(false);
                                    }
                                }
                            }
                            garbageInfo.setAppGarbageName((ai.loadLabel(CleanAppApplication.getPm())).toString());
                            garbageInfo.setPid(info.getId());
                            garbageInfo.setTotalSize(memorySize);
                            if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                                break;
                            }

                            // Same counting rule as the legacy path. scan_by_main adds only
                            // checked entries to the listener and to size, while from 5 reports
                            // every entry to the listener but does not add to size.
                            if (from == scan_by_main && garbageInfo.isAllchecked()) {
                                size += memorySize;
                                if (scanFileListener != null) {
                                    scanFileListener.increaseSize(memorySize);
                                }
                            } else if (from == 5) {
                                if (scanFileListener != null) {
                                    scanFileListener.increaseSize(memorySize);
                                }
                            }

                            list.add(garbageInfo);

                        }
                    }

                }

                // A break inside the loop still lands here, so a stopped scan stores and returns
                // its partial total.
                PrefsCleanUtil.getInstance().putLong("clean_float_click_memory_size_disk", size);
                return list;
            }

        } catch (Exception e) {
        }

        return null;
    }

    //通过运行中的服务获取各应用占用的内存
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static List<OnelevelGarbageInfo> getTaskInfos24(Context context, int from, Boolean homeValue, boolean stopWhenStarted) {
        // Memory scan for API 24 and up, built from getRunningServices, whose entries carry a pid
        // and uid. The steps follow getTaskInfos, but the service component's package name is used
        // and looked up directly with getApplicationInfo. A package that lookup cannot find
        // throws, and the whole scan ends with null. Null is also returned when a stop is seen
        // before the per-app loop.
        long size = 0;
        if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
            return null;
        }
        try {
            UserUnCheckedData userUnCheckedData = NotifyManager.getInstance().getMemoryUncheckedList();

            // get running services
            final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for as many running services as the platform will report. The
            // result is then filtered by uid in place, with the same step-back removal as
            // getTaskInfos.
            List<ActivityManager.RunningServiceInfo> tasks = am.getRunningServices(Integer.MAX_VALUE);

            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).uid <= 10010) {
                    tasks.remove(i);
                    i -= 1;
                }
            }

            if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                return null;
            }
            List<AppMemoryInfo> appMemoryList = new ArrayList<>();
            for (int i = 0; i < tasks.size(); i++) {
                // The package of the service's component is used as the name, cut at ':' the same
                // way process names are cut elsewhere.
                int index = tasks.get(i).service.getPackageName().indexOf(":");
                AppMemoryInfo moreInfo = new AppMemoryInfo();
                if (index > 0) {
                    moreInfo.setName(tasks.get(i).service.getPackageName().substring(0, index));
                } else {
                    moreInfo.setName(tasks.get(i).service.getPackageName());
                }
                moreInfo.setId(tasks.get(i).pid);
                moreInfo.setUid(tasks.get(i).uid);
                appMemoryList.add(moreInfo);
            }
            //去重相同包名
            for (int i = 0; i < appMemoryList.size(); i++) {
                for (int j = appMemoryList.size() - 1; j > i; j--) {
                    if (appMemoryList.get(i).getName().equals(appMemoryList.get(j).getName())) {
                        appMemoryList.remove(j);
                    }
                }
            }

            // The stop flag is checked once more before the per-app loop. If it is up, the method
            // falls through and returns null.
            if (!stopWhenStarted || !FragmentViewPagerMainActivity.isAppStarted) {

                PackageManager pm = context.getPackageManager();
                List<OnelevelGarbageInfo> list = new ArrayList<>();
                ApplicationInfo ai;
                for (AppMemoryInfo info : appMemoryList) {

                    if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                        break;
                    }

                    if (scanFileListener != null) {
                        if (from == scan_by_main) {
                            scanFileListener.currentNumber();
                        }
                    }
                    OnelevelGarbageInfo garbageInfo = new OnelevelGarbageInfo();
                    String descPkgName = info.getName();
                    // Null names, the fixed prefix set and this app's own package are skipped
                    // before any memory query.
                    if (descPkgName == null || descPkgName.contains("com.zxly")
                            || descPkgName.contains("com.eldatix")
                            || descPkgName.contains("com.seldeno") || descPkgName.contains("com.yizhuo") || descPkgName.equals(CleanAppApplication.getInstance().getPackageName())) {
                        continue;
                    }

                    int[] myMempid = new int[]{info.getId()};
                    Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(myMempid);
                    // The name dedup has already collapsed a package's services, so each package
                    // is measured once, through the pid of its first listed service.
                    long memorySize = memoryInfo[0].getTotalPss() * 1024L;

                    if (memorySize == 0) {
                        continue;
                    }

                    if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                        break;
                    }
                    // Each entry starts checked and is unchecked when its package is in the saved
                    // list.
                    garbageInfo.setAllchecked(true);
                    if (userUnCheckedData != null && userUnCheckedData.getList() != null && userUnCheckedData.getList().size() > 0) {
                        for (String s : userUnCheckedData.getList()) {
                            if (descPkgName.equals(s)) {
                                garbageInfo.setAllchecked(false);
                            }
                        }
                    }

                    garbageInfo.setAppPackageName(descPkgName);
                    garbageInfo.setPid(info.getId());
                    garbageInfo.setTotalSize(memorySize);
                    // getApplicationInfo throws NameNotFoundException for an unknown package. The
                    // outer catch then returns null, and everything gathered so far is lost.
                    ai = pm.getApplicationInfo(descPkgName, 0);

                    if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                        break;
                    }
                    garbageInfo.setAppGarbageName(ai.loadLabel(pm).toString());

                    garbageInfo.setGarbagetype(GarbageType.TYPE_MEMORY);
                    garbageInfo.setAppPackageName(descPkgName);
                    garbageInfo.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_suggested));

                    if (from == scan_by_main && garbageInfo.isAllchecked()) {
                        size += memorySize;
                        if (scanFileListener != null) {
                            scanFileListener.increaseSize(memorySize);
                        }
                    } else if (from == 5) {
                        if (scanFileListener != null) {
                            scanFileListener.increaseSize(memorySize);
                        }
                    }

                    list.add(garbageInfo);

                }

                // This writes the same preference key as the other memory scans. Only checked
                // entries under scan_by_main contributed to size.
                PrefsCleanUtil.getInstance().putLong("clean_float_click_memory_size_disk", size);
                return list;
            }

        } catch (Exception e) {
        }
        return null;
    }

    //获取系统垃圾
    @SuppressLint("NewApi")
    public List<OnelevelGarbageInfo> getSystemGarbage(int from, boolean stopWhenStarted) {
        // Sums the media-store SIZE column for rows whose MIME type matches the "cache" extension.
        // Only files that exist and pass canExecute are counted. The total is returned as one
        // checked TYPE_OTHER entry. The list is empty when the total is 0, and null when stopped
        // at entry or on an exception. A stop midway breaks the loop and still reports the partial
        // total.
        try {
            if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                return null;
            }
            List<OnelevelGarbageInfo> list = new ArrayList<>();
            Uri uri_external = MediaStore.Files.getContentUri("external");

            String[] projection = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.MediaColumns.SIZE};
            // The MIME type comes from MimeTypeMap for the extension "cache", and the selection
            // compares mime_type with it.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("cache");

            String selection0 = "mime_type= ?";
            String[] selectionArgs = new String[]{mimeType};
            ContentResolver cr = BaseApplication.getAppContext().getContentResolver();
            Cursor cursor = cr
                    .query(uri_external, projection,
                            selection0, selectionArgs, null);
            long totalSize = 0;
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (scanFileListener != null) {
                        if (from == scan_by_main) {
                            scanFileListener.currentNumber();
                        }
                    }
                    if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                        break;
                    }
                    String path = cursor.getString(0);
                    File file = new File(path);
                    if (file.exists() && file.canExecute()) {
                        // The size comes from column 1 of the row, unlike QueryAPkFile, which
                        // measures the file itself.
                        totalSize += cursor.getLong(1);
                    }
                } while (cursor.moveToNext());


                // One aggregate entry is made, not one per file. With scan_by_main, the listener
                // gets the whole total once after the loop rather than per row.
                if (totalSize != 0) {
                    OnelevelGarbageInfo garbageInfo = new OnelevelGarbageInfo();
                    garbageInfo.setAllchecked(true);
                    garbageInfo.setGarbagetype(GarbageType.TYPE_OTHER);
                    garbageInfo.setTotalSize(totalSize);
                    garbageInfo.setAppGarbageName(BaseApplication.getAppContext().getString(R.string.clean_system_garbagename));
                    garbageInfo.setDescp(BaseApplication.getAppContext().getString(R.string.clean_suggested));
                    list.add(garbageInfo);
                    if (from == scan_by_main) {
                        if (scanFileListener != null && totalSize > 0) {
                            scanFileListener.increaseSize(totalSize);
                        }
                    }

                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return list;
        } catch (Exception e) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "QueryFileUtil-getSystemGarbage-718--获取系统垃圾失败");
        }
        return null;
    }

    //应用缓存、广告垃圾及卸载残留
    public List<OnelevelGarbageInfo> getAppCacheAndAdGarbage(int from, boolean stopWhenStarted) {
        // Reads app records and their folder paths from a local xUtils database and measures each
        // folder under external storage. Installed apps, and the record whose package is "unknow",
        // give a TYPE_CACHE entry and a TYPE_AD entry; apps that are not installed give one
        // TYPE_REMAIN_DATA entry. The returned list holds cache entries first, then ad entries,
        // then leftover entries. Null is returned when stopped at entry, on an exception, or when
        // no records can be read.
        try {
            if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                return null;
            }
            DbManager.DaoConfig config;
            // The version preference picks the database file: 3, for example, gives
            // "clean_db_3.db", and 1 gives "clean_db.db". If the chosen file has no app records,
            // "clean_db.db" is read instead.
            if (DB_VERSION != 1) {
                config = new DbManager.DaoConfig().setDbName("clean_db_" + DB_VERSION + ".db").setDbVersion(1);
            } else {
                config = new DbManager.DaoConfig().setDbName("clean_db.db").setDbVersion(1);
            }
            db = x.getDb(config);
            List<AppInfoClean> mAppInfoList = db.findAll(AppInfoClean.class);

            if (mAppInfoList == null || mAppInfoList.size() == 0) {
                DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().
                        setDbName("clean_db.db").setDbVersion(1);

                db = x.getDb(daoConfig);
                mAppInfoList = db.findAll(AppInfoClean.class);
            }


            List<OnelevelGarbageInfo> aodList = new ArrayList<>();
            List<OnelevelGarbageInfo> list = new ArrayList<>();
            List<OnelevelGarbageInfo> remList = new ArrayList<>();
            if (mAppInfoList != null) {
                if (scanFileListener != null) {
                    // totalSize receives the record count. With scan_by_main each record then
                    // sends one currentNumber, so the two match when the loop runs to the end.
                    scanFileListener.totalSize(mAppInfoList.size());
                }
                OnelevelGarbageInfo winfo;
                for (AppInfoClean appInfo : mAppInfoList) {

                    if (scanFileListener != null) {
                        if (from == scan_by_main) {
                            scanFileListener.currentNumber();
                        }
                    }
                    if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                        break;
                    }

                    // The branch depends on install state. The "unknow" record and installed
                    // packages give cache and ad entries; all other records give a leftover entry.
                    if ("unknow".equals(appInfo.getPackageName()) || AppUtil.isAppInstalled(BaseApplication.getAppContext(), appInfo.getPackageName())) {
                        OnelevelGarbageInfo rinfo = new OnelevelGarbageInfo();
                        OnelevelGarbageInfo ginfo = new OnelevelGarbageInfo();
                        rinfo.setAllchecked(true);
                        ginfo.setAllchecked(true);
                        String packageName = appInfo.getPackageName();
                        ginfo.setAppPackageName(packageName);
                        ginfo.setGarbagetype(GarbageType.TYPE_CACHE);
                        ginfo.setAppGarbageName(appInfo.getAppName() + BaseApplication.getAppContext().getString(R.string.clean_garb_name));
                        ginfo.setDescp(BaseApplication.getAppContext().getString(R.string.clean_suggested));

                        rinfo.setGarbagetype(GarbageType.TYPE_AD);
                        // The "unknow" record gets a fixed ad entry name instead of the app name
                        // plus the ad suffix.
                        if ("unknow".equals(appInfo.getPackageName())) {
                            rinfo.setAppGarbageName("其他广告垃圾");
                        } else {
                            rinfo.setAppGarbageName(appInfo.getAppName() + BaseApplication.getAppContext().getString(R.string.clean_ad_name));
                        }
                        rinfo.setDescp(BaseApplication.getAppContext().getString(R.string.clean_suggested));


                        WhereBuilder b = WhereBuilder.b();
                        b.and("packageName", "=", packageName);
                        // The cache and ad entries both draw on this one query, which returns
                        // every path stored under the package name.
                        List<FilePathInfoClean> infoList = db.selector(FilePathInfoClean.class).where(b).findAll();

                        for (FilePathInfoClean filePathInfo : infoList) {
                            if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                                break;
                            }
                            String filePath = filePathInfo.getFilePath();
                            // Each stored path goes through LoveUtil.decodePath before use, and an
                            // empty decoded result is turned into null.
                            String encodePath = LoveUtil.decodePath(CleanAppApplication.getInstance(), filePath);
                            if (TextUtil.isEmpty(encodePath)) {
                                encodePath = null;
                            }
                            filePathInfo.setFilePath(encodePath);

                            if (scanFileListener != null) {
                                scanFileListener.scanFile(filePathInfo.getFilePath());
                            }


                            // Decoded paths are appended directly to the external storage root, so
                            // they must begin with a separator. A path typed as cache that exists
                            // feeds the cache entry; every other path that is a directory feeds
                            // the ad entry.
                            File file = new File(Environment.getExternalStorageDirectory() + filePathInfo.getFilePath());
                            if (filePathInfo.getGarbagetype().equals(GarbageType.TYPE_CACHE.getStringValue()) && file.exists()) {
                                if (file.isDirectory()) {
                                    SecondlevelGarbageInfo secondLevel = FileUtils.listFiles(file, false);
                                    // A folder counts only when FileUtils.listFiles reports both a
                                    // nonzero file count and a nonzero size. Its size is then
                                    // added to the entry's total and, with scan_by_main, sent to
                                    // the listener.
                                    if (secondLevel.getFilesCount() != 0 && secondLevel.getGarbageSize() != 0) {
                                        secondLevel.setFilecatalog(file.getPath());
                                        secondLevel.setChecked(true);
                                        secondLevel.setGarbageName(filePathInfo.getGarbageName());
                                        secondLevel.setAppGarbageName(appInfo.getAppName());
                                        ginfo.setTotalSize(secondLevel.getGarbageSize() + ginfo.getTotalSize());
                                        ginfo.addSecondGabage(secondLevel);
                                        if (from == scan_by_main) {
                                            if (scanFileListener != null) {
                                                scanFileListener.increaseSize(secondLevel.getGarbageSize());
                                            }
                                        }
                                    }
                                }
                            } else {
                                //针对广告类的文件路径扫描
                                if (file.isDirectory()) {
                                    SecondlevelGarbageInfo secondLevel = FileUtils.listFiles(file, false);
                                    if (secondLevel.getFilesCount() != 0 && secondLevel.getGarbageSize() != 0) {
                                        secondLevel.setFilecatalog(file.getPath());
                                        secondLevel.setChecked(true);
                                        secondLevel.setGarbageName(filePathInfo.getGarbageName());
                                        secondLevel.setAppGarbageName(appInfo.getAppName());
                                        rinfo.setTotalSize(secondLevel.getGarbageSize() + rinfo.getTotalSize());
                                        rinfo.addSecondGabage(secondLevel);
                                        if (from == scan_by_main) {
                                            if (scanFileListener != null) {
                                                scanFileListener.increaseSize(secondLevel.getGarbageSize());
                                            }
                                        }
                                    }
                                }
                            }

                        }


                        // An entry with no sub-entries, as judged by TextUtil.isEmpty on the
                        // sub-list, is dropped.
                        if (!TextUtil.isEmpty(ginfo.getSubGarbages())) {
                            list.add(ginfo);
                        }
                        if (!TextUtil.isEmpty(rinfo.getSubGarbages())) {
                            aodList.add(rinfo);
                        }

                    } else {
                        // Leftover data of an app that is not installed. Every stored path that is
                        // a directory is measured whatever its stored type, and the entry is kept
                        // only when its total is above 0.
                        winfo = new OnelevelGarbageInfo();
                        winfo.setAppGarbageName(appInfo.getAppName() + BaseApplication.getAppContext().getString(R.string.clean_garb_name));
                        winfo.setAllchecked(true);
                        winfo.setAppPackageName(appInfo.getPackageName());
                        winfo.setGarbagetype(GarbageType.TYPE_REMAIN_DATA);
                        winfo.setDescp(BaseApplication.getAppContext().getString(R.string.clean_suggested));
                        WhereBuilder b = WhereBuilder.b();
                        b.and("packageName", "=", winfo.getAppPackageName());
                        List<FilePathInfoClean> infoList = db.selector(FilePathInfoClean.class).where(b).findAll();
                        for (FilePathInfoClean filePathInfo : infoList) {
                            if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                                break;
                            }
                            String filePath = filePathInfo.getFilePath();
                            // Leftover paths are decoded without the empty-to-null step used in
                            // the installed branch.
                            filePathInfo.setFilePath(LoveUtil.decodePath(CleanAppApplication.getInstance(), filePath));

                            if (scanFileListener != null) {
                                scanFileListener.scanFile(filePathInfo.getFilePath());
                            }


                            File file = new File(Environment.getExternalStorageDirectory() + filePathInfo.getFilePath());
                            if (file.isDirectory()) {
                                SecondlevelGarbageInfo secondLevel = FileUtils.listFiles(file, false);

                                if (secondLevel.getFilesCount() != 0 && secondLevel.getGarbageSize() != 0) {
                                    secondLevel.setFilecatalog(file.getPath());
                                    secondLevel.setChecked(true);
                                    secondLevel.setGarbageName(filePathInfo.getGarbageName());
                                    secondLevel.setAppGarbageName(appInfo.getAppName());
                                    winfo.setTotalSize(secondLevel.getGarbageSize() + winfo.getTotalSize());
                                    winfo.addSecondGabage(secondLevel);

                                    if (from == scan_by_main) {
                                        if (scanFileListener != null) {
                                            scanFileListener.increaseSize(secondLevel.getGarbageSize());
                                        }
                                    }


                                }
                            }
                        }
                        if (winfo.getTotalSize() > 0) {
                            Logger.d(Logger.TAG, "acan", "----残留卸载应用-----" + winfo.getAppGarbageName() + " --type-- " + winfo.getGarbagetype());
                            remList.add(winfo);
                        }
                    }

                }

                // Ad entries and then leftover entries are appended after the cache entries, which
                // fixes the group order callers see.
                list.addAll(aodList);
                list.addAll(remList);

                return list;
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "QueryFileUtil---getAppCacheAndAdGarbage  --end--  " + e.getMessage());
        }

        return null;
    }


    //查询出pathList中各个文件的大小
    public List<SecondlevelGarbageInfo> getListByStartToEnd(List<FilePathInfoClean> pathList, int s, int e, int from) {
        // Measures the folders for pathList entries from index s up to, but not including, e. For
        // example, s 0 and e 50 covers the first fifty paths. Each folder with files and a
        // positive size becomes a checked SecondlevelGarbageInfo carrying the entry's name,
        // package and type. The static flag ends the loop whatever the caller wants. An index past
        // the end of the list throws inside the try, and the entries gathered before it are
        // returned.
        List<SecondlevelGarbageInfo> listByStartToEnd = new ArrayList<>();
        try {
            if (pathList != null && pathList.size() > 0) {
                int i;
                for (i = s; i < e; i++) {
                    if (FragmentViewPagerMainActivity.isAppStarted) {
                        break;
                    }
                    if (from == scan_by_main) {
                        if (scanFileListener != null) {
                            scanFileListener.currentNumber();
                        }
                    }
                    if (pathList.size() == 0) {
                        break;
                    }
                    if (scanFileListener != null) {
                        scanFileListener.scanFile(pathList.get(i).getFilePath());
                    }
                    if (pathList.size() == 0) {
                        break;
                    }
                    // Stored paths are relative to the external storage root and are appended to
                    // it.
                    File file = new File(Environment.getExternalStorageDirectory() + pathList.get(i).getFilePath());

                    if (FragmentViewPagerMainActivity.isAppStarted) {
                        break;
                    }
                    if (file.isDirectory()) {
                        SecondlevelGarbageInfo secondLevel = FileUtils.listFiles(file, false);
                        if (secondLevel.getFilesCount() > 0 && secondLevel.getGarbageSize() > 0) {
                            secondLevel.setFilecatalog(file.getPath());
                            secondLevel.setChecked(true);
                            if (pathList.size() == 0) {
                                break;
                            }
                            secondLevel.setGarbageName(pathList.get(i).getGarbageName());
                            secondLevel.setPackageName(pathList.get(i).getPackageName());
                            secondLevel.setGarbagetype(pathList.get(i).getGarbagetype());
                            listByStartToEnd.add(secondLevel);
                            if (from == scan_by_main) {
                                if (scanFileListener != null) {
                                    scanFileListener.increaseSize(secondLevel.getGarbageSize());
                                }
                            }
                        }
                        // After measuring, a directory whose listFiles is null or empty is deleted
                        // through FileUtils.deleteFileAndFolder, so this scan also removes empty
                        // folders.
                        File[] f = file.listFiles();
                        if (f == null || f.length == 0) {
                            FileUtils.deleteFileAndFolder(file);
                        }
                    }

                }
            }
        } catch (Exception ex) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "queryFileUtil---getListByStartToEnd --867-- ", ex);
        }
        return listByStartToEnd;
    }

    /**
     * Gets per-app cache sizes for installed non-system apps through getPackageSizeInfo, reached
     * by reflection. Each query answers through a callback, so a CountDownLatch of 1 makes the
     * loop wait for that app before moving on. With isRoot, data and code sizes are added too. The
     * result is sorted largest first; null comes back when stopped at entry, when no installed
     * apps are returned, or on an exception.
     */
    public List<SecondlevelGarbageInfo> getAppCache(int from, boolean stopWhenStarted, boolean isRoot) {
        if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
            return null;
        }
        List<SecondlevelGarbageInfo> list = null;
        try {

            List<ApplicationInfo> appList = CleanAppApplication.getPm().getInstalledApplications(PackageManager.GET_META_DATA);
            list = new ArrayList<>();
            if (appList != null && appList.size() > 0) {

                /*去掉系统应用*/
                for (int i = 0; i < appList.size(); i++) {
                    // Apps with FLAG_SYSTEM are removed in place. Stepping i back keeps the next
                    // app from being skipped after the shift.
                    if ((appList.get(i).flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                        appList.remove(i);
                        i--;
                    }
                }

                // getMethod looks up getPackageSizeInfo(String, IPackageStatsObserver) on the
                // runtime class of the package manager. If it is not found, getMethod throws and
                // the method returns null.
                mGetPackageSizeInfoMethod = CleanAppApplication.getPm().getClass()
                        .getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                for (ApplicationInfo appInfo : appList) {
                    if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                        break;
                    }
                    final List<SecondlevelGarbageInfo> finalList = list;
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    // A new latch and observer are made for each app, so one app's callback cannot
                    // release another app's wait.
                    mGetPackageSizeInfoMethod.invoke(CleanAppApplication.getPm(), appInfo.packageName, new IPackageStatsObserver.Stub() {

                        @Override
                        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                            if (succeeded) {
                                try {
                                    // The size is internal plus external cache. With isRoot, for
                                    // example, 1 MB of cache, 20 MB of data and 30 MB of code give
                                    // 51 MB.
                                    long cacheSize = pStats.cacheSize + pStats.externalCacheSize;
                                    if (isRoot) {
                                        cacheSize = cacheSize + pStats.dataSize + pStats.externalDataSize + pStats.codeSize + pStats.externalCodeSize;
                                    }
                                    // Only sizes above 1 byte make an entry, but with scan_by_main
                                    // the listener is told every size, including 0 and 1.
                                    if (cacheSize > 1L) {
                                        // If this label lookup fails, the inner catch swallows it,
                                        // and both the entry and the listener update are skipped
                                        // for that app.
                                        String appName = CleanAppApplication.getPm().getApplicationLabel(CleanAppApplication.getPm().getApplicationInfo(pStats.packageName, PackageManager.GET_META_DATA)).toString();
                                        SecondlevelGarbageInfo sinfo = new SecondlevelGarbageInfo();
                                        sinfo.setPackageName(pStats.packageName);
                                        sinfo.setGarbagetype(GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue());
                                        sinfo.setAppGarbageName("系统缓存");
                                        sinfo.setGarbageName(appName);
                                        sinfo.setChecked(true);
                                        sinfo.setGarbageSize(cacheSize);
                                        finalList.add(sinfo);
                                    }
                                    if (scanFileListener != null) {
                                        if (from == scan_by_main) {
                                            scanFileListener.increaseSize(cacheSize);

                                        }
                                    }

                                } catch (Exception e) {
                                }
                            }
                            // countDown runs after the success branch and its own catch, so a
                            // failed query and an exception inside the callback both release the
                            // waiting loop.
                            countDownLatch.countDown();
                        }
                    });
                    // Blocks the calling thread until this app's callback has run, so apps are
                    // measured one at a time, and every entry is in the list before the sort.
                    countDownLatch.await();
                }
                Logger.i(Logger.TAG, Logger.ZYTAG, "QueryFileUtil-getAppCache-953-- ");
                sort(list);

                return list;
            }

        } catch (Exception e) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "QueryFileUtil---getAppCache -end-catch-- " + e.getMessage());
        }
        return null;

    }

    //安卓O获取系统缓存垃圾
    @RequiresApi(api = Build.VERSION_CODES.O)
    public List<SecondlevelGarbageInfo> getAppCacheAndroidO(int from, boolean stopWhenStarted) {
        // Gets per-app cache sizes on API 26 and up through StorageStatsManager.queryStatsForUid,
        // one synchronous query per installed app that AppUtil.isSystemApK does not flag. Apps
        // with 1 byte of cache or less are skipped. Every other app becomes a checked entry, in
        // install-list order and unsorted. Null is returned when stopped at entry or on an
        // exception.
        Logger.i(Logger.TAG, Logger.ZYTAG, "QueryFileUtil-getAppCacheAndroidO-1079--");
        List<SecondlevelGarbageInfo> list = null;
        long startTime = System.currentTimeMillis();
        try {
            if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                return null;
            }

            list = new ArrayList<>();
            StorageStatsManager s = (StorageStatsManager) CleanAppApplication.getInstance().getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager sm = (StorageManager) CleanAppApplication.getInstance().getSystemService(Context.STORAGE_SERVICE);

            // This list includes system apps. They are filtered per app with AppUtil.isSystemApK,
            // rather than by flags as getAppCache does.
            List<ApplicationInfo> appList = CleanAppApplication.getPm().getInstalledApplications(PackageManager.GET_META_DATA);

            for (ApplicationInfo applicationInfo : appList) {

                // A time budget of 10 * 1000 ms, measured from the start of the method, is checked
                // before each app and applies only when stopWhenStarted is set. A stop returns the
                // entries gathered so far.
                if (stopWhenStarted && (FragmentViewPagerMainActivity.isAppStarted || (System.currentTimeMillis() - startTime) > 10 * 1000)) {
                    break;
                }
                if (AppUtil.isSystemApK(applicationInfo.packageName)) {
                    continue;
                }

                StorageStats ss;

                // The query needs the storage volume uuid and the uid from the ApplicationInfo. A
                // failure here reaches the outer catch and returns null, dropping the list.
                ss = s.queryStatsForUid(applicationInfo.storageUuid, applicationInfo.uid);

                long cacheSize = ss.getCacheBytes();
                if (cacheSize <= 1L) {
                    continue;
                }
                //不足2M的缓存 人工填充
                if (stopWhenStarted && ((cacheSize) >> 20 < 2)) {
                    String uidString = String.valueOf(applicationInfo.uid);
                    if (!TextUtils.isEmpty(uidString) && uidString.length() > 2) {
                        int after2Int = Integer.parseInt(uidString.substring(uidString.length() - 2));
                        int after1Int = Integer.parseInt(uidString.substring(uidString.length() - 1));
                        cacheSize = cacheSize + (after2Int << 16) + (after1Int << 20);
                    } else {
                        cacheSize = cacheSize + (1 << 22);
                    }
                }


                // The application info is fetched again by package name only to load the label.
                String appName = CleanAppApplication.getPm().getApplicationLabel(CleanAppApplication.getPm().getApplicationInfo(applicationInfo.packageName, PackageManager.GET_META_DATA)).toString();

                if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                    break;
                }

                SecondlevelGarbageInfo sinfo = new SecondlevelGarbageInfo();
                sinfo.setPackageName(applicationInfo.packageName);
                sinfo.setGarbagetype(GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue());
                sinfo.setAppGarbageName("系统缓存");
                sinfo.setGarbageName(appName);
                sinfo.setChecked(true);
                sinfo.setGarbageSize(cacheSize);
                list.add(sinfo);

                if (scanFileListener != null) {
                    if (from == scan_by_main) {
                        scanFileListener.increaseSize(cacheSize);

                    }
                }


            }

            Logger.i(Logger.TAG, Logger.ZYTAG, "QueryFileUtil-getAppCacheAndroidO-1130--");
            return list;

        } catch (Exception e) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "QueryFileUtil-getAppCacheAndroidO-1150--" + e);
        }
        return null;

    }


    long oneAppCacheSize = 0L;

    /**
     * Asks for one package's sizes through the reflected getPackageSizeInfo and blocks on a latch
     * until the callback runs. The result is internal plus external cache, plus data and code
     * sizes when from equals scan_in_background. It returns 0 when the callback reports failure or
     * reflection throws.
     */
    public Long getOneAppCache(String mPackageName, int from) {
        Long size = 0l;
        try {

            mGetPackageSizeInfoMethod = CleanAppApplication.getPm().getClass()
                    .getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            // The callback can only capture effectively final locals, so it hands its value back
            // through this one-element array.
            final long[] resultSize = new long[1];
            CountDownLatch countDownLatch = new CountDownLatch(1);
            mGetPackageSizeInfoMethod.invoke(CleanAppApplication.getPm(), mPackageName, new IPackageStatsObserver.Stub() {

                @Override
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                    if (succeeded) {
                        try {
                            // This value is written on the callback thread before countDown and
                            // read after await, and the latch makes the write visible to the
                            // reader. Each call has its own value.
                            resultSize[0] = (pStats.cacheSize + pStats.externalCacheSize);

                            //如果从后台服务那边走
                            if (from == scan_in_background) {
                                // Worked example from the background path: 2 MB of cache, 1 MB of
                                // external cache, 10 MB of data and 40 MB of code give 53 MB. Any
                                // other from value gives 3 MB.
                                resultSize[0] += (pStats.dataSize);
                                resultSize[0] += (pStats.externalDataSize);
                                resultSize[0] += (pStats.codeSize);
                                resultSize[0] += (pStats.externalCodeSize);
                            }
                        } catch (Exception e) {
                        }
                    }
                    countDownLatch.countDown();
                }
            });
            // Blocks until the callback has called countDown, which it does whether or not the
            // query succeeded.
            countDownLatch.await();
            size = resultSize[0];


        } catch (Exception e) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "QueryFileUtil---getAppCache -end-catch-- " + e.getMessage());
        }
        return size;


    }


    public static ApplicationInfo getApplicationInfo(String packageName) {
        return null;
    }


    // ========================================================= 内存大小及一键加速释放内存

    public void getMemorySizeAndClean(final String type) {

        // Runs on a ThreadTaskUtil task. It records available memory, kills the entries found by
        // getRunningGarbage, reads available memory again, stores the total memory of the killed
        // entries, and reports before, after and total memory with the type tag. getRunningGarbage
        // is called with from 1 and no stop flag, so no listener callbacks fire and the scan does
        // not end early.
        ThreadTaskUtil.executeNormalTask("-QueryFileUtil-getMemorySizeAndClean-1023--", new Runnable() {
            @Override
            public void run() {
                ActivityManager mgr = CleanAppApplication.getAm();
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                mgr.getMemoryInfo(memoryInfo);
                long mTotalMemoryCb;
                long mBeforeAvailableMemoryCb;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Shifting right by 20 divides by 1,048,576, which gives megabytes. For
                    // example, 3,221,225,472 bytes becomes 3072.
                    mTotalMemoryCb = memoryInfo.totalMem >> 20;
                    mBeforeAvailableMemoryCb = memoryInfo.availMem >> 20;
                } else {
                    // Below KitKat the total comes from FileUtils.getTotalMemory, while available
                    // memory still comes from MemoryInfo.
                    mTotalMemoryCb = (FileUtils.getTotalMemory() >> 20);
                    mBeforeAvailableMemoryCb = (memoryInfo.availMem >> 20);
                }
                long size = 0;
                List<OnelevelGarbageInfo> list = getRunningGarbage(1, true, false);
                long mAfterAvailableMemoryCb = 0;
                if (list != null) {
                    for (OnelevelGarbageInfo o : list) {

                        // Only checked, non-system packages are killed, and only they are counted.
                        if (!o.isAllchecked() || AppUtil.isSystemApK(o.getAppPackageName())) {
                        } else {
                            size += o.getTotalSize();
                            AppUtil.killProcess(o.getAppPackageName(), o.getPid());
                        }
                    }
                }
                // Memory is read again after the kills. Both branches take availMem the same way.
                mgr.getMemoryInfo(memoryInfo);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mAfterAvailableMemoryCb = (memoryInfo.availMem >> 20);
                } else {
                    mAfterAvailableMemoryCb = (memoryInfo.availMem >> 20);
                }
                // This overwrites the value that getRunningGarbage's scan stored moments before
                // with the sum of the killed entries.
                PrefsCleanUtil.getInstance().putLong("clean_float_click_memory_size_disk", size);
                // The reported values are in megabytes: available memory before the kills,
                // available memory after them, and total memory.
                HttpClientController.reportMemoryState(
                        type,
                        mBeforeAvailableMemoryCb,
                        mAfterAvailableMemoryCb,
                        mTotalMemoryCb);
            }
        });
    }

    //=========================================================仅供内部调用


    //大的文件在最前面
    private void sort(List<SecondlevelGarbageInfo> list) {
        // Sorts by garbage size, largest first, so sizes 5, 9 and 1 end up as 9, 5 and 1. An
        // exception from the sort is logged rather than thrown.
        try {
            Collections.sort(list,
                    new Comparator<SecondlevelGarbageInfo>() {
                        @Override
                        public int compare(SecondlevelGarbageInfo info1, SecondlevelGarbageInfo info2) {
                            float s1 = info1.getGarbageSize();
                            float s2 = info2.getGarbageSize();
                            return s1 < s2 ? 1 : s1 == s2 ? 0 : -1;
                        }
                    });
        } catch (Exception e) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUninstallActivity---sort  " + e.toString());
        }
    }

    /**
     * 清理媒体库中的缓存和缩略图文件
     */
    public void cleanSystemOtherGarbage() {
        // On a ThreadTaskUtil task, deletes every media-store file matched by the query below:
        // first its media-store row, then the file or folder on disk. Failures in reading a path,
        // deleting a row or deleting a folder are swallowed so the next row is still tried. Other
        // failures end the task silently.
        Runnable cleanTask = new Runnable() {
            @Override
            @SuppressLint("NewApi")
            public void run() {
                try {
                    //清理SD卡上的系统缓存垃圾
                    Uri uri_external = MediaStore.Files.getContentUri("external");
                    ContentResolver cr = CleanAppApplication.getInstance().getContentResolver();
                    // Rows whose path has "cache" or ".thumbnails" anywhere match. SQLite LIKE
                    // ignores ASCII case, so "Cache" matches too.
                    Cursor cursor = cr.query(uri_external, new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.MediaColumns.SIZE}, "_data like '%cache%' or _data like " + "'%.thumbnails%' "
                            + "or _data == 0 ", null, null);

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                String filePath = "";
                                try {
                                    filePath = cursor.getString(0);
                                } catch (Exception e) {
                                }
                                // Rows whose path read failed, or whose path is null or empty, are
                                // skipped.
                                if (!TextUtils.isEmpty(filePath)) {
                                    File destFile = new File(filePath);
                                    try {
                                        // The row is removed before the file, so the media store
                                        // stops listing it even if deleting the file fails.
                                        cr.delete(uri_external, "_data=?", new String[]{
                                                filePath
                                        });
                                    } catch (Exception e) {
                                    }
                                    if (destFile.isDirectory()) {
                                        try {
                                            FileUtils.deleteFileAndFolder(destFile);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {

                                        FileUtils.deleteFileAndFolder(destFile);
                                        // A file that is still there after
                                        // FileUtils.deleteFileAndFolder, on a path containing
                                        // "sdcard1", gets a second try through SdUtils.deleteFiles
                                        // with the tree URI saved under "clean_sd_uri". This
                                        // happens only when such a URI is saved.
                                        if (destFile != null && destFile.exists()) {
                                            if (destFile.getPath().contains("sdcard1")) {
                                                String uritree = PrefsCleanUtil.getInstance().getString("clean_sd_uri");
                                                if (!TextUtils.isEmpty(uritree)) {
                                                    SdUtils.deleteFiles(destFile, Uri.parse(uritree), CleanAppApplication.getInstance());
                                                }
                                            }
                                        }
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                }
            }
        };

        ThreadTaskUtil.executeNormalTask("-QueryFileUtil-cleanSystemOtherGarbage-1140--", cleanTask);
    }

    /**
     * 获取存储在Android目录下面的文件
     */
    public List<OnelevelGarbageInfo> scanAndroidData(boolean stopWhenStarted) {
        // For each installed package, measures its cache folder and the cache-like folders under
        // its files folder in the external Android data directory. Each package's folders are
        // grouped under one checked TYPE_CACHE entry. Only packages with at least one non-empty
        // folder are returned. Every measured size goes to increaseSize whoever the caller is, and
        // an empty list comes back when the package list cannot be read.
        List<OnelevelGarbageInfo> lists = new ArrayList<>();
        //获取手机Android目录
        String mAndroidData = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/";

        List<PackageInfo> packInfo = null;
        try {
            // A failure reading the installed packages is swallowed and leads to the empty-list
            // return below.
            packInfo = CleanAppApplication.getPm().getInstalledPackages(0);
        } catch (Exception e) {

        }
        if (packInfo == null || packInfo.size() == 0) {
            return lists;
        }
        for (PackageInfo ai : packInfo) {
            if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                break;
            }
            // Two folders are checked per package. The cache folder is measured whole, and the
            // files folder is searched for labelled subfolders by checkOutAllGarbageFolder.
            File fileCache = new File(mAndroidData + ai.packageName + "/cache");
            File fileCaches = new File(mAndroidData + ai.packageName + "/files");
            OnelevelGarbageInfo gOne = new OnelevelGarbageInfo();
            gOne.setAllchecked(true);
            gOne.setGarbagetype(GarbageType.TYPE_CACHE);
            gOne.setAppPackageName(ai.packageName);
            String appName = ai.applicationInfo.loadLabel(CleanAppApplication.getPm()).toString();
            gOne.setAppGarbageName(appName);

            if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                break;
            }
            // The cache folder becomes one sub-entry with the type string "TYPE_CACHE", kept only
            // when it has files and a positive size.
            if (fileCache.exists()) {
                SecondlevelGarbageInfo gTwo = FileUtils.listFiles(fileCache, false);
                if (gTwo.getFilesCount() > 0 && gTwo.getGarbageSize() > 0) {
                    gTwo.setFilecatalog(fileCache.getAbsolutePath());
                    gTwo.setChecked(true);
                    gTwo.setAppGarbageName(appName);
                    gTwo.setGarbageName("缓存");
                    gTwo.setPackageName(ai.packageName);
                    gTwo.setGarbagetype("TYPE_CACHE");
                    gOne.addSecondGabage(gTwo);
                    gOne.setTotalSize(gOne.getTotalSize() + gTwo.getGarbageSize());
                    if (scanFileListener != null) {
                        scanFileListener.increaseSize(gTwo.getGarbageSize());
                    }
                }
            }
            if (fileCaches.exists()) {
                // Each map entry pairs a folder path with its label. Folders with files and a
                // positive size become sub-entries under the same package entry.
                Map<String, String> map = checkOutAllGarbageFolder(fileCaches, stopWhenStarted);
                Set<Map.Entry<String, String>> ents = map.entrySet();
                for (Iterator<Map.Entry<String, String>> it = ents.iterator(); it.hasNext(); ) {
                    if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                        break;
                    }
                    Map.Entry<String, String> e = it.next();
                    File fileLogDir = new File(e.getKey());
                    SecondlevelGarbageInfo gFs = FileUtils.listFiles(fileLogDir, false);
                    if (gFs.getFilesCount() > 0) {
                        if (gFs.getGarbageSize() > 0) {
                            gFs.setAppGarbageName(appName);
                            gFs.setGarbageName(e.getValue());
                            gFs.setFilecatalog(e.getKey());
                            gFs.setChecked(true);
                            gFs.setPackageName(ai.packageName);
                            gFs.setGarbagetype("TYPE_CACHE");
                            gOne.addSecondGabage(gFs);
                            gOne.setTotalSize(gOne.getTotalSize() + gFs.getGarbageSize());
                            if (scanFileListener != null) {
                                scanFileListener.increaseSize(gFs.getGarbageSize());
                            }
                        }
                    }
                }
            }
            // A package without sub-entries is left out, even though its label was already loaded
            // above.
            if (gOne.getSubGarbages() != null && gOne.getSubGarbages().size() > 0) {
                lists.add(gOne);
            }
        }

        return lists;
    }

    /**
     * Starts the recursive search from one folder and returns a map from each matched folder path
     * to its label. Map keys keep each path only once.
     */
    private Map<String, String> checkOutAllGarbageFolder(File fileFile, boolean stopWhenStarted) {
        Map<String, String> map = new HashMap<>();
        checkFiles(map, fileFile, stopWhenStarted);
        return map;
    }

    /**
     * Classifies each subfolder by its lowercased name, testing the rules in order: a few exact
     * names, then names containing "log", "cache", ".cloud" or "update", then the exact name
     * "apps". The first matching rule stores the path with a label and stops there, so matched
     * folders are not searched further; unmatched folders are searched recursively. For example,
     * "XLog" and "logcache" both match the log rule, because it comes before the cache rule. Plain
     * files are ignored.
     */
    private void checkFiles(Map<String, String> map, File fileFile, boolean stopWhenStarted) {
        if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
            return;
        }
        File[] files = fileFile.listFiles();
        if (files != null) {
            for (File deepFile : files) {

                if (stopWhenStarted && FragmentViewPagerMainActivity.isAppStarted) {
                    return;
                }

                if (deepFile.isDirectory()) {
                    if (deepFile.getName().toLowerCase().equals("awcn_strategy")) {
                        String filePath = deepFile.getAbsolutePath();
                        map.put(filePath, "缓存");
                    } else if (deepFile.getName().toLowerCase().equals("baidu")) {
                        String filePath = deepFile.getAbsolutePath();
                        map.put(filePath, "插件缓存");
                    } else if (deepFile.getName().toLowerCase().equals("ad")) {
                        String filePath = deepFile.getAbsolutePath();
                        map.put(filePath, "广告文件");
                    } else if (deepFile.getName().toLowerCase().contains("log")) {
                        String filePath = deepFile.getAbsolutePath();
                        map.put(filePath, "日志文件");
                    } else if (deepFile.getName().toLowerCase().contains("cache")) {
                        String filePath = deepFile.getAbsolutePath();
                        map.put(filePath, "缓存");
                    } else if (deepFile.getName().toLowerCase().contains(".cloud")) {
                        String filePath = deepFile.getAbsolutePath();
                        map.put(filePath, "缓存");
                    } else if (deepFile.getName().toLowerCase().contains("update")) {
                        String filePath = deepFile.getAbsolutePath();
                        map.put(filePath, "更新缓存");
                    } else if (deepFile.getName().toLowerCase().equals("apps")) {
                        String filePath = deepFile.getAbsolutePath();
                        map.put(filePath, "页面缓存");
                    } else {
                        checkFiles(map, deepFile, stopWhenStarted);
                    }
                }
            }
        }
    }


    //定义扫描回调
    public interface ScanFileListener {
        /**
         * Progress callbacks for scans. In this class, totalSize gets the record count in
         * getAppCacheAndAdGarbage, currentNumber marks one processed item, scanFile passes a path
         * being examined, and increaseSize adds bytes found. In getAppCache, increaseSize is
         * called from inside the package-size callback rather than from the scanning loop.
         */
        void totalSize(int size);

        void scanFile(String file);

        void currentNumber();

        void increaseSize(long size);

        void reduceSize(long size);

    }

    /**
     * Replaces the static listener for every instance, and passing null turns the callbacks off.
     */
    public void setScanListener(ScanFileListener scanListener) {
        scanFileListener = scanListener;
    }


}
