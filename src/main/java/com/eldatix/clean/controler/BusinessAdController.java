/*
 * Fetches a list of promotional icons for one page code, filters it, and cycles one icon view
 * through it while reporting shows and clicks. requesBusinessAd loads the list on an IO thread. On
 * the main thread it then drops items over their click limit or tied to installed apps, stores the
 * rest in mBusinessIconList and resets currentBusinessNum to 0. ClickAdDealData acts on the
 * current item by type: web page, download or in-app web view. dealBusinessAdShowStatus advances
 * the index and redraws the icon, either at once or 800 ms later through RefreshHandler, using
 * views the click paths stored in fields.
 */
package com.eldatix.clean.controler;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adhelper.CleanCpcTimesController;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.net.CleanApi;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 获取图标相关广告
 * </pre>
 */
public class BusinessAdController {
    /**
     * Page codes sent as requestCode. While the "clean_open_cpc_ad" preference is off, only
     * mainPageActiveEvent is requested and every other code fails at once.
     */
    public static String mainPageActiveEvent = "cleanmainpageactive";//清理主页面活跃度展示
    public static String mainPageEvent = "cleanmainpage";//清理主页面
    public static String videoMainEvent = "cleanvideomain";//视频首页
    public static String appMainEvent = "cleanappmain";//软件首页
    public static String speedFinishEvent = "cleanspeedfinish";//加速完成
    public static String noticeFinishEvent = "cleannoticefinish";//通知完成
    public static String wechatFinishEvent = "cleanwechatfinish";//微信完成
    public static String  picCacheFinishEvent = "cleanpiccachefinish";//图片缓存清理完成
    public static String  qqFinishEvent = "cleanqqfinish";//QQ清理完成
    public static String cleanFinishEvent = "cleancleanfinish";//清理完成
    public static String myEvent = "cleanmy";//我的
    public static String videoClipsEvent = "cleanvideoclips";//片段
    public static String onlineVideoEvent = "cleanonlinevideo";//网络视频
    public static String uninstallFileEvent = "cleanuninstallfile";//卸载残留
    public static String antivirusFinishEvent = "cleanantivirusfinish";//杀毒完成
    public static String shortVideoFunc1 = "short_video_func1";//短视频
    public static String shortVideoFunc2 = "short_video_func2";//短视频
    public static String shortVideoFunc3 = "short_video_func3";//短视频

    /**
     * The current rotation. requesBusinessAd swaps in a new list object, while the other methods
     * shrink it in place.
     */
    List<ADFloatInfo.IconListBean> mBusinessIconList = new ArrayList<>();
    /**
     * Built on the first download click made off Wi-Fi, then reused.
     */
    private DialogWithTitle downloadPromptDialog;

    /**
     * Index into mBusinessIconList. It may run past the end after an advance or a removal, and
     * getCurrentBusinessNum() folds it back to 0.
     */
    private int currentBusinessNum = 0;         //当前轮播广告位置
    private boolean clickFresh = false;         //true 允许点击刷新轮播
    private boolean showFresh = false;          //true 允许显示刷新轮播
    /**
     * One-shot flag: when set, the next dealBusinessAdShowStatus call only clears it and does
     * nothing else.
     */
    private boolean resumeRefreshInterrupted = false;
    /**
     * Code of the last request, passed to IconBeanChangeListener with every change.
     */
    private String requestCode;                 //需要请求小图标的 requestCode
    /**
     * Page key for the delayed refresh in RefreshHandler, set by the H5 and web-view click paths.
     */
    private String pendingRequestCode;

    //=========H5点击后刷新用
    private ImageView imageViewInAdIconLoader;      //记录imageview,点击后刷新图标时再次用到
    private TextView tvTipsInAdIconLoader;          //记录TvTips,点击后刷新图标时再次用到
    ImageHelper.onResLoadListner resLoadListenerInAdIconLoader;   //记录onResLoadListner,点击后刷新图标时再次用到
    //============

    public int getCurrentBusinessNum() {
        // Wraps rather than clamps: with 3 items and the index at 3, the field is reset to 0 and 0
        // is returned. An empty list also yields 0, so callers still check the size before calling
        // get().
        if (currentBusinessNum >= mBusinessIconList.size()) {
            currentBusinessNum = 0;
        }
        return currentBusinessNum;
    }
    public void setCurrentBusinessNum(int currentBusinessNum) {
        // No bounds check here; the getter's wrap deals with values past the end.
        this.currentBusinessNum = currentBusinessNum;
    }
    public boolean isClickFresh() {
        return clickFresh;
    }
    public void setClickFresh(boolean clickFresh) {
        this.clickFresh = clickFresh;
    }
    public boolean isShowFresh() {
        return showFresh;
    }
    public void setShowFresh(boolean showFresh) {
        this.showFresh = showFresh;
    }

    //====================RefreshHandler===================
    RefreshHandler refreshHandler = new RefreshHandler();


    /**
     * 请求活动广告小图标信息的接口
     */
    public void requesBusinessAd(final String requestCode, final AdRequestCallback callback) {
        // Every code except mainPageActiveEvent needs the "clean_open_cpc_ad" preference. Without
        // it the callback gets showRequestFail on the caller's thread and no request is made.
        if (!requestCode.equals(mainPageActiveEvent)
                && (!PrefsCleanUtil.getInstance().getBoolean("clean_open_cpc_ad", false))) {
            if (callback != null) {
                callback.showRequestFail(requestCode);
            }
            return;
        }


        // Stored before the call, so listener callbacks report this code. A second request made
        // before the first returns overwrites it.
        this.requestCode = requestCode;
        // The request runs on Schedulers.io(). doOnNext then runs on the main thread and rebuilds
        // the list before the Observer's onNext, so the callbacks always see the filtered list and
        // the reset index.
        CleanApi.getDefault(1).getIdentifytAdOb(CleanApi.getCacheControl(), requestCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<ADFloatInfo>() {
            @Override
            public void accept(ADFloatInfo businessAdBean) throws Exception {
                if (businessAdBean != null && businessAdBean.getIconList() != null) {
                    // Server flags: clickReload 1 lets a click rotate the icon, and initReload 1
                    // lets a plain show rotate it. Any other value turns rotation off for that
                    // case.
                    setClickFresh(businessAdBean.getClickReload() == 1);
                    setShowFresh(businessAdBean.getInitReload() == 1);
                    mBusinessIconList.clear();
                    // Index reset so the first surviving item is the one shown.
                    setCurrentBusinessNum(0);
                    // Drops items whose URL has reached its click limit according to
                    // CleanCpcTimesController. After remove(i), the index steps back so the item
                    // that slid into slot i is checked too. Example: with [A,B,C] and A limited, A
                    // is removed at i=0, i drops to -1 and then returns to 0, and B is checked.
                    for (int i = 0; i < businessAdBean.getIconList().size(); i++) {
                        if (CleanCpcTimesController.getInstance().checkUrlLimt(businessAdBean.getIconList().get(i).getWebUrl(), businessAdBean.getIconList().get(i).getClickNumLimit())) {
                            businessAdBean.getIconList().remove(i);
                            i--;
                        }
                    }
                    // filterIconList returns the same list object it filtered, or a new empty list
                    // when the response has no items.
                    mBusinessIconList = filterIconList(businessAdBean);
                    if (mBusinessIconList != null && mBusinessIconList.size() > 0) {
                        Logger.i(Logger.TAG, "adicon", "----ShowAdEvent----requestCode--" + requestCode + " getCurrentBusinessNum() " + getCurrentBusinessNum());
                        // The show report for the first item goes out here, once per successful
                        // load, with the item's own pageKey as the page-key argument.
                        ShowAdEvent(mBusinessIconList.get(getCurrentBusinessNum()).getPageKey());
                    }
                } else {
                    // A missing icon list leaves an empty rotation, which onNext then reports as
                    // showRequestEmpty.
                    mBusinessIconList = new ArrayList<>();
                    setCurrentBusinessNum(0);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ADFloatInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ADFloatInfo businessAdBean) {
                // Success means at least one item survived filtering. The callback receives only
                // the first URL of the current item's icon field.
                if (businessAdBean != null) {
                    if (mBusinessIconList != null && mBusinessIconList.size() > 0) {
                        Logger.i(Logger.TAG, "adicon", "----requesBusinessAd--have data----requestCode--" + requestCode + " mBusinessIconList " + mBusinessIconList.size());
                        if (callback != null) {
                            callback.showRequestSuccess(requestCode, getCurrentIconUrl());
                        }
                    } else {
                        Logger.i(Logger.TAG, "adicon", "--CleanBusinessAdControler--requesBusinessAd--have no data----requestCode--" + requestCode);
                        if (callback != null) {
                            callback.showRequestEmpty(requestCode);
                        }
                    }
                } else {
                    Logger.i(Logger.TAG, "adicon", "--CleanBusinessAdControler--requesBusinessAd--have no data----requestCode--" + requestCode);
                    if (callback != null) {
                        callback.showRequestEmpty(requestCode);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any Throwable from the chain ends here, including one thrown inside doOnNext,
                // and is reported as showRequestFail.
                Logger.i(Logger.TAG, "adicon", "--CleanBusinessAdControler--requesBusinessAd--onError----requestCode--" + requestCode);
                if (callback != null) {
                    callback.showRequestFail(requestCode);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    //过滤已安装的应用返回当前list
    private List<ADFloatInfo.IconListBean> filterIconList(ADFloatInfo adFloatInfo) {
        // Only ever returned empty.
        List<ADFloatInfo.IconListBean> mList = new ArrayList<>();
        // Each item takes the first matching branch. An installed packName removes the item. An
        // applet while com.tencent.mm is not installed is cleared, so the item keeps its normal
        // link. An applet with that package installed overrides the icon and tips. Otherwise an
        // iconType 4 item is removed when its wake package is missing.
        if (adFloatInfo.getIconList() != null && adFloatInfo.getIconList().size() != 0) {
            // Removals are collected and applied after the loop, because removing inside a
            // for-each over the same list throws ConcurrentModificationException.
            List<ADFloatInfo.IconListBean> removeList = new ArrayList<>();
            for (ADFloatInfo.IconListBean iconListBean : adFloatInfo.getIconList()) {
                if (!TextUtil.isEmpty(iconListBean.getPackName()) && AppUtil.hasInstalled(iconListBean.getPackName())) {
                    //有包名的去掉已安装的App
                    removeList.add(iconListBean);
                } else if (iconListBean.getWeChatApplet() != null
                        && !AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                    //有小程序并未安装微信的去掉小程序
                    iconListBean.setWeChatApplet(null);
                }else if (iconListBean.getWeChatApplet() != null
                        && AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                    //有小程序并已安装微信的使用小程序的图标和提示
                    if (iconListBean.getWeChatApplet().getIcon()!=null && !TextUtil.isEmpty(iconListBean.getWeChatApplet().getImages()) && !iconListBean.getWeChatApplet().getImages().contains(",")) {
                        // The applet image replaces the icon only when it is a single URL with no
                        // comma. When images is empty the applet icon is used, and several
                        // comma-separated images leave the icon unchanged. Both cases need
                        // getIcon() to be non-null.
                        iconListBean.setIcon(iconListBean.getWeChatApplet().getImages());
                    } else if(iconListBean.getWeChatApplet().getIcon()!=null && TextUtil.isEmpty(iconListBean.getWeChatApplet().getImages())){
                        iconListBean.setIcon(iconListBean.getWeChatApplet().getIcon());
                    }

                    // Tips come from the applet title, or from its name when the title is empty.
                    // getName() must be non-null in both cases.
                    if (iconListBean.getWeChatApplet().getName()!=null && !TextUtil.isEmpty(iconListBean.getWeChatApplet().getTitle())) {
                        iconListBean.setTips(iconListBean.getWeChatApplet().getTitle());
                    } else if(iconListBean.getWeChatApplet().getName()!=null && TextUtil.isEmpty(iconListBean.getWeChatApplet().getTitle())){
                        iconListBean.setTips(iconListBean.getWeChatApplet().getName());
                    }
                } else {
                    // iconType 4 items stay only while getWakePackname() is installed.
                    if (iconListBean.getIconType() == 4) {
                        //iconType为4的读取wake_packname
                        if (!AppUtil.hasInstalled(iconListBean.getWakePackname())) {
                            //唤醒的应用未安装,去掉
                            removeList.add(iconListBean);
                        }
                    }
                }

            }
            if (removeList.size() > 0) {
                adFloatInfo.getIconList().removeAll(removeList);
            }
            // Returns the caller's list, now filtered in place.
            return adFloatInfo.getIconList();
        }


        return mList;
    }

    /**
     * 获取当前imageView的图标
     *
     * @return
     */
    private String getCurrentIconUrl() {
        // Stays empty when the index is out of range, so callers get "" rather than an exception.
        String iconUrl = "";
        if (mBusinessIconList.size() > getCurrentBusinessNum()) {
            iconUrl = mBusinessIconList.get(getCurrentBusinessNum()).getIcon();
        }
        // The icon field may hold several comma-separated URLs, and only the first is shown:
        // "a.png,b.png" gives "a.png".
        if (!TextUtil.isEmpty(iconUrl) && iconUrl.contains(",")) {
            iconUrl = iconUrl.substring(0, iconUrl.indexOf(","));
        }
        return iconUrl;
    }

    /**
     * 开关大图标区域
     *
     * @param isOpen
     * @param adImageView
     * @param tvTips
     */
    public void setViewStatues(boolean isOpen, ImageView adImageView, TextView tvTips) {
        Logger.i(Logger.TAG, "adicon", "--CleanBusinessAdControler--setViewStatues--" + isOpen);

        // On an empty list nothing changes, so the views keep whatever visibility they had.
        if (mBusinessIconList != null && mBusinessIconList.size() > 0) {
            if (isOpen) {
                // Both views must be non-null, or neither is touched.
                if (tvTips != null && adImageView != null) {
                    adImageView.setVisibility(View.VISIBLE);
                    // The tips view is hidden when the current item has no tips.
                    if (!TextUtil.isEmpty(getCurrentTips())) {
                        tvTips.setVisibility(View.VISIBLE);
                        tvTips.setText(getCurrentTips());
                    } else {
                        tvTips.setVisibility(View.GONE);
                    }

                }
            } else {
                if (tvTips != null && adImageView != null) {
                    adImageView.setVisibility(View.GONE);
                    tvTips.setVisibility(View.GONE);
                }
            }
        }
    }


    public void dealBusinessAdShowStatus(boolean isClick, final String clickPageKey, ImageView adImageView, TextView tvTips, ImageHelper.onResLoadListner resLoadListner) {
        // One-shot skip: a flag set through setClickToResumeInterruptRefreshAd cancels exactly one
        // call.
        if (resumeRefreshInterrupted){
            //是因为暂停了刷新，不进行处理
            resumeRefreshInterrupted = false;
        }else {
            // The click-limit pruning from the load is rerun here, since clicks made since then
            // may have reached a limit. The i-- keeps the scan from skipping the next item.
            if (mBusinessIconList!=null&&mBusinessIconList.size()>0){
                for (int i = 0; i < mBusinessIconList.size(); i++) {
                    if (CleanCpcTimesController.getInstance().checkUrlLimt(mBusinessIconList.get(i).getWebUrl(), mBusinessIconList.get(i).getClickNumLimit())) {
                        mBusinessIconList.remove(i);
                        i--;
                    }
                }
            }

            if (mBusinessIconList != null) {
                Logger.i(Logger.TAG, "adicon", "dealBusinessAdShowStatus  isClick : " + isClick + " isClickFresh : " + isClickFresh() + " isShowFresh : " + isShowFresh());

                // Rotation happens only when the matching server flag allows it: a show with
                // initReload, or a click with clickReload. Otherwise the current icon is just
                // redrawn.
                if ((!isClick && isShowFresh()) || (isClick && isClickFresh())) {
                    // The installed-package check is repeated because an app may have been
                    // installed since the list loaded, for example by a download click.
                    List<ADFloatInfo.IconListBean> removeList = new ArrayList<>();
                    for (ADFloatInfo.IconListBean iconListBean : mBusinessIconList) {
                        if (!TextUtil.isEmpty(iconListBean.getPackName()) && AppUtil.hasInstalled(iconListBean.getPackName())) {
                            //有包名的去掉已安装的App
                            removeList.add(iconListBean);
                        }
                    }
                    if (removeList.size() > 0) {
                        mBusinessIconList.removeAll(removeList);
                    }
                    //删除去掉已安装后,如果当前list为0,隐藏图标
                    if (mBusinessIconList.size() == 0) {
                        // When nothing is left, both views are hidden and the listener gets a null
                        // item, marking the slot as empty.
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBusinessAdControler-dealBusinessAdShowStatus-263--hide_place--" + clickPageKey);

                        if (adImageView != null) {
                            adImageView.setVisibility(View.GONE);
                        }
                        if (tvTips != null) {
                            tvTips.setVisibility(View.GONE);
                        }

                        if (iconBeanChangeListener != null) {
                            iconBeanChangeListener.onIconBeanChange(requestCode, null);
                        }

                    }
                    // Advances even when nothing was removed. getCurrentBusinessNum() wraps, so
                    // with 3 items at index 2 the next read gives 0.
                    setCurrentBusinessNum(getCurrentBusinessNum() + 1);
                    if (mBusinessIconList.size() > 0) {
                        Logger.i(Logger.TAG, "adicon", "----dealBusinessAdShowStatus--currentBusinessNum------" + getCurrentBusinessNum());
                        // Reloads the icon with no cache and no placeholder, then tells the
                        // listener the new current item.
                        ImageHelper.displayImageWithNoCacheNoPlaceHolder(adImageView, getCurrentIconUrl(), CleanAppApplication.getInstance(), resLoadListner,clickPageKey);
                        if (iconBeanChangeListener != null) {
                            iconBeanChangeListener.onIconBeanChange(requestCode, getCurrentBuinessInfo());
                        }
                    }
                    if (mBusinessIconList.size() > 0) {
                        // Show report for the item that is now current.
                        ShowAdEvent(mBusinessIconList.get(getCurrentBusinessNum()).getPageKey());
                    }
                } else {
                    // No rotation: the same item is drawn again and reported to the listener.
                    ImageHelper.displayImageWithNoCacheNoPlaceHolder(adImageView, getCurrentIconUrl(), CleanAppApplication.getInstance(), resLoadListner,clickPageKey);
                    if (iconBeanChangeListener != null) {
                        iconBeanChangeListener.onIconBeanChange(requestCode, getCurrentBuinessInfo());
                    }
                }
            }
        }
    }

    //点击广告处理
    public void ClickAdDealData(final Context context, final String clickPageKey, ImageView adImageView, TextView tvTips, ImageHelper.onResLoadListner resLoadListner) {
        String noNetMessage;
        // Without a connection the click only shows a toast. Nothing is counted, reported or
        // opened.
        if (!NetworkUtil.isNetworkerConnect()) {
            try {
                noNetMessage = CleanAppApplication.getInstance().getResources().getString(R.string.fresh_no_net);
                Toast.makeText(CleanAppApplication.getInstance(), noNetMessage, Toast.LENGTH_SHORT).show();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            return;
        }
        Logger.i(Logger.TAG, "adicon", "CleanBusinessAdControler ClickAdDealData mBusinessIconList " + mBusinessIconList);

        // Needs a non-null context and at least one item. The index is read through the wrapping
        // getter.
        if (context != null && mBusinessIconList.size() > 0) {
            ADFloatInfo.IconListBean iconListBean = mBusinessIconList.get(getCurrentBusinessNum());

            int iconType = iconListBean.getIconType(); // =1 H5  //=3 下载  //=4 webView
            int linkType = iconListBean.getLinkType();// 1:浏览器打开 其他:应用内打开
            int isNeedLogin = iconListBean.getIsNeedLogin();

            // The URL and its limit are registered with CleanCpcTimesController before any branch.
            // The click therefore counts even when a later step returns early, as in the
            // permission and applet paths.
            CleanCpcTimesController.getInstance().addUrlToTemp(iconListBean.getWebUrl(), iconListBean.getClickNumLimit());

            // The click report is sent for every type, including types with no branch below.
            reportClickEvent(clickPageKey);
            switch (iconType) {

                case 1:
                    Logger.i(Logger.TAG, "adicon", "CleanBusinessAdControler ClickAdDealData IsNeedLogin " + isNeedLogin);
                    getClickH5Data(linkType, context, clickPageKey, adImageView, tvTips, iconListBean, isNeedLogin, resLoadListner);
                    break;
                case 3: //跳下载
                    // A type 3 item with an applet opens the applet and does not download.
                    if (iconListBean != null && iconListBean.getWeChatApplet() != null) {
                        AppUtil.openSmallApp(context, iconListBean.getWeChatApplet().getRawID(), iconListBean.getWeChatApplet().getDeeplink());
                        return;
                    }

                    // Without storage permission, the permission screen starts and an
                    // EventToPermission is posted. This click does not start the download.
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        CleanPermissionSDK23Activity.startByContext(context, PermissionUtils.storagePermissions);
                        EventBus.getDefault().post(new EventToPermission());
                        return;
                    }

                    // On Wi-Fi the download starts at once; otherwise the user confirms through
                    // the dialog first.
                    if (NetworkUtil.isWifi()) { // wifi 直接下载
                        startAdDownload(mBusinessIconList.get(getCurrentBusinessNum()), adImageView, clickPageKey, tvTips, resLoadListner);
                    } else {
                        // The dialog is built only once, so its sure() callback keeps the views,
                        // key and listener captured on that first build. sure() reads the current
                        // item at the moment it is tapped. Later clicks only change the dialog's
                        // title and text.
                        if (downloadPromptDialog == null) {
                            downloadPromptDialog = new DialogWithTitle(context, new DialogWithTitle.DialogListener() {
                                @Override
                                public void sure() {
                                    startAdDownload(mBusinessIconList.get(getCurrentBusinessNum()), adImageView, clickPageKey, tvTips, resLoadListner);
                                }

                                @Override
                                public void cancel() {
                                    downloadPromptDialog.dismiss();
                                }
                            });
                        }
                        downloadPromptDialog.setDialogTitle(context.getString(R.string.clean_download_prompt));
                        // The prompt text is clean_download_content formatted with the item's
                        // apkName.
                        String format = String.format(context.getString(R.string.clean_download_content), mBusinessIconList.get(getCurrentBusinessNum()).getApkName());
                        downloadPromptDialog.setDialogContent(format);
                        downloadPromptDialog.setCancelable(false);
                        downloadPromptDialog.show();
                    }
                    break;
                case 4://跳转webView
                    // Type 4 opens getWebUrl() in the in-app web view through WebActionUtil,
                    // passed in the "webView" extra.
                    Intent intent = new Intent();
                    intent.putExtra("webView", mBusinessIconList.get(getCurrentBusinessNum()).getWebUrl());
                    WebActionUtil.getInstance().openUrl(context, intent);
                    // When adShowType is 1, CleanInterstitialAdShowUtil is asked to check a
                    // full-screen ad for "clean_alllocation_screenad" with the item's adShowTime.
                    if (iconListBean.getAdShowType() == 1)
                        CleanInterstitialAdShowUtil.getInstance().checkAdLogic(context, "clean_alllocation_screenad", iconListBean.getAdShowTime());
                    // Read later by RefreshHandler, which uses these fields when its message runs.
                    imageViewInAdIconLoader = adImageView;
                    tvTipsInAdIconLoader = tvTips;
                    resLoadListenerInAdIconLoader = resLoadListner;
                    pendingRequestCode = clickPageKey;
                    try {
                        // The delayed refresh reads the views stored just above.
                        if (isClickFresh())
                            refreshHandler.sendEmptyMessageDelayed(1, 800); //通知刷新view
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * H5点击事件处理
     *
     * @param showH5Type
     * @param context
     * @param clickPageKey
     * @param adImageView
     * @param tvTips
     */
    private void getClickH5Data(int showH5Type, Context context, String clickPageKey, ImageView adImageView, TextView tvTips, ADFloatInfo.IconListBean iconListBean, int isNeedLogin, ImageHelper.onResLoadListner resLoadListner) {
        Logger.i(Logger.TAG, "adicon", "CleanBusinessAdControler getClickH5Data mWeChatBean " + iconListBean);
        Logger.i(Logger.TAG, "adicon", "CleanBusinessAdControler getClickH5Data showH5Type " + showH5Type);
        Logger.i(Logger.TAG, "adicon", "CleanBusinessAdControler getClickH5Data requestCode " + clickPageKey);
        // A null item opens nothing, but the delayed refresh below can still be queued.
        if (iconListBean != null) {
            boolean isShowScreenAd = true;
            // An applet item opens the applet and suppresses the full-screen ad. It stores no
            // views, so a refresh uses those left by an earlier click.
            if (iconListBean.getWeChatApplet() != null) {
                AppUtil.openSmallApp(context, iconListBean.getWeChatApplet().getRawID(), iconListBean.getWeChatApplet().getDeeplink());
                isShowScreenAd = false;
            } else {

                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBusinessAdControler-getClickH5Data-486--");
                // A URL containing "CleanTTGameActivity" returns here, before any page opens,
                // before the full-screen ad check and before the refresh.
                if(!TextUtil.isEmpty(mBusinessIconList.get(getCurrentBusinessNum()).getWebUrl())&& mBusinessIconList.get(getCurrentBusinessNum()).getWebUrl().contains("CleanTTGameActivity")){
                    return;
                }

                // linkType 1 opens the system browser. FLAG_ACTIVITY_NEW_TASK lets startActivity
                // work with a non-Activity context. A failure, such as no app able to handle the
                // link, is only logged.
                if (showH5Type == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri content_url = Uri.parse(mBusinessIconList.get(getCurrentBusinessNum()).getWebUrl());
                    intent.setData(content_url);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other linkType opens the in-app browser. Share settings, the title and
                    // company details go in as extras, plus a login flag when isNeedLogin is 1.
                    BrowserDataInfo browserDataInfo = new BrowserDataInfo();//分享数据
                    browserDataInfo.setShowShareIcon(iconListBean.getIsShare());
                    browserDataInfo.setShareTitle(iconListBean.getShareTitle());
                    browserDataInfo.setShareImageUrl(iconListBean.getShareImage());
                    browserDataInfo.setShareDesc(iconListBean.getShareDesc());
                    browserDataInfo.setShareTip(iconListBean.getShareTip());
                    browserDataInfo.setClassCode(iconListBean.getClassCode());
                    browserDataInfo.setInfoId(iconListBean.getId());

                    Intent intent = new Intent();
                    intent.putExtra("webView", mBusinessIconList.get(getCurrentBusinessNum()).getWebUrl());
                    intent.putExtra("clean_data", browserDataInfo);
                    intent.putExtra("clean_browser_title", mBusinessIconList.get(getCurrentBusinessNum()).getIconName());
                    intent.putExtra("clean_browser_company_fullname", iconListBean.getCompanyFullName());
                    intent.putExtra("clean_browser_company_shortname", iconListBean.getCompanyShortName());
                    intent.putExtra("clean_browser_company_tel", iconListBean.getCompanyTel());

                    if (isNeedLogin == 1) {
                        intent.putExtra("clean_browser_need_wx_login", true);
                    }

                    WebActionUtil.getInstance().openUrl(context, intent);
                }

                //记录下来,点击后刷新图标时用到
                imageViewInAdIconLoader = adImageView;
                tvTipsInAdIconLoader = tvTips;
                resLoadListenerInAdIconLoader = resLoadListner;
                pendingRequestCode = clickPageKey;
            }



            // The full-screen ad check runs only when no applet was opened and adShowType is 1.
            if (isShowScreenAd && iconListBean.getAdShowType() == 1)
                CleanInterstitialAdShowUtil.getInstance().checkAdLogic(context, "clean_alllocation_screenad", iconListBean.getAdShowTime());
        }

        Logger.i(Logger.TAG, "adicon", "CleanBusinessAdControler getClickH5Data isClickFresh " + isClickFresh());
        // The refresh is queued 800 ms later whenever clickReload is on, for every path that gets
        // this far.
        try {
            if (isClickFresh())
                refreshHandler.sendEmptyMessageDelayed(1, 800); //通知刷新view
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 开始下载
     *
     * @param downLoadIconListBean
     * @param adImageView
     * @param clickPageKey
     * @param tvTips
     * @param resLoadListner
     */
    private void startAdDownload(ADFloatInfo.IconListBean downLoadIconListBean, ImageView adImageView, String clickPageKey, TextView tvTips, ImageHelper.onResLoadListner resLoadListner) {
        // Starts the download through SelfPushView with the item's URL, name, package, icon,
        // version and codes.
        SelfPushView selfPushView = new SelfPushView();
        selfPushView.startDownload(downLoadIconListBean.getDownUrl(), downLoadIconListBean.getApkName(), downLoadIconListBean.getPackName(), downLoadIconListBean.getIcon(), downLoadIconListBean.getVerName(), downLoadIconListBean.getVerCode(), downLoadIconListBean.getClassCode(),downLoadIconListBean.getPageKey());

        String pageKey = downLoadIconListBean.getPageKey();

        // With clickReload on, the icon rotates at once, using the item's own pageKey instead of
        // the clicked page key.
        if (isClickFresh())
            dealBusinessAdShowStatus(true, pageKey, adImageView, tvTips, resLoadListner);
    }

    //数据获取
    public String getCurrentTips() {
        // Returns "" on an empty list; otherwise the current item's tips, which may be null.
        return mBusinessIconList != null && mBusinessIconList.size() > 0 ? mBusinessIconList.get(getCurrentBusinessNum()).getTips() : "";
    }

    public ADFloatInfo.IconListBean getCurrentBuinessInfo() {
        return mBusinessIconList != null && mBusinessIconList.size() > 0 ? mBusinessIconList.get(getCurrentBusinessNum()) : null;
    }

    /**
     * Returns the current item's linkType, or 0 when the list is empty.
     */
    public int getCurrentBuinessInfoDownType() {
        return mBusinessIconList.size() > 0 ? (getCurrentBusinessNum() < mBusinessIconList.size() ? mBusinessIconList.get(getCurrentBusinessNum()).getLinkType() : 0) : 0;
    }

    public void ShowAdEvent(String clickPageKey) {
        // Show report for the current item, with code 7. clickPageKey is sent as the page key and
        // the item's own pageKey goes beside it.
        if (mBusinessIconList.size() > 0 && getCurrentBusinessNum() < mBusinessIconList.size()) {
            ADFloatInfo.IconListBean iconListBean = mBusinessIconList.get(getCurrentBusinessNum());
            Logger.i(Logger.TAG, "adreport", "CleanBusinessAdControler---ShowAdEvent ---- 549 -- 展示  conListBean = " + iconListBean);
            HttpClientController.sendStatistics(clickPageKey, iconListBean.getIconName(), iconListBean.getPageKey(),
                    iconListBean.getClassCode(), 7, iconListBean.getId() + "", 0);
        }
    }

    private void reportClickEvent(String clickPageKey) {
        // Same report as ShowAdEvent but with code 5, sent from ClickAdDealData.
        if (mBusinessIconList.size() > 0 && getCurrentBusinessNum() < mBusinessIconList.size()) {
            ADFloatInfo.IconListBean iconListBean = mBusinessIconList.get(getCurrentBusinessNum());
            Logger.i(Logger.TAG, "adreport", "CleanBusinessAdControler---ClickAdEvent ---- 564 -- 点击上报 iconListBean = " + iconListBean);
            HttpClientController.sendStatistics(clickPageKey, iconListBean.getIconName(), iconListBean.getPageKey(),
                    iconListBean.getClassCode(), 5, iconListBean.getId() + "", 0);
        }
    }

    //暂停数据刷新
    public void setClickToResumeInterruptRefreshAd(boolean resumeRefreshInterrupted) {
        // Passing true makes the next dealBusinessAdShowStatus call do nothing.
        this.resumeRefreshInterrupted = resumeRefreshInterrupted;
    }

    //请求结果回调
    public interface AdRequestCallback {
        /**
         * Each requesBusinessAd call ends in one of these. showRequestFail also covers the closed
         * preference gate.
         */
        void showRequestEmpty(String pageCode);

        void showRequestFail(String pageCode);

        void showRequestSuccess(String pageCode, String localUrl);
    }

    /**
     * Built by a field initializer with Handler's no-argument constructor, so it delivers on the
     * looper of the thread that constructs the controller.
     */
    public class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 切换主页图标
                    // This uses the views and listener stored by the last H5 or web-view click, not those of
                    // the click that queued the message.
                    dealBusinessAdShowStatus(true, pendingRequestCode, imageViewInAdIconLoader, tvTipsInAdIconLoader, resLoadListenerInAdIconLoader); //做点击后的刷新
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Optional; every call site checks it for null. It receives null when the rotation becomes
     * empty.
     */
    private IconBeanChangeListener iconBeanChangeListener;

    public void setIconBeanChangeListener(IconBeanChangeListener iconBeanChangeListener) {
        this.iconBeanChangeListener = iconBeanChangeListener;
    }

    //当前运营配置的iconBean变化回调
    public interface IconBeanChangeListener {
        void onIconBeanChange(String requestCode, ADFloatInfo.IconListBean iconBeanChangeListener);
    }
}
