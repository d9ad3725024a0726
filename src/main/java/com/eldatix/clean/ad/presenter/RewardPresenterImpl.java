/*
 * Loads and shows one video ad for an ad code. It fetches the config through the model, checks the
 * show-count gate, then picks one of four loaders from the config's adType and resource: GDT
 * reward, GDT full-screen interstitial, Toutiao reward or Toutiao full-screen. Each loader keeps
 * its loaded ad in a field and calls showVideoAd from its load callback. showVideoAd shows the
 * first ready ad in a fixed priority and counts the show. SDK exposure and click callbacks report
 * to HttpClientController, while close and complete callbacks tell the view. The ad fields are
 * shared by all loaders, so an ad left over from an earlier load can win over the one just loaded.
 */
package com.eldatix.clean.ad.presenter;

import android.app.Activity;
import android.os.SystemClock;

import com.seldeno.adlibrary.ToutiaoFullVideoAdLoader;
import com.seldeno.adlibrary.ToutiaoRewardVideoAdLoader;
import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.next.common.commonutils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.contract.RewardContract;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RewardPresenterImpl extends RewardContract.RewardPresenter {
    /**
     * Loaded ad objects, one per SDK and format. Load callbacks write them and showVideoAd reads
     * them, all on the main thread through SDK callbacks and observeOn.
     */
    private RewardVideoAD gdtRewardVideoAd;
    private UnifiedInterstitialAD gdtInterstitialAd;
    private TTRewardVideoAd ttRewardVideoAd;
    private TTFullScreenVideoAd ttFullScreenVideoAd;
    /**
     * Set by the GDT reward onADLoad callback and cleared once that ad is shown. It gates the
     * first branch of showVideoAd.
     */
    private boolean isAdLoaded;

    @Override
    public void requestVideoAd(String adsCode) {
        // Only a success consumer is passed. A failed config fetch therefore goes to RxJava's
        // global error handler, and an empty Maybe invokes nothing.
        final String adCode = adsCode;
        Disposable subscribe = mModel.getForAdConfig(adCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AdControllerInfo>() {
                    @Override
                    public void accept(AdControllerInfo AdControllerInfo) throws Exception {
                        // Treats the config as missing when the detail or its commonSwitch list is
                        // absent or empty. This check is what makes the get(0) calls in every
                        // loader below in range.
                        if (AdControllerInfo == null || AdControllerInfo.getDetail() == null ||
                                AdControllerInfo.getDetail().getCommonSwitch() == null || AdControllerInfo.getDetail().getCommonSwitch().size() == 0) {
                            LogUtils.e("CleanAd", "激励视频广告无配置！");
                        } else {
                            // Nothing is loaded unless CleanAdManager.isTime2AdShowCount returns
                            // true for this code and the fixed key string.
                            boolean shown = CleanAdManager.getInstance().isTime2AdShowCount(adCode, "clean_reward_fullvideo_adconfig");
                            if (shown) {
                                loadAdByType(AdControllerInfo);
                            }
                        }
                    }
                });
        // Adds the subscription to the base presenter's mRxManage, so it is tracked with the
        // presenter's other streams.
        mRxManage.add(subscribe);
    }

    /**
     * Routing follows the branches: adType 9 goes to a reward loader and 5 to a full-screen
     * loader, while resource 2 picks GDT and 10 picks Toutiao. For example, adType 5 with resource
     * 10 calls loadToutiaoFullVideoAd. Any other pair loads nothing and logs nothing.
     */
    private void loadAdByType(AdControllerInfo AdControllerInfo) {
        int adType = AdControllerInfo.getDetail().getAdType();
        int resource = AdControllerInfo.getDetail().getResource();
        if (adType == 9 && resource == 2) {
            loadGdtRewardVideoAd(AdControllerInfo);

        } else if (adType == 5 && resource == 2) {
            loadGDTFullVideoAd(AdControllerInfo);
        } else if (adType == 9 && resource == 10) {
            loadToutiaoRewardVideoAd(AdControllerInfo);
        } else if (adType == 5 && resource == 10) {
            loadToutiaoFullVideoAd(AdControllerInfo);
        }
    }

    /**
     * Checks in the order GDT reward, Toutiao full-screen, Toutiao reward, GDT interstitial, and
     * shows only the first that is ready. Each load callback calls this method, so the ad shown is
     * not always the one that just loaded. Every successful show calls updateAdShowCount with the
     * passed code and id.
     */
    public void showVideoAd(String adsCode, String adsId) {
        // Once this branch is entered, the else-if chain skips every other ad in the same call,
        // even when the GDT ad turns out expired or already shown.
        if (isAdLoaded && gdtRewardVideoAd != null) {
            // A GDT reward ad shows at most once. The flag is cleared when it shows, so a later
            // call moves on to the other branches.
            if (!gdtRewardVideoAd.hasShown()) {
                // The ad counts as usable only while the clock is more than delta (1000) below its
                // expiry timestamp. For example, with an expiry of 50000, a time of 48500 is under
                // 49000 and the ad shows; a time of 49200 logs the expired message.
                long delta = 1000;
                long startTime = SystemClock.elapsedRealtime();

                if (startTime < gdtRewardVideoAd.getExpireTimestamp() - delta) {
                    LogUtils.e("CleanAd", "广点通激励视频广告");
                    mView.showVideoAd();
                    gdtRewardVideoAd.showAD();
                    isAdLoaded = false;
                    CleanAdManager.getInstance().updateAdShowCount(adsCode, adsId);
                } else {
                    LogUtils.e("CleanAd", "激励视频广告已过期，请再次请求广告后进行广告展示！");
                }
            } else {
                LogUtils.e("CleanAd", "此条广告已经展示过，请再次请求广告后进行广告展示！");
            }
        } else if (ttFullScreenVideoAd != null) {
            // The two Toutiao branches cast mContext to Activity, so the presenter's context must
            // be an Activity or the cast throws.
            LogUtils.e("CleanAd", "头条全屏视频");
            mView.showVideoAd();
            ttFullScreenVideoAd.showFullScreenVideoAd((Activity) mContext);
            // The field is cleared after showing, so the next call falls through to the lower
            // branches instead of showing this ad again.
            ttFullScreenVideoAd = null;
            CleanAdManager.getInstance().updateAdShowCount(adsCode, adsId);
        } else if (ttRewardVideoAd != null) {
            LogUtils.e("CleanAd", "头条激励视频");
            mView.showVideoAd();
            ttRewardVideoAd.showRewardVideoAd((Activity) mContext);
            ttRewardVideoAd = null;
            CleanAdManager.getInstance().updateAdShowCount(adsCode, adsId);
        } else if (gdtInterstitialAd != null) {
            // This branch does not call mView.showVideoAd, because onADExposure in the
            // interstitial listener does that. gdtInterstitialAd also stays set after showing, so
            // later calls that reach this branch show it again until a new load replaces it.
            LogUtils.e("CleanAd","广点通全屏视频");
            gdtInterstitialAd.showFullScreenAD((Activity) mContext);
            CleanAdManager.getInstance().updateAdShowCount(adsCode, adsId);
        }
        // The event is posted on every call, whether or not any branch showed an ad.
        LogUtils.i("CleanAd", "RewardOrFullVideoAdPresenter showVideoAd 发送webview返回监听 ");
        EventBus.getDefault().post("videoAdClose");
    }

    // 广点通 激励视频
    private void loadGdtRewardVideoAd(AdControllerInfo adControllerInfo) {
        // Only the first commonSwitch entry is used, and a null entry skips the load silently.
        LogUtils.i("CleanAd", "loadGdtRewardVideoAd");
        AdControllerInfo.DetailBean.CommonSwitchBean organizedConfigBean = adControllerInfo.getDetail().getCommonSwitch().get(0);
        if (organizedConfigBean != null) {
            LogUtils.i("CleanAd", "loadGdtRewardVideoAd getAdsId " + organizedConfigBean.getAdsId());
            gdtRewardVideoAd = new RewardVideoAD(mContext, organizedConfigBean.getAppId(), organizedConfigBean.getAdsId(), new RewardVideoADListener() {
                @Override
                public void onADLoad() {  //广告数据加载成功回调
                    // The flag must be set before showVideoAd, since its first branch requires it.
                    // With the flag still false, this ad would be passed over.
                    isAdLoaded = true;
                    showVideoAd(adControllerInfo.getDetail().getAdsCode(), adControllerInfo.getDetail().getAdsId());
                }

                @Override
                public void onVideoCached() { //视频素材缓存成功回调
                }

                @Override
                public void onADShow() { //广告展示成功回调
                    LogUtils.i("CleanAd", "广点通 激励视频 onADShow");
                }

                @Override
                public void onADExpose() {
                    HttpClientController.adShowListReport(null, null, null, adControllerInfo.getDetail());
                    LogUtils.i("CleanAd", "广点通 激励视频 onADExpose");
                }

                @Override
                public void onReward() {
                    LogUtils.i("CleanAd", "广点通 激励视频 onReward");
                }

                @Override
                public void onADClick() {
                    HttpClientController.adClickListReport(null, null, null, adControllerInfo.getDetail());
                }

                @Override
                public void onVideoComplete() { //广告播放完毕回调

                }

                @Override
                public void onADClose() { //广告关闭回调
                    // Close is the only callback that reports back to the view, so a load error or
                    // no ad leaves the view without onVideoAdClose.
                    mView.onVideoAdClose();
                }

                @Override
                public void onError(AdError adError) { //广告请求错误回调
                    // Errors are only logged, and gdtRewardVideoAd stays assigned while isAdLoaded
                    // stays false, so showVideoAd never picks it.
                    LogUtils.e("CleanAd", "广点通 激励视频 onError" + adError.getErrorMsg());
                }
            });
            gdtRewardVideoAd.loadAD();
        }
    }
    // 广点通 激励视频 end ======================================================//

    //广点通全屏视频
    private void setInterstitialOptions(UnifiedInterstitialAD interstitialDialog) {
        // Called after construction and before loadFullScreenAD, so the muted autoplay and the
        // duration bounds of 5 and 30 apply to this load.
        interstitialDialog.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .build());
        interstitialDialog.setMinVideoDuration(5);
        interstitialDialog.setMaxVideoDuration(30);
    }


    public void loadGDTFullVideoAd(AdControllerInfo info) {
        //请求广点通全屏广告
        LogUtils.e("CleanAd", "loadGDTFullVideoAd--获取到的bean" + info.getDetail().toString());
        // As in the other loaders, only the first commonSwitch entry supplies the app id and ads
        // id.
        AdControllerInfo.DetailBean.CommonSwitchBean adBean = info.getDetail().getCommonSwitch().get(0);
        if (adBean != null) {
            final AdConfig adConfig = new AdConfig();
            adConfig.setAppId(adBean.getAppId());
            adConfig.setAdsId(adBean.getAdsId());

            // A previous interstitial is closed and destroyed before it is replaced, so at most
            // one instance is held.
            if (gdtInterstitialAd != null) {
                gdtInterstitialAd.close();
                gdtInterstitialAd.destroy();
                gdtInterstitialAd = null;
            }

            gdtInterstitialAd = new UnifiedInterstitialAD((Activity) mContext, adConfig.getAppId(), adConfig.getAdsId(), new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {  //广告数据加载成功回调
                    LogUtils.i("CleanAd", "广点通全屏FullVideoAd onADReceive ");
                    // The media listener is attached on receive, before showVideoAd, so video
                    // completion is heard once the ad plays.
                    gdtInterstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {

                        }

                        @Override
                        public void onVideoLoading() {

                        }

                        @Override
                        public void onVideoReady(long l) {

                        }

                        @Override
                        public void onVideoStart() {

                        }

                        @Override
                        public void onVideoPause() {

                        }

                        @Override
                        public void onVideoComplete() {
                            LogUtils.i("CleanAd", "RewardOrFullVideoAdPresenter onVideoComplete ");
                            // The view can get onVideoAdClose twice for one interstitial, once
                            // here and again from onADClosed.
                            mView.onVideoAdClose();
                        }

                        @Override
                        public void onVideoError(AdError adError) {

                        }

                        @Override
                        public void onVideoPageOpen() {

                        }

                        @Override
                        public void onVideoPageClose() {
                            LogUtils.i("CleanAd", "RewardOrFullVideoAdPresenter onVideoPageClose ");
                        }
                    });
                    // This reaches the interstitial branch only when no GDT reward, Toutiao
                    // full-screen or Toutiao reward ad is pending in the shared fields.
                    showVideoAd(info.getDetail().getAdsCode(), info.getDetail().getAdsId());
                }

                @Override
                public void onVideoCached() { //视频素材缓存成功回调
                }

                @Override
                public void onNoAD(AdError error) { //广告请求错误回调
                    LogUtils.e("CleanAd", "广点通全屏FullVideoAd onError " + error.getErrorCode() + " errormsg " + error.getErrorMsg());
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() { //广告曝光回调
                    // For this format the view learns of the show here, on exposure, rather than
                    // in showVideoAd.
                    mView.showVideoAd();
                    HttpClientController.adShowListReport(null, null, null, info.getDetail());
                }

                @Override
                public void onADClicked() {  //广告点击回调
                    HttpClientController.adClickListReport(null, null, null, info.getDetail());
                }

                @Override
                public void onADLeftApplication() { //广告离开应用回调
                }

                @Override
                public void onADClosed() { //插屏广告关闭回调
                    mView.onVideoAdClose();
                    LogUtils.i("CleanAd", "GDTFullVideoAdActivity onADClosed 广告关闭了 ");
                }

            });
            setInterstitialOptions(gdtInterstitialAd);

            // Starts the async load, and onADReceive or onNoAD continues from there.
            gdtInterstitialAd.loadFullScreenAD();//加载全屏视频广告
        }
    }

    //广点通全屏视频 end ------------------------------------------------------//

    //头条全屏视频

    private void loadToutiaoFullVideoAd(AdControllerInfo info) { //请求头条视频广告
        LogUtils.i("CleanAd", "loadToutiaoFullVideoAd");
        // A null first entry skips the request, and nothing is logged.
        AdControllerInfo.DetailBean.CommonSwitchBean commonSwitchBean = info.getDetail().getCommonSwitch().get(0);
        if (commonSwitchBean != null) {
            final AdConfig adConfig = new AdConfig();
            adConfig.setAppId(commonSwitchBean.getAppId());
            adConfig.setAdsId(commonSwitchBean.getAdsId());

            LogUtils.i("CleanAd", "loadToutiaoFullVideoAd getAppId " + adConfig.getAppId() + " getAdsId " + adConfig.getAdsId());
            // The loader from the ad library gets the config and this listener, and nothing
            // happens until requestAd is called below.
            ToutiaoFullVideoAdLoader ttFullVideoAdConfiguration = new ToutiaoFullVideoAdLoader(adConfig, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtils.e("CleanAd", "FullVideoAd loadToutiaoFullVideoAd onError" + s + "--" + i);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {  //全屏视频广告加载成功TTFullScreenVideoAd
                    LogUtils.i("CleanAd", "Toutiao FullVideoAd loaded");
                    // The field is set before the null check, so a null ad clears any pending
                    // Toutiao full-screen ad and is not shown.
                    ttFullScreenVideoAd = ad;
                    if (ttFullScreenVideoAd != null) {
                        // The interaction and download listeners are attached before showVideoAd,
                        // so the show, click and close callbacks of this ad are wired when it
                        // plays.
                        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() { //全屏视频页面展示
                                LogUtils.i("CleanAd", "Toutiao FullVideoAd show");
                                HttpClientController.adShowListReport(null, null, null, info.getDetail());
                            }

                            @Override
                            public void onAdVideoBarClick() { //全屏视频页面的下载bar被点击
                                HttpClientController.adClickListReport(null, null, null, info.getDetail());
                                LogUtils.i("CleanAd", "FullVideoAd bar click");
                            }

                            @Override
                            public void onAdClose() { //全屏视频页面被关闭
                                // Close is the only callback here that reports back to the view.
                                mView.onVideoAdClose();
                                LogUtils.i("CleanAd", "Toutiao FullVideoAd close");
                            }

                            @Override
                            public void onVideoComplete() { //：视频播放完毕

                                LogUtils.i("CleanAd", "Toutiao FullVideoAd complete");
                            }

                            @Override
                            public void onSkippedVideo() {  // 全屏视频播放过程中，用户点击了“跳过”按钮

                                LogUtils.i("CleanAd", "Toutiao FullVideoAd skipped");
                            }
                        });

                        ttFullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() { //全屏视频下载监听器
                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                LogUtils.e("CleanAd", "Toutiao onDownloadFailed: ");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }

                            @Override
                            public void onIdle() {

                            }
                        });
                        // The ad shows only if no GDT reward ad is pending, because that branch
                        // comes first in showVideoAd.
                        showVideoAd(info.getDetail().getAdsCode(), info.getDetail().getAdsId());
                    }
                }

                @Override
                public void onFullScreenVideoCached() {
                }
            });
            // Starts the async request, and onError or onFullScreenVideoAdLoad continues from
            // there.
            ttFullVideoAdConfiguration.requestAd();
        }
    }

    //头条全屏视频 end ----------------------------------------//

    //头条激励视频

    private void loadToutiaoRewardVideoAd(AdControllerInfo AdControllerInfo) {
        // A fresh AdConfig is built per request and carries only the app id and ads id of the
        // first commonSwitch entry.
        AdConfig adConfig = new AdConfig();
        //封装头条激励视频参数：

        AdControllerInfo.DetailBean.CommonSwitchBean commonSwitchBean = AdControllerInfo.getDetail().getCommonSwitch().get(0);

        if (adConfig != null && commonSwitchBean != null) {
            adConfig.setAppId(commonSwitchBean.getAppId());
            adConfig.setAdsId(commonSwitchBean.getAdsId());
            // Despite the variable name, this is the reward video loader.
            ToutiaoRewardVideoAdLoader ttFullVideoAdConfiguration = new ToutiaoRewardVideoAdLoader(adConfig, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtils.e("CleanAd", "tt_reward "+" onError" + s + "--" + i);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    LogUtils.i("CleanAd", "tt_reward  rewardVideoAd loaded");
                    // The new ad overwrites any earlier reward ad that was never shown.
                    ttRewardVideoAd = ad;
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            LogUtils.i("CleanAd", "tt_reward  rewardVideoAd show");
                            HttpClientController.adShowListReport(null, null, null, AdControllerInfo.getDetail());
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            LogUtils.i("CleanAd", "tt_reward  rewardVideoAd bar click");
                            HttpClientController.adClickListReport(null, null, null, AdControllerInfo.getDetail());
                        }

                        @Override
                        public void onAdClose() {
                            // Both close and completion call onVideoAdClose, so a reward ad
                            // watched to the end usually notifies the view twice.
                            mView.onVideoAdClose();
                            LogUtils.i("CleanAd", "tt_reward  rewardVideoAd close");
                        }

                        @Override
                        public void onVideoComplete() {
                            mView.onVideoAdClose();
                            LogUtils.i("CleanAd", "tt_reward  rewardVideoAd complete");
                        }

                        @Override
                        public void onVideoError() {
                            LogUtils.i("CleanAd", "tt_reward  rewardVideoAd error");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            // The reward verification result is only logged, and no reward is
                            // passed on to the view.
                            LogUtils.i("CleanAd", "tt_reward  verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                        }

                        @Override
                        public void onSkippedVideo() {
                            LogUtils.i("CleanAd", "tt_reward  rewardVideoAd has onSkippedVideo");
                        }
                    });
                    ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.i("CleanAd", "tt_reward  下载暂停，点击下载区域继续");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.i("CleanAd", "tt_reward  下载失败，点击下载区域重新下载");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            LogUtils.i("CleanAd", "tt_reward  下载完成，点击下载区域重新下载");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            LogUtils.i("CleanAd", "tt_reward  安装完成，点击下载区域打开");
                        }
                    });
                    // Reached only after both listeners are set. showVideoAd tries a pending GDT
                    // reward or Toutiao full-screen ad before this one.
                    showVideoAd(AdControllerInfo.getDetail().getAdsCode(), AdControllerInfo.getDetail().getAdsId());
                }

                @Override
                public void onRewardVideoCached() {
                    LogUtils.i("CleanAd", "tt_reward rewardVideoAd video cached");
                }

            });
            // Starts the async request, and onError or onRewardVideoAdLoad continues from there.
            ttFullVideoAdConfiguration.requestAd();
        }
    }
    //头条激励视频 ----------------------------------------------------------------//


}
