package com.eldatix.clean.entity;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.http.BaseResponseData;
import com.seldeno.adlibrary.bean.AggAd;
import java.io.Serializable;
import java.util.List;

/**
 * 在线小视频列表（getOnlineVideoList 的回答）；列表项经 Intent 传给视频页。
 */
public class VideoListInfo extends BaseResponseData {

    private boolean hasMore;
    private List<VideoListBean> videoList;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public static class VideoListBean implements MultiItemEntity, Serializable {

        private String videoid;
        // 1 视频，2 广告（也是列表项类型）
        private int type;
        private String title;
        private String cover;
        private String username;
        private String userAvatar;
        private int width;
        private int height;
        private String videoDuration;
        private String videoApiUrl;
        private String videoShowUrl;
        // 已解析出的播放地址
        private String videoHasShowUrl;
        private String shareUrl;
        private String clickUrl;
        private String callbackExtra;
        private int commentCount;
        private int diggCount;
        private int shareCount;
        private int playCount;
        private int playPercent;
        private long startPlayTime;
        private boolean loved;
        private boolean reportedShow;
        private boolean reportedPlay;
        private transient TTDrawFeedAd mTTDrawFeedAd;
        private transient AggAd aggAd;

        @Override
        public int getItemType() {
            return type;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public String getVideoApiUrl() {
            return videoApiUrl;
        }

        public void setVideoApiUrl(String videoApiUrl) {
            this.videoApiUrl = videoApiUrl;
        }

        public void setVideoShowUrl(String videoShowUrl) {
            this.videoShowUrl = videoShowUrl;
        }

        public String getVideoHasShowUrl() {
            return videoHasShowUrl;
        }

        public void setVideoHasShowUrl(String videoHasShowUrl) {
            this.videoHasShowUrl = videoHasShowUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getCallbackExtra() {
            return callbackExtra;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public void setDiggCount(int diggCount) {
            this.diggCount = diggCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public int getPlayPercent() {
            return playPercent;
        }

        public void setPlayPercent(int playPercent) {
            this.playPercent = playPercent;
        }

        public long getStartPlayTime() {
            return startPlayTime;
        }

        public void setStartPlayTime(long startPlayTime) {
            this.startPlayTime = startPlayTime;
        }

        public boolean isLoved() {
            return loved;
        }

        public void setLoved(boolean loved) {
            this.loved = loved;
        }

        public boolean isReportedShow() {
            return reportedShow;
        }

        public void setReportedShow(boolean reportedShow) {
            this.reportedShow = reportedShow;
        }

        public boolean isReportedPlay() {
            return reportedPlay;
        }

        public void setReportedPlay(boolean reportedPlay) {
            this.reportedPlay = reportedPlay;
        }

        public TTDrawFeedAd getmTTDrawFeedAd() {
            return mTTDrawFeedAd;
        }

        public void setmTTDrawFeedAd(TTDrawFeedAd mTTDrawFeedAd) {
            this.mTTDrawFeedAd = mTTDrawFeedAd;
        }

        public AggAd getAggAd() {
            return aggAd;
        }

        public void setAggAd(AggAd aggAd) {
            this.aggAd = aggAd;
        }
    }
}
