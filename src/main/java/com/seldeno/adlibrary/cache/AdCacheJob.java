package com.seldeno.adlibrary.cache;

import com.seldeno.adlibrary.bean.AggAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一个第三方广告 id 缓存的广告
 */
public class AdCacheJob {
    private final String adsId;
    private final List<AggAd> aggAdList = Collections.synchronizedList(new ArrayList<AggAd>());

    public AdCacheJob(String adsId) {
        this.adsId = adsId;
    }

    public String getAdsId() {
        return adsId;
    }

    public List<AggAd> getAggAdList() {
        return aggAdList;
    }

    public void add(AggAd aggAd) {
        aggAdList.add(aggAd);
    }

    public int getCacheAdCount() {
        return aggAdList.size();
    }
}
