package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 一条垃圾明细（一个目录或一个应用的缓存）。
 */
public class SecondlevelGarbageInfo implements MultiItemEntity {

    private String packageName;
    private String appGarbageName;
    private String garbageName;
    // GarbageType 的字符串值
    private String garbagetype;
    private String filecatalog;
    private long garbageSize;
    private int filesCount;
    private boolean checked;

    @Override
    public int getItemType() {
        return 1;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public void setGarbageName(String garbageName) {
        this.garbageName = garbageName;
    }

    public String getGarbagetype() {
        return garbagetype;
    }

    public void setGarbagetype(String garbagetype) {
        this.garbagetype = garbagetype;
    }

    public String getFilecatalog() {
        return filecatalog;
    }

    public void setFilecatalog(String filecatalog) {
        this.filecatalog = filecatalog;
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public void setFilesCount(int filesCount) {
        this.filesCount = filesCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
