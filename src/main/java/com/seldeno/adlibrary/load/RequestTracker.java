package com.seldeno.adlibrary.load;

import com.seldeno.adlibrary.bean.AdConfig;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录广告位配置（按广告位 code）和拉取器（按第三方广告 id，一个 id 一个拉取器）
 */
public class RequestTracker {
    private final ConcurrentHashMap<String, AdConfig> params = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, AdLoader> requests = new ConcurrentHashMap<>();

    public void addParam(AdConfig adConfig) {
        params.put(adConfig.getAdsCode(), adConfig);
    }

    public AdConfig getParam(String adsCode) {
        return adsCode == null ? null : params.get(adsCode);
    }

    public void removeParam(AdConfig adConfig) {
        params.remove(adConfig.getAdsCode());
    }

    public void addRequest(AdLoader adLoader) {
        requests.put(adLoader.adParam.getAdsId(), adLoader);
    }

    public AdLoader getRequest(String adsId) {
        return adsId == null ? null : requests.get(adsId);
    }

    public void removeRequest(String adsId) {
        if (adsId != null) {
            requests.remove(adsId);
        }
    }
}
