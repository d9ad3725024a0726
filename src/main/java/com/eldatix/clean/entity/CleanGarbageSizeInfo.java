package com.eldatix.clean.entity;

/**
 * 扫描到的垃圾大小（EventBus 事件）。
 */
public class CleanGarbageSizeInfo {

    private long garbageSize;

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }
}
