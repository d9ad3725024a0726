package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 通知清理列表里一个应用的分组头，下挂该应用的通知项。
 */
public class CleanNotifyListHeadInfo extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {

    private String packageName;

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
