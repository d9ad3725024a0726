package com.eldatix.clean.qqclean;

import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.entity.WxAndQqScanPathInfo;
import com.eldatix.clean.wxclean.WxCleanDbHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * QQ 清理的数据帮助类：QQ 的扫描路径（扫描库中类型 101 起的路径），以及与微信共用的列表整理、
 * 勾选文件的取出和删除、后台放心清理。
 */
public class QqCleanHelper {

    /** 放心清理的类型：缓存 101（含其中的腾讯视频下载，即类型 112）、头像 103、空间缩略图 104。 */
    private static final Set<Integer> EASY_TYPES = new HashSet<>(Arrays.asList(101, 103, 104));
    private static final String SDK_DOWNLOAD = "cache/tencent_sdk_download";

    public static List<WxAndQqScanPathInfo> scanFilePathDb() {
        return WxCleanDbHelper.queryScanPaths(true);
    }

    @SuppressWarnings("rawtypes")
    public static void insertFileToList(List list, CleanWxItemInfo item) {
        WxCleanDbHelper.insertFileToList(list, item);
    }

    public static void mergFilter2Main(CleanWxEasyInfo info) {
        QqCleanScanUtil.mergFilter2Main(info);
    }

    public static void deleteFileWithTemp(CleanWxItemInfo item, boolean keepFile) {
        WxCleanDbHelper.deleteFileWithTemp(item, keepFile);
    }

    public List<CleanWxItemInfo> checkDeleteList(CleanWxEasyInfo info) {
        return new WxCleanDbHelper().checkDeleteList(info);
    }

    /**
     * 后台放心清理：扫描放心清理类型的路径并累计大小，clean 为 true 时同时删除（调试开关打开时不删）。
     * 文件的取舍与 QqCleanScanUtil 对这些类型的规则相同。
     */
    public long getEasyCleanBackGround(boolean clean) {
        List<WxAndQqScanPathInfo> paths = WxCleanDbHelper.expandUserDirs(scanFilePathDb(), "/Tencent/mobileqq", true);
        return WxCleanDbHelper.sumEasyFiles(paths, EASY_TYPES, clean, new WxCleanDbHelper.FileRule() {
            @Override
            public boolean accept(int type, File file) {
                String lower = file.getAbsolutePath().toLowerCase();
                boolean inSdkDownload = lower.contains(SDK_DOWNLOAD);
                if (type == 101) {
                    return !inSdkDownload || lower.endsWith(".mp4") || lower.endsWith(".mp4.tmp") || lower.endsWith("filedesc");
                }
                if (type == 104) {
                    return !inSdkDownload || lower.endsWith("thm") || (lower.endsWith(".tmp") && !lower.endsWith(".mp4.tmp"));
                }
                return true;
            }
        });
    }
}
