package com.eldatix.clean.feature.piccache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the picture cache feature: the last scan's size and count, the last clean time
 * and one-time event flags.
 */
public class PicCachePrefs {

    private static final String PREFS_NAME = "clean_pic_cache_prefs";
    private static PicCachePrefs instance;

    private final SharedPreferences prefs;

    private PicCachePrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PicCachePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new PicCachePrefs(context);
        }
        return instance;
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
