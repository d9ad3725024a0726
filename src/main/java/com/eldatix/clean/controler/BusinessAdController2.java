/*
 * Loads a list of ad icon items for a request code, trims it, and decides which item a home-page
 * fragment shows and what a click on it does. requesBusinessAd fetches on an io thread and drops
 * items that are past their click limit or whose package is installed. It caches game-center
 * results, then on the main thread swaps in the list, resets the index to 0 and reports to the
 * AdRequestCallback. dealBusinessAdShowStatus and ClickAdDealData then work on the shared list,
 * index, stored request code and two refresh flags. A click dispatches by icon type and, when
 * click refresh is on, advances the carousel.
 */
package com.eldatix.clean.controler;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adhelper.CleanCpcTimesController;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.fragment.CleanMainFragmentScrollView;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.net.CleanApi;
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

public class BusinessAdController2 {
    /**
     * Items in rotation. The field is replaced by the list object from each response that has one
     * and is pruned in place by dealBusinessAdShowStatus. No shown code sets it to null.
     */
    private List<ADFloatInfo.IconListBean> businessIconList = new ArrayList<>();
    /**
     * Index of the shown item. It can run past the end after pruning or advancing, and
     * getCurrentBusinessNum resets it to 0 on the next read.
     */
    private int currentBusinessIndex = 0;
    private String pageTag;
    /**
     * Both flags are set from a response's clickReload and initReload, true only for 1. They keep
     * their earlier values when the response or its icon list is null.
     */
    private boolean clickFresh = false; // 点击刷新
    private boolean showFresh = false; // 展示刷新
    /**
     * Created on the first non-Wi-Fi download click and reused afterwards, so its listener is the
     * one built that first time.
     */
    private DialogWithTitle downloadDialog;
    private CleanMainFragmentScrollView parentFragment;
    /**
     * Only responses for this request code are cached, under the prefs key "clean_self_ad_" plus
     * this code.
     */
    public static String gameCenterCode = "cleangamecenter";
    private TextView tipsView;
    private ImageView iconView;
    /**
     * Last request code given to requesBusinessAd or dealBusinessAdShowStatus;
     * startSelfPushDownload reuses it for its refresh.
     */
    private String requestCode;

    public BusinessAdController2(CleanMainFragmentScrollView mainFragment) {
        parentFragment = mainFragment;
    }

    /**
     * Wraps rather than clamps: with 3 items, an index of 3 or 5 reads as 0. With an empty list
     * size - 1 is -1, so any non-negative index returns 0 and callers still have to check the size
     * before get. A negative index passes through unchanged.
     */
    public int getCurrentBusinessNum() {
        //当前展示的轮播序号
        if (currentBusinessIndex > (businessIconList.size() - 1)) {
            currentBusinessIndex = 0;
        }
        return currentBusinessIndex;
    }

    /**
     * Stores the value without a bounds check; the wrap happens on read in getCurrentBusinessNum.
     */
    public void setCurrentBusinessNum(int currentBusinessNum) {
        this.currentBusinessIndex = currentBusinessNum;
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

    /**
     * Filtering runs on the io thread in doOnNext; the list swap runs on the main thread in onNext
     * before the callback. So the callback always sees the updated list.
     */
    public void requesBusinessAd(final String requestCode, final BusinessAdController.AdRequestCallback callback) {
        // Kept for startSelfPushDownload, which takes no request code of its own.
        this.requestCode = requestCode;

        CleanApi.getDefault(1)
                .getIdentifytAdOb(CleanApi.getCacheControl(), requestCode)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ADFloatInfo>() {
                    @Override
                    public void accept(ADFloatInfo data) throws Exception {
                        // A null response or null icon list leaves the flags untouched; onNext
                        // then empties the list.
                        if (data != null && data.getIconList() != null) {
                            setClickFresh(data.getClickReload() == 1);
                            setShowFresh(data.getInitReload() == 1);
                            // Drops items whose web URL has hit its click limit in
                            // CleanCpcTimesController. The i-- after a removal rechecks the slot
                            // the next item slid into: for A, B, C with B limited, B is removed at
                            // 1, i returns to 0, and C is then checked at 1.
                            for (int i = 0; i < data.getIconList().size(); i++) {
                                boolean needRemove = CleanCpcTimesController.getInstance().checkUrlLimt(data.getIconList().get(i).getWebUrl(), data.getIconList().get(i).getClickNumLimit());
                                if (needRemove) {
                                    data.getIconList().remove(i);
                                    i--;
                                }
                            }
                            // filterIconList returns the response's own list, so the field (set in
                            // onNext) and the cached data below share the same filtered list.
                            List<ADFloatInfo.IconListBean> filteredList = filterIconList(data);
                            // Caching needs at least one item left after both passes, and only the
                            // game-center code is cached. The stored object is the trimmed
                            // response, flags included.
                            if (filteredList.size() > 0) {
                                if (gameCenterCode.equals(requestCode)) {
                                    //缓存轮播卡片数据
                                    PrefsCleanUtil.getInstance().putObject("clean_self_ad_" + gameCenterCode, data);
                                }
                            }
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
                        if (adFloatInfo != null) {
                            if (adFloatInfo.getIconList() != null) {
                                // Resetting to 0 makes the new list start at its first item,
                                // wherever the old carousel was.
                                businessIconList = adFloatInfo.getIconList();
                                setCurrentBusinessNum(0);
                                if (businessIconList.size() > 0) {
                                    // The item's page key, not the request code, goes into
                                    // reportShowStatistics as its first argument.
                                    reportShowStatistics(businessIconList.get(getCurrentBusinessNum()).getPageKey());
                                }
                            } else {
                                // A response without an icon list empties the carousel, so
                                // getCurrentBuinessInfo returns null afterwards.
                                businessIconList = new ArrayList<>();
                                setCurrentBusinessNum(0);
                            }
                            if (businessIconList != null && businessIconList.size() > 0) {
                                Logger.i(Logger.TAG, "acan", "----requesBusinessAd--have data----requestCode--" + requestCode + " mBusinessIconList " + businessIconList.size());
                                if (null != callback) {
                                    // The success callback gets the first item's icon URL, cut at
                                    // the first comma by getCurrentIconUrl.
                                    callback.showRequestSuccess(requestCode, getCurrentIconUrl());
                                }
                            } else {
                                Logger.i(Logger.TAG, "acan", "--CleanBusinessAdControler--requesBusinessAd--have no data----requestCode--" + requestCode);
                                if (null != callback) {
                                    callback.showRequestEmpty(requestCode);
                                }
                            }
                        } else {
                            // With a null response the list, index and flags are left as they
                            // were.
                            Logger.i(Logger.TAG, "acan", "--CleanBusinessAdControler--requesBusinessAd--have no data----requestCode--" + requestCode);
                            if (null != callback) {
                                callback.showRequestEmpty(requestCode);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previous list and index are kept, and only
                        // showRequestFail is called.
                        Logger.i(Logger.TAG, "acan", "--CleanBusinessAdControler--requesBusinessAd--onError----requestCode--" + requestCode);
                        if (null != callback) {
                            callback.showRequestFail(requestCode);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Trims the response list in place and returns it. Each item takes the first matching branch.
     * A non-empty packName that is installed removes the item. An applet without WeChat installed
     * loses its applet and the item stays. An applet with WeChat installed copies the applet's
     * image or icon into icon and its title or name into tips. An iconType 4 item whose wake
     * package is missing is removed. Removals are collected and applied after the loop, so the
     * for-each iteration is never modified mid-loop.
     */
    private List<ADFloatInfo.IconListBean> filterIconList(ADFloatInfo data) {
        // A null or empty list returns a fresh empty list, so the response's icon list stays null
        // in that case.
        if (data.getIconList() == null || data.getIconList().size() == 0) {
            return new ArrayList<>();
        }
        List<ADFloatInfo.IconListBean> needRemove = new ArrayList<>();
        for (ADFloatInfo.IconListBean data1 : data.getIconList()) {
            if (!TextUtil.isEmpty(data1.getPackName()) && AppUtil.hasInstalled(data1.getPackName())) {
                needRemove.add(data1);
            } else if (data1.getWeChatApplet() != null && !AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                data1.setWeChatApplet(null);
            } else if (data1.getWeChatApplet() != null && AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                // A single image (no comma) replaces icon, a comma-separated images string leaves
                // icon unchanged, and empty images falls back to the applet icon. Both
                // replacements need the applet icon to be non-null.
                if (data1.getWeChatApplet().getIcon() != null && !TextUtil.isEmpty(data1.getWeChatApplet().getImages()) && !data1.getWeChatApplet().getImages().contains(",")) {
                    data1.setIcon(data1.getWeChatApplet().getImages());
                } else if (data1.getWeChatApplet().getIcon() != null && TextUtil.isEmpty(data1.getWeChatApplet().getImages())) {
                    data1.setIcon(data1.getWeChatApplet().getIcon());
                }
                // Tips change only when the applet name is non-null: the title is used when
                // present, otherwise the name.
                if (data1.getWeChatApplet().getName() != null && !TextUtil.isEmpty(data1.getWeChatApplet().getTitle())) {
                    data1.setTips(data1.getWeChatApplet().getTitle());
                } else if (data1.getWeChatApplet().getName() != null && TextUtil.isEmpty(data1.getWeChatApplet().getTitle())) {
                    data1.setTips(data1.getWeChatApplet().getName());
                }
            } else if (data1.getIconType() == 4 && !AppUtil.hasInstalled(data1.getWakePackname())) {
                needRemove.add(data1);
            }
        }
        if (needRemove.size() > 0) {
            // removeAll deletes the collected items from the response's own list, which is the
            // list returned below.
            data.getIconList().removeAll(needRemove);
        }
        return data.getIconList();
    }

    /**
     * Icon fields can hold several comma-separated URLs and only the first is used, e.g.
     * "a.png,b.png" gives "a.png". An empty list gives "".
     */
    private String getCurrentIconUrl() {
        String iconUrl = "";
        if (businessIconList.size() > getCurrentBusinessNum()) {
            iconUrl = businessIconList.get(getCurrentBusinessNum()).getIcon();
        }
        if (!TextUtil.isEmpty(iconUrl) && iconUrl.contains(",")) {
            return iconUrl.substring(0, iconUrl.indexOf(","));
        } else {
            return iconUrl;
        }
    }

    /**
     * With an empty list nothing is sent to the fragment. Otherwise visible shows the current item
     * and hidden passes null.
     */
    public void setViewStatues(boolean targetViewVisiable) {
        if (businessIconList != null && businessIconList.size() > 0) {
            if (targetViewVisiable) {
                parentFragment.setGameCenterAppearance(requestCode, getCurrentBuinessInfo());
            } else {
                parentFragment.setGameCenterAppearance(requestCode, null);
            }
        }
    }

    /**
     * Re-trims the list and decides whether to move to the next item. Click-limited items are
     * pruned first. When the event matches its flag (a show with showFresh, or a click with
     * clickFresh), installed-package items are also pruned. The fragment then gets null if nothing
     * is left, or else the next item. Otherwise the fragment gets the current item unchanged. A
     * show statistic for the resulting item follows whenever the list is non-empty.
     */
    public void dealBusinessAdShowStatus(boolean isClick, String requestCode) {
        // 根据运营配置信息区分配置刷新逻辑
        this.requestCode = requestCode;
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHomeGameCenterControler-dealBusinessAdShowStatus-209-- ");
        if (businessIconList != null && businessIconList.size() > 0) {
            // Same remove-and-step-back loop as in requesBusinessAd, here on the live field list.
            for (int i = 0; i < businessIconList.size(); i++) {
                boolean needRemove = CleanCpcTimesController.getInstance().checkUrlLimt(businessIconList.get(i).getWebUrl(), businessIconList.get(i).getClickNumLimit());
                if (needRemove) {
                    businessIconList.remove(i);
                    i--;
                }
            }
        }
        if (businessIconList != null) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "dealBusinessAdShowStatus  isClick : " + isClick + " isClickFresh : " + isClickFresh() + " isShowFresh : " + isShowFresh());
            // 展示刷新 || 点击刷新
            if ((!isClick && isShowFresh()) || (isClick && isClickFresh())) {
                List<ADFloatInfo.IconListBean> needRemove = new ArrayList<>();
                for (ADFloatInfo.IconListBean data1 : businessIconList) {
                    if (!TextUtil.isEmpty(data1.getPackName()) && AppUtil.hasInstalled(data1.getPackName())) {
                        needRemove.add(data1);
                    }
                }
                if (needRemove.size() > 0) {
                    businessIconList.removeAll(needRemove);
                }
                if (parentFragment != null) {
                    if (businessIconList.size() == 0) {
                        parentFragment.setGameCenterAppearance(this.requestCode, null);
                    } else {
                        // Advancing can point one past the end, and the next read wraps it. With 3
                        // items at index 2 this stores 3, and getCurrentBuinessInfo returns item
                        // 0.
                        setCurrentBusinessNum(getCurrentBusinessNum() + 1);
                        parentFragment.setGameCenterAppearance(this.requestCode, getCurrentBuinessInfo());
                    }
                }
            } else {
                // No refresh: the fragment is given the current item again, which is null when the
                // list is empty.
                parentFragment.setGameCenterAppearance(this.requestCode, getCurrentBuinessInfo());
            }
            if (businessIconList.size() > 0) {
                // The page key is passed as reportShowStatistics' first argument, as in
                // requesBusinessAd.
                reportShowStatistics(businessIconList.get(getCurrentBusinessNum()).getPageKey());
            }
        }
    }

    /**
     * Handles a click on the current item. Without a network only a toast appears. Otherwise the
     * click is recorded against the item's URL limit and reported, then iconType picks the action.
     * Type 1 opens a web page or mini program, 3 downloads or opens a mini program, and 4 opens
     * the URL in the in-app web view. Other types are counted and reported but do nothing more.
     */
    public void ClickAdDealData(Context mContext, String requestCode) {
        // 处理数据
        if (!NetworkUtil.isNetworkerConnect()) {
            try {
                // A missing string resource is caught so the click does not crash.
                Toast.makeText(CleanAppApplication.getInstance(), CleanAppApplication.getInstance().getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Logger.i(Logger.TAG, "acan", "CleanBusinessAdControler ClickAdDealData mBusinessIconList " + businessIconList);

            if (mContext != null) {
                if (businessIconList.size() > 0) {
                    int type = businessIconList.get(getCurrentBusinessNum()).getIconType();
                    int showH5Type = businessIconList.get(getCurrentBusinessNum()).getLinkType();
                    int IsNeedLogin = businessIconList.get(getCurrentBusinessNum()).getIsNeedLogin();
                    ADFloatInfo.IconListBean WeChatBean = businessIconList.get(getCurrentBusinessNum());
                    // The click is counted before dispatch, so it counts even when the permission
                    // check below returns early.
                    CleanCpcTimesController.getInstance().addUrlToTemp(WeChatBean.getWebUrl(), WeChatBean.getClickNumLimit());
                    reportClickStatistics(requestCode);
                    switch (type) {
                        case 1:
                            Logger.i(Logger.TAG, "acan", "CleanBusinessAdControler ClickAdDealData IsNeedLogin " + IsNeedLogin);
                            openWebPage(showH5Type, mContext, requestCode, WeChatBean, IsNeedLogin);
                            break;
                        case 3: // APP下载
                            // Without storage permission the permission activity is started and
                            // EventToPermission is posted, and this method returns without
                            // downloading.
                            if (!PermissionUtils.isGrantedStoragePermission()) {
                                CleanPermissionSDK23Activity.startByContext(mContext, PermissionUtils.storagePermissions);
                                EventBus.getDefault().post(new EventToPermission());
                                return;
                            }
                            if (WeChatBean != null && WeChatBean.getWeChatApplet() != null) {
                                AppUtil.openSmallApp(mContext, WeChatBean.getWeChatApplet().getRawID(), WeChatBean.getWeChatApplet().getDeeplink());
                            } else {
                                // On Wi-Fi the download starts at once; on other networks a
                                // confirmation dialog is shown first.
                                if (NetworkUtil.isWifi()) {
                                    startSelfPushDownload(businessIconList.get(getCurrentBusinessNum()));
                                } else {
                                    // sure() looks up the current item when the user confirms, not
                                    // the one clicked, so an index change in between changes what
                                    // is downloaded.
                                    if (downloadDialog == null) {
                                        downloadDialog = new DialogWithTitle(mContext, new DialogWithTitle.DialogListener() {
                                            @Override
                                            public void sure() {
                                                startSelfPushDownload(businessIconList.get(getCurrentBusinessNum()));
                                            }

                                            @Override
                                            public void cancel() {
                                                downloadDialog.dismiss();
                                            }
                                        });
                                    }
                                    // Title and content are set on every show because the dialog
                                    // instance is reused.
                                    downloadDialog.setDialogTitle(mContext.getString(R.string.clean_download_prompt));
                                    downloadDialog.setDialogContent(String.format(mContext.getString(R.string.clean_download_content), businessIconList.get(getCurrentBusinessNum()).getApkName()));
                                    downloadDialog.setCancelable(false);
                                    downloadDialog.show();
                                }
                            }
                            break;
                        case 4: { // H5
                            Intent intent = new Intent();
                            // Type 4 ignores linkType and opens the in-app web view with only the
                            // URL, with no share or login extras.
                            intent.putExtra("webView", businessIconList.get(getCurrentBusinessNum()).getWebUrl());
                            WebActionUtil.getInstance().openUrl(mContext, intent);
                            // When adShowType is 1, CleanInterstitialAdShowUtil runs its check for
                            // the "clean_alllocation_screenad" slot with the item's show time.
                            if (WeChatBean.getAdShowType() == 1) {
                                CleanInterstitialAdShowUtil.getInstance().checkAdLogic(mContext, "clean_alllocation_screenad", WeChatBean.getAdShowTime());
                            }
                            if (isClickFresh()) {
                                try {
                                    // new Handler() binds to the calling thread's Looper and
                                    // throws if there is none; the catch absorbs that. The
                                    // carousel advance runs 800 ms after the page is opened.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dealBusinessAdShowStatus(true, requestCode);
                                        }
                                    }, 800);
                                } catch (Exception e) {
                                    e.getStackTrace();
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Opens the current item as a mini program, in the system browser or in the in-app browser.
     * Items whose URL contains the in-app game markers return at once, skipping both the
     * interstitial check and the refresh. The interstitial check runs only for non-applet items.
     * The delayed refresh runs whenever clickFresh is set, even if WeChatBean is null.
     */
    private void openWebPage(int showH5Type, Context mContext, String requestCode, ADFloatInfo.IconListBean WeChatBean, int IsNeedLogin) {
        Logger.i(Logger.TAG, "acan", "CleanBusinessAdControler getClickH5Data mWeChatBean " + WeChatBean);

        Logger.i(Logger.TAG, "acan", "CleanBusinessAdControler getClickH5Data showH5Type " + showH5Type);
        Logger.i(Logger.TAG, "acan", "CleanBusinessAdControler getClickH5Data requestCode " + requestCode);

        if (WeChatBean != null) {
            boolean checkInterstitial = true;
            if (WeChatBean.getWeChatApplet() != null) {
                checkInterstitial = false;
                AppUtil.openSmallApp(mContext, WeChatBean.getWeChatApplet().getRawID(), WeChatBean.getWeChatApplet().getDeeplink());
            } else {
                // The URL is read from the list again rather than from WeChatBean; both refer to
                // the current item at call time.
                if (!TextUtil.isEmpty(businessIconList.get(getCurrentBusinessNum()).getWebUrl()) && (businessIconList.get(getCurrentBusinessNum()).getWebUrl().contains("CleanTTGameActivity") ||
                        businessIconList.get(getCurrentBusinessNum()).getWebUrl().contains("cleanmaster://cleaner.example/agency?goto=ttgame"))) {
                    return;
                } else {
                    if (showH5Type == 1) { // 1 打开系统浏览器 其他 打开app自带浏览器
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(businessIconList.get(getCurrentBusinessNum()).getWebUrl()));
                        // Any failure to start the browser is caught and printed.
                        try {
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // BrowserDataInfo carries the share settings, class code and item id to
                        // the in-app browser.
                        BrowserDataInfo browserDataInfo = new BrowserDataInfo();
                        browserDataInfo.setShowShareIcon(WeChatBean.getIsShare());
                        browserDataInfo.setShareTitle(WeChatBean.getShareTitle());
                        browserDataInfo.setShareImageUrl(WeChatBean.getShareImage());
                        browserDataInfo.setShareDesc(WeChatBean.getShareDesc());
                        browserDataInfo.setShareTip(WeChatBean.getShareTip());
                        browserDataInfo.setClassCode(WeChatBean.getClassCode());
                        browserDataInfo.setInfoId(WeChatBean.getId());
                        Intent intent = new Intent();
                        intent.putExtra("webView", businessIconList.get(getCurrentBusinessNum()).getWebUrl());
                        intent.putExtra("clean_data", browserDataInfo);
                        intent.putExtra("clean_browser_title", businessIconList.get(getCurrentBusinessNum()).getIconName());
                        // The login extra is added only for 1; otherwise it is absent rather than
                        // false.
                        if (IsNeedLogin == 1) {
                            intent.putExtra("clean_browser_need_wx_login", true);
                        }
                        intent.putExtra("clean_browser_company_fullname", WeChatBean.getCompanyFullName());
                        intent.putExtra("clean_browser_company_shortname", WeChatBean.getCompanyShortName());
                        intent.putExtra("clean_browser_company_tel", WeChatBean.getCompanyTel());
                        WebActionUtil.getInstance().openUrl(mContext, intent);
                    }

                }
            }

            if (checkInterstitial) {
                if (WeChatBean.getAdShowType() == 1) {
                    CleanInterstitialAdShowUtil.getInstance().checkAdLogic(mContext, "clean_alllocation_screenad", WeChatBean.getAdShowTime());
                }
            }
        }

        Logger.i(Logger.TAG, "acan", "CleanBusinessAdControler getClickH5Data isClickFresh " + isClickFresh());

        if (isClickFresh()) {
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses this method's requestCode argument, which dealBusinessAdShowStatus
                        // then stores in the field.
                        dealBusinessAdShowStatus(true, requestCode);
                    }
                }, 800);

            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Passes the controller's request code, and dealBusinessAdShowStatus stores it in
     * this.requestCode. The refresh here is immediate, with no delay.
     */
    private void startSelfPushDownload(ADFloatInfo.IconListBean iconListBean) {
        SelfPushView fixedPushView = new SelfPushView();
        // The item's download fields are passed to startDownload on a new SelfPushView.
        fixedPushView.startDownload(iconListBean.getDownUrl(), iconListBean.getApkName(), iconListBean.getPackName(),
                iconListBean.getIcon(), iconListBean.getVerName(), iconListBean.getVerCode(),
                iconListBean.getClassCode(), iconListBean.getPageKey());
        String requestCode = this.requestCode;
        if (isClickFresh()) {
            dealBusinessAdShowStatus(true, requestCode);
        }
    }

    /**
     * Returns "" when the list is empty; the index is wrapped first.
     */
    public String getCurrentTips() {
        if (businessIconList != null && businessIconList.size() > 0) {
            return businessIconList.get(getCurrentBusinessNum()).getTips();
        } else {
            return "";
        }
    }

    /**
     * Returns null for an empty list, and setGameCenterAppearance callers pass that null on.
     */
    public ADFloatInfo.IconListBean getCurrentBuinessInfo() {
        if (businessIconList != null && businessIconList.size() > 0) {
            return businessIconList.get(getCurrentBusinessNum());
        } else {
            return null;
        }
    }

    /**
     * Returns the current item's linkType, or 0 for an empty list.
     */
    public int getCurrentBuinessInfoDownType() {
        if (businessIconList.size() > 0 && getCurrentBusinessNum() < businessIconList.size()) {
            return businessIconList.get(getCurrentBusinessNum()).getLinkType();
        } else {
            return 0;
        }
    }

    /**
     * Sends statistic type 7 for the current item, with its name, page key, class code and id as
     * text. Callers pass the item's page key as the first argument.
     */
    private void reportShowStatistics(String requestCode) {
        if (businessIconList.size() > 0 && getCurrentBusinessNum() < businessIconList.size()) {
            HttpClientController.sendStatistics(requestCode, businessIconList.get(getCurrentBusinessNum()).getIconName(), businessIconList.get(getCurrentBusinessNum()).getPageKey(),
                    businessIconList.get(getCurrentBusinessNum()).getClassCode(), 7, businessIconList.get(getCurrentBusinessNum()).getId() + "", 0);

        }
    }

    /**
     * Sends statistic type 5 for the current item, with the request code that ClickAdDealData
     * received.
     */
    private void reportClickStatistics(String requestCode) {
        if (businessIconList.size() > 0 && getCurrentBusinessNum() < businessIconList.size()) {
            HttpClientController.sendStatistics(requestCode, businessIconList.get(getCurrentBusinessNum()).getIconName(), businessIconList.get(getCurrentBusinessNum()).getPageKey(),
                    businessIconList.get(getCurrentBusinessNum()).getClassCode(), 5, businessIconList.get(getCurrentBusinessNum()).getId() + "", 0);
        }
    }

    /**
     * Replaces the fragment that receives setGameCenterAppearance calls; later calls use the new
     * one.
     */
    public void setParentFragment(CleanMainFragmentScrollView parentFragment) {
        this.parentFragment = parentFragment;
    }
}
