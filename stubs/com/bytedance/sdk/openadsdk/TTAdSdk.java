package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle (穿山甲) SDK's TTAdSdk (not served here). No ad network: init only keeps
 * the config, and the manager hands out loaders that answer with plain ads built from the request.
 */
public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new StandInAds.AdNative(context);
        }
    };

    private static TTAdConfig sConfig;

    public static TTAdManager init(Context context, TTAdConfig config) {
        sConfig = config;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
