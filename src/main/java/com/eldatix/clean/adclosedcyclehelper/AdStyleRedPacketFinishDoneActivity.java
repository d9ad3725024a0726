/*
 * Shows a half-screen, red-packet-style result page after a clean run. It reads the clean result
 * from the launching intent and shows a summary line. It then asks AggAdManager for one native ad
 * and renders it with whichever of the Baidu, GDT or Toutiao layouts matches the ad's runtime
 * type. The ad and its reporting DetailBean are kept in fields because the render methods and
 * their click and show callbacks all read them for show counts, Umeng events and server reports.
 * Closing or pressing back goes through backToMainPage, and finish always posts a sticky EventBus
 * event carrying the clean content.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTNativeAd;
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
import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.ad.CleanAdManager;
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

/**
 * @Description 半全屏红包样式落地页（仅用于闭环）
 */
public class AdStyleRedPacketFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Created in initView with a weak link back to this activity; its messages are forwarded to
     * doHandlerMsg.
     */
    ActivityHandler adHandler;


    private TextView garbageText;  //垃圾相关的显示
    private ImageView adImage; //广告图
    private ImageView adLogo;  //广告logo
    private TextView titleText; //标题显示
    private TextView contentText;      //广告描述
    private TextView actionText;   //广告执行动作
    private ImageView closeButton;  //关闭按钮

    private NativeAdContainer adContainer;   //广点通容器
    private FrameLayout videoContainer;  //头条视频容器
    private MediaView mediaView;
    private ImageView playIcon;

    private RelativeLayout adRootLayout;

    /**
     * Set only by showGdtPageAd, so the resume, pause and destroy hooks act only when a GDT ad was
     * rendered and stay no-ops for Baidu and Toutiao ads.
     */
    private NativeUnifiedADData gdtAd;
    /**
     * The ad picked in fetchThirdAdData. It is assigned before rendering because every render path
     * and callback passes it to AggAdManager and reads its ad param for show counting.
     */
    private AggAd aggAd;
    /**
     * Reporting metadata passed to every click and show report; it is either taken from the stored
     * controller info or built in fetchThirdAdData from the ad's own params.
     */
    private AdControllerInfo.DetailBean  adDetail;

    /**
     * Holds the same clean_content extra that is also stored in cleanDoneInfo.
     */
    String cleanContent = "";

    /**
     * Filled in initRecommenData from the clean content via CleanDoneStatsUtil.
     */
    public String pageType = "";

    /**
     * Starts as an empty instance so the exit path can read it even when the intent had no extras;
     * readIntentExtras fills it.
     */
    private CleanDoneIntentDataInfo cleanDoneInfo = new CleanDoneIntentDataInfo();

    boolean firstShow = true;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void doHandlerMsg(Message msg) {
        int what = msg.what;
    }


    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        // Besides returning the layout id, this applies the slide-in-from-bottom transition and a
        // transparent status bar with dark icons.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);

        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_clean_finish_done_ad_style_red_packet;
    }

    @Override
    public void initView() {
        // The handler keeps only a WeakReference to the activity.
        adHandler = new ActivityHandler(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));

        // The summary text view must be found before readIntentExtras runs, because
        // refreshGarbageText writes to it at the end of that call.
        garbageText = (TextView) findViewById(R.id.adtype_garbage_tv);  //垃圾相关的显示
        adImage = (ImageView) findViewById(R.id.adtype_ad_img_iv);  //广告图
        adLogo = (ImageView) findViewById(R.id.iv_ad_logo);  //广告logo
        titleText = (TextView) findViewById(R.id.adtype_title_tv);  //标题显示
        contentText = (TextView) findViewById(R.id.adtype_content_tv);      //广告描述
        actionText = (TextView) findViewById(R.id.adtype_btn_tv);   //广告执行动作
        closeButton = (ImageView) findViewById(R.id.iv_ad_close);  //关闭按钮
        closeButton.setOnClickListener(this);


        adContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);  //广点通容器
        videoContainer = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);   //头条视频容器
        mediaView = (MediaView) findViewById(R.id.gdt_media_view);
        playIcon = (ImageView) findViewById(R.id.gdt_media_playicon_iv);

        adRootLayout = (RelativeLayout) findViewById(R.id.rl_ad_all);

        // Fills cleanDoneInfo, which initData and backToMainPage read later.
        readIntentExtras();

        // The margin changes are deferred with post so they run after initView returns. Both
        // methods use +=, so each call adds its offset on top of the current margin again; running
        // them only once keeps the margin from drifting.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                adjustLayoutTopMargin();

                adjustTitleTopMargin();
            }
        });


    }

    //调整title的上边距
    private void adjustTitleTopMargin() {
        // Uses the screen's height-to-width ratio. For example, a 1080x2340 screen gives 2.17,
        // which is above 16/9 (about 1.778), so the title moves down by 30dp; on 1080x1920 the
        // ratio equals 16/9 and the title is left unchanged.
        int width = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
        // Float.valueOf(width + "") turns the width into a float so the division is not integer
        // division.
        float height = ScreenUtils.getScreenHeight(CleanAppApplication.getInstance()) / Float.valueOf(width + "");

        ViewGroup.MarginLayoutParams layoutParam = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
        if (height > (16 / 9f)) {
            layoutParam.topMargin += DisplayUtil.dip2px(CleanAppApplication.getInstance(), 30);
            titleText.setLayoutParams(layoutParam);
        }
    }

    //调整上面的边距
    private void adjustLayoutTopMargin() {
        // Same ratio test as adjustTitleTopMargin, but with two branches: tall screens (ratio
        // above 16/9) add 30dp to the ad block's top margin, and all others, including exactly
        // 16/9, have 15dp taken off.
        int width = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
        float height = ScreenUtils.getScreenHeight(CleanAppApplication.getInstance()) / Float.valueOf(width +  "");

        ViewGroup.MarginLayoutParams layoutParam = (ViewGroup.MarginLayoutParams) adRootLayout.getLayoutParams();
        if (height > (16 / 9f)) {
            layoutParam.topMargin += DisplayUtil.dip2px(CleanAppApplication.getInstance(), 30);
            adRootLayout.setLayoutParams(layoutParam);
        } else {
            layoutParam.topMargin -= DisplayUtil.dip2px(CleanAppApplication.getInstance(), 15);
            adRootLayout.setLayoutParams(layoutParam);
        }
    }

    //读取意图传递的值
    private void readIntentExtras() {
        // When there are no extras, cleanDoneInfo keeps its defaults, and refreshGarbageText still
        // runs to set the summary text.
        if (getIntent().getExtras() != null) {
            String comeFrom = getIntent().getExtras().getString("clean_comefrom");
            cleanDoneInfo.setComeFrom(comeFrom);
            // getLong returns 0 when the key is missing, so a missing size leads to the "already
            // clean" text and not to a null.
            Long garbageSize = getIntent().getExtras().getLong("garbageSize");
            cleanDoneInfo.setGarbageSize(garbageSize);
            String mContent = getIntent().getStringExtra("clean_content");
            cleanDoneInfo.setmContent(mContent);
            String mWxData = getIntent().getStringExtra("clean_wx_to_cleandone_data");
            cleanDoneInfo.setmWxData(mWxData);

            cleanContent = getIntent().getStringExtra("clean_content");
        }
        refreshGarbageText();
    }

    private void refreshGarbageText() {
        String content = "";
        // The size must be present and positive, otherwise the fallback text is shown. The clean
        // content string picks the unit: a memory clean and the default both format the value as a
        // file size, while a notification clean shows the raw number as a count of notifications.
        if (cleanDoneInfo != null && cleanDoneInfo.getGarbageSize() != null && cleanDoneInfo.getGarbageSize() > 0) {
            if ("clean_content_memoryClean".equals(cleanDoneInfo.getmContent())) {
                content = "清理了" + AppUtil.formetFileSize(cleanDoneInfo.getGarbageSize(), true) + "内存";
            } else if ("clean_content_notifyClean".equals(cleanDoneInfo.getmContent())) {
                content = "清理了" + cleanDoneInfo.getGarbageSize() + "条通知";
            } else {
                content = "清理了" + AppUtil.formetFileSize(cleanDoneInfo.getGarbageSize(), true) + "垃圾";
            }
        } else {
            content = "手机已经很干净了";
        }

        garbageText.setText(content);
    }


    public void initRecommenData(CleanDoneIntentDataInfo cleanDoneInfo) {
        // Both the page tag and the ad code are derived from the clean content string, so the same
        // content always maps to the same ad slot.
        setPageType(CleanDoneStatsUtil.getFinishPageTag(cleanDoneInfo.getmContent()));

        String code = CleanDoneStatsUtil.getFinishAnimationFinishad(cleanDoneInfo.getmContent());

        fetchThirdAdData(code);

        // The finish usage count is updated whether or not fetchThirdAdData found an ad to render.
        CleanDoneAdConfigHelper.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(cleanDoneInfo.getmContent()));
    }

    @Override
    public void initData() {
        // Reads cleanDoneInfo, which readIntentExtras fills during initView.
        initRecommenData(cleanDoneInfo);
    }

    //获取第三方广告数据
    private void fetchThirdAdData(String code) {
        String adsCode = code;
        // This local aggAd shadows the field, which is only assigned once the checks below pass.
        AggAd aggAd = AggAdManager.get().getNativeAd(4, adsCode, true ,true);
        AdControllerInfo adControllerInfos = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adsCode );
        Logger.i(Logger.TAG, "CleanAd","AdStyleRedPacketFinishDoneActivity fetThirdAdData 半全屏页面 aggAd "+aggAd+" adControllerInfo "+adControllerInfos);


        // An ad is rendered only when the ad, its underlying network object and the stored
        // controller info all exist. Otherwise the page shows just the clean summary and no ad.
        if (aggAd != null && aggAd.getOriginAd() != null && adControllerInfos != null) {
            AdControllerInfo.DetailBean adDetail = null;
            if (adControllerInfos != null && adControllerInfos.getDetail() != null) {
                adDetail = adControllerInfos.getDetail();
            }
            // When the controller info has no detail, a detail is built from the ad's params: the
            // ads code, id, source and a one-element switch list holding the adsId. This lets the
            // reports and show counting still have a detail to work with.
            if (adDetail == null) {
                adDetail = new AdControllerInfo.DetailBean();
                if (aggAd != null && aggAd.getAdParam() != null) {
                    adDetail.setAdsCode(adsCode);
                    adDetail.setId(aggAd.getAdParam().getId());
                    adDetail.setResource(aggAd.getAdParam().getSource());
                    List<AdControllerInfo.DetailBean.CommonSwitchBean> commonSwitchBeans = new ArrayList<>();
                    AdControllerInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdControllerInfo.DetailBean.CommonSwitchBean();
                    commonSwitchBean.setAdsId(aggAd.getAdParam().getAdsId());
                    commonSwitchBeans.add(commonSwitchBean);
                    adDetail.setCommonSwitch(commonSwitchBeans);
                }
            }

            // The fields are assigned before showAggAd because the render methods and their
            // callbacks read this.aggAd and this.adDetail, not the locals.
            this.aggAd = aggAd;
            this.adDetail = adDetail ;
            showAggAd(aggAd);

            Logger.i(Logger.TAG, "CleanAd","AdStyleRedPacketFinishDoneActivity fetThirdAdData 半全屏页面 showFragment "+adDetail);
        }
    }


    //跟族不同的ad渲染不同的广告
    private void showAggAd(AggAd aggAd) {
        if (aggAd != null) {
            // Dispatches on the runtime class of the wrapped ad. An origin ad of any other class
            // is silently not rendered.
            if (aggAd.getOriginAd() instanceof NativeResponse) {
                showBaiduPageAd((NativeResponse) aggAd.getOriginAd());
            } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                showGdtPageAd((NativeUnifiedADData) aggAd.getOriginAd());
            } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
                showToutiaoPageAd((TTNativeAd) aggAd.getOriginAd());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close button is the only view registered with this listener in initView.
            case R.id.iv_ad_close:
                backToMainPage();
                break;
        }
    }


    //监听点击回退的按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDownResult;
        // Back is consumed and handled like the close button, so the default back handling never
        // runs for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMainPage();
            onKeyDownResult = true;
        } else {
            onKeyDownResult = super.onKeyDown(keyCode, event);
        }

        return onKeyDownResult;
    }


    private void backToMainPage() {
        Intent intent = new Intent();
        intent.setClass(this, FragmentViewPagerMainActivity.class);

        intent.putExtra("clean_comefrom", cleanDoneInfo.getComeFrom());
        intent.putExtra("clean_content", cleanDoneInfo.getmContent());
        intent.putExtra("garbageSize", cleanDoneInfo.getGarbageSize());
        // The WeChat data is forwarded only when it is longer than two characters; an empty, null
        // or two-character value is left out.
        if ((!TextUtils.isEmpty(cleanDoneInfo.getmWxData())) && cleanDoneInfo.getmWxData().length() > 2) {
            intent.putExtra("clean_wx_to_cleandone_data", cleanDoneInfo.getmWxData());
        }

        // The main screen is started only when it is not already alive; either way this page
        // finishes with a slide-out-to-right transition.
        if (!FragmentViewPagerMainActivity.isMainActivityAlive) {
            startActivity(intent);
        }
        overridePendingTransition(0, R.anim.slide_out_to_right);
        finish();
    }


    @Override
    public void finish() {
        // Posted sticky, so a subscriber that registers after this page closes still receives it.
        // It is sent on every finish call, not only from backToMainPage.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish")
                .putExtra("clean_content", cleanDoneInfo.getmContent())));
        super.finish();
    }


    @Override
    protected void onResume() {
        // The GDT ad is resumed before the base class's onResume runs; it is paused and destroyed
        // in the same order in onPause and onDestroy.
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


    public void doInOnResume() {
        try {
            if (gdtAd != null) {
                Logger.i(Logger.TAG, "gdt_ad_mob", "AdStyleRedPacketFinishDoneActivity doInOnResume nativeUnifiedADData " + gdtAd.getTitle());

                gdtAd.resume();
                // Pattern type 2 is the same value that makes showGdtPageAd bind the media view,
                // so video resume is paired with that setup.
                if (gdtAd.getAdPatternType() == 2) {
                    gdtAd.resumeVideo();
                }
            }
        } catch (Exception e) {
            // Any exception from the ad SDK is printed and swallowed so a lifecycle callback never
            // fails because of the ad.
            e.printStackTrace();
        }
    }


    public void doInOnDestory() {
        try {
            if (gdtAd != null) {
                gdtAd.destroy();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void doInOnPause() {
        try {
            // Only pattern type 2 ads have their video paused; other GDT ads get no call on pause.
            if (gdtAd != null && gdtAd.getAdPatternType() == 2) {
                gdtAd.pauseVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showToutiaoPageAd(TTNativeAd ad) {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleRedPacketFinishDoneActivity-showToutiaoPageAd-104-- 广告曝光");

        String title = "";
        String desc = "";
        String mAdImageUrl = "";


        adLogo.setImageResource(R.drawable.clean_toutiao_logo);

        // Falls back to the description for the title when the title is empty, in which case the
        // title and the body show the same text.
        if (!TextUtils.isEmpty(ad.getTitle())) {
            title = ad.getTitle();
            if (!TextUtils.isEmpty(ad.getTitle())) {

                desc = ad.getDescription();
            }
        } else if (!TextUtils.isEmpty(ad.getDescription())) {
            title = ad.getDescription();
            desc = ad.getDescription();
        }

        // The button text depends only on whether the interaction type is download; every other
        // type gets the view label.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            actionText.setText("点击下载");
        } else {
            actionText.setText("点击查看");
        }

        titleText.setText(title);
        contentText.setText(desc);


        // The icon is used only when the image list is empty or the first image has no URL.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty() && !TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
            mAdImageUrl = ad.getImageList().get(0).getImageUrl();
        } else {
            if (!TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                mAdImageUrl = ad.getIcon().getImageUrl();
            }
        }


        // Video ads show the SDK's own view in the video container and hide the static image; all
        // other image modes show the chosen image URL with a grey placeholder.
        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
            Logger.i(Logger.TAG, "CleanAd", "AdStyleRedPacketFinishDoneActivity-showToutiaoPageAd-347-- 视频类型");
            adImage.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            View adView = ad.getAdView();
            // A View can have only one parent, so the SDK view is added only when it is not
            // attached elsewhere, which avoids the exception addView throws for a child that
            // already has a parent.
            if (null != adView && adView.getParent() == null) {
                videoContainer.removeAllViews();
                videoContainer.addView(adView);
            }

        } else {
            Logger.i(Logger.TAG, "CleanAd", "AdStyleRedPacketFinishDoneActivity-showToutiaoPageAd-359-- 普通类型");
            ImageHelper.displayImage(adImage, mAdImageUrl, R.drawable.clean_ad_bg_eeeeee, this);
            videoContainer.setVisibility(View.GONE);
            adImage.setVisibility(View.VISIBLE);
        }


        // The same list is passed as both the click views and the creative views, so a tap on any
        // of these five views reaches the listener below.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(titleText);
        clickViewList.add(contentText);
        clickViewList.add(adImage);
        clickViewList.add(actionText);
        clickViewList.add(videoContainer);

        ad.registerViewForInteraction(adRootLayout, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleRedPacketFinishDoneActivity-onAdClicked-242-- ");
                // A plain click is routed through onAdCreativeClick, so both kinds of click report
                // through one path.
                onAdCreativeClick(view, ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleRedPacketFinishDoneActivity-onAdCreativeClick-247-- ");

                AggAdManager.get().onAdClick(aggAd);
                HttpClientController.adClickListReport(null, ad.getTitle(), ad.getDescription(), adDetail);
                if(adDetail != null){
                    UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleRedPacketFinishDoneActivity-onAdShow-254-- ");
                // For Toutiao, the show is counted only when the SDK calls onAdShow, not when the
                // views are filled in.
                AggAdManager.get().onAdShow(aggAd, false);

                if (adDetail != null) {
                    // Show counting and the Umeng event need adDetail; the server show report
                    // below runs even when it is null.
                    CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                    UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
                }

                {
                    HttpClientController.adShowListReport(null, ad.getTitle(), ad.getDescription(), adDetail);
                }
            }
        });
    }


    public void showBaiduPageAd(NativeResponse nativeResponse) {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleRedPacketFinishDoneActivity-showToutiaoPageAd-186-- 广告曝光");

        String title = "";
        String desc = "";
        String mAdImageUrl = "";


        adLogo.setImageResource(R.drawable.clean_baidu_logo);
        // The description fills the title slot and the title fills the body slot. When the
        // description is empty, the title is used for both.
        if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
            title = nativeResponse.getDesc();
            if (!TextUtils.isEmpty(nativeResponse.getTitle())) {

                desc = nativeResponse.getTitle();
            }
        } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
            title = nativeResponse.getTitle();
            desc = nativeResponse.getTitle();
        }

        // Download ads read "open" when the package is already installed on the device, and
        // "download" otherwise.
        if (nativeResponse.isDownloadApp()) {
            if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeResponse.getAppPackage())) {
                actionText.setText("点击打开");
            } else {
                actionText.setText("点击下载");
            }
        } else {
            actionText.setText("点击查看");
        }


        // The main image is preferred, then the icon; if both are empty the URL stays empty and
        // only the placeholder is shown.
        if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
            mAdImageUrl = nativeResponse.getImageUrl();
        } else {
            if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                mAdImageUrl = nativeResponse.getIconUrl();
            }
        }

        // Unlike the other two networks, Baidu shows are recorded and counted right away at render
        // time rather than from an SDK callback.
        nativeResponse.recordImpression(adRootLayout);

        if (adDetail != null) {
            CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
            UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
        }


        AggAdManager.get().onAdShow(aggAd, false);

        if( adRootLayout != null){
            // One shared listener first lets the SDK handle the click, then counts it in
            // AggAdManager and sends the server and Umeng click reports. It is attached to the
            // title, body, image and button, but not to the video container.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleRedPacketFinishDoneActivity-onClick-267-- ");
                    nativeResponse.handleClick(v);
                    AggAdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), adDetail);
                    if(adDetail != null){
                        UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                }
            } ;

            titleText.setOnClickListener(onClickListener);
            contentText.setOnClickListener(onClickListener);
            adImage.setOnClickListener(onClickListener);
            actionText.setOnClickListener(onClickListener);
        }




        {
            HttpClientController.adShowListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), adDetail);
        }


        // The text and image are filled in only after impressions and listeners are registered.
        titleText.setText(title);
        contentText.setText(desc);

        ImageHelper.displayImage(adImage, mAdImageUrl, R.drawable.clean_ad_bg_eeeeee, this);
    }



    public void showGdtPageAd(NativeUnifiedADData nativeUnifiedAd) {
        // Stored first so the resume, pause and destroy hooks can reach this ad.
        gdtAd = nativeUnifiedAd;
        Logger.i(Logger.TAG, "gdt_ad_mob", "AdStyleRedPacketFinishDoneActivity-showGdtPageAd-252-- 广告曝光 "+nativeUnifiedAd.getTitle());

            String title = "";
            String desc = "";
            String mAdImageUrl = "";


            adLogo.setImageResource(R.drawable.clean_gdt_logo);
            if (!TextUtils.isEmpty(nativeUnifiedAd.getTitle())) {
                title = nativeUnifiedAd.getTitle();
                if (!TextUtils.isEmpty(nativeUnifiedAd.getDesc())) {

                    desc = nativeUnifiedAd.getDesc();
                }
            } else if (!TextUtils.isEmpty(nativeUnifiedAd.getDesc())) {
                title = nativeUnifiedAd.getDesc();
                desc = nativeUnifiedAd.getDesc();
            }

            // For app ads, status 1 shows "open" and every other status shows "download".
            if (nativeUnifiedAd.isAppAd()) {
                if (nativeUnifiedAd.getAppStatus() == 1) {
                    actionText.setText("点击打开");
                } else {
                    actionText.setText("点击下载");
                }
            } else {
                actionText.setText("点击查看");
            }


            if (!TextUtils.isEmpty(nativeUnifiedAd.getImgUrl())) {
                mAdImageUrl = nativeUnifiedAd.getImgUrl();
            } else {
                if (!TextUtils.isEmpty(nativeUnifiedAd.getIconUrl())) {
                    mAdImageUrl = nativeUnifiedAd.getIconUrl();
                }
            }

            // Binding, counting and media setup all happen only when the ad container was found in
            // the layout; the texts and image below are set either way.
            if( adRootLayout != null && nativeUnifiedAd != null){
                if(adContainer != null){ //RegisterView

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(titleText);
                    clickableViews.add(contentText);
                    clickableViews.add(adImage);
                    clickableViews.add(actionText);
                    // Binds the ad to the GDT container with zero-size layout params and makes the
                    // four listed views clickable through the SDK.
                    nativeUnifiedAd.bindAdToView(this, adContainer, new FrameLayout.LayoutParams(0, 0), clickableViews);
                    // AggAdManager's show and the show count are recorded at bind time, while the
                    // Umeng show event and the server show report wait for onADExposed.
                    AggAdManager.get().onAdShow(aggAd, false);

                    if (adDetail != null) {
                        CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                    }

                    nativeUnifiedAd.setNativeAdEventListener(new NativeADEventListener() {

                        @Override
                        public void onADExposed() {
                            Logger.i(Logger.TAG, "CleanAd", "AdStyleRedPacketFinishDoneActivity-showGdtPageAd--- onADExposed");
                            // This Umeng event fires only on exposure, while the one near the end
                            // of this method fires on every render.
                            UmengEventReporter.onEvent(AdStyleRedPacketFinishDoneActivity.this, "clean_gdtnewchecking_thesame_show_strip");

                            if(adDetail != null){
                                UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
                            }

                            HttpClientController.adShowListReport(null, nativeUnifiedAd.getTitle(), nativeUnifiedAd.getDesc(),
                                    adDetail);
                        }

                        @Override
                        public void onADClicked() {
                            Logger.i(Logger.TAG, "CleanAd","AdStyleRedPacketFinishDoneActivity-showGdtPageAd--- onADClicked");

                            AggAdManager.get().onAdClick(aggAd);
                            HttpClientController.adClickListReport(null, nativeUnifiedAd.getTitle(), nativeUnifiedAd.getDesc(), adDetail);
                            if(adDetail != null){
                                UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                            }

                        }

                        @Override
                        public void onADError(AdError error) {
                        }

                        @Override
                        public void onADStatusChanged() {
                        }


                    });

                    // Only pattern type 2 ads with all three media views present get the media
                    // view. The image is made INVISIBLE rather than GONE, so it keeps its space in
                    // the layout while the video shows.
                    if(nativeUnifiedAd.getAdPatternType() == 2 && adImage != null && mediaView != null && playIcon != null){
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");

                        mediaView.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.VISIBLE);
                        adImage.setVisibility(View.INVISIBLE);

                        VideoOption.Builder builder = new VideoOption.Builder();
                        // The auto-play policy is set to ALWAYS.
                        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                        VideoOption videoOption = builder.build();
                        nativeUnifiedAd.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {

                            @Override
                            public void onVideoInit() {
                            }

                            @Override
                            public void onVideoLoading() {                                             //广告资源开始下载
                            }


                            @Override
                            public void onVideoReady() {

                            }


                            @Override
                            public void onVideoLoaded(int videoDuration) {
                                // Once the video has loaded, the play icon is hidden and the media
                                // view stays in front of the image.
                                mediaView.setVisibility(View.VISIBLE);
                                playIcon.setVisibility(View.GONE);
                                adImage.setVisibility(View.INVISIBLE);
                            }


                            @Override
                            public void onVideoStart() {                                              //视频开始播放

                            }


                            @Override
                            public void onVideoPause() {
                            }


                            @Override
                            public void onVideoResume() {
                            }


                            @Override
                            public void onVideoCompleted() {                                           //视频播放完成
                                // When playback completes or fails, the media view and play icon
                                // are hidden and the static image takes their place; that image is
                                // loaded at the end of showGdtPageAd, so it is ready.
                                mediaView.setVisibility(View.GONE);
                                playIcon.setVisibility(View.GONE);
                                adImage.setVisibility(View.VISIBLE);
                            }


                            @Override
                            public void onVideoError(AdError error) {
                                mediaView.setVisibility(View.GONE);
                                playIcon.setVisibility(View.GONE);
                                adImage.setVisibility(View.VISIBLE);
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



            // Sent on every call, even when the container was missing and nothing was bound.
            UmengEventReporter.onEvent(this, "clean_gdtnewchecking_show_strip");

            titleText.setText(title);
            contentText.setText(desc);

            // The image is loaded even for video ads, so it can replace the media view after
            // completion or an error.
            ImageHelper.displayImage(adImage, mAdImageUrl, R.drawable.clean_ad_bg_eeeeee, this);

    }



    /**
     * Holds the activity only through a WeakReference, so a pending message does not keep it
     * reachable by that field.
     */
    class ActivityHandler extends Handler {
        WeakReference<AdStyleRedPacketFinishDoneActivity> activityRef;

        private ActivityHandler(AdStyleRedPacketFinishDoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }
}
