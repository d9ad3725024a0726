package com.eldatix.clean.rumor;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A head of the rumour search page: the hot-search head (type 0) or the history head (type 2).
 */
public class HistoryHeadEntity implements MultiItemEntity {

    private String title;
    private int itemType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
