/*
 * Shows one interstitial-style ad when a cleaning task finishes, then sends the user on to a
 * finish page chosen from the ad configuration. initViewAndData builds the handler and views, then
 * loadIntentData copies the extras into intentDataInfo. initRecommenData maps the cleaned content
 * to an ad code, and loadAd fetches a cached ad for that code. Rendered express ads go to
 * showExpressAd and self-rendered native ads go to showPageAd. The close button, the back key, ad
 * failure or dislike, some ad clicks, and any return to the page after a pause all lead to
 * jumpActivity, which picks the next activity, forwards the same extras and finishes this one.
 * State is shared through the handler, which runs a short window on outClickView after ad clicks,
 * through gdtAdData, which receives the activity's pause, resume and destroy, and through the
 * paused flag, which turns a later onResume into an exit.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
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
import com.qq.e.comm.constants.AdPatternType;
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
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.CleanCircleBtnRippleView;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 插屏页面
 */

public class CleanInsertPageActivity extends BaseActivity {

    /**
     * Read from the clean_comefrom extra in initViewAndData; the exit intent forwards
     * intentDataInfo's copy of the same extra, not this field.
     */
    String comeFrom;
    /**
     * Placeholder shown under an express ad until that ad's onAdShow callback hides it; both
     * express branches and their listeners use it, which is why it is a field.
     */
    View hintView;
    /**
     * Container used for NativeUnifiedADData binding; showPageAd makes it visible for every
     * self-rendered ad type, but only that type binds into it.
     */
    NativeAdContainer nativeAdContainer;
    /**箭头动画动画*/
    Animation arrowAnim;
    /**箭头*/
    ImageView arrowView;
    /**呼吸按钮*/
    CleanCircleBtnRippleView rippleButton;

    /**不可点击的 view */
    private View outClickView;
    /**
     * Message codes for doHandlerMsg: MSG_IGNORE_CLICK opens a 2000 ms window in which
     * outClickView is visible and clickable, and MSG_REFRESH_CLICK closes that window again.
     */
    private static final int MSG_IGNORE_CLICK = 2;
    private static final int MSG_REFRESH_CLICK = 3;

    /**广点通返回数据*/
    private NativeUnifiedADData gdtAdData;
    private boolean pendingFlag = false;
    /**
     * Holds the activity only weakly, so a queued message such as the delayed MSG_REFRESH_CLICK
     * never keeps it alive; a message that arrives after the activity has been collected is
     * dropped. onDestroy also clears the queue.
     */
    static class ActivityHandler extends Handler {

        WeakReference<CleanInsertPageActivity> activityRef;

        private ActivityHandler(CleanInsertPageActivity clazz) {
            activityRef = new WeakReference<CleanInsertPageActivity>(clazz);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**当前页面类型*/
    public String pageType = "";

    /**
     * pageType is set from the cleaned content in initRecommenData and passed to
     * showRecommendAdStatic; it stays empty when the intent had no extras.
     */
    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
    /**
     * Created in initViewAndData before loadIntentData runs, because showPageAd calls
     * removeCallbacksAndMessages on it within that same call chain.
     */
    ActivityHandler handler;
    /**
     * Root of the self-rendered ad, assigned in showPageAd; it is the impression view for
     * NativeResponse, the "super" click area, and the container passed to
     * TTNativeAd.registerViewForInteraction.
     */
    LinearLayout adAllLayout;
    /**
     * Created eagerly so that jumpActivity can read it even when loadIntentData found no extras
     * and left every field unset.
     */
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();

    /**
     * Trace of one ad click: MSG_IGNORE_CLICK finds outClickView GONE, shows it, makes it
     * clickable, and queues MSG_REFRESH_CLICK for 2000 ms later, which hides it again. A second
     * click inside that window finds the view VISIBLE and does nothing, so the window is not
     * extended. The visibility checks also stop a stray refresh from acting on a view that is
     * already hidden.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_IGNORE_CLICK:
                if(outClickView != null && outClickView.getVisibility() == View.GONE){
                    Logger.i(Logger.TAG, Logger.ZYTAG,"CleanInsertPageActivity-doHandlerMsg-85-- ignoreClick in 2s");
                    outClickView.setVisibility(View.VISIBLE);
                    outClickView.setClickable(true);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_CLICK,2000);
                }
                break;
            case MSG_REFRESH_CLICK:
                if(outClickView != null && outClickView.getVisibility() == View.VISIBLE){
                    Logger.i(Logger.TAG, Logger.ZYTAG,"CleanInsertPageActivity-doHandlerMsg-92-- refreshClick");
                    outClickView.setVisibility(View.GONE);
                }
                break;

            default:
                break;
                                      }
    }

    /**
     * Chooses the layout from the same ad_show_type extra that loadAd uses to pick a template or a
     * native ad, so the layout matches the kind of ad. ad_template with clean_action sea_page
     * gives the sea template, and ad_template with any other action gives the green template.
     * Anything else, including a missing intent or missing extras, gives the blue-button native
     * layout.
     */
    @Override
    public int getContentViewId() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        if (getIntent()!=null&&getIntent().getExtras()!=null && "ad_template".equals(getIntent().getExtras().getString("ad_show_type"))) {
            LogUtils.i("CleanAd", "CleanInsertPageActivity getContentViewId 走模版广告布局 ");
            if("sea_page".equals(getIntent().getExtras().getString("clean_action"))){
                return R.layout.clean_insirt_page_ad_sea_template;
            }else{
                return R.layout.clean_insirt_page_ad_green_template;
            }
        }

            return R.layout.clean_insirt_page_ad_blue_btn;

    }

    /**
     * Order matters here: the handler and the arrow, overlay and ripple views are looked up before
     * loadIntentData, which can reach showPageAd directly and use them. The ripple button gets 60
     * dp bottom padding on long screens. Otherwise it gets 10 dp only when a navigation bar is
     * present, and in every other case its layout padding stays as it is.
     */
    @Override
    public void initViewAndData() {

        if(getIntent()!= null){
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }
        handler = new ActivityHandler(CleanInsertPageActivity.this);
        arrowView = ((ImageView) obtainView(R.id.iv_ad_arrow));
        outClickView = obtainView(R.id.v_out_click);
        rippleButton = (CleanCircleBtnRippleView) obtainView(R.id.fl_btn);
        if(rippleButton != null){
            if(AppUtil.isLongScreen()){
                int dip2px = DisplayUtil.dip2px(getApplicationContext(),60);
                rippleButton.setPadding(rippleButton.getPaddingLeft(),rippleButton.getPaddingTop(),
                        rippleButton.getPaddingRight(),dip2px);
            }else{
                if(AppUtil.hasNavBar(CleanInsertPageActivity.this)){
                    int dip2px = DisplayUtil.dip2px(getApplicationContext(),10);
                    rippleButton.setPadding(rippleButton.getPaddingLeft(),rippleButton.getPaddingTop(),
                            rippleButton.getPaddingRight(),dip2px);
                }
            }
        }
        // The close icon leads straight to jumpActivity and the finish page.
        View closeView = obtainView(R.id.iv_ad_close);
        if(closeView != null){
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpActivity(1);
                }
            });
        }
        loadIntentData();
    }

    /**
     * Copies four extras into intentDataInfo, which jumpActivity later forwards unchanged. With no
     * extras nothing is copied and no ad is requested, so no ad views are filled. A missing
     * garbageSize reads as 0 from Bundle.getLong.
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
     * Maps the cleaned content to an ad position code. For example, clean_content_processclean and
     * clean_content_memoryClean share clean_jsfinish_animation_screenad, and null or any unlisted
     * content falls through to clean_lafinish_animation_screenad. Because each equals call starts
     * from the literal, a null content does not throw.
     */
    public void initRecommenData(CleanDoneIntentDataInfo entity) {
        setPageType(CleanDoneStatsUtil.getFinishPageTag(entity.getmContent()));
        Logger.i(Logger.TAG, "handler", "CleanInsertPageActivity---initRecommenData --133-- add ");
        if ("clean_content_memoryClean".equals(entity.getmContent()) || "clean_content_processclean".equals(entity.getmContent())) {
            //内存  加速
            loadAd("clean_jsfinish_animation_screenad");
        } else if ("clean_content_pic_cache".equals(entity.getmContent())) {
            //图片缓存
            loadAd("clean_tpfinish_animation_screenad");
        } else if ("clean_content_notifyClean".equals(entity.getmContent())) {
            //通知栏
            loadAd("clean_tzfinish_animation_screenad");
        } else if ("clean_content_wxClean".equals(entity.getmContent())) {
            //微信
            loadAd("clean_wxfinish_animation_screenad");
        } else if ("clean_content_qqClean".equals(entity.getmContent())) {
            //QQ清理
            loadAd("clean_qqfinish_animation_screenad");
        } else if ("clean_content_uninstall_file".equals(entity.getmContent())) {
            //卸载残留
            loadAd("clean_xzfinish_animation_screenad");
        } else if ("clean_content_antivirus".equals(entity.getmContent())) {
            //杀毒
            loadAd("clean_sdfinish_animation_screenad");
        } else {
            loadAd("clean_lafinish_animation_screenad");
        }
    }

    /**
     * 按广告位取广告并展示
     */
    private void loadAd(String adCode) {
        // Uses the same ad_show_type test as getContentViewId to ask the cache for a template ad
        // or a native ad under this code.
        AggAd aggAd = null;
        if (getIntent() != null && getIntent().getExtras() != null && "ad_template".equals(getIntent().getExtras().getString("ad_show_type"))) {
            aggAd = AggAdManager.get().getTemplateAd(4, adCode, true, true);
        }else {
            aggAd = AggAdManager.get().getNativeAd(4, adCode, true, true);
        }
        //获取配置信息
        AdControllerInfo adControllerInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adCode);
        // Without a cached ad, or with an ad that has no SDK object, the method returns before
        // anything is shown. The user can then leave only by close, back, or a pause followed by a
        // resume.
        if (aggAd == null|| aggAd.getOriginAd() == null) {
            return;
        }
        AdControllerInfo.DetailBean detailBean = null;
        if (adControllerInfo != null && adControllerInfo.getDetail() != null) {
            detailBean = adControllerInfo.getDetail();
        }
        // When the prefs hold no controller detail for this code, a fallback bean is built from
        // the ad's own parameters with one switch entry carrying its adsId. This keeps the later
        // size() > 0 checks in the show and click callbacks reporting. If the ad has no
        // parameters, the fallback stays empty and those reports are skipped. In every case
        // detailBean is non-null from here on.
        if (detailBean == null) {
            detailBean = new AdControllerInfo.DetailBean();
            if (aggAd != null && aggAd.getAdParam() != null) {
                detailBean.setAdsCode(adCode);
                detailBean.setId(aggAd.getAdParam().getId());
                detailBean.setResource(aggAd.getAdParam().getSource());
                List<AdControllerInfo.DetailBean.CommonSwitchBean> switchBeans = new ArrayList<>();

                AdControllerInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdControllerInfo.DetailBean.CommonSwitchBean();
                commonSwitchBean.setAdsId(aggAd.getAdParam().getAdsId());
                switchBeans.add(commonSwitchBean);
                detailBean.setCommonSwitch(switchBeans);
            }
        }


        if (aggAd != null) {
            // Dispatch depends on the SDK object's type. NativeResponse, NativeUnifiedADData and
            // TTNativeAd go to showPageAd, TTNativeExpressAd and NativeExpressADView go to
            // showExpressAd, and any other type shows nothing.
            if (aggAd.getOriginAd() instanceof NativeResponse || aggAd.getOriginAd() instanceof NativeUnifiedADData || aggAd.getOriginAd() instanceof TTNativeAd) {
                showPageAd(aggAd, detailBean);
            } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
                showExpressAd(aggAd, detailBean);
            }else if(aggAd.getOriginAd() instanceof NativeExpressADView){
                showExpressAd(aggAd, detailBean);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes the page by itself; the event is consumed and turned into the same
        // exit as the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpActivity(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finish-page ad position, derived from the cleaned content on each jumpActivity call; it keys
     * the cache and config lookups that choose the next page.
     */
    private String currentCode = null;
    private void jumpActivity(int code) {
        // A second exit (a quick second tap, or another exit callback) before this page is gone
        // must not start a second finish page.
        if (isFinishing()) {
            return;
        }
        // The code argument appears only in the log line. Routing depends only on the cleaned
        // content and on the ad caches and configuration looked up from it.
        currentCode = CleanDoneStatsUtil.getFinishAnimationFinishad(intentDataInfo.getmContent());
        CleanDoneConfigBean cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent());
        AdControllerInfo adControllerInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(currentCode);
        LogUtils.e("CleanAd", "CleanInsertPageActivity startActivity 插屏页面跳转位置  " + currentCode+" type "+code+" cleanDoneConfigBean## "+cleanDoneConfigBean+" adControllerInfo## "+adControllerInfo);
        Intent intent = new Intent();
        LogUtils.i("CleanAd","jumpActivity--currentCode" + currentCode);
        // There are three routes: a cached template ad that the config also asks for, a cached
        // native ad, or neither, which always goes to CleanFinishDoneNewsListActivity. Within each
        // route the style predicates are tried in order and the first match wins, so reordering
        // them changes the target for any config that matches more than one. setGameIntent and
        // setBaiduVideoIntent fill in the intent themselves.
        if (AggAdManager.get().isHaveTemplateAd(4, currentCode) && CleanAdManager.getInstance().isNeedTemplateAd(currentCode)) {
            LogUtils.i("CleanAd","jumpActivity--是模版广告,页面需要重新定位页面" + currentCode);
            intent.putExtra("ad_show_type","ad_template");
            int style = 0;

            if (CleanDoneAdConfigHelper.isHalfAdSeaStyle(cleanDoneConfigBean)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity 模版 jumpActivity 海洋风格半全屏 " + currentCode);
                intent.setClass(CleanInsertPageActivity.this, AdStyleSeaFinishDoneActivity.class);
            } else if(CleanDoneAdConfigHelper.isTtGameStyle(cleanDoneConfigBean)){
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity 模版 jumpActivity 游戏 " + currentCode);
                CleanFinishDoneFragmentActivity.setGameIntent(CleanInsertPageActivity.this,intent);
            } else if(CleanDoneAdConfigHelper.isBaiduVideoStyle(cleanDoneConfigBean)){
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity 模版 jumpActivity 百度视频流 " + currentCode);
                CleanFinishDoneFragmentActivity.setBaiduVideoIntent(CleanInsertPageActivity.this,intent);
            }else if(CleanDoneAdConfigHelper.isLanternStyle(cleanDoneConfigBean)){
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity 模版 jumpActivity 灯牌效果 " + currentCode);
                intent.setClass(CleanInsertPageActivity.this, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style",1);
            } else if (CleanDoneAdConfigHelper.isHalfAdFinishStyle(cleanDoneConfigBean) || CleanDoneAdConfigHelper.isHalfAdNewFinishStyle(cleanDoneConfigBean)
                    ||  CleanDoneAdConfigHelper.isHalfAdBeachStyle(cleanDoneConfigBean) || CleanDoneAdConfigHelper.isHalfAdRedPacketStyle(cleanDoneConfigBean)
                    ||CleanDoneAdConfigHelper.isHalfAdFuncStyle(cleanDoneConfigBean)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity 模版 jumpActivity 霓虹灯半全屏广告 " + currentCode);
                intent.setClass(CleanInsertPageActivity.this, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style",style);
            } else {
                Logger.e(Logger.TAG, "CleanAd", "CleanInsertPageActivity 模版 jumpActivity 信息流完成页 " + currentCode);
                intent.setClass(CleanInsertPageActivity.this, CleanFinishDoneNewsListActivity.class);
            }
        } else if (AggAdManager.get().isHaveNativeAd(4, currentCode)) {
            if (CleanDoneAdConfigHelper.isHalfAdFinishStyle(cleanDoneConfigBean)) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 半全屏完成页 ");
                intent.setClass(CleanInsertPageActivity.this, HurryFinishDoneActivity.class);
            } else if(CleanDoneAdConfigHelper.isTtGameStyle(cleanDoneConfigBean)){
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity  jumpActivity 游戏 " + currentCode);
                CleanFinishDoneFragmentActivity.setGameIntent(CleanInsertPageActivity.this,intent);
            } else if(CleanDoneAdConfigHelper.isBaiduVideoStyle(cleanDoneConfigBean)){
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity  jumpActivity 百度视频流 " + currentCode);
                CleanFinishDoneFragmentActivity.setBaiduVideoIntent(CleanInsertPageActivity.this,intent);
            } else if(CleanDoneAdConfigHelper.isHalfAdNewFinishStyle(cleanDoneConfigBean)){
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 霓虹灯半全屏广告 " + currentCode);
                intent.setClass(CleanInsertPageActivity.this, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style",0);
            } else if(CleanDoneAdConfigHelper.isHalfAdBeachStyle(cleanDoneConfigBean)){
                //沙滩风格半全屏完成页  广告未加载到
                if (!AggAdManager.get().isHaveNativeAd(4, currentCode) || adControllerInfo == null) {
                    // The beach, sea, red-packet and function styles share this pattern: when
                    // there is no controller config for currentCode, the user lands on
                    // AdStyleNoAdFinishDoneActivity instead of the styled page.
                    intent.setClass(CleanInsertPageActivity.this, AdStyleNoAdFinishDoneActivity.class);
                } else {
                    Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 海滩风格半全屏 " + currentCode);
                    intent.setClass(CleanInsertPageActivity.this, AdStyleBeachFinishDoneActivity.class);
                }
            }else if(CleanDoneAdConfigHelper.isHalfAdSeaStyle(cleanDoneConfigBean)){
                if (!AggAdManager.get().isHaveAd(4, currentCode) || adControllerInfo == null) {
                    intent.setClass(CleanInsertPageActivity.this, AdStyleNoAdFinishDoneActivity.class);
                } else {
                    Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 海洋风格半全屏 " + currentCode);
                    intent.setClass(CleanInsertPageActivity.this, AdStyleSeaFinishDoneActivity.class);
                }
            } else if(CleanDoneAdConfigHelper.isHalfAdRedPacketStyle(cleanDoneConfigBean)){
                if (!AggAdManager.get().isHaveNativeAd(4, currentCode) || adControllerInfo == null) {
                    intent.setClass(CleanInsertPageActivity.this, AdStyleNoAdFinishDoneActivity.class);
                } else {
                    Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 卡券风格半全屏 " + currentCode);
                    intent.setClass(CleanInsertPageActivity.this, AdStyleRedPacketFinishDoneActivity.class);
                }
            }else if(CleanDoneAdConfigHelper.isHalfAdFuncStyle(cleanDoneConfigBean)){
                if (!AggAdManager.get().isHaveNativeAd(4, currentCode) || adControllerInfo == null) {
                    intent.setClass(CleanInsertPageActivity.this, AdStyleNoAdFinishDoneActivity.class);
                } else {
                    Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 半全屏+单个功能推荐 " + currentCode);
                    intent.setClass(CleanInsertPageActivity.this, AdStyleFuncFinishDoneActivity.class);
                }
            } else if(CleanDoneAdConfigHelper.isLanternStyle(cleanDoneConfigBean)){
                Logger.i(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 灯牌效果 " + currentCode);
                intent.setClass(CleanInsertPageActivity.this, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style",1);
            } else {
                Logger.e(Logger.TAG, "CleanAd", "CleanInsertPageActivity jumpActivity 信息流完成页 " + currentCode);
                intent.setClass(CleanInsertPageActivity.this, CleanFinishDoneNewsListActivity.class);
            }
        } else {
            LogUtils.e("CleanAd", "CleanInsertPageActivity jumpActivity 模板类型且模板没有广告 或者 原生广告没广告 信息流完成页 " + currentCode);
            intent.setClass(CleanInsertPageActivity.this, CleanFinishDoneNewsListActivity.class);
        }
        // Forwards the original extras so the finish page sees the same content, source and size
        // that this page received.
        intent.putExtra("clean_comefrom", intentDataInfo.getComeFrom());
        intent.putExtra("clean_content", intentDataInfo.getmContent());
        intent.putExtra("garbageSize", intentDataInfo.getGarbageSize());
        // The wx data is forwarded only when it is longer than two characters, so a two-character
        // value such as "[]" is dropped along with null and empty values.
        if(!TextUtils.isEmpty(intentDataInfo.getmWxData())){
            if(intentDataInfo.getmWxData().length()>2){
                intent.putExtra("clean_wx_to_cleandone_data",intentDataInfo.getmWxData());
            }
        }
        // Calling finish() right after startActivity makes isFinishing() true, which turns any
        // later call to this method into a no-op.
        startActivity(intent);
        finish();
    }
    /**
     * 显示模板广告
     */
    private void showExpressAd(final AggAd aggAd, final AdControllerInfo.DetailBean detailBean) {
        // Both express types need the clean_recommend_tt_video_frly frame. Without it the method
        // returns before any listener is set, so neither failure nor close callbacks will move the
        // user on.
        FrameLayout frameLayout = findViewById(R.id.clean_recommend_tt_video_frly);
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            return;
        }

        if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
            final TTNativeExpressAd ad = (TTNativeExpressAd) aggAd.getOriginAd();
            // When the express view is null nothing is added to the frame, but the dislike dialog
            // and the listener below are still set up.
            if (ad.getExpressAdView() != null) {
                // A view can have only one parent, so the express view is detached first;
                // removeAllViews empties that whole parent, not only the ad view.
                ViewParent viewParent = ad.getExpressAdView().getParent();
                if(viewParent instanceof  ViewGroup ){
                    ((ViewGroup) viewParent).removeAllViews();
                }
                //显示模板广告
                hintView = new CleanHintViewUtil().getTTTempAdHintView(CleanInsertPageActivity.this);
                // The hint is added before the ad view, so the FrameLayout draws the ad over it
                // until onAdShow hides the hint.
                frameLayout.addView(hintView);

                // Centres each direct child of the express view. If a child's layout params are
                // not FrameLayout params, the cast fails, the exception is logged, and the ad view
                // is still added below.
                try{
                    ViewGroup tempView = (ViewGroup) ad.getExpressAdView();
                    for (int i = 0; i <tempView.getChildCount() ; i++) {
                        View childAt = tempView.getChildAt(i);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childAt.getLayoutParams();
                        layoutParams.gravity = Gravity.CENTER;
                        childAt.setLayoutParams(layoutParams);
                    }
                }catch (Exception e){
                    Logger.i(Logger.TAG, Logger.ZYTAG,"CleanInsertPageActivity-showTemplateAd-419--"+ e);
                }

                frameLayout.addView(ad.getExpressAdView());
            }

            // A dislike dialog is attached only when the ad offers filter words; picking any word
            // leaves the page through jumpActivity.
            final List<FilterWord> words = ad.getFilterWords();
            if (words != null && !words.isEmpty()) {

            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    LogUtils.i("adDebug", "点击 " + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    jumpActivity(102);
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            }
            aggAd.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    // The hint is made INVISIBLE rather than GONE, so it keeps its layout space in
                    // the frame.
                    if (hintView != null) {
                        hintView.setVisibility(View.INVISIBLE);
                    }
                    Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd show ");
                    AggAdManager.get().onAdShow(aggAd, true);
                    // loadAd always supplies a bean, so detailBean is non-null here, and the
                    // report calls below that skip this check also receive a bean.
                    if (detailBean != null) {
                        CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(),aggAd.getAdParam().getAdsId());
                    }
                    CleanDoneStatsUtil.adStatisticsReport(detailBean,0);
                    CleanDoneStatsUtil.showRecommendAdStatic(detailBean, false, CleanInsertPageActivity.this.getApplicationContext(), intentDataInfo.getmContent(), intentDataInfo.getComeFrom(), getPageType());
                    AdStatistics.statisticTouTiaoShow(aggAd);
                }

                @Override
                public void onAdClick() {
                    Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd click ");
                    AggAdManager.get().onAdClick(aggAd);
                    CleanDoneStatsUtil.adStatisticsReport(detailBean,1);
                    CleanDoneStatsUtil.showRecommendAdStatic(detailBean, true, CleanInsertPageActivity.this.getApplicationContext(), intentDataInfo.getmContent(), intentDataInfo.getComeFrom(), getPageType());
                    AdStatistics.statisticTouTiaoClick(aggAd);
                }

                @Override
                public void onAdClose() {
                }

                // A failed express ad sends the user on at once instead of leaving an empty frame.
                @Override
                public void onAdFail() {
                    jumpActivity(102);
                }
            });
        } else if (aggAd.getOriginAd() instanceof NativeExpressADView) {
            final NativeExpressADView cpcContainerView = (NativeExpressADView) aggAd.getOriginAd();
            // Only this ad view is taken from its old parent, unlike the TTNativeExpressAd branch,
            // which empties the whole parent.
            if(cpcContainerView.getParent() != null){
                ((ViewGroup)cpcContainerView.getParent()).removeView(cpcContainerView);
            }

            //显示模板广告
            hintView = new CleanHintViewUtil().getGdtTempAdHintView(CleanInsertPageActivity.this);
            frameLayout.addView(hintView);

            frameLayout.addView(cpcContainerView);
            // render() is called once the view is attached to the frame, and the listener is
            // registered right after it.
            cpcContainerView.render();

            aggAd.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    if (hintView != null) {
                        hintView.setVisibility(View.INVISIBLE);
                    }
                    AggAdManager.get().onAdShow(aggAd, false);
                    if (detailBean != null) {
                        CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(),aggAd.getAdParam().getAdsId());
                    }
                    AdStatistics.statisticGDTShow(aggAd);
                    CleanDoneStatsUtil.adStatisticsReport(detailBean,0);
                }

                @Override
                public void onAdClick() {
                    AggAdManager.get().onAdClick(aggAd);
                    AdStatistics.statisticGDTClick(aggAd);
                    CleanDoneStatsUtil.adStatisticsReport(detailBean,1);
                }

                // Unlike the TTNativeExpressAd listener, this one leaves the page on close as well
                // as on failure.
                @Override
                public void onAdClose() {
                    jumpActivity(102);
                }

                @Override
                public void onAdFail() {
                    jumpActivity(102);
                }
            });

        }
    }
    /**
     * 显示自渲染广告
     */
    private void showPageAd(final AggAd aggAd, final AdControllerInfo.DetailBean detailBean) {
        Logger.i(Logger.TAG, "handler", "CleanInsertPageActivity---showPageAd --256-- handler remove");
        // Drops any queued click-window messages before this ad is bound.
        handler.removeCallbacksAndMessages(null);

         // The arrow and ripple animations start only for self-rendered ads; onDestroy cancels
         // both.
         startArrowAnim();
         rippleButton.startAnimation();

        TextView tvTitle = (TextView) obtainView(R.id.tv_ad_title);
        TextView tvAdBtn = (TextView) obtainView(R.id.tv_ad_btn);
        TextView tvDesc = (TextView) obtainView(R.id.tv_ad_desc);
        RelativeLayout rlBottomAll = (RelativeLayout) obtainView(R.id.rl_bottom_all);
        ImageView ivAdPic = (ImageView) obtainView(R.id.iv_ad_pic);//图片
        FrameLayout tmpView = (FrameLayout) obtainView(R.id.clean_recommend_tt_video_frly);//模版组件区域
        adAllLayout = (LinearLayout) obtainView(R.id.rl_ad_all);
        // configBean chooses the click area below: "plus", "super", or the default set of views
        // when it is null or neither flag is set.
        CleanDoneConfigBean configBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent());
        if (configBean != null) {
            Logger.d(Logger.TAG,"pageDebug","CleanInsertPageActivity---showPageAd ---- 568 -- 点击范围 = "+ configBean .getClickArea());
        }

        nativeAdContainer =  (NativeAdContainer) obtainView(R.id.native_ad_container);
        nativeAdContainer.setVisibility(View.VISIBLE);

        ImageView ivAdIcon = (ImageView) obtainView(R.id.iv_ad_icon);
        ImageView ivAdLogo = (ImageView) obtainView(R.id.iv_ad_logo);

        MediaView mGdtMediaView = (MediaView) obtainView(R.id.gdt_media_view);//视频
        ImageView mGdtMPlayIcon = (ImageView) obtainView(R.id.gdt_media_playicon_iv);//播放按钮

        String tempTitle = "";
        String tempDesc = "";
        String tempIcon = "";
        String tempImage = "";
        // Rewrites the first switch entry and the resource with the served ad's parameters, so
        // show and click reports name the ad actually displayed. For a fallback bean built in
        // loadAd, these values already match.
        if (detailBean != null) {
            if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                detailBean.getCommonSwitch().get(0).setAdsId(aggAd.getAdParam().getAdsId());
                detailBean.setResource(aggAd.getAdParam().getSource());
            }
        }
        if (aggAd.getOriginAd() instanceof NativeResponse) {
            final NativeResponse ad = (NativeResponse) aggAd.getOriginAd();
            ivAdLogo.setImageResource(R.drawable.clean_baidu_logo);
            // For this SDK the texts are swapped. With desc "A" and title "B", the title view
            // shows "A" and the description view shows "B". With only a title, both views show it,
            // and with neither, both stay empty.
            if (!TextUtils.isEmpty(ad.getDesc())) {
                tempTitle = ad.getDesc();
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    tempDesc = ad.getTitle();
                }
            } else if (!TextUtils.isEmpty(ad.getTitle())) {
                tempTitle = ad.getTitle();
                tempDesc = ad.getTitle();
            }

            // Button label: an app-download ad reads open when its package is already installed
            // and download otherwise; any other ad reads view.
            if (ad.isDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), ad.getAppPackage())) {
                    tvAdBtn.setText("点击打开");
                } else {
                    tvAdBtn.setText("点击下载");
                }
            } else {
                tvAdBtn.setText("点击查看");
            }

            // Image and icon fall back to each other. When both are present, each keeps its own.
            // When only one is present, it is used for both. When neither is present, both stay
            // empty strings passed to ImageHelper.
            if (!TextUtils.isEmpty(ad.getImageUrl())) {
                tempImage = ad.getImageUrl();
                if (!TextUtils.isEmpty(ad.getIconUrl())) {
                    tempIcon = ad.getIconUrl();
                } else {
                    tempIcon = ad.getImageUrl();
                }
            } else if (!TextUtils.isEmpty(ad.getIconUrl())) {
                tempImage = ad.getIconUrl();
                tempIcon = ad.getIconUrl();
            }

            // For this SDK the impression and the show count are recorded as soon as the views are
            // bound. The other two self-rendered types wait for an exposure or show callback
            // instead.
            ad.recordImpression(adAllLayout);

            if (detailBean != null) {
                UmengAdEvents.umengShowClosedCycleAd(detailBean.getAdsCode());
                CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(),aggAd.getAdParam().getAdsId());
            }
            AggAdManager.get().onAdShow(aggAd,false);

            if(adAllLayout != null){
                // Click flow: the SDK handles the click and it is reported. A download ad exits at
                // once; any other ad sets paused, so the next onResume leaves the page.
                // MSG_IGNORE_CLICK then opens the outClickView window.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ad.handleClick(view);
                        AggAdManager.get().onAdClick(aggAd);
                        HttpClientController.adClickListReport(ad.getAppPackage(), ad.getTitle(), ad.getDesc(), detailBean);
                        if (ad.isDownloadApp()) {
                            jumpActivity(3);
                        }else{
                            paused = true;
                        }
                        if (detailBean != null) {
                            UmengAdEvents.umengClickClosedCycleAd(detailBean.getAdsCode());
                        }
                        handler.sendEmptyMessage(MSG_IGNORE_CLICK);
                    }
                };
                // Click areas: "plus" wires the icon, picture and bottom bar; "super" wires the
                // whole ad layout and the icon; otherwise the icon, title, description, picture,
                // button and ripple button are wired. The other self-rendered branches use the
                // same sets, and TTNativeAd also adds the video frame except under "super".
                if(configBean != null){
                    if(configBean.isPlusClickArea()){
                        ivAdIcon.setOnClickListener(clickListener);
                        rlBottomAll.setOnClickListener(clickListener);
                        ivAdPic.setOnClickListener(clickListener);
                    }else if(configBean.isSuperClickArea()){
                        adAllLayout.setOnClickListener(clickListener);
                        ivAdIcon.setOnClickListener(clickListener);
                    }else{
                        //原有点击范围
                        ivAdIcon.setOnClickListener(clickListener);
                        tvTitle.setOnClickListener(clickListener);
                        tvDesc.setOnClickListener(clickListener);
                        ivAdPic.setOnClickListener(clickListener);
                        tvAdBtn.setOnClickListener(clickListener);
                        rippleButton.setOnClickListener(clickListener);
                    }
                }else{
                    //原有点击范围
                    ivAdIcon.setOnClickListener(clickListener);
                    tvTitle.setOnClickListener(clickListener);
                    tvDesc.setOnClickListener(clickListener);
                    ivAdPic.setOnClickListener(clickListener);
                    tvAdBtn.setOnClickListener(clickListener);
                    rippleButton.setOnClickListener(clickListener);
                }

            }
            HttpClientController.adShowListReport(ad.getAppPackage(), ad.getTitle(), ad.getDesc(), detailBean);
        } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
            final NativeUnifiedADData ad = (NativeUnifiedADData) aggAd.getOriginAd();
            // Kept in gdtAdData so that doInOnPause, doInOnResume and doInOnDestory can forward
            // the activity lifecycle to this ad.
            this.gdtAdData = ad;
            ivAdLogo.setImageResource(R.drawable.clean_gdt_logo);
            // Unlike NativeResponse, the title is preferred and the texts are not swapped: title
            // "A" with desc "B" shows "A" above "B", and a missing title puts the description in
            // both views.
            if (!TextUtils.isEmpty(ad.getTitle())) {
                tempTitle = ad.getTitle();
                if (!TextUtils.isEmpty(ad.getDesc())) {
                    tempDesc = ad.getDesc();
                }
            } else if (!TextUtils.isEmpty(ad.getDesc())) {
                tempTitle = ad.getDesc();
                tempDesc = ad.getDesc();
            }

            if (ad.isAppAd()) {
                // Only status 1 gets the open label; an app ad with any other status reads
                // download.
                if (ad.getAppStatus() == 1) {
                    tvAdBtn.setText("点击打开");
                } else {
                    tvAdBtn.setText("点击下载");
                }
            } else {
                tvAdBtn.setText("点击查看");
            }

            if (!TextUtils.isEmpty(ad.getImgUrl())) {
                tempImage = ad.getImgUrl();
                if (!TextUtils.isEmpty(ad.getIconUrl())) {
                    tempIcon = ad.getIconUrl();
                } else {
                    tempIcon = ad.getImgUrl();
                }
            } else if (!TextUtils.isEmpty(ad.getIconUrl())) {
                tempImage = ad.getIconUrl();
                tempIcon = ad.getIconUrl();
            }

            if(adAllLayout != null && ad != null && nativeAdContainer != null){
                final List<View> clickableViews = new ArrayList<>();
                if(configBean != null){
                    if(configBean.isPlusClickArea()){
                        clickableViews.add(ivAdIcon);
                        clickableViews.add(ivAdPic);
                        clickableViews.add(rlBottomAll);
                    }else if(configBean.isSuperClickArea()){
                        clickableViews.add(adAllLayout);
                        clickableViews.add(ivAdIcon);
                    }else{
                        //原有点击范围
                        clickableViews.add(ivAdIcon);
                        clickableViews.add(tvTitle);
                        clickableViews.add(tvDesc);
                        clickableViews.add(ivAdPic);
                        clickableViews.add(tvAdBtn);
                        clickableViews.add(rippleButton);
                    }
                }else{
                    //原有点击范围
                    clickableViews.add(ivAdIcon);
                    clickableViews.add(tvTitle);
                    clickableViews.add(tvDesc);
                    clickableViews.add(ivAdPic);
                    clickableViews.add(tvAdBtn);
                    clickableViews.add(rippleButton);
                }

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);
                // The SDK binds into nativeAdContainer with the clickable list built above. The
                // show is recorded in AggAdManager at bind time, while exposure reports and the
                // show count wait for onADExposed.
                ad.bindAdToView(CleanInsertPageActivity.this, nativeAdContainer, lp, clickableViews);
                AggAdManager.get().onAdShow(aggAd, false);

                ad.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADError(AdError adError) {

                    }

                    @Override
                    public void onADExposed() {
                        UmengEventReporter.onEvent(CleanInsertPageActivity.this,"clean_gdtcpchecking_thesame_show_strip");
                        if (detailBean != null) {
                            if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                                HttpClientController.adShowListReport(null, ad.getTitle(), ad.getDesc(), detailBean);
                                UmengAdEvents.umengShowClosedCycleAd(detailBean.getAdsCode());
                                CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(),aggAd.getAdParam().getAdsId());
                            }
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (detailBean != null) {
                            if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                                HttpClientController.adClickListReport(null, ad.getTitle(), ad.getDesc(), detailBean);
                                UmengAdEvents.umengClickClosedCycleAd(detailBean.getAdsCode());
                            }
                        }
                        AggAdManager.get().onAdClick(aggAd);
                        handler.sendEmptyMessage(MSG_IGNORE_CLICK);
                        // A click exits at once only for an app ad that is not a video. Non-app
                        // ads and video app ads set paused, so the next onResume leaves the page.
                        if (!ad.isAppAd()) {
                            paused = true;
                        } else {
                            if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                                paused = true;
                            } else {
                                jumpActivity(4);
                            }
                        }
                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });

                // Video ads swap the picture for the media view. The picture is made INVISIBLE
                // rather than GONE so it keeps its space, and autoplay is set to always. Once the
                // video has loaded the play icon is hidden, and completion or an error brings the
                // picture back.
                if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO && ivAdPic != null && mGdtMediaView != null && mGdtMPlayIcon != null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG,"CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                    mGdtMediaView.setVisibility(View.VISIBLE);
                    mGdtMPlayIcon.setVisibility(View.VISIBLE);
                    ivAdPic.setVisibility(View.INVISIBLE);
                    final VideoOption.Builder videoOption = new VideoOption.Builder();
                    videoOption.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                    ad.bindMediaView(mGdtMediaView, videoOption.build(), new NativeADMediaListener() {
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
                            mGdtMediaView.setVisibility(View.VISIBLE);
                            mGdtMPlayIcon.setVisibility(View.GONE);
                            ivAdPic.setVisibility(View.INVISIBLE);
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
                            mGdtMediaView.setVisibility(View.GONE);
                            mGdtMPlayIcon.setVisibility(View.GONE);
                            ivAdPic.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onVideoError(AdError error) {
                            mGdtMediaView.setVisibility(View.GONE);
                            mGdtMPlayIcon.setVisibility(View.GONE);
                            ivAdPic.setVisibility(View.VISIBLE);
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

            // Counted for every NativeUnifiedADData ad, whether or not the binding block above
            // ran.
            UmengEventReporter.onEvent(this, "clean_gdtcpchecking_show_strip");

        } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
            final TTNativeAd ad = (TTNativeAd) aggAd.getOriginAd();
            ivAdLogo.setImageResource(R.drawable.clean_toutiao_logo);
            // The title is preferred; when there is no title, the description fills both views.
            if (!TextUtils.isEmpty(ad.getTitle())) {
                tempTitle = ad.getTitle();
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    tempDesc = ad.getDescription();
                }
            } else if (!TextUtils.isEmpty(ad.getDescription())) {
                tempTitle = ad.getDescription();
                tempDesc = ad.getDescription();
            }
            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                tvAdBtn.setText("点击下载");
            } else {
                tvAdBtn.setText("点击查看");
            }
            tvTitle.setText(tempTitle);
            tvDesc.setText(tempDesc);

            // Only the first image in the list is used. Unlike the other branches, a picture
            // without an icon leaves the icon empty instead of reusing the picture.
            String firstImageUrl = (ad.getImageList() != null && !ad.getImageList().isEmpty() && ad.getImageList().get(0) != null) ? ad.getImageList().get(0).getImageUrl() : null;
            String iconImageUrl = ad.getIcon() != null ? ad.getIcon().getImageUrl() : null;
            if (!TextUtils.isEmpty(firstImageUrl)) {
                tempImage = firstImageUrl;
                if (!TextUtils.isEmpty(iconImageUrl)) {
                    tempIcon = iconImageUrl;
                }
            } else if (!TextUtils.isEmpty(iconImageUrl)) {
                tempImage = iconImageUrl;
                tempIcon = iconImageUrl;
            }
            // In video mode the SDK's own view is shown in the frame in place of the picture. That
            // view is added only when it has no parent, because Android rejects adding a view that
            // already has one, and a view that already has a parent is left where it is.
            if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                Logger.i(Logger.TAG, Logger.ZYTAG,"HurryFinishDoneActivity-showPageAd-347-- 视频类型");
                ivAdPic.setVisibility(View.GONE);
                tmpView.setVisibility(View.VISIBLE);
                View adView = ad.getAdView();
                 if (adView != null && adView.getParent() == null) {
                     tmpView.removeAllViews();
                     tmpView.addView(adView);
                }
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG,"HurryFinishDoneActivity-showPageAd-359-- 普通类型");
                tmpView.setVisibility(View.GONE);
                ivAdPic.setVisibility(View.VISIBLE);
            }

            final List<View> clickableViews = new ArrayList<>();
            final List<View> creativeViews = new ArrayList<>();
            if(configBean != null){
                if(configBean.isPlusClickArea()){
                    clickableViews.add(ivAdIcon);
                    clickableViews.add(ivAdPic);
                    clickableViews.add(rlBottomAll);
                    clickableViews.add(tmpView);
                }else if(configBean.isSuperClickArea()){
                    clickableViews.add(adAllLayout);
                    clickableViews.add(ivAdIcon);
                }else{
                    //原有点击范围
                    clickableViews.add(ivAdIcon);
                    clickableViews.add(tvTitle);
                    clickableViews.add(tvDesc);
                    clickableViews.add(ivAdPic);
                    clickableViews.add(tvAdBtn);
                    clickableViews.add(rippleButton);
                    clickableViews.add(tmpView);
                }
            }else{
                //原有点击范围
                clickableViews.add(ivAdIcon);
                clickableViews.add(tvTitle);
                clickableViews.add(tvDesc);
                clickableViews.add(ivAdPic);
                clickableViews.add(tvAdBtn);
                clickableViews.add(rippleButton);
                clickableViews.add(tmpView);
            }
            // creativeViews is filled from the same list, so every clickable view is also
            // registered as a creative view.
            creativeViews.addAll(clickableViews);

            ad.registerViewForInteraction(adAllLayout, clickableViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    // Both SDK click callbacks run the same handling.
                    onAdCreativeClick(view, ttNativeAd);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    if (detailBean != null) {
                        if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                            HttpClientController.adClickListReport(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), detailBean);
                            UmengAdEvents.umengClickClosedCycleAd(detailBean.getAdsCode());
                        }
                    }
                    AggAdManager.get().onAdClick(aggAd);
                    handler.sendEmptyMessage(MSG_IGNORE_CLICK);
                    // Same exit rule as NativeUnifiedADData: only a download ad that is not a
                    // video exits at once, and every other click sets paused so the next onResume
                    // exits.
                    if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        paused = true;
                    } else {
                        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                            paused = true;
                        } else {
                            jumpActivity(5);
                        }
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    if (detailBean != null) {
                        if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                            HttpClientController.adShowListReport(null, ad.getTitle(), ad.getDescription(), detailBean);
                            UmengAdEvents.umengShowClosedCycleAd(detailBean.getAdsCode());
                            CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(),aggAd.getAdParam().getAdsId());
                        }
                    }
                    AggAdManager.get().onAdShow(aggAd, false);
                }
            });
        }
        // Shared tail for all three types: applies the chosen texts and loads the picture and the
        // icon, each with the same placeholder resource.
        tvTitle.setText(tempTitle);
        tvDesc.setText(tempDesc);
        ImageHelper.displayImage(ivAdPic, tempImage, R.drawable.clean_ad_bg_eeeeee, this);
        ImageHelper.displayImage(ivAdIcon, tempIcon, R.drawable.clean_ad_bg_eeeeee, this);
    }

    /**
     * Starts false so the first onResume after creation shows the page. onPause always sets it, so
     * every later resume, such as a return from an ad or from the home screen, calls jumpActivity.
     * The click handlers set it before the pause happens.
     */
    boolean paused = false;

    @Override
    protected void onPause() {
        // Ad video is paused before the flag is set and before the base class runs.
        doInOnPause();
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // super.onResume runs first, then the ad is resumed, then the exit check runs.
        // jumpActivity returns early if the page is already finishing, for example after a
        // download click has exited.
        super.onResume();
        doInOnResume();
        if (paused) {
            jumpActivity(6);
        }
    }

    @Override
    protected void onDestroy() {
        Logger.i(Logger.TAG, "pageDebug","CleanInsertPageActivity---onDestroy --561-- ");
        // Destroys the stored ad and clears queued messages so a pending MSG_REFRESH_CLICK cannot
        // touch views after destroy; both animations are cancelled because the arrow animation
        // repeats forever.
        doInOnDestory();
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if(arrowAnim != null){
            arrowAnim.cancel();
        }
        if(rippleButton != null){
            rippleButton.cancelAnimation();
        }
        super.onDestroy();
    }
    /**
     * 广点通用的生命周期
     */
    public void doInOnResume() {
        // resume() is always forwarded and resumeVideo only for video ads; any SDK exception is
        // logged and swallowed so the lifecycle callback still finishes.
        try {
            if (gdtAdData != null) {
                gdtAdData.resume();
                if (gdtAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    gdtAdData.resumeVideo();
                }
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnResume e " + e.getMessage());
        }
    }

    /**
     * Releases the stored ad; exceptions are logged and ignored so that onDestroy carries on with
     * its own cleanup.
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
     * Only video playback is paused here; for other ads nothing is forwarded on pause.
     */
    public void doInOnPause() {
        try {
            if (gdtAdData != null) {
                if (gdtAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    gdtAdData.pauseVideo();
                }
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnPause e " + e.getMessage());
        }
    }
    /**
     * Moves the arrow from 0 to 10 dp down over 600 ms at a linear pace, then back, forever, so
     * one down-and-up cycle lasts 1200 ms. The animation is kept in arrowAnim so onDestroy can
     * cancel it. Without an arrow view nothing starts and arrowAnim stays null.
     */
    public void startArrowAnim() {

        if(arrowView != null){
            //箭头上下滑动
            arrowAnim = new TranslateAnimation(0f,
                    0f,
                    0f,
                    DisplayUtil.dip2px(CleanInsertPageActivity.this,10));

            //设置动画时间
            arrowAnim.setDuration(600);
            //设置插值器
            arrowAnim.setInterpolator(new LinearInterpolator());
            //设置动画播放循环
            arrowAnim.setRepeatCount(Animation.INFINITE);
            //设置往返播放
            arrowAnim.setRepeatMode(Animation.REVERSE);
            //设置执行动画效果
            arrowView.startAnimation(arrowAnim);
        }
    }
}
