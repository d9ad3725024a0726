package com.tellatix.videoad;

/**
 * 互动视频广告 SDK 初始化结果回调
 */
public interface YtSdkItListener {
    void onVideoAdItSuccess();

    void onVideoAdItFailure();
}
