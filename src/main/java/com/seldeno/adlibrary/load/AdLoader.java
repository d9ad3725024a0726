package com.seldeno.adlibrary.load;

import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.cache.AdCache;
import com.seldeno.adlibrary.cache.AdCacheJob;
import com.seldeno.adlibrary.cache.AdFilter;
import com.seldeno.adlibrary.db.AdDatabase;
import com.seldeno.adlibrary.test.AdRequestStats;
import com.seldeno.adlibrary.util.AdHelper;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 一个第三方广告 id 的拉取器：子类实现 requestAd()，把拉到的广告放进本 id 的缓存（adCache），
 * 并通过 state、总线事件和 listener 报告结果。
 * state：0 空闲，1 请求中，3 成功，4 失败，5 已取消。
 */
public abstract class AdLoader {
    /** 连续多少次取不到可用广告后，即使缓存条数够也重新请求 */
    private static final int MAX_UNAVAILABLE_COUNT = 3;

    /**
     * 广告位配置。AggAdManager 按 adParam 读，各拉取器按 adConfig 读，两者是同一个配置，
     * 只通过构造和 setAdConfig 一起设置。
     */
    public AdConfig adParam;
    protected AdConfig adConfig;
    /** 本广告 id 的缓存，setAdCache 之后才有 */
    protected AdCacheJob adCache;
    protected AdFilter adFilter;
    protected AdRequestListener listener;
    protected volatile int state;
    private int unAvailableCount;

    public AdLoader(AdConfig adConfig) {
        setAdConfig(adConfig);
    }

    /**
     * 换成新的广告位配置（同一广告 id 换了广告位 code 时）
     */
    public void setAdConfig(AdConfig adConfig) {
        this.adParam = adConfig;
        this.adConfig = adConfig;
    }

    public abstract void requestAd();

    public void setRequestListener(AdRequestListener listener) {
        this.listener = listener;
    }

    public void setAdCache(AdCache cache) {
        this.adCache = cache.getOrCreateAdCacheJob(adConfig.getAdsId());
    }

    public void setAdFilter(AdFilter adFilter) {
        this.adFilter = adFilter;
    }

    /**
     * 需要时发起请求：正在请求时不重复请求；isDefaultType 为 true（取广告落空后的强制补充）时直接请求，
     * 否则只在缓存里未过期的广告不足配置条数、或已连续多次取不到可用广告时请求。
     * 取消后的拉取器在下一次 begin 时恢复。
     */
    public void begin(boolean isDefaultType) {
        if (state == 1) {
            LogUtils.i("CleanAd", "AdLoader begin 请求中 " + adConfig.getCodeAndId());
            return;
        }
        if (state == 5) {
            state = 0;
        }
        if (isDefaultType || unAvailableCount >= MAX_UNAVAILABLE_COUNT || getFreshAdCount() < Math.max(1, adConfig.getAdCount())) {
            state = 1;
            requestAd();
        }
    }

    /**
     * 取消：之后直接调用 requestAd 不再发请求，直到下一次 begin
     */
    public void cancelRequest() {
        state = 5;
    }

    public void plusUnAvailableCount() {
        unAvailableCount++;
    }

    public void resetUnAvailableCount() {
        unAvailableCount = 0;
    }

    /**
     * 缓存按展示次数从少到多排序，先取展示少的
     */
    protected void sortAdByShowCount() {
        if (adCache == null) {
            return;
        }
        List<AggAd> list = adCache.getAggAdList();
        synchronized (list) {
            Collections.sort(list, new Comparator<AggAd>() {
                @Override
                public int compare(AggAd a, AggAd b) {
                    return a.getShowCount() - b.getShowCount();
                }
            });
        }
    }

    /**
     * 发出请求后：记请求次数并回调 listener.request
     */
    protected void onRequestSent() {
        AdRequestStats.statAdRequestTimes(adConfig);
        if (listener != null) {
            listener.request(adConfig);
        }
    }

    /**
     * 请求失败：state 4，发 ad_fail_notice，记失败次数，回调 listener.fail
     */
    protected void onRequestFailed(String msg) {
        state = 4;
        LogUtils.e("CleanAd", "请求广告失败:  " + adConfig.getCodeAndId() + "---" + msg + " 广告code " + adConfig.getAdsCode()
                + " 广告Id " + adConfig.getAdsId());
        AdHelper.postBusEvent("ad_fail_notice", adConfig.getAdsId());
        AdRequestStats.statAdRequestFailNum(adConfig);
        if (listener != null) {
            listener.fail(adConfig, msg);
        }
    }

    /**
     * 请求成功：空结果按失败事件处理但仍回调 success(0)；否则在后台线程查出各条展示次数、放入缓存并排序，
     * 然后 state 3，发 ad_success_notice，记下请求时间与条数，回调 listener.success
     */
    protected void onAdsLoaded(final List<AggAd> ads) {
        if (ads == null || ads.isEmpty()) {
            state = 4;
            if (listener != null) {
                listener.success(adConfig, 0);
            }
            AdHelper.postBusEvent("ad_fail_notice", adConfig.getAdsId());
            return;
        }
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                for (AggAd aggAd : ads) {
                    aggAd.setShowCount(AdDatabase.getInstance().queryAdShowCount(aggAd));
                    adCache.add(aggAd);
                }
                sortAdByShowCount();
                state = 3;
                AdHelper.postBusEvent("ad_success_notice", adConfig.getAdsId());
                LogUtils.i("CleanAd", "缓存广告:  " + adConfig.getCodeAndId() + "  广告条数：  " + adCache.getCacheAdCount());
                PrefsUtil.getInstance().putLong("key_ad_request_time_" + adConfig.getAdsId(), System.currentTimeMillis());
                AdRequestStats.statAdRequestNum(adConfig, ads.size());
                if (listener != null) {
                    listener.success(adConfig, ads.size());
                }
            }
        });
    }

    /**
     * 把一条平台广告包成聚合广告
     */
    protected AggAd newAggAd(Object originAd, String title, String description) {
        AggAd aggAd = new AggAd(adConfig);
        aggAd.setTitle(title);
        aggAd.setDescription(description);
        aggAd.setAdTime(System.currentTimeMillis());
        aggAd.setOriginAd(originAd);
        return aggAd;
    }

    private int getFreshAdCount() {
        if (adCache == null) {
            return 0;
        }
        int count = 0;
        List<AggAd> list = adCache.getAggAdList();
        synchronized (list) {
            for (AggAd aggAd : list) {
                if (adFilter == null || !adFilter.isExpired(aggAd)) {
                    count++;
                }
            }
        }
        return count;
    }
}
