package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.controler.SelfAdController;
import com.eldatix.clean.controler.DialogDismissListener;
import com.eldatix.clean.controler.CleanProgressCallback;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.MainListTextController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.clean.view.CleanNewFunctionOnlineDialog;
import com.eldatix.toutiao.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Main page fragment. It wires the clean cards, header button, scroll callbacks, scan callbacks
 * and ad entries.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        DialogDismissListener, CleanProgressCallback, QueryFileUtil.ScanFileListener,
        BounceZoomScrollView.OnScrollListener {

    private ImageView wxIcon;
    private ImageView qqIcon;
    private ImageView bigIcon;
    private ImageView cacheIcon;
    private ImageView residueIcon;

    private TextView residueButton;
    private TextView appManagerButton;
    private TextView notifyButton;
    private TextView qqButton;
    private TextView antivirusButton;
    private TextView rumorButton;

    private TextView appManagerText;
    private TextView cacheContentText;

    private ImageView appManagerIcon;
    private ImageView notifyIcon;
    private ImageView rumorIcon;

    private RelativeLayout headerLayout;

    /**
     * Static, so the value is shared by every instance of this fragment and outlives any one of
     * them.
     */
    public static boolean enableScrollEffect = true;
    private RelativeLayout floatContainer;
    private RelativeLayout buttonLayout;

    BounceZoomScrollView scrollView;
    private CleanNewFunctionOnlineDialog newFunctionDialog;
    private RelativeLayout bottomMessageLayout;
    private LinearLayout activeLayout;
    private TextView activeContentText;
    private TextView activeRedPointText;
    private View activeTopHint;
    private TextView activeTitleText;
    private ImageView activeIcon;

    private ImageView antivirusIcon;
    private ImageView accelerateIcon;
    private TextView antivirusContentText;
    private TextView accelerateContentText;
    private TextView wxContentText;

    private FrameLayout accelerateIconFrame;
    private ImageView accelerateIconImage;

    private ImageView bottomIcon;
    private TextView bottomText;
    private TextView dayNumText;
    private View itemDot;
    private TextView buttonText;

    private TextView rumorContentText;
    private TextView residueContentText;
    private TextView notifyContentText;
    private TextView qqContentText;
    public boolean pageShowing;
    boolean scanFinished;

    private RelativeLayout gameCenterLayout;
    private TextView bigContentText;

    private RelativeLayout dayNumberLayout;
    private TextView garbageMbText;
    private TextView garbageSizeText;
    private TextView actionButtonText;
    private TextView centerText;

    private ImageView buttonIcon;
    private BusinessAdController topAdController;
    private SelfAdController activeAdController;
    private SelfAdController gameAdController;
    private boolean adLoaded;
    private MainListTextController textController;
    BusinessAdController.AdRequestCallback adRequestListener;
    private CleanMainScanCircleView2 scanCircleView;
    private RelativeLayout headerBackgroundLayout;
    private RelativeLayout cleanCardLayout;
    private RelativeLayout funCardLayout;
    private ImageView funIcon;
    private TextView funTitleText;
    private TextView funContentText;

    private ImageView bottomImage;
    private UrlAdInfo.ApkListBean apkInfo;
    FragmentHandler handler;
    Animator animator;

    // Holds the fragment only weakly so a pending message does not keep it alive
    static class FragmentHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        /**
         * Private, so only this fragment creates the handler, in initView.
         */
        private FragmentHandler(CleanMainFragmentScrollView cleanMainFragmentScrollView) {
            viewRef = new WeakReference<>(cleanMainFragmentScrollView);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment has been collected are dropped instead of
            // dispatched.
            if (null != viewRef && null != viewRef.get()) {
                viewRef.get().dispatchMessage(msg);
            }
        }
    }

    @Override
    public void initView() {
        Logger.i(Logger.TAG, "InitTime", "CleanMainFragmentScrollView---initView ---- 380 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));

        // Reset on every view creation, so ad state from a previous view does not carry over.
        adLoaded = false;
        handler = new FragmentHandler(this);
        ImmersionBar.with(this);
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
        // The rumor card is hidden unless this switch was turned on, which defaults to off.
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
        scrollView.setOnScrollListener(this);
        scrollView.setDropRlView(headerLayout);

        // Animators are prepared here, before the posted block, because the dismiss listener and
        // its delayed runnable use fadeInView and fadeOutView.
        initFadeInAnimator();
        initFadeOutAnimator();

        Logger.i(Logger.TAG, "InitTime", "CleanMainFragmentScrollView---initView ---- 468 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));

        // Below API 18 both the notification-clean card and its top hint are hidden. Their click
        // listener is still attached but cannot be reached.
        if (Build.VERSION.SDK_INT < 18) {
            rl_item_main_content_notify_clean.setVisibility(View.GONE);
            vNotifyTopHint.setVisibility(View.GONE);

        }

        // The time of the last clean in epoch milliseconds. The default of 0 falls into the yellow
        // branch.
        long md = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
        // 10 * 60 * 1000 = 600000 ms. The stored default of 0 means no clean was ever recorded, so
        // the difference is huge and the yellow style is used.
        if (System.currentTimeMillis() - md < 10 * 60 * 1000) { //最后一次清理时间少于10分钟
            setButtonStyle(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), null
                    , CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
            centerText.setText(textController.getMainCenterGreenRandomText());
        } else {
            setButtonStyle(getActivity().getResources().getColor(R.color.clean_main_btn_txt_orange), null
                    , CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
            centerText.setText(textController.getMainCenterYellowRandomText());
        }


        // Posted to the decor view so this block runs after the view tree is attached and laid
        // out. It keeps preference reads, ad requests and the dialog out of the initView path.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Counts days of use including the first day, so a first open on day 100 seen on
                // day 102 gives 102 - 100 + 1 = 3. With no stored first-open time the default is
                // now, which gives 1. A negative result, from a clock set back before the first
                // open, is shown as 0.
                int dayNum = TimeUtil.getTimeByDay() - TimeUtil.changeTimeToDay(
                        PrefsCleanUtil.getInstance().getLong(
                                "clean_first_open_app", System.currentTimeMillis()
                        )
                )+1;
                if (dayNum < 0) {
                    dayNumText.setText("0");
                } else {
                    dayNumText.setText(dayNum + "");
                }
                // The dot shows while this flag is unset or true, since the default is true.
                if (PrefsCleanUtil.getInstance().getBoolean("first_v287_sd", true)) {
                    itemDot.setVisibility(View.VISIBLE);
                }
                // Shown by default. It stays at its layout visibility only when the flag is
                // explicitly false.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_main_app_uninstall", true)) {
                    cleanCardLayout.setVisibility(View.VISIBLE);
                }
                // Hidden unless the switch was turned on. Otherwise the card keeps its layout
                // visibility.
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_main_fun", false)) {
                    funCardLayout.setVisibility(View.GONE);
                }
                refreshActiveEntry();
                // The fun card visibility is re-applied only when a link is known. If the async
                // fetch has not delivered apkInfo yet, this check is skipped.
                if (apkInfo != null && !TextUtils.isEmpty(apkInfo.getPathurl())) {
                    if (!PrefsCleanUtil.getInstance().getBoolean("clean_main_fun", false)) {
                        funCardLayout.setVisibility(View.GONE);

                    } else {
                        funCardLayout.setVisibility(View.VISIBLE);

                    }
                }
                // No request is made when the controller is null.
                if (topAdController != null) {
                    topAdController.requesBusinessAd(BusinessAdController.mainPageEvent, adRequestListener);
                }


                //打开游戏开关
                if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (null != gameAdController) {
                        gameAdController.requesBusinessAd(SelfAdController.gameCenterCode, adRequestListener);
                    }
                }
                Logger.i(Logger.TAG, "InitTime", "CleanMainFragmentScrollView---onResume ---- 1312 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_new_funtion_v279", false)) {
                    //新功能在线对话框添加和显示
                    newFunctionDialog = new CleanNewFunctionOnlineDialog(getContext());
                    newFunctionDialog.show();
                    newFunctionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The null check means the bottom message is inflated only while the
                            // stub can still be found. Once inflated, a ViewStub removes itself
                            // from the hierarchy.
                            ViewStub viewStub = (ViewStub) obtainView(R.id.vs_clean_main_fragment_buttom_view);
                            if (viewStub != null) {
                                viewStub.inflate();
                                bottomMessageLayout = (RelativeLayout) obtainView(R.id.rl_main_fragment_buttom_message);
                                bottomMessageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A tap both returns the list to the top and hides the
                                        // message. The visibility check avoids running the
                                        // fade-out twice.
                                        if (scrollView != null) scrollView.scrollTop();
                                        if (bottomMessageLayout != null && bottomMessageLayout.getVisibility() == View.VISIBLE) {
                                            fadeOutView(bottomMessageLayout);
                                        }
                                    }
                                });
                                if (bottomMessageLayout != null) {
                                    fadeInView(bottomMessageLayout);
                                    // Auto-hides the message after 3000 ms. The visibility check
                                    // skips the fade when a tap has already started hiding it.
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
                    // The flag is written right after show(), not in the dismiss listener. The
                    // dialog therefore appears only once, even if the page is left before it is
                    // dismissed.
                    PrefsCleanUtil.getInstance().putBoolean("clean_new_funtion_v279", true);
                }

                // The CPC ad loads only with a network connection and the remote switch on, which
                // defaults to off.
                if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean("clean_open_cpc_ad", false)) {
                    loadCpcAd();
                }

                initFloatView();
                setFloatListeners();
                updateFloatVisibility();

                Logger.i(Logger.TAG, "InitTime", "CleanMainFragmentScrollView---run ---- 620 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
            }

        });

        // Both the message-switch request and the card lookups are skipped entirely when offline.
        // The cards then keep their layout defaults.
        if (NetworkUtil.hasNetWork()) {
            HttpClientController.getCleanFinishMsgSwitchByOnce();

            //请求下方运营广告
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    // This placeId must stay identical to the one checked in onNext, or the
                    // fetched bean is ignored.
                    UrlAdInfo.ApkListBean apkListBean = AppUtil.getUrl("6C84B603F86F4213427BCC9141D818E");
                    if (apkListBean != null) {
                        // Emitted only when non-null, because RxJava 2 rejects null values in
                        // onNext.
                        emitter.onNext(apkListBean);
                    }

                    // Same condition as the game-center request in the posted block, so the cached
                    // appearance is only applied when that entry is enabled.
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ADFloatInfo gameInfo = PrefsCleanUtil.getInstance().getObject("clean_self_ad_" + SelfAdController.gameCenterCode, ADFloatInfo.class);
                        if (null != gameInfo) {
                            emitter.onNext(gameInfo);
                        }
                    }
                    // Completes whether zero, one or two items were emitted.
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object object) {
                    if (object instanceof UrlAdInfo.ApkListBean) {
                        UrlAdInfo.ApkListBean apkListBean = (UrlAdInfo.ApkListBean) object;
                        // Only beans for this placeId update the fun card. apkInfo is assigned
                        // last, so it is set only after the card text and icon have been applied.
                        if ("6C84B603F86F4213427BCC9141D818E".equals(apkListBean.getPlaceId())) {
                            if (!TextUtil.isEmpty(apkListBean.getIcon())) {
                                // The local game drawable is passed as the fallback image for the
                                // remote icon.
                                ImageHelper.displayImage(funIcon, apkListBean.getIcon(), R.drawable.clean_new_main_page_game, getActivity());
                            }
                            if (!TextUtils.isEmpty(apkListBean.getWebName())) {
                                funTitleText.setText(apkListBean.getWebName());
                            }
                            if (!TextUtils.isEmpty(apkListBean.getDes())) {
                                funContentText.setText(apkListBean.getDes());
                            }
                            apkInfo = apkListBean;
                        }
                    } else if (object instanceof ADFloatInfo) {
                        ADFloatInfo adFloatInfo = (ADFloatInfo) object;
                        // Only the first icon of the list is applied to the game-center entry. An
                        // empty or null list leaves the entry unchanged.
                        if (null != adFloatInfo && null != adFloatInfo.getIconList() && adFloatInfo.getIconList().size() > 0) {
                            setGameCenterAppearance(SelfAdController.gameCenterCode, adFloatInfo.getIconList().get(0));
                        }
                    }
                }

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
     * Requests the active entry ad. This happens only when the main-page active switch is on, the
     * controller exists, and the user-closed flag is not set.
     */
    private void refreshActiveEntry() {
        // When this returns true, the closed flag is cleared, so an entry the user closed can be
        // requested again.
        if(TimeUtil.getShowTimeLimitDay("activeTime",1)){
            PrefsCleanUtil.getInstance().putBoolean("clean_close_active_key", false);
        }
        if (PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch", false) && activeAdController != null) {
            if(!PrefsCleanUtil.getInstance().getBoolean("clean_close_active_key", false)) {
                activeAdController.requesBusinessAd(BusinessAdController.mainPageActiveEvent, adRequestListener);
            }
        }
    }

}
