package com.eldatix.clean.entity;

import java.io.Serializable;

/**
 * 打开内置浏览器时经 Intent（"clean_data"）传递的网页与分享信息。
 */
public class BrowserDataInfo implements Serializable {

    private String url;
    private String classCode;
    private int infoId;
    // 1 显示分享按钮
    private int showShareIcon;
    private String shareTitle;
    private String shareDesc;
    private String shareImageUrl;
    private String shareTip;

    public int isShowShareIcon() {
        return showShareIcon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public void setShowShareIcon(int showShareIcon) {
        this.showShareIcon = showShareIcon;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareTip() {
        return shareTip;
    }

    public void setShareTip(String shareTip) {
        this.shareTip = shareTip;
    }
}
