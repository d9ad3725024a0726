package com.eldatix.clean.entity;

/**
 * 一个 CPC 链接今天已展示的次数。
 */
public class CleanCpcShowInfo {

    private String url;
    private int showTimes;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }
}
