/*
 * Runs the screen shown after a cleaning task: a summary of what was cleaned, a header ad,
 * optional shortcut entries and a paged list that holds either news items or content ads.
 * initViewAndData builds the views and then initData, which reads the launch intent, picks one
 * adapter (the content-ad adapter when the stored switch config and CleanDoneAdConfigHelper allow
 * it, the news adapter otherwise), subscribes to ad events and loads page one. Paging state
 * (webPage, myPage, loadError, hasMore) is shared between onLoadMore and the result callbacks
 * showNewsData, showRequestErro and showGdtZztjAd. Placeholder "self ad" rows in the news list are
 * swapped for real ads by replaceSelfAd, either when an ad request succeeds or when scrolling
 * starts or stops. The lifecycle methods pass resume, pause and destroy on to the adapters, the
 * head ad view and the video view.
 */
package com.eldatix.clean.cleandone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.LogConfig;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.test.AdStatView;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobads.component.XNativeView;
import com.qq.e.ads.ContentAdType;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanMemoryWhiteListActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.ad.view.CleanHeadAdView;
import com.eldatix.clean.adapter.CleanFinishNewsListAdapter;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.GdtAdHelper;
import com.eldatix.clean.adhelper.DownAdCallback;
import com.eldatix.clean.appstore.CleanAppStoreActivity;
import com.eldatix.clean.cleandone.callback.BusinessCallback;
import com.eldatix.clean.cleandone.callback.ListLoadCallback;
import com.eldatix.clean.cleandone.adapter.CleanFinishGdtZztjAdapter;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.bean.CleanDoneMsgListAd;
import com.eldatix.clean.cleandone.util.CleanBackJumpUtil;
import com.eldatix.clean.cleandone.util.CleanDoneRecommendPresenter;
import com.eldatix.clean.cleandone.util.CleanDoneStatsHelper;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.entity.CleanZztjInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.UmengAdEvents;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanAnimHelper;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.CleanShortVideoUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.StickyNavNewLayout;
import com.eldatix.toutiao.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The many interfaces let collaborators report back here: CleanFinishNewsControler is built with
 * this activity and reports news results through the ICleanFinishNewsView methods,
 * CleanDoneRecommendPresenter is built with this activity twice and its select* callbacks land
 * here, GdtAdHelper delivers content ads to showGdtZztjAd, and the IRecyclerView and loading view
 * call onLoadMore and onLoadingRefresh.
 */
public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, DownAdCallback, ListLoadCallback, BusinessCallback,ICleanFinishNewsView,CleanCommenLoadingView.RefreshListener{
    private IRecyclerView recyclerView;//信息流
    private LinearLayoutManager layoutManager;
    private CleanFinishNewsListAdapter newsAdapter;//信息流ADAPTER
    private CleanFinishGdtZztjAdapter gdtAdapter;//广点通资质通道适配
    private TextView topDescView;
    private boolean wxCleanFlag = false;
    /**
     * Created eagerly, so the getmContent and getComeFrom reads elsewhere work on an empty object
     * when the intent has no extras; readIntentData fills it.
     */
    private CleanDoneIntentDataInfo intentDataInfo= new CleanDoneIntentDataInfo();
    private CleanDoneRecommendPresenter recommendHelper;//推荐
    private CleanFinishNewsControler newsControler;//信息流获取

    /**
     * Collects the placeholder rows found in each loaded page; its getSelfAdData list is what
     * replaceSelfAd walks and what the scroll listener checks before trying a replacement.
     */
    CleanDoneMsgListAd msgListAd = new CleanDoneMsgListAd();

    private List<CleanMsgNewsInfo.MsgListBean> newsList = new ArrayList<>();
    /**
     * Passed as the starting index to whichever adapter initListAdapter builds; nothing in this
     * class assigns it again, so it stays 0.
     */
    private int startIndex=0;
    /**
     * Set by haveMoreData; while false, onLoadMore hides the footer and requests nothing, and
     * shows no "no network" toast either.
     */
    private boolean hasMore = true;//是否还有更多数据
    /**
     * Page number last reported by a result callback or advanced by loadGdtZztjAd; onLoadMore
     * compares it with myPage to decide whether a request may go out.
     */
    private int webPage = 1;
    /**
     * Page that onLoadMore last asked for. With webPage 2 and myPage 1 a load-more raises myPage
     * to 2 and requests page 2; a repeat load-more then sees 2 == 2 and does nothing until a
     * callback changes webPage.
     */
    private int myPage = 1;
    /**
     * Set by showRequestErro and cleared by the success callbacks and showEmptyView; while set,
     * the next onLoadMore steps myPage back so the failed page is requested again.
     */
    private boolean loadError = false;
    /**
     * Taken in initViewAndData; onDestroy subtracts it from the current time to report whole
     * seconds spent on the page.
     */
    private long startTime = 0;
    private TextView garbageTextView;
    /**
     * Lets onResume tell the first resume (right after creation) from returns to the page; only
     * later resumes refresh the business ad and the header ad.
     */
    private boolean firstResume = true;
    /**
     * Set when the short-video entry is clicked and consumed by onResume on a wxql page to reload
     * the header ad once.
     */
    private boolean returnedFromFunc = false;
    private TextView titleView;//标题
    private BusinessAdController businessAdController = new BusinessAdController();
    private ImageView businessImage;//图片
    private TextView businessContentView;//内容


    private List<CleanZztjInfo> zztjList = new ArrayList<>();//广点通资质通道列表
    /**
     * Result of AdController.checkShowTimes in initListAdapter; together with
     * CleanDoneAdConfigHelper.isShowZztj it decides between the content-ad list and the news list,
     * in both initListAdapter and loadNewsData.
     */
    private boolean showZztj = false;//是否显示资质通道

    /**
     * Set when a shortcut entry has to open the permission screen first; onPause then keeps the
     * business views as they are, and the next onResume clears it and returns before its refresh
     * work.
     */
    private boolean permissionRequested = false;
    private final int headAdType = 2;
    private ImageView starIcon;
    private ImageView arrowImage;
    private StickyNavNewLayout stickyLayout;
    private FinishHandler handler;
    private CleanCommenLoadingView loadingView;
    private CleanHeadAdView headAdView;
    private XNativeView nativeView;
    AdSwitchConfigInfo adSwitchConfig;//信息流广告配置
    /**
     * Makes the news ad request on the first downward scroll happen only once for this activity.
     */
    private boolean adRequested;
    private AdStatView adStatView;
    /**
     * Last scroll state seen by the content-ad scroll listener; video ads are told about scroll
     * movement only while this is not idle.
     */
    private int scrollState;
    int selectedIndex;
    int lastMyPage=0;
    int selectedIndex2 = -1;
    WindowManager windowManager;
    /**
     * Screen height in pixels, used by both exposure checks to decide whether a row is at least
     * half on screen.
     */
    int screenHeight;
    /**
     * Holds the event-bus subscriptions from registerRxListeners and the replacement subscriptions
     * from replaceSelfAd; onDestroy clears it.
     */
    RxManager rxManager=new RxManager();
    /**
     * Set through hasClickPermission and consumed by onResume, which then rebuilds the header ad
     * on an sjjs page.
     */
    private boolean needRefreshAd = false;

    /**
     * Inflated without a parent in initViews so it can be added later as a list header; its
     * ViewStub holds the two shortcut entries and is inflated by showFuncHead.
     */
    private View headFuncView;
    private ViewStub funcViewStub;

    private RelativeLayout fun1Layout;
    private LinearLayout fun2Layout;
    private TextView fun1Text;

    /**
     * Code supplied by the presenter through selectRecommendAdscode; every loadHeadAd call and the
     * ad stat view pass it on.
     */
    private String recommendAdsCode;

    /**
     * Receives messages routed by FinishHandler. Only what == 2 is handled, and it starts the
     * blinking animation on the arrow image; initViews posts this message once.
     */
    private void dispatchMessage(Message msg){
        switch (msg.what){
            case 2://箭头执行动画
                CleanAnimHelper.blinkAnimation(arrowImage);
                break;
        }
    }

    /**
     * Besides returning the layout, applies the slide-in-from-bottom transition unless the
     * launching intent sets clean_finish_with_anim to false; a missing extra counts as true.
     */
    @Override
    public int getContentViewId() {
        if(getIntent()!=null) {
            String content = getIntent().getStringExtra("clean_content");
            boolean hasAnim = getIntent().getBooleanExtra("clean_finish_with_anim", true);
            if (hasAnim) {
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
            }
        }
        return R.layout.activity_clean_finish_done_newslist;
    }

    @Override
    public void initViewAndData() {
        startTime = System.currentTimeMillis();
        // The handler must exist before initViews, because initViews posts message 2 to it.
        handler=new FinishHandler(this);
        // initViews has to run first: initData fills garbageTextView and starIcon, adds headers to
        // recyclerView and drives loadingView, all of which initViews looks up.
        initViews();
        initData();
        UmengEventReporter.onEvent(this,"clean_finish_page_show");
    }

    private void initViews(){
        titleView=(TextView) findViewById(R.id.tv_title);
        businessImage = (ImageView) findViewById(R.id.iv_main_business);
        businessContentView = (TextView) findViewById(R.id.tv_business_ap_content);
        businessContentView.setOnClickListener(this);
        businessImage.setOnClickListener(this);
        loadingView = (CleanCommenLoadingView) findViewById(R.id.id_stickynavlayout_new_loadding);
        loadingView.setRefreshListener(this);
        recyclerView = (IRecyclerView) findViewById(R.id.id_stickynavlayout_new_innerscrollview);
        // Without a network the loading area at once shows the no-network view and registers this
        // activity for its reload; the list stays visible in both branches.
        if (!NetworkUtil.hasNetWork()) {
            loadingView.reloading(this);
            loadingView.showNoNetView();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.showLoadingView();
        }
        stickyLayout = (StickyNavNewLayout) findViewById(R.id.myStickLayout);
        headFuncView =  LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_func,null);
        arrowImage = (ImageView) findViewById(R.id.arrow_iv);
        garbageTextView = (TextView) findViewById(R.id.clean_finish_garbage_tv);
        topDescView = (TextView) findViewById(R.id.tv_clean_finish_top_desc);
        starIcon = (ImageView) findViewById(R.id.iv_finish_done_star);
        // Starts the arrow blink through dispatchMessage once the arrow view has been found.
        handler.sendEmptyMessage(2);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // A row counts as seen when its top is on screen (y > 0) and more than half its height
        // lies above the screen bottom. With screenHeight 1920 and a 400 px row, y = 1600 leaves
        // 320 > 200 and reports; y = 1800 leaves 120 and does not.
        screenHeight = ScreenUtils.getScreenHeight(this);
        Logger.i(Logger.TAG, "ucnews", "CleanFinishDoneNewsListActivity---initHeadCleanView ---- 285 -- windowHeight = " + screenHeight);
        // Covers rows that appear without a scroll event, such as the first page: any attached row
        // tagged with a MsgListBean that isUcNewsAndAD and not yet reported is checked and
        // reported with source 0.
        recyclerView.addOnChildAttachStateChangeListener( new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                Object tag = child.getTag();
                if(tag !=null && tag instanceof CleanMsgNewsInfo.MsgListBean){
                    CleanMsgNewsInfo.MsgListBean bean = (CleanMsgNewsInfo.MsgListBean) tag;
                    //上报uc news曝光
                    if(bean.isUcNewsAndAD()&&!bean.isShowReported()){
                        // Posting waits until the child has been laid out, so getLocationOnScreen
                        // and getHeight give real values instead of zeros.
                        child.post(new Runnable() {
                            @Override
                            public void run() {
                                int[] location = new int[2];
                                child.getLocationOnScreen(location);
                                int y = location[1];
                                    // The reported flag is checked again because the scroll
                                    // listener may have reported the same bean between the post
                                    // and this run.
                                    if(y>0&&screenHeight-y>child.getHeight()/2&&!bean.isShowReported())
                                        newsAdapter.syncReportUcNews(bean,0);
                            }
                        });

                    }

                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
        // Main list listener: on drag start or stop it retries the header ad and placeholder
        // replacement; on each move it may fire the one-time news ad request and reports newly
        // visible rows.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The header ad is reloaded only when it is attached and not already showing;
                // replaceSelfAd(true) asks for a replacement right away for placeholders now on
                // screen.
                if (newState == recyclerView.SCROLL_STATE_DRAGGING
                        || newState == recyclerView.SCROLL_STATE_IDLE) {
                    if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity onScrollStateChanged loadHeadAd " );
                        headAdView.loadHeadAd(recommendAdsCode);
                    }
                    if(msgListAd.getSelfAdData().size()>0&&newsAdapter!=null){
                        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity onScrollStateChanged handleReplaceSelfAd " );
                        replaceSelfAd(true);
                    }
                }
            }

            @Override
            public void onScrolled( RecyclerView recyclerView,int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward move of more than 10 px counts, so small jitters and upward
                // scrolls do not trigger the news ad request.
                if (dy > 10) {
                    if(myPage!=lastMyPage){
                        lastMyPage=myPage;
                    }
                    if(!adRequested){
                        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity onScrolled intentDataInfo.getmContent() "  + intentDataInfo.getmContent());
                        CleanAdManager.getInstance().requestNewsAd(intentDataInfo.getmContent(), false);
                        adRequested = true;
                    }
                }
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int  lastVisibleItempostion = layoutManager.findLastVisibleItemPosition();
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                //上报顶部uc news曝光
                for(int i = firstVisibleItemPosition;i<=lastVisibleItempostion;i++){
                    int position = i;
                    position = position - 2;
                    // Positions 0 and 1 and any position past the data (footer) are skipped by the
                    // bounds check.
                    if(position>= 0 &&newsAdapter!=null&&newsAdapter.getData().size()>position) {
                        CleanMsgNewsInfo.MsgListBean bean = newsAdapter.getData().get(position);
                        if (bean.isUcNewsAndAD()&&!bean.isShowReported()) {
                            int finalPosition = position + 2;
                            // The view is looked up again by layout position (data index plus 2);
                            // a row the layout manager no longer holds gives null and is skipped.
                            View itemView = layoutManager.findViewByPosition(finalPosition);
                            if(itemView!=null){
                                    int[] location = new int[2];
                                    itemView.getLocationOnScreen(location);
                                    int y = location[1];
                                    if(y>0&&screenHeight-y>itemView.getHeight()/2&& !bean.isShowReported()){
                                        newsAdapter.syncReportUcNews(bean,1);
                                    }
                            }

                        }
                    }
                }
            }
        });

    }

    @Override
    public void selectBusinessAd(String key) {
        requestBusinessAd(key);
    }

    @Override
    public void selectWxFuncShowType(CleanDoneIntentDataInfo info) {
        showFuncHead(info);
    }

    private void showFuncHead(CleanDoneIntentDataInfo info) {
        //显示微信清理后添加的2个功能入口
        funcViewStub = (ViewStub) headFuncView.findViewById(R.id.clean_app_func_have_two_viewstub);
        if (funcViewStub != null) {
            funcViewStub.inflate();
            fun1Layout = (RelativeLayout) headFuncView.findViewById(R.id.clean_done_head_fun1_llyt);
            fun1Text = (TextView) headFuncView.findViewById(R.id.clean_head_fun1_txt2);
            fun1Layout.setOnClickListener(this);
            // The stored memory figure is shown as a percentage; the colour span starts at index
            // 2, after the two-character prefix, so with 75 the span covers "75%".
            int clean_memory_record = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
            SpannableString lReString1 = new SpannableString("内存" + clean_memory_record + "%");
            ForegroundColorSpan lForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F8E71C"));
            lReString1.setSpan(lForegroundColorSpan, 2, lReString1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            fun1Text.setText(lReString1);
            fun2Layout = (LinearLayout) headFuncView.findViewById(R.id.clean_done_head_fun2_llyt);
            fun2Layout.setOnClickListener(this);
            TextView fun2Text = (TextView) headFuncView.findViewById(R.id.clean_head_fun2_txt2);
            if (CleanShortVideoUtil.getShortVideoNum() > 0) {
                SpannableString lReString2 = new SpannableString("发现" + CleanShortVideoUtil.getShortVideoNum() + "个");
                ForegroundColorSpan lForegroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#F8E71C"));
                // The span ends one character before the end so the trailing unit is left
                // uncoloured; for a count of 12 the text has length 5 and the span covers indices
                // 2 to 4, the digits "12".
                lReString2.setSpan(lForegroundColorSpan2, 2, lReString2.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                fun2Text.setText(lReString2);
            } else {
                fun2Text.setText("请及时清理");
            }
            UmengAdEvents.reportFuncEvent(this, info.getmContent(), UmengAdEvents.FUNC_MEMORY, UmengAdEvents.ACTION_SHOW);
            UmengAdEvents.reportFuncEvent(this, info.getmContent(), UmengAdEvents.FUNC_SHORT_VIDEO, UmengAdEvents.ACTION_SHOW);
            // The extra event is reported only when the stored memory figure is above 60.
            if (clean_memory_record > 60) {
                UmengEventReporter.onEvent(this, "clean_wxclean_finish_sjaccelerate_show");
            }
            UmengEventReporter.onEvent(this, "clean_wxclean_finish_jsclean_show");
        }
    }

    private void initData(){
        // readIntentData creates recommendHelper, which initListAdapter and loadNewsData both
        // read, and initListAdapter must set the adapter and gdtAdapter before loadNewsData adds
        // any rows.
        readIntentData();
        initListAdapter();
        registerRxListeners();
        loadNewsData();
        initAdStat();
    }

    /**
     * 添加 完成 广告请求状态 监听
     */
    private void registerRxListeners() {
        // The stat listener is only registered when ad statistics are switched on in LogConfig; it
        // reloads the stat view when the event carries true.
        if(LogConfig.adStatEnabled){
            rxManager.on("ad_stat_changed", new Consumer<Boolean>() {
                @Override
                public void accept(Boolean checked) throws Exception {
                    if (checked) {
                        if (adStatView != null) {
                            adStatView.loadData();
                        }

                    }
                }

            });
        }
        // Sends each successful ad id to its consumer: header or backup ids go to the header ad
        // view, and news or backup ids trigger placeholder replacement in the news list.
        rxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String successAdId) throws Exception {
                LogUtils.i("CleanAd", " 广告请求成功 AD_REQUEST_SUCCESS:  " + successAdId);
                //广告id派发
                boolean isBackUpId = AggAdManager.get().isBackUpAdId(successAdId);
                if (isBackUpId || AggAdManager.get().isHeadAdId(successAdId)) {
                    // The header view is created here on demand, because initListAdapter only
                    // creates it when a network was present at start.
                    if(headAdView==null){
                        headAdView = new CleanHeadAdView(CleanFinishDoneNewsListActivity.this, intentDataInfo,recommendHelper);
                        recyclerView.addHeaderView(headAdView);
                    }
                    if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        LogUtils.i("CleanAd", "AD_SUCCESS_NOTICE 广告请求返回成功:for  headAd");
                        headAdView.loadHeadAd(recommendAdsCode);
                        //备用id的广告已用于头部时不再替换信息流
                        if (isBackUpId) {
                            return;
                        }
                    }
                }
                // Reached for news ids, and for backup ids when the header did not take the ad;
                // the content-ad list has no newsAdapter, so nothing is replaced there.
                if (isBackUpId || AggAdManager.get().isNewsAdId(successAdId)) {
                    if (newsAdapter != null) {
                        LogUtils.i("CleanAd", "AD_REQUEST_SUCCESS:广告请求返回成功 ：isBackUpId "+isBackUpId+" 当前使用的id "+successAdId+ " isNewsAdId "+AggAdManager.get().isNewsAdId(successAdId));
                        // false leaves AggAdManager to decide from its cache, unlike the scroll
                        // path, which passes true.
                        replaceSelfAd(false);
                    }
                }


            }
        });

    }

    /**
     * Only when ad statistics are on: shows a floating stat view loaded with the page's ad ids and
     * the id behind the recommended ad code.
     */
    private void initAdStat() {
        if(LogConfig.adStatEnabled){
            adStatView = new AdStatView(this);
            adStatView.loadData(CleanAdManager.getInstance().getPageAdsId(intentDataInfo.getmContent()),CleanAdManager.getInstance().getAdId(recommendAdsCode));
            adStatView.show();
        }

    }

    /**
     * Copies the launch extras into intentDataInfo, marks the three content types that may show a
     * popup on back, draws the cleaned summary and creates the presenter; without extras none of
     * this happens, but the usage count below is still updated.
     */
    private void readIntentData(){
        if(getIntent().getExtras()!=null){
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            // wxCleanFlag makes the first back press try AppUtil.showPopupWindow before leaving.
            if("clean_content_wxClean".equals(intentDataInfo.getmContent()) || "clean_content_memoryClean".equals(intentDataInfo.getmContent()) ||
                    "clean_content_processclean".equals(intentDataInfo.getmContent())){
                wxCleanFlag = true;
            }
            showGarbageSummary(intentDataInfo.getGarbageSize());

            recommendHelper = new CleanDoneRecommendPresenter(this,this,intentDataInfo);
            recommendHelper.initRecommenData(intentDataInfo);
            Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity initIntentData intentDataInfo " + intentDataInfo.toString());
            // The exposure event is skipped for the float, uninstall-dialog and notification entry
            // points.
            if (!"clean_comefrom_float".equals(intentDataInfo.getComeFrom())&&!"clean_comefrom_uninstall_desk_dialog".equals(intentDataInfo.getComeFrom())
                    && !"clean_comefrom_notify".equals(intentDataInfo.getComeFrom())) {
                UmengEventReporter.onEvent(this, "actice_exposure");
            }

        }
        //更新统计次数
        CleanDoneAdConfigHelper.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()));
    }


    /**
     * Presenter callback: sets the title text and wires the back button to the same onBackPressed
     * path as the hardware back key.
     */
    @Override
    public void selectTopTitle(String key) {
        if (titleView != null) {
            titleView.setText(key);
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void haveMoreData(boolean result) {
        hasMore = result;
    }

    @Override
    public void showNewsData(List<CleanMsgNewsInfo.MsgListBean> listBeans, int curPage) {
        loadingView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        webPage = curPage;
        loadError = false;

            if (listBeans.size() > 0) {
                if(curPage==2){
                    msgListAd.extractSelfAd(listBeans, recommendHelper.getPageType(),intentDataInfo.getmContent(),true);

                }else {
                    msgListAd.handleForInsertAd(listBeans, recommendHelper.getPageType(),intentDataInfo.getmContent());

                }
                newsAdapter.addData(listBeans);
            } else {
                ToastUitl.show("没有更多了", 500);
            }

    }

    @Override
    public void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> listBeans) {

    }

    @Override
    public void showEmptyView() {
        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity showEmptyView " );
        loadError = false;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUitl.show("没有更多了", 500);
    }

    @Override
    public void showRequestErro() {
        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity showRequestErro " );
        if (webPage == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }
        ToastUitl.show("网络异常，请稍候", 500);
        loadError = true;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void showNoNetwork() {
        Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity showNoNetwork ");
        if (webPage == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUitl.show("哎呀，没网了!", 500);
    }
    /**
     * Handles business ad requests: an empty or failed result hides both the image and the text,
     * and a success shows both and starts the image load whose outcome goes to resLoadListener.
     */
    BusinessAdController.AdRequestCallback businessAdListener = new BusinessAdController.AdRequestCallback() {
        @Override
        public void showRequestEmpty(String key) {
            businessContentView.setVisibility(View.GONE);
            businessImage.setVisibility(View.GONE);
        }

        @Override
        public void showRequestFail(String key) {
            businessContentView.setVisibility(View.GONE);
            businessImage.setVisibility(View.GONE);
        }
        @Override
        public void showRequestSuccess(String key, String url) {
            businessContentView.setVisibility(View.VISIBLE);
            businessImage.setVisibility(View.VISIBLE);
            ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessImage, url, CleanAppApplication.getInstance(), resLoadListener, key);
        }
    };
    /**
     * Runs after the business image load: on success the text shows the controller's current tips
     * or is hidden when there are none; on failure both views are hidden.
     */
    ImageHelper.onResLoadListner resLoadListener = new ImageHelper.onResLoadListner() {
        @Override
        public void onLoadSuccess(String key) {
            if (!TextUtil.isEmpty(businessAdController.getCurrentTips())) {
                businessContentView.setVisibility(View.VISIBLE);
                businessContentView.setText(businessAdController.getCurrentTips());
            } else {
                businessContentView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadFail(String key) {
            businessImage.setVisibility(View.GONE);
            businessContentView.setVisibility(View.GONE);
        }
    };

    /**
     * 点击查看更多数据
     */
    @Override
    public void onLoadMore(View view) {
        // Requests are made only while more data exists and a network is present; otherwise the
        // footer is hidden, with a toast only when data remained.
        if (hasMore&&NetworkUtil.hasNetWork()) {
            // Retry after a failure: with webPage 2, myPage 2 and loadError set, myPage drops to
            // 1, the check below sees 2 != 1, raises myPage back to 2 and requests page 2 again.
            if (loadError && webPage == myPage) {
                myPage = myPage - 1;
                loadError = false;
            }
            Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity webCurpage " + webPage + " myPage " + myPage);
            if (webPage != myPage) {
                myPage = myPage+1;
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                // The content-ad list loads through loadGdtZztjAd, which moves webPage forward
                // itself; the news list asks the controller for webPage and waits for showNewsData
                // to update it.
                if(gdtAdapter!=null){
                    loadGdtZztjAd();
                }else{
                    newsControler.loadCleanFinishNewsData(recommendHelper.getPageType(),webPage);
                }
                CleanDoneStatsHelper.cleanDoneNewsListLoadMore(recommendHelper.getPageType(),intentDataInfo.getComeFrom(),this);//完成页 上报/更多信息流 的统计
            }
            Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity onLoadMore ");
        }else{
            if(hasMore){
                ToastUitl.show("哎呀，没网了!", 500);
            }
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void selectRecommendAdscode(String adscode) {
        this.recommendAdsCode = adscode;
    }


    @Override
    public void onLoadingRefresh() {
        loadingView.showLoadingView();
        loadNewsData();
    }

    @Override
    public void onClick(View v) {
        // Business views are handled per page type (sjjs, tpzq, wxql, ljsm, qqql, xzcl, sjsd),
        // each with its own BusinessAdController event; on sjjs only notification and memory or
        // process content map to an event, so other content ignores the click.
        switch (v.getId()){
            case R.id.iv_main_business:
            case R.id.tv_business_ap_content:
                if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjjs")) {
                    if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                        businessAdController.ClickAdDealData(this, BusinessAdController.noticeFinishEvent, businessImage, businessContentView,resLoadListener);
                    } else if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())||"clean_content_processclean".equals(intentDataInfo.getmContent())) {
                        businessAdController.ClickAdDealData(this, BusinessAdController.speedFinishEvent, businessImage, businessContentView,resLoadListener);
                    }
                } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("tpzq")) {
                    businessAdController.ClickAdDealData(this, BusinessAdController.picCacheFinishEvent, businessImage, businessContentView,resLoadListener);
                } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("wxql")) {
                    businessAdController.ClickAdDealData(this, BusinessAdController.wechatFinishEvent, businessImage, businessContentView,resLoadListener);
                } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("ljsm")) {
                    businessAdController.ClickAdDealData(this, BusinessAdController.cleanFinishEvent, businessImage, businessContentView,resLoadListener);
                } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("qqql")) {
                    businessAdController.ClickAdDealData(this, BusinessAdController.qqFinishEvent, businessImage, businessContentView,resLoadListener);
                } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("xzcl")) {
                    businessAdController.ClickAdDealData(this, BusinessAdController.uninstallFileEvent, businessImage, businessContentView,resLoadListener);
                } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjsd")) {
                    businessAdController.ClickAdDealData(this, BusinessAdController.antivirusFinishEvent, businessImage, businessContentView,resLoadListener);
                }
                break;
            case R.id.rl_ad:
                Intent intent = new Intent(this, CleanAppStoreActivity.class);
                wxCleanFlag = false;
                startActivity(intent);
                break;
            case R.id.bt_connect_error_refresh:
                loadNewsData();
                break;
            case R.id.clean_done_head_fun1_llyt://内存
                // Without the needed permissions the permission screen opens with request code 546
                // and the clicked view id; onActivityResult clicks that view again once it returns
                // RESULT_OK.
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByActivity(this, 546,
                            PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.clean_done_head_fun1_llyt);
                    permissionRequested = true;
                } else {
                    UmengAdEvents.reportFuncEvent(CleanFinishDoneNewsListActivity.this, intentDataInfo.getmContent(), UmengAdEvents.FUNC_MEMORY, UmengAdEvents.ACTION_CLICK);
                    wxCleanFlag = false;
                    new QueryFileUtil(this).getMemorySizeAndClean("clean_finish_wx_memory_clean");
                    // Computed in int: the largest product, 10,485,760 × 39 = 408,944,640, still
                    // fits. A draw of 12 gives 125,829,120 bytes; it is only the default when no
                    // stored size exists.
                    long garbageSize10Random = (1024 * 1024 * 10) * (new Random().nextInt(40)); //0-390m之间
                    long garbageSizeLong =PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk",garbageSize10Random);
                    Intent intent1 = new Intent(this, CleaningGarbageActivity.class);
                    intent1.putExtra("clean_comefrom", "clean_comefrom_clean_finish");
                    intent1.putExtra("clean_content", "clean_content_memoryClean");
                    intent1.putExtra("garbageSize", garbageSizeLong);
                    // NO_HISTORY keeps the cleaning screen out of the back stack once the user
                    // leaves it, and this page finishes right after.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent1);
                    finish();
                }
                break;
            case R.id.clean_done_head_fun2_llyt://短视频
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByActivity(this, 546,
                            PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.clean_done_head_fun2_llyt);
                    permissionRequested = true;
                } else {
                    returnedFromFunc = true;
                    UmengAdEvents.reportFuncEvent(CleanFinishDoneNewsListActivity.this, intentDataInfo.getmContent(), UmengAdEvents.FUNC_SHORT_VIDEO, UmengAdEvents.ACTION_CLICK);
                    startActivity(new Intent(CleanFinishDoneNewsListActivity.this, CleanShortVideoActivity.class).putExtra("clean_action", 0).putExtra("clean_comefrom", "finishActivity"));
                    UmengEventReporter.onEvent(this, "clean_wxclean_finish_wxfile_click");
                    finish();
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        UmengEventReporter.onEvent(this, "jsclean_allclean_goback_homepage");
        if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjjs")) {
            if (!"clean_content_notifyClean".equals(intentDataInfo.getmContent())
                    && ("clean_content_memoryClean".equals(intentDataInfo.getmContent())||"clean_content_processclean".equals(intentDataInfo.getmContent()))) {
                UmengEventReporter.onEvent(this, "jsclean_jsclean_goback_homepage");
            }
        } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("wxql")) {
            UmengEventReporter.onEvent(this, "jsclean_wxclean_goback_homepage");
        } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("ljsm")) {
            UmengEventReporter.onEvent(this, "jsclean_ljclean_goback_homepage");
        } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("tpzq")) {
            UmengEventReporter.onEvent(this, "jsclean_pictureclean_goback_homepage");
        }

        if("clean_comefrom_float".equals(intentDataInfo.getComeFrom())){
            UmengEventReporter.onEvent(this,"clean_floatclick_return_homepage");
        }else if("clean_comefrom_notify".equals(intentDataInfo.getComeFrom())){
            UmengEventReporter.onEvent(this,"clean_noticeclick_return_homepage");
        }
        // The flag is cleared before the popup, so a second back press skips it and leaves the
        // page; when showPopupWindow returns true the first press is used up.
        if(wxCleanFlag){
            wxCleanFlag = false;
            boolean back = false;
            if ("clean_content_wxClean".equals(intentDataInfo.getmContent())) {
                back = AppUtil.showPopupWindow(this, 2);
            }
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())||"clean_content_processclean".equals(intentDataInfo.getmContent())) {
                back =  AppUtil.showPopupWindow(this, 1);
            }
            if(back){
                return;
            }
        }
        // The back target is started before super.onBackPressed finishes this activity.
        jumpBackPage();
        super.onBackPressed();
    }

    /**
     * 返回时跳转对应页面
     */
    private void jumpBackPage() {
        // The simple class name tells CleanBackJumpUtil which finish page is asking for a back
        // target.
        CleanBackJumpUtil.cleanFinishJumpBackPage(intentDataInfo,this,CleanFinishDoneNewsListActivity.class.getSimpleName());
    }

    /**
     * 从权限页面回来，重新请求广告，并刷新
     */
    public void hasClickPermission() {
        // Only sets the flag; the header ad rebuild happens in the next onResume on an sjjs page.
        needRefreshAd = true;
    }

    @Override
    protected void onResume() {
        if (nativeView != null) {
            nativeView.resume();
        }

        // On wxql pages, a return after the short-video entry reloads a header ad that is attached
        // but not showing, passing true as the extra argument to loadHeadAd.
        if(!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("wxql")&&!firstResume&&returnedFromFunc){
            returnedFromFunc = false;
            //请求一次广告
            if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                recyclerView.removeView(headAdView);
                if (headAdView == null) {
                    headAdView = new CleanHeadAdView(CleanFinishDoneNewsListActivity.this, intentDataInfo,recommendHelper);
                    recyclerView.addHeaderView(headAdView);
                }
                headAdView.loadHeadAd(recommendAdsCode, true);
            }
        }else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjjs")&&needRefreshAd){
            needRefreshAd = false;
            //请求一次广告
            if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                recyclerView.removeView(headAdView);
                headAdView = new CleanHeadAdView(CleanFinishDoneNewsListActivity.this, intentDataInfo, recommendHelper);
                recyclerView.addHeaderView(headAdView);
                headAdView.loadHeadAd(recommendAdsCode, true);
            }
        }

        if(!firstResume){
            // The early return also skips the adapter and header resume calls below, for this
            // resume only, since the flag is cleared first.
            if (permissionRequested) {
                permissionRequested = false;
                super.onResume();
                return;
            }
            // Same page-type mapping as onClick; each branch refreshes the business ad for its
            // event with false as the first argument.
            if(!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjjs")) {
                if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                    businessAdController.dealBusinessAdShowStatus(false, BusinessAdController.noticeFinishEvent, businessImage, businessContentView,resLoadListener);
                } else if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())||"clean_content_processclean".equals(intentDataInfo.getmContent())) {
                    businessAdController.dealBusinessAdShowStatus(false, BusinessAdController.speedFinishEvent, businessImage, businessContentView,resLoadListener);
                }
            }else if(!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("tpzq")){
                businessAdController.dealBusinessAdShowStatus(false, BusinessAdController.picCacheFinishEvent, businessImage, businessContentView,resLoadListener);
            }else if(!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("wxql")){

                businessAdController.dealBusinessAdShowStatus(false, BusinessAdController.wechatFinishEvent, businessImage, businessContentView,resLoadListener);
            }else if(!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("ljsm")){

                businessAdController.dealBusinessAdShowStatus(false, BusinessAdController.cleanFinishEvent, businessImage, businessContentView,resLoadListener);
            }else if(!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("qqql")){

                businessAdController.dealBusinessAdShowStatus(false, BusinessAdController.qqFinishEvent, businessImage, businessContentView,resLoadListener);
            }else if(!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("xzcl")){

                businessAdController.dealBusinessAdShowStatus(false, BusinessAdController.uninstallFileEvent, businessImage, businessContentView,resLoadListener);
            }else if(!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjsd")){

                businessAdController.dealBusinessAdShowStatus(false, BusinessAdController.antivirusFinishEvent, businessImage, businessContentView,resLoadListener);
            }
            if(businessAdController!=null){
                // Makes the business views visible again, undoing the setViewStatues(false) done
                // in onPause.
                businessAdController.setViewStatues(true, businessImage, businessContentView);
            }
        }
        if (firstResume) {
            firstResume = false;
        }
        // Video in the content-ad list resumes only when the adapter has rows.
        if(gdtAdapter!=null&&gdtAdapter.getAll()!=null&&gdtAdapter.getAll().size()>0){
            gdtAdapter.resumeVideo();
        }

        if (newsAdapter != null) {
            newsAdapter.doInOnResume();
            newsAdapter.startTxtLineAnimation();
        }
        if (headAdView != null) {
            headAdView.doInOnResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // 暂停视频播放
        if (nativeView != null) {
            nativeView.pause();
        }
        if (businessAdController != null) {
            if (!permissionRequested) {
                businessAdController.setViewStatues(false, businessImage, businessContentView);
            }
        }
        if(gdtAdapter != null) {
            gdtAdapter.stopVideo();
        }

        if (newsAdapter != null) {
            newsAdapter.doInOnPause();
            newsAdapter.stopTxtLineAnimation();
        }
        if (headAdView != null) {
            headAdView.doInOnPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adStatView != null) {
            adStatView.onDestroy();
            adStatView = null;
        }
        rxManager.clear();
        AggAdManager.get().onDestroy(CleanAdManager.getInstance().getPageAdsId(intentDataInfo.getmContent()));

        if(!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjjs")) {
            // Dwell time is sent in whole seconds as text: 95,400 ms gives "95". Page types other
            // than sjjs, ljsm and wxql report nothing.
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneNewsListActivity.class.getSimpleName()+"_sjjs", "" + (System.currentTimeMillis() - startTime) / 1000);
        }else if(!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("ljsm")){
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneNewsListActivity.class.getSimpleName()+"_ljsm", "" + (System.currentTimeMillis() - startTime) / 1000);
        }else if(!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("wxql")){
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneNewsListActivity.class.getSimpleName()+"_wxql", "" + (System.currentTimeMillis() - startTime) / 1000);
        }
        if (gdtAdapter != null) {
            gdtAdapter.destroyVideo();
        }
        if (newsAdapter != null) {
            newsAdapter.doInOnDestory();
        }
        if (headAdView != null) {
            headAdView.doInOnDestory();
        }
        super.onDestroy();
        // Cleared after super so a render posted by tryAutoPlay that runs later sees null and
        // returns.
        nativeView = null;
        CleanInterstitialAdShowUtil.getInstance().release();
    }

    /**
     * Builds the summary text from the cleaned size and content type: memory, process and
     * notification results get fixed wording, other cleans get a randomly picked comparison, and
     * zero shows the nothing-to-clean text. Every branch then stores the formatted size through
     * setShowAmount.
     */
    private void showGarbageSummary(long garbageSize) {
        if (garbageSize>0) {
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())) {
                SpannableString spannable = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_speed)+ AppUtil.formetFileSize(garbageSize, true) + "内存");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                // Spans use fixed offsets: the enlarged size runs from index 5 to 4 characters
                // before the end, the colour to 2 before the end.
                spannable.setSpan(new RelativeSizeSpan(1.56f), 5, spannable.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(colorSpan, 5, spannable.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                garbageTextView.setText(spannable);
                starIcon.setImageResource(R.drawable.clean_new_finish_star_icon);
            } else if ("clean_content_processclean".equals(intentDataInfo.getmContent())) {
                UmengEventReporter.onEvent(this, "clean_jsfinish_whitelist_stronger_show");
                starIcon.setImageResource(R.drawable.clean_new_finish_star_icon);
                topDescView.setText(Html.fromHtml("设置<font color='#FF3B30'><u>白名单应用</u></font>，加速时将不被关闭"));
                // Only on process-clean results does the top description open the whitelist
                // screen.
                topDescView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(CleanFinishDoneNewsListActivity.this,
                                CleanMemoryWhiteListActivity.class));
                    }
                });
                SpannableString spannable = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_speed)+ AppUtil.formetFileSize(garbageSize, true) + "内存");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                spannable.setSpan(new RelativeSizeSpan(1.56f), 5, spannable.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(colorSpan, 5, spannable.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                garbageTextView.setText(spannable);
            } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                // "已为您清理" is five characters, so index 5 starts the number. For 12 the text has
                // length 10: the size span covers 5–7 ("12") and the colour 5–8 ("12" plus the
                // next character).
                SpannableString spannable = new SpannableString("已为您清理" + garbageSize + "条通知");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                spannable.setSpan(new RelativeSizeSpan(1.56f), 5, spannable.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(colorSpan, 5,spannable.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                starIcon.setImageResource(R.drawable.clean_new_finish_star_icon);
                garbageTextView.setText(spannable);
            } else {
                SpannableString spannableString = null;
                String countText = null;
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                int resourceCode = 0;
                // Bands in bytes: 50 to under 300 MiB picks 0–1, 300 to under 700 MiB 0–2, above
                // 700 MiB 0–3. Exactly 700 MiB or under 50 MiB leaves 0.
                if (garbageSize >= 1024 * 1024 * 50 && garbageSize < 1024 * 1024 * 300) {//50M --~ 300M
                    resourceCode = new Random().nextInt(2);
                } else if (garbageSize >= 1024 * 1024 * 300 && garbageSize < 1024 * 1024 * 700) {
                    resourceCode = new Random().nextInt(3);
                } else if (garbageSize > 1024 * 1024 * 700) {
                    resourceCode = new Random().nextInt(4);
                }
                // 照片清理过的，随机数是1，改为2
                if ("clean_content_pic_cache".equals(intentDataInfo.getmContent()) && resourceCode == 1) {
                    resourceCode++;
                }

                // Code 0 only gives the music comparison from 50 MiB up; below that countText
                // stays null and the generic size text is used. At 150 MiB this gives 150 / 3 =
                // 50.
                if (resourceCode == 0 && garbageSize >= 1024 * 1024 * 50) {
                    countText = (int) (garbageSize / (3 * 1024 * 1024)) + "首";
                    spannableString = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + countText + "音乐");
                    spannableString.setSpan(new RelativeSizeSpan(1.56f), 7, spannableString.length() - 3,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(span, 7, spannableString.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (resourceCode == 1) {
                    // One unit per MiB: 150 MiB gives 150.
                    countText = (int) (garbageSize / (1024 * 1024)) + "张";
                    spannableString = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + countText + "照片");
                    spannableString.setSpan(new RelativeSizeSpan(1.56f), 7, spannableString.length() - 3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(span, 7, spannableString.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (resourceCode == 2) {
                    // One unit per 30 MiB: 450 MiB gives 15.
                    countText = (int) (garbageSize / (30 * 1024 * 1024)) + "个";
                    spannableString = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + countText + "软件");
                    spannableString.setSpan(new RelativeSizeSpan(1.56f), 7, spannableString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(span, 7, spannableString.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (resourceCode == 3) {
                    // One unit per 100 MiB: 800 MiB gives 8; the suffix is one character longer,
                    // so the span ends move one further from the end.
                    countText = (int) (garbageSize / (100 * 1024 * 1024)) + "集";
                    spannableString = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + countText + "电视剧");
                    spannableString.setSpan(new RelativeSizeSpan(1.56f), 7, spannableString.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(span, 7,spannableString.length()-3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Fallback for small sizes: the enlarged span ends 3 characters before the end
                // under 1024 bytes and 4 otherwise, to fit the different formatted size text.
                if (TextUtil.isEmpty(countText)) {
                    spannableString = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_one) +
                            AppUtil.formetFileSize(garbageSize, true) + getResources().getString(R.string.you_had_clean_garbage_two));
                    if(garbageSize<1024){
                        spannableString.setSpan(new RelativeSizeSpan(1.56f), 5, spannableString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else {
                        spannableString.setSpan(new RelativeSizeSpan(1.56f), 5, spannableString.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    spannableString.setSpan(span, 5, spannableString.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                starIcon.setImageResource(R.drawable.clean_new_finish_multi_icon);
                garbageTextView.setText(spannableString);
            }
        } else {//0.00M  --- 说明清理的是空的
            starIcon.setImageResource(R.drawable.clean_new_finish_star_icon);
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())) {
                garbageTextView.setText(getString(R.string.clean_finish_no_garb_speed));
            } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                garbageTextView.setText(getString(R.string.clean_finish_no_garb_notify));
            } else {
                garbageTextView.setText(getString(R.string.clean_finish_no_garb));
            }
            // The zero result also makes the top description visible with its standard text.
            topDescView.setVisibility(View.VISIBLE);
            topDescView.setText(getString(R.string.clean_finish_text_content));
        }
        // Saved for other screens to read under CLEAN_FINISH_AMOUNT, in every branch, including 0.
        setShowAmount(AppUtil.formetFileSize(garbageSize, true));
    }

    /**
     * Empty text is not stored, so an earlier value stays.
     */
    public void setShowAmount(String showAmount) {
        if (!TextUtils.isEmpty(showAmount)) {
            PrefsCleanUtil.getInstance().putString(Constants.CLEAN_FINISH_AMOUNT, showAmount);
        }
    }

    private void loadNewsData(){
        // Content-ad path: ads cached in CleanAdManager are used at once and then cleared so they
        // are not shown twice; without a cache webPage resets to 1 and a request goes out.
        // Otherwise the news controller, created on first use, loads webPage.
        if (showZztj && CleanDoneAdConfigHelper.isShowZztj(intentDataInfo.getmContent())) { //请求广告
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFinishDoneNewsListActivity-loadNewsData-2278-- " + "显示资治通鉴");
              //当有缓存直接使用，没有才请求
                if(CleanAdManager.getInstance().getContentAdData()!=null&&CleanAdManager.getInstance().getContentAdData().size()>0) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFinishDoneNewsListActivity-loadNewsData-2254-- " + "资质通荐直接用");
                    // Using the cache counts as loading one page, so the next onLoadMore sees
                    // webPage != myPage and fetches the following page.
                    webPage++;
                    final List<CleanZztjInfo> list = new ArrayList<>();
                    if (CleanAdManager.getInstance().getContentAdData() != null) {
                        for (ContentAdData data : CleanAdManager.getInstance().getContentAdData()) {
                            CleanZztjInfo info = new CleanZztjInfo();
                            info.setContentAdData(data);
                            list.add(info);
                        }
                    }
                    gdtAdapter.addAll(list);
                    list.clear();
                    // Cleared after copying, so a reload from the no-network view requests fresh
                    // ads instead of adding the same ones again.
                    CleanAdManager.getInstance().clearContentAdData();
                } else {//缓冲没有广告、重新请求
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFinishDoneNewsListActivity-loadNewsData-2259-- " + "资质通荐需请求");
                    webPage = 1;
                    loadGdtZztjAd();
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFinishDoneNewsListActivity-loadNewsData-2291-- " + "显示新闻");
            if (newsControler == null) {
                newsControler = new CleanFinishNewsControler(this);
            }
            newsControler.loadCleanFinishNewsData(recommendHelper.getPageType(),webPage);
        }
    }


    /**
     * Adds headers (header ad only when online; the shortcut header on wxql or qqql pages while
     * clean_wx_finish_func_key is false), reads the content-ad switch config keyed by page type,
     * then installs either the content-ad adapter or the news adapter and enables load-more.
     */
    private void initListAdapter(){
        if(NetWorkUtils.hasNetwork(this)) {
             headAdView = new CleanHeadAdView(this, intentDataInfo,recommendHelper);
            // A new view normally is not showing yet, so it starts loading and becomes the first
            // header.
            if(!headAdView.isAdShowing()){
                headAdView.loadHeadAd(recommendAdsCode);
                recyclerView.addHeaderView(headAdView);
            }
        }
        if(!TextUtil.isEmpty(recommendHelper.getPageType()) && (recommendHelper.getPageType().equalsIgnoreCase("wxql")||recommendHelper.getPageType().equalsIgnoreCase("qqql"))
                && !PrefsCleanUtil.getInstance().getBoolean("clean_wx_finish_func_key", false)){
            recyclerView.addHeaderView(headFuncView);
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        newsList.clear();
        // The config is read once from preferences under a code chosen by page type; a page type
        // with no match keeps the empty code for the lookup.
        if (adSwitchConfig == null) {
            String codeCode = "";
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFinishDoneNewsListActivity-requestContentAd-2572-- " + "重新取info");
            if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjjs")) {
                if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) { //通知
                    codeCode = "clean_notify_finish_page_gdt_zztj";
                } else if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())||"clean_content_processclean".equals(intentDataInfo.getmContent())) { //加速
                    codeCode = "clean_fast_finish_page_gdt_zztj";
                }
            } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("tpzq")) { //照片
                codeCode = "clean_pic_finish_page_gdt_zztj";
            } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("wxql")) { //微信
                codeCode = "clean_wx_finish_page_gdt_zztj";
            } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("ljsm")) { //清理扫描
                codeCode = "clean_sacn_finish_page_gdt_zztj";
            } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("qqql")) { //qq
                codeCode = "clean_qq_finish_page_gdt_zztj";
            }
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFinishDoneNewsListActivity-requestContentAd-2581-" + "页面code- " + codeCode);
            adSwitchConfig = PrefsCleanUtil.getInstance().getObject(codeCode, AdSwitchConfigInfo.class);
        }
        // The decision is made once here; loadNewsData and onLoadMore then branch on whichever
        // adapter exists.
        showZztj = AdController.getInstance().checkShowTimes(adSwitchConfig,null);

        if(showZztj&&CleanDoneAdConfigHelper.isShowZztj(intentDataInfo.getmContent())){
            Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity 切换 资质通鉴  ");
            // The adapter is built over zztjList; rows reach it through addAll in loadNewsData and
            // showGdtZztjAd.
            gdtAdapter = new CleanFinishGdtZztjAdapter(this, zztjList, startIndex, adSwitchConfig);
            gdtAdapter.setPageType(recommendHelper.getPageType());
            // Added on top of the main listener: while the list moves, each visible row holding a
            // video ad that has loaded is told its layout position.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    scrollState = newState;
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if(scrollState!= RecyclerView.SCROLL_STATE_IDLE && gdtAdapter!=null&&gdtAdapter.getAll()!=null&&gdtAdapter.getAll().size()>0){
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int  lastVisibleItempostion = layoutManager.findLastVisibleItemPosition();

                        for (int i = firstVisibleItemPosition; i <= lastVisibleItempostion; i++) {
                            // 每次滚动 调用
                            int dataIndex = i - 2;
                            // Only rows whose content type is AD are treated as NativeMediaADData;
                            // other content rows are skipped.
                            if (dataIndex >= 0 && dataIndex < gdtAdapter.getAll().size() && gdtAdapter.get(dataIndex) != null && gdtAdapter.get(dataIndex).getContentAdData().getType() == ContentAdType.AD) {
                                NativeMediaADData ad = (NativeMediaADData) gdtAdapter.get(dataIndex).getContentAdData();
                                if (ad.isVideoAD() && ad.isVideoLoaded()) {
                                    ad.onScroll(i,recyclerView);
                                }
                            }
                        }
                    }
                }
            });
            recyclerView.setAdapter(gdtAdapter);
        }else{
            Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity 切换 信息流  ");
            newsAdapter = new CleanFinishNewsListAdapter(this,newsList,startIndex);
            // Preload number 2 is passed on to the news adapter before it is attached.
            newsAdapter.setPreLoadNumber(2);
            newsAdapter.setComeFrom(intentDataInfo.getComeFrom());
            newsAdapter.setPageType(recommendHelper.getPageType());
            newsAdapter.setContent(intentDataInfo.getmContent());
            recyclerView.setAdapter(newsAdapter);

        }
        // Pull-to-refresh stays off; only the load-more listener drives paging.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

    }


    @Override
    public void downAdComplete(String key) {

    }

    /**
     * Starts the business ad request; its outcome arrives in businessAdListener.
     */
    private void requestBusinessAd(String codeCode) {
        businessAdController.requesBusinessAd(codeCode, businessAdListener);
    }

    /**
     * 替换自带广告
     */
    private synchronized void replaceSelfAd(boolean replaceRightNow){
        // The subscription goes into rxManager so rxManager.clear() in onDestroy disposes a
        // replacement still in flight. Placeholders are picked on the main thread and ads are
        // fetched on Schedulers.single, so replacement passes run one after another on one thread.
        rxManager.add(Flowable.fromIterable(msgListAd.getSelfAdData())
                .filter(new Predicate<CleanMsgNewsInfo.MsgListBean>() {
                    // Keeps only placeholders whose index in the adapter data lies within the
                    // visible rows, and stores that index on the bean so the subscriber knows
                    // which row to overwrite.
                    @Override
                    public boolean test(CleanMsgNewsInfo.MsgListBean bean) throws Exception {
                            if (bean.isSelfAd() && recyclerView != null) {
                                LinearLayoutManager manager = (LinearLayoutManager) (recyclerView.getLayoutManager());
                                try {
                                    if (manager != null) {
                                        // The list always has two rows before the data (the
                                        // refresh header and the header container), whatever
                                        // the number of header views.
                                        int lastItemPosition = manager.findLastVisibleItemPosition() - 2;
                                        int firstItemPosition = -1;
                                        if (recyclerView.getHeaderContainer() != null) {
                                            // When the header container exists, the first visible
                                            // data index subtracts its child count instead of the
                                            // fixed 2.
                                            firstItemPosition = manager.findFirstVisibleItemPosition() - recyclerView.getHeaderContainer().getChildCount();
                                        } else {
                                            firstItemPosition = manager.findFirstVisibleItemPosition() - 2;
                                        }
                                        // Clamped to 0 while header rows are still visible, so
                                        // placeholders from the first data row on count as
                                        // visible.
                                        firstItemPosition = firstItemPosition < 0 ? 0 : firstItemPosition;
                                        // indexOf gives -1 for a bean no longer in the adapter
                                        // data, which fails the range check and is filtered out.
                                        int currentAdIndex = newsAdapter.getData().indexOf(bean);
                                        //当前广告相对当前可显示区域的位置，需要利用头部数量进行校正
                                        if (currentAdIndex >= firstItemPosition && currentAdIndex <= lastItemPosition) {
                                            LogUtils.d("CleanAd", "实际插入替换自有 firstItemPosition " + firstItemPosition + "  index: " + currentAdIndex + "  lastItemPosition: " + lastItemPosition);
                                            bean.setIndex(currentAdIndex);
                                            return bean.isSelfAd();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }

                    return false;
                }
            }).observeOn(Schedulers.single()).map(new Function<CleanMsgNewsInfo.MsgListBean, CleanMsgNewsInfo.MsgListBean>() {
                @Override
                public CleanMsgNewsInfo.MsgListBean apply(CleanMsgNewsInfo.MsgListBean bean) throws Exception {
                    // An earlier pass may have filled this placeholder after it was picked.
                    if (!bean.isSelfAd()) {
                        return bean;
                    }
                    // Type 2 and the bean's ad code select the cached ad; generateNewsAdBean then
                    // fills the same bean in place, so isSelfAd turns false only when an ad was
                    // found.
                    AggAd ad = AggAdManager.get().getAd(2,bean.getAdsCode(), replaceRightNow);
                    if(ad!=null){
                        LogUtils.i("CleanAd", "有广告，替换自有广告   getAdsCode "+ad.getAdParam().getAdsCode()+" 广告id "+ad.getAdParam().getAdsId());
                        CleanAdManager.getInstance().generateNewsAdBean(bean,ad,recommendHelper.getPageType(),intentDataInfo.getComeFrom());
                    }else{
                        LogUtils.i("CleanAd", "处理替换自有广告   无缓存广告不能替换 "+bean.getAdsCode());
                    }
                    return bean;
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<CleanMsgNewsInfo.MsgListBean>() {
                    @Override
                    public void accept(CleanMsgNewsInfo.MsgListBean bean) throws Exception {
                        // Only beans that were turned into real ads are written back at their
                        // recorded index; placeholders that got no ad stay for a later pass.
                        if (!bean.isSelfAd()) {
                            newsAdapter.setData(bean.getIndex(), bean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors end this pass with nothing written back.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Holds the activity through a WeakReference; a message arriving after the activity has been
     * collected is dropped instead of reaching dispatchMessage.
     */
    static class FinishHandler extends  Handler {
        WeakReference<CleanFinishDoneNewsListActivity> activityRef;
        private FinishHandler(CleanFinishDoneNewsListActivity activity ){
            activityRef = new WeakReference<CleanFinishDoneNewsListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null&& activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }


    /**
     * 设置视频组件
     * @param nativeView
     */
    public void setXNativeView(XNativeView nativeView) {
        this.nativeView = nativeView;
    }

    /**
     * Rendering is posted to the list's queue so it runs after the current layout pass; the posted
     * task checks for null again in case the page is destroyed in between.
     */
    public void tryAutoPlay() {
        if (this.nativeView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // 页面已销毁时 nativeView 为 null
                    if (nativeView == null) {
                        return;
                    }
                    nativeView.render();
                }
            });
        }
    }

    /** 广点通 方法区 */
    private void loadGdtZztjAd() {
        GdtAdHelper.GDTContentAd(this, adSwitchConfig, null, this, webPage,98);
        webPage=webPage+1;
    }

    @Override
    public void showGdtZztjAd(String errorType,  List<ContentAdData> ads, ContentAdData ad, AdSwitchConfigInfo info) {
        if(gdtAdapter!=null){

        loadingView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        loadError = false;

        if ("onContentADLoaded".equals(errorType)) {
            if (ads != null && ads.size() > 0) { //刷新
                final List<CleanZztjInfo> list = new ArrayList<>();
                for (ContentAdData i:ads) {
                    CleanZztjInfo info1 = new CleanZztjInfo();
                    info1.setContentAdData(i);
                    list.add(info1);
                }
                gdtAdapter.addAll(list);
                list.clear();
                // The loop runs over the whole list, so video ads from earlier pages get
                // preLoadVideo called again on each new batch.
                for (int i = 0; i < gdtAdapter.getAll().size(); i++) {
                    // 视频广告直接load下来
                    if (gdtAdapter.get(i).getContentAdData().getType() == ContentAdType.AD) {
                        NativeMediaADData ad1 = (NativeMediaADData)gdtAdapter.get(i).getContentAdData();
                        if (ad1.isVideoAD()) {
                            ad1.preLoadVideo();
                        }
                    }
                }
            } else {
                if(gdtAdapter.getAll().size()== 0){
                    loadingView.reloading(this);
                    loadingView.showNoNetView();
                }
            }
        } else if ("onNoContentAD".equals(errorType)) {
            if(gdtAdapter.getAll().size()== 0){
                loadingView.reloading(this);
                loadingView.showNoNetView();
            }

        } else if ("onContentADStatusChanged".equals(errorType)) { //广告播放状态改变


        }else if ("onContentADError".equals(errorType)) { //广告出错
            if(gdtAdapter.getAll().size()== 0){
                loadingView.reloading(this);
                loadingView.showNoNetView();
            }

        }else if("onADVideoLoaded".equals(errorType)){ // 视频加载成功


        }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 546 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            int lButtonId = data.getIntExtra("key_button_id",0);
            if (lButtonId == 0) {
                return;
            }
            // The shortcut entries are looked up in headFuncView, where showFuncHead inflated
            // them; other ids are looked up in the activity's own layout.
            if (lButtonId == R.id.clean_done_head_fun1_llyt) {
                if(headFuncView!=null&&headFuncView.findViewById(R.id.clean_done_head_fun1_llyt)!=null){
                    headFuncView.findViewById(R.id.clean_done_head_fun1_llyt).performClick();
                }
            } else if (lButtonId == R.id.clean_done_head_fun2_llyt) {
                if(headFuncView!=null&&headFuncView.findViewById(R.id.clean_done_head_fun2_llyt)!=null){
                    headFuncView.findViewById(R.id.clean_done_head_fun2_llyt).performClick();
                }
            } else {
                View lView = findViewById(lButtonId);
                if (lView != null) {
                    lView.performClick();
                }
            }
        }

    }
}
