package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK's MessageSharedPrefs (not served here): the resource package
 * name only matters to the SDK's own notification layouts, which this stand-in does not have.
 */
public class MessageSharedPrefs {

    private static MessageSharedPrefs instance;

    public static synchronized MessageSharedPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new MessageSharedPrefs();
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
    }
}
