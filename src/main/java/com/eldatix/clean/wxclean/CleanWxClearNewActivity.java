/*
 * Scans one app's storage for four cleanable file categories, shows their sizes, lets the user
 * tick categories and deletes the ticked files. The scan runs on worker tasks through
 * WxCleanScanner. Its static per-category info objects hold the totals, selections and finished
 * flags that nearly every method here reads. Scanner callbacks and worker results reach the UI
 * only as messages to WxClearHandler, which dispatchMessage routes by code. initView has to run
 * before initData, because initData uses the handler that initView creates. Once all four
 * categories finish, the header collapses and showItemText fills the rows and the button; an empty
 * result leads to a separate no-garbage screen.
 */
package com.eldatix.clean.wxclean;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.report.CleanFuncReporter;
import com.eldatix.clean.report.CleanReportKeys;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.WXBubbleView;
import com.eldatix.clean.view.WaveHelper;
import com.eldatix.clean.view.WaveView;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the scanner's listener, because initData passes this activity to startScanWxGarbage;
 * wxEasyScanFinish is the callback that ends the scan phase.
 */
public class CleanWxClearNewActivity extends BaseFragmentActivity implements View.OnClickListener, WxCleanScanner.ScanListener {

    /**
     * Category codes 1 to 11 written as hex literals; TYPE_TEN (0xa) is declared after TYPE_ELEVEN
     * (0xb), but the values still run in sequence.
     */
    public static final int TYPE_ONE = 0x1;
    public static final int TYPE_TWO = 0x2;
    public static final int TYPE_THREE = 0x3;
    public static final int TYPE_FOUR = 0x4;
    public static final int TYPE_FIVE = 0x5;
    public static final int TYPE_SIX = 0x6;
    public static final int TYPE_SEVEN = 0x7;
    public static final int TYPE_EIGHT = 0x8;
    public static final int TYPE_NINE = 0x9;
    public static final int TYPE_ELEVEN = 0xb;
    public static final int TYPE_TEN = 0xa;
    private TextView tvCleanText;
    private TextView tvBtnText;
    private RelativeLayout deepCleanLayout;
    private TextView topButtomText;
    /**
     * Set when the class loads and set again in initView, so after the first screen creation it
     * holds the day value from the latest initView call.
     */
    public static int cleanDayTime = TimeUtil.getTimeByDay();

    private RelativeLayout garbageFileLayout;
    private ImageView garbageFileCheckBox;
    private TextView garbageFileSize;
    private ImageView garbageFileIcon;

    private RelativeLayout faceCacheLayout;
    private ImageView faceCacheCheckBox;
    private TextView faceCacheSize;
    private ImageView faceCacheIcon;

    private RelativeLayout friendCacheLayout;
    private ImageView friendCacheCheckBox;
    private TextView friendCacheSize;
    private ImageView friendCacheIcon;

    private RelativeLayout otherCacheLayout;
    private ImageView otherCacheCheckBox;
    private TextView otherCacheSize;
    private ImageView otherCacheIcon;


    /**
     * These four constants are used as message codes for dispatchMessage, not as delays: 3 updates
     * the big header number, 4 handles an empty or unavailable result, 5 shows the app's storage
     * use, and 10 handles scan completion. The literal 4 passed to sendEmptyMessage elsewhere is
     * the same code as DELAY_STEP_LONG.
     */
    private final int DELAY_STEP = 3;
    private final int DELAY_STEP_LONG = 4;
    private final int DELAY_STEP_SHORT = 5;
    private final int DELAY_STEP_MAX = 10;
    private ImageView easyCheckBox;

    /**
     * Set only by wxEasyScanFinish; onResume checks it so that an empty result is acted on only
     * after the scanner has reported.
     */
    boolean scanFinished = false;

    /**
     * Byte sums over categories one, four, two and three. showItemText recomputes both from the
     * scanner info, and changeHomeNum and the clean button recompute selectedSize, so a value
     * written elsewhere lasts only until the next refresh.
     */
    public long selectedSize = 0;
    public long totalSize = 0;

    /**
     * Working values for animateProgress: remainSize is the total left once the selection is gone,
     * and stepSize is the number of bytes removed per tick.
     */
    private long stepSize;
    private long remainSize;
    /**
     * Replaced in showItemText by the one-key-clean label plus the selected size whenever
     * something is selected.
     */
    String hintText = "未发现";
    Button fastCleanButton;
    private TextView bigNumText;
    private TextView mbText;
    private ImageView easyCacheProgress;
    private TextView easyCacheSize;
    private View deepRedPoint;
    /**
     * Holds the clean_comefrom extra, which may be null. goBack, onResume and the outgoing intents
     * branch on it, and an empty value is swapped for a default name before it is passed on.
     */
    public String comeFrom;
    private WxClearHandler handler;
    private AnimationDrawable scanAnimation;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super writes into this local Bundle, which is then dropped, so nothing the framework
        // saves reaches outState and no view or fragment state comes back from it on recreation.
        Bundle b=new Bundle();
        super.onSaveInstanceState(b);
    }

    /**
     * Static class with a weak reference, so queued messages do not keep a destroyed activity
     * reachable. It is built in initView on the main thread, so its no-argument constructor binds
     * it to the main looper, and messages sent from worker threads are handled on the UI thread.
     */
    static class WxClearHandler extends Handler{

        WeakReference<CleanWxClearNewActivity> activityRef;

        private WxClearHandler(CleanWxClearNewActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Forwards only while the activity is still reachable; otherwise the message is
            // discarded.
            if(activityRef != null && activityRef.get() != null){
                activityRef.get().dispatchMessage(msg);
            }
        }
    }

    /**
     * Runs on the main thread for every message posted to the handler; the codes are listed at the
     * DELAY_STEP constants.
     */
    private void dispatchMessage(Message msg){
        switch (msg.what){
            // Sent 100 ms after wxEasyScanFinish. The category checks run only when all four
            // categories are finished, but the number refresh, row texts, bubble stop, header
            // colour and collapse run on every delivery.
            case 10:
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWxClearNewActivity-doHandlerMsg-173-" + System.currentTimeMillis());
                if (WxCleanScanner.typeOneInfo.isFinished() && WxCleanScanner.typeFourInfo.isFinished() && WxCleanScanner.typeTwoInfo.isFinished() && WxCleanScanner.typeThreeInfo.isFinished()) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWxClearNewActivity-doHandlerMsg-191--");
                    totalSize = WxCleanScanner.typeOneInfo.getTotalSize() + WxCleanScanner.typeFourInfo.getTotalSize() + WxCleanScanner.typeTwoInfo.getTotalSize() + WxCleanScanner.typeThreeInfo.getTotalSize();
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWxClearNewActivity-doHandlerMsg-197--" + totalSize);
                    // An empty scan waits 500 ms and then lets code 4 choose between showing empty
                    // rows in place and leaving for the no-garbage screen. For example, if all
                    // four categories report 0 bytes, code 4 arrives half a second later.
                    if (totalSize <= 0) {
                        handler.sendEmptyMessageDelayed(4, 500);
                    } else {
                        if (scanAnimation != null) {
                            scanAnimation.stop();
                        }

                        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageWxMpShow);
                        easyCacheProgress.setVisibility(View.GONE);
                        // showItemText disables this row when category one was empty on an earlier
                        // pass, and this is the only place it is enabled again; the other rows are
                        // not re-enabled here.
                        garbageFileLayout.setEnabled(true);
                    }
                }
                // changeHomeNum queues a code 3 message behind this one, so the header number
                // updates after this case returns.
                changeHomeNum();
                showItemText();
                if(bubbleView!=null){
                    bubbleView.stopAnim();
                }

                headerContainer.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);
                // Posted to the decor view rather than the handler, so removeCallbacksAndMessages
                // in onDestroy does not remove it; the isFinishing check is what stops it from
                // animating a closing screen.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            // Both ends are read when the runnable runs, and the layout shrinks by
                            // 40 dp converted by DisplayUtil.dip2px. For example, if 40 dp
                            // converts to 120 px, a 600 px layout ends at 480 px. No duration is
                            // set, so ValueAnimator's default applies.
                            collapseAnimator = ValueAnimator.ofInt(topLayout.getHeight(), topLayout.getHeight() - DisplayUtil.dip2px(CleanAppApplication.getInstance(), 40));
                            collapseAnimator.setRepeatCount(0);
                            collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int animationHeight = (int) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
                                    layoutParams.height = animationHeight;
                                    topLayout.setLayoutParams(layoutParams);
                                }
                            });
                            collapseAnimator.start();



                            // The wave and the bubble view both take the wave's animated height,
                            // so the bubble ends up exactly as tall as the wave. For example, a
                            // 250 px bubble under a 260 px wave jumps to 260 px on the first
                            // frame.
                            waveAnimator = ValueAnimator.ofInt(waveView.getHeight(), waveView.getHeight() - DisplayUtil.dip2px(CleanAppApplication.getInstance(), 40));

                            waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int animationHeight = (int) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams layoutParams = waveView.getLayoutParams();
                                    layoutParams.height = animationHeight;
                                    waveView.setLayoutParams(layoutParams);
                                    ViewGroup.LayoutParams layoutParams1 = bubbleView.getLayoutParams();
                                    layoutParams1.height = animationHeight;
                                    bubbleView.setLayoutParams(layoutParams1);
                                }
                            });
                            waveAnimator.start();


                            // Goes from 60 sp to 50 sp, both converted to pixels first;
                            // COMPLEX_UNIT_PX keeps setTextSize from scaling those pixel values a
                            // second time.
                            float startTextSize = DisplayUtil.sp2px(CleanAppApplication.getInstance(), 60);
                            textSizeAnimator = ValueAnimator.ofFloat(startTextSize, startTextSize - DisplayUtil.sp2px(CleanAppApplication.getInstance(), 10));
                            textSizeAnimator.setRepeatCount(0);
                            textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float animationTextSize = (float) animation.getAnimatedValue();
                                    bigNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, animationTextSize);
                                }
                            });
                            textSizeAnimator.start();
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWxClearNewActivity-run-262-" + System.currentTimeMillis());
                        }
                    }
                }, 300);
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWxClearNewActivity-doHandlerMsg-266-" + System.currentTimeMillis());
                break;
            case 3:
                // Expects the two-element array, number then unit, produced by
                // AppUtil.formetSizeThreeNumberWithUnit; a null obj or an array of any other
                // length leaves the header unchanged.
                String[] strArrayFileSize = (String[]) msg.obj;
                if (strArrayFileSize != null && strArrayFileSize.length == 2) {
                    bigNumText.setText(strArrayFileSize[0]);
                    mbText.setText(strArrayFileSize[1]);
                }
                break;
            case DELAY_STEP_LONG:
                // With storage permission but no network, the empty result is shown in place: all
                // four categories are marked finished so showItemText renders every row. Without
                // permission, or with a network, the code opens the no-garbage screen, finishes
                // this one and closes the related wx screens that AppManager tracks. initData
                // sends this code when permission is missing, so that case always takes the second
                // branch.
                if (PermissionUtils.isGrantedStoragePermission() && !NetworkUtil.hasNetWork()) {
                    WxCleanScanner.typeOneInfo.setFinished(true);
                    WxCleanScanner.typeFourInfo.setFinished(true);
                    WxCleanScanner.typeTwoInfo.setFinished(true);
                    WxCleanScanner.typeThreeInfo.setFinished(true);
                    tvBtnText.setText("完成");
                    if (scanAnimation != null) {
                        scanAnimation.stop();
                    }
                    easyCacheProgress.setVisibility(View.GONE);
                    showItemText();
                } else {
                    CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageWxFinishPageClickAll);
                    UmengEventReporter.onEvent(this, "clean_wxclean_zero_show");//微信专清为空的
                    Intent intent = new Intent(this, CleanNoGarbageAnimActivity.class);
                    // A missing or empty source is reported as clean_content_wxClean.
                    intent.putExtra("clean_comefrom", TextUtils.isEmpty(comeFrom) ? "clean_content_wxClean" : comeFrom);
                    intent.putExtra("clean_content", "clean_content_wxClean");
                    // Standard flag: if the target activity is already in the task, the activities
                    // above it are cleared instead of a second copy being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    AppManager.getAppManager().finishActivity(CleanWxDeepActivity.class);
                    AppManager.getAppManager().finishActivity(CleanWxContentActivity.class);
                    AppManager.getAppManager().finishActivity(CleanWxEasyActivity.class);
                }
                break;
            case DELAY_STEP_SHORT:
                // obj is the Long posted by queryWxCache. Only a positive size replaces the text,
                // so 0 or a negative value leaves the layout's text in place.
                if(msg.obj!=null){
                    long cacheSize =(Long)msg.obj;
                    if(cacheSize>0){
                        topButtomText.setText("微信占用"+AppUtil.formetFileSize(cacheSize,false)+"手机存储");
                    }


                }
                break;
        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        // Status bar colour and dark mode are set here, before the layout id is returned.
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_wxclear_new;
    }
    private WXBubbleView bubbleView;
    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarView(R.id.v_tong_zhi_lan)
                .statusBarColor(R.color.transparanet)
                .statusBarDarkFont(false,0.2f)
                .init();
        // Must be created before initData runs, because initData's no-permission branch sends
        // through it. Creating it on the main thread is what makes worker-thread messages run on
        // the UI thread.
        handler = new WxClearHandler(this);
        cleanDayTime = TimeUtil.getTimeByDay();
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvCleanText = (TextView) findViewById(R.id.tv_clean_wx_text);
        bigNumText = findViewById(R.id.tv_clean_wx_big_num);
        mbText = findViewById(R.id.tv_clean_wx_mb);

        deepCleanLayout = findViewById(R.id.clean_wx_deep_clean);
        topButtomText = findViewById(R.id.tv_wx_top_buttom_text);
        deepCleanLayout.setOnClickListener(this);
        easyCacheSize = findViewById(R.id.tv_clean_wx_easy_cache_size);
        easyCacheProgress = findViewById(R.id.pb_clean_wx_easy_cache);
        // The progress view's drawable has to be an AnimationDrawable, or this cast throws. It is
        // stopped again by code 10, by code 4 and by onDestroy.
        scanAnimation = (AnimationDrawable) easyCacheProgress.getDrawable();
        scanAnimation.start();
        easyCheckBox = findViewById(R.id.cb_clean_wx_easy_cb);
        easyCheckBox.setOnClickListener(this);

        garbageFileLayout = findViewById(R.id.rl_clean_wx_garbage_file);
        garbageFileLayout.setOnClickListener(this);

        garbageFileCheckBox = findViewById(R.id.cb_clean_wx_garbage_file_cb);
        garbageFileSize = findViewById(R.id.tv_clean_wx_garbage_file_cache_size);
        garbageFileCheckBox.setOnClickListener(this);
        garbageFileIcon = findViewById(R.id.iv_clean_wx_garbage_file_icon);

        // On the face, friend and other rows the size label also gets the click listener, and
        // onClick forwards that click to the row's checkbox through performClick; the garbage
        // row's label has no listener.
        faceCacheLayout = findViewById(R.id.rl_clean_wx_face_cache);
        faceCacheCheckBox = findViewById(R.id.cb_clean_wx_face_cache_cb);
        faceCacheSize = findViewById(R.id.tv_clean_wx_face_cache_cache_size);
        faceCacheIcon = findViewById(R.id.iv_clean_wx_face_cache_icon);
        faceCacheLayout.setOnClickListener(this);
        faceCacheCheckBox.setOnClickListener(this);
        faceCacheSize.setOnClickListener(this);

        friendCacheLayout = findViewById(R.id.rl_clean_wx_friend_cache);
        friendCacheCheckBox = findViewById(R.id.cb_clean_wx_friend_cache_cb);
        friendCacheSize = findViewById(R.id.tv_clean_wx_friend_cache_cache_size);
        friendCacheIcon = findViewById(R.id.iv_clean_wx_friend_cache_icon);
        friendCacheLayout.setOnClickListener(this);
        friendCacheCheckBox.setOnClickListener(this);
        friendCacheSize.setOnClickListener(this);

        otherCacheLayout = findViewById(R.id.rl_clean_wx_other_cache);
        otherCacheCheckBox = findViewById(R.id.cb_clean_wx_other_cache_cb);
        otherCacheSize = findViewById(R.id.tv_clean_wx_other_cache_size);
        otherCacheIcon = findViewById(R.id.iv_clean_wx_other_cache_icon);
        otherCacheLayout.setOnClickListener(this);
        otherCacheCheckBox.setOnClickListener(this);
        otherCacheSize.setOnClickListener(this);

        fastCleanButton = findViewById(R.id.btn_fastclean);
        tvBtnText = findViewById(R.id.tv_btn_text);
        tvBtnText.setText("扫描中...");
        // Stays disabled until showItemText finds a non-zero selection once all categories are
        // finished.
        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(this);

        deepRedPoint = findViewById(R.id.v_deep_red_point);
        // The red point keeps showing until the deep-clean entry is clicked, which clears this
        // flag in onClick.
        if(PrefsCleanUtil.getInstance().getBoolean("clean_wx_deep_clean_show_red_point", true)){
            deepRedPoint.setVisibility(View.VISIBLE);
        }

        // 深度清理的黄色感叹号只显示一次
        if (PrefsCleanUtil.getInstance().getBoolean("clean_wx_deep_clean_show_yellow_waring", true)) {
            findViewById(R.id.iv_clean_wx_warning).setVisibility(View.VISIBLE);
            PrefsCleanUtil.getInstance().putBoolean("clean_wx_deep_clean_show_yellow_waring", false);
        }

        // Lets onEventMainThread receive permission grants; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);


        waveView = (WaveView) findViewById(R.id.v_wave);
        // Both wave layers use white with an alpha of 0x10 out of 0xFF.
        waveView.setWaveColor(
                Color.parseColor("#10FFFFFF"),
                Color.parseColor("#10FFFFFF"));
        waveView.setBorder(0, 0);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        waveHelper = new WaveHelper(waveView);
        waveHelper.start();

        bubbleView = findViewById(R.id.v_bubbleview);
        bubbleView.startCleanAnim();
        // Posted so that it runs after the first layout pass, when getHeight returns measured
        // sizes. The status-bar placeholder height is added to the wave and the bubble, for
        // example 200 px + 75 px = 275 px, so both reach up behind the status bar.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                View tongzhiView = findViewById(R.id.v_tong_zhi_lan);

                ViewGroup.LayoutParams layoutParams = waveView.getLayoutParams();
                int headerHeight = waveView.getHeight()+tongzhiView.getHeight();
                layoutParams.height = headerHeight;
                waveView.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams layoutParams1 = bubbleView.getLayoutParams();
                int headerHeight1 =bubbleView.getHeight()+tongzhiView.getHeight();
                layoutParams1.height = headerHeight1;
                bubbleView.setLayoutParams(layoutParams1);

            }
        });
        // These two views are used only by the runnable that code 10 posts, which runs long after
        // initView returns.
        headerContainer = findViewById(R.id.rl_header_container);
        topLayout = findViewById(R.id.rl_clean_wx_top);
    }
    private ValueAnimator collapseAnimator;
    private ValueAnimator waveAnimator;
    private ValueAnimator textSizeAnimator;
    private View headerContainer;
    private View topLayout;
    @Override
    public void initData() {
        if(getIntent()!=null){
            // comeFrom stays null when the extra is absent.
            comeFrom =  getIntent().getStringExtra("clean_comefrom");
        }

        // Runs on every initData call, including the re-run after a permission grant, before any
        // scan task is queued.
        WxCleanScanner.getInstance().setAllTypeUnFinish();

        // With permission, two separate tasks are queued after the current layout pass: the scan
        // and the cache-size query. The query sleeps 200 ms before it starts. Without permission,
        // code 4 fires after 500 ms and, because its permission check fails, opens the no-garbage
        // screen.
        if (PermissionUtils.isGrantedStoragePermission()) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ThreadTaskUtil.executeNormalTask("准备扫描微信", new Runnable() {
                        @Override
                        public void run() {
                            // Passing this activity registers it as the scanner's listener, which
                            // is how wxEasyScanFinish gets called.
                            WxCleanScanner.getInstance().startScanWxGarbage(comeFrom, CleanWxClearNewActivity.this);
                        }
                    });
                    ThreadTaskUtil.executeNormalTask("-CleanWxClearNewActivity-run-184--", new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(200);
                            queryWxCache();
                        }
                    });
                }
            });
        } else {
            handler.sendEmptyMessageDelayed(DELAY_STEP_LONG, 500);
        }
    }

    /**
     * 全部清理
     */
    public void onekeyCleanDelete(final boolean refreshText) {

        // Everything below runs on a worker task, including the writes to totalSize and
        // selectedSize; UI changes go back to the main thread through the handler.
        ThreadTaskUtil.executeNormalTask("-CleanWxClearNewActivity-onekeyCleanDelete-212--", new Runnable() {
            @Override
            public void run() {
                List<CleanWxItemInfo> deleteList = new ArrayList<CleanWxItemInfo>();

                WxCleanDbHelper helper = new WxCleanDbHelper();
                deleteList.addAll(helper.checkDeleteList(WxCleanScanner.typeOneInfo));
                deleteList.addAll(helper.checkDeleteList(WxCleanScanner.typeFourInfo));
                deleteList.addAll(helper.checkDeleteList(WxCleanScanner.typeTwoInfo));
                deleteList.addAll(helper.checkDeleteList(WxCleanScanner.typeThreeInfo));
                if (deleteList.size() > 0) {
                    for (int i = 0; i < deleteList.size(); i++) {
                        if(deleteList.get(i)!=null){
                            // Null entries in the gathered list are skipped; every other entry is
                            // passed to deleteFileWithTemp.
                            WxCleanDbHelper.deleteFileWithTemp(deleteList.get(i), Constants.PRIVATE_LOG_CONTROLER);
                        }
                    }
                }
                deleteList.clear();
                // For example, a total of 500 MB with 300 MB selected leaves 200 MB. The result is
                // clamped at 0 if the selection was larger than the total.
                totalSize = totalSize - selectedSize;
                if(totalSize < 0){
                    totalSize = 0;
                }
                selectedSize = 0;

                // Callers pass false when leaving for CleaningGarbageActivity. When true, the
                // header is sent selectedSize, which was just set to 0, and a posted runnable then
                // unticks every checkbox and re-renders the rows on the main thread.
                if (refreshText && handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = DELAY_STEP;
                    msg.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                    handler.sendMessage(msg);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            easyCheckBox.setSelected(false);
                            garbageFileCheckBox.setSelected(false);
                            friendCacheCheckBox.setSelected(false);
                            faceCacheCheckBox.setSelected(false);
                            otherCacheCheckBox.setSelected(false);
                            showItemText();
                        }
                    });

                }
            }
        });
    }

    /**
     * Sets every file in one category to isCheck and moves the category's selected size and count
     * by the net change. The list holds head entries with nested groups, or group entries
     * directly; any other entry type fails the cast. Only files under head entries are counted, so
     * files in group entries placed directly in the list change state without changing the totals.
     */
    public void clickItemCheckBox(boolean isCheck, CleanWxEasyInfo item1) {
        WxCleanDbHelper.mergFilter2Main(item1);
        long changeSize = 0l;
        int changeNum = 0;
        for (int i = 0; i < item1.getList().size(); i++) {
            if (item1.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo cleanWxHeadInfo = (CleanWxHeadInfo) item1.getList().get(i);
                List<CleanWxFourItemInfo> fourList = cleanWxHeadInfo.getSubItems();
                for (CleanWxFourItemInfo fouritem :
                        fourList) {
                    for (CleanWxItemInfo cleanWxItemInfo : fouritem.getFourItem()) {
                        // Only files whose state actually flips are counted. For example, a head
                        // holding a checked 10 MB file and an unchecked 20 MB file gives +1 file
                        // and +20 MB when ticked; unticking later gives -2 files and -30 MB.
                        if (cleanWxItemInfo.isChecked() != isCheck) {
                            if (isCheck) {
                                changeNum++;
                                changeSize = changeSize + cleanWxItemInfo.getFileSize();
                            } else {
                                changeNum--;
                                changeSize = changeSize - cleanWxItemInfo.getFileSize();
                            }
                        }
                        cleanWxItemInfo.setChecked(isCheck);
                    }
                }
                cleanWxHeadInfo.setChecked(isCheck);
            } else {
                CleanWxFourItemInfo cleanWxFourItemInfo = (CleanWxFourItemInfo) item1.getList().get(i);
                List<CleanWxItemInfo> fourList = cleanWxFourItemInfo.getFourItem();
                for (CleanWxItemInfo cleanWxItemInfo : fourList) {
                    cleanWxItemInfo.setChecked(isCheck);
                }

            }
        }
        // Both deltas are added to the stored values once, after the loop, so the result is right
        // only if the stored selection matched the item flags beforehand.
        item1.setSelectSize(item1.getSelectSize() + changeSize);
        item1.setSelectNum(item1.getSelectNum() + changeNum);
    }

    @Override
    protected void onResume() {
        // Both refresh calls run only when storage permission is held; showItemText also
        // recomputes the totalSize that the check below reads.
        super.onResume();
        // Logs the analytics event only when the screen was opened from the desktop shortcut on an
        // API level below 26.
        if("clean_comefrom_desk_wxclean_shortcust".equals(comeFrom) && Build.VERSION.SDK_INT<Build.VERSION_CODES.O){

            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wx_defaultshortcut_success_clickicon");
        }
        if(PermissionUtils.isGrantedStoragePermission()){
            showItemText();
            changeHomeNum();
        }
        // After a finished scan with nothing left, code 4 is sent with no delay, unlike the 500 ms
        // delay used in code 10.
        if(scanFinished && WxCleanScanner.typeOneInfo.isFinished() && WxCleanScanner.typeFourInfo.isFinished() && WxCleanScanner.typeTwoInfo.isFinished() && WxCleanScanner.typeThreeInfo.isFinished()){
            if(totalSize<=0){
                handler.sendEmptyMessage(4);
            }
        }
    }

    /**
     *
     * @return true 有拦截
     */
    public boolean goBack(){
         // Returns true when back is handled here: either the type 2 popup was shown, or the
         // screen came from the desktop shortcut or the splash screen and the main screen is
         // started with no transition. In those branches this activity is not finished. False
         // tells the caller to go ahead with normal closing.
         if(AppUtil.showPopupWindow(this, 2)){
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWxClearNewActivity-goBack-1059--拦截下来弹窗用了");
            return true;
        } else {
            if("clean_comefrom_desk_wxclean_shortcust".equals(comeFrom)){
                //桌面进来的,木有主页要调到主页
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWxClearNewActivity-goBack-1062--桌面进来的,木有主页要调到主页");
                startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
                overridePendingTransition(0, 0);
                return true;
            } else if("clean_comefrom_splash".equals(comeFrom)){
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWxClearNewActivity-goBack-551--启动页进来的,木有主页要调到主页");
                startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
                overridePendingTransition(0, 0);
                return true;
            }

            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fast-click check comes before the key-code check, so any key pressed too soon after
        // the last one is consumed, not only back.
        if (AppUtil.isFastClick()) {
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(goBack()){
                    return true;
                }
            }
            // Reached for non-back keys, and for back when goBack returned false; the default back
            // handling then closes the activity.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        // Stops the scan, then stores the sum of categories one, four and two without category
        // three. This is the same sum wxEasyScanFinish stores, and the clean button subtracts
        // selections from it.
        WxCleanScanner.getInstance().stopScan();
        PrefsCleanUtil.getInstance().putLong(
                "clean_wx_total_size", WxCleanScanner.typeOneInfo.getTotalSize()
                        + WxCleanScanner.typeFourInfo.getTotalSize()
                        + WxCleanScanner.typeTwoInfo.getTotalSize()
        );
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // A fast repeat click does nothing; otherwise the screen finishes only if goBack
                // did not take over.
                if(AppUtil.isFastClick()){
                    return;
                }
                if(!goBack()){
                    finish();
                }
                break;
            case R.id.btn_fastclean:
                // Logs an analytics event when the com.tencent.mm package is not installed; the
                // clean flow continues either way.
                if(!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")){
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_notwx_wxclean_onekeycleaning_click");
                }
                // The timestamp is written before the selection is checked, so even a click with
                // nothing selected updates it.
                PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_wx_garbage", System.currentTimeMillis());
                //微信专清页，点“XX MB立即清除”，每点击一次此主按钮汇报一个数据
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_clearmaster_click");
                UmengEventReporter.onEventOneKeyCount(CleanAppApplication.getInstance(), UmengEventReporter.wxCleanPage, UmengEventReporter.wxFastCleanClick, UmengEventReporter.wxFastCleanCount);

                selectedSize = WxCleanScanner.typeOneInfo.getSelectSize()
                        + WxCleanScanner.typeFourInfo.getSelectSize()
                        + WxCleanScanner.typeTwoInfo.getSelectSize()
                        + WxCleanScanner.typeThreeInfo.getSelectSize();

                if (selectedSize > 0) {
                    CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageWxGarbageAllcleanFuncClick);
                    CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageWxFinishPageClickAll);

                    NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017105);
                    // Removes the selections from the stored total. For example, 800 MB stored
                    // minus selections of 100, 50 and 30 MB leaves 620 MB. Category three is left
                    // out, matching the stored sum, which also excludes it.
                    PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", PrefsCleanUtil.getInstance().getLong("clean_wx_total_size")
                            - WxCleanScanner.typeOneInfo.getSelectSize()
                            - WxCleanScanner.typeFourInfo.getSelectSize()
                            - WxCleanScanner.typeTwoInfo.getSelectSize());

                    if (WxCleanScanner.typeThreeInfo.getSelectSize() > 0) {
                        UmengEventReporter.onEvent(UmengEventReporter.wxOtherCacheSelectedClean);
                    }
                    // With a network and the news switch on, the flow hands off to
                    // CleaningGarbageActivity with the selected size and the deep-category total,
                    // starts the deletion without UI refresh and finishes this screen. Otherwise
                    // the count-down runs here, together with a refreshing deletion.
                    if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                        // Adds the totals of the seven deep categories and turns the result into a
                        // decimal string by concatenating it with an empty string.
                        String newGarbageSizeStr = "" + (WxCleanScanner.typeFiveInfo.getTotalSize()
                                + WxCleanScanner.typeSixInfo.getTotalSize()
                                + WxCleanScanner.typeEightInfo.getTotalSize()
                                + WxCleanScanner.typeTenInfo.getTotalSize()
                                + WxCleanScanner.typeSevenInfo.getTotalSize()
                                + WxCleanScanner.typeElevenInfo.getTotalSize()
                                + WxCleanScanner.typeNineInfo.getTotalSize());
                        Intent intent = new Intent(this, CleaningGarbageActivity.class);
                        intent.putExtra("garbageSize", selectedSize);
                        // The deletion runs on its own worker task, so finish below does not stop
                        // it; with refreshText false it touches no views afterwards.
                        onekeyCleanDelete(false);
                        if (TextUtils.isEmpty(comeFrom)) {
                            intent.putExtra("clean_comefrom", "WxClearActivity");
                        } else {
                            intent.putExtra("clean_comefrom", comeFrom);
                        }
                        intent.putExtra("clean_content", "clean_content_wxClean");

                        intent.putExtra("clean_wx_to_cleandone_data", newGarbageSizeStr);
                        startActivity(intent);
                        finish();
                    } else {
                        // animateProgress reads totalSize and selectedSize before the deletion
                        // task is queued, and the task later changes both fields from its own
                        // thread.
                        animateProgress();
                        onekeyCleanDelete(true);
                        MainHintColorController.getInstance().nextHintItem(1);
                    }
                } else {
                    // Shown when nothing is selected; the string resource is followed by a fixed
                    // suffix.
                    Toast.makeText(CleanAppApplication.getInstance(), getString(R.string.choose_needs_clean) + "项目", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.clean_wx_deep_clean:
                deepRedPoint.setVisibility(View.GONE);
                PrefsCleanUtil.getInstance().putBoolean("clean_wx_deep_clean_show_red_point", false);
                // Value passed as clean_action to CleanWxDeepActivity: 0 when category five has
                // files or when no deep category has any, 1 for category six, 2 for eight, and 3
                // for any of seven, nine, ten or eleven. For example, five 0, six 0 and eight 3
                // files give 2.
                int clean_action=0;
                if(WxCleanScanner.typeFiveInfo.getTotalNum()<=0){
                    if(WxCleanScanner.typeSixInfo.getTotalNum()>0){
                        clean_action=1;
                    }else if(WxCleanScanner.typeEightInfo.getTotalNum()>0){
                        clean_action=2;
                    }else if(WxCleanScanner.typeTenInfo.getTotalNum()+WxCleanScanner.typeSevenInfo.getTotalNum()
                            +WxCleanScanner.typeNineInfo.getTotalNum()+WxCleanScanner.typeElevenInfo.getTotalNum()>0){
                        clean_action=3;
                    }
                }
                startActivity(new Intent(this, CleanWxDeepActivity.class).putExtra("clean_action",clean_action));
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_click");
                UmengEventReporter.onEventOneKeyCount(CleanAppApplication.getInstance(), UmengEventReporter.wxCleanPage, UmengEventReporter.wxDeepCleanClick, UmengEventReporter.wxDeepCleanCount);
                break;

            case R.id.rl_clean_wx_garbage_file:
                // Clicking the garbage row only shows a toast; its selection is changed only
                // through its checkbox.
                Toast.makeText(this, "已智能检测，可放心清理", Toast.LENGTH_SHORT).show();
                break;

            case R.id.rl_clean_wx_other_cache:
                // The three category rows open CleanWxEasyActivity with clean_action 1 for the
                // other-cache row, 2 for the friend row and 0 for the face row.
                startActivity(new Intent(this, CleanWxEasyActivity.class).putExtra("clean_action", 1));
                UmengEventReporter.onEventOneKeyCount(CleanAppApplication.getInstance(), UmengEventReporter.wxCleanPage, UmengEventReporter.wxOtherCacheClick, UmengEventReporter.wxOtherCacheCount);
                break;

            /**
             * 公众号缓存
             */
            case R.id.rl_clean_wx_friend_cache:
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_publicnumber1_cache_click");
                startActivity(new Intent(this, CleanWxEasyActivity.class).putExtra("clean_action", 2));
                UmengEventReporter.onEventOneKeyCount(CleanAppApplication.getInstance(), UmengEventReporter.wxCleanPage, UmengEventReporter.wxFriendCacheClick, UmengEventReporter.wxFriendCacheCount);
                break;

            case R.id.rl_clean_wx_face_cache:
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_brow_cache_click");
                startActivity(new Intent(this, CleanWxEasyActivity.class).putExtra("clean_action", 0));
                UmengEventReporter.onEventOneKeyCount(CleanAppApplication.getInstance(), UmengEventReporter.wxCleanPage, UmengEventReporter.wxFaceCacheClick, UmengEventReporter.wxFaceCacheCount);
                break;
            case R.id.cb_clean_wx_easy_cb:
                // The master checkbox applies its new state to all four categories. showItemText
                // runs before the message is built because it recomputes selectedSize; building
                // the message first would send the previous selection to the header.
                easyCheckBox.setSelected(!easyCheckBox.isSelected());
                clickItemCheckBox(easyCheckBox.isSelected(), WxCleanScanner.typeOneInfo);
                clickItemCheckBox(easyCheckBox.isSelected(), WxCleanScanner.typeFourInfo);
                clickItemCheckBox(easyCheckBox.isSelected(), WxCleanScanner.typeTwoInfo);
                clickItemCheckBox(easyCheckBox.isSelected(), WxCleanScanner.typeThreeInfo);
                showItemText();
                Message msg = handler.obtainMessage();
                msg.what = DELAY_STEP;
                msg.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                handler.sendMessage(msg);
                break;
            case R.id.cb_clean_wx_face_cache_cb:
                // Each row checkbox follows the same order as the master one: toggle, apply to its
                // single category, recompute through showItemText, then post the new selected size
                // as code 3.
                faceCacheCheckBox.setSelected(!faceCacheCheckBox.isSelected());
                clickItemCheckBox(faceCacheCheckBox.isSelected(), WxCleanScanner.typeTwoInfo);
                showItemText();
                Message msg2 = handler.obtainMessage();
                msg2.what = DELAY_STEP;
                msg2.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                handler.sendMessage(msg2);
                break;
            case R.id.tv_clean_wx_face_cache_cache_size:
                // Clicks on a size label are routed to that row's checkbox, so the checkbox branch
                // below does the actual work.
                faceCacheCheckBox.performClick();
                break;
            case R.id.tv_clean_wx_friend_cache_cache_size:
                friendCacheCheckBox.performClick();
                break;
            case R.id.tv_clean_wx_other_cache_size:
                otherCacheCheckBox.performClick();
                break;
            case R.id.cb_clean_wx_friend_cache_cb:
                friendCacheCheckBox.setSelected(!friendCacheCheckBox.isSelected());
                clickItemCheckBox(friendCacheCheckBox.isSelected(), WxCleanScanner.typeFourInfo);
                showItemText();
                Message msg3 = handler.obtainMessage();
                msg3.what = DELAY_STEP;
                msg3.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                handler.sendMessage(msg3);
                break;
            case R.id.cb_clean_wx_garbage_file_cb:
                garbageFileCheckBox.setSelected(!garbageFileCheckBox.isSelected());
                clickItemCheckBox(garbageFileCheckBox.isSelected(), WxCleanScanner.typeOneInfo);
                showItemText();
                Message msg4 = handler.obtainMessage();
                msg4.what = DELAY_STEP;
                msg4.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                handler.sendMessage(msg4);
                break;
            case R.id.cb_clean_wx_other_cache_cb:
                otherCacheCheckBox.setSelected(!otherCacheCheckBox.isSelected());
                clickItemCheckBox(otherCacheCheckBox.isSelected(), WxCleanScanner.typeThreeInfo);
                showItemText();
                Message msg5 = handler.obtainMessage();
                msg5.what = DELAY_STEP;
                msg5.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                handler.sendMessage(msg5);
                break;
            default:
                break;
        }
    }

    /**
     * 数字变化（清理过程中）
     */
    private void animateProgress() {

        // Works out the count-down. remainSize is what stays after cleaning, and the step depends
        // on the selection size: 300 steps above 500 MiB, otherwise 150. For example, 800 MiB
        // total with 600 MiB selected gives remainSize 200 MiB and a 2 MiB step.
        stepSize = 0;
        remainSize = 0;
        remainSize = totalSize - selectedSize;

        // Shifting right by 20 converts bytes to whole MiB, so only selections over 500 MiB take
        // the finer 300-step path.
        if (selectedSize >> 20 > 500) {
            stepSize = selectedSize / 300;
        } else {
            stepSize = selectedSize / 150;
        }

        // The first tick runs at once and each later tick re-posts itself 1 ms after it runs; all
        // ticks are removed by removeCallbacksAndMessages in onDestroy.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The header shows totalSize minus remainSize on each tick. With the 600 MiB
                // example it falls 2 MiB per tick until 2 MiB is left; the next tick sets
                // totalSize to remainSize and shows 0. Only when nothing remains is the button
                // disabled.
                if (totalSize > remainSize + stepSize) {
                    totalSize = totalSize - stepSize;
                    Message msg = handler.obtainMessage();
                    msg.what = DELAY_STEP;
                    msg.obj = AppUtil.formetSizeThreeNumberWithUnit(totalSize - remainSize);
                    handler.sendMessage(msg);
                    handler.postDelayed(this, 1);
                } else {
                    totalSize = remainSize;
                    Message msg = handler.obtainMessage();
                    msg.what = DELAY_STEP;
                    msg.obj = AppUtil.formetSizeThreeNumberWithUnit(totalSize - remainSize);
                    handler.sendMessage(msg);
                    if (totalSize <= 0) {
                        totalSize = 0;
                        tvCleanText.setText("可清理");
                        fastCleanButton.setEnabled(false);
                    }
                }
            }

        }, 0);

    }

    private void queryWxCache() {
        // Called on a worker task from initData. The size is returned boxed and posted as code 5,
        // whose case shows it only when it is positive.
        Long wechatCacheSize=new QueryFileUtil(CleanAppApplication.getInstance()).getOneAppCache("com.tencent.mm", -1);
        Message msg= handler.obtainMessage();
        msg.obj=wechatCacheSize;
        msg.what=DELAY_STEP_SHORT;
        handler.sendMessage(msg);
    }

    /**
     * 显示内容文本
     */
    public void showItemText() {
        // Totals are recomputed on every call, but the rows are drawn only after all four
        // categories are finished, so during the scan only the two fields change. Each row gets a
        // highlighted icon when its total is positive. A selection shows the 已选 prefix plus the
        // size in darker grey with the checkbox ticked; no selection shows the total in lighter
        // grey, or the 未发现 text with the row disabled.
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWxClearNewActivity-showItemText-850-" + System.currentTimeMillis());
        totalSize = WxCleanScanner.typeOneInfo.getTotalSize()
                + WxCleanScanner.typeFourInfo.getTotalSize()
                + WxCleanScanner.typeTwoInfo.getTotalSize()
                + WxCleanScanner.typeThreeInfo.getTotalSize();
        selectedSize = WxCleanScanner.typeOneInfo.getSelectSize()
                + WxCleanScanner.typeFourInfo.getSelectSize()
                + WxCleanScanner.typeTwoInfo.getSelectSize()
                + WxCleanScanner.typeThreeInfo.getSelectSize();
        if (WxCleanScanner.typeOneInfo.isFinished() && WxCleanScanner.typeFourInfo.isFinished()
                && WxCleanScanner.typeTwoInfo.isFinished() && WxCleanScanner.typeThreeInfo.isFinished()) {
            if (WxCleanScanner.typeOneInfo.isFinished()) {
                if(WxCleanScanner.typeOneInfo.getTotalSize()>0){
                    garbageFileIcon.setImageResource(R.drawable.clean_wxclean_garbage_file_yellow);
                }else{
                    garbageFileIcon.setImageResource(R.drawable.clean_wxclean_garbage_file);
                }

                if (WxCleanScanner.typeOneInfo.getSelectSize() > 0) {
                    garbageFileCheckBox.setVisibility(View.VISIBLE);
                    garbageFileCheckBox.setSelected(true);
                    garbageFileSize.setTextColor(0xff666666);
                    garbageFileSize.setText("已选" + AppUtil.formetFileSize(WxCleanScanner.typeOneInfo.getSelectSize(), false));
                } else {
                    garbageFileCheckBox.setVisibility(View.VISIBLE);
                    garbageFileCheckBox.setSelected(false);
                    garbageFileSize.setTextColor(0xffcccccc);

                    if (WxCleanScanner.typeOneInfo.getTotalSize() > 0) {
                        garbageFileSize.setText(AppUtil.formetFileSize(WxCleanScanner.typeOneInfo.getTotalSize(), false));
                    } else {
                        // Disabling here is never undone for the checkbox and label, and only the
                        // garbage row layout is enabled again, in code 10. INVISIBLE keeps the
                        // checkbox's space in the layout.
                        garbageFileCheckBox.setEnabled(false);
                        garbageFileLayout.setEnabled(false);
                        garbageFileSize.setEnabled(false);
                        garbageFileCheckBox.setVisibility(View.INVISIBLE);
                        garbageFileSize.setText("未发现");
                    }
                }
            }

            if (WxCleanScanner.typeTwoInfo.isFinished()) {
                if(WxCleanScanner.typeTwoInfo.getTotalSize()>0){
                    faceCacheIcon.setImageResource(R.drawable.clean_wxclean_face_yellow);
                }else{
                    faceCacheIcon.setImageResource(R.drawable.clean_wxclean_face);
                }
                if (WxCleanScanner.typeTwoInfo.getSelectSize() > 0) {
                    faceCacheCheckBox.setVisibility(View.VISIBLE);
                    faceCacheCheckBox.setSelected(true);
                    faceCacheSize.setTextColor(0xff666666);
                    faceCacheSize.setText("已选" + AppUtil.formetFileSize(WxCleanScanner.typeTwoInfo.getSelectSize(), false));
                } else {
                    faceCacheCheckBox.setSelected(false);
                    faceCacheSize.setTextColor(0xffcccccc);
                    if (WxCleanScanner.typeTwoInfo.getTotalSize() > 0) {
                        faceCacheCheckBox.setVisibility(View.VISIBLE);
                        faceCacheSize.setText(AppUtil.formetFileSize(WxCleanScanner.typeTwoInfo.getTotalSize(), false));
                    } else {

                        faceCacheCheckBox.setEnabled(false);
                        faceCacheLayout.setEnabled(false);
                        faceCacheSize.setEnabled(false);
                        faceCacheCheckBox.setVisibility(View.INVISIBLE);
                        faceCacheSize.setText("未发现");
                    }
                }
            }


            if (WxCleanScanner.typeFourInfo.isFinished()) {
                if(WxCleanScanner.typeFourInfo.getTotalSize()>0){
                    friendCacheIcon.setImageResource(R.drawable.clean_wxclean_friend_yellow);
                }else{
                    friendCacheIcon.setImageResource(R.drawable.clean_wxclean_friend);
                }
                if (WxCleanScanner.typeFourInfo.getSelectSize() > 0) {
                    friendCacheCheckBox.setVisibility(View.VISIBLE);
                    friendCacheCheckBox.setSelected(true);
                    friendCacheSize.setTextColor(0xff666666);
                    friendCacheSize.setText("已选" + AppUtil.formetFileSize(WxCleanScanner.typeFourInfo.getSelectSize(), false));
                } else {
                    friendCacheCheckBox.setSelected(false);
                    friendCacheSize.setTextColor(0xffcccccc);

                    if (WxCleanScanner.typeFourInfo.getTotalSize() > 0) {
                        friendCacheCheckBox.setVisibility(View.VISIBLE);
                        friendCacheSize.setText(AppUtil.formetFileSize(WxCleanScanner.typeFourInfo.getTotalSize(), false));
                    } else {

                        friendCacheCheckBox.setEnabled(false);
                        friendCacheLayout.setEnabled(false);
                        friendCacheSize.setEnabled(false);
                        friendCacheCheckBox.setVisibility(View.INVISIBLE);
                        friendCacheSize.setText("未发现");
                    }
                }
            }

            if (WxCleanScanner.typeThreeInfo.isFinished()) {
                if(WxCleanScanner.typeThreeInfo.getTotalSize()>0){
                    otherCacheIcon.setImageResource(R.drawable.clean_wx_other_cache_red);
                }else{
                    otherCacheIcon.setImageResource(R.drawable.clean_wx_other_cache);
                }
                if (WxCleanScanner.typeThreeInfo.getSelectSize() > 0) {
                    otherCacheCheckBox.setVisibility(View.VISIBLE);
                    otherCacheCheckBox.setSelected(true);
                    otherCacheSize.setTextColor(0xff666666);
                    otherCacheSize.setText("已选" + AppUtil.formetFileSize(WxCleanScanner.typeThreeInfo.getSelectSize(), false));
                } else {
                    otherCacheCheckBox.setSelected(false);
                    otherCacheSize.setTextColor(0xffcccccc);
                    if (WxCleanScanner.typeThreeInfo.getTotalSize() > 0) {
                        otherCacheCheckBox.setVisibility(View.VISIBLE);
                        otherCacheSize.setText(AppUtil.formetFileSize(WxCleanScanner.typeThreeInfo.getTotalSize(), false));
                    } else {

                        otherCacheCheckBox.setEnabled(false);
                        otherCacheLayout.setEnabled(false);
                        otherCacheSize.setEnabled(false);
                        otherCacheCheckBox.setVisibility(View.INVISIBLE);
                        otherCacheSize.setText("未发现");
                    }
                }
            }
            // The summary tracks the whole selection. With any selection the button is enabled and
            // labelled with the clean text plus the selected size, and the master checkbox is
            // ticked; with none, it shows the total and the button stays disabled.
            if (totalSize > 0) {
                easyCheckBox.setVisibility(View.VISIBLE);
                if (selectedSize > 0) {
                    easyCacheSize.setText("已选" + AppUtil.formetFileSize(selectedSize, false));
                    easyCacheSize.setTextColor(0xff666666);
                    hintText = getString(R.string.onekeyclear) + " " + AppUtil.formetFileSize(selectedSize, false);
                    fastCleanButton.setEnabled(true);
                    tvBtnText.setText(hintText);
                    easyCheckBox.setSelected(true);
                } else {
                    easyCacheSize.setText(AppUtil.formetFileSize(totalSize, false));
                    easyCacheSize.setTextColor(0xffcccccc);
                    fastCleanButton.setEnabled(false);
                    tvBtnText.setText(getString(R.string.clean_music_video));
                    easyCheckBox.setSelected(false);
                }
            } else {
                // Nothing found in any category: the button is disabled and the summary shows the
                // not-found string.
                tvCleanText.setText("可清理");
                fastCleanButton.setEnabled(false);
                tvBtnText.setText(getString(R.string.clean_music_video));
                easyCheckBox.setSelected(false);
                easyCacheSize.setText(getString(R.string.clean_notfound));
                easyCacheSize.setTextColor(0xffcccccc);
            }
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWxClearNewActivity-showItemText-999-" + System.currentTimeMillis());
        }

    }


    @Override
    public void changeHomeNum() {
        // Recomputes the selection from the scanner info and posts it as code 3, so the header is
        // updated on the main thread whichever thread calls this.
        selectedSize = WxCleanScanner.typeOneInfo.getSelectSize() + WxCleanScanner.typeFourInfo.getSelectSize()
                + WxCleanScanner.typeTwoInfo.getSelectSize() + WxCleanScanner.typeThreeInfo.getSelectSize();
        Message msg = handler.obtainMessage();
        msg.what = DELAY_STEP;
        msg.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
        handler.sendMessage(msg);
    }

    @Override
    public void wxEasyScanFinish() {
        // May be called from a scanner thread, so it only records the state and posts code 10 with
        // a 100 ms delay; all UI work happens in dispatchMessage.
        scanFinished = true;
        PrefsCleanUtil.getInstance().putLong(
                "clean_wx_total_size", WxCleanScanner.typeOneInfo.getTotalSize()
                        + WxCleanScanner.typeFourInfo.getTotalSize()
                        + WxCleanScanner.typeTwoInfo.getTotalSize());

        handler.sendEmptyMessageDelayed(DELAY_STEP_MAX, 100);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregisters from EventBus and detaches the scanner listener so nothing calls back into
        // this activity. It then empties the handler queue, which drops pending codes and
        // count-down ticks, and stops every animation.
        EventBus.getDefault().unregister(this);
        WxCleanScanner.getInstance().destoryListener();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }

        if(collapseAnimator!=null){
            collapseAnimator.cancel();
        }

        if(scanAnimation!=null){
            scanAnimation.stop();
        }
        if(waveHelper!=null){
            waveHelper.cancel();
        }
        if(bubbleView!=null){
            bubbleView.stopAnimForce();
        }
        if(waveAnimator!=null){
            waveAnimator.cancel();
        }
        if(textSizeAnimator!=null){
            textSizeAnimator.cancel();
        }
    }

    /**
     * EventBus delivers onEventMainThread on the main thread. Only a grant of the first storage
     * permission matters: the progress view is shown again and initData resets the flags and
     * starts the scan.
     */
    public void onEventMainThread(GrantedPermissionSDK23Event event) {
        List<String> grantedPremissions = event.grantedPermissions;

        if (grantedPremissions != null && grantedPremissions.contains(PermissionUtils.storagePermissions[0])) {
            easyCacheProgress.setVisibility(View.VISIBLE);
            initData();
        }
    }


    /**
     * Started in initView and stopped through waveHelper.cancel in onDestroy; the view's height is
     * changed by the post in initView and by the code 10 collapse animation.
     */
    private WaveView waveView;
    private WaveHelper waveHelper;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from started screens are not handled here; only the base behaviour runs.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
