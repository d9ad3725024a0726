package com.eldatix.clean.entity;

/**
 * 一个可升级版本。
 */
public class UpdateInfo {

    private int verCode;
    private int isForce;
    private int isRepeat;
    private String url;
    private String content;

    public int getVerCode() {
        return verCode;
    }

    public int getIsForce() {
        return isForce;
    }

    public int getIsRepeat() {
        return isRepeat;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
