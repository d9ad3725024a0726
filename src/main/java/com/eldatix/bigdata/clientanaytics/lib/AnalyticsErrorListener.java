package com.eldatix.bigdata.clientanaytics.lib;

/**
 * 上报出错：异常或非 200 的响应码
 */
public interface AnalyticsErrorListener {
    void onError(Throwable throwable);

    void onErrorCode(int code);
}
