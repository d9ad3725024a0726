package com.eldatix.clean.rumor;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One past rumour search, kept in the "clean_rumor_rearch_history" list and shown as a history
 * item of the search page.
 */
public class CleanRumorRearchHistoryInfo implements MultiItemEntity {

    private String history;

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    @Override
    public int getItemType() {
        return CleanRumorRearchHistoryAdapter.ITEM_TYPE_HISTORY_ITEM;
    }
}
