/*
 * Loads, caches and shows full-screen video ads per ad place code, using the ad config that
 * CleanDoneAdPrefs returns for that code. preloadToutiaoFullVideoAd only requests an ad and stores
 * it in adCache. loadToutiaoFullVideoAd shows a cached ad at once, or requests one and shows it as
 * soon as it loads. showVideoAd removes an ad from adCache once shown, so a cached ad is used for
 * one showing. When a request fails and nothing is cached, loadVideoBackupAd sets
 * isBackupAdPending and asks for a backup native ad; showVideoAd reads that flag when called with
 * a null ad. Show, click and close are reported on RxBus under the EVENT_ constants.
 */
package com.eldatix.clean.ad;

import android.app.Activity;
import android.content.Intent;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.ToutiaoFullVideoAdLoader;
import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.eldatix.clean.ad.view.CleanMixNativeAdActivity;
import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.entity.AdControllerInfo;

import java.util.HashMap;
import java.util.Map;

public class FullVideoAdManager {
    public static final String SHOW_VIDEO_AD_ACTION = "show_ttfull_video_ad";
    public static final String EVENT_AD_CLOSE = "ttfull_event_ad_close";
    public static final String EVENT_AD_SHOW = "ttfull_event_ad_show";
    public static final String EVENT_AD_CLICK = "ttfull_event_ad_click";
    /**
     * Set to true by loadVideoBackupAd and back to false each time a new config-driven request
     * starts; it is read only in showVideoAd, when no video ad is passed.
     */
    private static boolean isBackupAdPending = false;

    /**
     * Holds at most one loaded, not yet shown ad per place code. Entries are added in the load
     * callbacks and removed by showVideoAd after showing.
     */
    private static final Map<String, TTFullScreenVideoAd> adCache = new HashMap<>();

    /**
     * 加载头条视频全屏广告
     *
     * @param activity
     * @param adPlaceCode
     */
    public static void loadToutiaoFullVideoAd(final Activity activity, final String adPlaceCode, final boolean fromActivity) {
        // Every failure path below finishes the activity, so a caller that opens an activity just
        // to host the ad never gets left with an empty screen.
        AdControllerInfo adControllerInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adPlaceCode);
        if (adControllerInfo != null && adControllerInfo.getDetail() != null) {
            LogUtils.e("CleanAd", "loadToutiaoFullVideoAd--获取到的bean" + adControllerInfo.getDetail().toString());
            TTFullScreenVideoAd videoAd = adCache.get(adPlaceCode);
            if (null != videoAd) {
                // A cached ad keeps the interaction listener set by the request that cached it.
                // For a preloaded ad that means RxBus events are always posted and close does not
                // finish the activity, whatever fromActivity is.
                showVideoAd(activity, videoAd, adPlaceCode);
            } else {
                // Only a config with ad type 5 and resource 10 is requested here; any other
                // combination finishes the activity without a request.
                if (adControllerInfo.getDetail().getAdType() == 5 && adControllerInfo.getDetail().getResource() == 10) {
                    // A fresh request starts, so any earlier backup state is dropped before this
                    // request's own onError may set it again.
                    isBackupAdPending = false;
                    if (adControllerInfo.getDetail().getCommonSwitch() == null || (adControllerInfo.getDetail().getCommonSwitch() != null && adControllerInfo.getDetail().getCommonSwitch().size() == 0)) {
                        if (activity != null) {
                            activity.finish();
                        }
                        return;
                    }
                    // Only the first switch entry supplies the app id and ad slot id.
                    AdControllerInfo.DetailBean.CommonSwitchBean commonSwitchBean = adControllerInfo.getDetail().getCommonSwitch().get(0);
                    if (commonSwitchBean != null) {
                        AdConfig adConfig = new AdConfig();
                        adConfig.setAppId(commonSwitchBean.getAppId());
                        adConfig.setAdsId(commonSwitchBean.getAdsId());
                        ToutiaoFullVideoAdLoader ttFullAd = new ToutiaoFullVideoAdLoader(adConfig, new TTAdNative.FullScreenVideoAdListener() {
                            @Override
                            public void onError(int i, String s) {
                                LogUtils.e("CleanAd", "FullVideoAd onError" + s + "--" + i);
                                // Falls back to the backup ad only when no ad is cached for this
                                // code, for example when a preload for the same code already
                                // succeeded.
                                if (adCache.get(adPlaceCode) == null) {
                                    loadVideoBackupAd();
                                }
                            }

                            @Override
                            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttVideoAd) {
                                LogUtils.i("CleanAd", "FullVideoAd loaded");
                                if (ttVideoAd != null) {
                                    // Cached before showing so that showVideoAd finds and removes
                                    // it. If the activity is already finishing, showVideoAd
                                    // returns early and the ad stays cached for a later call.
                                    adCache.put(adPlaceCode, ttVideoAd);
                                    ttVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                                        @Override
                                        public void onAdShow() {
                                            LogUtils.i("CleanAd", "FullVideoAd show");
                                            // With fromActivity true, no RxBus events are posted.
                                            // Instead, closing the ad finishes the hosting
                                            // activity.
                                            if (!fromActivity){
                                                RxBus.getInstance().post(EVENT_AD_SHOW, "");
                                            }
                                        }

                                        @Override
                                        public void onAdVideoBarClick() {
                                            LogUtils.i("CleanAd", "FullVideoAd bar click");
                                            if (!fromActivity){
                                                RxBus.getInstance().post(EVENT_AD_CLICK, "");
                                            }

                                        }

                                        @Override
                                        public void onAdClose() {
                                            LogUtils.i("CleanAd", "FullVideoAd close");
                                            if (!fromActivity){
                                                RxBus.getInstance().post(EVENT_AD_CLOSE, "");
                                            }else{
                                                if (activity != null){
                                                    activity.finish();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onVideoComplete() {
                                            LogUtils.i("CleanAd", "FullVideoAd complete");
                                        }

                                        @Override
                                        public void onSkippedVideo() {
                                            LogUtils.i("CleanAd", "FullVideoAd skipped");
                                        }
                                    });
                                    // The download callbacks do nothing beyond logging a failed
                                    // download.
                                    ttVideoAd.setDownloadListener(new TTAppDownloadListener() {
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
                                            LogUtils.e("CleanAd", "onDownloadFailed: ");
                                        }

                                        @Override
                                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                                        }

                                        @Override
                                        public void onInstalled(String fileName, String appName) {

                                        }
                                    });
                                    showVideoAd(activity,ttVideoAd,adPlaceCode);
                                }
                            }

                            @Override
                            public void onFullScreenVideoCached() {

                            }
                        });
                        // The request is asynchronous; this method returns at once, and the result
                        // arrives only through the listener above.
                        ttFullAd.requestAd();
                    }
                } else {
                    LogUtils.e("CleanAd", "广告配置的不是头条全屏广告");
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        } else {
            LogUtils.e("CleanAd", "loadToutiaoFullVideoAd 广告开关数据为空" + adPlaceCode);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 预加载头条视频全屏广告
     *
     * @param adPlaceCode
     */
    public static void preloadToutiaoFullVideoAd(final String adPlaceCode) {
        // Unlike loadToutiaoFullVideoAd, this validates the switch list before checking the cache
        // and never finishes an activity, because it has none.
        AdControllerInfo adControllerInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adPlaceCode);
        if (adControllerInfo != null) {
            if (adControllerInfo.getDetail() == null || adControllerInfo.getDetail().getCommonSwitch() == null || (adControllerInfo.getDetail().getCommonSwitch() != null && adControllerInfo.getDetail().getCommonSwitch().size() == 0)) {
                LogUtils.e("CleanAd", adPlaceCode + " 广告开关数据配置错误");
                return;
            }
            TTFullScreenVideoAd videoAd = adCache.get(adPlaceCode);
            // One cached ad per code is enough, so a second preload for the same code sends no new
            // request.
            if (null != videoAd) {
                LogUtils.i("CleanAd", adPlaceCode + " 有头条视频广告缓存 不去请求");
                return;
            }
            if (adControllerInfo.getDetail().getAdType() == 5 && adControllerInfo.getDetail().getResource() == 10) {
                // The empty-list case was rejected above, so get(0) below cannot fail on an empty
                // list.
                isBackupAdPending = false;
                AdControllerInfo.DetailBean.CommonSwitchBean commonSwitchBean = adControllerInfo.getDetail().getCommonSwitch().get(0);
                if (commonSwitchBean != null) {
                    AdConfig adConfig = new AdConfig();
                    adConfig.setAppId(commonSwitchBean.getAppId());
                    adConfig.setAdsId(commonSwitchBean.getAdsId());
                    ToutiaoFullVideoAdLoader ttFullAd = new ToutiaoFullVideoAdLoader(adConfig, new TTAdNative.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            LogUtils.e("CleanAd", "FullVideoAd onError" + s + "--" + i);
                            if (adCache.get(adPlaceCode) == null) {
                                loadVideoBackupAd();
                            }
                        }

                        @Override
                        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttVideoAd) {
                            LogUtils.i("CleanAd", "FullVideoAd loaded");
                            if (ttVideoAd != null) {
                                // The ad is stored but not shown; a later loadToutiaoFullVideoAd
                                // call for this code picks it up.
                                adCache.put(adPlaceCode, ttVideoAd);
                                LogUtils.i("CleanAd", "FullVideoAd preloadToutiaoFullVideoAd" + adPlaceCode);
                                ttVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                                    @Override
                                    public void onAdShow() {
                                        LogUtils.i("CleanAd", "FullVideoAd show");
                                        // The listener is set with no activity involved, so show,
                                        // click and close always go out on RxBus.
                                        RxBus.getInstance().post(EVENT_AD_SHOW, "");
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {
                                        LogUtils.i("CleanAd", "FullVideoAd bar click");
                                        RxBus.getInstance().post(EVENT_AD_CLICK, "");

                                    }

                                    @Override
                                    public void onAdClose() {
                                        LogUtils.i("CleanAd", "FullVideoAd close");
                                        RxBus.getInstance().post(EVENT_AD_CLOSE, "");
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        LogUtils.i("CleanAd", "FullVideoAd complete");
                                    }

                                    @Override
                                    public void onSkippedVideo() {
                                        LogUtils.i("CleanAd", "FullVideoAd skipped");
                                    }
                                });
                                ttVideoAd.setDownloadListener(new TTAppDownloadListener() {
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
                                        LogUtils.e("CleanAd", "onDownloadFailed: ");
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

                        @Override
                        public void onFullScreenVideoCached() {

                        }
                    });
                    ttFullAd.requestAd();
                }

            } else {
                LogUtils.e("CleanAd", "广告配置的不是头条全屏广告");
            }
        } else {
            LogUtils.e("CleanAd", adPlaceCode + " 广告开关数据为空");
        }
    }

    /**
     * True while a loaded ad for the code is cached and has not been shown by showVideoAd.
     */
    public static boolean isHadFullAd(String adPlaceCode) {
        return adCache.get(adPlaceCode) != null;
    }

    /**
     * 加载备用广告
     */
    public static void loadVideoBackupAd() {
        // Only raises the flag and starts the request for the fixed backup place code. Nothing
        // here waits for the result; showVideoAd checks later whether the backup native ad is
        // available.
        isBackupAdPending = true;
        CleanAdManager.getInstance().requestSplashNativeAd("clean_ad_gamespeed_qp_code_backup");
    }

    /**
     * The activity must be non-null, since isFinishing is called on it before any check.
     */
    public static void showVideoAd(Activity activity, final TTFullScreenVideoAd videoAd, String adPlaceCode) {
        if (activity.isFinishing()){
            return;
        }
        if (videoAd != null) {
            // SHOW_VIDEO_AD_ACTION is posted before the ad is shown, so subscribers hear of it
            // before the ad's own onAdShow callback.
            RxBus.getInstance().post(SHOW_VIDEO_AD_ACTION, true);
            videoAd.showFullScreenVideoAd(activity);
            // The entry is removed after the ad is shown, so the same ad object is never handed
            // out twice.
            adCache.remove(adPlaceCode);
            return;
        }
        // With a null ad and no backup pending, the method does nothing and leaves the activity
        // open.
        if (isBackupAdPending) {
            // If a native ad is ready for the backup code, CleanMixNativeAdActivity replaces this
            // activity; if not, this activity just closes.
            if (AggAdManager.get().isHaveNativeAd(4, "clean_ad_gamespeed_qp_code_backup")) {
                Intent intent = new Intent(activity, CleanMixNativeAdActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.finish();
            }
        }
    }

}
