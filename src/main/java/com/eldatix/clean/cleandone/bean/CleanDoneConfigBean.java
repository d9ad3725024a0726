package com.eldatix.clean.cleandone.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * 完成页配置（按广告位 code 一条），Room 表 CleanDoneConfigBean；服务器下发后存库。
 */
@Entity(indices = {@Index(value = "code", unique = true)})
public class CleanDoneConfigBean {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "row_id")
    private int rowId;
    private String code;
    private int animAd;
    private int finishStyle;
    private int backAd;
    private int enableChange;
    private int changeLimit;
    private int changeStyle;
    private int usageCount;
    // 点击范围：0 默认，1 扩大区域，2 全区域
    private int clickArea;
    private int backSecondType;

    public boolean isPlusClickArea() {
        return clickArea == 1;
    }

    public boolean isSuperClickArea() {
        return clickArea == 2;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getAnimAd() {
        return animAd;
    }

    public void setAnimAd(int animAd) {
        this.animAd = animAd;
    }

    public int getFinishStyle() {
        return finishStyle;
    }

    public void setFinishStyle(int finishStyle) {
        this.finishStyle = finishStyle;
    }

    public int getBackAd() {
        return backAd;
    }

    public void setBackAd(int backAd) {
        this.backAd = backAd;
    }

    public int getEnableChange() {
        return enableChange;
    }

    public void setEnableChange(int enableChange) {
        this.enableChange = enableChange;
    }

    public int getChangeLimit() {
        return changeLimit;
    }

    public void setChangeLimit(int changeLimit) {
        this.changeLimit = changeLimit;
    }

    public int getChangeStyle() {
        return changeStyle;
    }

    public void setChangeStyle(int changeStyle) {
        this.changeStyle = changeStyle;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    public int getClickArea() {
        return clickArea;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public int getBackSecondType() {
        return backSecondType;
    }

    public void setBackSecondType(int backSecondType) {
        this.backSecondType = backSecondType;
    }
}
