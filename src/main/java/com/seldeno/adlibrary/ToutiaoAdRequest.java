/*
 * Requests feed ads through the Toutiao TTAdNative API for one AdConfig and caches each result as
 * an AggAd. The constructor obtains its TTAdNative from ToutiaoSdkInit.get, which initializes the
 * SDK with this config's app id on first use. requestAd builds an AdSlot from the config, starts
 * loadFeedAd, then at once counts the request and calls listener.request. The FeedAdListener later
 * either marks failure with state 4 or fills adCache and marks success with state 3, using the
 * state, adCache and listener fields inherited from AdLoader.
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
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.List;

/**
 * 头条广告请求
 */

public class ToutiaoAdRequest extends AdLoader{

    /**
     * Created once in the constructor and reused by every requestAd call on this loader.
     */
    private TTAdNative adNative;

    public ToutiaoAdRequest(AdConfig adConfig) {
        super(adConfig);
        LogUtils.i("CleanAd","头条广告ToutiaoAdRequest:  " + adConfig.getAppId()+ " 广告code " + adConfig.getAdsCode() + " 广告Id " + adConfig.getAdsId());
        // ToutiaoSdkInit.get initializes the SDK only on its first call, so a later loader with a
        // different app id gets the manager set up with the first one.
        adNative = ToutiaoSdkInit.get(adConfig.getAppId()).createAdNative(BaseApplication.getAppContext());
    }

    @Override
    public void requestAd() {
        // A loader in state 5 makes no request, records no statistics and calls no listener.
        if (state == 5) {
            return;
        }
        // Asks the SDK for 640 by 320 pixel images, a 2:1 ratio.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(adConfig.getAdsId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320);
        // An ad count of 0 is left unset, so the builder keeps its default rather than asking for
        // zero ads.
        if (adConfig.getAdCount() != 0) {
            builder.setAdCount(adConfig.getAdCount());
        }
        AdSlot adSlot = builder.build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                state = 4;
                LogUtils.e("CleanAd", "请求头条广告失败:  " + adConfig.getCodeAndId()  + "---" + message+ "--" + adConfig.getAppId()
                         + " 广告code " + adConfig.getAdsCode() + " 广告Id " + adConfig.getAdsId());
                AdHelper.postBusEvent("ad_fail_notice",adConfig.getAdsId());
                // 广告请求数统计
                AdRequestStats.statAdRequestFailNum(adConfig);
                // 广告请求失败回调
                if (listener != null) {
                    // Code and message are joined by ---, so code 40 with message x reaches the
                    // listener as 40---x.
                    listener.fail(adConfig, code + "---" + message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list sets state 4 and posts ad_fail_notice, but reports success
                // with a count of 0 and records no request statistics.
                if (ads == null || ads.size() == 0) {
                    state = 4;
                    if (listener != null) {
                        listener.success(adConfig, 0);
                    }
                    AdHelper.postBusEvent("ad_fail_notice",adConfig.getAdsId());

                } else {
                    LogUtils.i("CleanAd", "请求头条广告成功:  " + adConfig.getCodeAndId() + "  广告条数：  " + ads.size() + "--" + adConfig.getAppId()
                            + " 广告code " + adConfig.getAdsCode() + " 广告Id " + adConfig.getAdsId());

                    // Type 4 caches on the callback thread and preloads images; other types query
                    // show counts on a pool thread and sort.
                    if (adConfig.getType() == 4) {
                        long adTime = System.currentTimeMillis();
                        for (TTFeedAd feedAd : ads) {
                            AggAd aggAd = new AggAd(adConfig);
                            // The AggAd title takes the feed ad's description, and the AggAd
                            // description takes the feed ad's title.
                            aggAd.setTitle(feedAd.getDescription());
                            aggAd.setDescription(feedAd.getTitle());
                            aggAd.setAdTime(adTime);
                            aggAd.setOriginAd(feedAd);
                            adCache.add(aggAd);
                            // Only the first image is preloaded, and only when it is non-null and
                            // isValid returns true.
                            if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                                TTImage image = feedAd.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    ImageLoaderUtils.preloadImg(BaseApplication.getAppContext(),
                                            image.getImageUrl());
                                }
                            }
                        }

                        state = 3;
                        AdHelper.postBusEvent("ad_success_notice",adConfig.getAdsId());
                        // For ads id 123 the key is key_ad_request_time_123, holding the timestamp
                        // shared by the whole batch.
                        PrefsUtil.getInstance().putLong("key_ad_request_time_" + adConfig.getAdsId(), adTime);

                        // 广告请求数统计
                        AdRequestStats.statAdRequestNum(adConfig, ads.size());

                        // 广告请求成功回调
                        if (listener != null) {
                            listener.success(adConfig, ads.size());
                        }
                    } else {
                        // Everything from the database reads to listener.success runs on this pool
                        // task, after onFeedAdLoad has returned.
                        ThreadPool.executeNormalTask(new Runnable() {
                            @Override
                            public void run() {
                                long adTime = System.currentTimeMillis();
                                for (TTFeedAd feedAd : ads) {
                                    AggAd aggAd = new AggAd(adConfig);
                                    aggAd.setTitle(feedAd.getDescription());
                                    aggAd.setDescription(feedAd.getTitle());
                                    aggAd.setAdTime(adTime);
                                    aggAd.setOriginAd(feedAd);
                                    // Show counts are loaded before caching so sortAdByShowCount
                                    // can order the full batch.
                                    int adShowCount = AdDatabase.getInstance().queryAdShowCount(aggAd);
                                    aggAd.setShowCount(adShowCount);
                                    adCache.add(aggAd);
                                }
                                sortAdByShowCount();

                                state = 3;
                                AdHelper.postBusEvent("ad_success_notice",adConfig.getAdsId());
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
        });
        // These run right after loadFeedAd is called, whatever its outcome, so the request is
        // counted and listener.request fires even when the load later fails.
        AdRequestStats.statAdRequestTimes(adConfig);

        //回调
        if (listener != null) {
            listener.request(adConfig);
        }
    }
}
