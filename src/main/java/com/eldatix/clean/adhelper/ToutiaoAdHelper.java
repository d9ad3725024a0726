/*
 * Wraps the Bytedance ad SDK for four kinds of request: a splash ad placed into a given container,
 * a feed list, express template ads and draw video ads. Each method builds an AdSlot, either from
 * config data (the code id is the first common switch's ads id) or from explicit arguments. It
 * then loads the slot through an ad native object and passes the result to a listener. The splash
 * and draw paths call ToutiaoSdkManager.init before ToutiaoSdkManager.getInstance. The feed path
 * relies on an earlier init, and the template path goes through ToutiaoSdkInit instead.
 */
package com.eldatix.clean.adhelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.adlibrary.ToutiaoSdkInit;
import com.seldeno.adlibrary.util.AdHelper;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoAdHelper {
    /**
     * 头条开屏广告
     */
    public static void  ToutiaoOpenSrceen(final Context context, final ViewGroup container, final AdSwitchConfigInfo configInfo,final AdShowListener listener){
        // The request goes ahead only when config, detail and a non-empty common-switch list are
        // all present. Otherwise the listener gets ADonFailedHideView(5), unlike the 3 used below
        // for load errors, timeouts and a null ad.
        if (configInfo!=null && configInfo.getDetail()!=null &&configInfo.getDetail().getCommonSwitch()!=null && configInfo.getDetail().getCommonSwitch().size()!=0){
            //构造广告请求参数AdSlot,具体参数含义参考文档
            Logger.i(Logger.TAG,Logger.ZYTAG,"ToutiaoADHelper---ToutiaoOpenSrceen --24-- "+configInfo.getDetail().getCommonSwitch().get(0).getAppId()+"    "+configInfo.getDetail().getCommonSwitch().get(0).getAdsId());
            // The code id comes from the first common switch, and image size 1200x1600 is what the
            // slot declares it accepts.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(configInfo.getDetail().getCommonSwitch().get(0).getAdsId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1200, 1600)
                    .build();
            final String adCode = configInfo.getDetail().getAdsCode();
            // The app id is read from prefs under toutiao_appid_from_net, with a fixed default
            // string if it is missing. ToutiaoSdkManager ignores init once the SDK is up, so only
            // the app id from the first init call ever takes effect. This call must come before
            // getInstance, which throws if the SDK is not initialised.
            ToutiaoSdkManager.init(PrefsCleanUtil.getInstance().getString("toutiao_appid_from_net", "YOUR_TOUTIAO_APP_ID"));
            ToutiaoSdkManager.getInstance().createAdNative(context).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                // A load error and a timeout both report failure 3, and nothing is added to the
                // container.
                @Override
                public void onError(int code, String msg) {
                    Logger.d(Logger.TAG, Logger.ZYTAG, "ToutiaoADHelper onError: "+adCode+ "   "+code + "    " + msg);
                    if (listener != null) {
                        listener.ADonFailedHideView(3);
                    }
                }

                @Override
                public void onTimeout() {
                    Logger.d(Logger.TAG, Logger.ZYTAG, "ToutiaoADHelper onTimeout: " + adCode + "   ");
                    if (listener != null) {
                        listener.ADonFailedHideView(3);
                    }
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    Logger.d(Logger.TAG, Logger.ZYTAG, "ToutiaoADHelper onSplashAdLoad: " + adCode + "   ");
                    // A null ad counts as failure 3 and returns before any view work. A non-null
                    // ad is reported as success 4 and counted in CleanAdManager before its splash
                    // view is added. The listener therefore hears of success before the view is in
                    // the container.
                    if (ad == null) {
                        Logger.d(Logger.TAG, Logger.ZYTAG, "ToutiaoADHelper onSplashAdLoad:ad==null ");
                        if (listener != null) {
                            listener.ADonFailedHideView(3);
                        }
                        return;
                    }else{
                        if (listener != null) {

                            listener.ADonSuccessShowView(4);
                        }
                        if (configInfo != null) {
                            CleanAdManager.getInstance(). updateAdShowCountForAdConfigInfo( configInfo.getDetail());
                        }
                    }

                    //获取SplashView
                    View spView = ad.getSplashView();

                    //把SplashView 添加到ViewGroup中
                    container.addView(spView);
                    //设置SplashView的交互监听器
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            // A click sends statistics type 1 and then dismisses with 4. A click
                            // thus ends the splash like a skip, but with a different value.
                            Logger.i(Logger.TAG, Logger.ZYTAG, "ToutiaoADHelper---onAdClicked --73-- onAdClicked");
                            HttpClientController.adStatisticsReport(configInfo.getDetail().getId(), configInfo.getDetail().getAdsCode(),configInfo.getDetail().getCommonSwitch().get(0).getAdsId(), configInfo.getDetail().getResource(), 1);
                            if (listener != null) {
                                listener.ADonDismissHideView(4);
                            }
                        }
                        @Override
                        public void onAdShow(View view, int type) {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "ToutiaoADHelper---onAdShow --78-- onAdShow");

                            // Type 0 marks a show. The show count was already raised when the ad
                            // loaded, so it is not raised again here.
                            HttpClientController.adStatisticsReport(configInfo.getDetail().getId(), configInfo.getDetail().getAdsCode(),configInfo.getDetail().getCommonSwitch().get(0).getAdsId(), configInfo.getDetail().getResource(), 0);

                            if ("clean_first_page_ad".equals(adCode)){//首页全屏开屏上报
                                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FIRST_PAGE_SPLASH_SHOW);
                            }
                        }
                        @Override
                        public void onAdSkip() {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "ToutiaoADHelper---onAdSkip --83-- onAdSkip");
                            // Skip and time-over both end the splash with dismiss value 5.
                            if (listener != null) {
                                listener.ADonDismissHideView(5);
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "ToutiaoADHelper---onAdTimeOver --88-- onAdTimeOver");
                            if (listener != null) {
                                listener.ADonDismissHideView(5);
                            }

                        }
                    });
                    // 4: 下载类广告
                    if (ad.getInteractionType() == 4){
                        // The download listener is set only for ads whose interaction type is 4.
                        // Its handlers have empty bodies, so download state changes trigger no
                        // action here.
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }

                }
            });
        }else{
            if (listener != null) {
                listener.ADonFailedHideView(5);
            }

        }

    }


    /**
     * 获取头条信息流列表
     * @param context
     * @param configInfo ad广告位信息
     * @param listener
     */
    public static void TTNativeCarouselAd(final Context context, final ViewGroup container, final AdSwitchConfigInfo configInfo,final AdShowListener listener) {
        // Uses the same config check as the splash path. A failed check, a load error and an empty
        // result all call ToutiaoAdRequest(false, null, configInfo), so the caller gets the config
        // back on every outcome.
        if (configInfo!=null && configInfo.getDetail()!=null &&configInfo.getDetail().getCommonSwitch()!=null && configInfo.getDetail().getCommonSwitch().size()!=0){
            // Asks for up to six feed ads, again using the first common switch's ads id as the
            // code id.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(configInfo.getDetail().getCommonSwitch().get(0).getAdsId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1200, 1600)
                    .setAdCount(6)
                    .build();
            final String adCode = configInfo.getDetail().getAdsCode();
            Logger.i(Logger.TAG, Logger.ZYTAG, "ToutiaoADHelper-TTNativeCarouselAd-331-- "+adCode+ "   "+configInfo.getDetail().getCommonSwitch().get(0).getAdsId());
            // This path uses the application context and never calls ToutiaoSdkManager.init. The
            // SDK must already be initialised, for example by a splash or draw request; if not,
            // getInstance throws a RuntimeException out of this method.
            ToutiaoSdkManager.getInstance().createAdNative(CleanAppApplication.getInstance()).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "TTNativeCarouselAd---onError --52-- "+adCode+ "   "+code + "   " + msg);
                    if (listener != null) {
                        listener.ToutiaoAdRequest(false,null,configInfo);
                    }
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "TTNativeCarouselAd---onFeedAdLoad --57-- success"+adCode+ "   ");
                    // The success and empty branches call the listener without a null check, so a
                    // non-null listener is required once the load completes.
                    if (ads!=null && ads.size()>0) {

                        List<TTNativeAd> adList = new ArrayList<>();
                        // Each TTFeedAd is cast to TTNativeAd so the list matches the type the
                        // listener takes. The order is kept as delivered.
                        for(TTFeedAd ad: ads){
                            adList.add((TTNativeAd) ad);
                        }
                        listener.ToutiaoAdRequest(true,adList,configInfo);
                        Logger.i(Logger.TAG, Logger.ZYTAG, "TTNativeCarouselAd---onFeedAdLoad --67-- 头条实际收到条数"+ads.size());

                    }else {
                        listener.ToutiaoAdRequest(false,null,configInfo);
                    }

                }
            });
        }else {
            if (listener != null) {
                listener.ToutiaoAdRequest(false,null,configInfo);
            }
        }

    }

    //  头条模板广告
    public static void ToutiaoTempAd(Context context, final AdSwitchConfigInfo configInfo, final AdShowListener listener){
        // Uses the same config check as the other methods; a failed check reaches
        // TouTiaoTempAdRequest(false, null, configInfo).
        if(configInfo!=null && configInfo.getDetail()!=null &&configInfo.getDetail().getCommonSwitch()!=null&&configInfo.getDetail().getCommonSwitch().size()!=0){
            Logger.i(Logger.TAG,Logger.ZYTAG,"ToutiaoADHelper-ToutiaoTempAd-401--"+configInfo.getDetail().getAdsCode() + "   "+configInfo.getDetail().getCommonSwitch().get(0).getAdsId());

            // The ad native comes from ToutiaoSdkInit using the first switch's app id, not from
            // ToutiaoSdkManager, so this path does not depend on that class's init flag.
            TTAdNative mTTAdNative = ToutiaoSdkInit.get(configInfo.getDetail().getCommonSwitch().get(0).getAppId())
                    .createAdNative(context);
            // The default express width is the screen width passed through DensityUtils.px2dp. The
            // four open-screen ad codes checked below replace it with a fixed 295.
            float expressViewWidth = DensityUtils.px2dp(BaseApplication.getAppContext(), AdHelper.getScreenWidth());
            if (configInfo.getDetail().getAdsCode().equals("clean_open_kp") || configInfo.getDetail().getAdsCode().equals("clean_pushopen_kp")
                                    || configInfo.getDetail().getAdsCode().equals("clean_open_kp2") || configInfo.getDetail().getAdsCode().equals("clean_open_kp3")) {
                expressViewWidth = 295f;
            }

            // The express height is given as 0, and the number of ads requested comes from the
            // config detail's ad count.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(configInfo.getDetail().getCommonSwitch().get(0).getAdsId()) //广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setExpressViewAcceptedSize(expressViewWidth, 0) //期望模板广告view的size,单位dp
                    .setAdCount(configInfo.getDetail().getAdCount())
                    .build();

            // Failure is reported to the listener first; the re-initialisation for the code
            // checked below runs only after that. Any Throwable from that re-init is swallowed, so
            // this callback does not throw.
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtils.i("CleanAd","ToutiaoADHelper onError 头条模板广告获取失败 "+code +" message "+message);
                    if(listener!=null){
                        listener.TouTiaoTempAdRequest(false,null,configInfo);
                    }
                    // 出现此错误码时重新初始化SDK
                    if(code== 40016) {
                        try {
                            ToutiaoSdkInit.init(BaseApplication.getAppContext(),configInfo.getDetail().getCommonSwitch().get(0).getAppId());
                        }catch (Throwable e){

                        }
                    }
                }
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list counts as failure. A non-empty list is passed to the
                    // listener unchanged, with success true.
                    if (ads == null || ads.size() == 0){
                        LogUtils.i("CleanAd","ToutiaoADHelper onNativeExpressAdLoad 头条模板广告获取成功 列表为空 ");
                        if(listener!=null)
                            listener.TouTiaoTempAdRequest(false,null,configInfo);
                        return;
                    }
                    if (listener != null) {
                        LogUtils.i("CleanAd","ToutiaoADHelper onNativeExpressAdLoad 头条模板广告获取成功 ads "+ads.size());
                        listener.TouTiaoTempAdRequest(true, ads, configInfo);
                    }

                }
            });

        }else {
            if(listener!=null){
                listener.TouTiaoTempAdRequest(false,null,configInfo);
            }

        }
    }


    /**
     * 头条Draw视频广告
     *
     * @param listener
     */
    public static void getTTDrawVideoAd(final String codeId, final int imageWidth, final int imageHeight, final int adCount, final AdDrawVideoListener listener) {

        // Init runs on the calling thread before the task is handed off, so getInstance inside the
        // Runnable finds the SDK ready. As in the splash path, an earlier init with a different
        // app id takes precedence.
        ToutiaoSdkManager.init(PrefsCleanUtil.getInstance().getString("toutiao_appid_from_net", "YOUR_TOUTIAO_APP_ID"));
        Logger.i(Logger.TAG,"acan","ToutiaoADHelper run getTTDrawVideoAd ");
        // Slot building and the load call run inside the Runnable given to
        // ThreadTaskUtil.executeNormalTask, not directly in this method.
        ThreadTaskUtil.executeNormalTask(" getTTDrawVideoAd ", new Runnable() {
            @Override
            public void run() {
                // The code id, image size and ad count are taken straight from the arguments, with
                // no range checks.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(imageWidth, imageHeight)
                        .setAdCount(adCount)
                        .build();
                ToutiaoSdkManager.getInstance().createAdNative(CleanAppApplication.getInstance()).loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        Logger.i(Logger.TAG,"acan","ToutiaoADHelper onError message    "+message);
                        // A load error is the only case that reports false.
                        if (listener != null) {
                            listener.TTDrawVideoAdData(null, false);
                        }
                    }

                    @Override
                    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                        Logger.i(Logger.TAG,"acan","ToutiaoADHelper onDrawFeedAdLoad ads    "+ads);
                        // A non-empty list is delivered with true. A null or empty list delivers
                        // null data but still passes true, so callers must check the list for null
                        // and not rely on the flag alone.
                        if (ads != null && !ads.isEmpty()) {
                            if (listener != null) {
                                listener.TTDrawVideoAdData(ads, true);
                            }
                        } else if (listener != null) {
                            listener.TTDrawVideoAdData(null, true);
                        }
                    }


                });
            }
        });


    }

}
