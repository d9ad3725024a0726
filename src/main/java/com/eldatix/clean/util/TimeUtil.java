package com.eldatix.clean.util;

import java.util.TimeZone;

/**
 * 按天、按小时的时间工具。getShowTimeLimit* 判断某个 key 距上次记录是否已过了给定的天数或小时数，
 * 过了（或从未记录）时返回 true 并把当前时间记为新的起点。
 */
public class TimeUtil {

    private static final long ONE_HOUR = 60 * 60 * 1000L;
    private static final long ONE_DAY = 24 * ONE_HOUR;

    /**
     * 本地时区下的天序号（自 1970-01-01 起的天数）
     */
    public static int changeTimeToDay(long timeMillis) {
        return (int) ((timeMillis + TimeZone.getDefault().getOffset(timeMillis)) / ONE_DAY);
    }

    /**
     * 今天的天序号
     */
    public static int getTimeByDay() {
        return changeTimeToDay(System.currentTimeMillis());
    }

    private static int changeTimeToHour(long timeMillis) {
        return (int) ((timeMillis + TimeZone.getDefault().getOffset(timeMillis)) / ONE_HOUR);
    }

    /**
     * 距上次记录满 days 个 24 小时
     */
    public static boolean getShowTimeLimitDay(String key, int days) {
        return passedAndRecord(key, days * ONE_DAY);
    }

    /**
     * 距上次记录满 hours 小时
     */
    public static boolean getShowTimeLimitHour(String key, int hours) {
        return passedAndRecord(key, hours * ONE_HOUR);
    }

    /**
     * 按自然日：跨过 days 个零点即算（如昨天 23 点记录，今天 0 点后即为 1 天）
     */
    public static boolean getShowTimeLimitDayOverZero(String key, int days) {
        long now = System.currentTimeMillis();
        long last = PrefsCleanUtil.getInstance().getLong(key + "_over_zero_time", 0);
        if (last == 0 || changeTimeToDay(now) - changeTimeToDay(last) >= days) {
            PrefsCleanUtil.getInstance().putLong(key + "_over_zero_time", now);
            return true;
        }
        return false;
    }

    /**
     * 按整点：跨过 hours 个整点即算
     */
    public static boolean getShowTimeLimitHourByCurrent(String key, int hours) {
        long now = System.currentTimeMillis();
        long last = PrefsCleanUtil.getInstance().getLong(key + "_by_current_time", 0);
        if (last == 0 || changeTimeToHour(now) - changeTimeToHour(last) >= hours) {
            PrefsCleanUtil.getInstance().putLong(key + "_by_current_time", now);
            return true;
        }
        return false;
    }

    private static boolean passedAndRecord(String key, long limit) {
        long now = System.currentTimeMillis();
        long last = PrefsCleanUtil.getInstance().getLong(key + "_limit_time", 0);
        if (last == 0 || now - last >= limit) {
            PrefsCleanUtil.getInstance().putLong(key + "_limit_time", now);
            return true;
        }
        return false;
    }
}
