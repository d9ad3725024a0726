package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.activity.CleanScanResultListActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.antivirus.VirusActivity;
import com.eldatix.clean.antivirus.VirusKillActivity;
import com.eldatix.clean.report.CleanFuncReporter;
import com.eldatix.clean.report.CleanReportKeys;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.controler.BusinessAdController2;
import com.eldatix.clean.controler.GarbageScanController;
import com.eldatix.clean.controler.DialogDismissListener;
import com.eldatix.clean.controler.CleanProgressCallback;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairActivity;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.qqclean.QqCleanScanUtil;
import com.eldatix.clean.residue.CleanResidueActivity;
import com.eldatix.clean.rumor.CleanRumourActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.clean.wxclean.WxCleanScanner;
import com.eldatix.clean.feature.piccache.PicCachePrefs;
import com.eldatix.clean.cleandone.util.FinishRouter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFuncRecordUtils;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;

/**
 * Home page fragment. One click handler routes every tile, and most tiles run the same steps in
 * order: a fast-click guard, a permission gate, analytics events, then a choice of screen based on
 * how recently that feature last ran.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, DialogDismissListener, CleanProgressCallback, QueryFileUtil.ScanFileListener, BounceZoomScrollView.OnScrollListener {
    /**
     * Static, so the value is shared by every instance of this fragment and outlives any single
     * one.
     */
    public static boolean sFirstLaunch = true;
    public static boolean enableScrollEffect = true;
    private TextView tipText;
    BounceZoomScrollView scrollView;
    private LinearLayout activeLayout;
    private ImageView businessCloseIcon;
    private View itemDot;
    private TextView buttonText;
    private CleanMainScanCircleView2 scanCircleView;
    private UrlAdInfo.ApkListBean apkInfo;
    private long garbageSize;
    public GarbageScanController garbageScanner;
    FragmentHandler handler;
    CleanFloatMoveView floatMoveView;
    ADFloatInfo floatInfo;
    Animator animator2;
    private ImageView bottomIcon;
    private ImageView bottomImage;
    private TextView bottomText;
    private RelativeLayout businessLayout;
    /**
     * Only the values 1, 2 and 3 pick a click event when cleaning starts from the main button; any
     * other value reports nothing.
     */
    private int buttonState;
    private BusinessAdController topAdController;
    private BusinessAdController2 activeAdController;
    private BusinessAdController2 gameAdController;
    /**
     * Reset to false each time a new scan starts from the main button. It is later read to send
     * the autoscan events and is passed on as the byAutoScan extra.
     */
    private boolean adLoaded = false;
    public boolean stateFlag;
    /**
     * Set to true whenever a click is sent to the permission screen instead of opening its
     * feature.
     */
    private boolean requestingPermission;
    BusinessAdController.Callback adCallback;
    ImageHelper.onResLoadListner imageLoadListener;

    /**
     * Holds the fragment only weakly, so a queued message does not keep a destroyed fragment
     * alive. Messages that arrive after the fragment has been collected are dropped silently.
     */
    static class FragmentHandler extends Handler {

        WeakReference<CleanMainFragmentScrollView> viewRef;

        private FragmentHandler(CleanMainFragmentScrollView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                // Hands the message to the fragment's own dispatchMessage rather than handling it
                // in this class.
                viewRef.get().dispatchMessage(msg);
            }
        }

    }

    /**
     * Runs only while the fragment is attached, because nearly every branch calls getActivity() to
     * start a screen. The tiles share one pattern: when the necessary permissions are missing,
     * open the permission screen with the clicked view id and "home", set requestingPermission,
     * and break without opening the feature.
     */
    @Override
    public void onClick(View v) {
        if (getActivity() != null) {
            if(null != bottomIcon) {
                // Any click stops the bottom icon animation, including clicks on tiles that have
                // nothing to do with it.
                bottomIcon.clearAnimation();
            }
            switch (v.getId()) {
                case R.id.clean_garbage_img:
                case R.id.rl_main_page_number:
                case R.id.scan_garbage_btn: {
                    // The click is recorded before the fast-click check, so a tap rejected as too
                    // fast is still recorded.
                    CleanFuncRecordUtils.recordFuncClick(1);
                    if (AppUtil.isFastClick()) {
                        return;
                    }
                    // The storage-denied and phone-denied events are checked independently, so one
                    // click can report both.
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

                    // The button's current label is the scan state machine: scan or start leads to
                    // scanning, stop leads to the finish-clean label, finish-clean leads to
                    // cleaning, and finished leads back to scan. An empty label is treated as the
                    // scan label. Changing any of these string resources changes which branch
                    // runs.
                    String curString = TextUtils.isEmpty(buttonText.getText()) ? getResources().getString(R.string.scan_garbage) : buttonText.getText().toString();
                    // After a completed clean, the next tap only restores the cleaned look and the
                    // scan label. It does not start a new scan.
                    if (curString.equals(getResources().getString(R.string.clean_finish_button))) {
                        showCleanedState();
                        FragmentViewPagerMainActivity.isAppStarted = false;
                        buttonText.setText(getResources().getString(R.string.scan_garbage));
                    } else if (curString.equals(getResources().getString(R.string.scan_garbage))
                            || curString.equals(getResources().getString(R.string.clean_start_clean))) {

                        adLoaded = false;
                        // A repeat tap within 60000 ms of the last clean skips scanning. For
                        // example, cleaned at t and tapped at t+45 s shows the finish page, while
                        // t+61 s starts a new scan. The default of 0 means "never cleaned" and
                        // always scans.
                        long lastCleanedTime = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0L);
                        if (System.currentTimeMillis() - lastCleanedTime < 60000L){
                            Logger.i(Logger.TAG, Logger.ZYTAG,"CleanMainFragmentScrollView-onClick-1952-oneMin-"+(System.currentTimeMillis()-lastCleanedTime));

                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "ljclean_continuous_click");
                            // The finish page is used only when there is a network and the
                            // finish-news switch is on. Every other case goes to the offline
                            // finish page.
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
                        startCleanScan();
                        // One-time flag. The first-scan event fires once per install, and only
                        // after a scan has started.
                        if (PrefsCleanUtil.getInstance().getBoolean("clean_thefirst_scan", true)) {
                            PrefsCleanUtil.getInstance().putBoolean("clean_thefirst_scan", false);
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_thefirst_scan");
                        }
                    } else if (curString.equals(getResources().getString(R.string.clean_stop_clean))) {
                        if (adLoaded)
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan_stop");
                        FragmentViewPagerMainActivity.isAppStarted = true;
                        // Changing the label to finish-clean is what makes the next tap start
                        // cleaning with the size found so far.
                        setButtonStyle(-1, getResources().getString(R.string.clean_finish_clean), null);
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "c_stopscan");

                    } else if (curString.equals(getResources().getString(R.string.clean_finish_clean))) {

                        CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageCleanFuncClick);

                        scanCircleView.stopAnim();
                        // The size about to be cleaned is taken off the stored background-scan
                        // total before cleaning starts. For example, a total of 500 MB with
                        // garbageSize at 120 MB stores 380 MB.
                        CleanGarbageBackScanUtil.getInstance().putTotalSize(CleanGarbageBackScanUtil.getInstance().getTotalSize() - garbageSize);

                        Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_main");
                        intent.putExtra("clean_content", "clean_content_garbageClean");
                        intent.putExtra("byAutoScan", adLoaded);
                        intent.putExtra("garbageSize", garbageSize);
                        getActivity().startActivity(intent);

                        // Runs on a worker thread. It reads the adLoaded and garbageSize fields
                        // when it runs, not at the moment of the click.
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
                                // Adds this clean to a running total. For example, a stored 200 MB
                                // plus garbageSize of 120 MB stores 320 MB.
                                PrefsCleanUtil.getInstance()
                                        .putLong("clean_today_total_clean_garbage",
                                                PrefsCleanUtil.getInstance()
                                                        .getLong("clean_today_total_clean_garbage", 0L)
                                                        + garbageSize);
                                PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());
                                // The key includes versionName, so this first-click event fires
                                // once for each app version rather than once per install. The
                                // other versionName keys in this method behave the same way.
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
                        // The click event depends on the buttonState value at the time cleaning
                        // starts.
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
                // This tile has neither a fast-click guard nor a permission gate.
                case R.id.cleanapp_iv_market: {
                    UmengEventReporter.onEvent2KeyCount(getContext(), UmengEventReporter.EVENT_PERMISSION_REPAIR_CLICK,
                            UmengEventReporter.KEY_REPAIR_ATTR, CleanAppApplication.repairAttrValue,
                            UmengEventReporter.KEY_REPAIR_EXTRA_ATTR, CleanAppApplication.repairExtraAttrValue);
                    startActivity(new Intent(getContext(), CleanPermissionRepairActivity.class));
                    break;
                }
                // This tile has no fast-click guard, so a double tap can pass the gate twice.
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
                    // News data is preloaded before the rumour screen starts so it is ready
                    // sooner.
                    CleanAdManager.getInstance().preloadNewsData(10013);
                    getActivity().startActivity(intent);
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

                        // If QQ is not installed, an extra event is reported, but the cleaning
                        // screen still opens.
                        if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mobileqq")) {
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_notqq_clickqqclean");
                        }
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_click");
                        if (PrefsCleanUtil.getInstance().getBoolean("clean_newuser_syqqclean_click" + CleanAppApplication.versionName, true)) {
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_newuser_syqqclean_click");
                            PrefsCleanUtil.getInstance().putBoolean("clean_newuser_syqqclean_click" + CleanAppApplication.versionName, false);
                        }

                        Logger.i(Logger.TAG, Logger.ZYTAG,"CleanMainFragmentScrollView-onClick-2499--"+QqCleanScanUtil.getInstance().getLastScanTime());
                        // Shortcut to the no-garbage page applies only when a scan has happened
                        // (time above 0), it was less than 600000 ms (ten minutes) ago, and it
                        // found zero easy-clean bytes. For example, a scan 4 minutes ago with 0
                        // bytes shows the shortcut, while a scan 11 minutes ago rescans.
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
                        // This is the reverse of the other shortcuts. More than ten minutes since
                        // the last clean-all opens the residue screen. Within ten minutes, the
                        // no-garbage page is shown only with a network and the finish-news switch
                        // on. Otherwise the residue screen opens anyway.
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
                        // The click time is stored on every path that gets past the permission
                        // gate.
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

                        // Exactly one of the two events fires. The first-click event fires on the
                        // first click of each version, and the plain event fires on every later
                        // click.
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

                        // Same ten-minute, zero-size shortcut as the QQ tile, based on the WeChat
                        // scanner's last result.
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
                        getActivity().overridePendingTransition(R.anim.slide_in_from_right, 0);
                        getActivity().startActivity(intent);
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

                        // Only this tile calls start() on the hint controller. Other tiles call
                        // nextHintItem with their own number instead.
                        MainHintColorController.getInstance().start();
                        if (PrefsCleanUtil.getInstance().getBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, true)) {
                            PrefsCleanUtil.getInstance().putBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, false);
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "newuser_syjsclean_click");
                        }
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "c_speed");
                        // The 60-second repeat window is measured from the timestamp written below
                        // when the previous speed-up was launched.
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

                        // The timestamp is written before the cleaning screen opens. A second tap
                        // within 60 s therefore takes the shortcut even if the earlier cleaning
                        // screen was left early.
                        PrefsCleanUtil.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());

                        // A stored size with a default of 0 is passed as garbageSize, so with no
                        // stored value the cleaning screen receives 0.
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
                        // Unlike the other tiles, the ten-minute shortcut here checks only for a
                        // network, not the finish-news switch. With no network, the picture cache
                        // screen opens as usual.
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


                        // The "new" marker for videos is cleared on every click that passes the
                        // gate, not only on the first one.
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

                    // One-time flag. The item dot is hidden the first time only; later clicks
                    // leave its visibility alone.
                    if (PrefsCleanUtil.getInstance().getBoolean("first_v287_sd", true)) {
                        PrefsCleanUtil.getInstance().putBoolean("first_v287_sd", false);
                        itemDot.setVisibility(View.GONE);
                    }

                    // Outside a 180000 ms (three-minute) window since the last click, the full
                    // virus flow runs. Inside it, the finish page opens directly.
                    if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_kill_virus_last_click_time") > 180000L) {
                        int time_by_day = TimeUtil.getTimeByDay();
                        // Day stamps are compared as increasing numbers. When the day number moves
                        // past the stored one, the show-kill flag is cleared once and the new day
                        // is stored.
                        if (time_by_day > PrefsUtil.getInstance().getInt("mobile_whether_show_kill_pages_next_day")) {
                            PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
                            PrefsUtil.getInstance().putInt("mobile_whether_show_kill_pages_next_day", time_by_day);
                        }
                        if (PrefsUtil.getInstance().getBoolean("mobile_whether_show_kill_pages")) {
                            startActivity(new Intent(getActivity(), VirusKillActivity.class));
                        } else {
                            Intent intent = new Intent(getActivity(), VirusActivity.class);
                            // Same daily reset for the scan key. FINISHED is added only if the key
                            // was set again after today's reset.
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
                case R.id.rl_item_main_content_ttgame: {
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_game_home_click");
                    // The game click is forwarded only when the controller exists and has current
                    // business info. Otherwise only the event is sent.
                    if (gameAdController != null && gameAdController.getCurrentBuinessInfo() != null) {
                        gameAdController.ClickAdDealData(getActivity(), BusinessAdController2.gameCenterCode);
                    }
                }
                break;
                case R.id.rl_item_main_content_fun: {
                    if (AppUtil.isFastClick()) {
                        return;
                    }
                    SelfUrlReportInfo info = new SelfUrlReportInfo();
                    // When apkInfo is null, a report object is still built but nothing is sent and
                    // no page opens.
                    if (null != apkInfo) {
                        info.setApkname(apkInfo.getWebName());
                        info.setDownurl(apkInfo.getPathurl());
                        info.setClasscode("6C84B603F86F4213427BCC9141D818E");
                        info.setSource(apkInfo.getSource());
                        HttpClientController.reportUrlNameAndUrl(info, 5);
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "c_xiha");
                        // Only link type 1 opens an external browser in a new task. Every other
                        // value, including 0, opens the in-app web page without ads.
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
                case R.id.rl_main_pop: {
                    // This view has no action of its own. It clicks the bottom image when the
                    // float ad is ready, otherwise the bottom icon, so it runs whatever listeners
                    // those views have.
                    if (isFloatAdReady()) {
                        bottomImage.performClick();
                    } else {
                        if (null != bottomIcon) {
                            bottomIcon.performClick();
                        }
                    }
                }
                break;
                case R.id.scan_garbage_detail_tv: {
                    if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.scan_garbage_detail_tv, "home");
                        requestingPermission = true;
                        break;
                    }
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "c_garbage");
                    // Passes the scanner's current result list and the size shown on screen to the
                    // result list screen.
                    CleanScanResultListActivity.start(getActivity(), garbageScanner.scanResultList, garbageSize);
                }
                break;
                case R.id.iv_item_main_goto_active: {
                    // The closed state is saved immediately. The layout is hidden only when the
                    // slide-out animation ends, so it stays visible during the animation.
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
                    // The click is forwarded only while the stored active switch is on and a
                    // controller exists.
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch", false)){
                        if (activeAdController != null){
                            activeAdController.ClickAdDealData(getActivity(), BusinessAdController.mainPageActiveEvent);
                        }
                    }
                }
                break;
                case R.id.iv_main_business: {
                    // The top ad click needs the controller and both bottom views. The business
                    // layout is hidden whether or not the click was forwarded.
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
}
