/*
 * Starts three kinds of Baidu ad request (banner, splash and native feed) from an
 * AdSwitchConfigInfo. The first common switch entry supplies the SDK ad id, and the detail
 * supplies the ads code. Each SDK callback becomes an AdShowListener call: success, failure or
 * dismiss with an integer code, or BaiduAdRequest carrying the native responses. For banner and
 * splash, a show increments the stored show count through CleanAdManager and sends a statistic
 * with final argument 0, and a click sends one with 1. The native path instead fires request,
 * success and failure counter events.
 */
package com.eldatix.clean.adhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.Logger;

import java.util.List;

import org.json.JSONObject;

/**
 * 和百度广告相关
 */
public class BaiduAdHelper {

    /**
     * Builds a banner AdView for the config's ads id, wires its callbacks to the listener, and
     * adds it to adContainer. adContainer must be non-null because addView is called on it without
     * a check.
     */
    public static void BaiDuBanner(Context context, final ViewGroup adContainer, final AdSwitchConfigInfo info,final AdShowListener listener) {
    	Logger.i(Logger.TAG,"xiaolu","BaiDuADHelper---BaiDuBanner  ");
        // Reads the detail and the first switch entry with no null or size check, so info must
        // already hold both.
        final String id = info.getDetail().getCommonSwitch().get(0).getAdsId();
        // With a listener, an empty id reports failure code 1 and returns before any view is
        // created. With no listener, the request continues.
        if (TextUtils.isEmpty(id) && listener!=null){
        	listener.ADonFailedHideView(1);
        	return;
        }
        final String adcode = info.getDetail().getAdsCode();
        Logger.i(Logger.TAG,"xiaolu","BaiDuADHelper--BaiDuBanner--"+adcode+"   "+id);
        AdSettings.setKey(new String[] { "baidu", "中国" });
        
        final AdView adView = new AdView(context, id);
        
        // Callbacks are set before the view joins the container at the end, so they are in place
        // once the view is attached.
        adView.setListener(new AdViewListener() {

            @Override
            public void onAdSwitch() {
            }
            @Override
            public void onAdShow(JSONObject arg0) {
            	if (arg0 != null) {
                	Logger.i(Logger.TAG,"xiaolu","BaiDuADHelper---onAdShow---  "+arg0.toString());
                }
            	// Only a banner whose ads code equals cleanFirstPageAd raises the first-page show
            	// event; other codes only log.
            	if (AdConstants.cleanFirstPageAd.equals(adcode)) {
            		UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FIRST_PAGE_BAIDU_BANNER_SHOW);
				}
            }
            @Override
            public void onAdReady(AdView arg0) {
            	Logger.i(Logger.TAG,"xiaolu","BaiDuADHelper---onAdReady----  ");
            	// On ready, the steps run in this order: show the container, report success code
            	// 3, count the show, then send the statistic with type 0. The listener is called
            	// here without a null check, so it must be non-null.
            	if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            	listener.ADonSuccessShowView(3);
            	
            	if (info != null){
                    CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(info.getDetail());//广告展示成功次数+1
            	}
            	HttpClientController.adStatisticsReport(info.getDetail().getId(),info.getDetail().getAdsCode(),info.getDetail().getCommonSwitch().get(0).getAdsId(),info.getDetail().getResource(),0);
            }
            @Override
            public void onAdFailed(String arg0) {
            	Logger.i(Logger.TAG,"xiaolu","BaiDuADHelper--onAdFailed--"+arg0);
				listener.ADonFailedHideView(1);
                if (adContainer != null) {
                	adContainer.setVisibility(View.GONE);
                    // This call's own view is destroyed, but only when a container was passed.
                    adView.destroy();
                }
            }
            @Override
            public void onAdClose(JSONObject arg0) {
            	// A close maps to dismiss code 1. A click first sends the statistic with type 1,
            	// then maps to dismiss code 3.
            	listener.ADonDismissHideView(1);
            }
            @Override
            public void onAdClick(JSONObject arg0) {
                HttpClientController.adStatisticsReport(info.getDetail().getId(),info.getDetail().getAdsCode(),info.getDetail().getCommonSwitch().get(0).getAdsId(),info.getDetail().getResource(),1);
                if (listener!=null)
                listener.ADonDismissHideView(3);
            }
        });
        adContainer.addView(adView);
    }

    /**
     * Shows a splash ad in adContainer. The guard below reports failure code 1 when the config
     * lacks a detail or switch entries, whereas a failure from the SDK later reports code 3.
     */
    public static void BaiDuOpenSrceen(Context context, ViewGroup adContainer,
                                       final AdSwitchConfigInfo info,final AdShowListener listener) {

		if (info == null || info.getDetail() == null || info.getDetail().getCommonSwitch() == null || info.getDetail().getCommonSwitch().size() == 0) {
			if (listener!=null) {
				listener.ADonFailedHideView(1);
			}
			return;
		}

    	Logger.i(Logger.TAG,"xiaolu","BaiDuADHelper---BaiDuOpenSrceen  ");
        final String id = info.getDetail().getCommonSwitch().get(0).getAdsId();
        final String adcode = info.getDetail().getAdsCode();
        Logger.d(Logger.TAG,"xiaolu","BaiDuADHelper BaiDuOpenSrceen: "+adcode + "    "+id);
        SplashAdListener listener2 = new SplashAdListener() {
			@Override
			public void onAdDismissed() {
				Logger.d(Logger.TAG,"xiaolu","BaiDuADHelper onAdDismissed: ");
                // A dismiss reports code 5, while a click reports code 4, so the two exits carry
                // different codes.
                if (listener!=null)
				listener.ADonDismissHideView(5);
			}
			@Override
			public void onAdPresent() {
				Logger.d(Logger.TAG,"xiaolu","BaiDuADHelper onAdPresent: ");
				if (listener!=null)
					listener.ADonSuccessShowView(3);
            	if (info != null){
                    CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(info.getDetail());//广告展示成功次数+1
            	}
            	HttpClientController.adStatisticsReport(info.getDetail().getId(),info.getDetail().getAdsCode(),info.getDetail().getCommonSwitch().get(0).getAdsId(),info.getDetail().getResource(),0);
			}
			@Override
			public void onAdFailed(String arg0) {
				Logger.d(Logger.TAG,"xiaolu","BaiDuADHelper onAdFailed: "+arg0);
                if (listener!=null)
				listener.ADonFailedHideView(3);
			}
			@Override
			public void onAdClick() {
            	HttpClientController.adStatisticsReport(info.getDetail().getId(),info.getDetail().getAdsCode(),info.getDetail().getCommonSwitch().get(0).getAdsId(),info.getDetail().getResource(),1);
                Logger.d(Logger.TAG,"xiaolu","BaiDuADHelper onAdClick: ");
                if (listener!=null)
				listener.ADonDismissHideView(4);
            }
		};
		// The SplashAd object is not kept; later events arrive only through listener2.
		new SplashAd(context, adContainer, listener2, id, true);
    }



    /**
     * Requests native feed ads and passes the resulting list to listener.BaiduAdRequest. A config
     * without switch entries reports false with a null list.
     */
    public static void BaiDuNativeAd(Context context, final ViewGroup adContainer,final AdSwitchConfigInfo info,
                                     final AdShowListener listener) {

        if (info==null||info.getDetail()==null||info.getDetail().getCommonSwitch()==null||info.getDetail().getCommonSwitch().size()==0){
            if (listener!=null){
                listener.BaiduAdRequest(false,null,info);
            }

            return;
        }
        final String id = info.getDetail().getCommonSwitch().get(0).getAdsId();
        final String adcode = info.getDetail().getAdsCode();
        // This check comes after the config guard. A null context with a bad config still gets the
        // false callback, but a null context with a good config returns with no callback at all.
        if (context==null){
            return;
        }
        Logger.i(Logger.TAG,"xiaolu","开始请求百度广告  adsId  "+id+"  ADcode  "+adcode);

        BaiduNative baidu = new BaiduNative(context, id, new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode arg0) {

            	Logger.i(Logger.TAG,"xiaolu","百度失败的回调--");
                if (listener!=null){
                    listener.BaiduAdRequest(false,null,info);
                }
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"baiduad_requestfail_number");

            }

            @Override
            public void onNativeLoad(List<NativeResponse> arg0) {
            	Logger.i(Logger.TAG,"xiaolu","百度成功的回调--");
				// A successful load with an empty or null list reports false with a null list. The
				// success event is still counted.
				if (null != arg0 && arg0.size()>0) {
					Logger.i(Logger.TAG,"xiaolu","百度成功的回调--百度的广告个数"+arg0.size());
                    // A non-empty list reports true with the responses. This branch calls the
                    // listener without a null check.
                    listener.BaiduAdRequest(true,arg0,info);
                } else if (listener!=null) {
                    listener.BaiduAdRequest(false,null,info);
                }
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"baiduad_requestsuccess_number");

            }
        });
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        // The request counter fires just before makeRequest, so it counts each request that passed
        // both guards.
        UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"baiduad_request_number");
        baidu.makeRequest(requestParameters);
    }

}
