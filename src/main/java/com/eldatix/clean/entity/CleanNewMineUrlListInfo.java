package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.http.BaseResponseData;
import java.util.List;

/**
 * “我的”页链接列表（getMineHtmlListNew 的回答），缓存在配置偏好里。
 */
public class CleanNewMineUrlListInfo extends BaseResponseData {

    private int status;
    private List<ApkListBean> apkList;
    private List<ApkListBean> cardApkList;
    private List<ApkListBean> selfApkList;

    public int getStatus() {
        return status;
    }

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public List<ApkListBean> getCardApkList() {
        return cardApkList;
    }

    public List<ApkListBean> getSelfApkList() {
        return selfApkList;
    }

    public void setSelfApkList(List<ApkListBean> selfApkList) {
        this.selfApkList = selfApkList;
    }

    public static class ApkListBean implements MultiItemEntity {

        // 列表项类型：99 为分隔行
        private int itemType;
        // 卡片位置：-1、0、1
        private int chirdType;
        private int linkId;
        private String siteCode;
        private String siteName;
        private String siteUrl;
        private String realUrl;
        private String imgUrl;
        private String bigImgUrl;
        private String desc;
        private String tips;
        private int isTips;
        // 4 唤醒应用
        private int iconType;
        private String wakePackname;
        private int linkType;
        private String classCode;
        private int btnType;
        private int lastClickDay;
        private boolean showBottomLine;
        private int isShare;
        private String shareTitle;
        private String shareDesc;
        private String shareImage;
        private String shareTip;
        private int adShowType;
        private int adShowTime;
        private String companyFullName;
        private String companyShortName;
        private String companyTel;
        private WeChatAppletBean weChatApplet;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setChirdType(int chirdType) {
            this.chirdType = chirdType;
        }

        public int getLinkId() {
            return linkId;
        }

        public String getSiteCode() {
            return siteCode;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public String getRealUrl() {
            return realUrl;
        }

        public void setRealUrl(String realUrl) {
            this.realUrl = realUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setBigImgUrl(String bigImgUrl) {
            this.bigImgUrl = bigImgUrl;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setIsTips(int isTips) {
            this.isTips = isTips;
        }

        public int getIconType() {
            return iconType;
        }

        public String getWakePackname() {
            return wakePackname;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getClassCode() {
            return classCode;
        }

        public int getBtnType() {
            return btnType;
        }

        public void setBtnType(int btnType) {
            this.btnType = btnType;
        }

        public int getLastClickDay() {
            return lastClickDay;
        }

        public void setLastClickDay(int lastClickDay) {
            this.lastClickDay = lastClickDay;
        }

        public void setShowBottomLine(boolean showBottomLine) {
            this.showBottomLine = showBottomLine;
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

        public int getAdShowType() {
            return adShowType;
        }

        public int getAdShowTime() {
            return adShowTime;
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
    }

    public static class WeChatAppletBean {

        private String appID;
        private String rawID;
        private String deeplink;
        private String title;
        private String images;
        private String bigImages;
        private String tips;
        private String desc;
        private int isTips;
        private String callbackExtra;

        public String getAppID() {
            return appID;
        }

        public String getRawID() {
            return rawID;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public String getTitle() {
            return title;
        }

        public String getImages() {
            return images;
        }

        public String getBigImages() {
            return bigImages;
        }

        public String getTips() {
            return tips;
        }

        public String getDesc() {
            return desc;
        }

        public int getIsTips() {
            return isTips;
        }

        public String getCallbackExtra() {
            return callbackExtra;
        }
    }
}
