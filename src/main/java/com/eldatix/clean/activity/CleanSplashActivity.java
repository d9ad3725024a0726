/*
 * Runs the launch screen. It first sends the user through a permission and agreement screen when
 * needed. It then requests a main splash ad and, once the agreement is accepted, two fallback ads,
 * before moving on to FragmentViewPagerMainActivity. Ad results come back through the
 * AdShowListener and AdTemplateCallback methods below: a main-code result is shown at once, while
 * fallback results are parked in pendingAd and pendingAdDetail for decideNextScreen. One
 * SplashHandler drives two timers, the MSG_COUNTDOWN wait while ads load and the startCountDown
 * runnable behind the visible skip label. Going to the main screen goes through MSG_JUMP, which
 * first clears every queued message.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.bigdata.clientanaytics.lib.ClickAnalytics;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.AdShowListener;
import com.eldatix.clean.adhelper.AdTemplateCallback;
import com.eldatix.clean.report.CleanReportKeys;
import com.eldatix.clean.report.CleanFuncReporter;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.entity.AgreementEvent;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.model.UmengPermissionAnalyseThread;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.umeng.umengtags.UmengTagConfig;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ServiceUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.toutiao.R;
import com.silence.queen.BigDataAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Passes itself as both listener interfaces to AdController, so each request made in
 * initViewAndData and IsADShow reports back into the callback methods of this class, which share
 * the ad fields and the handler below.
 */
public class CleanSplashActivity extends Activity implements AdShowListener, AdTemplateCallback {

    /**
     * Seconds shown on the skip label once an ad or the feature page is displayed, counted down by
     * startCountDown. showSelfAd, showPageAd and showFunPage reset it to 5, while showCpmAd and
     * showTemplateAd start from whatever value it already holds.
     */
    private int countdown = 5;
    /**
     * Set when an ad is dismissed or a click sends the user to another screen. onResume then sends
     * MSG_JUMP, and while it is true startCountDown does not jump at zero, so the splash waits for
     * the user to come back.
     */
    private boolean skipOnResume = false;
    /**
     * Holds the inflated native or template ad layout; it is the same R.id.view_frame view that
     * showFunPage looks up, so both of them check its child count before inflating.
     */
    FrameLayout adFrame;
    /**
     * Created lazily on the first non-Wi-Fi download click and reused afterwards. Once it exists,
     * startCountDown no longer jumps at zero, so leaving the splash depends on the dialog's sure
     * or cancel button.
     */
    private DialogWithTitle downloadDialog;
    /**
     * True between onResume and onPause. startCountDown freezes its countdown while this is false,
     * and ADonDismissHideView jumps immediately only when it is true.
     */
    boolean isResumed = false;
    /**
     * Read from the "user_agreement" preference in initViewAndData. While false, only the
     * first-page ad code is requested, its failures jump straight to the main screen, and finish()
     * stores the agreement as accepted.
     */
    private boolean userAgreed;
    /**
     * Read from the same preference in onCreate; while false, the permission screen opens even if
     * no permissions remain to be requested.
     */
    private boolean agreementChecked;
    /**
     * Root page layout. Each Glide load makes it visible on success or failure, and finish()
     * treats a non-null value as proof that the splash UI was set up.
     */
    RelativeLayout pageLayout;
    /**
     * adTitle, adButton, adDesc and adImage are looked up again on every inflateAdFrame call, so
     * they stay null until a native, CPM or own ad has been inflated.
     */
    TextView adTitle;
    TextView adButton;
    TextView adDesc;
    ImageView adImage;
    /**
     * Shown whenever a native layout is displayed; a NativeUnifiedADData ad is bound into it
     * through bindAdToView in showPageAd.
     */
    NativeAdContainer nativeAdContainer;
    /**
     * Skip label: initViewAndData gives it a plain jump listener, the show methods replace that
     * listener, and startCountDown rewrites its text each second.
     */
    private TextView skipText;
    /**
     * Container passed to AdController.showAd for SDK-rendered screens; it is hidden once this
     * activity draws its own native layout.
     */
    private RelativeLayout openScreenLayout;
    private RelativeLayout animLayout;
    /**
     * Holds a TT video view or the template express views; inflateAdFrame and inflateTemplateFrame
     * each refresh the lookup.
     */
    private FrameLayout videoFrame;
    /**
     * Placeholder from CleanHintViewUtil placed beneath a template ad; it is hidden on render
     * success or when templateAdShowCallBack fires.
     */
    private View hintView;
    /**
     * Click and impression target for every native ad type: own and CPM ads attach a click
     * listener, NativeResponse records the impression on it, and both SDK binding calls receive
     * it.
     */
    RelativeLayout adClickLayout;
    ImageView adLogo;
    /**
     * Created in onCreate before anything posts to it. Both timers and MSG_JUMP run through it, so
     * one removeCallbacksAndMessages(null) call cancels the load wait, the skip countdown and any
     * pending jump together.
     */
    SplashHandler handler;
    /**
     * Fallback SDK ad from the kp2 or kp3 code. Express types (TTNativeExpressAd,
     * NativeExpressADView) are later shown by showTemplateAd, and any other type by showPageAd.
     */
    private Object pendingAd;
    /**
     * Config that goes with the fallback. When it is set while pendingAd is null, IsADShow stored
     * an own (resource 1) or CPM (resource 6) entry, and decideNextScreen dispatches on that
     * resource.
     */
    private AdSwitchConfigInfo.DetailBean pendingAdDetail;
    /**
     * Result of the main ad request. STATE_FAILED lets the MSG_COUNTDOWN tick at countdownSeconds
     * == 3 call decideNextScreen early; otherwise the wait runs to its final tick unless a show
     * method cancels it first.
     */
    private int adState = 0;
    private final int STATE_NONE = 0;
    private final int STATE_SHOWN = 1;
    private final int STATE_FAILED = 2;


    /**
     * Routes messages to doHandlerMsg on the Looper of the thread that builds it, which is the
     * main thread because onCreate constructs it.
     */
    static class SplashHandler extends Handler {

        /**
         * A weak reference lets delayed messages sit in the queue without keeping a finished
         * activity reachable.
         */
        WeakReference<CleanSplashActivity> activityRef;

        private SplashHandler(CleanSplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * A message arriving after the activity has been collected is dropped instead of touching
         * dead views.
         */
        @Override
        public void handleMessage(Message msg) {
            if (null != activityRef && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    private boolean launchHandled = false;
    /**
     * Leaves the splash: it clears the queue and starts FragmentViewPagerMainActivity.
     */
    private final int MSG_JUMP = 3;
    /**
     * One tick of the ad-loading wait, counted by countdownSeconds.
     */
    private final int MSG_COUNTDOWN = 2;

    /**
     * Handles both messages. MSG_COUNTDOWN re-posts itself every 1000 ms until countdownSeconds
     * runs out, and MSG_JUMP ends the activity.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_COUNTDOWN:
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-doHandlerMsg-125-- 走时间 " + countdownSeconds);
                // Trace from 5: the immediate first tick makes it 4, the tick at 1 s makes it 3
                // (early check), then 2, 1 and 0 at 2 s, 3 s and 4 s, and the tick at 5 s finds 0
                // and takes the final branch.
                if (countdownSeconds > 0) {
                    countdownSeconds--;
                    handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    // Early exit point: if the main request has already failed by now, a parked
                    // fallback or the next screen is chosen without waiting out the remaining
                    // ticks.
                    if (countdownSeconds == 3) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-doHandlerMsg-130-- 两秒钟检查主id成功状态: " + adState + " 备选广告状态 " + pendingAd);
                        if (adState == STATE_FAILED) {
                            decideNextScreen();
                        }
                    }
                } else {
                    // Wait has run out: decideNextScreen picks whatever is available, whatever the
                    // state of the main request.
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-doHandlerMsg-142-- 5s了 主广告id状态 " + adState + " 备选广告状态 " + pendingAd);
                    decideNextScreen();
                }
                break;
            case MSG_JUMP:
                // Removing everything first stops a later tick or skip-countdown runnable from
                // starting the main screen a second time.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity---jump2MainActivityFocase --jumpForce-- ");
                // The extra tells the main activity that it was opened from here.
                Intent mainIntent = new Intent(CleanSplashActivity.this, FragmentViewPagerMainActivity.class);
                mainIntent.putExtra("clean_comefrom", "CleanSplashActivity");
                startActivity(mainIntent);
                finish();
                // Cleared once more after finish() so anything posted in between cannot fire
                // against the finishing activity.
                clearPendingMessages();
                Logger.i(Logger.TAG, "InitTime", "CleanSplashActivity---doHandlerMsg ---- 160 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
                break;
        }
    }

    /**
     * Chooses what follows when no main ad is on screen: a parked fallback ad first, then the main
     * screen, or the feature page at most once per TimeUtil.getTimeByDay() value.
     */
    private void decideNextScreen() {
        if (pendingAd != null || pendingAdDetail != null) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-doHandlerMsg-186-- 显示备胎");
            if (pendingAd != null) {
                // Express ads need the template frame and render path; every other SDK object uses
                // the native layout.
                if (pendingAd instanceof TTNativeExpressAd || pendingAd instanceof NativeExpressADView) {
                    showTemplateAd(pendingAd, pendingAdDetail);
                } else {
                    showPageAd(pendingAd, pendingAdDetail);
                }
            } else if (pendingAdDetail != null) {
                // Own ads (resource 1) and CPM ads (resource 6) carry no SDK object, so they are
                // rebuilt from the config alone.
                if (pendingAdDetail.getResource() == 1) {
                    showSelfAd(pendingAdDetail);
                } else if (pendingAdDetail.getResource() == 6) {
                    showCpmAd(pendingAdDetail);
                }
            }

        } else if (!PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true) || TimeUtil.getTimeByDay() <= PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0)) {
            // Taken when the "clean_kp_function_page" preference is off, or when the stored day is
            // not older than today, meaning the feature page was already shown for this day.
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-doHandlerMsg-201--跳转主页");
            handler.sendEmptyMessage(MSG_JUMP);
        } else {
            // Storing today first means a second launch with the same day value takes the jump
            // branch. Example: stored 0 and today 20 shows the page once and stores 20.
            PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
            showFunPage();
        }
    }

    /**
     * Set by ADonSuccessShowView when type is 10; onKeyDown then consumes the back and home key
     * codes.
     */
    boolean backKeyBlocked = false;
    /**
     * Tick budget for the ad-loading wait; see doHandlerMsg for the tick-by-tick trace from 5.
     */
    private int countdownSeconds = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and before any content view, so the
        // window is created without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        Logger.i(Logger.TAG, "InitTime", "CleanSplashActivity---onCreate ---- 214 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
        // The handler must exist before EventBus events or initAfterPermission can post to it.
        handler = new SplashHandler(this);
        // Permission and agreement results come back as events handled by the onEventMainThread
        // methods. Registration happens even when this instance is a duplicate that finishes at
        // once, and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        //当后台一直有splashActivity就kill自己，避免有多个Activity的出现
        int activityCount = AppManager.getAppManager().countActivity(CleanSplashActivity.class);
        // Another splash instance is already alive, so this one closes. The overridden finish()
        // does not write the agreement flag here, since the splash UI was never set up.
        if (activityCount >= 2) {
            finish();
        } else {
            // 统计活跃从splash页启动的时候为
            UmengEventReporter.onEvent(this, "clean_mobiledesktop_icon_click");
            //每次启动启动优化统计权限获取情况
            ThreadTaskUtil.executeNormalTask("UmengPermissionAnalyseThread", new UmengPermissionAnalyseThread());
            // Permissions still worth requesting under the day-based rules of PermissionUtils; a
            // non-empty array sends the user to the permission screen.
            String[] surplusPermissions = PermissionUtils.getCleanSurplusAllPermissionWithDayTime();
            agreementChecked = PrefsCleanUtil.getInstance().getBoolean("user_agreement", false);
            if (surplusPermissions.length > 0 || !agreementChecked) {
                // The permission screen opens with request code 546 and the "splash" origin.
                // Splash setup then waits for a GrantedPermissionSDK23Event or AgreementEvent,
                // each of which calls initAfterPermission(1).
                CleanPermissionSDK23Activity.startByActivity(this, 546, surplusPermissions, "splash");
            } else {
                // Nothing to ask and agreement already given, so the splash sets up at once.
                initAfterPermission(0);
            }
            Logger.i(Logger.TAG, "InitTime", "CleanSplashActivity---onCreate ---- 245 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
        }


    }

    /**
     * Reports the permission state to analytics, posts big-data reporting on a worker thread, and
     * only then inflates the splash layout and starts ad loading. It is reached directly from
     * onCreate or later from the events.
     */
    private void initAfterPermission(int from) {
        //手机本身权限没有申请
        //手机已经申请了所有权限,已经授权不在授权了
        if (!PermissionUtils.isGrantedCleanNecessaryPermission() && !PrefsCleanUtil.getInstance().getBoolean(UmengEventReporter.PERMISSION_DENIED_FIRST)) {
            // First recorded denial: the flag and timestamp are stored so this event fires only
            // once, and the timestamp later feeds the one-day check in the granted-later branch.
            UmengEventReporter.onEvent(this, UmengEventReporter.PERMISSION_DENIED_FIRST);
            PrefsCleanUtil.getInstance().putBoolean(UmengEventReporter.PERMISSION_DENIED_FIRST, true);
            UmengEventReporter.putUmengLastTime(UmengEventReporter.PERMISSION_DENIED_FIRST);
        } else if (PermissionUtils.isGrantedCleanNecessaryPermission() && UmengEventReporter.isUmengLastTimeAfterOneDay(UmengEventReporter.PERMISSION_DENIED_FIRST) && !PrefsCleanUtil.getInstance().getBoolean(UmengEventReporter.PERMISSION_GRANTED_LATER)) {
            // Granted-later is reported only when a first denial was recorded earlier and more
            // than a day has passed since it; the PERMISSION_GRANTED_LATER flag keeps it to one
            // report.
            if (PrefsCleanUtil.getInstance().getBoolean(UmengEventReporter.PERMISSION_DENIED_FIRST)) {
                UmengEventReporter.onEvent(this, UmengEventReporter.PERMISSION_GRANTED_LATER);
                PrefsCleanUtil.getInstance().putBoolean(UmengEventReporter.PERMISSION_GRANTED_LATER, true);
            }
        }

        // Daily denial event, throttled by the one-day check on its own stored timestamp.
        if (!PermissionUtils.isGrantedCleanNecessaryPermission() && UmengEventReporter.isUmengLastTimeAfterOneDay(UmengEventReporter.PERMISSION_DENIED_DAILY)) {
            UmengEventReporter.onEvent(this, UmengEventReporter.PERMISSION_DENIED_DAILY);
            UmengEventReporter.putUmengLastTime(UmengEventReporter.PERMISSION_DENIED_DAILY);
        }

        // Analytics posting runs on a worker thread so it does not delay the layout inflation that
        // follows.
        ThreadTaskUtil.executeNormalTask("-CleanSplashActivity-requestLocationPermission-258-- ", new Runnable() {

            @Override
            public void run() {
                BigDataAgent.initiativePost();
                if (PermissionUtils.isGrantedPhonePermission()) {
                    ClickAnalytics.onAfferPermission(getApplicationContext());
                } else {
                    ClickAnalytics.onAfferPermissionNotGranted(getApplicationContext());
                }
            }
        });

        // The layout must be set before initViewAndData, because that method resolves every view
        // with findViewById.
        setContentView(R.layout.clean_activity_splash);

        initViewAndData();
    }

    public void onEventMainThread(GrantedPermissionSDK23Event event) {
        initAfterPermission(1);
    }

    public void onEventMainThread(AgreementEvent event) {
        initAfterPermission(1);
    }

    /**
     * Binds the base views, starts background data loading, and either begins the ad-loading wait
     * with one or three ad requests or schedules a jump after 500 ms.
     */
    public void initViewAndData() {
        pageLayout = findViewById(R.id.rl_page_all);
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-initViewAndData-318- ");
        // On long screens the status-bar area is handed to ImmersionBar and colored black.
        if (AppUtil.isLongScreen()) {
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this, findViewById(R.id.v_kaiping_top_hint));
            ImmersionBar.with(this).statusBarColor(com.seldeno.next.R.color.black).init();
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-initViewAndData-323-");
        }
        userAgreed = PrefsCleanUtil.getInstance().getBoolean("user_agreement", false);
        // loadNetworkData does preference, network and service work, so it runs on a worker thread
        // instead of the main thread.
        ThreadTaskUtil.executeNormalTask("-CleanSplashActivity-initViewAndData-170--", new Runnable() {
            @Override
            public void run() {
                loadNetworkData();
            }
        });
        findViewById(R.id.rl_bottom_logo).setVisibility(View.INVISIBLE);
        skipText = findViewById(R.id.tv_skip);
        // Default skip handler, active before any ad arrives; the show methods replace it with
        // handlers that also log the skip event.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onClick-188-- ");
                UmengEventReporter.onEvent(CleanSplashActivity.this, "clean_openscreen_ad_skip_click");
                handler.sendEmptyMessage(MSG_JUMP);
            }
        });
        openScreenLayout = (RelativeLayout) findViewById(R.id.rl_open_screen);
        adFrame = (FrameLayout) findViewById(R.id.view_frame);
        // Clears the layout's background so an ad drawn into this container is not covered by it.
        openScreenLayout.setBackground(null);
        skipOnResume = false;
        // Throttle: when "clean_open_screen_ad_switch" is true, ads load only if at least 10 × 60
        // × 1000 = 600000 ms have passed since the stored time. Example: last load 240000 ms ago
        // gives no ads and a jump after 500 ms.
        long lastLoadTime = PrefsCleanUtil.getInstance().getLong("clean_open_screen_ad_time_key", 0);
        long timeInterval = System.currentTimeMillis() - lastLoadTime;
        if (NetworkUtil.hasNetWork() && (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_SPLASH_AD_SWITCH, true))
                && (!PrefsCleanUtil.getInstance().getBoolean("clean_open_screen_ad_switch", false) || timeInterval >= 10 * 60 * 1000)) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-initViewAndData-373- ");
            // The state is reset before the first tick, which is sent with no delay and begins the
            // roughly five-second wait traced in doHandlerMsg.
            adState = STATE_NONE;
            handler.sendEmptyMessage(MSG_COUNTDOWN);
            // Before agreement, only one code is requested and no fallbacks, which is why its
            // failure paths jump immediately instead of waiting.
            if (!userAgreed) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-initViewAndData-377- ");
                AdController.getInstance().isShowAd("clean_first_page_ad", CleanSplashActivity.this);
            } else {
                // After agreement, one main code and two fallback codes load in parallel; the
                // request callbacks sort the results by ad code.
                AdController.getInstance().isShowAd("clean_open_kp", CleanSplashActivity.this);
                AdController.getInstance().isShowAd("clean_open_kp2", CleanSplashActivity.this);
                AdController.getInstance().isShowAd("clean_open_kp3", CleanSplashActivity.this);
            }
            // The timestamp is stored whether or not an ad is eventually shown, so the 10-minute
            // throttle counts from request time.
            PrefsCleanUtil.getInstance().putLong("clean_open_screen_ad_time_key", System.currentTimeMillis());
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-initViewAndData-367- ");
            // A short delay before the jump instead of an immediate jump.
            handler.sendEmptyMessageDelayed(MSG_JUMP, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back after an ad click or dismissal (skipOnResume) finishes the splash instead of
        // showing the ad again.
        isResumed = true;
        if (skipOnResume) {
            handler.sendEmptyMessage(MSG_JUMP);
        }
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    public void ADonSuccessShowView(int type) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-ADonSuccessShowView-244-- 开屏广告展示成功");
        if (type == 10) {
            backKeyBlocked = true;
        } else {
            backKeyBlocked = false;
        }
        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.openingadShow);
        // Also cancels the MSG_COUNTDOWN early check, so a fallback cannot replace an ad that is
        // already showing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        adState = STATE_SHOWN;
    }

    @Override
    public void ADonFailedHideView(int type) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-ADonFailedHideView-249-- 开屏广告失败");
        adState = STATE_FAILED;
    }

    @Override
    public void ADonDismissHideView(int type) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-ADonDismissHideView-280-- 开屏广告隐藏" + isResumed);
        skipOnResume = true;
        if (type == 5 && isResumed) {
            handler.sendEmptyMessage(MSG_JUMP);
        }
    }

    @Override
    public void BaiduAdRequest(boolean success, List<NativeResponse> arg0, AdSwitchConfigInfo info) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-BaiduAdRequest-291-- ");
        if (success && arg0 != null && arg0.size() > 0) {
            if ("clean_open_kp".equals(info.getDetail().getAdsCode())
                    || "clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-BaiduAdRequest-292-- 主广告百度原生成功" + info.getDetail().getAdsCode());
                adState = STATE_SHOWN;
                // Only the first entry of the list is used; any others are ignored.
                showPageAd(arg0.get(0), info.getDetail());
            } else if ("clean_open_kp2".equals(info.getDetail().getAdsCode())) {
                // kp2 overwrites unconditionally, so it wins even when kp3 arrived first.
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-BaiduAdRequest-296-- CLEAN_OPEN_KP2已经准备好接盘了,并且踢掉了CLEAN_OPEN_KP3" + info.getDetail().getAdsCode());
                pendingAd = arg0.get(0);
                pendingAdDetail = info.getDetail();
            } else if ("clean_open_kp3".equals(info.getDetail().getAdsCode())) {
                // kp3 parks only into an empty slot. Example: kp2 then kp3 keeps kp2; kp3 then kp2
                // ends with kp2 as well.
                if (pendingAd == null && pendingAdDetail == null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-BaiduAdRequest-301-- CLEAN_OPEN_KP3已经准备好接盘了" + info.getDetail().getAdsCode());
                    pendingAd = arg0.get(0);
                    pendingAdDetail = info.getDetail();
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-BaiduAdRequest-308-- 发现CLEAN_OPEN_KP2已经在了,撤" + info.getDetail().getAdsCode());
                }
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-BaiduAdRequest-309-- ");
            // Failures of the fallback codes change nothing; only a main-code failure sets
            // STATE_FAILED.
            if ("clean_open_kp".equals(info.getDetail().getAdsCode())
                    || "clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-BaiduAdRequest-306-- 主广告百度原生失败" + info.getDetail().getAdsCode());
                adState = STATE_FAILED;
                // The first-page code is the only request made before agreement, so no fallback
                // can exist and the splash leaves at once.
                if ("clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(MSG_JUMP);
                }
            }
        }
    }

    @Override
    public void BaiduMediaAdRequest(boolean success, List<NativeResponse> arg0, AdSwitchConfigInfo info) {

    }

    @Override
    public void GDTAdRequest(boolean success, List<NativeUnifiedADData> arg0, AdSwitchConfigInfo info) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-GDTAdRequest-342-- ");
        if (success && arg0 != null && arg0.size() > 0) {
            if ("clean_open_kp".equals(info.getDetail().getAdsCode())
                    || "clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-GDTAdRequest-316-- 主广告gdt原生成功" + info.getDetail().getAdsCode());
                adState = STATE_SHOWN;
                showPageAd(arg0.get(0), info.getDetail());
            } else if ("clean_open_kp2".equals(info.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-GDTAdRequest-320-- CLEAN_OPEN_KP2已经准备好接盘了,并且踢掉了CLEAN_OPEN_KP3" + info.getDetail().getAdsCode());
                pendingAd = arg0.get(0);
                pendingAdDetail = info.getDetail();
            } else if ("clean_open_kp3".equals(info.getDetail().getAdsCode())) {
                if (pendingAd == null && pendingAdDetail == null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-GDTAdRequest-324-- CLEAN_OPEN_KP3已经准备好接盘了" + info.getDetail().getAdsCode());
                    pendingAd = arg0.get(0);
                    pendingAdDetail = info.getDetail();
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-GDTAdRequest-336-- 发现CLEAN_OPEN_KP2已经在了,撤" + info.getDetail().getAdsCode());
                }
            }

        } else {
            if ("clean_open_kp".equals(info.getDetail().getAdsCode())
                    || "clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-GDTAdRequest-330-- 主广告gdt原生失败" + info.getDetail().getAdsCode());
                adState = STATE_FAILED;
                if ("clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(MSG_JUMP);
                }
            }
        }
    }

    @Override
    public void GDTContentAdRequest(boolean success, List<ContentAdData> arg0, ContentAdData arg1, AdSwitchConfigInfo info) {

    }

    @Override
    public void GDTMediaAdRequest(boolean success, List<NativeExpressADView> arg0, AdSwitchConfigInfo info) {
        LogUtils.i("CleanAd", "CleanSplashActivity GDTMediaAdRequest 广点通模板广告 " + success + "  code " + info.getDetail().getAdsCode());
        if (success && arg0 != null && arg0.size() > 0) {
            if ("clean_open_kp".equals(info.getDetail().getAdsCode())
                    || "clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-TouTiaoTempAdRequest-340-- 广点通模板广告成功" + info.getDetail().getAdsCode());
                adState = STATE_SHOWN;
                showTemplateAd(arg0.get(0), info.getDetail());
            } else if ("clean_open_kp2".equals(info.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-TouTiaoTempAdRequest-344-- CLEAN_OPEN_KP2已经准备好接盘了,并且踢掉了CLEAN_OPEN_KP3" + info.getDetail().getAdsCode());
                pendingAd = arg0.get(0);
                pendingAdDetail = info.getDetail();
            } else if ("clean_open_kp3".equals(info.getDetail().getAdsCode())) {
                if (pendingAd == null && pendingAdDetail == null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-TouTiaoTempAdRequest-349-- CLEAN_OPEN_KP3已经准备好接盘了" + info.getDetail().getAdsCode());
                    pendingAd = arg0.get(0);
                    pendingAdDetail = info.getDetail();
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-TouTiaoTempAdRequest-368-- 发现CLEAN_OPEN_KP2已经在了,撤" + info.getDetail().getAdsCode());
                }
            }

        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-TouTiaoTempAdRequest-365-- ");
            if ("clean_open_kp".equals(info.getDetail().getAdsCode())
                    || "clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-TouTiaoTempAdRequest-292-- 广点通模板广告失败" + info.getDetail().getAdsCode());
                adState = STATE_FAILED;
                if ("clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(MSG_JUMP);
                }
            }
        }
    }

    @Override
    public void ToutiaoAdRequest(boolean success, List<TTNativeAd> arg0, AdSwitchConfigInfo info) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-ToutiaoAdRequest-347-- ");
        if (success && arg0 != null && arg0.size() > 0) {
            if ("clean_open_kp".equals(info.getDetail().getAdsCode())
                    || "clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-ToutiaoAdRequest-340-- 主广告头条原生成功" + info.getDetail().getAdsCode());
                adState = STATE_SHOWN;
                showPageAd(arg0.get(0), info.getDetail());
            } else if ("clean_open_kp2".equals(info.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-ToutiaoAdRequest-344-- CLEAN_OPEN_KP2已经准备好接盘了,并且踢掉了CLEAN_OPEN_KP3" + info.getDetail().getAdsCode());
                pendingAd = arg0.get(0);
                pendingAdDetail = info.getDetail();
            } else if ("clean_open_kp3".equals(info.getDetail().getAdsCode())) {
                if (pendingAd == null && pendingAdDetail == null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-ToutiaoAdRequest-349-- CLEAN_OPEN_KP3已经准备好接盘了" + info.getDetail().getAdsCode());
                    pendingAd = arg0.get(0);
                    pendingAdDetail = info.getDetail();
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-ToutiaoAdRequest-368-- 发现CLEAN_OPEN_KP2已经在了,撤" + info.getDetail().getAdsCode());
                }
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-ToutiaoAdRequest-365-- ");
            if ("clean_open_kp".equals(info.getDetail().getAdsCode())
                    || "clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-ToutiaoAdRequest-292-- 主广告头条原生失败" + info.getDetail().getAdsCode());
                adState = STATE_FAILED;
                if ("clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(MSG_JUMP);
                }
            }
        }
    }

    @Override
    public void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> arg0, AdSwitchConfigInfo info) {
        LogUtils.i("CleanAd", "CleanSplashActivity TouTiaoTempAdRequest 获取头条模板广告 " + success + " arg0 " + arg0);
        if (success && arg0 != null && arg0.size() > 0) {
            if ("clean_open_kp".equals(info.getDetail().getAdsCode())
                    || "clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-TouTiaoTempAdRequest-340-- 主广告头条模板成功" + info.getDetail().getAdsCode());
                adState = STATE_SHOWN;
                showTemplateAd(arg0.get(0), info.getDetail());
            } else if ("clean_open_kp2".equals(info.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-TouTiaoTempAdRequest-344-- CLEAN_OPEN_KP2已经准备好接盘了,并且踢掉了CLEAN_OPEN_KP3" + info.getDetail().getAdsCode());
                pendingAd = arg0.get(0);
                pendingAdDetail = info.getDetail();
            } else if ("clean_open_kp3".equals(info.getDetail().getAdsCode())) {
                if (pendingAd == null && pendingAdDetail == null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-TouTiaoTempAdRequest-349-- CLEAN_OPEN_KP3已经准备好接盘了" + info.getDetail().getAdsCode());
                    pendingAd = arg0.get(0);
                    pendingAdDetail = info.getDetail();
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-TouTiaoTempAdRequest-368-- 发现CLEAN_OPEN_KP2已经在了,撤" + info.getDetail().getAdsCode());
                }
            }

        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-TouTiaoTempAdRequest-365-- ");
            if ("clean_open_kp".equals(info.getDetail().getAdsCode())
                    || "clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-TouTiaoTempAdRequest-292-- 主广告头条模板失败" + info.getDetail().getAdsCode());
                adState = STATE_FAILED;
                if ("clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(MSG_JUMP);
                }
            }
        }
    }

    @Override
    public void templateAdCloseCallBack(String code, AdSwitchConfigInfo info) {
        LogUtils.i("CleanAd", "CleanSplashActivity templateAdCloseCallBack ");
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(MSG_JUMP);
    }

    @Override
    public void templateAdShowCallBack(String code, AdSwitchConfigInfo info) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-templateAdShowCallBack-643--" + videoFrame.getChildCount());
        if (info == null || (info != null && info.getDetail() == null)) {
            return;
        }
        if (hintView != null) {
            hintView.setVisibility(View.INVISIBLE);
        }
        LogUtils.i("CleanAd", "CleanSplashActivity templateAdShowCallBack ");
        CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(info.getDetail());
        HttpClientController.adShowReport(null, "", "", info.getDetail());
    }

    @Override
    public void templateAdClickCallBack(String code, AdSwitchConfigInfo info) {
        if (info == null || (info != null && info.getDetail() == null)) {
            return;
        }
        LogUtils.i("CleanAd", "CleanSplashActivity templateAdClickCallBack ");
        HttpClientController.adClickReport(null, "", "", info.getDetail());
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(MSG_JUMP);
    }


    @Override
    protected void onDestroy() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onDestroy-362-- ");
        // Stops the infinite pulse started by startPulseAnimation.
        if (animLayout != null) {

            animLayout.clearAnimation();
        }
        super.onDestroy();
        // Removing queued messages keeps a delayed tick or jump from running after destruction.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
        // Set only in showPageAd's NativeUnifiedADData branch, so it is non-null only after such
        // an ad was shown.
        if(nativeUnifiedAd!=null){
            nativeUnifiedAd.destroy();
        }
    }

    @Override
    public void IsADShow(boolean b, AdSwitchConfigInfo info) {

        LogUtils.i("CleanAd","CleanSplashActivity IsADShow success "+b+" info "+info);
        // With no config, a user who has not agreed leaves at once, because the single request
        // made has produced nothing; an agreed user keeps waiting for the other codes.
        if (info == null || (info != null && info.getDetail() == null)) {
            if (!userAgreed) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(MSG_JUMP);
            }
            return;
        } else {
            // Fallback codes whose adType is 1 are dropped here, so only other ad types can become
            // fallbacks.
            if ((info.getDetail().getAdsCode().equals("clean_open_kp2") || info.getDetail().getAdsCode().equals("clean_open_kp3"))
                    && info.getDetail().getAdType() == 1) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-IsADShow-666--" + info.getDetail().getAdsCode() + "是开屏，跳过");
                return;
            }
        }

        if (b) {
            // The page is made visible before dispatching, so SDK containers inside it can draw.
            pageLayout.setVisibility(View.VISIBLE);
            Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanSplashActivity IsADShow ###" + info.getDetail());
            switch (info.getDetail().getResource()) {

                case 1:// 自己的广告
                    if ("clean_open_kp".equals(info.getDetail().getAdsCode())
                            || "clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                        // A main own ad without an image is not shown and adState stays
                        // STATE_NONE, so the final tick at countdownSeconds == 0 decides.
                        if (!TextUtils.isEmpty(info.getDetail().getAdsImg())) {
                            showSelfAd(info.getDetail());
                            adState = STATE_SHOWN;
                        }
                    } else if ("clean_open_kp2".equals(info.getDetail().getAdsCode())) {
                        // The SDK object is cleared so decideNextScreen dispatches this fallback
                        // by resource instead of by object type.
                        pendingAd = null;
                        pendingAdDetail = info.getDetail();
                    } else if ("clean_open_kp3".equals(info.getDetail().getAdsCode())) {
                        // kp3 is stored only while no fallback of either kind is stored.
                        if (pendingAd == null && pendingAdDetail == null) {
                            pendingAdDetail = info.getDetail();
                        }

                    }
                    break;
                case 6:
                    Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanSplashActivity IsADShow  CPM###");
                    // CPM entries need a non-empty image URL in their details; main codes also
                    // need a non-empty getAdsImg().
                    if (info.getDetail().getAdsDetail() != null && !TextUtils.isEmpty(info.getDetail().getAdsDetail().getImageUrl())) {
                        if ("clean_open_kp".equals(info.getDetail().getAdsCode())
                                || "clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                            if (!TextUtils.isEmpty(info.getDetail().getAdsImg())) {
                                showCpmAd(info.getDetail());
                                adState = STATE_SHOWN;
                            }
                        } else if ("clean_open_kp2".equals(info.getDetail().getAdsCode())) {
                            pendingAd = null;
                            pendingAdDetail = info.getDetail();
                        } else if ("clean_open_kp3".equals(info.getDetail().getAdsCode())) {
                            if (pendingAd == null && pendingAdDetail == null) {
                                pendingAdDetail = info.getDetail();
                            }

                        }
                    }

                    break;
                case 2:
                    Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanSplashActivity IsADShow  广点通###");
                    // Resource 2 also passes the skip label and this activity twice; resources 4,
                    // 10 and 17 pass this activity once.
                    AdController.getInstance().showAd(info, CleanSplashActivity.this, openScreenLayout, skipText, this, this);
                    break;
                case 4:
                    Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanSplashActivity IsADShow  百度###");
                    AdController.getInstance().showAd(info, CleanSplashActivity.this, openScreenLayout, this);
                    break;
                case 10:
                    Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanSplashActivity IsADShow  头条###");
                    AdController.getInstance().showAd(info, CleanSplashActivity.this, openScreenLayout, this);
                    break;

                case 17:
                    Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanSplashActivity IsADShow  oppo###");
                    AdController.getInstance().showAd(info, CleanSplashActivity.this, openScreenLayout, this);
                    break;
                // Unknown resources are only logged, so the wait continues to its final tick.
                default:
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-IsADShow-369-- ");
                    break;
            }
        } else {
            // Not to be shown: the main code marks failure for the early check, and the first-page
            // code leaves at once since nothing else was requested.
            if ("clean_open_kp".equals(info.getDetail().getAdsCode())) {
                adState = STATE_FAILED;
            }
            if ("clean_first_page_ad".equals(info.getDetail().getAdsCode())) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(MSG_JUMP);
            }
        }
    }

    /**
     * Renders a CPM ad into the native layout, reports the show twice (CPM callback data and the
     * ad-show report), starts the skip countdown, and wires a click handler keyed on the ad's
     * action value.
     */
    private void showCpmAd(AdSwitchConfigInfo.DetailBean detailBean) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-showCpmAd-432-- ");
        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.openingadShow);
        inflateAdFrame(detailBean);
        // CPM show report uses the callback extra of the ad details.
        HttpClientController.reportCPMAdData(detailBean.getAdsDetail().getCallbackExtra(), "show");
        startPulseAnimation(animLayout);
        // Replaces the default skip handler so a skip on this ad is also recorded as an event.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventReporter.onEvent(CleanSplashActivity.this, "clean_openscreen_ad_skip_click");
                handler.sendEmptyMessage(MSG_JUMP);
            }
        });
        // The native layout is shown and the SDK container hidden, so only this ad is visible.
        nativeAdContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);

        HttpClientController.adShowReport(detailBean.getAdsDetail().getPackName(), detailBean.getAdsDetail().getTitle(),
                detailBean.getAdsDetail().getDescription(), detailBean);

        // Cancels the load wait, then counts down from the current countdown value, which this
        // method does not reset.
        handler.removeCallbacksAndMessages(null);
        startCountDown();
        try {
            // Both listener methods return false, so Glide still puts the image, or on failure the
            // error drawable, into adImage; the page is made visible either way.
            Glide.with(this).load(detailBean.getAdsDetail().getImageUrl()).placeholder(com.eldatix.toutiao.R.drawable.clean_ad_bg_eeeeee).error(com.eldatix.toutiao.R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    pageLayout.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    pageLayout.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(adImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Title and description come from the ad details, and the button label is left unchanged
        // here.
        adTitle.setText(detailBean.getAdsDetail().getTitle());
        adDesc.setText(detailBean.getAdsDetail().getDescription());


        adClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(detailBean.getAdsDetail() != null) {
                    // Actions 2 and 3 download files, so without storage permission the permission
                    // screen opens and the click is neither reported nor acted on.
                    if (((detailBean.getAdsDetail().getAction() == 2) || (detailBean.getAdsDetail().getAction() == 3)) &&
                            !PermissionUtils.isGrantedStoragePermission()) {
                        CleanPermissionSDK23Activity.startByContext(CleanSplashActivity.this,PermissionUtils.storagePermissions);

                    } else {
                        HttpClientController.adClickReport(detailBean.getAdsDetail().getPackName(), detailBean.getAdsDetail().getTitle(),
                                detailBean.getAdsDetail().getDescription(), detailBean);

                        switch (detailBean.getAdsDetail().getAction()) {
                            // Opens the in-app web view without setting skipOnResume, so on return
                            // the countdown resumes and jumps when it reaches zero.
                            case 0:
                                Intent intent = new Intent();
                                intent.putExtra("webView", detailBean.getAdsDetail().getDetailUrl());
                                intent.putExtra(Constants.FROM_SPLASH, true);
                                WebActionUtil.getInstance().openUrl(CleanSplashActivity.this, intent);
                                break;
                            case 1:
                                handler.sendEmptyMessage(MSG_JUMP);
                                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onClick-420-- ");
                                break;
                            case 2:
                                // On Wi-Fi the download starts at once and the splash leaves;
                                // otherwise a confirmation dialog decides.
                                if (NetworkUtil.isWifi()) {
                                    SelfPushView pushView = new SelfPushView();
                                    // The fixed version strings stand in for data that CPM details
                                    // do not provide; type and source come from the details.
                                    pushView.startDownload(detailBean.getAdsDetail().getDetailUrl(),
                                            detailBean.getAdsDetail().getAppName(),
                                            detailBean.getAdsDetail().getPackName(),
                                            detailBean.getAdsDetail().getAppIcon(),
                                            "未知版本",
                                            "0",
                                            detailBean.getAdsDetail().getType(), detailBean.getAdsDetail().getSource()
                                    );
                                    handler.sendEmptyMessage(MSG_JUMP);
                                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onClick-434-- ");
                                } else {
                                    // The dialog is built once; while it exists, startCountDown
                                    // never jumps, so sure or cancel ends the splash.
                                    if (downloadDialog == null) {
                                        downloadDialog = new DialogWithTitle(CleanSplashActivity.this, new DialogWithTitle.DialogListener() {
                                            @Override
                                            public void sure() {
                                                downloadDialog.dismiss();
                                                SelfPushView pushView = new SelfPushView();
                                                pushView.startDownload(detailBean.getAdsDetail().getDetailUrl(),
                                                        detailBean.getAdsDetail().getAppName(),
                                                        detailBean.getAdsDetail().getPackName(),
                                                        detailBean.getAdsDetail().getAppIcon(),
                                                        "未知版本",
                                                        "0",
                                                        detailBean.getAdsDetail().getType(), detailBean.getAdsDetail().getSource());
                                                handler.sendEmptyMessage(MSG_JUMP);
                                                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-sure-449-- ");
                                            }

                                            @Override
                                            public void cancel() {
                                                downloadDialog.dismiss();
                                                handler.sendEmptyMessage(MSG_JUMP);
                                                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-cancel-456-- ");
                                            }
                                        });
                                    }
                                    downloadDialog.setDialogTitle(CleanSplashActivity.this.getString(R.string.clean_download_prompt));
                                    downloadDialog.setDialogContent(String.format(CleanSplashActivity.this.getString(R.string.clean_download_content), (detailBean.getAdsDetail().getAppName())));
                                    // Not cancelable, so back cannot dismiss it without a choice.
                                    downloadDialog.setCancelable(false);
                                    downloadDialog.show();
                                }
                                break;
                            case 3:
                                if (NetworkUtil.isWifi()) {
                                    // Saves to the configured APK path plus a name from
                                    // apkFileName, then leaves.
                                    SystemDownloadManager.downLoad(CleanSplashActivity.this, detailBean.getAdsDetail().getDetailUrl(), AppConfig.getInstance().getApkDownloadPath() + apkFileName(detailBean.getAdsDetail().getAppName()));
                                    handler.sendEmptyMessage(MSG_JUMP);
                                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onClick-472-- ");
                                } else {
                                    if (downloadDialog == null) {
                                        downloadDialog = new DialogWithTitle(CleanSplashActivity.this, new DialogWithTitle.DialogListener() {
                                            @Override
                                            public void sure() {
                                                downloadDialog.dismiss();
                                                SystemDownloadManager.downLoad(CleanSplashActivity.this, detailBean.getAdsDetail().getDetailUrl(), AppConfig.getInstance().getApkDownloadPath() + apkFileName(detailBean.getAdsDetail().getAppName()));
                                                handler.sendEmptyMessage(MSG_JUMP);
                                                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-sure-482-- ");
                                            }

                                            @Override
                                            public void cancel() {
                                                downloadDialog.dismiss();
                                                handler.sendEmptyMessage(MSG_JUMP);
                                                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-cancel-489-- ");
                                            }
                                        });
                                    }
                                    downloadDialog.setCancelable(false);
                                    downloadDialog.setDialogTitle(CleanSplashActivity.this.getString(R.string.clean_download_prompt));
                                    downloadDialog.setDialogContent(String.format(CleanSplashActivity.this.getString(R.string.clean_download_content), (detailBean.getAdsDetail().getAppName())));
                                    downloadDialog.show();
                                }
                                break;
                            default:
                                // Unknown actions just leave the splash.
                                handler.sendEmptyMessage(MSG_JUMP);
                                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onClick-501-- ");
                                break;
                        }
                    }
                }else{
                    // A missing details object makes the click simply leave.
                    handler.sendEmptyMessage(MSG_JUMP);
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onClick-506-- ");
                }
            }
        });
        // Counts this show against the ad's display limit.
        CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(detailBean);
    }

    /**
     * Keeps only the last path segment and appends ".apk". Example: "a/b" becomes "b.apk", and a
     * null name becomes "null.apk" through String.valueOf.
     */
    private static String apkFileName(String appName) {
        return new File(String.valueOf(appName)).getName() + ".apk";
    }

    /**
     * Renders an own-resource ad: it resets the countdown to 5, reports the show, loads the image,
     * and wires the click by link type.
     */
    private void showSelfAd(AdSwitchConfigInfo.DetailBean detailBean) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-showSelfAd-565-- ");
        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.openingadShow);
        inflateAdFrame(detailBean);
        // Unlike showCpmAd, the skip label restarts from 5 here.
        countdown = 5;
        startPulseAnimation(animLayout);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventReporter.onEvent(CleanSplashActivity.this, "clean_openscreen_ad_skip_click");
                handler.sendEmptyMessage(MSG_JUMP);
            }
        });
        nativeAdContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);

        HttpClientController.adShowReport(detailBean.getAppPackage(), detailBean.getTitle(), detailBean.getDesc(), detailBean);

        handler.removeCallbacksAndMessages(null);
        startCountDown();
        try {
            Glide.with(this).load(detailBean.getAdsImg()).placeholder(com.eldatix.toutiao.R.drawable.clean_ad_bg_eeeeee).error(com.eldatix.toutiao.R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    pageLayout.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    pageLayout.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(adImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adTitle.setText(detailBean.getTitle());
        // The description view shows the remark field, while the show and click reports carry
        // getDesc().
        adDesc.setText(detailBean.getRemark());
        adButton.setText(detailBean.getBtnName());
        adClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Link type 3 downloads a file, so storage permission is requested first and the
                // click is not reported.
                if(detailBean.getLinkType() == 3 && !PermissionUtils.isGrantedStoragePermission()){
                    CleanPermissionSDK23Activity.startByContext(CleanSplashActivity.this,PermissionUtils.storagePermissions);
                }else{
                    HttpClientController.adClickReport(detailBean.getAppPackage(), detailBean.getTitle(), detailBean.getDesc(), detailBean);

                    // Link types 0–3 are handled; any other value is reported as a click but
                    // changes nothing else.
                    switch (detailBean.getLinkType()) {
                        case 0:
                            handler.sendEmptyMessage(MSG_JUMP);
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onClick-545-- ");
                            break;
                        case 1:
                            // Browser type 1 uses the in-app web view; other values use an
                            // external browser.
                            if (detailBean.getBrowserType() == 1) {
                                Intent intent = new Intent();
                                intent.putExtra("webView", detailBean.getWebUrl());
                                intent.putExtra(Constants.FROM_SPLASH, true);
                                WebActionUtil.getInstance().openUrl(CleanSplashActivity.this, intent);
                                skipOnResume = true;
                            } else {
                                try {
                                    // If no activity can handle the external VIEW intent,
                                    // startActivity throws and the catch falls back to the in-app
                                    // web view.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.parse(detailBean.getWebUrl()));
                                    CleanSplashActivity.this.startActivity(intent);
                                } catch (Exception e) {
                                    Intent intent = new Intent();
                                    intent.putExtra("webView", detailBean.getWebUrl());
                                    intent.putExtra(Constants.FROM_SPLASH, true);
                                    WebActionUtil.getInstance().openUrl(CleanSplashActivity.this, intent);
                                }
                                skipOnResume = true;
                            }
                            break;
                        case 2:
                            // Opens the in-app detail page with the splash origin flag;
                            // skipOnResume makes the return leave the splash.
                            Intent intent = new Intent(CleanSplashActivity.this, CleanDetailActivity.class);
                            intent.putExtra("detailUrl", detailBean.getDetailUrl());
                            intent.putExtra(Constants.FROM_SPLASH, true);
                            startActivity(intent);
                            skipOnResume = true;
                            break;
                        case 3:
                            // Unlike the CPM path, the real version name and code come from the
                            // download details.
                            if (NetworkUtil.isWifi()) {
                                SelfPushView pushView = new SelfPushView();
                                pushView.startDownload(detailBean.getDownloadDetail().getDownUrl(),
                                        detailBean.getDownloadDetail().getAppName(),
                                        detailBean.getDownloadDetail().getPackName(),
                                        detailBean.getDownloadDetail().getIcon(),
                                        detailBean.getDownloadDetail().getVerName(),
                                        detailBean.getDownloadDetail().getVerCode(),
                                        detailBean.getDownloadDetail().getClassCode(), detailBean.getDownloadDetail().getSource());
                                handler.sendEmptyMessage(MSG_JUMP);
                                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onClick-589-- ");
                            } else {
                                if (downloadDialog == null) {
                                    downloadDialog = new DialogWithTitle(CleanSplashActivity.this, new DialogWithTitle.DialogListener() {
                                        @Override
                                        public void sure() {
                                            // Like the CPM dialog, this one dismisses itself
                                            // before starting the download.
                                            downloadDialog.dismiss();
                                            SelfPushView pushView = new SelfPushView();
                                            pushView.startDownload(detailBean.getDownloadDetail().getDownUrl(),
                                                    detailBean.getDownloadDetail().getAppName(),
                                                    detailBean.getDownloadDetail().getPackName(),
                                                    detailBean.getDownloadDetail().getIcon(),
                                                    detailBean.getDownloadDetail().getVerName(),
                                                    detailBean.getDownloadDetail().getVerCode(),
                                                    detailBean.getDownloadDetail().getClassCode(), detailBean.getDownloadDetail().getSource());
                                            handler.sendEmptyMessage(MSG_JUMP);
                                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-sure-606-- ");
                                        }

                                        @Override
                                        public void cancel() {
                                            downloadDialog.dismiss();
                                            handler.sendEmptyMessage(MSG_JUMP);
                                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-cancel-613-- ");
                                        }
                                    });
                                }
                                downloadDialog.setDialogTitle(CleanSplashActivity.this.getString(R.string.clean_download_prompt));
                                downloadDialog.setDialogContent(String.format(CleanSplashActivity.this.getString(R.string.clean_download_content), (detailBean.getDownloadDetail().getAppName())));
                                downloadDialog.setCancelable(false);
                                downloadDialog.show();
                            }
                            break;
                    }
                }

            }
        });
        CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(detailBean);
    }

    /**
     * Renders an SDK native ad (NativeResponse, NativeUnifiedADData or TTNativeAd) into the native
     * layout. The parameter shadows the field of the same name. Each branch picks the title,
     * description, button label and image, wires SDK impression and click tracking, and counts and
     * reports the show; countdown and image load follow.
     */
    private void showPageAd(Object pendingAd, AdSwitchConfigInfo.DetailBean detailBean) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-showPageAd-708-- ");
        // Restarts the skip label at 5 for every native ad type.
        countdown = 5;
        inflateAdFrame(detailBean);
        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.openingadShow);
        startPulseAnimation(animLayout);
        // The first-page code is reported separately, so shows before agreement can be counted.
        if ("clean_first_page_ad".equals(detailBean.getAdsCode())) {
            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FIRST_PAGE_AD_SHOW);
        }
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_openscreen_ad_skip_click");
                handler.sendEmptyMessage(MSG_JUMP);
            }
        });
        nativeAdContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        // Cancels the load wait; startCountDown later starts the skip countdown.
        handler.removeCallbacksAndMessages(null);
        String title = "";
        String desc = "";
        String url = "";
        // Title prefers the description and desc gets the title. Example: desc "A", title "B"
        // gives title "A", desc "B"; only title "B" gives "B" for both.
        if (pendingAd instanceof NativeResponse) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-showPageAd-717-- ");
            NativeResponse response = (NativeResponse) pendingAd;
            adLogo.setImageResource(R.drawable.clean_baidu_logo);
            if (!TextUtils.isEmpty(response.getDesc())) {
                title = response.getDesc();
                if (!TextUtils.isEmpty(response.getTitle())) {
                    desc = response.getTitle();
                } else {
                    desc = "";
                }
            } else if (!TextUtils.isEmpty(response.getTitle())) {
                title = response.getTitle();
                desc = response.getTitle();
            } else {
                desc = "";
            }
            // Download ads get an open or download label depending on whether the package is
            // installed; other ads get the view label.
            if (response.isDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), response.getAppPackage())) {
                    adButton.setText("点击打开");
                } else {
                    adButton.setText("点击下载");
                }
            } else {
                adButton.setText("点击查看");
            }
            // The large image is preferred, with the icon as fallback; an empty URL makes Glide
            // show the error drawable.
            if (!TextUtils.isEmpty(response.getImageUrl())) {
                url = response.getImageUrl();
            } else if (!TextUtils.isEmpty(response.getIconUrl())) {
                url = response.getIconUrl();
            }
            // Impression is recorded against the click layout so the SDK counts this show.
            response.recordImpression(adClickLayout);
            if (adClickLayout != null) {
                adClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The SDK handles the click first; download ads leave at once, others set
                        // skipOnResume so returning ends the splash.
                        response.handleClick(v);
                        HttpClientController.adClickReport(response.getAppPackage(), response.getTitle(), response.getDesc(), detailBean);
                        if (response.isDownloadApp()) {
                            handler.sendEmptyMessage(MSG_JUMP);
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onClick-678-- ");
                        } else {
                            skipOnResume = true;
                        }
                    }
                });
            }
            CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(detailBean);
            HttpClientController.adShowReport(response.getAppPackage(), response.getTitle(), response.getDesc(), detailBean);
        } else if (pendingAd instanceof NativeUnifiedADData) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-showPageAd-767-- ");
            // Kept in a field so onDestroy can destroy it.
            nativeUnifiedAd = (NativeUnifiedADData) pendingAd;
            adLogo.setImageResource(R.drawable.clean_gdt_logo);
            // Title and description in their natural order, with the description also filling an
            // empty title.
            if (!TextUtils.isEmpty(nativeUnifiedAd.getTitle())) {
                title = nativeUnifiedAd.getTitle();
                if (!TextUtils.isEmpty(nativeUnifiedAd.getDesc())) {
                    desc = nativeUnifiedAd.getDesc();
                } else {
                    desc = "";
                }
            } else if (!TextUtils.isEmpty(nativeUnifiedAd.getDesc())) {
                title = nativeUnifiedAd.getDesc();
                desc = nativeUnifiedAd.getDesc();
            } else {
                desc = "";
            }
            if (nativeUnifiedAd.isAppAd()) {
                // App status 1 gets the open label; any other status gets the download label.
                if (nativeUnifiedAd.getAppStatus() == 1) {
                    adButton.setText("点击打开");
                } else {
                    adButton.setText("点击下载");
                }
            } else {
                adButton.setText("点击查看");
            }
            if (!TextUtils.isEmpty(nativeUnifiedAd.getImgUrl())) {
                url = nativeUnifiedAd.getImgUrl();
            } else if (!TextUtils.isEmpty(nativeUnifiedAd.getIconUrl())) {
                url = nativeUnifiedAd.getIconUrl();
            }


            if (adClickLayout != null && nativeAdContainer != null) {

                // 可点击的view
                List<View> clickViews = new ArrayList<>();
                clickViews.add(adClickLayout);
                // Zero-size layout params are passed for the logo the SDK adds to
                // nativeAdContainer.
                FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(0, 0);
                nativeUnifiedAd.bindAdToView(this, nativeAdContainer, clp, clickViews);

                nativeUnifiedAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                    }

                    @Override
                    public void onADClicked() {
                        HttpClientController.adClickReport(null, nativeUnifiedAd.getTitle(), nativeUnifiedAd.getDesc(), detailBean);
                        // App ads leave at once; others set skipOnResume so the return ends the
                        // splash.
                        if (nativeUnifiedAd.isAppAd()) {
                            handler.sendEmptyMessage(MSG_JUMP);
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onADClicked-727-- ");
                        } else {
                            skipOnResume = true;
                        }
                    }

                    @Override
                    public void onADError(AdError adError) {
                    }

                    @Override
                    public void onADStatusChanged() {
                    }
                });
            }
            CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(detailBean);
            HttpClientController.adShowReport(null, nativeUnifiedAd.getTitle(), nativeUnifiedAd.getDesc(), detailBean);
        } else if (pendingAd instanceof TTNativeAd) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-showPageAd-796-- ");
            TTNativeAd ttAd = (TTNativeAd) pendingAd;
            adLogo.setImageResource(R.drawable.clean_toutiao_logo);
            if (!TextUtils.isEmpty(ttAd.getTitle())) {
                title = ttAd.getTitle();
                if (!TextUtils.isEmpty(ttAd.getTitle())) {
                    desc = ttAd.getDescription();
                } else {
                    desc = "";
                }
            } else if (!TextUtils.isEmpty(ttAd.getDescription())) {
                title = ttAd.getDescription();
                desc = ttAd.getDescription();
            } else {
                desc = "";
            }
            // Interaction type 4 gets the download label, and the same value makes a non-video
            // click leave at once.
            if (ttAd.getInteractionType() == 4) {
                adButton.setText("点击下载");
            } else {
                adButton.setText("点击查看");
            }
            // First image of the list if present, otherwise the icon URL.
            if (ttAd.getImageList() != null && !ttAd.getImageList().isEmpty() && !TextUtils.isEmpty(ttAd.getImageList().get(0).getImageUrl())) {
                url = ttAd.getImageList().get(0).getImageUrl();
            } else if (!TextUtils.isEmpty(ttAd.getIcon().getImageUrl())) {
                url = ttAd.getIcon().getImageUrl();
            }
            // 5: video ad
            if (ttAd.getImageMode() == 5) {
                countdown = 5;
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-showPageAd-347-- 视频类型");
                adImage.setVisibility(View.GONE);
                videoFrame.setVisibility(View.VISIBLE);
                View video = ttAd.getAdView();
                // The SDK's video view is added only if it has no parent, because a View that
                // already has a parent cannot be added to another.
                if (video != null&&video.getParent()==null) {
                    videoFrame.removeAllViews();
                    videoFrame.addView(video);
                }
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageActivity-showPageAd-359-- 普通类型");
                // Non-video ads show the image through ImageHelper, and the video frame is hidden.
                ImageHelper.displayImage(adImage, url, com.eldatix.toutiao.R.drawable.clean_ad_bg_eeeeee, this);
                videoFrame.setVisibility(View.GONE);
                adImage.setVisibility(View.VISIBLE);


            }
            // The click layout is passed as both the click view and the creative view; onAdClicked
            // forwards to onAdCreativeClick so both paths behave the same.
            ttAd.registerViewForInteraction(adClickLayout, adClickLayout, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    HttpClientController.adClickReport(null, ttAd.getTitle(), ttAd.getDescription(), detailBean);
                    // skipOnResume is always set, so even when no jump follows, returning from the
                    // ad target ends the splash.
                    skipOnResume = true;
                    if (ttAd.getImageMode() != 5) {
                        if (ttAd.getInteractionType() == 4) {
                            handler.sendEmptyMessage(MSG_JUMP);
                        }
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                }

            });
            CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(detailBean);
            HttpClientController.adShowReport(null, ttAd.getTitle(), ttAd.getDescription(), detailBean);
        }
        // Shared tail for every branch: the skip countdown, the texts and a Glide load of the
        // chosen URL, with the page made visible whatever the result.
        startCountDown();
        adTitle.setText(title);
        adDesc.setText(desc);
        try {
            // Also runs for video ads; adImage is hidden then, so the loaded image is not visible.
            Glide.with(this).load(url).placeholder(com.eldatix.toutiao.R.drawable.clean_ad_bg_eeeeee).error(com.eldatix.toutiao.R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    pageLayout.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    pageLayout.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(adImage);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Shows an express (template) ad in the video frame. It marks the main state shown, cancels
     * the load wait and counts down from the current countdown value, then attaches a placeholder,
     * the ad view and the SDK listeners before rendering.
     */
    public void showTemplateAd(Object pendingAd, AdSwitchConfigInfo.DetailBean detailBean) {
        inflateTemplateFrame();
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-showTemplateAd-1205--" + detailBean.getAdsCode());
        adState = STATE_SHOWN;
        handler.removeCallbacksAndMessages(null);
        startCountDown();
        if (pendingAd instanceof TTNativeExpressAd) {
            final TTNativeExpressAd ttAd = (TTNativeExpressAd) pendingAd;
            if (ttAd != null && videoFrame != null) {
                if (ttAd.getExpressAdView() != null) {
                    ttAd.getExpressAdView().getParent();

                    // The hint view goes in first so the express view added after it sits on top
                    // once rendered.
                    hintView = (new CleanHintViewUtil().getTTTempAdHintView(this));
                    videoFrame.addView(hintView);
                    try {
                        // Each child must carry FrameLayout.LayoutParams; any other kind raises
                        // ClassCastException, which the catch only logs before the view is still
                        // added.
                        ViewGroup viewGroup = (ViewGroup) ttAd.getExpressAdView();
                        for (int i = 0; i < viewGroup.getChildCount(); i++) {
                            View childAt = viewGroup.getChildAt(i);
                            childAt.setLayoutParams((FrameLayout.LayoutParams) childAt.getLayoutParams());
                        }
                    } catch (Exception e) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInsertPageActivity-showTemplateAd-419--" + e);
                    }
                    videoFrame.addView(ttAd.getExpressAdView());
                }


                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-showTemplateAd-1296--");
                //获取不喜欢原因列表
                List<FilterWord> words = ttAd.getFilterWords();
                // With no filter words, no dislike dialog is set; the interaction listener and
                // render() still follow.
                if (words != null && !words.isEmpty()) {
                for (FilterWord word : words) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-showTemplateAd-1321--" + word.getName());
                }
                // A dislike choice leaves the splash at once.
                com.seldeno.adlibrary.view.DislikeDialog dislikeDialog = new com.seldeno.adlibrary.view.DislikeDialog(this, words);
                dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dislikeDialog.setOnDislikeItemClick(new com.seldeno.adlibrary.view.DislikeDialog.DislikeItemClickListener() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        LogUtils.i("wanglin", "点击 " + filterWord.getName());
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(MSG_JUMP);
                    }
                });
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-showTemplateAd-1313--");
                ttAd.setDislikeDialog(dislikeDialog);
                }
                // The listener is set before render() so the render outcome is delivered to it.
                ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onAdClicked-1328--");
                        HttpClientController.adClickReport(null, "", "", detailBean);
                        // Non-video ads with interaction type 4 leave at once; any click sets
                        // skipOnResume so returning ends the splash.
                        if (ttAd.getImageMode() != 5) {
                            if (ttAd.getInteractionType() == 4) {
                                handler.removeCallbacksAndMessages(null);
                                handler.sendEmptyMessage(MSG_JUMP);
                            }
                        }
                        skipOnResume = true;
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onAdShow-1332--");
                        // The show is counted only when the SDK reports it displayed, not when the
                        // ad was loaded.
                        CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(detailBean);
                        HttpClientController.adShowReport(null, "", "", detailBean);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onRenderFail-1340--" + msg + "   " + code);

                        // A failed render leaves the splash instead of showing an empty frame.
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(MSG_JUMP);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-onRenderSuccess-1350--" + width + "  " + height);
                        if (hintView != null) {
                            hintView.setVisibility(View.INVISIBLE);
                        }
                    }
                });

                ttAd.render();
            }
        }else if (pendingAd instanceof NativeExpressADView){
            NativeExpressADView gdtAd = (NativeExpressADView) pendingAd;
            if (gdtAd != null && videoFrame != null) {
                // Skips re-adding when this exact view is already the first child of the frame.
                if (((ViewGroup) findViewById(R.id.clean_recommend_tt_video_frly)).getChildCount() <= 0||((ViewGroup)findViewById(R.id.clean_recommend_tt_video_frly)).getChildAt(0) != gdtAd) {
                    // The view is detached from any earlier parent, since addView throws if a view
                    // already has one.
                    if (gdtAd.getParent() != null) {
                        ((ViewGroup) gdtAd.getParent()).removeView(gdtAd);
                    }
                    hintView = (new CleanHintViewUtil().getGdtTempAdHintView(this));
                    videoFrame.addView(hintView);
                    videoFrame.addView(gdtAd);
                    gdtAd.render();
                }
            }
        }
    }

    /**
     * Starts the visible skip countdown. It removes every queued message first, so it also cancels
     * the load wait, and then ticks once per second from countdown.
     */
    public void startCountDown() {
        handler.removeCallbacksAndMessages(null);
        skipText.setText(getString(R.string.clean_skip) + "  " + countdown);
        skipText.setVisibility(View.VISIBLE);
        // Example with countdown 5: the label shows 5, then 4, 3, 2 and 1 at one-second ticks, and
        // the fifth tick reaches 0 and jumps.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // While paused, the tick re-posts without decrementing, so time spent in another
                // screen does not count down.
                if (isResumed) {
                    countdown--;
                    if (countdown > 0) {
                        skipText.setText(getString(R.string.clean_skip) + "  " + countdown);
                        handler.postDelayed(this, 1000);
                    } else {
                        // At zero the jump is skipped if a download dialog was ever created or
                        // skipOnResume is set; those paths end the splash themselves.
                        if (downloadDialog == null && !skipOnResume) {
                            handler.sendEmptyMessage(MSG_JUMP);
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanSplashActivity-run-828-- ");
                        }
                    }
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    @Override
    public void finish() {
        // A finish after the splash UI was set up stores the agreement as accepted, including the
        // feature-page click. The duplicate-instance finish in onCreate stores nothing.
        if (!userAgreed && pageLayout != null) {
            PrefsCleanUtil.getInstance().putBoolean("user_agreement", true);
        }
        super.finish();
    }


    /**
     * Drops every queued tick, runnable and jump on the shared handler.
     */
    private void clearPendingMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Runs on a worker thread from initViewAndData. It resets daily counters, starts network
     * requests gated by time limits and preferences, and starts the notification service when
     * allowed.
     */
    private void loadNetworkData() {
        // When the day value has moved past the last clean-click day, today's cleaned total is
        // reset to 0.
        if (TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage")) {
            PrefsCleanUtil.getInstance().putLong("clean_today_total_clean_garbage", 0l);
        }
        // 获取系统信息
        AppUtil.getMemoryPer();
        //dk桌面快捷方式
        AppUtil.sendIcon2Desk();
        com.eldatix.clean.ad.CleanDoneAdConfigHelper.requestPageSwitches();
        // 判断是否需要请求网络
        boolean hasNetWork = NetworkUtil.hasNetWork();
        // All server requests below are skipped without a network; the notification service check
        // after the block still runs.
        if (hasNetWork) {
            // 进行查杀引擎升级
            HttpClientController.loadVirusData();
            // 检测版本更新
            long lastUpdate = PrefsCleanUtil.getInstance().getLong("is_time_to_checkupdate");
            // Update check at most once per 24 × 60 × 60 × 1000 = 86400000 ms; the timestamp is
            // stored before the request starts.
            if ((System.currentTimeMillis() - lastUpdate) > (24 * 60 * 60 * 1000)) {
                PrefsCleanUtil.getInstance().putLong("is_time_to_checkupdate", System.currentTimeMillis());
                HttpClientController.checkUpDate();
            }
            // Switch and tab requests are gated by TimeUtil.getShowTimeLimitHour with a limit of
            // 1.
            if (TimeUtil.getShowTimeLimitHour(Constants.SPLASH_GET_SWITCH_LIMIT_TIME, 1)) {
                HttpClientController.getNormalMarketSwitchByOnce();
                HttpClientController.getMainBottomTab();
                HttpClientController.getCleanFinishMsgSwitchByOnce();
                HttpClientController.getFloatHideTime();
                Logger.i(Logger.TAG, "zytag", "CleanSplashActivity doInBackGround getSkinInfoNet ");
            }
            // Static switches and the UmengTagConfig tags are gated by the day limit on
            // "clean_static_time".
            if (TimeUtil.getShowTimeLimitDay("clean_static_time", 1)) {
                HttpClientController.getCleanStaticSwitchByOnce();
                UmengTagConfig.requesUmengTag();
            }
            CleanSelfUserInfo cleanSelfUserInfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
            // The user info refresh needs a stored user with a non-null sole ID.
            if (cleanSelfUserInfo != null && cleanSelfUserInfo.getDetail() != null && cleanSelfUserInfo.getDetail().getSoleID() != null) {
                HttpClientController.getSelfUserInfo(cleanSelfUserInfo.getDetail().getSoleID());
            }

            // 获取通知推送数据
            AppUtil.getNotifyData();
            HttpClientController.loadHotKey();
            // This read defaults to false, while initViewAndData reads the same key with a default
            // of true.
            boolean adSwitch = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_SPLASH_AD_SWITCH, false);
            if (adSwitch) {
                HttpClientController.getAdData();
            }
            HttpClientController.getBaiDuShowPlace();
            HttpClientController.getCleanFinishRankBanner();
        }

        // 开启通知栏清理服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true)) {
            // The service is started only if notification access is enabled and it is not already
            // running.
            if (AppUtil.isNotifyPermissionEnabled()) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity---run  开启通知栏服务");
                boolean isRunning = AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.NotifyCleanService");
                if (!isRunning) {
                    ServiceUtil.startServiceCompat(this, NotifyCleanService.class, false, CleanSplashActivity.class);
                }
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.i(Logger.TAG, "InitTime", "CleanSplashActivity---onWindowFocusChanged ---- 1273 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
    }

    /**
     * Pulses the view between 80% and 110% scale around its centre, 500 ms per pass.
     */
    private void startPulseAnimation(View view) {
        if (view != null) {
            Animation scale = new ScaleAnimation(0.80f, 1.1f, 0.80f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(500);
            // Repeat mode 2 is Animation.REVERSE and a repeat count of -1 is Animation.INFINITE,
            // so the pulse runs until onDestroy clears it.
            scale.setRepeatMode(2);
            scale.setRepeatCount(-1);
            view.startAnimation(scale);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK && backKeyBlocked)
                || (keyCode == KeyEvent.KEYCODE_HOME && backKeyBlocked)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Native layouts chosen by bdStyle: 14 picks index 0, 16 picks index 1, 15 picks index 2, 17
     * picks index 3 and 18 picks index 4.
     */
    int[] styleLayouts = new int[]{
            R.layout.view_splash_style_one,
            R.layout.view_splash_style_two,
            R.layout.view_splash_style_three,
            R.layout.view_splash_style_four,
            R.layout.view_splash_style_five};
    /**
     * Single entry, so the random pick in inflateTemplateFrame always yields this layout.
     */
    int[] templateLayouts = new int[]{
            R.layout.view_splash_template_one,};

    /**
     * Inflates one native layout into adFrame when the frame is empty or holds no native ad
     * container. Later calls otherwise reuse what the frame already holds.
     */
    private void inflateAdFrame(AdSwitchConfigInfo.DetailBean detailBean) {
        adFrame.setVisibility(View.VISIBLE);
        if (adFrame.getChildCount() == 0 || adFrame.findViewById(R.id.native_ad_container) == null) {
            adFrame.removeAllViews();
            View view = null;
            // Styles 15 and 16 map to indexes 2 and 1, not to their sequential positions.
            if (detailBean.getBdStyle() == 14) {
                LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 绿色背景组装开屏 ");
                view = View.inflate(this, styleLayouts[0], null);
            } else if (detailBean.getBdStyle() == 15) {
                LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 橙色背景组装开屏 ");
                view = View.inflate(this, styleLayouts[2], null);
            } else if (detailBean.getBdStyle() == 16) {
                LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 灰色背景组装开屏 ");
                view = View.inflate(this, styleLayouts[1], null);
            } else if (detailBean.getBdStyle() == 17) {
                LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 紫蓝背景组装开屏 ");
                view = View.inflate(this, styleLayouts[3], null);
            } else if (detailBean.getBdStyle() == 18) {
                LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 紫色今日最火开屏组装 ");
                view = View.inflate(this, styleLayouts[4], null);
            } else {
                // Any other style gets one of the five layouts at random.
                view = View.inflate(this, styleLayouts[new Random().nextInt(styleLayouts.length)], null);
                LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 后台设置随机 ");
            }
            adFrame.addView(view);
        }
        // Lookups run on the whole activity and are refreshed on each call, so reused frames still
        // rebind these fields.
        animLayout = findViewById(R.id.sl_anim);
        adTitle = findViewById(R.id.tv_ad_title);
        adButton = findViewById(R.id.tv_ad_btn);
        adDesc = findViewById(R.id.tv_ad_desc);
        adImage = findViewById(R.id.iv_ad_pic);
        adClickLayout = findViewById(R.id.rl_ad_all);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        videoFrame = findViewById(R.id.clean_recommend_tt_video_frly);
        adLogo = findViewById(R.id.iv_ad_logo);
    }

    /**
     * Inflates the template layout only into an empty frame; if the frame already holds a child,
     * nothing is inflated and videoFrame keeps its earlier lookup.
     */
    private void inflateTemplateFrame() {
        adFrame.setVisibility(View.VISIBLE);
        if (adFrame.getChildCount() == 0) {
            View view = View.inflate(this, templateLayouts[new Random().nextInt(templateLayouts.length)], null);
            adFrame.addView(view);
            videoFrame = findViewById(R.id.clean_recommend_tt_video_frly);
        }
    }

    NativeUnifiedADData nativeUnifiedAd;
    /**
     * Feature page images; the index drawn in showFunPage picks both the image and the matching
     * show and click events.
     */
    int[] funDrawables = new int[]{
            R.drawable.clean_splash_fun_memory_bg,
            R.drawable.clean_splash_fun_wx_bg,
            R.drawable.clean_splash_fun_short_video_bg,
            R.drawable.clean_splash_fun_pic_bg};

    /**
     * Shows one randomly chosen feature image with a 5-second skip countdown. A click opens the
     * matching feature screen and finishes the splash without starting the main screen.
     */
    private void showFunPage() {
        countdown = 5;
        startCountDown();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.view_frame);
        frameLayout.setVisibility(View.VISIBLE);
        // An image is added only to an empty frame, so a frame that already holds an ad layout
        // gets no feature image.
        if (frameLayout.getChildCount() == 0) {
            int index = new Random().nextInt(funDrawables.length);
            switch (index) {
                case 0:
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_FUN_MEMORY_SHOW);
                    break;
                case 1:
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_FUN_WX_SHOW);
                    break;
                case 2:
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_FUN_SHORT_VIDEO_SHOW);
                    break;
                case 3:
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_FUN_PIC_SHOW);
                    break;
            }
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.addView(imageView);
            imageView.setImageResource(funDrawables[index]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    switch (index) {
                        case 0:
                            // Random garbage size passed to the memory clean screen: 150 MiB plus
                            // 0–299 MiB plus 0–8887 bytes. Example: draws of 100 and 1000 give
                            // 157286400 + 104857600 + 1000 = 262145000.
                            long minSize = 150 * 1024 * 1024;
                            long waveSize = (1024 * 1024) * (new Random().nextInt(300));
                            long xSize = new Random().nextInt(8888);
                            long transformSize = minSize + waveSize + xSize;
                            intent = new Intent(CleanSplashActivity.this, CleaningGarbageActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            intent.putExtra("clean_content", "clean_content_memoryClean");
                            intent.putExtra("clean_action", "startCleanMemory");
                            intent.putExtra("garbageSize", transformSize);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_FUN_MEMORY_CLICK);
                            break;
                        case 1:
                            intent = new Intent(CleanSplashActivity.this, CleanWxClearNewActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_FUN_WX_CLICK);
                            break;
                        case 2:
                            intent = new Intent(CleanSplashActivity.this, CleanShortVideoActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_FUN_SHORT_VIDEO_CLICK);
                            break;
                        case 3:
                            intent = new Intent(CleanSplashActivity.this, CleanPicCacheActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_FUN_PIC_CLICK);
                            break;
                    }
                    // Each of the four indexes builds an explicit intent, so the target screen
                    // opens before the splash finishes.
                    if (intent != null && intent.getComponent() != null) {
                        startActivity(intent);
                    }
                    // finish() here also stores the agreement when the user had not yet agreed, as
                    // the finish override does whenever pageLayout is set.
                    finish();
                }
            });
        }
    }



}
