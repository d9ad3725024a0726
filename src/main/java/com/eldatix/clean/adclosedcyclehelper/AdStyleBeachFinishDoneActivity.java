/*
 * Shows one native ad on a page reached after a clean finishes. It reads the clean result from the
 * launching intent and shows a summary line. It then asks AggAdManager for a cached native ad,
 * using a key derived from the clean content, and renders it according to the SDK type of the ad
 * object: Baidu, GDT, Toutiao self-render or Toutiao express. Each renderer fills the shared logo,
 * title, description, button and image or video views, then reports shows and clicks to
 * AggAdManager, CleanAdManager, Umeng and the HTTP reporter. The close button, the back key and a
 * failed express ad all end in returnToMain, which may start the main activity and then finishes.
 * The GDT ad is kept in a field so the lifecycle callbacks can resume, pause and destroy it.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.adlibrary.listener.AdListener;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.AdStatistics;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.cleandone.util.CleanDoneStatsUtil;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAdEvents;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdStyleBeachFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener{

    private TextView garbageTv; // 垃圾大小显示textview
    private ImageView adImageIv;
    private ImageView logoIv;
    private TextView titleTv;
    private TextView contentTv;
    private TextView btnTv;
    private ImageView closeIv; // 关闭按钮
    private ImageView bottomBgIv;//底部背景
    private ImageView topBgIv;//顶部背景
    private LinearLayout adBgLayout;//加载广告的背景布局
    private FrameLayout btnFrameLayout;//广告按钮布局
    private NativeAdContainer nativeAdContainer;
    private FrameLayout videoContainer;//视频
    private MediaView mediaView;//广点通视频播放器
    private ImageView playIcon;

    ActivityHandler activityHandler;
    private RelativeLayout adAllLayout; // 广告整体布局
    /**
     * Set only by showGdtPageAd; while it is null, the resume, pause and destroy helpers do
     * nothing.
     */
    private NativeUnifiedADData gdtAd;
    /**
     * The ad chosen by fetchThirdAdData. The Baidu, GDT and self-render Toutiao listeners read
     * this field, so it must be set before showPageAd runs.
     */
    private AggAd aggAd;
    /**
     * Ad-slot details used for show counts and reports. It is either the stored controller detail
     * or one built from the ad's own parameters.
     */
    private AdControllerInfo.DetailBean adDetail;

    /**
     * Holds the clean_content extra; stays empty when the intent carries no extras.
     */
    String cleanContent = ""; //接收过来的内容
    /**
     * Filled from CleanDoneStatsUtil.getFinishPageTag in initRecommenData and handed to the
     * express-ad statistics through getPageType.
     */
    public String pageType = ""; //页面标签
    boolean isFirst = true;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Receives messages forwarded by ActivityHandler; the switch has no cases, so each message is
     * ignored.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {

        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    /**
     * Besides returning the layout id, this applies the slide-in-from-bottom enter animation, a
     * transparent status bar and dark status-bar mode, all at the point the base class asks for
     * the layout.
     */
    @Override
    public int getContentViewId() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_clean_finish_done_ad_style_beach;
    }

    @Override
    public void initView() {
        // Created during initView on the main thread, so the handler is bound to the main looper.
        activityHandler = new ActivityHandler(AdStyleBeachFinishDoneActivity.this);
        //设置沉侵式状态栏
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        garbageTv = (TextView) findViewById(R.id.adtype_garbage_tv);
        adImageIv = (ImageView) findViewById(R.id.adtype_ad_img_iv);
        logoIv = (ImageView) findViewById(R.id.iv_ad_logo);
        titleTv = (TextView) findViewById(R.id.adtype_title_tv);
        contentTv = (TextView) findViewById(R.id.adtype_content_tv);
        btnTv = (TextView) findViewById(R.id.adtype_btn_tv);
        bottomBgIv = (ImageView) findViewById(R.id.bottom_bg_iv);
        topBgIv = (ImageView) findViewById(R.id.top_bg_iv);
        closeIv = (ImageView) findViewById(R.id.iv_ad_close);
        adBgLayout = (LinearLayout) findViewById(R.id.ad_bg_llyt);
        btnFrameLayout = (FrameLayout) findViewById(R.id.adtype_btn_frly);
        closeIv.setOnClickListener(this);

        nativeAdContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);
        videoContainer = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
        mediaView = (MediaView) findViewById(R.id.gdt_media_view);
        playIcon = (ImageView) findViewById(R.id.gdt_media_playicon_iv);
        adAllLayout = (RelativeLayout) findViewById(R.id.rl_ad_all);
        //初始化intent传递过来的数据
        readIntentData();
        //设置广告整体背景图的大小
        getWindow().getDecorView().post(new Runnable() {
            // The resizing is queued on the decor view and runs after initView returns. Each
            // adjust method adds to the current margin, so running this block more than once would
            // stack the extra space.
            @Override
            public void run() {
                //调整布局
                adjustAdBgTopMargin();
                sizeTopBackground();
                sizeBottomBackground();
                //调整按钮上部间距
                adjustButtonTopMargin();
                adjustAdAllTopMargin();
            }
        });
    }

    /**
     * 调整按钮上部外边距
     */
    private void adjustButtonTopMargin() {
        int screenWidth = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
        String ssw = "" + screenWidth;
        // The ratio is height over width. Passing the width through a string and Float.valueOf
        // gives the same value as a plain float cast.
        float xwbl = (float) ScreenUtils.getScreenHeight(CleanAppApplication.getInstance()) / Float.valueOf(ssw);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) btnFrameLayout.getLayoutParams();
        // Only screens taller than 16:9 get extra space. For example, 1080x2340 gives 2.17 > 1.78,
        // so 10dp is added; 1080x1920 gives exactly 1.78 and is left alone.
        if (xwbl > 16f / 9f) {
            marginLayoutParams.topMargin += DisplayUtil.dip2px(CleanAppApplication.getInstance(), 10);
            btnFrameLayout.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Uses the same aspect test as adjustButtonTopMargin; on screens taller than 16:9, the ad
     * background layout moves down by 20dp.
     */
    private void adjustAdBgTopMargin() {
        int screenWidth = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
        String ssw = "" + screenWidth;
        float xwbl = (float) ScreenUtils.getScreenHeight(CleanAppApplication.getInstance()) / Float.valueOf(ssw);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) adBgLayout.getLayoutParams();
        if (xwbl > 16f / 9f) {
            marginLayoutParams.topMargin += DisplayUtil.dip2px(CleanAppApplication.getInstance(), 20);
            adBgLayout.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Fits the top background to the full screen width with a fixed 1.27 width-to-height ratio. A
     * 1080px screen gives a height of 850px (1080 / 1.27 = 850.4, truncated by the int cast).
     */
    private void sizeTopBackground() {
        ViewGroup.LayoutParams topLayoutParams = topBgIv.getLayoutParams();
        topLayoutParams.width = CleanAppApplication.getMetrics().widthPixels;
        topLayoutParams.height = (int) (topLayoutParams.width / 1.27f);
        topBgIv.setLayoutParams(topLayoutParams);
    }

    /**
     * The bottom background is 30dp narrower than the screen and keeps a 3.6 width-to-height
     * ratio. At density 3 it is 1080 - 90 = 990px wide and 990 / 3.6 = 275px high.
     */
    private void sizeBottomBackground() {
        ViewGroup.LayoutParams bottomLayoutParams = bottomBgIv.getLayoutParams();
        bottomLayoutParams.width = CleanAppApplication.getMetrics().widthPixels - com.seldeno.next.common.commonutils.DisplayUtil.dip2px(30);
        bottomLayoutParams.height = (int) (bottomLayoutParams.width / 3.6f);
        bottomBgIv.setLayoutParams(bottomLayoutParams);
    }

    /**
     * 调整广告整体内容偏移量
     */
    private void adjustAdAllTopMargin() {
        // Uses the same aspect test again, this time with 40dp. The else branch writes back the
        // unchanged params, which only requests another layout pass.
        int screenWidth = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
        String ssw = "" + screenWidth;
        float bl = (float) ScreenUtils.getScreenHeight(CleanAppApplication.getInstance()) / Float.valueOf(ssw);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) adAllLayout.getLayoutParams();
        if (bl > 16f / 9f) {
            marginLayoutParams.topMargin += DisplayUtil.dip2px(CleanAppApplication.getInstance(), 40);
            adAllLayout.setLayoutParams(marginLayoutParams);
        } else {
            adAllLayout.setLayoutParams(marginLayoutParams);
        }
    }

    //过来的实体对象
    private CleanDoneIntentDataInfo intentData = new CleanDoneIntentDataInfo();

    //获取各页面传递过来的数据
    private void readIntentData() {
        // Without extras, the info object keeps its defaults, and setGarbageText still runs and
        // shows the fallback text. When the garbageSize extra is absent, getLong yields 0.
        if (getIntent().getExtras() != null) {
            intentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentData.setmContent(getIntent().getStringExtra("clean_content"));
            intentData.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            cleanContent = getIntent().getStringExtra("clean_content");
        }
        setGarbageText();
    }

    /**
     * 设置垃圾内容
     */
    private void setGarbageText() {
        String content = "手机已经很干净了";
        // The already-clean fallback stays unless a positive size exists. Memory cleaning shows
        // the size formatted as a file size. Notification cleaning shows the raw number as a
        // count. Any other content shows a formatted garbage size.
        if (intentData != null && intentData.getGarbageSize() != null && intentData.getGarbageSize() > 0) {
            if ("clean_content_memoryClean".equals(intentData.getmContent())) {
                content = "清理了" + AppUtil.formetFileSize(intentData.getGarbageSize(), true) + "内存";
            } else if ("clean_content_notifyClean".equals(intentData.getmContent())) {
                content = "清理了" + intentData.getGarbageSize() + "条通知";
            } else {
                content = "清理了" + AppUtil.formetFileSize(intentData.getGarbageSize(), true) + "垃圾";
            }
        }
        garbageTv.setText(content);
    }

    /**
     * 初始化完成页广告
     *
     * @param intentData
     */
    public void initRecommenData(CleanDoneIntentDataInfo intentData) {
        // The page tag and the ad key both come from the clean-content string, so one content
        // value picks both the statistics tag and the ad slot. The usage count is updated after
        // the fetch, whether or not an ad was shown.
        String pageTag = CleanDoneStatsUtil.getFinishPageTag(intentData.getmContent());
        String adKey = CleanDoneStatsUtil.getFinishAnimationFinishad(intentData.getmContent());
        //设置页面标签
        setPageType(pageTag);
        // 拉取广告
        fetchThirdAdData(adKey);
        //更新次数
        CleanDoneAdConfigHelper.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent()));
    }

    @Override
    public void initData() {
        // Uses the intent data that readIntentData stored during initView.
        initRecommenData(intentData);
    }

    private void fetchThirdAdData(String adKey) {
        AggAd aggAd = AggAdManager.get().getNativeAd(4, adKey, true, true);
        AdControllerInfo adFlagSwitch = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adKey);
        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity fetThirdAdData 半全屏页面 aggAd " + aggAd);
        // Nothing is rendered, and the page keeps only its garbage text, unless an ad, its SDK
        // object and the controller info for adKey all exist.
        if (aggAd != null && aggAd.getOriginAd() != null && adFlagSwitch != null) {
            AdControllerInfo.DetailBean detail = null;
            if (adFlagSwitch != null && adFlagSwitch.getDetail() != null) {
                detail = adFlagSwitch.getDetail();
            }
            // When the controller info has no detail, a minimal one is built from the ad's
            // parameters. It carries adKey as ads code, the id, the source and one switch entry
            // holding the ads id. If the ad has no parameters, the detail stays empty but
            // non-null.
            if (detail == null) {
                detail = new AdControllerInfo.DetailBean();
                if (aggAd != null && aggAd.getAdParam() != null) {
                    detail.setAdsCode(adKey);
                    detail.setId(aggAd.getAdParam().getId());
                    detail.setResource(aggAd.getAdParam().getSource());
                    List<AdControllerInfo.DetailBean.CommonSwitchBean> list = new ArrayList<>();
                    AdControllerInfo.DetailBean.CommonSwitchBean bean = new AdControllerInfo.DetailBean.CommonSwitchBean();
                    bean.setAdsId(aggAd.getAdParam().getAdsId());
                    list.add(bean);
                    detail.setCommonSwitch(list);
                }
            }
            // Both fields are set before rendering because the Baidu, GDT and self-render
            // listeners read the fields rather than these locals.
            this.aggAd = aggAd;
            this.adDetail = detail;
            showPageAd(aggAd,detail);
        }
    }

    /**
     * 显示广告
     *
     * @param aggAd
     */
    private void showPageAd(AggAd aggAd, AdControllerInfo.DetailBean adDetail) {
        if (aggAd != null) {
            // Dispatches on the runtime type of the SDK object; an object of any other type leaves
            // the ad area unfilled without an error.
            if (aggAd.getOriginAd() instanceof NativeResponse) {  //百度
                showBaiduPageAd((NativeResponse) aggAd.getOriginAd());
            } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {  //广点通
                showGdtPageAd((NativeUnifiedADData) aggAd.getOriginAd());
            } else if (aggAd.getOriginAd() instanceof TTNativeAd) { //头条
                showToutiaoPageAd((TTNativeAd) aggAd.getOriginAd());
            } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd) { //头条模板广告
                showToutiaoExpressAd((TTNativeExpressAd) aggAd.getOriginAd(),adDetail,aggAd);
            }
        }
    }

    /**
     * 头条模板头条渲染
     *
     * @param ad
     */
    private void showToutiaoExpressAd(TTNativeExpressAd ad,AdControllerInfo.DetailBean bean,AggAd aggAd) {
        // Express ads draw their own content, so the title, description and image views are hidden
        // and the SDK view goes into the video container.
        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity showToutiaoExpressAd 头条模板广告 ");
        //修改控件
        logoIv.setImageResource(R.drawable.clean_toutiao_logo);//头条的logo
        titleTv.setVisibility(View.GONE);//标题
        contentTv.setVisibility(View.GONE);//描述
        btnTv.setText("点击查看");//按钮
        adImageIv.setVisibility(View.GONE);//图片
        if (videoContainer != null) {
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.removeAllViews();
            View express = ad.getExpressAdView();
            if (express != null) {
                // A view can have only one parent, and addView throws if it already has one, so
                // any previous parent is emptied first.
                ViewParent parent = express.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
                videoContainer.addView(express);
            }
            //dislike相关
            List<FilterWord> words = ad.getFilterWords();
            // With no filter words, no dislike dialog is set. The listener below is still
            // registered.
            if (words != null && !words.isEmpty()) {
                DislikeDialog dislikeDialog = new DislikeDialog(this, words);
                //为dislike弹框设置Item点击回调，如果有重要，可以监听item点击，接入相应的不感兴趣反馈逻辑
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        LogUtils.i("xiaoming", "点击 " + filterWord.getName());
                        Toast.makeText(AdStyleBeachFinishDoneActivity.this.getApplicationContext(), "以后减少类似推荐", Toast.LENGTH_SHORT).show();
                    }
                });
                ad.setDislikeDialog(dislikeDialog);
            }
        }
        // The listener is set on the AggAd wrapper rather than the SDK object. Unlike the other
        // renderers, it reports with the bean passed in, which may be the fallback detail.
        aggAd.setAdListener(new AdListener() {
            @Override
            public void onAdShow() {
                Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd show ");
                AggAdManager.get().onAdShow(aggAd, true);
                //保存广告次数
                if (bean != null){
                    // Counts this show against the ads code and the ads id taken from the ad's own
                    // parameters.
                    CleanAdManager.getInstance().updateAdShowCount(bean.getAdsCode(),aggAd.getAdParam().getAdsId());
                }
                // The second argument is 0 for this show report and 1 in the click report below.
                CleanDoneStatsUtil.adStatisticsReport(bean, 0);
                CleanDoneStatsUtil.showRecommendAdStatic(bean, false, getApplicationContext(),
                        intentData.getmContent(), intentData.getComeFrom(), getPageType());
                AdStatistics.statisticTouTiaoShow(aggAd);
            }

            @Override
            public void onAdClick() {
                Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd click ");
                AggAdManager.get().onAdClick(aggAd);
                CleanDoneStatsUtil.adStatisticsReport(bean, 1);
                CleanDoneStatsUtil.showRecommendAdStatic(bean, true, getApplicationContext(),
                        intentData.getmContent(), intentData.getComeFrom(), getPageType());
                AdStatistics.statisticTouTiaoClick(aggAd);
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdFail() {
                // A failed express ad leaves nothing to show, so the page closes straight back to
                // the main screen.
                returnToMain();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is routed here; the Baidu renderer sets its own listener on the ad
        // views.
        switch (v.getId()) {
            case R.id.iv_ad_close:
                returnToMain();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent through returnToMain, so it carries the same extras
        // and exit animation as the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToMain();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 跳转到首页
     */
    private void returnToMain() {
        // Forwards the clean source, content and size so the main activity can read the same
        // result.
        Intent intent = new Intent();
        intent.setClass(this, FragmentViewPagerMainActivity.class);
        intent.putExtra("clean_comefrom", intentData.getComeFrom());
        intent.putExtra("clean_content", intentData.getmContent());
        intent.putExtra("garbageSize", intentData.getGarbageSize());
        // The wx data extra is forwarded only when it is longer than two characters.
        if (!TextUtils.isEmpty(intentData.getmWxData()) && intentData.getmWxData().length() > 2) {
            intent.putExtra("clean_wx_to_cleandone_data", intentData.getmWxData());
        }
        // The main activity is started only when its static alive flag is false. Otherwise this
        // activity just finishes, and the intent and its extras are not delivered.
        if (!FragmentViewPagerMainActivity.isMainActivityAlive) {
            startActivity(intent);
        }
        // Called before finish so the exit slides out to the right instead of using the default
        // animation.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        finish();
    }

    @Override
    public void finish() {
        // Every finish, from any path, posts this sticky event. EventBus keeps the latest sticky
        // event of its type, so a subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent()
                .putExtra("clean_comefrom", "clean_comefrom_clean_finish")
                .putExtra("clean_content", intentData.getmContent())));
        super.finish();
    }

    @Override
    protected void onResume() {
        // The GDT ad is resumed before super.onResume runs; other ad types need nothing here.
        doInOnResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        doInOnDestory();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        doInOnPause();
        super.onPause();
    }

    /**
     * Resumes the GDT ad and, for pattern type 2 (which showGdtPageAd binds as video), its video
     * as well. SDK exceptions are printed and swallowed so they do not propagate out of onResume.
     */
    public void doInOnResume() {
        try {
            if (gdtAd != null) {
                gdtAd.resume();
                if (gdtAd.getAdPatternType() == 2) {
                    gdtAd.resumeVideo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the GDT ad when the activity is destroyed; the field is not cleared afterwards.
     */
    public void doInOnDestory() {
        try {
            if (gdtAd != null) {
                gdtAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only pattern type 2 ads get a pause call, which pauses their video.
     */
    public void doInOnPause() {
        try {
            if (gdtAd != null) {
                if (gdtAd.getAdPatternType() == 2) {
                    gdtAd.pauseVideo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示头条渲染广告（上部）v
     *
     * @param toutiaoAd
     */
    public void showToutiaoPageAd(TTNativeAd toutiaoAd) {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity-showPageAd-104-- 广告曝光");
        String title = "";
        String content = "";
        String iconUrl = "";

        logoIv.setImageResource(R.drawable.clean_toutiao_logo);
        // When the title is missing, the description fills both lines; with neither field, both
        // lines stay empty.
        if (!TextUtils.isEmpty(toutiaoAd.getTitle())) {
            title = toutiaoAd.getTitle();
            if (!TextUtils.isEmpty(toutiaoAd.getTitle())) {
                content = toutiaoAd.getDescription();
            }
        } else if (!TextUtils.isEmpty(toutiaoAd.getDescription())) {
            title = toutiaoAd.getDescription();
            content = toutiaoAd.getDescription();
        }

        if (toutiaoAd.getInteractionType() == 4) {    // 下载类广告
            btnTv.setText("点击下载");
        } else {
            btnTv.setText("点击查看");
        }

        titleTv.setText(title);
        contentTv.setText(content);

        // The first image in the list takes priority, and the icon is the fallback when the list
        // or that image's URL is empty.
        if (toutiaoAd.getImageList() != null && !toutiaoAd.getImageList().isEmpty()
                && !TextUtils.isEmpty(toutiaoAd.getImageList().get(0).getImageUrl())) {
            iconUrl = toutiaoAd.getImageList().get(0).getImageUrl();
        } else if (!TextUtils.isEmpty(toutiaoAd.getIcon().getImageUrl())) {
            iconUrl = toutiaoAd.getIcon().getImageUrl();
        }

        // Image mode 5 is rendered from the SDK's own view in the video container. The view is
        // added only if it has no parent yet, so an already attached view is not moved and the
        // container keeps its old content.
        if (toutiaoAd.getImageMode() == 5) {
            Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity-showPageAd-347-- 视频类型");
            adImageIv.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            View adView = toutiaoAd.getAdView();
            if (adView != null && adView.getParent() == null) {
                videoContainer.removeAllViews();
                videoContainer.addView(adView);
            }
        } else {
            Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity-showPageAd-359-- 普通类型");
            // In the image path, the chosen URL loads over a grey placeholder and the video
            // container is hidden.
            ImageHelper.displayImage(adImageIv, iconUrl, R.drawable.clean_ad_bg_eeeeee, AdStyleBeachFinishDoneActivity.this);
            videoContainer.setVisibility(View.GONE);
            adImageIv.setVisibility(View.VISIBLE);
        }

        //广告事件监听
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(titleTv);
        clickViewList.add(contentTv);
        clickViewList.add(adImageIv);
        clickViewList.add(btnTv);
        clickViewList.add(videoContainer);
        // The same list serves as both the click views and the creative views, and adAllLayout is
        // passed as the ad container.
        toutiaoAd.registerViewForInteraction(adAllLayout, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleBeachFinishDoneActivity-onAdClicked-242-- ");
                // A plain click is forwarded to onAdCreativeClick, so both kinds of click are
                // reported the same way.
                onAdCreativeClick(view,ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleBeachFinishDoneActivity-onAdCreativeClick-247-- ");
                AggAdManager.get().onAdClick(aggAd);
                // The package argument is null for Toutiao, whereas the Baidu renderer passes the
                // app package.
                HttpClientController.adClickListReport(null, ad.getTitle(), ad.getDescription(), adDetail);
                if (adDetail != null) {
                    UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // Show counts and Umeng events need a detail, but the network show report is sent
                // either way.
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleBeachFinishDoneActivity-onAdShow-254-- ");
                AggAdManager.get().onAdShow(aggAd,false);
                if (adDetail != null) {
                    CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
                    UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
                }
                HttpClientController.adShowListReport(null, ad.getTitle(), ad.getDescription(), adDetail);
            }
        });
    }

    /**
     * 显示百度广告（上部）v
     *
     * @param baiduAd
     */
    public void showBaiduPageAd(NativeResponse baiduAd) {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity-showPageAd-186-- 广告曝光");
        String title = "";
        String content = "";
        String iconUrl = "";

        logoIv.setImageResource(R.drawable.clean_baidu_logo);
        // Unlike the other renderers, this one uses the description as the title and the title as
        // the second line; with no description, the title fills both lines.
        if (!TextUtils.isEmpty(baiduAd.getDesc())) {
            title = baiduAd.getDesc();
            if (!TextUtils.isEmpty(baiduAd.getTitle())) {
                content = baiduAd.getTitle();
            }
        } else if (!TextUtils.isEmpty(baiduAd.getTitle())) {
            title = baiduAd.getTitle();
            content = baiduAd.getTitle();
        }

        // For download ads, the open label appears when the package is already installed and the
        // download label otherwise.
        if (baiduAd.isDownloadApp()) {
            if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), baiduAd.getAppPackage())) {
                btnTv.setText("点击打开");
            } else {
                btnTv.setText("点击下载");
            }
        } else {
            btnTv.setText("点击查看");
        }

        // The large image is preferred and the icon is the fallback; with both empty, the
        // placeholder stays.
        if (!TextUtils.isEmpty(baiduAd.getImageUrl())) {
            iconUrl = baiduAd.getImageUrl();
        } else if (!TextUtils.isEmpty(baiduAd.getIconUrl())) {
            iconUrl = baiduAd.getIconUrl();
        }

        // The impression is recorded and counted as soon as the ad is rendered, with no visibility
        // callback, unlike GDT, which waits for onADExposed.
        baiduAd.recordImpression(adAllLayout);
        if (adDetail != null) {
            CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
            UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
        }
        AggAdManager.get().onAdShow(aggAd,false);
        if (adAllLayout != null) {
            // The listener passes the click to the SDK first and then reports it. It is attached
            // to the four content views, not to adAllLayout or the close icon.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleBeachFinishDoneActivity-onClick-267-- ");
                    baiduAd.handleClick(v);
                    AggAdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(baiduAd.getAppPackage(), baiduAd.getTitle(), baiduAd.getDesc(), adDetail);
                    if (adDetail != null) {
                        UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                }
            };
            titleTv.setOnClickListener(listener);
            contentTv.setOnClickListener(listener);
            adImageIv.setOnClickListener(listener);
            btnTv.setOnClickListener(listener);
        }
        HttpClientController.adShowListReport(baiduAd.getAppPackage(), baiduAd.getTitle(), baiduAd.getDesc(), adDetail);

        titleTv.setText(title);
        contentTv.setText(content);
        ImageHelper.displayImage(adImageIv, iconUrl, R.drawable.clean_ad_bg_eeeeee, AdStyleBeachFinishDoneActivity.this);
    }

    /**
     * 显示广点通广告(上部) v
     *
     * @param gdtAd
     */
    public void showGdtPageAd(NativeUnifiedADData gdtAd) {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity-showPageAd-252-- 广告曝光");
        this.gdtAd = gdtAd;
        String title = "";
        String content = "";
        String iconUrl = "";

        logoIv.setImageResource(R.drawable.clean_gdt_logo);
        if (!TextUtils.isEmpty(gdtAd.getTitle())) {
            title = gdtAd.getTitle();
            if (!TextUtils.isEmpty(gdtAd.getDesc())) {
                content = gdtAd.getDesc();
            }
        } else if (!TextUtils.isEmpty(gdtAd.getDesc())) {
            title = gdtAd.getDesc();
            content = gdtAd.getDesc();
        }

        // For app ads, status 1 gets the open label and any other status gets the download label.
        if (gdtAd.isAppAd()) {
            if (gdtAd.getAppStatus() == 1) {
                btnTv.setText("点击打开");
            } else {
                btnTv.setText("点击下载");
            }
        } else {
            btnTv.setText("点击查看");
        }

        if (!TextUtils.isEmpty(gdtAd.getImgUrl())) {
            iconUrl = gdtAd.getImgUrl();
        } else if (!TextUtils.isEmpty(gdtAd.getIconUrl())) {
            iconUrl = gdtAd.getIconUrl();
        }

        if (adAllLayout != null && gdtAd != null && nativeAdContainer != null) {
            List<View> clickViews = new ArrayList<>();
            clickViews.add(titleTv);
            clickViews.add(contentTv);
            clickViews.add(adImageIv);
            clickViews.add(btnTv);
            // Binds the ad to the NativeAdContainer with the four views as click targets.
            // AggAdManager is told about the show at bind time, while show counts and reports wait
            // for the SDK's exposure callback.
            gdtAd.bindAdToView(this, nativeAdContainer, new FrameLayout.LayoutParams(0, 0), clickViews);
            AggAdManager.get().onAdShow(aggAd,false);
            gdtAd.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {  //广点通曝光
                    // This Umeng event fires on actual exposure, while
                    // clean_gdtnewchecking_show_strip at the end of the method fires on every
                    // render.
                    UmengEventReporter.onEvent(AdStyleBeachFinishDoneActivity.this,"clean_gdtnewchecking_thesame_show_strip");
                    if (adDetail != null) {
                        CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
                        UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
                    }
                    HttpClientController.adShowListReport(null, gdtAd.getTitle(), gdtAd.getDesc(), adDetail);
                }

                @Override
                public void onADClicked() {  //广点通点击
                    AggAdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(null, gdtAd.getTitle(), gdtAd.getDesc(), adDetail);
                    if (adDetail != null) {
                        UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                }

                @Override
                public void onADError(AdError adError) {

                }

                @Override
                public void onADStatusChanged() {

                }
            });

            // Pattern type 2 is bound as video: the media view and play icon show, and the image
            // becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
            if (gdtAd.getAdPatternType() == 2) {
                if (adImageIv != null && mediaView != null && playIcon != null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                    mediaView.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.VISIBLE);
                    adImageIv.setVisibility(View.INVISIBLE);
                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(1);
                    VideoOption option = builder.build();
                    gdtAd.bindMediaView(mediaView, option, new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                        }

                        @Override
                        public void onVideoLoading() {
                        }

                        @Override
                        public void onVideoReady() {
                        }

                        @Override
                        public void onVideoLoaded(int i) {
                            // Once the video has loaded, the play icon is hidden while the video
                            // area stays visible.
                            mediaView.setVisibility(View.VISIBLE);
                            playIcon.setVisibility(View.GONE);
                            adImageIv.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onVideoStart() {
                        }

                        @Override
                        public void onVideoPause() {
                        }

                        @Override
                        public void onVideoResume() {
                        }

                        @Override
                        public void onVideoCompleted() {
                            // On completion, as on an error below, the video area is hidden and
                            // the static image returns.
                            mediaView.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                            adImageIv.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            mediaView.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                            adImageIv.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoStop() {

                        }

                        @Override
                        public void onVideoClicked() {
                        }
                    });
                }
            }
        }
        // Sent for every GDT render, even when a view was missing and nothing was bound.
        UmengEventReporter.onEvent(AdStyleBeachFinishDoneActivity.this, "clean_gdtnewchecking_show_strip");

        // Text and image are filled for both static and video ads; for video, the image stays
        // invisible until the video completes or fails.
        titleTv.setText(title);
        contentTv.setText(content);
        ImageHelper.displayImage(adImageIv, iconUrl, R.drawable.clean_ad_bg_eeeeee, AdStyleBeachFinishDoneActivity.this);
    }

    /**
     * activity handler
     */
    class ActivityHandler extends Handler {
        /**
         * Messages reach the activity only through this weak reference.
         */
        WeakReference<AdStyleBeachFinishDoneActivity> activityRef;

        private ActivityHandler(AdStyleBeachFinishDoneActivity activity) {
            activityRef = new WeakReference<AdStyleBeachFinishDoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the reference has been cleared.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().doHandlerMsg(msg);
        }
    }
}
