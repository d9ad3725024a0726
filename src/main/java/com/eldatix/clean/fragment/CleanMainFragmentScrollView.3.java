package com.eldatix.clean.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.adhelper.CleanCpcTimesController;
import com.eldatix.clean.controler.DialogDismissListener;
import com.eldatix.clean.controler.CleanProgressCallback;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * Home screen fragment that shows the market icon, the "function limited" tip and the draggable
 * floating ad icon, and rotates through the ad entries on tap.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        DialogDismissListener, CleanProgressCallback, QueryFileUtil.ScanFileListener,
        BounceZoomScrollView.OnScrollListener {


    private CleanFloatMoveView floatMoveView;

    /**
     * Static, so the value is shared by all instances and lasts as long as the process, not the
     * fragment.
     */
    public static boolean enableScrollEffect = true;

    private boolean storagePermissionRequested;
    private boolean floatClicked;
    private boolean switchToNextIcon;

    private int iconAdIndex;


    private TextView headerText;

    /**
     * Static, so it outlives this fragment and is shared across recreations within the process.
     */
    public static boolean sFirstLaunch = true;
    private ADFloatInfo floatInfo;
    private RelativeLayout floatContainer;

    private ImageView bottomIcon;

    private TextView bottomText;
    private ImageView businessCloseIcon;
    private RelativeLayout businessLayout;
    private ImageView headerIcon;

    private DialogWithTitle downloadDialog;

    FragmentHandler handler;

    //展示市场图标，必要时展示"功能受限"提示
    private void initMarketIcon() {
        bottomIcon = (ImageView) obtainView(R.id.cleanapp_iv_market);
        bottomIcon.setOnClickListener(CleanMainFragmentScrollView.this);
        bottomIcon.setVisibility(View.VISIBLE);

        showViewAnim();

        // The "function limited, please repair" tip is shown only when the float ad is not ready.
        if(!isFloatAdReady()){
            ViewStub vsInflate = (ViewStub) obtainView(R.id.vs_clean_main_fragment_top_market_view);
            // An inflated ViewStub leaves the hierarchy, so a repeat call skips inflation and
            // looks up the views it already created.
            if (vsInflate != null) {
                vsInflate.inflate();
            }
            bottomText = (TextView) obtainView(R.id.tv_main_pop);
            businessCloseIcon = (ImageView) obtainView(R.id.iv_main_top_jian);
            businessLayout = (RelativeLayout) obtainView(R.id.rl_main_pop);
            businessLayout.setOnClickListener(CleanMainFragmentScrollView.this);
            bottomText.setText("功能受限，请修复");
            businessCloseIcon.setVisibility(View.VISIBLE);
            businessLayout.setVisibility(View.VISIBLE);

            // Clears any pending message 36 so repeated calls leave only one 5-second timer.
            handler.removeMessages(36);
            handler.sendEmptyMessageDelayed(36,5000);
        }

    }

    private int screenHeight;

    private int screenWidth;

    //弱引用持有页面，把消息转交给页面处理
    static class FragmentHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        private FragmentHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the fragment be collected while messages are queued.
            // Messages that arrive after that are dropped.
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().dispatchMessage(msg);
            }
        }
    }

    private RelativeLayout.LayoutParams floatLayoutParams;

    private void initFloatView(){
        // Runs before the activity check, so the rotation restarts at the first entry even when no
        // view is created.
        PrefsCleanUtil.getInstance().putInt("icon_ad", 0);

        if(getActivity()==null)return;
        floatMoveView= new CleanFloatMoveView(this.getActivity());
        floatMoveView.requestFocus(0);
        int floatWidth = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 60f);
        floatLayoutParams = new RelativeLayout.LayoutParams(floatWidth, floatWidth);
        screenHeight = CleanAppApplication.getMetrics().heightPixels;
        screenWidth = CleanAppApplication.getMetrics().widthPixels;
        // The left margin puts the icon against the right edge, and the top margin puts it at one
        // third of the screen height. At density 3, 60 dp is 180 px, so on a 1080x1920 screen the
        // margins are 900 px left and 640 px top.
        floatLayoutParams.setMargins(screenWidth-floatWidth, screenHeight/3, 0,0);
        floatMoveView.setLayoutParams(floatLayoutParams);
        // floatContainer must be assigned before this runs.
        floatContainer.addView(floatMoveView);
    }

    //根据记录更改浮动图标的显隐
    private void updateFloatVisibility(){
        if(floatMoveView!=null){
            // The icon stays hidden for the rest of the calendar day on which it was closed. It
            // shows again only once the current day number is past the day of the stored close
            // time.
            if(TimeUtil.getTimeByDay()>TimeUtil.changeTimeToDay(PrefsCleanUtil.getInstance().getLong(Constants.MOVE_AD+"day_long"))){
                floatMoveView.setVisibility(View.VISIBLE);
            }else{
                floatMoveView.setVisibility(View.GONE);
            }
        }
    }

    //处理点击浮窗图片
    private void handleIconClick(int linkType, Context context, ADFloatInfo.IconListBean iconListBean, CleanSelfUserInfo cleanSelfUserInfo, int isNeedLogin) {
        if (iconListBean != null) {
            boolean adClickFlag = false;
            if (iconListBean.getWeChatApplet() != null) {
                AppUtil.openSmallApp(context,
                        iconListBean.getWeChatApplet().getRawID(),
                        iconListBean.getWeChatApplet().getDeeplink());
            } else {
                if (linkType == 1) {
                    adClickFlag = true;
                    Intent action = new Intent(Intent.ACTION_VIEW);
                    action.addCategory(Intent.CATEGORY_BROWSABLE);
                    action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri content_url = Uri.parse(floatInfo.getIconList().get(iconAdIndex).getWebUrl());
                    action.setData(content_url);
                    // Starting the browser throws if no app handles the link. The exception is
                    // swallowed, so the tap then opens nothing.
                    try {
                        startActivity(action);
                    } catch (Exception e) {
                    }
                } else {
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
                    // The login extra is added only when isNeedLogin is exactly 1.
                    if (isNeedLogin == 1) {
                        intent.putExtra("clean_browser_need_wx_login", true);
                    }
                    WebActionUtil.getInstance().openUrl(getActivity(), intent);
                }

                // The interstitial is checked only for web links with ad show type 1. The
                // mini-program branch never sets the flag.
                if (adClickFlag && iconListBean.getAdShowType() == 1)
                    CleanInterstitialAdShowUtil.getInstance().checkAdLogic(getActivity(), "clean_alllocation_screenad", iconListBean.getAdShowTime());
            }
            // Sent for every non-null entry, including mini-program opens.
            HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getIconName(), floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getClassCode(), 5, floatInfo.getIconList().get(iconAdIndex).getId() + "", 0);
        }
    }

    //设置浮窗的长按、点击、关闭和焦点监听
    private void setFloatListeners() {
        if(floatMoveView!=null){
            floatMoveView.setOnlongclick(new CleanFloatMoveView.OnLongClickListenner() {
                @Override
                public void isShowCancel(boolean cancel) {
                    floatMoveView.setShowCancel(true);
                }
            });
            floatMoveView.setOnclickListenner(new CleanFloatMoveView.OnclickIcomClickListenner() {
                @Override
                public void doSomething(boolean switchValueOn) {
                    floatClicked=true;
                    // A tap while the close mark is shown only hides the mark and opens nothing.
                    if (floatMoveView.isShowCancel()) {
                        floatMoveView.setShowCancel(false);
                    } else {
                        // With no info or an empty list the tap stops here, but floatClicked has
                        // already been set.
                        if (floatInfo == null || floatInfo.getIconList() == null || floatInfo.getIconList().size() == 0) {
                            return;
                        }
                        // The index is read from preferences, so the rotation position lasts
                        // across taps. initFloatView resets it to 0 each time the view is built.
                        iconAdIndex = PrefsCleanUtil.getInstance().getInt("icon_ad", 0);
                        int iconType = floatInfo.getIconList().get(iconAdIndex).getIconType();
                        int linkType = floatInfo.getIconList().get(iconAdIndex).getLinkType();
                        int isNeedLogin = floatInfo.getIconList().get(iconAdIndex).getIsNeedLogin();
                        CleanSelfUserInfo cleanSelfUserInfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
                        ADFloatInfo.IconListBean iconListBean = floatInfo.getIconList().get(iconAdIndex);
                        // Recorded before the type switch, so every tap counts, including icon
                        // types other than 1, 3 and 4, which do nothing else.
                        CleanCpcTimesController.getInstance().addUrlToTemp(iconListBean.getWebUrl(), iconListBean.getClickNumLimit());
                        switch (iconType) {
                            case 1:
                                handleIconClick(linkType, getActivity(), iconListBean, cleanSelfUserInfo, isNeedLogin);
                                break;
                            case 3://下载类
                                // Downloads need storage permission. Without it, the permission
                                // screen opens with request code 546 and the flag is set, so the
                                // result can be matched later.
                                if (PermissionUtils.isGrantedStoragePermission()) {
                                    // On Wi-Fi the download starts at once. On other networks the
                                    // user must confirm in a dialog first.
                                    if (NetworkUtil.isWifi()) {
                                        new SelfPushView().startDownload(floatInfo.getIconList().get(iconAdIndex).getDownUrl(), floatInfo.getIconList().get(iconAdIndex).getApkName(), floatInfo.getIconList().get(iconAdIndex).getPackName(),
                                                floatInfo.getIconList().get(iconAdIndex).getIcon(), floatInfo.getIconList().get(iconAdIndex).getVerName(), floatInfo.getIconList().get(iconAdIndex).getVerCode(),
                                                floatInfo.getIconList().get(iconAdIndex).getClassCode(), floatInfo.getIconList().get(iconAdIndex).getPageKey());
                                        floatClicked=false;
                                    } else {
                                        // One dialog is built and then reused. Only its title and
                                        // content are refreshed on each show.
                                        if (downloadDialog == null) {
                                            downloadDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                                                @Override
                                                public void sure() {
                                                    // sure() reads floatInfo and iconAdIndex when it is
                                                    // pressed, not when the dialog was built, so it
                                                    // downloads whatever entry the index points to at
                                                    // that moment, including after the rotation below
                                                    // has moved it.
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
                                        downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                        downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), floatInfo.getIconList().get(iconAdIndex).getApkName()));
                                        // Not cancelable, so only the dialog buttons close it.
                                        downloadDialog.setCancelable(false);
                                        downloadDialog.show();
                                    }
                                    // Type 5 is recorded against the tapped entry before the index
                                    // moves. The type 7 records below refer to the entry the index
                                    // ends on.
                                    HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getIconName(), floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getClassCode(), 5, floatInfo.getIconList().get(iconAdIndex).getId() + "", 0);
                                    if (floatInfo != null && switchToNextIcon) {
                                        // Advances to the next entry and wraps at the end of the
                                        // list. With 3 entries, index 2 becomes 3, which resets to
                                        // 0, and that value is stored.
                                        iconAdIndex = iconAdIndex + 1;
                                        if (iconAdIndex >= floatInfo.getIconList().size()) {
                                            iconAdIndex = 0;
                                            PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
                                        } else {
                                            PrefsCleanUtil.getInstance().putInt("icon_ad", iconAdIndex);
                                        }
                                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getIconName(), floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getClassCode(), 7, floatInfo.getIconList().get(iconAdIndex).getId() + "", 0);

                                        // The task sleeps 3000 ms and then posts message 32 with
                                        // another 3000 ms delay, so the message reaches the
                                        // handler about 6 seconds after the tap. The handler field
                                        // must already be set by then.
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
                                        // Same bounds rule as above without advancing. The current
                                        // index is stored again, or 0 if it is past the end.
                                        if (iconAdIndex >= floatInfo.getIconList().size()) {
                                            iconAdIndex = 0;
                                            PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
                                        } else {
                                            PrefsCleanUtil.getInstance().putInt("icon_ad", iconAdIndex);
                                        }

                                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getIconName(), floatInfo.getIconList().get(iconAdIndex).getPageKey(), floatInfo.getIconList().get(iconAdIndex).getClassCode(), 7, floatInfo.getIconList().get(iconAdIndex).getId() + "", 0);
                                    }
                                } else {
                                    CleanPermissionSDK23Activity.startByFragment(CleanMainFragmentScrollView.this, 546, PermissionUtils.storagePermissions);
                                    storagePermissionRequested = true;
                                }
                                break;
                            // Type 4 opens the link in the in-app web view with no share or
                            // company extras.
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
            floatMoveView.setxIconClickListenner(new CleanFloatMoveView.XIconClickListenner() {
                @Override
                public void xIconClick() {
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"clean_homepage_movead_close_click");
                    // Closing hides the icon and stores the current time, which
                    // updateFloatVisibility uses to keep it hidden until a later day.
                    floatMoveView.setVisibility(View.GONE);
                    long nowLong = System.currentTimeMillis();
                    PrefsCleanUtil.getInstance().putLong(Constants.MOVE_AD + "day_long", nowLong);
                }
            });
            // Passes the icon's focus state to the pager. The cast requires the host activity to
            // be FragmentViewPagerMainActivity, otherwise it throws.
            floatMoveView.setmFocusListenner(new CleanFloatMoveView.FocusListenner() {
                @Override
                public void focusenable(boolean enable) {
                    ((FragmentViewPagerMainActivity) (getActivity())).setmViewPagerFocusListenner(enable);
                }
            });
        }
    }

}
