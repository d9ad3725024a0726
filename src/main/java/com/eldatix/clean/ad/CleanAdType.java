/*
 * Integer codes for the ad formats a config can name. AdRequestManager compares a detail's ad type
 * with CLEAN_NATIVE_AD_TYPE. The banner code is 0 and the others run from 1 to 10.
 */
package com.eldatix.clean.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CleanAdType {

    // 开屏
    int CLEAN_OPEN_AD_TYPE = 1;
    // 插屏
    int CLEAN_INSERT_AD_TYPE = 2;
    // 信息流
    int CLEAN_NATIVE_AD_TYPE = 3;
    // 轮播广告
    int CLEAN_LUNBO_AD_TYPE = 4;
    // 视频广告
    int CLEAN_VIDEO_AD_TYPE = 5;
    // 信息流模板广告
    int CLEAN_NATIVE_MUBAN_AD_TYPE = 6;
    // 互动
    int CLEAN_HUDONG_AD_TYPE = 7;
    // 自主推广
    int CLEAN_ZZTJ_AD_TYPE = 8;
    // 激励视频
    int CLEAN_REWARD_AD_TYPE = 9;
    //双图
    int CLEAN_BANNER_TYPE = 0;
    //信息流视频
    int CLEAN_DRAW_AD_TYPE = 10;
}
