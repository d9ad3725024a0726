/*
 * Static entry points that turn an AdSwitchConfigInfo into a GDT SDK request for a banner, splash,
 * native unified, native express template or content ad, and route the SDK callbacks back to the
 * app. Each method takes the ad code and the first common-switch entry's slot id from the config;
 * all but the content ad read the app id from the "gdt_appid_from_net" preference. Results go to
 * AdShowListener with numeric type codes, or to AdTemplateCallback and ListLoadCallback. Shows and
 * clicks are reported through HttpClientController.adStatisticsReport, with last argument 0 for a
 * show and 1 for a click, and shows also update CleanAdManager's count. The only shared state is
 * the static banner field.
 */
package com.eldatix.clean.adhelper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.contentad.ContentAD;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.callback.ListLoadCallback;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GdtAdHelper {
    /**
     * Replaced by each GDTBanner call; releaseBanner nulls it only while it still points at the
     * banner being released, so releasing an older banner leaves a newer one in place.
     */
    private static BannerView bannerView;

    /** Destroys the banner and clears the field if it still holds that banner. */
    private static void releaseBanner(BannerView banner) {
        // The detach, no-ad and close paths can all reach this for the same banner.
        banner.destroy();
        if (bannerView == banner){
            bannerView = null;
        }
    }

    /**
     * Unlike the other entry points, this one does not check configInfo: the config, its detail
     * and at least one common-switch entry must be present, and context must be an Activity
     * because of the cast.
     */
    public static void GDTBanner(final Context context, final ViewGroup container, AdSwitchConfigInfo configInfo, final AdShowListener listener){

        String displayId = configInfo.getDetail().getCommonSwitch().get(0).getAdsId();

        final String adCode = configInfo.getDetail().getAdsCode();

        Logger.d(Logger.TAG, Logger.ZYTAG, "GDTADHelper GDTBanner: "+adCode+"   "+displayId);
        bannerView = new BannerView((Activity)context, ADSize.BANNER, PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "YOUR_GDT_APP_ID"), displayId);
        // The listeners capture this local copy, so they release the banner they belong to even
        // after a later call has reassigned bannerView.
        final BannerView banner = bannerView;
        // 设置广告轮播时间，单位为s
        bannerView.setRefresh(30);
        // The banner is placed in the container before loading; the container is made visible on
        // receive and hidden on no ad.
        container.addView(bannerView);
        bannerView.setShowClose(true);
        // When its screen goes, the banner is destroyed and released, as on close.
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }
            @Override
            public void onViewDetachedFromWindow(View v) {
                releaseBanner(banner);
            }
        });

        bannerView.loadAD();
        final AdSwitchConfigInfo finalConfigInfo = configInfo;
        bannerView.setADListener(new AbstractBannerADListener() {


            @Override
            public void onNoAD(AdError error) {
                // 广告请求失败，error为出错原因
                Logger.d(Logger.TAG, Logger.ZYTAG, "GDTADHelper GDTBanner onNoAD: "+adCode+"   "+error.getErrorMsg());

                if (container !=null){
                    container.setVisibility(View.GONE);
                }
                releaseBanner(banner);
                // Type code 1 identifies the banner to the listener, in both the failure and the
                // success path.
                listener.ADonFailedHideView(1);
            }
            @Override
            public void onADClicked() {
                Logger.d(Logger.TAG, Logger.ZYTAG, "GDTADHelper GDTBanner onADClicked: "+adCode+"   ");
                // Last argument 1 records a click; the receive handler below sends the same ids
                // with 0 to record a show.
                HttpClientController.adStatisticsReport(finalConfigInfo.getDetail().getId(), finalConfigInfo.getDetail().getAdsCode(),finalConfigInfo.getDetail().getCommonSwitch().get(0).getAdsId(), finalConfigInfo.getDetail().getResource(), 1);
            }
            @Override
            public void onADReceiv() {
                Logger.d(Logger.TAG, Logger.ZYTAG, "GDTADHelper GDTBanner onADReceiv: "+adCode+"   ");


                if (finalConfigInfo !=null){
                    CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(finalConfigInfo.getDetail());
                }
                if (container !=null){
                    container.setVisibility(View.VISIBLE);
                }

                listener.ADonSuccessShowView(1);

                HttpClientController.adStatisticsReport(finalConfigInfo.getDetail().getId(), finalConfigInfo.getDetail().getAdsCode(),finalConfigInfo.getDetail().getCommonSwitch().get(0).getAdsId(), finalConfigInfo.getDetail().getResource(), 0);
            }
            @Override
            public void onADClosed() {
                Logger.d(Logger.TAG, Logger.ZYTAG, "GDTADHelper GDTBanner onADClosed: "+adCode+"   ");
                releaseBanner(banner);
            }
        });
    }
    /**
     * Shows a splash ad inside container and uses skipContainer as the skip label. A config
     * without detail or common-switch entries reports failure with code 3 at once and creates no
     * SDK object. After that, 3 signals success or failure, 4 a click and 5 a normal dismiss, so
     * the caller can tell how the splash ended.
     */
    public static void GDTOpenSrceen(final Context context, final ViewGroup container, final TextView skipContainer, final AdSwitchConfigInfo pcid,
                                     final AdShowListener listener){

        if (pcid == null || pcid.getDetail() == null
                ||pcid.getDetail().getCommonSwitch() == null
                || pcid.getDetail().getCommonSwitch().size()==0){
            if (listener !=null){
                listener.ADonFailedHideView(3);
            }
            return;
        }
        final String displayId = pcid.getDetail().getCommonSwitch().get(0).getAdsId();

        final String adCode = pcid.getDetail().getAdsCode();
        Logger.d(Logger.TAG, Logger.ZYTAG, "GDTADHelper GDTOpenSrceen: "+adCode+"   "+displayId);
        // The trailing 5000 is passed to the splash constructor as its fetch delay in
        // milliseconds, and fetchAndShowIn starts loading straight into container.
        new SplashAD((Activity) context,skipContainer,
                PrefsCleanUtil.getInstance().getString("gdt_appid_from_net","YOUR_GDT_APP_ID"),
                displayId, new SplashADListener() {
            @Override
            public void onADLoaded(long l) {

            }

            @Override
            public void onNoAD(AdError error) {
                Logger.d(Logger.TAG, Logger.ZYTAG, "GDTADHelper GDTOpenSrceen onNoAD: "+adCode+"   "+error.getErrorMsg());

                // The error details are packed into a map for the analytics event, and the map is
                // cleared once the event has been sent.
                HashMap<String,String> map = new HashMap<>();
                map.put("errorCode",""+error.getErrorCode());
                map.put("errorMsg",error.getErrorMsg());
                map.put("adcode",adCode);
                map.put("adsId",""+displayId);
                UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.GDT_SPLASH_NO_AD,map);
                map.clear();

                if (listener !=null){
                    listener.ADonFailedHideView(3);
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADPresent() {
                // The skip label stays as the caller left it until an ad actually appears.
                if (skipContainer !=null){
                    skipContainer.setVisibility(View.VISIBLE);
                }

                Logger.d(Logger.TAG, Logger.ZYTAG, "GDTADHelper GDTOpenSrceen onADPresent: "+adCode+"   ");

                if (listener !=null){
                    listener.ADonSuccessShowView(3);
                }

                if (pcid !=null){
                    CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(pcid.getDetail());
                }

                // Two ad codes fire an extra analytics event on top of the common show report:
                // "clean_open_kp" and "clean_first_page_ad".
                if (adCode.equals("clean_open_kp")){
                    UmengEventReporter.onEvent(context, "ads_showfistpage");
                }
                HttpClientController.adStatisticsReport(pcid.getDetail().getId(), pcid.getDetail().getAdsCode(),pcid.getDetail().getCommonSwitch().get(0).getAdsId(), pcid.getDetail().getResource(), 0);
                if("clean_first_page_ad".equals(adCode)){
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FIRST_PAGE_AD_SHOW);
                }


            }

            @Override
            public void onADClicked() {
                Logger.d(Logger.TAG, Logger.ZYTAG, "GDTADHelper GDTOpenSrceen onADClicked: "+adCode+"   ");
                HttpClientController.adStatisticsReport(pcid.getDetail().getId(), pcid.getDetail().getAdsCode(),pcid.getDetail().getCommonSwitch().get(0).getAdsId(), pcid.getDetail().getResource(), 1);
                // A click ends the splash from the caller's point of view, so it uses dismiss code
                // 4 rather than the natural-end code 5.
                if (listener!=null){
                    listener.ADonDismissHideView(4);
                }
            }

            @Override
            public void onADTick(long l) {
                if (skipContainer !=null){
                    // l is the remaining time in milliseconds, rounded to whole seconds: 4600
                    // gives 5 and 4400 gives 4, shown after the localized skip text and two
                    // spaces.
                    skipContainer.setText(context.getString(R.string.clean_skip) + "  " +
                            Math.round(l / 1000f));
                }
            }

            @Override
            public void onADDismissed() {
                Logger.d(Logger.TAG, Logger.ZYTAG, "GDTADHelper GDTOpenSrceen onADDismissed: "+adCode+"   ");
                if (listener!=null){
                    listener.ADonDismissHideView(5);
                }

            }
        },5000).fetchAndShowIn(container);
    }

    /**
     * Loads native unified ads and hands the filtered list to listener.GDTAdRequest. An incomplete
     * config, no ad, or an empty list after filtering all report (false, null, configInfo).
     */
    public static void GDTNativeAd(final Context context, final ViewGroup container, final AdSwitchConfigInfo configInfo, final AdShowListener listener){

        if (configInfo == null || configInfo.getDetail() == null
                ||configInfo.getDetail().getCommonSwitch() == null
                || configInfo.getDetail().getCommonSwitch().size()==0){

            if (listener !=null){
                listener.GDTAdRequest(false,null,configInfo);
            }
            return;
        }

        String displayId = configInfo.getDetail().getCommonSwitch().get(0).getAdsId();
        final String adCode = configInfo.getDetail().getAdsCode();

        Logger.i(Logger.TAG, Logger.ZYTAG, "GDTADHelper--GDTNativeAd--"+adCode+"   "+displayId);

        NativeUnifiedAD mAdManager = new NativeUnifiedAD(context, PrefsCleanUtil.getInstance().getString("gdt_appid_from_net","YOUR_GDT_APP_ID"),
                displayId , new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // When AdController.shouldFilterDownApp is true for this ad code, app ads are kept
                // only if getAppStatus() is not 1, and non-app ads are always kept. For example,
                // three ads including one app ad with status 1 yield a list of two.
                List<NativeUnifiedADData> tempList = new ArrayList<NativeUnifiedADData>();
                if (list.size() >0){
                    Logger.i(Logger.TAG, Logger.ZYTAG, "GDTADHelper-onADLoaded-362-- "+adCode+"   "+list.size());
                    for (NativeUnifiedADData ad:list) {
                        if (AdController.shouldFilterDownApp(adCode) && ad.isAppAd()){
                            if (ad.getAppStatus()!=1){
                                tempList.add(ad);
                            }
                        }else{
                            tempList.add(ad);
                        }
                    }
                }
                Logger.i(Logger.TAG, Logger.ZYTAG, "GDTADHelper-onADLoaded-374-tempList- "+adCode+"   "+tempList.size());
                // With no listener the loaded ads are only logged and then dropped.
                if (listener == null){
                    return;
                }
                if (tempList.size() >0){
                    listener.GDTAdRequest(true,tempList,configInfo);
                }else{
                    listener.GDTAdRequest(false,null,configInfo);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "GDTADHelper--onNoAD--"+adCode+"   "+adError.getErrorMsg());
                if (listener !=null){
                    listener.GDTAdRequest(false,null,configInfo);
                }
            }
        });
        // An ad count of 0 in the config falls back to requesting 6 ads; any other value is passed
        // through unchanged.
        if (configInfo.getDetail().getAdCount() == 0){
            mAdManager.loadData(6);
        }else{
            mAdManager.loadData(configInfo.getDetail().getAdCount());
        }

    }


    /**
     * Loads native express template ads and passes the unrendered views to
     * listener.GDTMediaAdRequest. Exposure, click and close then go to templateCallback with the
     * ad code and config. container is not used here.
     */
    public static void GDTMediaAd(final Context context, ViewGroup container,
                                  final AdSwitchConfigInfo configInfo, final AdShowListener listener, final AdTemplateCallback templateCallback){
        if (configInfo == null || configInfo.getDetail() == null
                ||configInfo.getDetail().getCommonSwitch() == null
                || configInfo.getDetail().getCommonSwitch().size()==0){

            if (listener !=null){
                listener.GDTMediaAdRequest(false,null,configInfo);
            }
            return;
        }

        String displayId = configInfo.getDetail().getCommonSwitch().get(0).getAdsId();
        final String adCode = configInfo.getDetail().getAdsCode();
        Logger.i(Logger.TAG, Logger.ZYTAG, "GDTADHelper--GDTNativeAd--" + adCode+"      "+displayId);
        LogUtils.i("CleanAd","GDTADHelper GDTMediaAd 广点通模板类型广告 ADcode " + adCode);
        // Width stays -1 except for the four open-screen ad codes, which use 295.
        int width = -1;
        if (configInfo.getDetail().getAdsCode().equals("clean_open_kp") ||
                configInfo.getDetail().getAdsCode().equals("clean_pushopen_kp") ||
                configInfo.getDetail().getAdsCode().equals("clean_open_kp2") ||
                configInfo.getDetail().getAdsCode().equals("clean_open_kp3")){

            width = 295;
        }


        // 高度 -2 为自适应
        com.qq.e.ads.nativ.ADSize adSizeFinal = new com.qq.e.ads.nativ.ADSize(width,-2);
        final NativeExpressAD mAdView = new NativeExpressAD(context,
                adSizeFinal, PrefsCleanUtil.getInstance().getString("gdt_appid_from_net","YOUR_GDT_APP_ID"),
                displayId, new NativeExpressAD.NativeExpressADListener() {


            @Override
            public void onNoAD(AdError adError) {
                LogUtils.i("CleanAd","GDTADHelper onNoAD 广点通模板类型广告 " + adError.getErrorMsg());
                if (listener !=null){
                    listener.GDTMediaAdRequest(false,null,configInfo);
                }
            }

            // Success is reported on load, before rendering, so the same request can later report
            // failure through onRenderFail for one of these views.
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.i("CleanAd","GDTADHelper onADLoaded 广点通模板类型广告 ");
                if (listener !=null){
                    listener.GDTMediaAdRequest(true,list,configInfo);
                }

            }


            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LogUtils.i("CleanAd","GDTADHelper onRenderFail 广点通模板类型广告 ");
                if (listener !=null){
                    listener.GDTMediaAdRequest(false,null,configInfo);
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {


                if (templateCallback != null){
                    templateCallback.templateAdShowCallBack(adCode,configInfo);
                }

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                if (templateCallback != null){
                    templateCallback.templateAdClickCallBack(adCode,configInfo);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                if (templateCallback != null){
                    templateCallback.templateAdCloseCallBack(adCode,configInfo);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });


        mAdView.setBrowserType(BrowserType.Default);

        /**
         * 设置下载类广告的下载确认弹窗Policy
         */
        mAdView.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        // Asks the SDK for 10 ads at once.
        mAdView.loadAD(10);
    }



    /**
     * Loads one page of content ads (page, limit). Each SDK event goes first to
     * callback.showGdtZztjAd under its event name, then to listener.GDTContentAdRequest where it
     * applies.
     */
    public static void GDTContentAd(final Context context,
                                    final AdSwitchConfigInfo configInfo, final AdShowListener listener, final ListLoadCallback callback, int page, int limit){
        if (configInfo == null || configInfo.getDetail() == null
                ||configInfo.getDetail().getCommonSwitch() == null
                || configInfo.getDetail().getCommonSwitch().size()==0){

            if (listener !=null){
                listener.GDTContentAdRequest(false,null,null,configInfo);
            }
            return;
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "GDTADHelper-GDTContentAd-516-- "+configInfo.getDetail().getAdsCode() +"   "+configInfo.getDetail().getAdsId());

        // The app id comes from the first common-switch entry, not from the "gdt_appid_from_net"
        // preference used by the other methods.
        final ContentAD contentAD = new ContentAD(context, configInfo.getDetail().getCommonSwitch().get(0).getAppId(),
                configInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                new ContentAD.ContentADListener() {
            /**
             * 广告加载成功。
             */
            @Override
            public void onContentADLoaded(List<ContentAdData> list) {

                if (callback !=null){
                    callback.showGdtZztjAd("onContentADLoaded",list,null,configInfo);
                }
                
                // A null or empty list counts as failure for the listener, even though the
                // callback above has already received it as a load.
                if (list !=null && list.size()>0){
                    if (listener !=null){
                        listener.GDTContentAdRequest(true,list,null,configInfo);
                    }
                }else{
                    if (listener !=null){
                        listener.GDTContentAdRequest(false,null,null,configInfo);
                    }
                }

            }

            @Override
            public void onNoContentAD(int i) {
                if (callback !=null){
                    callback.showGdtZztjAd("onNoContentAD",null,null,configInfo);
                }
                Logger.i(Logger.TAG, Logger.ZYTAG, "GDTADHelper-onNoContentAD-546-- "+i);
                if (listener !=null){
                    listener.GDTContentAdRequest(false,null,null,configInfo);
                }


            }

            // A status change and a loaded video each report success with a single adData and a
            // null list, so listeners must handle both shapes.
            @Override
            public void onContentADStatusChanged(final ContentAdData adData) {
                if (callback !=null){
                    callback.showGdtZztjAd("onContentADStatusChanged",null,adData,configInfo);
                }
                if (listener !=null){
                    listener.GDTContentAdRequest(true,null,adData,configInfo);
                }

            }

            /**
             * 广告失败。
             */
            @Override
            public void onContentADError(ContentAdData adData, int i) {
                // Errors reach only the ListLoadCallback; the listener is not told.
                if (callback !=null){
                    callback.showGdtZztjAd("onContentADError",null,adData,configInfo);
                }
                Logger.i(Logger.TAG, Logger.ZYTAG, "GDTADHelper-onContentADError-563-- "+i);

            }

            @Override
            public void onADVideoLoaded(final ContentAdData adData) {

                if (callback !=null){
                    callback.showGdtZztjAd("onADVideoLoaded",null,adData,configInfo);
                }
                if (listener !=null){
                    listener.GDTContentAdRequest(true,null,adData,configInfo);
                }
            }
        });
        // The third argument to loadAD is always true here.
        contentAD.loadAD(page,limit,true);

    }


}
