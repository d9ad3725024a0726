package com.eldatix.clean.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldatix.clean.activity.CleanAppApplication;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 清理大师的本地存储：每个实例对应一个 SharedPreferences 文件。
 * getInstance() 为通用存储，getConfigPrefsUtil() 为开关配置，getAdPrefsUtil() 为广告相关，
 * getNewsJsonInstance() 为新闻等较大的 json 缓存。对象和列表以 Gson 转成 json 字符串保存。
 * init 方法先把文件读入内存（供子线程提前加载），未 init 时在第一次使用时创建。
 */
public class PrefsCleanUtil {

    private static final String PREFS_NAME = "clean_prefs";
    private static final String CONFIG_PREFS_NAME = "clean_config_prefs";
    private static final String AD_PREFS_NAME = "clean_ad_prefs";
    private static final String NEWS_JSON_PREFS_NAME = "clean_news_json_prefs";

    private static volatile PrefsCleanUtil instance;
    private static volatile PrefsCleanUtil configInstance;
    private static volatile PrefsCleanUtil adInstance;
    private static volatile PrefsCleanUtil newsJsonInstance;

    private static final Gson gson = new Gson();

    private final SharedPreferences prefs;

    private PrefsCleanUtil(String name) {
        prefs = CleanAppApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PrefsCleanUtil getInstance() {
        if (instance == null) {
            synchronized (PrefsCleanUtil.class) {
                if (instance == null) {
                    instance = new PrefsCleanUtil(PREFS_NAME);
                }
            }
        }
        return instance;
    }

    public static void initConfigPrefs() {
        getConfigPrefsUtil();
    }

    public static PrefsCleanUtil getConfigPrefsUtil() {
        if (configInstance == null) {
            synchronized (PrefsCleanUtil.class) {
                if (configInstance == null) {
                    configInstance = new PrefsCleanUtil(CONFIG_PREFS_NAME);
                }
            }
        }
        return configInstance;
    }

    public static PrefsCleanUtil getAdPrefsUtil() {
        if (adInstance == null) {
            synchronized (PrefsCleanUtil.class) {
                if (adInstance == null) {
                    adInstance = new PrefsCleanUtil(AD_PREFS_NAME);
                }
            }
        }
        return adInstance;
    }

    public static void initNewsJsonPrefs() {
        getNewsJsonInstance();
    }

    public static PrefsCleanUtil getNewsJsonInstance() {
        if (newsJsonInstance == null) {
            synchronized (PrefsCleanUtil.class) {
                if (newsJsonInstance == null) {
                    newsJsonInstance = new PrefsCleanUtil(NEWS_JSON_PREFS_NAME);
                }
            }
        }
        return newsJsonInstance;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * 对象以 json 保存；无记录或解析失败时返回 null。
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public void putObject(String key, Object value) {
        if (value == null) {
            removeKey(key);
            return;
        }
        prefs.edit().putString(key, gson.toJson(value)).apply();
    }

    /**
     * typeOfList 一般为 new TypeToken<List<X>>(){}.getType()；无记录或解析失败时返回 null。
     */
    public <T> T getList(String key, Type typeOfList) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, typeOfList);
        } catch (Exception e) {
            return null;
        }
    }

    public void putList(String key, List<?> list) {
        putObject(key, list);
    }

    public void removeKey(String key) {
        prefs.edit().remove(key).apply();
    }
}
