package com.seldeno.adlibrary.bean;

/**
 * 一个广告位请求的参数：来源平台、取广告方式、广告位 code 与平台广告 id。
 */
public class AdConfig {

    private int id;
    // 广告来源：2/26 广点通，4 百度，10/106 头条，17 OPPO，1/14 自有
    private int source;
    // 取广告方式（fetchType）
    private int type;
    private String appId;
    private String adsId;
    private String adsCode;
    private int adCount;

    public static AdConfig buildAdConfig(int source, int type, int id, String appId, String adsId, String adsCode, int adCount) {
        AdConfig config = new AdConfig();
        config.source = source;
        config.type = type;
        config.id = id;
        config.appId = appId;
        config.adsId = adsId;
        config.adsCode = adsCode;
        config.adCount = adCount;
        return config;
    }

    public String getCodeAndId() {
        return adsCode + "_" + adsId;
    }

    public int getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public String getAdsCode() {
        return adsCode;
    }

    public int getAdCount() {
        return adCount;
    }
}
