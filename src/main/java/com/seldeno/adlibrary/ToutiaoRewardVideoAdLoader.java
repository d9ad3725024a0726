package com.seldeno.adlibrary;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * 头条激励视频广告加载：结果直接交给调用方的 RewardVideoAdListener，不进聚合缓存。
 */
public class ToutiaoRewardVideoAdLoader {
    private final AdConfig adConfig;
    private final TTAdNative.RewardVideoAdListener listener;

    public ToutiaoRewardVideoAdLoader(AdConfig adConfig, TTAdNative.RewardVideoAdListener listener) {
        this.adConfig = adConfig;
        this.listener = listener;
    }

    public void requestAd() {
        TTAdNative adNative = ToutiaoSdkInit.get(adConfig.getAppId()).createAdNative(BaseApplication.getAppContext());
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adConfig.getAdsId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        adNative.loadRewardVideoAd(adSlot, listener);
    }
}
