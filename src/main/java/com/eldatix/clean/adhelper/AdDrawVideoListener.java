package com.eldatix.clean.adhelper;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.List;

/**
 * Result of a Toutiao draw (vertical video) ad request from ToutiaoAdHelper.getTTDrawVideoAd.
 * ads is null when nothing was loaded; isShow is false only when the request failed.
 */
public interface AdDrawVideoListener {

    void TTDrawVideoAdData(List<TTDrawFeedAd> ads, boolean isShow);
}
