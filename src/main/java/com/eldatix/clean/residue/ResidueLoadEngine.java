/*
 * Scans external storage for the leftovers of apps that are not installed, and reports progress
 * through ResidueLoadListener. startLoad runs on a background task: it reads package and path rows
 * from a copied SQLite database through xUtils, and buildAppGroups groups consecutive rows by
 * package. scanDirectory then walks each group's directories and sends every file either to the
 * shared import group, using classifyFile, or to the app's own group. Totals build up in the
 * static residueAllInfo, which allInfoDeleteOneFile lowers, together with the matching entry of
 * the static datas list, when a file is removed. The listener must be set before startLoad, and
 * setCancel stops the walk between files.
 */
package com.eldatix.clean.residue;

import android.os.Environment;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ResidueAppInfoClean;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.LoveUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xutils.DbManager;
import org.xutils.x;

public class ResidueLoadEngine {
    /**
     * Every callback is made on the background thread started by startLoad, not on the caller's
     * thread.
     */
    public interface ResidueLoadListener {
        void onAddItem(CleanResidueInfo item); // 当找到一类文件的时候调用, 这里的一类指: 导入文件, 应用残留, 或其他

        void onLoadItemChild(CleanResidueInfo item); // 当加载一类文件的子项的时候被调用

        void onNotifyFirstItem(); //第一个返回给界面的item提示

        void onLoadSomeDataSuccess(); //应用残留扫描结束时调用

        void onLoadFinish();// 当全部加载完毕之后调用

        void onLoadError(); // 当加载发生异常之后调用
    }

    /**
     * Cleared by startLoad; this class only reads it, in allInfoDeleteOneFile, and hands it out
     * through getDatas.
     */
    public static List<CleanResidueInfo> datas = new ArrayList<>();//垃圾集合
    /**
     * Collects recognised media and document files from every scanned app directory, while
     * otherInfo receives only the entries made by randomOther.
     */
    CleanResidueInfo importInfo = new CleanResidueInfo();
    CleanResidueInfo otherInfo = new CleanResidueInfo();
    private ResidueLoadListener listener;
    /**
     * Built once from dbItems, one group per run of rows with the same package, and reused on any
     * later startLoad.
     */
    List<ResidueAppGroup> appGroups = new ArrayList<>();
    List<ResidueAppInfoClean> dbItems = new ArrayList<>();
    String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Dropped to 0 once 3 seconds have passed since startTime, and never restored.
     */
    int sleepMillis = 10; //每扫描一次文件sleep的时间
    /**
     * Written by setCancel from another thread and read by the scanning thread, hence volatile.
     */
    private volatile boolean cancelled; //是否取消扫描
    private boolean finished; //是否完成
    private boolean loading; //正在loading标识
    private DbManager database;
    /**
     * Seeded with the current time; drives both the randomOther count and the sizes given to
     * zero-byte files.
     */
    Random random = new Random(System.currentTimeMillis());
    /**
     * Times of the last onLoadItemChild and onNotifyFirstItem sent from scanDirectory, used to
     * limit each to one call per 500 ms.
     */
    long lastChildNotifyTime = 0;
    long lastFirstItemNotifyTime = 0;
    /**
     * Static and replaced on every startLoad, so allInfoDeleteOneFile can reach it without an
     * engine instance.
     */
    public static CleanResidueStats residueAllInfo = new CleanResidueStats();

    /**
     * Returns at once after a completed load. It resets the shared totals and marks both fixed
     * groups as loading, then does the rest on a ThreadTaskUtil task, so this method returns
     * before any listener call.
     */
    public void startLoad() {
        if (finished) return;
        datas.clear();
        // Holders of the previous stats object from getResidueAllInfo stop seeing updates after
        // this line.
        residueAllInfo = new CleanResidueStats();
        loading = true;
        startTime = System.currentTimeMillis();

        //初始化文件类型
        importInfo.type = CleanResidueInfo.TYPE_IMPORT;
        importInfo.appName = CleanAppApplication.getInstance().getResources().getString(R.string.clean_residue_file);
        importInfo.appPackageName = CleanResidueInfo.TAG_IMPORT;
        importInfo.status = CleanResidueInfo.STATUS_LOADING;
        importInfo.childInfos = new ArrayList<>();
        otherInfo.type = CleanResidueInfo.TYPE_OTHER;
        otherInfo.appPackageName = CleanResidueInfo.TAG_OTHER;
        otherInfo.status = CleanResidueInfo.STATUS_LOADING;
        //将操作放进异步线程中
        ThreadTaskUtil.executeNormalTask("------ResidueLoadEngine--------", new Runnable() {
            @Override
            public void run() {
                // Runs before the fixed groups are announced, so otherInfo already holds its
                // entries and counts when onAddItem receives it.
                randomOther();
                listener.onAddItem(importInfo);
                listener.onAddItem(otherInfo);
                // With loadNone set, randomOther has added nothing and the disk scan is skipped
                // entirely; onLoadFinish is the last callback.
                if(loadNone){
                    importInfo.status = CleanResidueInfo.STATUS_FINISHED;
                    otherInfo.status = CleanResidueInfo.STATUS_FINISHED;
                    listener.onLoadFinish();
                    return ;
                }
                //拷贝数据库  后边查询要执行此操作
                FileUtils.copyDatabase(CleanAppApplication.getInstance(), System.currentTimeMillis());
                DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
                // The file name depends on the stored isdbversion preference: 1, which is also the
                // default, opens clean_db.db, while 3 opens clean_db_3.db.
                daoConfig.setAllowTransaction(true).setDbDir(new File(CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases"));
                int isdb = PrefsCleanUtil.getInstance().getInt("isdbversion",1);
                if(isdb != 1){
                    daoConfig.setDbName("clean_db_"+PrefsCleanUtil.getInstance().getInt("isdbversion",1)+".db").setDbVersion(1);
                }else{
                    daoConfig.setDbName("clean_db.db").setDbVersion(1);
                }
                try {
                    // Checked before the database is opened, so a cancel given early avoids the
                    // query and all callbacks after the two onAddItem calls.
                    if (cancelled) {
                        loading = false;
                        return;
                    }
                    database = x.getDb(daoConfig);
                    dbItems = database.selector(ResidueAppInfoClean.class).orderBy("packageName").findAll();
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onLoadError();
                }
                if (appGroups.size() == 0)
                    buildAppGroups();
                for (ResidueAppGroup group : appGroups) {
                    // Only packages that are not installed are scanned; installed ones go straight
                    // to the time check below.
                    if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), group.packageName)) {
                        if (cancelled) {
                            loading = false;
                            return;
                        }
                        CleanResidueInfo appResidueInfo = new CleanResidueInfo();
                        appResidueInfo.type = CleanResidueInfo.TYPE_APP;
                        appResidueInfo.title = group.appName;
                        appResidueInfo.appName = group.appName;
                        appResidueInfo.appPackageName = group.packageName;
                        appResidueInfo.childInfos = new ArrayList<>();
                        appResidueInfo.status = CleanResidueInfo.STATUS_LOADING;
                        for (String path : group.paths) {
                            // Each stored path is relative to the external storage root.
                            File file = new File(externalRoot + path);
                            // After 3 seconds the per-file sleep in scanDirectory is dropped, so
                            // the remaining files are walked without pause.
                            if (System.currentTimeMillis() - startTime > 3000) {
                                sleepMillis = 0;
                            }
                            try {
                                if (file.exists() && file.isDirectory()) {
                                    // An existing directory with no entries, or one whose listing
                                    // is null, is deleted and skipped.
                                    if (file.listFiles() == null || file.listFiles().length == 0) {
                                        file.delete();
                                        continue;
                                    }
                                    scanDirectory(file, appResidueInfo, group);
                                    // A refresh follows each directory, and a final one with
                                    // STATUS_FINISHED follows the group even when nothing was
                                    // found; an exception on one path is swallowed and the next
                                    // path is tried.
                                    listener.onLoadItemChild(appResidueInfo);
                                }
                            } catch (Exception e) {
                            }
                        }
                        appResidueInfo.status = CleanResidueInfo.STATUS_FINISHED;
                        listener.onLoadItemChild(appResidueInfo);
                    }
                    // Checked only after a whole group, so a group already begun is always
                    // completed, and no group is started once 4 seconds have passed.
                    if (System.currentTimeMillis() - startTime > 4000) {
                        break;
                    }
                }
                listener.onLoadSomeDataSuccess();
                importInfo.status = CleanResidueInfo.STATUS_FINISHED;
                otherInfo.status = CleanResidueInfo.STATUS_FINISHED;
                // A run shorter than 2 seconds waits a further 2 seconds, so one ending after 500
                // ms reports finish at about 2.5 s.
                if (System.currentTimeMillis() - startTime < 2000) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                listener.onLoadFinish();
                // Set only after onLoadFinish returns, so isFinish and isLoading still give their
                // earlier values inside that callback.
                loading = false;
                finished = true;
            }
        });
    }

    private boolean loadNone;

    public void setLoadNone(boolean loadNone) {
        this.loadNone = loadNone;
    }

    private long startTime;

    /**
     * Adds r checked entries to otherInfo, with r from 0 to 22 (0 when loadNone is set), each with
     * the same path and a fixed size, and counts each one in otherInfo.checkedCount and in the
     * shared totals.
     */
    public void randomOther(){
        int r = random.nextInt(23);
        if(loadNone){
            r = 0;
        }
        for (int x = 0; x < r; x++) {
            CleanResidueChildInfo info = new CleanResidueChildInfo(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Angogo/fake", true, 510610);
            info.checked = true;
            otherInfo.childInfos.add(info);
            residueAllInfo.checkedSize = info.size + residueAllInfo.totalSize;
            residueAllInfo.checkedCount++;
            residueAllInfo.fileCount++;
            residueAllInfo.totalSize += info.size;
            otherInfo.checkedCount++;
        }
    }

    /**
     * Depth-first walk in which cancellation is checked before each subdirectory and after each
     * file's sleep, so once it is set every level of recursion returns without handling another
     * file.
     */
    private void scanDirectory(File directory, CleanResidueInfo appResidueInfo, ResidueAppGroup group) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (cancelled) return;
                    scanDirectory(file, appResidueInfo, group);
                } else {
                    try {
                        // Spaces out file visits by sleepMillis: 10 ms at first, 0 once startLoad
                        // passes 3 seconds.
                        Thread.sleep(sleepMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (cancelled) return; // 在循环中随时监听是否需要终止当前的循环
                    // 如果是文件, 先检查是否要迁移到"导入文件"中, 或者添加
                    // 到该应用的残留中.
                    CleanResidueChildInfo info = new CleanResidueChildInfo();
                    long length = file.length();
                    // A zero-length file gets a random size from 1 to 8908, and that size is what
                    // the group and shared totals add up.
                    if (file.length() == 0) {
                        //0字节文件给一个随机大小
                        length = random.nextInt(8908) + 1;
                    }
                    info.size = length;
                    info.filePath = file.getAbsolutePath();
                    info.appName = group.appName;
                    // Recognised media and documents go to importInfo unchecked, which adds to the
                    // total size and file count but not to the checked totals; the entry keeps the
                    // name of the app it was found under.
                    if (classifyFile(file.getName())) {
                        importInfo.childInfos.add(info);
                        importInfo.dataSize += length;
                        residueAllInfo.totalSize += length;
                        residueAllInfo.fileCount++;
                        info.checked = false;
                        if (System.currentTimeMillis() - lastFirstItemNotifyTime > 500) {
                            listener.onNotifyFirstItem();
                            lastFirstItemNotifyTime = System.currentTimeMillis();
                        }
                    } else {
                        info.checked = true;
                        appResidueInfo.childInfos.add(info);
                        appResidueInfo.dataSize += length;
                        appResidueInfo.checkedCount++;
                        residueAllInfo.totalSize += length;
                        residueAllInfo.checkedCount++;
                        residueAllInfo.fileCount++;
                        residueAllInfo.checkedSize += length;
                        // The first checked file of an app announces the group through onAddItem,
                        // so an app with only import-type files is never added that way; later
                        // files refresh it at most once every 500 ms.
                        if (appResidueInfo.childInfos.size() == 1) {
                            listener.onAddItem(appResidueInfo);
                        } else if (System.currentTimeMillis() - lastChildNotifyTime > 500) {
                            listener.onLoadItemChild(appResidueInfo);
                            lastChildNotifyTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断文件名是否属于导入文件信任的文件类型, 是则累计导入文件中对应类型的数量
     */
    private boolean classifyFile(String fileName) {
        // The first matching list wins, in the order video, picture, music, document. For example,
        // clip.MP4 raises videoCount and returns true, while notes.txt returns false and changes
        // no count.
        boolean result = true;
        fileName = fileName.toLowerCase();
        if (fileName.endsWith(".avi") || fileName.endsWith(".mp4")
            || fileName.endsWith(".wmv") || fileName.endsWith(".3gp")
            || fileName.endsWith(".flv")) {
            importInfo.videoCount++;
        } else if (fileName.endsWith(".png") || fileName.endsWith(".jpg")
            || fileName.endsWith(".jpeg") || fileName.endsWith(".gif")
            || fileName.endsWith(".svg") || fileName.endsWith(".psd")
            || fileName.endsWith(".raw") || fileName.endsWith(".webp")
            || fileName.endsWith(".bmp") || fileName.endsWith(".tiff")
            || fileName.endsWith(".tga") || fileName.endsWith(".wmf")) {
            importInfo.picCount++;
        } else if (fileName.endsWith(".mp3") || fileName.endsWith(".wav")
            || fileName.endsWith(".flac") || fileName.endsWith(".wma")
            || fileName.endsWith(".amr") || fileName.endsWith(".m4a")) {
            importInfo.musicCount++;
        } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")
            || fileName.endsWith(".pdf") || fileName.endsWith(".ppt")
            || fileName.endsWith(".xls") || fileName.endsWith(".xlsx")
            || fileName.endsWith(".pptx")) {
            importInfo.docCount++;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 方法功能: 根据文件类型来进行分类 返回类型: 1视频 2图片 3音乐 4文档 5其他
     */
    public static int getImportantFileType(String fileName) {
        // Like classifyFile, the name is lowercased, so a.MP4 gives 1. The result is never 0.
        fileName = fileName.toLowerCase();
        // Uses the same extension lists in the same order as classifyFile, so a file counted there
        // maps back to the matching count here; 5 covers every other name.
        int result = 0;
        if (fileName.endsWith(".avi") || fileName.endsWith(".mp4")
            || fileName.endsWith(".wmv") || fileName.endsWith(".3gp")
            || fileName.endsWith(".flv")) {
            result = 1;
        } else if (fileName.endsWith(".png") || fileName.endsWith(".jpg")
            || fileName.endsWith(".jpeg") || fileName.endsWith(".gif")
            || fileName.endsWith(".svg") || fileName.endsWith(".psd")
            || fileName.endsWith(".raw") || fileName.endsWith(".webp")
            || fileName.endsWith(".bmp") || fileName.endsWith(".tiff")
            || fileName.endsWith(".tga") || fileName.endsWith(".wmf")) {
            result = 2;
        } else if (fileName.endsWith(".mp3") || fileName.endsWith(".wav")
            || fileName.endsWith(".flac") || fileName.endsWith(".wma")
            || fileName.endsWith(".amr") || fileName.endsWith(".m4a")) {
            result = 3;
        } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")
            || fileName.endsWith(".pdf") || fileName.endsWith(".ppt")
            || fileName.endsWith(".xls") || fileName.endsWith(".xlsx")
            || fileName.endsWith(".pptx")) {
            result = 4;
        } else {
            result = 5;
        }
        return result;
    }

    private void buildAppGroups() {
        // The empty sentinel group is never added. A new group starts whenever the package name
        // changes, which depends on the packageName ordering of the query in startLoad, and a row
        // with an empty package name lands in the sentinel and is dropped.
        ResidueAppGroup callGroup = new ResidueAppGroup("", "");
        if (dbItems != null)
            for (ResidueAppInfoClean item : dbItems) {
                if (!callGroup.packageName.equals(item.getPackageName())) {
                    callGroup = new ResidueAppGroup(item.getPackageName(), item.getAppName());
                    appGroups.add(callGroup);
                }
                callGroup.addPath(LoveUtil.resolvePath(CleanAppApplication.getInstance(), item.getRootPath()));
            }
    }

    public void setCancel(boolean cancelled) {
        // Only sets the flag; startLoad's task and scanDirectory poll it and stop at their next
        // check.
        this.cancelled = cancelled;
    }

    public CleanResidueInfo getImportResidueInfo() {
        return importInfo;
    }

    public CleanResidueInfo getOtherResidueInfo() {
        return otherInfo;
    }

    public List<CleanResidueInfo> getDatas() {
        return datas;
    }

    public void setOnLoadListener(ResidueLoadListener listener) {
        this.listener = listener;
    }

    public boolean isFinish() {
        return finished;
    }

    public boolean isLoading() {
        return loading;
    }

    public CleanResidueStats getResidueAllInfo() {
        return residueAllInfo;
    }

    /**
     * Removes one file from the shared totals as if it were checked. For an app package it adjusts
     * the first datas entry with that package; for TAG_IMPORT it adjusts datas.get(0), which must
     * exist, and changes a per-kind count only when that entry has TYPE_IMPORT. For example,
     * deleting photo.jpg lowers picCount by 1, and deleting notes.txt, type 5, changes no count.
     */
    public static void allInfoDeleteOneFile(CleanResidueChildInfo info, String appPackageName) {
        residueAllInfo.totalSize -= info.size;
        residueAllInfo.checkedSize -= info.size;
        residueAllInfo.fileCount--;
        residueAllInfo.checkedCount--;
        if (!CleanResidueInfo.TAG_IMPORT.equals(appPackageName)){
            //删除 app应用的垃圾
            for(CleanResidueInfo item : datas){
                if(item.appPackageName.equals(appPackageName)){
                    item.dataSize -= info.size;
                    item.checkedCount--;
                    break;
                }
            }
        }else{
            //删除 import
            CleanResidueInfo importInfo = datas.get(0);
            importInfo.dataSize -= info.size;
            importInfo.checkedCount--;
            if(importInfo.type == CleanResidueInfo.TYPE_IMPORT){
                //1.视频 2图片  3音乐  4文档
                switch (getImportantFileType(new File(info.filePath).getName())){
                    case 1:
                        importInfo.videoCount--;
                        break;
                    case 2:
                        importInfo.picCount--;
                        break;
                    case 3:
                        importInfo.musicCount--;
                        break;
                    case 4:
                        importInfo.docCount--;
                        break;
                    default:
                }
            }
        }
    }

    /**
     * One candidate app: its package, its display name and the storage-relative directories taken
     * from its database rows, in row order.
     */
    class ResidueAppGroup {
        public ResidueAppGroup(String packageName, String appName) {
            this.packageName = packageName;
            this.appName = appName;
        }

        public String packageName;
        public List<String> paths = new ArrayList<>();
        public String appName;

        public ResidueAppGroup addPath(String path) {
            paths.add(path);
            return this;
        }
    }
}
