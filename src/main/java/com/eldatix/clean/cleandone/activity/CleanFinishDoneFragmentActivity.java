/*
 * Shows the screen that follows a cleaning run: a head area with the result text, optional head
 * ads and a business-ad image, and below it either a video fragment or a plain content area inside
 * a sticky scrolling layout. initViewAndData drives setup in a fixed order: head views are
 * inflated, then intent extras are parsed into intentDataInfo and handed to a recommendation
 * presenter that receives this activity as its BusinessCallback. The callback methods store the
 * title and recommend ad code, build the function entries and request the business ad. A bus
 * subscription loads head ads as they become ready, unless the user has already touched the page.
 * Lifecycle methods forward resume, pause and destroy to the ad views and refresh business-ad
 * state on later resumes, and a back press may show a one-time popup before leaving through a jump
 * helper.
 */
package com.eldatix.clean.cleandone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.LogConfig;
import com.seldeno.adlibrary.test.AdStatView;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.baidu.mobads.component.XNativeView;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanMemoryWhiteListActivity;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.ad.view.CleanHeadAdView;
import com.eldatix.clean.adhelper.DownAdCallback;
import com.eldatix.clean.appstore.CleanAppStoreActivity;
import com.eldatix.clean.cleandone.callback.BusinessCallback;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.util.CleanBackJumpUtil;
import com.eldatix.clean.cleandone.util.CleanDoneRecommendPresenter;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAdEvents;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanAnimHelper;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.CleanShortVideoUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.StickyNavVideoLayout;
import com.eldatix.toutiao.R;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * 清理完成页
 */

public class CleanFinishDoneFragmentActivity extends BaseActivity implements View.OnClickListener, DownAdCallback, BusinessCallback {
    private TextView titleTextView;
    private View headFuncView;
    private ViewStub funcViewStub;
    private TextView funcOneTextView;
    private LinearLayout funcTwoLayout;
    private RelativeLayout funcOneLayout;
    private TextView descTextView;
    private CleanHeadAdView headAdView;
    private TextView businessTextView;
    private TextView garbageTextView;
    private ImageView businessImageView;
    private ImageView arrowImageView;
    private ImageView starImageView;
    private XNativeView nativeAdView;

    /**
     * Message code for the arrow blink; sent once from initHeadCleanView and handled in
     * doHandlerMsg.
     */
    private final int MSG_BLINK = 2;
    /**
     * Whether a back press should first try a popup. Set from the intent content in initIntentData
     * and cleared on the first back press or when the ad entry opens the app store, so the popup
     * is tried at most once.
     */
    private boolean needBackAd = false;
    public static final int MODE_GAME = 1;
    public static final int MODE_VIDEO = 2;
    /**
     * Read from the "KEY_PARAM1" extra in initHeadCleanView and written by the static set...Intent
     * helpers. Decides which title stub is inflated, whether a head ad loads at start, and whether
     * the video fragment is added.
     */
    private int entryMode;//1:游戏 2:百度视频
    /**
     * Becomes true on the first touch event that reaches the activity and is never reset; once
     * set, head ads are no longer loaded from the success notice, initHeadAd or onResume.
     */
    private boolean userTouched;
    /**
     * Created at the start of initViewAndData, before initHeadCleanView sends the blink message
     * through it.
     */
    private WeakActivityHandler handler;
    StickyNavVideoLayout stickyNavLayout;
    /**
     * Mirrors the sticky layout's last reach-top report; in video mode a resume while at the top
     * skips the business-ad refresh.
     */
    private boolean scrollToTop = false;
    /**
     * Filled from the intent extras in initIntentData and shared with the presenter and the head
     * ad views; its fields stay unset when there are no extras.
     */
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    LinearLayout headContainer;
    /**
     * Created only in initIntentData when the intent has extras; its page type string selects the
     * business event used in onClick, onResume and onDestroy.
     */
    private CleanDoneRecommendPresenter cleanDoneHelper;
    private AdStatView statAdView;
    /**
     * Set during setup; onDestroy reports the elapsed whole seconds from here.
     */
    private long startTime = 0;
    /**
     * True until the end of the first onResume, so the business-ad refresh and the "wxql" head-ad
     * reload only run on later resumes.
     */
    private boolean firstResume = true;
    /**
     * When set, the next later resume for page type "wxql" attempts one head ad reload and clears
     * the flag.
     */
    private boolean waitingAdShow = false;
    private BusinessAdController businessAdController = new BusinessAdController();
    /**
     * When set, the next later resume returns early without the business-ad refresh, and onPause
     * leaves the business views' state untouched.
     */
    private boolean skipResume = false;
    /**
     * Title supplied through selectTopTitle; put back in the title bar when the sticky layout
     * leaves the top.
     */
    private String topTitle;
    /**
     * Ad code supplied through selectRecommendAdscode and passed to every head ad load and to the
     * debug stat view.
     */
    private String recommendAdsCode;
    private boolean resumeAdPending;
    VideoMainFragment videoFragment;
    /**
     * Holds the bus subscriptions made in initAdListeners; cleared in onDestroy.
     */
    RxManager rxManager = new RxManager();
    /**
     * When set on a resume for page type "sjjs", a head ad reload is attempted once and the flag
     * cleared.
     */
    private boolean businessAdPending = false;
    @Override
    public int getContentViewId() {
        // The slide-in animation is applied unless the caller passes "clean_finish_with_anim" as
        // false; a missing extra counts as true.
        if(getIntent() != null && getIntent().getBooleanExtra("clean_finish_with_anim",true)){
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        }
        return R.layout.activity_clean_finish_done_fragment;
    }

    @Override
    public void initViewAndData() {
        // Start of the dwell time that onDestroy reports.
        startTime = System.currentTimeMillis();
        // Must exist before initHeadCleanView runs, because that method sends the blink message
        // through it.
        handler = new WeakActivityHandler(this);
        // 清理完成页--顶部清理
        initHeadCleanView();
        // Runs after initHeadCleanView because it needs entryMode, headContainer and the result
        // text views that method sets up.
        initContentAndAds();
        ///定义关闭页面的show
        UmengEventReporter.onEvent(this,"clean_finish_page_show");
        stickyNavLayout = (StickyNavVideoLayout) obtainView(R.id.myStickLayout);
        // At the top the title switches to the game title string, and in video mode scrolling is
        // handed to the fragment by disabling the outer scroll and showing the fragment's own back
        // icon. Leaving the top restores the title last given to selectTopTitle and hides that
        // icon again.
        stickyNavLayout.setOnToTopListener(new StickyNavVideoLayout.OnToTopListener() {
            @Override
            public void onToTop(boolean isReachTop) {
                scrollToTop = isReachTop;
                if (isReachTop) {
                    titleTextView.setText(R.string.title_tt_game);
                    if (videoFragment != null) {
                        stickyNavLayout.setScrollable(false);
                        videoFragment.setShowBackIcon(true);
                    }
                } else {
                    titleTextView.setText(topTitle);
                    if (videoFragment != null) {
                        videoFragment.setShowBackIcon(false);
                    }
                }
            }
        });
        // Posted so it runs after the first layout pass, when the sticky layout has a measured
        // height; the fragment container is then made exactly that tall so it fills the visible
        // area once the head has scrolled away.
        stickyNavLayout.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout fragmentContainer = (FrameLayout) obtainView(R.id.fragment_container);
                ViewGroup.LayoutParams params = fragmentContainer.getLayoutParams();
                params.height = stickyNavLayout.getHeight();
                fragmentContainer.setLayoutParams(params);
            }
        });

        // Video mode adds the video fragment with arguments that start it with its back icon
        // hidden, name the icon to use and set a channel scheme value. Its back button routes into
        // onBackPressed, so the popup and jump logic still apply.
        if (entryMode == MODE_VIDEO) {
            videoFragment = new VideoMainFragment();
            Bundle args = new Bundle();
            args.putBoolean("key_show_back_icon", false);
            args.putInt("key_back_icon_res", com.seldeno.next.R.drawable.cleanapp_icon_back);
            args.putInt("key_channel_scheme", 2);
            VideoMainFragment.OnBackClickListener backClickListener = new VideoMainFragment.OnBackClickListener() {
                @Override
                public void onBackClick() {
                    onBackPressed();
                }
            };
            videoFragment.setBackListener(backClickListener);
            videoFragment.setArguments(args);
            // commitAllowingStateLoss lets the transaction go through even if the activity state
            // has already been saved, instead of throwing.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, videoFragment).commitAllowingStateLoss();

            // Each time the fragment switches its scrolling view, the sticky layout is given the
            // new one so it can pass scroll gestures on to it.
            videoFragment.setOnScrollViewChangeListener(new VideoMainFragment.OnScrollViewChangeListener() {
                @Override
                public void onViewChange(ViewGroup viewGroup) {
                    Logger.i(Logger.TAG, "xiaoming", "CleanShortVideoNewsFragment---onViewChange ---- 43 -- ");
                    stickyNavLayout.setInnerScrollView(viewGroup);
                }
            });
        } else {
            // Other modes get no sticky behaviour: the layout is pushed down by the top bar height
            // so its content starts below the title bar.
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) stickyNavLayout.getLayoutParams();
            param.topMargin = getResources().getDimensionPixelOffset(R.dimen.cleanapp_topbar_height);
            stickyNavLayout.setLayoutParams(param);
            stickyNavLayout.setStikyable(false);
        }
        // 头部布局变化时同步吸顶布局的顶部高度
        headContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The head grows when the head ad view or the function entries are added to
                // headContainer later, so the height is read again on every layout change.
                if (stickyNavLayout != null) {
                    stickyNavLayout.setTopViewHeight(headContainer.getHeight());
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the activity marks the page as touched before normal handling runs.
        userTouched = true;
        return super.onTouchEvent(event);
    }

    /**
     * 顶部清理部分
     */
    private void initHeadCleanView() {
        if(getIntent() != null){
            // A missing extra falls back to MODE_GAME.
            entryMode = getIntent().getIntExtra("KEY_PARAM1", MODE_GAME);
        }
        // Each mode has its own title bar stub; tv_title is looked up only after the stub is
        // inflated, so the chosen stub must supply it.
        if(entryMode == MODE_GAME){
            ViewStub stub = findViewById(R.id.vs_title1);
            stub.inflate();
        } else {
            ViewStub stub = findViewById(R.id.vs_title2);
            stub.inflate();
        }
        titleTextView = findViewById(R.id.tv_title);
        headContainer = findViewById(R.id.clean_finish_head_rlyt);
        //清理完成活动图标
        businessImageView = findViewById(R.id.iv_main_business);
        businessTextView = findViewById(R.id.tv_business_ap_content);
        // Both business views share the activity click handler and are told apart by id in
        // onClick.
        businessTextView.setOnClickListener(this);
        businessImageView.setOnClickListener(this);
        // Inflated with no parent, then added below the head. Its children are looked up through
        // headFuncView rather than the activity.
        headFuncView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_func, null);
        headContainer.addView(headFuncView);
        arrowImageView = findViewById(R.id.arrow_iv);
        garbageTextView = findViewById(R.id.clean_finish_garbage_tv);
        descTextView = findViewById(R.id.tv_clean_finish_top_desc);
        starImageView = findViewById(R.id.iv_finish_done_star);
        // Only this one message is sent, so doHandlerMsg runs the blink animation once per page
        // creation.
        handler.sendEmptyMessage(MSG_BLINK);
        Logger.i(Logger.TAG, "xiaoming", "CleanFinishDoneFragmentActivity---initHeadCleanView ---- 325 -- ");

    }

    /**
     * 内容及广告部分
     */
    private void initContentAndAds() {
        // Must run first: it fills intentDataInfo and creates cleanDoneHelper, and both are passed
        // into the head ad view built by initHeadAd.
        initIntentData();
        if (entryMode == MODE_GAME) {
            // In other modes a head ad only appears through the ad success notice subscribed in
            // initAdListeners.
            initHeadAd();
        }
        
        initAdListeners();
        initStatAdView();
    }

    /**
     * 广告stat相关,初始化统计view, debug模式
     */
    private void initStatAdView() {
        // Debug builds only: the overlay is loaded with the page ad ids for the current content
        // and the ad id for the recommend code.
        if (LogConfig.isDebug) {
            statAdView = new AdStatView(this);
            statAdView.loadData(CleanAdManager.getInstance().getPageAdsId(intentDataInfo.getmContent()),CleanAdManager.getInstance()
                    .getAdId(recommendAdsCode));
            statAdView.show();
        }
    }

    private void initAdListeners() {
        if (LogConfig.isDebug) {
            // Debug-only refresh of the stat overlay whenever the bus reports it became visible.
            rxManager.on("ad_stat_changed", new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isVisible) throws Exception {
                    if (isVisible && statAdView != null) {
                        statAdView.loadData();
                    }
                }
            });
        }
        // Ad-ready notices arrive with a position id; once the page has been touched they are
        // ignored.
        rxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String posId) throws Exception {
                LogUtils.i("CleanAd", " 广告请求成功 AD_REQUEST_SUCCESS:  " + posId);
                if (userTouched) {
                    return;
                }

                // Only backup or head ad ids concern this page. The head ad view is created on the
                // first such notice and appended to headContainer, so later notices reuse the same
                // view.
                if (AggAdManager.get().isBackUpAdId(posId) || AggAdManager.get().isHeadAdId(posId)) {
                    if (headAdView == null) {
                        headAdView = new CleanHeadAdView(CleanFinishDoneFragmentActivity.this, intentDataInfo, cleanDoneHelper);
                        headContainer.addView(headAdView);
                    }
                    // No reload while an ad is already showing or before the view is attached to
                    // the window.
                    if (!headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        LogUtils.i("CleanAd", "AD_SUCCESS_NOTICE 广告请求返回成功:for "+ " headAd");
                        headAdView.loadHeadAd(recommendAdsCode);
                    }
                }
            }
        });
    }

    private void initIntentData() {
        // Without extras nothing is parsed and cleanDoneHelper stays null, while the page type
        // lookups in onClick, onResume and onDestroy go through it, so callers are expected to
        // pass extras.
        if(getIntent().getExtras() != null){
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            // These three contents enable the one-time back popup handled in onBackPressed.
            if ("clean_content_wxClean".equals(intentDataInfo.getmContent())
                    ||"clean_content_memoryClean".equals(intentDataInfo.getmContent()) || "clean_content_processclean".equals(intentDataInfo.getmContent())) {
                needBackAd = true;
            }
            // Needs garbageTextView, descTextView and starImageView, which initHeadCleanView found
            // earlier.
            showCleanResult(intentDataInfo.getGarbageSize());
            // The presenter gets this activity both as context and as BusinessCallback, so its
            // results reach the select... methods below.
            cleanDoneHelper = new CleanDoneRecommendPresenter(this,this,intentDataInfo);
            cleanDoneHelper.initRecommenData(intentDataInfo);
            Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity initIntentData intentDataInfo " + intentDataInfo.toString());
            // The exposure event is reported for every source except float, uninstall desk dialog
            // and notify.
            if(!"clean_comefrom_float".equals(intentDataInfo.getComeFrom()) && !"clean_comefrom_uninstall_desk_dialog".equals(intentDataInfo.getComeFrom())){
                if(!"clean_comefrom_notify".equals(intentDataInfo.getComeFrom())){
                    UmengEventReporter.onEvent(this,"actice_exposure");
                }
            }
        }
        // Counted on every creation, with or without extras.
        CleanDoneAdConfigHelper.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()));
    }

    @Override
    public void selectTopTitle(String strTitle) {
        // Kept so the sticky layout listener can put it back when scrolling away from the top.
        topTitle = strTitle;
        // The back handler is only attached when the title view already exists, which requires
        // initHeadCleanView to have run.
        if(titleTextView != null){
            titleTextView.setText(strTitle);
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void selectBusinessAd(String flag) {
        // Starts the request whose outcome arrives in businessAdListener.
        requestBusinessAd(flag);
    }

    @Override
    public void selectWxFuncShowType(CleanDoneIntentDataInfo info) {
        initFuncViews(info);
    }

    @Override
    public void selectRecommendAdscode(String recommendAdscode) {
        // Only stored here; used by later head ad loads and the stat view.
        recommendAdsCode = recommendAdscode;
    }

    /**
     * 头部两个功能入口
     */
    private void initFuncViews(CleanDoneIntentDataInfo info) {
        // Inflating a ViewStub replaces it in the hierarchy, so only the first call finds it;
        // later calls get null and do nothing, and the entries are built at most once.
        funcViewStub = headFuncView.findViewById(R.id.clean_app_func_have_two_viewstub);
        if(funcViewStub != null){
            funcViewStub.inflate();
            funcOneLayout = headFuncView.findViewById(R.id.clean_done_head_fun1_llyt);
            funcOneTextView = headFuncView.findViewById(R.id.clean_head_fun1_txt2);
            funcOneLayout.setOnClickListener(this);
            // Stored memory percentage from preferences; for 75 the text is "内存75%" and the colour
            // span runs from index 2 to the end, covering "75%".
            int momeryRecord = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
            SpannableString spanString = new SpannableString("内存" + momeryRecord + "%");
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#F8E71C")),2, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            funcOneTextView.setText(spanString);
            funcTwoLayout = headFuncView.findViewById(R.id.clean_done_head_fun2_llyt);
            funcTwoLayout.setOnClickListener(this);
            TextView clean_head_fun2_txt2 = headFuncView.findViewById(R.id.clean_head_fun2_txt2);
            // With a count, 12 gives "发现12个" and the colour covers index 2 up to length-1, just
            // "12"; with zero or less a plain prompt is shown instead.
            if(CleanShortVideoUtil.getShortVideoNum()>0){
                               SpannableString spanStr =  new SpannableString("发现"+CleanShortVideoUtil.getShortVideoNum()+"个");
                                spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F8E71C")),2,spanStr.length()-1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                clean_head_fun2_txt2.setText(spanStr);
            }else {
                clean_head_fun2_txt2.setText("请及时清理");
            }
            // Both entries report a show event; the accelerate show event is only added when the
            // stored memory value is above 60.
            UmengAdEvents.reportFuncEvent(this,info.getmContent(), UmengAdEvents.FUNC_FIRST,UmengAdEvents.ACTION_SHOW);
            UmengAdEvents.reportFuncEvent(this,info.getmContent(),UmengAdEvents.FUNC_SECOND,UmengAdEvents.ACTION_SHOW);
            if(momeryRecord >60){
                UmengEventReporter.onEvent(this,"clean_wxclean_finish_sjaccelerate_show");
            }
            UmengEventReporter.onEvent(this,"clean_wxclean_finish_jsclean_show");
        }
    }

    private void initHeadAd() {
        // Needs a network and an untouched page. The view is loaded with whatever recommendAdsCode
        // holds now, which is only set through selectRecommendAdscode.
        if (NetWorkUtils.hasNetwork(CleanFinishDoneFragmentActivity.this) && !userTouched) {
            headAdView = new CleanHeadAdView(CleanFinishDoneFragmentActivity.this, intentDataInfo, cleanDoneHelper);
            if (!headAdView.isAdShowing()) {
                headContainer.addView(headAdView);
                headAdView.loadHeadAd(recommendAdsCode);
            }
        }
    }

    // 清理完成动态展示清理结果
    private void showCleanResult(long totalAmount) {
        // Positive amounts get an enlarged, coloured figure; zero or negative amounts show the
        // no-garbage text for the content type plus the description line.
        if (totalAmount > 0) {
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())) {
                // Span offsets are counted from the start of the prefix resource text. The size
                // span stops 4 characters before the end and the colour span 2 before, so the
                // trailing "内存" stays uncoloured.
                SpannableString spanString = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_speed) +
                        AppUtil.formetFileSize(totalAmount, true) + "内存");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                spanString.setSpan(new RelativeSizeSpan(1.56f), 5, spanString.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(colorSpan, 5, spanString.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                garbageTextView.setText(spanString);
                starImageView.setImageResource(R.drawable.clean_new_finish_star_icon);
            } else if ("clean_content_processclean".equals(intentDataInfo.getmContent())) {
                // Process clean also turns the description into a link that opens the memory white
                // list screen.
                UmengEventReporter.onEvent(this,"clean_jsfinish_whitelist_stronger_show");
                starImageView.setImageResource(R.drawable.clean_new_finish_star_icon);
                descTextView.setText(Html.fromHtml("设置<font color='#FF3B30'><u>白名单应用</u></font>，加速时将不被关闭"));
                descTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CleanFinishDoneFragmentActivity.this.startActivity(new Intent(CleanFinishDoneFragmentActivity.this,CleanMemoryWhiteListActivity.class));
                    }
                });
                SpannableString spanString = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_speed) +
                        AppUtil.formetFileSize(totalAmount, true) + "内存");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                spanString.setSpan(new RelativeSizeSpan(1.56f), 5, spanString.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(colorSpan, 5, spanString.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                garbageTextView.setText(spanString);
            }else if("clean_content_notifyClean".equals(intentDataInfo.getmContent())){
                // The prefix "已为您清理" is exactly five characters, so index 5 is the count. For 8
                // notices the text is "已为您清理8条通知" (length 9): the size span 5 to 6 covers "8", the
                // colour span 5 to 7 covers "8条".
                SpannableString spanString = new SpannableString("已为您清理" + totalAmount +
                        "条通知");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                spanString.setSpan(new RelativeSizeSpan(1.56f), 5, spanString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(colorSpan, 5, spanString.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                starImageView.setImageResource(R.drawable.clean_new_finish_star_icon);
                garbageTextView.setText(spanString);
            }else {
                // Other contents may show the amount as a random everyday equivalent. 50 to under
                // 300 MiB picks variant 0 or 1, 300 to under 700 MiB picks 0 to 2, above 700 MiB
                // picks 0 to 3, smaller amounts keep 0. Products such as 700 * 1024 * 1024 =
                // 734003200 stay within int range.
                Random random = new Random();
                int video2random = 0;
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                if (totalAmount >= 50 * 1024 * 1024 && totalAmount < 300 * 1024 * 1024) {
                    video2random = random.nextInt(2);
                } else if (totalAmount >= 300 * 1024 * 1024 && totalAmount < 700 * 1024 * 1024) {
                    video2random = random.nextInt(3);
                } else if (totalAmount > 700 * 1024 * 1024) {
                    video2random = random.nextInt(4);
                }

                // Picture cache results never use the photo variant; it is replaced by the app
                // variant.
                if("clean_content_pic_cache".equals(intentDataInfo.getmContent())&&video2random==1){
                    video2random = 2;
                }
                SpannableString spanStringTop = null;
                String top1Str = null;
                // Variant 0 counts as music only from 50 MiB upward, at 3 MiB per song: 150 MiB
                // gives 50 "首". Below 50 MiB top1Str stays null and the plain size text is used.
                if (video2random == 0 && totalAmount >= 50 * 1024 * 1024) {
                    top1Str = (int)(totalAmount / (3*1024 * 1024)) + "首";
                    spanStringTop = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory)
                            + top1Str + "音乐");
                    // Span offsets start at index 7 of the prefix resource text; the size span
                    // leaves out the last three characters (the unit and the two-character noun)
                    // and the colour span keeps the unit.
                    spanStringTop.setSpan(new RelativeSizeSpan(1.56f), 7, spanStringTop.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStringTop.setSpan(colorSpan, 7, spanStringTop.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (video2random == 1) {
                    // One photo per MiB: 120 MiB gives "120张".
                    top1Str = (int)(totalAmount / (1024 * 1024)) + "张";
                    spanStringTop = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory)
                            + top1Str + "照片");
                    spanStringTop.setSpan(new RelativeSizeSpan(1.56f), 7, spanStringTop.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStringTop.setSpan(colorSpan, 7, spanStringTop.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (video2random == 2) {
                    // 30 MiB per app with integer division: 400 MiB gives 13 "个".
                    top1Str = (int)(totalAmount / (30*1024 * 1024)) + "个";
                    spanStringTop = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory)
                            + top1Str + "软件");
                    spanStringTop.setSpan(new RelativeSizeSpan(1.56f), 7, spanStringTop.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStringTop.setSpan(colorSpan, 7, spanStringTop.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (video2random == 3) {
                    // 100 MiB per episode: 800 MiB gives 8 "集". The noun "电视剧" is three
                    // characters, so both span ends move back by one.
                    top1Str = (int)(totalAmount / (100*1024 * 1024)) + "集";
                    spanStringTop = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory)
                            + top1Str + "电视剧");
                    spanStringTop.setSpan(new RelativeSizeSpan(1.56f), 7, spanStringTop.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStringTop.setSpan(colorSpan, 7, spanStringTop.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // Fallback when no equivalent was chosen, which includes every amount under 50
                // MiB.
                if (TextUtil.isEmpty(top1Str)) {
                    //默认显示清理大小
                    spanStringTop = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_one) +
                            AppUtil.formetFileSize(totalAmount, true) + getResources().getString(R.string.you_had_clean_garbage_two));
                    // Under 1024 bytes the size span ends 3 characters before the end instead of
                    // 4; the colour span ends 2 before in both cases.
                    if (totalAmount < 1 * 1024) {
                        spanStringTop.setSpan(new RelativeSizeSpan(1.56f), 5, spanStringTop.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spanStringTop.setSpan(new RelativeSizeSpan(1.56f), 5, spanStringTop.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    spanStringTop.setSpan(colorSpan, 5, spanStringTop.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // The multi icon marks this branch; all other result branches use the star icon.
                starImageView.setImageResource(R.drawable.clean_new_finish_multi_icon);
                garbageTextView.setText(spanStringTop);
            }
        } else {
             starImageView.setImageResource(R.drawable.clean_new_finish_star_icon);
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())) {
                garbageTextView.setText(getString(R.string.clean_finish_no_garb_speed));
            }else if("clean_content_notifyClean".equals(intentDataInfo.getmContent())){
                garbageTextView.setText(getString(R.string.clean_finish_no_garb_notify));
            } else {
                garbageTextView.setText(getString(R.string.clean_finish_no_garb));
            }
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(getString(R.string.clean_finish_text_content));
        }
        // Runs for every amount, zero included; setShowAmount only skips an empty string.
        setShowAmount(AppUtil.formetFileSize(totalAmount, true));
    }

    public void setShowAmount(String showAmount) {
        if (!TextUtils.isEmpty(showAmount)) {
            // Persists the formatted amount under CLEAN_FINISH_AMOUNT; an empty or null value
            // leaves the previously stored one in place.
            PrefsCleanUtil.getInstance().putString(Constants.CLEAN_FINISH_AMOUNT, showAmount);
        }
    }

    /**
     * Holds the activity weakly so pending messages do not keep a destroyed page reachable; once
     * it has been collected, messages are dropped without effect.
     */
    static class WeakActivityHandler extends Handler {
        WeakReference<CleanFinishDoneFragmentActivity> activityRef;
        private WeakActivityHandler(CleanFinishDoneFragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    private void doHandlerMsg(Message msg) {
        // Only MSG_BLINK is handled; any other code does nothing.
        switch (msg.what) {
            case MSG_BLINK:
                Logger.i(Logger.TAG, "xiaoming", "CleanFinishDoneFragmentActivity---doHandlerMsg ---- 175 -- ");
                CleanAnimHelper.blinkAnimation(arrowImageView);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Both business views share this branch. The page type chooses the controller event; for
        // "sjjs" only notify, memory and process contents map to an event, and any other content
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_main_business:
            case R.id.tv_business_ap_content:
                if (!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("sjjs")) {
                    if("clean_content_notifyClean".equals(intentDataInfo.getmContent())){
                        businessAdController.ClickAdDealData(this,BusinessAdController.noticeFinishEvent,businessImageView,businessTextView,resLoadListener);
                    } else  if("clean_content_memoryClean".equals(intentDataInfo.getmContent()) || "clean_content_processclean".equals(intentDataInfo.getmContent())){
                        businessAdController.ClickAdDealData(this,BusinessAdController.speedFinishEvent,businessImageView,businessTextView,resLoadListener);
                    }
                } else if (!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("tpzq")){
                    businessAdController.ClickAdDealData(this,BusinessAdController.picCacheFinishEvent,businessImageView,businessTextView,resLoadListener);
                } else if(!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("wxql")){
                    businessAdController.ClickAdDealData(this,BusinessAdController.wechatFinishEvent,businessImageView,businessTextView,resLoadListener);
                } else if(!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("ljsm")){
                    businessAdController.ClickAdDealData(this,BusinessAdController.cleanFinishEvent,businessImageView,businessTextView,resLoadListener);
                } else if(!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("qqql")){
                    businessAdController.ClickAdDealData(this,BusinessAdController.qqFinishEvent,businessImageView,businessTextView,resLoadListener);
                } else if(!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("xzcl")){
                    businessAdController.ClickAdDealData(this,BusinessAdController.uninstallFileEvent,businessImageView,businessTextView,resLoadListener);
                } else if(!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("sjsd")){
                    businessAdController.ClickAdDealData(this,BusinessAdController.antivirusFinishEvent,businessImageView,businessTextView,resLoadListener);
                }
                break;
            case R.id.rl_ad:
                // Opening the store also cancels the back popup for this page.
                Intent ad = new Intent(this, CleanAppStoreActivity.class);
                needBackAd = false;
                startActivity(ad);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press is reported, including one that only shows the popup.
        UmengEventReporter.onEvent(this,"jsclean_allclean_goback_homepage");
        if (needBackAd) {
            // The flag is cleared before the popup is tried, so the next back press always leaves.
            // If a popup was shown the page stays; if the call returned false it leaves right
            // away.
            boolean shown = false;
            needBackAd = false;
            if("clean_content_wxClean".equals(intentDataInfo.getmContent())){
                shown = AppUtil.showPopupWindow(this, 2);
            }
            if("clean_content_memoryClean".equals(intentDataInfo.getmContent()) || "clean_content_processclean".equals(intentDataInfo.getmContent())){
                shown = AppUtil.showPopupWindow(this, 1);
            }
            if (shown) {
                return;
            }
        }
        // The jump helper runs before super.onBackPressed finishes the activity.
        jumpBackPage();
        super.onBackPressed();
    }

    private void jumpBackPage() {
        CleanBackJumpUtil.cleanFinishJumpBackPage(intentDataInfo,this,CleanFinishDoneFragmentActivity.class.getSimpleName());
    }

    private String getBackAdId() {
        // Maps the "clean_content" extra to a back ad id: memory or process clean give the "js"
        // id, pic cache "tp", notify "tzl", wx "wx", qq "qq", uninstall file "xz", antivirus "sd",
        // and any other value, null included, the "lj" id.
        String backAdId = !"clean_content_memoryClean".equals(getIntent().getStringExtra("clean_content")) && !"clean_content_processclean".equals(getIntent().getStringExtra("clean_content")) ? !"clean_content_pic_cache".equals(getIntent().getStringExtra("clean_content")) ? !"clean_content_notifyClean".equals(getIntent().getStringExtra("clean_content")) ? !"clean_content_wxClean".equals(getIntent().getStringExtra("clean_content")) ? !"clean_content_qqClean".equals(getIntent().getStringExtra("clean_content")) ? !"clean_content_uninstall_file".equals(getIntent().getStringExtra("clean_content")) ? !"clean_content_antivirus".equals(getIntent().getStringExtra("clean_content")) ? "clean_ljfinish_pageback_screenvideo_ad" : "clean_sdfinish_pageback_screenvideo_ad" : "clean_xzfinish_pageback_screenvideo_ad" : "clean_qqfinish_pageback_screenvideo_ad" : "clean_wxfinish_pageback_screenvideo_ad" : "clean_tzlfinish_pageback_screenvideo_ad" : "clean_tpfinish_pageback_screenvideo_ad" : "clean_jsfinish_pageback_screenvideo_ad";
        return backAdId;
    }

    @Override
    protected void onResume() {
        if (nativeAdView != null) {
            nativeAdView.resume();
        }
        // Head ad reloads on resume are only considered while the page is untouched; the "wxql"
        // branch also needs a later resume and waitingAdShow, the "sjjs" branch only
        // businessAdPending.
        if (!userTouched) {
           if (!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("wxql") && !firstResume && waitingAdShow) {
                waitingAdShow = false;
                if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                    if (headAdView == null) {
                        headAdView = new CleanHeadAdView(CleanFinishDoneFragmentActivity.this, intentDataInfo, cleanDoneHelper);
                    }
                    headContainer.addView(headAdView);
                    headAdView.loadHeadAd(recommendAdsCode,true);
                }
            }else if (!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("sjjs") && businessAdPending){
                businessAdPending = false;
                if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                    headAdView = new CleanHeadAdView(CleanFinishDoneFragmentActivity.this, intentDataInfo, cleanDoneHelper);
                    headContainer.addView(headAdView);
                    headAdView.loadHeadAd(recommendAdsCode,true);
                }
            }
        }
        // On later resumes, skipResume and video-at-top each end the method early. Every exit
        // still calls super.onResume, which Android requires, but these exits skip the head ad's
        // doInOnResume.
        if (!firstResume) {
            if (skipResume) {
                skipResume = false;
                super.onResume();
                return;
            }
            if (entryMode == MODE_VIDEO && scrollToTop) {
                super.onResume();
                return;
            }
            // Re-checks the business ad with the same page-type-to-event dispatch as onClick, then
            // marks the views active again, pairing with the inactive mark set in onPause.
            if(!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("sjjs")){
                if("clean_content_notifyClean".equals(intentDataInfo.getmContent())){
                    businessAdController.dealBusinessAdShowStatus(false,BusinessAdController.noticeFinishEvent,businessImageView,businessTextView,resLoadListener);
                }else if ("clean_content_memoryClean".equals(intentDataInfo.getmContent()) || "clean_content_processclean".equals(intentDataInfo.getmContent())){
                    businessAdController.dealBusinessAdShowStatus(false,BusinessAdController.speedFinishEvent,businessImageView,businessTextView,resLoadListener);
                }
            } else if(!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("tpzq")) {
                businessAdController.dealBusinessAdShowStatus(false,BusinessAdController.picCacheFinishEvent,businessImageView,businessTextView,resLoadListener);
            }else if (!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("wxql")){
                businessAdController.dealBusinessAdShowStatus(false,BusinessAdController.wechatFinishEvent,businessImageView,businessTextView,resLoadListener);
            } else if (!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("ljsm")){
                businessAdController.dealBusinessAdShowStatus(false,BusinessAdController.cleanFinishEvent,businessImageView,businessTextView,resLoadListener);
            }else if (!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("qqql")){
                businessAdController.dealBusinessAdShowStatus(false,BusinessAdController.qqFinishEvent,businessImageView,businessTextView,resLoadListener);
            }else if (!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("xzcl")){
                businessAdController.dealBusinessAdShowStatus(false,BusinessAdController.uninstallFileEvent,businessImageView,businessTextView,resLoadListener);
            }else if (!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("sjsd")){
                businessAdController.dealBusinessAdShowStatus(false,BusinessAdController.antivirusFinishEvent,businessImageView,businessTextView,resLoadListener);
            }
            if (businessAdController != null) {
                businessAdController.setViewStatues(true, businessImageView, businessTextView);
            }
        }
        // Cleared only at the end, so every check above still treats the first resume as first.
        if (firstResume) {
            firstResume = false;
        }
        if (headAdView != null) {
            headAdView.doInOnResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (nativeAdView != null) {
            nativeAdView.pause();
        }
        // Skipped while skipResume is set, matching the early return in onResume that also leaves
        // the views' state alone.
        if (businessAdController != null && !skipResume) {
            businessAdController.setViewStatues(false, businessImageView, businessTextView);
        }
        if (headAdView != null) {
            headAdView.doInOnPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (statAdView != null) {
            statAdView.onDestroy();
            statAdView = null;
        }
        // Unsubscribes so later bus notices cannot reach a destroyed page.
        rxManager.clear();
        // Releases the ads registered under the page ad ids for this content.
        AggAdManager.get().onDestroy(CleanAdManager.getInstance().getPageAdsId(intentDataInfo.getmContent()));
        long endTime = System.currentTimeMillis();
        // Dwell time in whole seconds is reported only for the "sjjs", "ljsm" and "wxql" page
        // types, tagged with the class name plus the page type; 95400 ms since startTime gives
        // "95".
        if(!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("sjjs")){
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneFragmentActivity.class.getSimpleName() + "_" + "sjjs", (endTime - startTime) / 1000 + "");
        } else if (!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("ljsm")){
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneFragmentActivity.class.getSimpleName() + "_" + "ljsm", (endTime - startTime) / 1000 + "");
        }else if(!TextUtil.isEmpty(cleanDoneHelper.getPageType()) && cleanDoneHelper.getPageType().equalsIgnoreCase("wxql")){
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneFragmentActivity.class.getSimpleName() + "_" + "wxql", (endTime - startTime) / 1000 + "");
        }

        if (headAdView != null) {
            headAdView.doInOnDestory();
        }
        super.onDestroy();
        // Cleared after super.onDestroy so the native view reference is dropped once the page is
        // gone.
        nativeAdView = null;
        CleanInterstitialAdShowUtil.getInstance().release();
    }

    @Override
    public void downAdComplete(String url) {
    }

    /**
     * Outcome of requestBusinessAd: empty and failed requests hide both views, success shows them
     * and loads the image without cache or placeholder, with resLoadListener deciding the text
     * afterwards.
     */
    BusinessAdController.AdRequestCallback businessAdListener = new BusinessAdController.AdRequestCallback() {
        @Override
        public void showRequestEmpty(String flag) {
            ///没成功设置的不显示
            businessTextView.setVisibility(View.GONE);
            businessImageView.setVisibility(View.GONE);
        }

        @Override
        public void showRequestFail(String flag) {
            ///没成功设置的不显示
            businessTextView.setVisibility(View.GONE);
            businessImageView.setVisibility(View.GONE);
        }

        @Override
        public void showRequestSuccess(String flag, String imageUrl) {
            businessTextView.setVisibility(View.VISIBLE);
            businessImageView.setVisibility(View.VISIBLE);

            ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessImageView,imageUrl,
                    CleanAppApplication.getInstance(),resLoadListener,flag);
        }
    };
    /**
     * Also passed to the controller's click and status calls. After the image loads, the text
     * shows the controller's current tips or is hidden when there are none, while the image stays
     * visible; a load failure hides both.
     */
    ImageHelper.onResLoadListner resLoadListener = new ImageHelper.onResLoadListner() {
        @Override
        public void onLoadSuccess(String imageUrl) {
            if(!TextUtil.isEmpty(businessAdController.getCurrentTips())){
                businessTextView.setVisibility(View.VISIBLE);
                businessTextView.setText(businessAdController.getCurrentTips());
            }else{
                businessTextView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadFail(String errorMessage) {
            businessImageView.setVisibility(View.GONE);
            businessTextView.setVisibility(View.GONE);
        }
    };
    private void requestBusinessAd(String flag){
        // Results come back through businessAdListener.
        businessAdController.requesBusinessAd(flag, businessAdListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here on key down through onBackPressed and reported as consumed,
        // so the popup logic applies; other keys keep the default handling.
        boolean isBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            isBack = true;
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 546 with RESULT_OK and data replay a click; a missing
        // "key_button_id" reads as 0 and does nothing.
        if (requestCode == 546 && resultCode == RESULT_OK && data != null) {
            int resId = data.getIntExtra("key_button_id", 0);
            if (resId != 0) {
                switch (resId) {
                    case R.id.clean_done_head_fun1_llyt:
                        // The two function entries live in headFuncView, so they are looked up
                        // there rather than through the activity.
                        if (headFuncView != null && headFuncView.findViewById(R.id.clean_done_head_fun1_llyt) != null) {
                            headFuncView.findViewById(R.id.clean_done_head_fun1_llyt).performClick();
                        }
                        break;
                    case R.id.clean_done_head_fun2_llyt:
                        if (headFuncView != null && headFuncView.findViewById(R.id.clean_done_head_fun2_llyt) != null) {
                            headFuncView.findViewById(R.id.clean_done_head_fun2_llyt).performClick();
                        }
                        break;
                    default:
                        // Any other id is looked up in the activity's layout and clicked if found.
                        View buttonView = findViewById(resId);
                        if (buttonView != null) {
                            buttonView.performClick();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Fills a caller's intent to open this page in game mode; the caller still starts the
     * activity.
     */
    public static void setGameIntent(Context context, Intent intent) {
        intent.setClass(context, CleanFinishDoneFragmentActivity.class);
        intent.putExtra("KEY_PARAM1", MODE_GAME);
    }

    /**
     * Same as setGameIntent but sets MODE_VIDEO, which makes initViewAndData add the video
     * fragment.
     */
    public static void setBaiduVideoIntent(Context context, Intent intent) {
        intent.setClass(context, CleanFinishDoneFragmentActivity.class);
        intent.putExtra("KEY_PARAM1", MODE_VIDEO);
    }
}
