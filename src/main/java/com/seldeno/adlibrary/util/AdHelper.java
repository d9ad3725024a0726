package com.seldeno.adlibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.PrefsUtil;

import java.util.Calendar;

/**
 * 广告库的公共方法
 */
public class AdHelper {

    /**
     * 在总线上发广告事件（如 ad_success_notice / ad_fail_notice），内容为第三方广告 id
     */
    public static void postBusEvent(String event, String adsId) {
        RxBus.getInstance().post(event, adsId);
    }

    public static String getAppName() {
        Context context = BaseApplication.getAppContext();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 按 key 记录上次的时间：第一次，或距上次返回 true 已过 day 个自然日时返回 true 并记下现在
     */
    public static boolean isTimeToGetData(String key, int day) {
        long now = System.currentTimeMillis();
        long last = PrefsUtil.getInstance().getLong(key, 0L);
        if (last == 0L || daysBetween(last, now) >= day) {
            PrefsUtil.getInstance().putLong(key, now);
            return true;
        }
        return false;
    }

    private static long daysBetween(long from, long to) {
        return Math.abs(startOfDay(to) - startOfDay(from)) / (24L * 60 * 60 * 1000);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
