package com.seldeno.next.common.commonutils;

import android.util.Log;

/**
 * 日志工具：按 tag 输出到 logcat。
 */
public class LogUtils {
    private static final String DEFAULT_TAG = "LogUtils";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logi(String msg) {
        Log.i(DEFAULT_TAG, msg);
    }
}
