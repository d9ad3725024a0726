package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;
import com.seldeno.adlibrary.bean.AggAd;
import java.util.List;

/**
 * 完成页/频道信息流（getFinishMsgList、getSpecialMsgList 的回答），新闻与广告混排。
 */
public class CleanMsgNewsInfo extends BaseResponseData {

    private boolean hasMore;
    private List<MsgListBean> data;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<MsgListBean> getData() {
        return data;
    }

    public static class MsgListBean {

        private int id;
        private String title;
        private String description;
        private String source;
        private String detailUrl;
        private String imageUrl;
        private List<String> imageList;
        private String[] imgRes;
        private int imageType;
        private int type;
        private int fromType;
        private int contentType;
        private String publistTime;
        private int commentCount;
        private int diggCount;
        private int buryCount;
        private boolean hasRead;
        private boolean hasVideo;
        private String callbackExtra;
        // 广告来源项："1" 百度，"2" 百度备用，"3" 广点通视频
        private String adSourceItem;
        private String adsCode;
        private String adsId;
        private int resource;
        private long adId;
        private int adSource;
        private boolean mediaAd;
        private boolean selfAd;
        private boolean backUpAd;
        // UC 新闻里的广告，曝光时需上报
        private boolean ucNewsAndAD;
        private boolean showReported;
        // 在列表里的位置，替换自有广告时用
        private int index;
        private AggAd aggAd;
        private AdContentBean adContent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public void setImgRes(String[] imgRes) {
            this.imgRes = imgRes;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getPublistTime() {
            return publistTime;
        }

        public void setPublistTime(String publistTime) {
            this.publistTime = publistTime;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setDiggCount(int diggCount) {
            this.diggCount = diggCount;
        }

        public void setBuryCount(int buryCount) {
            this.buryCount = buryCount;
        }

        public void setHasRead(boolean hasRead) {
            this.hasRead = hasRead;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public String getCallbackExtra() {
            return callbackExtra;
        }

        public void setCallbackExtra(String callbackExtra) {
            this.callbackExtra = callbackExtra;
        }

        public String getAdSourceItem() {
            return adSourceItem;
        }

        public String getAdsCode() {
            return adsCode;
        }

        public void setAdsCode(String adsCode) {
            this.adsCode = adsCode;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }

        public void setAdId(long adId) {
            this.adId = adId;
        }

        public void setAdSource(int adSource) {
            this.adSource = adSource;
        }

        public void setMediaAd(boolean mediaAd) {
            this.mediaAd = mediaAd;
        }

        public boolean isSelfAd() {
            return selfAd;
        }

        public void setSelfAd(boolean selfAd) {
            this.selfAd = selfAd;
        }

        public void setBackUpAd(boolean backUpAd) {
            this.backUpAd = backUpAd;
        }

        public boolean isUcNewsAndAD() {
            return ucNewsAndAD;
        }

        public boolean isShowReported() {
            return showReported;
        }

        public void setShowReported(boolean showReported) {
            this.showReported = showReported;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public AggAd getAggAd() {
            return aggAd;
        }

        public void setAggAd(AggAd aggAd) {
            this.aggAd = aggAd;
        }

        public AdContentBean getAdContent() {
            return adContent;
        }

        public static class AdContentBean {

            private String packName;

            public String getPackName() {
                return packName;
            }

            public void setPackName(String packName) {
                this.packName = packName;
            }
        }
    }
}
