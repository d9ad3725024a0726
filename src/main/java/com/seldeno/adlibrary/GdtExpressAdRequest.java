package com.seldeno.adlibrary;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.listener.AdListener;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.next.common.baseapp.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 广点通模板广告请求。模板 View 的曝光、点击、关闭、渲染失败转给对应聚合广告的 AdListener。
 */
public class GdtExpressAdRequest extends AdLoader {
    /** 宽度 -1 为铺满，高度 -2 为自适应 */
    private static final int FULL_WIDTH = -1;
    private static final int AUTO_HEIGHT = -2;
    private static final int DEFAULT_AD_COUNT = 3;

    private final Map<NativeExpressADView, AggAd> viewAds = new WeakHashMap<>();

    public GdtExpressAdRequest(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void requestAd() {
        if (state == 5) {
            return;
        }
        NativeExpressAD expressAD = new NativeExpressAD(BaseApplication.getAppContext(), new ADSize(FULL_WIDTH, AUTO_HEIGHT),
                adConfig.getAppId(), adConfig.getAdsId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                onRequestFailed(adError.getErrorCode() + "---" + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                List<AggAd> ads = new ArrayList<>();
                if (list != null) {
                    for (NativeExpressADView view : list) {
                        AggAd aggAd = newAggAd(view, null, null);
                        // 模板广告没有文字，用聚合广告自己的 uuid 区分
                        aggAd.setTitle(aggAd.getUuid());
                        synchronized (viewAds) {
                            viewAds.put(view, aggAd);
                        }
                        ads.add(aggAd);
                    }
                }
                onAdsLoaded(ads);
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                AdListener adListener = listenerOf(view);
                if (adListener != null) {
                    adListener.onAdFail();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                AdListener adListener = listenerOf(view);
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                AdListener adListener = listenerOf(view);
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                AdListener adListener = listenerOf(view);
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView view) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView view) {
            }
        });
        expressAD.setBrowserType(BrowserType.Default);
        expressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        expressAD.loadAD(adConfig.getAdCount() > 0 ? adConfig.getAdCount() : DEFAULT_AD_COUNT);
        onRequestSent();
    }

    private AdListener listenerOf(NativeExpressADView view) {
        AggAd aggAd;
        synchronized (viewAds) {
            aggAd = viewAds.get(view);
        }
        return aggAd == null ? null : aggAd.getAdListener();
    }
}
