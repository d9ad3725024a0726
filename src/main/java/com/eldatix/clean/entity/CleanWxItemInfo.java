package com.eldatix.clean.entity;

import java.io.File;

/**
 * 微信/QQ 清理扫描到的一个文件。
 */
public class CleanWxItemInfo {

    private int fileType;
    private File file;
    private long fileSize;
    // 文件最后修改距今天数
    private int days;
    private boolean checked;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
