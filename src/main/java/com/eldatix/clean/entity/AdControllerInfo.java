package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 广告位控制信息（getAdInfoNet / getRewardOrFullAd 的回答），按广告位 code 缓存。
 */
public class AdControllerInfo extends BaseResponseData implements Serializable {

    private int status;
    private String updateTime;
    private DetailBean detail;

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean implements Serializable {

        private int id;
        private String adsCode;
        private String adsId;
        private int adType;
        private int adCount;
        private int resource;
        // 0 一直显示，2 限定展示次数
        private int displayMode;
        private int displayCount;
        private int hasDisplayCount;
        // 间隔时间，分钟
        private int intervalTime;
        private long lastDisplayTime;
        private String title;
        private String desc;
        private String appPackage;
        private List<CommonSwitchBean> commonSwitch;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAdsCode() {
            return adsCode;
        }

        public void setAdsCode(String adsCode) {
            this.adsCode = adsCode;
        }

        public String getAdsId() {
            return adsId;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public int getAdType() {
            return adType;
        }

        public int getAdCount() {
            return adCount;
        }

        public int getResource() {
            return resource;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }

        public int getDisplayMode() {
            return displayMode;
        }

        public int getDisplayCount() {
            return displayCount;
        }

        public int getHasDisplayCount() {
            return hasDisplayCount;
        }

        public void setHasDisplayCount(int hasDisplayCount) {
            this.hasDisplayCount = hasDisplayCount;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public long getLastDisplayTime() {
            return lastDisplayTime;
        }

        public void setLastDisplayTime(long lastDisplayTime) {
            this.lastDisplayTime = lastDisplayTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public List<CommonSwitchBean> getCommonSwitch() {
            return commonSwitch;
        }

        public void setCommonSwitch(List<CommonSwitchBean> commonSwitch) {
            this.commonSwitch = commonSwitch;
        }

        public static class CommonSwitchBean implements Serializable {

            private String switchCode;
            private String appId;
            private String adsId;

            public String getSwitchCode() {
                return switchCode;
            }

            public String getAppId() {
                return appId;
            }

            public String getAdsId() {
                return adsId;
            }

            public void setAdsId(String adsId) {
                this.adsId = adsId;
            }
        }
    }
}
