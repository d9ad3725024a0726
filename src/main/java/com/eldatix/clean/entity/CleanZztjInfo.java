package com.eldatix.clean.entity;

import com.qq.e.ads.contentad.ContentAdData;

/**
 * 完成页“资讯推荐”列表的一项：广点通内容 SDK 的一条数据。
 */
public class CleanZztjInfo {

    private ContentAdData contentAdData;

    public ContentAdData getContentAdData() {
        return contentAdData;
    }

    public void setContentAdData(ContentAdData contentAdData) {
        this.contentAdData = contentAdData;
    }
}
