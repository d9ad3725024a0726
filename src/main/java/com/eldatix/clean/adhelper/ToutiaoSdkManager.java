/*
 * Keeps a one-time initialisation flag for the Bytedance ad SDK and hands out its TTAdManager once
 * the flag is set. init builds a TTAdConfig from the given app id and the app name string, and
 * starts the SDK with the application instance on the first call only. getInstance throws until
 * that has happened.
 */
package com.eldatix.clean.adhelper;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.Constants;
import com.eldatix.toutiao.R;

/**
 * TTAdManager管理类：完成TTAdSdk的初始化，以及提供TTAdManager
 */
public class ToutiaoSdkManager {

    /**
     * Stays false until TTAdSdk.init returns inside doInit, and is never reset. After that, init
     * calls with any app id do nothing.
     */
    private static boolean sInit;

    /**
     * The manager is fetched before the flag is checked, but a RuntimeException is thrown if init
     * has not run, so callers must call init first.
     */
    public static TTAdManager getInstance() {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return ttAdManager;
    }

    public static void init(String appId) {
        doInit(appId);
    }

    private static void doInit(String appId) {
        if (!sInit) {
            // The flag is set only after TTAdSdk.init returns. An exception from init leaves it
            // false, so a later call tries again.
            TTAdSdk.init(CleanAppApplication.getInstance(), buildConfig(appId));
            sInit = true;
        }
    }

    private static TTAdConfig buildConfig(String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(CleanAppApplication.getInstance().getString(R.string.agg_app_name))
                .titleBarTheme(-1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(Constants.IS_LOG_CONTROLER) //是否打开调试日志
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .asyncInit(true) //进行异步初始化
                .build();
    }
}
