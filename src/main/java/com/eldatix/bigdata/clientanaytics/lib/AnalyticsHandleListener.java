package com.eldatix.bigdata.clientanaytics.lib;

/**
 * 上报请求的发出、成功与失败
 */
public interface AnalyticsHandleListener {
    void onRequestSend();

    void onRequestSuccess();

    void onRequestFail();
}
