package com.eldatix.clean.entity;

/**
 * 首页功能项的提示色位：该项是否已占用一个提示色。
 */
public class MainHintColorInfo {

    public int itemId;
    public boolean isUsed;

    public MainHintColorInfo(int itemId) {
        this.itemId = itemId;
    }
}
