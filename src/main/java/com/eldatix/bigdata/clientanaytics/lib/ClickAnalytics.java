package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;

/**
 * 各种启动与活跃入口的统计，经 AnalyticsClient 上报（activeType 为类型，activeFrom 为来源）
 */
public class ClickAnalytics {

    /** 点击通知栏启动 */
    public static void onNotificationClickStart(Context context) {
        AnalyticsClient.onActive("start", "notification");
    }

    /** 长按桌面图标的快捷菜单启动 */
    public static void onLongClickIconStart(Context context) {
        AnalyticsClient.onActive("start", "long_click_icon");
    }

    /** 其他入口（桌面快捷方式、提醒弹窗等）启动 */
    public static void onOtherStart(Context context) {
        AnalyticsClient.onActive("start", "other");
    }

    /** 权限申请之后，电话权限已授予 */
    public static void onAfferPermission(Context context) {
        AnalyticsClient.onActive("permission", "granted");
    }

    /** 权限申请之后，电话权限未授予 */
    public static void onAfferPermissionNotGranted(Context context) {
        AnalyticsClient.onActive("permission", "not_granted");
    }
}
