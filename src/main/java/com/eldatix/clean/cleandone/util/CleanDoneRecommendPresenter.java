/*
 * Turns the content code of a finished cleaning task into what the completion page shows.
 * initRecommenData first derives a page tag through CleanDoneStatsUtil.getFinishPageTag, then
 * picks one show routine. That routine pushes a top title, a recommend ad code and possibly a
 * business ad event to the BusinessCallback. Several routines read boolean switches from
 * PrefsCleanUtil to decide whether the business ad is requested. getClickH5Data separately opens a
 * clicked link, either through an external view intent or through WebActionUtil.
 */
package com.eldatix.clean.cleandone.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eldatix.clean.cleandone.callback.BusinessCallback;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.toutiao.R;

public class CleanDoneRecommendPresenter {

    /**
     * Used for string resources and for starting activities; it must be non-null whenever a title
     * is set or a link is opened.
     */
    public Context context;
    /**
     * May be null; every call on it is skipped then, so the show routines only read prefs.
     */
    private BusinessCallback view;
    /**
     * Short tag such as "sjjs" or "ljsm", stored by initRecommenData; it stays null until that
     * call.
     */
    public String pageType;
    /**
     * The constructor overwrites this default, and initRecommenData works on its own parameter
     * rather than on this field.
     */
    CleanDoneIntentDataInfo intentInfo = new CleanDoneIntentDataInfo();
    public CleanDoneRecommendPresenter(BusinessCallback view, Context context,CleanDoneIntentDataInfo intentInfo) {
        this.view = view;
        this.context = context;
        this.intentInfo = intentInfo;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Matching is exact and case-sensitive on getmContent(). A null or unknown code falls to the
     * scan branch; for example, "clean_content_garbageClean" ends in showScanRecommend with tag
     * "ljsm". The short video branch only sets an ad code and no title.
     */
    public void initRecommenData(CleanDoneIntentDataInfo intentInfo) {
        setPageType( CleanDoneStatsUtil.getFinishPageTag(intentInfo.getmContent()));
        if ("clean_content_memoryClean".equals(intentInfo.getmContent()) || "clean_content_processclean".equals(intentInfo.getmContent())) { //极速加速
            showSpeedRecommend();
        } else if ("clean_content_pic_cache".equals(intentInfo.getmContent())) {   //图片清理
            showPicRecommend();
        } else if ("clean_content_notifyClean".equals(intentInfo.getmContent())) {  //通知栏清理
            showNotifyRecommend();
        } else if ("clean_content_wxClean".equals(intentInfo.getmContent())) { //微信清理
            showWxRecommend(intentInfo);
        } else if ("clean_content_qqClean".equals(intentInfo.getmContent())) {//QQ清理
            showQqRecommend(intentInfo);
        } else if ("clean_short_video_list".equals(intentInfo.getmContent())) { //短视频列表
            if (view != null) {
                view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_video");
            }
        }	else if ("clean_content_uninstall_file".equals(intentInfo.getmContent())) { //安装包清理
            showUninstallRecommend();
        } else if ("clean_content_antivirus".equals(intentInfo.getmContent())) {  //病毒查杀
            showAntivirusRecommend();
        }  else {  //垃圾清理
            showScanRecommend();
        }
    }

    private void showSpeedRecommend() {
        if (view != null) {
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_speed));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_speed");
        }
        // The same switch value feeds both calls. When it is true, which is also the default when
        // the key is unset, showBusinessAdIfNeeded skips the business ad.
        applyTopBarAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_speed_switch",true), "clean_finish_topbar_ad");
        showBusinessAdIfNeeded(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_speed_switch",true), BusinessAdController.speedFinishEvent);
    }

    private void showNotifyRecommend() {
        if (view != null) {
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_notify));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_notify");
        }
        applyTopBarAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_speed_switch",true), "clean_finish_topbar_ad");
        // Whether the business ad appears here depends only on the notify switch.
        showBusinessAdIfNeeded(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_notify_switch",true), BusinessAdController.noticeFinishEvent);
    }

    private void showWxRecommend(CleanDoneIntentDataInfo intentInfo) {
        if (view != null) {
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_wx));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_wx");
        }
        applyTopBarAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_wx_switch",true), "clean_finish_topbar_ad");
        showBusinessAdIfNeeded(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_wx_switch",true), BusinessAdController.wechatFinishEvent);
        // Runs after the ad choices and hands the whole intent info to the view; the QQ branch
        // calls the same view method.
        if (view != null) view.selectWxFuncShowType(intentInfo);
    }

    private void showQqRecommend(CleanDoneIntentDataInfo intentInfo) {
        if (view != null) {
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_qq));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_qq");
        }
        // Passing false means the business ad is requested with no pref check; the pic, uninstall
        // and antivirus routines do the same.
        showBusinessAdIfNeeded(false, BusinessAdController.qqFinishEvent);
        if (view != null) view.selectWxFuncShowType(intentInfo);
    }

    private void showPicRecommend() {
        if (view != null) {
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_qq));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_pic");
        }
        showBusinessAdIfNeeded(false, BusinessAdController.picCacheFinishEvent);
    }

    private void showScanRecommend() {
        if (view != null)  {
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_scan));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_clean");
        }
        applyTopBarAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_cleanmain_switch",true), "clean_finish_topbar_ad");
        showBusinessAdIfNeeded(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_cleanmain_switch",true), BusinessAdController.cleanFinishEvent);
    }

    private void showUninstallRecommend() {
        if (view != null)  {
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_scan));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_uninstall");
        }
        showBusinessAdIfNeeded(false, BusinessAdController.uninstallFileEvent);
    }

    private void showAntivirusRecommend() {
        if (view != null) {
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_sd));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_antivirus");
        }
        showBusinessAdIfNeeded(false, BusinessAdController.antivirusFinishEvent);
    }

    private void applyTopBarAd(boolean isShowAd, String adStaticsFlag) {
    }

    /**
     * A true argument suppresses the view call. A false one hands adStaticsFlag, a
     * BusinessAdController event name, to selectBusinessAd.
     */
    private void showBusinessAdIfNeeded(boolean isNeedHide, String adStaticsFlag) {
        if (!isNeedHide) {
            if (view != null) {
                view.selectBusinessAd(adStaticsFlag);
            }
        } else {
            //不显示商业广告位
        }
    }

    /**
     * A videoData of 1 fires an ACTION_VIEW intent with FLAG_ACTIVITY_NEW_TASK, which lets the
     * start work from a non-activity context. Any other value passes the url under "webView" and
     * the title under "clean_browser_title" to WebActionUtil.
     */
    public void getClickH5Data(final int videoData, String weburl, String items) {
        if (videoData == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(weburl));
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("webView", weburl);
            intent.putExtra("clean_browser_title", items);
            WebActionUtil.getInstance().openUrl(context,intent);
        }
    }

}
