/*
 * Requests ads from the OPPO mobile ad SDK for one AdConfig and turns each returned item into an
 * AggAd in the inherited adCache. requestAd builds a com.opos.mobad.a.a.a from the app context,
 * the config's ads id and an anonymous b callback, then calls loadAd. Results come back through
 * onAdSuccess, onAdFailed or onAdError, which share the inherited state, adCache and listener
 * fields. Failures set state to 4, post ad_fail_notice, count a failure and call listener.fail. A
 * non-empty result fills the cache, sets state to 3, stores the request time in prefs, counts the
 * ads and calls listener.success.
 */
package com.seldeno.adlibrary;

import com.seldeno.adlibrary.util.AdHelper;
import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.db.AdDatabase;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.adlibrary.test.AdRequestStats;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.opos.mobad.a.b.b;

import java.util.List;

/**
 * Declares no fields of its own; state, adCache and listener all come from AdLoader, set up from
 * the AdConfig given to the constructor.
 */
public class OppoAdRequest extends AdLoader {

    public OppoAdRequest(AdConfig adConfig) {
        super(adConfig);
    }

    /**
     * Only builds the SDK object and starts the load; every outcome, including statistics and
     * listener calls, is handled in the callback below.
     */
    @Override
    public void requestAd() {

        // Every log in this file is written twice with the same text, once under the CleanAd tag
        // and once under the oppoad tag.
        LogUtils.i("CleanAd", "请求OPPO广告 OPPOAdRequest requestAd ");
        LogUtils.i("oppoad", "请求OPPO广告 OPPOAdRequest requestAd ");

        // The SDK receives the config's ads id, and the same id tags the bus events and the prefs
        // key below; each requestAd call creates a fresh object with its own callback.
        com.opos.mobad.a.a.a adNative = new com.opos.mobad.a.a.a(BaseApplication.getAppContext(),
                adConfig.getAdsId(), new b() {
            @Override
            public void onAdSuccess(List<com.opos.mobad.a.c.a> ads) {
                // A null or empty list sets state 4 and posts ad_fail_notice, yet the listener
                // hears success with a count of 0 and no request statistics are recorded.
                if (ads == null || ads.size() == 0) {
                    state = 4;
                    if (listener != null) {
                        listener.success(adConfig, 0);
                    }
                    AdHelper.postBusEvent("ad_fail_notice", adConfig.getAdsId());

                } else {
                    LogUtils.i("CleanAd", "请求OPPO广告成功:  " + adConfig.getCodeAndId() + "  广告条数：  " + ads.size() + " 广告code " + adConfig.getAdsCode() + " 广告Id " + adConfig.getAdsId());
                    LogUtils.i("oppoad", "请求OPPO广告成功:  " + adConfig.getCodeAndId() + "  广告条数：  " + ads.size() + " 广告code " + adConfig.getAdsCode() + " 广告Id " + adConfig.getAdsId());

                    // Type 4 fills the cache directly on the thread that delivered the callback
                    // and preloads images; every other type moves to a pool thread to read show
                    // counts from AdDatabase and sort.
                    if (adConfig.getType() == 4) {
                        // One timestamp is shared by every ad of the batch and is also saved as
                        // the request time below.
                        long adTime = System.currentTimeMillis();
                        for (com.opos.mobad.a.c.a adData : ads) {
                            AggAd aggAd = new AggAd(adConfig);
                            aggAd.setTitle(adData.getTitle());
                            aggAd.setDescription(adData.getDesc());
                            aggAd.setAdTime(adTime);
                            aggAd.setOriginAd(adData);
                            adCache.add(aggAd);
                            // Only the first image file is preloaded, cast to com.opos.mobad.a.c.b
                            // for its URL; ads with a null or empty image list are still cached,
                            // just without preloading.
                            if (adData.getImgFiles() != null && adData.getImgFiles().size() > 0) {
                                ImageLoaderUtils.preloadImg(BaseApplication.getAppContext(),
                                        ((com.opos.mobad.a.c.b) adData.getImgFiles().get(0)).getUrl());
                            }
                        }

                        // state becomes 3 only after the whole batch is in adCache, so the success
                        // event and the logged cache count already include every ad.
                        state = 3;
                        AdHelper.postBusEvent("ad_success_notice", adConfig.getAdsId());
                        LogUtils.i("CleanAd", "缓存OPPO:  " + adConfig.getCodeAndId() + "  广告条数：  " + adCache.getCacheAdCount() + " 广告code " + adConfig.getAdsCode() + " 广告Id " + adConfig.getAdsId());
                        LogUtils.i("oppoad", "缓存OPPO:  " + adConfig.getCodeAndId() + "  广告条数：  " + adCache.getCacheAdCount() + " 广告code " + adConfig.getAdsCode() + " 广告Id " + adConfig.getAdsId());
                        // For ads id 123 the key is key_ad_request_time_123; each success
                        // overwrites the previous time stored for that id.
                        PrefsUtil.getInstance().putLong("key_ad_request_time_" + adConfig.getAdsId(), adTime);

                        // 广告请求数统计
                        AdRequestStats.statAdRequestNum(adConfig, ads.size());
                        // 广告请求成功回调
                        if (listener != null) {
                            listener.success(adConfig, ads.size());
                        }
                    } else {
                        // The loop, sort, state change, prefs write and listener.success all run
                        // inside this task, so for these types the listener is called from a pool
                        // thread after onAdSuccess has returned.
                        ThreadPool.executeNormalTask(new Runnable() {
                            @Override
                            public void run() {
                                long adTime = System.currentTimeMillis();
                                for (com.opos.mobad.a.c.a adData : ads) {
                                    AggAd aggAd = new AggAd(adConfig);
                                    aggAd.setTitle(adData.getTitle());
                                    aggAd.setDescription(adData.getDesc());
                                    aggAd.setAdTime(adTime);
                                    aggAd.setOriginAd(adData);
                                    // Each ad's show count is read from the database before it is
                                    // cached, so sortAdByShowCount can order the complete batch
                                    // once the loop ends.
                                    int adShowCount = AdDatabase.getInstance().queryAdShowCount(aggAd);
                                    aggAd.setShowCount(adShowCount);
                                    adCache.add(aggAd);
                                }
                                // Runs once per batch, after every ad has been added.
                                sortAdByShowCount();

                                state = 3;
                                AdHelper.postBusEvent("ad_success_notice", adConfig.getAdsId());
                                LogUtils.i("CleanAd", "缓存OPPO:  " + adConfig.getCodeAndId() + "  广告条数：  " + adCache.getCacheAdCount() + " 广告code " + adConfig.getAdsCode() + " 广告Id " + adConfig.getAdsId());
                                LogUtils.i("oppoad", "缓存OPPO:  " + adConfig.getCodeAndId() + "  广告条数：  " + adCache.getCacheAdCount() + " 广告code " + adConfig.getAdsCode() + " 广告Id " + adConfig.getAdsId());
                                PrefsUtil.getInstance().putLong("key_ad_request_time_" + adConfig.getAdsId(), adTime);

                                // 广告请求数统计
                                AdRequestStats.statAdRequestNum(adConfig, ads.size());
                                // 广告请求成功回调
                                if (listener != null) {
                                    listener.success(adConfig, ads.size());
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onAdFailed(com.opos.mobad.a.c.c error) {
                // Steps run in a fixed order: state 4, logs, ad_fail_notice event, a failure
                // count, then listener.fail with error.toString() as the message.
                state = 4;
                LogUtils.e("CleanAd", "请求OPPO fail广告失败:  " + adConfig.getCodeAndId() + "---" + error.toString() + " 广告code " + adConfig.getAdsCode() + " 广告Id " + adConfig.getAdsId());
                LogUtils.e("oppoad", "请求OPPO fail广告失败:  " + adConfig.getCodeAndId() + "---" + error.toString() + " 广告code " + adConfig.getAdsCode() + " 广告Id " + adConfig.getAdsId());
                AdHelper.postBusEvent("ad_fail_notice", adConfig.getAdsId());
                // 广告请求数统计
                AdRequestStats.statAdRequestFailNum(adConfig);
                // 广告请求失败回调
                if (listener != null) {
                    listener.fail(adConfig, error.toString());
                }
            }

            // Handled exactly like onAdFailed; the adData argument is not used.
            @Override
            public void onAdError(com.opos.mobad.a.c.c error, com.opos.mobad.a.c.a adData) {
                state = 4;
                LogUtils.e("CleanAd", "请求OPPO error广告失败:  " + adConfig.getCodeAndId() + "---" + error.toString() + " 广告code " + adConfig.getAdsCode() + " 广告Id " + adConfig.getAdsId());
                LogUtils.e("oppoad", "请求OPPO error广告失败:  " + adConfig.getCodeAndId() + "---" + error.toString() + " 广告code " + adConfig.getAdsCode() + " 广告Id " + adConfig.getAdsId());
                AdHelper.postBusEvent("ad_fail_notice", adConfig.getAdsId());
                // 广告请求数统计
                AdRequestStats.statAdRequestFailNum(adConfig);
                // 广告请求失败回调
                if (listener != null) {
                    listener.fail(adConfig, error.toString());
                }
            }
        });
        // This is the one call that starts the request.
        adNative.loadAd();

    }
}
