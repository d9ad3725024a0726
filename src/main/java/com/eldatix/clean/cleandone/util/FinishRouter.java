/*
 * Routes the user from a finished clean or speed-up task to the next screen: a no-network page, a
 * full-screen video ad page, an insert page or one of several styled finish pages.
 * dealDumpPageAction is the entry point that checks the network and the news switch, then hands
 * off to startFinishActivity. startFinishActivity reads the finish config for the content key and
 * picks an ad code for the insert page (page type 1) or for the finish page (page type 2).
 * jump2FinishType only sets the target class and extras on the intent it is given, and the caller
 * starts it. dealPageData and dealCleanData are separate helpers that prefetch ads, record stats
 * and start the cleaning work for a click action.
 */
package com.eldatix.clean.cleandone.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoNetCleanFinishActivity;
import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.view.TtFullVideoAdActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleBeachFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleFuncFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleNoAdFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleRedPacketFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleSeaFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleTwoFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.CleanInsertPageActivity;
import com.eldatix.clean.adclosedcyclehelper.CleanOldInsertPageActivity;
import com.eldatix.clean.adclosedcyclehelper.HurryFinishDoneActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.report.CleanFuncReporter;
import com.eldatix.clean.report.CleanReportKeys;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.CleanFunNotifyUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.wxclean.WxCleanDbHelper;

public class FinishRouter {



    /**
     * 点击不同的入口处理不同的数据
     */
    public static void dealPageData(String comeFrom, String content, long garbageSize, int flag, String wxScanListObject) {

        // The three helper calls run in order on the caller's thread: ad prefetch for the content
        // key, then wait-page data, then finish-page stats; flag reaches only the stats step.
        LogUtils.i("CleanAd", "CleanFinishRouter dealPageData mComeFrom " + comeFrom + " mContent " + content);

        //1、预拉取广告
        CleanDonePageHelper.dealPageAdFetch(content);
        //2、等待页跳转的数据处理
        CleanDonePageHelper.dealPageJumpData(content, comeFrom, garbageSize);
        //3、跳转到完成页数据处理
        CleanDoneStatsHelper.dealPageJumpStatic(content, flag, comeFrom);
    }

    /**
     * 点击不同的入口处理不同的数据
     * 一键清理，微信清理，扫描
     */
    public static void dealCleanData(String comeFrom, String mClickAction) {

        // Only the three listed comeFrom values start a memory clean, each passing its own tag to
        // getMemorySizeAndClean; startCleanMemory from any other source does nothing here.
        if ("startCleanMemory".equals(mClickAction)) {
            if ("clean_comefrom_notify".equals(comeFrom)) {
                new QueryFileUtil(CleanAppApplication.getInstance()).getMemorySizeAndClean("notify_memory_clean");
            } else if ("clean_comefrom_float".equals(comeFrom)) {
                new QueryFileUtil(CleanAppApplication.getInstance()).getMemorySizeAndClean("float_memory_clean");
            } else if ("clean_comefrom_main".equals(comeFrom)) {
                new QueryFileUtil(CleanAppApplication.getInstance()).getMemorySizeAndClean("main_onekey_clean");
            }
        } else if ("scanAndClean".equals(mClickAction)) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleaningGarbageActivity---doInBackGround --scanAndClean-- ");
            // The scan runs as a background task, so this method returns before it ends. Inside
            // the task the stored total is reset to 0 and deleteAfterScan(true) is set before
            // scanAllGarbageInBackGround(-1) is called, so both values are in place when the scan
            // starts.
            ThreadTaskUtil.executeNormalTask("-182-", new Runnable() {
                @Override
                public void run() {
                    CleanGarbageBackScanUtil.getInstance().putTotalSize(0L);
                    CleanGarbageBackScanUtil.getInstance().deleteAfterScan(true);
                    CleanGarbageBackScanUtil.getInstance().scanAllGarbageInBackGround(-1);
                }
            });
            // Written at once on the caller's thread with the day value from TimeUtil, before the
            // background scan has run and whatever its outcome.
            PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());
        } else if ("notifyWxClean".equals(mClickAction)) {
            UmengEventReporter.onEvent(CleanAppApplication.getInstance(),"clean_notice_wxclean_click");
            // The click event is reported on the caller's thread; the WxCleanDbHelper work runs
            // later on a background task.
            ThreadTaskUtil.executeNormalTask("-CleaningGarbageActivity-onFinish-261--", new Runnable() {

                @Override
                public void run() {
                    new WxCleanDbHelper().getEasyCleanBackGround(true);
                }
            });
        } else if ("notifyManagerClean".equals(mClickAction)) {
            // The broadcast with the key and action extras is sent first, then the notify-manager
            // notification; a click action that matches none of the four branches is ignored.
            Intent intent = new Intent().putExtra("key", "cleanNotifyService").putExtra("action", "clearData").setAction("android.intent.action.SHYZ_TOUTIAO");
            CleanAppApplication.getInstance().sendBroadcast(intent);
            CleanFunNotifyUtil.getInstance().sendNotifyManager(CleanAppApplication.getInstance());
        }
    }


    /**
     * Overload that passes 0 as the intent flags, so the started activity gets no extra launch
     * flags.
     */
    public static void dealDumpPageAction(Context activity, String content, String comeFrom, long garbageSize, String scanObj, boolean widgetFlag) {
        dealDumpPageAction(activity, content, comeFrom, garbageSize, scanObj, widgetFlag, 0);
    }

    /**
     * 点击不同的入口处理不同的数据
     * 加速+清理专清+清理微信+通知栏
     */
    public static void dealDumpPageAction(Context activity, String content, String comeFrom, long garbageSize, String scanObj, boolean widgetFlag, int flag) {


        // The network is checked first, so with no network the news switch is never read. The
        // switch defaults to false, so when it was never stored the user lands on the same
        // CleanNoNetCleanFinishActivity as on the offline path, with the same three extras; only
        // the stats call differs.
        if (!NetworkUtil.hasNetWork()) {
            noNetActivity(activity, content, comeFrom, garbageSize, flag);
        } else if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
            CleanFuncReporter.getInstance().reportFinishDonePage(content, comeFrom, CleanReportKeys.mainPageSource);

            // The report and stats calls run before startFinishActivity picks and starts the page.
            CleanDoneStatsHelper.cleanFinishDoneStatic(activity, content, comeFrom, widgetFlag, garbageSize);

            startFinishActivity(activity, content, comeFrom, garbageSize, scanObj, flag);

        } else {
            CleanDoneStatsHelper.staticFinishSwitchClose(activity, content);
            Intent intent = new Intent(activity, CleanNoNetCleanFinishActivity.class);
            intent.putExtra("clean_comefrom", comeFrom);
            intent.putExtra("garbageSize", garbageSize);
            intent.putExtra("clean_content", content);
            // setFlags replaces every flag on the intent with flag; with flag 0 none are set.
            intent.setFlags(flag);
            activity.startActivity(intent);
        }
    }

    /**
     * 根据不同的完成页样式跳转
     */
    public static void jump2FinishType(Context activity, CleanDoneConfigBean mFinishConfigBean, Intent intent, String currentCode) {

        // Read once here but used only in the native-ad branch for the beach, sea, red-packet and
        // function styles; there a null value sends the user to AdStyleNoAdFinishDoneActivity.
        AdControllerInfo adControllerInfo = CleanDoneAdPrefs.getInstance().getAdControllerInfoList(currentCode);
        Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter jump2FinishType 半全屏完成页 currentCode " + currentCode + " mFinishConfigBean### " + mFinishConfigBean + "  adControllerInfo " + adControllerInfo);
        // There are three tiers: a usable template ad, then a native ad, otherwise the news-list
        // page. Both template conditions must hold; if a template ad exists but isNeedTemplateAd
        // is false, the native check below decides.
        if (AggAdManager.get().isHaveTemplateAd(4, currentCode) && CleanAdManager.getInstance().isNeedTemplateAd(currentCode)) {
            LogUtils.e("CleanAd", "jump2FinishType--是模版广告,页面需要重新定位页面 " + currentCode);
            // Set before the style is known, so every target in this tier gets it, the news-list
            // fallback included.
            intent.putExtra("ad_show_type", "ad_template");
            if (CleanDoneAdConfigHelper.isHalfAdSeaStyle(mFinishConfigBean)) {
                Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter 模版 jump2FinishType 海洋风格半全屏 " + currentCode);
                //海洋
                intent.setClass(activity, AdStyleSeaFinishDoneActivity.class);
            } else if (CleanDoneAdConfigHelper.isTtGameStyle(mFinishConfigBean)) {
                // The game and Baidu video styles are routed only in this tier; with just a native
                // ad they fall through to the news-list page.
                Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter 模版 jump2FinishType 游戏 " + currentCode);
                //穿山甲游戏
                CleanFinishDoneFragmentActivity.setGameIntent(activity, intent);
            } else if (CleanDoneAdConfigHelper.isBaiduVideoStyle(mFinishConfigBean)) {
                Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter 模版 jump2FinishType 百度视频流 " + currentCode);
                // These two styles pass the intent to static helpers of
                // CleanFinishDoneFragmentActivity instead of calling setClass here.
                CleanFinishDoneFragmentActivity.setBaiduVideoIntent(activity, intent);
            } else if (CleanDoneAdConfigHelper.isLanternStyle(mFinishConfigBean)) {
                Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter 模版 jump2FinishType 灯笼效果 " + currentCode);
                //灯笼类型和 霓虹灯类型使用一个页面
                intent.setClass(activity, AdStyleTwoFinishDoneActivity.class);
                // AdStyleTwoFinishDoneActivity serves several styles, and the style extra tells it
                // which: 1 for lantern, 0 for the grouped half-screen styles.
                intent.putExtra("style", 1);
            } else if (CleanDoneAdConfigHelper.isHalfAdFinishStyle(mFinishConfigBean)
                    || CleanDoneAdConfigHelper.isHalfAdNewFinishStyle(mFinishConfigBean)
                    || CleanDoneAdConfigHelper.isHalfAdBeachStyle(mFinishConfigBean)
                    || CleanDoneAdConfigHelper.isHalfAdRedPacketStyle(mFinishConfigBean)
                    || CleanDoneAdConfigHelper.isHalfAdFuncStyle(mFinishConfigBean)) {
                Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter 模版 jump2FinishType 霓虹灯半全屏广告 " + currentCode);
                //这些半全屏样式的模版广告统一使用 AdStyleTwoFinishDoneActivity
                intent.setClass(activity, AdStyleTwoFinishDoneActivity.class);
                // Beach, red-packet and function styles that have a template ad land here with
                // style 0, while the same styles with only a native ad get their own activities
                // further down.
                intent.putExtra("style", 0);
            } else {
                Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter 无合适模板 jump2FinishType 信息流完成页 " + currentCode);
                intent.setClass(activity, CleanFinishDoneNewsListActivity.class);
            }
        } else if (AggAdManager.get().isHaveNativeAd(4, currentCode)) {
            //非模版类型，有原生广告时按完成页样式跳转对应的页面
            if (CleanDoneAdConfigHelper.isHalfAdFinishStyle(mFinishConfigBean)) {
                Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter jump2FinishType 半全屏完成页 " + currentCode);
                // Trace: no usable template, a native ad present, half-screen finish style, so
                // HurryFinishDoneActivity with no style extra. With a usable template the same
                // config would get AdStyleTwoFinishDoneActivity with style 0.
                intent.setClass(activity, HurryFinishDoneActivity.class);
            } else if (CleanDoneAdConfigHelper.isHalfAdNewFinishStyle(mFinishConfigBean)) {
                Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter jump2FinishType 霓虹灯半全屏广告 " + currentCode);
                intent.setClass(activity, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style", 0);
            } else if (CleanDoneAdConfigHelper.isHalfAdBeachStyle(mFinishConfigBean)) {
                // The native check is repeated here together with the controller info; if either
                // fails, the no-ad variant page is used rather than the news list.
                if (AggAdManager.get().isHaveNativeAd(4, currentCode) && null != adControllerInfo) {
                    Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter jump2FinishType 海滩风格半全屏 " + currentCode);
                    intent.setClass(activity, AdStyleBeachFinishDoneActivity.class);
                } else {
                    Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter jump2FinishType 海滩风格半全屏 无效 " + currentCode);
                    intent.setClass(activity, AdStyleNoAdFinishDoneActivity.class);
                }

            } else if (CleanDoneAdConfigHelper.isHalfAdSeaStyle(mFinishConfigBean)) {
                // Unlike the styles beside it, sea checks isHaveAd rather than isHaveNativeAd.
                if (AggAdManager.get().isHaveAd(4, currentCode) && null != adControllerInfo) {
                    Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter jump2FinishType 海洋风格半全屏 " + currentCode);
                    intent.setClass(activity, AdStyleSeaFinishDoneActivity.class);
                } else {
                    Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter jump2FinishType 海洋风格半全屏 无效 " + currentCode);
                    intent.setClass(activity, AdStyleNoAdFinishDoneActivity.class);
                }
            } else if (CleanDoneAdConfigHelper.isHalfAdRedPacketStyle(mFinishConfigBean)) {
                if (AggAdManager.get().isHaveNativeAd(4, currentCode) && null != adControllerInfo) {
                    Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter jump2FinishType 卡券风格半全屏 " + currentCode);
                    intent.setClass(activity, AdStyleRedPacketFinishDoneActivity.class);
                } else {
                    Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter jump2FinishType 卡券风格半全屏 无效 " + currentCode);
                    intent.setClass(activity, AdStyleNoAdFinishDoneActivity.class);
                }
            } else if (CleanDoneAdConfigHelper.isHalfAdFuncStyle(mFinishConfigBean)) {
                if (AggAdManager.get().isHaveNativeAd(4, currentCode) && null != adControllerInfo) {
                    Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter jump2FinishType 半全屏+单个功能推荐 " + currentCode);
                    intent.setClass(activity, AdStyleFuncFinishDoneActivity.class);
                } else {
                    Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter jump2FinishType 半全屏+单个功能推荐 无效 " + currentCode);
                    intent.setClass(activity, AdStyleNoAdFinishDoneActivity.class);
                }
            } else if (CleanDoneAdConfigHelper.isLanternStyle(mFinishConfigBean)) {
                Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter jump2FinishType 灯笼效果 " + currentCode);
                //灯笼类型和 霓虹灯类型使用一个页面
                intent.setClass(activity, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style", 1);
            } else {
                //其余样式跳转到信息流完成页面
                Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter jump2FinishType 信息流完成页 " + currentCode + " mFinishConfigBean " + mFinishConfigBean);
                intent.setClass(activity, CleanFinishDoneNewsListActivity.class);

            }
        } else {
            //没有可用的模版广告或原生广告，进入信息流完成页
            LogUtils.e("CleanAd", "CleanFinishRouter jump2FinishType 模板类型且模板没有广告 或者 原生广告没广告 信息流完成页 " + currentCode + " mFinishConfigBean " + mFinishConfigBean);
            // No activity is started here; the caller starts the intent once this returns.
            intent.setClass(activity, CleanFinishDoneNewsListActivity.class);
        }
    }


    /**
     * 全部清理入口完成页跳转
     */
    public static void startFinishActivity(Context activity, String content, String comeFrom, long garbageSize, String scanObj, int flag) {
        Intent intent = new Intent();
        // The flags added here are replaced by setFlags(flag) just before startActivity, so on
        // every path the final flags equal flag.
        if (flag != 0) {
            intent.addFlags(flag);
        }
        intent.putExtra("clean_comefrom", comeFrom);
        intent.putExtra("clean_content", content);
        intent.putExtra("garbageSize", garbageSize);
        // Scan data is attached only when it is longer than two characters; null, empty or strings
        // of up to two characters are left out.
        if (!TextUtils.isEmpty(scanObj) && scanObj.length() > 2) {
            intent.putExtra("clean_wx_to_cleandone_data", scanObj);
        }
        // The config is looked up by content; null is handled in the last branch, which requests
        // it again.
        CleanDoneConfigBean mFinishConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
        CleanPageActionBean mFinishPageBean = new CleanPageActionBean();

        // The same bean is reused: page type 1 gives the insert-page ad code, and setting page
        // type 2 on it gives the finish-page ad code.
        mFinishPageBean.setmComeFrom(comeFrom);
        mFinishPageBean.setmContent(content);

        if (null != mFinishConfigBean) {

            LogUtils.i("CleanAd", "startFinishActivity: " + mFinishConfigBean.toString());
            // 如果动画页开启，则跳转动画页，否则进入完成页
            if (mFinishConfigBean.getAnimAd() == 1) {
                //插屏开启
                mFinishPageBean.setPageType(1);
                String pageAdCode = CleanDonePageHelper.getPageAdCode(mFinishPageBean);

                // A full-screen code wins over every other test: no show-count or availability
                // check runs before TtFullVideoAdActivity is chosen. The extras carry the ad code
                // and the jump2finish target for the video page.
                if (CleanAdManager.getInstance().isFullAdCode(pageAdCode)) {
                    //如果是全屏广告 进入全屏广告页
                    LogUtils.i("CleanAd", "CleanFinishRouter startFinishActivity TtFullVideoAdActivity " + pageAdCode);
                    intent.putExtra("key_is_common_ttfull_videoad", false);
                    intent.putExtra("key_for_full_ad_code", pageAdCode);
                    intent.putExtra("clean_to_where", "jump2finish");
                    intent.setClass(activity, TtFullVideoAdActivity.class);
                } else if (CleanAdManager.getInstance().isTime2AdShowCount(pageAdCode, "clean_insertpage_ad_from_finish_page") && AggAdManager.get().isHaveAd(4, pageAdCode)) {
                    LogUtils.i("CleanAd", "CleanFinishRouter startFinishActivity CleanInsertPageActivity " + pageAdCode);
                    //如果获取不到插屏广告，则进入完成页

                    //是否整版插屏
                    boolean isHaveTemplateAd = AggAdManager.get().isHaveTemplateAd(4, pageAdCode);
                    boolean needTemplateAd = CleanAdManager.getInstance().isNeedTemplateAd(pageAdCode);
                    boolean isHaveNativeAd = AggAdManager.get().isHaveNativeAd(4, pageAdCode);

                    // Set before it is known whether the insert page will be used, so it stays on
                    // the intent if this branch falls back to jump2FinishType.
                    if (CleanDoneAdConfigHelper.isHalfAdSeaStyle(mFinishConfigBean)) {
                        intent.putExtra("clean_action", "sea_page");
                    }

                    if (isHaveTemplateAd && needTemplateAd) {
                        intent.putExtra("ad_show_type", "ad_template");
                    }

                    // A usable template or any native ad is enough for the insert page, but a
                    // native ad alone does not set ad_show_type. Example: template present but not
                    // needed, native present, so CleanInsertPageActivity or
                    // CleanOldInsertPageActivity without ad_show_type.
                    if ((isHaveTemplateAd && needTemplateAd) || isHaveNativeAd) {
                        if (CleanDoneAdConfigHelper.isHalfAdFinishStyle(mFinishConfigBean)) {
                            intent.setClass(activity, CleanInsertPageActivity.class);
                        } else {
                            intent.setClass(activity, CleanOldInsertPageActivity.class);
                        }
                    } else {
                        // Page type 2 on the same bean gives the finish-page code that
                        // jump2FinishType checks for ads; the insert-page code is not used again.
                        mFinishPageBean.setPageType(2);
                        String pageType2AdCode = CleanDonePageHelper.getPageAdCode(mFinishPageBean);
                        LogUtils.e("CleanAd", "CleanFinishRouter startFinishActivity 插屏页需要模板但无广告或获取有广告，但非原生，进入完成页code " + pageType2AdCode + " mFinishConfigBean " + mFinishConfigBean);
                        jump2FinishType(activity, mFinishConfigBean, intent, pageType2AdCode);
                    }
                } else {
                    //插屏无广告或不符合条件，进入完成页
                    mFinishPageBean.setPageType(2);
                    String pageType2AdCode = CleanDonePageHelper.getPageAdCode(mFinishPageBean);
                    LogUtils.e("CleanAd", "CleanFinishRouter startFinishActivity 插屏页无广告或不符合条件，进入完成页code " + pageType2AdCode + " mFinishConfigBean " + mFinishConfigBean);
                    jump2FinishType(activity, mFinishConfigBean, intent, pageType2AdCode);
                }
            } else {
                LogUtils.e("CleanAd", "CleanFinishRouter startFinishActivity mFinishConfigBean.getAnimAd() == 0 未开启动画插屏 ");
                mFinishPageBean.setPageType(2);
                jump2FinishType(activity, mFinishConfigBean, intent, CleanDonePageHelper.getPageAdCode(mFinishPageBean));
            }
        } else {
            Logger.e(Logger.TAG, "CleanAd", "CleanFinishRouter startFinishActivity 默认未获取完成页配置，走信息流完成页 ");
            //没有获取到后台配置默认跳转 信息流完成页 并且重新获取页面配置
            CleanDoneAdConfigHelper.requestPageSwitches();
            intent.setClass(activity, CleanFinishDoneNewsListActivity.class);
        }

        intent.setFlags(flag);
        activity.startActivity(intent);
    }


    /**
     * 无网络直接跳转到无网完成页
     */

    public static void noNetActivity(Context activity, String content, String comeFrom, long garbageSize, int flag) {
        // Records the no-network stats, then starts CleanNoNetCleanFinishActivity with the same
        // three extras as the switch-off path in dealDumpPageAction; flag replaces all intent
        // flags.
        LogUtils.i("CleanAd", "CleanFinishRouter noNetActivity ");
        CleanDoneStatsHelper.staticNoNetActivity(activity, content);
        Intent intent = new Intent(activity, CleanNoNetCleanFinishActivity.class);
        intent.putExtra("clean_comefrom", comeFrom);
        intent.putExtra("clean_content", content);
        intent.putExtra("garbageSize", garbageSize);
        intent.setFlags(flag);
        activity.startActivity(intent);
    }


}
