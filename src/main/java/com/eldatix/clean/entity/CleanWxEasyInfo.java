package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信/QQ 清理的一类垃圾：扫描进度、总量、已选量与分组后的文件列表。
 */
public class CleanWxEasyInfo {

    // 类型号，如 101 QQ 缓存
    private int tag;
    private boolean checked;
    private boolean finished;
    // 扫描完但等待合并
    private boolean scanFinishWaiting;
    private int progress;
    private long totalSize;
    private int totalNum;
    private long selectSize;
    private int selectNum;
    private File lastScanPath;
    // 需要把临时列表合并进主列表
    private boolean mergTemp;
    // 分组头与四格文件行
    private List<MultiItemEntity> list = new ArrayList<>();
    private List<CleanWxItemInfo> tempList = new ArrayList<>();
    private List<CleanWxHeadInfo> filterList = new ArrayList<>();
    private List<CleanWxItemInfo> mineList = new ArrayList<>();

    public CleanWxEasyInfo(int tag, boolean checked) {
        this.tag = tag;
        this.checked = checked;
    }

    public File getLastScanFile() {
        return lastScanPath;
    }

    /**
     * 重新扫描前清空上次的结果
     */
    public void reDataInfo() {
        finished = false;
        scanFinishWaiting = false;
        progress = 0;
        totalSize = 0;
        totalNum = 0;
        selectSize = 0;
        selectNum = 0;
        lastScanPath = null;
        mergTemp = false;
        list.clear();
        tempList.clear();
        filterList.clear();
        mineList.clear();
    }

    public int getTag() {
        return tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isScanFinishWaiting() {
        return scanFinishWaiting;
    }

    public void setScanFinishWaiting(boolean scanFinishWaiting) {
        this.scanFinishWaiting = scanFinishWaiting;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public void setLastScanPath(File lastScanPath) {
        this.lastScanPath = lastScanPath;
    }

    public boolean isMergTemp() {
        return mergTemp;
    }

    public void setMergTemp(boolean mergTemp) {
        this.mergTemp = mergTemp;
    }

    public List<MultiItemEntity> getList() {
        return list;
    }

    public List<CleanWxItemInfo> getTempList() {
        return tempList;
    }

    public List<CleanWxHeadInfo> getFilterList() {
        return filterList;
    }

    public List<CleanWxItemInfo> getMineList() {
        return mineList;
    }
}
