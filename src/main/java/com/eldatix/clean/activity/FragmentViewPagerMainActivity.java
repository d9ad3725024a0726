/*
 * Runs the app's main tabbed screen: a swipeable pager of fragments (home scan, big-garbage tools,
 * an optional hot-news page and a "mine" page) with a four-slot bottom bar. Tapping the bar calls
 * call(), which moves the pager. The pager's listener then sets currentFragment, does that tab's
 * reporting and red-dot work, and calls setBottomIndex to restyle the tabs and status bar.
 * initView binds views, reads intent extras and starts housekeeping on a worker thread. initData
 * builds the pager and posts the first tab selection, the update check and delayed red-dot
 * messages, which a weakly referencing handler delivers. Intent extras (action, comeFrom),
 * currentFragment and static alive flags are the state shared across these paths, and the back key
 * exits only on a second press within two seconds.
 */
package com.eldatix.clean.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.bumptech.glide.Glide;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanMainBottomInfo;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.clean.hotNews.CleanHotNewsFragment;
import com.eldatix.clean.fragment.CleanMainFragmentScrollView;
import com.eldatix.clean.fragment.CleanMineFragmentNew;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.onlinevideo.CleanVideoMoreFragment;
import com.eldatix.clean.piccache.CleanPicCacheManager;
import com.eldatix.clean.pushmessage.PushMessageManager;
import com.eldatix.clean.report.CleanFuncReporter;
import com.eldatix.clean.report.CleanReportKeys;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.service.NotificationService;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.BackHandlerHelper;
import com.eldatix.clean.util.CleanHomeActionUtil;
import com.eldatix.clean.util.CleanMineFragmentDataUtil;
import com.eldatix.clean.util.CleanScanDbUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ServiceUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanUpdateDialog;
import com.eldatix.clean.view.IntercepeViewPager;
import com.eldatix.clean.view.MainBottomBar;
import com.eldatix.toutiao.R;
import com.eldatix.toutiao.wxapi.CleanAliveService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FragmentViewPagerMainActivity extends BaseFragmentActivity implements MainBottomBar.CallBack {
    /**
     * Set by selectTabForAction and onPageSelected, read by setBottomIndex, call() and
     * applyStatusBarForFragment, and nulled in onDestroy; any of these can see null before the
     * pager is first selected.
     */
    public Fragment currentFragment;

    private IntercepeViewPager viewPager;
    private MyOnPageChangeListener pageChangeListener;

    private MainBottomBar bottomBar;

    FragmentPagerAdapter pagerAdapter;
    FragmentManager fragmentManager;

    /**
     * Static, so other screens can read it without a reference; set true in getContentViewId and
     * reset to false in saveExitData, onDestroy and finish.
     */
    public static boolean isMainActivityAlive = false;
    public static boolean isAppStarted = false;
    /**
     * Loaded lazily from the config prefs on the first setBottomIndex call and kept afterwards;
     * while it is null the tabs use their built-in labels, icons and selector colors.
     */
    private CleanMainBottomInfo bottomInfo;
    /**
     * All three arrays are indexed by bottom-bar slot 0..3. iconViews holds the highlighted image
     * shown for the active slot, and hintViews holds the image shown for the inactive slots.
     */
    private ImageView iconViews[], hintViews[];
    private TextView labelViews[];
    private RelativeLayout normalUseTab;
    private RelativeLayout hotNewsTab;
    private RelativeLayout secondDotLayout, thirdDotLayout;
    private TextView redText, redText2;
    private ImageView fourthDotView;
    private View fourthPointView;
    /**
     * Starts at 0, so the first back press always lands more than 2000 ms after it and only shows
     * the exit toast.
     */
    private long lastBackPressTime;
    private String comeFrom;
    private long garbageSize;
    /**
     * Carries tab-refresh events posted in call(); cleared in onDestroy.
     */
    private RxManager rxManager=new RxManager();
    @Override
    public int getContentViewId() {
        // Besides returning the layout, this marks the screen alive and makes the status bar
        // transparent.
        Logger.i(Logger.TAG, "InitTime", "FragmentViewPagerMainActivity---getContentViewId ---- 132 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
        isMainActivityAlive = true;
        setStatusBarColor(R.color.transparanet);
        return R.layout.activity_clean_fragment_viewpager_main;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    /**
     * 处理第二个tab红点提示的消息
     *
     * @param message
     */
    private void handleUiMessage(Message message) {
        // what 1 shows the "new" badge on the second tab, and what 2 shows the daily hint. Both
        // are posted by initData and cancelled when the user opens the second tab.
        switch (message.what) {
            case 1:
                if (secondDotLayout != null) {
                    secondDotLayout.setVisibility(View.VISIBLE);
                    redText2.setText(R.string.clean_big_bottom_new);
                }
                break;
            case 2:
                // The hint is gated on AppUtil.isOneDayEvent for the key that onPageSelected
                // writes each time the second tab is opened.
                if (AppUtil.isOneDayEvent("clean_sec_button_click_lasttime", false)) {
                    // Counts how many other indicators are already visible, to limit clutter.
                    // Example: third dot visible and fourth dot visible gives byday = 2, so no
                    // hint; with only one of them visible, byday = 1 and the hint appears.
                    int byday = 0;
                    if(thirdDotLayout!=null && thirdDotLayout.getVisibility() == View.VISIBLE){
                        byday +=1;
                    }
                    if((fourthDotView!=null && fourthDotView.getVisibility() == View.VISIBLE) || fourthPointView.getVisibility() == View.VISIBLE ){
                        byday +=1;
                    }
                    if(byday<=1) {
                        secondDotLayout.setVisibility(View.VISIBLE);
                        redText2.setText("可释放");

                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void initView() {
        // Created first because initData later posts delayed messages through mHandler, so it must
        // exist before then.
        mHandler = new WeakActivityHandler(this);
        Logger.i(Logger.TAG, "InitTime", "FragmentViewPagerMainActivity---initView ---- 140 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
        // Subscribes this activity for onEventMainThread; the matching unregister happens in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Extras are read before the background task starts, because runStartupTasks checks
        // comeFrom.
        readIntentExtras(getIntent());
        bindViews();

        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageClick);
        // Housekeeping runs off the main thread: database replacement, file deletion and service
        // checks.
        ThreadTaskUtil.executeNormalTask("-FragmentViewPagerMainActivity-initView-110--", new Runnable() {
            @Override
            public void run() {
                runStartupTasks();
            }
        });

        Logger.i(Logger.TAG, "InitTime", "FragmentViewPagerMainActivity---initView ---- 184 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
        NotificationService.start(this);
    }

    @Override
    public void initData() {
        Logger.i(Logger.TAG, "InitTime", "FragmentViewPagerMainActivity---initData ---- 189 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
        // Depends on bindViews having run, since it writes to redText, hotNewsTab and labelViews.
        initViewPager();
        // Posting to the decor view delays this block to a later main-thread pass, after the pager
        // and adapter built just above are in place.
        getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {
                selectTabForAction(true);
                // Defaults to true, so the third-tab dot shows until onPageSelected stores false
                // for the hot-news tab; runStartupTasks turns it back on each new day.
                if(PrefsCleanUtil.getInstance().getBoolean("clean_third_red_button_gone", true)) {
                    thirdDotLayout.setVisibility(View.VISIBLE);
                }else{
                    thirdDotLayout.setVisibility(View.GONE);
                }

                cleanAutoCheckUpDate();

                if (PrefsCleanUtil.getInstance().getBoolean("clean_firstinstallation_nonetwork_show", true)){
                    PrefsCleanUtil.getInstance().putBoolean("clean_firstinstallation_nonetwork_show", false);
                    if (!NetworkUtil.hasNetWork()) {
                        UmengEventReporter.onEvent(FragmentViewPagerMainActivity.this, "clean_firstinstallation_nonetwork_show");
                    }
                }

                PushAgent.getInstance(FragmentViewPagerMainActivity.this).onAppStart();
                // Until the user has opened the second tab while it showed the "new" badge, the
                // badge is scheduled after 6 s. After that, only the daily hint is scheduled,
                // after 1 s.
                if(!PrefsCleanUtil.getInstance().getBoolean("clean_sec_red_button_gone")) {
                    mHandler.sendEmptyMessageDelayed(1, 6000);
                }else{
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        });
        // Runs on every launch and rebuilds the launcher shortcuts from the current switches.
        createShortcuts();
        Logger.i(Logger.TAG, "InitTime", "FragmentViewPagerMainActivity---initData ---- 212 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
    }
    /**
     * Deletes entries in the app's picrecycler folder whose last-modified time is at least 7 days
     * old according to TimeUtil.getOffectDay. Folders are removed with their contents through
     * FileUtils.deleteFileAndFolder.
     */
    protected void clearPicRecycler(){
        String rootPath = Environment.getExternalStorageDirectory()+"/angogo/com.eldatix.toutiao/picrecycler";
        File file = new File(rootPath);
        File[] files = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (TimeUtil.getOffectDay(System.currentTimeMillis(),pathname.lastModified())>=7){
                    return true;
                }
                return false;
            }
        });

        // listFiles returns null when the folder is missing or is not a directory, so nothing is
        // deleted then.
        if (files!=null){
            for (File f: files){
                FileUtils.deleteFileAndFolder(f);
            }
        }
    }
    private void deleteOversizedLog() {
        File log = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "CMLog.txt");

        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a smaller or missing log is left
        // alone.
        if (log.exists() && log.length() > 10 * 1024 * 1024) {
            FileUtils.deleteFileAndFolder(log);
        }
    }

    /**
     * Receives the EventBus event on the main thread and is also called directly from bindViews to
     * set the initial state. Unread push messages take priority over the mine page's red-point
     * count, and at most one of the two fourth-tab indicators stays visible.
     */
    public void onEventMainThread(CleanEventBusEntity entity) {
        if (entity != null) {
            if ("change_mine_tab_red_point".equals(entity.getKey())) {
                int msgCount = PushMessageManager.getSingleton().countAllUnReadMessage();
                if (msgCount > 0) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity-onEventMainThread-253--" +msgCount);

                    fourthDotView.setVisibility(View.VISIBLE);
                    fourthPointView.setVisibility(View.GONE);
                }else if(CleanMineFragmentNew.redPointCount > 0){
                    Logger.i(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity-onEventMainThread-259--" +CleanMineFragmentNew.redPointCount);
                    fourthPointView.setVisibility(View.VISIBLE);
                    fourthDotView.setVisibility(View.GONE);
                }else{
                    Logger.i(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity-onEventMainThread-263--no_point");
                    fourthPointView.setVisibility(View.GONE);
                    fourthDotView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 首次启动耗时操作放在此方法中，此方法在后台线程运行无需担心ANR
     */
    private void runStartupTasks() {
        // Runs on a worker thread. comeFrom was filled by readIntentExtras before this was
        // scheduled.
        if (getIntent() != null) {

            //记录启动
            if ("CleanSplashActivity".equals(comeFrom)) {
                // startTime is only set for launches that come from the splash screen; onDestroy
                // subtracts it to report the session length.
                startTime = System.currentTimeMillis();
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.splashStartEvent);
            }
            long lastStartTime = PrefsCleanUtil.getInstance().getLong("clean_first_open_app", 0);
            // A stored value of 0 (the default) or 1 counts as "never opened", so the first-open
            // timestamp is written only once.
            if (lastStartTime <= 1) {
                PrefsCleanUtil.getInstance().putLong("clean_first_open_app", System.currentTimeMillis());
            }

            //检测广告数据库是否需要清除缓存
            AggAdManager.get().checkTimeToClearAggAdDb();

            //检测第三个tab红点是否需要显示
            long currentTimeByDay = com.eldatix.clean.util.TimeUtil.getTimeByDay();
            // Daily reset for the third-tab dot. When today's day value is larger than the stored
            // one, the visibility flag is turned back on and today is stored. Example: the stored
            // default 0 against any real day value always resets on first run.
            if(currentTimeByDay > PrefsCleanUtil.getInstance().getInt("clean_third_red_button", 0)){
                PrefsCleanUtil.getInstance().putBoolean("clean_third_red_button_gone", true);
                PrefsCleanUtil.getInstance().putInt("clean_third_red_button", com.eldatix.clean.util.TimeUtil.getTimeByDay());
            }

            // Starts the keep-alive service only when AppUtil reports it is not already running,
            // which avoids a duplicate start on each launch.
            if(!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.toutiao.wxapi.CleanAliveService")){
                ServiceUtil.startServiceCompat(this, CleanAliveService.class, false, FragmentViewPagerMainActivity.class);
            }

            // Either switch turns the floating service on. When both are off, the service is
            // stopped even if it was not running.
            if(PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_XFK_SWITCH, false) || PrefsCleanUtil.getInstance().getBoolean("float_setting")){
                //开启时，如果是关闭状态则启动小飞棍
                if(!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.FloatService")){
                    ServiceUtil.startServiceCompat(this, FloatService.class,false,FragmentViewPagerMainActivity.class);
                }
            }else{
                //如果为关闭状态需要关闭小飞棍
                stopService(new Intent(CleanAppApplication.getInstance(), FloatService.class));
            }
        }
        //删除老的数据库
        CleanScanDbUtil.getInstance().replaceOldDb();
        clearPicRecycler();
        deleteOversizedLog();
        //检查我的页面红点
        new CleanMineFragmentDataUtil().checkMinePageRedPoint();
        // Registers the app with the IWXAPI instance under Constants.wxAppId, so later share or
        // login calls can use it.
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.wxAppId, true);
        api.registerApp(Constants.wxAppId);
    }

    private void bindViews() {
        // Slot order in every array below is home, normal-use, hot-news, mine, and
        // applyStatusBarForFragment returns indexes in the same order.
        bottomBar = findViewById(R.id.bottom_tab_bar);

        RelativeLayout homeTab = findViewById(R.id.rl_home);
        normalUseTab = findViewById(R.id.rl_normal_use);


        hotNewsTab = findViewById(R.id.rl_hotnews);
        RelativeLayout mineTab = findViewById(R.id.rl_mine);
        //底部按钮
        iconViews = new ImageView[]{(ImageView) findViewById(R.id.main_bottom_bar_iv1), (ImageView) findViewById(R.id.main_bottom_bar_iv2),
                (ImageView) findViewById(R.id.main_bottom_bar_iv3), (ImageView) findViewById(R.id.main_bottom_bar_iv4)};
        hintViews = new ImageView[]{(ImageView) findViewById(R.id.main_bottom_bar_iv1_hint), (ImageView) findViewById(R.id.main_bottom_bar_iv2_hint),
                (ImageView) findViewById(R.id.main_bottom_bar_iv3_hint), (ImageView) findViewById(R.id.main_bottom_bar_iv4_hint)};
        labelViews = new TextView[]{(TextView) findViewById(R.id.main_bottom_bar_tv1), (TextView) findViewById(R.id.main_bottom_bar_tv2),
                (TextView) findViewById(R.id.main_bottom_bar_tv3), (TextView) findViewById(R.id.main_bottom_bar_tv4)};
        redText = findViewById(R.id.tv_main_bottom_bar_red_text);
        secondDotLayout = findViewById(R.id.main_bottom_bar_dot2);
        redText2 = findViewById(R.id.tv_main_bottom_bar_red_text2);
        thirdDotLayout = findViewById(R.id.main_bottom_bar_dot3);
        fourthDotView = findViewById(R.id.main_bottom_bar_dot4);
        fourthPointView = findViewById(R.id.main_bottom_bar_point4);
        bottomBar.setCallBack(this);

        // Default images, which setBottomIndex may later replace with images from the cached tab
        // config.
        iconViews[0].setBackgroundResource(R.drawable.main_buttom_clean_green_skin);
        hintViews[0].setBackgroundResource(R.drawable.main_buttom_clean_gay_skin);
        iconViews[1].setBackgroundResource(R.drawable.main_buttom_keepfit_green_skin);
        hintViews[1].setBackgroundResource(R.drawable.main_buttom_keepfit_gay_skin);
        iconViews[2].setBackgroundResource(R.drawable.main_buttom_hot_green_skin);
        hintViews[2].setBackgroundResource(R.drawable.main_buttom_hot_gay_skin);
        iconViews[3].setBackgroundResource(R.drawable.main_buttom_mine_green_skin);
        hintViews[3].setBackgroundResource(R.drawable.main_buttom_mine_gay_skin);

        labelViews[0].setText(R.string.clean_tab_main_text_skin);
        labelViews[1].setText(CleanAppApplication.getInstance().getText(R.string.clean_tab_phone_keepfit));
        labelViews[2].setText(R.string.clean_tab_hotnews_text_skin);
        labelViews[3].setText(R.string.clean_tab_mine_text_skin);

        // Sets the fourth-tab indicators once at startup, before any EventBus event has arrived.
        onEventMainThread(new CleanEventBusEntity("change_mine_tab_red_point"));

    }

    /**
     * An empty action falls through to the home tab in selectTabForAction.
     */
    private String action = "";


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        readIntentExtras(intent);
        if (fragmentManager == null || pagerAdapter == null) {
            initViewPager();
        }
        selectTabForAction(false);
    }

    /**
     * Fields change only when the intent has extras, so an intent without extras keeps the
     * previous action and comeFrom. The garbage size key is read exactly as spelled.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            comeFrom = intent.getExtras().getString("clean_comefrom", "");
            action = intent.getExtras().getString("clean_action", "");
            garbageSize = intent.getLongExtra("gerbageSize", 0);
        }
    }

    /**
     * Builds three or four pages: home, big garbage, hot news if enabled, and mine last. The pager
     * position therefore equals the list index.
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.packpage_vPager);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        ArrayList<Fragment> listFragments = new ArrayList<>();
        CleanMainFragmentScrollView fragment1 = new CleanMainFragmentScrollView();
        CleanBigGarbageFragment fragment2 = new CleanBigGarbageFragment();
        listFragments.add(fragment1);
        listFragments.add(fragment2);
        // Hot news needs the prefs switch and API level 17 or higher. Otherwise its tab is hidden
        // and mine becomes page 2.
        if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_WEBVIEW_NEWS_SWITCH, false) && Build.VERSION.SDK_INT >= 17) {
            // nextInt(3) yields 0..2, so the badge shows 8, 9 or 10.
            int num = new Random().nextInt(3) + 8;
            redText.setText(num + "");
            hotNewsTab.setVisibility(View.VISIBLE);
            labelViews[2].setText(getResources().getString(R.string.clean_toutiao_name));
            CleanHotNewsFragment fragment3 = new CleanHotNewsFragment();
            listFragments.add(fragment3);
        } else {
            hotNewsTab.setVisibility(View.GONE);
        }
        CleanMineFragmentNew fragment5 = new CleanMineFragmentNew();
        listFragments.add(fragment5);
        pagerAdapter = new FragmentPagerAdapter(fragmentManager,listFragments);
        viewPager.setAdapter(pagerAdapter);
        pageChangeListener = new MyOnPageChangeListener();
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPagingEnabled(true);
    }
    long startTime = 0;

    /**
     * Maps the intent action to a pager index, moves the bar to it and updates currentFragment and
     * the tab styling. needResume is true only for the first selection in initData.
     */
    private void selectTabForAction(boolean needResume) {

        int tabItem = 0;
        if (Constants.TO_MAIN_MSG.equals(action)) {
            // The list always has at least three pages. With four pages index 2 is hot news; with
            // three pages index 2 is the mine page.
            if(pagerAdapter.getCount()>=3){
                tabItem = 2;
            }else {
                tabItem = 0;
            }
        } else if (Constants.TO_MAIN_ME.equals(action)) {
            // Mine is always the last page, so count - 1 targets it whether or not hot news
            // exists.
            tabItem = pagerAdapter.getCount() - 1;
        } else if (Constants.TO_MAIN_USE.equals(action)){
            tabItem = 1;
        } else {
            tabItem = 0;
        }
        if (bottomBar != null) {
            bottomBar.setSelected(tabItem);
        }
        // The pager already starts at page 0, and moving a ViewPager to its current item does not
        // dispatch onPageSelected. Calling it directly makes sure the home scan and home reporting
        // still run.
        if (needResume && tabItem == 0) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(0);
            }
        }

        currentFragment = pagerAdapter.getItem(tabItem);
        setBottomIndex();
    }

    @Override
    public void call(int oldPostion, int newPostion) {
        if (viewPager != null) {
            viewPager.setCurrentItem(newPostion, false);
            // 底部button刷新
            if (newPostion == 2 && oldPostion==2) {
                if (currentFragment instanceof CleanHotNewsFragment) {
                    rxManager.post("news_tab_click_refresh", "mainActivity");
                }
            }else if(newPostion == 1 && oldPostion==1) {
                if (currentFragment instanceof VideoMainFragment) {
                    rxManager.post("video_tab_click_refresh", "mainActivity");
                }
            }

        }
    }

    /**
     * While a child view holds focus, swiping is disabled so horizontal gestures go to that child
     * instead of changing pages.
     */
    public void setmViewPagerFocusListenner(boolean focus) {
        if (viewPager != null) {
            viewPager.setPagingEnabled(!focus);
            viewPager.invalidate();
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            if (pagerAdapter != null) {
                // Checked before currentFragment is replaced, so Glide's memory cache is cleared
                // when leaving a video page, not when entering one.
                if(currentFragment!=null&&(currentFragment instanceof VideoMainFragment||currentFragment instanceof CleanVideoMoreFragment)){
                    Glide.get(CleanAppApplication.getInstance()).clearMemory();
                }
                currentFragment = pagerAdapter.getItem(pos);
             }

            setBottomIndex();
            if (currentFragment instanceof CleanMainFragmentScrollView) {
                CleanMainFragmentScrollView mainFragment = (CleanMainFragmentScrollView) currentFragment;
                mainFragment.startAutoScanNow();
                UmengEventReporter.onEvent(FragmentViewPagerMainActivity.this, "c_cleanclick");
                HttpClientController.reportCustomBehavior("main", "");


            } else if (currentFragment instanceof CleanBigGarbageFragment) {
                // Hiding the dot and removing pending messages 1 and 2 stops a delayed badge from
                // reappearing after the tab has been opened.
                secondDotLayout.setVisibility(View.GONE);
                mHandler.removeMessages(1);
                mHandler.removeMessages(2);
                if (currentFragment instanceof CleanBigGarbageFragment) {
                    UmengEventReporter.onEvent(FragmentViewPagerMainActivity.this, "c_apppage");
                    ((CleanBigGarbageFragment) currentFragment).tabClickLoad();
                }
                HttpClientController.reportCustomBehavior("common_use", "");
                // The "gone" flag is stored only if the badge showed the "new" text, which moves
                // future launches onto the daily-hint path in initData.
                if(getResources().getString(R.string.clean_big_bottom_new).equals(redText2.getText())) {
                    PrefsCleanUtil.getInstance().putBoolean("clean_sec_red_button_gone", true);
                }
                PrefsCleanUtil.getInstance().putLong("clean_sec_button_click_lasttime", System.currentTimeMillis());

            } else if (currentFragment instanceof CleanHotNewsFragment) {
                thirdDotLayout.setVisibility(View.GONE);
                // Stays false until runStartupTasks sees a new day and turns it back on.
                PrefsCleanUtil.getInstance().putBoolean("clean_third_red_button_gone", false);
                UmengEventReporter.onEvent(FragmentViewPagerMainActivity.this, "c_hotpage");
                // The key includes versionName, so this event fires once per installed app
                // version.
                if(PrefsCleanUtil.getInstance().getBoolean("clean_first_news_homepage_hotnews_click"+CleanAppApplication.versionName,true)) {
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_news_homepage_hotnews_click"+CleanAppApplication.versionName, false);
                    UmengEventReporter.onEvent(FragmentViewPagerMainActivity.this, "clean_news_homepage_hotnews_click");
                }
                HttpClientController.reportCustomBehavior("hotnews", "");
            } else if (currentFragment instanceof CleanMineFragmentNew) {
                fourthDotView.setVisibility(View.GONE);
                PrefsCleanUtil.getInstance().putBoolean("clean_first_time_mine", false);

                UmengEventReporter.onEvent(FragmentViewPagerMainActivity.this, "click_myself");
                HttpClientController.reportCustomBehavior("mine", "");

            }
        }

    }
    /**
     * 埋点统计
     */
    public void reportUserAction(){
        if (viewPager!=null&&pageChangeListener!=null){
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    /**
     * Stores exit timestamps and flags, then closes every activity tracked by AppManager, which
     * also ends this one.
     */
    public void saveExitData(){

        PrefsUtil.getInstance().putLong("last_exit_app_time", System.currentTimeMillis());
        PrefsCleanUtil.getInstance().putBoolean("exit_app", true);
        isMainActivityAlive = false;
        AppManager.getAppManager().finishAllActivity();

        HttpClientController.reportCustomBehavior("clean_exit_app", "");
    }

    @Override
    protected void onDestroy() {
        // Teardown order: release subscriptions, destroy the pager's fragments, detach the
        // listener, then clear the image caches.
        Logger.i(Logger.TAG, "devuser", "CleanShortVideoActivity---backAdActivity ---- 517 -- Main onDestroy ");
        isMainActivityAlive = false;
        rxManager.clear();
        EventBus.getDefault().unregister(this);
        if (pagerAdapter != null) {
            pagerAdapter.destoryAllFragment();
            pagerAdapter.notifyDataSetChanged();
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        currentFragment = null;
        bottomBar = null;

        CleanPicCacheManager.getInstance().clearAllData();

        // Caches, process cleanup and reporting share one try block, so a failure there is logged
        // and super.onDestroy still runs.
        try {
            Glide.getPhotoCacheDir(this).delete();
            Glide.get(CleanAppApplication.getInstance()).clearMemory();
            Glide.get(this).clearMemory();

            // Only when both application flags are set does it kill processes whose name contains
            // this package plus ":web", and it clears activityShown first.
            if(CleanAppApplication.activityShown&&CleanAppApplication.webFinished){
                Logger.i(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity-onDestroy-600-- ");
                CleanAppApplication.activityShown = false;
                List<ActivityManager.RunningAppProcessInfo> list = CleanAppApplication.getAm().getRunningAppProcesses();
                Logger.i(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity-onDestroy-603-- "  + getPackageName()+":web");
                for(ActivityManager.RunningAppProcessInfo info : list){
                    if(info.processName.contains(getPackageName()+":web")){
                        Logger.i(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity-onDestroy-602-- " + getPackageName()+":web" + "  web exit pid = " + info.pid);
                        android.os.Process.killProcess(info.pid);
                    }
                }
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("exitapptime", "" + (System.currentTimeMillis() - startTime));
            UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.exitAppTimeEvent,map);

            com.opos.mobad.a.b_2.getInstance().exit(this);

        } catch (Exception ex) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity-onDestroy-606- ", ex);
        }
        super.onDestroy();
        // Drops any delayed red-dot messages still queued; the handler's weak reference also
        // ignores them once the activity is collected.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Gives fragments the first chance to consume back, then needs two presses within 2000 ms.
     * Example: a press at t=0 shows the toast; a press at t=1500 exits; a press at t=2500 instead
     * shows the toast again and restarts the window.
     */
    public void goback() {
        if (BackHandlerHelper.handleBackPress(this)) {
            //确保已有的fragment回退走完栈
            return;
        }
        //快捷方式(通知栏、桌边按钮、桌面快捷方式) 点进来时不统计退出曝光
        if (!"clean_comefrom_float".equals(comeFrom) && !"clean_comefrom_uninstall_desk_dialog".equals(comeFrom) && !"clean_comefrom_notify".equals(comeFrom)) {
            UmengEventReporter.onEvent(this, "exposure_exit");
        }

        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(this, getResources().getString(R.string.clean_exit_toast), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            saveExitData();
        }
    }

    /**
     * 升级
     *
     */
    public void cleanAutoCheckUpDate() {


        int version = PrefsCleanUtil.getInstance().getInt("has_big_version",0);
        File apkFile = new File(AppConfig.getInstance().getToutiaoUpdateDownPath());

        if(CleanAppApplication.versionCode < version){
            if(PrefsCleanUtil.getInstance().getInt(version+"isForce",0)==1){
                CleanUpdateDialog updateDialog = new CleanUpdateDialog(this);
                updateDialog.setCanceledOnTouchOutside(false);

                updateDialog.show();
            }else if(apkFile.exists() && PrefsCleanUtil.getInstance().getInt(version + "isRepeat", 0) == 1){
                CleanUpdateDialog updateDialog = new CleanUpdateDialog(this);
                updateDialog.setCanceledOnTouchOutside(false);

                updateDialog.show();
            }else if(apkFile.exists() && PrefsCleanUtil.getInstance().getInt(version+"isRepeat",0)!=1){

                if (System.currentTimeMillis() > PrefsCleanUtil.getInstance().getLong("is_time_to_show_dialog",0) + 24*60*60*1000){
                    PrefsCleanUtil.getInstance().putLong("is_time_to_show_dialog",System.currentTimeMillis());

                    CleanUpdateDialog updateDialog = new CleanUpdateDialog(this);
                    updateDialog.setCanceledOnTouchOutside(false);
                    updateDialog.show();
                }
            }
        }

    }


    @Override
    protected void onResume() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity-onResume-631-- ");
        if (CleanHomeActionUtil.getInstance().getActive()) {
            CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageClick);
            CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageClickAll);
            UmengEventReporter.onEvent(this, "clean_mobiledesktop_icon_click");

        }

        super.onResume();

        if (hasPaused){
            Logger.i(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity-onResume-625--");
            reportUserAction();
        }
    }

    @Override
    protected void onPause() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity-onPause-645-- ");
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean val = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        } else {
            val = super.onKeyDown(keyCode, event);
        }
        return val;
    }

    /**
     * 根据当前页面/button点击状态设置Button场景
     */
    public void setBottomIndex() {
        if (currentFragment == null || currentFragment.getActivity() == null) {
            return;
        }
        try {
            if (bottomInfo == null) {
                bottomInfo = (CleanMainBottomInfo) PrefsCleanUtil.getConfigPrefsUtil().getObject("clean_main_tab_cache", CleanMainBottomInfo.class);
                try {
                    // The cached config applies only with status 200 and a non-empty list. Entry i
                    // replaces slot i's label and, when its image URLs are non-empty, its active
                    // or inactive icon.
                    if (bottomInfo != null && bottomInfo.getStatus() == 200 && bottomInfo.getApkList() != null
                            && bottomInfo.getApkList().size() > 0) {
                        for (int i = 0; i < bottomInfo.getApkList().size(); i++) {
                            try {
                                labelViews[i].setText(bottomInfo.getApkList().get(i).getTitle());
                            } catch (Exception e) {
                                Logger.iCatch(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity-setBottomIndex-601-", e);

                            }
                            if (bottomInfo.getApkList().get(i) != null) {
                                if (!TextUtils.isEmpty(bottomInfo.getApkList().get(i).getCImage())) {
                                    ImageHelper.showPicMainBottom(iconViews[i], bottomInfo.getApkList().get(i).getCImage(), this);
                                }
                                if (!TextUtils.isEmpty(bottomInfo.getApkList().get(i).getImage())) {
                                    ImageHelper.showPicMainBottom(hintViews[i], bottomInfo.getApkList().get(i).getImage(), this);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.iCatch(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity-setBottomIndex-575-", e);

                }
            }

            int activeIndex = applyStatusBarForFragment();

            // The active slot shows its highlighted icon and the others show the inactive icon.
            // Label color comes from the config's cColor or color. If bottomInfo is null or
            // parsing fails, the exception falls back to the label's selected state, so the
            // layout's default colors apply.
            for (int i = 0; i < iconViews.length; i++) {
                try {

                    if (i == activeIndex) {
                        iconViews[i].setVisibility(View.VISIBLE);
                        hintViews[i].setVisibility(View.INVISIBLE);
                        try {
                            labelViews[i].setTextColor(Color.parseColor(bottomInfo.getApkList().get(i).getCColor()));
                        } catch (Exception e) {
                            labelViews[i].setSelected(true);
                        }

                    } else {
                        iconViews[i].setVisibility(View.INVISIBLE);
                        hintViews[i].setVisibility(View.VISIBLE);
                        try {
                            labelViews[i].setTextColor(Color.parseColor(bottomInfo.getApkList().get(i).getColor()));
                        } catch (Exception e) {
                            labelViews[i].setSelected(false);
                        }

                    }


                } catch (Exception e) {
                    Logger.iCatch(Logger.TAG, Logger.ZYTAG, "FragmentViewPagerMainActivity-setBottomIndex-624-", e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in initView; carries the what 1 and what 2 red-dot messages to handleUiMessage.
     */
    WeakActivityHandler mHandler;

    /**
     * 以弱引用持有Activity的Handler
     */
    static class WeakActivityHandler extends Handler {

        WeakReference<FragmentViewPagerMainActivity> activityRef;

        private WeakActivityHandler(FragmentViewPagerMainActivity activity) {
            activityRef = new WeakReference<FragmentViewPagerMainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * 判断底部button点击后顶部显示的状态
     *
     * @return 当前选中的底部按钮下标
     */
    private int applyStatusBarForFragment() {
        int activeBottomIndex = 0;
        if (currentFragment instanceof CleanMainFragmentScrollView) {
            activeBottomIndex = 0;
            ImmersionBar.with(currentFragment).statusBarDarkFont(true, 0.2f).init();
        } else if (currentFragment instanceof CleanBigGarbageFragment || currentFragment instanceof VideoMainFragment || currentFragment instanceof CleanVideoMoreFragment) {
            activeBottomIndex = 1;
            ImmersionBar.with(currentFragment).statusBarColor(R.color.clean_theme_color).statusBarDarkFont(false, 0.2f).init();
        } else if (currentFragment instanceof CleanHotNewsFragment) {
            activeBottomIndex = 2;
            ImmersionBar.with(currentFragment).statusBarDarkFont(true, 0.2f).init();
        } else if (currentFragment instanceof CleanMineFragmentNew) {
            activeBottomIndex = 3;
            ImmersionBar.with(currentFragment).statusBarDarkFont(true, 0.2f).init();
        }

        return activeBottomIndex;
    }

    @Override
    public void finish() {
        isMainActivityAlive = false;

        super.finish();
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
    /**
     * Dynamic shortcuts exist from API 25 (N_MR1) on. All old ones are removed, then one to three
     * are built, each opening CleanShortcutActivity with type 1 (memory), 2 (hot news) or 3 (short
     * video) depending on the switches.
     */
    private void createShortcuts() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N_MR1){
            ShortcutManager mShortcutManager = getSystemService(ShortcutManager.class);
            mShortcutManager.removeAllDynamicShortcuts();

            List<ShortcutInfo> infos = new ArrayList<>();

            Intent memoryClean = new Intent(CleanAppApplication.getInstance(), CleanShortcutActivity.class);
            memoryClean.putExtra("type", 1);
            memoryClean.setAction(Intent.ACTION_VIEW);
            memoryClean.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ShortcutInfo intentMemoryClean = new ShortcutInfo.Builder(this, "shortcut_clean_memory")
                    .setShortLabel(getResources().getString(R.string.shortcut_short_label_memory))
                    .setLongLabel(getResources().getString(R.string.shortcut_long_label_memory))
                    .setDisabledMessage(getResources().getString(R.string.shortcut_disabled_message))
                    .setIcon(Icon.createWithResource(this, R.drawable.icon_shortcut_clean_memory))
                    .setIntent(memoryClean)
                    .build();
            infos.add(intentMemoryClean);

            if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_WEBVIEW_NEWS_SWITCH, false)) {
                Intent hotNews = new Intent(CleanAppApplication.getInstance(), CleanShortcutActivity.class);
                hotNews.putExtra("type", 2);
                hotNews.setAction(Intent.ACTION_VIEW);
                ShortcutInfo intentHotNews = new ShortcutInfo.Builder(this, "shortcut_hotnews")
                        .setShortLabel(getResources().getString(R.string.shortcut_short_label_hotnews))
                        .setLongLabel(getResources().getString(R.string.shortcut_long_label_hotnews))
                        .setDisabledMessage(getResources().getString(R.string.shortcut_disabled_message))
                        .setIcon(Icon.createWithResource(this, R.drawable.icon_shortcut_hotnews))
                        .setIntent(hotNews)
                        .build();
                infos.add(intentHotNews);
            }

            if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                Intent hotNews = new Intent(CleanAppApplication.getInstance(), CleanShortcutActivity.class);
                hotNews.putExtra("type", 3);
                hotNews.setAction(Intent.ACTION_VIEW);
                ShortcutInfo intentHotNews = new ShortcutInfo.Builder(this, "shortcut_shortvideonews")
                        .setShortLabel(getResources().getString(R.string.shortcut_short_label_shortvideonews))
                        .setLongLabel(getResources().getString(R.string.shortcut_long_label_shortvideonews))
                        .setDisabledMessage(getResources().getString(R.string.shortcut_disabled_message))
                        .setIcon(Icon.createWithResource(this, R.drawable.icon_shortcut_short_video))
                        .setIntent(hotNews)
                        .build();
                infos.add(intentHotNews);

            }

            // Replaces the whole dynamic set with the list built here, so a switch turned off
            // removes its shortcut on the next launch.
            mShortcutManager.setDynamicShortcuts(infos);
        }
    }
}
