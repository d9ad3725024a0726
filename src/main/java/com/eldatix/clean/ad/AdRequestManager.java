/*
 * Loads Baidu native feed ads for a configured ad slot and reports the outcome through a
 * FeedAdListener. fetchAdTxtLineConfig gets the slot's AdControllerInfo, either cached in
 * CleanDoneAdPrefs or delivered later through a CleanAdManager ConfigListener, and passes its
 * detail to requestAdIfEligible. requestAdIfEligible forwards only matching entries to requestAd.
 * requestAd builds a BaiduNative request and turns its network callbacks into the listener's fail
 * and success calls, then calls request(). One shared instance is reached through getInstance.
 */
package com.eldatix.clean.ad;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.eldatix.clean.ad.callback.ConfigListener;
import com.eldatix.clean.ad.callback.FeedAdListener;
import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;
import java.util.List;

public class AdRequestManager {

    /**
     * Created eagerly when the class loads; getInstance returns this object and builds another
     * under the class lock only if the field is null.
     */
    private static AdRequestManager instance = new AdRequestManager();

    public static AdRequestManager getInstance() {
        if (instance == null) {
            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    instance = new AdRequestManager();
                }
            }
        }
        return instance;
    }

    private AdRequestManager() {

    }

    /**
     * 请求广告
     */
    public void requestAd(final AdControllerInfo.DetailBean info, final FeedAdListener feedAdListener) {

        // The app id is read from prefs on every call and applied before the BaiduNative object is
        // created; the literal is used when nothing was stored under the key.
        String baiduAppid = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "YOUR_BAIDU_APP_ID");
        AdView.setAppSid(BaseApplication.getAppContext(), baiduAppid);
        BaiduNative baiduNative = new BaiduNative(BaseApplication.getAppContext(), info.getAdsId(), new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                LogUtils.i("acan520", "请求文字链百度广告失败:adsId  " + info.getAdsId() + "---" + nativeErrorCode.toString() + " 广告code " + info.getAdsCode());
                LogUtils.i("CleanAd", "请求文字链百度广告失败:adsId  " + info.getAdsId() + "---" + nativeErrorCode.toString() + " 广告code " + info.getAdsCode());
                if (feedAdListener != null) {
                    feedAdListener.fail(nativeErrorCode.name());
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list is still reported as success, with a new empty list and
                // count 0, so fail is reserved for onNativeFail.
                if (list != null && list.size() != 0) {
                    LogUtils.i("acan520", "请求文字链百度广告成功:adsId  " + info.getAdsId() + "  广告条数：  " + list.size() + " 广告code " + info.getAdsCode());
                    LogUtils.i("CleanAd", "请求文字链百度广告成功:adsId  " + info.getAdsId() + "  广告条数：  " + list.size() + " 广告code " + info.getAdsCode());
                    if (feedAdListener != null) {
                        feedAdListener.success(list, list.size(), info.getAdsCode());
                    }
                } else {
                    if (feedAdListener != null) {
                        feedAdListener.success(new ArrayList<NativeResponse>(), 0, info.getAdsCode());
                    }
                }
            }
        });

        RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        baiduNative.makeRequest(requestParameters);
        // request() is called on the calling thread once makeRequest returns; success or fail come
        // separately from the callbacks above.
        if (feedAdListener != null) {
            feedAdListener.request();
        }
    }

    /**
     * 请求文字链广告配置
     */
    public void fetchAdTxtLineConfig(final FeedAdListener feedAdListener, String adCode) {
        AdControllerInfo adControllerInfoList = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adCode);
        // With a cached config the ad is requested at once and the config is still reloaded with a
        // null listener, so only one request is made. Without a cached config the request waits
        // for configSuccess and is skipped if it delivers null.
        if (adControllerInfoList != null && adControllerInfoList.getDetail() != null) {
            requestAdIfEligible(adControllerInfoList.getDetail(), feedAdListener);
            CleanAdManager.getInstance().preLoadAdConfig(adCode, null);
        } else {
            CleanAdManager.getInstance().preLoadAdConfig(adCode, new ConfigListener() {
                @Override
                public void configSuccess(AdControllerInfo.DetailBean detailBean) {
                    if (detailBean != null) {
                        requestAdIfEligible(detailBean, feedAdListener);
                    }
                }
            });
        }
    }

    /**
     * 根据配置请求广告
     */
    private void requestAdIfEligible(AdControllerInfo.DetailBean detail, FeedAdListener feedAdListener) {
        // Only details with resource 4 and the native feed type (3) lead to a request. Anything
        // else ends here without calling the listener, so it receives neither success nor fail.
        if (detail.getResource() == 4 && detail.getAdType() == CleanAdType.CLEAN_NATIVE_AD_TYPE) {
            //请求百度信息流
            requestAd(detail, feedAdListener);
        }
    }
}
