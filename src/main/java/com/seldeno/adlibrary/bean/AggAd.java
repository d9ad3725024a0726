package com.seldeno.adlibrary.bean;

import com.seldeno.adlibrary.listener.AdListener;
import java.util.UUID;

/**
 * 聚合后的一条第三方广告：原始广告对象加上取它时的广告位参数和展示记录。
 */
public class AggAd {

    private AdConfig adParam;
    private String uuid;
    private String title;
    private String description;
    private String appPackageName;
    // 平台 SDK 的原始广告对象
    private Object originAd;
    private long adTime;
    private int showCount;
    // 从同类型其它广告 id 取来的广告
    private boolean fromOther;
    private boolean adShow;
    // 展示/点击回调，由渲染广告的一方触发
    private AdListener adListener;

    public AggAd(AdConfig adParam) {
        this.adParam = adParam;
        this.uuid = UUID.randomUUID().toString();
    }

    public String getTitleAndDesc() {
        return title + "_" + description;
    }

    /**
     * 测试时标题前缀：广告来源平台名
     */
    public String getTitleSuffix() {
        int source = adParam == null ? 0 : adParam.getSource();
        switch (source) {
            case 2:
            case 26:
                return "广点通_";
            case 4:
                return "百度_";
            case 10:
            case 106:
                return "头条_";
            case 17:
                return "OPPO_";
            default:
                return "";
        }
    }

    public AdConfig getAdParam() {
        return adParam;
    }

    public void setAdParam(AdConfig adParam) {
        this.adParam = adParam;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public Object getOriginAd() {
        return originAd;
    }

    public void setOriginAd(Object originAd) {
        this.originAd = originAd;
    }

    public long getAdTime() {
        return adTime;
    }

    public void setAdTime(long adTime) {
        this.adTime = adTime;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public boolean isFromOther() {
        return fromOther;
    }

    public void setFromOther(boolean fromOther) {
        this.fromOther = fromOther;
    }

    public boolean isAdShow() {
        return adShow;
    }

    public void setAdShow(boolean adShow) {
        this.adShow = adShow;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
