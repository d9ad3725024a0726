package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * 一组垃圾（一个应用、一个安装包或一类缓存）及其明细。
 */
public class OnelevelGarbageInfo extends AbstractExpandableItem<SecondlevelGarbageInfo> implements MultiItemEntity {

    private GarbageType garbagetype;
    // 明细的类型字符串
    private String sGarbageType;
    private String appGarbageName;
    private String appPackageName;
    private String garbageCatalog;
    // 说明文字，如“建议清理”“已安装”
    private String descp;
    private int pid;
    private long totalSize;
    private boolean allchecked;
    private boolean removed;
    private boolean apkInstalled;
    private int verionCode;
    private String verionName;
    private List<SecondlevelGarbageInfo> subGarbages;

    public void addSecondGabage(SecondlevelGarbageInfo info) {
        if (subGarbages == null) {
            subGarbages = new ArrayList<>();
        }
        subGarbages.add(info);
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public GarbageType getGarbagetype() {
        return garbagetype;
    }

    public void setGarbagetype(GarbageType garbagetype) {
        this.garbagetype = garbagetype;
    }

    public String getsGarbageType() {
        return sGarbageType;
    }

    public void setsGarbageType(String sGarbageType) {
        this.sGarbageType = sGarbageType;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getGarbageCatalog() {
        return garbageCatalog;
    }

    public void setGarbageCatalog(String garbageCatalog) {
        this.garbageCatalog = garbageCatalog;
    }

    public String getDescp() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isAllchecked() {
        return allchecked;
    }

    public void setAllchecked(boolean allchecked) {
        this.allchecked = allchecked;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setApkInstalled(boolean apkInstalled) {
        this.apkInstalled = apkInstalled;
    }

    public void setVerionCode(int verionCode) {
        this.verionCode = verionCode;
    }

    public void setVerionName(String verionName) {
        this.verionName = verionName;
    }

    public List<SecondlevelGarbageInfo> getSubGarbages() {
        return subGarbages;
    }

    public void setSubGarbages(List<SecondlevelGarbageInfo> subGarbages) {
        this.subGarbages = subGarbages;
    }
}
