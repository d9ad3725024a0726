package com.eldatix.clean.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ServiceUtil {

    /**
     * 8.0 起后台服务以前台方式运行（开关 service_foreground，默认开）：
     * 为 true 时 startServiceCompat 用 startForegroundService 启动，各服务在 onCreate 中调 startForeground。
     */
    public static boolean isAbTestForeground() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && PrefsCleanUtil.getInstance().getBoolean(Constants.KEY_SERVICE_FOREGROUND, true);
    }

    /**
     * 启动服务；stopFirst 为 true 时先停止再启动。from 为发起启动的类，只用于日志。
     */
    public static void startServiceCompat(Context context, Class<?> service, boolean stopFirst, Class<?> from) {
        Intent intent = new Intent(context, service);
        try {
            if (stopFirst) {
                context.stopService(intent);
            }
            if (isAbTestForeground()) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            Logger.i(Logger.TAG, "ServiceStart", "ServiceUtil---startServiceCompat " + service.getSimpleName() + " from " + from.getSimpleName());
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, "ServiceStart", "ServiceUtil---startServiceCompat " + service.getSimpleName(), e);
        }
    }
}
