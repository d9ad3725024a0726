/*
 * Scans fixed folders under external storage for removable files and sorts each file into one of
 * eight static CleanWxEasyInfo groups, four for the quick scan and four for the deep scan.
 * startScanQqGarbage turns the configured type/path entries into one list of paths per type code,
 * stores them in scanResultMap and starts one task per type plus two polling loops. Each task
 * walks its paths through scanDirectory and scanFile, which add items to a group's temporary list.
 * That list is merged into the group's main list whenever the refresh loop sets the merge flag,
 * and again in finishType. finishType feeds checkEasyScanFinish and checkDeepScanFinish, which
 * call the weakly held callback and send refresh broadcasts. stopScan, or a newer call that raises
 * scanRun, makes running tasks record a resume point per type and exit, so a later scan can skip
 * ahead to where each type stopped.
 */
package com.eldatix.clean.qqclean;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.entity.WxAndQqScanPathInfo;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.wxclean.WxNotifyRefrshReceiver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class QqCleanScanUtil {

    private String basePath;

    /**
     * Set true by checkEasyScanFinish once the cache, backup and thumbnail groups are finished, or
     * by markAllFinished; cleared at the start of every scan.
     */
    public boolean easyScanFinished;
    /**
     * Set true by checkDeepScanFinish once all four deep-scan groups are finished, or by
     * markAllFinished; the refresh loop runs until this flag and easyScanFinished are both true.
     */
    public boolean deepScanFinished;
    /**
     * Raised only by stopScan and cleared at the start of each scan; tasks and loops read it
     * between files and between sleeps, so a stop takes effect at their next check rather than at
     * once.
     */
    private boolean stopped = false;
    /**
     * Run number, raised by each startScanQqGarbage. Threads keep the run they were started in,
     * and a thread from an earlier run stops as if that run were stopped.
     */
    private volatile int scanRun = 0;

    /**
     * Computed once when the class loads; nothing in this class updates it.
     */
    public static int scanDay = TimeUtil.getTimeByDay();

    /**
     * Stamped when both phases finish without a stop, when stopScan runs, and when the home-number
     * loop sees a stop; a scan started within ten minutes of it reuses the remaining path lists.
     */
    private long lastScanTime = 0;
    /**
     * Static flag that is true while a scan is running; it is cleared by the refresh loop of the
     * current run, by markAllFinished and by stopScan.
     */
    public static boolean scanning = false;

    /**
     * Held weakly so the scan does not keep the caller alive; every use re-reads get() and skips
     * the call when the referent is gone.
     */
    private WeakReference<ScanCallback> callbackRef;

    /**
     * Lazy holder idiom: the JVM creates the single instance when InstanceHolder is first
     * initialised, on the first call here.
     */
    public static QqCleanScanUtil getInstance() {
        return QqCleanScanUtil.InstanceHolder.INSTANCE;
    }

    /**
     * Resets both phase flags and the stop flag, then either resumes from the path lists left in
     * scanResultMap or builds fresh lists from the configured paths. Every exit either starts the
     * per-type tasks with their loops or marks everything finished and calls the callback
     * directly.
     */
    public void startScanQqGarbage(String basePaths, ScanCallback callback) {
        easyScanFinished = false;
        deepScanFinished = false;
        // Raising the run number makes any task or loop captured under the previous number exit at
        // its next check, even though stopped is cleared on the next line.
        scanRun++;
        stopped = false;

        scanning = true;
        this.basePath = basePaths;
        // Only the weak copy is kept; the direct callback calls in the nothing-to-scan branches
        // below use the strong parameter instead.
        callbackRef = new WeakReference<>(callback);

        long curtime = System.currentTimeMillis();

        // Reuse applies when less than 600000 ms (10 * 60 * 1000) have passed and the map still
        // has entries. Groups are not cleared here, and tasks remove each path once it is scanned,
        // so a scan stopped after 3 of 10 paths restarts on the remaining 7, together with any
        // stored resume point.
        if (curtime - lastScanTime < (10 * 60 * 1000) && scanResultMap != null && scanResultMap.keySet() != null && scanResultMap.keySet().size() > 0) {
            if (!stopped) {
                startHomeNumLoop();
                startRefreshLoop();
            }

            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqScanUtil-startScanQqGarbage-86--" + qqCacheInfo);
            // One background task per type key; each task reports its own finish through
            // finishType.
            for (int key : scanResultMap.keySet()) {
                startScanOneType(key, scanResultMap.get(key));
            }

        } else {
            //每次重新扫描需要清空缓存
            qqCacheInfo.reDataInfo();
            qqBackupInfo.reDataInfo();
            qqThumbInfo.reDataInfo();
            qqVideoInfo.reDataInfo();

            qqShortVideoInfo.reDataInfo();
            qqEmojiInfo.reDataInfo();
            qqPicCacheInfo.reDataInfo();
            qqOtherInfo.reDataInfo();

            // Collects the names of direct children of the folder that consist of 5 to 16 digits
            // only; these replace the placeholder in configured paths.
            List<String> ndlNumArr = new ArrayList<>();

            File file = new File(Environment.getExternalStorageDirectory() + "/Tencent/mobileqq");
            if (file.exists()) {
                // Used with matches(), so the whole name must be digits. The pattern would also
                // accept an empty name, which the emptiness and length checks rule out: "12345" is
                // kept, while "1234" and "abc123" are not.
                String str = "[0-9]*";
                // 正则表达式规则
                Pattern pattern = Pattern.compile(str);
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (!TextUtils.isEmpty(files[i].getName()) && files[i].getName().length() >= 5 && files[i].getName().length() <= 16 && pattern.matcher(files[i].getName()).matches()) {
                            ndlNumArr.add(files[i].getName());
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqScanUtil-startScanQqGarbage-113--" + files[i].getName());
                        }
                    }
                }

                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqScanUtil-startScanQqGarbage-119--");

                // Type/path entries whose paths are relative; they are prefixed with the external
                // storage directory when they are opened below.
                List<WxAndQqScanPathInfo> pathList = QqCleanHelper.scanFilePathDb();
                for (int i = 0; i < pathList.size(); i++) {
                    // 路径中的ssssss替换为每个数字目录名
                    if (pathList.get(i).getFilePath().contains("ssssss") && ndlNumArr != null && ndlNumArr.size() > 0) {
                        // Expanded copies are appended to the end of the same list. They no longer
                        // contain the placeholder, so the loop reaches them later and keeps them
                        // as they are. When no digit folder was found the placeholder entry is
                        // left unchanged.
                        for (String nlNum : ndlNumArr) {
                            String newPath = pathList.get(i).getFilePath().replace("ssssss", nlNum);
                            pathList.add(new WxAndQqScanPathInfo(pathList.get(i).getType(), newPath));
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqScanUtil-startScanQqGarbage-125--" + newPath);
                        }
                        // Removing the template shifts the next entry into index i, and the
                        // decrement makes the loop visit it. Example: a template plus two digit
                        // folders A and B leaves two new entries at the end and no template.
                        pathList.remove(i);
                        i--;
                    }
                }

                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqScanUtil-startScanQqGarbage-135--");

                // With nothing configured, the else branch below ends the scan at once without
                // starting the loops.
                if (pathList.size() > 0) {
                    if (!stopped) {
                        startHomeNumLoop();
                        startRefreshLoop();
                    }

                    // Groups entries by type. The first remaining entry starts a group, every
                    // later entry of the same type is moved into it, and this repeats until
                    // pathList is empty. Example: types [101, 103, 101] give [[101, 101], [103]].
                    List<List<WxAndQqScanPathInfo>> rootPathLists = new ArrayList<>();

                    while (pathList.size() > 0) {
                        List<WxAndQqScanPathInfo> typePathList = new ArrayList<>();
                        typePathList.add(pathList.get(0));
                        pathList.remove(0);
                        if (pathList.size() > 0) {
                            for (int j = 0; j < pathList.size(); j++) {
                                if (pathList.get(j).getType() == typePathList.get(0).getType()) {
                                    typePathList.add(pathList.get(j));
                                    pathList.remove(j);
                                    j--;
                                }
                            }
                        }
                        rootPathLists.add(typePathList);
                    }

                    //扫描不同类型之间添加暂停判断
                    if (!stopped && rootPathLists.size() > 0) {
                        while (rootPathLists.size() > 0) {
                            List<WxAndQqScanPathInfo> allSonPathList = rootPathLists.get(0);

                            List<WxAndQqScanPathInfo> sonPathList = new ArrayList<>();
                            rootPathLists.remove(0);

                            // Each configured folder is replaced by its direct children as
                            // absolute paths, so a type's task and its progress count work per
                            // child rather than per folder.
                            for (WxAndQqScanPathInfo item : allSonPathList) {
                                File itemFile = new File(Environment.getExternalStorageDirectory() + item.getFilePath());
                                if (itemFile.exists()) {
                                    File[] sunfiles = itemFile.listFiles();
                                    if (sunfiles != null) {
                                        for (File sonitemFile : sunfiles) {
                                            sonPathList.add(new WxAndQqScanPathInfo(item.getType(), sonitemFile.getAbsolutePath()));
                                        }
                                    }
                                }
                            }

                            // When none of a type's folders exists or all are empty, the first
                            // configured entry is kept so the type still has a list and its task
                            // still runs and calls finishType.
                            if (sonPathList.size() == 0) {
                                sonPathList.add(allSonPathList.get(0));
                            }

                            // Orders the children by path with a Chinese-locale Collator, which
                            // gives a repeatable visiting order from one scan to the next.
                            Collections.sort(sonPathList, new Comparator<WxAndQqScanPathInfo>() {
                                @Override
                                public int compare(WxAndQqScanPathInfo lhs, WxAndQqScanPathInfo rhs) {
                                    Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
                                    return cmp.compare(lhs.getFilePath(), rhs.getFilePath());
                                }
                            });

                            // All entries in the list share one type, so the key is taken from the
                            // first entry; put replaces any list left by an earlier scan for that
                            // type.
                            scanResultMap.put(sonPathList.get(0).getType(), sonPathList);
                        }

                        for (int key : scanResultMap.keySet()) {
                            startScanOneType(key, scanResultMap.get(key));
                        }
                    }

                } else {
                    // Nothing to scan: every group is marked finished and the callback is told
                    // directly, and no loops or tasks are started.
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqScanUtil---run --pathList列表null-- ");
                    markAllFinished();
                    if (callback != null) callback.wxEasyScanFinish();
                }

            } else {
                // Same early finish when the base folder does not exist.
                markAllFinished();
                if (callback != null) callback.wxEasyScanFinish();
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqScanUtil---run --微信文件夹不存在-- ");
            }
        }
    }

    /**
     * Quick-scan groups. The numbers match the type codes used by the switch statements in this
     * class. 112 has no configured paths of its own: its items come from type 101 files, and it is
     * finished together with 101.
     */
    public static CleanWxEasyInfo qqCacheInfo = new CleanWxEasyInfo(101, true);
    public static CleanWxEasyInfo qqBackupInfo = new CleanWxEasyInfo(103, true);
    public static CleanWxEasyInfo qqThumbInfo = new CleanWxEasyInfo(104, true);
    public static CleanWxEasyInfo qqVideoInfo = new CleanWxEasyInfo(112, true);


    //深度扫描的选项
    public static CleanWxEasyInfo qqShortVideoInfo = new CleanWxEasyInfo(106, false);
    public static CleanWxEasyInfo qqEmojiInfo = new CleanWxEasyInfo(107, false);
    public static CleanWxEasyInfo qqPicCacheInfo = new CleanWxEasyInfo(108, false);
    public static CleanWxEasyInfo qqOtherInfo = new CleanWxEasyInfo(111, false);


    /**
     * Clears the finished flag of all eight groups and the thumbnail group's waiting flag, so
     * finishType and the home-number loop treat every group as still running.
     */
    public void setAllTypeUnFinish() {
        qqCacheInfo.setFinished(false);
        qqBackupInfo.setFinished(false);
        qqThumbInfo.setFinished(false);
        qqThumbInfo.setScanFinishWaiting(false);
        qqVideoInfo.setFinished(false);

        //深度扫描的选项
        qqShortVideoInfo.setFinished(false);
        qqEmojiInfo.setFinished(false);
        qqPicCacheInfo.setFinished(false);
        qqOtherInfo.setFinished(false);
    }

    /**
     * Type code to the paths still to scan. Tasks remove each path after scanning it, and the map
     * is kept between scans for the ten-minute reuse.
     */
    HashMap<Integer, List<WxAndQqScanPathInfo>> scanResultMap = new HashMap<>();

    /**
     * Captures the run number before the task starts, so a later scan makes this task exit. A path
     * that does not exist is neither counted nor removed. Progress is measured against the list
     * size at start: with 4 paths, finishing the third sets 3 * 100 / 4 = 75.
     */
    private void startScanOneType(final int type, final List<WxAndQqScanPathInfo> pathList) {
        final int run = scanRun;
        ThreadTaskUtil.executeNormalTask("-CleanQqScanUtil-startScanAllOneType-468--", new Runnable() {
            @Override
            public void run() {
                if (pathList != null && pathList.size() > 0) {
                    int pathSize = pathList.size();
                    if (type == 5) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqScanUtil-run-218--" + pathSize);
                    }
                    int trueScan = 0;
                    for (int i = 0; i < pathList.size(); i++) {
                        if (pathList.get(i) != null) {
                            File file = new File(pathList.get(i).getFilePath());
                            if (file.exists()) {
                                // Stopping before a path is scanned records that path as the
                                // type's resume point; scanDirectory and scanFile then skip
                                // everything until they reach it again.
                                if (stopped || run != scanRun) {
                                    setLastScanFile(type, file);
                                    return;
                                }
                                trueScan++;
                                if (file.isDirectory()) {
                                    scanDirectory(file, type, run);
                                } else {
                                    scanFile(file, type);
                                }
                                // A stop during the walk returns before the remove, so the partly
                                // scanned path stays in the list for the next reuse, with the
                                // resume point set inside it by scanDirectory.
                                if (stopped || run != scanRun) {
                                    return;
                                } else {
                                    setTypeProgress(type, (trueScan * 100) / pathSize);
                                    pathList.remove(i);
                                    i--;
                                }
                            }
                        }
                    }
                    // A stopped or outdated task never finishes its type, so the phase flags stay
                    // false for that scan.
                    if (!stopped && run == scanRun) {
                        finishType(type);
                    }
                } else {
                    // A null or empty list finishes the type immediately at full progress.
                    setTypeProgress(type, 100);
                    finishType(type);
                }
            }
        });
    }

    /**
     * Stores or clears (with null) the per-type resume point; type 112 and unknown codes are
     * ignored, so they never get one.
     */
    private void setLastScanFile(int fileType, File lastScanPath) {
        switch (fileType) {
            case 101:
                qqCacheInfo.setLastScanPath(lastScanPath);
                break;
            case 103:
                qqBackupInfo.setLastScanPath(lastScanPath);
                break;
            case 104:
                qqThumbInfo.setLastScanPath(lastScanPath);
                break;
            case 106:
                qqShortVideoInfo.setLastScanPath(lastScanPath);
                break;
            case 107:
                qqEmojiInfo.setLastScanPath(lastScanPath);
                break;
            case 108:
                qqPicCacheInfo.setLastScanPath(lastScanPath);
                break;
            case 111:
                qqOtherInfo.setLastScanPath(lastScanPath);
                break;
        }
    }

    /**
     * Returns null for codes without a case, which scanFile and scanDirectory treat as having no
     * resume point.
     */
    private File getLastScanFile(int fileType) {
        File lastScanPath = null;
        switch (fileType) {
            case 101:
                lastScanPath = qqCacheInfo.getLastScanFile();
                break;
            case 103:
                lastScanPath = qqBackupInfo.getLastScanFile();
                break;
            case 104:
                lastScanPath = qqThumbInfo.getLastScanFile();
                break;
            case 106:
                lastScanPath = qqShortVideoInfo.getLastScanFile();
                break;
            case 107:
                lastScanPath = qqEmojiInfo.getLastScanFile();
                break;
            case 108:
                lastScanPath = qqPicCacheInfo.getLastScanFile();
                break;
            case 111:
                lastScanPath = qqOtherInfo.getLastScanFile();
                break;
        }
        return lastScanPath;
    }

    /**
     * Unknown codes are ignored; type 112 has no progress of its own.
     */
    private void setTypeProgress(int fileType, int progress) {
        switch (fileType) {
            case 101:
                qqCacheInfo.setProgress(progress);
                break;
            case 103:
                qqBackupInfo.setProgress(progress);
                break;
            case 104:
                qqThumbInfo.setProgress(progress);
                break;
            case 106:
                qqShortVideoInfo.setProgress(progress);
                break;
            case 107:
                qqEmojiInfo.setProgress(progress);
                break;
            case 108:
                qqPicCacheInfo.setProgress(progress);
                break;
            case 111:
                qqOtherInfo.setProgress(progress);
                break;
        }
    }

    /**
     * Synchronized with the two check methods so finish flags and phase checks from parallel tasks
     * do not interleave. Type 101 also finishes the video group. Thumbnails (104) are finished
     * only after the cache: if 104 ends first it just sets the waiting flag, and the later 101
     * finish merges and finishes it.
     */
    private synchronized void finishType(int fileType) {
        switch (fileType) {
            case 101:
                mergeTempList(qqCacheInfo);
                qqCacheInfo.setFinished(true);
                mergeTempList(qqVideoInfo);
                qqVideoInfo.setFinished(true);

                if (qqThumbInfo.isScanFinishWaiting()) {
                    mergeTempList(qqThumbInfo);
                    qqThumbInfo.setFinished(true);
                }

                checkEasyScanFinish();
                break;
            case 103:
                mergeTempList(qqBackupInfo);
                qqBackupInfo.setFinished(true);
                checkEasyScanFinish();
                break;
            case 104:
                if (qqCacheInfo.isFinished()) {
                    mergeTempList(qqThumbInfo);
                    qqThumbInfo.setFinished(true);
                    checkEasyScanFinish();
                } else {
                    qqThumbInfo.setScanFinishWaiting(true);
                }
                break;
            case 106:
                mergeTempList(qqShortVideoInfo);
                qqShortVideoInfo.setFinished(true);
                checkDeepScanFinish();
                break;
            case 107:
                mergeTempList(qqEmojiInfo);
                qqEmojiInfo.setFinished(true);
                checkDeepScanFinish();
                break;
            case 108:
                mergeTempList(qqPicCacheInfo);
                qqPicCacheInfo.setFinished(true);
                checkDeepScanFinish();
                break;
            case 111:
                mergeTempList(qqOtherInfo);
                qqOtherInfo.setFinished(true);
                checkDeepScanFinish();
                break;
        }
        // Broadcast for every call, including the waiting case, with the type code as the extra.
        CleanAppApplication.getInstance().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.REFRESH_ACTION).putExtra("clean_data", fileType));
    }

    /**
     * Children are sorted by name for a repeatable order. An empty folder, or one holding only
     * ".nomedia" (in any letter case), is deleted and not descended into. Deletion errors are
     * logged and the walk continues. Deletion happens before the stop and resume checks.
     */
    private void scanDirectory(File fileDte, int type, int run) {
        if (fileDte != null) {
            final File[] listFiles = fileDte.listFiles();
            if (listFiles != null) {
                Arrays.sort(listFiles, new Comparator<File>() {
                    @Override
                    public int compare(File lhs, File rhs) {
                        Comparator cmp = Collator.getInstance(Locale.CHINA);
                        return cmp.compare(lhs.getName(), rhs.getName());
                    }
                });

                try {
                    if (listFiles.length == 0) {
                        FileUtils.deleteFileAndFolder(fileDte);
                        return;
                    } else if (listFiles.length == 1) {
                        String name = listFiles[0].getName().toLowerCase();
                        if (".nomedia".equals(name)) {
                            FileUtils.deleteFileAndFolder(listFiles[0]);
                            FileUtils.deleteFileAndFolder(fileDte);
                            return;
                        }
                    }
                } catch (Exception e) {
                    Logger.iCatch(Logger.TAG, Logger.ZYTAG, "CleanQqScanUtil---wxFileScan ---- ", e);
                }

                for (File subFile : listFiles) {
                    // The child about to be visited becomes the resume point, so the next scan
                    // skips ahead to it.
                    if (stopped || run != scanRun) {
                        setLastScanFile(type, subFile);
                        return;
                    }
                    // While a resume point is set, only children of directories on its path are
                    // visited. Everything else is skipped until the recorded file or directory is
                    // reached, which clears the point.
                    if (getLastScanFile(type) != null) {
                        if (getLastScanFile(type).getAbsolutePath().contains(fileDte.getAbsolutePath())) {
                            // When the current directory is the resume point itself, the point is
                            // cleared and its children are scanned normally. Example: with point
                            // /x/y/z.jpg, every child of /x is entered, children of /x/w are
                            // skipped, and in /x/y scanFile clears the point at z.jpg.
                            if (fileDte.getAbsolutePath().equals(getLastScanFile(type).getAbsolutePath())) {
                                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqScanUtil-QQFileScan-408--" + fileDte.getAbsolutePath());
                                setLastScanFile(type, null);
                            }
                        } else {
                            continue;
                        }
                    }

                    if (subFile != null) {
                        if (subFile.isDirectory()) {
                            scanDirectory(subFile, type, run);
                        } else {
                            scanFile(subFile, type);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one file to the group for its type, updating totals, and for the quick-scan types also
     * the selected count and size. The file is skipped if it is ".nomedia" or smaller than 5
     * bytes. While a resume point is set, files are only compared against it: the file equal to
     * the point clears it and is then added as usual.
     */
    private void scanFile(File subFile, int fileType) {

        if (getLastScanFile(fileType) != null) {
            if (subFile.getAbsolutePath().equals(getLastScanFile(fileType).getAbsolutePath())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqScanUtil-qqFileScan-469--" + subFile.getAbsolutePath());
                setLastScanFile(fileType, null);
            }
        }
        // Adding happens only once no resume point is left, which includes the file that just
        // cleared it.
        if (getLastScanFile(fileType) == null && !".nomedia".equals(subFile.getName()) && subFile.length() >= 5) {
            if (subFile == null || !subFile.exists()) {
                return;
            }
            CleanWxItemInfo wxItem = new CleanWxItemInfo();
            wxItem.setFileType(fileType);
            wxItem.setFile(subFile);
            // Age in days comes from the last-modified time; cache items overwrite it below.
            wxItem.setDays(TimeUtil.changeTimeToDay(wxItem.getFile().lastModified()));
            wxItem.setFileSize(subFile.length());

            String lowFilename = subFile.getAbsolutePath().toLowerCase();
            switch (fileType) {
                case 101:
                    // Under the SDK download cache, files ending ".mp4" or ".mp4.tmp" count as
                    // video. Other files there count as cache only when they end in "filedesc" and
                    // are otherwise dropped. Example: ".../cache/tencent_sdk_download/a.zip" joins
                    // neither group.
                    if (lowFilename.contains("cache/tencent_sdk_download") && (lowFilename.endsWith(".mp4") || lowFilename.endsWith(".mp4.tmp"))) {
                        //腾讯视频下载
                        qqVideoInfo.setTotalSize(qqVideoInfo.getTotalSize() + wxItem.getFileSize());
                        qqVideoInfo.setTotalNum(qqVideoInfo.getTotalNum() + 1);
                        if (qqVideoInfo.isChecked()) {
                            wxItem.setChecked(true);
                            qqVideoInfo.setSelectSize(qqVideoInfo.getSelectSize() + wxItem.getFileSize());
                            qqVideoInfo.setSelectNum(qqVideoInfo.getSelectNum() + 1);
                        }
                        addTempItem(qqVideoInfo, wxItem);
                    } else if (!lowFilename.contains("cache/tencent_sdk_download") || lowFilename.endsWith("filedesc")) {
                        qqCacheInfo.setTotalSize(qqCacheInfo.getTotalSize() + wxItem.getFileSize());
                        qqCacheInfo.setTotalNum(qqCacheInfo.getTotalNum() + 1);
                        if (qqCacheInfo.isChecked()) {
                            wxItem.setChecked(true);
                            qqCacheInfo.setSelectSize(qqCacheInfo.getSelectSize() + wxItem.getFileSize());
                            qqCacheInfo.setSelectNum(qqCacheInfo.getSelectNum() + 1);
                        }
                        // Overrides the age computed above, so every cache item carries 0 days.
                        wxItem.setDays(0);
                        addTempItem(qqCacheInfo, wxItem);
                    }
                    break;
                case 103:
                    qqBackupInfo.setTotalSize(qqBackupInfo.getTotalSize() + wxItem.getFileSize());
                    qqBackupInfo.setTotalNum(qqBackupInfo.getTotalNum() + 1);
                    if (qqBackupInfo.isChecked()) {
                        wxItem.setChecked(true);
                        qqBackupInfo.setSelectSize(qqBackupInfo.getSelectSize() + wxItem.getFileSize());
                        qqBackupInfo.setSelectNum(qqBackupInfo.getSelectNum() + 1);
                    }
                    addTempItem(qqBackupInfo, wxItem);
                    break;
                case 104:
                    // Kept when outside the download cache, or ending "thm", or ending ".tmp" but
                    // not ".mp4.tmp". Example: "x.tmp" in that folder is kept; "x.mp4.tmp" is not.
                    if (!lowFilename.contains("cache/tencent_sdk_download") || lowFilename.endsWith("thm")
                            || (lowFilename.endsWith(".tmp") && !lowFilename.endsWith(".mp4.tmp"))) {
                        qqThumbInfo.setTotalSize(qqThumbInfo.getTotalSize() + wxItem.getFileSize());
                        qqThumbInfo.setTotalNum(qqThumbInfo.getTotalNum() + 1);
                        if (qqThumbInfo.isChecked()) {
                            wxItem.setChecked(true);
                            qqThumbInfo.setSelectSize(qqThumbInfo.getSelectSize() + wxItem.getFileSize());
                            qqThumbInfo.setSelectNum(qqThumbInfo.getSelectNum() + 1);
                        }
                        addTempItem(qqThumbInfo, wxItem);
                    }
                    break;

                //深度扫描的选项
                case 106:
                    // Excludes files under shortvideo/thumbs that do not end in "jpg", and files
                    // under qqfile_recv that end in neither "jpg" nor "png". Example:
                    // ".../shortvideo/thumbs/a.png" is skipped, while
                    // ".../shortvideo/thumbs/a.jpg" is kept.
                    if (!(lowFilename.contains("shortvideo/thumbs") && !lowFilename.endsWith("jpg")
                            ||
                            lowFilename.contains("qqfile_recv") && !lowFilename.endsWith("jpg") && !lowFilename.endsWith("png")
                    )) {
                        qqShortVideoInfo.setTotalSize(qqShortVideoInfo.getTotalSize() + wxItem.getFileSize());
                        qqShortVideoInfo.setTotalNum(qqShortVideoInfo.getTotalNum() + 1);
                        addTempItem(qqShortVideoInfo, wxItem);
                    }
                    break;
                case 107:
                    // Every file except those ending in "jpg" counts.
                    if (!lowFilename.endsWith("jpg")) {
                        qqEmojiInfo.setTotalSize(qqEmojiInfo.getTotalSize() + wxItem.getFileSize());
                        qqEmojiInfo.setTotalNum(qqEmojiInfo.getTotalNum() + 1);
                        addTempItem(qqEmojiInfo, wxItem);
                    }
                    break;
                case 108:
                    // Files ending in "jpg" or "png" are left out.
                    if (!lowFilename.endsWith("jpg") && !lowFilename.endsWith("png")) {
                        qqPicCacheInfo.setTotalSize(qqPicCacheInfo.getTotalSize() + wxItem.getFileSize());
                        qqPicCacheInfo.setTotalNum(qqPicCacheInfo.getTotalNum() + 1);
                        addTempItem(qqPicCacheInfo, wxItem);
                    }
                    break;
                // Every file that reached this point counts, with no name filter.
                case 111:
                    qqOtherInfo.setTotalSize(qqOtherInfo.getTotalSize() + wxItem.getFileSize());
                    qqOtherInfo.setTotalNum(qqOtherInfo.getTotalNum() + 1);
                    addTempItem(qqOtherInfo, wxItem);
                    break;
            }
        }
    }

    /**
     * The quick phase is complete when cache, backup and thumbnail are finished; video is finished
     * together with cache. The flag guard fires the callback once per scan. When both phases are
     * done and no stop occurred, the time is stamped and ALL_SCAN_FINISHED is broadcast; whichever
     * phase completes last triggers this.
     */
    private synchronized void checkEasyScanFinish() {
        if (!easyScanFinished && qqCacheInfo.isFinished() && qqBackupInfo.isFinished() && qqThumbInfo.isFinished()) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqScanUtil-easyCleanScanFinish-594--");
            easyScanFinished = true;
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().wxEasyScanFinish();
            }
        }

        if (deepScanFinished && !stopped && easyScanFinished) {
            lastScanTime = System.currentTimeMillis();
            CleanAppApplication.getInstance().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.REFRESH_ACTION).putExtra("clean_data", WxNotifyRefrshReceiver.ALL_SCAN_FINISHED));
        }
    }

    /**
     * Same pattern for the four deep groups, but without a callback; only the shared all-finished
     * broadcast follows.
     */
    private synchronized void checkDeepScanFinish() {
        if (!deepScanFinished && qqShortVideoInfo.isFinished() && qqEmojiInfo.isFinished() && qqPicCacheInfo.isFinished() && qqOtherInfo.isFinished()) {
            deepScanFinished = true;
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqScanUtil-deepCleanScanFinish-619--");

        }
        if (deepScanFinished && !stopped && easyScanFinished) {
            lastScanTime = System.currentTimeMillis();
            CleanAppApplication.getInstance().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.REFRESH_ACTION).putExtra("clean_data", WxNotifyRefrshReceiver.ALL_SCAN_FINISHED));
        }
    }


    /**
     * Calls changeHomeNum every 50 ms while any quick group, video included, is unfinished. A stop
     * seen after a sleep stamps lastScanTime and returns without a last call. When the while
     * condition ends the loop, one final call reports the end values.
     */
    private void startHomeNumLoop() {
        final int run = scanRun;
        ThreadTaskUtil.executeNormalTask("-CleanQqScanUtil-changeHomeNum-456-- ", new Runnable() {
            @Override
            public void run() {
                while ((!qqCacheInfo.isFinished() || !qqBackupInfo.isFinished() || !qqThumbInfo.isFinished() || !qqVideoInfo.isFinished()) && !stopped && run == scanRun) {
                    SystemClock.sleep(50);
                    if (stopped || run != scanRun) {
                        lastScanTime = System.currentTimeMillis();
                        return;
                    }
                    if (callbackRef != null && callbackRef.get() != null) {
                        callbackRef.get().changeHomeNum();
                    }
                }
                if (callbackRef != null && callbackRef.get() != null) {
                    callbackRef.get().changeHomeNum();
                }
            }
        });
    }

    /**
     * About once a second, sets the merge flag on every group. The next item added to a group is
     * then merged and broadcast, which limits list refreshes to roughly one per second per group.
     * It clears scanning when both phases are done or the scan is stopped, unless a newer scan has
     * started.
     */
    private void startRefreshLoop() {
        final int run = scanRun;
        ThreadTaskUtil.executeNormalTask("-CleanQqScanUtil-refleshAllQqData-481-- ", new Runnable() {
            @Override
            public void run() {
                while ((!deepScanFinished || !easyScanFinished) && !stopped && run == scanRun) {
                    SystemClock.sleep(1000);
                    qqCacheInfo.setMergTemp(true);
                    qqBackupInfo.setMergTemp(true);
                    qqThumbInfo.setMergTemp(true);
                    qqVideoInfo.setMergTemp(true);

                    qqShortVideoInfo.setMergTemp(true);
                    qqEmojiInfo.setMergTemp(true);
                    qqPicCacheInfo.setMergTemp(true);
                    qqOtherInfo.setMergTemp(true);
                }
                if (run == scanRun)
                    scanning = false;
            }
        });
    }

    /**
     * Used only when there is nothing to scan. It bypasses finishType, so no per-type or
     * all-finished broadcast is sent and lastScanTime is left unchanged.
     */
    private void markAllFinished() {
        easyScanFinished = true;
        deepScanFinished = true;
        qqCacheInfo.setFinished(true);
        qqBackupInfo.setFinished(true);
        qqThumbInfo.setFinished(true);
        qqVideoInfo.setFinished(true);

        qqShortVideoInfo.setFinished(true);
        qqEmojiInfo.setFinished(true);
        qqPicCacheInfo.setFinished(true);
        qqOtherInfo.setFinished(true);

        scanning = false;
    }

    /**
     * Items gather in the temporary list. Only when the refresh loop has set the merge flag does
     * an add merge the list, clear the flag and broadcast the group's tag; otherwise the items
     * wait for the next flagged add or for finishType.
     */
    private void addTempItem(CleanWxEasyInfo cleanWxEasyInfo, CleanWxItemInfo tempItem) {
        cleanWxEasyInfo.getTempList().add(tempItem);
        if (cleanWxEasyInfo.isMergTemp()) {
            mergeTempList(cleanWxEasyInfo);
            cleanWxEasyInfo.setMergTemp(false);
            CleanAppApplication.getInstance().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.REFRESH_ACTION).putExtra("clean_data", cleanWxEasyInfo.getTag()));
        }
    }

    /**
     * Inserts each temporary item into the main list through QqCleanHelper.insertFileToList, then
     * clears the temporary list. An exception from one insert drops only that item and the rest
     * continue.
     */
    private void mergeTempList(CleanWxEasyInfo cleanWxEasyInfo) {
        for (int i = 0; i < cleanWxEasyInfo.getTempList().size(); i++) {
            if (cleanWxEasyInfo.getTempList() != null && cleanWxEasyInfo.getTempList().size() > i) {
                try {
                    QqCleanHelper.insertFileToList(cleanWxEasyInfo.getList(), cleanWxEasyInfo.getTempList().get(i));
                } catch (Exception e) {
                }
            }
        }
        cleanWxEasyInfo.getTempList().clear();
    }

    /**
     * Tasks notice the flag at their next check and record resume points. The stamp makes a
     * restart within ten minutes reuse the remaining paths.
     */
    public void stopScan() {
        stopped = true;
        scanning = false;
        lastScanTime = System.currentTimeMillis();
    }

    /**
     * Implemented by the caller: wxEasyScanFinish runs once the quick groups are done or when
     * there is nothing to scan, and changeHomeNum runs repeatedly from the home-number loop.
     */
    public interface ScanCallback {
        void wxEasyScanFinish();

        void changeHomeNum();
    }

    private static class InstanceHolder {
        private static final QqCleanScanUtil INSTANCE = new QqCleanScanUtil();
    }

    private QqCleanScanUtil() {

    }

    /**
     * Moves every header from the filter list into the main list, inserting each one before the
     * first header in the main list that has fewer days, or appending it when none has fewer.
     * Non-header items are skipped in the comparison. Example: with main headers of 30, 7 and 0
     * days, a 10-day header goes before the 7-day one. The filter list ends empty.
     */
    public static void mergFilter2Main(CleanWxEasyInfo cleanWxEasyInfo) {
        if (cleanWxEasyInfo != null && cleanWxEasyInfo.getFilterList() != null) {
            for (int i = 0; i < cleanWxEasyInfo.getFilterList().size(); i++) {
                CleanWxHeadInfo cleanWxHeadInfo = cleanWxEasyInfo.getFilterList().get(i);
                boolean added = false;
                for (int j = 0; j < cleanWxEasyInfo.getList().size(); j++) {
                    if (cleanWxEasyInfo.getList().get(j) instanceof CleanWxHeadInfo) {
                        CleanWxHeadInfo cleanWxHeadInfo1 = (CleanWxHeadInfo) cleanWxEasyInfo.getList().get(j);
                        if (cleanWxHeadInfo.getDays() > cleanWxHeadInfo1.getDays()) {
                            cleanWxEasyInfo.getList().add(j, cleanWxHeadInfo);
                            // Removing shifts the next filter header into index i, and the
                            // decrement keeps it from being skipped.
                            cleanWxEasyInfo.getFilterList().remove(i);
                            added = true;
                            i--;
                            break;

                        }
                    }
                }
                if (!added) {
                    cleanWxEasyInfo.getList().add(cleanWxHeadInfo);
                    cleanWxEasyInfo.getFilterList().remove(i);
                    i--;
                }
            }
        }
    }

    public long getLastScanTime() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanQqScanUtil-getLastScanTime-820--" + lastScanTime);
        return lastScanTime;
    }

    /**
     * Sums total sizes, not selected sizes, of the four quick groups, video included.
     */
    public long getEasySize() {
        return qqCacheInfo.getTotalSize() + qqBackupInfo.getTotalSize() + qqThumbInfo.getTotalSize() + qqVideoInfo.getTotalSize();
    }
}
