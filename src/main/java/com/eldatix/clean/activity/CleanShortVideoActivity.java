/*
 * Hosts a short-video news feed and, when the "clean_shortclean_huoshantab" preference is on, a
 * second online-video tab, switching between them by showing and hiding fragments in one
 * container. initView builds both fragments but adds only the news fragment; showFragment adds the
 * other lazily on first selection. The news fragment's scroll callback and currentTab together
 * drive the tab bar visibility and the status-bar font colour. Back presses go first to the news
 * fragment until it reports cleanFinished, then the activity jumps to a return page and finishes.
 * initData reports a show event and pre-requests the finish-page back ads.
 */
package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.report.CleanFuncReporter;
import com.eldatix.clean.report.CleanReportKeys;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.util.CleanBackJumpUtil;
import com.eldatix.clean.fragment.CleanShortVideoFragment;
import com.eldatix.clean.fragment.CleanShortVideoNewsFragment;
import com.eldatix.clean.onlinevideo.CleanOnlineVideoFragment;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.Random;

public class CleanShortVideoActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Launch source from the "clean_comefrom" extra; it becomes null when the extra is absent,
     * which the literal-first equals checks below tolerate.
     */
    private String comeFrom = "";
    private CleanShortVideoNewsFragment newsFragment;
    private CleanOnlineVideoFragment onlineVideoFragment;
    View shortVideoTab;
    ImageView shortVideoIcon;
    TextView shortVideoLabel;
    View miniVideoTab;
    ImageView miniVideoIcon;
    TextView miniVideoLabel;
    View tabBar, tabLine;
    /**
     * True only when the mini tab exists and the once-a-day check passed; the first mini-tab click
     * then records the time and hides the badge.
     */
    boolean showMiniBadge;
    FrameLayout container;
    ArrayList<Fragment> fragments = new ArrayList<>();
    Random random = new Random(System.currentTimeMillis());
    int badgeCount = 0;
    /**
     * 0 is the news tab, 1 the online-video tab; setStatusBarFontColor reads it, so showFragment
     * must update it before that call.
     */
    int currentTab = 0;
    TextView miniBadge;
    boolean huoshanTabEnabled = false;


    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        // Configures a transparent common status bar as a side effect of supplying the layout id.
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        return R.layout.activity_only_short_video;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            if ("clean_comefrom_splash".equals(comeFrom)) {
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SHORT_VIDEO_FROM_SPLASH);
            }
        }
        container = (FrameLayout) findViewById(com.seldeno.next.R.id.container);
        shortVideoTab = findViewById(R.id.rl_short_video);
        shortVideoTab.setOnClickListener(this);
        shortVideoIcon = findViewById(R.id.iv_short_video);
        shortVideoLabel = findViewById(R.id.tv_short_video);
        miniVideoTab = findViewById(R.id.rl_mini_video);
        miniVideoTab.setOnClickListener(this);
        miniVideoIcon = findViewById(R.id.iv_mini_video);
        miniVideoLabel = findViewById(R.id.tv_mini_video);
        tabBar = findViewById(R.id.ll_tab);
        tabLine = findViewById(R.id.v_line);
        miniBadge = findViewById(R.id.tv_mini_badge);
        // Captured as final so the scroll listener below can use it to offset the list.
        final int tabBarHeight = getResources().getDimensionPixelSize(R.dimen.tab_bar_height);
        huoshanTabEnabled = PrefsCleanUtil.getInstance().getBoolean("clean_shortclean_huoshantab", false);
        newsFragment = new CleanShortVideoNewsFragment();
        newsFragment.setComeFrom(comeFrom);
        newsFragment.setOnScrollToTopListener(new CleanShortVideoNewsFragment.OnScrollToTopListener() {
            @Override
            public void onScrollToTop(boolean atTop) {
                // In tab mode the bar and line are shown only while the list is at the top, and
                // the list is offset by minus the bar height there and plus it elsewhere; without
                // the tab the offset is always 0.
                isAtTop = atTop;
                setStatusBarFontColor();
                if (huoshanTabEnabled) {
                    if (atTop) {
                        tabBar.setVisibility(View.VISIBLE);
                        tabLine.setVisibility(View.VISIBLE);
                        newsFragment.setAdaptiveListView(-tabBarHeight);
                    } else {
                        tabBar.setVisibility(View.GONE);
                        tabLine.setVisibility(View.GONE);
                        newsFragment.setAdaptiveListView(tabBarHeight);
                    }
                } else {
                    newsFragment.setAdaptiveListView(0);
                }
            }
        });
        // Created even when the tab is off, because showFragment and onBackPressed call isAdded on
        // it unconditionally.
        onlineVideoFragment = CleanOnlineVideoFragment.newInstance("shortVideo", 0, null);
        fragments.add(newsFragment);
        if (huoshanTabEnabled) {
            fragments.add(onlineVideoFragment);
            if (AppUtil.isOneDayEvent("clean_game_speed_mini_badge_oneday", false)) {
                showMiniBadge = true;
                // nextInt(4) yields 0 to 3, so the badge shows 8 to 11; for example 2 gives "10".
                badgeCount = random.nextInt(4);
                badgeCount += 8;
                miniBadge.setText("" + badgeCount);
                miniBadge.setVisibility(View.VISIBLE);
            }
        }
        // The bar starts hidden; only the scroll callback above can make it visible again.
        tabBar.setVisibility(View.GONE);
        tabLine.setVisibility(View.GONE);
        selectTab(0);
        setStatusBarFontColor();
        currentTab = 0;
        getSupportFragmentManager().beginTransaction().add(com.seldeno.next.R.id.container, newsFragment).commitAllowingStateLoss();
    }

    /**
     * Only recolours the two tab icons and labels; it does not switch fragments, so callers pair
     * it with showFragment, and any index other than 0 or 1 changes nothing.
     */
    private void selectTab(int tabIndex) {
        switch (tabIndex) {
            case 0:
                shortVideoIcon.setImageResource(R.drawable.icon_short_video_selected);
                shortVideoLabel.setTextColor(getResources().getColor(R.color.color_5694ff));
                miniVideoIcon.setImageResource(R.drawable.icon_mini_video_default);
                miniVideoLabel.setTextColor(getResources().getColor(R.color.color_999999));
                break;
            case 1:
                shortVideoIcon.setImageResource(R.drawable.icon_short_video_default);
                shortVideoLabel.setTextColor(getResources().getColor(R.color.color_999999));
                miniVideoIcon.setImageResource(R.drawable.icon_mini_video_selected);
                miniVideoLabel.setTextColor(getResources().getColor(R.color.color_5694ff));
                break;
        }
    }

    private boolean isAtTop = false;

    /**
     * Dark status-bar text is used only when the news tab is current and its list sits at the top.
     */
    public void setStatusBarFontColor() {
        if (isAtTop && currentTab == 0) {
            changeStatusBarDark(true);
        } else {
            changeStatusBarDark(false);
        }
    }

    /**
     * Adds the requested fragment on first use and shows it afterwards, then hides the other one
     * if it was ever added; each step is its own transaction committed allowing state loss, and
     * indices other than 0 or 1 do nothing.
     */
    private void showFragment(int index) {
        if (index == 0) {
            if (!newsFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(com.seldeno.next.R.id.container, newsFragment).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().show(newsFragment).commitAllowingStateLoss();
            }
            if (onlineVideoFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(onlineVideoFragment).commitAllowingStateLoss();
            }
            currentTab = 0;
        } else if (index == 1) {
            if (!onlineVideoFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(com.seldeno.next.R.id.container, onlineVideoFragment).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().show(onlineVideoFragment).commitAllowingStateLoss();
            }
            if (newsFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(newsFragment).commitAllowingStateLoss();
            }
            currentTab = 1;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState = new Bundle();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initData() {
        // Launches from the floating window log their own event; every other source counts as a
        // main-page short-video show.
        if ("clean_comefrom_float".equals(comeFrom)) {
            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_suspensionwindow_svcleanfinish_show");
        } else {
            CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageShortvideoMpShow);
        }
        requestFinishAds();
    }

    /**
     * 请求完成页返回广告
     */
    private void requestFinishAds() {
        // With no finish config for this type, page switches are requested and all three back ads
        // preloaded; with a config, the ads are preloaded only when its back-ad flag is 1.
        CleanDoneConfigBean cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByType(10012);
        if (cleanDoneConfigBean == null) {
            CleanDoneAdConfigHelper.requestPageSwitches();
            CleanAdManager.getInstance().requestAd("clean_finish_page_back_ad");
            CleanAdManager.getInstance().requestAd("clean_finish_page_back_adcp");
            CleanAdManager.getInstance().requestAd("clean_dspfinish_pageback_screenvideo_ad");
        } else {
            if (cleanDoneConfigBean != null) {
                if (cleanDoneConfigBean.getBackAd() == 1) {
                    CleanAdManager.getInstance().requestAd("clean_finish_page_back_ad");
                    CleanAdManager.getInstance().requestAd("clean_finish_page_back_adcp");
                    CleanAdManager.getInstance().requestAd("clean_dspfinish_pageback_screenvideo_ad");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Logger.i(Logger.TAG, "jdoe", "CleanShortVideoActivity---onBackPressed ---- 218 -- ");

        // Until cleaning has finished, back first forces the news tab into view and lets the
        // fragment consume the press; only if it declines does the activity leave.
        if (!newsFragment.cleanFinished) {
            Logger.i(Logger.TAG, "jdoe", "CleanShortVideoActivity---onBackPressed ---- 298 -- ");
            showFragment(0);
            selectTab(0);
            setStatusBarFontColor();
            if (!newsFragment.handleBackPressed()) {
                jumpBackAndFinish();
            }
        } else {
            jumpBackAndFinish();
        }
    }


    private void jumpBackAndFinish() {
        // These four launch sources are passed to the back-jump helper as finishing launches; any
        // other source, including null, is not.
        boolean isFinishActivity = ("finishActivity").equals(comeFrom)
                || ("clean_comefrom_service_notify").equals(comeFrom)
                || ("clean_comefrom_splash").equals(comeFrom)
                || ("clean_comefrom_float").equals(comeFrom);
        // Empties the static list shared with CleanShortVideoFragment before the activity goes
        // away.
        CleanShortVideoFragment.cachedList.clear();
        CleanBackJumpUtil.videoJump2BackPageActivity(this, CleanShortVideoActivity.class.getSimpleName(), isFinishActivity);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_mini_video:
                UmengEventReporter.onEvent(this, UmengEventReporter.SHORT_VIDEO_MINI_TAB_CLICK);
                // Switching fragments updates currentTab, which the following status-bar call
                // depends on.
                showFragment(1);
                selectTab(1);
                setStatusBarFontColor();
                if (showMiniBadge) {
                    // Storing the click time feeds the once-a-day check, so the badge stays hidden
                    // for the rest of that period.
                    PrefsCleanUtil.getInstance().putLong("clean_game_speed_mini_badge_oneday", System.currentTimeMillis());
                    miniBadge.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_short_video:
                showFragment(0);
                selectTab(0);
                setStatusBarFontColor();
                break;
            default:
                break;
        }
    }
}
