package com.baidu.mobads;

/** Stand-in for the Baidu ad SDK's AdSettings (not served here); no ad network, it only keeps the keywords. */
public class AdSettings {

    private static String[] sKeys;

    public static void setKey(String[] keys) {
        sKeys = keys;
    }
}
