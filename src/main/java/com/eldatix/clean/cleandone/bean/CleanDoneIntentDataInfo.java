package com.eldatix.clean.cleandone.bean;

/**
 * 完成页的入口数据：从哪里来、清理了多少、清理内容标记与微信清理数据。
 */
public class CleanDoneIntentDataInfo {

    private String comeFrom;
    private Long garbageSize;
    private String mContent;
    private String mWxData;

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public Long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(Long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmWxData() {
        return mWxData;
    }

    public void setmWxData(String mWxData) {
        this.mWxData = mWxData;
    }
}
