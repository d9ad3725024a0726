package com.eldatix.clean.util;

import android.content.Context;

/**
 * 扫描库中路径和名称的解码入口。这里不做任何解码：每个入口原样返回传入的值，
 * 扫描库以明文形式随包提供。
 */
public class LoveUtil {

    public static String decodePath(Context context, String path) {
        return path;
    }

    public static String decodeFilePath(Context context, String path) {
        return path;
    }

    public static String decode(Context context, String value) {
        return value;
    }

    public static String resolvePath(Context context, String path) {
        return path;
    }
}
