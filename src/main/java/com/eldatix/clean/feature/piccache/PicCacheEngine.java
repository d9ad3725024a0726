/*
 * Finds cached and extension-less image files on external storage, keeps them in two wrappers for
 * display and selection, and deletes the selected ones. startLoad first reads the MediaStore image
 * paths, then scans storage. Top-level folders are split into a shared queue that four worker
 * tasks drain recursively. Found items go into wrapper buffers that are flushed to the visible
 * lists at a throttled interval and once more when the last worker ends. The isCancel flag is read
 * throughout to stop work early. A separate synchronous scan, startScanByService, only totals the
 * matches into preferences.
 */
package com.eldatix.clean.feature.piccache;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.eldatix.clean.util.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Scan state lives in instance fields, so each startLoad or cancel resets or reads state shared by
 * every task running on threadPool.
 */
public class PicCacheEngine {

    /**
     * Holds files without an extension whose header passes the picture check; these entries are
     * created already checked.
     */
    private PicCacheWrapper noExtensionWrapper = null;//无后缀缓存图片
    /**
     * Holds files with a picture extension that are absent from MediaStore and pass
     * isCollectPicFile.
     */
    private PicCacheWrapper cachePicWrapper = null;// 缓存图片
    private int[] fakeDrawableIds;
    private boolean debugMode;
    private ExecutorService threadPool;
    private boolean finished;
    /**
     * Number of worker tasks scanStorage submits; the last worker to finish is found by comparing
     * finishedThreads against this value.
     */
    final int threadCount;
    /**
     * Minimum milliseconds between partial flushes in handleScannedFile; it starts at 1000 and
     * rises to 2000 once either visible list holds more than four items.
     */
    public int refreshInterval;
    long scanStartTime;
    /**
     * Counts workers that drained the queue without being cancelled; reset to zero by scanStorage
     * and cancel.
     */
    AtomicInteger finishedThreads;
    int totalFileCount;
    /**
     * Time of the last partial flush; also used as the lock that lets only one worker flush per
     * interval.
     */
    AtomicLong lastUpdateTime;//上次刷新界面时间
    /**
     * Second-level entries of external storage waiting to be scanned; workers remove them through
     * pollPendingFile.
     */
    final List<File> pendingFiles;

    private boolean isCancel = false;
    /**
     * Images that MediaStore knows about; these are skipped by the scan, and isWhiteListed treats
     * them as protected.
     */
    ArrayList<String> mediaStoreFiles;
    /**
     * Lowercased so isWhiteListed can match it against a lowercased file path without regard to
     * case.
     */
    private String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath().toLowerCase();
    /**
     * Filled by collectSelectedFromWrappers and emptied by the delete tasks once they have gone
     * through it.
     */
    private List<CleanPicCacheInfo> selectedInfos = new ArrayList<>();

    public interface LoadCallback {
        void onLoadSomeImgs();
        void onFinish();
        void onFakeImgsLoadFinish();
    }

    public interface DeleteCallback {
        void onDeleteOne(CleanPicCacheInfo info);
        void onDeleteFinish();
        void onStart();
    }


    public ExecutorService getThreadPool() {
        return threadPool;
    }

    PicCacheEngine(int[] fakeDrawableIds, boolean debugMode, ExecutorService threadPool) {
        this.threadCount = 4;
        this.refreshInterval = 1000;
        this.finishedThreads = new AtomicInteger();
        this.lastUpdateTime = new AtomicLong();
        this.pendingFiles = new ArrayList<>();
        this.isCancel = false;
        this.fakeDrawableIds = fakeDrawableIds;
        this.debugMode = debugMode;
        this.noExtensionWrapper = new PicCacheWrapper(true, debugMode);
        this.cachePicWrapper = new PicCacheWrapper(false, debugMode);
        this.threadPool = threadPool;
    }


    /**
     * Holds the engine lock, the same lock pollPendingFile uses, so cancel does not interleave
     * with a queue removal. Data is cleared only when the scan has not finished, so a completed
     * result stays visible. Workers that see isCancel return before counting themselves, so
     * onFinish is not called.
     */
    public void cancel() {
        synchronized (this) {
            this.isCancel = true;
            Logger.d(Logger.TAG, "picscan", "CleanPicCacheEngine---cancel ---- 108 --isCancel =  " + isCancel);
            if (!this.finished) {
                clearAllData();
            }
            finishedThreads.set(0);
        }
    }

    /**
     * Submits up to two tasks to threadPool and returns at once. Callbacks run on pool threads.
     */
    public void startLoad(Context context, final LoadCallback callback) {
        Logger.i(Logger.TAG, "picscan", "CleanPicCacheEngine---startLoad ---- 107 -- ");
        final Context appContext = context.getApplicationContext();
        isCancel = false;
        // Random.nextInt in generateFakeImgs needs a positive bound, and this length check
        // provides it.
        if (fakeDrawableIds.length > 0) {
            //延迟3s还没扫描到缓存图片就自己生成几张
            this.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(3 * 1000);
                    // Adds up both visible lists and both buffers. Fake images are made only when
                    // the scan has found nothing at all after three seconds and the load has not
                    // been cancelled.
                    if (noExtensionWrapper.getPicList().size() + noExtensionWrapper.getPicListBuffer().size() + cachePicWrapper.getPicList().size() + cachePicWrapper.getPicListBuffer().size() <= 0
                            && !isCancel) {
                        generateFakeImgs(appContext, callback);
                    }
                }
            });
        }

        this.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaStoreFiles != null) {
                    mediaStoreFiles.clear();
                }
                // Must run before scanStorage, because handleScannedFile calls contains on this
                // list and would fail if it were still null.
                mediaStoreFiles = queryMediaStorePaths(appContext);
                Logger.i(Logger.TAG, "picscan", "CleanPicCacheEngine---run ---- 136 -- ");
                scanStorage(callback);
                Logger.i(Logger.TAG, "picscan", "CleanPicCacheEngine---run ---- 138 -- ");
            }
        });
    }

    /**
     * Writes three PNG images, each decoded from a randomly picked drawable id, so the same id can
     * repeat. The file names are dashless UUIDs with no extension, so they fit the extension-less
     * category. Each entry is added checked to the no-extension wrapper directly rather than to
     * its buffer.
     */
    private void generateFakeImgs(Context context, LoadCallback callback) {
        Random random = new Random();
        String imagesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Angogo/" + context.getPackageName() + "/cacheimage/";
        if (!new File(imagesDir).exists()) {
            new File(imagesDir).mkdirs();
        }
        for (int i = 0; i < 3; i++) {
            int index = random.nextInt(fakeDrawableIds.length);
            int id = fakeDrawableIds[index];
            if (isCancel)
                return;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            File file = new File(imagesDir + UUID.randomUUID().toString().replace("-", ""));
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                // PNG is lossless, so Android ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                // The info is built only after compress has written to the stream. Its size is
                // read before the finally block flushes the stream, so the recorded length may not
                // be the final size.
                CleanPicCacheInfo cleanPicCacheInfo = createPicInfo(file);
                cleanPicCacheInfo.setChecked(true);
                noExtensionWrapper.addNewSelectedPicCacheData(cleanPicCacheInfo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (callback != null) {
            callback.onFakeImgsLoadFinish();
        }
    }

    /**
     * Returns an empty list when read permission is missing or the query fails. Rows are ordered
     * newest-modified first, though callers only test membership.
     */
    private ArrayList<String> queryMediaStorePaths(Context context) {
        ArrayList<String> mediaStorePaths = new ArrayList<>();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        filePathColumn, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
                if (null != cursor && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    do {
                        mediaStorePaths.add(cursor.getString(columnIndex));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        Logger.i(Logger.TAG, "picscan", "CleanPicCacheActivity---getPicPathListByCursor --365-- 数据库数据：" + mediaStorePaths.size());
        return mediaStorePaths;
    }


    //扫描本地存储中的图片
    private void scanStorage(final LoadCallback callback) {
        // Only the root listing is read on this thread. Files directly in the root are handled
        // here, and each non-whitelisted folder adds its children to pendingFiles, so workers
        // split the tree at the second level. An empty or unreadable root calls onFinish at once
        // unless cancelled.
        finished = false;
        lastUpdateTime.set(System.currentTimeMillis());
        scanStartTime = System.currentTimeMillis();
        finishedThreads.set(0);
        this.pendingFiles.clear();
        String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!TextUtils.isEmpty(externalStoragePath)) {
            File externalStorage = new File(externalStoragePath);
            File[] files = externalStorage.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    try {
                        File file = files[i];
                        if (file.isDirectory()) {
                            //文件夹是否需要扫描
                            if (!PicFileChecker.whiteListFile(file.getAbsolutePath())) {
                                File[] files1 = file.listFiles();
                                if (files1 != null && files1.length > 0)
                                    this.pendingFiles.addAll(Arrays.asList(file.listFiles()));
                            }
                        } else {//过滤文件
                            handleScannedFile(file, callback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                totalFileCount = this.pendingFiles.size();
                for (int j = 0; j < threadCount; j++) {
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (isCancel)
                                return;

                            // size() is read without the lock, so another worker may take the last
                            // entry between this check and the poll. pollPendingFile then returns
                            // null, which the next line skips.
                            while (pendingFiles.size() > 0) {
                                File file = pollPendingFile();
                                if (file != null && file.exists()) {
                                    scanFiles(file, callback);
                                }
                            }
                            // A cancelled worker returns before incrementing finishedThreads, so
                            // the count cannot reach threadCount and onFinish stays uncalled.
                            if (isCancel)
                                return;
                            if (debugMode) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // incrementAndGet gives every worker its own value. With four workers
                            // the values are 1, 2, 3 and 4 in finishing order, and only the worker
                            // that gets 4 runs the final flush and onFinish.
                            int doneCount = finishedThreads.incrementAndGet();
                            Logger.i(Logger.TAG, "picscan", "CleanPicCacheEngine---run --353-- 线程完成数 " + finishedThreads + "isCancel = " + isCancel);
                            if (doneCount == threadCount) {
                                if (isCancel)
                                    return;

                                noExtensionWrapper.addBufferDataToRealData();
                                cachePicWrapper.addBufferDataToRealData();
                                long totalTime = System.currentTimeMillis() - scanStartTime;
                                Logger.i(Logger.TAG, "picscan", "CleanPicCacheEngine---run --354-- 扫描完成，总时间：" + totalTime + "ms");
                                int allPicNum = getAllPicNum();
                                Logger.i(Logger.TAG, "picscan", "CleanPicCacheEngine---run --364-- 总扫描文件个数：" + (allPicNum));
                                if (allPicNum != 0) {
                                    // Average milliseconds per found picture. For example, a 3000
                                    // ms scan with 150 pictures logs 20.0.
                                    Logger.i(Logger.TAG, "picscan", "CleanPicCacheEngine---run --364-- 平均时间：" + (totalTime / Float.valueOf(allPicNum + "")));
                                }
                                if (isCancel)
                                    return;
                                finished = true;
                                callback.onFinish();
                            }
                        }
                    });
                }
            } else if (!isCancel) {
                finished = true;
                callback.onFinish();
            }

        }
    }

    //获取所有文件
    private void scanFiles(File root, LoadCallback callback) {
        // Walks depth-first and skips whitelisted folders. isCancel is checked before every entry,
        // so a cancel stops the walk even inside a deep folder.
        if (isCancel)
            return;

        if (root == null) {
            return;
        }

        File[] files = root.listFiles();
        if (files == null || files.length <= 0)
            return;
        for (File file : files) {
            if (isCancel)
                return;

            if (file == null)
                continue;
            Logger.i(Logger.TAG, "picscan", "CleanPhotoActivityNew---getAllFiles --1109-- 正在扫描 " + file.getPath());
            if (file.isDirectory()) {
                //文件夹是否需要扫描
                if (!PicFileChecker.whiteListFile(file.getAbsolutePath())) {
                    scanFiles(file, callback);
                }
            } else {//过滤文件
                handleScannedFile(file, callback);
            }
        }
    }

    /**
     * Removes entries in FIFO order from the head of the list. It returns null when the queue is
     * already empty.
     */
    private synchronized File pollPendingFile() {
        File file = null;
        if (pendingFiles.size() > 0) {
            file = pendingFiles.get(0);
            try {
                pendingFiles.remove(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Routes a file to one of two buffers. A path with a picture extension is dropped if
     * MediaStore lists it, and otherwise kept only when isCollectPicFile accepts it. An
     * extension-less file is kept, checked, when its header looks like a picture. The refresh
     * check that follows runs for every file, matched or not.
     */
    private void handleScannedFile(File file, LoadCallback callback) {
        if (PicFileChecker.isPicFile(file.getAbsolutePath())) {
            if (mediaStoreFiles.contains(file.getAbsolutePath())) {
                return;
            }
            if (PicFileChecker.isCollectPicFile(file)) {
                CleanPicCacheInfo cleanPicCacheInfo = createPicInfo(file);
                if (isCancel)
                    return;

                cachePicWrapper.addNewBufferPicCacheData(cleanPicCacheInfo);
            }
        } else if (PicFileChecker.isNoExtentFile(file.getName())) {
            //无后缀文件是头部是否是图片
            if (PicFileChecker.isPicFileByFileHeader(file.getAbsolutePath())) {
                CleanPicCacheInfo cleanPicCacheInfo = createPicInfo(file);
                cleanPicCacheInfo.setChecked(true);
                if (isCancel)
                    return;

                noExtensionWrapper.addNewBufferPicCacheData(cleanPicCacheInfo);
            }
        }
        // Synchronizing on lastUpdateTime means only one worker flushes per interval. For example,
        // with a 1000 ms interval and the last flush at t=0, the first file handled after t=1000
        // flushes and resets the clock.
        synchronized (lastUpdateTime) {
            if (System.currentTimeMillis() - lastUpdateTime.get() > refreshInterval) {
                if (isCancel)
                    return;

                noExtensionWrapper.addBufferDataToRealData();
                cachePicWrapper.addBufferDataToRealData();
                callback.onLoadSomeImgs();
                if (noExtensionWrapper.getPicList().size() > 4 || cachePicWrapper.getPicList().size() > 4) {
                    refreshInterval = 2000;
                }
                lastUpdateTime.set(System.currentTimeMillis());
            }
        }
    }

    /**
     * Records size and both date forms from the file at this moment. Selection state is left for
     * callers to set.
     */
    private CleanPicCacheInfo createPicInfo(File file) {
        CleanPicCacheInfo cleanPicCacheInfo = new CleanPicCacheInfo();
        cleanPicCacheInfo.setFilePath(file.getAbsolutePath());
        cleanPicCacheInfo.setSize(file.length());
        cleanPicCacheInfo.setDate(new Date(file.lastModified()));
        cleanPicCacheInfo.setTime(file.lastModified());
        cleanPicCacheInfo.setFileName(file.getName());
        return cleanPicCacheInfo;
    }

    /**
     * Moves selected items out of the wrappers before onStart, so the counts written later cover
     * only what remains. Files are deleted on a pool thread, and onDeleteOne is never called on
     * this path.
     */
    public void deleteCheckedFile(Context context, DeleteCallback callback) {
        collectSelectedFromWrappers();
        callback.onStart();
        deleteSelectedFiles(context, callback);
    }

    /**
     * Uses the same flow as deleteCheckedFile but deletes no files. It only reports each eligible
     * item through onDeleteOne.
     */
    public void deleteCheckedFileFake(Context context, DeleteCallback callback) {
        collectSelectedFromWrappers();
        callback.onStart();
        notifyDeleteOneByOne(context, callback);
    }

    private void deleteSelectedFiles(Context context, final DeleteCallback callback) {
        final Context appContext = context.getApplicationContext();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Deletes only entries that are still checked and not protected by isWhiteListed.
                if (selectedInfos.size() > 0) {
                    for (int i = 0; i < selectedInfos.size(); i++) {
                        CleanPicCacheInfo info = selectedInfos.get(i);
                        if (info != null && info.isChecked() && !isWhiteListed(info.getFilePath())) {
                            deleteCacheFile(info);
                        }
                    }
                }
                selectedInfos.clear();
                // Stores the remaining size and count. The last-clean time is written only when no
                // pictures remain in either wrapper.
                PicCachePrefs.getInstance(appContext).putLong("clean_pic_cache_size", getAllTotalSize());
                PicCachePrefs.getInstance(appContext).putInt("clean_pic_cache_count", getAllPicNum());
                if (getAllPicNum() == 0) {
                    PicCachePrefs.getInstance(appContext).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
                }
                callback.onDeleteFinish();
            }
        });
    }

    /**
     * A path is protected when PicFileChecker whitelists it, when MediaStore lists it, or when it
     * lies under DCIM. It is also protected whenever the MediaStore list is empty, so without read
     * permission nothing is deleted.
     */
    private boolean isWhiteListed(String fileName) {
        return PicFileChecker.whiteListFile(fileName) || mediaStoreFiles.size() == 0 || mediaStoreFiles.contains(fileName) || fileName.toLowerCase().contains(dcimPath);
    }

    private void notifyDeleteOneByOne(Context context, final DeleteCallback callback) {
        final Context appContext = context.getApplicationContext();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (selectedInfos.size() > 0) {
                    for (int i = 0; i < selectedInfos.size(); i++) {
                        CleanPicCacheInfo info = selectedInfos.get(i);
                        if (info != null && info.isChecked() && !isWhiteListed(info.getFilePath())) {
                            callback.onDeleteOne(info);
                        }
                    }
                }
                selectedInfos.clear();
                PicCachePrefs.getInstance(appContext).putLong("clean_pic_cache_size", getAllTotalSize());
                PicCachePrefs.getInstance(appContext).putInt("clean_pic_cache_count", getAllPicNum());
                if (getAllPicNum() == 0) {
                    PicCachePrefs.getInstance(appContext).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
                }
                callback.onDeleteFinish();
            }
        });


    }

    /**
     * Appends to selectedInfos rather than replacing it; the delete tasks clear it after use.
     */
    private void collectSelectedFromWrappers() {
        selectedInfos.addAll(noExtensionWrapper.removeSelectedPicCacheList());
        selectedInfos.addAll(cachePicWrapper.removeSelectedPicCacheList());
    }

    /**
     * In debugMode the file is kept on disk, so deletion can be exercised without losing data. The
     * result of delete is not checked.
     */
    public void deleteCacheFile(CleanPicCacheInfo cleanPicCacheInfo) {
        File cacheFile = new File(cleanPicCacheInfo.getFilePath());
        if (cacheFile.exists() && !debugMode) {
            cacheFile.delete();
        }
    }

    public int getAllPicNum() {
        return noExtensionWrapper.getPicList().size() + cachePicWrapper.getPicList().size();
    }

    public int getAllPicSelectedNum() {
        return noExtensionWrapper.getSelectedNum() + cachePicWrapper.getSelectedNum();
    }

    public int getNoExtensionDataSeletedNum() {
        return noExtensionWrapper.getSelectedNum();
    }

    public int getCachePicDataSelectedNum() {
        return cachePicWrapper.getSelectedNum();
    }


    public long getAllPicSelectedSize() {
        return noExtensionWrapper.getSelectedSize() + cachePicWrapper.getSelectedSize();
    }

    public long getAllTotalSize() {
        return noExtensionWrapper.getTotalSize() + cachePicWrapper.getTotalSize();
    }

    /**
     * Clears visible data only; the scan queue and counters are reset by scanStorage and cancel.
     */
    public void clearAllData() {
        LogUtils.d("picscan", "CleanPicCacheEngine---clearAllData ---- 511 -- ");
        noExtensionWrapper.clearData();
        cachePicWrapper.clearData();
    }


    public List<CleanPicCacheInfo> getNoExtensionData() {
        return noExtensionWrapper.getPicList();
    }

    public List<CleanPicCacheInfo> getCachePicData() {
        return cachePicWrapper.getPicList();
    }

    public boolean isFinish() {
        return finished;
    }


    public void checkNoExtensionDatas(boolean isChecked) {
        noExtensionWrapper.checkAllDatas(isChecked);
    }

    public void checkCachePicDatas(boolean isChecked) {
        cachePicWrapper.checkAllDatas(isChecked);
    }

    public PicCacheWrapper getNoExtensionDataWrapper() {
        return noExtensionWrapper;
    }

    public PicCacheWrapper getCachePicDataWrapper() {
        return cachePicWrapper;
    }

    /**
     * Receives the file lists collected by startScanByService.
     */
    public interface ScanResultListener {
        void onFinish(List<File> noExtensionFiles, List<File> picFiles);
    }

    /**
     * State for the service scan only, kept apart from the wrappers and from mediaStoreFiles used
     * by the interactive scan.
     */
    List<File> picFiles = new ArrayList<>();
    List<File> noExtensionFiles = new ArrayList<>();
    ArrayList<String> mediaStorePaths = new ArrayList<>();

    /**
     * Runs the whole scan on the calling thread and calls the listener afterwards. Without read
     * permission the listener still fires, with both lists empty.
     */
    public void startScanByService(Context context, ScanResultListener listener) {
        noExtensionFiles.clear();
        picFiles.clear();
        scanPicsForService(context);
        if (listener != null) {
            listener.onFinish(noExtensionFiles, picFiles);
        }
    }

    /**
     * Running totals filled by scanPicsRecursively; they are reset before the scan and again after
     * they are stored.
     */
    int totalSize = 0, totalCount = 0;

    /**
     * The MediaStore paths are loaded first so that indexed images can be skipped. They are
     * cleared after the walk, so the next call starts fresh. Totals reach preferences only if the
     * whole block completes without an exception.
     */
    private void scanPicsForService(Context context) {
        totalSize = 0;
        totalCount = 0;
        //媒体库中的图片地址
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Cursor cursor = null;
            try {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        filePathColumn, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
                if (null != cursor && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    do {
                        mediaStorePaths.add(cursor.getString(columnIndex));
                    } while (cursor.moveToNext());
                    // The cursor is closed early once read; the finally block tests isClosed so it
                    // does not close it a second time.
                    cursor.close();
                }


                String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (!TextUtils.isEmpty(externalStoragePath)) {
                    File externalStorage = new File(externalStoragePath);
                    if (externalStorage.exists()) {
                        scanPicsRecursively(externalStorage);
                    }
                }
                mediaStorePaths.clear();

                if (debugMode)
                    Logger.d(Logger.TAG, "picscan", "CleanPicCacheEngine---scanPicCache ---- 595 -- 后台扫描张:" + totalCount + "，大小：" + totalSize);

                PicCachePrefs.getInstance(context).putLong("clean_pic_cache_size", totalSize);
                PicCachePrefs.getInstance(context).putInt("clean_pic_cache_count", totalCount);
                totalSize = 0;
                totalCount = 0;


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Uses the same classification as handleScannedFile but builds no info objects. It also has no
     * cancellation checks and no throttled callbacks, and only gathers files and totals.
     */
    private void scanPicsRecursively(File root) {
        if (root == null)
            return;

        File[] files = root.listFiles();
        if (files == null || files.length <= 0)
            return;
        for (File file : files) {
            if (file == null)
                continue;
            if (file.isDirectory()) {
                //文件夹是否需要扫描
                if (!PicFileChecker.whiteListFile(file.getAbsolutePath())) {
                    scanPicsRecursively(file);
                }
            } else {//过滤文件
                if (PicFileChecker.isPicFile(file.getAbsolutePath())) {
                    if (mediaStorePaths.contains(file.getAbsolutePath())) {
                        continue;
                    }
                    if (PicFileChecker.isCollectPicFile(file)) {
                        totalSize += file.length();
                        ++totalCount;
                        picFiles.add(file);
                    }
                } else if (PicFileChecker.isNoExtentFile(file.getName())) {
                    //无后缀文件是头部是否是图片
                    if (PicFileChecker.isPicFileByFileHeader(file.getAbsolutePath())) {
                        totalSize += file.length();
                        ++totalCount;
                        noExtensionFiles.add(file);
                    }
                }
            }
        }
    }


    /**
     * Builds an engine. Empty fake ids make startLoad skip the fake-image task, and a null pool
     * gets a default from build.
     */
    public static final class Builder {

        private int[] fakeDrawableIds = new int[]{};
        private boolean debugMode = false;
        private ExecutorService threadPool;

        public Builder addFakeDrawableId(int[] ids) {
            this.fakeDrawableIds = ids;
            return this;
        }

        public Builder debugable(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder addThreadPool(ExecutorService threadPool) {
            this.threadPool = threadPool;
            return this;
        }

        /**
         * Without a given pool, build creates a ThreadPoolExecutor with 10 core threads and a
         * 1000-slot queue. Its maximum is ten threads per processor, 80 on an eight-core device,
         * and extra threads idle out after 5 seconds. ThreadPoolExecutor only adds threads beyond
         * the core once the queue is full.
         */
        public PicCacheEngine build() {
            if (threadPool == null) {
                ThreadFactory namedThreadFactory = new ThreadFactory() {
                    @Override
                    public Thread newThread(@NonNull Runnable r) {
                        return new Thread(r, "");
                    }
                };
                int threadPoolSize = 10;
                ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(1000);
                threadPool = new ThreadPoolExecutor(threadPoolSize, Runtime.getRuntime().availableProcessors() * 10, 5, TimeUnit.SECONDS,
                        queue, namedThreadFactory);
            }
            return new PicCacheEngine(fakeDrawableIds, debugMode, threadPool);
        }

    }


}
