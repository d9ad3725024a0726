package com.eldatix.clean.entity;

/**
 * 一条通知栏推送：展示内容、点开后的去处（网页、下载、小程序等）与下载信息。
 */
public class PushMessageInfo {

    private int id;
    // 11 由应用内 SelfPushView 展示
    private int type;
    // 0 详情页，1 网页，2 下载，3 应用商店页，5 小程序
    private int contentType;
    private String title;
    private String content;
    private String icon;
    private String noticeImg;
    private String url;
    private String detailUrl;
    private String backUrl;
    private String classCode;
    private String source;
    private String packName;
    private String apkName;
    private String downUrl;
    private String iconUrl;
    private String verName;
    private String verCode;
    private long size;
    private String md5;
    private int day;
    private int isClear;
    private int isClearPop;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    public String getUrl() {
        return url;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getSource() {
        return source;
    }

    public String getPackName() {
        return packName;
    }

    public String getApkName() {
        return apkName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getVerName() {
        return verName;
    }

    public String getVerCode() {
        return verCode;
    }

    public long getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }

    public int getDay() {
        return day;
    }

    public int getIsClear() {
        return isClear;
    }

    public int getIsClearPop() {
        return isClearPop;
    }
}
