package com.eldatix.clean.entity;

/**
 * 大文件页的一格（软件、相册、视频、音乐、文档、微信、QQ、安装包）。
 */
public class CleanBigGarbageItemInfo {

    private String tag;
    private String name;
    private long totalSize;
    private boolean scanFinish;
    // 提示：1 占用最多，2 增长最快
    private int notice;
    private int icon;
    // 上次看过时的大小，-1 表示没有记录
    private long lastSize;
    private boolean red_point;

    public CleanBigGarbageItemInfo(String tag, String name, long totalSize, boolean scanFinish, int notice, int icon, long lastSize) {
        this.tag = tag;
        this.name = name;
        this.totalSize = totalSize;
        this.scanFinish = scanFinish;
        this.notice = notice;
        this.icon = icon;
        this.lastSize = lastSize;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isScanFinish() {
        return scanFinish;
    }

    public void setScanFinish(boolean scanFinish) {
        this.scanFinish = scanFinish;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getIcon() {
        return icon;
    }

    public long getLastSize() {
        return lastSize;
    }

    public void setLastSize(long lastSize) {
        this.lastSize = lastSize;
    }

    public boolean isRed_point() {
        return red_point;
    }

    public void setRed_point(boolean red_point) {
        this.red_point = red_point;
    }
}
