/*
 * Shows the screen that follows a finished clean. It has a summary of what was cleaned, one native
 * ad from whichever network the aggregator returns, and a card that recommends another clean
 * feature. initView binds the views, copies the launching intent into intentData and shows the
 * summary. initData then runs initRecommenData, which loads the ad and binds the recommended
 * feature. loadAdData stores the aggregator wrapper and its controller detail before dispatching
 * to a per-network renderer, and those renderers' callbacks read both fields. Close, back and card
 * clicks all end in finish, which posts a sticky event. A bound GDT ad is kept so the lifecycle
 * callbacks can resume, pause and destroy it.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.util.CleanDoneAdPrefs;
import com.eldatix.clean.cleandone.util.CleanDoneStatsUtil;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanFuncBean;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.residue.CleanResidueActivity;
import com.eldatix.clean.umeng.UmengAdEvents;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFuncRecordUtils;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示广告类型为信息流，有推荐功能的
 */
public class AdStyleFuncFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView adLogoView;
    private ImageView adImageView;
    private TextView adTitleView;
    private TextView adContentView;
    private TextView adButtonView;
    private TextView adTypeGarbageText;
    private ImageView closeView;
    /**
     * Aggregator wrapper of the ad being shown. It is set in loadAdData before showAdByType runs,
     * so the render methods reach it as this.aggAd, since their own parameter named aggAd shadows
     * it.
     */
    private AggAd aggAd;
    /**
     * Set only by showGdtPageAd. The resume, pause and destroy hooks act on the GDT ad only when
     * this is non-null, so for Baidu or Toutiao ads they do nothing.
     */
    private NativeUnifiedADData gdtAd;
    private RelativeLayout adViewLayout;
    /**
     * GDT self-render container that showGdtPageAd binds the ad into. GDT binding is skipped when
     * it is null.
     */
    private NativeAdContainer nativeAdContainer;

    /**
     * Raw copy of the "clean_content" extra, filled in loadIntentData alongside intentData's own
     * copy.
     */
    String content = "";
    //推荐相关的view
    private ImageView funcIconView;
    private ImageView funcBigIconView;
    private TextView funcNameView;
    private TextView funcGarbageView;
    private TextView funcGarbageContentView;
    private TextView garbageButtonView;

    private FrameLayout garbageButtonLayout;

    private FrameLayout videoLayout;//视频布局容器


    /**
     * Hidden until a GDT video ad is bound, then shown in place of adImageView.
     */
    private MediaView mediaView;//GDT视频播放部分

    private ImageView playIconView;
    /**
     * Whole recommendation card. It shares the click path of garbageButtonLayout, so a tap
     * anywhere on the card opens the recommended feature.
     */
    private RelativeLayout funcLayout;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Page tag derived from the clean content key in initRecommenData. It is public and also
     * exposed through the getter and setter above.
     */
    public String pageType="";
    /**
     * Feature recommended on the card, chosen in initRecommenData. openFunctionPage does nothing
     * while it is null.
     */
    private CleanFuncBean funcBean;

    /**
     * Created eagerly so that showGarbageText, backToMain and finish can read it even when the
     * intent carried no extras.
     */
    private CleanDoneIntentDataInfo intentData=new CleanDoneIntentDataInfo();

    private RelativeLayout adRootLayout;//广告根布局

    /**
     * Ad controller detail for the current ad page, used as the code key for show and click
     * statistics. loadAdData builds a minimal one from the ad's own params when the stored
     * controller has none.
     */
    private AdControllerInfo.DetailBean adDetail;

    /**
     * Wraps this activity weakly and forwards messages to doHandlerMsg.
     */
    ActivityHandler handler;
    boolean shouldShowAd = true;


    /**
     * Dispatch point for ActivityHandler messages. The switch currently has no cases, so every
     * message is ignored.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {

        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    /**
     * Besides returning the layout id, this sets the slide-in-from-bottom entry transition and a
     * transparent status bar.
     */
    @Override
    public int getContentViewId() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_clean_finish_done_ad_style_func;
    }

    @Override
    public void initView() {
        // The handler is created first, before any view lookup, so it exists for the rest of
        // setup.
        handler = new ActivityHandler(this);
        ImmersionBar.with(this);
        // The placeholder view v_tong_zhi_lan is sized by ImmersionBar to stand in for the status
        // bar height.
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));

        adTypeGarbageText = (TextView) findViewById(R.id.adtype_garbage_tv);
        adImageView = (ImageView) findViewById(R.id.adtype_ad_img_iv);
        adLogoView = (ImageView) findViewById(R.id.iv_ad_logo);
        adTitleView = (TextView) findViewById(R.id.adtype_title_tv);
        adContentView = (TextView) findViewById(R.id.adtype_content_tv);
        adButtonView = (TextView) findViewById(R.id.adtype_btn_tv);
        closeView = (ImageView) findViewById(R.id.iv_ad_close);
        closeView.setOnClickListener(this);


        funcIconView = (ImageView)findViewById(R.id.func_icon_iv);
        funcBigIconView = (ImageView)findViewById(R.id.func_big_icon_iv);
        funcNameView = (TextView)findViewById(R.id.func_name_tv);
        funcGarbageView = (TextView)findViewById(R.id.func_garbage_tv);
        funcGarbageContentView = (TextView)findViewById(R.id.func_garbage_content_tv);
        garbageButtonView = (TextView)findViewById(R.id.garbage_btn_tv);


        garbageButtonLayout = (FrameLayout)findViewById(R.id.garbage_btn_frly);
        garbageButtonLayout.setOnClickListener(this);

        funcLayout = (RelativeLayout)findViewById(R.id.func_rlyt);
        funcLayout.setOnClickListener(this);

        adViewLayout =(RelativeLayout)findViewById(R.id.ad_view_rlyt);
        nativeAdContainer =(NativeAdContainer)findViewById(R.id.native_ad_container);

        videoLayout = (FrameLayout)findViewById(R.id.clean_recommend_tt_video_frly);

        mediaView =(MediaView)findViewById(R.id.gdt_media_view);
        playIconView=(ImageView)findViewById(R.id.gdt_media_playicon_iv);
        adRootLayout=findViewById(R.id.rl_ad_all);

        // Must run after adTypeGarbageText is bound, because it ends by writing the summary text
        // into it.
        loadIntentData();

        // Posted to the decor view so that it runs on a later main-thread pass, after the content
        // view is in place and the ad layout's margin params can be read and changed.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                int width= ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
                int height =ScreenUtils.getScreenHeight(CleanAppApplication.getInstance());
                // Height over width as a float. For example, 2340 / 1080 ≈ 2.17, which exceeds
                // 16/9 ≈ 1.78, so the ad block moves down by another 50dp. A 1920 × 1080 screen
                // gives exactly 1.78, is not greater, and keeps the layout margin.
                float scareRatio=Float.valueOf(height+"")/Float.valueOf(width+"");
                if(scareRatio>16/9f){
                    ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) adViewLayout.getLayoutParams();
                    layoutParams.topMargin=layoutParams.topMargin+DisplayUtil.dip2px(CleanAppApplication.getInstance(),50);
                    adViewLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Copies the comefrom, content, size and WeChat extras into intentData. With no extras at all,
     * intentData keeps its defaults and the summary falls back to the default text.
     */
    private void loadIntentData(){
        if(getIntent().getExtras()!=null){
            intentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            // Bundle.getLong returns 0 for a missing key, which showGarbageText treats the same as
            // nothing cleaned.
            intentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentData.setmContent(getIntent().getStringExtra("clean_content"));
            intentData.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            content = getIntent().getStringExtra("clean_content");
        }
        showGarbageText();
    }

    /**
     * Builds the cleaned-amount headline. The default text is used when the size is null or not
     * positive. Memory content formats the size as "cleaned X memory". Notification content prints
     * the raw count, so 12 gives "cleaned 12 notifications". Every other content formats the size
     * as "cleaned X junk".
     */
    private void showGarbageText() {
        String mAdTypeGarbageText = "手机已经很干净了";
        if (intentData != null) {
            if (intentData.getGarbageSize() != null && intentData.getGarbageSize().longValue() > 0) {
                if ("clean_content_memoryClean".equals(intentData.getmContent())) {
                    mAdTypeGarbageText = "清理了" + AppUtil.formetFileSize(intentData.getGarbageSize().longValue(), true) + "内存";
                } else if ("clean_content_notifyClean".equals(intentData.getmContent())) {
                    mAdTypeGarbageText = "清理了" + intentData.getGarbageSize() + "条通知";
                } else {

                    mAdTypeGarbageText = "清理了" + AppUtil.formetFileSize(intentData.getGarbageSize().longValue(), true) + "垃圾";
                }

            }
        }
        adTypeGarbageText.setText(mAdTypeGarbageText);
    }

    /**
     * Sets the page tag and loads the ad for the clean content key. When isFirst is true, it also
     * picks and binds a recommended feature, passing getNeedShowFunc a number chosen per content
     * key; unlisted keys use the else branch. The finish-page usage count is updated last on every
     * call, whatever the isFirst value. Only initData calls it here, with true.
     */
    public void initRecommenData(CleanDoneIntentDataInfo intentData, boolean isFirst){
        //添加推荐功能
        setPageType(CleanDoneStatsUtil.getFinishPageTag(intentData.getmContent()));
        // The ad page key comes from the content key. loadAdData may show nothing if no ad or
        // controller info is available.
        loadAdData(CleanDoneStatsUtil.getFinishAnimationFinishad(intentData.getmContent()));

        if ("clean_content_memoryClean".equals(intentData.getmContent())||"clean_content_processclean".equals(intentData.getmContent())) {

            if (isFirst){
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(this,2);
                bindFuncData(funcBean);

            }
        }  else if ("clean_content_pic_cache".equals(intentData.getmContent())) {
            if (isFirst) {
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(this, 5);
                bindFuncData(funcBean);

            }
        }  else if ("clean_content_notifyClean".equals(intentData.getmContent())) {
            if (isFirst) {
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(this, 2);
                bindFuncData(funcBean);

            }
        } else if ("clean_content_wxClean".equals(intentData.getmContent())) {
            if (isFirst) {
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(this, 3);
                bindFuncData(funcBean);

            }
        }else if ("clean_content_qqClean".equals(intentData.getmContent())) {
            if (isFirst) {
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(this, 7);
                bindFuncData(funcBean);
            }
        } else if("clean_content_uninstall_file".equals(intentData.getmContent())){
            if (isFirst) {
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(this,6);
                bindFuncData(funcBean);
            }

        }else {
            if (isFirst){
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(this,1);
                bindFuncData(funcBean);

            }
        }

        // Runs after the ad load and the binding, whether or not an ad was shown.
        CleanDoneAdConfigHelper.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent()));

    }

    @Override
    public void initData() {
        // The intentData filled during initView is used here, so initView must run before this.
        initRecommenData(intentData,true);
    }

    /**
     * Copies the icon, image and four text fields of the chosen feature onto the recommendation
     * card.
     */
    private void bindFuncData(CleanFuncBean cleanFuncBean){
        funcIconView.setBackgroundResource(cleanFuncBean.getIconResource());
        funcBigIconView.setBackgroundResource(cleanFuncBean.getImgResource());
        funcNameView.setText(cleanFuncBean.getFuncName());
        funcGarbageView.setText(cleanFuncBean.getFuncTitle());
        funcGarbageContentView.setText(cleanFuncBean.getFuncContent());
        garbageButtonView.setText(cleanFuncBean.getFuncBtnContent());
    }


    /**
     * Asks the aggregator for a native ad for this page. The ad is rendered only when both the ad
     * and its origin object exist and stored controller info exists for the page; otherwise the ad
     * area is left as laid out. When the controller info lacks a detail, one is built from the
     * ad's params with a single common-switch entry carrying its ads id.
     */
    private void loadAdData(String adPage) {
        AggAd aggAd = AggAdManager.get().getNativeAd(4, adPage, true, true);
        AdControllerInfo finishPageAdControllerInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(adPage);
        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity fetThirdAdData 半全屏页面 aggAd " + aggAd);
        if (aggAd != null && aggAd.getOriginAd() != null) {
            if (finishPageAdControllerInfo != null) {
                AdControllerInfo.DetailBean  detail = null;
                if (finishPageAdControllerInfo.getDetail() != null) {
                    detail = finishPageAdControllerInfo.getDetail();
                }
                if (detail == null) {
                    detail = new AdControllerInfo.DetailBean();
                    if (aggAd != null && aggAd.getAdParam() != null) {
                        detail.setAdsCode(adPage);
                        detail.setId(aggAd.getAdParam().getId());
                        detail.setResource(aggAd.getAdParam().getSource());
                        List<AdControllerInfo.DetailBean.CommonSwitchBean> commonList = new ArrayList<>();
                        AdControllerInfo.DetailBean.CommonSwitchBean bean = new AdControllerInfo.DetailBean.CommonSwitchBean();
                        bean.setAdsId(aggAd.getAdParam().getAdsId());
                        commonList.add(bean);
                        detail.setCommonSwitch(commonList);
                    }
                }
                // Both fields are assigned before rendering, because the render methods and their
                // callbacks report through this.aggAd and adDetail.
                this.aggAd = aggAd;
                adDetail = detail;
                showAdByType(aggAd);
            }
        }
    }

    /**
     * Chooses the renderer by the runtime type of the origin ad: Baidu NativeResponse, GDT
     * NativeUnifiedADData or Toutiao TTNativeAd. Any other type is silently not shown.
     */
    private void showAdByType(AggAd aggAd) {
        if (aggAd != null) {
            if (aggAd.getOriginAd() instanceof NativeResponse) {
                showBaiduPageAd((NativeResponse) aggAd.getOriginAd());
            } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                showGdtPageAd((NativeUnifiedADData) aggAd.getOriginAd());
            } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
                showToutiaoPageAd((TTNativeAd) aggAd.getOriginAd());
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_ad_close:
                // Closing the ad leaves the whole page, the same as pressing back.
                backToMain();

                break;

            case R.id.garbage_btn_frly:
            case R.id.func_rlyt:
                //点击了推荐界面，手动走统计
                openFunctionPage();
                // Returns directly because openFunctionPage has already handled the click,
                // including finishing the page.
                return;
            default:
                break;
        }
    }

    //具体的功能点击
    private void openFunctionPage(){
        // Starts the page that matches the recommended feature type, reports a click event for
        // most types, then finishes this page. A type with no case still finishes without opening
        // anything.
        if (funcBean != null){
            Intent intent=null;
            switch (funcBean.getFuncType()){
                case 3://微信清理
                    //event推荐--》微信页点击
                    UmengEventReporter.onEvent(this, UmengEventReporter.RECOMMEND_WX_CLEAN_CLICK);
                    intent = new Intent(this,CleanWxClearNewActivity.class);
                    startActivity(intent);
                    break;
                case 2://内存加速

                    //event推荐--》内存加速点击
                    UmengEventReporter.onEvent(this, UmengEventReporter.RECOMMEND_MEMORY_CLEAN_CLICK);
                    // The stored memory size is forwarded as garbageSize. When nothing is stored,
                    // the default is 20 × 1024 × 1024 × 15 = 314,572,800.
                    long newMemorySize= PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk",20*1024*1024*15);
                    intent = new Intent(this, CleaningGarbageActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_main");
                    intent.putExtra("clean_content", "clean_content_memoryClean");
                    intent.putExtra("clean_action", "startCleanMemory");
                    intent.putExtra("garbageSize",newMemorySize);
                    startActivity(intent);
                    break;
                case 6://卸载残留
                    intent = new Intent(this,CleanResidueActivity.class);
                    intent.putExtra("clean_content", "clean_content_uninstall_file");
                    UmengEventReporter.onEvent(this, UmengEventReporter.RECOMMEND_RESIDUE_CLICK);
                    startActivity(intent);
                    break;
                case 4://小视频
                    //event推荐--》短视频点击
                    UmengEventReporter.onEvent(this, UmengEventReporter.RECOMMEND_SHORT_VIDEO_CLICK);
                    intent = new Intent(this,CleanShortVideoActivity.class);
                    startActivity(intent);
                    break;
                case 7://qq专清
                    //event推荐--》qq点击
                    intent = new Intent(this,CleanQqClearActivity.class);
                    UmengEventReporter.onEvent(this, UmengEventReporter.RECOMMEND_QQ_CLEAN_CLICK);
                    startActivity(intent);
                    break;

                case 5://图片缓存
                    UmengEventReporter.onEvent(this, UmengEventReporter.RECOMMEND_PIC_CACHE_CLICK);
                    intent = new Intent(this,CleanPicCacheActivity.class);
                    startActivity(intent);
                    break;
                case 8://应用管理
                    UmengEventReporter.onEvent(this, UmengEventReporter.RECOMMEND_APP_MANAGER_CLICK);
                    intent = new Intent(this,CleanAppManagerActivity.class);
                    startActivity(intent);
                    break;


                default:
                    break;
            }
            finish();
        }

    }





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here so the default back handling never runs; backToMain does
                // the navigation and the finish instead.
                backToMain();
                consume = true;
                break;
        }
        if (!consume) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }



    /**
     * Returns to the main screen with the clean extras forwarded. A new main activity is started
     * only when none is alive; otherwise finishing this page reveals the existing one. The WeChat
     * data extra is added only when it is longer than two characters.
     */
    private void backToMain() {
        Intent intent = new Intent();
        intent.setClass(AdStyleFuncFinishDoneActivity.this, FragmentViewPagerMainActivity.class);
        intent.putExtra("clean_comefrom", intentData.getComeFrom());
        intent.putExtra("clean_content", intentData.getmContent());
        intent.putExtra("garbageSize", intentData.getGarbageSize());
        if (!TextUtils.isEmpty(intentData.getmWxData()) && intentData.getmWxData().length() > 2) {
            intent.putExtra("clean_wx_to_cleandone_data", intentData.getmWxData());
        }
        if(!FragmentViewPagerMainActivity.isMainActivityAlive){
            startActivity(intent);
        }
        // The exit animation is set before finish so the page slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        finish();
    }

    /**
     * Every exit path ends here, including openFunctionPage and backToMain. Each one posts a
     * sticky event carrying the finish comefrom and the content key. Because the event is sticky,
     * a main-screen subscriber that registers later still receives it.
     */
    @Override
    public void finish() {
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").putExtra("clean_content", intentData.getmContent())));
        super.finish();
    }


    @Override
    protected void onResume() {
        doInOnResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        doInOnDestory();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        doInOnPause();
        super.onPause();
    }

    /**
     * Resumes the GDT ad. For the video pattern type 2 it also resumes playback. Exceptions are
     * caught and printed so the lifecycle continues.
     */
    public void doInOnResume(){
        try {
            if (gdtAd != null) {
                gdtAd.resume();
                // 2 为视频类型广告
                if (gdtAd.getAdPatternType() == 2) {
                    gdtAd.resumeVideo();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Releases the GDT ad when the activity is destroyed. Exceptions are printed and swallowed.
     */
    public void doInOnDestory(){
        try {
            if (gdtAd != null) {
                gdtAd.destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Pauses only GDT video playback; non-video GDT ads get no pause call here.
     */
    public void doInOnPause(){
        try {
            if (gdtAd != null && gdtAd.getAdPatternType() == 2) {
                gdtAd.pauseVideo();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Renders a Toutiao ad. The title is taken from the title, falling back to the description.
     * The image is taken from the first image in the list, falling back to the icon. Video-mode
     * ads put the SDK's own view into videoLayout instead of the image. Show and click statistics
     * are reported from the SDK callbacks, not at render time.
     */
    public void showToutiaoPageAd(TTNativeAd aggAd) {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleFuncFinishDoneActivity-showPageAd-104-- 广告曝光");
        String title = "";
        String desc = "";
        adLogoView.setImageResource(R.drawable.clean_toutiao_logo);
        if (!TextUtils.isEmpty(aggAd.getTitle())) {
            title = aggAd.getTitle();
            if (!TextUtils.isEmpty(aggAd.getTitle())) {
                desc = aggAd.getDescription();
            }
        } else if (!TextUtils.isEmpty(aggAd.getDescription())) {
            title = aggAd.getDescription();
            desc = aggAd.getDescription();
        }

        // 4 为下载类广告
        if (aggAd.getInteractionType() == 4) {
            adButtonView.setText("点击下载");
        } else {
            adButtonView.setText("点击查看");
        }
        adTitleView.setText(title);
        adContentView.setText(desc);

        String url = "";
        if (aggAd.getImageList() != null && !aggAd.getImageList().isEmpty() && !TextUtils.isEmpty(aggAd.getImageList().get(0).getImageUrl())) {
            url = aggAd.getImageList().get(0).getImageUrl();
        } else if (!TextUtils.isEmpty(aggAd.getIcon().getImageUrl())) {
            url = aggAd.getIcon().getImageUrl();
        }
        // 广告类型，5 为视频
        int imageMode = aggAd.getImageMode();
        if (imageMode == 5) {
            Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
            adImageView.setVisibility(View.GONE);//广告图片隐藏
            videoLayout.setVisibility(View.VISIBLE);//视频布局显示
            View adView  =aggAd.getAdView();
            // Attached only when the SDK view has no parent, since adding a view that already has
            // a parent throws. The container is emptied first, so at most one video view is inside
            // it.
            if(adView!=null&&adView.getParent()==null){
                videoLayout.removeAllViews();
                videoLayout.addView(adView);
            }
        } else {
            Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity-showPageAd-359-- 普通类型");
            ImageHelper.displayImage(adImageView, url, R.drawable.clean_ad_bg_eeeeee, this);
            videoLayout.setVisibility(View.GONE);//视频布局隐藏
            adImageView.setVisibility(View.VISIBLE);//广告图片显示

        }


        //可以被点击的view
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adTitleView);
        clickViews.add(adContentView);
        clickViews.add(adImageView);
        clickViews.add(adButtonView);
        clickViews.add(videoLayout);
        // The same view list is passed as both click views and creative views, so taps on any of
        // them reach the listener below.
        aggAd.registerViewForInteraction(adRootLayout, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleFuncFinishDoneActivity-onAdClicked-242-- ");
                // A plain click is routed through the creative-click handler, so both kinds of
                // click report the same way.
                onAdCreativeClick(view, ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleFuncFinishDoneActivity-onAdCreativeClick-247-- ");
                AggAdManager.get().onAdClick(AdStyleFuncFinishDoneActivity.this.aggAd);
                HttpClientController.adClickListReport(null,
                        ad.getTitle(),
                        ad.getDescription(),
                        adDetail);
                if (adDetail != null) {
                    UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleFuncFinishDoneActivity-onAdShow-254-- ");
                AggAdManager.get().onAdShow(AdStyleFuncFinishDoneActivity.this.aggAd, false);
                if (adDetail != null) {
                    // The show count is keyed by the ad code and the ads id of the aggregator
                    // wrapper, not the Toutiao object.
                    CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), AdStyleFuncFinishDoneActivity.this.aggAd.getAdParam().getAdsId());
                    UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
                }

                HttpClientController.adShowListReport(null,
                        ad.getTitle(),
                        ad.getDescription(),
                        adDetail);
            }
        });
    }

    /**
     * Renders a Baidu ad. The description is used as the headline and the title as the body text,
     * which is the reverse of the GDT and Toutiao order. The impression and show statistics are
     * recorded immediately at render time. Clicks on the four ad views call the SDK's handleClick
     * and then report.
     */
    public void showBaiduPageAd(final NativeResponse aggAd) {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleFuncFinishDoneActivity-showPageAd-186-- 广告曝光");
        String title = "";
        String desc = "";
        String imgUrl = "";
        adLogoView.setImageResource(R.drawable.clean_baidu_logo);
        if (!TextUtils.isEmpty(aggAd.getDesc())) {
            title = aggAd.getDesc();
            if (!TextUtils.isEmpty(aggAd.getTitle())) {
                desc = aggAd.getTitle();
            }
        } else if (!TextUtils.isEmpty(aggAd.getTitle())) {
            title = aggAd.getTitle();
            desc = aggAd.getTitle();
        }

        // For app-download ads, the button reads "open" when the package is already installed and
        // "download" otherwise.
        if (aggAd.isDownloadApp()) {
            if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), aggAd.getAppPackage())) {
                adButtonView.setText("点击打开");
            } else {
                adButtonView.setText("点击下载");
            }
        } else {
            adButtonView.setText("点击查看");
        }

        if (!TextUtils.isEmpty(aggAd.getImageUrl())) {
            imgUrl = aggAd.getImageUrl();
        } else if (!TextUtils.isEmpty(aggAd.getIconUrl())) {
            imgUrl = aggAd.getIconUrl();
        }
        // The impression is recorded on the ad root layout as soon as the ad is rendered, not when
        // the SDK reports an exposure.
        aggAd.recordImpression(adRootLayout);
        //记录广告展现
        if (adDetail != null) {
            UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
        }
        AggAdManager.get().onAdShow(this.aggAd, false);
        if (adDetail != null) {
            CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),
                    this.aggAd.getAdParam().getAdsId());
        }
        if (adRootLayout != null) {
            View.OnClickListener adClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleFuncFinishDoneActivity-onClick-267-- ");
                    aggAd.handleClick(v);
                    AggAdManager.get().onAdClick(AdStyleFuncFinishDoneActivity.this.aggAd);
                    HttpClientController.adClickListReport(aggAd.getAppPackage(),
                            aggAd.getTitle(),
                            aggAd.getDesc(),
                            adDetail);
                    if (adDetail != null) {
                        UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                }
            };

            adTitleView.setOnClickListener(adClickListener);
            adContentView.setOnClickListener(adClickListener);
            adImageView.setOnClickListener(adClickListener);
            adButtonView.setOnClickListener(adClickListener);
        }

        HttpClientController.adShowListReport(aggAd.getAppPackage(),
                aggAd.getTitle(),
                aggAd.getDesc(),
                adDetail);

        adTitleView.setText(title);
        adContentView.setText(desc);

        ImageHelper.displayImage(adImageView, imgUrl, R.drawable.clean_ad_bg_eeeeee, this);
    }

    /**
     * Renders a GDT ad and keeps it in gdtAd for the lifecycle hooks. It binds the four text and
     * image views into nativeAdContainer as clickable. The local show count is recorded at bind
     * time, while the Umeng and server show reports wait for the SDK exposure callback. A video
     * pattern swaps the image for the media view.
     */
    public void showGdtPageAd(final NativeUnifiedADData aggAd) {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleFuncFinishDoneActivity-showPageAd-252-- 广告曝光");
        String title = "";
        String desc = "";
        String imgUrl = "";
        adLogoView.setImageResource(R.drawable.clean_gdt_logo);
        if (!TextUtils.isEmpty(aggAd.getTitle())) {
            title = aggAd.getTitle();
            if (!TextUtils.isEmpty(aggAd.getDesc())) {
                desc = aggAd.getDesc();
            }
        } else if (!TextUtils.isEmpty(aggAd.getDesc())) {
            title = aggAd.getDesc();
            desc = aggAd.getDesc();
        }
        // Stored before binding so that onResume, onPause and onDestroy reach this ad from now on.
        gdtAd = aggAd;
        if (aggAd.isAppAd()) {
            int appStatus = aggAd.getAppStatus();
            // App ads with status 1 get the "open" label; any other status gets "download".
            if (appStatus == 1) {
                adButtonView.setText("点击打开");
            } else {
                adButtonView.setText("点击下载");
            }
        } else {
            adButtonView.setText("点击查看");
        }

        if (!TextUtils.isEmpty(aggAd.getImgUrl())) {
            imgUrl = aggAd.getImgUrl();
        } else if (!TextUtils.isEmpty(aggAd.getIconUrl())) {
            imgUrl = aggAd.getIconUrl();
        }

        // Binding, statistics and video setup all need the root layout and the native container.
        // If either is missing, only the text and image below are shown.
        if (adRootLayout != null && aggAd != null&&nativeAdContainer!=null) {
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adTitleView);
            clickableViews.add(adContentView);
            clickableViews.add(adImageView);
            clickableViews.add(adButtonView);

            // Only the four listed views are made clickable; videoLayout is not part of the GDT
            // click set.
            aggAd.bindAdToView(this, nativeAdContainer, new FrameLayout.LayoutParams(0, 0), clickableViews);
            AggAdManager.get().onAdShow(this.aggAd, false);
            if (adDetail != null) {
                CleanAdManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),
                        this.aggAd.getAdParam().getAdsId());
            }
            aggAd.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    UmengEventReporter.onEvent(AdStyleFuncFinishDoneActivity.this, "clean_gdtnewchecking_thesame_show_strip");
                    if (adDetail != null) {
                        UmengAdEvents.umengShowClosedCycleAd(adDetail.getAdsCode());
                    }
                    HttpClientController.adShowListReport(null,
                            aggAd.getTitle(),
                            aggAd.getDesc(),
                            adDetail);
                }

                @Override
                public void onADClicked() {
                    AggAdManager.get().onAdClick(AdStyleFuncFinishDoneActivity.this.aggAd);
                    HttpClientController.adClickListReport(null,
                            aggAd.getTitle(),
                            aggAd.getDesc(),
                            adDetail);
                    if (adDetail != null) {
                        UmengAdEvents.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                }

                @Override
                public void onADError(AdError adError) {

                }

                @Override
                public void onADStatusChanged() {

                }
            });

            // 2 为视频类型广告
            if(aggAd.getAdPatternType()==2&&adImageView!=null&&mediaView!=null&&playIconView!=null){
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                mediaView.setVisibility(View.VISIBLE);
                playIconView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE, so the image keeps its space and the media view over
                // it keeps the same size.
                adImageView.setVisibility(View.INVISIBLE);

                VideoOption.Builder builder= new VideoOption.Builder();
                builder.setAutoPlayPolicy(1);
                VideoOption option = builder.build();

                aggAd.bindMediaView(mediaView, option, new NativeADMediaListener() {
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
                        mediaView.setVisibility(View.VISIBLE);
                        // Once the video has loaded, the play icon is hidden and the media view
                        // stays over the image.
                        playIconView.setVisibility(View.GONE);
                        adImageView.setVisibility(View.INVISIBLE);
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
                        // After playback ends, the static image comes back in place of the video.
                        mediaView.setVisibility(View.GONE);
                        playIconView.setVisibility(View.GONE);
                        adImageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // On a video error the layout falls back to the static image, the same as
                        // on completion.
                        mediaView.setVisibility(View.GONE);
                        playIconView.setVisibility(View.GONE);
                        adImageView.setVisibility(View.VISIBLE);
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
        // This event is sent for every GDT render, even when binding was skipped.
        UmengEventReporter.onEvent(this, "clean_gdtnewchecking_show_strip");
        adTitleView.setText(title);
        adContentView.setText(desc);

        // Loads the image URL with a grey placeholder. When both the image and icon URLs were
        // empty, the URL stays "" and only the placeholder shows.
        ImageHelper.displayImage(adImageView, imgUrl, R.drawable.clean_ad_bg_eeeeee, this);
    }



    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a finished
     * activity in memory.
     */
    class ActivityHandler extends Handler {

        WeakReference<AdStyleFuncFinishDoneActivity> activityRef;

        private ActivityHandler(AdStyleFuncFinishDoneActivity activity) {
            activityRef = new WeakReference<AdStyleFuncFinishDoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }
}
