package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 内存白名单列表里的一个应用。
 */
public class CleanWxClearInfo implements MultiItemEntity {

    private String packageName;
    private String appName;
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

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
