package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.UsageAccessDialog;
import com.eldatix.clean.adhelper.CleanCpcTimesController;
import com.eldatix.clean.report.CleanFuncReporter;
import com.eldatix.clean.report.CleanReportKeys;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.controler.BusinessAdController2;
import com.eldatix.clean.controler.DialogDismissListener;
import com.eldatix.clean.controler.CleanProgressCallback;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener ,
        DialogDismissListener, CleanProgressCallback, QueryFileUtil.ScanFileListener, BounceZoomScrollView.OnScrollListener {


    /**
     * Static, so it is shared by all instances of this fragment.
     */
    public static boolean sFirstLaunch = true;

    BounceZoomScrollView scrollView;

    private ImageView bottomImage;

    private TextView bottomText;
    private ImageView bottomIcon;

    private ImageView businessCloseIcon;

    private RelativeLayout businessLayout;


    private BusinessAdController topAdController;

    private LinearLayout activeLayout;

    private BusinessAdController2 activeAdController;

    private BusinessAdController2 gameAdController;



    boolean wasPaused = false;

    private boolean autoScanStarted = false;

    private boolean skipNextRefresh = false;

    public boolean hasScanned;

    public boolean needScanAfterPermission;

    BusinessAdController.AdListener adListener;

    ImageHelper.onResLoadListner imageLoadListener;

    private TextView bigContentText;

    private RelativeLayout headerBackgroundLayout;

    FragmentHandler handler;

    private UsageAccessDialog adPopupHelper;

    Animator animator2;

    CleanFloatMoveView floatMoveView;

    int iconAdIndex;

    ADFloatInfo floatInfo;

    private boolean reloadOnClick;

    private boolean reloadOnInit;

    private boolean adLoaded;

    private boolean floatClicked;

    private ImageView bigIcon;


    /**
     * Holds the fragment weakly so pending messages don't keep it alive; messages arriving after
     * it is collected are dropped.
     */
    static class FragmentHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        private FragmentHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            viewRef.get().dispatchMessage(msg);
        }
    }



  private  void loadFloatAd(){
      HttpClientController.requesIdentifytAd( "cleanmainfloat", new HttpClientController.RequestResultListener() {
          @Override
          public <T extends BaseResponseData> void onSuccess(T t) {
              List<ADFloatInfo.IconListBean>  waitMore =new ArrayList<>();
              floatInfo = (ADFloatInfo) t;
              if (floatInfo!=null&&floatInfo.getIconList()!=null&&floatInfo.getIconList().size()!=0){
                  // Server flags count as true only when equal to 1.
                  reloadOnClick=floatInfo.getClickReload() ==1;
                  reloadOnInit=floatInfo.getInitReload() ==1;
                  // Reset so the exposure statistics below and later refreshes start from the
                  // first icon.
                  iconAdIndex=0;
                  for (ADFloatInfo.IconListBean bean: floatInfo.getIconList()) {
                      // A WeChat-applet entry is not dropped when WeChat is missing: its applet is
                      // cleared and the entry stays as an ordinary icon, skipping the type-4 check
                      // below.
                      if (bean.getWeChatApplet() != null&&!AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")){
                          bean.setWeChatApplet(null);
                          continue;
                      }
                     if (bean.getWeChatApplet() != null&&AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {

                         // The applet's images string wins only when it holds a single URL (no
                         // comma); otherwise the applet icon is used, and if that is null the
                         // entry keeps its own icon.
                         if (bean.getWeChatApplet().getIcon()!=null&&!TextUtil.isEmpty(bean.getWeChatApplet().getImages())&&!bean.getWeChatApplet().getImages().contains(",")){
                             bean.setIcon(bean.getWeChatApplet().getImages());
                         }else if (bean.getWeChatApplet().getIcon() != null) {
                             bean.setIcon(bean.getWeChatApplet().getIcon());
                         }

                         // The title is preferred for the tip; the name is the fallback. Both
                         // branches need a non-null name, so an applet with a title but no name
                         // keeps its own tips.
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
                 // Entries are collected and removed after the loop because removing from the list
                 // inside the for-each would throw ConcurrentModificationException.
                 if (waitMore.size()>0){
                     floatInfo.getIconList().removeAll(waitMore);
                 }
                 for (int k=0;k<floatInfo.getIconList().size();k++){
                     if ( CleanCpcTimesController.getInstance().checkUrlLimt(floatInfo.getIconList().get(k).getWebUrl(),floatInfo.getIconList().get(k).getClickNumLimit())){
                         // Step back after a removal so the entry that shifts into slot k is also
                         // checked; without k-- every entry right after a removed one would escape
                         // the click-limit check.
                         floatInfo.getIconList().remove(k);
                         k--;
                     }
                 }
                  // Filtering can empty a list that was non-empty above, so it is checked again
                  // before reading index 0.
                  if (floatInfo.getIconList()!=null&&floatInfo.getIconList().size()!=0){
                      String ic=floatInfo.getIconList().get(0).getIcon();
                      // The icon may be a comma-separated list; only the first entry is shown,
                      // e.g. "a.png,b.png" gives "a.png". With a leading comma (index 0) no image
                      // is set.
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
                      PrefsCleanUtil.getInstance().putInt("icon_ad",0);

                      // The exposure is reported only when the floating view is actually visible.
                      if (floatMoveView != null&&floatMoveView.getVisibility()==View.VISIBLE){
                          HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(), "" + floatInfo.getIconList().get(iconAdIndex).getIconName(), "" + floatInfo.getIconList().get(iconAdIndex).getPageKey(), "" + floatInfo.getIconList().get(iconAdIndex).getClassCode(), 7, "" + floatInfo.getIconList().get(iconAdIndex).getId(), 0);
                      }
                  }
              }
          }
          @Override
          public void onError(Throwable e, boolean isNetWorkError) {
              if (floatMoveView != null) {
                  // On request failure the floating ad view is hidden.
                  floatMoveView.setVisibility(View.GONE);
              }
          }
      });
  }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        analyzeLocationBelowTarget23();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            CleanFuncReporter.getInstance().reportFuncClick(CleanReportKeys.mainPageClickAll);
        }
        // The skip flag is consumed once, by whichever of this or onResume runs first, so only one
        // refresh is suppressed.
        if (skipNextRefresh){
           skipNextRefresh=false;
        }else {
            // Ads are refreshed only when the page is both shown and resumed; a hint that arrives
            // before resume does nothing here.
            if (isVisibleToUser && isResumed()) {

                // After a pause the ad views are reloaded; otherwise only exposure events are sent
                // for what is already showing.
                if (wasPaused) {
                    if (floatMoveView != null&&floatMoveView.getVisibility()==View.VISIBLE){
                        refreshIconAd(false);
                    }
                    if (topAdController != null && bottomText != null && bottomImage.getVisibility() == View.VISIBLE) {
                        topAdController.dealBusinessAdShowStatus(false, BusinessAdController.mainPageEvent, bottomImage, bottomText, imageLoadListener);
                        topAdController.setViewStatues(true, bottomImage, bottomText);
                    }

                    // The active ad needs the switch on and must not have been closed by the user.
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_mainpage_active_switch", false)) {
                        if (activeAdController != null && PrefsCleanUtil.getInstance().getBoolean("clean_close_active_key", false) == false) {
                            activeAdController.dealBusinessAdShowStatus(false, BusinessAdController.mainPageActiveEvent);
                            activeAdController.setViewStatues(true);
                        }
                    }
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", false)) {
                        // The game-center ad is only refreshed on API 21 and above, and only once
                        // it has business info.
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

                } else {
                    if (topAdController != null && bottomImage.getVisibility() == View.VISIBLE) {
                        topAdController.ShowAdEvent(BusinessAdController.mainPageEvent);
                    }
                    if (floatInfo != null && floatInfo.getIconList() != null && floatInfo.getIconList().size() > 0&&iconAdIndex< floatInfo.getIconList().size()&&floatMoveView.getVisibility()==View.VISIBLE) {
                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(), "" + floatInfo.getIconList().get(iconAdIndex).getIconName(), "" + floatInfo.getIconList().get(iconAdIndex).getPageKey(), "" + floatInfo.getIconList().get(iconAdIndex).getClassCode(), 7, "" + floatInfo.getIconList().get(iconAdIndex).getId(), 0);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Marks the pause so the next visible resume reloads the ads instead of only reporting
        // exposure.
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

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(Logger.TAG, "InitTime", "CleanMainFragmentScrollView---onResume ---- 1244 -- " + (System.currentTimeMillis() - CleanAppApplication.appStartTime));
        if (skipNextRefresh){
            skipNextRefresh=false;
        }else {
            MainHintColorController.getInstance().reset();
            // The permission check runs off the main thread; view changes are posted back through
            // scrollView. Context is checked both before posting and inside the runnable because
            // the fragment may detach in between.
            ThreadTaskUtil.executeNormalTask("permission alive",new Runnable() {
                @Override
                public void run() {
                    // Without the float permission the market icon is set up; with it the bottom
                    // icon's animation is cleared and the icon hidden.
                    if (!CleanMainFragmentScrollView.this.hasFloatPermissions()){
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

            // The deferred scan runs only while the main pager activity is on top and the popup is
            // not showing.
            if (AppManager.getAppManager().currentActivity() != null && FragmentViewPagerMainActivity.class.getSimpleName().equals(AppManager.getAppManager().currentActivity().getClass().getSimpleName())) {
                if (needScanAfterPermission && (adPopupHelper == null || (adPopupHelper != null && !adPopupHelper.isShowing()))) {
                    // Cleared before scanning so the scan runs at most once per request.
                    needScanAfterPermission = false;
                    scanAfterPermission();
                }
            }

            if (getUserVisibleHint() && wasPaused) {
                if (floatMoveView != null&&floatMoveView.getVisibility()==View.VISIBLE){
                    // Passes whether the floating ad was clicked, then clears that flag so it
                    // applies to one refresh only.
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

                // Until a scan has run, the header text and colours are reset on each resume.
                if (!hasScanned){
                    if (headerBackgroundLayout!=null){
                        resetTextAndColor();
                    }
                }
        }
    }

    private void checkAutoScan() {
        // Cleared on every call, whether or not a scan starts.
        adLoaded = false;
        if (!hasScanned) {
            // 60 * 60 * 1000 = 3,600,000 ms, one hour since the stored clean time. With no stored
            // time the default 0 always passes.
            if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0L) > 60 * 60 * 1000) {
                // Auto scan also needs its switch on and storage permission granted;
                // autoScanStarted records that the scan was started automatically.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_auto_scan_switch", false) && PermissionUtils.isGrantedStoragePermission()) {
                    autoScanStarted = true;
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan");
                    startCleanScan();
                }
            }
        }
    }
}
