/*
 * Manages a rotating list of business ad icons for a browser page. requesBusinessAd fetches the
 * icons for a page key when a stored switch allows it, drops those whose click limit is reached or
 * whose app is installed, and reports the outcome to a request callback. The list and the current
 * index are shared by every other method, and the index wraps to 0 when read past the end.
 * dealBusinessAdShowStatus re-prunes and may advance to the next icon, while ClickAdDealData
 * records a click and opens a browser, applet, download or web page, passing results back through
 * BusinessAdCallback.
 */
package com.eldatix.clean.controler;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adhelper.CleanCpcTimesController;
import com.eldatix.clean.net.CleanApi;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionUtils;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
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

public class BrowserBusinessAdController {

    /**
     * Icons eligible for display. Each request replaces this list and dealBusinessAdShowStatus
     * prunes it in place; every assignment in this class gives a non-null list.
     */
    private List<ADFloatInfo.IconListBean> businessIconList = new ArrayList<>();
    private BusinessAdCallback callback;
    /**
     * Index into businessIconList. An advance can leave it one past the end; getCurrentBusinessNum
     * resets it to 0 on the next read.
     */
    private int currentIndex = 0;
    private DialogWithTitle confirmDialog;
    /**
     * Page key passed with every showBussinessItem call; each request and each
     * dealBusinessAdShowStatus call overwrites it.
     */
    private String pendingKey;
    /**
     * Set from the server's clickReload flag (1 means true). It decides whether a click advances
     * to the next icon.
     */
    private boolean clickFresh = false;
    /**
     * Set from the server's initReload flag (1 means true). It decides whether a show advances to
     * the next icon.
     */
    private boolean showFresh = false;
    /**
     * Last URL given to setCurrentUrl; checkUrl2Show tests it.
     */
    private String currentUrl = "";

    public BrowserBusinessAdController(BusinessAdCallback callback, String pageKey) {
        this.callback = callback;
        // sPageTag is static, so each new controller overwrites the value seen by every instance.
        sPageTag = pageKey;
    }

    public int getCurrentBusinessNum() {
        // Wraps an out-of-range index. Example: with 3 icons and index 3, it resets to 0 and
        // returns 0. With an empty list, any index resets to 0.
        if (currentIndex >= businessIconList.size()) {
            currentIndex = 0;
        }
        return currentIndex;
    }

    public void setCurrentBusinessNum(int businessNum) {
        currentIndex = businessNum;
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

    public void requesBusinessAd(final String pageKey, final BusinessAdController.AdRequestCallback callback) {
        // The switch defaults to false, so ads stay off unless the preference was stored as true.
        // When it is off, the caller gets showRequestFail and no request is made.
        boolean openCpcAd = PrefsCleanUtil.getInstance().getBoolean("clean_open_cpc_ad", false);
        if (!openCpcAd) {
            if (callback != null) {
                callback.showRequestFail(pageKey);
            }
            return;
        }
        pendingKey = pageKey;
        // The request runs on the io scheduler and both handlers run on the main thread. An
        // exception thrown in doOnNext reaches onError and becomes showRequestFail.
        CleanApi.getDefault(1)
                .getIdentifytAdOb(CleanApi.getCacheControl(), pageKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ADFloatInfo>() {
                    @Override
                    public void accept(ADFloatInfo adFloatInfo) throws Exception {
                        if (adFloatInfo != null && adFloatInfo.getIconList() != null) {
                            setClickFresh(adFloatInfo.getClickReload() == 1);
                            setShowFresh(adFloatInfo.getInitReload() == 1);
                            // 数据清除
                            businessIconList.clear();
                            setCurrentBusinessNum(0);
                            for (int i = 0; i < adFloatInfo.getIconList().size(); i++) {
                                // Drops icons whose click limit checkUrlLimt reports as reached.
                                // After a removal, i-- makes the loop test the element that
                                // shifted into slot i. Example: removing index 1 of [a,b,c] moves
                                // c to index 1, which is then checked.
                                if (CleanCpcTimesController.getInstance().checkUrlLimt(adFloatInfo.getIconList().get(i).getWebUrl(), adFloatInfo.getIconList().get(i).getClickNumLimit())) {
                                    adFloatInfo.getIconList().remove(i);
                                    i--;
                                }
                            }
                            // Keeps only icons that pass the install and applet checks; see
                            // filterIconList.
                            businessIconList = filterIconList(adFloatInfo);
                            if (businessIconList !=null && businessIconList.size() > 0){
                                // The index was just reset, so this reports a show for the first
                                // icon.
                                reportShow(businessIconList.get(getCurrentBusinessNum()).getPageKey());
                            }
                        } else {
                            // A null response or null icon list leaves an empty list, which onNext
                            // reports as empty.
                            businessIconList = new ArrayList<>();
                            setCurrentBusinessNum(0);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ADFloatInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ADFloatInfo adFloatInfo) {
                        if (null != adFloatInfo) {
                            // Success carries the URL of the first icon's image; an empty list
                            // after filtering counts as an empty result, not a failure.
                            if (businessIconList !=null && businessIconList.size() > 0) {
                                if (callback != null) {
                                    callback.showRequestSuccess(pageKey, getCurrentIconUrl());
                                }
                            } else {
                                if (callback != null) {
                                    callback.showRequestEmpty(pageKey);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.showRequestEmpty(pageKey);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.showRequestFail(pageKey);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Edits the response's icon list in place and returns that same list object, or a new empty
     * list when the response has no icons.
     */
    private List<ADFloatInfo.IconListBean> filterIconList(ADFloatInfo adFloatInfo) {
        if (adFloatInfo.getIconList() != null && adFloatInfo.getIconList().size() != 0) {
            // 需要移除的广告
            List<ADFloatInfo.IconListBean> filterList = new ArrayList<>();
            for (ADFloatInfo.IconListBean info : adFloatInfo.getIconList()) {
                // An icon whose package is already installed is dropped. This check comes first,
                // so it applies even to icons that carry an applet.
                if (!TextUtil.isEmpty(info.getPackName()) && AppUtil.hasInstalled(info.getPackName())) {
                    filterList.add(info);
                } else if (info.getWeChatApplet() != null &&!AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                    info.setWeChatApplet(null);
                } else if (info.getWeChatApplet() != null && AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                    // A single image (no comma) replaces the icon. With no images, the applet's
                    // own icon is used instead. Multiple images leave the icon unchanged.
                    if (info.getWeChatApplet().getIcon() != null &&!TextUtil.isEmpty(info.getWeChatApplet().getImages()) && !info.getWeChatApplet().getImages().contains(",")) {
                        info.setIcon(info.getWeChatApplet().getImages());
                    } else if (info.getWeChatApplet().getIcon() != null && TextUtil.isEmpty(info.getWeChatApplet().getImages())) {
                        info.setIcon(info.getWeChatApplet().getIcon());
                    }
                    // Tips come from the applet title, falling back to the applet name when the
                    // title is empty.
                    if (info.getWeChatApplet().getName() != null && !TextUtil.isEmpty(info.getWeChatApplet().getTitle())) {
                        info.setTips(info.getWeChatApplet().getTitle());
                    }else if(info.getWeChatApplet().getName() != null &&TextUtil.isEmpty(info.getWeChatApplet().getTitle())){
                        info.setTips(info.getWeChatApplet().getName());
                    }
                }else if(info.getIconType() == 4){
                    if(!AppUtil.hasInstalled(info.getWakePackname())){
                        filterList.add(info);
                    }
                }
            }
            if (filterList.size() > 0) {
                adFloatInfo.getIconList().removeAll(filterList);
            }

            return adFloatInfo.getIconList();
        }
        return new ArrayList<>();

    }

    private String getCurrentIconUrl() {
        String iconUrl = "";
        if (businessIconList.size() > getCurrentBusinessNum()) {
            iconUrl = businessIconList.get(getCurrentBusinessNum()).getIcon();
        }
        // Keeps only the first of several comma-separated URLs. Example: "a.png,b.png" becomes
        // "a.png".
        if (!TextUtil.isEmpty(iconUrl) && iconUrl.contains(",")) {
            iconUrl = iconUrl.substring(0, iconUrl.indexOf(","));
        }
        return iconUrl;
    }

    /**
     * 显示或隐藏当前业务广告
     *
     * @param show 是否显示
     */
    public void setViewStatues(boolean show) {
        // Does nothing with no icons. Passing null to showBussinessItem is how the item is hidden.
        if (callback != null && businessIconList != null && businessIconList.size() > 0) {
            if (show) {
                callback.showBussinessItem(pendingKey, getCurrentBuinessInfo());
            } else {
                callback.showBussinessItem(pendingKey, null);
            }
        }
    }

    public void dealBusinessAdShowStatus(boolean isClick, String pageKey) {
        // Stores the page key for later showBussinessItem calls, including the hide call below.
        pendingKey = pageKey;

        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBrowserBusinessAdControler-dealBusinessAdShowStatus-209-- ");
        if (businessIconList !=null && businessIconList.size() > 0) {
            for (int i = 0; i < businessIconList.size(); i++) {
                // Re-prunes icons whose click limit is now reached and any whose URL contains
                // "ttgame", decrementing i after each removal as in requesBusinessAd.
                if (CleanCpcTimesController.getInstance().checkUrlLimt(businessIconList.get(i).getWebUrl(), businessIconList.get(i).getClickNumLimit()) || businessIconList.get(i).getWebUrl().contains("ttgame")) {
                    businessIconList.remove(i);
                    i--;
                }
            }
        }
        if (businessIconList != null && callback != null) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "dealBusinessAdShowStatus  isClick : " + isClick + " isClickFresh : " + isClickFresh() + " isShowFresh : " + isShowFresh());
            // && binds tighter than ||, so this reads (click and clickFresh) or (show and
            // showFresh).
            if (isClick && isClickFresh() || !isClick && isShowFresh()) {
                List<ADFloatInfo.IconListBean> removeList = new ArrayList<>();
                for (ADFloatInfo.IconListBean info : businessIconList){
                    // Drops icons whose app got installed since the request, such as after a
                    // download.
                    if (!TextUtil.isEmpty(info.getPackName()) && AppUtil.hasInstalled(info.getPackName())) {
                        removeList.add(info);
                    }
                }
                if(removeList.size()>0){
                    businessIconList.removeAll(removeList);
                }
                // When nothing is left, the item is hidden and no show is reported.
                if(businessIconList.size()==0){
                    callback.showBussinessItem(pendingKey, null);
                    return;
                }else {
                    // Advances one step, and the read in getCurrentBuinessInfo wraps the index.
                    // Example: 3 icons at index 2 move to index 3, which resets to 0, so icon 0 is
                    // shown.
                    setCurrentBusinessNum(getCurrentBusinessNum() + 1);
                    callback.showBussinessItem(pendingKey, getCurrentBuinessInfo());
                }
            } else {
                // Without a refresh, the current icon is shown again.
                callback.showBussinessItem(pendingKey, getCurrentBuinessInfo());
            }
            if (businessIconList.size() > 0){
                // Reports a show for whichever icon is now current.
                reportShow(businessIconList.get(getCurrentBusinessNum()).getPageKey());
            }
        }
    }

    public void ClickAdDealData(Context context, String pageKey) {
        // Offline, only a toast is shown; no click is recorded or reported.
        if (!NetworkUtil.isNetworkerConnect()) {
            try {
                Toast.makeText(CleanAppApplication.getInstance(), CleanAppApplication.getInstance()
                        .getResources()
                        .getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBrowserBusinessAdControler ClickAdDealData mBusinessIconList " + businessIconList);

            if (context != null && businessIconList.size() > 0) {
                int iconType = businessIconList.get(getCurrentBusinessNum()).getIconType();
                int linkType = businessIconList.get(getCurrentBusinessNum()).getLinkType();
                int isNeedLogin = businessIconList.get((getCurrentBusinessNum())).getIsNeedLogin();
                ADFloatInfo.IconListBean currentPageInfo = businessIconList.get(getCurrentBusinessNum());
                // The click is counted toward the URL's limit before dispatch, so it counts even
                // if opening fails later.
                CleanCpcTimesController.getInstance().addUrlToTemp(currentPageInfo.getWebUrl(), currentPageInfo.getClickNumLimit());

                // The report always uses the current icon, with pageKey as the first field.
                reportClick(pageKey);
                // Types 1, 3 and 4 are handled; any other type only gets the click recorded and
                // reported.
                switch (iconType) {
                    case 1:
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBrowserBusinessAdControler ClickAdDealData IsNeedLogin " + isNeedLogin);
                        openBusinessLink(linkType,context, pageKey, currentPageInfo,isNeedLogin);
                        break;
                    case 3:
                        // Without storage permission, this starts the permission screen and posts
                        // EventToPermission; the download is not retried here.
                        if (!PermissionUtils.isGrantedStoragePermission()) {
                            CleanPermissionSDK23Activity.startByContext(context, PermissionUtils.storagePermissions);
                            EventBus.getDefault().post(new EventToPermission());
                        } else {
                            if (currentPageInfo != null && currentPageInfo.getWeChatApplet() != null) {
                                AppUtil.openSmallApp(context,
                                                currentPageInfo.getWeChatApplet().getRawID(),
                                                currentPageInfo.getWeChatApplet().getDeeplink());
                            } else if (NetworkUtil.isWifi()) {
                                downloadBusinessApk(businessIconList.get(getCurrentBusinessNum()));
                            } else {
                                // The dialog is built once, with the first context, and reused;
                                // its title and text are refreshed each time with the current APK
                                // name.
                                if (confirmDialog == null) {
                                    confirmDialog = new DialogWithTitle(context, new DialogWithTitle.DialogListener() {
                                        @Override
                                        public void sure() {
                                            /**下载*/
                                           downloadBusinessApk(businessIconList.get(getCurrentBusinessNum()));
                                        }

                                        @Override
                                        public void cancel() {

                                            confirmDialog.dismiss();
                                        }
                                    });
                                }
                                confirmDialog.setDialogTitle(context.getString(R.string.clean_download_prompt));
                                confirmDialog.setDialogContent(String.format(context.getString(R.string.clean_download_content), businessIconList.get(getCurrentBusinessNum()).getApkName()));
                                // Not cancelable, so the user must press sure or cancel.
                                confirmDialog.setCancelable(false);
                                confirmDialog.show();
                            }
                        }
                        break;
                    case 4: {
                        Intent intent = new Intent();
                        intent.putExtra("webView", businessIconList.get(getCurrentBusinessNum()).getWebUrl());
                        WebActionUtil.getInstance().openUrl(context, intent);
                        // An adShowType of 1 also runs the interstitial logic with the icon's show
                        // time.
                        if (currentPageInfo.getAdShowType() == 1) {
                            CleanInterstitialAdShowUtil.getInstance().checkAdLogic(context,"clean_alllocation_screenad",currentPageInfo.getAdShowTime());
                        }
                        // When clickFresh is set, the rotation runs 800 ms later via
                        // dealBusinessAdShowStatus(true, pageKey).
                        if (isClickFresh()) {
                            try {
                                // new Handler() uses the calling thread's Looper and throws if
                                // there is none; the catch absorbs that, so no refresh is
                                // scheduled.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        dealBusinessAdShowStatus(true, pageKey);
                                    }

                                }, 800);
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        }
                        break;
                    }


                }
            }
        }
    }

    /**
     * Opens a type-1 icon: an applet, an external browser, or the in-app browser. After the
     * opening step it may trigger an interstitial.
     */
    private void openBusinessLink(int linkType,Context context, String pageKey, ADFloatInfo.IconListBean currentAdInfo,int isNeedLogin) {
        boolean checkAdShow = false;
        if (currentAdInfo != null){
            // Applets open directly and never trigger the interstitial.
            if(currentAdInfo.getWeChatApplet()!=null){
                checkAdShow = false;
                AppUtil.openSmallApp(context,currentAdInfo.getWeChatApplet().getRawID(),currentAdInfo.getWeChatApplet().getDeeplink());
            }else {
                // URLs for the ttgame activity or the ttgame agency link open nothing and trigger
                // no interstitial.
                if (!TextUtil.isEmpty(businessIconList.get(getCurrentBusinessNum()).getWebUrl()) && (businessIconList.get(getCurrentBusinessNum()).getWebUrl().contains("CleanTTGameActivity")||businessIconList.get(getCurrentBusinessNum()).getWebUrl().contains("cleanmaster://cleaner.example/agency?goto=ttgame"))) {
                    return;
                } else if (linkType == 1) {
                    checkAdShow = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(businessIconList.get(getCurrentBusinessNum()).getWebUrl()));
                    try {
                        // Failures such as no handling app are caught, so the click fails
                        // silently.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    checkAdShow = true;
                    String url = businessIconList.get(getCurrentBusinessNum()).getWebUrl();
                    // Share settings and the info id travel to the browser page in the
                    // "clean_data" extra.
                    BrowserDataInfo browserDataInfo = new BrowserDataInfo();
                    browserDataInfo.setShowShareIcon(currentAdInfo.getIsShare());
                    browserDataInfo.setShareTitle(currentAdInfo.getShareTitle());
                    browserDataInfo.setShareImageUrl(currentAdInfo.getShareImage());
                    browserDataInfo.setShareDesc(currentAdInfo.getShareDesc());
                    browserDataInfo.setShareTip(currentAdInfo.getShareTip());
                    browserDataInfo.setClassCode(currentAdInfo.getClassCode());
                    browserDataInfo.setInfoId(currentAdInfo.getId());
                    Intent intent = new Intent();
                    intent.putExtra("clean_data", browserDataInfo);
                    intent.putExtra("clean_browser_title", businessIconList.get(getCurrentBusinessNum()).getIconName());
                    if (isNeedLogin == 1){
                        intent.putExtra("clean_browser_need_wx_login",true);
                    }
                    intent.putExtra("clean_browser_company_fullname",currentAdInfo.getCompanyFullName());
                    intent.putExtra("clean_browser_company_shortname",currentAdInfo.getCompanyShortName());
                    intent.putExtra("clean_browser_company_tel",currentAdInfo.getCompanyTel());
                    // Known deep links open through WebActionUtil. Other URLs are handed to the
                    // callback, which loads the URL first and then receives the extras intent.
                    if (WebActionUtil.getInstance().checkKnownDeepLink(context, url, "")) {//深入链接
                        intent.putExtra("webView",url);
                        WebActionUtil.getInstance().openUrl(context, intent);
                    } else {
                        callback.loadBussinessUrl(businessIconList.get(getCurrentBusinessNum()).getWebUrl());
                        callback.reLoadIntent(intent);
                    }
                }
            }


        // A null currentAdInfo leaves checkAdShow false, so the short-circuit avoids dereferencing
        // it.
        if (checkAdShow && currentAdInfo.getAdShowType() == 1) {
            CleanInterstitialAdShowUtil.getInstance().checkAdLogic(context,"clean_alllocation_screenad",currentAdInfo.getAdShowTime());
        }

    }
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBrowserBusinessAdControler getClickH5Data isClickFresh " + isClickFresh());
        if (isClickFresh()) {
            try {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        dealBusinessAdShowStatus(true, pageKey);
                    }

                }, 800);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    private void downloadBusinessApk(ADFloatInfo.IconListBean iconListBean) {
        // Starts the download with the icon's package and version data, then rotates to the next
        // icon when clickFresh is set.
        new SelfPushView().startDownload(iconListBean.getDownUrl(), iconListBean.getApkName(), iconListBean.getPackName(), iconListBean.getIcon(), iconListBean.getVerName(), iconListBean.getVerCode(), iconListBean.getClassCode(), iconListBean.getPageKey());
        String tempPageKey = iconListBean.getPageKey();
        if (isClickFresh()){
            dealBusinessAdShowStatus(true,tempPageKey);
        }

    }

    public String getCurrentTips() {
        if (businessIconList != null && businessIconList.size() > 0) {
            // Returns "" when there are no icons.
            return businessIconList.get(getCurrentBusinessNum()).getTips();
        }
        return "";
    }

    public ADFloatInfo.IconListBean getCurrentBuinessInfo() {
        if (businessIconList != null && businessIconList.size() > 0) {
            // Returns null when there are no icons; callers pass this to showBussinessItem, which
            // hides the item.
            return businessIconList.get(getCurrentBusinessNum());
        }
        return null;
    }

    public int getCurrentBuinessInfoDownType() {
        // Returns the current icon's link type, or 0 when there are no icons.
        if (businessIconList.size() > 0 && getCurrentBusinessNum() < businessIconList.size()) {
            return businessIconList.get(getCurrentBusinessNum()).getLinkType();
        }
        return 0;
    }

    private static String sPageTag = "";

    /**
     * 业务展示埋点
     *
     * @param pageKey
     */
    private void reportShow(String pageKey) {
        // Sends code 7 with the current icon's name, page key, class code and id as text;
        // reportClick sends the same fields with code 5.
        if (businessIconList.size() > 0 && getCurrentBusinessNum() < businessIconList.size()){
            HttpClientController.sendStatistics(pageKey,  businessIconList.get(getCurrentBusinessNum()).getIconName(), businessIconList.get(getCurrentBusinessNum()).getPageKey(), businessIconList.get(getCurrentBusinessNum()).getClassCode(), 7, businessIconList.get(getCurrentBusinessNum()).getId() + "" , 0);
        }
    }


    /**
     * 业务点击埋点
     *
     * @param pageKey
     */
    private void reportClick(String pageKey) {
        if (businessIconList.size() > 0 && getCurrentBusinessNum() < businessIconList.size()){
            HttpClientController.sendStatistics(pageKey,  businessIconList.get(getCurrentBusinessNum()).getIconName(), businessIconList.get(getCurrentBusinessNum()).getPageKey(), businessIconList.get(getCurrentBusinessNum()).getClassCode(), 5, businessIconList.get(getCurrentBusinessNum()).getId() + "", 0);
        }
    }

    public boolean checkUrl2Show() {
        // True when no URL is set or the URL contains one of two fixed host paths.
        return TextUtils.isEmpty(currentUrl) || currentUrl.contains("cpu.baidu.com") || currentUrl.contains("m.uczzd.cn/webview/news");
    }

    public void setCurrentUrl(String temUrl) {
        currentUrl = temUrl;
    }

    /**
     * Page keys for the pages that use this controller.
     */
    public static final String CLEAN_FINISH_NEWS_KEY = "cleancleanfinishnews";
    public static final String SPEED_FINISH_NEWS_KEY = "cleanspeedfinishnews";
    public static final String WECHAT_FINISH_NEWS_KEY = "cleanwechatfinishnews";
    public static final String NOTICE_FINISH_NEWS_KEY = "cleannoticefinishnews";
    public static final String PIC_FINISH_NEWS_KEY = "cleanpicfinishnews";
    public static final String QQ_FINISH_NEWS_KEY = "cleanqqfinishnews";
    public static final String VIDEO_FINISH_NEWS_KEY = "cleanvideofinishnews";
    public static final String REMAIN_FINISH_NEWS_KEY = "cleanremainfinishnews";
    public static final String ANTIVIRUS_FINISH_NEWS_KEY = "cleanantivirusfinishnews";
    public static final String PUSH_FINISH_NEWS_KEY = "pushfinishnews";
    public static final String HOT_NEWS_KEY = "hotnews";


    /**
     * Implemented by the page that hosts the ad item. A null info in showBussinessItem means hide.
     */
    public interface BusinessAdCallback {

        void loadBussinessUrl(String url);

        void showBussinessItem(String pageKey,ADFloatInfo.IconListBean info);

        void reLoadIntent(Intent intent);

    }

}
