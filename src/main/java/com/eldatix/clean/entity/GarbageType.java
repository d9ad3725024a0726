package com.eldatix.clean.entity;

/**
 * 垃圾类型；字符串值即名称，与垃圾库 garbagetype 列一致。
 */
public enum GarbageType {

    TYPE_CACHE,
    TYPE_AD,
    TYPE_APK,
    TYPE_APP_CACHE_IN_SYSTEM,
    TYPE_MEMORY,
    TYPE_OTHER,
    TYPE_REMAIN_DATA;

    /** 指定目录下扫到的安装包（已安装/未安装）也是安装包垃圾，扫描、列表和清理都按 TYPE_APK 处理。 */
    public static final GarbageType TYPE_APK_INSTALLED = TYPE_APK;
    public static final GarbageType TYPE_APK_UNINSTALLED = TYPE_APK;

    public String getStringValue() {
        return name();
    }
}
