package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 内存白名单列表的分组头（已开启/未开启），下挂应用项。
 */
public class CleanMemoryWiteListHeadInfo extends AbstractExpandableItem<CleanWxClearInfo> implements MultiItemEntity {

    private String title;
    private boolean checked;

    public CleanMemoryWiteListHeadInfo(String title) {
        this.title = title;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
