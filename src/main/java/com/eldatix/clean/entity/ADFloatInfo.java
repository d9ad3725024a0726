package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 自有（商务）广告位数据（getIdentifytAd 的回答），按 PageKey 缓存。
 */
public class ADFloatInfo extends BaseResponseData implements Serializable {

    private int clickReload;
    private int initReload;
    // 过滤后没有可用的自有广告
    private boolean noIconList;
    private List<IconListBean> iconList;

    public int getClickReload() {
        return clickReload;
    }

    public int getInitReload() {
        return initReload;
    }

    public boolean isNoIconList() {
        return noIconList;
    }

    public void setNoIconList(boolean noIconList) {
        this.noIconList = noIconList;
    }

    public List<IconListBean> getIconList() {
        return iconList;
    }

    public static class IconListBean implements Serializable {

        private int id;
        private String pageKey;
        private String iconName;
        private String icon;
        // 3 下载，4 唤醒应用
        private int iconType;
        // 1 浏览器打开，其他应用内打开
        private int linkType;
        private String webUrl;
        private int clickNumLimit;
        private int isNeedLogin;
        private int isShare;
        private String shareTitle;
        private String shareDesc;
        private String shareImage;
        private String shareTip;
        private String tips;
        private String adDesc;
        private int adShowType;
        private int adShowTime;
        private String apkName;
        private String packName;
        private String wakePackname;
        private String downUrl;
        private String verName;
        private String verCode;
        private String classCode;
        private String source;
        private String companyFullName;
        private String companyShortName;
        private String companyTel;
        private WeChatAppletBean weChatApplet;
        private List<StyleListBean> styleList;

        public int getId() {
            return id;
        }

        public String getPageKey() {
            return pageKey;
        }

        public String getIconName() {
            return iconName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getIconType() {
            return iconType;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public int getClickNumLimit() {
            return clickNumLimit;
        }

        public int getIsNeedLogin() {
            return isNeedLogin;
        }

        public int getIsShare() {
            return isShare;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public String getShareImage() {
            return shareImage;
        }

        public String getShareTip() {
            return shareTip;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getAdDesc() {
            return adDesc;
        }

        public int getAdShowType() {
            return adShowType;
        }

        public int getAdShowTime() {
            return adShowTime;
        }

        public String getApkName() {
            return apkName;
        }

        public String getPackName() {
            return packName;
        }

        public String getWakePackname() {
            return wakePackname;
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

        public String getCompanyFullName() {
            return companyFullName;
        }

        public String getCompanyShortName() {
            return companyShortName;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public WeChatAppletBean getWeChatApplet() {
            return weChatApplet;
        }

        public void setWeChatApplet(WeChatAppletBean weChatApplet) {
            this.weChatApplet = weChatApplet;
        }

        public List<StyleListBean> getStyleList() {
            return styleList;
        }

        public static class WeChatAppletBean implements Serializable {

            private String appID;
            private String rawID;
            private String name;
            private String title;
            private String icon;
            private String images;
            private String deeplink;
            private String callbackExtra;

            public String getAppID() {
                return appID;
            }

            public String getRawID() {
                return rawID;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getImages() {
                return images;
            }

            public String getDeeplink() {
                return deeplink;
            }

            public String getCallbackExtra() {
                return callbackExtra;
            }
        }

        public static class StyleListBean implements Serializable {

            private int id;
            private String title;
            private String desc;
            private String images;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getImages() {
                return images;
            }
        }
    }
}
