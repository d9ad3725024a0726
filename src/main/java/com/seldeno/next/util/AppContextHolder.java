package com.seldeno.next.util;

import android.content.Context;

import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * 取应用 Context
 */
public class AppContextHolder {

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }
}
