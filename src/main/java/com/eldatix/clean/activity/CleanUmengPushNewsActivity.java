/*
 * Runs a splash page, opened from a push, that waits about five seconds for an ad and then sends
 * the user on, either to the main screen or to a web page carried in the launching intent.
 * onCreate queues a one-second wait tick and a six-second fallback exit on MainHandler, then asks
 * AdController about a main code and two backup codes. IsADShow and the per-network callbacks
 * either show the main ad at once or park a backup in pendingAd/backupDetail, and the tick later
 * shows that backup or exits. Every show path clears the handler queue and starts its own
 * skip-button countdown, which ends by sending message 2 into hideActivity. shouldJump and resumed
 * work together after a click: once the user taps through, the countdown stops forcing an exit,
 * and onResume exits when the user comes back.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.commonutils.LogUtils;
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
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.AdShowListener;
import com.eldatix.clean.adhelper.AdTemplateCallback;
import com.eldatix.clean.report.CleanFuncReporter;
import com.eldatix.clean.report.CleanReportKeys;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.entity.AdSwitchConfigInfo.DetailBean;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Receives every ad outcome for the three codes through the overridden callbacks below. Each
 * callback tells the codes apart by comparing getDetail().getAdsCode() against clean_pushopen_kp,
 * clean_open_kp2 and clean_open_kp3.
 */
public class CleanUmengPushNewsActivity extends Activity implements AdShowListener, AdTemplateCallback {

    /**
     * Holds the activity only weakly, so delayed messages queued here (up to six seconds ahead) do
     * not keep a finished page reachable. Once the reference is cleared, handleMessage drops the
     * message silently.
     */
    static class MainHandler extends Handler {
        WeakReference<CleanUmengPushNewsActivity> activityRef;
        private MainHandler(CleanUmengPushNewsActivity activity) {
            activityRef = new WeakReference<CleanUmengPushNewsActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null)
                activityRef.get().dispatchMessage(msg);
        }
    }

    /**
     * Ticks left in the ad wait. onCreate also reads it to size the fallback exit as (5 + 1) *
     * 1000 = 6000 ms. The value is read there before the first tick runs, because queued messages
     * only run after onCreate returns.
     */
    private int secondsLeft = 5;

    /**
     * Runs on the main thread for both message kinds: what 1 is the wait tick that decides when to
     * give up on the main ad, and what 2 leaves the page through hideActivity. Any other what
     * value is ignored.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1: //开屏计时器
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-doHandlerMsg-125-- 走时间 "+secondsLeft);
                // Ticks start at onCreate and go 5→4 at once, 4→3 at about 1 s, then down to 0 at
                // about 4 s, and reach the else branch at about 5 s. The fallback message 2 queued
                // in onCreate is due about a second after that.
                if (secondsLeft > 0) {
                    secondsLeft--;
                    // The tick is rescheduled before the check below, so it keeps running even
                    // when showAdOrJump at the 3-mark displays nothing. A show that does succeed
                    // removes this pending tick again through removeCallbacksAndMessages.
                    handler.sendEmptyMessageDelayed(1, 1000);
                    // Early exit point, about one second in: a main ad already reported as failed
                    // (adState 2) does not wait the full five seconds. A loaded (1) or still
                    // pending (0) main ad keeps the wait going.
                    if (secondsLeft == 3){
                        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-doHandlerMsg-130-- 两秒钟检查主id成功状态: "+adState+" 备选广告状态 "+pendingAd+"  --beitaiCode "+(backupDetail!=null?backupDetail.getAdsCode():null));
                        if (adState == 2){
                            showAdOrJump();
                        }
                    }
                } else {
                    Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-doHandlerMsg-142-- 5s了 主广告id状态 "+adState+" 备选广告状态 "+pendingAd+" beitaiCode = "+(backupDetail!=null?backupDetail.getAdsCode():null));
                    // This is the final decision, at about 5 s, and no tick is queued after it. If
                    // showAdOrJump shows nothing here, message 2 from onCreate, due at about 6 s,
                    // still ends the page.
                    showAdOrJump();
                }
                break;
            case 2:
                hideActivity(0);
                break;
        }
    }

    //根据是否有value值  选择 跳转首页还是 拉起广告
    private void showAdOrJump(){
        //不涉及pendingad的修改  如果有value值  则是有广告
        if(pendingAd == null && backupDetail == null){
            // With no backup parked from either clean_open_kp2 or clean_open_kp3, the page leaves
            // through message 2 rather than by calling hideActivity directly, so this exit stays
            // on the handler queue like the others.
            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-doHandlerMsg-201--跳转主页");
            handler.sendEmptyMessage(2);
        }else{
            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-doHandlerMsg-186-- 显示备胎");

            // A parked SDK object takes precedence over a bare config. The network callbacks set
            // pendingAd together with backupDetail, while self (resource 1) and CPM (resource 6)
            // backups in IsADShow set backupDetail and leave pendingAd null.
            if (pendingAd != null) {
                // Template objects (Toutiao express ads and GDT express views) go to
                // showTemplateAd, which renders them into a frame. Baidu, GDT unified and Toutiao
                // native objects are laid out field by field by showPageAd.
                if ((pendingAd instanceof TTNativeExpressAd) || (pendingAd instanceof NativeExpressADView)){
                    showTemplateAd(pendingAd,backupDetail);
                }else {
                    showPageAd(pendingAd,backupDetail);
                }

            } else if(backupDetail!=null){
                // A backup config whose resource is neither 1 nor 6 shows nothing. Timing then
                // decides: at the 3-mark the tick is still running, and at the 5 s mark the 6 s
                // fallback exit remains.
                if (backupDetail.getResource() == 1) {
                    showSelfAd(backupDetail);
                } else if (backupDetail.getResource() == 6) {
                    showCpmAd(backupDetail);
                }
            }
        }

    }

    /**
     * View pulsed by playPulseAnimation. It is looked up after inflateAdFrame adds a style layout,
     * and its animation is cleared in onDestroy.
     */
    private RelativeLayout splashAnimLayout;
    private TextView skipView;
    /**
     * Created lazily on the first download click made without Wi-Fi, then kept. Once it is
     * non-null, the countdown's end no longer exits, and the dialog's buttons send message 2
     * instead.
     */
    private DialogWithTitle downloadDialog;
    /**
     * Container inside the inflated ad layout that holds template views and Toutiao video views.
     * It is found by id after inflation and stays null until inflateAdFrame or
     * inflateTemplateFrame has run.
     */
    private FrameLayout templateAdFrame;
    private FrameLayout splashFrame;
    /**
     * Seconds shown on the skip button by startCountDown. showSelfAd and the Toutiao video branch
     * reset it to 5; the other show paths use whatever value it holds.
     */
    private int countdown = 5;
    /**
     * Set when the user has gone to an ad target or an SDK splash was dismissed. onResume then
     * exits, and the countdown's end stops forcing an exit, so it does not fire while the user is
     * away.
     */
    private boolean shouldJump = false;
    /**
     * Tracks onResume and onPause. The countdown only counts down while this is true, and a type 5
     * dismiss exits at once only while it is true.
     */
    boolean resumed = false;
    /**
     * Set only when IsADShow reports the main code clean_pushopen_kp as showable. recordShowTime
     * does nothing while it is null.
     */
    private AdSwitchConfigInfo pushAdConfig;
    /**
     * Target layout handed to AdController.showAd for SDK splash ads. It is hidden once a
     * self-drawn ad takes the screen.
     */
    private RelativeLayout openScreenLayout;
    // 主广告状态：0 未知，1 成功，2 失败
    private int adState = 0;
    private final int STATE_NONE = 0;
    private final int STATE_LOADED = 1;
    private final int STATE_FAILED = 2;
    private final int MODE_ONE = 1;
    private final int MODE_TWO = 2;
    /**
     * Placeholder added to templateAdFrame in front of a template ad. It is hidden once the ad
     * renders or reports a show.
     */
    private View hintView;
    private View pageRoot;
    RelativeLayout adRoot;
    NativeAdContainer nativeAdContainer;
    TextView titleView;
    TextView buttonView;
    TextView descView;
    ImageView picView;
    ImageView logoView;
    MainHandler handler;
    private String webUrl;
    private String backUrl;
    private String comeFrom;
    NativeExpressADView expressAdView;
    /**
     * Backup SDK ad object waiting for showAdOrJump; only the clean_open_kp2 and clean_open_kp3
     * branches write it. kp2 always overwrites it, while kp3 fills it only when both this and
     * backupDetail are empty, so kp2 wins whichever callback arrives first.
     */
    private Object pendingAd;
    /**
     * Config of the parked backup. It is paired with pendingAd, or stands alone for self and CPM
     * backups, which have no SDK object.
     */
    private DetailBean backupDetail;
    private AdControllerInfo.DetailBean controllerDetail;
    /**
     * Detail of the ad last passed to showPageAd or showTemplateAd. recordShowTime passes it to
     * the show-count update.
     */
    private AdSwitchConfigInfo.DetailBean currentDetail;
    /**
     * Config handed in through the intent by start. When present, the main code is not requested
     * again and IsADShow is called with it directly.
     */
    private AdSwitchConfigInfo switchConfig;
    /**
     * Read as the intent extra key for the AdSwitchConfigInfo both by start and by onCreate. The
     * two stay paired only while this field keeps the same value.
     */
    public static String lastPushMessage = "key_ad_switch_config_info";
    /**
     * Indexed by inflateAdFrame from the detail's bdStyle; the mapping from style to index is
     * given there.
     */
    int[] splashStyleLayouts = {
            R.layout.view_splash_style_one,
            R.layout.view_splash_style_two,
            R.layout.view_splash_style_three,
            R.layout.view_splash_style_four,
            R.layout.view_splash_style_five};
    /**
     * Holds a single entry, so the random index in inflateTemplateFrame is always nextInt(1) = 0.
     */
    int[] templateLayouts = {
            R.layout.view_splash_template_one,
    };
    /**
     * Background images for showRandomSplashBg, which picks one at random by index.
     */
    int[] splashBackgrounds = {
            R.drawable.clean_splash_fun_memory_bg,
            R.drawable.clean_splash_fun_wx_bg,
            R.drawable.clean_splash_fun_short_video_bg,
            R.drawable.clean_splash_fun_pic_bg};

    /**
     * Reads the launch extras, wires the skip button and starts the wait, then triggers the ad
     * requests. Their results arrive through this class's callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.clean_activity_flashpage);

        // Created before any message is sent or any request is made, so callbacks that arrive
        // during the requests below already have a handler.
        handler = new MainHandler(this);

        // The three string extras and the config are written by start. A null KEY_PARAM1 makes
        // hideActivity open the main screen instead of a web page.
        if(getIntent() != null) {
            webUrl = getIntent().getStringExtra("KEY_PARAM1");
            backUrl = getIntent().getStringExtra("KEY_PARAM2");
            comeFrom = getIntent().getStringExtra("KEY_PARAM3");
            switchConfig = (AdSwitchConfigInfo) getIntent().getSerializableExtra(lastPushMessage);
        }

        findViewById(R.id.rl_page_all).setBackgroundResource(R.drawable.clean_splash_bg);
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity---onCreate  shouldJump = " + shouldJump);
        skipView = (TextView) findViewById(R.id.tv_skip);
        // Skip works from the first frame, so the user can leave before any ad arrives. The show
        // methods set the same listener again after inflating their layout.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideActivity(11);
            }
        });
        openScreenLayout = (RelativeLayout) findViewById(R.id.rl_open_screen);
        splashFrame = (FrameLayout) findViewById(R.id.view_frame);
        shouldJump = false;
        openScreenLayout.setBackground(null);
        pageRoot = findViewById(R.id.rl_page_all);
        adState = 0;
        // The wait tick and the fallback jump are queued before any ad request, so the page
        // still leaves if no callback ever arrives.
        handler.sendEmptyMessage(1);

        handler.sendEmptyMessageDelayed(2, (secondsLeft + 1) * 1000);


        // With no config from the intent, the main code is requested from AdController. Otherwise
        // the given config is handled as if IsADShow had just returned it with success true. The
        // backup requests below run in both cases.
        if (switchConfig == null){
            AdController.getInstance().isShowAd("clean_pushopen_kp", this);
        }else{
            IsADShow(true,switchConfig);
        }

        //先请求开屏广告的2、3级id
        AdController.getInstance().isShowAd("clean_open_kp2", this);
        // The backup codes are requested alongside the main one. A successful result only parks a
        // backup, which the tick shows if the main ad fails or never loads. A result with no
        // detail, though, ends the page at once in IsADShow.
        AdController.getInstance().isShowAd("clean_open_kp3", this);

        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity---onCreate  完成 shouldJump = " + shouldJump);
    }



    /**
     * Single exit used by message 2 and the skip buttons. It opens the main screen or, when the
     * intent carried a web URL, that URL through WebActionUtil with the back URL and source passed
     * along. fromWhere is only logged: 0 from message 2, 11 from skip.
     */
    private void hideActivity(int fromWhere) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity---hideActivity  " + fromWhere);
        if (webUrl == null) {
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        } else {
            Intent intent = new Intent();
            intent.putExtra("webView", webUrl);
            intent.putExtra("backUrl", backUrl);
            intent.putExtra("clean_comefrom", comeFrom);

            WebActionUtil.getInstance().openUrl(this, intent);
        }
        // finish runs after the next screen is started. onDestroy then clears anything still
        // queued on the handler.
        finish();
    }

    /**
     * Catches the return from an ad target. With shouldJump set, message 2 is sent right away,
     * because the countdown does not exit in that state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity---onResume  shouldJump = " + shouldJump);

        if (shouldJump) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Clearing resumed freezes the countdown where it is; counting continues only after the next
     * onResume.
     */
    @Override
    protected void onPause() {
        resumed = false;
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity---onPause  shouldJump = " + shouldJump);
        super.onPause();
    }


    /**
     * Called when an SDK splash becomes visible. Type 10 turns on backPressBlocked, so onKeyDown
     * swallows back while that splash is up; any other type turns it off.
     */
    @Override
    public void ADonSuccessShowView(int type) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-ADonSuccessShowView-244-- 开屏广告展示成功");
        if (type == 10) {
            backPressBlocked = true;
        } else {
            backPressBlocked = false;
        }
        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.openingadShow);

        // Cancels the wait tick and the fallback jump so they don't cut the SDK splash short.
        // From here the SDK's dismiss callback decides when to leave.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        adState = STATE_LOADED;
    }

    /**
     * Only records the failure and queues no exit. The tick sees adState 2 about one second in and
     * then shows a backup or exits.
     */
    @Override
    public void ADonFailedHideView(int type) {
        adState = STATE_FAILED;
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-ADonFailedHideView-249-- 开屏广告失败");
    }

    /**
     * Sets shouldJump for every type, so the next onResume exits. Type 5 also exits at once if the
     * page is in the foreground; every other type relies on onResume alone.
     */
    @Override
    public void ADonDismissHideView(int type) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-ADonDismissHideView-280-- 开屏广告隐藏" + resumed);

        shouldJump = true;
        if (type == 5) {
            if (resumed) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * First answer for each requested code; onCreate also calls it directly with the intent's
     * config. Self (1) and CPM (6) ads are drawn here or parked as backups. Resources 2, 10, 4 and
     * 17 go to AdController.showAd, with this activity passed as listener.
     */
    @Override
    public void IsADShow(boolean arg0, AdSwitchConfigInfo resultBean) {

        // A missing result or detail for any of the three codes ends the page at once. Queued
        // ticks and the fallback are dropped and message 2 is sent, even if another code's ad is
        // already on screen.
        if (resultBean == null || resultBean.getDetail() == null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(2);
            return;
        }
        // clean_open_kp2、clean_open_kp3 为开屏类型时跳过
        if (resultBean.getDetail().getAdsCode().equals("clean_open_kp2") || resultBean.getDetail().getAdsCode().equals("clean_open_kp3")){
            if (resultBean.getDetail().getAdType() == 1) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-IsADShow-666--" + resultBean.getDetail().getAdsCode() + "是开屏，跳过");
                return;
            }
        }


        // When arg0 is false, nothing is drawn or parked. Only a false answer for the main code
        // marks adState as failed.
        if (arg0) {
            pageRoot.setVisibility(View.VISIBLE);
            Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanUmengPushNewsActivity IsADShow ###" + resultBean.getDetail());
            // pushAdConfig is stored before the resource switch, so recordShowTime also works when
            // the main ad is shown later through an SDK callback.
            if ("clean_pushopen_kp".equals(resultBean.getDetail().getAdsCode())){//主id
                pushAdConfig = resultBean;
            }
            switch (resultBean.getDetail().getResource()) {
                case 1://自有广告：

                    if ("clean_pushopen_kp".equals(resultBean.getDetail().getAdsCode())){//主id
                        // A main self ad needs an image URL. Without one, nothing is shown and
                        // adState stays 0, so the tick waits the full five seconds before trying a
                        // backup.
                        if (!TextUtils.isEmpty(resultBean.getDetail().getAdsImg())) {
                            //主id的成功  直接拉起展示
                            showSelfAd(resultBean.getDetail());
                            adState = STATE_LOADED;
                        }
                    }else if ("clean_open_kp2".equals(resultBean.getDetail().getAdsCode())){//备胎1
                        // kp2 always replaces the parked backup. Clearing pendingAd drops any SDK
                        // object kp3 left there, so showAdOrJump draws this config as a self ad.
                        pendingAd = null;
                        backupDetail = resultBean.getDetail();
                    }else if ("clean_open_kp3".equals(resultBean.getDetail().getAdsCode())){//备胎2
                        // kp3 only fills empty slots, so a kp2 backup that arrived first is kept.
                        if (pendingAd == null && backupDetail == null){
                            backupDetail = resultBean.getDetail();
                        }

                    }
                    break;
                case 2://广点通
                    Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanUmengPushNewsActivity IsADShow  广点通###");
                    // Only this resource passes skipView to showAd; the other SDK resources below
                    // get just the container and the listener.
                    AdController.getInstance().showAd(resultBean, this,  openScreenLayout, skipView, this, this);
                    break;
                case 10://头条
                    Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanUmengPushNewsActivity IsADShow  头条###");
                    AdController.getInstance().showAd(resultBean, this,  openScreenLayout, this);
                    break;
                case 4://百度
                    Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanUmengPushNewsActivity IsADShow  百度###");
                    AdController.getInstance().showAd(resultBean, this,  openScreenLayout, this);
                    break;
                case 17://OPPO
                    Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanUmengPushNewsActivity IsADShow  oppo###");
                    AdController.getInstance().showAd(resultBean, this,  openScreenLayout, this);
                    break;
                case 6://CPM
                    Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanUmengPushNewsActivity IsADShow  CPM###");
                    // A CPM result needs adsDetail with an image URL. Without it, the result is
                    // dropped before any code branch, so even the main code leaves adState
                    // unchanged.
                    if (resultBean.getDetail().getAdsDetail() == null || TextUtils.isEmpty(resultBean.getDetail().getAdsDetail().getImageUrl())) {
                        return;
                    }
                    if ("clean_pushopen_kp".equals(resultBean.getDetail().getAdsCode())){//主id
                        // The main-code check reads getAdsImg, while showCpmAd loads
                        // adsDetail.getImageUrl, so both must be non-empty for a main CPM ad to
                        // appear.
                        if (!TextUtils.isEmpty(resultBean.getDetail().getAdsImg())) {
                            showCpmAd(resultBean.getDetail());
                            adState = STATE_LOADED;
                        }
                    }else if ("clean_open_kp2".equals(resultBean.getDetail().getAdsCode())){//备胎1
                        pendingAd = null;
                        backupDetail = resultBean.getDetail();
                    }else if ("clean_open_kp3".equals(resultBean.getDetail().getAdsCode())){//备胎2
                        if (pendingAd == null && backupDetail == null){
                            backupDetail = resultBean.getDetail();
                        }
                    }

                    break;
                default:
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-IsADShow-369-- ");
                    break;
            }
        } else {
            // Only the main code's refusal counts as failure. Refusals for kp2 or kp3 leave the
            // backup slots as they are.
            if ("clean_pushopen_kp".equals(resultBean.getDetail().getAdsCode())) {
                adState = STATE_FAILED;
            }
        }
    }

    /**
     * Routes a Baidu native result: the main code is shown at once through showPageAd, kp2
     * overwrites the backup slots, and kp3 fills them only when both are empty. A null or empty
     * list is a failure, and only for the main code does that set adState to 2.
     */
    @Override
    public void BaiduAdRequest(boolean arg0, List<NativeResponse> arg1, AdSwitchConfigInfo resultBean) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-BaiduAdRequest-291-- ");
        if (arg0 && arg1 != null && arg1.size() > 0) {
            if ("clean_pushopen_kp".equals(resultBean.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-BaiduAdRequest-292-- 主广告百度原生成功");
                adState = STATE_LOADED;
                showPageAd(arg1.get(0), resultBean.getDetail());
            }else if ("clean_open_kp2".equals(resultBean.getDetail().getAdsCode())){
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-BaiduAdRequest-296-- 备胎1已经准备好接盘了,并且踢掉了备胎2");
                // Only the first ad in the list is used; the rest are ignored.
                pendingAd = arg1.get(0);
                backupDetail = resultBean.getDetail();
            } else if ("clean_open_kp3".equals(resultBean.getDetail().getAdsCode())) {
                if (pendingAd == null && backupDetail == null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-BaiduAdRequest-301-- 备胎2已经准备好接盘了");
                    pendingAd = arg1.get(0);
                    backupDetail = resultBean.getDetail();
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-BaiduAdRequest-308-- 发现备胎1已经在了,撤");
                }
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-BaiduAdRequest-309-- ");
            if ("clean_pushopen_kp".equals(resultBean.getDetail().getAdsCode())) {//主id
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-BaiduAdRequest-306-- 主广告百度原生失败");
                adState = STATE_FAILED;
            }
        }
    }



    /**
     * Routes a GDT unified native result the same way as BaiduAdRequest. If the first item is
     * shown, showPageAd binds it to nativeAdContainer with adRoot as the clickable view.
     */
    @Override
    public void GDTAdRequest(boolean success, List<NativeUnifiedADData> arg1, AdSwitchConfigInfo resultBean) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-GDTAdRequest-319-- ");
        if (success && arg1 != null && arg1.size() > 0) {
            if ("clean_pushopen_kp".equals(resultBean.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-GDTAdRequest-316-- 主广告gdt原生成功");
                adState = STATE_LOADED;
                showPageAd(arg1.get(0), resultBean.getDetail());
            }else if ("clean_open_kp2".equals(resultBean.getDetail().getAdsCode())){
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-GDTAdRequest-320-- 备胎1已经准备好接盘了,并且踢掉了备胎2");
                pendingAd = arg1.get(0);
                backupDetail = resultBean.getDetail();
            } else if ("clean_open_kp3".equals(resultBean.getDetail().getAdsCode())) {
                if (pendingAd == null && backupDetail == null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-GDTAdRequest-324-- 备胎2已经准备好接盘了");
                    pendingAd = arg1.get(0);
                    backupDetail = resultBean.getDetail();
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-GDTAdRequest-336-- 发现备胎1已经在了,撤");
                }
            }
        } else {
            if ("clean_pushopen_kp".equals(resultBean.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-GDTAdRequest-330-- 主广告gdt原生失败");
                adState = STATE_FAILED;
            }
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-GDTAdRequest-342-- ");
    }

    /**
     * Routes a Toutiao native result the same way. showPageAd treats items with image mode 5 as
     * video and puts their view into templateAdFrame.
     */
    @Override
    public void ToutiaoAdRequest(boolean arg0, List<TTNativeAd> arg1, AdSwitchConfigInfo resultBean) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-ToutiaoAdRequest-347-- ");
        if (arg0 && arg1 != null && arg1.size() > 0) {
            if ("clean_pushopen_kp".equals(resultBean.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-ToutiaoAdRequest-340-- 主广告头条原生成功");
                adState = STATE_LOADED;
                showPageAd(arg1.get(0), resultBean.getDetail());
            } else if ("clean_open_kp2".equals(resultBean.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-ToutiaoAdRequest-344-- 备胎1已经准备好接盘了,并且踢掉了备胎2");
                pendingAd = arg1.get(0);
                backupDetail = resultBean.getDetail();
            } else if ("clean_open_kp3".equals(resultBean.getDetail().getAdsCode())) {
                if (pendingAd == null && backupDetail == null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-ToutiaoAdRequest-349-- 备胎2已经准备好接盘了");
                    pendingAd = arg1.get(0);
                    backupDetail = resultBean.getDetail();
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-ToutiaoAdRequest-368-- 发现备胎1已经在了,撤");
                }
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-ToutiaoAdRequest-365-- ");
            if ("clean_pushopen_kp".equals(resultBean.getDetail().getAdsCode())) {//主id
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-ToutiaoAdRequest-292-- 主广告头条原生失败");
                adState = STATE_FAILED;
            }
        }
    }

    /**
     * Routes a Toutiao express result. A parked item is later recognised in showAdOrJump by
     * instanceof TTNativeExpressAd and goes to showTemplateAd, not showPageAd.
     */
    @Override
    public void TouTiaoTempAdRequest(boolean arg0, List<TTNativeExpressAd> arg1, AdSwitchConfigInfo resultBean) {
        LogUtils.i("CleanAd", "CleanUmengPushNewsActivity TouTiaoTempAdRequest 获取头条模板广告 " + arg0 + " arg0 " + arg1);
        if (arg0==true && arg1 != null && arg1.size() > 0) {
            if ("clean_pushopen_kp".equals(resultBean.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-TouTiaoTempAdRequest-340-- 主广告头条模板成功"+resultBean.getDetail().getAdsCode());
                adState = STATE_LOADED;
                showTemplateAd(arg1.get(0), resultBean.getDetail());
            } else if ("clean_open_kp2".equals(resultBean.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-TouTiaoTempAdRequest-344-- CLEAN_OPEN_KP2"+"已经准备好接盘了,并且踢掉了 "+"CLEAN_OPEN_KP3"+" "+resultBean.getDetail().getAdsCode());
                pendingAd = arg1.get(0);
                backupDetail = resultBean.getDetail();
            } else if ("clean_open_kp3".equals(resultBean.getDetail().getAdsCode())) {
                if (pendingAd == null && backupDetail == null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-TouTiaoTempAdRequest-349-- CLEAN_OPEN_KP3"+"已经准备好接盘了"+resultBean.getDetail().getAdsCode());
                    pendingAd = arg1.get(0);
                    backupDetail = resultBean.getDetail();
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-TouTiaoTempAdRequest-368-- 发现CLEAN_OPEN_KP2"+"已经在了,撤"+resultBean.getDetail().getAdsCode());
                }
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-TouTiaoTempAdRequest-365-- ");
            if ("clean_pushopen_kp".equals(resultBean.getDetail().getAdsCode())) {//主id
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-TouTiaoTempAdRequest-292-- 主广告头条模板失败"+resultBean.getDetail().getAdsCode());
                adState = STATE_FAILED;
                if ("clean_first_page_ad".equals(resultBean.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    @Override
    public void BaiduMediaAdRequest(boolean success, List<NativeResponse> adList, AdSwitchConfigInfo resultBean) {

    }

    /**
     * Routes a GDT express view result like the native ones. The view that is shown or parked goes
     * through showTemplateAd, which adds it to templateAdFrame and renders it.
     */
    @Override
    public void GDTMediaAdRequest(boolean arg0, List<NativeExpressADView> arg1, AdSwitchConfigInfo resultBean) {
        LogUtils.i("CleanAd", "CleanUmengPushNewsActivity GDTMediaAdRequest 广点通模板广告 " + arg0 + "  code "+resultBean.getDetail().getAdsCode());
        if (arg0 && arg1 != null && arg1.size() > 0) {
            if ("clean_pushopen_kp".equals(resultBean.getDetail().getAdsCode())) {//主id
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-GDTMediaAdRequest-340-- 广点通模板广告成功"+resultBean.getDetail().getAdsCode());
                adState = STATE_LOADED;
                showTemplateAd(arg1.get(0), resultBean.getDetail());
            } else if ("clean_open_kp2".equals(resultBean.getDetail().getAdsCode())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-GDTMediaAdRequest-344-- CLEAN_OPEN_KP2"+" 已经准备好接盘了,并且踢掉了CLEAN_OPEN_KP3 "+resultBean.getDetail().getAdsCode());
                pendingAd = arg1.get(0);
                backupDetail = resultBean.getDetail();
            } else if ("clean_open_kp3".equals(resultBean.getDetail().getAdsCode())) {
                if (pendingAd == null && backupDetail == null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-GDTMediaAdRequest-349-- CLEAN_OPEN_KP3"+"已经准备好接盘了"+resultBean.getDetail().getAdsCode());
                    pendingAd = arg1.get(0);
                    backupDetail = resultBean.getDetail();
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-GDTMediaAdRequest-368-- 发现CLEAN_OPEN_KP2"+"已经在了,撤"+resultBean.getDetail().getAdsCode());
                }
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-TouTiaoTempAdRequest-365-- ");
            if ("clean_pushopen_kp".equals(resultBean.getDetail().getAdsCode())) {//主id
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-TouTiaoTempAdRequest-292-- 广点通模板广告失败"+resultBean.getDetail().getAdsCode());
                adState = STATE_FAILED;
            }
        }
    }

    @Override
    public void GDTContentAdRequest(boolean arg0, List<ContentAdData> arg1, ContentAdData arg2, AdSwitchConfigInfo resultBean) {

    }




    /**
     * Runs when a template ad is shown: it hides the hint placeholder and reports the show with
     * the config's detail. A null config or detail skips both.
     */
    @Override
    public void templateAdShowCallBack(String adCode, AdSwitchConfigInfo adConfig) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-templateAdShowCallBack-643--" + templateAdFrame.getChildCount());

            if(adConfig!=null&&(adConfig==null||adConfig.getDetail()!=null)) {
                LogUtils.i("CleanAd", "CleanUmengPushNewsActivity templateAdShowCallBack ");
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                HttpClientController.adShowReport(null, "", "", adConfig.getDetail());
            }

    }

    /**
     * Reports the click and sets shouldJump. The countdown then stops exiting, and onResume exits
     * once the user comes back from the ad target.
     */
    @Override
    public void templateAdClickCallBack(String adCode, AdSwitchConfigInfo adConfig) {
        if(adConfig!=null&&(adConfig==null||adConfig.getDetail()!=null)) {
            LogUtils.i("CleanAd", "CleanUmengPushNewsActivity templateAdClickCallBack ");
            HttpClientController.adClickReport(null, "", "", adConfig.getDetail());
            shouldJump = true;
        }
    }

    /**
     * Closing a template ad ends the page at once; the countdown and any other queued messages are
     * dropped first, so no second exit runs.
     */
    @Override
    public void templateAdCloseCallBack(String adCode, AdSwitchConfigInfo adConfig) {
        LogUtils.i("CleanAd", "CleanUmengPushNewsActivity templateAdCloseCallBack ");
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(2);
    }

    /**
     * Removes every queued tick, countdown runnable and exit message, so none runs against the
     * finished activity. The endless pulse animation is cleared as well.
     */
    @Override
    protected void onDestroy() {
        if (splashAnimLayout != null) {
            splashAnimLayout.clearAnimation();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity- onDestroy --- ");
    }

    /**
     * Set by ADonSuccessShowView for type 10 and read by onKeyDown.
     */
    boolean backPressBlocked;

    /**
     * Draws a CPM ad from adsDetail into the inflated style layout and reports the CPM show. It
     * then replaces the message-driven wait with startCountDown and routes clicks by
     * adsDetail.getAction().
     */
    private void showCpmAd(final DetailBean adConfig) {
        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.openingadShow);
        inflateAdFrame(adConfig);
        // Sends the detail's callback extra with the event name "show". adsDetail is known to be
        // non-null here because IsADShow checked it before either call path.
        HttpClientController.reportCPMAdData(adConfig.getAdsDetail().getCallbackExtra(), "show");
        playPulseAnimation(splashAnimLayout);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideActivity(11);
            }
        });
        nativeAdContainer.setVisibility(View.VISIBLE);
        // The SDK splash container is hidden so that only the self-drawn ad is on screen.
        openScreenLayout.setVisibility(View.GONE);
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-showCpmAd-432-- ");
        HttpClientController.adShowListReport(adConfig.getAppPackage(), adConfig.getAdsDetail().getTitle(), adConfig.getAdsDetail().getDescription(), controllerDetail);
        // Removes the wait tick and the fallback jump; from here startCountDown controls when
        // the page leaves.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        startCountDown();
        try {
            // Both the failure and the success listener only make the page root visible. Returning
            // false lets Glide still put the placeholder, error or loaded image into picView.
            Glide.with(this).load(adConfig.getAdsDetail().getImageUrl())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee)
                    .error(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                            pageRoot.setVisibility(View.VISIBLE);
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                pageRoot.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(picView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView.setText(adConfig.getAdsDetail().getTitle());
        descView.setText(adConfig.getAdsDetail().getDescription());
        adRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing adsDetail makes the click simply leave the page.
                if (adConfig.getAdsDetail() != null) {
                    // Link types 2 and 3 need storage permission. Without it, the click only opens
                    // the permission screen, with no click report and no exit, so the ad stays up
                    // and the countdown keeps running.
                    if ((adConfig.getLinkType() == 2 || adConfig.getLinkType() == 3)&&!PermissionUtils.isGrantedStoragePermission()) {
                        CleanPermissionSDK23Activity.startByContext(CleanUmengPushNewsActivity.this, PermissionUtils.storagePermissions);
                    }else{
                        HttpClientController.adClickListReport(adConfig.getAppPackage(), adConfig.getAdsDetail().getTitle(), adConfig.getAdsDetail().getDescription(), controllerDetail);
                        // Action 0 opens the detail URL in the in-app web view without setting
                        // shouldJump, so the countdown decides the exit after the user returns.
                        // Action 1 exits. Actions 2 and 3 download, at once on Wi-Fi or after a
                        // dialog otherwise. Any other value exits.
                        switch (adConfig.getAdsDetail().getAction()) {
                            case 0:
                                Intent intent = new Intent();
                                intent.putExtra("webView", adConfig.getAdsDetail().getDetailUrl());
                                intent.putExtra(Constants.FROM_SPLASH, true);
                                WebActionUtil.getInstance().openUrl(CleanUmengPushNewsActivity.this, intent);
                                break;
                            case 1:
                                handler.sendEmptyMessage(2);
                                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onClick-420-- ");
                                break;
                            case 2:
                                if (NetworkUtil.isWifi()) {
                                    SelfPushView selfPushView = new SelfPushView();
                                    // Version name and version code are passed as fixed literals
                                    // here; the CPM detail's type and source fill the last two
                                    // arguments.
                                    selfPushView.startDownload(adConfig.getAdsDetail().getDetailUrl(), adConfig.getAdsDetail().getAppName(),
                                            adConfig.getAdsDetail().getPackName(), adConfig.getAdsDetail().getAppIcon(), "未知版本", "0", adConfig.getAdsDetail().getType(), adConfig.getAdsDetail().getSource());
                                    handler.sendEmptyMessage(2);
                                    Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onClick-434-- ");
                                } else {
                                    // The dialog is built once per activity and then reused, so
                                    // its listener keeps the adConfig captured on that first
                                    // build.
                                    if (downloadDialog == null) {
                                        downloadDialog = new DialogWithTitle(CleanUmengPushNewsActivity.this,
                                                new DialogWithTitle.DialogListener() {
                                                    @Override
                                                    public void sure() {
                                                        SelfPushView selfPushView = new SelfPushView();
                                                        selfPushView.startDownload(adConfig.getAdsDetail().getDetailUrl(), adConfig.getAdsDetail().getAppName(),
                                                                adConfig.getAdsDetail().getPackName(), adConfig.getAdsDetail().getAppIcon(), "未知版本", "0", adConfig.getAdsDetail().getType(), adConfig.getAdsDetail().getSource());
                                                        handler.sendEmptyMessage(2);
                                                        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-sure-449-- ");
                                                    }

                                                    @Override
                                                    public void cancel() {
                                                        // Both buttons end the page; once the dialog exists,
                                                        // the countdown alone would never exit.
                                                        downloadDialog.dismiss();
                                                        handler.sendEmptyMessage(2);
                                                        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-cancel-456-- ");
                                                    }
                                                });
                                    }
                                    downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                    downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), adConfig.getAdsDetail().getAppName()));
                                    // Not cancelable, so sure and cancel are the only ways to
                                    // close it, and both send message 2.
                                    downloadDialog.setCancelable(false);
                                    downloadDialog.show();
                                }
                                break;
                            case 3:
                                if (NetworkUtil.isWifi()) {
                                    // Saves through the system download manager to the APK
                                    // download path plus appName plus ".apk". For example, appName
                                    // "Foo" gives Foo.apk under getApkDownloadPath().
                                    SystemDownloadManager.downLoad(CleanUmengPushNewsActivity.this, adConfig.getAdsDetail().getDetailUrl(), AppConfig.getInstance().getApkDownloadPath() + adConfig.getAdsDetail().getAppName() + ".apk");
                                    handler.sendEmptyMessage(2);
                                    Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onClick-472-- ");
                                } else {
                                    if (downloadDialog == null) {
                                        downloadDialog = new DialogWithTitle(CleanUmengPushNewsActivity.this,
                                                new DialogWithTitle.DialogListener() {
                                                    @Override
                                                    public void sure() {
                                                        SystemDownloadManager.downLoad(CleanUmengPushNewsActivity.this, adConfig.getAdsDetail().getDetailUrl(), AppConfig.getInstance().getApkDownloadPath() + adConfig.getAdsDetail().getAppName() + ".apk");
                                                        handler.sendEmptyMessage(2);
                                                        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-sure-482-- ");
                                                    }

                                                    @Override
                                                    public void cancel() {
                                                        downloadDialog.dismiss();
                                                        handler.sendEmptyMessage(2);
                                                        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-cancel-489-- ");
                                                    }
                                                });
                                    }
                                    downloadDialog.setCancelable(false);
                                    downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                    downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), adConfig.getAdsDetail().getAppName()));
                                    downloadDialog.show();

                                }
                                break;
                            default:
                                handler.sendEmptyMessage(2);
                                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onClick-501-- ");
                                break;
                        }
                    }
                } else {
                    handler.sendEmptyMessage(2);
                    Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onClick-506-- ");
                }
            }
        });
        // Counts this show toward the main code's cached show limits. It only acts if the main
        // code's config arrived.
        recordShowTime();
    }

    /**
     * Draws a self ad from the config's own fields (adsImg, title, remark, btnName), resets
     * countdown to 5, reports the show and routes clicks by linkType.
     */
    private void showSelfAd(final DetailBean adConfig) {
        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.openingadShow);
        inflateAdFrame(adConfig);
        playPulseAnimation(splashAnimLayout);
        countdown = 5;
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideActivity(11);
            }
        });
        nativeAdContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-showSelfAd-565-- ");

        HttpClientController.adShowReport(adConfig.getAppPackage(), adConfig.getTitle(), adConfig.getDesc(), adConfig);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        startCountDown();
        try {
            Glide.with(this).load(adConfig.getAdsImg())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee)
                    .error(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                            pageRoot.setVisibility(View.VISIBLE);
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                pageRoot.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(picView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView.setText(adConfig.getTitle());
        descView.setText(adConfig.getRemark());
        buttonView.setText(adConfig.getBtnName());
        adRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only linkType 3, the download case, needs storage permission here. Without it,
                // the click opens the permission screen and nothing else happens.
                if(adConfig.getLinkType()==3&&!PermissionUtils.isGrantedStoragePermission()) {
                    CleanPermissionSDK23Activity.startByContext(CleanUmengPushNewsActivity.this, PermissionUtils.storagePermissions);
                }else{
                HttpClientController.adClickReport(adConfig.getAppPackage(), adConfig.getTitle(), adConfig.getDesc(), adConfig);
                // linkType 0 exits, 1 opens the web URL, 2 opens CleanDetailActivity and 3
                // downloads. Any other linkType is reported as a click but does nothing further.
                switch (adConfig.getLinkType()) {
                    case 0:
                        handler.sendEmptyMessage(2);
                        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onClick-545-- ");
                        break;
                    case 1: //点击跳转浏览器
                        // browserType 1 uses the in-app web view; any other value tries an
                        // external browser first.
                        if(adConfig.getBrowserType()==1){//1:内置；2：调用第三方
                            Intent intent = new Intent();
                            intent.putExtra("webView", adConfig.getWebUrl());
                            intent.putExtra(Constants.FROM_SPLASH, true);
                            WebActionUtil.getInstance().openUrl(CleanUmengPushNewsActivity.this, intent);
                            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onClick-702-- ");
                            // Setting shouldJump makes the return to this page exit through
                            // onResume instead of waiting on the countdown.
                            shouldJump = true;
                        }else{
                            // If no activity can handle the external intent, startActivity throws
                            // and the URL opens in the in-app web view instead.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse(adConfig.getWebUrl()));
                                startActivity(intent);
                            } catch (Exception e) {
                                Intent intent = new Intent();
                                intent.putExtra("webView", adConfig.getWebUrl());
                                intent.putExtra(Constants.FROM_SPLASH, true);
                                WebActionUtil.getInstance().openUrl(CleanUmengPushNewsActivity.this, intent);
                            }
                            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onClick-717-- ");
                            shouldJump = true;
                        }
                        break;
                    case 2:// 打开详情页
                        Intent intent = new Intent(CleanUmengPushNewsActivity.this, CleanDetailActivity.class);
                        intent.putExtra("detailUrl", adConfig.getDetailUrl());
                        intent.putExtra(Constants.FROM_SPLASH, true);
                        startActivity(intent);
                        Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onClick-726-- ");
                        shouldJump = true;
                        break;
                    case 3:
                        if (NetworkUtil.isWifi()) {
                            SelfPushView selfPushView = new SelfPushView();
                            // Download metadata comes from getDownloadDetail() here, whereas the
                            // CPM path reads it from adsDetail.
                            selfPushView.startDownload(adConfig.getDownloadDetail().getDownUrl(), adConfig.getDownloadDetail().getAppName(),
                                    adConfig.getDownloadDetail().getPackName(), adConfig.getDownloadDetail().getIcon(), adConfig.getDownloadDetail().getVerName(),
                                    adConfig.getDownloadDetail().getVerCode(), adConfig.getDownloadDetail().getClassCode(), adConfig.getDownloadDetail().getSource());
                            handler.sendEmptyMessage(2);
                            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onClick-589-- ");
                        } else {
                            if (downloadDialog == null) {
                                downloadDialog = new DialogWithTitle(CleanUmengPushNewsActivity.this,
                                        new DialogWithTitle.DialogListener() {
                                            @Override
                                            public void sure() {
                                                // sure dismisses the dialog before starting the
                                                // download, then exits.
                                                downloadDialog.dismiss();
                                                SelfPushView selfPushView = new SelfPushView();
                                                selfPushView.startDownload(adConfig.getDownloadDetail().getDownUrl(), adConfig.getDownloadDetail().getAppName(),
                                                        adConfig.getDownloadDetail().getPackName(), adConfig.getDownloadDetail().getIcon(), adConfig.getDownloadDetail().getVerName(),
                                                        adConfig.getDownloadDetail().getVerCode(), adConfig.getDownloadDetail().getClassCode(), adConfig.getDownloadDetail().getSource());
                                                handler.sendEmptyMessage(2);
                                                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-sure-606-- ");
                                            }

                                            @Override
                                            public void cancel() {
                                                downloadDialog.dismiss();
                                                handler.sendEmptyMessage(2);
                                                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-cancel-613-- ");
                                            }
                                        });
                            }
                            downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                            downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), adConfig.getDownloadDetail().getAppName()));
                            downloadDialog.setCancelable(false);
                            downloadDialog.show();
                        }
                        break;
                }
            }
            }
        });
        recordShowTime();
    }

    /**
     * Lays out one native ad object from Baidu, GDT unified or Toutiao in the inflated style
     * layout. It fills title, description, button label and picture, hooks the network's
     * impression and click tracking to adRoot, then starts the countdown. Content of any other
     * type still gets the layout, empty texts and the countdown.
     */
    private void showPageAd(final Object content, final AdSwitchConfigInfo.DetailBean adConfig) {
        // Stored first because recordShowTime, called inside the branches below, reads it.
        currentDetail = adConfig;
        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.openingadShow);
        inflateAdFrame(adConfig);
        playPulseAnimation(splashAnimLayout);
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-showPageAd-708-- ");

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideActivity(11);
            }
        });

        nativeAdContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        String title = "";
        String desc = "";
        String image = "";
        if (content instanceof NativeResponse) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-showPageAd-717-- ");

            NativeResponse ad = (NativeResponse) content;
            logoView.setImageResource(R.drawable.clean_baidu_logo);
            // Baidu text is swapped: the description becomes the title and the title becomes the
            // description. For example, desc "Fast cleaner" and title "App X" give title "Fast
            // cleaner" and desc "App X". With only a title, both lines show it; with neither, both
            // stay empty.
            if (!TextUtils.isEmpty(ad.getDesc())) {
                title = ad.getDesc();
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    desc = ad.getTitle();
                }
            } else if (!TextUtils.isEmpty(ad.getTitle())) {
                title = ad.getTitle();
                desc = ad.getTitle();
            }
            if (ad.isDownloadApp()) {
                // Download ads read as open when the package is already installed and as download
                // otherwise; all other ads read as view.
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), ad.getAppPackage())) {
                    buttonView.setText("点击打开");
                } else {
                    buttonView.setText("点击下载");
                }
            } else {
                buttonView.setText("点击查看");
            }

            if (!TextUtils.isEmpty(ad.getImageUrl())) {
                image = ad.getImageUrl();
            } else if (!TextUtils.isEmpty(ad.getIconUrl())) {
                image = ad.getIconUrl();
            }
            final NativeResponse finalAd = ad;
            // The impression is recorded against adRoot before the click listener is set, and
            // adShowReport follows after it.
            ad.recordImpression(adRoot);
            if (adRoot != null) {
                adRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalAd.handleClick(v);
                        HttpClientController.adClickReport(finalAd.getAppPackage(), finalAd.getTitle(), finalAd.getDesc(), adConfig);
                        // Download ads exit right after handleClick. Other ads set shouldJump, so
                        // the page exits when the user returns.
                        if (finalAd.isDownloadApp()) {
                            handler.sendEmptyMessage(2);
                            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onClick-678-- ");
                        }else{
                            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onClick-846-- ");
                            shouldJump = true;
                        }
                    }
                });
            }
            HttpClientController.adShowReport(ad.getAppPackage(), ad.getTitle(), ad.getDesc(), adConfig);
            recordShowTime();

        } else if (content instanceof NativeUnifiedADData) {

            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-showPageAd-767-- ");

            final NativeUnifiedADData ad = (NativeUnifiedADData) content;
            logoView.setImageResource(R.drawable.clean_gdt_logo);
            // GDT keeps the natural order, with the title first and the description second. With
            // only a description, both lines show it.
            if (!TextUtils.isEmpty(ad.getTitle())) {
                title = ad.getTitle();
                if (!TextUtils.isEmpty(ad.getDesc())) {
                    desc = ad.getDesc();
                }
            } else if (!TextUtils.isEmpty(ad.getDesc())) {
                title = ad.getDesc();
                desc = ad.getDesc();
            }
            if (ad.isAppAd()) {
                // getAppStatus() 1 is labeled as open; any other status is labeled as download.
                if (ad.getAppStatus() == 1) {
                    buttonView.setText("点击打开");
                } else {
                    buttonView.setText("点击下载");
                }
            } else {
                buttonView.setText("点击查看");
            }
            if (!TextUtils.isEmpty(ad.getImgUrl())) {
                image = ad.getImgUrl();
            } else if (!TextUtils.isEmpty(ad.getIconUrl())) {
                image = ad.getIconUrl();
            }
            if (adRoot != null && nativeAdContainer != null) {
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adRoot);
                // Zero-size layout params are passed to bindAdToView along with adRoot as the only
                // clickable view.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);

                ad.bindAdToView(this, nativeAdContainer, params, clickableViews);
                // Click handling mirrors the Baidu branch: app ads exit at once, and others wait
                // for onResume through shouldJump. Exposure, error and status events are ignored.
                ad.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                    }

                    @Override
                    public void onADClicked() {
                        HttpClientController.adClickReport(null, ad.getTitle(), ad.getDesc(), adConfig);
                        if (ad.isAppAd()) {
                            handler.sendEmptyMessage(2);
                            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onADClicked-727-- ");
                        }else{
                            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onADClicked-899-- ");
                            shouldJump = true;
                        }
                    }

                    @Override
                    public void onADError(AdError error) {

                    }

                    @Override
                    public void onADStatusChanged() {
                    }
                });
            }
            HttpClientController.adShowReport(null, ad.getTitle(), ad.getDesc(), adConfig);
            recordShowTime();

        } else if (content instanceof TTNativeAd) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-showPageAd-796-- ");

            final TTNativeAd ad = (TTNativeAd) content;
            logoView.setImageResource(R.drawable.clean_toutiao_logo);
            if (!TextUtils.isEmpty(ad.getTitle())) {
                title = ad.getTitle();
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    desc = ad.getDescription();
                }
            } else if (!TextUtils.isEmpty(ad.getDescription())) {
                title = ad.getDescription();
                desc = ad.getDescription();
            }
            // interactionType 4 is labeled as download. The same value decides in the click
            // handler whether a non-video ad exits at once.
            if (ad.getInteractionType() == 4) {
                buttonView.setText("点击下载");
            } else {
                buttonView.setText("点击查看");
            }
            // The icon is used when the image list is empty or the first image has no URL.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty() && !TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
                image = ad.getImageList().get(0).getImageUrl();
            } else if (!TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                image = ad.getIcon().getImageUrl();
            }

            // imageMode 5 is the video case: picView is hidden and the SDK's own view goes into
            // templateAdFrame. The view is added only if it has no parent yet.
            if (ad.getImageMode() == 5) {
                countdown = 5;
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-showPageAd-347-- 视频类型");

                picView.setVisibility(View.GONE);
                templateAdFrame.setVisibility(View.VISIBLE);

                View view = ad.getAdView();
                if (view != null) {
                    if (view.getParent() == null) {
                        templateAdFrame.removeAllViews();
                        templateAdFrame.addView(view);
                    }
                }
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-showPageAd-359-- 普通类型");
                ImageHelper.displayImage(picView, image, R.drawable.clean_ad_bg_eeeeee, CleanUmengPushNewsActivity.this);
                templateAdFrame.setVisibility(View.GONE);
                picView.setVisibility(View.VISIBLE);
            }

            // adRoot is passed both as the container and as the clickable view. onAdClicked
            // forwards to onAdCreativeClick, so both kinds of click report the same way.
            ad.registerViewForInteraction(adRoot, adRoot, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    HttpClientController.adClickReport(null, ((TTNativeAd) content).getTitle(), ((TTNativeAd) content).getDescription(), adConfig);
                    Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-onADClicked-967-- ");
                    shouldJump = true;
                    // Only a non-video download ad exits at once. Every click also sets
                    // shouldJump, so the return to this page exits.
                    if (((TTNativeAd) content).getImageMode() != 5
                            && ((TTNativeAd) content).getInteractionType() == 4) {
                        handler.sendEmptyMessage(2);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {

                }
            });
            HttpClientController.adShowReport(null, ((TTNativeAd) content).getTitle(), ((TTNativeAd) content).getDescription(), adConfig);
            recordShowTime();
        }
        // Runs for every content type: it removes any pending messages again and starts the
        // skip-button countdown.
        startCountDown();
        this.titleView.setText(title);
        this.descView.setText(desc);
        try {

            // The chosen image URL is loaded into picView even in the video case, where picView is
            // hidden, so there the load has no visible effect.
            Glide.with(CleanUmengPushNewsActivity.this).load(image).placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                    pageRoot.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        pageRoot.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(picView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载模板广告
     * @param content
     */
    public void showTemplateAd(final Object content, final AdSwitchConfigInfo.DetailBean adConfig) {
        // Every call marks adState loaded, whether the ad came from the main code or a backup. The
        // handler queue is cleared and the countdown started before any SDK view is added.
        currentDetail = adConfig;
        inflateTemplateFrame();
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-showTemplateAd-1205--");

        adState = STATE_LOADED;
        handler.removeCallbacksAndMessages(null);
        startCountDown();


        if (content instanceof TTNativeExpressAd) {
            final TTNativeExpressAd ad = (TTNativeExpressAd) content;
            // A null frame or ad returns after the countdown has already started, so the page
            // still exits when the countdown runs out.
            if ((templateAdFrame == null)||(ad == null)){
                return;
            }

            templateAdFrame.setVisibility(View.VISIBLE);

            View expressAdView = ad.getExpressAdView();
            if (expressAdView != null) {
                // An Android view can have only one parent, and addView throws otherwise. The
                // express view's current parent is therefore emptied before the view is added
                // here.
                ViewParent parent = expressAdView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }

                // The hint goes in first, so in the FrameLayout the ad view added after it draws
                // on top. onRenderSuccess and templateAdShowCallBack hide the hint.
                hintView = new CleanHintViewUtil().getTTTempAdHintView(this);
                templateAdFrame.addView(hintView);

                try {
                    ViewGroup group = (ViewGroup) ad.getExpressAdView();


                    int count = group.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = group.getChildAt(i);

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
                        child.setLayoutParams(layoutParams);
                    }
                } catch (Exception e) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInsertPageActivity-showTemplateAd-419--" + e);
                }

                templateAdFrame.addView(expressAdView);
            }

            List<FilterWord> filterWords = ad.getFilterWords();
            // With no filter words, no dislike dialog is set up; the interaction listener and
            // render() still follow.
            if (filterWords != null && !filterWords.isEmpty()) {
            DislikeDialog dislikeDialog = new DislikeDialog(this, filterWords);
            dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    // Choosing any dislike reason ends the page at once.
                    LogUtils.i("devuser1", "点击 " + filterWord.getName());
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(2);
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            }

            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-onAdClicked-1328--");

                    HttpClientController.adClickReport(null, "", "", adConfig);
                    shouldJump = true;
                    // Only a non-video download ad exits at once. Every click sets shouldJump, so
                    // other ads exit when the user returns.
                    if (ad.getImageMode() != 5
                            && ad.getInteractionType() == 4) {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(2);
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-onAdShow-1332--");
                    // The Toutiao template show is reported and counted when the SDK says it is
                    // shown, not when rendering is requested.
                    HttpClientController.adShowReport(null, "", "", adConfig);
                    recordShowTime();
                }

                @Override
                public void onRenderFail(View view, String msg, int errorCode) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-onRenderFail-1340--" + msg + "   " + errorCode);
                    // A render failure exits at once and drops the countdown.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    splashFrame.setVisibility(View.VISIBLE);
                    if (hintView != null) {
                        hintView.setVisibility(View.INVISIBLE);
                    }
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-onRenderSuccess-1350--");
                }
            });
            ad.render();
        } else if (content instanceof NativeExpressADView) {
            expressAdView = (NativeExpressADView) content;

            if ((templateAdFrame == null)||(expressAdView == null)){
                return;
            }
            templateAdFrame.setVisibility(View.VISIBLE);

            // Looks up, across the whole activity, the same container id as templateAdFrame. If
            // the GDT view is already its first child, the ad was set up before and the method
            // stops, so no second hint or copy is added.
            ViewGroup mContainer = (ViewGroup) findViewById(R.id.clean_recommend_tt_video_frly);

            if (mContainer.getChildCount() > 0 && mContainer.getChildAt(0) == expressAdView) {
                return;
            }
            // Unlike the Toutiao path, only this view is removed from its old parent; that
            // parent's other children stay.
            if (expressAdView.getParent() != null) {
                ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
            }

            hintView = new CleanHintViewUtil().getGdtTempAdHintView(this);
            templateAdFrame.addView(hintView);
            templateAdFrame.addView(expressAdView);
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanUmengPushNewsActivity-showTemplateAd-1361--" + expressAdView.getHeight());

            expressAdView.render();
            // The show is counted right after render() is requested, without waiting for a show
            // event as the Toutiao path does.
            recordShowTime();
        }
    }

    /**
     * Replaces everything on the handler (tick, fallback, any earlier countdown) with one
     * self-reposting runnable. With countdown 5, the label shows 5 now, then 4, 3, 2, 1 at
     * one-second steps, and at about 5 s the count reaches 0 and message 2 is sent. While paused,
     * the runnable reposts without counting.
     */
    public void startCountDown() {
        handler.removeCallbacksAndMessages(null);
        skipView.setText(getString(R.string.clean_skip) + "  " + countdown);
        skipView.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resumed) {
                    countdown--;
                    if (countdown > 0) {
                        skipView.setText(getString(R.string.clean_skip) + "  " + countdown);
                        handler.postDelayed(this, 1000);
                    } else {
                        // At zero, no exit happens if a download dialog exists or shouldJump is
                        // set; the dialog's buttons or onResume exit instead. The runnable is not
                        // reposted after zero.
                        if (downloadDialog == null && !shouldJump) {
                            handler.sendEmptyMessage(2);
                            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanUmengPushNewsActivity-run-828-- ");
                        }
                    }
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * Scales the view between 80% and 110% around its center, 500 ms each way, reversing without
     * end until onDestroy clears it. A null view, which findViewById gives when the layout lacks
     * sl_anim, is skipped.
     */
    private void playPulseAnimation(View controlView) {
        if (controlView != null) {
            int duration = 500;
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(duration);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            controlView.startAnimation(scaleAnimation);
        }
    }

    /**
     * Inflates a style layout only on the first call. Later calls find a child in splashFrame and
     * keep the existing layout and view references.
     */
    private void inflateAdFrame(DetailBean detailBean) {
        splashFrame.setVisibility(View.VISIBLE);
        if (splashFrame.getChildCount() == 0) {
            View adLayout = null;
            // bdStyle picks the layout: 14 gives index 0, 15 gives 2, 16 gives 1, 17 gives 3 and
            // 18 gives 4. Any other value picks one of the five at random; for example, nextInt(5)
            // returning 3 uses view_splash_style_four.
            if (detailBean.getBdStyle() == 14){
                LogUtils.i("CleanAd", "CleanUmengPushNewsActivity inflateFrame 绿色背景组装开屏 ");
                adLayout = View.inflate(this, splashStyleLayouts[0], null);
            }else if (detailBean.getBdStyle() == 15){
                LogUtils.i("CleanAd", "CleanUmengPushNewsActivity inflateFrame 橙色背景组装开屏 ");
                adLayout = View.inflate(this, splashStyleLayouts[2], null);
            }else if (detailBean.getBdStyle() == 16){
                LogUtils.i("CleanAd", "CleanUmengPushNewsActivity inflateFrame 灰色背景组装开屏 ");
                adLayout = View.inflate(this, splashStyleLayouts[1], null);
            }else if (detailBean.getBdStyle() == 17){
                LogUtils.i("CleanAd", "CleanUmengPushNewsActivity inflateFrame 紫蓝背景组装开屏 ");
                adLayout = View.inflate(this, splashStyleLayouts[3], null);
            }else if (detailBean.getBdStyle() == 18){
                LogUtils.i("CleanAd", "CleanUmengPushNewsActivity inflateFrame 紫色今日最火开屏组装 ");
                adLayout = View.inflate(this, splashStyleLayouts[4], null);
            }else {
                adLayout = View.inflate(this, splashStyleLayouts[new Random().nextInt(splashStyleLayouts.length)], null);
                LogUtils.i("CleanAd", "CleanUmengPushNewsActivity inflateFrame 后台设置随机 ");
            }
            splashFrame.addView(adLayout);

            // These views are found through the activity after the layout is added, so each style
            // layout must use these ids; a missing id leaves its field null.
            splashAnimLayout = (RelativeLayout) findViewById(R.id.sl_anim);
            titleView = (TextView) findViewById(R.id.tv_ad_title);
            buttonView = (TextView) findViewById(R.id.tv_ad_btn);
            descView = (TextView) findViewById(R.id.tv_ad_desc);
            picView = (ImageView) findViewById(R.id.iv_ad_pic);
            adRoot = (RelativeLayout) findViewById(R.id.rl_ad_all);

            nativeAdContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);
            templateAdFrame = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
            logoView = (ImageView) findViewById(R.id.iv_ad_logo);
        }
    }

    /**
     * Works like inflateAdFrame but looks up only templateAdFrame, so the text and image fields
     * stay unset when this inflates first.
     */
    private void inflateTemplateFrame() {
        splashFrame.setVisibility(View.VISIBLE);
        if (splashFrame.getChildCount() == 0) {
            View adLayout = View.inflate(this, templateLayouts[new Random().nextInt(templateLayouts.length)], null);
            splashFrame.addView(adLayout);
            templateAdFrame = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
        }
    }

    private void showRandomSplashBg() {
        countdown = 5;
        FrameLayout splashFrame = (FrameLayout) findViewById(R.id.view_frame);
        splashFrame.setVisibility(View.VISIBLE);
        if (splashFrame.getChildCount() == 0) {
            final int index = new Random().nextInt(splashBackgrounds.length);
            // 展示埋点
            switch (index) {
                case 0:
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_MEMORY_SHOW);
                    break;
                case 1:
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_WX_SHOW);
                    break;
                case 2:
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_SHORT_VIDEO_SHOW);
                    break;
                case 3:
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_PIC_SHOW);
                    break;
            }
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            splashFrame.addView(view);
            view.setImageResource(splashBackgrounds[index]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    switch (index) {
                        case 0:
                            int garbageSize = 150 * 1024 * 1024;//150M
                            garbageSize += new Random().nextInt(300) * 1024 * 1024;
                            garbageSize += new Random().nextInt(8888);
                            intent = new Intent(CleanUmengPushNewsActivity.this, CleaningGarbageActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            intent.putExtra("clean_content", "clean_content_memoryClean");
                            intent.putExtra("clean_action", "startCleanMemory");
                            intent.putExtra("garbageSize", (long) garbageSize);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_MEMORY_CLICK);
                            break;
                        case 1:
                            intent = new Intent(CleanUmengPushNewsActivity.this, CleanWxClearNewActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_WX_CLICK);
                            break;
                        case 2:
                            intent = new Intent(CleanUmengPushNewsActivity.this, CleanShortVideoActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_SHORT_VIDEO_CLICK);
                            break;
                        case 3:
                            intent = new Intent(CleanUmengPushNewsActivity.this, CleanPicCacheActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SPLASH_PIC_CLICK);
                            break;
                    }
                    if (intent != null && intent.getComponent() != null)
                        startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * Back and home presses are consumed (return true) only while backPressBlocked is set; all
     * other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backPressBlocked){
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME && backPressBlocked){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Puts the four extras under the keys onCreate reads. NEW_TASK allows starting from a
     * non-activity context, and CLEAR_TOP removes activities above an existing instance of this
     * page in its task.
     */
    public static void start(Context context, String webUrl, String backUrl, String comeFrom, AdSwitchConfigInfo switchConfig) {
        Intent intent = new Intent(context, CleanUmengPushNewsActivity.class);
        intent.putExtra("KEY_PARAM1", webUrl);
        intent.putExtra("KEY_PARAM2", backUrl);
        intent.putExtra("KEY_PARAM3", comeFrom);
        intent.putExtra(lastPushMessage, switchConfig);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Needs the main code's config in pushAdConfig. It reads the cached config saved under
     * clean_pushopen_kp and hands that detail and currentDetail to CleanAdManager to update show
     * counts; with no cached config, nothing is updated.
     */
    private void recordShowTime(){
        if(pushAdConfig==null||pushAdConfig.getDetail()==null)
            return;
        Logger.i(Logger.TAG, "devuser2", "CleanUmengPushNewsActivity---recordShowTime ---- "+1078+" -- ");
        AdSwitchConfigInfo cacheAdSwitch = PrefsCleanUtil.getInstance().getObject("clean_pushopen_kp", AdSwitchConfigInfo.class);
        if(cacheAdSwitch!=null) {
            CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(cacheAdSwitch.getDetail(),currentDetail);
        }
    }
}
