/*
 * Shows one aggregated native ad in a fragment and picks a rendering path from the runtime type of
 * the wrapped ad object. newInstance stores the ad, its controller detail, a style and a content
 * key. initView binds the views and the handler, and initData then sends the ad to one of three
 * self-rendered paths (NativeResponse, NativeUnifiedADData, TTNativeAd) or, for the two express
 * types, to the template path. Each path fills texts, the button label and the image, registers
 * click views chosen by a config looked up by content, and reports shows and clicks. Clicks post a
 * handler message that briefly reveals outClickView, and lifecycle callbacks drive the lantern
 * animation and the stored NativeUnifiedADData.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.listener.AdListener;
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
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.AdStatistics;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.util.CleanDoneStatsUtil;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAdEvents;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.LanternAnimView;
import com.eldatix.clean.view.cornerview.RCRelativeLayout;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds state for one ad only. The fields are filled by newInstance and initView, and after that
 * the show methods, handler callbacks and lifecycle methods all read the same fields.
 */
public class CleanAdStyleTwoAdFragment extends BaseFragment {
    /**
     * Values for style. initData maps STYLE_ONE to lantern style 0 and STYLE_TWO to lantern style
     * 1, and any other value leaves the lantern style unchanged.
     */
    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private ImageView imageView;
    private TextView titleView;
    private TextView descView;
    private TextView actionButton;
    private LinearLayout adLayout;
    /**
     * The wrapped ad. The type of getOriginAd() selects the rendering path in initData, and when
     * this is null initData finishes the host activity instead.
     */
    private AggAd aggAd;
    private RelativeLayout titleLayout;
    private ImageView logoView;
    private NativeAdContainer adContainer;
    /**
     * Key passed to CleanAdManager.getFinishConfigBeanByContent by each self-rendered path to
     * choose the click-area config, which can come back null and then falls through to the default
     * click views.
     */
    private String content;
    private FrameLayout videoContainer;
    private LanternAnimView lanternView;
    /**
     * May be null. Direct reads of its ads code are guarded by null checks, while the reporting
     * helpers receive it as it is.
     */
    private AdControllerInfo.DetailBean adDetail;
    private int style;
    private RCRelativeLayout rcLayout;
    private RelativeLayout alignLayout;

    /**
     * Hint view placed in videoContainer before a template ad view. It is set to INVISIBLE once
     * the template ad reports a show, so it keeps its space but stops being drawn.
     */
    View adHintView;

    /**
     * Created in initView. It holds the fragment weakly and handles the click messages 1 and 2
     * used by doHandlerMsg.
     */
    FragmentHandler handler;
    /**
     * View from R.id.v_out_click. doHandlerMsg makes it visible and clickable after an ad click
     * and hides it again two seconds later.
     */
    private View outClickView;

    /**
     * Random id made once per instance. It is given to the lantern view in initView and written to
     * the visibility log, so log lines can be matched to one fragment.
     */
    String adUuid = UUID.randomUUID().toString();

    /**
     * Does nothing. All ad setup happens in initView and initData.
     */
    @Override protected void lazyLoad() {

    }

    /**
     * Two-step click cooldown. Message 1 is posted after each ad click. Message 2 is
     * self-scheduled and hides outClickView again. Example: three clicks within two seconds give
     * one show and one hide, because the second and third message 1 find the view already VISIBLE
     * and do nothing.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {

            case 1:
                // Acts only from the GONE state, so repeated clicks cannot stack more delayed
                // hides.
                if (outClickView != null && outClickView.getVisibility() == View.GONE) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAdStyleTwoAdFragment-doHandlerMsg-85-- " + "ignoreClick in 2s");

                    outClickView.setVisibility(View.VISIBLE);
                    outClickView.setClickable(true);
                    // The delay is 2 * 1000 = 2000 ms. onDestroy removes this pending message, so
                    // it cannot fire after teardown.
                    handler.sendEmptyMessageDelayed(2, 2 * 1000);
                }
                break;

            case 2:

                // Hides the view only if nothing else has hidden it already. A message arriving
                // for a GONE view is a no-op.
                if (outClickView != null && outClickView.getVisibility() == View.VISIBLE) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAdStyleTwoAdFragment-doHandlerMsg-92-- " + "refreshClick");
                    outClickView.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Static, so the handler keeps no implicit reference to the fragment. The weak reference lets
     * the fragment be collected while messages are still queued.
     */
    static class FragmentHandler extends Handler {
        WeakReference<CleanAdStyleTwoAdFragment> fragmentRef;

        private FragmentHandler(CleanAdStyleTwoAdFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override public void handleMessage(Message msg) {
            // Messages that arrive after the fragment has been collected are silently dropped.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Builds the fragment. When adDetail has at least one common switch, it writes the ad's ads id
     * into the first switch and the ad's source into adDetail itself, which changes the caller's
     * object. aggAd is dereferenced only inside that branch, so a null aggAd reaches initData,
     * which then finishes the activity.
     */
    public static CleanAdStyleTwoAdFragment newInstance(AggAd aggAd, AdControllerInfo.DetailBean adDetail, int style, String content) {
        CleanAdStyleTwoAdFragment fragment = new CleanAdStyleTwoAdFragment();

        Logger.i(Logger.TAG, "CleanAd", "CleanAdStyleTwoAdFragment newInstance 半全屏fragment " + aggAd);
        if (adDetail != null && adDetail.getCommonSwitch() != null && adDetail.getCommonSwitch().size() > 0) {
            AdControllerInfo.DetailBean.CommonSwitchBean commonSwitch = adDetail.getCommonSwitch().get(0);
            // Only index 0 is updated. Any further switches in the list keep their own ads id.
            commonSwitch.setAdsId(aggAd.getAdParam().getAdsId());
            adDetail.setResource(aggAd.getAdParam().getSource());
        }
        // The values are kept only in fields through setters, and initData reads them from there.
        fragment.setAdInfo(aggAd, adDetail, style);
        fragment.setContent(content);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        // This layout must contain every id that initView looks up.
        return R.layout.fragment_finish_ad_style_two;
    }

    @Override
    public void initView() {
        // Binds every view the show methods use, mostly without null checks, so this must run
        // before initData. It also creates the handler that click callbacks post to.
        Logger.i(Logger.TAG, "CleanAd", "CleanAdStyleTwoAdFragment initView 半全屏fragment ");
        handler = new FragmentHandler(this);
        mediaView = (MediaView) obtainView(R.id.gdt_media_view);
        playIconView = (ImageView) obtainView(R.id.gdt_media_playicon_iv);
        //初始化控件
        titleView = (TextView) obtainView(R.id.tv_ad_title);
        actionButton = (TextView) obtainView(R.id.tv_ad_btn);
        descView = (TextView) obtainView(R.id.tv_ad_desc);
        imageView = (ImageView) obtainView(R.id.iv_ad_pic);
        adLayout = (LinearLayout) obtainView(R.id.rl_ad_all);
        titleLayout = (RelativeLayout) obtainView(R.id.rl_title);
        logoView = (ImageView) obtainView(R.id.iv_ad_logo);
        adContainer = (NativeAdContainer) obtainView(R.id.native_ad_container);
        videoContainer = (FrameLayout) obtainView(R.id.clean_recommend_tt_video_frly);
        lanternView = (LanternAnimView) obtainView(R.id.v_lantern);
        // The lantern receives the per-fragment id before any animation is started by the
        // visibility or resume callbacks.
        lanternView.setAdCode(adUuid);
        outClickView = obtainView(R.id.v_out_click);
        rcLayout = (RCRelativeLayout) obtainView(R.id.rcrelative);
        alignLayout = (RelativeLayout) obtainView(R.id.rl_align);
    }

    /**
     * Plain setter. Its values are read in initData, so they must be set before it runs, as
     * newInstance does.
     */
    public void setAdInfo(AggAd aggAd, AdControllerInfo.DetailBean adDetail, int style) {
        this.aggAd = aggAd;
        this.adDetail = adDetail;
        this.style = style;
    }

    public void setContent(String content) {
        this.content = content;
    }


    @Override
    public void initData() {
        // Each origin type is tested once in turn. The two express types share the template path
        // after compatTemplateAd resizes the views. An origin of any other type matches no branch:
        // the layout stays unfilled, but the lantern style is still applied. Any exception inside
        // is logged and swallowed, so a partly filled layout can remain on screen.
        Logger.i(Logger.TAG, "CleanAd", "CleanAdStyleTwoAdFragment initData aggAd " + aggAd);
        if (aggAd != null) {
            try {
                //区分百度还是广点通
                if (aggAd.getOriginAd() instanceof NativeResponse) {
                    showBaiduPageAd((NativeResponse) aggAd.getOriginAd());
                } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                    showGdtPageAd((NativeUnifiedADData) aggAd.getOriginAd());
                } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
                    showToutiaoPageAd((TTNativeAd) aggAd.getOriginAd());
                } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd || aggAd.getOriginAd() instanceof NativeExpressADView) {
                    compatTemplateAd();
                    showTemplateAd(aggAd, adDetail);
                }

                // The style is applied after the ad has been rendered and only affects the lantern
                // view.
                if (style == STYLE_ONE) {
                    lanternView.setStyle(0);
                } else if (style == STYLE_TWO) {
                    lanternView.setStyle(1);
                }
            } catch (Exception e) {
                Logger.iCatch(Logger.TAG, Logger.ZYTAG, "CleanAdStyleTwoAdFragment-initData-167--", e);
            }
        }else{
            // With no ad there is nothing to show, so the host activity is closed.
            getActivity().finish();
        }
    }

    /**
     * Switches the lantern view, rounded layout, align layout, video container and image view to
     * WRAP_CONTENT in both dimensions. These containers then size themselves to the template ad
     * view rather than to the sizes given in the layout file.
     */
    private void compatTemplateAd() {
        Logger.i(Logger.TAG, "CleanAd", "CleanAdStyleTwoAdFragment compatTemplateAd aggAd " + aggAd + ", 模板广告适配。");
        // Each view reuses its existing params object, so only the width and height change.
        // Margins and rules from the layout stay in place.
        ViewGroup.LayoutParams layoutParams = lanternView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lanternView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = rcLayout.getLayoutParams();
        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rcLayout.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = alignLayout.getLayoutParams();
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        alignLayout.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = videoContainer.getLayoutParams();
        layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        videoContainer.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = imageView.getLayoutParams();
        layoutParams4.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams4.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(layoutParams4);

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Template path. It hides the title row, button and image, then uses videoContainer to host a
     * prebuilt express view. The hint view is added first and the ad view second, so in the
     * FrameLayout the ad draws on top. The listener set on aggAd hides the hint when a show is
     * reported, does the show and click bookkeeping, and finishes the activity on failure.
     */
    private void showTemplateAd(AggAd aggAd, AdControllerInfo.DetailBean adDetail) {
        titleLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        if (null != videoContainer) {
            videoContainer.setVisibility(View.VISIBLE);
            // Clears views from an earlier call, so the container holds only this ad's hint and
            // view.
            videoContainer.removeAllViews();
            if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
                TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) aggAd.getOriginAd();
                if (ttNativeExpressAd.getExpressAdView() != null) {
                    // A view can have only one parent, so the express view is detached before it
                    // is added below. Calling removeAllViews on the old parent also drops that
                    // parent's other children.
                    ViewParent viewParent = ttNativeExpressAd.getExpressAdView().getParent();
                    if (viewParent instanceof ViewGroup) {
                        ((ViewGroup) viewParent).removeAllViews();
                    }

                    // A new hint view is made on every call and kept in adHintView, so the show
                    // callback hides the latest one.
                    adHintView = new CleanHintViewUtil().getTTTempAdHintView(getActivity());
                    videoContainer.addView(adHintView);

                    try {
                        // Centers each child of the express view both horizontally and vertically.
                        // The cast to FrameLayout.LayoutParams throws for a child with other
                        // params. The catch then logs it and ends the loop, and the express view
                        // is still added below.
                        ViewGroup expressAdView = (ViewGroup) ttNativeExpressAd.getExpressAdView();
                        for (int i = 0; i < expressAdView.getChildCount(); i++) {
                            View viewChild = expressAdView.getChildAt(i);
                            FrameLayout.LayoutParams lp_child = (FrameLayout.LayoutParams) viewChild.getLayoutParams();
                            lp_child.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                            viewChild.setLayoutParams(lp_child);
                        }
                    } catch (Exception e) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInsertPageActivity-showTemplateAd-419--" + e);
                    }

                    videoContainer.addView(ttNativeExpressAd.getExpressAdView());
                }

                // The dislike dialog is attached only when filter words exist; the ad listener is
                // registered either way.
                List<FilterWord> filterWords = ttNativeExpressAd.getFilterWords();
                if (filterWords != null && !filterWords.isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(getActivity(), filterWords);
                    dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                        @Override public void onItemClick(FilterWord filterWord) {
                            //用户选择不喜欢原因后，移除广告展示
                            LogUtils.i("lisi", "点击 " + filterWord.getName());
                            lanternView.setVisibility(View.GONE);
                            getActivity().finish();
                        }
                    });
                    ttNativeExpressAd.setDislikeDialog(dislikeDialog);
                }

                    // Registered even when getExpressAdView() returned null. This path passes true
                    // to AggAdManager.onAdShow, while every other path in this file passes false.
                    // The show count is updated only when adDetail is present, but the stats
                    // report always receives adDetail.
                    aggAd.setAdListener(new AdListener() {
                        @Override public void onAdShow() {
                            if (adHintView != null) {
                                adHintView.setVisibility(View.INVISIBLE);
                            }

                            Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd show ");
                            AggAdManager.get().onAdShow(aggAd, true);
                            if (adDetail != null) {
                                CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                            }
                            CleanDoneStatsUtil.adStatisticsReport(adDetail, 0);
                            AdStatistics.statisticTouTiaoShow(aggAd);
                        }

                        @Override public void onAdClick() {
                            Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd click ");

                            AggAdManager.get().onAdClick(aggAd);
                            CleanDoneStatsUtil.adStatisticsReport(adDetail, 1);
                            AdStatistics.statisticTouTiaoClick(aggAd);
                        }

                        // A failed template ad closes the host activity. onAdClose is empty here,
                        // unlike on the NativeExpressADView path below.
                        @Override public void onAdFail() {
                            getActivity().finish();
                        }

                        @Override public void onAdClose() {
                        }
                    });
            } else {
                // Reached only for NativeExpressADView, because initData calls this method just
                // for the two express types and the branch above handles TTNativeExpressAd.
                if (aggAd.getOriginAd() instanceof NativeExpressADView) {
                    NativeExpressADView nativeExpressADView = (NativeExpressADView) aggAd.getOriginAd();
                    // Detached from any earlier parent before it is added, and render() is called
                    // only once the view is inside the container.
                    if (nativeExpressADView.getParent() != null) {
                        ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
                    }
                    adHintView = new CleanHintViewUtil().getTTTempAdHintView(getActivity());
                    videoContainer.addView(adHintView);
                    videoContainer.addView(nativeExpressADView);
                    nativeExpressADView.render();
                    aggAd.setAdListener(new AdListener() {
                        @Override public void onAdShow() {
                            if (adHintView != null) {
                                adHintView.setVisibility(View.INVISIBLE);
                            }

                            // Show bookkeeping waits for the callback, so nothing is counted if
                            // the template never reports a show.
                            AggAdManager.get().onAdShow(aggAd, false);

                            if (adDetail != null) {
                                CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                            }
                            AdStatistics.statisticGDTShow(aggAd);
                            CleanDoneStatsUtil.adStatisticsReport(adDetail, 0);
                        }

                        @Override public void onAdClick() {
                            AggAdManager.get().onAdClick(aggAd);
                            AdStatistics.statisticGDTClick(aggAd);
                            CleanDoneStatsUtil.adStatisticsReport(adDetail, 1);
                        }

                        // Closing the ad hides the lantern and finishes the host activity.
                        @Override public void onAdClose() {
                            lanternView.setVisibility(View.GONE);
                            getActivity().finish();
                        }

                        @Override public void onAdFail() {
                            getActivity().finish();
                        }
                    });
                }
            }
        }
    }

    /**
     * 展示头条广告
     *
     * @param ttNativeAd
     */
    public void showToutiaoPageAd(TTNativeAd ttNativeAd) {
        // Self-rendered path for TTNativeAd. It fills the texts, the button label and either the
        // ad's own video view or a loaded image, then registers the click views chosen by the
        // click-area config. Show and click bookkeeping happen in the interaction callbacks rather
        // than up front.
        Logger.i(Logger.TAG, "CleanAd", "CleanAdStyleTwoAdFragment-showPageAd-104-- " + "广告曝光");
        String description = "";
        String title = "";
        logoView.setImageResource(R.drawable.clean_toutiao_logo);
        CleanDoneConfigBean cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
        if (cleanDoneConfigBean != null) {
            Logger.d(Logger.TAG, "zhangsan", "CleanAdStyleTwoAdFragment---showToutiaoPageAd " + "---- 568 -- 点击范围 = " + cleanDoneConfigBean.getClickArea());
        }

        // The title falls back to the description when it is empty. Example: with title "" and
        // description "Clean now", both text views show "Clean now". If both are empty, both stay
        // "".
        if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
            title = ttNativeAd.getTitle();
            if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                description = ttNativeAd.getDescription();
            }
        } else {
            if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                title = ttNativeAd.getDescription();
                description = ttNativeAd.getDescription();
            }
        }

        // Interaction type 4 gets the download label; every other type gets the view label.
        if (ttNativeAd.getInteractionType() == 4) {
            actionButton.setText("点击下载");
        } else {
            actionButton.setText("点击查看");
        }
        titleView.setText(title);
        descView.setText(description);

        // The image URL prefers the first entry of getImageList() when it is non-empty and falls
        // back to the icon URL. iconUrl is written to the log below.
        String imageUrl = "";
        String iconUrl = "";
        //有些拿不到，则直接默认拿iconUrl
        if (ttNativeAd.getImageList() != null && !ttNativeAd.getImageList().isEmpty() && !TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
            imageUrl = ttNativeAd.getImageList().get(0).getImageUrl();
            if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                iconUrl = ttNativeAd.getIcon().getImageUrl();
            }
        } else if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
            imageUrl = ttNativeAd.getIcon().getImageUrl();
            iconUrl = ttNativeAd.getIcon().getImageUrl();
        }
        Logger.i(Logger.TAG, "url", "CleanAdStyleTwoAdFragment-showPageAd-252-111- " + "showToutiaoPageAd " + iconUrl);

        // Video mode shows the ad's own view in videoContainer and hides the image. The view is
        // added only when it has no parent, so an already attached view is left where it is and
        // the container keeps its old content.
        if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {//视频类型
            Logger.i(Logger.TAG, "CleanAd", "CleanAdStyleTwoAdFragment-showPageAd-347-- " + "视频类型");
            imageView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            View adView = ttNativeAd.getAdView();
            if (null != adView && adView.getParent() == null) {
                videoContainer.removeAllViews();
                videoContainer.addView(adView);
            }
        } else {//普通类型
            Logger.i(Logger.TAG, "CleanAd", "CleanAdStyleTwoAdFragment-showPageAd-359-- " + "普通类型");

            ImageHelper.displayImage(imageView, imageUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
            // The image branch hides videoContainer, so only one of the two media areas is visible
            // at a time.
            videoContainer.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

        }

        // Choosing the click area: the plus area registers only adLayout. The super area registers
        // the page root R.id.ll_all_page, found in the activity's decor view, plus adLayout; if
        // that id is absent it falls back to the five default views. No config, or any other area,
        // uses the title, description, image, button and video container. The same list is passed
        // as both click views and creative views to registerViewForInteraction.
        List<View> clickViews = new ArrayList<View>();
        if (cleanDoneConfigBean != null) {
            if (cleanDoneConfigBean.isPlusClickArea()) {
                clickViews.add(adLayout);
            } else if (cleanDoneConfigBean.isSuperClickArea()) {
                // The lookup reaches outside this fragment, into whatever layout the host activity
                // has inflated.
                View viewById = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                if (viewById == null) {
                    Logger.e(Logger.TAG, "zhangsan", "CleanHurryFinishDoneAdFragment---showToutiaoPageAd " + "---- 266 -- " + " 需要在父页面配置整个页面的id为ll_all_page");
                    clickViews.add(titleView);
                    clickViews.add(descView);
                    clickViews.add(imageView);
                    clickViews.add(actionButton);
                    clickViews.add(videoContainer);
                } else {
                    clickViews.add(viewById);
                    clickViews.add(adLayout);
                }
            } else {
                clickViews.add(titleView);
                clickViews.add(descView);
                clickViews.add(imageView);
                clickViews.add(actionButton);
                clickViews.add(videoContainer);
            }
        } else {
            clickViews.add(titleView);
            clickViews.add(descView);
            clickViews.add(imageView);
            clickViews.add(actionButton);
            clickViews.add(videoContainer);
        }
        //注册交互事件
        ttNativeAd.registerViewForInteraction(adLayout, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            // Forwards to onAdCreativeClick, so both kinds of callback run the same bookkeeping
            // once per call.
            @Override public void onAdClicked(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAdStyleTwoAdFragment-onAdClicked-242-- ");
                onAdCreativeClick(view, ad);
            }

            @Override public void onAdCreativeClick(View view, TTNativeAd ad) {

                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAdStyleTwoAdFragment-onAdCreativeClick-247-- ");
                AggAdManager.get().onAdClick(aggAd);
                HttpClientController.adClickListReport(null, ad.getTitle(), ad.getDescription(), adDetail);
                if (adDetail != null) {
                    UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                }
                // Starts the two-second outClickView cycle handled in doHandlerMsg.
                handler.sendEmptyMessage(1);
            }

            @Override public void onAdShow(TTNativeAd ad) {
                //展示成功
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAdStyleTwoAdFragment-onAdShow-254-- ");
                // Runs only when the SDK reports the show. It sends the manager notice, then the
                // show count and event when adDetail exists, and always the server report.
                AggAdManager.get().onAdShow(aggAd, false);
                if (adDetail != null) {
                    CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                    UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
                }
                HttpClientController.adShowListReport(null, ad.getTitle(), ad.getDescription(), adDetail);
            }
        });
    }

    private MediaView mediaView;
    private ImageView playIconView;

    /**
     * 展示百度广告
     *
     * @param nativeAd
     */
    public void showBaiduPageAd(final NativeResponse nativeAd) {
        // Self-rendered path for NativeResponse. Unlike the other self-rendered paths, it records
        // the impression and all show bookkeeping immediately, wires clicks with plain
        // OnClickListeners that call handleClick itself, and sets the texts and image only at the
        // end.
        Logger.i(Logger.TAG, "CleanAd", "CleanAdStyleTwoAdFragment-showPageAd-186-- " + "广告曝光");
        String description = "";
        String title = "";
        String iconUrl = "";
        String imageUrl = "";
        logoView.setImageResource(R.drawable.clean_baidu_logo);
        CleanDoneConfigBean cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
        if (cleanDoneConfigBean != null) {
            Logger.d(Logger.TAG, "zhangsan", "CleanAdStyleTwoAdFragment---showBaiduPageAd " + "---- 568 -- 点击范围 = " + cleanDoneConfigBean.getClickArea());
        }

        // Title and description are swapped compared with the other paths. Example: desc "A" and
        // title "B" give title "A" and description "B". With an empty desc and title "B", both
        // show "B".
        if (!TextUtils.isEmpty(nativeAd.getDesc())) {
            title = nativeAd.getDesc();
            if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                description = nativeAd.getTitle();
            }

        } else {
            if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                title = nativeAd.getTitle();
                description = nativeAd.getTitle();
            }
        }

        // For download ads the label depends on whether the package is already installed: the open
        // label if it is, the download label otherwise.
        if (nativeAd.isDownloadApp()) {
            boolean appInstalled = AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeAd.getAppPackage());
            if (appInstalled) {
                actionButton.setText("点击打开");
            } else {
                actionButton.setText("点击下载");
            }

        } else {
            actionButton.setText("点击查看");
        }

        // The image URL prefers getImageUrl and falls back to getIconUrl. iconUrl copies the image
        // URL when there is no icon, and it is written to the log.
        if (!TextUtils.isEmpty(nativeAd.getImageUrl())) {
            imageUrl = nativeAd.getImageUrl();
            if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
                iconUrl = nativeAd.getIconUrl();
            } else {
                iconUrl = nativeAd.getImageUrl();
            }
        } else if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
            imageUrl = nativeAd.getIconUrl();
            iconUrl = nativeAd.getIconUrl();
        }
        Logger.i(Logger.TAG, "url", "CleanAdStyleTwoAdFragment-showPageAd-252-- " + "showBaiduPageAd " + iconUrl);

        // The impression is recorded against adLayout right away, before any click wiring or text
        // is set.
        nativeAd.recordImpression(adLayout);
        if (adDetail != null) {
            UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
            CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
        }
        AggAdManager.get().onAdShow(aggAd, false);

        //如果容器不空
        if (null != adLayout) {
            // One listener for every click target. It forwards the click to the SDK, tells the
            // manager, reports the click and starts the outClickView cycle.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                public void onClick(View v) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAdStyleTwoAdFragment-onClick-267-- ");

                    nativeAd.handleClick(v);
                    AggAdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(nativeAd.getAppPackage(), nativeAd.getTitle(), nativeAd.getDesc(), adDetail);
                    if (adDetail != null) {
                        UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                    handler.sendEmptyMessage(1);
                }
            };

            // Uses the same click-area rules as the other paths, applied through
            // setOnClickListener. The super area also sets the listener on the decor view itself.
            // Its fallback and the default both leave out videoContainer, which is never a click
            // target on this path.
            if (cleanDoneConfigBean != null) {
                if (cleanDoneConfigBean.isPlusClickArea()) {
                    adLayout.setOnClickListener(onClickListener);
                } else if (cleanDoneConfigBean.isSuperClickArea()) {
                    getActivity().getWindow().getDecorView().setOnClickListener(onClickListener);
                    View viewById = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                    // Without the page root id, the super area still has the decor view listener
                    // set just above, plus the four default views.
                    if (viewById == null) {
                        Logger.e(Logger.TAG, "zhangsan", "CleanHurryFinishDoneAdFragment---showBaiduPageAd " + "---- 266 -- " + " 需要在父页面配置整个页面的id为ll_all_page");
                        titleView.setOnClickListener(onClickListener);
                        descView.setOnClickListener(onClickListener);
                        imageView.setOnClickListener(onClickListener);
                        actionButton.setOnClickListener(onClickListener);
                    } else {
                        viewById.setOnClickListener(onClickListener);
                        adLayout.setOnClickListener(onClickListener);
                    }
                } else {
                    titleView.setOnClickListener(onClickListener);
                    descView.setOnClickListener(onClickListener);
                    imageView.setOnClickListener(onClickListener);
                    actionButton.setOnClickListener(onClickListener);
                }
            } else {
                titleView.setOnClickListener(onClickListener);
                descView.setOnClickListener(onClickListener);
                imageView.setOnClickListener(onClickListener);
                actionButton.setOnClickListener(onClickListener);
            }
        }
        // The show report is sent here, once per call, whether or not adLayout was present.
        HttpClientController.adShowListReport(nativeAd.getAppPackage(), nativeAd.getTitle(), nativeAd.getDesc(), adDetail);

        titleView.setText(title);
        descView.setText(description);
        // This path always shows the static image and never touches videoContainer's visibility.
        ImageHelper.displayImage(imageView, imageUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
    }


    /**
     * Kept so the lifecycle helpers can resume, pause and destroy the ad. It is set only by
     * showGdtPageAd, so it stays null on the other paths and those helpers then do nothing.
     */
    private NativeUnifiedADData gdtAd;

    /**
     * 展示广点通广告
     *
     * @param unifiedAD
     */
    public void showGdtPageAd(final NativeUnifiedADData unifiedAD) {
        // Self-rendered path for NativeUnifiedADData. Clicks are bound through adContainer, the
        // manager show notice is sent right after binding, and counts and reports follow in
        // onADExposed.
        Logger.i(Logger.TAG, "CleanAd", "CleanAdStyleTwoAdFragment-showPageAd-252-- " + "广告曝光");
        gdtAd = unifiedAD;
        String description = "";
        String title = "";
        String iconUrl = "";
        String imageUrl = "";
        logoView.setImageResource(R.drawable.clean_gdt_logo);
        CleanDoneConfigBean cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
        if (cleanDoneConfigBean != null) {
            Logger.d(Logger.TAG, "zhangsan","CleanInsertPageActivity---showGdtPageAd ---- 568 -- 点击范围 = " +cleanDoneConfigBean.getClickArea());
        }

        if (!TextUtils.isEmpty(unifiedAD.getTitle())) {
            title = unifiedAD.getTitle();
            if (!TextUtils.isEmpty(unifiedAD.getDesc())) {
                description = unifiedAD.getDesc();
            }
        } else {
            if (!TextUtils.isEmpty(unifiedAD.getDesc())) {
                title = unifiedAD.getDesc();
                description = unifiedAD.getDesc();
            }
        }

        // An app status of 1 gets the open label; any other status of an app ad gets the download
        // label.
        if (unifiedAD.isAppAd()) {
            int i = unifiedAD.getAppStatus();
            if (i == 1) {
                actionButton.setText("点击打开");
            } else {
                actionButton.setText("点击下载");
            }
        } else {
            actionButton.setText("点击查看");
        }

        if (!TextUtils.isEmpty(unifiedAD.getImgUrl())) {
            imageUrl = unifiedAD.getImgUrl();
            if (!TextUtils.isEmpty(unifiedAD.getIconUrl())) {
                iconUrl = unifiedAD.getIconUrl();
            } else {
                iconUrl = unifiedAD.getImgUrl();
            }
        } else if (!TextUtils.isEmpty(unifiedAD.getIconUrl())) {
            imageUrl = unifiedAD.getIconUrl();
            iconUrl = unifiedAD.getIconUrl();
        }
        Logger.i(Logger.TAG, "url", "CleanAdStyleTwoAdFragment-showPageAd-252-- " + "showGdtPageAd " + iconUrl);

        // Binding is skipped when adLayout, the ad or adContainer is null. The texts, the image
        // and the event after this block are still applied.
        if (null != adLayout && null != unifiedAD && null != adContainer) {
            List<View> clickableViews = new ArrayList<View>();
            if (cleanDoneConfigBean != null) {
                if (cleanDoneConfigBean.isPlusClickArea()) {
                    clickableViews.add(adLayout);
                } else if (cleanDoneConfigBean.isSuperClickArea()) {
                    View viewById = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                    if (viewById == null) {
                        Logger.e(Logger.TAG, "zhangsan", "CleanHurryFinishDoneAdFragment---showGdtPageAd " + "---- 266 -- " + " 需要在父页面配置整个页面的id为ll_all_page");
                        clickableViews.add(titleView);
                        clickableViews.add(descView);
                        clickableViews.add(imageView);
                        clickableViews.add(actionButton);
                        clickableViews.add(videoContainer);
                    } else {
                        // Taps on the page root are forwarded through adLayout.performClick(), and
                        // adLayout is in the clickable list handed to bindAdToView.
                        viewById.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                adLayout.performClick(); // 点击时触发adLayout的点击事件
                            }
                        });
                        clickableViews.add(adLayout);
                    }
                } else {
                    clickableViews.add(titleView);
                    clickableViews.add(descView);
                    clickableViews.add(imageView);
                    clickableViews.add(actionButton);
                }
            } else {
                clickableViews.add(titleView);
                clickableViews.add(descView);
                clickableViews.add(imageView);
                clickableViews.add(actionButton);
            }

            unifiedAD.bindAdToView(getActivity(), adContainer, new FrameLayout.LayoutParams(0,0), clickableViews);

            // The manager notice is sent at bind time, before exposure. Counts and reports wait
            // for onADExposed.
            AggAdManager.get().onAdShow(aggAd, false);


            unifiedAD.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    UmengEventReporter.onEvent(getContext(), "clean_gdtnewchecking_thesame_show_strip");
                    if (adDetail != null) {
                        CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                        UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
                    }

                    HttpClientController.adShowListReport(null, unifiedAD.getTitle(), unifiedAD.getDesc(), adDetail);

                }

                @Override
                public void onADClicked() {

                    // Click bookkeeping matches the other paths: manager notice, server report,
                    // event when adDetail exists, then the cooldown message.
                    AggAdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(null, unifiedAD.getTitle(), unifiedAD.getDesc(), adDetail);

                    if (adDetail != null) {
                        UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                    handler.sendEmptyMessage(1);
                }

                @Override public void onADError(AdError adError) {

                }

                @Override public void onADStatusChanged() {

                }
            });

            // Runs only for pattern type 2 when all three views are present. It binds the
            // MediaView with autoplay set to ALWAYS. The image is made INVISIBLE rather than GONE,
            // so it keeps its space and can come back when the video completes or fails.
            if (unifiedAD.getAdPatternType() == 2 && imageView != null && mediaView != null && playIconView != null) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                //设置视频与icon的监听
                mediaView.setVisibility(View.VISIBLE);
                playIconView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.INVISIBLE);
                //构造MediaView所需的VideoOption
                VideoOption.Builder builder = new VideoOption.Builder();
                builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                VideoOption videoOption = builder.build();
                unifiedAD.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                    @Override public void onVideoInit() {

                    }

                    @Override public void onVideoLoading() {

                    }

                    @Override public void onVideoReady() {

                    }

                    // Once the video has loaded, the play icon is hidden and the media view stays
                    // visible.
                    @Override public void onVideoLoaded(int i) {
                        mediaView.setVisibility(View.VISIBLE);
                        playIconView.setVisibility(View.GONE);
                        imageView.setVisibility(View.INVISIBLE);
                    }

                    @Override public void onVideoStart() {

                    }

                    @Override public void onVideoPause() {

                    }

                    @Override public void onVideoResume() {

                    }

                    // Completion and error both bring back the static image and hide both video
                    // views.
                    @Override public void onVideoCompleted() {
                        mediaView.setVisibility(View.GONE);
                        playIconView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }

                    @Override public void onVideoError(AdError adError) {
                        mediaView.setVisibility(View.GONE);
                        playIconView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }

                    @Override public void onVideoStop() {

                    }

                    @Override public void onVideoClicked() {

                    }
                });
            }
        }

        // Sent on every call of this path, including when binding was skipped.
        UmengEventReporter.onEvent(getContext(), "clean_gdtnewchecking_show_strip");

        titleView.setText(title);
        descView.setText(description);
        // The image is loaded even in video mode, so it is ready when the callbacks above make it
        // visible again.
        ImageHelper.displayImage(imageView, imageUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
    }

    @Override
    public void onDestroy() {
        // Pending messages are dropped first, so the cooldown cycle cannot touch views during
        // teardown. Then the bound ad is destroyed and the lantern is stopped and released before
        // the superclass runs.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        doInOnDestory();
        if (lanternView != null) {
            lanternView.stopAnim();
            lanternView.detroy();
        }

        super.onDestroy();
    }

    /**
     * Starts the lantern when the fragment becomes visible to the user and stops it otherwise.
     * This can be called before initView, when lanternView is still null, hence the checks.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.i(Logger.TAG, "zhangsan", "CleanAdStyleTwoAdFragment---setUserVisibleHint ---- 718 -- " + "isVisibleToUser = " + isVisibleToUser + " uuid = " + adUuid);
        if (isVisibleToUser) {
            if (lanternView != null) {
                lanternView.startAnim();
            }
        } else {
            if (lanternView != null) {
                lanternView.stopAnim();
            }
        }
    }

    /**
     * Resumes the bound ad first. The lantern start is posted to the view's message queue instead
     * of being run inline, and only when the fragment is marked user-visible.
     */
    @Override public void onResume() {
        super.onResume();

        doInOnResume();

        if (getUserVisibleHint()) {
            if (lanternView != null) {
                lanternView.post(new Runnable() {
                    @Override public void run() {
                        lanternView.startAnim();
                    }
                });
            }
        }

    }

    /**
     * Pauses any bound video, then stops the lantern whether or not the fragment is visible.
     */
    @Override public void onPause() {
        super.onPause();

        doInOnPause();

        if (lanternView != null) {
            lanternView.stopAnim();
        }
    }


    /**
     * Calls resume() on the bound ad and, for pattern type 2, also resumeVideo(). Any exception,
     * including one raised while building the log line from aggAd, is logged and ignored.
     */
    public void doInOnResume() {
        try {
            if (gdtAd != null) {
                gdtAd.resume();
                if (gdtAd.getAdPatternType() == 2) {
                    LogUtils.i("gdtvideo", "半全屏 doInOnResume " + gdtAd.getTitle() + " title " + aggAd.getTitleAndDesc() + " uuid " + aggAd.getUuid());
                    gdtAd.resumeVideo();
                }
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnResume e " + e.getMessage());
        }
    }

    /**
     * Destroys the bound ad. It is called from onDestroy before the lantern is released, and
     * exceptions are logged and ignored.
     */
    public void doInOnDestory() {
        try {
            if (gdtAd != null) {
                LogUtils.i("gdtvideo", "半全屏 doInOnDestory " + gdtAd.getTitle() + " title " + aggAd.getTitleAndDesc() + " uuid " + aggAd.getUuid());
                gdtAd.destroy();
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnDestory e " + e.getMessage());
        }
    }

    /**
     * Pauses only the video, and only for pattern type 2. The ad itself gets no matching pause
     * call for the resume() in doInOnResume.
     */
    public void doInOnPause() {
        try {
            if (gdtAd != null) {
                if (gdtAd.getAdPatternType() == 2) {
                    LogUtils.i("gdtvideo", "半全屏 doInOnPause " + gdtAd.getTitle() + " title " + aggAd.getTitleAndDesc() + " uuid " + aggAd.getUuid());
                    gdtAd.pauseVideo();
                }
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnPause e " + e.getMessage());
        }

    }

}
