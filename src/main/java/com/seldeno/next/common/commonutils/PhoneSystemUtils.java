package com.seldeno.next.common.commonutils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断手机厂商系统（ROM）
 */
public class PhoneSystemUtils {
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final PhoneSystemUtils INSTANCE = new PhoneSystemUtils();

    private PhoneSystemUtils() {
    }

    public static PhoneSystemUtils getInstance() {
        return INSTANCE;
    }

    /**
     * OPPO 机型（含 ColorOS 品牌）
     */
    public boolean IsOPPO() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 华为 EMUI 系统：系统属性里带 EMUI 版本号
     */
    public boolean isEMUI() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_EMUI_VERSION));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
