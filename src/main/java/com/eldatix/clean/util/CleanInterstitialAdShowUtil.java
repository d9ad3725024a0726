/*
 * Asks AdController whether an ad code should be shown and, when the returned config has ad type 2
 * and resource 2, 4 or 10, posts a delayed message that opens CleanInterstitialActivity.
 * checkAdLogic stores the context, delay and code that the IsADShow callback and the message
 * handler later read. The handler reads adCode and data when the message is delivered, so calling
 * checkAdLogic again before delivery changes what is launched. The remaining AdShowListener
 * callbacks have empty bodies. release drops the context, pending messages and handler.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.clean.activity.CleanInterstitialActivity;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.AdShowListener;
import com.eldatix.clean.entity.AdSwitchConfigInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class CleanInterstitialAdShowUtil implements AdShowListener {
    private Context context;
    private long delayTime;
    /**
     * The handler is static and is created only in the private constructor, which runs once for
     * the singleton. After release sets it to null it stays null, and IsADShow then posts nothing.
     */
    static WeakUtilHandler mHandler;
    private static final int SHOW_AD = 1;
    private CleanInterstitialAdShowUtil()  {
        if(mHandler ==null){
            mHandler = new WeakUtilHandler(this);
        }
    }

    /**
     * Launches nothing if release has cleared the context. FLAG_ACTIVITY_NEW_TASK is needed
     * because the context may not be an Activity.
     */
    private void doHandlerMsg(Message msg){
        switch (msg.what){
            case SHOW_AD:
                if (context != null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG,"CleanInterstitialAdShowUtil-doHandlerMsg-52--");
                    Intent intent = new Intent(context, CleanInterstitialActivity.class);
                    intent.putExtra("clean_action", adCode);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("clean_data",data);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Holds the instance only through a WeakReference and drops the message if that reference has
     * been cleared.
     */
    static class WeakUtilHandler extends Handler {
        WeakReference<CleanInterstitialAdShowUtil> utilRef;

        private WeakUtilHandler(CleanInterstitialAdShowUtil utilBaseFragment) {
            utilRef = new WeakReference<>(utilBaseFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (utilRef != null && utilRef.get() != null) {
                utilRef.get().doHandlerMsg(msg);
            }
        }
    }



    private static class InstanceHolder {
        private static final CleanInterstitialAdShowUtil instance = new CleanInterstitialAdShowUtil();
    }

    @Override
    public void BaiduAdRequest(boolean isAdInfoOK, List<NativeResponse> nrAdList, AdSwitchConfigInfo data) {

    }

    @Override
    public void BaiduMediaAdRequest(boolean isAdInfoOK, List<NativeResponse> nrAdList, AdSwitchConfigInfo data) {

    }

    @Override
    public void TouTiaoTempAdRequest(boolean isAdInfoOK, List<TTNativeExpressAd> mTTAdList, AdSwitchConfigInfo data) {

    }

    @Override
    public void GDTAdRequest(boolean isAdInfoOK, List<NativeUnifiedADData> uniAdList, AdSwitchConfigInfo data) {

    }

    @Override
    public void GDTMediaAdRequest(boolean isAdInfoOK, List<NativeExpressADView> mTempAdList, AdSwitchConfigInfo data) {

    }

    @Override
    public void GDTContentAdRequest(boolean isAdInfoOK, List<ContentAdData> uniAdList, ContentAdData adData, AdSwitchConfigInfo data) {

    }

    @Override
    public void ToutiaoAdRequest(boolean isAdInfoOK, List<TTNativeAd> mTTAdList, AdSwitchConfigInfo data) {

    }

    @Override
    public void ADonSuccessShowView(int adPosType) {

    }

    @Override
    public void ADonFailedHideView(int adPosType) {

    }

    @Override
    public void ADonDismissHideView(int adPosType) {

    }

    public static CleanInterstitialAdShowUtil getInstance() {
        return InstanceHolder.instance;
    }
    private String adCode;
    /**
     * delayTime is in seconds: IsADShow multiplies it by 1000, so 3 becomes a 3000 ms delay.
     */
    public void checkAdLogic(Context context,String adCodeStr, long delayTime){
        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanInterstitialAdShowUtil-checkAdLogic-84--");
        this.context = context;
        this.delayTime=delayTime;
        this.adCode = adCodeStr;
        AdController.getInstance().isShowAd(adCodeStr, this);
    }

    AdSwitchConfigInfo data;
    @Override
    public void IsADShow(boolean adShow, AdSwitchConfigInfo data) {
        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanInterstitialAdShowUtil-IsADShow-93--");
        // Stops without storing data when the ad is off or the config has no detail.
        if (!adShow || data == null || data.getDetail() == null) {
            Logger.i(Logger.TAG, Logger.ZYTAG,"CleanInterstitialAdShowUtil-IsADShow-159--"+adShow+ "---" + data);
            return;
        }

        if (data.getDetail().getAdType() != 2) {
            Logger.i(Logger.TAG, Logger.ZYTAG,"CleanInterstitialAdShowUtil-IsADShow-137--");
            return;
        }
        this.data=data;
        // Only resources 2, 4 and 10 schedule the activity; any other value ends the callback
        // after data has been stored.
        switch (data.getDetail().getResource()) {
            case 2:
            case 4:
            case 10:
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(SHOW_AD, delayTime  * 1000);
                }
                break;
        }

    }


    /**
     * Passing null to removeCallbacksAndMessages removes every pending message and callback,
     * including a scheduled SHOW_AD.
     */
    public void cancleAllHandler() {
        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanInterstitialAdShowUtil-cancleAllHandler-159--");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void release() {
        context = null;
        cancleAllHandler();
        mHandler = null;
    }
}
