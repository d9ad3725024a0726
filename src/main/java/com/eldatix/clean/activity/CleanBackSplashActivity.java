/*
 * Shows an ad page when the user backs out of the clean-finish screen, closing itself once no ad
 * can be shown, the ad fails, or the ad is dismissed. onCreate reads the ad configuration stored
 * under "clean_finish_page_back_ad" and hands it to AdController, which reports back through the
 * AdShowListener callbacks. A 2-second delayed finish message acts as a timeout, and a successful
 * show cancels it. A dismissal closes the page at once only while it is in the foreground;
 * otherwise the close waits for the next onResume.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.AdShowListener;
import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

public class CleanBackSplashActivity extends Activity implements AdShowListener {
    /**
     * True between onResume and onPause; decides whether a dismiss callback may finish the page
     * now or must defer.
     */
    boolean resumed = false;
    /**
     * 用来延迟的handler
     */
    ActivityHandler handler;

    String adCode;

    /**
     * 关闭页面的消息
     **/
    private final int finishMessage = 3;
    private RelativeLayout rootLayout;
    /**
     * Set when a dismiss arrives and cannot finish the page right away; onResume checks it and
     * posts the finish message.
     */
    private boolean pendingFinish = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so this transition uses no enter animation and
        // slide_out_right as the exit animation.
        overridePendingTransition(0, R.anim.slide_out_right);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.eldatix.toutiao.R.layout.clean_activity_back_splash);
        rootLayout = (RelativeLayout) findViewById(com.eldatix.toutiao.R.id.rl_page_all);
        if (AppUtil.isLongScreen()) {
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(CleanBackSplashActivity.this, findViewById(com.eldatix.toutiao.R.id.v_kaiping_top_hint));
            ImmersionBar.with(CleanBackSplashActivity.this).statusBarColor(R.color.black).init();
        }
        rootLayout.setBackgroundResource(com.eldatix.toutiao.R.color.transparanet);
        handler = new ActivityHandler(this);
        RelativeLayout rlOpenScreen = (RelativeLayout) findViewById(com.eldatix.toutiao.R.id.rl_open_screen);
        TextView skipTextView = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_skip);
        // A null result or a null detail means nothing is configured for this page, so it closes
        // without requesting an ad.
        AdControllerInfo adControllerInfoList = CleanDoneAdPrefs.getInstance().getAdControllerInfoList("clean_finish_page_back_ad");
        if (adControllerInfoList != null && adControllerInfoList.getDetail() != null) {//有广告配置时轮播展示广告

            AdController.getInstance().showAdCarousel(adControllerInfoList.getDetail(), CleanBackSplashActivity.this, rlOpenScreen, skipTextView, this);
        } else {
            finish();
        }
        // Timeout: unless ADonSuccessShowView clears the queue first, the page finishes 2000 ms
        // after creation.
        handler.sendEmptyMessageDelayed(finishMessage, 2000);


    }

    /**
     * Filled in by IsADShow and later used to count the show; it stays null if that callback never
     * supplies a config with detail.
     */
    String adId = null;

    @Override
    public void IsADShow(boolean isAd, AdSwitchConfigInfo configInfo) {//是否有广告可展示

        if (configInfo != null && configInfo.getDetail() != null) {
            adId = configInfo.getDetail().getAdsId();
        }
    }

    @Override
    public void ADonSuccessShowView(int configType) {//adController广告展示成功的回调
        if(handler!=null){
            // Clearing every pending message cancels the 2-second timeout. After this, the page
            // stays until the ad is dismissed.
            handler.removeCallbacksAndMessages(null);
        }
        if (AppUtil.isLongScreen()) {
            AppUtil.setStatuBarState(CleanBackSplashActivity.this, true, R.color.black);
            findViewById(com.eldatix.toutiao.R.id.rl_page_all).setBackgroundResource(R.color.black);
        }
        // The x offset runs from 1.0 to 0.0 of the layout's own width, so the page slides in from
        // the right edge over 300 ms and slows near the end.
        TranslateAnimation titleTranslateAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f);
        titleTranslateAni.setInterpolator(new DecelerateInterpolator());
        titleTranslateAni.setDuration(300);
        rootLayout.startAnimation(titleTranslateAni);
        CleanAdManager.getInstance().updateAdShowCount("clean_finish_page_back_ad", adId);

    }

    @Override
    public void ADonFailedHideView(int configType) {//adcontroller 广告展示失败 的回调
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBackSplashActivity-ADonFailedHideView-88-" + "-");
        finish();
    }


    @Override
    public void ADonDismissHideView(int configType) {//adcontroller模块广告关闭的回调
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBackSplashActivity-ADonDismissHideView-93--" + configType + resumed);
        // Only a dismiss with configType 5 on a resumed page finishes it now. Any other case sets
        // pendingFinish, so a non-5 dismiss while resumed waits until the page is resumed again.
        if (resumed && configType == 5) {
            handler.sendEmptyMessage(finishMessage);
        } else {
            pendingFinish = true;
        }
    }

    /**
     * The request callbacks here have empty bodies; this page reacts only to the availability,
     * show, failure and dismiss callbacks.
     */
    @Override
    public void BaiduAdRequest(boolean success, List<NativeResponse> mList, AdSwitchConfigInfo configInfo) {
    }

    @Override
    public void BaiduMediaAdRequest(boolean isAd, List<NativeResponse> mList, AdSwitchConfigInfo configInfo) {
    }

    @Override
    public void GDTAdRequest(boolean success, List<NativeUnifiedADData> listADs, AdSwitchConfigInfo configInfo) {

    }

    @Override
    public void GDTMediaAdRequest(boolean isAd, List<NativeExpressADView> listADs, AdSwitchConfigInfo configInfo) {

    }

    @Override
    public void GDTContentAdRequest(boolean success, List<ContentAdData> contentAd, ContentAdData gdtContentAd, AdSwitchConfigInfo configInfo) {

    }

    @Override
    public void ToutiaoAdRequest(boolean success, List<TTNativeAd> mAd, AdSwitchConfigInfo configInfo) {

    }

    @Override
    public void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> mTTNativeExpressAd, AdSwitchConfigInfo configInfo) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Completes a close that was deferred while the page was paused or the dismiss type was
        // not 5.
        if (pendingFinish) {
            handler.sendEmptyMessage(finishMessage);
        }

    }

    /**
     * Any message other than finishMessage is ignored.
     */
    private void handleActivityMessage(Message msg) {
        if (msg.what == finishMessage) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBackSplashActivity-doHandlerMsg-50--");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the pending timeout so a finish message does not arrive after destruction.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        ImmersionBar.with(this).destroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key. The user can only leave through the ad callbacks or the timeout.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Static, and holds the activity only through a WeakReference, so a queued delayed message
     * does not keep a destroyed activity reachable. Messages that arrive after the activity is
     * collected are dropped in handleMessage.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanBackSplashActivity> activityRef;

        private ActivityHandler(CleanBackSplashActivity instance) {
            activityRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null)
                activityRef.get().handleActivityMessage(msg);
        }
    }
}
