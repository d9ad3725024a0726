package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;

/**
 * 服务器回答（CleanApi2.getSplashSelfAd）。
 */
public class CleanSplashAdInfo extends BaseResponseData {
}
