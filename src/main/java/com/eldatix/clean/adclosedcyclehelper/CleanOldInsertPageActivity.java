/*
 * Shows one ad after a cleaning task finishes, then sends the user on to a finish page chosen from
 * ad availability and finish-page config. initViewAndData reads the intent extras into
 * intentDataInfo. initRecommenData maps the cleaning content to an ad code, and loadAd fetches an
 * ad and passes it to showNativeAd or showExpressAd according to the ad object's class. Ad
 * callbacks, the close button, the back key and onResume all lead to jumpToNextPage, which
 * hasJumped limits to one run, so only the first trigger starts the next activity and finishes
 * this one. needRefreshOnResume links click handlers and the lifecycle: once it is set by a click
 * that leaves the page open or by any onPause, the next onResume jumps away.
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
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.listener.AdListener;
import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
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
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.AdStatistics;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.cleandone.util.CleanDoneStatsUtil;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAdEvents;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.ShimmerLayout;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Single-ad page whose whole exit path runs through jumpToNextPage. Fields are filled in order:
 * the handler and views in initViewAndData, then intentDataInfo and pageType in loadIntentData and
 * initRecommenData, then gdtAdData and adContainer when a native ad is bound.
 */
public class CleanOldInsertPageActivity extends BaseActivity {
    /**
     * Sent after every native ad click. doHandlerMsg shows outClickView only when it is GONE and
     * then queues MSG_REFRESH_CLICK.
     */
    private static final int MSG_ENABLE_CLICK = 2;
    private ShimmerLayout shimmerLayout;
    /**
     * Overlay looked up from v_out_click. Only doHandlerMsg changes it, toggling it between GONE
     * and VISIBLE/clickable.
     */
    private View outClickView;
    private static final int MSG_REFRESH_CLICK = 3;
    ActivityHandler handler;
    /**
     * Set on the first jumpToNextPage call and never cleared. A later trigger, such as an ad
     * failure arriving after the back key, therefore returns early instead of starting a second
     * activity.
     */
    private boolean hasJumped = false;


    /**
     * Holds the tag set in initRecommenData from the cleaning content. It is an empty string until
     * then, and the express-ad callbacks pass it to the stats reports.
     */
    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Runs the click overlay cycle. For example, a click at t=0 sends MSG_ENABLE_CLICK, the
     * overlay turns visible and clickable, and at t=2000 ms MSG_REFRESH_CLICK hides it again. If
     * the overlay is already visible, a second enable message does nothing, so no extra refresh is
     * queued.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_ENABLE_CLICK:
                if (outClickView != null && outClickView.getVisibility() == View.GONE) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInsertPageActivity-doHandlerMsg-85-- ignoreClick in 2s");
                    outClickView.setVisibility(View.VISIBLE);
                    outClickView.setClickable(true);
                    // The 2000 ms delay is how long the overlay stays up before the refresh
                    // message hides it.
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_CLICK, 2000);
                }
                break;
            case MSG_REFRESH_CLICK:
                // The visibility check makes a refresh a no-op when the overlay is already hidden.
                if (outClickView != null && outClickView.getVisibility() == View.VISIBLE) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInsertPageActivity-doHandlerMsg-92-- refreshClick");
                    outClickView.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }


    /**
     * Holds the activity through a WeakReference, so a message delayed by 2 s does not keep a
     * finished activity reachable. Messages that arrive after the activity has been collected are
     * dropped by the null check in handleMessage. onDestroy also clears the queue.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanOldInsertPageActivity> activityRef;

        private ActivityHandler(CleanOldInsertPageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    String comeFrom;

    /**
     * Besides picking the layout, it applies the slide transition and the status bar settings.
     * With ad_show_type equal to "ad_template" it picks a template layout (the sea variant when
     * clean_action is "sea_page", otherwise green); any other value picks the native layout.
     * loadAd tests the same extra to choose between a template and a native fetch, so the layout
     * and the kind of ad stay matched.
     */
    @Override
    public int getContentViewId() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        if (getIntent() != null && getIntent().getExtras() != null && "ad_template".equals(getIntent().getExtras().getString("ad_show_type"))) {
            LogUtils.i("CleanAd", "CleanInsertPageActivity getContentViewId 走模版广告布局 ");
            if ("sea_page".equals(getIntent().getExtras().getString("clean_action"))) {
                return R.layout.clean_insirt_page_ad_sea_template;//走模版的
            }
            return R.layout.clean_insirt_page_ad_green_template;//走模版的
        } else {
            return R.layout.clean_insirt_page_ad;
        }
    }

    @Override
    public void initViewAndData() {
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }

        // The handler has to exist before loadIntentData runs, because showNativeAd calls
        // handler.removeCallbacksAndMessages during the same call chain.
        handler = new ActivityHandler(this);

        shimmerLayout = (ShimmerLayout) findViewById(R.id.sl_anim);
        outClickView = obtainView(R.id.v_out_click);

        // Close button. Its click leaves through jumpToNextPage with type 1, and the null check
        // covers layouts that lack the view.
        View view = obtainView(R.id.iv_ad_close);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToNextPage(1);
                }
            });
        }
        // Called last because it may bind an ad straight away, and that needs shimmerLayout,
        // outClickView and handler to be set.
        loadIntentData();
    }

    View hintView;

    /**
     * Copies the content, source, size and extra data into intentDataInfo. With no extras at all,
     * no ad is loaded and intentDataInfo stays unfilled, so jumpToNextPage later falls back to the
     * default finish code. A missing garbageSize reads as 0 because of Bundle.getLong's default.
     */
    private void loadIntentData() {
        if (getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));

            initRecommenData(intentDataInfo);

        }
    }

    /**
     * Page tag for statistics, set through setPageType in initRecommenData.
     */
    public String pageType = "";
    /**
     * Shared record of the launch extras. loadIntentData fills it, and jumpToNextPage forwards it
     * to the next activity.
     */
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();

    /**
     * Maps the cleaning content to the ad code for this page, checked in order with the first
     * match winning. For example, "clean_content_pic_cache" leads to
     * "clean_tpfinish_animation_screenad", while null or any unlisted content leads to the
     * "clean_lafinish" code. The page type comes from the dataInfo passed in, but the stats calls
     * elsewhere read intentDataInfo.
     */
    public void initRecommenData(CleanDoneIntentDataInfo dataInfo) {
        Logger.i(Logger.TAG, "handler", "CleanInsertPageActivity---initRecommenData --133-- add ");
        setPageType(CleanDoneStatsUtil.getFinishPageTag(dataInfo.getmContent()));
        Logger.i(Logger.TAG, "handler", "CleanInsertPageActivity---initRecommenData --133-- add ");
        if ("clean_content_memoryClean".equals(dataInfo.getmContent()) || "clean_content_processclean".equals(dataInfo.getmContent())) {
            loadAd("clean_jsfinish_animation_screenad");
        } else if ("clean_content_pic_cache".equals(dataInfo.getmContent())) {
            loadAd("clean_tpfinish_animation_screenad");
        } else if ("clean_content_notifyClean".equals(dataInfo.getmContent())) {
            loadAd("clean_tzfinish_animation_screenad");
        } else if ("clean_content_wxClean".equals(dataInfo.getmContent())) {
            loadAd("clean_wxfinish_animation_screenad");
        } else if ("clean_content_qqClean".equals(dataInfo.getmContent())) {
            loadAd("clean_qqfinish_animation_screenad");
        } else if ("clean_content_uninstall_file".equals(dataInfo.getmContent())) {
            loadAd("clean_xzfinish_animation_screenad");
        } else if ("clean_content_antivirus".equals(dataInfo.getmContent())) {
            loadAd("clean_sdfinish_animation_screenad");
        } else {
            loadAd("clean_lafinish_animation_screenad");
        }

    }

    /**
     * Set true by onPause and by clicks whose ad keeps the user in the app flow. When set,
     * onResume jumps to the next page with type 6.
     */
    boolean needRefreshOnResume = false;

    /**
     * Fetches either a template or a native ad for currentCode, depending on the same ad_show_type
     * extra that chose the layout. It pairs the ad with a DetailBean used by every show and click
     * report. If no ad or origin ad is returned, nothing is drawn and the user can only leave
     * through the close button or the back key.
     */
    private void loadAd(String currentCode) {
        AggAd adParams;
        if (getIntent() != null && getIntent().getExtras() != null && "ad_template".equals(getIntent().getExtras().getString("ad_show_type"))) {
            adParams = AggAdManager.get().getTemplateAd(4, currentCode, true, true);
        } else {
            adParams = AggAdManager.get().getNativeAd(4, currentCode, true, true);
        }
        // Stored controller info for this ad code. It may be null, which the fallback below
        // handles.
        AdControllerInfo adControllerInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(currentCode);


        if (adParams != null && adParams.getOriginAd() != null) {
            AdControllerInfo.DetailBean detailBean = null;
            if (adControllerInfo != null && adControllerInfo.getDetail() != null) {
                detailBean = adControllerInfo.getDetail();
            }

            // Fallback when nothing is stored: the bean is built from the ad's own params, with
            // one CommonSwitchBean that holds the served ads id. The reporting checks on
            // getCommonSwitch().size() > 0 therefore pass. If getAdParam is null, the bean stays
            // an empty but non-null object.
            if (detailBean == null) {
                detailBean = new AdControllerInfo.DetailBean();
                if (adParams != null && adParams.getAdParam() != null) {
                    detailBean.setAdsCode(currentCode);
                    detailBean.setId(adParams.getAdParam().getId());
                    detailBean.setResource(adParams.getAdParam().getSource());
                    List<AdControllerInfo.DetailBean.CommonSwitchBean> list = new ArrayList<>();
                    AdControllerInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdControllerInfo.DetailBean.CommonSwitchBean();
                    commonSwitchBean.setAdsId(adParams.getAdParam().getAdsId());
                    list.add(commonSwitchBean);
                    detailBean.setCommonSwitch(list);
                }
            }

            if (adParams != null) {
                // Dispatches on the ad object's class: three self-render types go to showNativeAd
                // and two express types go to showExpressAd. Any other class is ignored and leaves
                // the page blank.
                if (adParams.getOriginAd() instanceof NativeResponse || adParams.getOriginAd() instanceof NativeUnifiedADData || adParams.getOriginAd() instanceof TTNativeAd) {
                    showNativeAd(adParams, detailBean);
                } else if (adParams.getOriginAd() instanceof TTNativeExpressAd || adParams.getOriginAd() instanceof NativeExpressADView) {
                    showExpressAd(adParams, detailBean);

                }
            }
        }
    }


    /**
     * Finish-page ad code chosen in jumpToNextPage and used for the availability checks there.
     */
    String finishAdCode = null;

    /**
     * The back key is consumed and routed through jumpToNextPage with type 2 rather than simply
     * finishing. Later presses do nothing once hasJumped is set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpToNextPage(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chooses and starts the finish page, then finishes this one. The type argument only appears
     * in the log line. It works out finishAdCode from the content, reads the finish config for the
     * content and the controller info for the code, then picks a target class from the template
     * branch, the native branch or the news-list default.
     */
    private void jumpToNextPage(int type) {
        if (hasJumped) {
            return;
        }
        hasJumped = true;
        // Same content-to-code mapping as initRecommenData, but for finish codes.
        // "clean_content_antivirus" has no branch here, so it falls to the "clean_lafinish" finish
        // code.
        if ("clean_content_memoryClean".equals(intentDataInfo.getmContent()) || "clean_content_processclean".equals(intentDataInfo.getmContent())) {
            finishAdCode = "clean_jsfinish_animation_finishad";
        } else if ("clean_content_pic_cache".equals(intentDataInfo.getmContent())) {
            finishAdCode = "clean_tpfinish_animation_finishad";
        } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
            finishAdCode = "clean_tzfinish_animation_finishad";
        } else if ("clean_content_wxClean".equals(intentDataInfo.getmContent())) {
            finishAdCode = "clean_wxfinish_animation_finishad";
        } else if ("clean_content_qqClean".equals(intentDataInfo.getmContent())) {
            finishAdCode = "clean_qqfinish_animation_finishad";
        } else if ("clean_content_uninstall_file".equals(intentDataInfo.getmContent())) {
            finishAdCode = "clean_xzfinish_animation_finishad";
        } else {
            finishAdCode = "clean_lafinish_animation_finishad";
        }

        CleanDoneConfigBean cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent());
        AdControllerInfo adControllerInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(finishAdCode);

        LogUtils.e("CleanAd", "CleanInsertPageActivity startActivity 插屏页面跳转位置 " + " " + finishAdCode + " type " + type + " cleanDoneConfigBean## " + cleanDoneConfigBean + " adControllerInfo## " + adControllerInfo);

        Intent intent = new Intent();

        LogUtils.i("CleanAd", "jumpActivity--currentCode" + finishAdCode);
        // The template branch is taken only when a template ad for the finish code is available
        // and CleanAdManager reports that the code needs one. The intent carries the same
        // ad_show_type extra this activity reads.
        if (AggAdManager.get().isHaveTemplateAd(4, finishAdCode) && CleanAdManager.getInstance().isNeedTemplateAd(finishAdCode)) {//模版
            LogUtils.i("CleanAd", "jumpActivity--是模版广告,页面需要重新定位页面" + finishAdCode);
            intent.putExtra("ad_show_type", "ad_template");
            // Style checks run in order and the first match decides the target. The half-screen
            // styles share one branch, with "style" set to 0, while the lantern style passes 1.
            if (CleanDoneAdConfigHelper.isHalfAdSeaStyle(cleanDoneConfigBean)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity 模版 jumpActivity 海洋风格半全屏 " + finishAdCode);
                intent.setClass(CleanOldInsertPageActivity.this, AdStyleSeaFinishDoneActivity.class);
            } else if (CleanDoneAdConfigHelper.isTtGameStyle(cleanDoneConfigBean)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity 模版 jumpActivity 游戏 " + finishAdCode);
                // Game and video styles let CleanFinishDoneFragmentActivity fill in the intent
                // instead of setting a class here.
                CleanFinishDoneFragmentActivity.setGameIntent(this,intent);
            } else if (CleanDoneAdConfigHelper.isBaiduVideoStyle(cleanDoneConfigBean)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity 模版 jumpActivity 百度视频流 " + finishAdCode);
                CleanFinishDoneFragmentActivity.setBaiduVideoIntent(this,intent);
            } else if (CleanDoneAdConfigHelper.isLanternStyle(cleanDoneConfigBean)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity 模版 jumpActivity 灯牌效果 " + finishAdCode);
                intent.setClass(CleanOldInsertPageActivity.this, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style", 1);
            } else if (CleanDoneAdConfigHelper.isHalfAdFinishStyle(cleanDoneConfigBean) || CleanDoneAdConfigHelper.isHalfAdNewFinishStyle(cleanDoneConfigBean) || CleanDoneAdConfigHelper.isHalfAdBeachStyle(cleanDoneConfigBean) || CleanDoneAdConfigHelper.isHalfAdRedPacketStyle(cleanDoneConfigBean) || CleanDoneAdConfigHelper.isHalfAdFuncStyle(cleanDoneConfigBean)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity 模版 jumpActivity 霓虹灯半全屏广告 " + finishAdCode);
                intent.setClass(CleanOldInsertPageActivity.this, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style", 0);
            } else {
                Logger.e(Logger.TAG, "CleanAd", "CleanInsertPageActivity 模版 jumpActivity 信息流完成页 " + finishAdCode);
                intent.setClass(CleanOldInsertPageActivity.this, CleanFinishDoneNewsListActivity.class);
            }

        } else if (AggAdManager.get().isHaveNativeAd(4, finishAdCode)) {//原生
            if (CleanDoneAdConfigHelper.isHalfAdFinishStyle(cleanDoneConfigBean)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 半全屏完成页 ");
                intent.setClass(CleanOldInsertPageActivity.this, HurryFinishDoneActivity.class);
            } else if (CleanDoneAdConfigHelper.isTtGameStyle(cleanDoneConfigBean)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity  jumpActivity 游戏 " + finishAdCode);
                CleanFinishDoneFragmentActivity.setGameIntent(this,intent);
            } else if (CleanDoneAdConfigHelper.isBaiduVideoStyle(cleanDoneConfigBean)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity  jumpActivity 百度视频流 " + finishAdCode);
                CleanFinishDoneFragmentActivity.setBaiduVideoIntent(this,intent);
            } else if (CleanDoneAdConfigHelper.isHalfAdNewFinishStyle(cleanDoneConfigBean)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 霓虹灯半全屏广告 " + finishAdCode);
                intent.setClass(CleanOldInsertPageActivity.this, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style", 0);
            } else if (CleanDoneAdConfigHelper.isHalfAdBeachStyle(cleanDoneConfigBean)) {//跳海滩风格半全屏
                // The beach, sea, red-packet and function styles also need controller info for
                // finishAdCode; without it they go to AdStyleNoAdFinishDoneActivity. The sea style
                // tests isHaveAd instead of isHaveNativeAd.
                if (!AggAdManager.get().isHaveNativeAd(4, finishAdCode) || adControllerInfo == null) {
                    intent.setClass(CleanOldInsertPageActivity.this, AdStyleNoAdFinishDoneActivity.class);
                } else {
                    Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 海滩风格半全屏 " + finishAdCode);
                    intent.setClass(CleanOldInsertPageActivity.this, AdStyleBeachFinishDoneActivity.class);
                }
            } else if (CleanDoneAdConfigHelper.isHalfAdSeaStyle(cleanDoneConfigBean)) {//海洋风格半全屏
                if (!AggAdManager.get().isHaveAd(4, finishAdCode) || adControllerInfo == null) {
                    intent.setClass(CleanOldInsertPageActivity.this, AdStyleNoAdFinishDoneActivity.class);
                } else {
                    Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 海洋风格半全屏 " + finishAdCode);
                    intent.setClass(CleanOldInsertPageActivity.this, AdStyleSeaFinishDoneActivity.class);
                }
            } else if (CleanDoneAdConfigHelper.isHalfAdRedPacketStyle(cleanDoneConfigBean)) {
                if (!AggAdManager.get().isHaveNativeAd(4, finishAdCode) || adControllerInfo == null) {
                    intent.setClass(CleanOldInsertPageActivity.this, AdStyleNoAdFinishDoneActivity.class);
                } else {
                    Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 卡券风格半全屏 " + finishAdCode);
                    intent.setClass(CleanOldInsertPageActivity.this, AdStyleRedPacketFinishDoneActivity.class);
                }
            } else if (CleanDoneAdConfigHelper.isHalfAdFuncStyle(cleanDoneConfigBean)) {
                if (!AggAdManager.get().isHaveNativeAd(4, finishAdCode) || adControllerInfo == null) {
                    intent.setClass(CleanOldInsertPageActivity.this, AdStyleNoAdFinishDoneActivity.class);
                } else {
                    Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 半全屏+单个功能推荐 " + finishAdCode);
                    intent.setClass(CleanOldInsertPageActivity.this, AdStyleFuncFinishDoneActivity.class);
                }
            } else if (CleanDoneAdConfigHelper.isLanternStyle(cleanDoneConfigBean)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 灯牌效果 " + finishAdCode);
                intent.setClass(CleanOldInsertPageActivity.this, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style", 1);
            } else {
                Logger.e(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 信息流完成页 " + finishAdCode);
                intent.setClass(CleanOldInsertPageActivity.this, CleanFinishDoneNewsListActivity.class);
            }
        } else {//非模版广告，且模版没有广告 或者 原生广告没广告   信息流完成页
            // Reached when neither a template nor a native ad is available for the finish code.
            LogUtils.e("CleanAd", "CleanInsertPageActivity jumpActivity 模板类型且模板没有广告 或者 原生广告没广告 信息流完成页 " + finishAdCode);
            intent.setClass(CleanOldInsertPageActivity.this, CleanFinishDoneNewsListActivity.class);
        }

        // Forwards the launch extras so the finish page gets the same content, source and size.
        intent.putExtra("clean_comefrom", intentDataInfo.getComeFrom());
        intent.putExtra("clean_content", intentDataInfo.getmContent());
        intent.putExtra("garbageSize", intentDataInfo.getGarbageSize());
        // The extra data is forwarded only when it is non-empty and longer than 2 characters; a
        // value of length 2 or less is dropped.
        if (!TextUtils.isEmpty(intentDataInfo.getmWxData()) && intentDataInfo.getmWxData().length() > 2) {
            intent.putExtra("clean_wx_to_cleandone_data", intentDataInfo.getmWxData());
        }

        // The activity finishes right after starting the next one, so this page does not remain in
        // the back stack.
        startActivity(intent);
        finish();
    }

    /**
     * Puts an express ad into the clean_recommend_tt_video_frly container, with a hint view
     * underneath that is hidden once the ad reports it is shown. Reports go through AggAdManager,
     * CleanAdManager and CleanDoneStatsUtil. Nothing happens if the container is missing from the
     * layout.
     */
    private void showExpressAd(final AggAd aggAd, final AdControllerInfo.DetailBean detailBean) {
        FrameLayout mTTFrameLayout = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
        if (mTTFrameLayout != null) {
            mTTFrameLayout.setVisibility(View.VISIBLE);
            if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
                TTNativeExpressAd originAd = (TTNativeExpressAd) aggAd.getOriginAd();
                if (originAd.getExpressAdView() != null) {
                    // The express view may still be attached to a parent from an earlier use, and
                    // adding a view that already has a parent throws, so that parent is cleared
                    // first.
                    final ViewParent expressAdView = originAd.getExpressAdView().getParent();
                    if (expressAdView instanceof ViewGroup) {
                        ((ViewGroup) expressAdView).removeAllViews();
                    }
                    // The hint view is added before the ad, so the ad draws over it.
                    hintView = new CleanHintViewUtil().getTTTempAdHintView(this);
                    mTTFrameLayout.addView(hintView);

                    // Centering assumes the children carry FrameLayout.LayoutParams. Any
                    // exception, such as a ClassCastException, is caught and logged, and the ad is
                    // still added uncentered.
                    try {
                        final ViewGroup adView = (ViewGroup) originAd.getExpressAdView();
                        for (int i = 0; i < adView.getChildCount(); i++) {
                            View expressView = adView.getChildAt(i);
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) expressView.getLayoutParams();
                            params.gravity = Gravity.CENTER;
                            expressView.setLayoutParams(params);
                        }
                    } catch (Exception e) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInsertPageActivity-showTemplateAd-419--" + e);
                    }
                    mTTFrameLayout.addView(originAd.getExpressAdView());
                }
                // The dislike dialog is attached only when filter words exist. The AdListener is
                // attached either way.
                List<FilterWord> words = originAd.getFilterWords();
                if (words != null && !words.isEmpty()) {
                    final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
                    dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Choosing a dislike reason leaves the page through jumpToNextPage with type
                    // 102.
                    dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                        @Override
                        public void onItemClick(FilterWord filterWord) {
                            LogUtils.i("alphadev", "点击 " + filterWord.getName());
                            jumpToNextPage(102);
                        }
                    });
                    originAd.setDislikeDialog(dislikeDialog);
                }

                    // For this ad type onAdClose is empty, so closing keeps the page open, whereas
                    // onAdFail jumps away. The listener is set even when getExpressAdView returned
                    // null.
                    aggAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdShow() {
                            if (hintView != null) {
                                hintView.setVisibility(View.INVISIBLE);
                            }
                            Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd show ");
                            AggAdManager.get().onAdShow(aggAd, true);
                            if (detailBean != null) {
                                // The show count is keyed by the bean's ad code and the served
                                // ad's id, and it expects getAdParam to be non-null.
                                CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), aggAd.getAdParam().getAdsId());
                            }
                            CleanDoneStatsUtil.adStatisticsReport(detailBean, 0);
                            CleanDoneStatsUtil.showRecommendAdStatic(detailBean, false, getApplicationContext(), intentDataInfo.getmContent(), intentDataInfo.getComeFrom(), getPageType());
                            AdStatistics.statisticTouTiaoShow(aggAd);
                        }

                        @Override
                        public void onAdClick() {
                            Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd click ");
                            AggAdManager.get().onAdClick(aggAd);
                            CleanDoneStatsUtil.adStatisticsReport(detailBean, 1);
                            CleanDoneStatsUtil.showRecommendAdStatic(detailBean, true, getApplicationContext(), intentDataInfo.getmContent(), intentDataInfo.getComeFrom(), getPageType());
                            AdStatistics.statisticTouTiaoClick(aggAd);
                        }

                        @Override
                        public void onAdClose() {

                        }

                        @Override
                        public void onAdFail() {
                            jumpToNextPage(102);
                        }
                    });
            } else if (aggAd.getOriginAd() instanceof NativeExpressADView) {
                final NativeExpressADView expressADView = (NativeExpressADView) aggAd.getOriginAd();
                // Only this view is detached from its old parent, whereas the branch above clears
                // all children of the old parent.
                if (expressADView.getParent() != null) {
                    ((ViewGroup) expressADView.getParent()).removeView(expressADView);
                }

                hintView = new CleanHintViewUtil().getGdtTempAdHintView(this);
                mTTFrameLayout.addView(hintView);
                mTTFrameLayout.addView(expressADView);
                // render is called after the view is attached to the container.
                expressADView.render();

                aggAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdShow() {
                        if (hintView != null) {
                            hintView.setVisibility(View.INVISIBLE);
                        }
                        AggAdManager.get().onAdShow(aggAd, false);
                        if (detailBean != null) {
                            CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), aggAd.getAdParam().getAdsId());
                        }
                        AdStatistics.statisticGDTShow(aggAd);
                        CleanDoneStatsUtil.adStatisticsReport(detailBean, 0);
                    }

                    @Override
                    public void onAdClick() {
                        AggAdManager.get().onAdClick(aggAd);
                        AdStatistics.statisticGDTClick(aggAd);
                        CleanDoneStatsUtil.adStatisticsReport(detailBean, 1);
                    }

                    @Override
                    public void onAdClose() {
                        // Unlike the other express type, closing this ad leaves the page through
                        // jumpToNextPage.
                        jumpToNextPage(102);
                    }

                    @Override
                    public void onAdFail() {
                        jumpToNextPage(102);
                    }
                });

            }
        }
    }

    /**
     * Set only when a NativeUnifiedADData is shown. doInOnResume, doInOnPause and doInOnDestory
     * use it to pass the lifecycle on to the ad.
     */
    private NativeUnifiedADData gdtAdData;
    NativeAdContainer nativeAdContainer;

    /**
     * Fills the self-render layout (title, description, button text, image, icon, logo) from one
     * of three ad types and wires clicks according to the finish config's click area. Each branch
     * works out title, decs, imgUrl and iconUrl; the shared tail then sets the text and loads both
     * images.
     */
    private void showNativeAd(final AggAd aggAd, final AdControllerInfo.DetailBean detailBean) {
        Logger.i(Logger.TAG, "handler", "CleanInsertPageActivity---showPageAd --256-- handler remove");
        // Drops any overlay message still queued before a new ad is bound.
        handler.removeCallbacksAndMessages(null);
        shimmerLayout.startShimmerAnimation();

        TextView mAdTitle = (TextView) obtainView(R.id.tv_ad_title);
        TextView mBtnClick = (TextView) obtainView(R.id.tv_ad_btn);
        TextView mAdDesc = (TextView) obtainView(R.id.tv_ad_desc);
        final ImageView adPic = (ImageView) obtainView(R.id.iv_ad_pic);
        FrameLayout mTTFrameLayout = (FrameLayout) obtainView(R.id.clean_recommend_tt_video_frly);
        RelativeLayout mRlBottom = (RelativeLayout) obtainView(R.id.rl_bottom_all);
        adContainer = (LinearLayout) obtainView(R.id.rl_ad_all);

        CleanDoneConfigBean cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent());


        // The click area is reset to 0 on the returned config bean unless the new finish style is
        // active. The beach, sea and red-packet styles then recolor the container and the button.
        if (cleanDoneConfigBean != null) {
            if (!CleanDoneAdConfigHelper.isHalfAdNewFinishStyle(cleanDoneConfigBean)) {
                cleanDoneConfigBean.setClickArea(0);
            }
            Logger.d(Logger.TAG, "betadev", "CleanInsertPageActivity---showPageAd ---- 568 -- 点击范围 = " + cleanDoneConfigBean.getClickArea());
            if (CleanDoneAdConfigHelper.isHalfAdBeachStyle(cleanDoneConfigBean)) {
                adContainer.setBackgroundResource(R.color.clean_color_3FCAD1);
                mBtnClick.setBackgroundResource(R.drawable.shape_btn_3fcad1);
            } else if (CleanDoneAdConfigHelper.isHalfAdSeaStyle(cleanDoneConfigBean)) {
                adContainer.setBackgroundResource(R.color.clean_color_1AB5F8);
                mBtnClick.setBackgroundResource(R.drawable.shape_btn_1ab5f8);
            } else if (CleanDoneAdConfigHelper.isHalfAdRedPacketStyle(cleanDoneConfigBean)) {
                adContainer.setBackgroundResource(R.color.clean_color_FE6038);
                mBtnClick.setBackgroundResource(R.drawable.shape_btn_fe6038);
            }
        }


        nativeAdContainer = (NativeAdContainer) obtainView(R.id.native_ad_container);

        nativeAdContainer.setVisibility(View.VISIBLE);

        ImageView mAdIcon = (ImageView) obtainView(R.id.iv_ad_icon);
        ImageView logoView = (ImageView) obtainView(R.id.iv_ad_logo);
        final MediaView gdtMediaView = (MediaView) obtainView(R.id.gdt_media_view);
        final ImageView mediaIcon = (ImageView) obtainView(R.id.gdt_media_playicon_iv);


        String title = "";
        String decs = "";
        String iconUrl = "";
        String imgUrl = "";

        // The first switch entry and the resource are overwritten with the served ad's values, so
        // reports describe the ad actually shown even when the stored controller info named
        // another.
        if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
            detailBean.getCommonSwitch().get(0).setAdsId(aggAd.getAdParam().getAdsId());
            detailBean.setResource(aggAd.getAdParam().getSource());
        }

        // Description first for this type. For example, desc "A" with title "B" gives title "A"
        // and decs "B"; an empty desc with title "B" gives "B" for both.
        if (aggAd.getOriginAd() instanceof NativeResponse) {//百度原声广告
            final NativeResponse nrAd = (NativeResponse) aggAd.getOriginAd();

            logoView.setImageResource(R.drawable.clean_baidu_logo);

            if (!TextUtils.isEmpty(nrAd.getDesc())) {
                title = nrAd.getDesc();
                if (!TextUtils.isEmpty(nrAd.getTitle())) {
                    decs = nrAd.getTitle();
                }
            } else if (!TextUtils.isEmpty(nrAd.getTitle())) {
                title = nrAd.getTitle();
                decs = nrAd.getTitle();
            }

            // For download ads the label depends on whether getAppPackage is installed; all other
            // ads get the view label.
            if (nrAd.isDownloadApp()) {
                boolean installed = AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nrAd.getAppPackage());
                if (installed) {
                    mBtnClick.setText("点击打开");
                } else {
                    mBtnClick.setText("点击下载");
                }

            } else {
                mBtnClick.setText("点击查看");
            }

            // The image falls back to the icon and the icon falls back to the image. For example,
            // an image "x" with no icon sets both to "x"; an icon "y" with no image also sets both
            // to "y"; with neither, both stay empty.
            if (!TextUtils.isEmpty(nrAd.getImageUrl())) {
                imgUrl = nrAd.getImageUrl();
                if (TextUtils.isEmpty(nrAd.getIconUrl())) {
                    iconUrl = nrAd.getImageUrl();
                } else {
                    iconUrl = nrAd.getIconUrl();
                }
            } else if (!TextUtils.isEmpty(nrAd.getIconUrl())) {
                imgUrl = nrAd.getIconUrl();
                iconUrl = nrAd.getIconUrl();
            }


            // The impression, show count and onAdShow are recorded at bind time, while the other
            // two native types wait for an exposure callback.
            nrAd.recordImpression(adContainer);

            if (detailBean != null) {
                UmengAdEvents.umengShowClosedCycleAd(detailBean.getAdsCode());
                CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), aggAd.getAdParam().getAdsId());
            }

            AggAdManager.get().onAdShow(aggAd, false);

            if (adContainer != null) {
                // The click is forwarded to the SDK and counted. A download ad leaves right away
                // with type 3; any other ad sets needRefreshOnResume, so returning from its
                // landing page leaves with type 6. The overlay cycle is started either way.
                final View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nrAd.handleClick(view);
                        AggAdManager.get().onAdClick(aggAd);
                        HttpClientController.adClickListReport(nrAd.getAppPackage(), nrAd.getTitle(), nrAd.getDesc(), detailBean);

                        if (nrAd.isDownloadApp()) {
                            jumpToNextPage(3);
                        } else {
                            needRefreshOnResume = true;
                        }

                        if (detailBean != null) {
                            UmengAdEvents.umengClickClosedCycleAd(detailBean.getAdsCode());
                        }
                        handler.sendEmptyMessage(MSG_ENABLE_CLICK);


                    }
                };

                // The click area controls which views take the listener: the plus area uses the
                // icon, bottom bar and picture; the super area uses the whole container and the
                // icon; any other value, or no config, uses the icon, title, description, picture,
                // button and shimmer layout.
                if (cleanDoneConfigBean != null) {
                    if (cleanDoneConfigBean.isPlusClickArea()) {
                        mAdIcon.setOnClickListener(clickListener);
                        mRlBottom.setOnClickListener(clickListener);
                        adPic.setOnClickListener(clickListener);
                    } else if (cleanDoneConfigBean.isSuperClickArea()) {//全区域点击
                        adContainer.setOnClickListener(clickListener);
                        mAdIcon.setOnClickListener(clickListener);
                    } else {
                        mAdIcon.setOnClickListener(clickListener);
                        mAdTitle.setOnClickListener(clickListener);
                        mAdDesc.setOnClickListener(clickListener);
                        adPic.setOnClickListener(clickListener);
                        mBtnClick.setOnClickListener(clickListener);
                        shimmerLayout.setOnClickListener(clickListener);
                    }
                } else {
                    mAdIcon.setOnClickListener(clickListener);
                    mAdTitle.setOnClickListener(clickListener);
                    mAdDesc.setOnClickListener(clickListener);
                    adPic.setOnClickListener(clickListener);
                    mBtnClick.setOnClickListener(clickListener);
                    shimmerLayout.setOnClickListener(clickListener);
                }

            }
            HttpClientController.adShowListReport(nrAd.getAppPackage(), nrAd.getTitle(), nrAd.getDesc(), detailBean);
        } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {//优量汇原声广告
            final NativeUnifiedADData originAd = (NativeUnifiedADData) aggAd.getOriginAd();
            gdtAdData = originAd;
            logoView.setImageResource(R.drawable.clean_gdt_logo);

            // Title first for this type, the reverse of the branch above. An empty title makes the
            // description fill both fields.
            if (!TextUtils.isEmpty(originAd.getTitle())) {
                title = originAd.getTitle();
                if (!TextUtils.isEmpty(originAd.getDesc())) {
                    decs = originAd.getDesc();
                }
            } else if (!TextUtils.isEmpty(originAd.getDesc())) {
                title = originAd.getDesc();
                decs = originAd.getDesc();
            }

            if (originAd.isAppAd()) {
                if (originAd.getAppStatus() == 1) { //APP已安装
                    mBtnClick.setText("点击打开");
                } else { //APP未安装
                    mBtnClick.setText("点击下载");
                }
            } else {
                mBtnClick.setText("点击查看");
            }
            if (!TextUtils.isEmpty(originAd.getImgUrl())) {
                imgUrl = originAd.getImgUrl();
                if (TextUtils.isEmpty(originAd.getIconUrl())) {
                    iconUrl = originAd.getImgUrl();
                } else {
                    iconUrl = originAd.getIconUrl();
                }
            } else if (!TextUtils.isEmpty(originAd.getIconUrl())) {
                imgUrl = originAd.getIconUrl();
                iconUrl = originAd.getIconUrl();
            }

            // The click views follow the same click-area rule as the branch above, but they are
            // handed to bindAdToView so the SDK handles the touches.
            if (adContainer != null && originAd != null && nativeAdContainer != null) {
                List<View> clickViewList = new ArrayList<>();

                if (cleanDoneConfigBean != null) {
                    if (cleanDoneConfigBean.isPlusClickArea()) {
                        clickViewList.add(mAdIcon);
                        clickViewList.add(adPic);
                        clickViewList.add(mRlBottom);
                    } else if (cleanDoneConfigBean.isSuperClickArea()) {//全区域
                        clickViewList.add(adContainer);

                        clickViewList.add(mAdIcon);
                    } else {
                        clickViewList.add(mAdIcon);
                        clickViewList.add(mAdTitle);
                        clickViewList.add(mAdDesc);
                        clickViewList.add(adPic);
                        clickViewList.add(mBtnClick);
                        clickViewList.add(shimmerLayout);
                    }
                } else {
                    clickViewList.add(mAdIcon);
                    clickViewList.add(mAdTitle);
                    clickViewList.add(mAdDesc);
                    clickViewList.add(adPic);
                    clickViewList.add(mBtnClick);
                    clickViewList.add(shimmerLayout);
                }

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                originAd.bindAdToView(this, nativeAdContainer, params, clickViewList);

                // AggAdManager is told the ad is shown at bind time; the list report, event and
                // show count wait for onADExposed.
                AggAdManager.get().onAdShow(aggAd, false);

                originAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        UmengEventReporter.onEvent(CleanOldInsertPageActivity.this, "clean_gdtcpchecking_thesame_show_strip");
                        if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                            HttpClientController.adShowListReport(null, originAd.getTitle(), originAd.getDesc(), detailBean);
                            UmengAdEvents.umengShowClosedCycleAd(detailBean.getAdsCode());
                            CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), aggAd.getAdParam().getAdsId());
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                            HttpClientController.adClickListReport(null, originAd.getTitle(), originAd.getDesc(), detailBean);
                            UmengAdEvents.umengClickClosedCycleAd(detailBean.getAdsCode());
                        }
                        // A non-app ad, or an app ad of pattern type 2, sets needRefreshOnResume
                        // so the page leaves when the user returns. Any other app ad leaves at
                        // once with type 4.
                        AggAdManager.get().onAdClick(aggAd);
                        handler.sendEmptyMessage(MSG_ENABLE_CLICK);
                        if (!originAd.isAppAd()) {
                            needRefreshOnResume = true;
                        } else if (originAd.getAdPatternType() == 2) {
                            needRefreshOnResume = true;
                        } else {
                            jumpToNextPage(4);
                        }
                    }

                    @Override
                    public void onADError(AdError error) {

                    }

                    @Override
                    public void onADStatusChanged() {
                    }
                });

                // pattern type 2 is a video ad
                if (originAd.getAdPatternType() == 2 && adPic != null && gdtMediaView != null && mediaIcon != null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                    // While a video is bound, the media view and the play icon replace the
                    // picture. The autoplay policy value is passed unchanged to the video option.
                    gdtMediaView.setVisibility(View.VISIBLE);
                    mediaIcon.setVisibility(View.VISIBLE);
                    adPic.setVisibility(View.INVISIBLE);
                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(1);
                    originAd.bindMediaView(gdtMediaView, builder.build(), new NativeADMediaListener() {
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
                            // On completion or error the picture comes back and the media views
                            // hide; on load only the play icon hides.
                            gdtMediaView.setVisibility(View.GONE);
                            mediaIcon.setVisibility(View.GONE);
                            adPic.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoLoaded(int i) {
                            gdtMediaView.setVisibility(View.VISIBLE);
                            mediaIcon.setVisibility(View.GONE);
                            adPic.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            gdtMediaView.setVisibility(View.GONE);
                            mediaIcon.setVisibility(View.GONE);
                            adPic.setVisibility(View.VISIBLE);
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
            // This event is sent whenever the branch runs, even when the binding block above was
            // skipped.
            UmengEventReporter.onEvent(this, "clean_gdtcpchecking_show_strip");
        } else if (aggAd.getOriginAd() instanceof TTNativeAd) {//头条原生广告
            final TTNativeAd originAd = (TTNativeAd) aggAd.getOriginAd();
            logoView.setImageResource(R.drawable.clean_toutiao_logo);

            // Title first for this type; an empty title makes the description fill both fields.
            if (!TextUtils.isEmpty(originAd.getTitle())) {
                title = originAd.getTitle();
                if (!TextUtils.isEmpty(originAd.getTitle())) {
                    decs = originAd.getDescription();
                }
            } else if (!TextUtils.isEmpty(originAd.getDescription())) {
                title = originAd.getDescription();
                decs = originAd.getDescription();
            }
            if (originAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                mBtnClick.setText("点击下载");
            } else {
                mBtnClick.setText("点击查看");
            }

            mAdTitle.setText(title);
            mAdDesc.setText(decs);

            // Takes the first image of the list when it has a URL, otherwise uses the icon URL for
            // both. In both cases getIcon() is expected to be non-null.
            if (originAd.getImageList() != null && !originAd.getImageList().isEmpty() && !TextUtils.isEmpty(originAd.getImageList().get(0).getImageUrl())) {
                imgUrl = originAd.getImageList().get(0).getImageUrl();
                if (!TextUtils.isEmpty(originAd.getIcon().getImageUrl())) {
                    iconUrl = originAd.getIcon().getImageUrl();
                }
            } else if (!TextUtils.isEmpty(originAd.getIcon().getImageUrl())) {
                imgUrl = originAd.getIcon().getImageUrl();
                iconUrl = originAd.getIcon().getImageUrl();
            }

            // Video mode hides the picture and shows the frame layout. The ad's video view is
            // added only when it has no parent, and the frame is cleared first so it holds just
            // that view.
            if (originAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
                adPic.setVisibility(View.GONE);
                mTTFrameLayout.setVisibility(View.VISIBLE);
                View videoView = originAd.getAdView();
                if (videoView != null) {
                    if (videoView.getParent() == null) {
                        mTTFrameLayout.removeAllViews();
                        mTTFrameLayout.addView(videoView);
                    }
                }
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-showPageAd-359-- 普通类型");
                mTTFrameLayout.setVisibility(View.GONE);
                adPic.setVisibility(View.VISIBLE);
            }
            // Same click-area rule as the other branches, plus the video frame layout in the plus
            // and default areas.
            List<View> clickViews = new ArrayList<>();
            if (cleanDoneConfigBean != null) {
                if (cleanDoneConfigBean.isPlusClickArea()) {
                    clickViews.add(mAdIcon);
                    clickViews.add(adPic);
                    clickViews.add(mRlBottom);
                    clickViews.add(mTTFrameLayout);
                } else if (cleanDoneConfigBean.isSuperClickArea()) {//全区域
                    clickViews.add(adContainer);
                    clickViews.add(mAdIcon);
                } else {
                    clickViews.add(mAdIcon);
                    clickViews.add(mAdTitle);
                    clickViews.add(mAdDesc);
                    clickViews.add(adPic);
                    clickViews.add(mBtnClick);
                    clickViews.add(shimmerLayout);
                    clickViews.add(mTTFrameLayout);
                }
            } else {
                clickViews.add(mAdIcon);
                clickViews.add(mAdTitle);
                clickViews.add(mAdDesc);
                clickViews.add(adPic);
                clickViews.add(mBtnClick);
                clickViews.add(shimmerLayout);
                clickViews.add(mTTFrameLayout);
            }


            // The same list is registered as both the click views and the creative views.
            // onAdClicked forwards to onAdCreativeClick, so both kinds of click take the same
            // path.
            originAd.registerViewForInteraction(adContainer, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View clickView, TTNativeAd ad) {
                    onAdCreativeClick(clickView, ad);
                }

                @Override
                public void onAdCreativeClick(View clickView, TTNativeAd ad) {
                    if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                        HttpClientController.adClickListReport(null, ad.getTitle(), ad.getDescription(), detailBean);
                        UmengAdEvents.umengClickClosedCycleAd(detailBean.getAdsCode());
                    }
                    AggAdManager.get().onAdClick(aggAd);
                    handler.sendEmptyMessage(MSG_ENABLE_CLICK);
                    // A non-download ad, or a download ad in video mode, sets needRefreshOnResume.
                    // Any other download ad leaves at once with type 5.
                    if (originAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        needRefreshOnResume = true;
                    } else if (originAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                        needRefreshOnResume = true;
                    } else {
                        jumpToNextPage(5);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                        HttpClientController.adShowListReport(null, originAd.getTitle(), originAd.getDescription(), detailBean);
                        UmengAdEvents.umengShowClosedCycleAd(detailBean.getAdsCode());
                        CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), aggAd.getAdParam().getAdsId());
                    }
                    AggAdManager.get().onAdShow(aggAd, false);
                }
            });
        }


        // Shared tail for all three branches: it sets the text and loads the images with the grey
        // placeholder. An empty URL is passed on as is when no image was found.
        mAdTitle.setText(title);
        mAdDesc.setText(decs);
        ImageHelper.displayImage(adPic, imgUrl, R.drawable.clean_ad_bg_eeeeee, this);
        ImageHelper.displayImage(mAdIcon, iconUrl, R.drawable.clean_ad_bg_eeeeee, this);


    }

    /**
     * The flag is set on every pause, so any return to this page, for example from an ad landing
     * page or from the home screen, leaves it with type 6.
     */
    @Override
    protected void onPause() {
        doInOnPause();
        needRefreshOnResume = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The first resume after creation does not jump, because the flag starts false and is set
        // only by onPause or by clicks.
        super.onResume();
        doInOnResume();

        if (needRefreshOnResume) {
            jumpToNextPage(6);
        }
    }

    LinearLayout adContainer;

    /**
     * The ad is destroyed first, then the shimmer stops and queued overlay messages are dropped,
     * so no delayed message reaches the activity after it is gone.
     */
    @Override
    protected void onDestroy() {
        Logger.i(Logger.TAG, "betadev", "CleanInsertPageActivity---onDestroy --561-- ");
        doInOnDestory();
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Resumes the bound ad and, for pattern type 2, its video. Exceptions are caught and logged so
     * the lifecycle callback goes on.
     */
    public void doInOnResume() {
        try {
            if (gdtAdData != null) {
                gdtAdData.resume();
                if ((gdtAdData.getAdPatternType() == 2)) {
                    gdtAdData.resumeVideo();
                }
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnResume e " + e.getMessage());
        }
    }

    /**
     * Releases the bound ad, if any. Exceptions are caught and logged.
     */
    public void doInOnDestory() {
        try {
            if (gdtAdData != null) {
                gdtAdData.destroy();
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnDestory e " + e.getMessage());
        }
    }

    /**
     * Pauses the video only for pattern type 2. Non-video ads get no pause call.
     */
    public void doInOnPause() {
        try {
            if (gdtAdData != null && gdtAdData.getAdPatternType() == 2) {
                gdtAdData.pauseVideo();
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnPause e " + e.getMessage());
        }
    }


}
