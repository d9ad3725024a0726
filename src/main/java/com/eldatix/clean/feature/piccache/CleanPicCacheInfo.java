package com.eldatix.clean.feature.piccache;

import java.util.Date;

/**
 * One cached picture found by the scan: its file, size, modification time and whether it is
 * checked for cleaning (unchecked unless the engine checks it).
 */
public class CleanPicCacheInfo {

    private String filePath;
    private String fileName;
    private long size;
    private Date date;
    private long time;
    private boolean checked;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
