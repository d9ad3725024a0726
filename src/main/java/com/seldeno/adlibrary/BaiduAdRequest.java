package com.seldeno.adlibrary;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.next.common.baseapp.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流广告请求
 */
public class BaiduAdRequest extends AdLoader {

    public BaiduAdRequest(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void requestAd() {
        if (state == 5) {
            return;
        }
        BaiduNative baiduNative = new BaiduNative(BaseApplication.getAppContext(), adConfig.getAdsId(),
                new BaiduNative.BaiduNativeNetworkListener() {
                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        onRequestFailed(String.valueOf(errorCode));
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> responses) {
                        List<AggAd> ads = new ArrayList<>();
                        if (responses != null) {
                            for (NativeResponse response : responses) {
                                ads.add(newAggAd(response, response.getTitle(), response.getDesc()));
                            }
                        }
                        onAdsLoaded(ads);
                    }
                });
        baiduNative.makeRequest(new RequestParameters.Builder().downloadAppConfirmPolicy(1).build());
        onRequestSent();
    }
}
