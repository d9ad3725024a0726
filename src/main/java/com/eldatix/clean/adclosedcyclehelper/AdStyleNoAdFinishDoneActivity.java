/*
 * Completion screen shown after a clean. It summarises the cleaned amount from the intent extras,
 * colours its background by the configured style, and shows a no-ad fragment in the bottom
 * ViewPager. initView must run before initData: initView fills intentData and creates the pager
 * adapter, and initData reads intentData and, through fetchThirdAdData, adds a page to that
 * adapter. A native ad is looked up and logged, but showNoAdFragment runs whatever the result.
 * Every exit path (back key, back view, close icon) goes through goToMainActivity, and finish
 * posts a sticky event for the main screen.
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.cleandone.util.CleanDoneStatsUtil;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FixedSpeedScroller;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NoScrollViewPager;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class AdStyleNoAdFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener {
    private NoScrollViewPager viewPager;
    private LinearLayout topTextLayout;
    private ImageView closeButton;
    /**
     * This is the same list handed to the pager adapter, and showNoAdFragment reads its size to
     * decide whether a page already exists.
     */
    ArrayList<Fragment> fragments;
    FragmentManager fragmentManager;
    /**
     * Mirrors the "clean_content" extra and stays empty when the intent has no extras. It selects
     * the analytics event and is passed to the ad fragment.
     */
    String cleanContent = "";
    private CleanFragmentPagerAdapter pagerAdapter;
    private RelativeLayout rootLayout;
    public String pageType = "";

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public static final int MSG_SHOW_NO_AD = 1;
    private CleanDoneIntentDataInfo intentData = new CleanDoneIntentDataInfo();
    DoneHandler handler;

    /**
     * Runs on the thread that created DoneHandler (the one running initView) and only handles
     * MSG_SHOW_NO_AD; other codes are ignored.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_NO_AD:
                showNoAdFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
            // Asking for the layout id also applies the slide-in-from-bottom transition and the
            // transparent status bar, so these side effects happen whenever the base class
            // requests the layout.
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
            setStatusBarColor(R.color.transparanet);
            setStatusBarDark(false);
            return R.layout.activity_clean_finish_done_hurry;


    }

    @Override
    public void initView() {
        handler = new DoneHandler(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this,findViewById(R.id.v_tong_zhi_lan));
        findViewById(R.id.rl_back).setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.iv_ad_close);
        closeButton.setOnClickListener(this);
        TextView mCleanDesc = (TextView) findViewById(R.id.tv_clean_desc);
        // This must come before the summary below, which reads intentData.
        initIntentData();

        // intentData is never null here. getLong returns 0 for a missing "garbageSize", so a
        // missing or zero size shows the already-clean message.
        if (intentData != null && intentData.getGarbageSize() != null && intentData.getGarbageSize() > 0) {
            String content;
            // Memory cleans also change the title. Notification cleans print the raw count, e.g.
            // 12 gives "清理了12条通知". Other contents print the formatted size as garbage.
            if ("clean_content_memoryClean".equals(intentData.getmContent())) {
                content = "清理了" + AppUtil.formetFileSize(intentData.getGarbageSize(), true) + "内存";
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.clean_finishdone_for_speed));
            } else if ("clean_content_notifyClean".equals(intentData.getmContent())) {
                content = "清理了" + intentData.getGarbageSize() + "条通知";
            } else {
                content = "清理了" + AppUtil.formetFileSize(intentData.getGarbageSize(), true) + "垃圾";
            }

            mCleanDesc.setText(content);

        } else {
            mCleanDesc.setText("手机已经很干净了");

        }
        topTextLayout = (LinearLayout) findViewById(R.id.ll_top_text);
        // Keeps the summary text centred until animateContentUp replaces this animation.
        topTextLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_top_text_keep_center));
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_bottom_viewpagerr);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragments = new ArrayList<Fragment>();
        pagerAdapter = new CleanFragmentPagerAdapter(fragmentManager, fragments);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        try {
            Field mField;
            // This depends on ViewPager's private field name "mScroller". If the field is missing
            // or cannot be set, the exception is caught and paging keeps the default speed.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            // 替换ViewPager的滚动器，切换时长为1000毫秒
            FixedSpeedScroller scroller = new FixedSpeedScroller(this,
                    new AccelerateInterpolator());
            scroller.setmDuration(1000);
            mField.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取intent中的数据
    private void initIntentData() {
        // Without extras every intentData field keeps its default and cleanContent stays empty.
        if (getIntent().getExtras() != null) {
            intentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentData.setmContent(getIntent().getStringExtra("clean_content"));
            intentData.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            cleanContent = getIntent().getStringExtra("clean_content");
        }


        rootLayout = (RelativeLayout) findViewById(R.id.hurry_rlyt);
        // The styles are checked in the order beach, sea, red packet, and the first match sets the
        // colour. With no config or no match, the layout's own background stays.
        CleanDoneConfigBean mConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent());
        if (mConfigBean != null) {
            if (CleanDoneAdConfigHelper.isHalfAdBeachStyle(mConfigBean)) {
                rootLayout.setBackgroundResource(R.color.clean_color_3FCAD1);
            } else if (CleanDoneAdConfigHelper.isHalfAdSeaStyle(mConfigBean)) {
                rootLayout.setBackgroundResource(R.color.clean_color_1AB5F8);
            } else if (CleanDoneAdConfigHelper.isHalfAdRedPacketStyle(mConfigBean)) {
                rootLayout.setBackgroundResource(R.color.clean_color_FE6038);
            }

        }


    }


    /**
     * 获取上个页面所传递的值，设置广告数据 前端的推荐广告数据
     */
    public void initRecommenData(CleanDoneIntentDataInfo intentData, boolean isRequestAdApi) {
        setPageType(CleanDoneStatsUtil.getFinishPageTag(intentData.getmContent()));
        String finishAnimationFinishad = CleanDoneStatsUtil.getFinishAnimationFinishad(intentData.getmContent());
        fetchThirdAdData(finishAnimationFinishad, isRequestAdApi);

        CleanDoneConfigBean finishConfigBeanByContent = CleanAdManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent());
        // The usage count for this content's config is updated on every call, whatever the ad
        // result.
        CleanDoneAdConfigHelper.updateFinishUsageCount(finishConfigBeanByContent);


    }


    @Override
    public void initData() {
        initRecommenData(intentData, true);
    }

    private void fetchThirdAdData(String posid, boolean isRequestAdApi) {
        //获取广告数据
        AggAd aggAd = AggAdManager.get().getNativeAd(4, posid, true, true);

        AdControllerInfo adControllerInfoList = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(posid);
        Logger.i(Logger.TAG, "CleanAd", "AdStyleNoAdFinishDoneActivity fetThirdAdData 半全屏页面 aggAd " + aggAd);
        if (aggAd != null && aggAd.getOriginAd() != null && adControllerInfoList != null) {
        }
        // 无论是否取到广告，都展示无广告页面
        showNoAdFragment();


    }

    private void animateContentUp() {
        // Clears the centring animation so the slide-up starts from the current state. The pager
        // is shown with its own slide-up, and the close icon appears only once the text animation
        // ends.
        topTextLayout.clearAnimation();
        Animation topTextUP = AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_top_text_up);
        topTextLayout.startAnimation(topTextUP);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_bottom_up));
        topTextUP.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                closeButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad_close:
            // The close icon and the back view both leave the same way.
            case R.id.rl_back:
                goToMainActivity();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here, so the default back handling never runs and every
            // back press goes through goToMainActivity.
            goToMainActivity();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void goToMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, FragmentViewPagerMainActivity.class);
        intent.putExtra("clean_comefrom", intentData.getComeFrom());
        intent.putExtra("clean_content", intentData.getmContent());
        intent.putExtra("garbageSize", intentData.getGarbageSize());
        // The WeChat data is forwarded only when it is longer than two characters; a value of
        // length two or less is dropped.
        if (!TextUtils.isEmpty(intentData.getmWxData()) && intentData.getmWxData().length() > 2) {
            intent.putExtra("clean_wx_to_cleandone_data", intentData.getmWxData());
        }
        // The main screen is started only when it is not already alive; otherwise this screen just
        // finishes.
        if (!FragmentViewPagerMainActivity.isMainActivityAlive) {
            startActivity(intent);
        }
        overridePendingTransition(0, R.anim.slide_out_to_right);
        finish();
    }

    @Override
    public void finish() {
        // Every finish() call posts this event, with the source fixed to
        // "clean_comefrom_clean_finish". Because it is sticky, a subscriber that registers
        // afterwards still receives it.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn",
                new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").
                        putExtra("clean_content", intentData.getmContent())));
        super.finish();
    }


    private void addAdFragment(AggAd aggAd, AdControllerInfo.DetailBean adContrlInfoDetailBean, boolean isCheckTime) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(MSG_SHOW_NO_AD);
        }
        if (isCheckTime) {
            animateContentUp();
        }
        pagerAdapter.addFragment(CleanHurryFinishDoneAdFragment.newInstance(aggAd, adContrlInfoDetailBean, cleanContent));
        viewPager.setCurrentItem(fragments.size() - 1, true);
    }

    private void showNoAdFragment() {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleNoAdFinishDoneActivity showNoAdFragment 没网 或者 广告获取失败并且广告数量为0的时候 ");
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }
        // The page is added at most once, so the call from fetchThirdAdData and any later
        // MSG_SHOW_NO_AD message do not stack duplicates.
        if (fragments.size() == 0) {
            animateContentUp();
            Fragment fragment = new CleanHurryFinishDoneNoAdFragment();
            pagerAdapter.addFragment(fragment);
            viewPager.setCurrentItem(fragments.size() - 1, true);
            // Memory and process cleans share one analytics event; content values not listed here
            // report nothing.
            if ("clean_content_memoryClean".equals(cleanContent) || "clean_content_processclean".equals(cleanContent)) {
                UmengEventReporter.onEvent(UmengEventReporter.EVENT_MEMORY_CLEAN_NO_AD);
            } else if ("clean_content_pic_cache".equals(cleanContent)) {
                UmengEventReporter.onEvent(UmengEventReporter.EVENT_PIC_CACHE_NO_AD);
            } else if ("clean_content_wxClean".equals(cleanContent)) {
                UmengEventReporter.onEvent(UmengEventReporter.EVENT_WX_CLEAN_NO_AD);
            } else if ("clean_content_garbageClean".equals(cleanContent)) {
                UmengEventReporter.onEvent(UmengEventReporter.EVENT_GARBAGE_CLEAN_NO_AD);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    class DoneHandler extends Handler {
        /**
         * Holds the activity weakly, and handleMessage drops the message once the reference no
         * longer resolves.
         */
        WeakReference<AdStyleNoAdFinishDoneActivity> activityRef;

        private DoneHandler(AdStyleNoAdFinishDoneActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }
}
