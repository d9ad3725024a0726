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
    private CleanMainScanCircleView2 scanCircleView;

    private RelativeLayout headerBackgroundLayout;
    private UrlAdInfo.ApkListBean apkInfo;

    private long garbageSize;
    private long displayedSize;
    Animation hintAnimation;
    private DialogWithTitle downloadDialog;
    private int floatViewWidth;
    private int floatViewHeight;

    private RelativeLayout.LayoutParams floatLayoutParams;

    public GarbageScanController garbageScanner;

    FragmentHandler handler;

    CleanFloatMoveView floatMoveView;
    ADFloatInfo floatInfo;
    Animator animator;
    Animator animator2;
    private ImageView topIcon;
    private ImageView topMarketImage;
    private TextView mainPopText;
    private RelativeLayout businessLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout floatContainer;
    private ImageView accelerateIcon;
    private ImageView memoryIcon;
    private ImageView qqIcon;
    private ImageView bigIcon;
    private boolean contentReady = false;

    /**
     * Holds the fragment only weakly, so pending messages do not keep a destroyed fragment alive.
     * Once the fragment has been collected, incoming messages are silently dropped.
     */
    static class FragmentHandler extends Handler {

        WeakReference<CleanMainFragmentScrollView> viewRef;

        private FragmentHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<CleanMainFragmentScrollView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().dispatchMessage(msg);
            }
        }
    }

    /**
     * The message codes must stay distinct, because dispatchMessage switches on msg.what. Code 23
     * and the codes from 25 to 31 are not used here.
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

    private int buttonState = 0;

    private boolean floatClicked = false;
    /**
     * The two BusinessAdController2 instances receive this fragment at construction. The top
     * controller receives nothing.
     */
    private BusinessAdController topAdController = new BusinessAdController();
    private BusinessAdController2 activeAdController = new BusinessAdController2(this);
    private BusinessAdController2 gameAdController = new BusinessAdController2(this);
    private boolean adLoaded = false;

    public boolean fragmentVisible = false;
    public boolean fragmentResumed = false;
    private boolean firstLoad = true;
    private boolean needRefresh = false;

    private MainListTextController textController = new MainListTextController();

    /**
     * Read once, when the field is initialised. It chooses between the new and the classic home
     * layout and animation style.
     */
    private boolean colourMode = PrefsCleanUtil.getInstance().getBoolean("clean_home_newui", false);

    BusinessAdController.OnRequestListener adRequestListener = new BusinessAdController.OnRequestListener() {
        @Override
        public void showRequestEmpty(String requestCode) {
            if (requestCode.equals(BusinessAdController.ACTIVE_REQUEST_CODE)) {
                if (activeLayout != null) {
                    activeLayout.setVisibility(View.GONE);
                }
                if (activeTopHint != null) {
                    activeTopHint.setVisibility(View.GONE);
                }
            } else if (requestCode.equals(BusinessAdController.TOP_MARKET_REQUEST_CODE)) {
                if (topMarketImage != null) {
                    topMarketImage.setVisibility(View.GONE);
                }
            } else if (requestCode.equals(BusinessAdController2.GAME_CENTER_REQUEST_CODE) && gameCenterLayout != null) {
                gameCenterLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void showRequestFail(String requestCode) {
            Logger.i(Logger.TAG, "admain", "CleanMainFragmentScrollView showRequestFail requestCode " + requestCode);
            if (requestCode.equals(BusinessAdController.ACTIVE_REQUEST_CODE)) {
                if (activeLayout != null) {
                    activeLayout.setVisibility(View.GONE);
                }
                if (activeTopHint != null) {
                    activeTopHint.setVisibility(View.GONE);
                }
            } else if (requestCode.equals(BusinessAdController.TOP_MARKET_REQUEST_CODE)) {
                if (topMarketImage != null) {
                    topMarketImage.setVisibility(View.GONE);
                }
            } else if (requestCode.equals(BusinessAdController2.GAME_CENTER_REQUEST_CODE) && gameCenterLayout != null) {
                gameCenterLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void showRequestSuccess(String requestCode, String url) {
            // On success the active block stays hidden until its icon has actually loaded.
            // onLoadSuccess in imageLoadListener makes it visible.
            if (requestCode.equals(BusinessAdController.ACTIVE_REQUEST_CODE)) {
                activeLayout.setVisibility(View.GONE);
                activeTopHint.setVisibility(View.GONE);
                ImageHelper.displayImageWithNoCacheNoPlaceHolder(activeIcon, url, CleanAppApplication.getInstance(), imageLoadListener, requestCode);
            } else if (requestCode.equals(BusinessAdController.TOP_MARKET_REQUEST_CODE)) {
                setTopPopVisible(false);
                if (topMarketImage != null) {
                    topMarketImage.setVisibility(View.VISIBLE);
                    ImageHelper.displayImageWithNoCacheNoPlaceHolder(topMarketImage, url, CleanAppApplication.getInstance(), imageLoadListener, requestCode);
                }
            } else if (requestCode.equals(BusinessAdController2.GAME_CENTER_REQUEST_CODE)
                    && PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false)
                    && Build.VERSION.SDK_INT >= 21) {
                // An empty url passes null info, so the appearance is set without business data.
                if (!TextUtils.isEmpty(url)) {
                    setGameCenterAppearance(BusinessAdController2.GAME_CENTER_REQUEST_CODE, gameAdController.getCurrentBuinessInfo());
                } else {
                    setGameCenterAppearance(BusinessAdController2.GAME_CENTER_REQUEST_CODE, null);
                }
            }
        }
    };

    ImageHelper.onResLoadListner imageLoadListener = new ImageHelper.onResLoadListner() {
        @Override
        public void onLoadSuccess(String requestCode) {
            Logger.i(Logger.TAG, "admain", "CleanMainFragmentScrollView onLoadSuccess onLoadSuccess requestCode " + requestCode);
            if (requestCode.equals(BusinessAdController.ACTIVE_REQUEST_CODE)) {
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
                    // Whether the red point shows is decided by getCurrentTips(), while its text
                    // is taken from the current business info's tips.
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
            } else if (requestCode.equals(BusinessAdController.TOP_MARKET_REQUEST_CODE)) {
                if (topAdController != null) {
                    // The stub exists only until its first inflate. On later successes the lookup
                    // returns null and the views already inflated are found by id instead.
                    ViewStub stub = (ViewStub) obtainView(R.id.vs_clean_main_fragment_top_market_view);
                    if (stub != null) {
                        stub.inflate();
                    }
                    mainPopText = (TextView) obtainView(R.id.tv_main_pop);
                    businessCloseIcon = (ImageView) obtainView(R.id.iv_main_top_jian);
                    businessLayout = (RelativeLayout) obtainView(R.id.rl_main_pop);
                    // Set on every successful top-market load, because the layout is fetched again
                    // each time.
                    businessLayout.setOnClickListener(CleanMainFragmentScrollView.this);
                    if (!TextUtil.isEmpty(topAdController.getCurrentTips())) {
                        setTopPopVisible(true);
                        mainPopText.setText(topAdController.getCurrentTips());
                        // Any earlier hide request is cleared first, so the pop text always stays
                        // up a full 5000 ms after the latest tip is shown.
                        handler.removeMessages(msgHidePop);
                        handler.sendEmptyMessageDelayed(msgHidePop, 5000);
                    } else {
                        setTopPopVisible(false);
                    }
                } else {
                    setTopPopVisible(false);
                }
            }
        }

        @Override
        public void onLoadFail(String requestCode) {
            Logger.i(Logger.TAG, "admain", "CleanMainFragmentScrollView  onLoadFail requestCode " + requestCode);
            if (requestCode.equals(BusinessAdController.ACTIVE_REQUEST_CODE)) {
                activeLayout.setVisibility(View.GONE);
                activeTopHint.setVisibility(View.GONE);
            } else if (requestCode.equals(BusinessAdController.TOP_MARKET_REQUEST_CODE)) {
                topMarketImage.setVisibility(View.GONE);
            }
        }
    };

    int iconAdIndex = 0;
    private boolean floatViewShown = false;
    private boolean floatViewHidden = false;
    private boolean firstVisible = true;
    boolean scrolling = false;
    private AlphaAnimation alphaAnimation = null;
    private AnimationSet animationSet = null;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Super writes into a throwaway bundle, so nothing from super is put into outState.
        super.onSaveInstanceState(new Bundle());
    }

    /**
     * 布局
     */
    @Override
    public int getContentViewId() {
        contentReady = true;
        Logger.i(Logger.TAG,"InitTime","CleanMainFragmentScrollView---getContentViewId ---- 362 -- "+(System.currentTimeMillis()-CleanAppApplication.appStartTime));
        // The text controller is switched before the layout is returned, so the random header
        // texts match the chosen layout.
        textController.setNewStyle(colourMode);
        return colourMode ? R.layout.fragment_main_srcollview_new : R.layout.fragment_main_srcollview;
    }

    /**
     * Returns early once the fragment is detached from its activity. Handlers below can then
     * assume the views found during setup are usable.
     */
    private void dispatchMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case msgScanFinish:
                actionButtonText.setVisibility(View.VISIBLE);
                // Clears the app-started flag once the first scan result is shown.
                FragmentViewPagerMainActivity.isAppStarted = false;
                if (garbageSize < 10l) {
                    garbageSize = (garbageSize + (new Random().nextInt(9) + 3 << new Random().nextInt(2000) + 20));
                    displayedSize = garbageSize;
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-doHandlerMsg-267--" + garbageSize);
                    String bigRubbish[] = AppUtil.formetFileSizeArray(displayedSize);
                    if (bigRubbish != null && bigRubbish.length == 2) {
                        garbageSizeText.setText(bigRubbish[0]);
                        garbageMbText.setText(bigRubbish[1]);
                    }
                    // In this branch the detail button is made non-clickable and shows the "done"
                    // text. The other branches make it clickable for viewing details.
                    actionButtonText.setClickable(false);
                    actionButtonText.setText(CleanAppApplication.getInstance().getString(R.string.clean_finish_done1));
                    setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange),
                            CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean),
                            CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                    setButtonIcon(R.drawable.bg_main_scroll_header_orange,null);
                    centerText.setText(textController.getMainCenterYellowRandomText());
                    scanCircleView.setColor(2);
                } else {
                    // The size is shifted right by 20, which is whole MiB (divide by 1,048,576,
                    // rounding down). For example, 471,859,200 bytes gives 450, which lands in the
                    // yellow band. The bounds are strict, so exactly 300 or exactly 600 MiB falls
                    // through to the final orange branch, as does anything below 300.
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
                    actionButtonText.setClickable(true);
                    actionButtonText.setText(CleanAppApplication.getInstance().getString(R.string.check_garbage_detail));
                }
                // Only the under-10-byte branch assigns displayedSize in this case. The other
                // branches store whatever value displayedSize already held when this message
                // arrived.
                CleanGarbageBackScanUtil.getInstance().putTotalSize(displayedSize);
                scanCircleView.scanFinish();
                // Refreshing the clean data runs on a background task, so the finish handling on
                // the main thread is not blocked.
                ThreadTaskUtil.executeNormalTask("_do_scan_over_background_", new Runnable() {
                    @Override
                    public void run() {
                        refreshCleanData();
                    }
                });

                // Stored in milliseconds since the epoch, for comparison with
                // System.currentTimeMillis() later.
                PrefsCleanUtil.getInstance().putLong("clean_last_scan_time", System.currentTimeMillis());//记录上次扫描时间
                break;
            case msgUpdateSize:
                // The payload is expected to be a two-element array of number and unit. Any other
                // shape is ignored, and the previous text stays.
                String[] bigRubbish = (String[]) msg.obj;
                if (bigRubbish != null && bigRubbish.length == 2) {
                    garbageSizeText.setText(bigRubbish[0]);
                    garbageMbText.setText(bigRubbish[1]);
                }
                break;
            case msgRefreshText:
                resetTextAndColor();
                break;
            case msgStartScan:
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-doHandlerMsg-260-");
                // The size readout is reset to "0" and "B" before scanning, so progress updates
                // start from zero instead of the previous result.
                garbageSizeText.setText("0");
                garbageMbText.setText("B");
                // Without a scanner, only the readout is reset and no scan starts.
                if (garbageScanner != null) {
                    garbageScanner.scanGarbage(0);
                }
                break;
            case msgHidePop:
                // Both views come from the inflated top-market stub, so they are only present
                // after a successful top-market image load.
                if (businessLayout != null) {
                    businessCloseIcon.setVisibility(View.GONE);
                    businessLayout.setVisibility(View.GONE);
                }
                break;
            case msgFloatIcon:
                // iconAdIndex must be a valid position in the float icon list, or get() throws.
                String uri = floatInfo.getIconList().get(iconAdIndex).getIcon();
                // An icon entry may hold several comma-separated values, and only the first is
                // used. For example, "a.png,b.png" sets "a.png". If the comma is the first
                // character, no image is set at all.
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
            case msgAccelerateAnim:
                if(colourMode){
                    Logger.i(Logger.TAG,"mainui","CleanMainFragmentScrollView---doHandlerMsg ---- 358 -- ");
                    // In colour mode the static icon is swapped for a framed image that bobs 4 dp
                    // upward.
                    if (accelerateIconImage != null) {
                        accelerateIcon.setVisibility(View.GONE);
                        if (accelerateIconFrame != null) {
                            Logger.i(Logger.TAG,"mainui","CleanMainFragmentScrollView---run ---- 1410 -- ");
                            accelerateIconFrame.setVisibility(View.VISIBLE);
                            // The bobbing animation is built once and then reused on later
                            // messages. It runs 300 ms in each direction, repeats forever in
                            // reverse, and keeps its end position.
                            if (hintAnimation == null) {
                                Logger.i(Logger.TAG,"mainui","CleanMainFragmentScrollView---run ---- 1413 -- ");
                                // The 4 dp offset is converted to pixels so the movement looks the
                                // same across screen densities.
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
                    if (accelerateIcon != null) {
                        // The cast below requires this drawable resource to be a frame animation.
                        // Starting it plays the rocket frames in place.
                        accelerateIcon.setImageResource(R.drawable.anim_memory_rock_yellow);
                        AnimationDrawable drawable = (AnimationDrawable) accelerateIcon.getDrawable();
                        drawable.start();
                    }
                }
                break;
        }
    }

}
