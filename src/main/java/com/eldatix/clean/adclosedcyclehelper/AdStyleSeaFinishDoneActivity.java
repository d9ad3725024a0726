/*
 * Shows the page that follows a clean: a line of text reporting what was cleaned, plus one
 * third-party ad, either drawn into this page's own views or placed as a ready-made template view.
 * Intent extras are read into intentDataInfo; that record picks the ad code, the statistics page
 * tag and the data passed back to the main screen. fetchThirdAdData loads the ad and stores it in
 * aggAd and adDetail, and the show and click listeners read those fields later to update counts
 * and send reports. Every way out of the page (close button, back key, ad failure, some clicks)
 * goes through goToMainPage and then finish(), which posts a sticky EventBus event.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.listener.AdListener;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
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
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the post-clean ad page; it also acts as the click listener for the close button,
 * which is wired only once an ad has been laid out.
 */
public class AdStyleSeaFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener {

    TextView titleView;
    TextView descView;
    ImageView adImageView;
    ImageView adLogoView;
    ImageView closeView;
    ImageView playIconView;
    MediaView mediaView;
    TextView actionButton;
    View hintView;
    /**
     * Set only when the ad is a NativeUnifiedADData, so that onResume, onPause and onDestroy can
     * resume, pause or destroy that ad; null for every other ad type.
     */
    NativeUnifiedADData nativeAd;
    /**
     * Assigned only after an ad has passed the checks in fetchThirdAdData, before it is shown,
     * because the show and click listeners read this field and not the method's local variable.
     */
    private AggAd aggAd;
    /**
     * Reporting detail for the shown ad; the show-count updates test it for null, while the other
     * reports receive it as it stands.
     */
    private AdControllerInfo.DetailBean adDetail;
    private TextView garbageTextView;
    String cleanContent = "";
    /**
     * Statistics tag worked out from the clean content in initRecommenData and passed to
     * showRecommendAdStatic on each template show and click.
     */
    public String pageType = "";


    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    ActivityHandler handler;

    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a finished
     * activity in memory; messages are passed to doHandlerMsg.
     */
    class ActivityHandler extends Handler {
        WeakReference<AdStyleSeaFinishDoneActivity> activityRef;

        private ActivityHandler(AdStyleSeaFinishDoneActivity activity) {
            activityRef = new WeakReference<AdStyleSeaFinishDoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, the message is dropped.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().doHandlerMsg(msg);
        }
    }

    public void doHandlerMsg(Message msg) {


        switch (msg.what) {

        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    /**
     * Picks the layout from the "ad_show_type" extra; fetchThirdAdData checks the same extra, so
     * the layout and the kind of ad (template or native) always agree. The open transition and the
     * status bar settings are applied here as side effects.
     */
    @Override
    public int getContentViewId() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        this.setStatusBarColor(R.color.transparanet);
        this.setStatusBarDark(true);
        int rootLayout = 0;
        if (null != getIntent() && null != getIntent().getExtras() && "ad_template".equals(getIntent().getExtras().getString("ad_show_type"))) {
            LogUtils.i("CleanAd", "AdStyleSeaFinishDoneActivity getContentViewId 走模版广告布局 ");
            rootLayout = R.layout.activity_clean_finish_done_ad_template_sea;
        } else {
            rootLayout = R.layout.activity_clean_finish_done_ad_style_sea;
        }
        return rootLayout;
    }

    @Override
    public void initView() {
        // The handler is created before anything else runs on the page.
        handler = new ActivityHandler(this);


        ImmersionBar.with(this);
        // Gives the top placeholder view the height of the status bar under the immersive bar.
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));


        this.garbageTextView = (TextView) findViewById(R.id.adtype_garbage_tv);


        View topBintView = findViewById(R.id.v_top_bint);
        View bottomBintView = findViewById(R.id.v_bottom_bint);
        // Both spacer views are shown only when getScreenScale returns a positive value; otherwise
        // both are removed from the layout.
        if (null != bottomBintView) {
            if (AppUtil.getScreenScale(AdStyleSeaFinishDoneActivity.this) > 0) {
                topBintView.setVisibility(View.VISIBLE);
                bottomBintView.setVisibility(View.VISIBLE);
            } else {
                topBintView.setVisibility(View.GONE);
                bottomBintView.setVisibility(View.GONE);
            }
        }


        // Must run after garbageTextView has been looked up, because initIntentData ends by
        // calling showGarbageText, which writes into that view.
        initIntentData();
    }

    @Override
    public void initData() {
        // Reads intentDataInfo, which initIntentData filled; without extras its fields keep the
        // defaults of a new CleanDoneIntentDataInfo.
        initRecommenData(this.intentDataInfo);

    }

    private void initIntentData() {
        // When there are no extras, nothing is copied, but showGarbageText still runs and, with no
        // positive size, shows the "phone is already clean" text.
        if (this.getIntent().getExtras() != null) {
            this.intentDataInfo.setComeFrom(this.getIntent().getExtras().getString("clean_comefrom"));
            // Bundle.getLong returns 0 for a missing key, and a size of 0 leads to the "already
            // clean" text.
            this.intentDataInfo.setGarbageSize(this.getIntent().getExtras().getLong("garbageSize"));
            this.intentDataInfo.setmContent(this.getIntent().getStringExtra("clean_content"));
            this.intentDataInfo.setmWxData(this.getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            this.cleanContent = getIntent().getStringExtra("clean_content");

        }
        showGarbageText();
    }

    /**
     * 显示清理的文字
     */
    private void showGarbageText() {
        String text = "";
        // Example: memoryClean content gives "清理了" plus the size formatted by AppUtil plus "内存";
        // notifyClean with a size of 12 gives the raw count, "清理了12条通知"; any other content formats
        // the size with the "垃圾" suffix.
        if (this.intentDataInfo != null && this.intentDataInfo.getGarbageSize() != null && this.intentDataInfo.getGarbageSize() > 0) {


            if ("clean_content_memoryClean".equals(this.intentDataInfo.getmContent())) {
                text = "清理了" + AppUtil.formetFileSize(this.intentDataInfo.getGarbageSize(), true) + "内存";
            } else if ("clean_content_notifyClean".equals(this.intentDataInfo.getmContent())) {

                text = "清理了" + this.intentDataInfo.getGarbageSize() + "条通知";
            } else {
                text = "清理了" + AppUtil.formetFileSize(this.intentDataInfo.getGarbageSize(), true) + "垃圾";
            }
        } else {
            text = "手机已经很干净了";
        }
        this.garbageTextView.setText(text);
    }

    /**
     * Sets the page tag, loads and shows the ad for the ad code tied to this content, and then
     * bumps the finish-page usage count. That count goes up even when no ad was available.
     */
    public void initRecommenData(CleanDoneIntentDataInfo intentDataInfo) {
        setPageType(CleanDoneStatsUtil.getFinishPageTag(intentDataInfo.getmContent()));

        fetchThirdAdData(CleanDoneStatsUtil.getFinishAnimationFinishad(intentDataInfo.getmContent()));
        CleanDoneAdConfigHelper.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()));
    }

    /**
     * Created when the activity is constructed, so it is non-null by the time initView and
     * initData run.
     */
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();

    /**
     * 获取第三方广告数据
     */
    private void fetchThirdAdData(String adCode) {
        // This local variable hides the field of the same name; the field gets it only when every
        // check below passes.
        AggAd aggAd = null;
        // Uses the same extra test as getContentViewId, so a template ad is requested only when
        // the template layout is on screen.
        if (null != getIntent() && null != getIntent().getExtras() && "ad_template".equals(getIntent().getExtras().getString("ad_show_type"))) {
            aggAd = AggAdManager.get().getTemplateAd(4, adCode, true, true);
        } else {
            aggAd = AggAdManager.get().getNativeAd(4, adCode, true, true);
        }

        // Saved controller info for this ad code; when it is null, no ad is shown at all.
        AdControllerInfo adControllerInfoList = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adCode);

        Logger.i(Logger.TAG, "CleanAd", "AdStyleSeaFinishDoneActivity fetThirdAdData 半全屏页面 aggAd " + aggAd);
        // An ad is shown only when the ad, its underlying SDK object and the controller info all
        // exist; otherwise the page keeps only the clean text, and only the back key leaves it.
        if (aggAd != null && aggAd.getOriginAd() != null && adControllerInfoList != null) {
            AdControllerInfo.DetailBean showFragment = null;
            if (adControllerInfoList != null && adControllerInfoList.getDetail() != null) {
                showFragment = adControllerInfoList.getDetail();
            }
            if (showFragment == null) {
                showFragment = new AdControllerInfo.DetailBean();
                if (aggAd != null && aggAd.getAdParam() != null) {
                    showFragment.setAdsCode(adCode);
                    showFragment.setId(aggAd.getAdParam().getId());
                    showFragment.setResource(aggAd.getAdParam().getSource());
                    List<AdControllerInfo.DetailBean.CommonSwitchBean> commonSwitch = new ArrayList<AdControllerInfo.DetailBean.CommonSwitchBean>();
                    AdControllerInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdControllerInfo.DetailBean.CommonSwitchBean();
                    commonSwitchBean.setAdsId(aggAd.getAdParam().getAdsId());
                    commonSwitch.add(commonSwitchBean);
                    showFragment.setCommonSwitch(commonSwitch);
                }
            }
            this.aggAd = aggAd;
            this.adDetail = showFragment;
            // Runs after both fields above are set, because the listeners attached while showing
            // the ad read them.
            showAdData(aggAd);
            Logger.i(Logger.TAG, "CleanAd", "AdStyleSeaFinishDoneActivity fetThirdAdData 半全屏页面 showFragment " + showFragment);
        }
    }


    /**
     * Sends the ad on by its runtime type: the three self-rendered types go to showPageAd and the
     * two express types to showTemplateAd. Any other type is left unshown.
     */
    private void showAdData(AggAd aggAd) {
        if (aggAd != null) {
            if (aggAd.getOriginAd() instanceof NativeResponse) {
                NativeResponse nativeResponse = (NativeResponse) aggAd.getOriginAd();
                Logger.i(Logger.TAG, "CleanAd", "AdStyleSeaFinishDoneActivity-showAdData-240--");
                showPageAd(nativeResponse);
            } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                Logger.i(Logger.TAG, "CleanAd", "AdStyleSeaFinishDoneActivity-showAdData-243--");
                showPageAd((NativeUnifiedADData) aggAd.getOriginAd());
            } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
                Logger.i(Logger.TAG, "CleanAd", "AdStyleSeaFinishDoneActivity-showAdData-247--");
                showPageAd((TTNativeAd) aggAd.getOriginAd());
            } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
                Logger.i(Logger.TAG, "CleanAd", "AdStyleSeaFinishDoneActivity-showAdData-251--");
                showTemplateAd(aggAd);
            } else if (aggAd.getOriginAd() instanceof NativeExpressADView) {
                Logger.i(Logger.TAG, "CleanAd", "AdStyleSeaFinishDoneActivity-showAdData-251--");
                showTemplateAd(aggAd);
            }

        }
    }


    @Override
    public void onClick(View view) {
        // iv_ad_close is the only id handled; the listener is attached in showTemplateAd and
        // showPageAd.
        switch (view.getId()) {
            case R.id.iv_ad_close:
                goToMainPage();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and takes the same exit path as the close button, so the default
        // back handling never runs for this page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToMainPage();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Passes the clean origin, content and size back; the main activity is started only when its
     * static alive flag is false, and in both cases this page slides out and finishes.
     */
    private void goToMainPage() {
        Intent cleanDoneIntent = new Intent();
        cleanDoneIntent.setClass(AdStyleSeaFinishDoneActivity.this, FragmentViewPagerMainActivity.class);
        cleanDoneIntent.putExtra("clean_comefrom", intentDataInfo.getComeFrom());
        cleanDoneIntent.putExtra("clean_content", intentDataInfo.getmContent());
        cleanDoneIntent.putExtra("garbageSize", intentDataInfo.getGarbageSize());

        // Only data longer than two characters is forwarded; a value of two characters or fewer is
        // dropped.
        if (!TextUtils.isEmpty(intentDataInfo.getmWxData()) && intentDataInfo.getmWxData().length() > 2) {
            cleanDoneIntent.putExtra("clean_wx_to_cleandone_data", intentDataInfo.getmWxData());
        }
        // When the main activity is already running, this page simply finishes and the one beneath
        // it comes back into view.
        if (!FragmentViewPagerMainActivity.isMainActivityAlive) {
            this.startActivity(cleanDoneIntent);
        }
        // Must follow startActivity and come before finish so that the slide-out animation applies
        // to this exit.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        this.finish();
    }

    @Override
    public void finish() {
        // Posted on every call to finish, whichever path led here. Because the event is sticky, a
        // subscriber that registers later still gets it with the content of this clean.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn",
                new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish")
                        .putExtra("clean_content", intentDataInfo.getmContent())));
        super.finish();
    }

    @Override
    protected void onResume() {
        // Each lifecycle hook works on the unified native ad before handing on to super.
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
     * For a NativeUnifiedADData ad, resumes it and, for pattern type 2, resumes its video; any
     * exception is printed rather than allowed to crash the resume.
     */
    public void doInOnResume() {

        try {
            if (nativeAd != null) {
                nativeAd.resume();
                if (nativeAd.getAdPatternType() == 2) {
                    nativeAd.resumeVideo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the NativeUnifiedADData ad when the activity is destroyed; errors are printed and
     * then ignored.
     */
    public void doInOnDestory() {
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a pattern-type-2 ad has its video paused; the ad itself receives no pause call.
     */
    public void doInOnPause() {
        try {
            if (nativeAd != null) {
                if (nativeAd.getAdPatternType() == 2) {
                    nativeAd.pauseVideo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 模版形式广告展示
     *
     * @param aggAd
     */
    private void showTemplateAd(final AggAd aggAd) {
        FrameLayout mAdContainerView = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
        if (mAdContainerView == null) {
            return;
        }
        closeView = (ImageView) findViewById(R.id.iv_ad_close);
        closeView.setOnClickListener(this);
        mAdContainerView.setVisibility(View.VISIBLE);
        mAdContainerView.removeAllViews();
        if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
            final TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) aggAd.getOriginAd();
            //展示广告
            if (ttNativeExpressAd.getExpressAdView() != null) {
                // A View can have only one parent and addView throws if it already has one, so the
                // express view is detached first; this clears every child of the old parent.
                ViewParent ttAdViewParent = ttNativeExpressAd.getExpressAdView().getParent();
                if (ttAdViewParent instanceof ViewGroup) {
                    ((ViewGroup) ttAdViewParent).removeAllViews();
                }
                // The hint view is added before the ad, so it sits beneath it in the FrameLayout
                // until onAdShow hides it.
                hintView = new CleanHintViewUtil().getTTTempAdHintView(this);
                mAdContainerView.addView(hintView);
                try {
                    // Centres each child of the express view; a child whose params are not
                    // FrameLayout params throws, the exception is logged, and the ad is still
                    // added.
                    ViewGroup _Temp = (ViewGroup) ttNativeExpressAd.getExpressAdView();
                    for (int j = 0; j < _Temp.getChildCount(); j++) {
                        View view = _Temp.getChildAt(j);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.gravity = Gravity.CENTER;
                        view.setLayoutParams(layoutParams);
                    }
                } catch (Exception e) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInsertPageActivity-showTemplateAd-419--" + e);
                }

                mAdContainerView.addView(ttNativeExpressAd.getExpressAdView());
            }

            // With no filter words, no dislike dialog is set. The show, click and failure
            // callbacks are still attached for this ad.
            List<FilterWord> filterWords = ttNativeExpressAd.getFilterWords();
            if (filterWords != null && !filterWords.isEmpty()) {
            DislikeDialog dislikeDialog = new DislikeDialog(this, filterWords);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    LogUtils.i("chenjiang", "点击 " + filterWord.getName());
                    // Picking any dislike reason leaves the page.
                    goToMainPage();
                }
            });
            ttNativeExpressAd.setDislikeDialog(dislikeDialog);
            }
            // Show and click callbacks update the ad manager, the per-code show count,
            // adStatisticsReport (0 for a show, 1 for a click), the recommend statistics and the
            // SDK-specific statistics.
            aggAd.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    if (hintView != null) {
                        hintView.setVisibility(View.INVISIBLE);
                    }
                    Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd show ");
                    // The express ad from this SDK passes true here, while every other show path
                    // in this class passes false.
                    AggAdManager.get().onAdShow(aggAd, true);
                    if (adDetail != null) {
                        CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                    }
                    CleanDoneStatsUtil.adStatisticsReport(adDetail, 0);
                    CleanDoneStatsUtil.showRecommendAdStatic(adDetail, false, getApplicationContext(), intentDataInfo.getmContent(), intentDataInfo.getComeFrom(), getPageType());

                    AdStatistics.statisticTouTiaoShow(aggAd);
                }

                @Override
                public void onAdClick() {
                    Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd click ");
                    AggAdManager.get().onAdClick(aggAd);
                    CleanDoneStatsUtil.adStatisticsReport(adDetail, 1);
                    CleanDoneStatsUtil.showRecommendAdStatic(adDetail, true, getApplicationContext(), intentDataInfo.getmContent(), intentDataInfo.getComeFrom(), getPageType());
                    AdStatistics.statisticTouTiaoClick(aggAd);
                    // A click leaves the page only when the image mode is not 5 and the
                    // interaction type is 4; for any other click the page stays open.
                    if (ttNativeExpressAd.getImageMode() != 5) {
                        if (ttNativeExpressAd.getInteractionType() == 4) {
                            goToMainPage();
                        }
                    }
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdFail() {
                    // If the ad fails, the page is left at once and never shows an empty ad area.
                    goToMainPage();
                }
            });


        } else if (aggAd.getOriginAd() instanceof NativeExpressADView) {
            NativeExpressADView view = (NativeExpressADView) aggAd.getOriginAd();
            // Only this one view is removed from its old parent, unlike the branch above, which
            // clears the whole parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            hintView = new CleanHintViewUtil().getTTTempAdHintView(this);
            mAdContainerView.addView(hintView);
            mAdContainerView.addView(view);
            // render() is called after the view is in the container; onAdShow of the listener
            // below then hides the hint view.
            view.render();
            aggAd.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    if (hintView != null) {
                        hintView.setVisibility(View.INVISIBLE);
                    }
                    AggAdManager.get().onAdShow(aggAd, false);
                    if (adDetail != null) {
                        CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                    }
                    AdStatistics.statisticGDTShow(aggAd);

                    CleanDoneStatsUtil.adStatisticsReport(adDetail, 0);
                }

                @Override
                public void onAdClick() {
                    AggAdManager.get().onAdClick(aggAd);
                    AdStatistics.statisticGDTClick(aggAd);

                    CleanDoneStatsUtil.adStatisticsReport(adDetail, 1);
                }

                @Override
                public void onAdClose() {
                    // For this express type, closing the ad leaves the page.
                    goToMainPage();
                }

                @Override
                public void onAdFail() {
                    goToMainPage();
                }
            });
        }

    }

    /**
     * 展示广告
     */
    private void showPageAd(final Object object) {
        adImageView = findViewById(R.id.adtype_ad_img_iv);
        adLogoView = findViewById(R.id.iv_ad_logo);
        titleView = findViewById(R.id.adtype_title_tv);
        descView = findViewById(R.id.adtype_content_tv);

        actionButton = findViewById(R.id.adtype_btn_tv);

        closeView = (ImageView) findViewById(R.id.iv_ad_close);
        closeView.setOnClickListener(this);
        mediaView = findViewById(R.id.gdt_media_view);
        playIconView = (ImageView) findViewById(R.id.gdt_media_playicon_iv);
        NativeAdContainer gdtAdView = findViewById(R.id.native_ad_container);
        FrameLayout mTTDrawVideo = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);

        LinearLayout adAllLayout = findViewById(R.id.rl_ad_all);

        if (object instanceof NativeResponse) {
            final NativeResponse nativeResponse = (NativeResponse) object;


            Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment-showPageAd-186-- " + "广告曝光");

            String title = "";
            String desc = "";
            String imgUrl = "";
            adLogoView.setImageResource(R.drawable.clean_baidu_logo);
            // The description is shown as the title when present. Example: desc "A", title "B"
            // gives title A, desc B; with desc empty and title "B", both show B; with both empty,
            // both stay empty.
            if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
                title = nativeResponse.getDesc();
                if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                    desc = nativeResponse.getTitle();
                }
            } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                title = nativeResponse.getTitle();
                desc = nativeResponse.getTitle();
            }


            // An app-download ad reads "open" when the package is already installed and "download"
            // when it is not; any other ad reads "view".
            if (nativeResponse.isDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeResponse.getAppPackage())) {
                    actionButton.setText("点击打开");
                } else {
                    actionButton.setText("点击下载");
                }
            } else {
                actionButton.setText("点击查看");
            }


            // Falls back to the icon when there is no main image; with neither, the empty URL
            // leaves the placeholder drawable.
            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                imgUrl = nativeResponse.getImageUrl();
            } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                imgUrl = nativeResponse.getIconUrl();
            }
            // This type records its impression right away, so the manager's show count, the
            // per-code count and the Umeng show event below are all sent when the ad is laid out,
            // not when an SDK callback arrives.
            nativeResponse.recordImpression(adAllLayout);

            if (adDetail != null) {
                UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
            }
            AggAdManager.get().onAdShow(aggAd, false);
            if (adDetail != null) {
                CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
            }

            if (adAllLayout != null) {
                // A single listener is shared by title, description, image and button; each click
                // goes to the SDK and then to the manager, the server list report and Umeng.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onClick-267-- ");

                        nativeResponse.handleClick(v);
                        AggAdManager.get().onAdClick(aggAd);
                        HttpClientController.adClickListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), adDetail);
                        if (adDetail != null) {
                            UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                        }
                    }
                };
                titleView.setOnClickListener(clickListener);
                descView.setOnClickListener(clickListener);
                adImageView.setOnClickListener(clickListener);
                actionButton.setOnClickListener(clickListener);

            }

            // The server show report is sent even when adAllLayout is missing and no click
            // listener was attached.
            HttpClientController.adShowListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), adDetail);

            titleView.setText(title);
            descView.setText(desc);
            ImageHelper.displayImage(adImageView, imgUrl, R.drawable.clean_ad_bg_eeeeee, this);
        } else if (object instanceof NativeUnifiedADData) {
            Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment-showPageAd-252-- " + "广告曝光");
            // Stored in the field so that the lifecycle hooks can manage this ad later.
            nativeAd = (NativeUnifiedADData) object;
            String title = "";
            String desc = "";
            String imgUrl = "";
            adLogoView.setImageResource(R.drawable.clean_gdt_logo);
            // Unlike the NativeResponse branch, the title is preferred here; when only the
            // description is present, it fills both lines.
            if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                title = nativeAd.getTitle();
                if (!TextUtils.isEmpty(nativeAd.getDesc())) {
                    desc = nativeAd.getDesc();
                }
            } else if (!TextUtils.isEmpty(nativeAd.getDesc())) {
                title = nativeAd.getDesc();
                desc = nativeAd.getDesc();
            }


            if (nativeAd.isAppAd()) {
                // An app ad with status 1 reads "open"; any other status reads "download".
                if (nativeAd.getAppStatus() == 1) {
                    actionButton.setText("点击打开");
                } else {
                    actionButton.setText("点击下载");
                }
            } else {
                actionButton.setText("点击查看");
            }


            if (!TextUtils.isEmpty(nativeAd.getImgUrl())) {
                imgUrl = nativeAd.getImgUrl();
            } else if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
                imgUrl = nativeAd.getIconUrl();
            }

            List<View> clickViews = null;
            // The ad is bound only when the whole-ad layout, the ad and the NativeAdContainer all
            // exist; otherwise the texts and image are still set, but no click or show reporting
            // is hooked.
            if (adAllLayout != null && nativeAd != null && gdtAdView != null) {
                // 可点击的view
                clickViews = new ArrayList<>();
                clickViews.add(titleView);
                clickViews.add(descView);
                clickViews.add(adImageView);
                clickViews.add(actionButton);
                nativeAd.bindAdToView(this, gdtAdView, new FrameLayout.LayoutParams(0, 0), clickViews);

                // The manager's show and the per-code count are recorded at bind time, while the
                // Umeng show and the server list report wait for onADExposed.
                AggAdManager.get().onAdShow(aggAd, false);
                if (adDetail != null) {
                    CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                }

                nativeAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        // 广告展示
                        UmengEventReporter.onEvent(AdStyleSeaFinishDoneActivity.this, "clean_gdtnewchecking_thesame_show_strip");

                        if (adDetail != null) {
                            UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
                        }
                        HttpClientController.adShowListReport(null, nativeAd.getTitle(), nativeAd.getDesc(), adDetail);
                    }

                    @Override
                    public void onADClicked() {

                        AggAdManager.get().onAdClick(aggAd);
                        HttpClientController.adClickListReport(null, nativeAd.getTitle(), nativeAd.getDesc(), adDetail);
                        if (adDetail != null) {
                            UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                        }

                    }

                    @Override
                    public void onADError(AdError error) {
                        // 广告展示失败
                    }

                    @Override
                    public void onADStatusChanged() {
                        // 广告状态改变
                    }
                });

                // 视频类型的广告播放
                if (nativeAd != null && nativeAd.getAdPatternType() == 2) {
                    if (adImageView != null && mediaView != null && playIconView != null) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                        mediaView.setVisibility(View.VISIBLE);
                        playIconView.setVisibility(View.VISIBLE);
                        adImageView.setVisibility(View.INVISIBLE);
                        VideoOption.Builder builder = new VideoOption.Builder();
                        builder.setAutoPlayPolicy(1);
                        VideoOption videoOption = builder.build();
                        nativeAd.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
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
                            public void onVideoLoaded(int duration) {
                                mediaView.setVisibility(View.VISIBLE);
                                playIconView.setVisibility(View.GONE);
                                adImageView.setVisibility(View.INVISIBLE);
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

                            // On completion or on an error, the still image comes back and the
                            // video views are hidden.
                            @Override
                            public void onVideoCompleted() {
                                mediaView.setVisibility(View.GONE);
                                playIconView.setVisibility(View.GONE);
                                adImageView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onVideoError(AdError error) {
                                mediaView.setVisibility(View.GONE);
                                playIconView.setVisibility(View.GONE);
                                adImageView.setVisibility(View.VISIBLE);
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
            // This event is reported for every NativeUnifiedADData ad, even when binding was
            // skipped above.
            UmengEventReporter.onEvent(this, "clean_gdtnewchecking_show_strip");
            titleView.setText(title);
            descView.setText(desc);


            ImageHelper.displayImage(adImageView, imgUrl, R.drawable.clean_ad_bg_eeeeee, this);
        } else if (object instanceof TTNativeAd) {
            final TTNativeAd ttNativeAd = (TTNativeAd) object;
            Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment-showPageAd-104-- " + "广告曝光");
            String title = "";
            String desc = "";

            adLogoView.setImageResource(R.drawable.clean_toutiao_logo);
            // The title is preferred. When it is present, the description line takes
            // getDescription(), which may be empty; when only the description is present, it fills
            // both lines.
            if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                title = ttNativeAd.getTitle();
                if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                    desc = ttNativeAd.getDescription();
                }
            } else if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                title = ttNativeAd.getDescription();
                desc = ttNativeAd.getDescription();
            }

            // Interaction type 4 reads "download"; every other type reads "view".
            if (ttNativeAd.getInteractionType() == 4) {
                actionButton.setText("点击下载");
            } else {
                actionButton.setText("点击查看");
            }
            titleView.setText(title);
            descView.setText(desc);

            String imgUrl = "";
            // Uses the first image of the list when its URL is non-empty, otherwise the icon URL;
            // with neither, the placeholder stays.
            if (ttNativeAd.getImageList() != null && !ttNativeAd.getImageList().isEmpty()
                    && !TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
                imgUrl = ttNativeAd.getImageList().get(0).getImageUrl();
            } else if (ttNativeAd.getIcon() != null && !TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                imgUrl = ttNativeAd.getIcon().getImageUrl();
            }

            // Mode 5 (logged as the video type) places the ad's own view in mTTDrawVideo instead
            // of the image. The view is added only when it has no parent; otherwise the container
            // is left as it was.
            if (ttNativeAd.getImageMode() == 5) {
                Logger.i(Logger.TAG, "CleanAd", "AdStyleSeaFinishDoneActivity-showPageAd-347-- " + "视频类型");
                adImageView.setVisibility(View.GONE);
                mTTDrawVideo.setVisibility(View.VISIBLE);
                View video = ttNativeAd.getAdView();
                if (video != null && video.getParent() == null) {
                    mTTDrawVideo.removeAllViews();
                    mTTDrawVideo.addView(video);
                }

            } else {
                Logger.i(Logger.TAG, "CleanAd", "AdStyleSeaFinishDoneActivity-showPageAd-359-- " + "普通类型");
                ImageHelper.displayImage(adImageView, imgUrl, R.drawable.clean_ad_bg_eeeeee, this);
                mTTDrawVideo.setVisibility(View.GONE);
                adImageView.setVisibility(View.VISIBLE);
            }


            // The same list, including the video container, is passed as both the click views and
            // the creative views, so a tap on any of them reaches the listener below.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(titleView);
            clickViews.add(descView);
            clickViews.add(adImageView);
            clickViews.add(actionButton);
            clickViews.add(mTTDrawVideo);

            ttNativeAd.registerViewForInteraction(adAllLayout, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onAdClicked-242-- ");
                    // Sends plain clicks through the creative-click handler, so both kinds of
                    // click report the same way.
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onAdCreativeClick-247-- ");

                    AggAdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(null, ad.getTitle(), ad.getDescription(), adDetail);
                    if (adDetail != null) {
                        UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onAdShow-254-- ");

                    AggAdManager.get().onAdShow(aggAd, false);
                    if (adDetail != null) {
                        CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                    }
                    if (adDetail != null) {
                        UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
                    }
                    HttpClientController.adShowListReport(null, ad.getTitle(), ad.getDescription(), adDetail);
                }
            });
        }

    }
}
