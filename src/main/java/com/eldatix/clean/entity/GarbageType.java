package com.eldatix.clean.entity;

/**
 * 垃圾类型；字符串值即名称，与垃圾库 garbagetype 列一致。
 */
public enum GarbageType {

    TYPE_CACHE,
    TYPE_AD,
    TYPE_APK,
    TYPE_APK_INSTALLED,
    TYPE_APK_UNINSTALLED,
    TYPE_APP_CACHE_IN_SYSTEM,
    TYPE_MEMORY,
    TYPE_OTHER,
    TYPE_REMAIN_DATA;

    public String getStringValue() {
        return name();
    }
}
