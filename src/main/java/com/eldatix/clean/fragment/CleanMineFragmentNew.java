/*
 * Builds and drives the "mine" page: an account header, a three-column grid of configurable link
 * entries, and a footer with collect, settings, about and a text-ad line. lazyLoad runs once when
 * the page first becomes visible. It reads a prefs flag, asks AdRequestManager for text ads
 * (answered in adRequestListener) and, when the flag is on, runs loadUrlList. loadUrlList applies
 * a cached list and then a network list on a background thread, handing each result to MineHandler
 * so urlList is only changed on the main thread. Exposure reports are built from urlList by
 * reportUrlList, and the urlReported flag, reset on pause and on invisibility, limits them to one
 * per showing. The static redPointCount and EventBus events keep the tab badge in step with item
 * clicks.
 */
package com.eldatix.clean.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.baidu.mobad.feeds.NativeResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.CleanAboutActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanSettingsActivity;
import com.eldatix.clean.activity.CleanVideoCollectActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.PersonalMessageActivity;
import com.eldatix.clean.ad.AdRequestManager;
import com.eldatix.clean.ad.callback.FeedAdListener;
import com.eldatix.clean.adapter.CleanNewMineUrlListAdapter;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanNewMineUrlListInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.ShowOrClickReportInfo;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.pushmessage.CleanMessageActivity;
import com.eldatix.clean.pushmessage.PushMessageManager;
import com.eldatix.clean.report.CleanFuncReporter;
import com.eldatix.clean.report.CleanReportKeys;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.CleanMineFragmentDataUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.ITextBannerItemClickListener;
import com.eldatix.clean.view.TextBannerView;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.toutiao.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Besides the views it owns, the fragment registers itself with EventBus in initView and
 * unregisters in onDestroy, so the two onEventMainThread methods only receive events between those
 * calls.
 */
public class CleanMineFragmentNew extends BaseFragment implements View.OnClickListener {

    CleanNewMineUrlListAdapter urlListAdapter;
    /**
     * Set in lazyLoad and never cleared, so the lazy body runs at most once per fragment instance.
     */
    private boolean lazyLoaded;//页面是否被加载过
    /**
     * Suppresses duplicate exposure reports; set before or during reportUrlList and cleared in
     * onPause and onInvisible so the next showing reports again.
     */
    private boolean urlReported = false;
    CleanNewMineUrlListInfo urlListInfo;

    private ImageView loginGiftIcon;
    private TextView loginGiftText;
    private ImageView accountIcon;
    private TextView accountName;
    private RelativeLayout loginGiftLayout;
    /**
     * Set as a side effect of getContentViewId; lazyLoad refuses to run until it is true.
     */
    private boolean contentReady;//视图是否被初始化过
    /**
     * Filled from urlList by the first reportUrlList that finds it empty; once non-empty, later
     * reports resend these same entries without rebuilding them.
     */
    private List<ShowOrClickReportInfo> reportInfos = new Vector<>();
    private FrameLayout messageIconLayout;
    private ImageView messageBadge;

    private WxUserInfo wxUserInfo;
    private CleanSelfUserInfo selfUserInfo;
    private ProgressDialog progressDialog;
    private IWXAPI wxApi;
    private View footerView;
    /**
     * Stays false until lazyLoad reads the prefs flag, so setUserVisibleHint cannot start a list
     * load before the first lazy load.
     */
    private boolean urlListEnabled = false;
    private ImageView topInIcon;
    /**
     * Static, so it is shared by every instance; applyUrlListInfo resets and recounts it and
     * handleItemClick decrements it on the first click of a day.
     */
    public static int redPointCount = 0;

    /**
     * Handed to the adapter in initView and only ever refilled in place, so the adapter keeps the
     * same list reference; as a Vector its synchronized toArray lets reportUrlList copy it from a
     * worker thread.
     */
    public volatile List<CleanNewMineUrlListInfo.ApkListBean> urlList = new Vector<>();
    /**
     * Message codes sent to MineHandler and dispatched in handleUiMessage.
     */
    private final int MSG_DISMISS_DIALOG = 1;
    private final int MSG_REFRESH_ADAPTER = 2;
    private final int MSG_SET_LIST = 3;

    /**
     * Marks the layout as ready when the layout id is requested, which enables lazyLoad.
     */
    @Override
    public int getContentViewId() {
        contentReady = true;
        return R.layout.fragment_clean_mine_new;
    }

    @Override
    public void initView() {
        // Must precede any event post to this fragment; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Created here on the main thread, so the no-argument Handler binds to the main looper and
        // every message runs there.
        handler = new MineHandler(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
        recyclerView = (RecyclerView) obtainView(R.id.rv_mine);
        // With no item animator, the full notifyDataSetChanged refreshes below redraw without
        // change animations.
        recyclerView.setItemAnimator(null);
        urlListAdapter = new CleanNewMineUrlListAdapter(urlList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Items of view type 3 take one of the three columns, while every other type (header,
        // footer, other rows) spans the full width; for example five type-3 items lay out as a row
        // of three and a row of two.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (urlListAdapter.getItemViewType(i) == 3) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        recyclerView.setAdapter(urlListAdapter);
        // Settings, about, collect and the text-ad views live in this footer, so they are looked
        // up on footerView rather than through obtainView.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_mine_setting_about_item, null);
        urlListAdapter.addFooterView(footerView);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_clean_mine_new_cut, null);
        urlListAdapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(gridLayoutManager);

        footerView.findViewById(R.id.setting_about_layout).setOnClickListener(this);
        adTextLayout = (RelativeLayout) footerView.findViewById(R.id.rl_ad_text);
        adTitleBanner = (TextBannerView) footerView.findViewById(R.id.ad_title_tv);
        adSingleTitle = (TextView) footerView.findViewById(R.id.ad_title_single_tv);

        accountIcon = (ImageView) obtainView(R.id.account_icon_iv);
        accountName = (TextView) obtainView(R.id.account_name_tv);
        accountName.setOnClickListener(this);
        accountIcon.setOnClickListener(this);
        loginGiftIcon = (ImageView) obtainView(R.id.login_gift_iv);
        loginGiftText = (TextView) obtainView(R.id.login_gift_tv);
        loginGiftLayout = (RelativeLayout) obtainView(R.id.login_gift_rlyt);
        loginGiftLayout.setOnClickListener(this);
        topInIcon = (ImageView) obtainView(R.id.iv_top_in);
        topInIcon.setOnClickListener(this);
        RelativeLayout rl_collect = (RelativeLayout) footerView.findViewById(R.id.rl_collect);
        rl_collect.setOnClickListener(this);
        // The collect row is shown only when this directory exists and lists at least one entry;
        // list() returns null for a non-directory or an I/O failure, which also hides it.
        String path = Environment.getExternalStorageDirectory() + "/angogo/com.eldatix.toutiao/video";
        if (new File(path).exists()) {
            File videoDir = new File(path);
            if (videoDir != null && videoDir.list() != null && videoDir.list().length > 0) {
                rl_collect.setVisibility(View.VISIBLE);
            } else {
                rl_collect.setVisibility(View.GONE);
            }
        } else {
            rl_collect.setVisibility(View.GONE);
        }

        footerView.findViewById(R.id.rl_setting).setOnClickListener(this);
        urlListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The position indexes urlList directly; any exception, such as an index
                    // outside the list, is logged instead of crashing the click.
                    handleItemClick(urlList.get(position), position);
                } catch (Exception e) {
                    Logger.iCatch(Logger.TAG, Logger.ZYTAG, "--CleanMineFragment--onItemClick --194--", e);
                }
            }
        });
        obtainView(R.id.rl_top_login).setVisibility(View.GONE);
        // The top login bar is hidden and the page background takes the status-bar skin color.
        obtainView(R.id.ll_mine_fragment_bg).setBackgroundColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_mine_statusbar_color_skin));

        messageIconLayout = (FrameLayout) obtainView(R.id.fl_icon_message);
        messageIconLayout.setOnClickListener(this);
        messageBadge = (ImageView) obtainView(R.id.iv_icon_message_badge);
        // The message badge reflects the count of unread push messages; onEventMainThread repeats
        // this check when the red-point event arrives.
        int redCount = PushMessageManager.getSingleton().countAllUnReadMessage();
        if (redCount > 0) {
            messageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread through MineHandler, which makes it the only place that changes
     * urlList contents or refreshes the adapter.
     */
    private void handleUiMessage(Message msg) {
        switch (msg.what) {
            case MSG_DISMISS_DIALOG:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case MSG_REFRESH_ADAPTER:
                if (urlListAdapter != null && recyclerView != null) {
                    // Any fling is stopped before the full refresh so the list does not keep
                    // scrolling over items that have just been replaced.
                    recyclerView.stopScroll();
                    urlListAdapter.notifyDataSetChanged();
                }
                break;
            case MSG_SET_LIST:
                urlList.clear();
                // msg.obj must be the List of ApkListBean that applyUrlListInfo put there; clear
                // then addAll keeps the adapter's list reference.
                urlList.addAll((List<CleanNewMineUrlListInfo.ApkListBean>) msg.obj);
                if (urlListAdapter != null && recyclerView != null) {
                    recyclerView.stopScroll();
                    urlListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void lazyLoad() {
        // All three guards are needed: the view must exist, the page must be visible, and the load
        // must not have happened before.
        if (!contentReady || !isVisible || lazyLoaded) {
            return;
        }
        lazyLoaded = true;
        urlListEnabled = PrefsCleanUtil.getInstance().getBoolean("clean_mine_fragment_url_key", false);
        // Ad results arrive asynchronously in adRequestListener, which fills the footer ad views
        // created in initView.
        AdRequestManager.getInstance().fetchAdTxtLineConfig(adRequestListener, "clean_mypage_news_words_ad");
        if (urlListEnabled) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMineFragment-lazyLoad-233--");
            loadUrlList();
        }

        refreshAccountView();
    }

    /**
     * The market sentinel opens through WebActionUtil; the CleanTTGameActivity site code returns
     * at once, skipping stats, red-point and refresh; a WeChat applet opens the mini program and
     * leaves isLink false, so no interstitial is checked; any other entry opens a link and sends a
     * click statistic of type 5.
     */
    private void handleItemClick(CleanNewMineUrlListInfo.ApkListBean info, int position) {
        if (info == null || getActivity() == null) {
            return;
        }
        boolean isLink = false;
        // The real URL here is a sentinel string compared exactly, not an address.
        if ("openMarketAvtivity".equals(info.getRealUrl())) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-275--");
            UmengEventReporter.onEvent(getActivity(), "clean_my_game_click");

            WebActionUtil.getInstance().openUrl(getActivity(), new Intent().putExtra("webView", "openMarketAvtivity"));
            isLink = true;
        } else if ("CleanTTGameActivity".equals(info.getSiteCode())) {    //屏蔽原生游戏中心
            return;
        } else {
            if (info.getWeChatApplet() != null && !TextUtils.isEmpty(info.getWeChatApplet().getAppID())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-288--");
                AppUtil.openSmallApp(getActivity(), info.getWeChatApplet().getRawID(), info.getWeChatApplet().getDeeplink());
                // This statistics call also carries the applet's callback extra, which the
                // plain-link call below does not.
                HttpClientController.sendStatistics("location_" + position, info.getSiteName(), info.getRealUrl(), info.getClassCode(), 5, "" + info.getLinkType(), 0, info.getWeChatApplet().getCallbackExtra());
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-303--");

                isLink = true;


                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-316--");
                // Link type 1 opens the in-app browser with share and company details; any other
                // type hands the URL to the system with ACTION_VIEW.
                if (info.getLinkType() == 1) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-318--");
                    BrowserDataInfo dataInfo = new BrowserDataInfo();
                    dataInfo.setShowShareIcon(info.getIsShare());
                    dataInfo.setShareTitle(info.getShareTitle());
                    dataInfo.setShareImageUrl(info.getShareImage());
                    dataInfo.setShareDesc(info.getShareDesc());
                    dataInfo.setShareTip(info.getShareTip());
                    dataInfo.setClassCode(info.getClassCode());
                    dataInfo.setInfoId(info.getLinkId());

                    Intent intent = new Intent();
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-328--" + info.getRealUrl());
                    intent.putExtra("webView", info.getRealUrl());
                    intent.putExtra("clean_browser_title", info.getSiteName());
                    intent.putExtra("clean_data", dataInfo);
                    intent.putExtra("clean_browser_company_fullname", info.getCompanyFullName());
                    intent.putExtra("clean_browser_company_shortname", info.getCompanyShortName());
                    intent.putExtra("clean_browser_company_tel", info.getCompanyTel());

                    WebActionUtil.getInstance().openUrl(getActivity(), intent);
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-335--");
                } else {
                    try {
                        // A malformed URL or no app able to handle it ends in the catch and is
                        // only logged.
                        Uri uri = Uri.parse(info.getRealUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        Logger.iCatch(Logger.TAG, Logger.ZYTAG, "CleanMineFragment-dealListClick-286-", e);
                    }
                }
                HttpClientController.sendStatistics("location_" + position, info.getSiteName(), info.getRealUrl(), info.getClassCode(), 5, "" + info.getLinkType(), 0);
            }
        }

        // An interstitial check follows only a link opening whose entry asks for it with ad show
        // type 1.
        if (isLink && info.getAdShowType() == 1) {
            CleanInterstitialAdShowUtil.getInstance().checkAdLogic(getActivity(), "clean_alllocation_screenad", info.getAdShowTime());
        }

        // The badge drops only for entries with a nonzero button type that were last clicked
        // before today; with lastClickDay 100 and today 101 the count falls by one, then
        // lastClickDay becomes 101 so a second click today changes nothing.
        if (TimeUtil.getTimeByDay() > info.getLastClickDay() && info.getBtnType() != 0) {
            redPointCount--;
            EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
        }
        info.setLastClickDay(TimeUtil.getTimeByDay());

        if (handler != null) {
            // Refreshes the grid so the item reflects its new last-click day.
            handler.sendEmptyMessage(MSG_REFRESH_ADAPTER);
        }
        // The adapter's data, now holding the updated click day, is passed to
        // restoreInfoAfterDataChange.
        new CleanMineFragmentDataUtil().restoreInfoAfterDataChange(urlListAdapter.getData());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_icon_iv:
            case R.id.account_name_tv:
            case R.id.iv_top_in:
                // isFastClick debounces the three account views, which share this branch.
                if (!AppUtil.isFastClick()) {
                    // The personal page opens only when both a WeChat unionid and a self-user
                    // soleID are stored; otherwise a WeChat login request is sent.
                    if (wxUserInfo != null && wxUserInfo.getUnionid() != null && selfUserInfo != null && selfUserInfo.getDetail() != null && selfUserInfo.getDetail().getSoleID() != null) {
                        UmengEventReporter.onEvent(getActivity(), "clean_my_login_click");
                        startActivity(new Intent(getActivity(), PersonalMessageActivity.class));
                    } else {
                        AppUtil.send2wx(getActivity());

                        if (AppUtil.hasInstalled(getActivity(), "com.tencent.mm")) {
                            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.clean_getwx_login), true);
                            // The login progress dialog is dismissed after 5000 ms, or sooner when
                            // the "updateData" event arrives, or in onStop.
                            handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 5000);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.clean_getwx_login_fail), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }
                break;

            case R.id.setting_about_layout:
                startActivity(new Intent(getActivity(), CleanAboutActivity.class));
                break;
            case R.id.rl_collect:
                startActivity(new Intent(getActivity(), CleanVideoCollectActivity.class));
                break;
            case R.id.rl_setting:
                // Clears the first-time-setting flag before opening settings.
                PrefsCleanUtil.getInstance().putBoolean("clean_first_time_setting", false);
                startActivity(new Intent(getActivity(), CleanSettingsActivity.class));
                break;

            case R.id.fl_icon_message:
                UmengEventReporter.onEvent(getActivity(), "click_myself_notice_click");

                PrefsCleanUtil.getInstance().putBoolean("clean_message_red_button_gone", false);
                startActivity(new Intent(getActivity(), CleanMessageActivity.class));

                //message按钮点击状态
                messageIconLayout.setClickable(false);
                // The message icon stays unclickable for 1000 ms to absorb repeated taps, then is
                // re-enabled on the UI thread when the host is FragmentViewPagerMainActivity.
                messageIconLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() != null) {
                            if (getContext() instanceof FragmentViewPagerMainActivity) {
                                ((FragmentViewPagerMainActivity) getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (messageIconLayout != null) {
                                            messageIconLayout.setClickable(true);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }, 1000);
                break;

        }
    }

    /**
     * Each call starts a new background task; it first applies the cached list for an immediate
     * display, then refreshes from the network, and always ends by reporting exposures whether the
     * request succeeds, fails or there is no network.
     */
    private void loadUrlList() {
        ThreadTaskUtil.executeNormalTask("-CleanMineFragmentNew-getUrlList-434-- ", new Runnable() {
            @Override
            public void run() {
                // Stores the cached object in the field; the network result below is a local
                // variable, so the field keeps the cached copy.
                urlListInfo = PrefsCleanUtil.getConfigPrefsUtil().getObject("clean_account_weburl_new" + "_26900", CleanNewMineUrlListInfo.class);
                if (urlListInfo != null) {
                    applyUrlListInfo(urlListInfo);
                }
                if (NetworkUtil.hasNetWork()) {
                    HttpClientController.loadCleanAccountWebUrlNew(new HttpClientController.RequestResultListener() {
                        @Override
                        public <T extends BaseResponseData> void onSuccess(T data) {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMineFragmentNew-onSuccess-537- 刷数据");
                            CleanNewMineUrlListInfo urlListInfo = (CleanNewMineUrlListInfo) data;
                            applyUrlListInfo(urlListInfo);
                            reportUrlList();
                        }

                        @Override
                        public void onError(Throwable error, boolean isNetWorkError) {
                            reportUrlList();
                        }
                    });
                } else {
                    reportUrlList();
                }
            }
        });
    }

    /**
     * Only a status of 200 is applied; it may run on the loadUrlList worker thread or in the
     * network callback, so the list reaches the UI through handler rather than being set here.
     */
    private void applyUrlListInfo(CleanNewMineUrlListInfo urlListInfo) {
        if (urlListInfo != null && urlListInfo.getStatus() == 200) {
            // The badge count is rebuilt from scratch for each applied list.
            redPointCount = 0;
            List<CleanNewMineUrlListInfo.ApkListBean> urlList = new CleanMineFragmentDataUtil().dealAllList(urlListInfo);

            if (urlList != null && urlList.size() > 0) {
                for (CleanNewMineUrlListInfo.ApkListBean apkListBean : urlList) {
                    if (apkListBean.getBtnType() != 0) {
                        // Counts entries with a nonzero button type not clicked today; with today
                        // 50 and lastClickDay values 49, 50 and 48 on three such entries, the
                        // count becomes 2.
                        if (TimeUtil.getTimeByDay() - apkListBean.getLastClickDay() > 0) {
                            redPointCount++;
                        }
                    }
                }

                // A detached fragment skips the UI update, though the red-point event is still
                // posted.
                if (getActivity() != null) {
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_SET_LIST;
                        msg.obj = urlList;
                        handler.sendMessage(msg);
                    }
                }
                // Listeners, including onEventMainThread below, recompute their badges after a
                // non-empty list is applied.
                EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
            }
        }
    }

    /**
     * EventBus delivers this on the main thread; "updateData" dismisses the login progress dialog
     * and rereads the stored account data into the header.
     */
    public void onEventMainThread(String event) {
        if (event.equals("updateData")) {
            handler.sendEmptyMessage(MSG_DISMISS_DIALOG);

            refreshAccountView();
        }
    }

    /**
     * The message badge is driven by the unread push-message count, not by redPointCount.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if (event != null && "change_mine_tab_red_point".equals(event.getKey())) {
            int redCount = PushMessageManager.getSingleton().countAllUnReadMessage();
            if (redCount > 0) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity-onEventMainThread-253--" + redCount);
                messageBadge.setVisibility(View.VISIBLE);
            } else {
                messageBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering is wrapped so a failure here cannot stop the rest of the teardown.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        CleanInterstitialAdShowUtil.getInstance().release();
        // Stops the rotating ad banner so its animation does not run after the fragment is gone.
        if (adTitleBanner != null) {
            adTitleBanner.stopViewAnimator();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reports exposures once per showing; onInvisible clears the flag for the next one.
        if (!urlReported) {
            urlReported = true;
            reportUrlList();
        }
    }

    @Override
    public void onStop() {
        // Prevents the login progress dialog from outliving the visible fragment.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.clickMyself);
        }

        //tab可见时刷列表
        if (isVisibleToUser && urlListEnabled) {
            loadUrlList();
        }
    }

    @Override
    public void onPause() {
        // Clearing the flag lets onResume report exposures again.
        urlReported = false;
        paused = true;
        if (adTitleBanner != null) {
            // The banner is hidden and its animation stopped while paused; onResume restores it.
            adTitleBanner.setVisibility(View.GONE);
            adTitleBanner.stopViewAnimator();
        }
        super.onPause();
    }

    boolean paused = false;

    @Override
    public void onResume() {
        super.onResume();
        //防止走生命周期 重复调接口
        if (isAdded()) {
            // Reports only when this tab is the one shown to the user and no report has gone out
            // since the last pause.
            if (!urlReported && getUserVisibleHint()) {
                urlReported = true;
                reportUrlList();
            }
            // The rotating banner restarts only when the single-title view is not the one on
            // display.
            if (adTitleBanner != null && (adSingleTitle == null || adSingleTitle.getVisibility() != View.VISIBLE)) {
                adTitleBanner.setVisibility(View.VISIBLE);
                adTitleBanner.startViewAnimator();
            }
        }
    }

    @Override
    protected void onInvisible() {
        urlReported = false;
        super.onInvisible();
    }


    /**
     * Runs on a worker thread and does nothing without a network. Entries with item type 99 are
     * skipped but the index still advances, so items of types 1, 99 and 1 are reported as
     * location_0 and location_2, the same names the click statistics use for those positions.
     */
    private void reportUrlList() {
        ThreadTaskUtil.executeNormalTask("-CleanMineFragment-reportUrlList-628--", new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.hasNetWork()) {
                    try {
                        if (reportInfos != null && reportInfos.size() > 0) {
                            urlReported = true;
                            HttpClientController.sendStatisticsList(reportInfos);
                        } else {
                            if (urlList != null && urlList.size() > 0) {
                                if (reportInfos == null) {
                                    reportInfos = new ArrayList<>();
                                }
                                // A snapshot is iterated so a concurrent refill of urlList on the
                                // main thread cannot shift the loop.
                                List<CleanNewMineUrlListInfo.ApkListBean> listCopy = new ArrayList<>(urlList);
                                for (int i = 0; i < listCopy.size(); i++) {
                                    CleanNewMineUrlListInfo.ApkListBean apkListBean = listCopy.get(i);
                                    if (apkListBean != null && apkListBean.getItemType() != 99) {
                                        ShowOrClickReportInfo reportInfo = new ShowOrClickReportInfo();
                                        reportInfo.setReportName("location_" + i);
                                        // Type "7" marks exposure reports, while click statistics
                                        // use 5.
                                        reportInfo.setType("7");
                                        reportInfo.setApkName(apkListBean.getSiteName());
                                        reportInfo.setPackName(apkListBean.getRealUrl());
                                        // An empty class code is reported as "WapFaster".
                                        if (TextUtils.isEmpty(apkListBean.getClassCode())) {
                                            reportInfo.setClassCode("WapFaster");
                                        } else {
                                            reportInfo.setClassCode(apkListBean.getClassCode());
                                        }
                                        reportInfo.setPackType(apkListBean.getLinkType() + "");
                                        if (apkListBean.getWeChatApplet() != null) {
                                            reportInfo.setCallbackExtra(apkListBean.getWeChatApplet().getCallbackExtra());
                                        }
                                        reportInfos.add(reportInfo);
                                    }
                                }


                                urlReported = true;
                                HttpClientController.sendStatisticsList(reportInfos);


                            }
                        }


                    } catch (Exception e) {
                        Logger.iCatch(Logger.TAG, Logger.ZYTAG, "--CleanMineFragment--reportUrlList--", e);
                    }
                }
            }
        });
    }


    /**
     * 刷新微信相关界面
     */
    private void refreshAccountView() {
        wxUserInfo = PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        selfUserInfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);

        if (selfUserInfo != null && selfUserInfo.getDetail() != null) {
            if (!TextUtils.isEmpty(selfUserInfo.getDetail().getHeadImg())) {
                // A stored head image is shown cropped to a circle, with the default icon as
                // placeholder; without one the default icon is set directly.
                ImageHelper.displayImageCircle(accountIcon, selfUserInfo.getDetail().getHeadImg(), R.drawable.clean_personnal_default_icon_skin, getActivity());
            } else {
                accountIcon.setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_personnal_default_icon_skin));
            }
            topInIcon.setVisibility(View.GONE);
            loginGiftIcon.setVisibility(View.GONE);
            loginGiftText.setText("每日清理保持顺畅");
            // An empty nickname falls back to the modify-nickname hint.
            if (!TextUtils.isEmpty(selfUserInfo.getDetail().getNickName())) {
                accountName.setText(selfUserInfo.getDetail().getNickName());
            } else {
                accountName.setText(getString(R.string.modify_nick_name_hint));
            }
        } else {
            // With no stored self-user detail, the header shows the default icon and the
            // logged-out name and hint.
            accountIcon.setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_personnal_default_icon_skin));
            accountName.setText(getString(R.string.clean_unlogin_name));
            topInIcon.setVisibility(View.GONE);
            loginGiftIcon.setVisibility(View.GONE);
            loginGiftText.setText(CleanAppApplication.getInstance().getString(R.string.clean_login_content));
        }
    }

    private RecyclerView recyclerView;
    private MineHandler handler;

    /**
     * A static class holding only a weak reference, so delayed messages such as the 5000 ms
     * dismiss do not keep the fragment alive; messages arriving after it is collected are dropped.
     */
    static class MineHandler extends Handler {
        WeakReference<CleanMineFragmentNew> fragmentRef;

        private MineHandler(CleanMineFragmentNew fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleUiMessage(msg);
            }
        }
    }

    private RelativeLayout adTextLayout;
    private TextBannerView adTitleBanner;

    /*顶部文案广告*/
    List<String> titles = new ArrayList<>();
    /**
     * Maps title plus suffix to its ad response, so click and impression lookups need both parts.
     */
    public ConcurrentHashMap<String, NativeResponse> nativeResponses = new ConcurrentHashMap<String, NativeResponse>();

    /**
     * With no ads or a count of zero the whole ad line is hidden. Exactly one usable title is
     * shown as plain text with its impression recorded at once, while any other number, including
     * zero usable titles, goes to the rotating banner.
     */
    private FeedAdListener adRequestListener = new FeedAdListener() {
        @Override
        public void request() {

        }

        @Override
        public void success(final List<NativeResponse> nativeResponse, int count, final String suffix) {
            if (nativeResponse != null && count > 0) {
                for (NativeResponse nativeResp : nativeResponse) {
                    if (!TextUtil.isEmpty(nativeResp.getTitle())) {
                        titles.add(nativeResp.getTitle());
                        nativeResponses.put(nativeResp.getTitle() + suffix, nativeResp);
                    }
                }
                if (titles.size() == 1) {
                    final NativeResponse singleResponse = nativeResponses.get(titles.get(0) + suffix);
                    adTextLayout.setVisibility(View.VISIBLE);
                    adTitleBanner.setVisibility(View.GONE);
                    adSingleTitle.setVisibility(View.VISIBLE);
                    adSingleTitle.setText(singleResponse.getTitle());
                    // For a single title the impression is recorded when shown, and taps are
                    // forwarded to the ad response.
                    singleResponse.recordImpression(adSingleTitle);
                    UmengEventReporter.onEvent(getActivity(), UmengEventReporter.MINE_TEXT_AD_SHOW);
                    adSingleTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            singleResponse.handleClick(v);
                            UmengEventReporter.onEvent(getActivity(), UmengEventReporter.MINE_TEXT_AD_CLICK);

                        }
                    });
                } else {
                    adTextLayout.setVisibility(View.VISIBLE);
                    adTitleBanner.setVisibility(View.VISIBLE);
                    adSingleTitle.setVisibility(View.GONE);
                    adTitleBanner.setDatas(titles);
                    adTitleBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
                        @Override
                        public void onItemClick(String title, int position) {
                            //调用百度广告的接口跳转
                            if (nativeResponses.get(title + suffix) != null) {
                                UmengEventReporter.onEvent(getActivity(), UmengEventReporter.MINE_TEXT_AD_CLICK);
                                nativeResponses.get(title + suffix).handleClick(adTitleBanner);
                            }
                        }

                        @Override
                        public void onCurrentView(String title) {
                            // Each rotation records an impression, but the show event fires only
                            // the first time a title-plus-suffix key is seen, remembered in prefs
                            // across launches.
                            if (nativeResponses.get(title + suffix) != null) {
                                nativeResponses.get(title + suffix).recordImpression(adTitleBanner);
                                if (!PrefsCleanUtil.getInstance().getBoolean(title + suffix, false)) {
                                    UmengEventReporter.onEvent(getActivity(), UmengEventReporter.MINE_TEXT_AD_SHOW);
                                    PrefsCleanUtil.getInstance().putBoolean(title + suffix, true);
                                }
                            }
                        }
                    });
                }
            } else {
                adTextLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void fail(String msg) {

        }
    };
    /**
     * Footer view used when exactly one ad title is available; onResume checks its visibility
     * before restarting the banner.
     */
    private TextView adSingleTitle;
}
