package com.seldeno.next.bean;

import com.seldeno.adlibrary.bean.AggAd;
import java.util.List;

/**
 * 混合新闻列表（getMixedNewsList 的回答）。
 */
public class NewsMixedListBean {

    private boolean hasMore;
    private List<NewsMixedBean> data;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<NewsMixedBean> getData() {
        return data;
    }

    public static class NewsMixedBean {

        private String title;
        private String description;
        private String source;
        private String detailUrl;
        private String imageUrl;
        private List<String> imageList;
        private String[] imgRes;
        private int imageType;
        private int type;
        private String publistTime;
        private int commentCount;
        private int diggCount;
        private int buryCount;
        private boolean hasRead;
        private boolean hasVideo;
        private String callbackExtra;
        // 广告位的行：服务器只给出广告位 adsCode，广告（aggAd）由 Api 从聚合广告缓存取来
        private String adsCode;
        private AggAd aggAd;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getSource() {
            return source;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public String[] getImgRes() {
            return imgRes;
        }

        public int getImageType() {
            return imageType;
        }

        public int getType() {
            return type;
        }

        public String getPublistTime() {
            return publistTime;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public int getBuryCount() {
            return buryCount;
        }

        public boolean isHasRead() {
            return hasRead;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public String getCallbackExtra() {
            return callbackExtra;
        }

        public String getAdsCode() {
            return adsCode;
        }

        public AggAd getAggAd() {
            return aggAd;
        }

        public void setAggAd(AggAd aggAd) {
            this.aggAd = aggAd;
        }
    }
}
