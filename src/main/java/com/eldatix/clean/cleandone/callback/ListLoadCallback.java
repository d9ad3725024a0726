package com.eldatix.clean.cleandone.callback;

import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.qq.e.ads.contentad.ContentAdData;

import java.util.List;

/**
 * 广点通资质通荐（内容广告）列表加载的回调。eventType 为 SDK 回调名：onContentADLoaded 时
 * ads 为本次加载的列表，其余事件（onNoContentAD、onContentADStatusChanged、onContentADError、
 * onADVideoLoaded）给出相关的单条 ad。
 */
public interface ListLoadCallback {

    void showGdtZztjAd(String eventType, List<ContentAdData> ads, ContentAdData ad, AdSwitchConfigInfo info);
}
