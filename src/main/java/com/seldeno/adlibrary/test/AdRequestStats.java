package com.seldeno.adlibrary.test;

import com.seldeno.adlibrary.LogConfig;
import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.next.common.baserx.RxBus;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 调试用的广告请求统计（按第三方广告 id）：请求次数、拉到的广告条数、失败次数、展示次数。
 * 统计打开（LogConfig.isDebug 或 adStatEnabled）时，每次变化在总线上发 ad_stat_changed。
 */
public class AdRequestStats {
    public static final String EVENT_STAT_CHANGED = "ad_stat_changed";

    private static final ConcurrentHashMap<String, int[]> STATS = new ConcurrentHashMap<>();
    private static final int REQUEST_TIMES = 0;
    private static final int AD_NUM = 1;
    private static final int FAIL_NUM = 2;
    private static final int SHOW_NUM = 3;

    public static void statAdRequestTimes(AdConfig adConfig) {
        add(adConfig, REQUEST_TIMES, 1);
    }

    public static void statAdRequestNum(AdConfig adConfig, int count) {
        add(adConfig, AD_NUM, count);
    }

    public static void statAdRequestFailNum(AdConfig adConfig) {
        add(adConfig, FAIL_NUM, 1);
    }

    public static void statAdShow(AdConfig adConfig) {
        add(adConfig, SHOW_NUM, 1);
    }

    /**
     * 一个广告 id 的统计文字
     */
    public static String getStatText(String adsId) {
        int[] stat = STATS.get(adsId);
        if (stat == null) {
            stat = new int[4];
        }
        synchronized (stat) {
            return adsId + "  请求:" + stat[REQUEST_TIMES] + " 条数:" + stat[AD_NUM]
                    + " 失败:" + stat[FAIL_NUM] + " 展示:" + stat[SHOW_NUM];
        }
    }

    private static void add(AdConfig adConfig, int index, int count) {
        if (!LogConfig.isDebug && !LogConfig.adStatEnabled) {
            return;
        }
        String adsId = adConfig.getAdsId();
        int[] stat = STATS.get(adsId);
        if (stat == null) {
            stat = new int[4];
            int[] old = STATS.putIfAbsent(adsId, stat);
            if (old != null) {
                stat = old;
            }
        }
        synchronized (stat) {
            stat[index] += count;
        }
        RxBus.getInstance().post(EVENT_STAT_CHANGED, Boolean.TRUE);
    }
}
