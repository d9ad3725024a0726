package com.seldeno.adlibrary.load;

import com.seldeno.adlibrary.bean.AdConfig;

/**
 * 广告请求过程回调：发出请求、请求成功（返回条数）、请求失败
 */
public interface AdRequestListener {
    void request(AdConfig adConfig);

    void success(AdConfig adConfig, int requestCount);

    void fail(AdConfig adConfig, String msg);
}
