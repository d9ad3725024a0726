package com.eldatix.bigdata.clientanaytics.lib;

import android.util.Log;

/**
 * 统计库的日志，AnalyticsClient.debugable(true) 后输出
 */
public class AppLog {

    private static final String TAG = "ClientAnalytics";
    static boolean debug = false;

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
