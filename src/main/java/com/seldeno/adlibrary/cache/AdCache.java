package com.seldeno.adlibrary.cache;

import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.adlibrary.bean.AggAd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告缓存：每个第三方广告 id 一个 AdCacheJob；按广告位类型（AdConfig.getType：1 推荐位、2 资讯流、
 * 3 备选、4 默认）记录 id；取出还没展示的广告放在传输列表里，没展示的可以放回缓存。
 */
public class AdCache {
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_NEWS = 2;
    private static final int TYPE_BACKUP = 3;

    private final ConcurrentHashMap<String, AdCacheJob> jobs = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, HashSet<String>> adsIdsByType = new ConcurrentHashMap<>();
    private final List<String> backupAdsIdList = new CopyOnWriteArrayList<>();
    private final List<AggAd> transitAdList = new CopyOnWriteArrayList<>();

    /**
     * 记下广告位的 id 和类型；备选类型的 id 另记入备选列表
     */
    public void addAdsId(AdConfig adConfig) {
        String adsId = adConfig.getAdsId();
        synchronized (adsIdsByType) {
            HashSet<String> ids = adsIdsByType.get(adConfig.getType());
            if (ids == null) {
                ids = new HashSet<>();
                adsIdsByType.put(adConfig.getType(), ids);
            }
            ids.add(adsId);
        }
        if (adConfig.getType() == TYPE_BACKUP && !backupAdsIdList.contains(adsId)) {
            backupAdsIdList.add(adsId);
        }
    }

    public AdCacheJob getAdCacheJob(String adsId) {
        return adsId == null ? null : jobs.get(adsId);
    }

    public AdCacheJob getOrCreateAdCacheJob(String adsId) {
        AdCacheJob job = jobs.get(adsId);
        if (job == null) {
            job = new AdCacheJob(adsId);
            AdCacheJob old = jobs.putIfAbsent(adsId, job);
            if (old != null) {
                job = old;
            }
        }
        return job;
    }

    /**
     * 某类型广告位的全部 id（返回副本），没有时为 null
     */
    public HashSet<String> getAdsList(int type) {
        synchronized (adsIdsByType) {
            HashSet<String> ids = adsIdsByType.get(type);
            return ids == null ? null : new HashSet<>(ids);
        }
    }

    public List<String> getBackupAdsIdList() {
        return backupAdsIdList;
    }

    public void clearBackupAdsIdList() {
        backupAdsIdList.clear();
    }

    public boolean isBackUpAdId(String adsId) {
        return backupAdsIdList.contains(adsId);
    }

    public boolean isHeadAdId(String adsId) {
        return hasId(TYPE_HEAD, adsId);
    }

    public boolean isNewsAdId(String adsId) {
        return hasId(TYPE_NEWS, adsId);
    }

    private boolean hasId(int type, String adsId) {
        synchronized (adsIdsByType) {
            HashSet<String> ids = adsIdsByType.get(type);
            return ids != null && ids.contains(adsId);
        }
    }

    public void addToTransit(AggAd aggAd) {
        transitAdList.add(aggAd);
    }

    /**
     * @return 广告原来在传输列表里
     */
    public boolean removeAdInTransit(AggAd aggAd) {
        return transitAdList.remove(aggAd);
    }

    public boolean isAdInTransit(AggAd aggAd) {
        return transitAdList.contains(aggAd);
    }

    public List<AggAd> getTransitAdList() {
        return new ArrayList<>(transitAdList);
    }

    /**
     * 取出但没展示的广告放回各自 id 的缓存
     */
    public void restoreTransit() {
        for (AggAd aggAd : transitAdList) {
            if (transitAdList.remove(aggAd) && !aggAd.isAdShow()) {
                getOrCreateAdCacheJob(aggAd.getAdParam().getAdsId()).add(aggAd);
            }
        }
    }
}
