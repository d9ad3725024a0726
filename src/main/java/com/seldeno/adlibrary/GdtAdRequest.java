package com.seldeno.adlibrary;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.next.common.baseapp.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通自渲染信息流广告请求
 */
public class GdtAdRequest extends AdLoader {
    /** 配置条数为 0 时的请求条数 */
    private static final int DEFAULT_AD_COUNT = 6;

    public GdtAdRequest(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void requestAd() {
        if (state == 5) {
            return;
        }
        NativeUnifiedAD nativeAd = new NativeUnifiedAD(BaseApplication.getAppContext(), adConfig.getAppId(),
                adConfig.getAdsId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                List<AggAd> ads = new ArrayList<>();
                if (list != null) {
                    for (NativeUnifiedADData data : list) {
                        ads.add(newAggAd(data, data.getTitle(), data.getDesc()));
                    }
                }
                onAdsLoaded(ads);
            }

            @Override
            public void onNoAD(AdError adError) {
                onRequestFailed(adError.getErrorCode() + "---" + adError.getErrorMsg());
            }
        });
        nativeAd.loadData(adConfig.getAdCount() > 0 ? adConfig.getAdCount() : DEFAULT_AD_COUNT);
        onRequestSent();
    }
}
