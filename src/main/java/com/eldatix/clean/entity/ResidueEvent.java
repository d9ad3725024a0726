package com.eldatix.clean.entity;

/**
 * 残留详情页返回时发出的事件：哪个应用、清掉了多少。
 */
public class ResidueEvent {

    private String action;
    private String packageName;
    private long cleanSize;
    private int cleanCount;

    public ResidueEvent(String action, String packageName, long cleanSize, int cleanCount) {
        this.action = action;
        this.packageName = packageName;
        this.cleanSize = cleanSize;
        this.cleanCount = cleanCount;
    }

    public String getPackageName() {
        return packageName;
    }
}
