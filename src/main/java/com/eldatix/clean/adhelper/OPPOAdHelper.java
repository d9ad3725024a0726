/*
 * Requests an OPPO splash ad using the config's ad id and turns the SDK callbacks into
 * AdShowListener calls, Umeng events and server statistics reports. The config must hold a detail
 * with at least one common switch, and the first switch's ads id is used everywhere. A missing
 * config, an exception during setup and either SDK failure callback all end in
 * ADonFailedHideView(3). When the ad shows, the show count that CleanAdManager keeps for this
 * config detail goes up by one.
 */
package com.eldatix.clean.adhelper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.util.HashMap;

public class OPPOAdHelper {
    /**
     * Only use is as the argument to setFetchTimeout on the splash options builder.
     */
    private static final int fetchTimeout       = 3000;
    /**
     * The context must be an Activity because it is cast for the ad constructor. A non-Activity
     * context throws ClassCastException inside the try and is reported as failure 3.
     */
    public static void  OPPOOpenSrceen(final Context context, final ViewGroup container, final AdSwitchConfigInfo configInfo,final AdShowListener listener){
        Logger.i(Logger.TAG,Logger.ZYTAG,"OPPOADHelper OPPOOpenSrceen 1111 ");
        // A null config, a null detail, or a null or empty common-switch list skips the request
        // and reports failure 3 at once. Because of this check, the get(0) calls below never run
        // on an empty list.
        if (configInfo!=null && configInfo.getDetail()!=null &&configInfo.getDetail().getCommonSwitch()!=null&&configInfo.getDetail().getCommonSwitch().size()!=0){
            Logger.i(Logger.TAG,Logger.ZYTAG,"OPPOADHelper OPPOOpenSrceen 2222 ");
            try {
                LayoutInflater  mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The layout is inflated with a null parent and handed to setBottomArea on the
                // splash options.
                View bottomView = mLayoutInflater.inflate(R.layout.splash_bottom_area, null);
                //禁止开屏广告显示“点击查看预加载详情”按钮
                final com.opos.mobad.a.c.d hideReadPre = new com.opos.mobad.a.c.d.a().setFetchTimeout(fetchTimeout).setShowPreLoadPage(false).setBottomArea(bottomView).build();
                Logger.i(Logger.TAG,Logger.ZYTAG,"OPPOADHelper OPPOOpenSrceen 333 ");
                // The request event is recorded before the ad object is built, so a request that
                // then throws in the constructor is still counted as a request.
                UmengEventReporter.onEvent(context,UmengEventReporter.OPPO_SPLASH_REQUEST);
                com.opos.mobad.a.a.b ad=new com.opos.mobad.a.a.b((Activity) context,configInfo.getDetail().getCommonSwitch().get(0).getAdsId(), new com.opos.mobad.a.b.c() {
                    @Override
                    public void onAdDismissed() {
                        Logger.i(Logger.TAG,Logger.ZYTAG,"OPPOADHelper OPPOOpenSrceen onAdDismissed ");
                        if (listener != null) {
                            // Dismissal passes 5, the same value the Toutiao splash passes for
                            // skip and time-over.
                            listener.ADonDismissHideView(5);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        Logger.i(Logger.TAG,Logger.ZYTAG,"OPPOADHelper OPPOOpenSrceen onAdShow ");
                        UmengEventReporter.onEvent(context,UmengEventReporter.OPPO_SPLASH_SHOW);
                        // The last argument 0 marks a show. onAdClick sends 1 with the same id,
                        // code, ads id and resource.
                        HttpClientController.adStatisticsReport(configInfo.getDetail().getId(), configInfo.getDetail().getAdsCode(),configInfo.getDetail().getCommonSwitch().get(0).getAdsId(), configInfo.getDetail().getResource(), 0);
                        if (listener != null) {
                            listener.ADonSuccessShowView(10);
                        }
                        if (configInfo != null) {
                            CleanAdManager.getInstance(). updateAdShowCountForAdConfigInfo( configInfo.getDetail());
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        Logger.i(Logger.TAG,Logger.ZYTAG,"OPPOADHelper OPPOOpenSrceen onAdFailed "+s);
                        // The SDK's failure string is recorded under the errorCode key of the
                        // Umeng count event.
                        HashMap<String, String> map=new HashMap<String, String>();
                        map.put("errorCode",s);
                        UmengEventReporter.onEventCount(context,UmengEventReporter.OPPO_SPLASH_FAILED,map);
                        if (listener != null) {
                            listener.ADonFailedHideView(3);
                        }
                    }

                    @Override
                    public void onAdFailed(int errorCode, String msg) {
                        // This overload does the same as the string overload. It records msg, not
                        // the int code, under errorCode, and also reports failure 3.
                        Logger.i(Logger.TAG,Logger.ZYTAG,"OPPOADHelper OPPOOpenSrceen onAdFailed "+msg);
                        HashMap<String, String> map=new HashMap<String, String>();
                        map.put("errorCode",msg);
                        UmengEventReporter.onEventCount(context,UmengEventReporter.OPPO_SPLASH_FAILED,map);
                        if (listener != null) {
                            listener.ADonFailedHideView(3);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        // Only the statistics report happens on click; the listener is not told,
                        // so the splash stays until the SDK reports dismissal.
                        HttpClientController.adStatisticsReport(configInfo.getDetail().getId(), configInfo.getDetail().getAdsCode(),configInfo.getDetail().getCommonSwitch().get(0).getAdsId(), configInfo.getDetail().getResource(), 1);
                        Logger.i(Logger.TAG,Logger.ZYTAG,"OPPOADHelper OPPOOpenSrceen onAdClick ");
                    }


                },hideReadPre);

            }catch (Exception e){
                // Any exception from inflation, option building or ad construction ends here and
                // is reported like an SDK failure.
                Logger.i(Logger.TAG,Logger.ZYTAG,"OPPOADHelper OPPOOpenSrceen Exception "+e.getMessage());
                if (listener != null) {
                    listener.ADonFailedHideView(3);
                }
            }
        }else{
            if (listener != null) {
                listener.ADonFailedHideView(3);
            }

        }

    }


}
