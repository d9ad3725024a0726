package com.eldatix.clean.util;

import com.google.gson.Gson;

public class GjsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 解析失败时返回 null
     */
    public static <T> T json2Object(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "GjsonUtil json2Object", e);
            return null;
        }
    }

    public static String Object2Json(Object object) {
        return gson.toJson(object);
    }
}
