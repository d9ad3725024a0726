package com.eldatix.clean.rumor;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The answer of "rumour/getHotWord": the hot rumour searches, each with the page that debunks it.
 */
public class CleanRumorRearchHistoryHotInfo {

    private List<HotWordListBean> hotWordList;

    public List<HotWordListBean> getHotWordList() {
        return hotWordList;
    }

    public void setHotWordList(List<HotWordListBean> hotWordList) {
        this.hotWordList = hotWordList;
    }

    /** One hot search: its words, the page to open and what the share shows. */
    public static class HotWordListBean implements MultiItemEntity {

        private String title;
        private String detail;
        private String image;
        private String description;
        /** Rank shown in front of the words, from 1; set by the page, not by the server. */
        private int newsNumber;

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public int getNewsNumber() {
            return newsNumber;
        }

        public void setNewsNumber(int newsNumber) {
            this.newsNumber = newsNumber;
        }

        @Override
        public int getItemType() {
            return CleanRumorRearchHistoryAdapter.ITEM_TYPE_HOT_ITEM;
        }
    }
}
