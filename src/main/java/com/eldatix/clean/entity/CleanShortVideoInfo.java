package com.eldatix.clean.entity;

/**
 * 本机的一个短视频文件。
 */
public class CleanShortVideoInfo {

    private String filePath;
    private long size;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
