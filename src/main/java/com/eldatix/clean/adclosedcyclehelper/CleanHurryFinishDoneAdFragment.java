/*
 * Shows one native ad, held in an AggAd, inside a half-screen fragment and reports its impressions
 * and clicks. newInstance stores the ad, its detail bean and a content key. initView binds the
 * layout views and builds the button text animation. initData then picks one of three show methods
 * by the runtime class of the wrapped SDK ad, and each fills the card and wires the click area
 * chosen by the CleanDoneConfigBean found under the content key. Every click path posts
 * MSG_SHOW_CLICK to the FragmentHandler, which raises a tap-absorbing overlay for two seconds, and
 * the lifecycle overrides drive a shown NativeUnifiedADData through resume, pause and destroy.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAdEvents;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.ShimmerDrawableLayout;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 急速清理半全屏广告
 */
public class CleanHurryFinishDoneAdFragment extends BaseFragment {


    private TextView titleView;
    private TextView actionButton;
    /**
     * Pulses the action button's text size. It is built in initView, started by each show method
     * and cancelled in onDestroy.
     */
    private ValueAnimator textSizeAnimator;
    private TextView descView;
    /**
     * Static picture slot. It is hidden for TTNativeAd video mode, and made INVISIBLE rather than
     * GONE while a NativeUnifiedADData video plays, so the layout keeps its space.
     */
    private ImageView picView;
    /**
     * Root of the ad card. It is the container TTNativeAd tracks and the view passed to
     * recordImpression, and it is the single click target when the plus click area is configured.
     */
    private LinearLayout allAdLayout;
    private ImageView iconView;
    private ImageView logoView;
    /**
     * Container the NativeUnifiedADData is bound to. If it is null, binding and all click wiring
     * for that type are skipped.
     */
    private NativeAdContainer adContainer;
    /**
     * Holds the TTNativeAd video view in image mode 5.
     */
    private FrameLayout videoFrame;
    private AggAd aggAd;
    /**
     * May be null. Every counter and analytics use of it is guarded, while the server report calls
     * receive it as it is.
     */
    private AdControllerInfo.DetailBean adDetail;
    private ShimmerDrawableLayout shimmerLayout;
    private View outClickView;
    /**
     * Video surface for NativeUnifiedADData ads of pattern type 2. It is shown together with
     * playIcon until onVideoLoaded hides the icon.
     */
    private MediaView mediaView;
    private ImageView playIcon;
    /**
     * Set only by showGdtPageAd, so for the other two ad types the lifecycle helpers see null and
     * do nothing.
     */
    private NativeUnifiedADData gdtAd;

    /**
     * When the detail bean has at least one common switch entry, the ad's adsId is written into
     * the first entry and its source into the bean, so later counters and reports carry the values
     * of the ad being shown. aggAd must be non-null in that case, because its param is read
     * without a check. nextActivityName is kept as content and later serves as the key for the
     * click-area config.
     */
    public static CleanHurryFinishDoneAdFragment newInstance(AggAd aggAd, AdControllerInfo.DetailBean detailBean, String nextActivityName) {
        CleanHurryFinishDoneAdFragment fragment = new CleanHurryFinishDoneAdFragment();
        Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment newInstance 半全屏fragment " + aggAd);
        if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
            detailBean.getCommonSwitch().get(0).setAdsId(aggAd.getAdParam().getAdsId());
            detailBean.setResource(aggAd.getAdParam().getSource());
        }
        fragment.setAdInfo(aggAd, detailBean);

        fragment.setContent(nextActivityName);
        return fragment;
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_hurry_finish_ad;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment initView 半全屏fragment ");
        // The handler must exist before any show method runs, because every click callback posts
        // to it without a null check.
        messageHandler = new FragmentHandler(this);
        mediaView = obtainView(R.id.gdt_media_view);
        playIcon = obtainView(R.id.gdt_media_playicon_iv);
        titleView = obtainView(R.id.tv_ad_title);
        actionButton = obtainView(R.id.tv_ad_btn);
        // Text size runs from 20.5sp to 15sp in 600 ms, then, with one reverse repeat, back to
        // 20.5sp. One run therefore lasts 1200 ms after a 1000 ms start delay, which matches the
        // shimmer's one-second delay in the show methods.
        textSizeAnimator = ValueAnimator.ofFloat(20.5f, 15f);
        textSizeAnimator.setDuration(600);
        textSizeAnimator.setRepeatCount(1);
        textSizeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        textSizeAnimator.setStartDelay(1000);
        textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                Logger.d(Logger.TAG, "devlog", "CleanHurryFinishDoneAdFragment---onAnimationUpdate ---- 149 -- value = " + value);
                // Sizes are applied in sp units, so the pulse follows the user's font scale.
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
            }
        });
        descView = obtainView(R.id.tv_ad_desc);
        picView = obtainView(R.id.iv_ad_pic);
        allAdLayout = obtainView(R.id.rl_ad_all);
        iconView = obtainView(R.id.iv_ad_icon);
        logoView = obtainView(R.id.iv_ad_logo);
        adContainer = obtainView(R.id.native_ad_container);
        videoFrame = obtainView(R.id.clean_recommend_tt_video_frly);
        shimmerLayout = obtainView(R.id.sl_anim);
        //点击广告后短暂显示，屏蔽重复点击
        outClickView = obtainView(R.id.v_out_click);

    }


    /**
     * This is the only place the ad and its detail are set, so it must run before initData. With a
     * null aggAd, initData closes the host activity instead of rendering.
     */
    public void setAdInfo(AggAd aggAd, AdControllerInfo.DetailBean adDetail) {
        this.aggAd = aggAd;
        this.adDetail = adDetail;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void initData() {
        Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment initData aggAd " + aggAd);
        // Dispatches on the runtime class of the wrapped SDK ad; an origin ad of any other class
        // leaves the layout unfilled. Exceptions thrown while rendering are printed and swallowed,
        // so a failure midway can leave the card partly filled and without click wiring.
        if (aggAd != null) {
            try {
                if (aggAd.getOriginAd() instanceof NativeResponse) {
                    showBaiduPageAd((NativeResponse) aggAd.getOriginAd());
                } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                    showGdtPageAd((NativeUnifiedADData) aggAd.getOriginAd());
                } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
                    showToutiaoPageAd((TTNativeAd) aggAd.getOriginAd());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // With no ad there is nothing to render, so the hosting activity is closed.
            getActivity().finish();
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Fills the card from a TTNativeAd and registers the click views with the SDK. Impressions and
     * clicks are reported later, from the SDK's onAdShow and onAdCreativeClick callbacks, not at
     * once.
     */
    public void showToutiaoPageAd(TTNativeAd nativeResponse) {
        Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment-showPageAd-104-- 广告曝光");
        // Both the shimmer and the text pulse begin after a one-second delay.
        shimmerLayout.startAnimDelay(1000);
        textSizeAnimator.start();
        String imageUrl = "";
        String iconUrl = "";
        String title = "";
        String desc = "";
        logoView.setImageResource(R.drawable.clean_toutiao_logo);
        // Looked up by the content key given to newInstance. A null result means the default click
        // area of separate views.
        CleanDoneConfigBean doneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
        if (doneConfigBean != null) {
            Logger.d(Logger.TAG, "devlog", "CleanInsertPageActivity---showToutiaoPageAd ---- 568 -- 点击范围 = " + doneConfigBean.getClickArea());
        }
        // An empty title falls back to the description. For example, an empty title and the
        // description "Save space" put "Save space" in both fields.
        if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
            title = nativeResponse.getTitle();
            if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                desc = nativeResponse.getDescription();
            }
        } else if (!TextUtils.isEmpty(nativeResponse.getDescription())) {
            title = nativeResponse.getDescription();
            desc = nativeResponse.getDescription();
        }
        //4为下载类广告
        if (nativeResponse.getInteractionType() == 4) {
            actionButton.setText("点击下载");
        } else {
            actionButton.setText("点击查看");
        }
        titleView.setText(title);
        descView.setText(desc);
        // Assumes the icon is non-null. Falls back to the icon as the main picture when the image
        // list is empty or the first image has no URL.
        if (nativeResponse.getImageList() != null && !nativeResponse.getImageList().isEmpty() && !TextUtils.isEmpty(((TTImage) nativeResponse.getImageList().get(0)).getImageUrl())) {
            imageUrl = ((TTImage) nativeResponse.getImageList().get(0)).getImageUrl();
            if (!TextUtils.isEmpty(nativeResponse.getIcon().getImageUrl())) {
                iconUrl = nativeResponse.getIcon().getImageUrl();
            }
        } else if (!TextUtils.isEmpty(nativeResponse.getIcon().getImageUrl())) {
            imageUrl = nativeResponse.getIcon().getImageUrl();
            iconUrl = nativeResponse.getIcon().getImageUrl();
        }

        Logger.i(Logger.TAG, "url", "CleanHurryFinishDoneAdFragment-showPageAd-252-111- showToutiaoPageAd " + iconUrl);
        ImageHelper.displayImage(iconView, iconUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
        //5为视频类广告
        if (nativeResponse.getImageMode() == 5) {
            Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
            picView.setVisibility(View.GONE);
            videoFrame.setVisibility(View.VISIBLE);
            View video = nativeResponse.getAdView();
            // The SDK view is added only when it has no parent, because Android throws when a view
            // that already has a parent is added again. removeAllViews keeps the frame at a single
            // child.
            if (video != null && video.getParent() == null) {
                videoFrame.removeAllViews();
                videoFrame.addView(video);
            }
        } else {
            Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity-showPageAd-359-- 普通类型");
            ImageHelper.displayImage(picView, imageUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
            videoFrame.setVisibility(View.GONE);
            picView.setVisibility(View.VISIBLE);
        }
        // The plus area uses the whole card. The super area uses the page root with id ll_all_page
        // plus the card. Otherwise, or when that root is missing, six separate views are used,
        // including the video frame.
        List<View> list = new ArrayList<>();
        if (doneConfigBean != null) {
            if (doneConfigBean.isPlusClickArea()) {
                list.add(allAdLayout);
            } else if (doneConfigBean.isSuperClickArea()) {
                // Searching from the decor view finds the id anywhere in the host window, not only
                // inside this fragment's layout.
                View id = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                if (id == null) {
                    Logger.e(Logger.TAG, "devlog", "CleanHurryFinishDoneAdFragment---showToutiaoPageAd ---- 266 --  需要在父页面配置整个页面的id为ll_all_page");
                    list.add(iconView);
                    list.add(titleView);
                    list.add(descView);
                    list.add(picView);
                    list.add(actionButton);
                    list.add(videoFrame);
                } else {
                    list.add(id);
                    list.add(allAdLayout);
                }
            } else {
                list.add(iconView);
                list.add(titleView);
                list.add(descView);
                list.add(picView);
                list.add(actionButton);
                list.add(videoFrame);
            }
        } else {
            list.add(iconView);
            list.add(titleView);
            list.add(descView);
            list.add(picView);
            list.add(actionButton);
            list.add(videoFrame);
        }
        // The same list is passed as both the click views and the creative views, and allAdLayout
        // is the container the SDK tracks.
        nativeResponse.registerViewForInteraction(allAdLayout, list, list, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                // Delegates so that both click kinds produce the same reports and the same
                // overlay.
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onAdClicked-242-- ");
                onAdCreativeClick(view, ttNativeAd);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onAdCreativeClick-247-- ");
                AggAdManager.get().onAdClick(aggAd);
                HttpClientController.adClickListReport(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), adDetail);
                if (adDetail != null) {
                    UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                }
                // Raises the overlay that swallows further taps for two seconds.
                messageHandler.sendEmptyMessage(MSG_SHOW_CLICK);
            }

            @Override
            public void onAdShow(TTNativeAd view) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onAdShow-254-- ");
                // Counters are updated only when adDetail exists, while the server report runs
                // with whatever adDetail holds, null included.
                AggAdManager.get().onAdShow(aggAd, false);
                if (adDetail != null) {
                    CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                    UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
                }
                HttpClientController.adShowListReport(null, view.getTitle(), view.getDescription(), adDetail);
            }
        });


    }


    /**
     * Fills the card from a NativeResponse. Unlike the other two types, it reports the impression
     * immediately: recordImpression, the show counters and AggAdManager.onAdShow all run before
     * any click is wired. Clicks go through a plain listener that forwards to handleClick and then
     * reports.
     */
    public void showBaiduPageAd(final NativeResponse nativeResponse) {
        shimmerLayout.startAnimDelay(1000);
        textSizeAnimator.start();
        Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment-showPageAd-186-- 广告曝光");
        String imageUrl = "";
        String iconUrl = "";
        String title = "";
        String desc = "";
        logoView.setImageResource(R.drawable.clean_baidu_logo);
        CleanDoneConfigBean doneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
        if (doneConfigBean != null) {
            Logger.d(Logger.TAG, "devlog", "CleanInsertPageActivity---showBaiduPageAd ---- 568 -- 点击范围 = " + doneConfigBean.getClickArea());
        }
        // This type shows the SDK description as the title and the SDK title as the description.
        // For example, desc "A" and title "B" give title "A" and description "B", while an empty
        // desc puts the title in both fields.
        if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
            title = nativeResponse.getDesc();
            if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                desc = nativeResponse.getTitle();
            }
        } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
            title = nativeResponse.getTitle();
            desc = nativeResponse.getTitle();
        }

        // A download ad reads "open" when its package is already installed on the device and
        // "download" otherwise; other ads read "view".
        if (nativeResponse.isDownloadApp()) {
            boolean isInstall = AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeResponse.getAppPackage());
            if (isInstall) {
                actionButton.setText("点击打开");
            } else {
                actionButton.setText("点击下载");
            }
        } else {
            actionButton.setText("点击查看");
        }
        // The image falls back to the icon, and the icon falls back to the image. If both are
        // empty, both stay empty strings and ImageHelper receives an empty URL with the
        // placeholder resource.
        if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
            imageUrl = nativeResponse.getImageUrl();
            if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                iconUrl = nativeResponse.getIconUrl();
            } else {
                iconUrl = nativeResponse.getImageUrl();
            }
        } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            imageUrl = nativeResponse.getIconUrl();
            iconUrl = nativeResponse.getIconUrl();
        }
        Logger.i(Logger.TAG, "url", "CleanHurryFinishDoneAdFragment-showPageAd-252-- showBaiduPageAd " + iconUrl);
        // The impression is recorded on the card at once, before the text and images below are
        // set.
        nativeResponse.recordImpression(allAdLayout);


        if (adDetail != null) {
            UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
            CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
        }

        AggAdManager.get().onAdShow(aggAd, false);
        if (allAdLayout != null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onClick-267-- ");
                    nativeResponse.handleClick(view);
                    AggAdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), adDetail);
                    if (adDetail != null) {
                        UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                    messageHandler.sendEmptyMessage(MSG_SHOW_CLICK);
                }
            };
            if (doneConfigBean != null) {
                if (doneConfigBean.isPlusClickArea()) {
                    allAdLayout.setOnClickListener(listener);
                } else if (doneConfigBean.isSuperClickArea()) {
                    // In the super area the decor view gets the listener too, so any tap that
                    // reaches the decor view counts as an ad click.
                    getActivity().getWindow().getDecorView().setOnClickListener(listener);
                    View id = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                    if (id == null) {
                        Logger.e(Logger.TAG, "devlog", "CleanHurryFinishDoneAdFragment---showBaiduPageAd ---- 266 --  需要在父页面配置整个页面的id为ll_all_page");
                        // This fallback matches the default set: five views, with no video frame.
                        iconView.setOnClickListener(listener);
                        titleView.setOnClickListener(listener);
                        descView.setOnClickListener(listener);
                        picView.setOnClickListener(listener);
                        actionButton.setOnClickListener(listener);
                    } else {
                        id.setOnClickListener(listener);
                        allAdLayout.setOnClickListener(listener);
                    }
                } else {
                    iconView.setOnClickListener(listener);
                    titleView.setOnClickListener(listener);
                    descView.setOnClickListener(listener);
                    picView.setOnClickListener(listener);
                    actionButton.setOnClickListener(listener);
                }
            } else {
                iconView.setOnClickListener(listener);
                titleView.setOnClickListener(listener);
                descView.setOnClickListener(listener);
                picView.setOnClickListener(listener);
                actionButton.setOnClickListener(listener);
            }
        }
        // This type passes the app package to the show report, while the other two pass null.
        HttpClientController.adShowListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), adDetail);
        // Text and images are set last, after the listeners, so an exception above leaves them
        // unset.
        titleView.setText(title);
        descView.setText(desc);
        ImageHelper.displayImage(picView, imageUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
        ImageHelper.displayImage(iconView, iconUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
    }

    /**
     * Binds a NativeUnifiedADData to adContainer with the chosen click views. AggAdManager is told
     * of the show right after binding, while the show counters and the server report wait for the
     * SDK's onADExposed. The ad is kept in gdtAd so the lifecycle overrides can drive it.
     */
    public void showGdtPageAd(final NativeUnifiedADData nativeAdData) {
        Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment-showPageAd-252-- 广告曝光");
        gdtAd = nativeAdData;
        shimmerLayout.startAnimDelay(1000);
        textSizeAnimator.start();
        String imageUrl = "";
        String iconUrl = "";
        String title = "";
        String desc = "";
        logoView.setImageResource(R.drawable.clean_gdt_logo);
        CleanDoneConfigBean doneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
        if (doneConfigBean != null) {
            Logger.d(Logger.TAG, "devlog", "CleanInsertPageActivity---showGdtPageAd ---- 568 -- 点击范围 = " + doneConfigBean.getClickArea());
        }
        if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
            title = nativeAdData.getTitle();
            if (!TextUtils.isEmpty(nativeAdData.getDesc())) {
                desc = nativeAdData.getDesc();
            }
        } else if (!TextUtils.isEmpty(nativeAdData.getDesc())) {
            title = nativeAdData.getDesc();
            desc = nativeAdData.getDesc();
        }

        // An app ad reads "open" only when getAppStatus() returns 1 and "download" otherwise;
        // other ads read "view".
        if (nativeAdData.isAppAd()) {
            if (nativeAdData.getAppStatus() == 1) {
                actionButton.setText("点击打开");
            } else {
                actionButton.setText("点击下载");
            }
        } else {
            actionButton.setText("点击查看");
        }
        // Uses the same image and icon fallback as the NativeResponse version: each URL stands in
        // for the other when one is empty.
        if (!TextUtils.isEmpty(nativeAdData.getImgUrl())) {
            imageUrl = nativeAdData.getImgUrl();
            if (!TextUtils.isEmpty(nativeAdData.getIconUrl())) {
                iconUrl = nativeAdData.getIconUrl();
            } else {
                iconUrl = nativeAdData.getImgUrl();
            }
        } else if (!TextUtils.isEmpty(nativeAdData.getIconUrl())) {
            imageUrl = nativeAdData.getIconUrl();
            iconUrl = nativeAdData.getIconUrl();
        }

        Logger.i(Logger.TAG, "url", "CleanHurryFinishDoneAdFragment-showPageAd-252-- showGdtPageAd " + iconUrl);
        if (allAdLayout != null && nativeAdData != null && adContainer != null) {
            List<View> clickViews = new ArrayList<>();
            if (doneConfigBean != null) {
                if (doneConfigBean.isPlusClickArea()) {
                    clickViews.add(allAdLayout);
                } else if (doneConfigBean.isSuperClickArea()) {
                    View id = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                    if (id == null) {
                        Logger.e(Logger.TAG, "devlog", "CleanHurryFinishDoneAdFragment---showGdtPageAd ---- 266 --  需要在父页面配置整个页面的id为ll_all_page");
                        clickViews.add(iconView);
                        clickViews.add(titleView);
                        clickViews.add(descView);
                        clickViews.add(picView);
                        clickViews.add(actionButton);
                        clickViews.add(videoFrame);
                    } else {
                        // Instead of registering the page root, its taps are forwarded through
                        // performClick to allAdLayout. allAdLayout is in the registered click
                        // views, so the SDK's click handling fires.
                        id.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                allAdLayout.performClick();
                            }
                        });
                        clickViews.add(allAdLayout);
                    }
                } else {
                    // This default set leaves out videoFrame, unlike the TTNativeAd version and
                    // the super-area fallback above.
                    clickViews.add(iconView);
                    clickViews.add(titleView);
                    clickViews.add(descView);
                    clickViews.add(picView);
                    clickViews.add(actionButton);
                }
            } else {
                clickViews.add(iconView);
                clickViews.add(titleView);
                clickViews.add(descView);
                clickViews.add(picView);
                clickViews.add(actionButton);
            }
            // Zero-size layout params go to the SDK along with the container. The logo the user
            // sees is logoView, set above.
            nativeAdData.bindAdToView(getActivity(), adContainer, new FrameLayout.LayoutParams(0, 0),
                    clickViews);
            AggAdManager.get().onAdShow(aggAd, false);
            nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    // Fires only on the SDK's exposure callback, in addition to the unconditional
                    // show event sent at the end of this method.
                    UmengEventReporter.onEvent(getContext(), "clean_gdtnewchecking_thesame_show_strip");
                    if (adDetail != null) {
                        CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                        UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
                    }
                    HttpClientController.adShowListReport(null, nativeAdData.getTitle(), nativeAdData.getDesc(), adDetail);

                }

                @Override
                public void onADClicked() {
                    AggAdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(null, nativeAdData.getTitle(), nativeAdData.getDesc(), adDetail);
                    if (adDetail != null) {
                        UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                    // Clicks reported by the SDK lead to the same overlay as the other ad types.
                    messageHandler.sendEmptyMessage(MSG_SHOW_CLICK);
                }

                @Override
                public void onADError(AdError adError) {

                }

                @Override
                public void onADStatusChanged() {

                }
            });
            // In video mode, mediaView and the play icon appear at once and picView turns
            // INVISIBLE; the listener below then switches them as playback progresses.
            if (nativeAdData.getAdPatternType() == 2 && picView != null && mediaView != null && playIcon != null) {
                //判断是否为视频广告
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                mediaView.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                picView.setVisibility(View.INVISIBLE);
                VideoOption.Builder builder = new VideoOption.Builder();
                //将加载模式设为Auto(自动播放)
                builder.setAutoPlayPolicy(1);
                VideoOption videoOption = builder.build();
                nativeAdData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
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
                    public void onVideoLoaded(int videoDuration) {
                        // Once the video has loaded, the play icon is hidden and the video surface
                        // stays.
                        mediaView.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.GONE);
                        picView.setVisibility(View.INVISIBLE);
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
                        // On completion, and likewise on error, the card falls back to the static
                        // picture.
                        mediaView.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                        picView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        mediaView.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                        picView.setVisibility(View.VISIBLE);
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
        // Sent on every call, even when binding was skipped because a container view was null.
        UmengEventReporter.onEvent(getContext(), "clean_gdtnewchecking_show_strip");
        titleView.setText(title);
        descView.setText(desc);
        ImageHelper.displayImage(picView, imageUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
        ImageHelper.displayImage(iconView, iconUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());


    }


    /**
     * Pending MSG_HIDE_CLICK messages are dropped so nothing touches the views after destruction.
     * Animations are cancelled and the NativeUnifiedADData is destroyed before the base class
     * runs.
     */
    @Override
    public void onDestroy() {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (shimmerLayout != null) shimmerLayout.cancelAnimation();
        if (textSizeAnimator != null) textSizeAnimator.cancel();
        doInOnDestory();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        // The ad resumes before the base class resumes, whereas on pause the base class runs
        // first.
        doInOnResume();
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        doInOnPause();
    }

    /**
     * resume() runs for any shown NativeUnifiedADData, and resumeVideo only for pattern type 2.
     * Errors are logged by message and otherwise ignored.
     */
    public void doInOnResume() {
        try {
            if (gdtAd != null) {
                gdtAd.resume();
                if (gdtAd.getAdPatternType() == 2) {
                    //如果判断是视频广告
                    LogUtils.i("gdtvideo", "半全屏 doInOnResume " + gdtAd.getTitle() + " title " + aggAd.getTitleAndDesc() + " uuid " + aggAd.getUuid());
                    gdtAd.resumeVideo();
                }
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnResume e " + e.getMessage());

        }
    }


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

    public void doInOnPause() {
        try {
            if (gdtAd != null) {

                // Only video ads are paused here; there is no matching pause() call for the ad
                // itself.
                if (gdtAd.getAdPatternType() == 2) {
                    //如果判断是视频广告
                    LogUtils.i("gdtvideo", "半全屏 doInOnPause " + gdtAd.getTitle() + " title " + aggAd.getTitleAndDesc() + " uuid " + aggAd.getUuid());
                    gdtAd.pauseVideo();
                }
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnPause e " + e.getMessage());
        }
    }

    private FragmentHandler messageHandler;
    /**
     * Handler message codes: MSG_SHOW_CLICK raises the overlay and MSG_HIDE_CLICK lowers it.
     */
    private final int MSG_SHOW_CLICK = 1;
    private final int MSG_HIDE_CLICK = 2;
    /**
     * Key for CleanAdManager's finish config lookup, set from nextActivityName.
     */
    private String content;

    /**
     * The handler is static and holds the fragment only through a weak reference, so queued
     * messages do not keep the fragment alive.
     */
    static class FragmentHandler extends Handler {
        WeakReference<CleanHurryFinishDoneAdFragment> fragmentRef;

        private FragmentHandler(CleanHurryFinishDoneAdFragment adFragment) {
            fragmentRef = new WeakReference<>(adFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment has been collected are dropped.
            if (fragmentRef != null && fragmentRef.get() != null)
                fragmentRef.get().handleMsg(msg);
        }
    }

    /**
     * The overlay is raised only while it is GONE, so repeated clicks within the two seconds
     * neither restart nor extend the timer. For example, clicks at 0 s and 1.5 s still hide it at
     * 2 s.
     */
    private void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_CLICK:
                if (outClickView != null && outClickView.getVisibility() == View.GONE) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-doHandlerMsg-85-- ignoreClick in 2s");
                    outClickView.setVisibility(View.VISIBLE);
                    outClickView.setClickable(true);
                    // A single delayed hide is queued for each time the overlay is raised.
                    messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CLICK, 2000);
                }
                break;
            case MSG_HIDE_CLICK:
                if (outClickView != null && outClickView.getVisibility() == View.VISIBLE) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-doHandlerMsg-92-- refreshClick");
                    // It hides only if still visible. Clickable stays true, but a GONE view
                    // receives no touches.
                    outClickView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
