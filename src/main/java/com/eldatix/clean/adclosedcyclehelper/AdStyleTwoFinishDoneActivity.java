/*
 * Shows the screen after a cleaning run: a summary line on top and a swipe-disabled pager
 * underneath that holds either an ad page or a fallback no-ad page. initView reads the launch
 * extras, sets up views and the pager, and initData then calls initRecommenData, which asks
 * AggAdManager for an ad and picks which fragment to add. Later resumes repeat that fetch without
 * revealing the bottom area again. Leaving by the close button, back row or back key goes through
 * goBackToMain, and finish() always posts a sticky EventBus event for the main screen.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.cleandone.util.CleanDoneStatsUtil;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FixedSpeedScroller;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NoScrollViewPager;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AdStyleTwoFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String STYLE_EXTRA = "style";
    private ImageView closeButton;
    /**
     * Passed to the pager adapter at creation; its size is read after each addFragment to select
     * the newest page, and showNoAdFragment treats an empty list as "nothing shown yet".
     */
    ArrayList<Fragment> fragments;
    FragmentManager fragmentManager;
    /**
     * Raw "clean_content" extra, reused for the no-ad statistics and passed to the ad fragment.
     */
    String content = "";
    public String pageType = "";

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        // Status bar styling is applied here because the base class asks for the layout id before
        // building the view.
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_clean_finish_done_ad_style_two;
    }

    private CleanFragmentPagerAdapter pagerAdapter;
    private NoScrollViewPager viewPager;
    private LinearLayout topTextLayout;
    private RelativeLayout finishHeader;

    @Override
    public void initView() {
        // The handler must exist before any ad result arrives, since showAdFragment clears its
        // pending messages.
        handler = new ActivityHandler(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        closeButton = findViewById(R.id.iv_ad_close);
        closeButton.setOnClickListener(this);
        TextView mCleanTextView = (TextView) findViewById(R.id.tv_clean_desc);
        // Must run before the summary text is built, because it fills mIntentDataInfo and
        // styleType from the launch intent.
        readIntentExtras();
        String content = "手机已经很干净了";
        // A missing or zero size keeps the default text; getLong returns 0 when "garbageSize" is
        // absent.
        if (mIntentDataInfo != null && mIntentDataInfo.getGarbageSize() != null && mIntentDataInfo.getGarbageSize() > 0) {
            if ("clean_content_memoryClean".equals(mIntentDataInfo.getmContent())) {
                content = "清理了" + AppUtil.formetFileSize(mIntentDataInfo.getGarbageSize(), true) + "内存";
            } else if ("clean_content_notifyClean".equals(mIntentDataInfo.getmContent())) {
                // Notification cleaning counts items, so the raw number is shown instead of a
                // formatted file size.
                content = "清理了" + mIntentDataInfo.getGarbageSize() + "条通知";
            } else {
                content = "清理了" + AppUtil.formetFileSize(mIntentDataInfo.getGarbageSize(), true) + "垃圾";
            }
        }
        mCleanTextView.setText(content);
        viewPager = findViewById(R.id.vp_bottom_viewpagerr);
        topTextLayout = findViewById(R.id.ll_top_text);
        // Style 1 insets both the pager and the top text block by 11dp on each side so they line
        // up.
        if (styleType == 1) {
            ViewGroup.MarginLayoutParams marginLayoutParams_bottom = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            int marginPadding = DisplayUtil.dip2px(getApplicationContext(), 11);
            marginLayoutParams_bottom.rightMargin = marginPadding;
            marginLayoutParams_bottom.leftMargin = marginPadding;
            viewPager.setLayoutParams(marginLayoutParams_bottom);

            ViewGroup.MarginLayoutParams marginLayoutParams_top = (ViewGroup.MarginLayoutParams) topTextLayout.getLayoutParams();

            marginLayoutParams_top.rightMargin = marginPadding;
            marginLayoutParams_top.leftMargin = marginPadding;

            topTextLayout.setLayoutParams(marginLayoutParams_top);
        }
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragments = new ArrayList<>();
        pagerAdapter = new CleanFragmentPagerAdapter(fragmentManager, fragments);
        // Keeps one neighbouring page alive on each side, so moving between ad and no-ad pages
        // does not recreate them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        try {
            // Swaps ViewPager's private scroller for a FixedSpeedScroller so setCurrentItem(...,
            // true) animates over 1000 ms with acceleration; if the field cannot be reached, the
            // default scroller stays in place.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(AdStyleTwoFinishDoneActivity.this, new AccelerateInterpolator());
            scroller.setmDuration(1000);
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishHeader = findViewById(R.id.rl_finish_header);
        // Posted to the decor view so it runs after the first layout pass, once the header has
        // layout params to adjust.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                int width = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
                int height = ScreenUtils.getScreenHeight(CleanAppApplication.getInstance());
                // The ratio is compared with 16:9 (about 1.778). For example, 1080x2340 gives
                // 2.17, so the result is "0" and the header gets an extra 30dp of top margin;
                // 1080x1920 gives exactly 1.778, which is not greater, so it stays "1".
                String encode = height / Float.valueOf("" + width) > (16 / 9f) ? "0" : "1";
                if ("0".equals(encode)) {// 全面屏
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) finishHeader.getLayoutParams();
                    params.topMargin = params.topMargin + DisplayUtil.dip2px(CleanAppApplication.getInstance(), 30);
                    finishHeader.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The first load reveals the bottom pager and close button; onResume passes false on later
        // loads.
        initRecommenData(mIntentDataInfo, true);
    }

    private int styleType = 0;

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            mIntentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            mIntentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            mIntentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            mIntentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            // Defaults to 0 when the extra is missing, which skips the style 1 margins.
            styleType = getIntent().getIntExtra(STYLE_EXTRA, 0);
            content = getIntent().getStringExtra("clean_content");
        }
    }

    private CleanDoneIntentDataInfo mIntentDataInfo = new CleanDoneIntentDataInfo();

    /**
     * The page tag and ad code are both derived from the clean-content key, so each kind of
     * cleaning has its own ad slot; the finish-usage counter is updated on every call, including
     * calls from onResume.
     */
    public void initRecommenData(CleanDoneIntentDataInfo intentDataInfo, boolean showBottomAd) {
        String pageType = CleanDoneStatsUtil.getFinishPageTag(intentDataInfo.getmContent());
        String cleanDoneAdCode = CleanDoneStatsUtil.getFinishAnimationFinishad(intentDataInfo.getmContent());
        setPageType(pageType);
        fetchThirdAdData(cleanDoneAdCode, showBottomAd);
        CleanDoneAdConfigHelper.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()));
    }

    public static final int MSG_SHOW_NO_AD = 1;
    AdStyleTwoFinishDoneActivity.ActivityHandler handler;

    /**
     * Only MSG_SHOW_NO_AD is handled; other message codes are ignored.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_NO_AD:
                showNoAdFragment();
                break;
        }
    }

    /**
     * Falls back to the no-ad page when the ad manager has no ad or the ad has no origin object,
     * or when no stored controller config exists for this code. Otherwise it takes the detail from
     * the config, or builds one from the ad's own parameters with a single switch entry holding
     * its ads id. Each outcome is reported under the simple name of the fragment it shows.
     */
    private void fetchThirdAdData(String adCode, boolean showBottom) {
        AggAd aggAd = AggAdManager.get().getAd(4, adCode);
        AdControllerInfo bean = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adCode);
        Logger.i(Logger.TAG, "CleanAd", "AdStyleTwoFinishDoneActivity fetThirdAdData 半全屏页面 aggAd " + aggAd);
        if (aggAd == null || aggAd.getOriginAd() == null || bean == null) {
            showNoAdFragment();
            HttpClientController.reportCustomBehavior(CleanAdStyleTwoNoAdFragment.class.getSimpleName(), "");
        } else {
            AdControllerInfo.DetailBean info = null;
            if (bean != null) {
                if (bean.getDetail() != null) {
                    info = bean.getDetail();
                }
            }
            if (info == null) {
                info = new AdControllerInfo.DetailBean();
                if (aggAd != null && aggAd.getAdParam() != null) {
                    info.setAdsCode(adCode);
                    info.setId(aggAd.getAdParam().getId());
                    info.setResource(aggAd.getAdParam().getSource());
                    List<AdControllerInfo.DetailBean.CommonSwitchBean> commonSwitchBeanList = new ArrayList<>();
                    AdControllerInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdControllerInfo.DetailBean.CommonSwitchBean();
                    commonSwitchBean.setAdsId(aggAd.getAdParam().getAdsId());
                    commonSwitchBeanList.add(commonSwitchBean);
                    info.setCommonSwitch(commonSwitchBeanList);
                }
            }
            Logger.i(Logger.TAG, "CleanAd", "AdStyleTwoFinishDoneActivity fetThirdAdData 半全屏页面 showFragment " + info);
            showAdFragment(aggAd, info, showBottom);
            HttpClientController.reportCustomBehavior(CleanAdStyleTwoAdFragment.class.getSimpleName(), "");
        }
    }

    private void showBottomAd() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "新版完成页-showBottomAdInAnim-299-- ");
        // The pager and close button are only made visible here, so the ad area stays hidden until
        // a result is chosen.
        viewPager.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad_close:
            case R.id.rl_back:
                goBackToMain();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        // Back is always consumed and turned into the same exit as the close button; other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackToMain();
            handle = true;
        }
        if (!handle) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    private void goBackToMain() {
        Intent intent = new Intent();
        intent.setClass(AdStyleTwoFinishDoneActivity.this, FragmentViewPagerMainActivity.class);
        // Carries the clean results back to the main screen.
        intent.putExtra("clean_comefrom", mIntentDataInfo.getComeFrom());
        intent.putExtra("clean_content", mIntentDataInfo.getmContent());
        intent.putExtra("garbageSize", mIntentDataInfo.getGarbageSize());
        // The WeChat data is forwarded only when it has more than two characters.
        if (!TextUtils.isEmpty(mIntentDataInfo.getmWxData()) && mIntentDataInfo.getmWxData().length() > 2) {
            intent.putExtra("clean_wx_to_cleandone_data", mIntentDataInfo.getmWxData());
        }
        // A running main screen is not started again; this activity just finishes and slides out
        // to the right.
        if (!FragmentViewPagerMainActivity.isMainActivityAlive) {
            startActivity(intent);
        }
        overridePendingTransition(0, R.anim.slide_out_to_right);
        finish();
    }

    /******************************************************************************************
     *                                    show  ad
     ******************************************************************************************/

    private void showAdFragment(AggAd aggAd, AdControllerInfo.DetailBean bean, boolean showbottom) {
        // Clears messages queued on this handler before adding the ad page.
        if (handler != null) {
            handler.removeCallbacksAndMessages(MSG_SHOW_NO_AD);
        }
        if (showbottom) {
            showBottomAd();
        }
        // The ad page gets the ad, its detail, the style type and the raw content key, and the
        // pager then scrolls to it.
        pagerAdapter.addFragment(CleanAdStyleTwoAdFragment.newInstance(aggAd, bean, styleType, content));
        viewPager.setCurrentItem(fragments.size() - 1, true);
    }

    private void showNoAdFragment() {
        Logger.e(Logger.TAG, "CleanAd", "AdStyleTwoFinishDoneActivity showNoAdFragment 没网 或者 广告获取失败并且广告数量为0的时候 ");
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Only adds the fallback when the pager is empty, so a later fetch with no ad neither
        // replaces an ad page already shown nor stacks a second no-ad page.
        if (fragments.size() == 0) {
            showBottomAd();
            pagerAdapter.addFragment(new CleanAdStyleTwoNoAdFragment());
            viewPager.setCurrentItem(fragments.size() - 1, true);
            // Memory and process cleaning share one statistics event; content keys not listed here
            // send no event.
            if ("clean_content_memoryClean".equals(content) || "clean_content_processclean".equals(content)) {
                UmengEventReporter.onEvent(UmengEventReporter.STYLE_TWO_NO_AD_MEMORY);
            } else if ("clean_content_pic_cache".equals(content)) {
                UmengEventReporter.onEvent(UmengEventReporter.STYLE_TWO_NO_AD_PIC_CACHE);
            } else if ("clean_content_wxClean".equals(content)) {
                UmengEventReporter.onEvent(UmengEventReporter.STYLE_TWO_NO_AD_WX);
            } else if ("clean_content_garbageClean".equals(content)) {
                UmengEventReporter.onEvent(UmengEventReporter.STYLE_TWO_NO_AD_GARBAGE);
            }
        }
    }

    @Override
    public void finish() {
        // Posted as sticky so the main screen still receives it if it subscribes after this
        // activity is gone.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").putExtra("clean_content", mIntentDataInfo.getmContent())));
        super.finish();
    }

    /**
     * The first onResume follows initData, which has already loaded the ad, so only later resumes
     * fetch again.
     */
    boolean firstResume = true;

    @Override
    protected void onResume() {
        if (!firstResume) {
            initRecommenData(mIntentDataInfo, false);
        } else {
            firstResume = false;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Keeps only a weak reference, so queued messages do not keep a finished activity alive;
     * messages that arrive after it is collected are dropped.
     */
    class ActivityHandler extends Handler {

        WeakReference<AdStyleTwoFinishDoneActivity> activityRef;

        private ActivityHandler(AdStyleTwoFinishDoneActivity activity) {
            activityRef = new WeakReference<AdStyleTwoFinishDoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }
}
