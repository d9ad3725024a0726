package com.seldeno.adlibrary.listener;

/**
 * 单条聚合广告的展示、点击、关闭、失败回调（模板广告由 SDK 的回调转发过来）
 */
public interface AdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFail();
}
