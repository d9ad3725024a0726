/*
 * Turns server-side ad slot configuration into ad requests for finish pages and news feeds, and
 * keeps the per-slot frequency counters those requests depend on. Entry points such as
 * requestAllAd, requestNewsAd and requestAd pick slot codes. requestAdConfigByNet then fetches
 * each code's config in a background task, caches it in CleanDoneAdPrefs and hands it to
 * dealShowAd. dealShowAd builds an AdConfig, stores it in the shared adParamMap, and either
 * requests the ad through AggAdManager or registers it as a backup, so later requestAd calls find
 * the code in the map and request it directly. Exposure counts live in PrefsCleanUtil keys derived
 * from the slot code and in the cached config's display count and last display time, which
 * isTime2AdShowCount and isInverTimeIn read back to gate showing and counting. generateNewsAdBean
 * converts a loaded AggAd into a news list item.
 */
package com.eldatix.clean.ad;

import android.text.TextUtils;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.BaiduAdRequest;
import com.seldeno.adlibrary.GdtAdRequest;
import com.seldeno.adlibrary.GdtExpressAdRequest;
import com.seldeno.adlibrary.LogConfig;
import com.seldeno.adlibrary.OppoAdRequest;
import com.seldeno.adlibrary.ToutiaoAdRequest;
import com.seldeno.adlibrary.ToutiaoExpressAdRequest;
import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.load.AdRequestListener;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.opos.mobad.a.c.b;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.bean.CleanAdCodeBean;
import com.eldatix.clean.ad.callback.ConfigListener;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.AdShowListener;
import com.eldatix.clean.adhelper.GdtAdHelper;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.databases.CleanDoneConfigManager;
import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A singleton for its instance methods, while most state (adParamMap, contentAdList,
 * requestListener) is static and so shared by every caller and thread.
 */
public class CleanAdManager {

    /**
     * Created eagerly when the class loads, so the null checks in getInstance normally fall
     * straight through to the return.
     */
    private static CleanAdManager instance = new CleanAdManager();
    /**
     * Maps a slot code to the AdConfig last built from its server config. dealShowAd and
     * requestSplashNativeAd put entries, and dealShowAd removes one when the server answers
     * resource 0. requestAd, initBackUpRequest and the ads-id lookups read it. A concurrent map
     * fits because the writes happen inside background tasks.
     */
    public static ConcurrentHashMap<String, AdConfig> adParamMap = new ConcurrentHashMap<>();
    /**
     * Written only from the GDTContentAdRequest callback in requestZztjAd when a load succeeds,
     * and emptied by clearContentAdData; being static, the latest successful load replaces any
     * earlier list.
     */
    public static List<ContentAdData> contentAdList;//广点通沉浸视频广告的数据，需要保存在这便于后续使用

    /**
     * Shared statistics hook attached to every SDK request built in this class. Each callback
     * routes by AdConfig source: 2 and 26 go to the Gdt statistics, 4 to Baidu, 10 and 106 to
     * Toutiao and 17 to OPPO. Any other source, such as 1 or 14, records nothing.
     */
    private static AdRequestListener requestListener = new AdRequestListener() {
        @Override
        public void request(AdConfig adParam) {
            // Called when a request is sent; the template sources 26 and 106 are counted together
            // with their base sources 2 and 10.
            switch (adParam.getSource()) {
                case 2:
                case 26:
                    AdStatistics.statisticGdtRequest(adParam);
                    break;
                case 4:
                    AdStatistics.statisticBaiduRequest(adParam);
                    break;
                case 106:
                case 10:
                    AdStatistics.statisticToutiaoRequest(adParam);
                    break;
                case 17:
                    AdStatistics.statisticOPPORequest(adParam);
                    break;
            }
        }

        // requestCount is passed unchanged to the matching success statistic.
        @Override
        public void success(AdConfig adParam, int requestCount) {
            switch (adParam.getSource()) {
                case 2:
                case 26:
                    AdStatistics.statisticGdtSuccess(adParam, requestCount);
                    break;
                case 4:
                    AdStatistics.statisticBaiduSuccess(adParam, requestCount);
                    break;
                case 106:
                case 10:
                    AdStatistics.statisticToutiaoSuccess(adParam, requestCount);
                    break;
                case 17:
                    AdStatistics.statisticOPPOSuccess(adParam, requestCount);
                    break;
            }
        }

        // The failure message goes to the per-SDK fail statistic; unknown sources are dropped
        // without a log.
        @Override
        public void fail(AdConfig adParam, String msg) {
            switch (adParam.getSource()) {
                case 2:
                case 26:
                    AdStatistics.statisticGdtFail(adParam, msg);
                    break;
                case 4:
                    AdStatistics.statisticBaiduFail(adParam, msg);
                    break;
                case 106:
                case 10:
                    AdStatistics.statisticToutiaoFail(adParam, msg);
                    break;
                case 17:
                    AdStatistics.statisticOPPOFail(adParam, msg);
                    break;
            }
        }
    };


    private CleanAdManager() {
    }

    /**
     * Double-checked locking on the static field; because the field is set at class load, the
     * synchronized block only runs if it were ever null.
     */
    public static CleanAdManager getInstance() {
        if (null == instance) {
            synchronized (CleanAdManager.class) {
                if (null == instance)
                    instance = new CleanAdManager();
            }
        }
        return instance;
    }

    /**
     * Returns the live map itself, so callers read and change the same entries this class uses.
     */
    public static ConcurrentHashMap<String, AdConfig> getAdParamMap() {
        return adParamMap;
    }

    /**
     * 提前请求一次 清理完成页面展示的广告
     */
    public void cacheCleanDoneAd(int type, String totalGarbageSize) {
        // Types without a style mapping give a null bean, and for the types requestAllAd handles,
        // a null bean leads its helper to the default news-feed path.
        CleanDoneConfigBean bean = getFinishConfigBeanByType(type);
        this.requestAllAd(type, bean);
    }

    /**
     * Maps a finish-page type code to a CleanDoneConfigManager style key. Example: 10003 reads
     * "finish_style_clean". Types without a case here, such as 10010 or 10013, return null.
     */
    public CleanDoneConfigBean getFinishConfigBeanByType(int type) {
        CleanDoneConfigBean bean = null;
        switch (type) {
            case 10001:
                bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_speed");
                break;
            case 10002:
                bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_wx");
                break;
            case 10003:
                bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_clean");
                break;
            case 10004:
                bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_notify");
                break;
            case 10006:
                bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_qq");
                break;
            case 10008:
                bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_pic");
                break;
            case 10009:
                bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_game");
                break;
            case 10011:
                bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_xzcl");
                break;
            case 10012:
                bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_shortvideo");
                break;
            case 10014:
                bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_antivirus");
                break;
        }
        return bean;
    }

    /**
     * Same lookup keyed by content string instead of type. The memory and process cleaning
     * contents both resolve to the speed style, and an empty or unlisted content returns null.
     */
    public CleanDoneConfigBean getFinishConfigBeanByContent(String content) {
        CleanDoneConfigBean bean = null;
        if (!TextUtil.isEmpty(content)) {
            switch (content) {
                case "clean_content_memoryClean":
                case "clean_content_processclean":
                    bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_speed");
                    break;
                case "clean_content_wxClean":
                    bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_wx");
                    break;
                case "clean_content_garbageClean":
                    bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_clean");
                    break;
                case "clean_content_notifyClean":
                    bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_notify");
                    break;
                case "clean_content_qqClean":
                    bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_qq");
                    break;
                case "clean_content_pic_cache":
                    bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_pic");
                    break;
                case "clean_content_uninstall_file":
                    bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_xzcl");
                    break;
                case "clean_content_antivirus":
                    bean = CleanDoneConfigManager.getInstance().getFinishConfigBean("finish_style_antivirus");
                    break;
            }
        }
        return bean;
    }

    /**
     * Registers the two fixed backup slot codes with AggAdManager as backup ads and refreshes
     * their configs. A code already in adParamMap is registered from that AdConfig; otherwise it
     * is rebuilt with fetch type 3 from the config cached in CleanDoneAdPrefs. A code with neither
     * only gets its config requested, so it becomes usable on a later call once dealShowAd has
     * stored it.
     */
    public static void initBackUpRequest() {
        List<String> backupList = new ArrayList<>();
        backupList.add("clean_news_finish_allbackup");
        backupList.add("clean_finish_allbackup_2");

        for (String adParamCode : backupList) {
            if (adParamMap.containsKey(adParamCode)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils initBackUpRequest 备选code已保存 " + adParamCode);
                if (adParamCode.equals("clean_news_finish_allbackup")) {
                    // Only the news backup code asks for an immediate ad when a new config arrives
                    // (isFirstShow true); for the second code, dealShowAd only adds it as a
                    // backup. The refresh is asynchronous, so the registration below still uses
                    // the current AdConfig.
                    requestAdConfigByNet(adParamCode, true);
                } else {
                    requestAdConfigByNet(adParamCode, false);
                }

                //清理完成广告 备用广告位
                AdConfig adParam = adParamMap.get(adParamCode);
                if (adParam == null)
                    continue;
                // The stored source is already the resolved one (26 or 106 for template ads), so
                // each case maps straight to its request class; sources 1 and 14 have no case and
                // are not registered.
                switch (adParam.getSource()) {
                    case 2:
                        GdtAdRequest gdtAdRequest = new GdtAdRequest(adParam);
                        gdtAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().addBackUpAd(gdtAdRequest);
                        break;
                    case 26:
                        GdtExpressAdRequest gdtExpressAdRequest = new GdtExpressAdRequest(adParam);
                        gdtExpressAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().addBackUpAd(gdtExpressAdRequest);
                        break;
                    case 4:
                        BaiduAdRequest baiduAdRequest = new BaiduAdRequest(adParam);
                        baiduAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().addBackUpAd(baiduAdRequest);
                        break;
                    case 10:
                        ToutiaoAdRequest toutiaoAdRequest = new ToutiaoAdRequest(adParam);
                        toutiaoAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().addBackUpAd(toutiaoAdRequest);
                        break;
                    case 17:
                        OppoAdRequest oppoAdRequest = new OppoAdRequest(adParam);
                        oppoAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().addBackUpAd(oppoAdRequest);
                        break;
                    case 106:
                        ToutiaoExpressAdRequest toutiaoExpressAdRequest = new ToutiaoExpressAdRequest(adParam);
                        toutiaoExpressAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().addBackUpAd(toutiaoExpressAdRequest);
                        break;
                }
            } else {
                // Code not in memory yet: fall back to the cached server config, which needs at
                // least one commonSwitch entry to supply the appId and adsId.
                AdControllerInfo adCodeAdControllerInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adParamCode);
                if (adCodeAdControllerInfo == null || adCodeAdControllerInfo.getDetail() == null || (adCodeAdControllerInfo.getDetail().getCommonSwitch() == null
                        || adCodeAdControllerInfo.getDetail().getCommonSwitch().size() == 0)) {
                    Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils initBackUpRequest 备选广告未获取配置 " + adParamCode);
                    if (adParamCode.equals("clean_news_finish_allbackup")) {
                        requestAdConfigByNet(adParamCode, true);
                    } else {
                        requestAdConfigByNet(adParamCode, false);
                    }
                    continue;
                }
                AdControllerInfo.DetailBean.CommonSwitchBean commonSwitch = adCodeAdControllerInfo.getDetail().getCommonSwitch().get(0);
                if (commonSwitch != null) {
                    // Built from the cache with fetch type 3, the same value dealShowAd gives
                    // codes containing "_allbackup". This AdConfig is not put into adParamMap, so
                    // the map still fills only through dealShowAd.
                    AdConfig adParam = AdConfig.buildAdConfig(adCodeAdControllerInfo.getDetail().getResource(), 3, adCodeAdControllerInfo.getDetail().getId(),
                            commonSwitch.getAppId(), commonSwitch.getAdsId(), adParamCode, adCodeAdControllerInfo.getDetail().getAdCount());
                    // The cache holds the raw resource, so template ads are recognised by adType 6
                    // and switched to source 26 or 106 before the express request class is chosen;
                    // resources without a case are not registered.
                    switch (adCodeAdControllerInfo.getDetail().getResource()) {//设置adConfig source
                        case 2://广点通
                            if (adCodeAdControllerInfo.getDetail().getAdType() == 6) {//广点通模板
                                adParam.setSource(26);
                                GdtExpressAdRequest gdtExpressAdRequest = new GdtExpressAdRequest(adParam);
                                gdtExpressAdRequest.setRequestListener(requestListener);
                                AggAdManager.get().addBackUpAd(gdtExpressAdRequest);
                            } else {
                                GdtAdRequest gdtAdRequest = new GdtAdRequest(adParam);
                                gdtAdRequest.setRequestListener(requestListener);
                                AggAdManager.get().addBackUpAd(gdtAdRequest);
                            }
                            break;
                        case 4://百度信息流
                            BaiduAdRequest baiduAdRequest = new BaiduAdRequest(adParam);
                            baiduAdRequest.setRequestListener(requestListener);
                            AggAdManager.get().addBackUpAd(baiduAdRequest);
                            break;
                        case 10://头条信息流
                            if (adCodeAdControllerInfo.getDetail().getAdType() == 6) {//头条模板
                                adParam.setSource(106);
                                ToutiaoExpressAdRequest toutiaoExpressAdRequest = new ToutiaoExpressAdRequest(adParam);
                                toutiaoExpressAdRequest.setRequestListener(requestListener);
                                AggAdManager.get().addBackUpAd(toutiaoExpressAdRequest);
                            } else {
                                ToutiaoAdRequest toutiaoAdRequest = new ToutiaoAdRequest(adParam);
                                toutiaoAdRequest.setRequestListener(requestListener);
                                AggAdManager.get().addBackUpAd(toutiaoAdRequest);
                            }
                            break;
                        case 17://oppo信息流
                            OppoAdRequest oppoAdRequest = new OppoAdRequest(adParam);
                            oppoAdRequest.setRequestListener(requestListener);
                            AggAdManager.get().addBackUpAd(oppoAdRequest);
                            break;
                    }
                    // Refresh after registering from the cache, using the same isFirstShow rule as
                    // the in-memory branch.
                    if (adParamCode.equals("clean_news_finish_allbackup")) {
                        requestAdConfigByNet(adParamCode, true);
                    } else {
                        requestAdConfigByNet(adParamCode, false);
                    }
                } else {
                    // First commonSwitch entry is null, so nothing can be built and only the
                    // config refresh runs.
                    Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils initBackUpRequest 备选广告未获取配置 222 " + adParamCode);
                    if (adParamCode.equals("clean_news_finish_allbackup")) {
                        requestAdConfigByNet(adParamCode, true);
                    } else {
                        requestAdConfigByNet(adParamCode, false);
                    }
                }
            }
        }
    }

    /**
     * 请求广告
     *
     * @param adParamCode 广告位id
     */
    public void requestAd(String adParamCode) {

        // Requests the ad for one slot code from the AdConfig already in adParamMap, then
        // refreshes the code's config. On first use the code is absent and nothing is requested
        // here; the refresh's dealShowAd requests the ad once the config arrives, because
        // isFirstShow is true.
        if (adParamMap.containsKey(adParamCode)) {
            AdConfig adParam = adParamMap.get(adParamCode);
            Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils 请求第三方广告 有hashmap保存记录 " + adParamCode + " getSource " + adParam.getSource() + " getAdsId " + adParam
                    .getAdsId() + " adParam.getSource() " + adParam.getSource());
            // Source 14 is exempt from the appId and adsId checks. For any other source, an empty
            // value ends the call here, which also skips the config refresh at the end; debug
            // builds show a toast naming the code.
            if (TextUtils.isEmpty(adParam.getAppId()) && adParam.getSource() != 14) {
                if (LogConfig.isDebug) {
                    ToastUitl.showLong("appId 为空 请检查后台广告配置 " + adParamCode);
                }
                return;
            }

            if (TextUtils.isEmpty(adParam.getAdsId()) && adParam.getSource() != 14) {
                if (LogConfig.isDebug) {
                    ToastUitl.showLong("adsId 为空 请检查后台广告配置 " + adParamCode);
                }
                return;
            }


            // Dispatch by the stored source. Every case skips codes whose cached adType marks them
            // as splash, most also skip interstitial types, and source 2 also skips GDT
            // full-screen codes, so no request is built for them. These checks read adType from
            // the CleanDoneAdPrefs cache, not from the AdConfig.
            switch (adParam.getSource()) {
                case 2:
                    if (CleanAdManager.getInstance().isSplashAd(adParamCode) || CleanAdManager.getInstance().isGDTFullAdType(adParamCode) || CleanAdManager.getInstance().isInterstitialAd(adParamCode))
                        break;
                    GdtAdRequest gdtAdRequest = new GdtAdRequest(adParam);
                    gdtAdRequest.setRequestListener(requestListener);
                    AggAdManager.get().requestAd(gdtAdRequest);
                    break;
                case 26://广点通模板
                    if (CleanAdManager.getInstance().isSplashAd(adParamCode) || CleanAdManager.getInstance().isInterstitialAd(adParamCode))
                        break;
                    GdtExpressAdRequest gdtExpressAdRequest = new GdtExpressAdRequest(adParam);
                    gdtExpressAdRequest.setRequestListener(requestListener);
                    AggAdManager.get().requestAd(gdtExpressAdRequest);
                    break;
                case 4:
                    if (CleanAdManager.getInstance().isSplashAd(adParamCode)) {
                        break;
                    }
                    BaiduAdRequest baiduAdRequest = new BaiduAdRequest(adParam);
                    baiduAdRequest.setRequestListener(requestListener);
                    AggAdManager.get().requestAd(baiduAdRequest);
                    break;
                case 10:
                    if (CleanAdManager.getInstance().isSplashAd(adParamCode) || CleanAdManager.getInstance().isInterstitialAd(adParamCode)) {
                        break;
                    }
                    // Source 10 with cached adType 5 is preloaded through FullVideoAdManager, but
                    // only while isTime2AdShowCount allows another show under the back-page prefs
                    // key. Otherwise a normal ToutiaoAdRequest is sent, including for an adType 5
                    // code over its limit.
                    AdControllerInfo adCodeAdControllerInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adParamCode);
                    if (adCodeAdControllerInfo != null && adCodeAdControllerInfo.getDetail() != null && adCodeAdControllerInfo.getDetail().getAdType() == 5
                            && CleanAdManager.getInstance().isTime2AdShowCount(adParamCode, "clean_back_page_ad_from_finish_page")) {//全屏广告
                        FullVideoAdManager.preloadToutiaoFullVideoAd(adParamCode);
                    } else {
                        ToutiaoAdRequest toutiaoAdRequest = new ToutiaoAdRequest(adParam);
                        toutiaoAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().requestAd(toutiaoAdRequest);
                    }

                    break;
                case 106://头条模板
                    if (CleanAdManager.getInstance().isSplashAd(adParamCode) || CleanAdManager.getInstance().isInterstitialAd(adParamCode))
                        break;
                    ToutiaoExpressAdRequest toutiaoExpressAdRequest = new ToutiaoExpressAdRequest(adParam);
                    toutiaoExpressAdRequest.setRequestListener(requestListener);
                    AggAdManager.get().requestAd(toutiaoExpressAdRequest);

                    break;
                case 17:
                    if (CleanAdManager.getInstance().isSplashAd(adParamCode))
                        break;
                    OppoAdRequest oppoAdRequest = new OppoAdRequest(adParam);
                    oppoAdRequest.setRequestListener(requestListener);
                    AggAdManager.get().requestAd(oppoAdRequest);
                    break;
                // Sources 1 and 14 go to SelfAdManager, which gets no statistics listener from
                // here.
                case 1:
                case 14:
                    SelfAdManager.getInstance().requesSelfAd(adParamCode);
                    break;
            }
        }
        // Runs for known and unknown codes alike, so every dispatch that passes the id checks is
        // followed by the frequency bookkeeping and config refresh in requestAdConfigByNet.
        requestAdConfigByNet(adParamCode, true);
    }

    /**
     * @param adsCode 代码位
     * @return 是否是备选code
     */
    public static boolean isBackUpAdCode(String adsCode) {
        // Uses "netFetch" as the origin label in the log.
        return isBackUpAdCode(adsCode, "netFetch");
    }

    /**
     * Only the two fixed backup codes count as backups, and an empty code returns false. Backups
     * are left out of the exposure counting in requestAdConfigByNet and in both show-count
     * updates.
     */
    public static boolean isBackUpAdCode(String adsCode, String comeFrom) {
        boolean isBackUp = false;
        if (TextUtil.isEmpty(adsCode))
            return isBackUp;
        if (adsCode.equals("clean_news_finish_allbackup") || adsCode.equals("clean_finish_allbackup_2")) {
            isBackUp = true;
            LogUtils.e("showCount", "CleanAdUtils isBackUpAdCode 备选code，不记录 频次 " + adsCode + " comeFrom " + comeFrom);
        }
        return isBackUp;
    }

    /**
     * 获取广告配置 id 曝光的次数
     *
     * @param adsCode
     * @return
     */
    public static int getAdsIdShowCount(String adsCode) {
        // Count of exposures of the current ads id, stored under the code plus "time"; the value
        // is read twice, once for the log.
        LogUtils.i("showCount", "CleanAdUtils getAdsIdShowCount 获取当前code的ID曝光次数 " + PrefsCleanUtil.getInstance().getInt(adsCode + "time") + " AdPlaceCode " + adsCode);
        return PrefsCleanUtil.getInstance().getInt(adsCode + "time");
    }

    /**
     * 保存广告 id曝光的次数
     *
     * @param adsCode
     */
    public static void putAdsIdShowCount(String adsCode) {
        LogUtils.e("showCount", "CleanAdUtils putAdsIdShowCount 保存当前Code曝光ID的次数记录 +1 AdPlaceCode " + adsCode);
        // Read-increment-write on the code's "time" key, which resetAdCodeCountByDay and
        // checkAdsCodeTimeCountReset set back to 0.
        PrefsCleanUtil.getInstance().putInt(adsCode + "time", PrefsCleanUtil.getInstance().getInt(adsCode + "time") + 1);
    }

    /**
     * 广告曝光
     *
     * @param adsCode
     */
    public static int getCurrentFetchTimeCount(String adsCode) {
        LogUtils.e("showCount", " getCurrentFetchTimeCount 当前 showCount次数 " + PrefsCleanUtil.getInstance().getInt(adsCode + "adShowCount", 1) + " adsCode " + adsCode);
        // Count stored under the code plus "adShowCount"; it defaults to 1 when nothing is saved,
        // the same value the daily reset writes.
        return PrefsCleanUtil.getInstance().getInt(adsCode + "adShowCount", 1);
    }

    /**
     * 广告曝光
     *
     * @param adsCode
     */
    public static void putCurrentFetchTimeCount(String adsCode) {
        LogUtils.i("showCount", " putCurrentFetchTimeCount 该广告曝光了 adShowCount+1 " + adsCode);
        // Starts from the same default of 1, so the first increment on a fresh code stores 2.
        PrefsCleanUtil.getInstance().putInt(adsCode + "adShowCount", PrefsCleanUtil.getInstance().getInt(adsCode + "adShowCount", 1) + 1);
    }

    /**
     * 更新代码位 曝光次数 重置 广告ID的展示次数
     *
     * @param adsCode
     */
    public static void checkAdsCodeTimeCountReset(String adsCode) {
        // The flag set by recordAdCodeConfigFetch works as a one-shot. The first exposure after it
        // clears the flag and zeroes the ads-id exposure count, and later exposures leave both
        // alone until the next record.
        if (isHadShowAdsCodeId(adsCode)) {//只有更新了广告配置的时候才判断重置
            PrefsCleanUtil.getInstance().putBoolean(adsCode + "updateAdConfig", false);
            if (PrefsCleanUtil.getInstance().getInt(adsCode + "time") != 0) {//重置广告位记录 id曝光的次数
                PrefsCleanUtil.getInstance().putInt(adsCode + "time", 0);
                LogUtils.i("showCount", "checkAdsCodeTimeCountReset 重置当前Code曝光ID的次数记录 adsCode " + adsCode);
            }

        }
    }

    /**
     * 是否展示过更新过广告 id 用于判断 是否重置展示广告的次数
     *
     * @param adsCode
     * @return
     */
    public static boolean isHadShowAdsCodeId(String adsCode) {
        // Reads the "updateAdConfig" flag; true means a counted fetch was recorded and no exposure
        // has cleared it yet.
        boolean isUpdate = PrefsCleanUtil.getInstance().getBoolean(adsCode + "updateAdConfig");
        return isUpdate;
    }

    /**
     * 记录代码位配置请求返回成功
     *
     * @param adsCode
     */
    public static void recordAdCodeConfigFetch(String adsCode) {
        LogUtils.i("showCount", "CleanAdUtils recordAdCodeConfigFetch 请求配置返回成功 " + adsCode);
        // Set only by requestAdConfigByNet after it counts a fetch; while set, it blocks further
        // counting through isInverTimeIn until an exposure clears it.
        PrefsCleanUtil.getInstance().putBoolean(adsCode + "updateAdConfig", true);
    }

    /**
     * 跨天重置展示广告的次数
     *
     * @param adsCode
     */
    public static void resetAdCodeCountByDay(String adsCode) {
        // Per-code day check under the key code plus "adCodeCount". When it reports true, both
        // counters return to their starting values: adShowCount 1 and time 0.
        if (TimeUtil.getShowTimeLimitDayOverZero(adsCode + "adCodeCount", 1)) {//第二天重置
            LogUtils.e("showCount", "CleanAdUtils resetAdCodeCountByDay 数据隔天重置了 " + adsCode);
            PrefsCleanUtil.getInstance().putInt(adsCode + "adShowCount", 1);//跨天就需要重置展示次数
            PrefsCleanUtil.getInstance().putInt(adsCode + "time", 0);//跨天就需要重置展示ID的次数
        }
    }

    /**
     * 是否在时间间隔之内
     *
     * @param adsCode
     * @return
     */
    public static boolean isInverTimeIn(String adsCode) {
        // Returns true when a fetch must not be counted. Inside the configured interval since
        // lastDisplayTime it is true; for example, intervalTime 5 gives 5*1000*60 = 300000 ms, so
        // a show 2 minutes ago is still inside. Outside the interval the "updateAdConfig" flag
        // decides: a recorded fetch with no exposure since also returns true, and only a cleared
        // flag returns false.
        boolean isIn = true;
        AdControllerInfo adCodeAdControllerInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adsCode);
        if (adCodeAdControllerInfo != null && adCodeAdControllerInfo.getDetail() != null) {
            AdControllerInfo.DetailBean detail = adCodeAdControllerInfo.getDetail();
            //间隔时间设置了 且 距上次展示仍在间隔时间内
            if (detail.getIntervalTime() > 0 && (System.currentTimeMillis() - detail.getLastDisplayTime()) < detail.getIntervalTime() * 1000 * 60) {
                LogUtils.e("showCount", "CleanAdUtils isInverTimeIn 时间间隔内 次数不加 " + adsCode);
                return isIn;
            }
        }
        // A flag that is still set means no exposure has run checkAdsCodeTimeCountReset since the
        // last counted fetch.
        if (isHadShowAdsCodeId(adsCode)) {
            LogUtils.e("showCount", "CleanAdUtils isHadShowAdsCodeId Id未展示 次数不加 " + adsCode);
        } else {
            LogUtils.i("showCount", "CleanAdUtils isInverTimeIn 时间间隔之外 次数正常加 " + adsCode);
            isIn = false;
        }
        return isIn;
    }

    /**
     * 刷新配置
     */
    public static void requestAdConfigByNet(String adCode, boolean isFirstShow) {
        // Backup codes skip all counting and only refresh. For other codes the day reset runs
        // first, then a fetch is counted only if the current ads id has been exposed (time > 0)
        // and isInverTimeIn allows it. Worked cycle: after an exposure, time is 1 and the flag is
        // clear, so this call raises adShowCount from 1 to 2 and sets the flag. Further calls add
        // nothing until the next exposure clears the flag and restarts time at 1.
        if (!isBackUpAdCode(adCode)) {
            //重置当前代码展示次数
            resetAdCodeCountByDay(adCode);

            //进入页面的时候刷新 记录时机次数
            if (getAdsIdShowCount(adCode) > 0) {
                if (!isInverTimeIn(adCode)) {
                    putCurrentFetchTimeCount(adCode);
                    recordAdCodeConfigFetch(adCode);
                }
            }
        }
        // The network fetch runs in a background task and the response is handled in a second
        // task, so adParamMap and the prefs are written off the caller's thread, after this method
        // has returned.
        ThreadTaskUtil.executeNormalTask("-CleanAdUtils-requestAdConfigByNet-106--", new Runnable() {
            @Override
            public void run() {
                HttpClientController.getAdInfoNetForCarousel(adCode, new HttpClientController.RequestResultListener() {
                    @Override
                    public void onSuccess(final BaseResponseData response) {
                        Logger.i(Logger.TAG, "CleanAd", " requestAdConfigByNet onSuccess AdPlaceCode " + adCode);
                        ThreadTaskUtil.executeNormalTask("343", new Runnable() {
                            @Override
                            public void run() {
                                // Only a status 200 response with a detail is used; anything else
                                // is logged and the cached config is left as it was.
                                if (response != null) {
                                    AdControllerInfo adControllerInfo = (AdControllerInfo) response;
                                    if (adControllerInfo.getStatus() == 200 && adControllerInfo.getDetail() != null) {
                                        AdControllerInfo adCacheInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adCode);
                                        String adsCodeUpdateTime = CleanDoneAdPrefs.getInstance().getAdControllerUpdateTime(adCode);
                                        boolean isChangeDate = false;
                                        // When the cached config has a non-empty ads id that
                                        // differs from the new one, only the ads id is patched
                                        // into the cache, at the top level and in the first
                                        // commonSwitch entry. The cache keeps its display counts,
                                        // and the change is marked so dealShowAd runs.
                                        if (adCacheInfo != null && adCacheInfo.getDetail() != null && adControllerInfo.getDetail() != null) {
                                            if (!TextUtil.isEmpty(adCacheInfo.getDetail().getAdsId()) && !adCacheInfo.getDetail().getAdsId().equals(adControllerInfo.getDetail().getAdsId())) {
                                                adCacheInfo.getDetail().setAdsId(adControllerInfo.getDetail().getAdsId());//只更新广告 id
                                                if (adCacheInfo.getDetail().getCommonSwitch() != null && adControllerInfo.getDetail().getCommonSwitch() != null
                                                        && !adCacheInfo.getDetail().getCommonSwitch().isEmpty() && !adControllerInfo.getDetail().getCommonSwitch().isEmpty()) {
                                                    adCacheInfo.getDetail().getCommonSwitch().get(0).setAdsId(adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
                                                }
                                                CleanDoneAdPrefs.getInstance().putAdControllerInfoList(adCode, adCacheInfo);
                                                isChangeDate = true;
                                                LogUtils.i("showCount", " requestAdConfigByNet 更新广告ID配置 code " + adControllerInfo.getDetail().getAdsCode() + " ID " + adControllerInfo.getDetail().getAdsId());
                                            }
                                        }
                                        // The cached config is fully replaced when the day check
                                        // for the code reports true, when no update time was
                                        // saved, when the server update time differs, or when
                                        // there was no cache at all. A full replace takes every
                                        // field, display counts included, from the response,
                                        // stores its update time and records the first
                                        // commonSwitch's app id.
                                        if ((TimeUtil.getShowTimeLimitDayOverZero(adCode, 1) || TextUtil.isEmpty(adsCodeUpdateTime) || (!TextUtil.isEmpty(adsCodeUpdateTime) && !adsCodeUpdateTime.equals(adControllerInfo.getUpdateTime())))
                                                || (adCacheInfo == null && adControllerInfo != null && adControllerInfo.getDetail() != null)) {//隔天 或者没保存过更新时间 则视为需要更新数据
                                            Logger.i(Logger.TAG, "CleanAd", "requestAdConfigByNet onSuccess 广告配置数据发生改变 " + adCode);
                                            CleanDoneAdPrefs.getInstance().putAdControllerInfoList(adCode, adControllerInfo);
                                            CleanDoneAdPrefs.getInstance().putAdControllerUpdateTime(adCode, adControllerInfo.getUpdateTime());
                                            saveAppIdToPrefs(adControllerInfo);
                                            isChangeDate = true;
                                        } else {
                                            Logger.i(Logger.TAG, "CleanAd", "requestAdConfigByNet onSuccess 广告配置！木有！数据发生改变 " + adCode);
                                        }
                                        // dealShowAd runs when the code is new to the cache or to
                                        // adParamMap, or when either branch above changed the
                                        // cache; otherwise the existing AdConfig stays. The prefs
                                        // writes come first, so after a full replace the splash
                                        // and interstitial checks in dealShowAd read the freshly
                                        // saved adType.
                                        if ((adCacheInfo == null && adControllerInfo != null && adControllerInfo.getDetail() != null) || !adParamMap.containsKey(adCode) ||
                                                isChangeDate) {
                                            Logger.i(Logger.TAG, "CleanAd", "requestAdConfigByNet onSuccess isFirstShow 首次请求 " + adCode);
                                            dealShowAd(adControllerInfo, adCode, isFirstShow);
                                        }
                                    } else {
                                        Logger.e(Logger.TAG, "CleanAd", "ADController onSuccess response==detail=nullOrEmpty ");
                                    }
                                } else {
                                    Logger.e(Logger.TAG, "CleanAd", "ADController onSuccess response==null ");
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        // Errors are only logged: no retry is scheduled, and the previous cache
                        // and map entry stay in use.
                        Logger.e(Logger.TAG, "CleanAd", "ADController onError AdPlaceCode " + adCode + " arg0 " + arg0.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Stores the first commonSwitch's appId under a per-SDK key chosen by its switchCode, in its
     * own background task. Any other switch code, or an empty appId or switchCode, stores nothing.
     */
    private static void saveAppIdToPrefs(final AdControllerInfo response) {
        if (response != null & response.getDetail() != null) {
            ThreadTaskUtil.executeNormalTask("-ADController-saveAppId-677--", new Runnable() {
                @Override
                public void run() {
                    if (null != response.getDetail().getCommonSwitch() && response.getDetail().getCommonSwitch().size() > 0) {
                        String appid = response.getDetail().getCommonSwitch().get(0).getAppId();
                        String switchCode = response.getDetail().getCommonSwitch().get(0).getSwitchCode();
                        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(switchCode)) {
                            if (switchCode.equals("Baidu_Switch")) {
                                PrefsCleanUtil.getInstance().putString("baidu_appid_from_net", appid);
                            } else if (switchCode.equals("GDT_Switch")) {
                                PrefsCleanUtil.getInstance().putString("gdt_appid_from_net", appid);
                            } else if (switchCode.equals("Toutiao_Switch")) {
                                PrefsCleanUtil.getInstance().putString("toutiao_appid_from_net", appid);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns a fetched config into the code's AdConfig. Depending on isFirstGetConfig it either
     * requests the ad now or registers it as a backup. The AdConfig goes into adParamMap before
     * the appId and adsId check, so a code with missing ids is still stored but not requested.
     */
    private static void dealShowAd(AdControllerInfo adControllerInfo, String adParamCode, boolean isFirstGetConfig) {
        AdControllerInfo.DetailBean detail = adControllerInfo.getDetail();
        // A missing detail, or an absent or empty commonSwitch list, ends here, because the first
        // switch entry supplies the appId and adsId.
        if (detail == null || (detail.getCommonSwitch() != null ? detail.getCommonSwitch().size() == 0 : 1 == 0)) {
            return;
        }
        if (detail.getCommonSwitch() == null) {
            return;
        }
        // The fetch type comes from the code's name, and the first match wins: "_allbackup" gives
        // 3, then "recommend" 1, then "clean_news_finish_" 2, else 4. Examples:
        // "clean_finish_allbackup_2" gives 3, "clean_hot_recommend_gdtmedia_from_wx" gives 1,
        // "clean_news_finish_baidu_for_qq" gives 2 and "clean_finish_page_back_ad" gives 4.
        int fetchType = 4;//默认
        if (adParamCode.contains("_allbackup"))
            fetchType = 3;//备选
        else if (adParamCode.contains("recommend") && !adParamCode.contains("_allbackup"))
            fetchType = 1;//推荐位代码
        else if (adParamCode.contains("clean_news_finish_") && !adParamCode.contains("_allbackup") && !adParamCode.contains("recommend"))
            fetchType = 2;//资讯流代码位
        // Template ads (adType 6) get the express sources 26 and 106, so later requestAd calls
        // pick the express request classes; other cases keep the raw resource. Example: resource
        // 10 with adType 6 gives 106, while resource 10 with adType 5 stays 10.
        int adSource;
        if (adControllerInfo.getDetail().getResource() == 2 && adControllerInfo.getDetail().getAdType() == 6) {//广点通模板
            adSource = 26;
        } else if (adControllerInfo.getDetail().getResource() == 10 && adControllerInfo.getDetail().getAdType() == 6) {//头条模板
            adSource = 106;
        } else {
            adSource = adControllerInfo.getDetail().getResource();
        }
        LogUtils.i("CleanAd", "CleanAdUtils dealShowAD 数据请求 getResource " + adSource + " adsCode " + adParamCode);

        // Resource 0 switches the code off. An existing AdConfig is removed from AggAdManager and
        // from adParamMap, so later requestAd calls for this code only refresh the config.
        if (adSource == 0) {
            if (adParamMap.get(adParamCode) != null) {
                LogUtils.e("CleanAd", "CleanAdUtils dealShowAD 从有使用数据源转 不使用数据源 缓存数据更新 " + adParamCode);
                AggAdManager.get().removeAdParam(adParamMap.get(adParamCode));
                adParamMap.remove(adParamCode);
            }
            return;
        }
        AdConfig adParam = AdConfig.buildAdConfig(adSource, fetchType, adControllerInfo.getDetail().getId(), detail.getCommonSwitch().get(0).getAppId(),
                detail.getCommonSwitch().get(0).getAdsId(), adParamCode, adControllerInfo.getDetail().getAdCount());
        adParamMap.put(adParamCode, adParam);

        LogUtils.i("CleanAd", "CleanAdUtils requestAd更新保存记录 " + adParamCode + " getSource " + adParam.getSource() + " getAdsId " + adParam.getAdsId() + " needToRequestAd " + isFirstGetConfig);
        // Unlike requestAd, an empty adsId blocks source 14 here as well.
        if ((TextUtils.isEmpty(adParam.getAppId()) && adParam.getSource() != 14) || TextUtils.isEmpty(adParam.getAdsId())) {
            return;
        }

        // Switches on the raw resource, so template detection repeats through adType 6, and
        // setSource applies again the express source already chosen. Codes whose cached adType
        // marks them as splash or interstitial, or as GDT full-screen for resource 2, stay stored
        // but are not requested.
        if (isFirstGetConfig) {//首次 请求第三方广告
            Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils 请求第三方广告 首次请求 " + adParamCode + "  " + detail.getCommonSwitch().get(0).getAdsId());
            switch (adControllerInfo.getDetail().getResource()) {
                case 2:
                    if (CleanAdManager.getInstance().isSplashAd(adParamCode) || CleanAdManager.getInstance().isGDTFullAdType(adParamCode) || CleanAdManager.getInstance().isInterstitialAd(adParamCode))
                        break;
                    if (adControllerInfo.getDetail().getAdType() == 6) {//广点通模板
                        adParam.setSource(26);
                        GdtExpressAdRequest gdtExpressAdRequest = new GdtExpressAdRequest(adParam);
                        gdtExpressAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().requestAd(gdtExpressAdRequest);
                    } else {
                        GdtAdRequest gdtAdRequest = new GdtAdRequest(adParam);
                        gdtAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().requestAd(gdtAdRequest);
                    }
                    break;
                case 10:
                    if (CleanAdManager.getInstance().isSplashAd(adParamCode) || CleanAdManager.getInstance().isInterstitialAd(adParamCode))
                        break;
                    if (adControllerInfo.getDetail().getAdType() == 6) {//头条模板
                        adParam.setSource(106);
                        Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils dealShowAD AD_TOUTIAO_EXPRESS  " + adParamCode);
                        ToutiaoExpressAdRequest toutiaoExpressAdRequest = new ToutiaoExpressAdRequest(adParam);
                        toutiaoExpressAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().requestAd(toutiaoExpressAdRequest);
                    } else if (adControllerInfo.getDetail().getAdType() == 5) {//全屏视频广告 预先加载
                        if (CleanAdManager.getInstance().isTime2AdShowCount(adParamCode, "clean_back_page_ad_from_finish_page")) {
                            FullVideoAdManager.preloadToutiaoFullVideoAd(adParamCode);
                        }
                    } else {
                        Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils dealShowAD AD_TOUTIAO  " + adParamCode);
                        ToutiaoAdRequest toutiaoAdRequest = new ToutiaoAdRequest(adParam);
                        toutiaoAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().requestAd(toutiaoAdRequest);
                    }
                    break;
                case 4:
                    if (CleanAdManager.getInstance().isSplashAd(adParamCode) || CleanAdManager.getInstance().isInterstitialAd(adParamCode))
                        break;
                    BaiduAdRequest baiduAdRequest = new BaiduAdRequest(adParam);
                    baiduAdRequest.setRequestListener(requestListener);
                    AggAdManager.get().requestAd(baiduAdRequest);
                    break;
                case 1:
                case 14:
                    SelfAdManager.getInstance().requesSelfAd(adParamCode);
                    break;
                case 17:
                    if (CleanAdManager.getInstance().isSplashAd(adParamCode) || CleanAdManager.getInstance().isInterstitialAd(adParamCode))
                        break;
                    OppoAdRequest oppoAdRequest = new OppoAdRequest(adParam);
                    oppoAdRequest.setRequestListener(requestListener);
                    AggAdManager.get().requestAd(oppoAdRequest);
                    break;
            }
        } else {//非首次请求 添加备用广告
            // Later configs are only registered as backups. Sources 1 and 14 have no case here,
            // and resource 10 with adType 5 takes the plain ToutiaoAdRequest branch instead of the
            // preload.
            Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils 请求第三方广告备选配置 不请求广告，只取配置 " + adParamCode + "  " + detail.getCommonSwitch().get(0).getAdsId());
            switch (adControllerInfo.getDetail().getResource()) {
                case 2:
                    if (CleanAdManager.getInstance().isSplashAd(adParamCode) || CleanAdManager.getInstance().isGDTFullAdType(adParamCode) || CleanAdManager.getInstance().isInterstitialAd(adParamCode))
                        break;
                    if (adControllerInfo.getDetail().getAdType() == 6) {//广点通模板
                        adParam.setSource(26);
                        GdtExpressAdRequest gdtExpressAdRequest = new GdtExpressAdRequest(adParam);
                        gdtExpressAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().addBackUpAd(gdtExpressAdRequest);
                    } else {
                        GdtAdRequest gdtAdRequest = new GdtAdRequest(adParam);
                        gdtAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().addBackUpAd(gdtAdRequest);
                    }
                    break;
                case 10:
                    if (CleanAdManager.getInstance().isSplashAd(adParamCode) || CleanAdManager.getInstance().isInterstitialAd(adParamCode))
                        break;
                    if (adControllerInfo.getDetail().getAdType() == 6) {//头条模板
                        adParam.setSource(106);
                        ToutiaoExpressAdRequest toutiaoExpressAdRequest = new ToutiaoExpressAdRequest(adParam);
                        toutiaoExpressAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().addBackUpAd(toutiaoExpressAdRequest);
                    } else {//头条信息流
                        ToutiaoAdRequest toutiaoAdRequest = new ToutiaoAdRequest(adParam);
                        toutiaoAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().addBackUpAd(toutiaoAdRequest);
                    }
                    break;
                case 4:
                    if (CleanAdManager.getInstance().isSplashAd(adParamCode) || CleanAdManager.getInstance().isInterstitialAd(adParamCode))
                        break;
                    BaiduAdRequest baiduAdRequest = new BaiduAdRequest(adParam);
                    baiduAdRequest.setRequestListener(requestListener);
                    AggAdManager.get().addBackUpAd(baiduAdRequest);
                    break;
                case 17:
                    if (CleanAdManager.getInstance().isSplashAd(adParamCode))
                        break;
                    OppoAdRequest oppoAdRequest = new OppoAdRequest(adParam);
                    oppoAdRequest.setRequestListener(requestListener);
                    AggAdManager.get().addBackUpAd(oppoAdRequest);
                    break;
            }
        }
    }

    /**
     * 请求 信息流广告、完成页广告 等广告
     */
    public void requestAllAd(int finishType, CleanDoneConfigBean configBean) {
        // Nothing happens unless the finish-page news switch pref is true; when it is unset the
        // default is false.
        if (!PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false))
            return;
        // Builds the list of slot codes for one finish-page type and requests each. Each type has
        // its own insert, hurry-done, head and Zztj codes, and only 10001 and 10003 pass isSpeed
        // true. Types without a case here, such as 10009 or 10012, add no codes, so only the
        // backups are handled.
        List<String> allAdCodes = new ArrayList<>();
        switch (finishType) {
            case 10001:
                CleanAdCodeBean speedAdCodes = new CleanAdCodeBean();
                speedAdCodes.setInsertAdCode("clean_jsfinish_animation_screenad");
                speedAdCodes.setHurryDoneCode("clean_jsfinish_animation_finishad");
                speedAdCodes.setHeadCode("clean_hot_recommend_gdtmedia_from_speed");
                speedAdCodes.setZztjCode("clean_fast_finish_page_gdt_zztj");
                addFinishAdCodes(finishType, configBean, allAdCodes, speedAdCodes, true);
                break;
            case 10002:
                CleanAdCodeBean wechatAdCodes = new CleanAdCodeBean();
                wechatAdCodes.setInsertAdCode("clean_wxfinish_animation_screenad");
                wechatAdCodes.setHurryDoneCode("clean_wxfinish_animation_finishad");
                wechatAdCodes.setHeadCode("clean_hot_recommend_gdtmedia_from_wx");
                wechatAdCodes.setZztjCode("clean_wx_finish_page_gdt_zztj");
                addFinishAdCodes(finishType, configBean, allAdCodes, wechatAdCodes, false);
                break;
            case 10003:
                CleanAdCodeBean garbageAdCodes = new CleanAdCodeBean();
                garbageAdCodes.setInsertAdCode("clean_lafinish_animation_screenad");
                garbageAdCodes.setHurryDoneCode("clean_lafinish_animation_finishad");
                garbageAdCodes.setHeadCode("clean_hot_recommend_gdtmedia_from_clean");
                garbageAdCodes.setZztjCode("clean_sacn_finish_page_gdt_zztj");
                addFinishAdCodes(finishType, configBean, allAdCodes, garbageAdCodes, true);
                break;
            case 10004:
                CleanAdCodeBean notificationAdCodes = new CleanAdCodeBean();
                notificationAdCodes.setInsertAdCode("clean_tzfinish_animation_screenad");
                notificationAdCodes.setHurryDoneCode("clean_tzfinish_animation_finishad");
                notificationAdCodes.setHeadCode("clean_hot_recommend_gdtmedia_from_notify");
                notificationAdCodes.setZztjCode("clean_notify_finish_page_gdt_zztj");
                addFinishAdCodes(finishType, configBean, allAdCodes, notificationAdCodes, false);
                break;
            case 10006:
                CleanAdCodeBean qqAdCodes = new CleanAdCodeBean();
                qqAdCodes.setInsertAdCode("clean_qqfinish_animation_screenad");
                qqAdCodes.setHurryDoneCode("clean_qqfinish_animation_finishad");
                qqAdCodes.setHeadCode("clean_hot_recommend_gdtmedia_from_qq");
                qqAdCodes.setZztjCode("clean_qq_finish_page_gdt_zztj");
                addFinishAdCodes(finishType, configBean, allAdCodes, qqAdCodes, false);
                break;
            case 10008:
                CleanAdCodeBean picCleanAdCodes = new CleanAdCodeBean();
                picCleanAdCodes.setInsertAdCode("clean_tpfinish_animation_screenad");
                picCleanAdCodes.setHurryDoneCode("clean_tpfinish_animation_finishad");
                picCleanAdCodes.setHeadCode("clean_hot_recommend_gdtmedia_from_pic");
                picCleanAdCodes.setZztjCode("clean_pic_finish_page_gdt_zztj");
                addFinishAdCodes(finishType, configBean, allAdCodes, picCleanAdCodes, false);
                break;
            case 10011:
                CleanAdCodeBean uninstallAdCodes = new CleanAdCodeBean();
                uninstallAdCodes.setInsertAdCode("clean_xzfinish_animation_screenad");
                uninstallAdCodes.setHurryDoneCode("clean_xzfinish_animation_finishad");
                uninstallAdCodes.setHeadCode("clean_hot_recommend_gdtmedia_from_uninstall");
                uninstallAdCodes.setZztjCode("clean_pic_finish_page_gdt_zztj");
                addFinishAdCodes(finishType, configBean, allAdCodes, uninstallAdCodes, false);
                break;
            case 10014:
                CleanAdCodeBean antivrusAdCodes = new CleanAdCodeBean();
                antivrusAdCodes.setInsertAdCode("clean_sdfinish_animation_screenad");
                antivrusAdCodes.setHurryDoneCode("clean_sdfinish_animation_finishad");
                antivrusAdCodes.setHeadCode("clean_hot_recommend_gdtmedia_from_antivirus");
                antivrusAdCodes.setZztjCode("clean_sd_finish_page_gdt_zztj");
                addFinishAdCodes(finishType, configBean, allAdCodes, antivrusAdCodes, false);
                break;
        }
        // Backups are registered before the per-code requests, so any backup already known from
        // adParamMap or the cache is in AggAdManager when those requests go out.
        initBackUpRequest();
        for (String code : allAdCodes) {
            Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils 请求广告code配置  " + code);
        }
        // requestAd runs once per code in list order; each list built here holds a given code
        // once.
        for (String code : allAdCodes) {
            requestAd(code);
        }
    }

    /**
     * Fills allAdCodes from the finish-page config and starts side preloads. A null config
     * triggers CleanDoneAdConfigHelper.requestPageSwitches and falls back to a news preload plus
     * the head code. The enableChange block only refreshes configs with isFirstShow false and
     * starts preloads; it never adds to allAdCodes and checks the list built before it.
     */
    private void addFinishAdCodes(int finishType, CleanDoneConfigBean configBean, List<String> allAdCodes, CleanAdCodeBean adCodeBean, boolean isSpeed) {
        if (configBean != null) {
            // animAd 1 adds the insert code to the list.
            if (configBean.getAnimAd() == 1) {//动画效果广告
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils addFinishAdCodes  动画后插屏广告 ");
                allAdCodes.add(adCodeBean.getInsertAdCode());
            }
            // When the config matches none of the old finish styles 1 to 3, only the hurry-done
            // code is added. Otherwise the style decides what is preloaded, and the head code is
            // always added.
            if (!CleanDoneAdConfigHelper.isOldAdFinishStyle(configBean, 1) && !CleanDoneAdConfigHelper.isOldAdFinishStyle(configBean, 2)
                    && !CleanDoneAdConfigHelper.isOldAdFinishStyle(configBean, 3)) {//纯广告
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils addFinishAdCodes 半全屏纯广告 ");
                allAdCodes.add(adCodeBean.getHurryDoneCode());
            } else {//其他
                if (CleanDoneAdConfigHelper.isOldAdFinishStyle(configBean, 1)) {//老版本信息流
                    Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils addFinishAdCodes 推荐位+信息流 ");
                    preloadNewsData(finishType);
                } else if (CleanDoneAdConfigHelper.isOldAdFinishStyle(configBean, 2)) {//新美化信息流
                    Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils addFinishAdCodes 新美化推荐位+信息流 ");
                    preloadNewsData(finishType);
                } else if (CleanDoneAdConfigHelper.isOldAdFinishStyle(configBean, 3)) {//资质通鉴 直接请求广告
                    Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils addFinishAdCodes 资质通鉴 ");
                    requestZztjAd(finishType, adCodeBean);
                }
                allAdCodes.add(adCodeBean.getHeadCode());//信息流广告
                // backAd 1 adds the two shared back-page codes plus one screen-video code for the
                // finish type; types without a case add only the shared two.
                if (configBean.getBackAd() == 1) {
                    Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils addFinishAdCodes 完成页返回全屏广告 ");
                    allAdCodes.add("clean_finish_page_back_ad");//返回页全屏广告
                    allAdCodes.add("clean_finish_page_back_adcp");
                    switch (finishType) {
                        case 10001:
                            allAdCodes.add("clean_jsfinish_pageback_screenvideo_ad");
                            break;
                        case 10002:
                            allAdCodes.add("clean_wxfinish_pageback_screenvideo_ad");
                            break;
                        case 10003:
                            allAdCodes.add("clean_ljfinish_pageback_screenvideo_ad");
                            break;
                        case 10004:
                            allAdCodes.add("clean_tzlfinish_pageback_screenvideo_ad");
                            break;
                        case 10006:
                            allAdCodes.add("clean_qqfinish_pageback_screenvideo_ad");
                            break;
                        case 10008:
                            allAdCodes.add("clean_tpfinish_pageback_screenvideo_ad");
                            break;
                        case 10011:
                            allAdCodes.add("clean_xzfinish_pageback_screenvideo_ad");
                            break;
                        case 10014:
                            allAdCodes.add("clean_sdfinish_pageback_screenvideo_ad");
                            break;
                    }
                }

            }
            // enableChange 1 prepares the alternative content. Speed types (isSpeed) always do it;
            // other types do it only when usageCount equals changeLimit - 1. Example: changeLimit
            // 3 and usageCount 2 gives 3 - 1 = 2, so it runs, while usageCount 1 does not.
            if (configBean.getEnableChange() == 1) {
                if (configBean.getChangeStyle() == 0) {//纯广告配置
                    // changeStyle 0 refreshes the hurry-done code's config only if the code was
                    // not queued above, since a queued code already gets its refresh from
                    // requestAd.
                    if (!allAdCodes.contains(adCodeBean.getHurryDoneCode())) {
                        boolean isShowChange;
                        if (isSpeed) {
                            isShowChange = true;
                        } else {
                            isShowChange = configBean.getChangeLimit() - 1 == configBean.getUsageCount();
                        }
                        if (isShowChange) {
                            requestAdConfigByNet(adCodeBean.getHurryDoneCode(), false);
                        }
                    }
                } else {//其他
                    // Same usage rule for the other change styles.
                    boolean isShowChange;
                    if (isSpeed) {
                        isShowChange = true;
                    } else {
                        isShowChange = configBean.getChangeLimit() - 1 == configBean.getUsageCount();
                    }
                    if (isShowChange) {
                        // The head code's config is refreshed here only when requestAd will not
                        // already do it. Then changeStyle 3 starts the Zztj request, and every
                        // other style preloads the news feed.
                        if (!allAdCodes.contains(adCodeBean.getHeadCode())) {
                            requestAdConfigByNet(adCodeBean.getHeadCode(), false);//刷新配置
                        }
                        if (configBean.getChangeStyle() == 3) {//资质通鉴
                            requestZztjAd(finishType, adCodeBean);
                        } else {//默认信息流
                            preloadNewsData(finishType);
                        }
                    }
                }
            }


        } else {
            Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils addFinishAdCodes 未获取完成页配置 默认信息流 ");
            CleanDoneAdConfigHelper.requestPageSwitches();//重新刷新一次配置
            preloadNewsData(finishType);//预加载信息流
            allAdCodes.add(adCodeBean.getHeadCode());
        }
    }

    /**
     * Asks AdController whether the type's Zztj code may show. Only IsADShow and
     * GDTContentAdRequest do any work; every other callback is empty. This same listener object is
     * handed to GdtAdHelper.GDTContentAd as its callback.
     */
    private void requestZztjAd(int finishType, CleanAdCodeBean adCodeBean) {
        AdController.getInstance().isShowAd(adCodeBean.getZztjCode(), new AdShowListener() {
            @Override
            public void ADonSuccessShowView(int type) {
            }

            @Override
            public void ADonFailedHideView(int type) {
            }

            @Override
            public void ADonDismissHideView(int type) {
            }

            @Override
            public void IsADShow(boolean isFirst, AdSwitchConfigInfo adSwitchConfigInfo) {
                // Content video is loaded only when isFirst is true, the adType is 8 and the first
                // commonSwitch is GDT_Switch. adType 8 with any other switch does nothing, and
                // every other outcome preloads the news feed instead.
                if (isFirst && adSwitchConfigInfo != null && adSwitchConfigInfo.getDetail() != null) {
                    if (adSwitchConfigInfo.getDetail().getAdType() == 8) {//广点通沉浸视频
                        if ("GDT_Switch".equals(adSwitchConfigInfo.getDetail().getCommonSwitch().get(0).getSwitchCode())) {
                            GdtAdHelper.GDTContentAd(CleanAppApplication.getInstance(), adSwitchConfigInfo, this, null, 1, 98);//广点通沉浸视频
                        }
                    } else {
                        preloadNewsData(finishType);//预加载信息流
                    }
                } else {
                    preloadNewsData(finishType);//预加载信息流
                }
            }

            @Override
            public void BaiduAdRequest(boolean isTrue, List<NativeResponse> ad, AdSwitchConfigInfo adSwitchConfigInfo) {
            }

            @Override
            public void BaiduMediaAdRequest(boolean isSuccess, List<NativeResponse> data, AdSwitchConfigInfo info) {
            }

            @Override
            public void GDTAdRequest(boolean isTrue, List<NativeUnifiedADData> ad, AdSwitchConfigInfo adSwitchConfigInfo) {
            }

            @Override
            public void GDTMediaAdRequest(boolean isTrue, List<NativeExpressADView> ad, AdSwitchConfigInfo adSwitchConfigInfo) {
            }

            @Override
            public void GDTContentAdRequest(boolean isTrue, List<ContentAdData> adSwitchConfigInfo, ContentAdData adSwitchConfigInfo1, AdSwitchConfigInfo info) {
                // A successful load replaces the static contentAdList; a failure leaves any
                // earlier list in place.
                if (isTrue) {
                    contentAdList = adSwitchConfigInfo;//保存数据，后续用
                }
            }

            @Override
            public void ToutiaoAdRequest(boolean isSuccess, List<TTNativeAd> data, AdSwitchConfigInfo adSwitchConfigInfo) {
            }

            @Override
            public void TouTiaoTempAdRequest(boolean isSuccess, List<TTNativeExpressAd> data, AdSwitchConfigInfo adSwitchConfigInfo) {
            }
        });
    }

    /**
     * Starts a news-feed load for the finish type, using one channel string per type; 10004 reuses
     * the 10001 channel. Types without a case, such as 10011 or 10012, load nothing. Each call
     * creates a new CleanFinishNewsControler with a null argument.
     */
    public void preloadNewsData(int type) {
        switch (type) {
            case 10001://加速
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("sjjs", 1);
                break;
            case 10002://微信
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("wxql", 1);
                break;
            case 10003://垃圾清理
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("ljsm", 1);
                break;
            case 10004://通知栏清理
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("sjjs", 1);
                break;
            case 10006://Qq清理
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("qqql", 1);
                break;
            case 10008://图片专清
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("tpzq", 1);
                break;
            case 10009://游戏加速
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("yxjs", 1);
                break;
            case 10010://结束锁屏
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("jssuoping", 1);
                break;
            case 10013://应用管家
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("yyfsj", 1);
                break;
            case 10014://手机杀毒
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("sjsd", 1);
                break;
        }
    }

    /**
     * Returns the shared list itself, or null when nothing was loaded or it has been cleared.
     */
    public List<ContentAdData> getContentAdData() {
        return contentAdList;
    }

    /**
     * 用完需要清空掉
     */
    public void clearContentAdData() {
        // clear() empties the list object before the field is nulled, so a reference obtained
        // earlier from getContentAdData is emptied too.
        if (contentAdList != null) {
            contentAdList.clear();
            contentAdList = null;
        }
    }

    /**
     * 请求信息流广告
     */
    public void requestNewsAd(String type, Boolean isAllBackUp) {
        // Picks three feed codes per content type and requests each. An empty type requests
        // nothing, and any other unlisted type uses the garbage-clean codes. isAllBackUp is
        // unboxed, so it must not be null.
        List<String> allAdCodes = new ArrayList<>();
        if (!TextUtils.isEmpty(type)) {
            if ("clean_content_memoryClean".equals(type) || "clean_content_processclean".equals(type)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 加速的 code ");
                allAdCodes.add("clean_news_finish_baidu_for_speed");
                allAdCodes.add("clean_news_finish_baidu_for_speed_backup");
                allAdCodes.add("clean_news_finish_gdt_video_for_speed");
            } else if ("clean_content_pic_cache".equals(type)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 图片专清 code ");
                allAdCodes.add("clean_news_finish_baidu_for_pic");
                allAdCodes.add("clean_news_finish_baidu_for_pic_backup");
                allAdCodes.add("clean_news_finish_gdt_video_for_pic");
            } else if ("clean_content_notifyClean".equals(type)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 通知栏 code ");
                allAdCodes.add("clean_news_finish_baidu_for_notify");
                allAdCodes.add("clean_news_finish_baidu_for_notify_backup");
                allAdCodes.add("clean_news_finish_gdt_video_for_notify");
            } else if ("clean_content_wxClean".equals(type)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 微信专清 code ");
                allAdCodes.add("clean_news_finish_gdt_video_for_wx");
                allAdCodes.add("clean_news_finish_baidu_for_wx");
                allAdCodes.add("clean_news_finish_baidu_for_wx_backup");
            } else if ("clean_content_qqClean".equals(type)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 QQ专清 code ");
                allAdCodes.add("clean_news_finish_baidu_for_qq");
                allAdCodes.add("clean_news_finish_baidu_for_qq_backup");
                allAdCodes.add("clean_news_finish_gdt_video_for_qq");
            } else if ("clean_content_uninstall_file".equals(type)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 卸载残留 code ");
                allAdCodes.add("clean_news_finish_baidu_for_uninstall");
                allAdCodes.add("clean_news_finish_baidu_for_uninstall_backup");
                allAdCodes.add("clean_news_finish_gdt_video_for_uninstall");
            } else if ("clean_content_rumour_list".equals(type)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 辟谣 code ");
                allAdCodes.add("clean_news_finish_baidu_for_rumor");
                allAdCodes.add("clean_news_finish_gdt_video_for_rumor");
                allAdCodes.add("clean_news_finish_baidu_for_rumor_backup");
            } else if ("clean_content_antivirus".equals(type)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 杀毒 code ");
                allAdCodes.add("clean_news_finish_baidu_for_antivirus");
                allAdCodes.add("clean_news_finish_gdt_video_for_antivirus");
                allAdCodes.add("clean_news_finish_baidu_for_antivirus_backup");
            } else {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 垃圾清理 code ");
                allAdCodes.add("clean_news_finish_baidu_for_clean");
                allAdCodes.add("clean_news_finish_gdt_video_for_clean");
                allAdCodes.add("clean_news_finish_baidu_for_clean_backup");
            }
        }

        // Backups are registered before the feed codes only when the caller asks for it.
        if (isAllBackUp)
            initBackUpRequest();
        for (String code : allAdCodes) {
            requestAd(code);
        }
    }

    /**
     * 获取备选ID 的 数组
     *
     * @param adParamCode
     * @return
     */
    public List<String> getBackPageAdsId(String adParamCode) {
        // Collects ads ids in order: the given code's first, then the two backup codes'. Codes
        // missing from adParamMap are skipped, and a repeated id is kept only once.
        List<String> allAdsId = new ArrayList<>();
        addAdsIdToList(allAdsId, adParamCode);
        addAdsIdToList(allAdsId, "clean_news_finish_allbackup");
        addAdsIdToList(allAdsId, "clean_finish_allbackup_2");
        return allAdsId;
    }


    /**
     * 获取 代码位不同形式 的 广告 id 的数组
     *
     * @param type
     * @return
     */
    public List<String> getPageAdsId(String type) {
        // Same id collection for a content type's page. It includes the head recommend code except
        // for the rumour and antivirus types. An empty type returns an empty list, and an unlisted
        // one uses the clean codes.
        List<String> allAdsId = new ArrayList<>();
        if (!TextUtils.isEmpty(type)) {
            if ("clean_content_memoryClean".equals(type) || "clean_content_processclean".equals(type)) {
                addAdsIdToList(allAdsId, "clean_hot_recommend_gdtmedia_from_speed");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_speed");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_speed_backup");
                addAdsIdToList(allAdsId, "clean_news_finish_gdt_video_for_speed");
            } else if ("clean_content_pic_cache".equals(type)) {
                addAdsIdToList(allAdsId, "clean_hot_recommend_gdtmedia_from_pic");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_pic");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_pic_backup");
                addAdsIdToList(allAdsId, "clean_news_finish_gdt_video_for_pic");
            } else if ("clean_content_notifyClean".equals(type)) {
                addAdsIdToList(allAdsId, "clean_hot_recommend_gdtmedia_from_notify");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_notify");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_notify_backup");
                addAdsIdToList(allAdsId, "clean_news_finish_gdt_video_for_notify");
            } else if ("clean_content_wxClean".equals(type)) {
                addAdsIdToList(allAdsId, "clean_hot_recommend_gdtmedia_from_wx");
                addAdsIdToList(allAdsId, "clean_news_finish_gdt_video_for_wx");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_wx");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_wx_backup");
            } else if ("clean_content_qqClean".equals(type)) {
                addAdsIdToList(allAdsId, "clean_hot_recommend_gdtmedia_from_qq");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_qq");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_qq_backup");
                addAdsIdToList(allAdsId, "clean_news_finish_gdt_video_for_qq");
            } else if ("clean_content_uninstall_file".equals(type)) {
                addAdsIdToList(allAdsId, "clean_hot_recommend_gdtmedia_from_uninstall");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_uninstall");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_uninstall_backup");
                addAdsIdToList(allAdsId, "clean_news_finish_gdt_video_for_uninstall");
            } else if ("clean_content_rumour_list".equals(type)) {
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_rumor_backup");
                addAdsIdToList(allAdsId, "clean_news_finish_gdt_video_for_rumor");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_rumor");
            } else if ("clean_content_antivirus".equals(type)) {
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_antivirus_backup");
                addAdsIdToList(allAdsId, "clean_news_finish_gdt_video_for_antivirus");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_antivirus");
            } else {
                addAdsIdToList(allAdsId, "clean_hot_recommend_gdtmedia_from_clean");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_clean");
                addAdsIdToList(allAdsId, "clean_news_finish_gdt_video_for_clean");
                addAdsIdToList(allAdsId, "clean_news_finish_baidu_for_clean_backup");
            }
        }
        return allAdsId;
    }

    /**
     * Reads only adParamMap, so codes not yet put there add nothing, and an ads id already in the
     * list is not added again.
     */
    private void addAdsIdToList(List<String> allAdsCodes, String adsCode) {
        if (getAdParamMap().containsKey(adsCode)) {
            String adsId = getAdParamMap().get(adsCode).getAdsId();
            if (!allAdsCodes.contains(adsId))
                allAdsCodes.add(adsId);
        }
    }

    /**
     * Prefers the in-memory AdConfig and falls back to the first commonSwitch of the cached
     * config. It returns an empty string when neither exists or that entry is null.
     */
    public String getAdId(String adsCode) {
        if (getAdParamMap().containsKey(adsCode)) {
            return getAdParamMap().get(adsCode).getAdsId();
        } else {
            AdControllerInfo adControllerInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adsCode);
            if (adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getCommonSwitch() != null
                    && adControllerInfo.getDetail().getCommonSwitch().size() != 0) {
                AdControllerInfo.DetailBean.CommonSwitchBean commonSwitch = adControllerInfo.getDetail().getCommonSwitch().get(0);
                if (commonSwitch != null)
                    return commonSwitch.getAdsId();
            }
        }
        return "";
    }


    /**
     * 生成信息流广告的 数据
     */
    public static void generateNewsAdBean(CleanMsgNewsInfo.MsgListBean bean, AggAd aggAd, String adsCode, String comeFrom) {
        if (Constants.PRIVATE_LOG_CONTROLER) {
            bean.setTitle(aggAd.getTitleSuffix() + aggAd.getAdParam().getAdsId());//title带上ID方便测试
        } else {
            bean.setTitle(aggAd.getTitle());
        }
        bean.setId(bean.getId());
        Logger.i(Logger.TAG, "CleanAd", " generateNewsAdBean 生成信息流广告的数据 setAdsCode " + aggAd.getAdParam().getAdsCode() + " resource " + aggAd.getAdParam().getSource());
        // Code, id and source come from the AggAd's AdConfig; the backup flag comes from
        // AggAdManager, looked up by ads id.
        bean.setAdsCode(aggAd.getAdParam().getAdsCode());
        bean.setAdsId(aggAd.getAdParam().getAdsId());
        bean.setResource(aggAd.getAdParam().getSource());
        bean.setDescription(aggAd.getDescription());
        bean.setSource(aggAd.getDescription());
        bean.setBackUpAd(AggAdManager.get().isBackUpAdId(aggAd.getAdParam().getAdsId()));
        bean.setAggAd(aggAd);
        bean.setSelfAd(false);
        bean.setDescription(aggAd.getDescription());
        if (bean.getAdContent() != null)
            bean.getAdContent().setPackName(aggAd.getAppPackageName());
        // The layout code (adId) and adSource are chosen from the concrete SDK object behind the
        // AggAd; an origin of an unlisted type keeps whatever adId the bean already had.
        Object obj = aggAd.getOriginAd();
        if (obj instanceof NativeResponse) {
            Logger.i(Logger.TAG, "CleanAd", " 生成信息流广告 百度  的数据 getDescription " + aggAd.getDescription());
            NativeResponse adData = (NativeResponse) aggAd.getOriginAd();
            bean.setAdSource(4);
            if (adData.getMaterialType().equals(NativeResponse.MaterialType.VIDEO)) {
                bean.setAdId(-4444);
                bean.setMediaAd(true);
            }
            //4类广告，图文，大图，组图，视频
            String firstImageUrl = adData.getImageUrl();//原图大图链接
            LogUtils.i("acan", "有大图:  " + firstImageUrl);
            // Layout order for this branch: a big image first. Next, multi pictures: three or more
            // become a picture group (-3333), while one or two use the first picture with -2222.
            // Then the icon with -2222, and with no image at all -1111. Example: two multi
            // pictures and no big image give -2222 with the first picture.
            if (!TextUtils.isEmpty(firstImageUrl)) {//大图
                bean.setAdId(-1111);//左图右文
                bean.setImageUrl(firstImageUrl);
            } else {

                List<String> list = adData.getMultiPicUrls();// 多图接口：多图链接
                if (list != null && list.size() > 0) {//组图
                    LogUtils.i("acan", "图组广告:  " + list.size());
                    if (list.size() >= 3) {
                        bean.setAdId(-3333);//组图
                        String[] strings = list.toArray(new String[0]);
                        bean.setImgRes(strings);
                    } else {
                        bean.setAdId(-2222);
                        bean.setImageUrl(list.get(0));
                    }
                } else {
                    String iconUrl = adData.getIconUrl();
                    LogUtils.i("acan", "仅有小图:  " + iconUrl);
                    if (!TextUtils.isEmpty(iconUrl)) {//小图
                        bean.setAdId(-2222);//图文
                        bean.setImageUrl(iconUrl);
                    } else {
                        bean.setAdId(-1111);//左图右文
                    }
                }
            }
        } else if (obj instanceof NativeUnifiedADData) {
            Logger.i(Logger.TAG, "CleanAd", " 生成信息流广告 广点通  的数据 getDescription " + aggAd.getDescription());
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) aggAd.getOriginAd();
            bean.setAdSource(2);
            // Pattern types 1 and 2 set -9999 only when an image URL exists, otherwise adId stays
            // as before. Type 3 uses the image list like the branch above but takes -8888 for
            // fewer than three images. Type 4 takes -8888 with the main image.
            switch (nativeUnifiedADData.getAdPatternType()) {
                case 1:
                case 2:
                    String imagePath = nativeUnifiedADData.getImgUrl();
                    if (!TextUtils.isEmpty(imagePath)) {
                        bean.setAdId(-9999);//左图右文
                        bean.setImageUrl(imagePath);
                    }
                    break;
                case 3:
                    List<String> imagePathList = nativeUnifiedADData.getImgList();//组图
                    if (imagePathList != null && imagePathList.size() > 0) {
                        if (imagePathList.size() >= 3) {
                            String[] strings = imagePathList.toArray(new String[0]);
                            bean.setImgRes(strings);
                            bean.setAdId(-3333);//组图
                        } else {
                            bean.setAdId(-8888);
                            bean.setImageUrl(imagePathList.get(0));//多图直接取第一张
                        }
                    } else {
                        bean.setAdId(-8888);
                        bean.setImageUrl(nativeUnifiedADData.getImgUrl());
                    }
                    break;
                case 4:
                    bean.setAdId(-8888);
                    bean.setImageUrl(nativeUnifiedADData.getImgUrl());
                    break;
                default:
                    bean.setAdId(-9999);//左图右文
                    break;
            }
        } else if (obj instanceof NativeExpressADView) {
            Logger.i(Logger.TAG, "CleanAd", " 生成信息流广告 广点通模板  的数据 getDescription " + aggAd.getDescription());
            bean.setAdId(-4444);
            bean.setAdSource(26);
        } else if (obj instanceof TTFeedAd) {
            Logger.i(Logger.TAG, "CleanAd", " 生成信息流广告 头条  的数据 getDescription " + aggAd.getDescription());
            TTFeedAd ttFeedAd = (TTFeedAd) aggAd.getOriginAd();
            bean.setAdSource(10);
            // Image mode 2 gives -2222, 3 gives -1111, 4 a picture group and 5 a video (-5555 with
            // the media flag); anything else gives -9999. The first valid image supplies the
            // picture.
            int adPatternType = ttFeedAd.getImageMode();
            //2：小图 3：大图 4：组图 5：视频
            if (adPatternType == 2) {
                bean.setAdId(-2222);//图文
                if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                    TTImage image = ttFeedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        bean.setImageUrl(image.getImageUrl());
                    }
                }
            } else if (adPatternType == 3) {
                bean.setAdId(-1111);//左图右文
                if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                    TTImage image = ttFeedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        bean.setImageUrl(image.getImageUrl());
                    }
                }
            } else if (adPatternType == 4) {
                bean.setAdId(-3333);//组图
                // Only the first three images are used, and invalid or null ones are dropped, so
                // the group can hold fewer than three URLs. With fewer than three images in the
                // list, no group is set, though adId is already -3333.
                if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() >= 3) {
                    List<String> array = new ArrayList<>();
                    TTImage image1 = ttFeedAd.getImageList().get(0);
                    TTImage image2 = ttFeedAd.getImageList().get(1);
                    TTImage image3 = ttFeedAd.getImageList().get(2);
                    if (image1 != null && image1.isValid()) {
                        array.add(image1.getImageUrl());
                    }
                    if (image2 != null && image2.isValid()) {
                        array.add(image2.getImageUrl());
                    }
                    if (image3 != null && image3.isValid()) {
                        array.add(image3.getImageUrl());
                    }
                    String[] imgs = array.toArray(new String[0]);
                    bean.setImgRes(imgs);
                }
            } else if (adPatternType == 5) {
                bean.setAdId(-5555);
                bean.setMediaAd(true);
                if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                    TTImage image = ttFeedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        bean.setImageUrl(image.getImageUrl());
                    }
                }
            } else {
                bean.setAdId(-9999);//左图右文
            }
        } else if (obj instanceof TTNativeExpressAd) {
            Logger.i(Logger.TAG, "CleanAd", " 生成信息流广告 头条模板  的数据 getDescription " + aggAd.getDescription());
            bean.setAdId(-4444);
            bean.setAdSource(106);
        } else if (obj instanceof com.opos.mobad.a.c.a) {//oppo
            // Sets source 17. When the first image file has a URL, the layout becomes -1111 with
            // that URL; otherwise adId stays unchanged.
            Logger.i(Logger.TAG, "CleanAd", " 生成信息流广告 oppo  的数据 getDescription " + aggAd.getDescription());
            com.opos.mobad.a.c.a adData = (com.opos.mobad.a.c.a) aggAd.getOriginAd();
            bean.setAdSource(17);
            if (adData != null && adData.getImgFiles() != null && adData.getImgFiles().size() > 0) {
                b imgFile = (b) adData.getImgFiles().get(0);
                String iconUrl = imgFile.getUrl();
                LogUtils.i("oppo", "有大图:  " + iconUrl);
                if (!TextUtils.isEmpty(iconUrl)) {//大图
                    bean.setAdId(-1111);//左图右文
                    bean.setImageUrl(iconUrl);
                }
            }
        } else if (aggAd.getOriginAd() instanceof CleanMsgNewsInfo.MsgListBean) {//自有广告
            // Self-served items carry their own list bean as the origin, and both that bean and
            // the target get -1112.
            Logger.i(Logger.TAG, "CleanAd", " 生成信息流广告 自有广告  的数据 getDescription " + aggAd.getDescription());
            CleanMsgNewsInfo.MsgListBean msgListBean = (CleanMsgNewsInfo.MsgListBean) aggAd.getOriginAd();
            msgListBean.setAdId(-1112L);
            bean.setAdId(-1112L);
        }
    }

    /**
     * Requests a native ad for a splash slot from the cached config alone, so it can run before
     * any network fetch, and then starts the fetch with isFirstShow true. Nothing happens without
     * a cached config that has commonSwitch entries, and only adType 3 goes on.
     */
    public void requestSplashNativeAd(final String adsCode) {
        AdControllerInfo adCodeAdControllerInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adsCode);
        if (adCodeAdControllerInfo == null || adCodeAdControllerInfo.getDetail() == null || (adCodeAdControllerInfo.getDetail().getCommonSwitch() == null
                || adCodeAdControllerInfo.getDetail().getCommonSwitch().size() == 0))
            return;
        if (adCodeAdControllerInfo.getDetail().getAdType() == 3) {
            AdControllerInfo.DetailBean.CommonSwitchBean commonSwitch = adCodeAdControllerInfo.getDetail().getCommonSwitch().get(0);
            if (commonSwitch != null) {
                // The source mapping mirrors dealShowAd's.
                int adSource;
                if (adCodeAdControllerInfo.getDetail().getResource() == 2 && adCodeAdControllerInfo.getDetail().getAdType() == 6) {//广点通模板
                    adSource = 26;
                } else if (adCodeAdControllerInfo.getDetail().getResource() == 10 && adCodeAdControllerInfo.getDetail().getAdType() == 6) {//头条模板
                    adSource = 106;
                } else {
                    adSource = adCodeAdControllerInfo.getDetail().getResource();
                }
                // Source 0 returns before the config refresh, so the code stays off until another
                // path refreshes it.
                if (adSource == 0) //0 不展示
                    return;

                String apiId = commonSwitch.getAppId();
                // Seeds the Toutiao app id pref from this config only when none was saved, so a
                // value written by saveAppIdToPrefs is not replaced.
                if ((adSource == 10 || adSource == 106) && !TextUtils.isEmpty(apiId)
                        && TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString("toutiao_appid_from_net", ""))) {//头条
                    PrefsCleanUtil.getInstance().putString("toutiao_appid_from_net", commonSwitch.getAppId());
                }
                // Uses fetch type 4 and an adParamMap entry, like a normal code; resources other
                // than 2, 4 and 10 are stored but not requested.
                AdConfig adParam = AdConfig.buildAdConfig(adSource, 4, adCodeAdControllerInfo.getDetail().getId(), commonSwitch.getAppId(),
                        commonSwitch.getAdsId(), adsCode, adCodeAdControllerInfo.getDetail().getAdCount());
                adParamMap.put(adsCode, adParam);
                switch (adCodeAdControllerInfo.getDetail().getResource()) {//设置adConfig source
                    case 2://广点通
                        if (adCodeAdControllerInfo.getDetail().getAdType() == 6) {//广点通模板
                            adParam.setSource(26);
                            GdtExpressAdRequest gdtExpressAdRequest = new GdtExpressAdRequest(adParam);
                            gdtExpressAdRequest.setRequestListener(requestListener);
                            AggAdManager.get().requestAd(gdtExpressAdRequest);
                        } else {
                            GdtAdRequest gdtAdRequest = new GdtAdRequest(adParam);
                            gdtAdRequest.setRequestListener(requestListener);
                            AggAdManager.get().requestAd(gdtAdRequest);
                        }
                        break;
                    case 4://百度信息流
                        BaiduAdRequest baiduAdRequest = new BaiduAdRequest(adParam);
                        baiduAdRequest.setRequestListener(requestListener);
                        AggAdManager.get().requestAd(baiduAdRequest);
                        break;
                    case 10://头条信息流
                        if(adCodeAdControllerInfo.getDetail().getAdType() == 6){
                            //头条开屏模板广告
                            adParam.setSource(106);
                            ToutiaoExpressAdRequest toutiaoExpressAdRequest = new ToutiaoExpressAdRequest(adParam);
                            toutiaoExpressAdRequest.setRequestListener(requestListener);
                            AggAdManager.get().requestAd(toutiaoExpressAdRequest);
                        }else{
                            ToutiaoAdRequest toutiaoAdRequest = new ToutiaoAdRequest(adParam);
                            toutiaoAdRequest.setRequestListener(requestListener);
                            AggAdManager.get().requestAd(toutiaoAdRequest);
                        }
                        break;
                }
            }
            requestAdConfigByNet(adsCode, true);
        }
    }

    /**
     * Fetches a code's config only to cache it and pass the detail to the listener; it never
     * builds an AdConfig or requests an ad. The listener is called on every status 200 response
     * with a detail, before the cache decision. The cache follows the same replace rule as
     * requestAdConfigByNet, without the ads-id patch. The response is handled inside the callback
     * rather than in a second task.
     */
    public void preLoadAdConfig(final String adCode, final ConfigListener listener) {
        ThreadTaskUtil.executeNormalTask("-CleanAdUtils-preLoadAdConfig-106--", new Runnable() {
            @Override
            public void run() {
                HttpClientController.getAdInfoNetForCarousel(adCode, new HttpClientController.RequestResultListener() {
                    @Override
                    public void onSuccess(final BaseResponseData response) {
                        Logger.i(Logger.TAG, "CleanAd", " preLoadAdConfig onSuccess AdPlaceCode " + adCode);
                        if (response != null) {
                            AdControllerInfo adControllerInfo = (AdControllerInfo) response;
                            if (adControllerInfo.getStatus() == 200 && adControllerInfo.getDetail() != null) {
                                if (listener != null)
                                    listener.configSuccess(adControllerInfo.getDetail());

                                String adCodeUpdateTime = CleanDoneAdPrefs.getInstance().getAdControllerUpdateTime(adCode);
                                if ((TimeUtil.getShowTimeLimitDayOverZero(adCode, 1) || TextUtil.isEmpty(adCodeUpdateTime)
                                        || (!TextUtil.isEmpty(adCodeUpdateTime) && !adCodeUpdateTime.equals(adControllerInfo.getUpdateTime())))
                                        ) {//隔天 或者没保存过更新时间 则视为需要更新数据
                                    Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils onSuccess 广告配置数据发生改变 " + adCode);
                                    CleanDoneAdPrefs.getInstance().putAdControllerInfoList(adCode, adControllerInfo);
                                    CleanDoneAdPrefs.getInstance().putAdControllerUpdateTime(adCode, adControllerInfo.getUpdateTime());
                                    saveAppIdToPrefs(adControllerInfo);
                                } else {
                                    Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils onSuccess 广告配置！木有！数据发生改变 " + adCode);
                                }
                            }
                        } else {
                            Logger.i(Logger.TAG, "CleanAd", "ADController onSuccess response==null ");
                        }
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        // Errors are only logged, and the listener is not told.
                        Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils onError AdPlaceCode " + adCode + " arg0 " + arg0.getMessage());
                    }
                });
            }
        });
    }

    /**
     * 广告展示次数+1
     */
    public void updateAdShowCount(final String adCode, final String currentShowAdsId) {
        // Records one exposure in the background. The cached config's hasDisplayCount goes up and
        // lastDisplayTime becomes now; isTime2AdShowCount and isInverTimeIn read these for limits
        // and intervals. Non-backup codes also run the one-shot reset. The ads-id exposure count
        // rises only when the shown id equals the cached config's ads id, so an exposure of
        // another id is not counted.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                AdControllerInfo mAdController = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adCode);
                // Without a cached config nothing is recorded, not even the id count.
                if (mAdController != null && mAdController.getDetail() != null) {
                    AdControllerInfo.DetailBean detail = mAdController.getDetail();
                    detail.setHasDisplayCount(detail.getHasDisplayCount() + 1);
                    detail.setLastDisplayTime(System.currentTimeMillis());
                    CleanDoneAdPrefs.getInstance().putAdControllerInfoList(adCode, mAdController);
                    if (!CleanAdManager.isBackUpAdCode(adCode, " 更新广告显示 ")) {//备选code不记录
                        LogUtils.e("showCount", "updateAdShowCount 广告code曝光了" + " currentShowAdsId " + currentShowAdsId + " getAdsId()  " + mAdController.getDetail().getAdsId() + " adsCode " + adCode);
                        checkAdsCodeTimeCountReset(adCode);//检查是否需要重置 id 展示的次数
                        if (!TextUtil.isEmpty(currentShowAdsId) && currentShowAdsId.equals(mAdController.getDetail().getAdsId())) {
                            putAdsIdShowCount(adCode);
                        }
                    }
                }
            }
        });
    }

    /**
     * 广告展示次数+1
     */
    public void updateAdShowCountForAdConfigInfo(final AdSwitchConfigInfo.DetailBean reportInfo) {
        updateAdShowCountForAdConfigInfo(reportInfo, null);
    }

    /**
     * 更新广告显示
     *
     * @param reportInfo  kp展示的配置 代码位
     * @param currentBean 当前展示广告的代码位
     */
    public void updateAdShowCountForAdConfigInfo(final AdSwitchConfigInfo.DetailBean reportInfo, final AdSwitchConfigInfo.DetailBean currentBean) {
        // Exposure record for configs that PrefsCleanUtil keeps as AdSwitchConfigInfo under the
        // code itself, a store separate from CleanDoneAdPrefs. The id count goes to currentBean's
        // code when given, else reportInfo's. Unlike updateAdShowCount, it is raised without
        // comparing ads ids, and even when no stored object exists.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (reportInfo != null && !TextUtil.isEmpty(reportInfo.getAdsCode())) {
                    AdSwitchConfigInfo oldBean = PrefsCleanUtil.getInstance().getObject(reportInfo.getAdsCode(), AdSwitchConfigInfo.class);
                    LogUtils.i("showCount", "updateAdShowCountForAdConfigInfo-oldBean-- " + oldBean + "  reportInfo.getAdsCode() " + reportInfo.getAdsCode());
                    if (oldBean != null && oldBean.getDetail() != null) {
                        oldBean.getDetail().setHasDisplayCount(oldBean.getDetail().getHasDisplayCount() + 1);//更新展示次数
                        oldBean.getDetail().setLastDisplayTime(System.currentTimeMillis());//上一次展示时间
                        PrefsCleanUtil.getInstance().putObject(reportInfo.getAdsCode(), oldBean);
                        // For this one back-page code, the updated object is copied through JSON
                        // into CleanDoneAdPrefs as an AdControllerInfo, so isTime2AdShowCount,
                        // which reads that store, sees the new count and time.
                        if ("clean_finish_page_back_adcp".equals(reportInfo.getAdsCode())) {
                            String objectToJson = GjsonUtil.Object2Json(oldBean);
                            Gson gson = new Gson();
                            AdControllerInfo info = gson.fromJson(objectToJson, AdControllerInfo.class);
                            CleanDoneAdPrefs.getInstance().putAdControllerInfoList(reportInfo.getAdsCode(), info);
                        }
                        if (Constants.PRIVATE_LOG_CONTROLER) {
                            AdSwitchConfigInfo savedInfo = PrefsCleanUtil.getInstance().getObject(reportInfo.getAdsCode(), AdSwitchConfigInfo.class);
                            LogUtils.i("showCount", "ADController-isShowAd-1755-- " + savedInfo.getDetail().getAdsCode() + " 保存后显示次数 ： " + savedInfo.getDetail().getHasDisplayCount());
                        }
                    }
                    // currentBean, when present, is the code whose id count is raised, while the
                    // display count above always follows reportInfo's code.
                    AdSwitchConfigInfo.DetailBean bean = reportInfo;
                    if (currentBean != null) {
                        bean = currentBean;
                    }
                    if (!CleanAdManager.isBackUpAdCode(bean.getAdsCode(), " kp更新广告显示 ")) {//备选code不记录
                        LogUtils.i("showCount", "CleanAdUtils run 广告code曝光了，记录下来 updateAdShowCountForAdConfigInfo " + bean.getAdsCode() + " currentShowAdsId  " + bean.getAdsId());
                        checkAdsCodeTimeCountReset(bean.getAdsCode());//检查是否需要重置 id 展示的次数
                        putAdsIdShowCount(bean.getAdsCode());
                    }
                }
            }
        });
    }

    //是否是开屏广告
    public boolean isSplashAd(String adCode) {
        // Splash means cached adType 1; a missing config counts as not splash, so requests go
        // ahead before the first fetch.
        AdControllerInfo info = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adCode);
        if (info != null && info.getDetail() != null && info.getDetail().getAdType() == 1) {
            return true;
        }
        return false;
    }

    //是否是插屏广告 (广告类型 12 或 2)
    public boolean isInterstitialAd(String adsCode) {
        // A missing config returns false, so such a code is not treated as interstitial.
        AdControllerInfo info = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adsCode);
        if (info != null && info.getDetail() != null) {
            AdControllerInfo.DetailBean detail = info.getDetail();
            if (detail.getAdType() == 12 || detail.getAdType() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * 完成页/首页返回 全屏广告
     *
     * @param adsCode
     * @return
     **/
    public boolean isFullAdCode(String adsCode) {
        // True for a full-screen (adType 5) Toutiao or GDT code that is still within its show
        // limits under the back-page prefs key; each check reads the cache separately.
        return (isToutiaoFullAdType(adsCode) || isGDTFullAdType(adsCode)) && CleanAdManager.getInstance().isTime2AdShowCount(adsCode, "clean_back_page_ad_from_finish_page");
    }

    /**
     * 完成页/首页返回 插屏广告
     *
     * @param adsCode
     * @return
     **/
    public boolean isIntersitialAdCode(String adsCode) {
        // Same type test as isInterstitialAd, plus the frequency check under the back-page key.
        AdControllerInfo adCodeAdControllerInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adsCode);
        return adCodeAdControllerInfo != null && adCodeAdControllerInfo.getDetail() != null &&
                (adCodeAdControllerInfo.getDetail().getAdType() == 12 || adCodeAdControllerInfo.getDetail().getAdType() == 2)
                && CleanAdManager.getInstance().isTime2AdShowCount(adsCode, "clean_back_page_ad_from_finish_page");
    }

    /**
     * 当前代码位的广告类型，未获取配置时返回 -1
     *
     * @param adsCode
     * @return
     */
    public int currentCondeAdType(String adsCode) {
        // Returns -1 when no config is cached, otherwise the cached adType.
        AdControllerInfo data = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adsCode);
        if (data != null && data.getDetail() != null) {
            AdControllerInfo.DetailBean detail = data.getDetail();
            if (detail != null) {
                LogUtils.i("CleanAd", "CleanAdUtils currentCondeAdType " + detail.getAdType() + " adsCode " + adsCode);
                return detail.getAdType();
            }
        }
        LogUtils.e("CleanAd", "CleanAdUtils  currentCondeAdType -1  adsCode " + adsCode);
        return -1;
    }

    /**
     * 返回页全屏广告
     *
     * @param configBean
     * @param adsCode
     * @return
     */
    public boolean isBackAdType(CleanDoneConfigBean configBean, String adsCode) {
        // Needs both the finish config's backAd flag and the code's frequency check; a null config
        // returns false.
        if (configBean != null && configBean.getBackAd() == 1 && CleanAdManager.getInstance().isTime2AdShowCount(adsCode, "clean_back_page_ad_from_finish_page")) {
            LogUtils.i("CleanAd", "CleanAdUtils isBackAdType true  adsCode " + adsCode);
            return true;
        } else {
            LogUtils.e("CleanAd", "CleanAdUtils isBackAdType false adsCode " + adsCode);
        }
        return false;
    }

    /**
     * 全屏广告 头条
     *
     * @param adsCode
     * @return
     */
    public boolean isToutiaoFullAdType(String adsCode) {
        AdControllerInfo data = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adsCode);
        if (data != null && data.getDetail() != null) {
            AdControllerInfo.DetailBean detail = data.getDetail();
            LogUtils.i("CleanAd", "CleanAdUtils isToutiaoFullAd getResource " + detail.getResource() + " adsCode " + adsCode);
            if (detail.getResource() == 10 && detail.getAdType() == 5) {//全屏 头条
                return true;
            }
        }
        return false;
    }

    /**
     * 全屏广告 广点通
     *
     * @param adsCode
     * @return
     */
    public boolean isGDTFullAdType(String adsCode) {
        AdControllerInfo data = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adsCode);
        if (data != null && data.getDetail() != null) {
            AdControllerInfo.DetailBean detail = data.getDetail();
            LogUtils.i("CleanAd", "CleanAdUtils isGDTFullAdType getResource " + detail.getResource() + " adsCode " + adsCode);
            if (detail.getResource() == 2 && detail.getAdType() == 5) {//全屏 广点通
                return true;
            }
        }
        return false;
    }

    /**
     * 请求代码位是否是模板广告
     *
     * @param adsCode
     * @return
     */
    public boolean isNeedTemplateAd(String adsCode) {
        // adType 6 is the value dealShowAd and initBackUpRequest map to the express sources 26 and
        // 106; a missing config returns false.
        AdControllerInfo data = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adsCode);
        if (data != null && data.getDetail() != null) {
            AdControllerInfo.DetailBean detail = data.getDetail();
            LogUtils.i("CleanAd", "CleanAdUtils isNeedTemplateAd isToutiaoFullAd " + detail.getAdType());
            return detail.getAdType() == 6;//模板广告
        }
        return false;
    }

    /**
     * 是否在设置的 频次内
     *
     * @param adsCode
     * @return
     */
    public boolean isTime2AdShowCount(String adsCode, String prefsCode) {
        // Decides whether a code may show now, from its cached config; no config or an empty code
        // returns false. Order matters: inside the interval it returns false before the daily
        // reset can run.
        if (TextUtil.isEmpty(adsCode)) return false;
        AdControllerInfo info = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adsCode);
        if (info != null && info.getDetail() != null) {
            AdControllerInfo.DetailBean detail = info.getDetail();
            LogUtils.i("CleanAd", "CleanAdUtils isTime2AdShowCount getResource " + detail.getResource());
            // Example: intervalTime 10 is 600000 ms, so a show 4 minutes ago blocks and one 11
            // minutes ago passes.
            if (detail.getIntervalTime() > 0 && (System.currentTimeMillis() - detail.getLastDisplayTime()) < detail.getIntervalTime() * 1000 * 60) {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils isTime2AdShowCount 间隔时间不过" + adsCode + "   " + detail.getIntervalTime());
                return false;
            } else if (com.seldeno.next.common.commonutils.TimeUtil.isNextDay(prefsCode + adsCode)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils isTime2AdShowCount 已获取配置 隔天重置插屏广告次数 adsCode " + adsCode);
                detail.setHasDisplayCount(0);
                CleanDoneAdPrefs.getInstance().putAdControllerInfoList(adsCode, info);
            }
            // displayMode 0 always allows. Mode 2 allows while hasDisplayCount < displayCount; for
            // example, a limit of 3 allows after 0, 1 or 2 shows and blocks at 3. Any other mode
            // falls through to false.
            if (detail.getDisplayMode() == 0) {//一直展示
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils isTime2AdShowCount 已获取配置 一直展示 adsCode " + adsCode);
                return true;
            } else if (detail.getDisplayMode() == 2) {//限定展示次数
                if (detail.getHasDisplayCount() < detail.getDisplayCount()) {//显示
                    Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils isTime2AdShowCount 限定展示次数内 一直展示 adsCode " + adsCode + " 已展示次数 " + detail.getHasDisplayCount());
                    return true;
                } else {
                    Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils isTime2AdShowCount 超过展示次数 一直展示 adsCode " + adsCode + " 已展示次数 " + detail.getHasDisplayCount());
                    return false;
                }
            } else {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils isTime2AdShowCount getDisplayMode 其他形态 " + detail.getHasDisplayCount());
            }
        }
        Logger.i(Logger.TAG, "CleanAd", "CleanAdUtils isTime2AdShowCount 未获取配置 adsCode " + adsCode);
        return false;
    }
}
