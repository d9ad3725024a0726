/*
 * Defines the callback contract between the ad controller and helpers and the screens that host
 * ads. IsADShow carries the show decision, and the Request methods deliver loaded ads for each
 * network. The three int methods tell the host to hide or show its view; AdController passes code
 * 3 for failure.
 */
package com.eldatix.clean.adhelper;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.clean.entity.AdSwitchConfigInfo;

import java.util.List;

public interface AdShowListener {
    /**
     * adInfo is null when no usable config existed, for example with no network or a non-200
     * status.
     */
    void IsADShow(boolean isShow, AdSwitchConfigInfo adInfo);//true显示
    void GDTMediaAdRequest(boolean isSuccess, List<NativeExpressADView> arrays, AdSwitchConfigInfo adSwitchConfig);
    void BaiduMediaAdRequest(boolean isSuccess, List<NativeResponse> arrays, AdSwitchConfigInfo adSwitchConfig);
    void GDTAdRequest(boolean isSuccess, List<NativeUnifiedADData> arrays, AdSwitchConfigInfo adSwitchConfig);
    void GDTContentAdRequest(boolean isSuccess, List<ContentAdData> arrays, ContentAdData nativeResponse, AdSwitchConfigInfo adSwitchConfig);
    void BaiduAdRequest(boolean isSuccess, List<NativeResponse> arrays, AdSwitchConfigInfo adSwitchConfig);
    void ToutiaoAdRequest(boolean isSuccess, List<TTNativeAd> arrays, AdSwitchConfigInfo adSwitchConfig);
    void TouTiaoTempAdRequest(boolean isSuccess, List<TTNativeExpressAd> arrays, AdSwitchConfigInfo adSwitchConfig);
    /**
     * The int argument is a view code chosen by the caller of the callback; AdController always
     * sends 3.
     */
    void ADonFailedHideView(int showView);
    void ADonSuccessShowView(int showView);
    void ADonDismissHideView(int showView);
}
