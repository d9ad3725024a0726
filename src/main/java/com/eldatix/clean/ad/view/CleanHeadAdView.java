/*
 * Builds and binds the advertisement shown at the head of the post-clean news list, choosing one
 * of several ViewStub layouts (small, three-image, big, new-style big, video, express container)
 * from the images the ad offers. loadHeadAd resolves an AdControllerInfo.DetailBean for an ad
 * code, then either renders a self-run ad through showSelfRecommendAd or fetches an AggAd and
 * hands it to showHeadAd, which dispatches on the type of getOriginAd to a show* method that picks
 * a layout code for showHeadAdByType. That method copies the ad's text into the bean, fills the
 * chosen layout and wires the SDK's impression and click callbacks to the statistics helpers. The
 * host has to forward resume, pause and destroy to the doInOn* methods, which act on the last
 * bound NativeUnifiedADData.
 */
package com.eldatix.clean.ad.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.LogConfig;
import com.seldeno.adlibrary.listener.AdListener;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.opos.mobad.a.c.a;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.ad.AdStatistics;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.adhelper.BaiduVideoViewHelper;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.cleandone.util.CleanDoneAdUtil;
import com.eldatix.clean.cleandone.util.CleanDoneRecommendPresenter;
import com.eldatix.clean.cleandone.util.CleanDoneStatsUtil;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:清理完成新闻列表头部广告
 */
public class CleanHeadAdView extends LinearLayout {

    private boolean adShowing;
    /**
     * Last NativeUnifiedADData passed to bindGdtView; doInOnResume, doInOnPause and doInOnDestory
     * act only on this ad, so before any such binding they do nothing.
     */
    private NativeUnifiedADData gdtAd;
    /**
     * Reassigned by each bind*View method to the logo view of the layout it just inflated, so
     * setAdLogo has to run after that bind call to reach the layout that is about to show.
     */
    ImageView adLogoIcon;//广告logo
    /**
     * This default instance is replaced by the constructor argument; its content and comeFrom
     * strings decide the new big style, whether the time/close view shows and which push click
     * events are sent.
     */
    private CleanDoneIntentDataInfo intentInfo = new CleanDoneIntentDataInfo();
    /**
     * Supplies the page type for every recommend statistic and opens web links for self-run ad
     * clicks; it is dereferenced without null checks.
     */
    private CleanDoneRecommendPresenter pageHelper;

    /**
     * Each layout field stays null until its ViewStub is inflated; every bind method hides only
     * the layouts whose fields are non-null, since a layout never inflated is not on screen.
     */
    private LinearLayout smallLayout = null;//小图
    private NativeAdContainer smallAdContainer;//小图广告容器
    private ImageView smallImage;

    private TextView smallDescView;
    private TextView smallTitleView;
    private TextView smallTimeView;
    private TextView smallAdLabel;

    private LinearLayout threeLayout = null;//三图布局
    private NativeAdContainer threeAdContainer;

    private ImageView threeImageLeft;
    private ImageView threeImageMiddle;
    private ImageView threeImageRight;

    private TextView threeDescView;
    private TextView threeTitleView;
    private TextView threeTimeView;
    private TextView threeAdLabel;

    private LinearLayout bigLayout = null;//大图
    private NativeAdContainer bigAdContainer;//大图广告容器
    private ImageView bigImage;
    private TextView bigDescView;
    private TextView bigTitleView;
    private TextView bigTimeView;
    private TextView bigAdLabel;

    /**
     * Used instead of bigLayout when CleanDoneAdConfigHelper.isHeadAdNewStyle is true for the
     * intent content; its button text switches between download and detail wording.
     */
    private LinearLayout bigNewLayout = null;//新样式大图
    private TextView bigNewButton;


    private LinearLayout ttVideoLayout = null;//头条视频模板
    private FrameLayout ttVideoFrame = null;
    private TextView ttVideoDescView;
    private TextView ttVideoTitleView;
    private TextView ttVideoTimeView;
    private TextView ttVideoAdLabel;
    /**
     * Holds views rendered by an SDK (express ad views and the video view built for a
     * NativeResponse); it is looked up after the video stub is inflated and hidden by every image
     * layout bind.
     */
    private FrameLayout expressAdContainer;

    /**
     * Set to true once a load starts and never cleared in this class, so after the first accepted
     * load only calls with isShowCache true get past the check in loadHeadAd.
     */
    private boolean loadingAd;
    private Context context;
    /**
     * Each stub field is set from findViewById just before inflating. After the first inflate the
     * stub leaves the hierarchy and the lookup returns null, so each stub is inflated at most once
     * and later binds reuse the same views.
     */
    private ViewStub smallViewStub;
    private ViewStub threeViewStub;
    private ViewStub bigViewStub;
    private ViewStub ttVideoViewStub;
    private ViewStub videoViewStub;
    /**
     * 广点通 视频布局
     */
    private MediaView mediaView;
    /**
     * Shown together with mediaView while a NativeUnifiedADData video loads, and hidden again once
     * the video loads, completes or fails.
     */
    private ImageView videoImage;
    private ViewStub bigNewViewStub;

    /**
     * The only constructor that stores the context and collaborators and inflates the root layout;
     * the two private constructors leave context null, which makes loadHeadAd reject every call.
     */
    public CleanHeadAdView(@NonNull Context context, CleanDoneIntentDataInfo intentInfo, CleanDoneRecommendPresenter pageHelper) {
        super(context, null);
        this.context = context;
        this.intentInfo = intentInfo;
        this.pageHelper = pageHelper;
        inflateLayout(context);
    }

    private CleanHeadAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private CleanHeadAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void inflateLayout(Context context) {
        // attachToRoot is true, so the stubs become children of this view and every later
        // findViewById in this class searches them.
        LayoutInflater.from(context).inflate(R.layout.activity_clean_finish_done_newslist_head_ad, this, true);
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    /**
     * Passes isShowCache as false, so this overload does nothing while loadingAd is already set.
     */
    public void loadHeadAd(String adsCode) {
        loadHeadAd(adsCode, false);
    }

    /**
     * Flow: check context and code, honour the loadingAd gate, look up the bean, send self-run
     * resources to getSelfAdData, otherwise take an AggAd from AggAdManager, align the bean with
     * the ad actually served and pass both to showHeadAd. Empty codes, a null context, a missing
     * bean and a null AggAd all return without drawing; the toast only appears in debug builds.
     */
    public void loadHeadAd(String adsCode, boolean isShowCache) {
        if (context != null && !TextUtil.isEmpty(adsCode)) {
            if (!loadingAd || isShowCache) {
                AdControllerInfo.DetailBean currentDetaiBean = CleanDoneAdUtil.getCurrentDetaiBean(adsCode);
                // A null bean always stops here; the next three checks (null switch list, empty
                // switch list, resource 0) return only when LogConfig.DEBUG is set, so in release
                // builds such a bean goes on to the resource check and the AggAd lookup.
                if (currentDetaiBean == null) {
                    if (LogConfig.DEBUG) {
                        ToastUitl.showLong(" AdControllerInfo.DetailBean 为空 " + adsCode);
                    }
                    return;
                } else if (currentDetaiBean.getCommonSwitch() == null && LogConfig.DEBUG) {
                    ToastUitl.showLong(" getCommonSwitch 为空 " + adsCode);
                    return;
                } else if (currentDetaiBean.getCommonSwitch() != null && currentDetaiBean.getCommonSwitch().size() == 0 && LogConfig.DEBUG) {
                    ToastUitl.showLong(" getCommonSwitch 为0 " + adsCode);
                    return;
                } else if (currentDetaiBean.getResource() == 0 && LogConfig.DEBUG) {
                    ToastUitl.showLong(" resource 为0 " + adsCode);
                    return;
                } else if (currentDetaiBean.getResource() == 1 || currentDetaiBean.getResource() == 14) {
                    // Resources 1 and 14 are drawn from self-run ad configuration and never reach
                    // AggAdManager; loadingAd is set before it is known whether that configuration
                    // exists.
                    loadingAd = true;
                    getSelfAdData(adsCode, currentDetaiBean);
                    return;
                }

                // Asks the aggregate manager for an ad for this code, passing 1 as the first
                // argument; a null result returns early and leaves loadingAd as it was.
                AggAd aggAd = AggAdManager.get().getAd(1, adsCode);

                Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView loadHeadAd 获取广告库数据 " + aggAd + " adsCode " + adsCode);
                if (aggAd == null) {
                    if (LogConfig.DEBUG) {
                        ToastUitl.showLong(" aggAd 为 null ");
                    }
                    return;
                } else {
                    // loadingAd is only set on this path once an ad is actually in hand.
                    loadingAd = true;
                }
                /**
                 * 判断 code不一样换原code资源。
                 */
                if (aggAd.getAdParam() != null && !TextUtil.isEmpty(adsCode) && !adsCode.equals(aggAd.getAdParam().getAdsCode())) {
                    // The ad came from a different code than the one requested, so the bean of the
                    // served code is loaded and overwritten with the ad's title, description, id,
                    // source, package and adsId, while adsCode is set back to the requested code.
                    // Example: request "A", ad served under "B": B's bean is used but carries
                    // adsCode "A", so show counts and statistics are filed under A with B's adsId.
                    currentDetaiBean = CleanDoneAdUtil.getCurrentDetaiBean(aggAd.getAdParam().getAdsCode());
                    if (currentDetaiBean != null) {
                        currentDetaiBean.setTitle(aggAd.getTitle());
                        currentDetaiBean.setDesc(aggAd.getDescription());
                        currentDetaiBean.setAdsCode(adsCode);
                        currentDetaiBean.setId(aggAd.getAdParam().getId());
                        currentDetaiBean.setResource(aggAd.getAdParam().getSource());
                        currentDetaiBean.setAppPackage(aggAd.getAppPackageName());
                        Logger.i(Logger.TAG, "CleanAd", "  被使用的推荐位code " + aggAd.getAdParam().getAdsCode() + "  getCommonSwitch " + currentDetaiBean.getCommonSwitch() + " 原code " + currentDetaiBean.getAdsCode());
                        // Only the first switch entry receives the served adsId; a null or empty
                        // list is replaced by a one-entry list so later code that reads entry 0
                        // finds it.
                        if (currentDetaiBean.getCommonSwitch() != null && currentDetaiBean.getCommonSwitch().size() > 0) {
                            currentDetaiBean.getCommonSwitch().get(0).setAdsId(aggAd.getAdParam().getAdsId());
                        } else {
                            List<AdControllerInfo.DetailBean.CommonSwitchBean> list = new ArrayList<>();
                            AdControllerInfo.DetailBean.CommonSwitchBean bean = new AdControllerInfo.DetailBean.CommonSwitchBean();
                            bean.setAdsId(aggAd.getAdParam().getAdsId());
                            list.add(bean);
                            currentDetaiBean.setCommonSwitch(list);
                        }
                    } else {
                        // No bean exists for the served code, so an equivalent bean is built from
                        // scratch with the same fields and a single switch entry holding the
                        // served adsId.
                        currentDetaiBean = new AdControllerInfo.DetailBean();
                        currentDetaiBean.setTitle(aggAd.getTitle());
                        currentDetaiBean.setDesc(aggAd.getDescription());
                        currentDetaiBean.setAdsCode(adsCode);
                        currentDetaiBean.setId(aggAd.getAdParam().getId());
                        currentDetaiBean.setResource(aggAd.getAdParam().getSource());
                        currentDetaiBean.setAppPackage(aggAd.getAppPackageName());
                        List<AdControllerInfo.DetailBean.CommonSwitchBean> list = new ArrayList<>();
                        AdControllerInfo.DetailBean.CommonSwitchBean bean = new AdControllerInfo.DetailBean.CommonSwitchBean();
                        bean.setAdsId(aggAd.getAdParam().getAdsId());
                        list.add(bean);
                        currentDetaiBean.setCommonSwitch(list);
                    }
                } else {
                    // Same code requested and served: the bean from the first lookup is passed on
                    // unchanged.
                    Logger.i(Logger.TAG, "CleanAd", "  用原code资源 " + currentDetaiBean.getAdsCode() + "  getCommonSwitch " + currentDetaiBean.getCommonSwitch());
                }
                showHeadAd(aggAd, currentDetaiBean);
            } else {
                if (LogConfig.DEBUG) {
                    ToastUitl.showLong(" isLoading !!!! ");
                }
            }
        } else {
            if (LogConfig.DEBUG) {
                ToastUitl.showLong(" mContext 为空 || adsCode为空 ");
            }
        }
    }

    /**
     * Fetches the self-run ad and its current style for the code; if either is missing it returns
     * without drawing, although the caller has already set loadingAd. The ad's id keys the
     * carousel counter in showSelfRecommendAd.
     */
    public void getSelfAdData(String adsCode, AdControllerInfo.DetailBean currentDetaiBean) {
        ADFloatInfo.IconListBean currentSelfAd = CleanDoneAdUtil.getCurrentSelfAd(adsCode);
        ADFloatInfo.IconListBean.StyleListBean currentSelfAdStyle = CleanDoneAdUtil.getCurrentSelfAdStyle(adsCode);
        if (currentSelfAdStyle == null || currentSelfAd == null) {
            return;
        }
        int currentId = currentSelfAd.getId();
        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getSelfAdData 获取展示自有广告 adPlaceCode #" + adsCode);
        showSelfRecommendAd(currentSelfAdStyle, adsCode, currentDetaiBean, currentId);
    }

    /**
     * Dispatches on the concrete type of getOriginAd. NativeResponse, NativeUnifiedADData,
     * TTFeedAd and type a go through show* methods to showHeadAdByType, whose bind methods count
     * impressions and clicks; the two express types are rendered as SDK views and counted only in
     * the AdListener callbacks set here. An origin ad of any other type, or null, draws nothing.
     */
    private void showHeadAd(final AggAd aggAd, final AdControllerInfo.DetailBean currentDetaiBean) {
        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView showHeadAd 展示第三方广告 " + currentDetaiBean.getAdsCode());
        if ((aggAd.getOriginAd() instanceof NativeResponse)) {
            NativeResponse mAd = (NativeResponse) aggAd.getOriginAd();
            if (mAd == null) return;
            // adType 5 sends the NativeResponse to the video view in the express container instead
            // of the image layouts.
            if (currentDetaiBean.getAdType() == 5) {
                showBaiduMediaRecommend(mAd, currentDetaiBean, aggAd);
            } else {
                showBaiduData(mAd, currentDetaiBean, aggAd);
            }
        } else if ((aggAd.getOriginAd() instanceof NativeUnifiedADData)) {
            showGdtData((NativeUnifiedADData) aggAd.getOriginAd(), currentDetaiBean, aggAd);
        } else if ((aggAd.getOriginAd() instanceof NativeExpressADView)) {
            showGDTMediaRecommendLoad((NativeExpressADView) aggAd.getOriginAd());
            // The listener goes on the AggAd, not on the SDK view: on show it records the
            // impression with AggAdManager, adds to the show count for the bean's code with the
            // served adsId and sends report 0; on click it records the click, sends the recommend
            // statistic when intentInfo exists, report 1 and the push click events.
            aggAd.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    AggAdManager.get().onAdShow(aggAd, false);
                    //真正的第三方成功展示的id
                    if (currentDetaiBean != null) {
                        // currentDetaiBean.getAdsCode may be the requested code restored in
                        // loadHeadAd, while getAdsId is always that of the ad actually served, so
                        // counts land on the requested placement.
                        CleanAdManager.getInstance().updateAdShowCount(currentDetaiBean.getAdsCode(), aggAd.getAdParam().getAdsId());
                    }
                    AdStatistics.statisticGDTShow(aggAd);
                    CleanDoneStatsUtil.adStatisticsReport(currentDetaiBean, 0);
                }

                @Override
                public void onAdClick() {
                    AggAdManager.get().onAdClick(aggAd);
                    AdStatistics.statisticGDTClick(aggAd);
                    if (intentInfo != null) {
                        CleanDoneStatsUtil.showRecommendAdStatic(currentDetaiBean, true, context, intentInfo.getmContent(), intentInfo.getComeFrom(), pageHelper.getPageType());
                    }
                    CleanDoneStatsUtil.adStatisticsReport(currentDetaiBean, 1);
                    reportPushEvent(intentInfo);
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdFail() {

                }
            });
        } else if (aggAd.getOriginAd() instanceof TTFeedAd) {
            // TTFeedAd is tested before TTNativeExpressAd, so a feed ad is always drawn through
            // the native image layouts.
            showTouTiaoData((TTFeedAd) aggAd.getOriginAd(), currentDetaiBean, aggAd);
        } else if (aggAd.getOriginAd() instanceof a) {
            showOppoData((a) aggAd.getOriginAd(), currentDetaiBean, aggAd);
        } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
            showToutiaoExpressAd((TTNativeExpressAd) aggAd.getOriginAd(), currentDetaiBean, aggAd);
            // Same accounting as the express listener above, except AggAdManager.onAdShow receives
            // true instead of false, the recommend statistic is also sent on show, and no push
            // event is reported on click.
            aggAd.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView onAdShow TTNativeExpressAd show ");
                    AggAdManager.get().onAdShow(aggAd, true);
                    //真正的第三方成功展示的id
                    if (currentDetaiBean != null) {
                        CleanAdManager.getInstance().updateAdShowCount(currentDetaiBean.getAdsCode(), aggAd.getAdParam().getAdsId());
                    }
                    CleanDoneStatsUtil.adStatisticsReport(currentDetaiBean, 0);
                    CleanDoneStatsUtil.showRecommendAdStatic(currentDetaiBean, false, context, intentInfo.getmContent(), intentInfo.getComeFrom(), pageHelper.getPageType());
                    AdStatistics.statisticTouTiaoShow(aggAd);
                }

                @Override
                public void onAdClick() {
                    Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView onAdShow TTNativeExpressAd click ");
                    AggAdManager.get().onAdClick(aggAd);
                    CleanDoneStatsUtil.adStatisticsReport(currentDetaiBean, 1);
                    CleanDoneStatsUtil.showRecommendAdStatic(currentDetaiBean, true, context, intentInfo.getmContent(), intentInfo.getComeFrom(), pageHelper.getPageType());
                    AdStatistics.statisticTouTiaoClick(aggAd);
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdFail() {

                }
            });

        }


    }

    /**
     * Hides every inflated image layout and puts the NativeExpressADView into the express
     * container. Calling it again with the view already at index 0 of the container changes
     * nothing and does not render a second time.
     */
    public void showGDTMediaRecommendLoad(NativeExpressADView dataExpressAD) {
        Logger.i(Logger.TAG, "recommend", "CleanFinishDoneNewsListActivity showGDTMediaRecommendLoad  推荐位展示广点视频流 ");
        videoViewStub = findViewById(R.id.clean_ad_video_viewstub);
        expressAdContainer = findViewById(R.id.express_ad_container);
        if (videoViewStub != null) {
            videoViewStub.inflate();
        }
        if (smallLayout != null) {
            smallLayout.setVisibility(GONE);
        }
        if (threeLayout != null) {
            threeLayout.setVisibility(GONE);
        }
        if (bigLayout != null) {
            bigLayout.setVisibility(GONE);
        }
        if (bigNewLayout != null) {
            bigNewLayout.setVisibility(GONE);
        }
        if (ttVideoLayout != null) {
            ttVideoLayout.setVisibility(GONE);
        }
        if (expressAdContainer != null) {
            expressAdContainer.setVisibility(VISIBLE);
        }
        // 容器中已是同一个广告时不再重复添加
        if (((ViewGroup) findViewById(R.id.express_ad_container)).getChildCount() <= 0
                || ((ViewGroup) findViewById(R.id.express_ad_container)).getChildAt(0) != dataExpressAD) {
            // Any other view already in the container is removed so exactly one express ad is
            // shown.
            if (((ViewGroup) findViewById(R.id.express_ad_container)).getChildCount() > 0) {
                ((ViewGroup) findViewById(R.id.express_ad_container)).removeAllViews();
            }
            // An Android View can have only one parent and addView throws for a view that still
            // has one, so it is detached from any earlier container first.
            if (dataExpressAD.getParent() != null) {
                ((ViewGroup) dataExpressAD.getParent()).removeView(dataExpressAD);
            }
            findViewById(R.id.express_ad_container).setVisibility(VISIBLE);
            ((ViewGroup) findViewById(R.id.express_ad_container)).addView(dataExpressAD);
            // render() is called only after the view is attached and only when it was newly added.
            dataExpressAD.render();
        }
    }

    /**
     * Counts an impression as soon as the video view is built, not from an on-screen callback: the
     * recommend statistic, report 0, AggAdManager.onAdShow and the show count all run even when
     * the express container is missing and nothing was added.
     */
    public void showBaiduMediaRecommend(NativeResponse mAd, final AdControllerInfo.DetailBean currentDetaiBean, final AggAd aggAd) {
        Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity showBaiduMediaRecommend 展示百度视频流广告 ");
        videoViewStub = findViewById(R.id.clean_ad_video_viewstub);
        if (videoViewStub != null) {
            videoViewStub.inflate();
        }
        expressAdContainer = findViewById(R.id.express_ad_container);

        if (smallLayout != null) {
            smallLayout.setVisibility(GONE);
        }
        if (threeLayout != null) {
            threeLayout.setVisibility(GONE);
        }
        if (bigLayout != null) {
            bigLayout.setVisibility(GONE);
        }
        if (bigNewLayout != null) {
            bigNewLayout.setVisibility(GONE);
        }
        if (ttVideoLayout != null) {
            ttVideoLayout.setVisibility(GONE);
        }
        if (expressAdContainer != null) {
            expressAdContainer.setVisibility(VISIBLE);
            final View baiduView = new BaiduVideoViewHelper().getBaiduVideoView(context, mAd);
            // Clearing first keeps a single view in the container when the head ad is loaded
            // again.
            expressAdContainer.removeAllViews();
            expressAdContainer.addView(baiduView);
            baiduView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // handleClick receives the wrapper view itself; the click is then sent to the
                    // recommend statistic, report 1, the aggregate manager, AdStatistics and push
                    // events.
                    mAd.handleClick(baiduView);
                    CleanDoneStatsUtil.showRecommendAdStatic(currentDetaiBean, true, context, intentInfo.getmContent(), intentInfo.getComeFrom(), pageHelper.getPageType());
                    CleanDoneStatsUtil.adStatisticsReport(currentDetaiBean, 1);
                    AggAdManager.get().onAdClick(aggAd);
                    AdStatistics.statisticBaiDuClick(aggAd);
                    reportPushEvent(intentInfo);
                }
            });
        }
        // These run after the click listener is set but regardless of whether it was; statistic
        // false here marks a show, true marks a click.
        CleanDoneStatsUtil.showRecommendAdStatic(currentDetaiBean, false, this.context, intentInfo.getmContent(), intentInfo.getComeFrom(), pageHelper.getPageType());
        CleanDoneStatsUtil.adStatisticsReport(currentDetaiBean, 0);
        AggAdManager.get().onAdShow(aggAd, false);
        //真正的第三方成功展示的id
        if (currentDetaiBean != null) {
            CleanAdManager.getInstance().updateAdShowCount(currentDetaiBean.getAdsCode(), aggAd.getAdParam().getAdsId());
        }
        AdStatistics.statisticBaiDuShow(aggAd);

    }

    /**
     * 头条模板广告展示
     *
     * @param ttExpressAD
     * @param currentDetaiBean
     */
    private void showToutiaoExpressAd(TTNativeExpressAd ttExpressAD, final AdControllerInfo.DetailBean currentDetaiBean, final AggAd aggAd) {
        // Places the TTNativeExpressAd's own express view in the express container and attaches a
        // dislike dialog; impression and click accounting for this type happens in the listener
        // set in showHeadAd.
        Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity showToutiaoExpressAd 头条模板广告 ");
        videoViewStub = findViewById(R.id.clean_ad_video_viewstub);
        if (videoViewStub != null) {
            videoViewStub.inflate();
        }
        expressAdContainer = findViewById(R.id.express_ad_container);

        if (smallLayout != null) {
            smallLayout.setVisibility(GONE);
        }
        if (threeLayout != null) {
            threeLayout.setVisibility(GONE);
        }
        if (bigLayout != null) {
            bigLayout.setVisibility(GONE);
        }
        if (bigNewLayout != null) {
            bigNewLayout.setVisibility(GONE);
        }
        if (ttVideoLayout != null) {
            ttVideoLayout.setVisibility(GONE);
        }
        if (expressAdContainer != null) {
            expressAdContainer.setVisibility(View.VISIBLE);
            //先移除 在加视图
            expressAdContainer.removeAllViews();
            if (ttExpressAD.getExpressAdView() != null) {
                // removeAllViews on the previous parent clears every child of that parent, not
                // just this ad view, so the view can be added here without an existing-parent
                // error.
                ViewParent parent = ttExpressAD.getExpressAdView().getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
                expressAdContainer.addView(ttExpressAD.getExpressAdView());
            }
            List<FilterWord> words = ttExpressAD.getFilterWords();
            // With no filter words no dislike dialog is attached and the method ends here; the ad
            // stays shown.
            if (words == null || words.isEmpty()) {
                return;
            }

            // The dialog is handed to the SDK view with setDislikeDialog below; choosing a reason
            // removes the ad views but leaves the container VISIBLE and empty.
            final DislikeDialog dislikeDialog = new DislikeDialog(context, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    LogUtils.i("chenjiang", "点击 " + filterWord.getName());
                    expressAdContainer.removeAllViews();
                }
            });
            ttExpressAD.setDislikeDialog(dislikeDialog);
        }

    }

    /**
     * 第三方广告展示
     */

    private void showBaiduData(NativeResponse mAd, final AdControllerInfo.DetailBean currentDetaiBean, AggAd aggAd) {
        // Chooses a layout for a NativeResponse from its images: three or more multi pictures give
        // the three-image layout, one or two give the small layout with the first, otherwise an
        // image URL gives the big layout, an icon URL the small layout, and with neither the small
        // layout is given the empty image URL.
        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView showBaiduData 展示当前的推荐位广告baidu " + mAd);
        if (mAd != null) {
            // The recommend statistic (not a click) is sent before the layout is chosen, for every
            // non-null ad.
            CleanDoneStatsUtil.showRecommendAdStatic(currentDetaiBean, false, this.context, intentInfo.getmContent(), intentInfo.getComeFrom(), pageHelper.getPageType());
            // Example: 5 multi pictures → code 1 with the first three; 2 pictures → code 0 with
            // picture 0; none but an image URL → code 2.
            if (mAd.getMultiPicUrls() != null && mAd.getMultiPicUrls().size() > 0) {
                if (mAd.getMultiPicUrls().size() >= 3) {
                    showHeadAdByType(1, null, currentDetaiBean, aggAd);
                } else {
                    showHeadAdByType(0, mAd.getMultiPicUrls().get(0), currentDetaiBean, aggAd);

                }
            } else if (!TextUtils.isEmpty(mAd.getImageUrl())) {
                showHeadAdByType(2, mAd.getImageUrl(), currentDetaiBean, aggAd);
            } else if (!TextUtils.isEmpty(mAd.getIconUrl())) {
                showHeadAdByType(0, mAd.getIconUrl(), currentDetaiBean, aggAd);
            } else {
                showHeadAdByType(0, mAd.getImageUrl(), currentDetaiBean, aggAd);
            }
        }
    }

    /**
     * Same selection rules as showBaiduData but on getImgList, getImgUrl and getIconUrl. In the
     * three-image case the URL argument is ignored, because layout 1 reads getImgList directly.
     */
    private void showGdtData(NativeUnifiedADData mAd, AdControllerInfo.DetailBean currentDetaiBean, AggAd aggAd) {
        CleanDoneStatsUtil.showRecommendAdStatic(currentDetaiBean, false, this.context, intentInfo.getmContent(), intentInfo.getComeFrom(), pageHelper.getPageType());
        // An image list of one or two entries gives the small layout with its first entry; three
        // or more gives the three-image layout.
        if (mAd.getImgList() != null && mAd.getImgList().size() > 0) {//3图
            Logger.i(Logger.TAG, "CleanAd", "###showGDTData()##mGdtAd###3图##");
            if (mAd.getImgList().size() >= 3) {
                showHeadAdByType(1, mAd.getImgUrl(), currentDetaiBean, aggAd);
            } else {
                showHeadAdByType(0, mAd.getImgList().get(0), currentDetaiBean, aggAd);
            }
        } else if (!TextUtils.isEmpty(mAd.getImgUrl())) {//大图
            Logger.i(Logger.TAG, "CleanAd", "###showGDTData()##mGdtAd###大图##" + currentDetaiBean.getAdsCode());
            showHeadAdByType(2, mAd.getImgUrl(), currentDetaiBean, aggAd);
        } else if (!TextUtils.isEmpty(mAd.getIconUrl())) {//小图要加文字
            Logger.i(Logger.TAG, "CleanAd", "###showGDTData()##mGdtAd###小图 1##");
            showHeadAdByType(0, mAd.getIconUrl(), currentDetaiBean, aggAd);
        } else {//iconurl为空,此时构造小图
            Logger.i(Logger.TAG, "CleanAd", "###showGDTData()##mGdtAd###小图 2##");
            showHeadAdByType(0, mAd.getImgUrl(), currentDetaiBean, aggAd);//广点通  小图的url 取值 image url
        }

    }

    /**
     * Maps the SDK image mode to a layout code: small image → 0, large → 2, group → 1 with at
     * least three images and 2 otherwise, video → 3, any other mode → 0. Each uses the first
     * image's URL where the layout needs one.
     */
    private void showTouTiaoData(TTNativeAd ttFeedAd, final AdControllerInfo.DetailBean currentDetaiBean, AggAd aggAd) {
        if (ttFeedAd != null) {
            CleanDoneStatsUtil.showRecommendAdStatic(currentDetaiBean, false, this.context, intentInfo.getmContent(), intentInfo.getComeFrom(), pageHelper.getPageType());

            //展示广告图片
            if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                // An empty or null image list draws nothing, although the recommend statistic
                // above has already been sent.
                Logger.i(Logger.TAG, "acanTT", "CleanFinishDoneNewsListActivity showTouTiaoData ttFeedAd.getImageMode() " + ttFeedAd.getImageMode());
                if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                    //小图广告
                    showHeadAdByType(0, ttFeedAd.getImageList().get(0).getImageUrl(), currentDetaiBean, aggAd);
                } else if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    //大图广告
                    showHeadAdByType(2, ttFeedAd.getImageList().get(0).getImageUrl(), currentDetaiBean, aggAd);
                } else if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                    //组图广告
                    if (ttFeedAd.getImageList().size() >= 3) {
                        // A group ad with fewer than three images falls back to the big layout
                        // rather than indexing past the list.
                        showHeadAdByType(1, ttFeedAd.getImageList().get(0).getImageUrl(), currentDetaiBean, aggAd);
                    } else {
                        showHeadAdByType(2, ttFeedAd.getImageList().get(0).getImageUrl(), currentDetaiBean, aggAd);
                    }
                } else if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    // The video layout ignores this URL; bindTtVideoView places the ad's own
                    // getAdView instead.
                    showHeadAdByType(3, ttFeedAd.getImageList().get(0).getImageUrl(), currentDetaiBean, aggAd);
                } else {
                    showHeadAdByType(0, ttFeedAd.getImageList().get(0).getImageUrl(), currentDetaiBean, aggAd);
                }
            }

        }
    }

    /**
     * Only the big layout is used for type a, with the first image file's URL; with no image files
     * nothing is drawn, but the recommend statistic has been sent.
     */
    private void showOppoData(a ttFeedAd, final AdControllerInfo.DetailBean currentDetaiBean, AggAd aggAd) {
        if (ttFeedAd != null) {
            CleanDoneStatsUtil.showRecommendAdStatic(currentDetaiBean, false, this.context, intentInfo.getmContent(), intentInfo.getComeFrom(), pageHelper.getPageType());

            if (ttFeedAd.getImgFiles() != null && ttFeedAd.getImgFiles().size() > 0) {
                Logger.i(Logger.TAG, "oppoad", "CleanHeadAdView showOPPOData nativeAdData.getImgFiles() " + ttFeedAd.getImgFiles());
                showHeadAdByType(2, ttFeedAd.getImgFiles().get(0).getUrl(), currentDetaiBean, aggAd);
            }

        }
    }

    /**
     * 初始化头部广告View
     */

    private void initHeadAdView(final AdControllerInfo.DetailBean currentDetaiBean, final AggAd aggAd) {
        // Copies the original ad's text into currentDetaiBean so the bind methods and statistics
        // read it: title, description, package (set only for NativeResponse and null for the
        // rest), the served source as resource and the served adsId into the first switch entry if
        // one exists. Any origin type not matched here leaves title and description null.
        String title = null;
        String desc = null;
        String appPackage = null;
        Logger.i(Logger.TAG, "CleanAd", "initHeadAdView  aggAd " + aggAd.getOriginAd());
        if (aggAd.getOriginAd() != null) {
            if ((aggAd.getOriginAd() instanceof NativeResponse)) {
                NativeResponse mAd = (NativeResponse) aggAd.getOriginAd();
                if (mAd != null) {
                    // With Constants.PRIVATE_LOG_CONTROLER on, the title is tagged with source,
                    // adsId and adsCode: title "T", adsId 7, code "H" gives "T_baidu_7_H"; with it
                    // off the plain title is used.
                    title = Constants.PRIVATE_LOG_CONTROLER ? mAd.getTitle() + "_baidu_" + aggAd.getAdParam().getAdsId() + "_" + aggAd.getAdParam().getAdsCode() : mAd.getTitle();
                    desc = mAd.getDesc();
                    appPackage = mAd.getAppPackage();
                }
            } else if ((aggAd.getOriginAd() instanceof NativeUnifiedADData)) {
                NativeUnifiedADData mAd = (NativeUnifiedADData) aggAd.getOriginAd();
                if (mAd != null) {
                    title = Constants.PRIVATE_LOG_CONTROLER ? mAd.getTitle() + "_gdt_" + aggAd.getAdParam().getAdsId() + "_" + aggAd.getAdParam().getAdsCode() : mAd.getTitle();
                    desc = mAd.getDesc();
                }
            } else if ((aggAd.getOriginAd() instanceof TTNativeAd)) {
                TTNativeAd mAd = (TTNativeAd) aggAd.getOriginAd();
                if (mAd != null) {
                    title = Constants.PRIVATE_LOG_CONTROLER ? mAd.getTitle() + "_toutiao_" + aggAd.getAdParam().getAdsId() + "_" + aggAd.getAdParam().getAdsCode() : mAd.getTitle();
                    desc = mAd.getDescription();
                }
            } else if ((aggAd.getOriginAd() instanceof a)) {
                a mAd = (a) aggAd.getOriginAd();
                if (mAd != null) {
                    title = Constants.PRIVATE_LOG_CONTROLER ? mAd.getTitle() + "_oppo_" + aggAd.getAdParam().getAdsId() + "_" + aggAd.getAdParam().getAdsCode() : mAd.getTitle();
                    desc = mAd.getDesc();
                }
            }
        }

        Logger.i(Logger.TAG, "CleanAd", "initHeadAdView  title " + title + " desc " + desc);
        // The bean's own earlier title and description are always overwritten, even with null.
        currentDetaiBean.setTitle(title);
        currentDetaiBean.setAppPackage(appPackage);
        currentDetaiBean.setDesc(desc);
        currentDetaiBean.setResource(aggAd.getAdParam().getSource());
        if (currentDetaiBean != null && currentDetaiBean.getCommonSwitch() != null && currentDetaiBean.getCommonSwitch().size() > 0) {
            currentDetaiBean.getCommonSwitch().get(0).setAdsId(aggAd.getAdParam().getAdsId());
        }

    }

    /**
     * Makes the logo visible and sets a drawable for resource types 1, 2 and 3; any other value,
     * such as the 4 passed for type a, leaves the drawable the layout already holds. The aggAd
     * argument is not read.
     */
    private void setAdLogo(int resourceType, ImageView adLogo, AggAd aggAd) {
        if (adLogo != null) {
            adLogo.setVisibility(View.VISIBLE);
            if (resourceType == 1) {
                adLogo.setImageDrawable(getResources().getDrawable(R.drawable.clean_baidu_logo));
            } else if (resourceType == 2) {
                adLogo.setImageDrawable(getResources().getDrawable(R.drawable.clean_gdt_logo));
            } else if (resourceType == 3) {
                adLogo.setImageDrawable(getResources().getDrawable(R.drawable.clean_toutiao_logo));
            }
        }
    }

    /**
     * 点击效果
     *
     * @param smallTitleView
     * @param smallTimeView
     * @param smallDescView
     * @param smallAdLabel
     */
    private void dimTextViews(TextView smallTitleView, TextView smallTimeView, TextView smallDescView, TextView smallAdLabel) {
        // Arguments are title, time, description and label in that order; all four take the
        // alpha_20_black color and none may be null. The bind methods reset these colors on the
        // next bind.
        smallTitleView.setTextColor(getResources().getColor(R.color.alpha_20_black));
        smallTimeView.setTextColor(getResources().getColor(R.color.alpha_20_black));
        smallDescView.setTextColor(getResources().getColor(R.color.alpha_20_black));
        smallAdLabel.setTextColor(getResources().getColor(R.color.alpha_20_black));
    }

    /**
     * 初始化第三方广告数据源 && 展示
     *
     * @param adView
     * @param mAd
     * @param currentDetaiBean
     */
    private void bindBaiduView(LinearLayout adView, final NativeResponse mAd, final AdControllerInfo.DetailBean
            currentDetaiBean, final TextView smallTitleView, final TextView smallTimeView, final TextView smallDescView, final TextView smallAdLabel, final AggAd aggAd) {
        //曝光
        CleanDoneStatsUtil.adStatisticsReport(currentDetaiBean, 0);
        // The impression is recorded and counted as soon as the view is bound, not when it scrolls
        // into view; a null adView still counts, only the click listener is guarded.
        mAd.recordImpression(adView);
        AggAdManager.get().onAdShow(aggAd, false);
        //真正的第三方成功展示的id
        if (currentDetaiBean != null) {
            CleanAdManager.getInstance().updateAdShowCount(currentDetaiBean.getAdsCode(), aggAd.getAdParam().getAdsId());
        }
        AdStatistics.statisticBaiDuShow(aggAd);
        if (adView != null) {
            adView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the new big style the text is not dimmed, so its colors stay unchanged
                    // after a click.
                    if (!CleanDoneAdConfigHelper.isHeadAdNewStyle(intentInfo.getmContent())) {
                        dimTextViews(smallTitleView, smallTimeView, smallDescView, smallAdLabel);
                    }
                    mAd.handleClick(v);
                    CleanDoneStatsUtil.adStatisticsReport(currentDetaiBean, 1);
                    AggAdManager.get().onAdClick(aggAd);
                    AdStatistics.statisticBaiDuClick(aggAd);
                    CleanDoneStatsUtil.showRecommendAdStatic(currentDetaiBean, true, context, intentInfo.getmContent(), intentInfo.getComeFrom(), pageHelper.getPageType());
                    reportPushEvent(intentInfo);
                }
            });
        }
    }

    /**
     * Binds only when both the layout and its NativeAdContainer exist; otherwise nothing is bound
     * and no show is counted. The layout is the only view registered as clickable. Exposure
     * statistics wait for the SDK's onADExposed, while AggAdManager.onAdShow and the show count
     * run right after binding.
     */
    private void bindGdtView(LinearLayout adView, NativeAdContainer adContainer, final NativeUnifiedADData mAd, final AdControllerInfo
            .DetailBean
            currentDetaiBean, final TextView smallTitleView, final TextView smallTimeView, final TextView smallDescView, final TextView smallAdLabel,
                             final ImageView bigImage, final MediaView mediaView, final ImageView videoImage, final AggAd aggAd) {
        if (adView != null && adContainer != null) {
            // Stored so the host lifecycle calls can resume, pause and destroy this ad.
            gdtAd = mAd;
            Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView initHeadAdView 广点通2.0" + currentDetaiBean.getAdsCode());
            // Zero-size params anchored top-right, handed to bindAdToView together with the
            // container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            // Starts from the static picture so a layout reused after an earlier video ad does not
            // keep showing the media view; skipped when any of the three views is null, as with
            // layouts that lack them.
            if (bigImage != null && mediaView != null && videoImage != null) {
                mediaView.setVisibility(View.GONE);
                bigImage.setVisibility(View.VISIBLE);
                videoImage.setVisibility(View.GONE);
            }
            // Only the whole layout is registered as clickable, so a tap anywhere in it is a
            // click.
            List<View> list = new ArrayList<>();
            list.add(adView);
            //绑定广告容器容器
            mAd.bindAdToView(context, adContainer, layoutParams, list);
            Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView initHeadAdView 绑定bindAdToView  " + mAd.getTitle() + " Desc: " + mAd.getDesc() + " uuid " + aggAd.getUuid());
            mAd.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getGDTSelfRenderClick  onADExposed ");
                    Logger.i(Logger.TAG, "gdtvideo", "#######CleanHeadAdView getGDTSelfRenderClick  推荐位曝光####### " + mAd.getTitle() + " Desc: " + mAd.getDesc());
                    // Report 0 and the GDT show statistic are sent here, on SDK exposure, and may
                    // come later than the count made at the end of bindGdtView.
                    CleanDoneStatsUtil.adStatisticsReport(currentDetaiBean, 0);
                    AdStatistics.statisticGDTShow(aggAd);
                }

                @Override
                public void onADClicked() {
                    Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getGDTSelfRenderClick onADClicked ");
                    Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView getGDTSelfRenderClick 推荐位 点击 " + mAd.getTitle() + " Desc: " + mAd.getDesc());
                    if (!CleanDoneAdConfigHelper.isHeadAdNewStyle(intentInfo.getmContent())) {
                        dimTextViews(smallTitleView, smallTimeView, smallDescView, smallAdLabel);
                    }
                    // Report 1, the aggregate click, the recommend statistic and push events are
                    // sent here; the SDK itself handles the click action.
                    CleanDoneStatsUtil.adStatisticsReport(currentDetaiBean, 1);
                    AggAdManager.get().onAdClick(aggAd);
                    AdStatistics.statisticGDTClick(aggAd);
                    CleanDoneStatsUtil.showRecommendAdStatic(currentDetaiBean, true, context, intentInfo.getmContent(), intentInfo.getComeFrom(), pageHelper.getPageType());
                    reportPushEvent(intentInfo);
                }

                @Override
                public void onADError(AdError adError) {
                    Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getGDTSelfRenderClick onADError ");
                    Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView getGDTSelfRenderClick onADError " + adError.getErrorMsg());
                }

                @Override
                public void onADStatusChanged() {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-onADStatusChanged-727-- ");
                    Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getGDTSelfRenderClick onADStatusChanged ");
                    Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView getGDTSelfRenderClick onADStatusChanged ");
                }
            });

            Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView-getGDTSelfRenderClick-推荐位广点通类型-- " + mAd.getAdPatternType());
            // Video is only set up when all three views exist. The picture becomes INVISIBLE
            // rather than GONE so it keeps its space while mediaView and videoImage show during
            // loading.
            if (mAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO && bigImage != null && mediaView != null && videoImage != null) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                mediaView.setVisibility(VISIBLE);
                videoImage.setVisibility(VISIBLE);
                bigImage.setVisibility(INVISIBLE);
                VideoOption option = new VideoOption.Builder().setAutoPlayPolicy(0).build();
                mAd.bindMediaView(mediaView, option, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView-onVideoInit-760-- ");
                    }

                    @Override
                    public void onVideoLoading() {
                        Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView-onVideoLoading-765-- ");

                    }

                    @Override
                    public void onVideoReady() {
                        Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView-onVideoReady-769-- ");

                    }

                    @Override
                    public void onVideoLoaded(int i) {
                        Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView-onVideoLoaded-743-- ");
                        // Once loaded only the media view remains visible.
                        mediaView.setVisibility(VISIBLE);
                        bigImage.setVisibility(GONE);
                        videoImage.setVisibility(GONE);
                    }

                    @Override
                    public void onVideoStart() {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-onVideoStart-780-- ");
                    }

                    @Override
                    public void onVideoPause() {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-onVideoPause-783-- ");
                    }

                    @Override
                    public void onVideoResume() {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-onVideoResume-786-- ");

                    }

                    @Override
                    public void onVideoCompleted() {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-onVideoCompleted-760-- ");
                        // After playback ends the layout returns to the static picture.
                        mediaView.setVisibility(GONE);
                        videoImage.setVisibility(GONE);
                        bigImage.setVisibility(VISIBLE);

                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-onVideoError-768-- ");
                        // On a video error the layout falls back to the static picture, the same
                        // state as after completion.
                        mediaView.setVisibility(GONE);
                        videoImage.setVisibility(GONE);
                        bigImage.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onVideoStop() {
                    }

                    @Override
                    public void onVideoClicked() {
                    }
                });
            }

            // Counted at bind time inside the guard, independent of whether the SDK later reports
            // exposure.
            AggAdManager.get().onAdShow(aggAd, false);
            //真正的第三方成功展示的id
            if (currentDetaiBean != null) {
                CleanAdManager.getInstance().updateAdShowCount(currentDetaiBean.getAdsCode(), aggAd.getAdParam().getAdsId());
            }
        }
    }

    /**
     * The layout is both container and clickable view for registerViewForInteraction. Show
     * accounting happens only in the SDK's onAdShow callback, and onAdClicked forwards to
     * onAdCreativeClick so both click kinds report the same way. A null adView registers nothing
     * and nothing is ever counted.
     */
    private void bindTouTiaoView(LinearLayout adView, TTNativeAd ttFeedAd, final AdControllerInfo.DetailBean currentDetaiBean, final TextView smallTitleView, final TextView smallTimeView, final TextView smallDescView, final TextView smallAdLabel, final AggAd aggAd) {
        if (adView != null) {
            ttFeedAd.registerViewForInteraction(adView, adView, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    // A null ad in the callback reports nothing.
                    if (ad != null) {
                        if (!CleanDoneAdConfigHelper.isHeadAdNewStyle(intentInfo.getmContent())) {
                            dimTextViews(smallTitleView, smallTimeView, smallDescView, smallAdLabel);
                        }
                        CleanDoneStatsUtil.adStatisticsReport(currentDetaiBean, 1);
                        AggAdManager.get().onAdClick(aggAd);
                        AdStatistics.statisticTouTiaoClick(aggAd);
                        CleanDoneStatsUtil.showRecommendAdStatic(currentDetaiBean, true, context, intentInfo.getmContent(), intentInfo.getComeFrom(), pageHelper.getPageType());
                        reportPushEvent(intentInfo);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity onAdShow 头条曝光 ");
                    // Exposure, aggregate show, show count and AdStatistics all run from this SDK
                    // callback, so nothing is counted until the SDK reports the ad shown.
                    CleanDoneStatsUtil.adStatisticsReport(currentDetaiBean, 0);
                    AggAdManager.get().onAdShow(aggAd, false);
                    //真正的第三方成功展示的id
                    if (currentDetaiBean != null) {
                        CleanAdManager.getInstance().updateAdShowCount(currentDetaiBean.getAdsCode(), aggAd.getAdParam().getAdsId());
                    }
                    AdStatistics.statisticTouTiaoShow(aggAd);

                }
            });


        }
    }

    /**
     * Binds an ad of type a: its onAdShow is called with the layout and the impression is counted
     * immediately, then a click listener forwards onAdClick before the statistics.
     */
    private void bindOppoView(LinearLayout adView, final a ttFeedAd, final AdControllerInfo.DetailBean currentDetaiBean, final TextView smallTitleView, final TextView
            smallTimeView, final TextView smallDescView, final TextView smallAdLabel, final AggAd aggAd) {
        //曝光
        CleanDoneStatsUtil.adStatisticsReport(currentDetaiBean, 0);
        // Runs even when adView is null; only the click listener below checks it.
        ttFeedAd.onAdShow(adView);
        AggAdManager.get().onAdShow(aggAd, false);
        //真正的第三方成功展示的id
        if (currentDetaiBean != null) {
            CleanAdManager.getInstance().updateAdShowCount(currentDetaiBean.getAdsCode(), aggAd.getAdParam().getAdsId());
        }
        AdStatistics.statisticOPPOShow(aggAd);

        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getOPPOSelfRenderClick OPPO展示 " + ttFeedAd.getInteractionType() + " containLayout " + adView);
        Logger.i(Logger.TAG, "oppoad", "CleanHeadAdView getOPPOSelfRenderClick OPPO展示 " + ttFeedAd.getInteractionType() + " containLayout " + adView);
        if (adView != null) {
            adView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getOPPOSelfRenderClick OPPO点击 ");
                    if (!CleanDoneAdConfigHelper.isHeadAdNewStyle(intentInfo.getmContent())) {
                        dimTextViews(smallTitleView, smallTimeView, smallDescView, smallAdLabel);
                    }
                    ttFeedAd.onAdClick(v);
                    CleanDoneStatsUtil.adStatisticsReport(currentDetaiBean, 1);
                    AggAdManager.get().onAdClick(aggAd);
                    AdStatistics.statisticOPPOClick(aggAd);
                    CleanDoneStatsUtil.showRecommendAdStatic(currentDetaiBean, true, context, intentInfo.getmContent(), intentInfo.getComeFrom(), pageHelper.getPageType());
                    reportPushEvent(intentInfo);
                }
            });
        }
    }

    /**
     * Layout codes: 0 small, 1 three-image, 2 big, 3 video. For each, the layout is inflated and
     * filled first, then the logo is set, then the layout's views go to the bind*View method for
     * the origin ad's type. bigImageUrl is the picture for the small and big layouts only.
     */
    private void showHeadAdByType(int layoutType, String bigImageUrl, final AdControllerInfo.DetailBean currentDetaiBean, final AggAd aggAd) {
        // Runs first so the bean's title and description are the ad's own before the layouts read
        // them.
        initHeadAdView(currentDetaiBean, aggAd);
        if (layoutType == 0) {//小图
            Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView initHeadAdView small图 ");
            // For the small layout, bigImage, mediaView and videoImage come from the big layout if
            // it was inflated before and are null otherwise, in which case bindGdtView leaves
            // video handling out.
            bindSmallView(currentDetaiBean, bigImageUrl);
            if (aggAd.getOriginAd() != null) {
                if ((aggAd.getOriginAd() instanceof NativeResponse)) {
                    NativeResponse mAd = (NativeResponse) aggAd.getOriginAd();
                    if (mAd != null) {
                        //百度广告类型 Logo
                        setAdLogo(1, adLogoIcon, aggAd);
                        //设置广告监听
                        bindBaiduView(smallLayout, mAd, currentDetaiBean, smallTitleView, smallTimeView, smallDescView, smallAdLabel, aggAd);
                    }
                } else if ((aggAd.getOriginAd() instanceof NativeUnifiedADData)) {
                    NativeUnifiedADData mAd = (NativeUnifiedADData) aggAd.getOriginAd();
                    if (mAd != null) {
                        setAdLogo(2, adLogoIcon, aggAd);
                        bindGdtView(smallLayout, smallAdContainer, mAd, currentDetaiBean, smallTitleView, smallTimeView, smallDescView, smallAdLabel, bigImage, mediaView, videoImage, aggAd);
                    }
                } else if ((aggAd.getOriginAd() instanceof TTNativeAd)) {
                    TTNativeAd mAd = (TTNativeAd) aggAd.getOriginAd();
                    if (mAd != null) {
                        setAdLogo(3, adLogoIcon, aggAd);
                        bindTouTiaoView(smallLayout, mAd, currentDetaiBean, smallTitleView, smallTimeView, smallDescView, smallAdLabel, aggAd);
                    }
                } else if ((aggAd.getOriginAd() instanceof a)) {
                    a mAd = (a) aggAd.getOriginAd();
                    if (mAd != null) {
                        //oppo广告类型 Logo
                        setAdLogo(4, adLogoIcon, aggAd);
                        //设置广告监听
                        bindOppoView(smallLayout, mAd, currentDetaiBean, smallTitleView, smallTimeView, smallDescView, smallAdLabel, aggAd);
                    }
                }
            }
        } else if (layoutType == 1) {//三图
            Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView initHeadAdView three图 ");
            // Callers pick code 1 only when three or more images exist, so the get(2) reads below
            // stay in range.
            bindThreeView(currentDetaiBean.getTitle(), currentDetaiBean.getDesc());
            if (aggAd.getOriginAd() != null) {
                if ((aggAd.getOriginAd() instanceof NativeResponse)) {
                    NativeResponse mAd = (NativeResponse) aggAd.getOriginAd();
                    ImageLoaderUtils.display(context, threeImageLeft, mAd.getMultiPicUrls().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    ImageLoaderUtils.display(context, threeImageMiddle, mAd.getMultiPicUrls().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    ImageLoaderUtils.display(context, threeImageRight, mAd.getMultiPicUrls().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    //百度广告类型 Logo
                    setAdLogo(1, adLogoIcon, aggAd);
                    //百度广告监听
                    bindBaiduView(threeLayout, mAd, currentDetaiBean, threeTitleView, threeTimeView, threeDescView, threeAdLabel, aggAd);
                } else if ((aggAd.getOriginAd() instanceof NativeUnifiedADData)) {
                    NativeUnifiedADData mAd = (NativeUnifiedADData) aggAd.getOriginAd();
                    if (mAd != null) {
                        ImageLoaderUtils.display(context, threeImageLeft, mAd.getImgList().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        ImageLoaderUtils.display(context, threeImageMiddle, mAd.getImgList().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        ImageLoaderUtils.display(context, threeImageRight, mAd.getImgList().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        setAdLogo(2, adLogoIcon, aggAd);

                        bindGdtView(threeLayout, threeAdContainer, mAd, currentDetaiBean, threeTitleView, threeTimeView, threeDescView, threeAdLabel, bigImage, mediaView, videoImage, aggAd);
                    }
                } else if ((aggAd.getOriginAd() instanceof TTNativeAd)) {
                    TTNativeAd mAd = (TTNativeAd) aggAd.getOriginAd();
                    if (mAd != null) {
                        ImageLoaderUtils.display(context, threeImageLeft, mAd.getImageList().get(0).getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        ImageLoaderUtils.display(context, threeImageMiddle, mAd.getImageList().get(1).getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        ImageLoaderUtils.display(context, threeImageRight, mAd.getImageList().get(2).getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        //头条广告类型 Logo
                        setAdLogo(3, adLogoIcon, aggAd);
                        //头条广告监听
                        bindTouTiaoView(threeLayout, mAd, currentDetaiBean, threeTitleView, threeTimeView, threeDescView, threeAdLabel, aggAd);

                    }
                } else if ((aggAd.getOriginAd() instanceof a)) {
                    // showOppoData only asks for code 2, so type a is not routed here by the shown
                    // callers; this branch only logs.
                    a mAd = (a) aggAd.getOriginAd();
                    if (mAd != null) {
                        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView initHeadAdView OPPoO不存在三图样式 ");
                    }
                }
            }
        } else if (layoutType == 2) {//大图
            // The new style uses bigNewLayout (bindBigView code 2) and its button; otherwise the
            // classic bigLayout (code 1) is used.
            if (CleanDoneAdConfigHelper.isHeadAdNewStyle(intentInfo.getmContent())) {
                if (aggAd.getOriginAd() != null) {
                    if ((aggAd.getOriginAd() instanceof NativeResponse)) {
                        NativeResponse mAd = (NativeResponse) aggAd.getOriginAd();
                        if (mAd != null) {
                            // isDownloadApp decides the button text in the new layout.
                            bindBigView(currentDetaiBean.getTitle(), currentDetaiBean.getDesc(), bigImageUrl, 2, mAd.isDownloadApp());
                            //百度广告类型 Logo
                            setAdLogo(1, adLogoIcon, aggAd);
                            //百度广告监听
                            bindBaiduView(bigNewLayout, mAd, currentDetaiBean, bigTitleView, bigTimeView, bigDescView, bigAdLabel, aggAd);
                        }
                    } else if ((aggAd.getOriginAd() instanceof NativeUnifiedADData)) {
                        NativeUnifiedADData mAd = (NativeUnifiedADData) aggAd.getOriginAd();
                        if (mAd != null) {
                            // For an app ad, the video pattern gets the detail text and any other
                            // pattern the download text; a non-app ad gets the detail text.
                            if (mAd.isAppAd()) {
                                if (mAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                                    bindBigView(currentDetaiBean.getTitle(), currentDetaiBean.getDesc(), bigImageUrl, 2, false);
                                } else {
                                    bindBigView(currentDetaiBean.getTitle(), currentDetaiBean.getDesc(), bigImageUrl, 2, true);
                                }
                            } else {
                                bindBigView(currentDetaiBean.getTitle(), currentDetaiBean.getDesc(), bigImageUrl, 2, mAd.isAppAd());
                            }

                        }
                        // These run outside the null check above.
                        setAdLogo(2, adLogoIcon, aggAd);
                        bindGdtView(bigNewLayout, bigAdContainer, mAd, currentDetaiBean, bigTitleView, bigTimeView, bigDescView, bigAdLabel, bigImage, mediaView, videoImage, aggAd);
                    } else if ((aggAd.getOriginAd() instanceof TTNativeAd)) {
                        TTNativeAd mAd = (TTNativeAd) aggAd.getOriginAd();
                        if (mAd != null) {
                            bindBigView(currentDetaiBean.getTitle(), currentDetaiBean.getDesc(), bigImageUrl, 2, mAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
                            //头条广告类型 Logo
                            setAdLogo(3, adLogoIcon, aggAd);
                            bindTouTiaoView(bigNewLayout, mAd, currentDetaiBean, bigTitleView, bigTimeView, bigDescView, bigAdLabel, aggAd);
                        }
                    } else if ((aggAd.getOriginAd() instanceof a)) {
                        a mAd = (a) aggAd.getOriginAd();
                        if (mAd != null) {
                            // Interaction type 2 selects the download text.
                            bindBigView(currentDetaiBean.getTitle(), currentDetaiBean.getDesc(), bigImageUrl, 2, mAd.getInteractionType() == 2);
                            //oppo广告类型 Logo
                            setAdLogo(4, adLogoIcon, aggAd);
                            bindOppoView(bigNewLayout, mAd, currentDetaiBean, bigTitleView, bigTimeView, bigDescView, bigAdLabel, aggAd);
                        }

                    }
                }
            } else {
                // Classic big layout: same per-type binding as the new style, but into bigLayout,
                // where the isAppAd flag has no effect.
                if (aggAd.getOriginAd() != null) {
                    if ((aggAd.getOriginAd() instanceof NativeResponse)) {
                        NativeResponse mAd = (NativeResponse) aggAd.getOriginAd();
                        if (mAd != null) {
                            bindBigView(currentDetaiBean.getTitle(), currentDetaiBean.getDesc(), bigImageUrl, 1, mAd.isDownloadApp());
                            //百度广告类型 Logo
                            setAdLogo(1, adLogoIcon, aggAd);
                            //百度广告监听
                            bindBaiduView(bigLayout, mAd, currentDetaiBean, bigTitleView, bigTimeView, bigDescView, bigAdLabel, aggAd);
                        }
                    } else if ((aggAd.getOriginAd() instanceof NativeUnifiedADData)) {
                        NativeUnifiedADData mAd = (NativeUnifiedADData) aggAd.getOriginAd();
                        if (mAd != null) {
                            // isAppAd is passed but layout 1 does not read it.
                            bindBigView(currentDetaiBean.getTitle(), currentDetaiBean.getDesc(), bigImageUrl, 1, mAd.isAppAd());
                            setAdLogo(2, adLogoIcon, aggAd);
                            bindGdtView(bigLayout, bigAdContainer, mAd, currentDetaiBean, bigTitleView, bigTimeView, bigDescView, bigAdLabel, bigImage, mediaView, videoImage, aggAd);
                        }
                    } else if ((aggAd.getOriginAd() instanceof TTNativeAd)) {
                        TTNativeAd mAd = (TTNativeAd) aggAd.getOriginAd();
                        if (mAd != null) {
                            bindBigView(currentDetaiBean.getTitle(), currentDetaiBean.getDesc(), bigImageUrl, 1,
                                    mAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
                            //头条广告类型 Logo
                            setAdLogo(3, adLogoIcon, aggAd);
                            bindTouTiaoView(bigLayout, mAd, currentDetaiBean, bigTitleView, bigTimeView, bigDescView, bigAdLabel, aggAd);
                        }
                    } else if ((aggAd.getOriginAd() instanceof a)) {
                        a mAd = (a) aggAd.getOriginAd();
                        if (mAd != null) {
                            bindBigView(currentDetaiBean.getTitle(), currentDetaiBean.getDesc(), bigImageUrl, 1, mAd.getInteractionType() == 2);
                            //oppo广告类型 Logo
                            setAdLogo(4, adLogoIcon, aggAd);
                            Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView initHeadAdView mHeadViewBigAdLlyt " + bigLayout);
                            bindOppoView(bigLayout, mAd, currentDetaiBean, bigTitleView, bigTimeView, bigDescView, bigAdLabel, aggAd);
                        }

                    }
                }
            }
        } else if (layoutType == 3) {//头条视频
            // Only TTNativeAd is drawn in the video layout; the other types do nothing here, and
            // showTouTiaoData is the only caller that asks for code 3.
            if (aggAd.getOriginAd() != null) {
                if ((aggAd.getOriginAd() instanceof NativeResponse)) {
                    NativeResponse mAd = (NativeResponse) aggAd.getOriginAd();
                    if (mAd != null) {

                    }
                } else if ((aggAd.getOriginAd() instanceof NativeUnifiedADData)) {
                    NativeUnifiedADData mAd = (NativeUnifiedADData) aggAd.getOriginAd();
                    if (mAd != null) {
                    }
                } else if ((aggAd.getOriginAd() instanceof TTNativeAd)) {
                    //头条视屏  头条情况比较多 单独处理
                    TTNativeAd mAd = (TTNativeAd) aggAd.getOriginAd();
                    if (mAd != null) {
                        // The video layout is inflated and filled before the SDK listeners are
                        // registered on it.
                        bindTtVideoView(currentDetaiBean.getTitle(), currentDetaiBean.getDesc(), mAd);
                        bindTouTiaoView(ttVideoLayout, mAd, currentDetaiBean, ttVideoTitleView, ttVideoTimeView, ttVideoDescView, ttVideoAdLabel, aggAd);
                    }
                } else if ((aggAd.getOriginAd() instanceof a)) {
                    a mAd = (a) aggAd.getOriginAd();
                    if (mAd != null) {

                    }
                }
            }
        }
    }

    /**
     * Inflates the small layout once, shows it, hides the other inflated layouts and the express
     * container, then sets text, colors, label visibility and the picture.
     */
    private void bindSmallView(final AdControllerInfo.DetailBean currentDetaiBean, String bigImageUrl) {
        smallViewStub = findViewById(R.id.clean_ad_small_viewstub);
        if (smallViewStub != null) {
            smallViewStub.inflate();
        }

        smallLayout = findViewById(R.id.layout_root_small_recommend);
        smallAdContainer = findViewById(R.id.clean_ad_small_native_ad_container);
        smallImage = findViewById(R.id.clean_recommend_small_iv);
        adLogoIcon = findViewById(R.id.clean_recommend_small_adlogo_icon);
        smallDescView = findViewById(R.id.clean_recommend_desc_tv_small);
        smallTitleView = findViewById(R.id.clean_recommend_title_small);
        smallAdLabel = findViewById(R.id.clean_recommend_ad_label_small);
        smallTimeView = findViewById(R.id.clean_recommend_time_tv_small);

        if (smallLayout != null)
            smallLayout.setVisibility(VISIBLE);
        if (threeLayout != null)
            threeLayout.setVisibility(GONE);
        if (bigLayout != null)
            bigLayout.setVisibility(GONE);
        if (bigNewLayout != null)
            bigNewLayout.setVisibility(GONE);
        if (ttVideoLayout != null)
            ttVideoLayout.setVisibility(GONE);
        if (expressAdContainer != null)
            expressAdContainer.setVisibility(GONE);

        // Colors are reset on every bind because dimTextViews changes them after a click and the
        // inflated views are reused for the next ad.
        smallTimeView.setVisibility(GONE);
        smallTimeView.setTextColor(getResources().getColor(R.color.item_news_source_color));
        smallTitleView.setTextColor(getResources().getColor(R.color.text_color_important_title_black));
        smallDescView.setTextColor(getResources().getColor(R.color.item_news_source_color));
        smallAdLabel.setTextColor(getResources().getColor(R.color.item_news_source_color));
        // Preference "clean_finish_list_ad_icon_show" controls the ad label; a missing value
        // counts as true.
        if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true))
            smallAdLabel.setVisibility(VISIBLE);
        else
            smallAdLabel.setVisibility(GONE);
        smallTitleView.setText(currentDetaiBean.getTitle());
        smallDescView.setText(currentDetaiBean.getDesc());
        ImageLoaderUtils.display(context, smallImage, bigImageUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        // v_ad_hint is made visible by every image layout bind.
        findViewById(R.id.v_ad_hint).setVisibility(VISIBLE);
    }

    /**
     * 展示三图布局
     */
    private void bindThreeView(String itemTitle, String itemDesc) {
        // Inflates and shows the three-image layout and hides the others; the three images are
        // loaded by the caller afterwards.
        threeViewStub = findViewById(R.id.clean_ad_three_viewstub);
        if (threeViewStub != null) {
            threeViewStub.inflate();
        }

        threeLayout = findViewById(R.id.layout_root_three_recommend);
        threeAdContainer = findViewById(R.id.clean_ad_three_native_ad_container);
        threeDescView = findViewById(R.id.clean_done_recommend_desc_three);
        threeTitleView = findViewById(R.id.clean_recommend_title_three);
        threeTimeView = findViewById(R.id.clean_recommend_time_tv_three);
        threeAdLabel = findViewById(R.id.clean_recommend_ad_label_three);
        threeImageLeft = findViewById(R.id.clean_done_recommend_three_iv_left);
        threeImageMiddle = findViewById(R.id.clean_done_recommend_three_iv_middle);
        threeImageRight = findViewById(R.id.clean_done_recommend_three_iv_right);
        adLogoIcon = findViewById(R.id.clean_done_recommend_three_adlogo_icon);
        if (threeLayout != null)
            threeLayout.setVisibility(VISIBLE);
        if (threeAdContainer != null)
            threeAdContainer.setVisibility(VISIBLE);
        // Hides the big container as well as the big layouts, so no big container stays visible
        // under the three-image layout.
        if (bigAdContainer != null)
            bigAdContainer.setVisibility(GONE);
        if (smallLayout != null)
            smallLayout.setVisibility(GONE);
        if (bigLayout != null)
            bigLayout.setVisibility(GONE);
        if (bigNewLayout != null)
            bigNewLayout.setVisibility(GONE);
        if (ttVideoLayout != null)
            ttVideoLayout.setVisibility(GONE);
        if (expressAdContainer != null)
            expressAdContainer.setVisibility(GONE);
        threeTimeView.setVisibility(GONE);
        if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true))
            threeAdLabel.setVisibility(VISIBLE);
        else
            threeAdLabel.setVisibility(GONE);
        findViewById(R.id.v_ad_hint).setVisibility(VISIBLE);
        threeDescView.setTextColor(getResources().getColor(R.color.text_color_important_title_black));
        threeTitleView.setTextColor(getResources().getColor(R.color.item_news_source_color));
        threeTimeView.setTextColor(getResources().getColor(R.color.item_news_source_color));
        threeAdLabel.setTextColor(getResources().getColor(R.color.item_news_source_color));
        threeTitleView.setText(itemTitle);
        threeDescView.setText(itemDesc);
    }

    /**
     * 展示大图布局
     */
    private void bindBigView(String itemTitle, String itemDesc, String imgUrl, int layoutType, boolean isAppAd) {
        // Code 1 inflates the classic big layout and code 2 the new one; both reassign
        // bigAdContainer, mediaView, videoImage, bigImage and the text fields, so later binds use
        // whichever was inflated last. isAppAd only changes the new layout's button text.
        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView initHeadBigView layoutType " + layoutType);
        // Code 1 sets the text colors and label each time, undoing any dimming from an earlier
        // click.
        if (layoutType == 1) {
            bigViewStub = findViewById(R.id.clean_ad_big_viewstub);
            if (bigViewStub != null) {
                bigViewStub.inflate();
            }
            bigAdContainer = findViewById(R.id.clean_ad_big_native_ad_container);

            bigLayout = findViewById(R.id.layout_root_big_recommend);
            Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView initHeadBigView mHeadViewBigAdLlyt " + bigLayout);
            adLogoIcon = findViewById(R.id.clean_recommend_big_adlogo_icon);
            mediaView = findViewById(R.id.gdt_media_view);
            videoImage = findViewById(R.id.new_summary_video_iv);
            bigDescView = findViewById(R.id.clean_recommend_desc_tv_big);
            bigTitleView = findViewById(R.id.clean_recommend_title_big);
            bigTimeView = findViewById(R.id.clean_recommend_time_tv_big);
            bigAdLabel = findViewById(R.id.clean_recommend_ad_label_big);
            bigImage = findViewById(R.id.clean_recommend_big_iv);
            bigTitleView.setTextColor(getResources().getColor(R.color.text_color_important_title_black));
            bigTimeView.setTextColor(getResources().getColor(R.color.item_news_source_color));
            bigDescView.setTextColor(getResources().getColor(R.color.item_news_source_color));
            bigAdLabel.setTextColor(getResources().getColor(R.color.item_news_source_color));
            if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true))
                bigAdLabel.setVisibility(VISIBLE);
            else
                bigAdLabel.setVisibility(GONE);

        } else if (layoutType == 2) {
            //首先处理瞄一眼的布局
            bigNewViewStub = findViewById(R.id.clean_ad_big_recommend_viewstub);
            if (bigNewViewStub != null) {
                bigNewViewStub.inflate();
            }
            bigAdContainer = findViewById(R.id.clean_ad_big_native_new_ad_container);
            bigNewLayout = findViewById(R.id.layout_root_big_new_recommend);
            mediaView = findViewById(R.id.gdt_media_view);
            videoImage = findViewById(R.id.new_summary_video_iv);
            adLogoIcon = findViewById(R.id.news_summary_photo_iv_small_icon);
            bigDescView = findViewById(R.id.clean_recommend_desc_tv_big_new);
            bigTitleView = findViewById(R.id.clean_recommend_title_big_new);
            bigTimeView = findViewById(R.id.clean_recommend_time_tv_big_new);
            bigAdLabel = findViewById(R.id.clean_recommend_ad_label_big_new);
            bigImage = findViewById(R.id.clean_recommend_big_iv_new);
            bigNewButton = findViewById(R.id.tv_ad_btn_for_big_new_recommend);
            // The ad label is always hidden in the new big layout, regardless of the preference.
            bigAdLabel.setVisibility(GONE);
            if (isAppAd) {
                bigNewButton.setText("点击下载");
            } else {
                bigNewButton.setText("点击详情");
            }
        }
        // Shows the chosen big layout and hides the other one, then hides the remaining layouts
        // and shows bigAdContainer.
        if (layoutType == 1) {
            if (bigLayout != null) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1193-- " + bigLayout.getVisibility());
                bigLayout.setVisibility(VISIBLE);
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1196-- " + bigLayout.getVisibility());
            }
            if (bigNewLayout != null)
                bigNewLayout.setVisibility(GONE);
        } else if (layoutType == 2) {
            if (bigLayout != null)
                bigLayout.setVisibility(GONE);
            if (bigNewLayout != null)
                bigNewLayout.setVisibility(VISIBLE);
        }


        if (threeAdContainer != null)
            threeAdContainer.setVisibility(GONE);
        if (bigAdContainer != null)
            bigAdContainer.setVisibility(VISIBLE);
        if (smallLayout != null)
            smallLayout.setVisibility(GONE);
        if (threeLayout != null)
            threeLayout.setVisibility(GONE);
        if (ttVideoLayout != null)
            ttVideoLayout.setVisibility(GONE);
        if (expressAdContainer != null)
            expressAdContainer.setVisibility(GONE);

        // The time view is made visible only for these two comeFrom values; otherwise it keeps its
        // current visibility.
        if ("clean_content_wxClean".equals(intentInfo.getComeFrom())
                || "clean_comefrom_wx_desk_dialog".equals(intentInfo.getComeFrom())) {
            bigTimeView.setVisibility(VISIBLE);
        }
        // Tapping the time view hides this whole head view, not only the big layout.
        bigTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        bigTitleView.setText(itemTitle);
        bigDescView.setText(itemDesc);

        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-title- " + itemTitle);
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-desc- " + itemDesc);
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-imgUrl- " + imgUrl);
        findViewById(R.id.v_ad_hint).setVisibility(VISIBLE);
        try {
            // The callback resizes the image to the screen width minus 24dp, keeping the picture's
            // aspect ratio; any exception thrown while starting the load is logged and the image
            // keeps its layout size.
            ImageLoaderUtils.displayWithResScale(context, bigImage, imgUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                @Override
                public void onResLoad(int imgWidth, int imgHeight) {
                    FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) bigImage.getLayoutParams();
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-mLayoutParams- " + mLayoutParams);
                    // Example: screen 1080px, dip2px(24) = 72 → width 1008; a 640×320 picture has
                    // ratio 2.0, so height = 1008 / 2.0 = 504.
                    int mWidth = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(24);
                    mLayoutParams.width = mWidth;
                    mLayoutParams.height = (int) (mWidth / (imgWidth * 1.0f / imgHeight));
                    bigImage.setLayoutParams(mLayoutParams);
                }
            });
        } catch (Exception e) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-Exception- " + e.getMessage());
            e.getStackTrace();
        }
    }

    /**
     * 头条视频广告模板
     */
    private void bindTtVideoView(String itemTitle, String itemDesc, TTNativeAd mAd) {
        // Inflates and shows the video layout, then places the TTNativeAd's own getAdView in the
        // frame. A view that already has a parent is left where it is and the frame keeps its
        // previous content.
        ttVideoViewStub = findViewById(R.id.clean_ad_tt_video_viewstub);
        if (ttVideoViewStub != null) {
            ttVideoViewStub.inflate();
        }

        ttVideoLayout = findViewById(R.id.layout_root_tt_video_recommend);
        ttVideoFrame = findViewById(R.id.clean_recommend_tt_video_frly);
        ttVideoDescView = findViewById(R.id.clean_recommend_desc_tv_ttvideo);
        ttVideoTitleView = findViewById(R.id.clean_recommend_title_tv_ttvideo);
        ttVideoTimeView = findViewById(R.id.clean_recommend_time_tv_ttvideo);
        ttVideoAdLabel = findViewById(R.id.clean_recommend_ad_label_tt_video);
        if (smallLayout != null)
            smallLayout.setVisibility(GONE);
        if (threeLayout != null)
            threeLayout.setVisibility(GONE);
        if (bigLayout != null)
            bigLayout.setVisibility(GONE);
        if (bigNewLayout != null)
            bigNewLayout.setVisibility(GONE);
        if (ttVideoLayout != null)
            ttVideoLayout.setVisibility(VISIBLE);
        if (expressAdContainer != null)
            expressAdContainer.setVisibility(GONE);
        // Same rule as the big layout: the time view shows only for these two comeFrom values, and
        // tapping it hides the whole head view.
        if ("clean_content_wxClean".equals(intentInfo.getComeFrom())
                || "clean_comefrom_wx_desk_dialog".equals(intentInfo.getComeFrom())) {
            ttVideoTimeView.setVisibility(VISIBLE);
        }
        ttVideoTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true))
            ttVideoAdLabel.setVisibility(VISIBLE);
        else
            ttVideoAdLabel.setVisibility(GONE);
        findViewById(R.id.v_ad_hint).setVisibility(VISIBLE);
        ttVideoTitleView.setText(itemTitle);
        ttVideoDescView.setText(itemDesc);
        // Text and visibility are already set, so a missing frame only skips the video view.
        if (ttVideoFrame == null) {
            return;
        }
        View adView = mAd.getAdView();
        if (adView != null && adView.getParent() == null) {
            ttVideoFrame.removeAllViews();
            ttVideoFrame.addView(adView);
        }

    }

    /**
     * Renders a self-run ad from its style, whose images field is a comma-separated URL list. More
     * than two entries give the three-image layout with the first three, and one or two give the
     * big layout with the first URL, so "u1,u2" is passed as "u1". An empty images string splits
     * into one empty entry and takes the one-image path.
     */
    public void showSelfRecommendAd(ADFloatInfo.IconListBean.StyleListBean styleBean, String adPlaceCode, AdControllerInfo.DetailBean currentDetaiBean, int
            currentSelfId) {
        // The self-run ad is looked up again by code; a null result still lets the three-image
        // path draw, but the click handler then does nothing.
        ADFloatInfo.IconListBean currentSelfAd = CleanDoneAdUtil.getCurrentSelfAd(adPlaceCode);
        String[] imgs = styleBean.getImages().split(",");
        Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity showSelfRecommendAd currentSelfId " + currentSelfId);
        // Both the carousel count for this self ad (keyed by currentSelfId) and the global
        // carousel count are incremented before anything is drawn, even when nothing is drawn
        // later.
        CleanDoneAdPrefs.getInstance().putCurrentSelfAdStyleCarouselNum(currentSelfId, CleanDoneAdPrefs.getInstance().getCurrentSelfAdStyleCarouselNum(currentSelfId) + 1);
        CleanDoneAdPrefs.getInstance().putCurrentSelfAdCarouselNum(CleanDoneAdPrefs.getInstance().getCurrentSelfAdCarouselNum() + 1);
        Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity showSelfRecommendAd 当前轮播到第几个自有广告 " + CleanDoneAdPrefs.getInstance().getCurrentSelfAdCarouselNum());
        // The show record is keyed by the style id, not the self ad id.
        selfAdShowRecord(styleBean.getId() + "");
        CleanDoneStatsUtil.ShowAdEvent(adPlaceCode, currentSelfAd);
        // String.split never returns null, so the null checks always pass; more than two URLs
        // select the three-image layout.
        if (imgs != null && imgs.length > 2) {//三图
            String title = Constants.PRIVATE_LOG_CONTROLER ? styleBean.getTitle() + "_selfad" : styleBean.getTitle();
            bindThreeView(title, styleBean.getDesc());
            //展示广告图片
            if (threeImageLeft != null && threeImageMiddle != null && threeImageRight != null) {
                ImageLoaderUtils.display(context, threeImageLeft, imgs[0], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(context, threeImageMiddle, imgs[1], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(context, threeImageRight, imgs[2], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            }
            if (threeLayout != null) {
                threeLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The three-image click dims the text, runs the click action, records the
                        // click by style id and sends the click event and push events.
                        dimTextViews(threeTitleView, threeTimeView, threeDescView, threeAdLabel);
                        handleSelfAdClick(adPlaceCode, currentSelfAd);
                        selfAdClickRecord(styleBean.getId() + "");
                        CleanDoneStatsUtil.ClickAdEvent(adPlaceCode, currentSelfAd);
                        reportPushEvent(intentInfo);
                    }
                });
            }
        } else {
            // Example: images ",," splits to zero entries because trailing empty strings are
            // dropped, so the next branch passes the whole raw string as the URL.
            if (imgs != null && imgs.length > 0 && imgs.length <= 2 && currentSelfAd != null) {//单图
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    bindBigView(styleBean.getTitle() + "_selfad", styleBean.getDesc(), imgs[0], 1, currentSelfAd.getIconType() == 3);
                } else {
                    bindBigView(styleBean.getTitle(), styleBean.getDesc(), imgs[0], 1, currentSelfAd.getIconType() == 3);
                }
            } else if (currentSelfAd != null) {
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    bindBigView(styleBean.getTitle() + "_selfad", styleBean.getDesc(), styleBean.getImages(), 1, currentSelfAd.getIconType() == 3);
                } else {
                    bindBigView(styleBean.getTitle(), styleBean.getDesc(), styleBean.getImages(), 1, currentSelfAd.getIconType() == 3);
                }
            }
            // bigLayout is the classic big layout, which bindBigView code 1 has just shown; the
            // listener replaces any earlier one.
            if (bigLayout != null) {
                bigLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The big click does not call selfAdClickRecord, unlike the three-image
                        // click.
                        dimTextViews(bigTitleView, bigTimeView, bigDescView, bigAdLabel);
                        handleSelfAdClick(adPlaceCode, currentSelfAd);
                        CleanDoneStatsUtil.ClickAdEvent(adPlaceCode, currentSelfAd);
                        reportPushEvent(intentInfo);
                    }
                });
            }
        }

    }

    /**
     * Acts on the self ad's iconType: 1 opens the web URL through pageHelper with the linkType, 2
     * does nothing, 3 starts a download after checking storage permission. A null ad or any other
     * type does nothing.
     */
    private void handleSelfAdClick(final String adPlaceCode, final ADFloatInfo.IconListBean currentSelfAd) {
        if (currentSelfAd != null) {
            int iconType = currentSelfAd.getIconType();
            int linkType = currentSelfAd.getLinkType();
            Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity onClick 推荐位自有广告点击类型 iconType " + iconType + " adPlaceCode " + adPlaceCode);
            switch (iconType) {
                case 1: {
                    pageHelper.getClickH5Data(linkType, currentSelfAd.getWebUrl(), currentSelfAd.getIconName());
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    // Without storage permission it only starts the permission activity and posts
                    // EventToPermission; no download is started on this click.
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        CleanPermissionSDK23Activity.startByContext(context, PermissionUtils.storagePermissions);
                        EventBus.getDefault().post(new EventToPermission());
                    } else {
                        // With permission granted the download is started from the self ad's URL,
                        // names, icon, version, class code, source and id.
                        new SelfPushView().startDownloadHadPosition(currentSelfAd.getDownUrl(), currentSelfAd.getApkName(), currentSelfAd.getPackName(), currentSelfAd.getIcon(),
                                currentSelfAd.getVerName(), currentSelfAd.getVerCode(), currentSelfAd.getClassCode(), currentSelfAd.getSource(), currentSelfAd.getId());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Records at most one click per style id: a count of 0 becomes 1, and from 1 on only a log
     * line is written.
     */
    public void selfAdClickRecord(String id) {
        if (!TextUtil.isEmpty(id)) {
            if (CleanDoneAdPrefs.getInstance().getSelfAdClickRecord(id) < 1) {
                Logger.i(Logger.TAG, "acan6", "CleanAdUtil selfAdClickRecord 点击过滤  Id.toString()) " + id + " 次数 " + CleanDoneAdPrefs.getInstance().getSelfAdClickRecord(id));
                CleanDoneAdPrefs.getInstance().putSelfAdClickRecord(id, CleanDoneAdPrefs.getInstance().getSelfAdClickRecord(id) + 1);
            } else {
                Logger.i(Logger.TAG, "acan6", "CleanAdUtil selfAdClickRecord 满足点击过滤  Id " + id);
            }
        }
    }

    public void selfAdShowRecord(String id) {
        if (!TextUtil.isEmpty(id)) {
            // Counts shows per style id up to 4: counts 0 to 3 are incremented, so 3 becomes 4,
            // and from 4 on only a log line is written.
            if (CleanDoneAdPrefs.getInstance().getSelfAdShowRecord(id) < 4) {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtil selfAdShowRecord 展示过滤  Id " + id + " 次数 "
                        + CleanDoneAdPrefs.getInstance().getSelfAdShowRecord(id));
                CleanDoneAdPrefs.getInstance().putSelfAdShowRecord(id, CleanDoneAdPrefs.getInstance().getSelfAdShowRecord(id) + 1);
            } else {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtil selfAdShowRecord 满足展示过滤 styleId) " + id + " 次数 " + CleanDoneAdPrefs.getInstance().getSelfAdShowRecord(id));
            }
        }
    }

    /**
     * Resumes the bound NativeUnifiedADData, and its video when the pattern is NATIVE_VIDEO; any
     * exception is swallowed.
     */
    public void doInOnResume() {
        try {
            if (gdtAd != null) {
                gdtAd.resume();
                if (gdtAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    gdtAd.resumeVideo();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Destroys the bound ad; the field keeps the reference and any exception is swallowed.
     */
    public void doInOnDestory() {
        try {
            if (gdtAd != null) {
                gdtAd.destroy();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Pauses only video ads; image ads have nothing to pause, and exceptions are swallowed.
     */
    public void doInOnPause() {
        try {
            if (gdtAd != null && gdtAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                gdtAd.pauseVideo();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Sends click events only when comeFrom is "clean_comefrom_function_push" and both strings are
     * non-empty: the general push event always, plus one content-specific event for garbage,
     * memory or wx content.
     */
    private void reportPushEvent(CleanDoneIntentDataInfo intentInfo) {
        if (intentInfo != null && !TextUtils.isEmpty(intentInfo.getComeFrom()) && !TextUtils.isEmpty(intentInfo.getmContent())) {
            if ("clean_comefrom_function_push".equals(intentInfo.getComeFrom())) {
                UmengEventReporter.onEvent(context, UmengEventReporter.PUSH_RECOMMEND_AD_CLICK);
                if ("clean_content_garbageClean".equals(intentInfo.getmContent())) {
                    UmengEventReporter.onEvent(context, UmengEventReporter.PUSH_GARBAGE_RECOMMEND_AD_CLICK);
                } else if ("clean_content_memoryClean".equals(intentInfo.getmContent())) {
                    UmengEventReporter.onEvent(context, UmengEventReporter.PUSH_MEMORY_RECOMMEND_AD_CLICK);
                } else if ("clean_content_wxClean".equals(intentInfo.getmContent())) {
                    UmengEventReporter.onEvent(context, UmengEventReporter.PUSH_WX_RECOMMEND_AD_CLICK);
                }
            }
        }
    }
}
