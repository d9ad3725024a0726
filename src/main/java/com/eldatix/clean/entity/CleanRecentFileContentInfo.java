package com.eldatix.clean.entity;

/**
 * 最近文件里的一个文件。
 */
public class CleanRecentFileContentInfo {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
