package com.seldeno.next.common.baseapp;

import android.content.Context;

/**
 * 持有应用级 Context，供各模块在没有 Activity 时使用。
 * 由 AggHomeApplication.initApplication 在应用启动时设置。
 */
public class BaseApplication {
    private static volatile Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
