/*
 * Decides whether an ad placement may be shown and hands display to a network-specific helper.
 * isShowAd reads the cached AdSwitchConfigInfo for a placement code on an io thread and resets its
 * daily count when the day has advanced. With no cache it waits for getAdInfoNet's fetch; with a
 * cache it checks the cache at once and refreshes it in the background. getAdInfoNet saves the
 * fetched config and each network's app id to prefs. checkShowTimes applies the interval, resource
 * and count rules and answers through AdShowListener.IsADShow, after which the caller uses showAd,
 * which routes by the first switch entry's switchCode and the ad type.
 */
package com.eldatix.clean.adhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobads.AdView;
import com.google.gson.Gson;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.net.CleanApi;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 广告控制类
 */
public class AdController {

    /**
     * Shared instance created lazily by getInstance; the class keeps no other instance state, so
     * callers share only this object.
     */
    private static AdController instance = null;

    /**
     * Checks for null both before and inside the class lock, so concurrent first calls construct
     * only one AdController.
     */
    public static AdController getInstance() {
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController();
                }
            }
        }
        return instance;
    }
    /**
     * 显示广告，封装一层 来适配不同广告平台
     *
     * @param adInfoBean    广告信息类
     * @param context       环境变量
     * @param adViewGroup   广告显示布局
     * @param adCallback    广告回调监听
     */
    public void showAd(AdSwitchConfigInfo adInfoBean, Context context, ViewGroup adViewGroup, AdShowListener adCallback) {
        // Same as the full overload with no skip view and no template callback.
        showAd(adInfoBean, context, adViewGroup, null, adCallback);
    }

    public void showAd(AdSwitchConfigInfo adInfoBean, Context context, ViewGroup adViewGroup, TextView skipView, AdShowListener adCallback) {
        // Passes a null template callback, which only the GDT type 6 branch uses.
        showAd(adInfoBean, context, adViewGroup, skipView, adCallback,null);
    }
    public void showAd(AdSwitchConfigInfo adInfoBean, Context context, ViewGroup adViewGroup, TextView skipView,
                       AdShowListener adCallback, AdTemplateCallback adTemplateCallback) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "ADController-showAd-78--");
        // A missing config or detail, or an empty switch list, reports failure code 3 so the
        // caller hides its container, and returns before any helper is called.
        if (null == adInfoBean || adInfoBean.getDetail() == null || adInfoBean.getDetail().getCommonSwitch().size() == 0) {
            if (adCallback != null) {
                adCallback.ADonFailedHideView(3);
            }
            return;
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "ADController-showAd-85--");
        // Only the first entry of commonSwitch picks the ad network; any later entries are ignored
        // here.
        String switchCode = adInfoBean.getDetail().getCommonSwitch().get(0).getSwitchCode();
        int resource = adInfoBean.getDetail().getResource();
        // Resource 0 marks the config as unusable and reports failure code 3.
        if (resource == 0) {//不适用数据
            if (adCallback != null) {
                adCallback.ADonFailedHideView(3);
            }
        } else if (resource == 6) {
            // Resource 6 only logs: no helper runs and no callback fires.
            Logger.i(Logger.TAG, Logger.ZYTAG, "ADController-showAd-72-- ");
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "ADController-showAd-92--" + switchCode);
            // GDT ad types map as 0 banner, 1 open screen (the only helper given skipView), 3
            // native, 6 media with the template callback, and 8 content ad with fixed extra
            // arguments. Any other type does nothing and fires no callback.
            if ("GDT_Switch".equals(switchCode)) {
                switch (adInfoBean.getDetail().getAdType()) {
                    case 0://banner
                        // Banner and open-screen types make the container visible before loading;
                        // native and media types leave visibility to their helper.
                        if (adViewGroup != null) {
                            adViewGroup.setVisibility(View.VISIBLE);
                        }
                        GdtAdHelper.GDTBanner(context, adViewGroup, adInfoBean, adCallback);
                        break;
                    case 1:
                        if (adViewGroup != null) {
                            adViewGroup.setVisibility(View.VISIBLE);
                        }
                        GdtAdHelper.GDTOpenSrceen(context, adViewGroup,skipView, adInfoBean, adCallback);
                        break;
                    case 3:
                        GdtAdHelper.GDTNativeAd(context, adViewGroup, adInfoBean, adCallback);
                        break;
                    case 6:
                        GdtAdHelper.GDTMediaAd(context, adViewGroup, adInfoBean, adCallback,adTemplateCallback);
                        break;
                    case 8:
                        GdtAdHelper.GDTContentAd(context, adInfoBean, adCallback,null,1,98);
                        break;
                    default:
                        break;
                }
            } else if ("Baidu_Switch".equals(switchCode)) {
                // The Baidu app id written by getAdInfoNet is applied to the application before
                // every Baidu load, with a fallback default when nothing has been fetched yet.
                String baidu_appid_from_net=PrefsCleanUtil.getInstance().getString("baidu_appid_from_net","YOUR_BAIDU_APP_ID");
                AdView.setAppSid(CleanAppApplication.getInstance(), baidu_appid_from_net);
                switch (adInfoBean.getDetail().getAdType()) {
                    case 0://banner
                        if (adViewGroup != null) {
                            adViewGroup.setVisibility(View.VISIBLE);
                        }
                        BaiduAdHelper.BaiDuBanner(context, adViewGroup, adInfoBean, adCallback);
                        break;
                    case 1:
                        if (adViewGroup != null) {
                            adViewGroup.setVisibility(View.VISIBLE);
                        }
                        BaiduAdHelper.BaiDuOpenSrceen(context, adViewGroup, adInfoBean, adCallback);
                        break;
                    case 3:
                        BaiduAdHelper.BaiDuNativeAd(context, adViewGroup, adInfoBean, adCallback);
                        break;
                    default:
                        break;
                }
            } else if ("Toutiao_Switch".equals(switchCode)) {
                LogUtils.i("CleanAd","ADController showAd 头条广告 getAdType "+adInfoBean.getDetail().getAdType());
                // Toutiao handles types 1, 3 and 6; the type 6 template ad gets no view group, so
                // results arrive only through the callback.
                switch (adInfoBean.getDetail().getAdType()) {
                    case 1:
                        if (adViewGroup != null) {
                            adViewGroup.setVisibility(View.VISIBLE);
                        }
                        ToutiaoAdHelper.ToutiaoOpenSrceen(context, adViewGroup, adInfoBean, adCallback);
                        break;
                    case 3:
                        ToutiaoAdHelper.TTNativeCarouselAd(context, adViewGroup,adInfoBean, adCallback);
                        break;
                    case 6:
                        LogUtils.i("CleanAd","ADController showAd 头条原生模板广告 "+adInfoBean.getDetail().getAdsCode());
                        ToutiaoAdHelper.ToutiaoTempAd(context,adInfoBean,adCallback);
                        break;
                    default:
                        break;
                }
            } else if ("OPPO_Switch".equals(switchCode)){
                // OPPO handles only the open-screen type 1; other types and unknown switch codes
                // fall through silently.
                switch (adInfoBean.getDetail().getAdType()) {
                    case 1:
                        if (adViewGroup != null) {
                            adViewGroup.setVisibility(View.VISIBLE);
                        }
                        OPPOAdHelper.OPPOOpenSrceen(context, adViewGroup, adInfoBean, adCallback);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**多个广告位轮播
     * @param cleanapp
     * @param context
     * @param adViewGroup
     * @param adCallback
     */
    public void showAdCarousel(AdControllerInfo.DetailBean cleanapp, Context context, ViewGroup adViewGroup, TextView skipTextView,AdShowListener adCallback) {
        // The same guard as showAd, so an empty carousel reports failure code 3 and stops.
        if (null == cleanapp || cleanapp.getCommonSwitch() == null || cleanapp.getCommonSwitch().size() == 0) {
            if (adCallback != null) {
                adCallback.ADonFailedHideView(3);
            }
            return;
        }

        // Converts the controller detail into a switch-config detail by serializing it to JSON and
        // parsing it back, which carries over only fields whose JSON names match. The wrapper's
        // status is never set, and showAd does not read it.
        AdSwitchConfigInfo configInfo=new AdSwitchConfigInfo();
        String gs=GjsonUtil.Object2Json(cleanapp);
        AdSwitchConfigInfo.DetailBean detail = new Gson().fromJson(gs, AdSwitchConfigInfo.DetailBean.class);
        configInfo.setDetail(detail);
        showAd(configInfo,context,adViewGroup,skipTextView,adCallback);
    }

    /**每天广告次数的重置
     * @param adCode
     */
    private static void resetDailyCount(AdSwitchConfigInfo adSwitchConfigInfo,String adCode) {

        // Compares today's day value with the one stored under "ad_daily_clear_show_time" plus
        // adsCode. Only a larger value resets the count: stored 120 and today 121 sets
        // hasDisplayCount to 0 and re-saves the config under its adsCode. A first run reads the
        // default 0, so it resets too.
        int dayOfYear = TimeUtil.getTimeByDay();
        if (adSwitchConfigInfo != null&& adSwitchConfigInfo.getDetail()!=null){
            int localDay = PrefsCleanUtil.getInstance().getInt("ad_daily_clear_show_time" + adSwitchConfigInfo.getDetail().getAdsCode(), 0);
            if (dayOfYear > localDay) {
                adSwitchConfigInfo.getDetail().setHasDisplayCount(0);
                LogUtils.i("zytag", "ADController ResetCount 重置广告次数 " + adSwitchConfigInfo.getDetail().getAdsCode() + " getHasDisplayCount " + adSwitchConfigInfo.getDetail().getHasDisplayCount());
                PrefsCleanUtil.getInstance().putObject(adSwitchConfigInfo.getDetail().getAdsCode(), adSwitchConfigInfo);
            }
            // Today's value is written on every call, not only on a reset, so later calls on the
            // same day leave the count alone.
            PrefsCleanUtil.getInstance().putInt("ad_daily_clear_show_time" + adSwitchConfigInfo.getDetail().getAdsCode(), dayOfYear);
        }else {
            // With no cached config, only the day marker under the placement code is recorded.
            if (!TextUtils.isEmpty(adCode)){
                PrefsCleanUtil.getInstance().putInt("ad_daily_clear_show_time" + adCode, dayOfYear);
            }
        }

    }

    /**是否展示广告
     * @param adPlaceCode
     * @param adCallback
     */
    public void isShowAd(String adPlaceCode, final AdShowListener adCallback) {
        LogUtils.i("CleanAd","ADController isShowAd AdPlaceCode "+adPlaceCode);
        // Without a network the answer is false at once, even when a cached config exists.
        if (NetworkUtil.hasNetWork()) {
            Observable.create(new ObservableOnSubscribe<AdSwitchConfigInfo>() {
                @Override
                public void subscribe(ObservableEmitter<AdSwitchConfigInfo> emitter) throws Exception {
                    // Reading and deserializing prefs happens on the io scheduler; the cached
                    // object is the one resetDailyCount mutates, so a reset count is what gets
                    // emitted.
                    AdSwitchConfigInfo object = PrefsCleanUtil.getInstance().getObject(adPlaceCode, AdSwitchConfigInfo.class);
                    resetDailyCount(object,adPlaceCode);
                    // With no cache, the network result must drive the decision (callback and
                    // needShow true). With a cache, the cached config is checked now and the fetch
                    // only refreshes storage (null callback, needShow false).
                    if (object == null) {
                        getAdInfoNet(adPlaceCode, adCallback,true);
                    } else {
                        emitter.onNext(object);
                        getAdInfoNet(adPlaceCode, null,false);
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AdSwitchConfigInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(AdSwitchConfigInfo adInfoBean) {
                            // A cached config needs status 200 and at least one switch entry;
                            // otherwise the caller is told false with no config.
                            if (adInfoBean.getStatus() == 200 && adInfoBean.getDetail() != null
                                    && adInfoBean.getDetail().getCommonSwitch() != null
                                    && adInfoBean.getDetail().getCommonSwitch().size()>0) {
                                checkShowTimes(adInfoBean,adCallback);
                            }  else {
                                if (adCallback != null) {
                                    adCallback.IsADShow(false,null);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            if (adCallback!=null){
                adCallback.IsADShow(false,null);
            }
            Logger.i(Logger.TAG, Logger.ZYTAG, "ADController-isShowAd-431--");
        }
    }

    /**获取广告配置信息
     * @param adPlaceCode
     * @param adCallback
     * @param needShow  是否需要展示广告
     */
    public void getAdInfoNet(String adPlaceCode, AdShowListener adCallback,boolean needShow) {
        // Backup placement codes skip fetch counting. For others, the daily counters are reset
        // first; when the show count is positive and the interval check returns false, the fetch
        // count is increased and the fetch recorded. That count is sent as the last request
        // parameter.
        if (!CleanAdManager.isBackUpAdCode(adPlaceCode)) {
            CleanAdManager.resetAdCodeCountByDay(adPlaceCode);
            long currentTimeCount = CleanAdManager.getAdsIdShowCount(adPlaceCode);
            if (currentTimeCount > 0 && !CleanAdManager.isInverTimeIn(adPlaceCode)) {
                CleanAdManager.putCurrentFetchTimeCount(adPlaceCode);
                CleanAdManager.recordAdCodeConfigFetch(adPlaceCode);
            }
        }

        CleanApi.getDefault(1).getAdSwitchNet(CleanApi.getCacheControl(), adPlaceCode, "2", "" + CleanAdManager.getCurrentFetchTimeCount(adPlaceCode))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })
                .doOnNext(new Consumer<AdSwitchConfigInfo>() {
                    @Override
                    public void accept(AdSwitchConfigInfo adInfoBean) throws Exception {
                        // This doOnNext runs on the io thread before the result reaches the main
                        // thread, so all persistence is done before onNext.
                        if (adInfoBean != null && adInfoBean.getStatus() == 200) {


                            AdSwitchConfigInfo object = PrefsCleanUtil.getInstance().getObject(adPlaceCode, AdSwitchConfigInfo.class);
                            // When the cached config has a non-empty adsId that differs from the
                            // fetched one, only the ids on the detail and the first switch are
                            // patched in place. This keeps cached fields such as hasDisplayCount.
                            if (object!=null && object.getDetail()!=null && adInfoBean.getDetail()!=null && !TextUtil.isEmpty(object.getDetail().getAdsId())){
                                if (!object.getDetail().getAdsId().equals(adInfoBean.getDetail().getAdsId())){
                                    object.getDetail().setAdsId(adInfoBean.getDetail().getAdsId());
                                    if (object.getDetail().getCommonSwitch()!=null && adInfoBean.getDetail().getCommonSwitch()!=null
                                        && object.getDetail().getCommonSwitch().size()>0 && adInfoBean.getDetail().getCommonSwitch().size()>0){
                                        object.getDetail().getCommonSwitch().get(0).setAdsId(adInfoBean.getDetail().getCommonSwitch().get(0).getAdsId());
                                    }
                                    PrefsCleanUtil.getInstance().putObject(adPlaceCode, object);
                                    LogUtils.i("showCount","ADController accept 更新广告ID配置 code "+adInfoBean.getDetail().getAdsCode() +" ID " +adInfoBean.getDetail().getAdsId());

                                }
                            }


                            String controllerUpdateTime = CleanDoneAdPrefs.getInstance().getAdControllerUpdateTime(adPlaceCode);
                            boolean futureTimeOverZero = TimeUtil.getShowTimeLimitDayOverZero(adPlaceCode, 1);
                            // The whole fetched config replaces the cache when the day-limit check
                            // is true, no update time is stored, or the stored time differs:
                            // stored "A" and fetched "B" saves the fetched config and stores "B",
                            // while a fetched "A" keeps the patched cache. `&&` binds before `||`,
                            // so the last clause is one test.
                            if (futureTimeOverZero || TextUtil.isEmpty(controllerUpdateTime) || !TextUtil.isEmpty(controllerUpdateTime) && !controllerUpdateTime.equals(adInfoBean.getUpdateTime())) {
                                PrefsCleanUtil.getInstance().putObject(adPlaceCode, adInfoBean);
                                CleanDoneAdPrefs.getInstance().putAdControllerUpdateTime(adPlaceCode, adInfoBean.getUpdateTime());
                            }
                            // Records each entry's app id per network for later SDK setup. Entries
                            // with an empty id or switch code, or with an unknown code, are
                            // skipped; the Baidu id is the one read in showAd.
                            if (adInfoBean.getDetail()!=null && adInfoBean.getDetail().getCommonSwitch()!=null && adInfoBean.getDetail().getCommonSwitch().size()>0){
                                for (int i=0;i<adInfoBean.getDetail().getCommonSwitch().size();i++){
                                    String appId = adInfoBean.getDetail().getCommonSwitch().get(i).getAppId();
                                    String switchCode = adInfoBean.getDetail().getCommonSwitch().get(i).getSwitchCode();
                                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(switchCode)){
                                        if(switchCode.equals("Baidu_Switch")){
                                            PrefsCleanUtil.getInstance().putString("baidu_appid_from_net",appId);
                                        }else if(switchCode.equals("GDT_Switch")){
                                            PrefsCleanUtil.getInstance().putString("gdt_appid_from_net",appId);
                                        } else if(switchCode.equals("Toutiao_Switch")){
                                            PrefsCleanUtil.getInstance().putString("toutiao_appid_from_net",appId);
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdSwitchConfigInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AdSwitchConfigInfo adInfoBean) {
                        // When needShow is false the fetch only refreshes storage and the caller
                        // hears nothing. Otherwise a status-200 config with switches goes to
                        // checkShowTimes, and anything else reports false.
                        if (adInfoBean != null && adInfoBean.getStatus() == 200) {
                            if (needShow){
                                if (adInfoBean.getStatus() == 200
                                        && adInfoBean.getDetail() != null
                                        && adInfoBean.getDetail().getCommonSwitch() != null
                                        && adInfoBean.getDetail().getCommonSwitch().size()>0) {
                                    checkShowTimes(adInfoBean,adCallback);
                                }
                                else {
                                    if (adCallback != null) {
                                        adCallback.IsADShow(false,null);
                                    }
                                }
                            }
                        } else if (needShow) {
                            if (adCallback != null) {
                                adCallback.IsADShow(false,null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request reports false only to a caller that is waiting for a
                        // decision.
                        if (needShow){
                            if (adCallback != null) {
                                adCallback.IsADShow(false,null);
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Applies ordered rules where the first match wins, and both calls IsADShow and returns the
     * same boolean. The interval is in minutes: with intervalTime 5 and the last display 3 minutes
     * ago, 180000 < 300000 ms blocks the ad. An interval of 0 or less never blocks.
     */
    public boolean checkShowTimes(AdSwitchConfigInfo adInfoBean,AdShowListener adCallback) {
        boolean result = false;
        if (adInfoBean != null && adInfoBean.getDetail()!=null) {

            Logger.i(Logger.TAG, Logger.ZYTAG, "ADController-isShowAd-365-- " + adInfoBean.getDetail().getAdsCode() + " 显示模式 " +
                    adInfoBean.getDetail().getDisplayMode() + " 当前显示次数 " + adInfoBean.getDetail().getHasDisplayCount() + " 总次数 " + adInfoBean.getDetail().getDisplayCount());
            Logger.i(Logger.TAG, Logger.ZYTAG, "ADController-isShowAd-476-- 最后展示时间： " + adInfoBean.getDetail().getLastDisplayTime() +
                    "， 配置间隔时间：" + adInfoBean.getDetail().getIntervalTime() + "，是否超过间隔" + adInfoBean.getDetail().getIntervalTime() + "分钟：" +
                    (adInfoBean.getDetail().getIntervalTime() > 0 && (System.currentTimeMillis() - adInfoBean.getDetail().getLastDisplayTime()) < adInfoBean.getDetail().getIntervalTime() * 1000 * 60));
            if (adInfoBean.getDetail().getIntervalTime() > 0 && //配置间隔时间大于0才会生效
                    (System.currentTimeMillis() - adInfoBean.getDetail().getLastDisplayTime()) < adInfoBean.getDetail().getIntervalTime() * 1000 * 60) {  //当前时间减去结束展示时间小于配置的间隔时间

                Logger.i(Logger.TAG, Logger.ZYTAG, "ADController checkShowTimes 间隔时间不过" + adInfoBean.getDetail().getAdsCode() + "   " + adInfoBean.getDetail().getIntervalTime());
                if (adCallback != null) {
                    adCallback.IsADShow(false,adInfoBean);
                }
            } else if (adInfoBean.getDetail().getResource() == 0) {//不适用数据
                if (adCallback != null) {
                    adCallback.IsADShow(false,adInfoBean);
                }
                Logger.i(Logger.TAG, Logger.ZYTAG, "ADController-checkShowTimes-814-- 不适用数据" + adInfoBean.getDetail().getAdsCode());
            } else if (adInfoBean.getDetail().getDisplayMode() == 0) {

                Logger.i(Logger.TAG, Logger.ZYTAG, "ADController-checkShowTimes-817-- 一直显示" + adInfoBean.getDetail().getAdsCode());
                result = true;

                if (adCallback != null) {
                    adCallback.IsADShow(true,adInfoBean);
                }
            } else if ((adInfoBean.getDetail().getDisplayMode() != 0 && adInfoBean.getDetail().getHasDisplayCount() >= adInfoBean.getDetail().getDisplayCount()) //不一直显示且当前次数达到总次数则不显示广告
                    || adInfoBean.getDetail().getDisplayMode() == 1) {
                if (adCallback != null) {
                    adCallback.IsADShow(false,adInfoBean);
                }
                Logger.i(Logger.TAG, Logger.ZYTAG, "ADController-checkShowTimes-830-- 不合次数, 当前显示次数 " + adInfoBean.getDetail().getHasDisplayCount() + " 总次数 " + adInfoBean.getDetail().getDisplayCount());
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "ADController-checkShowTimes-830-- 合次数" + adInfoBean.getDetail().getAdsCode());
                if (adCallback != null) {
                    adCallback.IsADShow(true,adInfoBean);
                }
                result = true;
            }
        } else {
            // A missing config or detail answers false and passes back whatever config was given,
            // possibly null.
            if (adCallback != null) {
                adCallback.IsADShow(false,adInfoBean);
            }
        }
        return result;
    }

    /**是否需要过滤落地页广告
     * @return
     */
    public static boolean shouldFilterDownApp(String adPlaceCode){
        // Returns false (no filtering) only for the five listed placement codes and true for any
        // other. adPlaceCode must be non-null, since a switch on a null String throws
        // NullPointerException.
        boolean result=false;
        switch (adPlaceCode) {
            case "clean_first_page_ad":
            case "clean_open_kp":
            case "clean_finish_page_back_ad":
            case "clean_uninstall_native_ad":
            case "clean_news_back_ad":
                Logger.i(Logger.TAG, Logger.ZYTAG, "ADController-shouldFilter-834-- 不过滤 " + adPlaceCode);
                break;
            default:
                result=true;
                Logger.i(Logger.TAG, Logger.ZYTAG, "ADController-shouldFilter-836-- 要过滤 " + adPlaceCode);
                break;
        }
        return result;
    }
}
