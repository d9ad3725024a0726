package com.eldatix.clean.wxclean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.entity.WxAndQqScanPathInfo;
import com.eldatix.clean.qqclean.QqCleanScanUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.LoveUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 微信清理的数据帮助类：从扫描数据库取出各类型的扫描路径，把扫描到的文件按天分组放进类型列表，
 * 取出并删除勾选的文件，以及不经过界面的后台"放心清理"扫描。
 * 扫描路径在扫描库（clean_db）的 WxAndQqScanPathInfo 表中：type 为扫描类型（微信 1-11，QQ 101-112），
 * filePath 为相对存储根目录、以 "/" 开头的路径，用户目录处写作 ssssss。
 */
public class WxCleanDbHelper {

    /** 放心清理的类型：垃圾文件 1、其他缓存 3、朋友圈缓存 4，以及归入表情缓存（类型 2）的类型 7 非封面文件。 */
    private static final Set<Integer> EASY_TYPES = new HashSet<>(Arrays.asList(1, 3, 4, 7));

    /**
     * Decides whether a file under a path of the given type counts in a background easy clean.
     */
    public interface FileRule {
        boolean accept(int type, File file);
    }

    /**
     * 微信各类型的扫描路径。
     */
    public static List<WxAndQqScanPathInfo> scanFilePathDb() {
        return queryScanPaths(false);
    }

    /**
     * Reads the scan paths of WeChat (types below 100) or QQ (types from 100) from the scan
     * database. Returns an empty list when the database or the table is missing.
     */
    public static List<WxAndQqScanPathInfo> queryScanPaths(boolean qq) {
        List<WxAndQqScanPathInfo> result = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            FileUtils.copyDatabase(CleanAppApplication.getInstance(), System.currentTimeMillis());
            int dbVersion = PrefsCleanUtil.getInstance().getInt("isdbversion", 1);
            String dbName = dbVersion == 1 ? "clean_db.db" : "clean_db_" + dbVersion + ".db";
            File dbFile = new File(CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases", dbName);
            if (!dbFile.exists()) {
                return result;
            }
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            String sql = qq ? "SELECT type, filePath FROM WxAndQqScanPathInfo WHERE type >= ?"
                    : "SELECT type, filePath FROM WxAndQqScanPathInfo WHERE type < ?";
            cursor = db.rawQuery(sql, new String[]{"100"});
            while (cursor.moveToNext()) {
                String path = LoveUtil.decodePath(CleanAppApplication.getInstance(), cursor.getString(1));
                if (path != null && path.length() > 0) {
                    result.add(new WxAndQqScanPathInfo(cursor.getInt(0), path));
                }
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "WxCleanDbHelper---queryScanPaths ---- ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * 把文件放进类型列表：列表里是按天数从大到小排列的日期头，文件加到同一天的日期头的最后一行，
     * 每行最多四个文件，满了另起一行。没有这一天的日期头就新建一个插在对应的位置。
     */
    @SuppressWarnings("unchecked")
    public static void insertFileToList(List list, CleanWxItemInfo item) {
        CleanWxHeadInfo head = null;
        int insertAt = list.size();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo h = (CleanWxHeadInfo) list.get(i);
                if (h.getDays() == item.getDays()) {
                    head = h;
                    break;
                }
                if (item.getDays() > h.getDays()) {
                    insertAt = i;
                    break;
                }
            }
        }
        if (head == null) {
            head = new CleanWxHeadInfo();
            head.setDays(item.getDays());
            list.add(insertAt, head);
        }
        List<CleanWxFourItemInfo> rows = head.getSubItems();
        CleanWxFourItemInfo row = rows == null || rows.isEmpty() ? null : rows.get(rows.size() - 1);
        if (row == null || row.getFourItem().size() >= 4) {
            row = new CleanWxFourItemInfo();
            head.addSubItem(row);
        }
        row.getFourItem().add(item);
    }

    /**
     * 把过滤列表里的日期头并回主列表。
     */
    public static void mergFilter2Main(CleanWxEasyInfo info) {
        QqCleanScanUtil.mergFilter2Main(info);
    }

    /**
     * 删除一个扫描到的文件（文件夹连同其内容）。keepFile 为 true（调试开关）时只走流程不删磁盘上的文件。
     */
    public static void deleteFileWithTemp(CleanWxItemInfo item, boolean keepFile) {
        if (item == null || item.getFile() == null || keepFile) {
            return;
        }
        FileUtils.deleteFileAndFolder(item.getFile());
    }

    /**
     * All files of a type, newest day first, including those still waiting in the temp list.
     */
    static List<CleanWxItemInfo> listItems(CleanWxEasyInfo info) {
        List<CleanWxItemInfo> items = new ArrayList<>();
        synchronized (info.getTempList()) {
            mergeTemp(info);
            mergFilter2Main(info);
            for (Object entry : info.getList()) {
                if (entry instanceof CleanWxHeadInfo && ((CleanWxHeadInfo) entry).getSubItems() != null) {
                    for (CleanWxFourItemInfo row : ((CleanWxHeadInfo) entry).getSubItems()) {
                        items.addAll(row.getFourItem());
                    }
                }
            }
        }
        return items;
    }

    /**
     * 取出类型中所有勾选的文件：它们从列表里移除（空行、空日期头一并去掉），类型的总量和已选量随之减去。
     * 返回取出的文件，由调用方删除。
     */
    public List<CleanWxItemInfo> checkDeleteList(CleanWxEasyInfo info) {
        List<CleanWxItemInfo> checked = new ArrayList<>();
        if (info == null) {
            return checked;
        }
        synchronized (info.getTempList()) {
            mergeTemp(info);
            mergFilter2Main(info);
            List list = info.getList();
            for (int i = 0; i < list.size(); i++) {
                if (!(list.get(i) instanceof CleanWxHeadInfo)) {
                    continue;
                }
                CleanWxHeadInfo head = (CleanWxHeadInfo) list.get(i);
                List<CleanWxItemInfo> kept = new ArrayList<>();
                List<CleanWxFourItemInfo> rows = head.getSubItems() != null ? head.getSubItems() : new ArrayList<CleanWxFourItemInfo>();
                for (CleanWxFourItemInfo row : rows) {
                    for (CleanWxItemInfo item : row.getFourItem()) {
                        if (item.isChecked()) {
                            checked.add(item);
                        } else {
                            kept.add(item);
                        }
                    }
                }
                // The rows are packed again by four; rows shown in the list itself are dropped.
                list.removeAll(rows);
                rows.clear();
                for (int k = 0; k < kept.size(); k += 4) {
                    CleanWxFourItemInfo row = new CleanWxFourItemInfo();
                    row.getFourItem().addAll(kept.subList(k, Math.min(k + 4, kept.size())));
                    head.addSubItem(row);
                }
                if (kept.isEmpty()) {
                    list.remove(i);
                    i--;
                }
            }
            if (info.getMineList() != null) {
                info.getMineList().removeAll(checked);
            }
            long size = 0;
            for (CleanWxItemInfo item : checked) {
                size += item.getFileSize();
            }
            info.setTotalSize(Math.max(0, info.getTotalSize() - size));
            info.setTotalNum(Math.max(0, info.getTotalNum() - checked.size()));
            info.setSelectSize(Math.max(0, info.getSelectSize() - size));
            info.setSelectNum(Math.max(0, info.getSelectNum() - checked.size()));
        }
        return checked;
    }

    private static void mergeTemp(CleanWxEasyInfo info) {
        for (Object item : info.getTempList()) {
            insertFileToList(info.getList(), (CleanWxItemInfo) item);
        }
        info.getTempList().clear();
    }

    /**
     * 后台放心清理：不经过界面，扫描放心清理类型的路径并累计大小；clean 为 true 时同时删除这些文件
     * （调试开关打开时不删）。返回文件总大小。
     */
    public long getEasyCleanBackGround(boolean clean) {
        List<WxAndQqScanPathInfo> paths = expandUserDirs(scanFilePathDb(), "/Tencent/MicroMsg", false);
        return sumEasyFiles(paths, EASY_TYPES, clean, new FileRule() {
            @Override
            public boolean accept(int type, File file) {
                String name = file.getName();
                String path = file.getAbsolutePath();
                if (type == 4) {
                    // of a snst_/snsu_/snsb_ set only the largest kind counts; blurred sources never
                    return !name.startsWith("snstblur_src_")
                            && !(name.startsWith("snst_") && (new File(path.replace("snst_", "snsu_")).exists()
                            || new File(path.replace("snst_", "snsb_")).exists()))
                            && !(name.startsWith("snsu_") && new File(path.replace("snsu_", "snsb_")).exists());
                }
                if (type == 7) {
                    // cover files are collected emoji; the others are emoji cache
                    return !path.endsWith("_cover") && !new File(path + "_cover").exists();
                }
                return true;
            }
        });
    }

    /**
     * Replaces "ssssss" in each path with every user folder found under root: WeChat folders have
     * 32-character names, QQ folders are 5 to 16 digits. Without user folders such paths are left
     * out.
     */
    public static List<WxAndQqScanPathInfo> expandUserDirs(List<WxAndQqScanPathInfo> paths, String root, boolean qq) {
        List<String> userDirs = new ArrayList<>();
        File[] dirs = new File(Environment.getExternalStorageDirectory() + root).listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                String name = dir.getName();
                if (qq ? name.matches("[0-9]{5,16}") : name.length() == 32) {
                    userDirs.add(name);
                }
            }
        }
        List<WxAndQqScanPathInfo> result = new ArrayList<>();
        for (WxAndQqScanPathInfo path : paths) {
            if (path.getFilePath().contains("ssssss")) {
                for (String dir : userDirs) {
                    result.add(new WxAndQqScanPathInfo(path.getType(), path.getFilePath().replace("ssssss", dir)));
                }
            } else {
                result.add(path);
            }
        }
        return result;
    }

    /**
     * Sums the files that rule accepts under the paths of the given types, skipping ".nomedia" and
     * files under 5 bytes as the scans do, and deletes them when clean is set (never while
     * Constants.PRIVATE_LOG_CONTROLER is on).
     */
    public static long sumEasyFiles(List<WxAndQqScanPathInfo> paths, Set<Integer> types, boolean clean, FileRule rule) {
        long total = 0;
        for (WxAndQqScanPathInfo path : paths) {
            if (types.contains(path.getType())) {
                total += sumFiles(new File(Environment.getExternalStorageDirectory() + path.getFilePath()),
                        path.getType(), clean, rule);
            }
        }
        return total;
    }

    private static long sumFiles(File file, int type, boolean clean, FileRule rule) {
        long total = 0;
        File[] children = file.listFiles();
        if (children == null) {
            return 0;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                total += sumFiles(child, type, clean, rule);
            } else if (!".nomedia".equals(child.getName()) && child.length() >= 5 && rule.accept(type, child)) {
                total += child.length();
                if (clean && !Constants.PRIVATE_LOG_CONTROLER) {
                    FileUtils.deleteFileAndFolder(child);
                }
            }
        }
        return total;
    }
}
