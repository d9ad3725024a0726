package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.UsageAccessDialog;
import com.eldatix.clean.adhelper.CleanCpcTimesController;
import com.eldatix.clean.report.CleanFuncReporter;
import com.eldatix.clean.report.CleanReportKeys;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.controler.BusinessAdController2;
import com.eldatix.clean.controler.DialogDismissListener;
import com.eldatix.clean.controler.CleanProgressCallback;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFloatPermissionUtil;
import com.eldatix.clean.util.CleanPermissionUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.LocationUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 主页,显示清理信息
 * */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,DialogDismissListener,CleanProgressCallback,QueryFileUtil.ScanFileListener, BounceZoomScrollView.OnScrollListener {


    /**
     * Static, so this setting is shared by every instance of the fragment.
     */
    public static boolean enableScrollEffect = true;
    private long garbageSize;
    /**
     * Lags behind garbageSize; it holds the portion already written to the size label.
     */
    private long displayedSize;//已更新过的显示大小
    Animator animator2;
    private UsageAccessDialog adPopupHelper;
    FragmentHandler handler;
    CleanFloatMoveView floatMoveView;
    ADFloatInfo floatInfo;
    int iconAdIndex;

    static class FragmentHandler extends Handler{

        WeakReference<CleanMainFragmentScrollView> viewRef;
        private FragmentHandler(CleanMainFragmentScrollView fragment) {
            viewRef = new WeakReference<CleanMainFragmentScrollView>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            // A weak reference keeps pending messages from holding the fragment alive. Messages
            // that arrive after the fragment is collected are dropped.
            if (viewRef == null || viewRef.get() == null){
                return;
            }

            viewRef.get().dispatchMessage(msg);
        }
    }

    private void startCleanScan() {
        // The permission dialog is created only when none is already showing and
        // shouldShowPermissionDialog allows it. Its dismiss callback then restarts the scan
        // through scanAfterPermission.
        if(!permissionDialogShowing && shouldShowPermissionDialog()){
            permissionDialogShowing = true;
            adPopupHelper = new UsageAccessDialog(getActivity(),CleanMainFragmentScrollView.this);
            adPopupHelper.show();
        }else{
            // Counters and labels go back to zero before startScan, so increaseSize adds up only
            // this scan's sizes.
            garbageSizeText.setText("0");
            garbageMbText.setText("B");
            displayedSize = 0;
            garbageSize = 0;//重置totalsize
            setButtonIcon(0,null);
            // getResources throws on a fragment that is not attached, so the button style is set
            // only while attached.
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
            CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.MainpageScanFuncClick);

            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "r_scan");
            // The key includes the version name, so the first-scan event is sent once per
            // installed app version.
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
    public void increaseSize(long size) {
        // Called for each found item; sizes add up in bytes from the zero set when a scan starts.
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


    private void refreshIconAd(boolean isFromPause) {
        if(floatInfo == null || floatInfo.getIconList() == null || floatInfo.getIconList().size() == 0){
            floatMoveView.setVisibility(View.GONE);
        }else{
            for(int i = 0; i< floatInfo.getIconList().size();i++){
                boolean checkUrlLimt = CleanCpcTimesController.getInstance().checkUrlLimt(floatInfo.getIconList().get(i).getWebUrl(), floatInfo.getIconList().get(i).getClickNumLimit());
                if(checkUrlLimt){
                    // Removing at i shifts the next icon into slot i. Stepping i back makes the
                    // loop check that icon too instead of skipping it.
                    floatInfo.getIconList().remove(i);
                    i--;
                }
            }
            if(floatInfo.getIconList().size() == 0){
                floatMoveView.setVisibility(View.GONE);
            }else{
                // The icon advances to the next entry only when the flag for this caller is set: a
                // request refresh or a refresh from pause. Otherwise the icon at the stored index
                // is shown again.
                if((!isFromPause && switchIconFromRequest) || (isFromPause && switchIconFromPause)){
                    if(floatInfo != null && floatInfo.getIconList() != null){
                        // Advance and wrap, then store the result and read it back, so the
                        // preference value is the index actually used. Example: with 3 icons and
                        // index 2, the index becomes 3, wraps to 0, and 0 is stored.
                        iconAdIndex++;
                        if(iconAdIndex>= floatInfo.getIconList().size()){
                            iconAdIndex = 0;
                            PrefsCleanUtil.getInstance().putInt("icon_ad",0);
                        }else{
                            PrefsCleanUtil.getInstance().putInt("icon_ad",iconAdIndex);
                        }
                        iconAdIndex = PrefsCleanUtil.getInstance().getInt("icon_ad",0);
                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(),""+floatInfo.getIconList().get(iconAdIndex).getIconName(),""+floatInfo.getIconList().get(iconAdIndex).getPageKey(),""+floatInfo.getIconList().get(iconAdIndex).getClassCode(),7,""+floatInfo.getIconList().get(iconAdIndex).getId(),0);
                        String tempUrl = floatInfo.getIconList().get(iconAdIndex).getIcon();
                        // An icon field holding several URLs separated by commas uses only the
                        // part before the first comma. If the comma is the first character, the
                        // image is left unchanged.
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
                    if(floatInfo != null && floatInfo.getIconList() != null){
                        // Earlier removals can shrink the list below the current index, so the
                        // index restarts at 0 before it is read back from preferences.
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
        AppUtil.getMemoryPer();
    }

    private boolean autoScanReady;

    void analyzeLocationBelowTarget23() {
        // Runs on a background task. It acts only when the app targets a version below 6.0, where
        // runtime permission prompts do not apply.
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
                        // Set after the attempt whether it succeeded, failed or threw, so this
                        // runs at most once per install.
                        PrefsCleanUtil.getInstance().putBoolean("clean_below_target23_location", true);
                    }
                }
            }
        });
    }

    private ImageView buttonIcon;
    private void setButtonStyle(int textColorId,String textInfo,Drawable drawable){
        // -1 means keep the current color. Empty text and a null drawable likewise leave the text
        // and background as they are.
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


    private void setButtonIcon(int iconDrawableId,Drawable drawable){
        // A null drawable hides the icon; the id argument does not affect the result.
        if(drawable==null){
            buttonIcon.setVisibility(View.GONE);
        }else{
            buttonIcon.setImageDrawable(drawable);
            buttonIcon.setVisibility(View.VISIBLE);
        }
    }

    private boolean switchIconFromPause,switchIconFromRequest;//决定首页icon的显示图标
    private RelativeLayout gameCenterLayout,scanSizeLayout;
    private BusinessAdController topAdController;
    private LinearLayout activeLayout;
    private RelativeLayout businessLayout;
    private ImageView businessCloseIcon,activeIcon;
    private TextView activeTitleText,activeContentText,activeRedPointText,garbageMbText,garbageSizeText,centerText,buttonText,actionButtonText;
    private View activeTopHint;
    private RelativeLayout headerBackgroundLayout,buttonLayout;
    private CleanMainScanCircleView2 scanCircleView;
    public void setGameCenterAppearance(String beyondPosition,ADFloatInfo.IconListBean iconListBean){
        // beyondPosition selects which slot is updated; other codes change nothing. A null bean
        // hides that slot, and empty tips hide its red-point badge.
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
     * Shown only on Android 8.0 and later. The first call on a new day records that day and
     * returns false, so the first scan of each day never shows the dialog. Later calls the same
     * day can show it only when "clean_home_ljclean_empower" is on, usage access is missing, and
     * today is later than the day last stored.
     */
    private boolean shouldShowPermissionDialog(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Logger.i(Logger.TAG,Logger.ZYTAG,"CleanMainFragmentScrollView-showGetUserAppUseState-3085-- ");
           if(TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_first_scan_dont_show_permission")){
                PrefsCleanUtil.getInstance().putInt("clean_first_scan_dont_show_permission",TimeUtil.getTimeByDay());
            }else {
                if(PrefsCleanUtil.getInstance().getBoolean("clean_home_ljclean_empower")) {
                    int time = PrefsCleanUtil.getInstance().getInt("clean_home_ljclean_empower_showtime");
                    boolean checkUserAppUseStatePermission = CleanPermissionUtil.checkUserAppUseStatePermission();
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-showGetUserAppUseState-3101-- " + checkUserAppUseStatePermission + "--current--"+TimeUtil.getTimeByDay()+"--lastShowDay--"+time);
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
    public boolean permissionDialogShowing;
    @Override
    public void dismiss(int from) {
        // Only dismissal reason 0 starts the scan. Any other value just closes the dialog.
        if(from == 0) {
            scanAfterPermission();
        }
    }

    private void refreshCleanData() {
        if(NetworkUtil.hasNetWork()){
            // The cleanup path database is fetched only when the 3-day limit for
            // CLEAN_UPDATE_DB_TIME has passed and storage access is granted. The scan report is
            // sent whenever a network is available.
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
        // Posting to the handler runs the scan on the handler's thread after the dismiss callback
        // has returned. startCleanScan runs while permissionDialogShowing is still true, so it
        // goes straight to the scan branch instead of reopening the dialog. The flag is cleared
        // only after that.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanMainFragmentScrollView-run-3137--scanAfterPermission-- ");
                startCleanScan();
                permissionDialogShowing = false;
                if(CleanPermissionUtil.checkUserAppUseStatePermission()){
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.SCAN_AFTER_USAGE_PERMISSION_GRANTED);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(Logger.TAG,"devlog", "CleanMainFragmentScrollView---onActivityResult ---- 3352 -- resultCode = "+resultCode + " data = "+data);
        // Request 546 returns from the permission screen. On success, a nonzero "key_button_id"
        // names the view whose click is replayed so the user's original action continues. A button
        // id of 0 stops before any event is reported.
        if ((requestCode == 546) && resultCode == Activity.RESULT_OK) {
            if(data != null){
                int buttonId = data.getIntExtra("key_button_id",0);
                if(buttonId == 0){
                    return;
                }
                View v = getView().findViewById(buttonId);
                if(v != null){
                    v.performClick();
                }
                ArrayList<String> permissions = data.getStringArrayListExtra("key_permissions");
                if(permissions!=null){
                    String cleanOneKeyType = UmengEventReporter.ONE_KEY_SOURCE_SCAN;
                    // An unknown button id keeps the scan source as the default. Only the first
                    // entry of each permission group is tested when choosing which permission
                    // event to send.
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
        }else if((requestCode == 546)&&resultCode == Activity.RESULT_CANCELED){
            // On cancel there is no replay, but the same permission events are sent. The default
            // scan source is used when no button id came back.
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
    private ImageView bottomImage;
    private TextView bottomText;
    private ImageView bottomIcon;
    private boolean isFloatAdReady() {
        // The floating ad can be shown only after the controller and both bottom views have been
        // assigned.
        return topAdController != null && bottomImage != null && bottomText != null;
    }
    private void setFloatAdVisible(boolean visible) {
        // Each view is checked for null because this can be called before the layout has been
        // bound.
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

    private boolean hasAllPermissions() {
        // Requires a context plus floating-window, background-open, usage-stats and notification
        // permissions. A detached fragment yields false.
        return getContext() != null && CleanFloatPermissionUtil.isHaveFloatPermission()
                && CleanPermissionUtil.checkOpenInBackground(getContext())
                && AppUtil.hasStatAccessPermision(getContext())
                && CleanPermissionUtil.checkNotificationPermission(getContext());
    }

    public void startAutoScanNow() {
        // Auto scan starts only after autoScanReady is set and the "clean_new_funtion_v286"
        // preference is on. The 300 ms delay lets the current frame finish first.
        if (autoScanReady && PrefsCleanUtil.getInstance().getBoolean("clean_new_funtion_v286", false) && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAutoScan();
                }
            }, 300L);
        }
    }

    ImageHelper.onResLoadListner imageLoadListener;
	BusinessAdController.AdRequestCallback adRequestListener;

}
