/*
 * Shows one interstitial ad from the SDK named by the config's first switch (GDT, Baidu or
 * Toutiao), then closes itself. initViewAndData reads the config from the intent, or else from
 * preferences keyed by the action. It continues only for ad types 2 and 12 and calls one show
 * method; every other case finishes at once. A weak-reference handler posts a 5-second timeout
 * that finishes the activity unless a show callback cancels it first. Each SDK listener bumps the
 * show count and reports statistics on display, reports clicks, and finishes on close or failure.
 */
package com.eldatix.clean.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.adhelper.ToutiaoSdkManager;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class CleanInterstitialActivity extends BaseActivity {

    @Override
    protected void onDestroy() {
        if (gdtAd != null) {
            gdtAd.close();
            gdtAd.destroy();
            gdtAd = null;
        }
        if (baiduAd != null) {
            baiduAd = null;
        }
        // toutiaoAd is only assigned after a successful load, so it may still be null here.
        if (toutiaoAd != null) {
            toutiaoAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        // Applies a transparent common status bar as a side effect of supplying the layout id.
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        return R.layout.activity_nterstitial;
    }

    @Override
    public void initViewAndData() {
        // The timeout is scheduled before any check. If the chosen SDK never calls back, message 1
        // arrives after 5000 ms and onHandlerMessage finishes the activity. Show callbacks cancel
        // it with removeCallbacksAndMessages(null).
        handler = new InterstitialHandler(this);
        handler.sendEmptyMessageDelayed(1, 5000);
        if (getIntent() != null && getIntent().getExtras() != null) {
            comeFrom = getIntent().getExtras().getString("clean_comefrom", "");
            action = getIntent().getExtras().getString("clean_action", "");
            adConfig = (AdSwitchConfigInfo) getIntent().getSerializableExtra("clean_data");
        }
        // An empty action falls back to a default key, which is also the preferences key read
        // below.
        if (TextUtils.isEmpty(action)) {
            action = "clean_alllocation_screenad";
        }

        // A config passed in the intent wins; preferences are consulted only when the extra is
        // absent.
        if (adConfig == null) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-initViewAndData-82--");
            adConfig = PrefsCleanUtil.getInstance().getObject(action, AdSwitchConfigInfo.class);
        }
        // Only the first common switch is used below, so an empty switch list means there is
        // nothing to show.
        if (adConfig == null || adConfig.getDetail() == null || adConfig.getDetail().getCommonSwitch().size() == 0) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-initViewAndData-83--");
            finish();
            return;
        }
        String switchCode = adConfig.getDetail().getCommonSwitch().get(0).getSwitchCode();
        int type = adConfig.getDetail().getAdType();
        // Only types 2 and 12 continue. For example, a config with type 1 finishes here without
        // loading any SDK.
        if (type != 2 && type != 12) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-initViewAndData-78--不是插屏广告");
            finish();
            return;
        }
        // Switch codes are matched exactly. OPPO_Switch and unknown codes finish immediately, so
        // only these three SDKs are ever loaded from here.
        if ("GDT_Switch".equals(switchCode)) {
            showGdtAd();
        } else if ("Baidu_Switch".equals(switchCode)) {
            showBaiduAd();
        } else if ("Toutiao_Switch".equals(switchCode)) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-showToutiaoAd-101--");
            showToutiaoAd();
        }else if ("OPPO_Switch".equals(switchCode)) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-initViewAndData-101--");
            finish();
            return;
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-initViewAndData-104--");
            finish();
            return;
        }

    }

    TTAdNative adNative;

    /**
     * Requests the first switch's ad id with the config's ad count. It initialises the Toutiao SDK
     * with the app id from preferences (the fixed default string if none is stored) and loads an
     * interaction express ad. The chain then runs onNativeExpressAdLoad, bindToutiaoAd, render,
     * and finally onRenderSuccess, which shows the ad.
     */
    private void showToutiaoAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfig.getDetail().getCommonSwitch().get(0).getAdsId()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(adConfig.getDetail().getAdCount())
                .setExpressViewAcceptedSize(330, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-showToutiaoAd-120--" + adConfig.getDetail().getCommonSwitch().get(0).getAdsId());
        ToutiaoSdkManager.init(PrefsCleanUtil.getInstance().getString("toutiao_appid_from_net", "YOUR_TOUTIAO_APP_ID"));
        adNative = ToutiaoSdkManager.getInstance().createAdNative(this);
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                // Only logs; the activity stays until the 5-second timeout finishes it.
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onError-121--" + i + "---" + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onNativeExpressAdLoad-132--");
                // Only the first returned ad is used. The listener is bound before render() so the
                // render callbacks reach it.
                toutiaoAd = list.get(0);
                bindToutiaoAd(toutiaoAd);
                toutiaoAd.render();
            }
        });
    }

    private TTNativeExpressAd toutiaoAd;

    private void bindToutiaoAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onAdClicked-149--");
                // Click statistics pass 1 as the last argument; display paths pass 0.
                HttpClientController.adStatisticsReport(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adConfig.getDetail().getResource(), 1);
                finish();
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onAdShow-155--");
                // On the Toutiao path the pending timeout is cancelled only here, not on render
                // success.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onRenderFail-156--" + msg + "---" + code);
                finish();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onRenderSuccess-167--");
                // The ad is shown only once rendering succeeds; the show count and display
                // statistics follow.
                toutiaoAd.showInteractionExpressAd(CleanInterstitialActivity.this);
                if (adConfig != null) {
                    CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(adConfig.getDetail());
                }
                HttpClientController.adStatisticsReport(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adConfig.getDetail().getResource(), 0);
            }

            @Override
            public void onAdDismiss() {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onAdDismiss-143--");
                finish();
            }
        });
        // For interaction type 4 a download listener is registered whose callbacks all do nothing.
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {

                }

                @Override
                public void onInstalled(String s, String s1) {

                }
            });
        }
    }

    /**
     * Set once in initViewAndData and read by every SDK callback below.
     */
    AdSwitchConfigInfo adConfig;
    InterstitialHandler handler;
    /**
     * While false, a timeout message finishes the activity. Show paths avoid that by removing the
     * pending message, not by changing this flag.
     */
    boolean handled = false;
    String comeFrom = "";
    String action = "";

    /**
     * Ignores the message contents: any delivered message finishes the activity while handled is
     * false.
     */
    private void onHandlerMessage(Message message) {
        if (!handled) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-doHandlerMsg-58--");
            finish();
        }
    }

    UnifiedInterstitialAD gdtAd;

    /**
     * Releases any earlier GDT instance, then creates one with the app id from preferences and
     * loads it. onADReceive shows the ad immediately and cancels the timeout.
     */
    private void showGdtAd() {

        String adsId = adConfig.getDetail().getCommonSwitch().get(0).getAdsId();
        String adsCode = adConfig.getDetail().getAdsCode();
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity--showGdtAd-98-- " + adsCode + "   " + adsId);
        if (gdtAd != null) {
            gdtAd.close();
            gdtAd.destroy();
            gdtAd = null;
        }
        String gdtAppId = PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "YOUR_GDT_APP_ID");
        gdtAd = new UnifiedInterstitialAD(this, gdtAppId, adsId, new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                // Skips show() if onDestroy has already released the ad.
                if (gdtAd != null) {
                    handler.removeCallbacksAndMessages(null);
                    gdtAd.show();
                }

                Logger.d(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onADReceive-113-- " + adsCode + "   ");

                if (adConfig != null) {
                    Logger.d(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onADReceive-255-- " + adsCode + "   ");

                    CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(adConfig.getDetail());
                }

                HttpClientController.adStatisticsReport(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adConfig.getDetail().getResource(), 0);
            }

            @Override
            public void onADClosed() {
                Logger.d(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onADClosed-151-- " + adsCode + "   ");
                finish();
            }

            @Override
            public void onADClicked() {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onADClicked-286--  ");
                // finish() only requests closing, so the click report below still runs.
                finish();
                HttpClientController.adStatisticsReport(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adConfig.getDetail().getResource(), 1);

            }

            @Override
            public void onNoAD(AdError arg0) {
                Logger.d(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onNoAD-124-- " + adsCode + "   " + arg0.getErrorMsg());
                // A failed load finishes at once instead of waiting for the timeout.
                finish();
            }


            @Override
            public void onADOpened() {
                Logger.d(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onADOpened-276-- " + adsCode + "   ");

            }

            @Override
            public void onADExposure() {
                Logger.d(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onADExposure-281-- " + adsCode + "   ");

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onVideoCached() {
                Logger.d(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onVideoCached-265-- " + adsCode + "   ");

            }
        });
        // Loading starts after the listener is attached; every outcome arrives through the
        // callbacks above.
        gdtAd.loadAD();
        Logger.d(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-showGdtAd-304-- " + adsCode + "   ");

    }

    InterstitialAd baiduAd;

    /**
     * Sets the Baidu app sid on the application (from preferences, with a fixed default), then
     * builds and loads an interstitial for the first switch's ad id.
     */
    private void showBaiduAd() {
        String baiduAppId = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "YOUR_BAIDU_APP_ID");
        AdView.setAppSid(CleanAppApplication.getInstance(), baiduAppId);

        String    adPositionId = adConfig.getDetail().getCommonSwitch().get(0).getAdsId();
        String adsCode = adConfig.getDetail().getAdsCode();
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-showBaiduAd-165--     " + adPositionId + "  ADcode  " + adsCode);

        baiduAd = new InterstitialAd(this, adPositionId);
        baiduAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity---onAdReady  ");
                // Shows as soon as the ad is ready, then cancels the timeout and records the
                // display.
                baiduAd.showAd(CleanInterstitialActivity.this);
                handler.removeCallbacksAndMessages(null);
                if (adConfig != null) {
                    CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(adConfig.getDetail());
                }
                HttpClientController.adStatisticsReport(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adConfig.getDetail().getResource(), 0);

            }

            @Override
            public void onAdPresent() {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity---onAdPresent  ");
                // Dims the window behind the ad using the alpha_50_black colour.
                getWindow().setBackgroundDrawableResource(com.seldeno.next.R.color.alpha_50_black);

            }

            @Override
            public void onAdClick(InterstitialAd arg0) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity---onAdClick  " + 1);
                // Unlike the GDT and Toutiao paths, a click here only reports; the activity
                // finishes on dismissal.
                HttpClientController.adStatisticsReport(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adConfig.getDetail().getResource(), 1);

            }

            @Override
            public void onAdDismissed() {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity---onAdDismissed  " + 1);
                finish();
            }

            @Override
            public void onAdFailed(String arg0) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity---onAdFailed  " + arg0);
                finish();
            }
        });
        baiduAd.loadAd();
    }

    /**
     * Holds the activity weakly so the delayed timeout message does not keep it reachable. Once
     * the activity is collected, messages are dropped.
     */
    static class InterstitialHandler extends Handler {
        WeakReference<CleanInterstitialActivity> activityRef;

        private InterstitialHandler(CleanInterstitialActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onHandlerMessage(msg);
            }
        }
    }
}
