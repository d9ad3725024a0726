package com.seldeno.adlibrary;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.listener.AdListener;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.adlibrary.util.AdHelper;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条模板广告请求。拉到后先渲染，展示、点击、渲染失败转给对应聚合广告的 AdListener。
 */
public class ToutiaoExpressAdRequest extends AdLoader {
    private final TTAdNative adNative;

    public ToutiaoExpressAdRequest(AdConfig adConfig) {
        super(adConfig);
        adNative = ToutiaoSdkInit.get(adConfig.getAppId()).createAdNative(BaseApplication.getAppContext());
    }

    @Override
    public void requestAd() {
        if (state == 5) {
            return;
        }
        float widthDp = DensityUtils.px2dp(BaseApplication.getAppContext(), AdHelper.getScreenWidth());
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(adConfig.getAdsId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(widthDp, 0);
        if (adConfig.getAdCount() != 0) {
            builder.setAdCount(adConfig.getAdCount());
        }
        AdSlot adSlot = builder.build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                onRequestFailed(code + "---" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                List<AggAd> ads = new ArrayList<>();
                if (list != null) {
                    for (TTNativeExpressAd expressAd : list) {
                        final AggAd aggAd = newAggAd(expressAd, null, null);
                        // 模板广告没有文字，用聚合广告自己的 uuid 区分
                        aggAd.setTitle(aggAd.getUuid());
                        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                AdListener adListener = aggAd.getAdListener();
                                if (adListener != null) {
                                    adListener.onAdClick();
                                }
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                AdListener adListener = aggAd.getAdListener();
                                if (adListener != null) {
                                    adListener.onAdShow();
                                }
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                AdListener adListener = aggAd.getAdListener();
                                if (adListener != null) {
                                    adListener.onAdFail();
                                }
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                            }
                        });
                        expressAd.render();
                        ads.add(aggAd);
                    }
                }
                onAdsLoaded(ads);
            }
        });
        onRequestSent();
    }
}
