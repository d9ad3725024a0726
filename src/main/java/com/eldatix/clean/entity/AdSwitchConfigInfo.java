package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 广告位开关配置（getAdSwitchNet 的回答），按广告位 code 缓存在偏好里，也经 Bundle 传递。
 */
public class AdSwitchConfigInfo extends BaseResponseData implements Serializable {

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
        // 0 一直显示
        private int displayMode;
        private int displayCount;
        private int hasDisplayCount;
        // 间隔时间，分钟
        private int intervalTime;
        private long lastDisplayTime;
        private int bdStyle;
        private String title;
        private String desc;
        private String remark;
        private String btnName;
        private String adsImg;
        private String appPackage;
        private int linkType;
        // 1 内置浏览器，2 第三方浏览器
        private int browserType;
        private String webUrl;
        private String detailUrl;
        private AdsDetailBean adsDetail;
        private DownloadDetailBean downloadDetail;
        private List<CommonSwitchBean> commonSwitch;

        public int getId() {
            return id;
        }

        public String getAdsCode() {
            return adsCode;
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

        public int getBdStyle() {
            return bdStyle;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getRemark() {
            return remark;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getAdsImg() {
            return adsImg;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getBrowserType() {
            return browserType;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public AdsDetailBean getAdsDetail() {
            return adsDetail;
        }

        public DownloadDetailBean getDownloadDetail() {
            return downloadDetail;
        }

        public List<CommonSwitchBean> getCommonSwitch() {
            return commonSwitch;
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

        public static class AdsDetailBean implements Serializable {

            private String title;
            private String description;
            private String imageUrl;
            private String appName;
            private String appIcon;
            private String packName;
            private String detailUrl;
            private int action;
            private String type;
            private String source;
            private String callbackExtra;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getAppName() {
                return appName;
            }

            public String getAppIcon() {
                return appIcon;
            }

            public String getPackName() {
                return packName;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public int getAction() {
                return action;
            }

            public String getType() {
                return type;
            }

            public String getSource() {
                return source;
            }

            public String getCallbackExtra() {
                return callbackExtra;
            }
        }

        public static class DownloadDetailBean implements Serializable {

            private String appName;
            private String packName;
            private String icon;
            private String downUrl;
            private String verName;
            private String verCode;
            private String classCode;
            private String source;

            public String getAppName() {
                return appName;
            }

            public String getPackName() {
                return packName;
            }

            public String getIcon() {
                return icon;
            }

            public String getDownUrl() {
                return downUrl;
            }

            public String getVerName() {
                return verName;
            }

            public String getVerCode() {
                return verCode;
            }

            public String getClassCode() {
                return classCode;
            }

            public String getSource() {
                return source;
            }
        }
    }
}
