package com.eldatix.clean.umeng;

import android.content.Context;

/**
 * 广告与完成页功能位的友盟事件。事件 id 由广告位 code 或功能位拼成，经 UmengEventReporter 上报（只写日志）。
 */
public class UmengAdEvents {

    /** 完成页中的功能推荐位 */
    public static final String FUNC_FIRST = "func_first";
    public static final String FUNC_SECOND = "func_second";
    public static final String FUNC_MEMORY = "func_memory";
    public static final String FUNC_SHORT_VIDEO = "func_short_video";

    public static final String ACTION_SHOW = "show";
    public static final String ACTION_CLICK = "click";

    public static void addBaiDuUmengShowEvent(Context context, String adsCode) {
        UmengEventReporter.onEvent(context, "clean_baidu_" + adsCode + "_show");
    }

    public static void addBaiDuUmengClickEvent(Context context, String adsCode) {
        UmengEventReporter.onEvent(context, "clean_baidu_" + adsCode + "_click");
    }

    public static void addGDTUmengShowEvent(Context context, String adsCode) {
        UmengEventReporter.onEvent(context, "clean_gdt_" + adsCode + "_show");
    }

    public static void addGDTUmengClickEvent(Context context, String adsCode) {
        UmengEventReporter.onEvent(context, "clean_gdt_" + adsCode + "_click");
    }

    /**
     * 完成页功能位的展示或点击；content 为完成页类型（如 clean_content_memoryClean）
     */
    public static void reportFuncEvent(Context context, String content, String func, String action) {
        UmengEventReporter.onEventOneKeyCount(context, "clean_finish_" + func + "_" + action, "content", content);
    }

    /**
     * 闭环（插屏、完成页）广告的展示
     */
    public static void umengShowClosedCycleAd(String adsCode) {
        UmengEventReporter.onEvent("clean_closed_cycle_" + adsCode + "_show");
    }

    public static void umengClickClosedCycleAd(String adsCode) {
        UmengEventReporter.onEvent("clean_closed_cycle_" + adsCode + "_click");
    }
}
