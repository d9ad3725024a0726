package com.seldeno.next.common.commonutils;

import java.util.Calendar;

/**
 * 日期相关
 */
public class TimeUtil {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 两个时间点相隔的自然日数（按本地日期计算，不分先后）
     */
    public static int getOffectDay(long time1, long time2) {
        return (int) Math.abs(dayIndex(time1) - dayIndex(time2));
    }

    /**
     * 以 key 记录上一次的日期：第一次或跨天后返回 true，并记下今天
     */
    public static boolean isNextDay(String key) {
        long today = dayIndex(System.currentTimeMillis());
        long lastDay = PrefsUtil.getInstance().getLong(key, -1L);
        if (lastDay != today) {
            PrefsUtil.getInstance().putLong(key, today);
            return true;
        }
        return false;
    }

    private static long dayIndex(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return (time + offset) / DAY_MILLIS;
    }
}
