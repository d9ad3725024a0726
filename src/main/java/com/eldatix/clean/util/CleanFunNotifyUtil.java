package com.eldatix.clean.util;

import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.toutiao.R;

/**
 * 功能提醒通知：微信垃圾、内存、垃圾清理、通知栏收纳等。点击后由 CleanAgencyActivity 按 clean_content 分发。
 */
public class CleanFunNotifyUtil {

    /** 通知栏收纳的通知 */
    public static final int NOTIFY_MANAGER_ID = 2017101;
    /** 垃圾清理提醒 */
    public static final int NOTIFY_GARBAGE_ID = 2017102;
    /** 内存提醒 */
    public static final int NOTIFY_MEMORY_ID = 2017103;
    /** 开启通知栏清理的提醒 */
    public static final int NOTIFY_OPEN_NOTIFY_ID = 2017104;
    /** 微信垃圾提醒 */
    public static final int NOTIFY_WX_ID = 2017105;

    private static final CleanFunNotifyUtil instance = new CleanFunNotifyUtil();

    private CleanFunNotifyUtil() {
    }

    public static CleanFunNotifyUtil getInstance() {
        return instance;
    }

    private Intent agencyIntent(Context context, String content) {
        Intent intent = new Intent(context, CleanAgencyActivity.class);
        intent.putExtra("clean_comefrom", "clean_comefrom_notify");
        intent.putExtra("clean_content", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void send(Context context, String title, String message, Intent intent, int notifyId) {
        NotifyPushDataUtil.sendNormalNotification(context, R.drawable.logo_notify, title, message, intent, notifyId, true, true);
    }

    /**
     * 通知栏已收纳的通知数；没有收纳时取消该通知
     */
    public void sendNotifyManager(Context context) {
        int number = NotifyCleanService.notifyNumber;
        if (number <= 0) {
            NotifyPushDataUtil.cancelNotify(context, NOTIFY_MANAGER_ID);
            return;
        }
        send(context, "已为你收纳" + number + "条通知", "点击一键清理通知栏",
                agencyIntent(context, "notifyMagager"), NOTIFY_MANAGER_ID);
    }

    /**
     * 提醒开启通知栏清理
     */
    public void sendOpenNotify(Context context) {
        PrefsCleanUtil.getInstance().putLong(Constants.CLEAN_LAST_SEND_NOTIFY_NOTIFY_CLEAN_FUNCTION, System.currentTimeMillis());
        send(context, "通知栏太乱？", "开启通知栏清理，自动收纳骚扰通知",
                agencyIntent(context, "notifyNotOpen"), NOTIFY_OPEN_NOTIFY_ID);
    }

    /**
     * 微信垃圾提醒；textVariant 选择文案（0 或 1），reportCode 随点击带回
     */
    public void sendMuchWxGarbage(Context context, long garbageSize, int reportCode, int textVariant) {
        PrefsCleanUtil.getInstance().putLong(Constants.CLEAN_LAST_SEND_TOO_MUCH_WX_GARBAGE, System.currentTimeMillis());
        String size = AppUtil.formetFileSize(garbageSize, false);
        String title = textVariant == 0 ? "微信垃圾已达" + size : "微信占用了" + size + "空间";
        Intent intent = agencyIntent(context, "clean_content_wxClean");
        intent.putExtra("garbageSize", garbageSize);
        intent.putExtra("reportCode", reportCode);
        send(context, title, "点击清理，释放手机空间", intent, NOTIFY_WX_ID);
    }

    /**
     * 内存占用提醒，带占用百分比
     */
    public void sendMuchMemory(Context context, int memoryPer, long garbageSize) {
        sendMemory(context, "内存已占用" + memoryPer + "%", garbageSize);
    }

    /**
     * 内存提醒，不带百分比
     */
    public void sendMuchMemoryNoPer(Context context, long garbageSize) {
        sendMemory(context, "手机运行变慢了", garbageSize);
    }

    private void sendMemory(Context context, String title, long garbageSize) {
        PrefsCleanUtil.getInstance().putLong(Constants.CLEAN_LAST_SEND_TOO_MUCH_MEMORY, System.currentTimeMillis());
        Intent intent = agencyIntent(context, "clean_content_memoryClean");
        intent.putExtra("garbageSize", garbageSize);
        send(context, title, "可释放" + AppUtil.formetFileSize(garbageSize, false) + "内存，点击加速", intent, NOTIFY_MEMORY_ID);
    }

    /**
     * 垃圾清理提醒；reportCode 区分提醒的场景，随点击带回
     */
    public void sendOpenCleanApp(Context context, long junkSize, int reportCode) {
        Intent intent = agencyIntent(context, "clean_content_garbageClean");
        intent.putExtra("garbageSize", junkSize);
        intent.putExtra("reportCode", reportCode);
        String title = junkSize > 0 ? "发现" + AppUtil.formetFileSize(junkSize, false) + "垃圾" : "好久没清理手机了";
        send(context, title, "点击立即清理", intent, NOTIFY_GARBAGE_ID);
    }
}
