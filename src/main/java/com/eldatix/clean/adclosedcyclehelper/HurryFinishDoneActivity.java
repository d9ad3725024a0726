/*
 * Shows the finish screen after a cleaning task: a summary of what was cleaned at the top, then a
 * bottom pager that slides up holding either an ad page or a fallback page without an ad. initView
 * reads the launch extras into intentDataInfo, writes the summary and slows the pager's scrolling.
 * initData then runs initRecommenData, which asks the ad library for a native ad and routes to
 * showAdFragment or showNoAdFragment. Each later resume repeats that lookup and can append another
 * ad page. The close icon, back icon and back key all end in goBackToMain, and finish posts a
 * sticky event for the main screen.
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
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.cleandone.util.CleanDoneStatsUtil;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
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
import java.util.List;

/**
 * @desc 新版完成页（有广告 或 无广告）广告或功能娘带滑动的viewpager
 */
public class HurryFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener{
    private ImageView closeButton;
    private LinearLayout topTextLayout;
    private NoScrollViewPager viewPager;
    /**
     * The adapter is handed the fragments list, and the code reads fragments.size()-1 right after
     * addFragment as the index of the page just added.
     */
    private CleanFragmentPagerAdapter pagerAdapter;
    ArrayList<Fragment> fragments;
    FragmentManager fragmentManager;
    ActivityHandler handler;
    /**
     * Message code that doHandlerMsg turns into the fallback page.
     */
    public static final int MSG_SHOW_NO_AD=1;
    /**
     * Copy of the clean_content extra; it is passed to every ad page and picks the analytics event
     * in showNoAdFragment.
     */
    String cleanContent="";
    /**
     * Set on every initRecommenData call from the tag CleanDoneStatsUtil derives for the current
     * content.
     */
    public  String pageType="";
    /**
     * Created eagerly, so it is never null; when the intent has no extras it keeps its default
     * values.
     */
    private  CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();

    public String  getPageType() {
        return pageType;
    }

    public void setPageType(String s) {
        pageType = s;
    }

    /**
     * Only MSG_SHOW_NO_AD is handled; any other message code is ignored.
     */
    public void doHandlerMsg(Message message) {
        switch (message.what) {
            case MSG_SHOW_NO_AD:
                showNoAdFragment();
                break;
        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_clean_finish_done_hurry;
    }

    @Override
    public void initView() {
        // Created here, before initData runs, so showAdFragment finds a non-null handler.
        handler=new ActivityHandler();
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        findViewById(R.id.rl_back).setOnClickListener(this);
        closeButton=findViewById(R.id.iv_ad_close);
        closeButton.setOnClickListener(this);
        TextView descView=findViewById(R.id.tv_clean_desc);
        String desc = "";

        readIntentData();
        // Bundle.getLong returns 0 for a missing key, so a launch without garbageSize takes the
        // else branch; for example a size of 0 yields the "phone is already clean" text.
        if (intentDataInfo != null && intentDataInfo.getGarbageSize() != null && intentDataInfo.getGarbageSize()>0) {
            // Only the memory case also swaps the title; the notification case prints a raw count,
            // while the other cases format the size as a file size.
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())) {
                //内存清理
                TextView titleTv = findViewById(R.id.tv_title);
                titleTv.setText(getString(R.string.clean_finishdone_for_speed));
                desc = "清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(),true)+"内存";
            } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                //通知清理
                desc = "清理了" + intentDataInfo.getGarbageSize()+"条通知";
            } else {
                //垃圾清理, 图片缓存清理，微信专清
                desc = "清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(),true)+"垃圾";
            }
        }else{
            desc = "手机已经很干净了";
        }
        descView.setText(desc);

        topTextLayout=findViewById(R.id.ll_top_text);
        // Keeps the summary centered until showBottomAdInAnim clears this animation and moves the
        // text up.
        topTextLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_top_text_keep_center));
        viewPager = findViewById(R.id.vp_bottom_viewpagerr);
        if(fragmentManager==null){
            fragmentManager = getSupportFragmentManager();
        }
        fragments = new ArrayList<>();
        pagerAdapter = new CleanFragmentPagerAdapter(fragmentManager, fragments);
        // With a limit of 1 the pages next to the current one stay built, so a freshly appended
        // page is ready for the smooth scroll.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        try {
            Field mScroller = null;
            //通过反射获取private的属性
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(this, new AccelerateInterpolator());

            // Fixed duration of 1000 for each page change made by setCurrentItem with smooth
            // scrolling.
            scroller.setmDuration(1000);

            mScroller.set(viewPager, scroller);
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Nothing is read when there are no extras, leaving cleanContent empty and intentDataInfo at
     * its defaults.
     */
    private void readIntentData() {
        if (getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            cleanContent=getIntent().getStringExtra("clean_content");
        }
    }

    /**
     * Called once from initData with isFirst true and from each later onResume with false; every
     * call also bumps the usage count of the finish config that matches the content.
     */
    public void initRecommenData (CleanDoneIntentDataInfo intentDataInfo, boolean isFirst) {
        String pageTag= CleanDoneStatsUtil.getFinishPageTag(intentDataInfo.getmContent());
        setPageType(pageTag);
        loadThirdPartyAd(CleanDoneStatsUtil.getFinishAnimationFinishad(intentDataInfo.getmContent()),isFirst);
        CleanDoneAdConfigHelper.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()));
    }

    @Override
    public void initData() {
        initRecommenData(intentDataInfo, true);
    }

    /**
     * An ad page is shown only when the ad library returns an ad with a non-null origin ad and
     * stored controller info exists for adsCode; otherwise the fallback page is tried.
     */
    private  void loadThirdPartyAd(String adsCode, boolean isFirst){
        AggAd aggAd = AggAdManager.get().getNativeAd(4,adsCode,true,true);
        AdControllerInfo adsInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adsCode);
        Logger.i(Logger.TAG,"CleanAd","HurryFinishDoneActivity fetThirdAdData 半全屏页面 aggAd "+aggAd);
        if (aggAd != null && aggAd.getOriginAd()!=null && adsInfo!= null) {
            //有广告 展示广告view
            AdControllerInfo.DetailBean aggBean = null;
            if (adsInfo != null && adsInfo.getDetail() != null) {
                aggBean = adsInfo.getDetail();
            }
            // When the stored info has no detail, a bean is built from the ad's own params, with a
            // single common-switch entry carrying its adsId.
            if(aggBean==null){
                aggBean = new AdControllerInfo.DetailBean();
                if (aggAd != null && aggAd.getAdParam() != null) {
                    aggBean.setAdsCode(adsCode);
                    aggBean.setId(aggAd.getAdParam().getId());
                    aggBean.setResource(aggAd.getAdParam().getSource());
                    List<AdControllerInfo.DetailBean.CommonSwitchBean> list = new ArrayList<>();
                    AdControllerInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdControllerInfo.DetailBean.CommonSwitchBean();
                    commonSwitchBean.setAdsId(aggAd.getAdParam().getAdsId());
                    list.add(commonSwitchBean);
                    aggBean.setCommonSwitch(list);
                }
            }
            Logger.i(Logger.TAG,"CleanAd","HurryFinishDoneActivity fetThirdAdData 半全屏页面 showFragment "+aggBean);
            // The behavior report names the page type that is about to be shown.
            HttpClientController.reportCustomBehavior(CleanHurryFinishDoneAdFragment.class.getSimpleName(),"");
            showAdFragment(aggAd, aggBean, isFirst);
        } else {
            //无广告 展示功能娘view
            showNoAdFragment();
            HttpClientController.reportCustomBehavior(CleanHurryFinishDoneNoAdFragment.class.getSimpleName(),"");
        }
    }
    //展示广告，展示动画；
    private void showBottomAdInAnim(){
        // Shared entry animation for both page kinds: the summary moves up while the pager is made
        // visible and slides in from the bottom.
        Logger.i(Logger.TAG,Logger.ZYTAG,"新版完成页-showBottomAdInAnim-297-- ");
        topTextLayout.clearAnimation();
        Animation topToUpAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_top_text_up);
        topTextLayout.startAnimation(topToUpAnimation);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_bottom_up));
        // The close icon appears only once the summary has finished moving up, so it cannot be
        // tapped during the entry animation.
        topToUpAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        switch (view.getId()){
            case R.id.rl_back:
            case R.id.iv_ad_close:
                goBackToMain();
                break;
        }
    }

    /**
     * Back is consumed here and routed through goBackToMain so leaving this screen always builds
     * the same return intent.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            goBackToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBackToMain(){
        Intent te = new Intent();
        te.setClass(this, FragmentViewPagerMainActivity.class);
        te.putExtra("clean_comefrom", intentDataInfo.getComeFrom());
        te.putExtra("clean_content", intentDataInfo.getmContent());
        te.putExtra("garbageSize", intentDataInfo.getGarbageSize());
        // The WeChat data is forwarded only when it is longer than two characters.
        if (!TextUtils.isEmpty(intentDataInfo.getmWxData()) && intentDataInfo.getmWxData().length()>2) {
            te.putExtra("clean_wx_to_cleandone_data", intentDataInfo.getmWxData());
        }
        // When the main screen is already alive no new one is started; this activity just
        // finishes.
        if (!FragmentViewPagerMainActivity.isMainActivityAlive) {
            startActivity(te);
        }
        // Suppresses the enter animation and slides this screen out to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        finish();
    }

    public void finish() {
        // Posted as sticky so a subscriber that registers after this call still receives it; it
        // carries the clean-finish source and the content type.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").putExtra("clean_content", intentDataInfo.getmContent())));
        super.finish();
    }

    //轮循使用，可重新加载
    private void showAdFragment(AggAd aggAd, AdControllerInfo.DetailBean detailBean, boolean isFirst){
        if(handler!=null){
            handler.removeCallbacksAndMessages(MSG_SHOW_NO_AD);
        }
        // On reloads from onResume the pager is already visible, so only the first ad triggers the
        // entry animation.
        if(isFirst){//第一次加载广告时，才执行动画
            showBottomAdInAnim();
        }
        // Ad pages are appended rather than replaced; for example a second ad makes the list size
        // 2 and the pager scrolls to index 1.
        pagerAdapter.addFragment(CleanHurryFinishDoneAdFragment.newInstance(aggAd,detailBean, cleanContent));
        viewPager.setCurrentItem(fragments.size()-1,true);
    }
    private void showNoAdFragment(){
        Logger.i(Logger.TAG,"CleanAd","HurryFinishDoneActivity showNoAdFragment 没网 或者 广告获取失败并且广告数量为0的时候 ");
        if(fragments==null){
            fragments = new ArrayList<>();
        }
        // The fallback page is added only to an empty pager, so it never follows an ad page and is
        // never added twice.
        if(fragments.size()==0){//第一次加载广告时，才执行动画
            showBottomAdInAnim();
            pagerAdapter.addFragment(new CleanHurryFinishDoneNoAdFragment());
            viewPager.setCurrentItem(fragments.size()-1,true);
            // Memory, process, picture-cache, WeChat and garbage cleans each report their own
            // event; any other content, such as notification cleaning, reports none.
            if("clean_content_memoryClean".equals(cleanContent) || "clean_content_processclean".equals(cleanContent)){
                UmengEventReporter.onEvent(UmengEventReporter.HURRY_FINISH_NO_AD_SPEED);
            }else if("clean_content_pic_cache".equals(cleanContent)){
                UmengEventReporter.onEvent(UmengEventReporter.HURRY_FINISH_NO_AD_PIC_CACHE);
            }else if("clean_content_wxClean".equals(cleanContent)){
                UmengEventReporter.onEvent(UmengEventReporter.HURRY_FINISH_NO_AD_WX);
            }else if("clean_content_garbageClean".equals(cleanContent)){
                UmengEventReporter.onEvent(UmengEventReporter.HURRY_FINISH_NO_AD_GARBAGE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Holds the activity only through a weak reference so a queued message does not keep a
     * finished activity in memory.
     */
    class ActivityHandler extends Handler {
        WeakReference<HurryFinishDoneActivity> activityRef;

        private ActivityHandler() {
            this.activityRef = new WeakReference(HurryFinishDoneActivity.this);
        }

       @Override
        public void handleMessage(Message message) {
            // Messages arriving after the activity has been collected are dropped.
            if (this.activityRef != null && this.activityRef.get() != null) {
                ((HurryFinishDoneActivity) this.activityRef.get()).doHandlerMsg(message);
            }

        }
    }
    /**
     * Lets the first onResume skip the ad lookup, because initData has already done it with
     * isFirst true.
     */
    boolean firstResume=true;
    @Override
    protected void onResume() {
        if(!firstResume){
            // Each return to this screen looks up a fresh ad, which may append another page or, if
            // the pager is still empty, add the fallback page.
            initRecommenData(intentDataInfo,false);
        }else{
            firstResume=false;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
