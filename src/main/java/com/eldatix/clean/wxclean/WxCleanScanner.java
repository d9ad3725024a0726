/*
 * Scans the MicroMsg folder on external storage and sorts the files it finds into eleven static
 * CleanWxEasyInfo buckets, keyed by type number. startScanWxGarbage builds a map from type to path
 * list, or reuses that map when it is called again within 600000 ms (ten minutes), and starts two
 * timer threads and one worker thread per type. Workers walk their paths through scanDirectory and
 * scanFile, which put items into each info's temp list; about once a second the merge loop flags
 * every info, so the next addTempItem moves the temp items into the main list and broadcasts a
 * refresh. When a worker ends, notifyTypeFinished flushes and marks its type, and the two check
 * methods track the easy group (types 1 to 4) and the other group (types 5 to 11), sending one
 * final broadcast per run. stopScan only sets flags; workers notice them, save the path they
 * reached and return, so a later run can skip ahead to that path.
 */
package com.eldatix.clean.wxclean;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.entity.WxAndQqScanPathInfo;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 微信清理扫描入口，将扫描结果存入对应类型的info对象内临时缓存，再由定时器每隔一段时间刷入
 * 距上次扫描不足设定时长时，复用上一次整理好的扫描路径，不重新查询数据库
 */
public class WxCleanScanner {
    /**
     * Set by stopScan and cleared at each start. Workers read it between files and, when it is
     * set, record their position through saveLastScanFile before returning, so stopping never
     * interrupts a thread directly.
     */
    private boolean stopped = false;
    /**
     * Run number, raised by each startScanWxGarbage. Threads keep the run they were started in,
     * and a thread from an earlier run stops as if that run were stopped.
     */
    private volatile int scanRun = 0;
    /**
     * 本次扫描是否已发送全部结束广播
     */
    private boolean allFinishSent = false;
    /**
     * 各种类型的简易扫描信息
     */
    public static CleanWxEasyInfo typeOneInfo = new CleanWxEasyInfo(1, true);
    public static CleanWxEasyInfo typeThreeInfo = new CleanWxEasyInfo(3, true);
    /**
     * In scanFile, items reach this info only through the type 7 branch, and only while this info
     * is unfinished.
     */
    public static CleanWxEasyInfo typeTwoInfo = new CleanWxEasyInfo(2, true);
    public static CleanWxEasyInfo typeFourInfo = new CleanWxEasyInfo(4, true);

    /**
     * 各种类型的其他扫描信息
     */
    public static CleanWxEasyInfo typeFiveInfo = new CleanWxEasyInfo(5, false);
    public static CleanWxEasyInfo typeSixInfo = new CleanWxEasyInfo(6, false);
    public static CleanWxEasyInfo typeSevenInfo = new CleanWxEasyInfo(7, false);
    public static CleanWxEasyInfo typeEightInfo = new CleanWxEasyInfo(8, false);
    public static CleanWxEasyInfo typeNineInfo = new CleanWxEasyInfo(9, false);
    /**
     * Has no path list of its own here: scanFile fills it from type 9 files ending in .mp4, and
     * notifyTypeFinished finishes it together with type nine.
     */
    public static CleanWxEasyInfo typeElevenInfo = new CleanWxEasyInfo(11, false);
    public static CleanWxEasyInfo typeTenInfo = new CleanWxEasyInfo(10, false);
    /**
     * 储存需要扫描的文件夹地址
     */
    HashMap<Integer, List<WxAndQqScanPathInfo>> scanResultMap = new HashMap<>();
    /**
     * 最后一次扫描完成或停止的时间
     */
    private long lastScanTime = 0;
    /**
     * 简易扫描是否完成
     */
    public volatile boolean easyScanDone;
    /**
     * 其他类型扫描是否全部完成
     */
    public volatile boolean allScanDone;
    /**
     * 扫描回调
     */
    private ScanListener listener;
    /**
     * Read in the type 7 branch of scanFile; when it equals "finishActivity" or
     * "bigGarbageFragment", files without a _cover partner are left out of every count.
     */
    private String scanSource;
    /**
     * Set true at each start and cleared by stopScan, by markAllFinished, or by the merge loop of
     * the current run when that loop exits.
     */
    public static boolean scanning = false;

    /**
     * Private, so the single instance comes only from getInstance.
     */
    private WxCleanScanner() {

    }

    /**
     * Returns the holder's instance; the holder class, and with it the instance, is initialised on
     * the first call, and the JVM's class initialisation makes that creation happen once across
     * threads.
     */
    public static WxCleanScanner getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final WxCleanScanner instance = new WxCleanScanner();
    }

    /**
     * 查数据库并扫描微信文件
     */
    public void startScanWxGarbage(String source, ScanListener callback) {
        // All flags are reset and scanRun is raised before any thread starts. Threads from an
        // earlier run then see run != scanRun and exit, and the threads started below capture the
        // new number.
        easyScanDone = false;
        allScanDone = false;
        scanRun++;
        stopped = false;
        allFinishSent = false;
        scanning = true;
        scanSource = source;
        listener = callback;
        //距离上次扫描距离小于设定值 则不进行重新扫描
        long l = System.currentTimeMillis() - lastScanTime;
        // Reuse path: the infos are not reset and the stored path lists are scanned again. Workers
        // remove each top-level entry once it is fully scanned, so a list holds only unfinished
        // entries; a list left empty makes its worker report 100 and finish at once. Saved resume
        // paths make a stopped walk skip ahead to where it stopped.
        if (l < 600000L && scanResultMap != null && scanResultMap.keySet() != null
                && scanResultMap.keySet().size() > 0) {
            startHomeNumReporter();
            startMergeLoop();
            for (int type : scanResultMap.keySet()) {
                startTypeScan(type, scanResultMap.get(type));
            }
        } else {
            //初始清空所有类型的数据信息
            typeOneInfo.reDataInfo();
            typeTwoInfo.reDataInfo();
            typeThreeInfo.reDataInfo();
            typeFourInfo.reDataInfo();
            typeFiveInfo.reDataInfo();
            typeSixInfo.reDataInfo();
            typeSevenInfo.reDataInfo();
            typeEightInfo.reDataInfo();
            typeNineInfo.reDataInfo();
            typeElevenInfo.reDataInfo();
            typeTenInfo.reDataInfo();

            List<String> dirNameList = new ArrayList<>();
            File file = new File(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg");
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    //获得所有名称长度为32的用户文件夹
                    for (int i = 0; i < listFiles.length; i++) {
                        // Only child names exactly 32 characters long are collected as user
                        // folders; every other entry is ignored.
                        if (listFiles[i].getName().length() == 32) {
                            dirNameList.add(listFiles[i].getName());
                        }
                    }
                }
                List<WxAndQqScanPathInfo> returnPath = WxCleanDbHelper.scanFilePathDb();
                //带有'ssssss'占位的路径需要替换为每个用户文件夹名
                for (int j = 0; j < returnPath.size(); j++) {
                    // Each placeholder row is copied once per user folder, with every "ssssss"
                    // replaced, and the copies are appended to the end of the list. Example:
                    // "/x/ssssss/img" with folders A and B adds "/x/A/img" and "/x/B/img" and
                    // drops the original row. With no user folders the row is kept unchanged.
                    if (returnPath.get(j).getFilePath().contains("ssssss")) {
                        if (dirNameList != null && dirNameList.size() > 0) {
                            for (String nameStr : dirNameList) {
                                String newPath = returnPath.get(j).getFilePath().replace("ssssss", nameStr);
                                WxAndQqScanPathInfo info = new WxAndQqScanPathInfo(returnPath.get(j).getType(), newPath);
                                returnPath.add(info);
                            }
                            //将原始带有'ssssss'的该条数据进行移除
                            returnPath.remove(j);
                            // The removal shifts the next row into index j, so stepping back keeps
                            // that row from being skipped.
                            j--;
                        }
                    }
                }

                if (returnPath.size() > 0) {
                    //启动计时器
                    if (!stopped) {
                        startHomeNumReporter();
                        startMergeLoop();
                    }
                    List<List<WxAndQqScanPathInfo>> allPathList = new ArrayList<>();
                    //将与数据库扫描结果返回的路径按类型重新整合排列
                    while (returnPath.size() > 0) {
                        List<WxAndQqScanPathInfo> onlyTypePathList = new ArrayList<>();
                        onlyTypePathList.add(returnPath.get(0));
                        returnPath.remove(0);

                        if (returnPath.size() > 0) {
                            for (int i = 0; i < returnPath.size(); i++) {
                                if (returnPath.get(i).getType() == onlyTypePathList.get(0).getType()) {
                                    onlyTypePathList.add(returnPath.get(i));
                                    returnPath.remove(i);
                                    // Same index step-back as above after a removal.
                                    i--;
                                }
                            }
                        }
                        allPathList.add(onlyTypePathList);
                    }
                    if (!stopped) {
                        if (allPathList.size() > 0) {
                            //将整合完毕的路径展开，timeFileHelModelList 表示根据返回的路径查找出来的所有子文件路径
                            while (allPathList.size() > 0) {
                                List<WxAndQqScanPathInfo> onePathList = allPathList.get(0);
                                List<WxAndQqScanPathInfo> timeFileHelModelList = new ArrayList<>();
                                allPathList.remove(0);
                                for (WxAndQqScanPathInfo path : onePathList) {
                                    File f = new File(Environment.getExternalStorageDirectory() + path.getFilePath());
                                    if (f.exists()) {
                                        File[] files = f.listFiles();
                                        if (files != null) {
                                            for (File onefile : files) {
                                                WxAndQqScanPathInfo wxAndQqScanPathInfo = new WxAndQqScanPathInfo(path.getType(), onefile.getAbsolutePath());
                                                timeFileHelModelList.add(wxAndQqScanPathInfo);
                                            }
                                        }
                                    }
                                }

                                if (timeFileHelModelList.size() == 0) {
                                    // When no folder of the group existed or had children, the
                                    // first configured entry is kept, with its relative path, so
                                    // the type still gets a worker; that worker skips entries that
                                    // do not exist and then reports the type finished.
                                    timeFileHelModelList.add(onePathList.get(0));
                                }
                                // Grouping yields one group per type, so each type is put once in
                                // this pass.
                                scanResultMap.put(timeFileHelModelList.get(0).getType(), timeFileHelModelList);
                            }
                            // Workers start only after every group has been expanded, and each
                            // type gets its own thread.
                            for (int type : scanResultMap.keySet()) {
                                startTypeScan(type, scanResultMap.get(type));
                            }
                        }
                    }
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWxClearNewActivity---run --pathList列表null-- ");
                    //如果无可扫描目录，立刻完成简易扫描
                    markAllFinished();
                    if (callback != null) {
                        callback.wxEasyScanFinish();
                    }
                }
            } else {
                // Same immediate finish when the MicroMsg folder does not exist.
                markAllFinished();
                if (callback != null) {
                    callback.wxEasyScanFinish();
                }
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWxClearNewActivity---run --微信文件夹不存在-- ");
            }
        }
    }

    /**
     * 初始化重置所有的类型标记位置
     */
    public void setAllTypeUnFinish() {
        // Only the finished flags are cleared; counters, lists and resume paths are left as they
        // are.
        typeOneInfo.setFinished(false);
        typeTwoInfo.setFinished(false);
        typeThreeInfo.setFinished(false);
        typeFourInfo.setFinished(false);
        typeFiveInfo.setFinished(false);
        typeSixInfo.setFinished(false);
        typeSevenInfo.setFinished(false);
        typeEightInfo.setFinished(false);
        typeNineInfo.setFinished(false);
        typeElevenInfo.setFinished(false);
        typeTenInfo.setFinished(false);
    }

    /**
     * 在后台线程中扫描某一类型的所有路径
     */
    private void startTypeScan(final int fileType, final List<WxAndQqScanPathInfo> files) {
        // Captures the run number so the worker can tell when a newer start has replaced its run.
        final int run = scanRun;
        ThreadTaskUtil.executeNormalTask("-CleanWxClearNewActivity-startScanAllOneType-468--", new Runnable() {
            @Override
            public void run() {
                // For each existing entry the worker checks for a stop, scans the entry, then
                // checks again. After a stop, scanDirectory has already saved the child it
                // reached, so the worker returns without removing the entry, which keeps it for
                // resuming. Entries that do not exist are skipped, are not counted, and stay in
                // the list.
                if (files != null && files.size() > 0) {
                    int progress = 0;
                    int fileSize = files.size();
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) != null) {
                            File file = new File(files.get(i).getFilePath());
                            if (file.exists()) {
                                // A stop seen before the entry is scanned saves the entry itself
                                // as the resume point.
                                if (stopped || run != scanRun) {
                                    saveLastScanFile(fileType, file);
                                    return;
                                }
                                progress++;
                                if (file.isDirectory()) {
                                    scanDirectory(file, fileType, run);
                                } else {
                                    scanFile(file, fileType);
                                }
                                if (stopped || run != scanRun)
                                    return;
                                // Progress counts the entries processed against the list size at
                                // the start. Example: fileSize 4 and the second entry done gives
                                // 2*100/4 = 50.
                                updateProgress(fileType, progress * 100 / fileSize);
                                // The finished entry is removed and the index stepped back, so a
                                // reused list holds only the work that is left.
                                files.remove(i);
                                i--;
                            }
                        }
                    }
                    // The type is reported finished only when the loop ran to its end in the
                    // current, unstopped run.
                    if (!stopped && run == scanRun)
                        notifyTypeFinished(fileType);
                } else {
                    // A null or empty list finishes at once, with no stop or run check.
                    updateProgress(fileType, 100);
                    notifyTypeFinished(fileType);
                }
            }
        });
    }

    /**
     * Stores a per-type resume marker, and null clears it. Types 2, 11 and any other number have
     * no case, so nothing is stored for them.
     */
    private void saveLastScanFile(int fileType, File file) {
        switch (fileType) {
            case 1:
                typeOneInfo.setLastScanPath(file);
                break;
            case 3:
                typeThreeInfo.setLastScanPath(file);
                break;
            case 4:
                typeFourInfo.setLastScanPath(file);
                break;
            case 8:
                typeEightInfo.setLastScanPath(file);
                break;
            case 7:
                typeSevenInfo.setLastScanPath(file);
                break;
            case 5:
                typeFiveInfo.setLastScanPath(file);
                break;
            case 6:
                typeSixInfo.setLastScanPath(file);
                break;
            case 9:
                typeNineInfo.setLastScanPath(file);
                break;
            case 10:
                typeTenInfo.setLastScanPath(file);
                break;
        }
    }

    /**
     * Returns the marker, or null for types with no case; those types never skip anything.
     */
    private File getLastScanFile(int fileType) {
        switch (fileType) {
            case 1:
                return typeOneInfo.getLastScanFile();
            case 3:
                return typeThreeInfo.getLastScanFile();
            case 4:
                return typeFourInfo.getLastScanFile();
            case 8:
                return typeEightInfo.getLastScanFile();
            case 7:
                return typeSevenInfo.getLastScanFile();
            case 5:
                return typeFiveInfo.getLastScanFile();
            case 6:
                return typeSixInfo.getLastScanFile();
            case 9:
                return typeNineInfo.getLastScanFile();
            case 10:
                return typeTenInfo.getLastScanFile();
        }
        return null;
    }

    /**
     * Type 7 also drives type two's progress and type 9 drives type eleven's, because those infos
     * are filled by the same worker.
     */
    private void updateProgress(int type, int progress) {
        switch (type) {
            case 1:
                typeOneInfo.setProgress(progress);
                break;
            case 3:
                typeThreeInfo.setProgress(progress);
                break;
            case 4:
                typeFourInfo.setProgress(progress);
                break;
            case 8:
                typeEightInfo.setProgress(progress);
                break;
            case 7:
                typeSevenInfo.setProgress(progress);
                typeTwoInfo.setProgress(progress);
                break;
            case 5:
                typeFiveInfo.setProgress(progress);
                break;
            case 6:
                typeSixInfo.setProgress(progress);
                break;
            case 9:
                typeNineInfo.setProgress(progress);
                typeElevenInfo.setProgress(progress);
                break;
            case 10:
                typeTenInfo.setProgress(progress);
                break;
        }
    }


    /**
     * 标记某一类型扫描完成并发送刷新广播
     */
    private void notifyTypeFinished(int fileType) {
        // Each case flushes the temp list before setting finished, so the main list is complete
        // before the group check runs.
        switch (fileType) {
            case 1:
                flushTempItems(WxCleanScanner.typeOneInfo);
                WxCleanScanner.typeOneInfo.setFinished(true);
                checkEasyFinished();
                break;
            case 2:
                flushTempItems(WxCleanScanner.typeTwoInfo);
                WxCleanScanner.typeTwoInfo.setFinished(true);
                checkEasyFinished();
                break;
            case 3:
                flushTempItems(WxCleanScanner.typeThreeInfo);
                WxCleanScanner.typeThreeInfo.setFinished(true);
                checkEasyFinished();
                break;
            case 4:
                flushTempItems(WxCleanScanner.typeFourInfo);
                WxCleanScanner.typeFourInfo.setFinished(true);
                checkEasyFinished();
                break;
            case 5:
                flushTempItems(WxCleanScanner.typeFiveInfo);
                WxCleanScanner.typeFiveInfo.setFinished(true);
                checkAllFinished();
                // Type 5 gets an extra refresh broadcast tagged 5, in addition to the common one
                // at the end.
                CleanAppApplication.getInstance().sendBroadcast(new Intent()
                        .setAction(WxNotifyRefrshReceiver.REFRESH_ACTION)
                        .putExtra("clean_data", 5));
                break;
            case 6:
                flushTempItems(WxCleanScanner.typeSixInfo);
                WxCleanScanner.typeSixInfo.setFinished(true);
                checkAllFinished();
                break;
            case 7:
                flushTempItems(WxCleanScanner.typeSevenInfo);
                WxCleanScanner.typeSevenInfo.setFinished(true);
                checkAllFinished();
                // Items for type two come only from the type 7 scan, so type two is closed here if
                // nothing closed it earlier.
                if (!WxCleanScanner.typeTwoInfo.isFinished()) {
                    flushTempItems(WxCleanScanner.typeTwoInfo);
                    WxCleanScanner.typeTwoInfo.setFinished(true);
                    checkEasyFinished();
                }
                break;
            case 8:
                flushTempItems(WxCleanScanner.typeEightInfo);
                WxCleanScanner.typeEightInfo.setFinished(true);
                checkAllFinished();
                break;
            case 9:
                // Both infos filled by the type 9 worker are flushed and finished together.
                flushTempItems(WxCleanScanner.typeNineInfo);
                flushTempItems(WxCleanScanner.typeElevenInfo);
                WxCleanScanner.typeNineInfo.setFinished(true);
                WxCleanScanner.typeElevenInfo.setFinished(true);
                checkAllFinished();
                break;
            case 10:
                flushTempItems(WxCleanScanner.typeTenInfo);
                WxCleanScanner.typeTenInfo.setFinished(true);
                checkAllFinished();
                break;
        }
        // Sent on every call, with the type as its extra, including types that match no case.
        CleanAppApplication.getInstance().sendBroadcast(new Intent()
                .setAction(WxNotifyRefrshReceiver.REFRESH_ACTION)
                .putExtra("clean_data", fileType));
    }


    /**
     * A directory that is empty, or holds only a .nomedia file, is deleted and nothing in it is
     * counted. If the deletion throws, the exception is only logged and the loop below still walks
     * the listed children.
     */
    private void scanDirectory(File file, int type, int run) {
        File[] listFiles;
        if (file != null && (listFiles = file.listFiles()) != null) {
            // 空的文件夹删除
            try {
                if (listFiles.length == 0) {
                    FileUtils.deleteFileAndFolder(file);
                    return;
                }

                // Case-insensitive match, since the name is lower-cased first.
                if (listFiles.length == 1 && ".nomedia".equals(listFiles[0].getName().toLowerCase())) {
                    FileUtils.deleteFileAndFolder(listFiles[0]);
                    FileUtils.deleteFileAndFolder(file);
                    return;
                }
            } catch (Exception e) {
                Logger.iCatch(Logger.TAG, Logger.ZYTAG, "CleanWxClearNewActivity---wxFileScan ---- ", e);
            }
            for (File childFile : listFiles) {
                // Saves the child it stopped at, so the next run can skip to that exact entry.
                if (stopped || run != scanRun) {
                    saveLastScanFile(type, childFile);
                    return;
                }

                // Resume rule: while a saved path exists for this type, children of directories
                // that do not contain that path are skipped. When this directory equals the saved
                // path, the record is cleared and its children, this one included, are scanned
                // normally.
                if (getLastScanFile(type) != null) {
                    // Plain string containment on absolute paths. Example: saved "/s/A/b/f.jpg"
                    // and this directory "/s/A/c" skip all of its children, while "/s/A" lets them
                    // through so the search descends toward the saved entry.
                    if (!getLastScanFile(type).getAbsolutePath().contains(file.getAbsolutePath())) {
                        continue;
                    }
                    //找到上次退出的地方，清除记录
                    if (file.getAbsolutePath().equals(getLastScanFile(type).getAbsolutePath())) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWxScanUtil-wxFileScan-408--" + file.getAbsolutePath());
                        saveLastScanFile(type, null);
                    }
                }

                // Subdirectories recurse with the same type and run number; files go to scanFile.
                if (childFile != null) {
                    if (childFile.isDirectory()) {
                        scanDirectory(childFile, type, run);
                    } else {
                        scanFile(childFile, type);
                    }
                }
            }
        }
    }

    /**
     * 根据文件的类型，来分类添加到相应的集合中
     *
     * @param childFile file
     * @param type      根据file的type添加到相应的集合
     */
    private void scanFile(File childFile, int type) {
        // While a saved path exists, no file is counted. Matching that path clears the record, so
        // the matching file and the files after it are counted.
        if (getLastScanFile(type) != null) {
            if (childFile.getAbsolutePath().equals(getLastScanFile(type).getAbsolutePath())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWxScanUtil-wxFileScan-469--" + childFile.getAbsolutePath());
                saveLastScanFile(type, null);
            }
        }
        // Before counting, skips .nomedia files and files under 5 bytes; each counted item records
        // its type, file, age in days from lastModified, and size.
        if (getLastScanFile(type) == null) {
            if (".nomedia".equals(childFile.getName()))
                return;

            //不扫描小于5字节的文件
            if (childFile.length() < 5)
                return;
            if (childFile == null || !childFile.exists())
                return;
            CleanWxItemInfo cleanWxItemInfo = new CleanWxItemInfo();
            cleanWxItemInfo.setFileType(type);
            cleanWxItemInfo.setFile(childFile);
            cleanWxItemInfo.setDays(TimeUtil.changeTimeToDay(cleanWxItemInfo.getFile().lastModified()));
            cleanWxItemInfo.setFileSize(childFile.length());

            // Types 1, 3, 4 and the type two branch also add to the selected totals and mark the
            // item checked when their info is checked; the other types add only to the totals.
            switch (type) {
                case 1:
                    typeOneInfo.setTotalSize(typeOneInfo.getTotalSize() + cleanWxItemInfo.getFileSize());
                    typeOneInfo.setTotalNum(typeOneInfo.getTotalNum() + 1);
                    if (typeOneInfo.isChecked()) {
                        cleanWxItemInfo.setChecked(true);
                        typeOneInfo.setSelectSize(typeOneInfo.getSelectSize() + cleanWxItemInfo.getFileSize());
                        typeOneInfo.setSelectNum(typeOneInfo.getSelectNum() + 1);
                    }
                    // Type 1 items have their days reset to the value for timestamp 0, whatever
                    // the file's modification time.
                    cleanWxItemInfo.setDays(TimeUtil.changeTimeToDay(0));
                    addTempItem(typeOneInfo, cleanWxItemInfo);
                    break;
                case 3:
                    typeThreeInfo.setTotalSize(typeThreeInfo.getTotalSize() + cleanWxItemInfo.getFileSize());
                    typeThreeInfo.setTotalNum(typeThreeInfo.getTotalNum() + 1);
                    if (typeThreeInfo.isChecked()) {
                        cleanWxItemInfo.setChecked(true);
                        typeThreeInfo.setSelectSize(typeThreeInfo.getSelectSize() + cleanWxItemInfo.getFileSize());
                        typeThreeInfo.setSelectNum(typeThreeInfo.getSelectNum() + 1);
                    }
                    addTempItem(typeThreeInfo, cleanWxItemInfo);
                    break;
                case 4: {
                    // snstblur_src_ files are deleted when Constants.PRIVATE_LOG_CONTROLER is
                    // false and are never counted. replace works on the whole absolute path, so
                    // "snst_abc" is skipped when "snsu_abc" or "snsb_abc" exists beside it, and
                    // "snsu_abc" is skipped when "snsb_abc" exists.
                    if (childFile.getName().startsWith("snstblur_src_")) {
                        if (!Constants.PRIVATE_LOG_CONTROLER) {
                            FileUtils.deleteFileAndFolder(childFile);
                        }
                    } else if ((childFile.getName().startsWith("snst_") && (new File(childFile.getAbsolutePath().replace("snst_", "snsu_")).exists() || new File(childFile.getAbsolutePath().replace("snst_", "snsb_")).exists()))
                            || (childFile.getName().startsWith("snsu_") && new File(childFile.getAbsolutePath().replace("snsu_", "snsb_")).exists())) {
                        //已存在对应的snsu_/snsb_文件时不计入
                    } else {
                        typeFourInfo.setTotalSize(typeFourInfo.getTotalSize() + cleanWxItemInfo.getFileSize());
                        typeFourInfo.setTotalNum(typeFourInfo.getTotalNum() + 1);
                        if (typeFourInfo.isChecked()) {
                            cleanWxItemInfo.setChecked(true);
                            typeFourInfo.setSelectSize(typeFourInfo.getSelectSize() + cleanWxItemInfo.getFileSize());
                            typeFourInfo.setSelectNum(typeFourInfo.getSelectNum() + 1);
                        }
                        addTempItem(typeFourInfo, cleanWxItemInfo);
                    }
                    break;
                }
                // Type 8 counts every file, with no selection totals.
                case 8: {
                    typeEightInfo.setTotalSize(typeEightInfo.getTotalSize() + cleanWxItemInfo.getFileSize());
                    typeEightInfo.setTotalNum(typeEightInfo.getTotalNum() + 1);
                    addTempItem(typeEightInfo, cleanWxItemInfo);
                    break;
                }
                case 5: {
                    // _hevc files are deleted uncounted, and .jpg and .png files are counted.
                    // "/d/th_abchd" loses its last two characters and "th_", giving "/d/abc", and
                    // is counted only when neither "/d/abc.jpg" nor "/d/abc.png" exists.
                    if (childFile.getName().endsWith("_hevc")) {
                        FileUtils.deleteFileAndFolder(childFile);
                    } else if (childFile.getName().endsWith(".jpg") || childFile.getName().endsWith(".png")) {
                        typeFiveInfo.setTotalSize(typeFiveInfo.getTotalSize() + cleanWxItemInfo.getFileSize());
                        typeFiveInfo.setTotalNum(typeFiveInfo.getTotalNum() + 1);
                        addTempItem(typeFiveInfo, cleanWxItemInfo);
                    } else if (childFile.getName().startsWith("th_") && childFile.getName().endsWith("hd")) {
                        String newPath = childFile.getAbsolutePath().substring(0, childFile.getAbsolutePath().length() - 2).replace("th_", "");

                        if (!(new File(newPath + ".jpg").exists() || new File(newPath + ".png").exists())) {
                            typeFiveInfo.setTotalSize(typeFiveInfo.getTotalSize() + cleanWxItemInfo.getFileSize());
                            typeFiveInfo.setTotalNum(typeFiveInfo.getTotalNum() + 1);
                            addTempItem(typeFiveInfo, cleanWxItemInfo);
                        }
                    } else {
                        // Other files, e.g. "/d/th_abc", are counted only when "/d/th_abchd" is
                        // absent and neither "/d/abc.jpg" nor "/d/abc.png" exists.
                        if (!new File(childFile.getAbsolutePath() + "hd").exists()) {
                            String newPath2 = childFile.getAbsolutePath().replace("th_", "");
                            if (!(new File(newPath2 + ".jpg").exists() || new File(newPath2 + ".png").exists())) {
                                typeFiveInfo.setTotalSize(typeFiveInfo.getTotalSize() + cleanWxItemInfo.getFileSize());
                                typeFiveInfo.setTotalNum(typeFiveInfo.getTotalNum() + 1);
                                addTempItem(typeFiveInfo, cleanWxItemInfo);
                            }
                        }

                    }
                    break;
                }
                case 6: {
                    // Type 6 leaves out any path containing download/appbrand and any name ending
                    // in .jpg.
                    if (!childFile.getAbsolutePath().contains("download/appbrand") && !childFile.getName().endsWith(".jpg")) {
                        typeSixInfo.setTotalSize(typeSixInfo.getTotalSize() + cleanWxItemInfo.getFileSize());
                        typeSixInfo.setTotalNum(typeSixInfo.getTotalNum() + 1);
                        addTempItem(typeSixInfo, cleanWxItemInfo);
                    }
                    break;
                }
                case 10: {
                    typeTenInfo.setTotalSize(typeTenInfo.getTotalSize() + cleanWxItemInfo.getFileSize());
                    typeTenInfo.setTotalNum(typeTenInfo.getTotalNum() + 1);
                    addTempItem(typeTenInfo, cleanWxItemInfo);
                    break;

                }
                case 9: {
                    // Items also go into the info's mine list, besides its temp list, for both
                    // .mp4 (type eleven) and other files (type nine).
                    if (childFile.getName().endsWith(".mp4")) {
                        typeElevenInfo.setTotalSize(typeElevenInfo.getTotalSize() + cleanWxItemInfo.getFileSize());
                        typeElevenInfo.setTotalNum(typeElevenInfo.getTotalNum() + 1);
                        typeElevenInfo.getMineList().add(cleanWxItemInfo);
                        addTempItem(typeElevenInfo, cleanWxItemInfo);
                    } else {
                        typeNineInfo.setTotalSize(typeNineInfo.getTotalSize() + cleanWxItemInfo.getFileSize());
                        typeNineInfo.setTotalNum(typeNineInfo.getTotalNum() + 1);
                        typeNineInfo.getMineList().add(cleanWxItemInfo);
                        addTempItem(typeNineInfo, cleanWxItemInfo);
                    }
                    break;
                }
                case 7: {
                    // Files ending in _cover, or having a "<path>_cover" sibling, always count as
                    // type seven. Other files count as type two until type two is finished, and as
                    // type seven after that.
                    if (childFile.getAbsolutePath().endsWith("_cover") || new File(childFile.getAbsolutePath() + "_cover").exists()) {
                        typeSevenInfo.setTotalSize(typeSevenInfo.getTotalSize() + cleanWxItemInfo.getFileSize());
                        typeSevenInfo.setTotalNum(typeSevenInfo.getTotalNum() + 1);
                        addTempItem(typeSevenInfo, cleanWxItemInfo);
                    } else {
                        //来源为finishActivity或bigGarbageFragment时不计入
                        if ("finishActivity".equals(scanSource) || "bigGarbageFragment".equals(scanSource))
                            break;
                        if (!typeTwoInfo.isFinished()) {
                            typeTwoInfo.setTotalNum(typeTwoInfo.getTotalNum() + 1);
                            typeTwoInfo.setTotalSize(typeTwoInfo.getTotalSize() + cleanWxItemInfo.getFileSize());
                            if (typeTwoInfo.isChecked()) {
                                cleanWxItemInfo.setChecked(true);
                                typeTwoInfo.setSelectNum(typeTwoInfo.getSelectNum() + 1);
                                typeTwoInfo.setSelectSize(typeTwoInfo.getSelectSize() + cleanWxItemInfo.getFileSize());
                            }
                            addTempItem(typeTwoInfo, cleanWxItemInfo);
                        } else {
                            typeSevenInfo.setTotalNum(typeSevenInfo.getTotalNum() + 1);
                            typeSevenInfo.setTotalSize(typeSevenInfo.getTotalSize() + cleanWxItemInfo.getFileSize());
                            addTempItem(typeSevenInfo, cleanWxItemInfo);
                        }
                    }
                    break;
                }
                default:
                    break;

            }
        }
    }

    /**
     * Runs under the class lock. When types 1, 3 and 4 are done but type two is not, type two is
     * forced finished and notifyTypeFinished(2) re-enters this method; the lock is reentrant and
     * easyScanDone is already true, so the listener is called once per run.
     */
    private void checkEasyFinished() {
        synchronized (WxCleanScanner.class) {
            //表示还没有扫描完毕
            if (!easyScanDone) {
                if (typeTwoInfo.isFinished()) {
                    if (typeOneInfo.isFinished() && typeFourInfo.isFinished() && typeThreeInfo.isFinished()) {
                        easyScanDone = true;
                        // 扫描结束
                        if (listener != null)
                            listener.wxEasyScanFinish();
                    }
                } else {
                    if (typeOneInfo.isFinished() && typeFourInfo.isFinished() && typeThreeInfo.isFinished()) {
                        //其余简易类型都已完成，强制结束type two
                        typeTwoInfo.setFinished(true);
                        easyScanDone = true;
                        // 扫描结束
                        if (listener != null)
                            listener.wxEasyScanFinish();
                        notifyTypeFinished(2);
                    }
                }
            }
        }
        //在二个扫描结束的检测中都需要添加这个判断
        //若已全部结束，且没有手动停止扫描的话，更新上次扫描结束时间
        synchronized (WxCleanScanner.class) {
            // Both checks share this guard, so whichever first sees both groups done sends the
            // final broadcast once; the new lastScanTime opens the reuse window for the next
            // start.
            if (allScanDone && easyScanDone && !stopped && !allFinishSent) {
                allFinishSent = true;
                lastScanTime = System.currentTimeMillis();
                //发送广播，表示扫描彻底结束了
                CleanAppApplication.getInstance().sendBroadcast(new Intent()
                        .setAction(WxNotifyRefrshReceiver.REFRESH_ACTION)
                        .putExtra("clean_data", WxNotifyRefrshReceiver.ALL_SCAN_FINISHED));
            }
        }
    }

    /**
     * Locks the instance and then the class; the second group needs types 5 to 11, while type two
     * is left to the easy check.
     */
    private synchronized void checkAllFinished() {
        synchronized (WxCleanScanner.class) {
            if (!allScanDone && typeTenInfo.isFinished() && typeNineInfo.isFinished() && typeElevenInfo.isFinished() && typeEightInfo.isFinished() && typeSevenInfo.isFinished() && typeSixInfo.isFinished() && typeFiveInfo.isFinished()) {
                allScanDone = true;
            }
            if (allScanDone && easyScanDone && !stopped && !allFinishSent) {
                allFinishSent = true;
                lastScanTime = System.currentTimeMillis();
                CleanAppApplication.getInstance().sendBroadcast(new Intent()
                        .setAction(WxNotifyRefrshReceiver.REFRESH_ACTION)
                        .putExtra("clean_data", WxNotifyRefrshReceiver.ALL_SCAN_FINISHED));
            }
        }
    }


    /**
     * 计时器，简易扫描未完成时定时通知刷新首页数量
     */
    private void startHomeNumReporter() {
        // Polls every 50 ms while any easy type is unfinished, calling changeHomeNum on each tick
        // and once more when the loop ends. It returns with no last call when the check after the
        // sleep finds a stop or a newer run.
        final int run = scanRun;
        ThreadTaskUtil.executeNormalTask("-CleanWxScanUtil-changeHomeNum-456-- ", new Runnable() {
            @Override
            public void run() {
                while ((!typeOneInfo.isFinished() || !typeFourInfo.isFinished() || !typeTwoInfo.isFinished() || !typeThreeInfo.isFinished()) && !stopped && run == scanRun) {
                    SystemClock.sleep(50);
                    if (stopped || run != scanRun) {
                        return;
                    }
                    if (listener != null)
                        listener.changeHomeNum();
                }
                if (listener != null)
                    listener.changeHomeNum();
            }
        });
    }

    /**
     * 开启合并线程，每秒标记各类型info需要合并临时列表
     */
    private void startMergeLoop() {
        // Every 1000 ms sets the merge flag on all eleven infos; an info with no new items keeps
        // the flag until its next add or its finish flush.
        final int run = scanRun;
        ThreadTaskUtil.executeNormalTask("-CleanWxScanUtil-refleshAllWxData-481-- ", new Runnable() {
            @Override
            public void run() {
                // Runs until both groups finish or the scan is stopped. Only then is scanning
                // cleared, on this path, unless a newer scan has started.
                while ((!allScanDone || !easyScanDone) && !stopped && run == scanRun) {
                    SystemClock.sleep(1000);
                    typeTenInfo.setMergTemp(true);
                    typeNineInfo.setMergTemp(true);
                    typeElevenInfo.setMergTemp(true);
                    typeEightInfo.setMergTemp(true);
                    typeSevenInfo.setMergTemp(true);
                    typeSixInfo.setMergTemp(true);
                    typeFiveInfo.setMergTemp(true);
                    typeFourInfo.setMergTemp(true);
                    typeTwoInfo.setMergTemp(true);
                    typeOneInfo.setMergTemp(true);
                    typeThreeInfo.setMergTemp(true);
                }
                // Only the current run clears scanning, so an old loop cannot clear it while a
                // newer scan is running.
                if (run == scanRun)
                    scanning = false;
            }
        });
    }

    /**
     * Sets every flag without broadcasting, changing lastScanTime or calling the listener; callers
     * invoke the callback themselves.
     */
    private void markAllFinished(){
        easyScanDone = true;
        allScanDone = true;
        typeOneInfo.setFinished(true);
        typeThreeInfo.setFinished(true);
        typeFourInfo.setFinished(true);
        typeTwoInfo.setFinished(true);
        typeTenInfo.setFinished(true);
        typeNineInfo.setFinished(true);
        typeElevenInfo.setFinished(true);
        typeEightInfo.setFinished(true);
        typeSevenInfo.setFinished(true);
        typeSixInfo.setFinished(true);
        typeFiveInfo.setFinished(true);
        scanning = false;
    }
    /**************************接口回调************************************/
    public interface ScanListener {
        //简易扫描结束
        void wxEasyScanFinish();
        //刷新首页数量
        void changeHomeNum();
    }

    /***************************数据***************************************/
    /**
     * 添加数据时，先添加到临时列表中，统一进行合并
     *
     * @param info 具体的数据类型
     * @param file 文件本身信息
     */
    private void addTempItem(CleanWxEasyInfo info, CleanWxItemInfo file) {
        // Locks the temp list, the same lock flushTempItems takes, so a worker's add and a finish
        // flush do not interleave. When the merge flag is set, this add moves the whole temp list
        // into the main list and broadcasts the info's tag.
        synchronized (info.getTempList()) {
            info.getTempList().add(file);
            if (info.isMergTemp()) {
                flushTempItems(info);
                info.setMergTemp(false);
                //重新加载数据
                CleanAppApplication.getInstance().sendBroadcast(new Intent()
                        .setAction(WxNotifyRefrshReceiver.REFRESH_ACTION)
                        .putExtra("clean_data", info.getTag()));
            }
        }
    }

    /**
     * Each temp item is inserted into the main list through WxCleanDbHelper.insertFileToList; an
     * item whose insert throws is dropped silently, and the temp list is cleared afterwards in
     * every case.
     */
    private void flushTempItems(CleanWxEasyInfo info) {
        synchronized (info.getTempList()) {
            for (int i = 0; i < info.getTempList().size(); i++) {
                if (info.getTempList() != null && info.getTempList().size() > i) {
                    try {
                        WxCleanDbHelper.insertFileToList(info.getList(), (CleanWxItemInfo) info.getTempList().get(i));
                    } catch (Exception e) {
                    }
                }
            }
            info.getTempList().clear();
        }
    }

    /**
     * 停止扫描，只修改标志位，不直接停止扫描线程
     */
    public void stopScan() {
        // Workers notice the stop at their next check. Because lastScanTime is set here, a restart
        // within 600000 ms takes the reuse path and resumes from the saved markers.
        stopped = true;
        scanning = false;
        lastScanTime = System.currentTimeMillis();
    }

    public long getLastScanTime() {
        return lastScanTime;
    }

    /**
     * Sum of the four easy-type totals; it grows while a scan runs, so it reflects progress so
     * far.
     */
    public long getEasySize() {
        return typeOneInfo.getTotalSize() + typeTwoInfo.getTotalSize() + typeFourInfo.getTotalSize() + typeThreeInfo.getTotalSize();
    }

    /**
     * 释放扫描回调
     */
    public void destoryListener() {
        // Every listener call in the scanner checks for null first, so clearing it while threads
        // run only silences the callbacks.
        listener = null;
    }
}
