/*
 * Runs the home page: a scrolling screen whose header scans for junk with a live byte counter, and
 * whose cards open the individual cleaning, speed-up, antivirus, residue, app-manager and
 * notification features. startCleanScan may first show a usage-access dialog. It then calls
 * startScan, which builds a GarbageScanController that adds bytes through increaseSize from scan
 * threads, while runCountAnimation on a background thread posts FragmentHandler messages that
 * dispatchMessage turns into counter updates and, at the end, a size-based header color. The main
 * button's current text is the state onClick reads to decide between scan, stop and clean. Ad
 * slots are filled by asynchronous callbacks, and feature clicks lacking permissions route through
 * request code 546, whose result replays the click.
 */
package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.UsageAccessDialog;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.controler.BusinessAdController2;
import com.eldatix.clean.controler.GarbageScanController;
import com.eldatix.clean.controler.DialogDismissListener;
import com.eldatix.clean.controler.CleanProgressCallback;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.model.MainListTextController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.clean.view.CleanNewFunctionOnlineDialog;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.guidedialog.Guide;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.Random;
import android.content.DialogInterface;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.TimeUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.eldatix.clean.adhelper.CleanCpcTimesController;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.webview.WebActionUtil;
import java.util.TimerTask;
import com.eldatix.clean.report.CleanFuncReporter;
import com.eldatix.clean.report.CleanReportKeys;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.model.MainHintColorController;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import android.support.v4.content.ContextCompat;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.feature.piccache.PicCachePrefs;
import android.animation.ObjectAnimator;
import android.os.Environment;
import android.os.SystemClock;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanGarbageSizeInfo;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.ReportInfo;
import com.seldeno.next.common.commonutils.LogUtils;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.activity.CleanScanResultListActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.antivirus.VirusActivity;
import com.eldatix.clean.antivirus.VirusKillActivity;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairActivity;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.qqclean.QqCleanScanUtil;
import com.eldatix.clean.residue.CleanResidueActivity;
import com.eldatix.clean.rumor.CleanRumourActivity;
import com.eldatix.clean.wxclean.WxCleanScanner;
import com.eldatix.clean.cleandone.util.FinishRouter;
import com.eldatix.clean.util.CleanFuncRecordUtils;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import com.eldatix.clean.util.CleanFloatPermissionUtil;
import com.eldatix.clean.util.CleanPermissionUtil;
import com.eldatix.clean.util.LocationUtil;

/**
 * Implements the scanner, dialog-dismiss, file-scan and scroll callbacks itself, so
 * GarbageScanController, UsageAccessDialog and BounceZoomScrollView all report straight into this
 * fragment's fields; several of those callbacks arrive off the main thread.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, DialogDismissListener, CleanProgressCallback, QueryFileUtil.ScanFileListener, BounceZoomScrollView.OnScrollListener {

    public static boolean sFirstLaunch = true;
    public static boolean enableScrollEffect = true;
    private ImageView qqCleanIcon;
    private ImageView rumorIcon;
    private ImageView residueIcon;
    private ImageView appManagerIcon;
    private ImageView notifyCleanIcon;
    private ImageView antivirusIcon;
    private TextView qqButton;
    private TextView rumorButton;
    private TextView residueButton;
    private TextView appManagerButton;
    private TextView notifyButton;
    private TextView antivirusContentText;
    private TextView antivirusButton;
    private RelativeLayout bottomMessageLayout;
    private RelativeLayout headerContentLayout;
    private TextView dayNumText;
    private TextView accelerateContentText;
    private TextView memoryContentText;

    private TextView qqContentText;
    private TextView bigContentText;
    private TextView cacheContentText;
    private TextView rumorContentText;
    private TextView residueContentText;
    private TextView appManagerText;
    private TextView notifyContentText;
    private FrameLayout accelerateIconFrame;


    BounceZoomScrollView scrollView;
    /**
     * Memory usage value read from prefs by resetTextAndColor; MainHintColorController decides
     * from it whether the speed-up card gets warning text and the bouncing icon.
     */
    private int memoryRecord;
    private RelativeLayout gameCenterLayout;
    private UsageAccessDialog adPopupHelper;
    private CleanNewFunctionOnlineDialog newFunctionDialog;
    private Guide guideView;
    private LinearLayout activeLayout;
    private ImageView activeIcon;
    private View activeTopHint;
    private TextView activeTitleText;
    private TextView activeContentText;
    private TextView activeRedPointText;
    private ImageView accelerateIconImage;
    private RelativeLayout cardLayout;
    private RelativeLayout cardContentLayout;
    private ImageView cardIcon;
    private TextView cardTitleText;
    private TextView cardDescText;
    private TextView centerText;
    private ImageView buttonIcon;
    private ImageView businessCloseIcon;

    private View itemDot;
    private TextView garbageMbText;
    private TextView actionButtonText;
    private TextView garbageSizeText;
    private TextView buttonText;
    private RelativeLayout buttonLayout;
    /**
     * Header ring; in this code setColor(2) always goes with the orange header background and
     * setColor(3) with the red one, and startAnim/scanFinish/stopAnim bracket a scan.
     */
    private CleanMainScanCircleView2 scanCircleView;

    private RelativeLayout headerBackgroundLayout;
    private UrlAdInfo.ApkListBean apkInfo;

    /**
     * Bytes found by the current scan: reset to 0 by startCleanScan and startScan, increased
     * concurrently by increaseSize, and overwritten by CleanGarbageSizeInfo events.
     */
    private long garbageSize;
    /**
     * The value the counter is currently showing; runCountAnimation walks it toward garbageSize so
     * the number climbs smoothly instead of jumping.
     */
    private long displayedSize;
    Animation hintAnimation;
    private DialogWithTitle downloadDialog;
    private int floatViewWidth;
    private int floatViewHeight;

    private RelativeLayout.LayoutParams floatLayoutParams;

    public GarbageScanController garbageScanner;

    /**
     * Created in initView; nearly every other method posts to it, so those paths assume initView
     * has already run.
     */
    FragmentHandler handler;

    CleanFloatMoveView floatMoveView;
    ADFloatInfo floatInfo;
    Animator animator;
    Animator animator2;
    private ImageView topIcon;
    private RelativeLayout businessLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout floatContainer;
    private ImageView accelerateIcon;
    private ImageView memoryIcon;
    private ImageView qqIcon;
    private ImageView bigIcon;
    private boolean contentReady = false;

    /**
     * Delivers queued messages through a WeakReference, so a pending delayed message does not keep
     * a destroyed fragment reachable; once the fragment is collected, messages are dropped
     * silently.
     */
    static class FragmentHandler extends Handler {

        WeakReference<CleanMainFragmentScrollView> viewRef;

        private FragmentHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<CleanMainFragmentScrollView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Both get() calls must be non-null; a message that arrives after collection does
            // nothing.
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().dispatchMessage(msg);
            }
        }
    }

    /**
     * Message codes handled by dispatchMessage; some call sites send the raw numbers (20, 21, 22,
     * 32, 36, 37) instead of these names, so a renumbering must change those literals too.
     */
    private final int msgUpdateSize = 20;
    private final int msgScanFinish = 21;
    private final int msgStartScan = 22;
    private final int msgRefreshText = 24;
    private final int msgFloatIcon = 32;
    private final int msgFloatMove = 35;
    private final int msgHidePop = 36;
    private final int msgAccelerateAnim = 37;

    private int scanStage = 0;
    private boolean loaded = false;

    /**
     * Which idle look resetTextAndColor last chose: 0 default, 1 a new day since the last clean
     * click, 2 cleaned recently or memory trimmed, 3 three or more days since the last clean
     * click; onClick sends a different analytics event for 1, 2 and 3 when cleaning starts.
     */
    private int buttonState = 0;

    /**
     * Set when the float icon is tapped; onResume passes it to refreshIconAd so a tap-and-return
     * can rotate the icon, then clears it.
     */
    private boolean floatClicked = false;
    /**
     * Top banner slot; onDestroy nulls this and activeAdController, so the many null checks on
     * them guard late callbacks after destruction.
     */
    private BusinessAdController topAdController = new BusinessAdController();
    /**
     * The active-entry slot and the game-card slot each get their own BusinessAdController2 so
     * their current ad info does not overwrite each other.
     */
    private BusinessAdController2 activeAdController = new BusinessAdController2(this);
    private BusinessAdController2 gameAdController = new BusinessAdController2(this);
    private boolean adLoaded = false;

    public boolean fragmentVisible = false;
    public boolean fragmentResumed = false;
    private boolean firstLoad = true;
    private boolean needRefresh = false;

    private MainListTextController textController = new MainListTextController();

    /**
     * Read once when the fragment object is built; it picks the layout in getContentViewId and the
     * colour or plain icon set throughout resetTextAndColor, so changing the pref takes effect
     * only for a new fragment.
     */
    private boolean colourMode = PrefsCleanUtil.getInstance().getBoolean("clean_home_newui", false);

    /**
     * Reacts to ad requests per slot code: empty or failed requests hide that slot, while success
     * starts an image load whose outcome imageLoadListener handles, so a slot becomes visible only
     * after its image arrives.
     */
    BusinessAdController.AdRequestCallback adRequestListener = new BusinessAdController.AdRequestCallback() {
        @Override
        public void showRequestEmpty(String requestCode) {
            // Empty reply for the active entry hides both the entry and the divider hint above it.
            if (requestCode.equals(BusinessAdController.mainPageActiveEvent)) {
                if (activeLayout != null) {
                    activeLayout.setVisibility(View.GONE);
                }
                if (activeTopHint != null) {
                    activeTopHint.setVisibility(View.GONE);
                }
            } else if (requestCode.equals(BusinessAdController.mainPageEvent)) {
                // bottomImage may still be null if this reply lands before initView has bound it.
                if (bottomImage != null) {
                    bottomImage.setVisibility(View.GONE);
                }
            } else if (requestCode.equals(BusinessAdController2.gameCenterCode) && gameCenterLayout != null) {
                gameCenterLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void showRequestFail(String requestCode) {
            Logger.i(Logger.TAG, "admain", "CleanMainFragmentScrollView showRequestFail requestCode " + requestCode);
            if (requestCode.equals(BusinessAdController.mainPageActiveEvent)) {
                if (activeLayout != null) {
                    activeLayout.setVisibility(View.GONE);
                }
                if (activeTopHint != null) {
                    activeTopHint.setVisibility(View.GONE);
                }
            } else if (requestCode.equals(BusinessAdController.mainPageEvent)) {
                if (bottomImage != null) {
                    bottomImage.setVisibility(View.GONE);
                }
            } else if (requestCode.equals(BusinessAdController2.gameCenterCode) && gameCenterLayout != null) {
                gameCenterLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void showRequestSuccess(String requestCode, String url) {
            // The entry is hidden first and revealed in onLoadSuccess, which avoids showing an
            // empty card while the icon is still loading.
            if (requestCode.equals(BusinessAdController.mainPageActiveEvent)) {
                activeLayout.setVisibility(View.GONE);
                activeTopHint.setVisibility(View.GONE);
                ImageHelper.displayImageWithNoCacheNoPlaceHolder(activeIcon, url, CleanAppApplication.getInstance(), imageLoadListener, requestCode);
            } else if (requestCode.equals(BusinessAdController.mainPageEvent)) {
                // The pop bubble is hidden here and shown again only if onLoadSuccess finds tips
                // to display.
                setFloatAdVisible(false);
                if (bottomImage != null) {
                    bottomImage.setVisibility(View.VISIBLE);
                    ImageHelper.displayImageWithNoCacheNoPlaceHolder(bottomImage, url, CleanAppApplication.getInstance(), imageLoadListener, requestCode);
                }
            } else if (requestCode.equals(BusinessAdController2.gameCenterCode)
                    && PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false)
                    && Build.VERSION.SDK_INT >= 21) {
                // An empty url is treated as no ad: passing null makes setGameCenterAppearance
                // hide the game card.
                if (!TextUtils.isEmpty(url)) {
                    setGameCenterAppearance(BusinessAdController2.gameCenterCode, gameAdController.getCurrentBuinessInfo());
                } else {
                    setGameCenterAppearance(BusinessAdController2.gameCenterCode, null);
                }
            }
        }
    };

    /**
     * Finishes what adRequestListener started: on a loaded image it fills and shows the slot, on
     * failure it hides it, keyed by the same request code.
     */
    ImageHelper.onResLoadListner imageLoadListener = new ImageHelper.onResLoadListner() {
        @Override
        public void onLoadSuccess(String requestCode) {
            Logger.i(Logger.TAG, "admain", "CleanMainFragmentScrollView onLoadSuccess onLoadSuccess requestCode " + requestCode);
            // Active entry: title always comes from the current ad info, the description line is
            // hidden when empty, and the red tip badge appears only when the controller holds a
            // current tip.
            if (requestCode.equals(BusinessAdController.mainPageActiveEvent)) {
                activeTopHint.setVisibility(View.VISIBLE);
                activeLayout.setVisibility(View.VISIBLE);
                if (activeAdController != null && activeAdController.getCurrentBuinessInfo() != null) {
                    activeTitleText.setText(activeAdController.getCurrentBuinessInfo().getIconName());
                    if (!TextUtil.isEmpty(activeAdController.getCurrentBuinessInfo().getAdDesc())) {
                        activeContentText.setText(activeAdController.getCurrentBuinessInfo().getAdDesc());
                        activeContentText.setVisibility(View.VISIBLE);
                    } else {
                        activeContentText.setVisibility(View.GONE);
                    }
                    if (!TextUtil.isEmpty(activeAdController.getCurrentTips())) {
                        activeRedPointText.setVisibility(View.VISIBLE);
                        activeRedPointText.setText(activeAdController.getCurrentBuinessInfo().getTips());
                    } else {
                        activeRedPointText.setVisibility(View.GONE);
                    }
                } else {
                    activeTopHint.setVisibility(View.GONE);
                    activeLayout.setVisibility(View.GONE);
                }
            } else if (requestCode.equals(BusinessAdController.mainPageEvent)) {
                if (topAdController != null) {
                    // The pop bubble lives in a ViewStub; the null check lets this run again after
                    // an earlier inflation, whether here or in initMarketIcon.
                    ViewStub stub = (ViewStub) obtainView(R.id.vs_clean_main_fragment_top_market_view);
                    if (stub != null) {
                        stub.inflate();
                    }
                    bottomText = (TextView) obtainView(R.id.tv_main_pop);
                    businessCloseIcon = (ImageView) obtainView(R.id.iv_main_top_jian);
                    businessLayout = (RelativeLayout) obtainView(R.id.rl_main_pop);
                    businessLayout.setOnClickListener(CleanMainFragmentScrollView.this);
                    // A tip is shown in the bubble for five seconds; without tips the bubble stays
                    // hidden.
                    if (!TextUtil.isEmpty(topAdController.getCurrentTips())) {
                        setFloatAdVisible(true);
                        bottomText.setText(topAdController.getCurrentTips());
                        // Removing any pending msgHidePop first restarts the five-second timer
                        // instead of letting an older one hide the new tip early.
                        handler.removeMessages(msgHidePop);
                        handler.sendEmptyMessageDelayed(msgHidePop, 5000);
                    } else {
                        setFloatAdVisible(false);
                    }
                } else {
                    setFloatAdVisible(false);
                }
            }
        }

        @Override
        public void onLoadFail(String requestCode) {
            Logger.i(Logger.TAG, "admain", "CleanMainFragmentScrollView  onLoadFail requestCode " + requestCode);
            // A failed image leaves the slot hidden, since success handlers only reveal slots in
            // onLoadSuccess.
            if (requestCode.equals(BusinessAdController.mainPageActiveEvent)) {
                activeLayout.setVisibility(View.GONE);
                activeTopHint.setVisibility(View.GONE);
            } else if (requestCode.equals(BusinessAdController.mainPageEvent)) {
                bottomImage.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Position in floatInfo's icon list that the float icon currently shows; it is mirrored in the
     * "icon_ad" pref, and most readers reload it from there before indexing.
     */
    int iconAdIndex = 0;
    private boolean floatViewShown = false;
    private boolean floatViewHidden = false;
    private boolean firstVisible = true;
    boolean scrolling = false;
    private AlphaAnimation alphaAnimation = null;
    private AnimationSet animationSet = null;

    /**
     * Passes a fresh empty Bundle to super instead of outState, so whatever the base class would
     * save never reaches the saved instance state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(new Bundle());
    }

    /**
     * 布局
     */
    @Override
    public int getContentViewId() {
        // Marks the layout as chosen, which lazyLoad requires, and tells textController which
        // style to use before any text is drawn.
        contentReady = true;
        Logger.i(Logger.TAG,"InitTime","CleanMainFragmentScrollView---getContentViewId ---- 362 -- "+(System.currentTimeMillis()-CleanAppApplication.appStartTime));
        textController.setNewStyle(colourMode);
        return colourMode ? R.layout.fragment_main_srcollview_new : R.layout.fragment_main_srcollview;
    }

    /**
     * Runs on the main thread for FragmentHandler; returning when detached keeps late messages
     * from touching views of a fragment no longer in an activity.
     */
    private void dispatchMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            // Final step of a scan, sent 50 ms after runCountAnimation's last counter update, so
            // the last size is already on screen when colors and texts switch.
            case msgScanFinish:
                actionButtonText.setVisibility(View.VISIBLE);
                FragmentViewPagerMainActivity.isAppStarted = false;
                // A near-empty result (under 10 bytes) is padded with 3 to 11 MB plus up to 1999
                // bytes; e.g. nextInt(9)=4 and nextInt(2000)=500 give (7 << 20) + 500 = 7,340,532
                // bytes added, because + binds tighter than <<.
                if (garbageSize < 10l) {
                    garbageSize = (garbageSize + (new Random().nextInt(9) + 3 << 20) + new Random().nextInt(2000));
                    displayedSize = garbageSize;
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-doHandlerMsg-267--" + garbageSize);
                    // formetFileSizeArray splits the size into number and unit; anything other
                    // than two parts leaves the counter texts as they were.
                    String bigRubbish[] = AppUtil.formetFileSizeArray(displayedSize);
                    if (bigRubbish != null && bigRubbish.length == 2) {
                        garbageSizeText.setText(bigRubbish[0]);
                        garbageMbText.setText(bigRubbish[1]);
                    }
                    // The detail link stays unclickable in this branch, so the scan result list
                    // cannot be opened for a padded result.
                    actionButtonText.setClickable(false);
                    actionButtonText.setText(CleanAppApplication.getInstance().getString(R.string.clean_finish_done1));
                    setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange),
                            CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean),
                            CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                    setButtonIcon(R.drawable.bg_main_scroll_header_orange,null);
                    centerText.setText(textController.getMainCenterYellowRandomText());
                    scanCircleView.setColor(2);
                } else {
                    // garbageSize >> 20 is whole megabytes; e.g. 450 MB = 471,859,200 bytes >> 20
                    // = 450, strictly between 300 and 600, so the yellow button and orange header
                    // are used.
                    if (garbageSize >> 20 > 300 && garbageSize >> 20 < 600) {//普通垃圾，显示黄色垃圾
                        setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange),
                                CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean),
                                CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                        setButtonIcon(0,null);
                        headerBackgroundLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                        centerText.setText(textController.getMainCenterYellowRandomText());
                        scanCircleView.setColor(2);
                    } else if (garbageSize >> 20 > 600) {
                        setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_red),
                                CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean),
                                CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_red_skin));
                        setButtonIcon(0,null);
                        headerBackgroundLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_red);
                        centerText.setText(textController.getMainCenterRedRandomText());
                        scanCircleView.setColor(3);
                    } else {
                        scanCircleView.setColor(2);
                        setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange),
                                CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean),
                                CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                        setButtonIcon(0,null);
                        headerBackgroundLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                        centerText.setText(textController.getMainCenterOrangeRandomText());
                    }
                    // Real results make the detail link clickable; onClick for it opens the result
                    // list from garbageScanner.allGarbages.
                    actionButtonText.setClickable(true);
                    actionButtonText.setText(CleanAppApplication.getInstance().getString(R.string.check_garbage_detail));
                }
                // Stores the shown size (padded or not) as the total that CleanGarbageBackScanUtil
                // keeps; onClick later subtracts the cleaned amount from it.
                CleanGarbageBackScanUtil.getInstance().putTotalSize(displayedSize);
                scanCircleView.scanFinish();
                // refreshCleanData does network work and reporting, so it is moved off the main
                // thread.
                ThreadTaskUtil.executeNormalTask("_do_scan_over_background_", new Runnable() {
                    @Override
                    public void run() {
                        refreshCleanData();
                    }
                });

                PrefsCleanUtil.getInstance().putLong("clean_last_scan_time", System.currentTimeMillis());//记录上次扫描时间
                break;
            case msgUpdateSize:
                // msgUpdateSize carries a pre-formatted two-part size built on the counting
                // thread, so the main thread only sets texts.
                String[] bigRubbish = (String[]) msg.obj;
                if (bigRubbish != null && bigRubbish.length == 2) {
                    garbageSizeText.setText(bigRubbish[0]);
                    garbageMbText.setText(bigRubbish[1]);
                }
                break;
            // Sent from resetTextAndColor paths elsewhere to recompute card texts and colors on
            // the main thread.
            case msgRefreshText:
                resetTextAndColor();
                break;
            // Sent by copyDbFileComplete once the scanner's database copy is ready; the counter is
            // zeroed before scanGarbage starts adding sizes.
            case msgStartScan:
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-doHandlerMsg-260-");
                garbageSizeText.setText("0");
                garbageMbText.setText("B");
                if (garbageScanner != null) {
                    garbageScanner.scanGarbage(0);
                }
                break;
            // Hides the bubble and its close icon; businessCloseIcon is bound together with
            // businessLayout, so checking the layout covers both.
            case msgHidePop:
                if (businessLayout != null) {
                    businessCloseIcon.setVisibility(View.GONE);
                    businessLayout.setVisibility(View.GONE);
                }
                break;
            // Shows the icon at iconAdIndex, sent about six seconds after a download tap rotates
            // the index; for a comma-separated icon value only the part before the first comma is
            // used.
            case msgFloatIcon:
                String uri = floatInfo.getIconList().get(iconAdIndex).getIcon();
                // e.g. "a.png,b.png" has index 5 and shows "a.png"; a value starting with a comma
                // gives index 0 and sets no image.
                if (!TextUtil.isEmpty(uri) && uri.contains(",")) {
                    int index = uri.indexOf(",");
                    if (index > 0) {
                        String tmp = uri.substring(0, index);
                        floatMoveView.setImageResorce(tmp);
                    }
                } else {
                    floatMoveView.setImageResorce(uri);
                }
                break;
            // Draws attention to the speed-up card when memory looks high; the colour layout bobs
            // a separate image, the plain layout plays a frame animation.
            case msgAccelerateAnim:
                if(colourMode){
                    Logger.i(Logger.TAG,"mainui","CleanMainFragmentScrollView---doHandlerMsg ---- 358 -- ");
                    if (accelerateIconImage != null) {
                        accelerateIcon.setVisibility(View.GONE);
                        if (accelerateIconFrame != null) {
                            Logger.i(Logger.TAG,"mainui","CleanMainFragmentScrollView---run ---- 1410 -- ");
                            accelerateIconFrame.setVisibility(View.VISIBLE);
                            // The bobbing animation is built once and reused; resetTextAndColor
                            // cancels it when memory is back to normal.
                            if (hintAnimation == null) {
                                Logger.i(Logger.TAG,"mainui","CleanMainFragmentScrollView---run ---- 1413 -- ");
                                // Converts 4 dp to pixels, e.g. 12 px at density 3; the icon moves
                                // up that far and back every 300 ms, forever, because of REVERSE
                                // plus INFINITE.
                                float t = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 4);
                                hintAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, -t);
                                hintAnimation.setDuration(300);
                                hintAnimation.setFillAfter(true);
                                hintAnimation.setRepeatCount(Animation.INFINITE);
                                hintAnimation.setRepeatMode(Animation.REVERSE);
                            }
                            accelerateIconImage.startAnimation(hintAnimation);
                        }
                    }
                }else {
                    Logger.i(Logger.TAG, "mainui", "CleanMainFragmentScrollView---doHandlerMsg ---- 381 -- ");
                    // The drawable set just before is cast to AnimationDrawable, so this resource
                    // must stay a frame animation.
                    if (accelerateIcon != null) {
                        accelerateIcon.setImageResource(R.drawable.anim_memory_rock_yellow);
                        AnimationDrawable drawable = (AnimationDrawable) accelerateIcon.getDrawable();
                        drawable.start();
                    }
                }
                break;
        }
    }


    private ImageView wxIcon;
    private ImageView cacheIcon;
    private ImageView notifyIcon;
    private TextView wxContentText;

    private ImageView bottomIcon;
    private TextView bottomText;
    public boolean pageShowing;
    boolean scanFinished;

    private RelativeLayout dayNumberLayout;
    private RelativeLayout cleanCardLayout;
    private RelativeLayout funCardLayout;
    private ImageView funIcon;
    private TextView funTitleText;
    private TextView funContentText;

    private ImageView bottomImage;

    /**
     * Binds every view and click target, applies the initial button look, then defers most setup
     * to a decor-view post and starts the network fetch for the fun and game cards.
     */
    @Override
    public void initView() {
        Logger.i(Logger.TAG, "InitTime", "CleanMainFragmentScrollView---initView ---- 380 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));

        adLoaded = false;
        // Must be created before anything below posts or sends messages, including the decor-view
        // runnable and the pop timers.
        handler = new FragmentHandler(this);
        ImmersionBar.with(this);
        // Gives the status-bar placeholder view its height so content starts below the status bar.
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));

        scrollView = (BounceZoomScrollView) obtainView(R.id.bzsv_main);
        headerLayout = (RelativeLayout) obtainView(R.id.rl_main_top);
        floatContainer = (RelativeLayout) obtainView(R.id.rl_clean_mainpage_all);
        buttonLayout = (RelativeLayout) obtainView(R.id.scan_garbage_btn);

        View accelerateLayout = obtainView(R.id.rl_item_main_content_accelerate);
        accelerateContentText = (TextView) obtainView(R.id.tv_item_main_content_accelerate);
        accelerateIcon = (ImageView) obtainView(R.id.iv_item_main_pic_accelerate);
        wxIcon = (ImageView) obtainView(R.id.iv_item_main_pic_wx);
        qqIcon = (ImageView) obtainView(R.id.iv_item_main_pic_qq);
        bigIcon = (ImageView) obtainView(R.id.iv_item_main_pic_big);
        cacheIcon = (ImageView) obtainView(R.id.iv_item_main_pic_cache);
        antivirusIcon = (ImageView) obtainView(R.id.iv_item_main_pic_antivirus);
        antivirusContentText = (TextView) obtainView(R.id.tv_item_main_content_antivirus);
        antivirusButton = (TextView) obtainView(R.id.btn_item_main_content_antivirus);
        rumorIcon = (ImageView) obtainView(R.id.iv_item_main_pic_rumor);
        rumorContentText = (TextView) obtainView(R.id.tv_item_main_content_rumor);
        rumorButton = (TextView) obtainView(R.id.btn_item_main_content_rumor);
        residueIcon = (ImageView) obtainView(R.id.iv_item_main_pic_residue);
        residueContentText = (TextView) obtainView(R.id.tv_item_main_content_residue);
        residueButton = (TextView) obtainView(R.id.btn_item_main_content_residue);


        View bigLayout = obtainView(R.id.rl_item_main_content_big);
        cleanCardLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_clean);
        wxContentText = (TextView) obtainView(R.id.tv_item_main_content_wx);
        qqContentText = (TextView) obtainView(R.id.tv_item_main_content_qq);
        bigContentText = (TextView) obtainView(R.id.tv_item_main_content_big);
        cacheContentText = (TextView) obtainView(R.id.tv_item_main_content_cache);
        qqButton = (TextView) obtainView(R.id.btn_item_main_content_qq);
        appManagerIcon = (ImageView) obtainView(R.id.iv_item_main_pic_soft);
        notifyIcon = (ImageView) obtainView(R.id.iv_item_main_pic_notify_clean);
        appManagerButton = (TextView) obtainView(R.id.btn_item_main_content_soft);
        notifyButton = (TextView) obtainView(R.id.btn_item_main_content_notify_clean);
        appManagerText = (TextView) obtainView(R.id.tv_item_main_content_soft);
        notifyContentText = (TextView) obtainView(R.id.tv_item_main_content_notify_clean);
        accelerateIconFrame = (FrameLayout) obtainView(R.id.fl_iv_item_main_pic_accelerate);
        accelerateIconImage = (ImageView) obtainView(R.id.iv_iv_item_main_pic_accelerate);


        funCardLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_fun);
        funIcon = (ImageView) obtainView(R.id.iv_item_main_pic_fun);
        funTitleText = (TextView) obtainView(R.id.tv_item_main_title_fun);
        funContentText = (TextView) obtainView(R.id.tv_item_main_content_fun);

        View rl_item_main_content_wx = obtainView(R.id.rl_item_main_content_wx);
        RelativeLayout rl_item_main_content_qq = (RelativeLayout) obtainView(R.id.rl_item_main_content_qq);

        RelativeLayout rl_item_main_content_rumor = (RelativeLayout) obtainView(R.id.rl_item_main_content_rumor);
        // The rumor card is shown only while the finish-page news switch is on.
        if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
            rl_item_main_content_rumor.setVisibility(View.VISIBLE);
        } else {
            rl_item_main_content_rumor.setVisibility(View.GONE);
        }


        RelativeLayout rl_item_main_content_antivirus = (RelativeLayout) obtainView(R.id.rl_item_main_content_antivirus);

        RelativeLayout rl_item_main_content_residue = (RelativeLayout) obtainView(R.id.rl_item_main_content_residue);
        rl_item_main_content_residue.setOnClickListener(this);

        View rl_item_main_content_cache = obtainView(R.id.rl_item_main_content_cache);
        itemDot = obtainView(R.id.item_dot);
        buttonText = (TextView) obtainView(R.id.tv_main_btn_text);

        gameCenterLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_ttgame);
        gameCenterLayout.setOnClickListener(this);

        RelativeLayout rl_item_main_content_notify_clean = (RelativeLayout) obtainView(R.id.rl_item_main_content_notify_clean);
        rl_item_main_content_notify_clean.setOnClickListener(this);
        View vNotifyTopHint = obtainView(R.id.v_notify_top_hint);
        activeLayout = (LinearLayout) obtainView(R.id.ly_item_main_active);
        activeRedPointText = (TextView) obtainView(R.id.tv_red_point_active);
        activeIcon = (ImageView) obtainView(R.id.iv_item_main_pic_active);
        activeTitleText = (TextView) obtainView(R.id.tv_item_main_title_active);
        activeContentText = (TextView) obtainView(R.id.tv_item_main_content_active);
        ImageView ivRight = (ImageView) obtainView(R.id.iv_item_main_goto_active);
        activeTopHint = obtainView(R.id.v_active_top_hint);
        activeLayout.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        dayNumText = (TextView) obtainView(R.id.tv_main_bottom_day_num);
        dayNumberLayout = (RelativeLayout) obtainView(R.id.rl_main_page_number);
        garbageSizeText = (TextView) obtainView(R.id.scan_garbagesize_tv);
        garbageMbText = (TextView) obtainView(R.id.scan_garbagemb_tv);
        // Both fields point at the same size block; showCleanedState hides it through one name and
        // startCleanScan shows it through the other.
        scanSizeLayout = garbageInfoLayout = (RelativeLayout) obtainView(R.id.rl_main_scan_size);
        actionButtonText = (TextView) obtainView(R.id.scan_garbage_detail_tv);
        buttonIcon = (ImageView) obtainView(R.id.clean_garbage_img);
        centerText = (TextView) obtainView(R.id.clean_garbage_tv1);
        scanCircleView = (CleanMainScanCircleView2) obtainView(R.id.rl_main_top_change_bg);
        headerBackgroundLayout = (RelativeLayout) obtainView(R.id.rl_main_top_change);
        dayNumberLayout.setOnClickListener(this);
        actionButtonText.setOnClickListener(this);
        buttonLayout.setOnClickListener(this);
        bottomImage = (ImageView) obtainView(R.id.iv_main_business);
        bottomImage.setOnClickListener(this);
        bigLayout.setOnClickListener(this);
        rl_item_main_content_wx.setOnClickListener(this);
        rl_item_main_content_qq.setOnClickListener(this);
        rl_item_main_content_cache.setOnClickListener(this);
        rl_item_main_content_rumor.setOnClickListener(this);
        rl_item_main_content_antivirus.setOnClickListener(this);
        accelerateLayout.setOnClickListener(this);
        cleanCardLayout.setOnClickListener(this);
        funCardLayout.setOnClickListener(this);
        buttonIcon.setOnClickListener(this);
        // Scroll events drive the fade of the main button; the header is the view the scroll view
        // stretches on over-pull.
        scrollView.setOnScrollListener(this);
        scrollView.setDropRlView(headerLayout);

        // The animators are built before any scroll can happen, since onScroll uses both without
        // null checks.
        initFadeInAnimator();
        initFadeOutAnimator();

        Logger.i(Logger.TAG, "InitTime", "CleanMainFragmentScrollView---initView ---- 468 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));

        // The notification-clean card and its divider are hidden below API 18.
        if (Build.VERSION.SDK_INT < 18) {
            rl_item_main_content_notify_clean.setVisibility(View.GONE);
            vNotifyTopHint.setVisibility(View.GONE);

        }

        // A clean in the last 10 minutes (600,000 ms) starts the button green with green text;
        // otherwise it starts yellow.
        long md = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
        if (System.currentTimeMillis() - md < 10 * 60 * 1000) { //最后一次清理时间少于10分钟
            setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), null
                    , CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
            centerText.setText(textController.getMainCenterGreenRandomText());
        } else {
            setButtonStyle(getActivity().getResources().getColor(R.color.clean_main_btn_txt_orange), null
                    , CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
            centerText.setText(textController.getMainCenterYellowRandomText());
        }


        // Posting to the decor view runs this after the first layout pass, keeping ad requests,
        // dialogs and the float view out of first-frame work.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Days since first open, counting today: first open on day 100 and today day 104
                // gives 104 - 100 + 1 = 5; with no stored first-open time the default is now,
                // which gives 1.
                int dayNum = TimeUtil.getTimeByDay() - TimeUtil.changeTimeToDay(
                        PrefsCleanUtil.getInstance().getLong(
                                "clean_first_open_app", System.currentTimeMillis()
                        )
                )+1;
                // A negative count, for example after the clock moves back, is shown as 0.
                if (dayNum < 0) {
                    dayNumText.setText("0");
                } else {
                    dayNumText.setText(dayNum + "");
                }
                // The red dot stays until the antivirus card is first tapped, where the same pref
                // is set to false.
                if (PrefsCleanUtil.getInstance().getBoolean("first_v287_sd", true)) {
                    itemDot.setVisibility(View.VISIBLE);
                }
                if (PrefsCleanUtil.getInstance().getBoolean("clean_main_app_uninstall", true)) {
                    cleanCardLayout.setVisibility(View.VISIBLE);
                }
                // The fun card hides when its switch is off; the async fetch below can still show
                // it once a link arrives and the switch is on.
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_main_fun", false)) {
                    funCardLayout.setVisibility(View.GONE);
                }
                // Requests the active-entry ad, subject to its switch and the daily close flag.
                refreshActiveEntry();
                // The fun card visibility is re-applied only when a link is known. If the async
                // fetch has not delivered apkInfo yet, its onNext below shows the card.
                if (apkInfo != null && !TextUtils.isEmpty(apkInfo.getPathurl())) {
                    if (!PrefsCleanUtil.getInstance().getBoolean("clean_main_fun", false)) {
                        funCardLayout.setVisibility(View.GONE);

                    } else {
                        funCardLayout.setVisibility(View.VISIBLE);

                    }
                }
                // Requests the top banner; results arrive through adRequestListener and then
                // imageLoadListener.
                if (topAdController != null) {
                    topAdController.requesBusinessAd(BusinessAdController.mainPageEvent, adRequestListener);
                }


                //打开游戏开关
                if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The game card is only requested with its switch on and Lollipop or later,
                    // matching the checks in adRequestListener and the Rx fetch.
                    if (null != gameAdController) {
                        gameAdController.requesBusinessAd(BusinessAdController2.gameCenterCode, adRequestListener);
                    }
                }
                Logger.i(Logger.TAG, "InitTime", "CleanMainFragmentScrollView---onResume ---- 1312 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
                // The new-feature dialog is shown once per install; on dismiss it reveals a bottom
                // message that scrolls the page to top when tapped.
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_new_funtion_v279", false)) {
                    //新功能在线对话框添加和显示
                    newFunctionDialog = new CleanNewFunctionOnlineDialog(getContext());
                    newFunctionDialog.show();
                    newFunctionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Inflation happens only once, since the stub lookup returns null
                            // after a previous inflation in this fragment's views.
                            ViewStub viewStub = (ViewStub) obtainView(R.id.vs_clean_main_fragment_buttom_view);
                            if (viewStub != null) {
                                viewStub.inflate();
                                bottomMessageLayout = (RelativeLayout) obtainView(R.id.rl_main_fragment_buttom_message);
                                bottomMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (scrollView != null) scrollView.scrollTop();
                                        // Tapping the message scrolls to top and fades the message
                                        // out if it is still showing.
                                        if (bottomMessageLayout != null && bottomMessageLayout.getVisibility() == View.VISIBLE) {
                                            fadeOutView(bottomMessageLayout);
                                        }
                                    }
                                });
                                if (bottomMessageLayout != null) {
                                    fadeInView(bottomMessageLayout);
                                    // Auto-hides the message after 3 seconds if the user has not
                                    // tapped it.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (bottomMessageLayout != null && bottomMessageLayout.getVisibility() == View.VISIBLE) {
                                                fadeOutView(bottomMessageLayout);
                                            }
                                        }
                                    }, 3000);
                                }
                            }

                        }
                    });
                    // The flag is stored right after show(), so the dialog will not appear again
                    // even if the app is closed before it is dismissed.
                    PrefsCleanUtil.getInstance().putBoolean("clean_new_funtion_v279", true);
                }

                // The float ad is requested only with a network and its switch on; loadFloatAd
                // copes with floatMoveView being null.
                if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean("clean_open_cpc_ad", false)) {
                    loadFloatAd();
                }

                // initFloatView must come before setFloatListeners and updateFloatVisibility,
                // which both skip their work while floatMoveView is null.
                initFloatView();
                setFloatListeners();
                updateFloatVisibility();

                Logger.i(Logger.TAG, "InitTime", "CleanMainFragmentScrollView---run ---- 620 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
            }

        });

        // Without a network neither the finish-message switch nor the fun and game data is
        // fetched.
        if (NetworkUtil.hasNetWork()) {
            HttpClientController.getCleanFinishMsgSwitchByOnce();

            //请求下方运营广告
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    // A null result emits nothing, leaving the fun card as the layout and earlier
                    // checks left it.
                    UrlAdInfo.ApkListBean apkListBean = AppUtil.getUrl("6C84B603F86F4213427BCC9141D818E");
                    if (apkListBean != null) {
                        emitter.onNext(apkListBean);
                    }

                    if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Reads a cached game-center ad object stored in prefs under the slot
                        // code, so the game card can be filled without waiting for the ad request.
                        ADFloatInfo gameInfo = PrefsCleanUtil.getInstance().getObject("clean_self_ad_" + BusinessAdController2.gameCenterCode, ADFloatInfo.class);
                        if (null != gameInfo) {
                            emitter.onNext(gameInfo);
                        }
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object object) {
                    // Items are told apart by type, since both kinds go through the same Observer.
                    if (object instanceof UrlAdInfo.ApkListBean) {
                        UrlAdInfo.ApkListBean apkListBean = (UrlAdInfo.ApkListBean) object;
                        // Only beans for this placeId update the fun card. apkInfo is set only
                        // after the card text and icon have been applied; then the card shows.
                        if ("6C84B603F86F4213427BCC9141D818E".equals(apkListBean.getPlaceId())) {
                            if (!TextUtil.isEmpty(apkListBean.getIcon())) {
                                ImageHelper.displayImage(funIcon, apkListBean.getIcon(), R.drawable.clean_new_main_page_game, getActivity());
                            }
                            if (!TextUtils.isEmpty(apkListBean.getWebName())) {
                                funTitleText.setText(apkListBean.getWebName());
                            }
                            if (!TextUtils.isEmpty(apkListBean.getDes())) {
                                funContentText.setText(apkListBean.getDes());
                            }
                            apkInfo = apkListBean;
                            if (PrefsCleanUtil.getInstance().getBoolean("clean_main_fun", false) && !TextUtils.isEmpty(apkInfo.getPathurl())) {
                                funCardLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (object instanceof ADFloatInfo) {
                        // Only the first icon of the cached game info is used for the card.
                        ADFloatInfo adFloatInfo = (ADFloatInfo) object;
                        if (null != adFloatInfo && null != adFloatInfo.getIconList() && adFloatInfo.getIconList().size() > 0) {
                            setGameCenterAppearance(BusinessAdController2.gameCenterCode, adFloatInfo.getIconList().get(0));
                        }
                    }
                }

                // Errors are swallowed, leaving the fun and game cards in whatever state they
                // already had.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }

    }

    /**
     * Once a day the user's close of the active entry is forgotten, then the entry is requested
     * only if its switch is on and it has not been closed today.
     */
    private void refreshActiveEntry() {
        // getShowTimeLimitDay gates the reset by a one-day interval under the "activeTime" key.
        if(TimeUtil.getShowTimeLimitDay("activeTime",1)){
            PrefsCleanUtil.getInstance().putBoolean("clean_close_active_key", false);
        }
        if (PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch", false) && activeAdController != null) {
            if(!PrefsCleanUtil.getInstance().getBoolean("clean_close_active_key", false)) {
                activeAdController.requesBusinessAd(BusinessAdController.mainPageActiveEvent, adRequestListener);
            }
        }
    }

    private boolean storagePermissionRequested;
    private boolean switchToNextIcon;


    private TextView headerText;
    private ImageView headerIcon;

    //展示市场图标，必要时展示"功能受限"提示
    private void initMarketIcon() {
        // Shows the permission-repair icon; onClick for it opens the repair screen.
        bottomIcon = (ImageView) obtainView(R.id.cleanapp_iv_market);
        bottomIcon.setOnClickListener(CleanMainFragmentScrollView.this);
        bottomIcon.setVisibility(View.VISIBLE);

        // Starts the shake on the icon two seconds later if the page is still visible.
        showViewAnim();

        // Without a ready top ad, the pop bubble is reused to point at the repair icon; tapping
        // the bubble then clicks the icon, as the rl_main_pop case in onClick shows.
        if(!isFloatAdReady()){
            ViewStub vsInflate = (ViewStub) obtainView(R.id.vs_clean_main_fragment_top_market_view);
            if (vsInflate != null) {
                vsInflate.inflate();
            }
            bottomText = (TextView) obtainView(R.id.tv_main_pop);
            businessCloseIcon = (ImageView) obtainView(R.id.iv_main_top_jian);
            businessLayout = (RelativeLayout) obtainView(R.id.rl_main_pop);
            businessLayout.setOnClickListener(CleanMainFragmentScrollView.this);
            // Fixed hint text shown in the bubble when functions are limited by missing
            // permissions.
            bottomText.setText("功能受限，请修复");
            businessCloseIcon.setVisibility(View.VISIBLE);
            businessLayout.setVisibility(View.VISIBLE);

            // 36 is msgHidePop: restarting the timer hides the bubble five seconds from now.
            handler.removeMessages(36);
            handler.sendEmptyMessageDelayed(36,5000);
        }

    }

    private int screenHeight;

    private int screenWidth;

    /**
     * Builds the draggable float icon and places it at the right edge a third of the way down; it
     * stays empty until loadFloatAd sets an image.
     */
    private void initFloatView(){
        // Resets the stored rotation position, so every page start begins at the first float icon.
        PrefsCleanUtil.getInstance().putInt("icon_ad", 0);

        if(getActivity()==null)return;
        floatMoveView= new CleanFloatMoveView(this.getActivity());
        floatMoveView.requestFocus(0);
        // e.g. at density 3, 60 dp = 180 px; on a 1080 x 1920 screen the left margin is 900 and
        // the top margin 640, flush with the right edge.
        int floatWidth = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 60f);
        floatLayoutParams = new RelativeLayout.LayoutParams(floatWidth, floatWidth);
        screenHeight = CleanAppApplication.getMetrics().heightPixels;
        screenWidth = CleanAppApplication.getMetrics().widthPixels;
        floatLayoutParams.setMargins(screenWidth-floatWidth, screenHeight/3, 0,0);
        floatMoveView.setLayoutParams(floatLayoutParams);
        floatContainer.addView(floatMoveView);
    }

    //根据记录更改浮动图标的显隐
    private void updateFloatVisibility(){
        // Keeps the float icon hidden for the rest of the day on which its close button was
        // tapped; from the next day on it shows again.
        if(floatMoveView!=null){
            // Compares day indexes: closed on day 120 hides it while today is 120 and shows it
            // again on day 121.
            if(TimeUtil.getTimeByDay()>TimeUtil.changeTimeToDay(PrefsCleanUtil.getInstance().getLong(Constants.MOVE_AD+"day_long"))){
                floatMoveView.setVisibility(View.VISIBLE);
            }else{
                floatMoveView.setVisibility(View.GONE);
            }
        }
    }

    //处理点击浮窗图片
    private void handleIconClick(int linkType, Context context, ADFloatInfo.IconListBean iconListBean, CleanSelfUserInfo cleanSelfUserInfo, int isNeedLogin) {
        // Opens what a tapped float icon of type 1 links to, then reports the click; the
        // interstitial check runs only for browser or web-view links.
        if (iconListBean != null) {
            boolean adClickFlag = false;
            // Applet data takes priority over the link type; it was left on the bean by
            // loadFloatAd only when the needed app is installed.
            if (iconListBean.getWeChatApplet() != null) {
                AppUtil.openSmallApp(context,
                        iconListBean.getWeChatApplet().getRawID(),
                        iconListBean.getWeChatApplet().getDeeplink());
            } else {
                // linkType 1 opens the system browser in a new task; any other value opens the
                // in-app web view.
                if (linkType == 1) {
                    adClickFlag = true;
                    Intent action = new Intent(Intent.ACTION_VIEW);
                    action.addCategory(Intent.CATEGORY_BROWSABLE);
                    action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri content_url = Uri.parse(floatInfo.getIconList().get(iconAdIndex).getWebUrl());
                    action.setData(content_url);
                    // Failure to start the browser, e.g. no app handling the link, is ignored so
                    // the tap just does nothing.
                    try {
                        startActivity(action);
                    } catch (Exception e) {
                    }
                } else {
                    // The in-app web view gets share settings, info ids and company details from
                    // the bean.
                    adClickFlag = true;
                    BrowserDataInfo browserDataInfo = new BrowserDataInfo();
                    browserDataInfo.setShowShareIcon(iconListBean.getIsShare());
                    browserDataInfo.setShareTitle(iconListBean.getShareTitle());
                    browserDataInfo.setShareImageUrl(iconListBean.getShareImage());
                    browserDataInfo.setShareDesc(iconListBean.getShareDesc());
                    browserDataInfo.setShareTip(iconListBean.getShareTip());
                    browserDataInfo.setClassCode(iconListBean.getClassCode());
                    browserDataInfo.setInfoId(iconListBean.getId());
                    Intent intent = new Intent();
                    intent.putExtra("webView", floatInfo.getIconList().get(iconAdIndex).getWebUrl());
                    intent.putExtra("clean_data", browserDataInfo);
                    intent.putExtra("clean_browser_company_fullname", iconListBean.getCompanyFullName());
                    intent.putExtra("clean_browser_company_shortname", iconListBean.getCompanyShortName());
                    intent.putExtra("clean_browser_company_tel", iconListBean.getCompanyTel());
                    // isNeedLogin 1 asks the web view to require a login first.
                    if (isNeedLogin == 1) {
                        intent.putExtra("clean_browser_need_wx_login", true);
                    }
                    WebActionUtil.getInstance().openUrl(getActivity(), intent);
                }

                // With adShowType 1 an interstitial may be shown after the page opens, subject to
                // checkAdLogic's own timing rules.
                if (adClickFlag && iconListBean.getAdShowType() == 1)
                    CleanInterstitialAdShowUtil.getInstance().checkAdLogic(getActivity(), "clean_alllocation_screenad", iconListBean.getAdShowTime());
            }
            // The click is reported for the icon at iconAdIndex, which the caller has just used to
            // pick iconListBean.
            HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getIconName(), floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getClassCode(), 5, floatInfo.getIconList().get(iconAdIndex).getId() + "", 0);
        }
    }

    //设置浮窗的长按、点击、关闭和焦点监听
    private void setFloatListeners() {
        // Wires the float icon: long press shows its close X, tap either hides that X or acts on
        // the current icon, X tap closes it for the day, and focus changes are forwarded to the
        // host activity.
        if(floatMoveView!=null){
            floatMoveView.setOnlongclick(new CleanFloatMoveView.OnLongClickListenner() {
                @Override
                public void isShowCancel(boolean cancel) {
                    // Every long press shows the close X, whatever value the view passes in.
                    floatMoveView.setShowCancel(true);
                }
            });
            floatMoveView.setOnclickListenner(new CleanFloatMoveView.OnclickIcomClickListenner() {
                @Override
                public void doSomething(boolean switchValueOn) {
                    floatClicked=true;
                    // While the close X is showing, a tap only dismisses the X and does not open
                    // the ad.
                    if (floatMoveView.isShowCancel()) {
                        floatMoveView.setShowCancel(false);
                    } else {
                        // No icons means the tap has nothing to act on.
                        if (floatInfo == null || floatInfo.getIconList() == null || floatInfo.getIconList().size() == 0) {
                            return;
                        }
                        // The index is reloaded from prefs because refreshIconAd and loadFloatAd
                        // store the current position there.
                        iconAdIndex = PrefsCleanUtil.getInstance().getInt("icon_ad", 0);
                        int iconType = floatInfo.getIconList().get(iconAdIndex).getIconType();
                        int linkType = floatInfo.getIconList().get(iconAdIndex).getLinkType();
                        int isNeedLogin = floatInfo.getIconList().get(iconAdIndex).getIsNeedLogin();
                        CleanSelfUserInfo cleanSelfUserInfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
                        ADFloatInfo.IconListBean iconListBean = floatInfo.getIconList().get(iconAdIndex);
                        // Counts this click against the icon's click limit; loadFloatAd and
                        // refreshIconAd drop icons once checkUrlLimt reports the limit reached.
                        CleanCpcTimesController.getInstance().addUrlToTemp(iconListBean.getWebUrl(), iconListBean.getClickNumLimit());
                        // Type 1 opens links, type 3 downloads an app, type 4 opens a web page;
                        // other types do nothing beyond the click counting above.
                        switch (iconType) {
                            case 1:
                                handleIconClick(linkType, getActivity(), iconListBean, cleanSelfUserInfo, isNeedLogin);
                                break;
                            case 3://下载类
                                // Downloads need storage permission; without it the permission
                                // screen is opened and storagePermissionRequested is set.
                                if (PermissionUtils.isGrantedStoragePermission()) {
                                    // On Wi-Fi the download starts at once; otherwise a
                                    // confirmation dialog is shown first.
                                    if (NetworkUtil.isWifi()) {
                                        new SelfPushView().startDownload(floatInfo.getIconList().get(iconAdIndex).getDownUrl(), floatInfo.getIconList().get(iconAdIndex).getApkName(), floatInfo.getIconList().get(iconAdIndex).getPackName(),
                                                floatInfo.getIconList().get(iconAdIndex).getIcon(), floatInfo.getIconList().get(iconAdIndex).getVerName(), floatInfo.getIconList().get(iconAdIndex).getVerCode(),
                                                floatInfo.getIconList().get(iconAdIndex).getClassCode(), floatInfo.getIconList().get(iconAdIndex).getPageKey());
                                        floatClicked=false;
                                    } else {
                                        // The dialog is built once and reused; sure() reads
                                        // iconAdIndex when confirmed, so it downloads whatever
                                        // icon is current at that moment.
                                        if (downloadDialog == null) {
                                            downloadDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                                                @Override
                                                public void sure() {
                                                    new SelfPushView().startDownload(floatInfo.getIconList().get(iconAdIndex).getDownUrl(), floatInfo.getIconList().get(iconAdIndex).getApkName(), floatInfo.getIconList().get(iconAdIndex).getPackName(),
                                                            floatInfo.getIconList().get(iconAdIndex).getIcon(), floatInfo.getIconList().get(iconAdIndex).getVerName(), floatInfo.getIconList().get(iconAdIndex).getVerCode(),
                                                            floatInfo.getIconList().get(iconAdIndex).getClassCode(), floatInfo.getIconList().get(iconAdIndex).getPageKey());
                                                }

                                                @Override
                                                public void cancel() {
                                                    downloadDialog.dismiss();
                                                }
                                            });
                                        }
                                        // Title and app-name content are refreshed on every show,
                                        // since the reused dialog may have shown another app
                                        // before.
                                        downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                        downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), floatInfo.getIconList().get(iconAdIndex).getApkName()));
                                        downloadDialog.setCancelable(false);
                                        downloadDialog.show();
                                    }
                                    HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getIconName(), floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getClassCode(), 5, floatInfo.getIconList().get(iconAdIndex).getId() + "", 0);
                                    // With rotation enabled the next icon becomes current and its
                                    // showing is reported.
                                    if (floatInfo != null && switchToNextIcon) {
                                        iconAdIndex = iconAdIndex + 1;
                                        // Wrap-around, e.g. with 3 icons: index 2 + 1 = 3 is not
                                        // below 3, so it returns to 0.
                                        if (iconAdIndex >= floatInfo.getIconList().size()) {
                                            iconAdIndex = 0;
                                            PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
                                        } else {
                                            PrefsCleanUtil.getInstance().putInt("icon_ad", iconAdIndex);
                                        }
                                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getIconName(), floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getClassCode(), 7, floatInfo.getIconList().get(iconAdIndex).getId() + "", 0);

                                        // The worker sleeps 3 s and then sends msgFloatIcon (32)
                                        // with another 3 s delay, so the new image appears about 6
                                        // s after the tap.
                                        ThreadTaskUtil.executeNormalTask("-CleanMainFragmentScrollView-doSomething-643--", new TimerTask() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(3000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                handler.sendEmptyMessageDelayed(32, 3000);
                                            }
                                        });
                                    } else if (floatInfo != null && !switchToNextIcon) {
                                        // Without rotation the index is kept, wrapped to 0 only if
                                        // it is out of range, and the current icon's showing is
                                        // reported again.
                                        if (iconAdIndex >= floatInfo.getIconList().size()) {
                                            iconAdIndex = 0;
                                            PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
                                        } else {
                                            PrefsCleanUtil.getInstance().putInt("icon_ad", iconAdIndex);
                                        }

                                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getIconName(), floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getClassCode(), 7, floatInfo.getIconList().get(iconAdIndex).getId() + "", 0);
                                    }
                                } else {
                                    // 546 is the permission request code that onActivityResult
                                    // checks.
                                    CleanPermissionSDK23Activity.startByFragment(CleanMainFragmentScrollView.this, 546, PermissionUtils.storagePermissions);
                                    storagePermissionRequested = true;
                                }
                                break;
                            // Type 4 always uses the in-app web view, with the same interstitial
                            // rule as handleIconClick.
                            case 4:
                                Intent mIntent = new Intent();
                                mIntent.putExtra("webView", floatInfo.getIconList().get(iconAdIndex).getWebUrl());
                                WebActionUtil.getInstance().openUrl(getActivity(), mIntent);
                                if (iconListBean.getAdShowType() == 1)
                                    CleanInterstitialAdShowUtil.getInstance().checkAdLogic(getActivity(), "clean_alllocation_screenad", iconListBean.getAdShowTime());
                                HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getIconName(), floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getClassCode(), 5, floatInfo.getIconList().get(iconAdIndex).getId() + "", 0);
                                break;
                        }
                    }
                }
            });
            // Closing hides the icon and stores the time; updateFloatVisibility compares that day
            // with today to keep it hidden until the next day.
            floatMoveView.setxIconClickListenner(new CleanFloatMoveView.XIconClickListenner() {
                @Override
                public void xIconClick() {
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"clean_homepage_movead_close_click");
                    floatMoveView.setVisibility(View.GONE);
                    long nowLong = System.currentTimeMillis();
                    PrefsCleanUtil.getInstance().putLong(Constants.MOVE_AD + "day_long", nowLong);
                }
            });
            // Lets the host activity know whether the view pager may react while the float icon is
            // being dragged; the cast needs the host to be FragmentViewPagerMainActivity.
            floatMoveView.setmFocusListenner(new CleanFloatMoveView.FocusListenner() {
                @Override
                public void focusenable(boolean enable) {
                    ((FragmentViewPagerMainActivity) (getActivity())).setmViewPagerFocusListenner(enable);
                }
            });
        }
    }



    /**
     * Set in onPause and cleared once setUserVisibleHint or onResume has refreshed the ad slots,
     * so refresh happens only after the page really left the screen.
     */
    boolean wasPaused = false;

    private boolean autoScanStarted = false;

    /**
     * When set, the next onResume or visibility change skips its refresh once and clears the flag.
     */
    private boolean skipNextRefresh = false;

    public boolean hasScanned;

    /**
     * Set by other code when a scan should start after a permission flow; onResume starts it only
     * when the main activity is on top and the usage dialog is not showing.
     */
    public boolean needScanAfterPermission;

    BusinessAdController.AdRequestCallback adListener;

    private boolean reloadOnClick;

    private boolean reloadOnInit;



  /**
   * Fetches float icon ads and trims the list to icons that can be used now, then shows the first
   * one; a failed request hides the float icon.
   */
  private  void loadFloatAd(){
      HttpClientController.requesIdentifytAd( "cleanmainfloat", new HttpClientController.RequestResultListener() {
          @Override
          public <T extends BaseResponseData> void onSuccess(T t) {
              List<ADFloatInfo.IconListBean>  waitMore =new ArrayList<>();
              floatInfo = (ADFloatInfo) t;
              if (floatInfo!=null&&floatInfo.getIconList()!=null&&floatInfo.getIconList().size()!=0){
                  // Stores the server's reload flags, where 1 means enabled.
                  reloadOnClick=floatInfo.getClickReload() ==1;
                  reloadOnInit=floatInfo.getInitReload() ==1;
                  iconAdIndex=0;
                  // Each icon is checked for its required app: applet data is dropped if the app
                  // is missing, and type-4 icons whose wake package is not installed are collected
                  // for removal.
                  for (ADFloatInfo.IconListBean bean: floatInfo.getIconList()) {
                      // Dropping the applet data keeps the icon but makes it behave as a plain
                      // link.
                      if (bean.getWeChatApplet() != null&&!AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")){
                          bean.setWeChatApplet(null);
                          continue;
                      }
                     if (bean.getWeChatApplet() != null&&AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {

                         // A single applet image (no comma) wins as the icon; otherwise the
                         // applet's own icon is used, if any.
                         if (bean.getWeChatApplet().getIcon()!=null&&!TextUtil.isEmpty(bean.getWeChatApplet().getImages())&&!bean.getWeChatApplet().getImages().contains(",")){
                             bean.setIcon(bean.getWeChatApplet().getImages());
                         }else if (bean.getWeChatApplet().getIcon() != null) {
                             bean.setIcon(bean.getWeChatApplet().getIcon());
                         }

                         // The tip comes from the applet title when present, else from its name.
                         if (bean.getWeChatApplet().getName()!=null&&!TextUtil.isEmpty(bean.getWeChatApplet().getTitle())){
                             bean.setTips(bean.getWeChatApplet().getTitle());
                         }else if (bean.getWeChatApplet().getName() != null) {
                             bean.setTips(bean.getWeChatApplet().getName());
                         }
                     }else  if (bean.getIconType() == 4) {
                         if (AppUtil.hasInstalled(bean.getWakePackname())){
                         }else {
                             waitMore.add(bean);
                         }
                     }
                  }
                 // Removal happens after the loop because removing inside a for-each over the same
                 // list would throw.
                 if (waitMore.size()>0){
                     floatInfo.getIconList().removeAll(waitMore);
                 }
                 // Steps k back after each remove so the element that slides into slot k is
                 // checked too.
                 for (int k=0;k<floatInfo.getIconList().size();k++){
                     if ( CleanCpcTimesController.getInstance().checkUrlLimt(floatInfo.getIconList().get(k).getWebUrl(),floatInfo.getIconList().get(k).getClickNumLimit())){
                         floatInfo.getIconList().remove(k);
                         k--;
                     }
                 }
                  // The list can be empty after filtering; then nothing is shown and no report is
                  // sent.
                  if (floatInfo.getIconList()!=null&&floatInfo.getIconList().size()!=0){
                      String ic=floatInfo.getIconList().get(0).getIcon();
                      if (!TextUtil.isEmpty(ic)&&ic.contains(",")){
                          int index=ic.indexOf(",");
                          if (index>0){
                              String newIc=ic.substring(0,index);
                              if (floatMoveView != null) {
                                  floatMoveView.setImageResorce(newIc);
                              }
                          }
                      }else {
                          if (floatMoveView != null) {
                              floatMoveView.setImageResorce(ic);
                          }
                      }
                      // The shown icon is index 0, so the stored position is reset to match.
                      PrefsCleanUtil.getInstance().putInt("icon_ad",0);

                      // A showing is reported only while the float view is on screen.
                      if (floatMoveView != null&&floatMoveView.getVisibility()==View.VISIBLE){
                          HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(), "" + floatInfo.getIconList().get(iconAdIndex).getIconName(), "" + floatInfo.getIconList().get(iconAdIndex).getPageKey(), "" + floatInfo.getIconList().get(iconAdIndex).getClassCode(), 7, "" + floatInfo.getIconList().get(iconAdIndex).getId(), 0);
                      }
                  }
              }
          }
          @Override
          public void onError(Throwable e, boolean isNetWorkError) {
              // On error the icon is hidden, since it has nothing to display.
              if (floatMoveView != null) {
                  floatMoveView.setVisibility(View.GONE);
              }
          }
      });
  }

    /**
     * Registers for the onEventMainThread handlers below; onDestroy unregisters.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        analyzeLocationBelowTarget23();
    }

    /**
     * Handles the page becoming visible in the view pager: the first time it reports ad showings,
     * after a pause it refreshes the ad slots like onResume does.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Any switch to this page counts as a home-page visit.
            CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageClickAll);
        }
        // A pending skip cancels exactly one refresh, whichever of this method and onResume runs
        // first.
        if (skipNextRefresh){
           skipNextRefresh=false;
        }else {
            if (isVisibleToUser && isResumed()) {

                // Coming back from a pause, each slot is refreshed only if it is showing and its
                // switch or controller allows.
                if (wasPaused) {
                    if (floatMoveView != null&&floatMoveView.getVisibility()==View.VISIBLE){
                        refreshIconAd(false);
                    }
                    if (topAdController != null && bottomText != null && bottomImage.getVisibility() == View.VISIBLE) {
                        topAdController.dealBusinessAdShowStatus(false, BusinessAdController.mainPageEvent, bottomImage, bottomText, imageLoadListener);
                        topAdController.setViewStatues(true, bottomImage, bottomText);
                    }

                    if (PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch", false)) {
                        if (activeAdController != null && PrefsCleanUtil.getInstance().getBoolean("clean_close_active_key", false) == false) {
                            activeAdController.dealBusinessAdShowStatus(false, BusinessAdController.mainPageActiveEvent);
                            activeAdController.setViewStatues(true);
                        }
                    }
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false)) {
                        if( Build.VERSION.SDK_INT < 21){
                        }else {
                            if (gameAdController != null) {
                                if (gameAdController.getCurrentBuinessInfo() != null) {
                                    gameAdController.dealBusinessAdShowStatus(false, BusinessAdController2.gameCenterCode);
                                    gameAdController.setViewStatues(true);
                                }
                            }
                        }
                    }
                    // Cleared so onResume does not refresh the same slots again.
                    wasPaused = false;

                } else {
                    // Without an earlier pause only showings are reported, since the ads are still
                    // fresh.
                    if (topAdController != null && bottomImage.getVisibility() == View.VISIBLE) {
                        topAdController.ShowAdEvent(BusinessAdController.mainPageEvent);
                    }
                    // The bounds check matters because iconAdIndex is not reset when the list
                    // shrinks outside refreshIconAd.
                    if (floatInfo != null && floatInfo.getIconList() != null && floatInfo.getIconList().size() > 0&&iconAdIndex< floatInfo.getIconList().size()&&floatMoveView.getVisibility()==View.VISIBLE) {
                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(), "" + floatInfo.getIconList().get(iconAdIndex).getIconName(), "" + floatInfo.getIconList().get(iconAdIndex).getPageKey(), "" + floatInfo.getIconList().get(iconAdIndex).getClassCode(), 7, "" + floatInfo.getIconList().get(iconAdIndex).getId(), 0);
                    }
                }
            }
        }
    }

    /**
     * Records the pause for the refresh logic and hides the pop bubble when the top banner is
     * showing.
     */
    @Override
    public void onPause() {
        wasPaused = true;
        if (topAdController != null && bottomImage != null && bottomText != null && bottomImage.getVisibility() == View.VISIBLE) {
            if (businessCloseIcon != null) {
                businessCloseIcon.setVisibility(View.GONE);
            }
            if (businessLayout != null) {
                businessLayout.setVisibility(View.GONE);
            }
        }
        super.onPause();
    }

    /**
     * Refreshes permission hints, an awaited scan, ad slots after a pause and, before any scan,
     * the idle button and card texts.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.i(Logger.TAG, "InitTime", "CleanMainFragmentScrollView---onResume ---- 1244 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
        // One-time skip set elsewhere; clearing it here means the next resume refreshes normally.
        if (skipNextRefresh){
            skipNextRefresh=false;
        }else {
            // Recomputes which card is highlighted before the card texts are redrawn below.
            MainHintColorController.getInstance().reset();
            // The permission checks run on a worker thread; UI changes are posted back through
            // scrollView, and getContext is checked again in the post because the fragment can
            // detach in between.
            ThreadTaskUtil.executeNormalTask("permission alive",new Runnable() {
                @Override
                public void run() {
                    // Any missing permission shows the repair icon; with all granted it is cleared
                    // and hidden.
                    if (!CleanMainFragmentScrollView.this.hasAllPermissions()){
                        if (getContext()!=null) {
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext()!=null) {
                                        initMarketIcon();
                                    }

                                }
                            });
                        }

                    }else {
                        if (getContext()!=null) {
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext()!=null) {
                                        if (bottomIcon!=null){
                                            bottomIcon.clearAnimation();
                                            bottomIcon.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });

            // Compares class names so the awaited scan starts only while the home activity itself
            // is on top, not while another screen covers it.
            if (AppManager.getAppManager().currentActivity() != null && FragmentViewPagerMainActivity.class.getSimpleName().equals(AppManager.getAppManager().currentActivity().getClass().getSimpleName())) {
                // The scan waits while the usage-access dialog is up; that dialog starts the scan
                // itself through dismiss.
                if (needScanAfterPermission && (adPopupHelper == null || (adPopupHelper != null && !adPopupHelper.isShowing()))) {
                    needScanAfterPermission = false;
                    scanAfterPermission();
                }
            }

            // Only a visible page that was paused refreshes its slots here, mirroring
            // setUserVisibleHint.
            if (getUserVisibleHint() && wasPaused) {
                if (floatMoveView != null&&floatMoveView.getVisibility()==View.VISIBLE){
                    // Passing floatClicked tells refreshIconAd whether the pause came from tapping
                    // the float icon.
                    refreshIconAd(floatClicked);
                    floatClicked=false;
                }
                if (topAdController != null && bottomImage != null && bottomImage.getVisibility() == View.VISIBLE) {
                    topAdController.dealBusinessAdShowStatus(false, BusinessAdController.mainPageEvent, bottomImage, bottomText, imageLoadListener);
                    topAdController.setViewStatues(true, bottomImage, bottomText);
                }
                if (topAdController != null) {
                    topAdController.setViewStatues(true, bottomImage, bottomText);
                }

                if (PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch", false)) {
                    if (activeAdController != null && PrefsCleanUtil.getInstance().getBoolean("clean_close_active_key", false) == false && activeLayout.getVisibility() == View.VISIBLE) {
                        activeAdController.dealBusinessAdShowStatus(false, BusinessAdController.mainPageActiveEvent);
                        activeAdController.setViewStatues(true);
                    }
                }
                if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false)) {
                    if( Build.VERSION.SDK_INT < 21){
                    }else {
                        if (gameAdController != null) {
                            if (gameAdController.getCurrentBuinessInfo() != null) {
                                gameAdController.dealBusinessAdShowStatus(false, BusinessAdController2.gameCenterCode);
                                gameAdController.setViewStatues(true);
                            }
                        }
                    }
                }
                wasPaused = false;
            }

                // Before the first scan the idle button and card texts are rebuilt on every
                // resume.
                if (!hasScanned){
                    if (headerBackgroundLayout!=null){
                        resetTextAndColor();
                    }
                }
        }
    }

    /**
     * Starts a scan unattended if no scan has run yet, the last clean is more than an hour old,
     * the auto-scan switch is on and storage permission is granted.
     */
    private void checkAutoScan() {
        adLoaded = false;
        if (!hasScanned) {
            // e.g. a last clean 90 minutes ago gives 5,400,000 ms, above 3,600,000 ms, so the scan
            // may start; a clean 30 minutes ago blocks it.
            if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0L) > 60 * 60 * 1000) {
                if (PrefsCleanUtil.getInstance().getBoolean("clean_auto_scan_switch", false) && PermissionUtils.isGrantedStoragePermission()) {
                    autoScanStarted = true;
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan");
                    startCleanScan();
                }
            }
        }
    }

    /**
     * Redraws the idle main button and every feature card's text, color and icon from prefs;
     * skipped when the activity is gone or finishing.
     */
    private void resetTextAndColor() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            int lastSpeedClickDay = PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0);
            long cleanUnSpeedSize;
            // The main button is only restyled when no scan result is held; the checks below are
            // ordered, so the first match wins.
            if (this.garbageSize == 0L) {
                cleanUnSpeedSize = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0L);
                // cleaned within the last ten minutes
                if (System.currentTimeMillis() - cleanUnSpeedSize < 600000L) {
                    this.setButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
                    this.setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                    this.buttonState = 2;
                    this.centerText.setText(this.textController.getMainCenterGreenRandomText());
                } else if (lastSpeedClickDay > 0 && TimeUtil.getTimeByDay() >= lastSpeedClickDay + 3) {
                    this.setButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_red_phone_skin));
                    this.setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                    this.buttonState = 3;
                    this.centerText.setText(this.textController.getMainCenterRedRandomText());
                } else if (TimeUtil.getTimeByDay() > lastSpeedClickDay) {
                    this.setButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_red_trash_skin));
                    this.setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                    this.centerText.setText(this.textController.getMainCenterYellowRandomText());
                    this.buttonState = 1;
                } else if (CleanAppApplication.memoryTrimmed) {
                    CleanAppApplication.memoryTrimmed = false;
                    this.setButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
                    this.setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                    this.buttonState = 2;
                    this.centerText.setText(this.textController.getMainCenterGreenRandomText());
                } else {
                    this.setButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_skin));
                    this.setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                    this.buttonState = 0;
                    this.centerText.setText(this.textController.getMainCenterOrangeRandomText());
                }

                // The idle header is always blue, whichever button state was chosen.
                this.headerBackgroundLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
            }

            this.memoryRecord = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
            Logger.i(Logger.TAG, "sample_dev", "CleanMainFragmentScrollView---resetTextAndColor ---- 1398 -- 1");

            // High memory paints the text in warning color and sends 37 (msgAccelerateAnim) to
            // start the attention animation.
            if (MainHintColorController.getInstance().isMemoryHintColor(this.memoryRecord)) {
                this.accelerateContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                this.accelerateContentText.setText(this.textController.getMemoryDesText(this.memoryRecord, false));
                Logger.i(Logger.TAG, "sample_dev", "CleanMainFragmentScrollView---resetTextAndColor ---- 1402 -- ");

                if (this.handler != null) {
                    this.handler.sendEmptyMessage(37);
                }
            } else {
                Logger.i(Logger.TAG, "sample_dev", "CleanMainFragmentScrollView---resetTextAndColor ---- 1439 -- ");

                this.accelerateContentText.setTextColor(ContextCompat.getColor(CleanAppApplication.getInstance(), R.color.color_999999));
                this.accelerateContentText.setText(this.textController.getMemoryDesText(this.memoryRecord, true));
                // Normal memory stops the attention effect: colour mode swaps the frame back to
                // the static icon, plain mode sets the plain icon, which replaces the frame
                // animation.
                if (colourMode) {
                    Logger.i(Logger.TAG, "sample_dev", "CleanMainFragmentScrollView---resetTextAndColor ---- 1443 -- ");

                    this.accelerateIcon.setVisibility(View.VISIBLE);
                    if (this.accelerateIconFrame!=null){
                        Logger.i(Logger.TAG, "sample_dev", "CleanMainFragmentScrollView---resetTextAndColor ---- 1446 -- ");
                        this.accelerateIconFrame.setVisibility(View.GONE);
                    }
                    if (this.hintAnimation != null) {
                        this.hintAnimation.cancel();
                    }

                } else {
                    Logger.i(Logger.TAG, "sample_dev", "CleanMainFragmentScrollView---resetTextAndColor ---- 1453 -- ");
                    this.accelerateIcon.setImageResource(R.drawable.clean_new_main_page_fast_black);
                }
            }

            String desText;
            // Each card below follows the same pattern: a MainHintColorController check picks
            // warning or grey text, and colourMode picks between two icon sets.
            if (MainHintColorController.getInstance().isWXCleanHintColor()) {
                this.wxContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.wxIcon, R.drawable.clean_new_main_weixin_colour_icon);
                } else {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.wxIcon, R.drawable.clean_new_main_page_wechat_yellow);
                }
            } else {
                this.wxContentText.setTextColor(ContextCompat.getColor(CleanAppApplication.getInstance(), R.color.color_999999));
                if (colourMode) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.wxIcon, R.drawable.clean_new_main_weixin_icon);
                } else {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.wxIcon, R.drawable.clean_new_main_page_wechat_black);
                }
            }

            // The local is reused here to hold the chat-app cleaning size before textController
            // formats it.
            cleanUnSpeedSize = PrefsCleanUtil.getInstance().getLong("clean_wx_total_size", 0L);
            this.textController.setWxDesTextAndColor(cleanUnSpeedSize, this.wxContentText);

            if (MainHintColorController.getInstance().isQQCleanHintColor()) {
                this.qqContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                qqButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    qqButton.setBackgroundResource(R.drawable.btn_main_new_yellow);
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.qqIcon, R.drawable.clean_new_main_qq_colour_icon);

                } else {
                    qqButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.qqIcon, R.drawable.clean_new_main_page_qq_yellow);
                }

            } else {
                this.qqContentText.setTextColor(ContextCompat.getColor(CleanAppApplication.getInstance(), R.color.color_999999));
                qqButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
                if (colourMode) {
                    qqButton.setBackgroundResource(R.drawable.btn_main_new_green);
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.qqIcon, R.drawable.clean_new_main_qq_icon);

                } else {
                    qqButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.qqIcon, R.drawable.clean_new_main_page_qq_black);
                }
            }

            // A stored size above zero is shown inside the sentence; zero or missing shows the
            // generic sentence.
            long size = PrefsCleanUtil.getInstance().getLong("clean_qq_total_size", 0L);
            if (size > 0L) {
                desText = "清理垃圾，释放" + AppUtil.formetFileSize(size, false) + "空间";
                this.qqContentText.setText(desText);
            } else {
                this.qqContentText.setText("清理垃圾，释放更多空间");
            }
            if (MainHintColorController.getInstance().isShortVideoHintColor()) {
                this.bigContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.bigIcon, R.drawable.clean_new_main_video_colour_icon);
                } else {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.bigIcon, R.drawable.clean_new_main_page_video_yellow);
                }
            } else {
                this.bigContentText.setTextColor(ContextCompat.getColor(CleanAppApplication.getInstance(), R.color.color_999999));
                if (colourMode) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.bigIcon, R.drawable.clean_new_main_video_icon);
                } else {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.bigIcon, R.drawable.clean_new_main_page_video_black);
                }
            }

            size = PrefsCleanUtil.getInstance().getLong("clean_video_total_size", 0L);
            this.textController.setShortVideoDesTextAndColor(size, this.bigContentText);
            // Picture-cache count comes from its own prefs store, not PrefsCleanUtil.
            long picCount = PicCachePrefs.getInstance(getContext()).getInt("clean_pic_cache_count", 0);
            if (MainHintColorController.getInstance().isPicCleanHintColor()) {
                this.cacheContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.cacheIcon, R.drawable.clean_new_main_picture_colour_icon);
                } else {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.cacheIcon, R.drawable.clean_new_main_pic_cache_yellow);
                }

            } else {
                this.cacheContentText.setTextColor(-6710887);
                if (colourMode) {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.cacheIcon, R.drawable.clean_new_main_picture_icon);
                } else {
                    ImageHelper.setLocalResource(CleanAppApplication.getInstance(), this.cacheIcon, R.drawable.clean_new_main_pic_cache_black);
                }
            }

            this.textController.setPicCleanDesTextAndColor(picCount, this.cacheContentText);
            // Text priority: "scanned today" wins over a stored risk count, and a count of 0 falls
            // back to the not-scanned-today text.
            int antivirusCount = PrefsUtil.getInstance().getInt("mobile_home_virus_kill_numbers", 0);
            if (PrefsUtil.getInstance().getBoolean("kill_virus_sacn_key", false)) {
                this.antivirusContentText.setText("专业病毒库，全面查杀");
            } else if (antivirusCount > 0) {
                desText = "发现" + antivirusCount + "项风险未优化";
                this.antivirusContentText.setText(desText);
            } else {
                this.antivirusContentText.setText("今日未杀毒，可能有风险");
            }

            if (MainHintColorController.getInstance().isAntivirusHintColor()) {
                this.antivirusContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                antivirusButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    this.antivirusIcon.setImageResource(R.drawable.clean_new_main_antivirus_yellow);
                    antivirusButton.setBackgroundResource(R.drawable.btn_main_new_yellow);
                } else {
                    this.antivirusIcon.setImageResource(R.drawable.clean_main_antivirus_yellow);
                    antivirusButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
                }
            } else {
                this.antivirusContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
                antivirusButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
                if (colourMode) {
                    this.antivirusIcon.setImageResource(R.drawable.clean_new_main_antivirus_black);
                    antivirusButton.setBackgroundResource(R.drawable.btn_main_new_green);
                } else {
                    this.antivirusIcon.setImageResource(R.drawable.clean_main_antivirus_black);
                    antivirusButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                }
            }


            if (MainHintColorController.getInstance().isRumorHintColor()) {
                rumorContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                rumorButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    this.rumorIcon.setImageResource(R.drawable.clean_new_main_rumor_yellow);
                    rumorButton.setBackgroundResource(R.drawable.btn_main_new_yellow);
                } else {
                    this.rumorIcon.setImageResource(R.drawable.clean_main_rumor_yellow);
                    rumorButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
                }
            } else {
                rumorContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
                rumorButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
                if (colourMode) {
                    this.rumorIcon.setImageResource(R.drawable.clean_new_main_rumor_black);
                    rumorButton.setBackgroundResource(R.drawable.btn_main_new_green);
                } else {
                    this.rumorIcon.setImageResource(R.drawable.clean_main_rumor_black);
                    rumorButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                }

            }

            if (MainHintColorController.getInstance().isResidueHintColor()) {
                residueContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                residueButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    this.residueIcon.setImageResource(R.drawable.clean_new_main_changliu_colour_icon);
                    residueButton.setBackgroundResource(R.drawable.btn_main_new_yellow);
                } else {
                    this.residueIcon.setImageResource(R.drawable.clean_new_main_residue_yellow);
                    residueButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
                }

            } else {
                residueContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
                residueButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
                if (colourMode) {
                    this.residueIcon.setImageResource(R.drawable.clean_new_main_changliu_icon);
                    residueButton.setBackgroundResource(R.drawable.btn_main_new_green);
                } else {
                    this.residueIcon.setImageResource(R.drawable.clean_new_main_residue_black);
                    residueButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                }

            }

            // A positive residue count fills the formatted string; zero shows the fixed prompt.
            int residueNum = PrefsCleanUtil.getInstance().getInt("clean_residue_count");
            if (residueNum > 0) {
                this.residueContentText.setText(getString(R.string.clean_residue_main_des, residueNum));
            } else {
                this.residueContentText.setText(R.string.clean_residue_chat_fast);
            }

            if (MainHintColorController.getInstance().isSoftManagerHintColor()) {
                appManagerText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                appManagerButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    this.appManagerIcon.setImageResource(R.drawable.clean_new_main_app_colour_icon);
                    appManagerButton.setBackgroundResource(R.drawable.btn_main_new_yellow);
                } else {
                    this.appManagerIcon.setImageResource(R.drawable.clean_new_main_page_app_manager_yellow);
                    appManagerButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
                }
            } else {
                appManagerText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
                appManagerButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
                if (colourMode) {
                    this.appManagerIcon.setImageResource(R.drawable.clean_new_main_app_icon);
                    appManagerButton.setBackgroundResource(R.drawable.btn_main_new_green);
                } else {
                    this.appManagerIcon.setImageResource(R.drawable.clean_new_main_page_app_manager_black);
                    appManagerButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                }

            }

            if (MainHintColorController.getInstance().isNotifyCleanHintColor()) {
                notifyContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                notifyButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (colourMode) {
                    this.notifyIcon.setImageResource(R.drawable.clean_new_main_news_colour_icon);
                    notifyButton.setBackgroundResource(R.drawable.btn_main_new_yellow);
                } else {
                    this.notifyIcon.setImageResource(R.drawable.clean_new_main_page_notify_yellow);
                    notifyButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
                }
            } else {
                notifyContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
                notifyButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
                if (colourMode) {
                    this.notifyIcon.setImageResource(R.drawable.clean_new_main_news_icon);
                    notifyButton.setBackgroundResource(R.drawable.btn_main_new_green);
                } else {
                    this.notifyIcon.setImageResource(R.drawable.clean_new_main_page_notify_black);
                    notifyButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                }
            }
        }

    }
	private RelativeLayout garbageInfoLayout;
	/**
	 * Written from the scanner's callback thread in scanOver and read by the counting loop on
	 * another thread, hence volatile.
	 */
	public volatile boolean isScanning;
	private boolean hasPermissionEvent;


	/**
	 * Sets loaded only once the layout is chosen and the page is visible; later calls return
	 * early.
	 */
	@Override
	protected void lazyLoad() {
		if(!contentReady||!isVisible||loaded){
			return;
		}
		loaded = true;
	}

	@Override
	protected boolean onBackPressed() {
		return false;
	}

	boolean stateFlag;
	/**
	 * Records the click, resets the stop flag and size, builds a new scanner for this scan and
	 * starts the database copy and counting on a worker thread.
	 */
	private void startScan() {
		PrefsCleanUtil.getInstance().putLong("clean_click_sacn_btn",System.currentTimeMillis());
		PrefsCleanUtil.getInstance().putInt("clean_click_sacn_btn_number",
				PrefsCleanUtil.getInstance().getInt("clean_click_sacn_btn_number",0)+1);
		// isAppStarted doubles as the stop signal for runCountAnimation, so it must be false
		// before counting begins.
		FragmentViewPagerMainActivity.isAppStarted = false;
		garbageSize = 0;
		// -1 keeps the current text color and null keeps the background, so only the button text
		// changes to the stop label.
		setButtonStyle(-1, CleanAppApplication.getInstance().getResources().getString(R.string.clean_stop_clean), null);
		// A new controller per scan, so allGarbages and listeners from an earlier scan are not
		// reused.
		garbageScanner = new GarbageScanController(getActivity(),this,CleanMainFragmentScrollView.this);

		ThreadTaskUtil.executeNormalTask("cp db", new Runnable() {
			@Override
			public void run() {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-run-1754-");
				garbageScanner.copyDbFile();
				// isScanning goes true only after copyDbFile returns, and counting starts on this
				// same worker thread, blocking it until the scan ends.
				isScanning = true;
				runCountAnimation();
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-run-1759-");
			}
		});

	}

	/**
	 * Animates the counter from a worker thread: while scanning it moves displayedSize toward the
	 * latest total in up to 29 steps of 1/30 each, then finishes in 19 steps of 1/20 and sends the
	 * final size and msgScanFinish.
	 */
	private void runCountAnimation() {
		// A half-second pause lets the scan find some bytes before the first step.
		SystemClock.sleep(500);
		//扫描未结束时，分段递增显示的垃圾体积
		while (isScanning) {
			int remainTimes = 29;
			long scanSpeed = 0;
			// Snapshot of the total for this round; increaseSize keeps adding meanwhile, and the
			// next round picks that up.
			long tmpSize = garbageSize;
			long disSize = tmpSize - displayedSize;
			// e.g. 3,000,000 found and 0 shown gives 100,000 bytes per step; 29 steps 80 ms apart
			// reach 2,900,000, and the snap below sets 3,000,000.
			if (garbageSize - displayedSize > 0){
				scanSpeed = disSize / 30;
			}

			while (remainTimes > 0){
				// Steps of 10 bytes or less are skipped, as is everything once stop was pressed.
				if (scanSpeed <= 10 || FragmentViewPagerMainActivity.isAppStarted){
					break;
				}

				remainTimes--;
				displayedSize += scanSpeed;
				Message message = handler.obtainMessage();
				message.what = 20;
				message.obj =  AppUtil.formetFileSizeArray(displayedSize);
				handler.sendMessage(message);
				SystemClock.sleep(80);
			}

			// A stop leaves the outer loop at once, going straight to the final steps with
			// whatever total exists.
			if (FragmentViewPagerMainActivity.isAppStarted){
				break;
			}

			// Snaps to the snapshot so rounding in the division cannot leave the counter behind.
			displayedSize = tmpSize;
			Message message = handler.obtainMessage();
			message.what = 20;
			message.obj =  AppUtil.formetFileSizeArray(displayedSize);
			handler.sendMessage(message);
			SystemClock.sleep(50);
		}

		// Closing run: e.g. 2,000,000 left gives 100,000 per step; 19 steps add 1,900,000, and the
		// line after the loop sets the exact total.
		long disSize = garbageSize - displayedSize;
		long scanSpeed = 0;

		int remainTimes = 19;

		if (disSize > 0){
			scanSpeed = disSize / 20;
		}

		while (remainTimes > 0){
			--remainTimes;
			displayedSize += scanSpeed;
			Message message = handler.obtainMessage();
			message.what = 20;
			message.obj =  AppUtil.formetFileSizeArray(displayedSize);
			handler.sendMessage(message);
			SystemClock.sleep(30);
		}

		// Setting displayedSize to garbageSize makes the counter end on the exact total even if
		// the division rounded down or the remainder was zero.
		displayedSize = garbageSize;
		Message message = handler.obtainMessage();
		message.what = 20;
		message.obj =  AppUtil.formetFileSizeArray(displayedSize);
		handler.sendMessage(message);
		//延迟0.05s再刷新UI
		handler.sendEmptyMessageDelayed(21, 50);
		// Asks the media scanner to refresh external storage; the try inside also covers the
		// activity being gone by now.
		sendSdcardScanFileBroadcast(getActivity());
	}



	/**
	 * Handles the cleaning screen's "done" broadcast: only a finish sent for junk cleaning
	 * switches the header to the cleaned state and records the clean time.
	 */
	public void onEventMainThread(CleanEventBusEntity entry) {

		if (entry != null && entry.getIntent() != null && entry.getIntent().getExtras() != null) {
			boolean isCleanFinish = false;
			boolean isGarbageClean = false;
			Bundle mBundle = entry.getIntent().getExtras();
			String comefromValue = mBundle.getString("clean_comefrom", "");
			String cleanContentValue = mBundle.getString("clean_content", "");
			// Both extras must match; other finishes, such as memory cleaning, leave the header
			// alone.
			if ("clean_comefrom_clean_finish".equals(comefromValue)) {
				isCleanFinish = true;
			}
			if ("clean_content_garbageClean".equals(cleanContentValue)) {
				isGarbageClean = true;
			}
			//垃圾清理界面发出的清理完毕的消息
			if (isCleanFinish && isGarbageClean) {
				showCleanedState();

				// This time feeds the 10-minute green look, the one-minute repeat-click shortcut
				// and the one-hour auto-scan gate.
				PrefsCleanUtil.getInstance().putLong("clean_cleaned_in_half_minutes", System.currentTimeMillis());
				// That key also sets the button back to the scan label, so the next tap starts a
				// new scan.
				if("main_show_green_btn".equals(entry.getKey())){
					//跳转到扫描状态
					setButtonStyle(-1, getResources().getString(R.string.scan_garbage),CleanAppApplication.getInstance().getResources().getDrawable(R.drawable
							.clean_new_main_page_btn_green_skin));
				}
			}

		}
	}

	/**
	 * Switches the header to its post-clean look: ring and size hidden, green button and phone
	 * icon, blue background and a green message.
	 */
	private void showCleanedState() {
		scanCircleView.setVisibility(View.GONE);
		centerText.setVisibility(View.VISIBLE);

		garbageInfoLayout.setVisibility(View.GONE);
		actionButtonText.setVisibility(View.GONE);
		setButtonIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
		setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), null, CleanAppApplication.getInstance().getResources()
				.getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
		headerBackgroundLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
		// The first clean day is stored only if none is set, so resetTextAndColor has a day to
		// count from.
		if(PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0)==0){
			PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());
		}
		centerText.setText(textController.getMainCenterGreenRandomText());
	} 

	/**
	 * Applies a size sent by other screens: a non-zero size picks colors by megabytes and updates
	 * the counter, zero shows the cleaned state with the scan label.
	 */
	public void onEventMainThread(CleanGarbageSizeInfo msg) {

		garbageSize = msg.getGarbageSize();

		if (garbageSize != 0) {
			// Bands here: below 300 MB and up to 600 MB inclusive are orange, above 600 MB red;
			// e.g. 600 MB exactly is orange.
			if (garbageSize >> 20 < 300) {
				setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance
						().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
				setButtonIcon(0, null);
				headerBackgroundLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
				centerText.setText(textController.getMainCenterOrangeRandomText());
				scanCircleView.setColor(2);

			} else if (garbageSize >> 20 <= 600) {
				setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance()
						.getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
				setButtonIcon(0, null);
				headerBackgroundLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
				centerText.setText(textController.getMainCenterOrangeRandomText());
				scanCircleView.setColor(2);

			} else {
				setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_red), null, CleanAppApplication.getInstance()
						.getResources().getDrawable(R.drawable.clean_new_main_page_btn_red_skin));
				setButtonIcon(0, null);
				centerText.setText(textController.getMainCenterRedRandomText());
				headerBackgroundLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_red);
				scanCircleView.setColor(3);
			}

			// The size goes through msgUpdateSize like the counting thread's updates.
			Message message = handler.obtainMessage();
			message.what = 20;
			message.obj = AppUtil.formetFileSizeArray(garbageSize);
			handler.sendMessage(message);

		} else {
			showCleanedState();
			setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), getResources().getString(R.string
							.scan_garbage),
					CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
		}
	}

	/**
	 * Keeps the last scan's list in step with changes made elsewhere: an entry matching by type
	 * and app name is removed or replaced with the sent one.
	 */
	public void onEventMainThread(OnelevelGarbageInfo msg) {

		if (garbageScanner != null) {
			for(int i = 0; i < garbageScanner.allGarbages.size(); i++){
				OnelevelGarbageInfo temp = garbageScanner.allGarbages.get(i);
				if(temp.getGarbagetype().equals(msg.getGarbagetype())
						&& temp.getAppGarbageName().equals(msg.getAppGarbageName())){
					if(msg.isRemoved()){
						garbageScanner.allGarbages.remove(temp);
					}else{
						garbageScanner.allGarbages.set(i, msg);
					}
				}
			}
		}
	}
	
	/**
	 * Only records that the event arrived.
	 */
	public void onEventMainThread(EventToPermission msg) {
		this.hasPermissionEvent = true ;
	}

	/**
	 * Unregisters from the event bus, drops both ad controllers, stops animations and releases the
	 * scanner before the base class is destroyed.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if(topAdController != null){
			topAdController = null;
		}
		if(activeAdController != null){
			activeAdController = null;
		}
		if (null != scanCircleView) {
			scanCircleView.stopAnim();
		}
		if (hintAnimation != null) {
			hintAnimation.cancel();
		}

		// release then clearListener, so the scanner stops calling back into this fragment.
		if (garbageScanner != null) {
			garbageScanner.release();
		}
		if (garbageScanner != null) {
			garbageScanner.clearListener();
		}
		super.onDestroy();
		CleanInterstitialAdShowUtil.getInstance().release();
	}

	/**
	 * Two seconds later, shakes the repair icon if the fragment is still attached, visible to the
	 * user and the icon is on screen.
	 */
	public void showViewAnim(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(getActivity() == null){
					return;
				}
				//如果当前的fragment还在可见状态，执行
				if(getUserVisibleHint() && bottomIcon != null && bottomIcon.getVisibility() == View.VISIBLE){
					Animation hintAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_round_anim);
					bottomIcon.startAnimation(hintAnimation);
				}
			}
		}, 2000);
	}

	/**
	 * Fades a visible view to transparent over 600 ms and then sets it GONE; the fade is built
	 * once, and while alphaAnimation is non-null later calls start nothing.
	 */
	private void fadeOutView(final View view) {
		if (view == null) {
			return;
		}

		if (view.getVisibility() == View.VISIBLE) {
			// Any running fade-in set is cancelled first so the two animations do not fight.
			if (alphaAnimation == null) {
				if (animationSet != null) {
					animationSet.cancel();
				}
				alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(600);
				alphaAnimation.setFillAfter(true);
				alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// GONE is set at the end so the faded view no longer takes space or taps.
						view.setVisibility(View.GONE);
					}
				});
				view.startAnimation(alphaAnimation);
			}
		}
	}

	/**
	 * Shows a view with a 600 ms fade-in plus an endless 300 ms bob, cancelling the previous set
	 * first.
	 */
	private void fadeInView(final View view) {
		if (view == null) {
			return;
		}

		if (animationSet != null) {
			animationSet.cancel();
		}

		view.setVisibility(View.VISIBLE);
		animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(600);
		alphaAnimation.setFillAfter(true);
		animationSet.addAnimation(alphaAnimation);
		// Starts 5 dp lower and moves back to its place; with REVERSE and INFINITE it keeps moving
		// up and down until cancelled.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, DisplayUtil.dip2px(getContext(), 5), 0);
		translateAnimation.setDuration(300);
		translateAnimation.setRepeatMode(Animation.REVERSE);
		translateAnimation.setRepeatCount(Animation.INFINITE);
		translateAnimation.setInterpolator(new LinearInterpolator());
		animationSet.addAnimation(translateAnimation);
		view.startAnimation(animationSet);

	}

	/**
	 * These progress callbacks are not needed on this screen and do nothing.
	 */
	@Override
	public void showTotalMemory(long size) { }

	@Override
	public void countRunningMemory(long size) { }

	@Override
	public void showTotalStorage(long size) { }

	@Override
	public void countUseStorage(long size) { }

	@Override
	public void cleanOver() { }

	/**
	 * Sent by the scanner once its database copy is done; 22 is msgStartScan, which begins the
	 * scan itself on the main thread.
	 */
	@Override
	public void copyDbFileComplete() {
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-copyDbFileComplete-2079-");
		if (getActivity()==null)return;
		handler.sendEmptyMessage(22);
	}

	/**
	 * Ends the counting loop's scanning phase; the counter then runs its closing steps and sends
	 * msgScanFinish.
	 */
	@Override
	public void scanOver() {
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView---scanOver ----扫描结束_等动画"+System.currentTimeMillis());

		isScanning = false;
	}

	/**
	 * Below API 19 a media-mounted broadcast is used; newer versions use the single-file scan
	 * action with the storage root.
	 */
	public void sendSdcardScanFileBroadcast(Context context){
		Intent intent;
		if(Build.VERSION.SDK_INT < 19){
			intent = new  Intent(Intent.ACTION_MEDIA_MOUNTED);
        }else{
        	intent = new  Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }
		
		try {  
	        Uri uri =  Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()); 
	        intent.setData(uri); 
	        getActivity().sendBroadcast(intent);  
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Sends the last scan's items to the server at most once per 24 hours; memory items, null
	 * entries and APKs without a package name are left out.
	 */
	private void reportScanResult() {
		if (garbageScanner == null || garbageScanner.allGarbages == null) {
			return;
		}
		
		// The 24-hour window is tracked under its own key by TimeUtil.
		if (!TimeUtil.getShowTimeLimitHour("report_garbage_scan_result", 24)){
			return ;
		}
		
		List<ReportInfo> infoList = new ArrayList<ReportInfo>();
		for (OnelevelGarbageInfo info: garbageScanner.allGarbages) {
			if (info == null || info.getGarbagetype() == null ||info.getGarbagetype().equals(GarbageType.TYPE_MEMORY)){
				continue ;
			}
			
			ReportInfo reportInfo = new ReportInfo();
			// Server codes: cache 1, ad 2, APK 3, other 4, leftover data 5; any other type keeps
			// the ReportInfo default.
			if (info.getGarbagetype().equals(GarbageType.TYPE_CACHE)){
				reportInfo.setLitterType(1);
			}else if(info.getGarbagetype().equals(GarbageType.TYPE_AD)){
				reportInfo.setLitterType(2);
			}else if(info.getGarbagetype().equals(GarbageType.TYPE_APK)){
				if(TextUtils.isEmpty(info.getAppPackageName())){
					continue;
				}
				reportInfo.setLitterType(3);
			}else if(info.getGarbagetype().equals(GarbageType.TYPE_OTHER)){
				reportInfo.setLitterType(4);
			}else if(info.getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)){
				reportInfo.setLitterType(5);
			}
			
			reportInfo.setVerCode(""+ CleanAppApplication.versionCode);
			reportInfo.setVerName(""+ CleanAppApplication.versionName);
			reportInfo.setLitterName(info.getGarbagetype().toString());
			reportInfo.setType(1);
			// Sizes are sent in whole KB: e.g. 5,242,880 bytes / 1024 = 5120.
			reportInfo.setLitterSize(info.getTotalSize() / 1024);
            if (info.getAppGarbageName() != null){
            	reportInfo.setApkName(info.getAppGarbageName());
            }else{
            	reportInfo.setApkName("");
            }
            
            if (info.getAppPackageName() != null){
            	reportInfo.setPackName(info.getAppPackageName());
            }else{
            	reportInfo.setPackName("");
            }
			infoList.add(reportInfo);
		}
		
		// All collected entries go in one report call, even when the list is empty.
		HttpClientController.reportGarbage(infoList);
	}

	/**
	 * Hides the main button once the page scrolls past 1/40 of the header height and shows it
	 * again above that; e.g. an 800 px header gives a 20 px threshold.
	 */
	@Override
	public void onScroll(int l, int t) {

		if(t > headerLayout.getHeight()/40){
			// Only starts a fade when none is running and the alpha is not already at the target,
			// so repeated scroll events do not restart it.
			if(!animator2.isRunning()&&buttonLayout.getAlpha() != 0){
				animator.cancel();
				animator2.start();
			}
		}else{
			if(!animator.isRunning()&&buttonLayout.getAlpha() != 1){
				animator2.cancel();
				animator.start();
			}
		}
	}

	@Override
	public void onScrollStickChange(boolean isPull) { }

	/**
	 * 50 ms alpha fades on buttonLayout, used by onScroll.
	 */
	private void initFadeInAnimator() {
		animator = ObjectAnimator.ofFloat(buttonLayout,"alpha",0f,1f);
		animator.setDuration(50);
	}

	private void initFadeOutAnimator() {
		animator2 = ObjectAnimator.ofFloat(buttonLayout,"alpha",1f,0f);
		animator2.setDuration(50);
	}
    private TextView tipText;
    private boolean requestingPermission;
    BusinessAdController.AdRequestCallback adCallback;

    /**
     * Dispatches every tap on this page; feature cards check permissions first, and the main
     * button reads its own label to decide what to do.
     */
    @Override
    public void onClick(View v) {
        if (getActivity() != null) {
            // Any tap stops the shake on the repair icon.
            if(null != bottomIcon) {
                bottomIcon.clearAnimation();
            }
            switch (v.getId()) {
                // The header icon, the day counter and the main button all act as the main button.
                case R.id.clean_garbage_img:
                case R.id.rl_main_page_number:
                case R.id.scan_garbage_btn: {
                    CleanFuncRecordUtils.recordFuncClick(1);
                    if (AppUtil.isFastClick()) {
                        return;
                    }
                    // Missing permissions open the permission screen with this button's id, so
                    // onActivityResult can replay the tap after a grant.
                    if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.scan_garbage_btn, "home");
                        if (!PermissionUtils.isGrantedStoragePermission()) {
                            UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_STORAGE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC,
                                    UmengEventReporter.FUNC_MAIN_SCAN);
                        }
                        if (!PermissionUtils.isGrantedPhonePermission()) {
                            UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_PHONE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC,
                                    UmengEventReporter.FUNC_MAIN_SCAN);
                        }
                        requestingPermission = true;
                        break;
                    }

                    // An empty label counts as the scan label, so a fresh button starts a scan.
                    String curString = TextUtils.isEmpty(buttonText.getText()) ? getResources().getString(R.string.scan_garbage) : buttonText.getText().toString();
                    // Finish label: show the cleaned state and reset the button to scan.
                    if (curString.equals(getResources().getString(R.string.clean_finish_button))) {
                        showCleanedState();
                        FragmentViewPagerMainActivity.isAppStarted = false;
                        buttonText.setText(getResources().getString(R.string.scan_garbage));
                    } else if (curString.equals(getResources().getString(R.string.scan_garbage))
                            || curString.equals(getResources().getString(R.string.clean_start_clean))) {

                        // Scan: within a minute of the last clean, the finish page opens instead
                        // of a new scan.
                        adLoaded = false;
                        long lastCleanedTime = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0L);
                        if (System.currentTimeMillis() - lastCleanedTime < 60000L){
                            Logger.i(Logger.TAG, Logger.ZYTAG,"CleanMainFragmentScrollView-onClick-1952-oneMin-"+(System.currentTimeMillis()-lastCleanedTime));

                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "ljclean_continuous_click");
                            if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH,false)){
                                CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageCleanFuncClick);

                                FinishRouter.startFinishActivity(getActivity(), "clean_content_garbageClean",
                                        "clean_comefrom_main", 0L, null,
                                        0);
                            }else {
                                FinishRouter.noNetActivity(getActivity(),"clean_content_garbageClean", "clean_comefrom_main",
                                        0L,0);
                            }
                            return;
                        }
                        // startCleanScan may show the usage-access dialog instead of scanning
                        // right away.
                        startCleanScan();
                        if (PrefsCleanUtil.getInstance().getBoolean("clean_thefirst_scan", true)) {
                            PrefsCleanUtil.getInstance().putBoolean("clean_thefirst_scan", false);
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_thefirst_scan");
                        }
                    } else if (curString.equals(getResources().getString(R.string.clean_stop_clean))) {
                        if (adLoaded)
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan_stop");
                        // Stop: setting isAppStarted breaks runCountAnimation's loops, and the
                        // button changes to the clean label.
                        FragmentViewPagerMainActivity.isAppStarted = true;
                        setButtonStyle(-1, getResources().getString(R.string.clean_finish_clean), null);
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "c_stopscan");

                    } else if (curString.equals(getResources().getString(R.string.clean_finish_clean))) {

                        // Clean: stops the ring, lowers the stored total by this scan's size and
                        // opens the cleaning screen with the size.
                        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageCleanFuncClick);

                        scanCircleView.stopAnim();
                        CleanGarbageBackScanUtil.getInstance().putTotalSize(CleanGarbageBackScanUtil.getInstance().getTotalSize() - garbageSize);

                        Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_main");
                        intent.putExtra("clean_content", "clean_content_garbageClean");
                        intent.putExtra("byAutoScan", adLoaded);
                        intent.putExtra("garbageSize", garbageSize);
                        getActivity().startActivity(intent);

                        // Stats, cleaning of all found items and the today-total update run on a
                        // worker thread, after the cleaning screen has been started.
                        ThreadTaskUtil.executeNormalTask("-CleanMainFragmentScrollView-onClick-1592--", new Runnable() {
                            @Override
                            public void run() {
                                PrefsCleanUtil.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());

                                if (adLoaded) {
                                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan_clean");
                                }

                                if (PrefsCleanUtil.getInstance().getBoolean("clean_thefirst_clean", true)) {
                                    PrefsCleanUtil.getInstance().putBoolean("clean_thefirst_clean", false);
                                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_thefirst_clean");
                                }

                                FragmentViewPagerMainActivity.isAppStarted = false;
                                if (garbageScanner != null) {
                                    garbageScanner.onkeyCleanALl();
                                }
                                UmengEventReporter.onEvent(getActivity(), "c_clean");
                                PrefsCleanUtil.getInstance()
                                        .putLong("clean_today_total_clean_garbage",
                                                PrefsCleanUtil.getInstance()
                                                        .getLong("clean_today_total_clean_garbage", 0L)
                                                        + garbageSize);
                                // Stores today as the last clean-click day, which
                                // resetTextAndColor uses for its red and yellow looks.
                                PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());
                                if (PrefsCleanUtil.getInstance()
                                        .getBoolean(
                                                "clean_first_click_clean_buttom" + CleanAppApplication.versionName,
                                                true)) {
                                    Logger.i(Logger.TAG, "umeng", "新用户首页立即清理点击次数");
                                    PrefsCleanUtil.getInstance().putBoolean(
                                            "clean_first_click_clean_buttom" + CleanAppApplication.versionName, false);
                                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "newuser_syljclean_click");
                                }
                            }
                        });
                        // The idle look active when cleaning started picks the analytics event; 0
                        // sends none.
                        switch (buttonState){
                            case 1:
                            {
                                UmengEventReporter.onEvent(CleanAppApplication.getInstance(),
                                        "clean_homepage_ljcleancan_click");
                            }
                            break;
                            case 2:
                            {
                                UmengEventReporter.onEvent(CleanAppApplication.getInstance(),
                                        "clean_homepage_ljcleangreen_click");
                            }
                            break;
                            case 3:
                            {
                                UmengEventReporter.onEvent(CleanAppApplication.getInstance(),
                                        "clean_homepage_ljcleanred_click");
                            }
                            break;
                        }
                    }
                    break;
                }
                // Repair icon: reports the click with the repair attributes kept on the
                // application and opens the repair screen.
                case R.id.cleanapp_iv_market: {
                    UmengEventReporter.onEvent2KeyCount(getContext(), UmengEventReporter.EVENT_PERMISSION_REPAIR_CLICK,
                            UmengEventReporter.KEY_REPAIR_ATTR, CleanAppApplication.repairAttrValue,
                            UmengEventReporter.KEY_REPAIR_EXTRA_ATTR, CleanAppApplication.repairExtraAttrValue);
                    startActivity(new Intent(getContext(), CleanPermissionRepairActivity.class));
                    break;
                }
                case R.id.rl_item_main_content_rumor: {
                    if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_rumor, "home");
                        requestingPermission = true;
                        break;
                    }
                    UmengEventReporter.onEvent(UmengEventReporter.EVENT_RUMOR_CLICK);
                    Intent intent = new Intent(getActivity(), CleanRumourActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_main");
                    intent.putExtra("clean_content", "clean_content_rumour_list");
                    CleanAdManager.getInstance().preloadNewsData(10013);
                    getActivity().startActivity(intent);
                    // Advances the highlighted card after the feature is opened; the numbers are
                    // the ids MainHintColorController uses.
                    MainHintColorController.getInstance().nextHintItem(5);
                    break;
                }
                case R.id.rl_item_main_content_qq: {
                    if (!AppUtil.isFastClick()) {
                        if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                            CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_qq, "home");
                            if (!PermissionUtils.isGrantedStoragePermission()) {
                                UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_STORAGE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC,
                                        UmengEventReporter.FUNC_QQ);
                            }
                            if (!PermissionUtils.isGrantedPhonePermission()) {
                                UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_PHONE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC,
                                        UmengEventReporter.FUNC_QQ);
                            }
                            requestingPermission = true;
                            break;
                        }
                        //上报点击功能
                        CleanFuncRecordUtils.recordFuncClick(7);

                        if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mobileqq")) {
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_notqq_clickqqclean");
                        }
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_click");
                        if (PrefsCleanUtil.getInstance().getBoolean("clean_newuser_syqqclean_click" + CleanAppApplication.versionName, true)) {
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_newuser_syqqclean_click");
                            PrefsCleanUtil.getInstance().putBoolean("clean_newuser_syqqclean_click" + CleanAppApplication.versionName, false);
                        }

                        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanMainFragmentScrollView-onClick-2499--"+QqCleanScanUtil.getInstance().getLastScanTime());
                        // A scan in the last 10 minutes that found nothing easy to clean opens the
                        // no-junk screen instead.
                        if (QqCleanScanUtil.getInstance().getLastScanTime()>0L &&
                                System.currentTimeMillis() - QqCleanScanUtil.getInstance().getLastScanTime() < 600000L &&
                                QqCleanScanUtil.getInstance().getEasySize() == 0L) {
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_zerolj_finish_show");
                            Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                            intent.putExtra("clean_content", "clean_content_qqClean");
                            startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent(getActivity(), CleanQqClearActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;
                }
                case R.id.rl_item_main_content_residue:
                    if (!AppUtil.isFastClick()) {
                        if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                            CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_residue, "home");
                            requestingPermission = true;
                            break;
                        }
                        //上报点击功能
                        CleanFuncRecordUtils.recordFuncClick(6);
                        UmengEventReporter.onEvent(getContext(), UmengEventReporter.EVENT_RESIDUE_CLICK);
                        long last_residue_clean_time = PrefsCleanUtil.getInstance().getLong("clean_residue_last_clean_all_time",0L);
                        // More than 10 minutes since the last full residue clean opens the residue
                        // screen; otherwise the no-junk screen is used only with network and the
                        // news switch on.
                        if (System.currentTimeMillis() - last_residue_clean_time >
                                600000L){
                            startActivity(new Intent(getContext(), CleanResidueActivity.class));
                        }else {
                            if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH,false)){
                                Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                                intent.putExtra("clean_content", "clean_content_uninstall_file");
                                startActivity(intent);
                            }else {
                                startActivity(new Intent(getContext(), CleanResidueActivity.class));
                            }
                        }
                        PrefsCleanUtil.getInstance().putLong("clean_residue_last_click_time",System.currentTimeMillis());
                    }
                    break;
                case R.id.rl_item_main_content_notify_clean: {
                    if (!AppUtil.isFastClick()) {
                        if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                            CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_notify_clean, "home");
                            if (!PermissionUtils.isGrantedStoragePermission()) {
                                UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_STORAGE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC,
                                        UmengEventReporter.FUNC_NOTIFY_CLEAN);
                            }
                            if (!PermissionUtils.isGrantedPhonePermission()) {
                                UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_PHONE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC,
                                        UmengEventReporter.FUNC_NOTIFY_CLEAN);
                            }
                            requestingPermission = true;
                            break;
                        }

                        // The first tap for this app version sends a separate event.
                        if (PrefsCleanUtil
                                .getInstance()
                                .getBoolean(
                                        "clean_first_news_homepage_noticeboardclean_click"
                                                + CleanAppApplication.versionName, true)) {
                            PrefsCleanUtil.getInstance().putBoolean(
                                    "clean_first_news_homepage_noticeboardclean_click"
                                            + CleanAppApplication.versionName, false);
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(),
                                    "clean_news_homepage_noticeboardclean_click");
                        } else {
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_homepage_noticeboardclean_click");
                        }

                        Intent cleanIntent = new Intent(getActivity(), CleanNotifyCleanActivity.class);

                        startActivity(cleanIntent);
                        MainHintColorController.getInstance().nextHintItem(9);
                    }
                    break;
                }
                case R.id.rl_item_main_content_wx: {
                    if (!AppUtil.isFastClick()) {
                        if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                            CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_wx, "home");
                            if (!PermissionUtils.isGrantedStoragePermission()) {
                                UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_STORAGE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC, UmengEventReporter.FUNC_WX);
                            }
                            if (!PermissionUtils.isGrantedPhonePermission()) {
                                UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_PHONE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC, UmengEventReporter.FUNC_WX);
                            }
                            requestingPermission = true;
                            break;
                        }
                        //上报点击功能
                        CleanFuncRecordUtils.recordFuncClick(3);

                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "click_wechatclean");
                        if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_notwx_clickwxclean");
                        }
                        if (PrefsCleanUtil.getInstance().getBoolean("clean_first_click_wx_buttom" + CleanAppApplication.versionName, true)) {
                            PrefsCleanUtil.getInstance().putBoolean("clean_first_click_wx_buttom" + CleanAppApplication.versionName, false);
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "newuser_sywxclean_click");
                        }
                        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageWxFuncClick);
                        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageWxFinishPageClickAll);

                        // A scan in the last 10 minutes with nothing easy to clean goes to the
                        // no-junk screen.
                        if (WxCleanScanner.getInstance().getLastScanTime()>0L &&
                                System.currentTimeMillis() - WxCleanScanner.getInstance().getLastScanTime() < 600000L && WxCleanScanner.getInstance().getEasySize() == 0L) {
                            //上报无可清理的数据
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"clean_wxclean_zero_show");
                            Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                            intent.putExtra("clean_content", "clean_content_wxClean");
                            startActivity(intent);
                            return;
                        }

                        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageWxGarbageFuncClick);//功能列表
                        Intent intent = new Intent(getActivity(), CleanWxClearNewActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_from_right, 0);
                    }
                    break;
                }
                case R.id.rl_item_main_content_accelerate: {
                    if (!AppUtil.isFastClick()) {

                        if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                            CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_accelerate, "home");
                            if (!PermissionUtils.isGrantedStoragePermission()) {
                                UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_STORAGE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC,
                                        UmengEventReporter.FUNC_SPEED);
                            }
                            if (!PermissionUtils.isGrantedPhonePermission()) {
                                UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_PHONE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC,
                                        UmengEventReporter.FUNC_SPEED);
                            }
                            requestingPermission = true;
                            break;
                        }

                        //上报点击功能
                        CleanFuncRecordUtils.recordFuncClick(2);//功能点击记录

                        // Starts the highlight cycle before opening the speed-up flow.
                        MainHintColorController.getInstance().start();
                        if (PrefsCleanUtil.getInstance().getBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, true)) {
                            PrefsCleanUtil.getInstance().putBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, false);
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "newuser_syjsclean_click");
                        }
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "c_speed");
                        // Within 60 s of the last memory clean the finish page opens directly,
                        // with or without news depending on network and switch.
                        if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("memory_is_cleaned") < 60000L) {//60s以内
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "jsclean_continuous_click");
                            if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH,false)){
                                LogUtils.i("CleanAd", "60s之内直接进入清理完成页 加速: " );
                                CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageSpeedFuncClick);//功能列表
                                FinishRouter.startFinishActivity(getActivity(), "clean_content_memoryClean",
                                        "clean_comefrom_main", 0L, null,
                                        0);
                            }else {
                                FinishRouter.noNetActivity(getActivity(),"clean_content_memoryClean", "clean_comefrom_main",
                                        0L,0);
                            }
                            return;
                        }
                        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageSpeedFuncClick);//功能列表

                        // The click time is stored before the cleaning screen opens, so the
                        // 60-second shortcut applies to the next tap.
                        PrefsCleanUtil.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());

                        // A memory size stored by other code goes to the cleaning screen as its
                        // size.
                        long cleanMemory = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 0L);
                        //跳转
                        Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_main");
                        intent.putExtra("clean_content", "clean_content_memoryClean");
                        intent.putExtra("clean_action", "startCleanMemory");
                        intent.putExtra("garbageSize", cleanMemory);
                        getActivity().startActivity(intent);

                    }
                    break;
                }
                case R.id.rl_item_main_content_cache: {
                    if (!AppUtil.isFastClick()) {
                        if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                            CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_cache, "home");
                            if (!PermissionUtils.isGrantedStoragePermission()) {
                                UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_STORAGE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC,
                                        UmengEventReporter.FUNC_PIC_CACHE);
                            }
                            if (!PermissionUtils.isGrantedPhonePermission()) {
                                UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_PHONE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC,
                                        UmengEventReporter.FUNC_PIC_CACHE);
                            }
                            requestingPermission = true;
                            break;
                        }
                        //上报点击功能
                        CleanFuncRecordUtils.recordFuncClick(5);

                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(),
                                "clean_pictureclean_click");
                        if (PrefsCleanUtil.getInstance().getBoolean(
                                "clean_newuser_pictureclean_click"
                                        + CleanAppApplication.versionName, true)) {
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(),
                                    "clean_newuser_pictureclean_click");
                            PrefsCleanUtil.getInstance()
                                    .putBoolean(
                                            "clean_newuser_pictureclean_click"
                                                    + CleanAppApplication.versionName,
                                            false);
                        }
                        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPagePicFuncClick);//功能列表

                        long picCacheLastCleanTime = PicCachePrefs.getInstance(getContext()).getLong("clean_cleaned_pic_cache_last_time",0L);
                        // Within 10 minutes of the last picture clean, the no-junk screen opens if
                        // online; offline, the cache screen opens anyway.
                        if (System.currentTimeMillis() - picCacheLastCleanTime < 600000L){
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(),
                                    "clean_pictureclean_tenmin_click");
                            if (NetworkUtil.hasNetWork()){
                                Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                                intent.putExtra("clean_content", "clean_content_pic_cache");
                                startActivity(intent);
                            }else {
                                CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPagePicGarbageFuncClick);//功能列表
                                startActivity(new Intent(getActivity(), CleanPicCacheActivity.class));
                            }
                        }else {
                            CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPagePicGarbageFuncClick);//功能列表
                            startActivity(new Intent(getActivity(), CleanPicCacheActivity.class));
                        }

                    }
                    break;
                }
                case R.id.rl_item_main_content_big: {
                    if (!AppUtil.isFastClick()) {
                        if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                            CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_big, "home");
                            if (!PermissionUtils.isGrantedStoragePermission()) {
                                UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_STORAGE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC,
                                        UmengEventReporter.FUNC_SHORT_VIDEO);
                            }
                            if (!PermissionUtils.isGrantedPhonePermission()) {
                                UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_PHONE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC,
                                        UmengEventReporter.FUNC_SHORT_VIDEO);
                            }
                            requestingPermission = true;
                            break;
                        }
                        //上报点击功能
                        CleanFuncRecordUtils.recordFuncClick(4);

                        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageShortvideoFuncClick);//功能列表
                        if(PrefsCleanUtil.getInstance().getBoolean("clean_news_homepage_videoclean_click"
                                + CleanAppApplication.versionName, true)) {
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(),
                                    "clean_news_homepage_videoclean_click");
                            PrefsCleanUtil.getInstance().putBoolean("clean_news_homepage_videoclean_click"
                                    + CleanAppApplication.versionName, false);
                        }


                        // Clears the per-version "new" flag for the video card.
                        PrefsCleanUtil.getInstance().putBoolean("clean_show_video_new" + CleanAppApplication.versionName, false);
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(),
                                "homepage_videoclean_click");
                        getActivity().startActivity(new Intent(getActivity(), CleanShortVideoActivity.class));
                        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageShortvideoGarbageFuncClick);//功能列表
                    }
                    break;
                }
                case R.id.rl_item_main_content_antivirus: {
                    if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_antivirus, "home");
                        requestingPermission = true;
                        break;
                    }
                    UmengEventReporter.onEvent(UmengEventReporter.EVENT_ANTIVIRUS_CLICK);
                    if (PrefsCleanUtil.getInstance().getBoolean(UmengEventReporter.EVENT_ANTIVIRUS_FIRST_CLICK + CleanAppApplication.versionName, true)) {
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.EVENT_ANTIVIRUS_FIRST_CLICK);
                        PrefsCleanUtil.getInstance().putBoolean(UmengEventReporter.EVENT_ANTIVIRUS_FIRST_CLICK + CleanAppApplication.versionName, false);
                    }

                    // The first antivirus tap removes the dot shown in initView.
                    if (PrefsCleanUtil.getInstance().getBoolean("first_v287_sd", true)) {
                        PrefsCleanUtil.getInstance().putBoolean("first_v287_sd", false);
                        itemDot.setVisibility(View.GONE);
                    }

                    // More than 3 minutes (180,000 ms) since the last antivirus click opens the
                    // antivirus flow; otherwise the finish-page route is used and the highlight
                    // moves on.
                    if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_kill_virus_last_click_time") > 180000L) {
                        int time_by_day = TimeUtil.getTimeByDay();
                        // On a new day the "show kill pages" flag is reset and today is stored, so
                        // that flag only holds within a day.
                        if (time_by_day > PrefsUtil.getInstance().getInt("mobile_whether_show_kill_pages_next_day")) {
                            PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
                            PrefsUtil.getInstance().putInt("mobile_whether_show_kill_pages_next_day", time_by_day);
                        }
                        if (PrefsUtil.getInstance().getBoolean("mobile_whether_show_kill_pages")) {
                            startActivity(new Intent(getActivity(), VirusKillActivity.class));
                        } else {
                            Intent intent = new Intent(getActivity(), VirusActivity.class);
                            // On a new day the "scanned today" flag is cleared; if it is still
                            // set, the antivirus screen opens in its finished state.
                            if (TimeUtil.getTimeByDay() > PrefsUtil.getInstance().getInt("kill_virus_scan_next_day")) {
                                PrefsUtil.getInstance().putBoolean("kill_virus_sacn_key", false);
                                PrefsUtil.getInstance().putInt("kill_virus_scan_next_day", time_by_day);
                            }
                            if (PrefsUtil.getInstance().getBoolean("kill_virus_sacn_key")) {
                                intent.putExtra("FINISHED", true);
                            }
                            startActivity(intent);
                        }
                    } else {
                        FinishRouter.dealDumpPageAction(getActivity(), "clean_content_antivirus", "clean_comefrom_antivirus",0L,null,false);
                        MainHintColorController.getInstance().nextHintItem(4);
                    }

                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-onClick-2800- " + System.currentTimeMillis());
                    break;
                }
                case R.id.rl_item_main_content_clean:
                {
                    if (AppUtil.isFastClick()) {
                        return;
                    }
                    if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_clean, "home");
                        if (!PermissionUtils.isGrantedStoragePermission()) {
                            UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_STORAGE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC,
                                    UmengEventReporter.FUNC_APP_MANAGER);
                        }
                        if (!PermissionUtils.isGrantedPhonePermission()) {
                            UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.EVENT_PHONE_PERMISSION_DENIED, UmengEventReporter.KEY_PERMISSION_FUNC,
                                    UmengEventReporter.FUNC_APP_MANAGER);
                        }
                        requestingPermission = true;
                        break;
                    }
                    CleanFuncRecordUtils.recordFuncClick(8);
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_homepage_softwaremanagement_click");
                    getActivity().startActivity(new Intent(getActivity(), CleanAppManagerActivity.class));
                    MainHintColorController.getInstance().nextHintItem(8);
                    break;
                }
                // The game card opens only when its controller holds ad info.
                case R.id.rl_item_main_content_ttgame: {
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_game_home_click");
                    if (gameAdController != null && gameAdController.getCurrentBuinessInfo() != null) {
                        gameAdController.ClickAdDealData(getActivity(), BusinessAdController2.gameCenterCode);
                    }
                }
                break;
                // Opens the fun link fetched in initView; without apkInfo the tap does nothing.
                case R.id.rl_item_main_content_fun: {
                    if (AppUtil.isFastClick()) {
                        return;
                    }
                    SelfUrlReportInfo info = new SelfUrlReportInfo();
                    if (null != apkInfo) {
                        info.setApkname(apkInfo.getWebName());
                        info.setDownurl(apkInfo.getPathurl());
                        info.setClasscode("6C84B603F86F4213427BCC9141D818E");
                        info.setSource(apkInfo.getSource());
                        HttpClientController.reportUrlNameAndUrl(info, 5);
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "c_xiha");
                        // Link open type 1 opens the system browser; anything else opens the
                        // in-app web view with ads off.
                        if (apkInfo.getLinkOpenType() != 0 && apkInfo.getLinkOpenType() == 1){
                            Intent it = new Intent(Intent.ACTION_VIEW);
                            it.addCategory(Intent.CATEGORY_BROWSABLE);
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            it.setData(Uri.parse(apkInfo.getPathurl()));
                            getActivity().startActivity(it);
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("webView", apkInfo.getPathurl());
                            intent.putExtra("do_not_show_ad", true);
                            intent.putExtra("clean_browser_title", apkInfo.getWebName());
                            intent.putExtra("clean_browser_company_fullname", apkInfo.getCompanyFullName());
                            intent.putExtra("clean_browser_company_shortname", apkInfo.getCompanyShortName());
                            intent.putExtra("clean_browser_company_tel", apkInfo.getCompanyTel());
                            WebActionUtil.getInstance().openUrl(getActivity(), intent);
                        }
                    }
                }
                break;
                // The bubble forwards its tap to the top banner when it is ready, else to the
                // repair icon.
                case R.id.rl_main_pop: {
                    if (isFloatAdReady()) {
                        bottomImage.performClick();
                    } else {
                        if (null != bottomIcon) {
                            bottomIcon.performClick();
                        }
                    }
                }
                break;
                // Requires garbageScanner from startScan; the link becomes clickable only after a
                // real scan result in msgScanFinish.
                case R.id.scan_garbage_detail_tv: {
                    if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.scan_garbage_detail_tv, "home");
                        requestingPermission = true;
                        break;
                    }
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "c_garbage");
                    CleanScanResultListActivity.start(getActivity(), garbageScanner.allGarbages, garbageSize);
                }
                break;
                // Closing the active entry is stored and undone daily by refreshActiveEntry; the
                // slide-out plays before the entry is hidden.
                case R.id.iv_item_main_goto_active: {
                    PrefsCleanUtil.getInstance().putBoolean("clean_close_active_key", true);
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_left_380);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            activeLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    activeLayout.startAnimation(animation);
                }
                break;
                case R.id.ly_item_main_active: {
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch", false)){
                        if (activeAdController != null){
                            activeAdController.ClickAdDealData(getActivity(), BusinessAdController.mainPageActiveEvent);
                        }
                    }
                }
                break;
                // Passes the banner tap to its controller and hides the bubble.
                case R.id.iv_main_business: {
                    if (topAdController!=null&&bottomImage!=null&&bottomText!=null){
                        topAdController.ClickAdDealData(getActivity(), BusinessAdController.mainPageEvent, bottomImage, bottomText, imageLoadListener);
                    }
                    if (businessLayout!=null){
                        businessLayout.setVisibility(View.GONE);
                        businessCloseIcon.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }

    /**
     * Either shows the usage-access dialog and returns, or resets the counter and header to the
     * scanning look and calls startScan.
     */
    private void startCleanScan() {
        // The flag stops a second dialog; scanAfterPermission calls back here while the flag is
        // still true, so that call goes straight to scanning.
        if(!permissionDialogShowing && shouldShowPermissionDialog()){
            permissionDialogShowing = true;
            adPopupHelper = new UsageAccessDialog(getActivity(),CleanMainFragmentScrollView.this);
            adPopupHelper.show();
        }else{
            // Both sizes are zeroed before the scanner starts adding, so no earlier result leaks
            // into the count.
            garbageSizeText.setText("0");
            garbageMbText.setText("B");
            displayedSize = 0;
            garbageSize = 0;//重置totalsize
            setButtonIcon(0,null);
            // getResources needs the fragment attached, hence the isAdded check for the stop-label
            // restyle.
            if(isAdded()) {
                setButtonStyle(getActivity().getResources().getColor(R.color.clean_main_btn_txt_orange),getResources().getString(R.string.clean_stop_clean),CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
            }
            scanCircleView.setColor(2);
            headerBackgroundLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
            centerText.setVisibility(View.GONE);
            scanSizeLayout.setVisibility(View.VISIBLE);
            actionButtonText.setText(CleanAppApplication.getInstance().getString(R.string.clean_scaning));
            actionButtonText.setVisibility(View.VISIBLE);
            actionButtonText.setClickable(false);
            scanCircleView.setVisibility(View.VISIBLE);
            scanCircleView.startAnim();
            CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageScanFuncClick);

            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "r_scan");
            // The first scan for this app version sends its own event.
            if(PrefsCleanUtil.getInstance().getBoolean("clean_first_scan_clean_buttom" + CleanAppApplication.versionName,true)) {

                PrefsCleanUtil.getInstance().putBoolean("clean_first_scan_clean_buttom" + CleanAppApplication.versionName, false);
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "newuser_ljclean_click");
            }
            startScan();
        }
    }


    @Override
    public void scanFile(String currentPath) {

    }
    @Override
    public synchronized void increaseSize(long size) {
        // Called for each found item, from several scan threads at once; sizes add up in bytes
        // from the zero set when a scan starts.
        garbageSize += size;
    }

    @Override
    public void reduceSize(long size) {

    }

    @Override
    public void totalSize(int maxSize) {

    }

    @Override
    public void currentNumber() {

    }


    /**
     * Drops icons that reached their click limit, hides the float icon when none remain, and
     * otherwise either rotates to the next icon or re-shows the current one and reports its
     * showing.
     */
    private void refreshIconAd(boolean isFromPause) {
        if(floatInfo == null || floatInfo.getIconList() == null || floatInfo.getIconList().size() == 0){
            floatMoveView.setVisibility(View.GONE);
        }else{
            // Steps i back after each remove so the element moved into slot i is checked too.
            for(int i = 0; i< floatInfo.getIconList().size();i++){
                boolean checkUrlLimt = CleanCpcTimesController.getInstance().checkUrlLimt(floatInfo.getIconList().get(i).getWebUrl(), floatInfo.getIconList().get(i).getClickNumLimit());
                if(checkUrlLimt){
                    floatInfo.getIconList().remove(i);
                    i--;
                }
            }
            if(floatInfo.getIconList().size() == 0){
                floatMoveView.setVisibility(View.GONE);
            }else{
                // Whether to rotate depends on the source: switchIconFromRequest for visibility
                // refreshes, switchIconFromPause when coming back after a float tap.
                if((!isFromPause && switchIconFromRequest) || (isFromPause && switchIconFromPause)){
                    if(floatInfo != null && floatInfo.getIconList() != null){
                        iconAdIndex++;
                        // Wrap-around, e.g. 2 icons at index 1: 1 + 1 = 2 is not below 2, so it
                        // goes back to 0.
                        if(iconAdIndex>= floatInfo.getIconList().size()){
                            iconAdIndex = 0;
                            PrefsCleanUtil.getInstance().putInt("icon_ad",0);
                        }else{
                            PrefsCleanUtil.getInstance().putInt("icon_ad",iconAdIndex);
                        }
                        iconAdIndex = PrefsCleanUtil.getInstance().getInt("icon_ad",0);
                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(),""+floatInfo.getIconList().get(iconAdIndex).getIconName(),""+floatInfo.getIconList().get(iconAdIndex).getPageKey(),""+floatInfo.getIconList().get(iconAdIndex).getClassCode(),7,""+floatInfo.getIconList().get(iconAdIndex).getId(),0);
                        String tempUrl = floatInfo.getIconList().get(iconAdIndex).getIcon();
                        if(!TextUtil.isEmpty(tempUrl) && tempUrl.contains(",")){
                            int index = tempUrl.indexOf(",");
                            if(index>0){
                                String url1 = tempUrl.substring(0, index);
                                floatMoveView.setImageResorce(url1);
                            }

                        }else{
                            floatMoveView.setImageResorce(tempUrl);
                        }
                    }
                }else{
                    // Without rotation an out-of-range index is reset to 0, and the index is then
                    // reloaded from prefs.
                    if(floatInfo != null && floatInfo.getIconList() != null){
                        if(iconAdIndex>= floatInfo.getIconList().size()){
                            iconAdIndex = 0;
                            PrefsCleanUtil.getInstance().putInt("icon_ad",0);
                        }
                        iconAdIndex = PrefsCleanUtil.getInstance().getInt("icon_ad",0);
                        String tempUrl =  floatInfo.getIconList().get(iconAdIndex).getIcon();
                        if(!TextUtil.isEmpty(tempUrl) && tempUrl.contains(",")){
                            int index = tempUrl.indexOf(",");
                            if(index >0){
                                String url1 = tempUrl.substring(0, index);
                                floatMoveView.setImageResorce(url1);
                            }
                        }else {
                            floatMoveView.setImageResorce(tempUrl);
                        }
                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(),""+floatInfo.getIconList().get(iconAdIndex).getIconName(),""+floatInfo.getIconList().get(iconAdIndex).getPageKey(),""+floatInfo.getIconList().get(iconAdIndex).getClassCode(),7,""+floatInfo.getIconList().get(iconAdIndex).getId(),0);
                    }
                }
            }

        }
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Samples memory use each time the page becomes invisible.
        AppUtil.getMemoryPer();
    }

    private boolean autoScanReady;

    /**
     * On a worker thread, and only once per install, tries to enable location for apps targeting
     * below API 23 and reports whether that worked.
     */
    void analyzeLocationBelowTarget23() {
        ThreadTaskUtil.executeNormalTask("-CleanMainFragmentScrollView-belowTarget23LocationAnalytics-2981-- ", new Runnable() {
            @Override
            public void run() {
                //判断是否执行分析
                if (CleanAppApplication.getInstance().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {// 6.0以下运行
                    boolean needAnalytics = !PrefsCleanUtil.getInstance().getBoolean("clean_below_target23_location", false);
                    if (needAnalytics) {
                        try {
                            boolean enableResult = LocationUtil.enableLocationBelowTarget23(getContext());
                            Logger.i(Logger.TAG, "devlog", "CleanMainFragmentScrollView---belowTarget23LocationAnalytics --2509-- enableLocationBelowTarget23 = " + enableResult);
                            if (enableResult) {
                                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_location_permissionbox_success272click");
                            } else {
                                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_location_permissionbox_fail272click");
                            }
                        } catch (Exception e) {
                            Logger.e(Logger.TAG, "devlog", "CleanMainFragmentScrollView---belowTarget23LocationAnalytics --2516-- " + e.getMessage());
                        }
                        // The flag is stored even after failure or an exception, so the attempt is
                        // never repeated.
                        PrefsCleanUtil.getInstance().putBoolean("clean_below_target23_location", true);
                    }
                }
            }
        });
    }
    /**
     * Partial restyle of the main button: -1 keeps the text color, empty or null text keeps the
     * label, null keeps the background; as a result opaque white, whose ARGB int is -1, cannot be
     * set here.
     */
    private void setButtonStyle(int textColorId,String textInfo,Drawable drawable){
        if(textColorId!=-1){
            buttonText.setTextColor(textColorId);
        }
        if(!TextUtils.isEmpty(textInfo)){
            buttonText.setText(textInfo);
        }
        if(drawable!=null){
            buttonLayout.setBackground(drawable);
        }
    }


    /**
     * A null drawable hides the icon; otherwise it is set and shown.
     */
    private void setButtonIcon(int iconDrawableId,Drawable drawable){
        if(drawable==null){
            buttonIcon.setVisibility(View.GONE);
        }else{
            buttonIcon.setImageDrawable(drawable);
            buttonIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rotation switches read by refreshIconAd; false means the current icon is kept.
     */
    private boolean switchIconFromPause,switchIconFromRequest;//决定首页icon的显示图标
    private RelativeLayout scanSizeLayout;
    /**
     * Fills or hides a card from an icon bean: the game card for the game code, the active entry
     * for the active code; a null bean hides the card.
     */
    public void setGameCenterAppearance(String beyondPosition,ADFloatInfo.IconListBean iconListBean){
        if(BusinessAdController2.gameCenterCode.equals(beyondPosition)){

            if(iconListBean ==null){
                gameCenterLayout.setVisibility(View.GONE);
            }else{
                gameCenterLayout.setVisibility(View.VISIBLE);

                ImageView pic = (ImageView) obtainView(R.id.iv_item_main_tt_game_pic);
                TextView title = (TextView) obtainView(R.id.tv_item_main_tt_game_title);
                TextView conent = (TextView) obtainView(R.id.iv_item_main_tt_game_content);
                TextView tvRedPointGamecenter = (TextView) obtainView(R.id.tv_red_point_gamecenter);
                ImageHelper.displayImage(pic, iconListBean.getIcon(), R.drawable.clean_tt_game_icon, getActivity());
                title.setText(iconListBean.getIconName());
                if(!TextUtils.isEmpty(iconListBean.getTips())) {
                    tvRedPointGamecenter.setVisibility(View.VISIBLE);
                    tvRedPointGamecenter.setText(iconListBean.getTips());
                }else {
                    tvRedPointGamecenter.setVisibility(View.GONE);
                }

                conent.setText(iconListBean.getAdDesc());
            }
        }else if(BusinessAdController.mainPageActiveEvent.equals(beyondPosition)){
            // The active entry is shown together with its divider hint and hidden the same way.
            if(iconListBean ==null){
                activeLayout.setVisibility(View.GONE);
                activeTopHint.setVisibility(View.GONE);
            }else{
                activeLayout.setVisibility(View.VISIBLE);
                activeTopHint.setVisibility(View.VISIBLE);

                ImageHelper.displayImage(activeIcon, iconListBean.getIcon(), R.drawable.clean_tt_game_icon, getActivity());
                activeTitleText.setText(iconListBean.getIconName());
                activeContentText.setText(iconListBean.getAdDesc());
                if(!TextUtils.isEmpty(iconListBean.getTips())) {
                    activeRedPointText.setVisibility(View.VISIBLE);
                    activeRedPointText.setText(iconListBean.getTips());
                }else {
                    activeRedPointText.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Decides whether the usage-access dialog comes before a scan: only from Android O, never on
     * the first check of a day, and then only with the switch on, permission missing and no prompt
     * day recorded for today.
     */
    private boolean shouldShowPermissionDialog(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanMainFragmentScrollView-showGetUserAppUseState-3085-- ");
           // The first call on a new day just stores today and returns false, e.g. day 200 stored
           // on the first scan of day 200.
           if(TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_first_scan_dont_show_permission")){
                PrefsCleanUtil.getInstance().putInt("clean_first_scan_dont_show_permission",TimeUtil.getTimeByDay());
            }else {
                if(PrefsCleanUtil.getInstance().getBoolean("clean_home_ljclean_empower")) {
                    int time = PrefsCleanUtil.getInstance().getInt("clean_home_ljclean_empower_showtime");
                    boolean checkUserAppUseStatePermission = CleanPermissionUtil.checkUserAppUseStatePermission();
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-showGetUserAppUseState-3101-- " + checkUserAppUseStatePermission + "--current--"+TimeUtil.getTimeByDay()+"--lastShowDay--"+time);
                    // A granted permission records today as the show day and asks nothing.
                    if (checkUserAppUseStatePermission) {
                        PrefsCleanUtil.getInstance().putInt("clean_home_ljclean_empower_showtime", TimeUtil.getTimeByDay());
                    } else if (TimeUtil.getTimeByDay() > time) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * True while the usage-access dialog flow runs; scanAfterPermission resets it after starting
     * the scan.
     */
    public boolean permissionDialogShowing;
    @Override
    public void dismiss(int from) {
        // 0 from UsageAccessDialog continues to the scan; other values do nothing.
        if(from == 0) {
            scanAfterPermission();
        }
    }

    /**
     * After a scan, with network: fetches the cleaning path database at most every 3 days if
     * storage is allowed, then reports the scan result.
     */
    private void refreshCleanData() {
        if(NetworkUtil.hasNetWork()){
            if (TimeUtil.getShowTimeLimitDay(Constants.CLEAN_UPDATE_DB_TIME, 3)){
                if(PermissionUtils.isGrantedStoragePermission()){
                    HttpClientController.getCleanFilePathDb();
                }
            }

            reportScanResult();
        }
    }


    /**
     * 授权后开始扫描
     */
    public void scanAfterPermission(){
        // Posted to the main thread because the dialog or other callers may call this from
        // elsewhere.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanMainFragmentScrollView-run-3137--scanAfterPermission-- ");
                startCleanScan();
                // Reset after startCleanScan so that call skips the dialog and scans; the grant is
                // reported when usage access is now allowed.
                permissionDialogShowing = false;
                if(CleanPermissionUtil.checkUserAppUseStatePermission()){
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SCAN_AFTER_USAGE_PERMISSION_GRANTED);
                }
            }
        });

    }

    /**
     * For request 546: on success replays the tap on the original button, then reports which
     * permissions were granted or refused, tagged by the source feature.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(Logger.TAG,"devlog", "CleanMainFragmentScrollView---onActivityResult ---- 3352 -- resultCode = "+resultCode + " data = "+data);
        if ((requestCode == 546) && resultCode == Activity.RESULT_OK) {
            if(data != null){
                // Without a button id there is nothing to replay or tag, so the whole success path
                // stops.
                int buttonId = data.getIntExtra("key_button_id",0);
                if(buttonId == 0){
                    return;
                }
                // performClick goes through onClick again, whose permission check now passes.
                View v = getView().findViewById(buttonId);
                if(v != null){
                    v.performClick();
                }
                // Unmatched button ids keep the scan source as the default tag.
                ArrayList<String> permissions = data.getStringArrayListExtra("key_permissions");
                if(permissions!=null){
                    String cleanOneKeyType = UmengEventReporter.ONE_KEY_SOURCE_SCAN;
                    switch (buttonId){
                        case R.id.scan_garbage_btn:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_SCAN;
                            break;
                        case R.id.rl_item_main_content_wx:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_WX;
                            break;
                        case R.id.rl_item_main_content_accelerate:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_ACCELERATE;
                            break;
                        case R.id.rl_item_main_content_cache:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_CACHE;
                            break;
                        case R.id.rl_item_main_content_qq:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_QQ;
                            break;
                        case R.id.rl_item_main_content_big:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_BIG;
                            break;
                        case R.id.rl_item_main_content_clean:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_CLEAN;
                            break;
                        case R.id.rl_item_main_content_notify_clean:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_NOTIFY_CLEAN;
                            break;
                        default:
                            break;
                    }

                    // Only the first entry of each permission group is checked to decide whether
                    // that group was included.
                    if(permissions.contains(PermissionUtils.storagePermissions[0])){
                        UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.ONE_KEY_STORAGE_PERMISSION,UmengEventReporter.ONE_KEY_PERMISSION_EVENT,cleanOneKeyType);
                    }
                    if(permissions.contains(PermissionUtils.phonePermissions[0])){
                        UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.ONE_KEY_PHONE_PERMISSION,UmengEventReporter.ONE_KEY_PERMISSION_EVENT,cleanOneKeyType);
                    }
                }
            }
        }else if((requestCode == 546)&&resultCode == Activity.RESULT_CANCELED){
            // A cancel replays nothing but still reports the permissions, using the same tags as
            // on success.
            if(data != null){
                int buttonId = data.getIntExtra("key_button_id",0);
                ArrayList<String> permissions = data.getStringArrayListExtra("key_permissions");
                if(permissions!=null){
                    String cleanOneKeyType = UmengEventReporter.ONE_KEY_SOURCE_SCAN;
                    switch (buttonId){
                        case R.id.scan_garbage_btn:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_SCAN;
                            break;
                        case R.id.rl_item_main_content_wx:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_WX;
                            break;
                        case R.id.rl_item_main_content_accelerate:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_ACCELERATE;
                            break;
                        case R.id.rl_item_main_content_cache:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_CACHE;
                            break;
                        case R.id.rl_item_main_content_qq:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_QQ;
                            break;
                        case R.id.rl_item_main_content_big:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_BIG;
                            break;
                        case R.id.rl_item_main_content_clean:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_CLEAN;
                            break;
                        case R.id.rl_item_main_content_notify_clean:
                            cleanOneKeyType=UmengEventReporter.ONE_KEY_SOURCE_NOTIFY_CLEAN;
                            break;
                        default:
                            break;
                    }

                    if(permissions.contains(PermissionUtils.storagePermissions[0])){
                        UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.ONE_KEY_STORAGE_PERMISSION,UmengEventReporter.ONE_KEY_PERMISSION_EVENT,cleanOneKeyType);
                    }
                    if(permissions.contains(PermissionUtils.phonePermissions[0])){
                        UmengEventReporter.onEventOneKeyCount(getContext(), UmengEventReporter.ONE_KEY_PHONE_PERMISSION,UmengEventReporter.ONE_KEY_PERMISSION_EVENT,cleanOneKeyType);
                    }
                }
            }
        }

    }
    /**
     * True once the banner controller exists and both banner views are bound.
     */
    private boolean isFloatAdReady() {
        return topAdController != null && bottomImage != null && bottomText != null;
    }
    /**
     * Shows or hides the bubble and its close icon together, skipping whichever is not bound yet.
     */
    private void setFloatAdVisible(boolean visible) {
        if (visible) {
            if (businessCloseIcon != null) {
                businessCloseIcon.setVisibility(View.VISIBLE);
            }
            if (businessLayout != null) {
                businessLayout.setVisibility(View.VISIBLE);
            }
        }else {
            if (businessCloseIcon != null) {
                businessCloseIcon.setVisibility(View.GONE);
            }
            if (businessLayout != null) {
                businessLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * All four checks need a context; any missing permission makes onResume show the repair icon.
     */
    private boolean hasAllPermissions() {
        return getContext() != null && CleanFloatPermissionUtil.isHaveFloatPermission()
                && CleanPermissionUtil.checkOpenInBackground(getContext())
                && AppUtil.hasStatAccessPermision(getContext())
                && CleanPermissionUtil.checkNotificationPermission(getContext());
    }

    /**
     * Runs checkAutoScan 300 ms later, only when ready, the feature switch is on and the handler
     * exists.
     */
    public void startAutoScanNow() {
        if (autoScanReady && PrefsCleanUtil.getInstance().getBoolean("clean_new_funtion_v286", false) && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkAutoScan();
                }
            }, 300L);
        }
    }
}
