/*
 * Static helpers that report ad exposures and clicks on the completion page and map a finished
 * task's content code to short tags. adStatisticsReport and the icon helpers forward bean fields
 * to HttpClientController. showRecommendAdStatic sends UmengAdEvents and UmengEventReporter events
 * chosen by ad code, current page and origin. Several once-only events are gated by boolean prefs
 * whose keys end in CleanAppApplication.versionName: each defaults to true and is set false when
 * its event fires. getFinishPageTag feeds CleanDoneRecommendPresenter's page type, and the same
 * tag comes back here as finishPageTag for the backup-ad events.
 */
package com.eldatix.clean.cleandone.util;

import android.content.Context;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAdEvents;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.TimeUtil;

public class CleanDoneStatsUtil {

    /**
     * Sends nothing unless the bean has at least one common switch. Only the first switch's ads id
     * is reported, and the bean id fills two argument positions.
     */
    public static void adStatisticsReport(AdControllerInfo.DetailBean detailBean, int type) {
        if (detailBean != null && detailBean.getCommonSwitch()!= null && detailBean.getCommonSwitch().size() > 0) {
            Logger.i(Logger.TAG, "CleanAd", "统计上报 adStatisticsReport type " + type+ " detailBean.getTitle() " + detailBean.getTitle());
            HttpClientController.adStatisticsNewReport(detailBean.getAppPackage(), detailBean.getTitle(), detailBean.getDesc(), detailBean.getId(), detailBean.getAdsCode(), detailBean.getCommonSwitch().get(0).getAdsId(), detailBean.getResource(), type, detailBean.getId());
        }
    }

    /**
     * Differs from ClickAdEvent only in the action value passed to sendStatistics, 7 here and 5
     * there; a null bean sends nothing.
     */
    public static void ShowAdEvent(String statistics_type, ADFloatInfo.IconListBean iconListBean) {
        if(iconListBean != null) {
            HttpClientController.sendStatistics(statistics_type, iconListBean.getIconName(), iconListBean.getPageKey(), iconListBean.getClassCode(), 7, "" + iconListBean.getId(), 0);
        }
    }
    public static void ClickAdEvent(String statistics_type, ADFloatInfo.IconListBean iconListBean) {
        if(iconListBean != null) {
            HttpClientController.sendStatistics(statistics_type, iconListBean.getIconName(), iconListBean.getPageKey(), iconListBean.getClassCode(), 5, "" + iconListBean.getId(),0);
        }
    }

    public static void showRecommendAdStatic(AdControllerInfo.DetailBean detailBean, boolean isClick, Context context, String currentPager, String comefrom, String finishPageTag) {
        if(detailBean == null)
            return;
          Logger.i(Logger.TAG, "acan4","CleanDoneStaticsUtil showRecommendAdStatic detailBean " + detailBean.getAdsCode() + " content " + currentPager + " comefrom " + comefrom + " isClick " + isClick);
         // An exception while reading the first switch's code, for example from an empty switch
         // list, leaves switchCode null. The non-matching pair of UmengAdEvents methods is then
         // used.
         String switchCode = null;
         try {
             switchCode = detailBean.getCommonSwitch().get(0).getSwitchCode();
         }catch (Exception e){
             e.getStackTrace();
         }
         boolean isBaidu = false;
        // Only an exact match on this switch code flips the flag; the flag picks which
        // UmengAdEvents click and show methods run below.
        if(!TextUtil.isEmpty(switchCode) && "Baidu_Switch".equals(switchCode)){
            isBaidu = true;
        }
        // A click first logs the network-level UmengAdEvents event, then at most one branch of
        // ad-code-specific events.
        if (isClick) { //点击
            if (isBaidu) {
                UmengAdEvents.addBaiDuUmengClickEvent(context, detailBean.getAdsCode());
            } else {
                UmengAdEvents.addGDTUmengClickEvent(context, detailBean.getAdsCode());
            }


            if ("clean_hot_recommend_gdtmedia_from_speed".equals(detailBean.getAdsCode())) {
                // The new-user click event fires only when the stored first-day value equals the
                // current TimeUtil.getTimeByDay() value. It then fires only once per version,
                // because the flag is cleared before reporting.
                if(PrefsCleanUtil.getInstance().getInt("clean_newuser_first_day_click") == TimeUtil.getTimeByDay()) {
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_speed_reccommed_click"+CleanAppApplication.versionName, true)) {  //加速完成页推荐位
                        Logger.i(Logger.TAG, "umeng", "新用户加速完成页推荐位广告点击");
                        PrefsCleanUtil.getInstance().putBoolean("clean_first_done_speed_reccommed_click"+CleanAppApplication.versionName, false);
                        UmengEventReporter.onEvent(context, "clean_jsclean_finish_newuser_featuredfirst_click");
                    }
                }
            } else if ("clean_hot_recommend_gdtmedia_from_wx".equals(detailBean.getAdsCode())) {
                // Unlike the speed code, the wx and clean codes also send an unconditional click
                // event before the new-user check.
                UmengEventReporter.onEvent(context, "clean_wxclean_finish_featuredfirst_click");
                if(PrefsCleanUtil.getInstance().getInt("clean_newuser_first_day_click") == TimeUtil.getTimeByDay()) {
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_wx_reccommed_click"+CleanAppApplication.versionName, true)) {
                        Logger.i(Logger.TAG, "umeng", "新用户微信完成页推荐位广告点击");
                        PrefsCleanUtil.getInstance().putBoolean("clean_first_done_wx_reccommed_click"+CleanAppApplication.versionName, false);
                        UmengEventReporter.onEvent(context, "clean_wxclean_finish_newuser_featuredfirst_click");
                    }
                }
            } else if ("clean_hot_recommend_gdtmedia_from_clean".equals(detailBean.getAdsCode())) {
                UmengEventReporter.onEvent(context, "clean_ljclean_finish_featuredfirst_click");
                if(PrefsCleanUtil.getInstance().getInt("clean_newuser_first_day_click") == TimeUtil.getTimeByDay()){
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_clean_reccommed_click"+CleanAppApplication.versionName, true)) {  //扫描完成页推荐位
                        Logger.i(Logger.TAG, "umeng", "新用户扫描完成页推荐位广告点击");
                        PrefsCleanUtil.getInstance().putBoolean("clean_first_done_clean_reccommed_click"+CleanAppApplication.versionName, false);
                        UmengEventReporter.onEvent(context, "clean_ljclean_finish_newuser_featuredfirst_click");
                    }
                }
            } else if ("clean_hot_recommend_gdtmedia_from_notify".equals(detailBean.getAdsCode())) {
                // Notify clicks send a single event and have no new-user variant.
                UmengEventReporter.onEvent(context, "clean_noticeboardclean_finish_commendadclick");
            }
        } else {
            //展示
            if ("clean_news_finish_allbackup".equals(detailBean.getAdsCode())) {
                Logger.i(Logger.TAG, "umCount", "完成页-推荐位-广点通备选展示数clean_newsgdtad_beixuan_show");
                UmengEventReporter.onEvent(context, "clean_newsgdtad_beixuan_show");
            } else {
                if (isBaidu) {
                    UmengAdEvents.addBaiDuUmengShowEvent(context, detailBean.getAdsCode());
                } else {
                    UmengAdEvents.addGDTUmengShowEvent(context, detailBean.getAdsCode());
                }
            }

            // Backup-ad shows also get a page-specific event, but only for tags "sjjs" and "ljsm",
            // compared ignoring case. Per getFinishPageTag, "sjjs" covers both speed content codes
            // and notify clean.
            if(!TextUtil.isEmpty(finishPageTag) && finishPageTag.equalsIgnoreCase("sjjs") && "clean_news_finish_allbackup".equals(detailBean.getAdsCode())){
                UmengEventReporter.onEvent(context, "clean_jsfinish_beixuan_show");
            } else if(!TextUtil.isEmpty(finishPageTag) && finishPageTag.equalsIgnoreCase("ljsm") && "clean_news_finish_allbackup".equals(detailBean.getAdsCode())){
                UmengEventReporter.onEvent(context, "clean_ljfinish_beixuan_show");
            }

            if ("clean_hot_recommend_gdtmedia_from_speed".equals(detailBean.getAdsCode())) {
                Logger.i(Logger.TAG, "acan4","CleanDoneStaticsUtil showRecommendAdStatic 手机加速友盟统计 ");
                UmengEventReporter.onEvent(context, "jsclean_finish_commendadshow");
                // Origin events fire only when the current page is one of the two speed content
                // codes and comefrom is float or notify. For example, "clean_content_processclean"
                // with "clean_comefrom_notify" sends clean_inform_jsclean_firstad_show.
                if ("clean_content_memoryClean".equals(currentPager) || "clean_content_processclean".equals(currentPager)) {
                    if ("clean_comefrom_float".equals(comefrom)) {
                        UmengEventReporter.onEvent(context, "clean_suspensionwindow_jscleanfinish_firstad_show");
                    } else if ("clean_comefrom_notify".equals(comefrom)) {
                        UmengEventReporter.onEvent(context, "clean_inform_jsclean_firstad_show");
                    }
                }

                // Show-side once-only flags use keys without the _click suffix, so they are
                // independent of the click flags and have no first-day check.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_speed_reccommed"+CleanAppApplication.versionName, true)) {  //加速完成页推荐位
                    Logger.i(Logger.TAG, "umeng", "新用户加速完成页推荐位广告点击");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_speed_reccommed"+CleanAppApplication.versionName, false);
                    UmengEventReporter.onEvent(context, "new_jsfinish_featuredfirst_baiduad");
                }
            } else if ("clean_hot_recommend_gdtmedia_from_wx".equals(detailBean.getAdsCode())) {
                UmengEventReporter.onEvent(context, "wxclean_finish_commendadshow");


                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_wx_reccommed"+CleanAppApplication.versionName, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户微信完成页推荐位广告展示");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_wx_reccommed"+CleanAppApplication.versionName, false);
                    UmengEventReporter.onEvent(context, "new_wxfinish_featuredfirst_baiduad");
                }
            } else if ("clean_hot_recommend_gdtmedia_from_qq".equals(detailBean.getAdsCode())) {
                UmengEventReporter.onEvent(context, "clean_qqfinish_commendadshow");
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_qq_reccommed"+CleanAppApplication.versionName, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户微信完成页推荐位广告展示");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_qq_reccommed"+CleanAppApplication.versionName, false);
                    UmengEventReporter.onEvent(context, "clean_new_qqfinish_featuredfirst_baiduad");
                }
            } else if ("clean_hot_recommend_gdtmedia_from_clean".equals(detailBean.getAdsCode())) {
                UmengEventReporter.onEvent(context, "ljclean_finish_commendadshow");

                // These origin events need currentPager to be exactly
                // "clean_content_garbageClean". Any other code skips them, including the unknown
                // codes that getFinishPageTag maps to "ljsm".
                if ("clean_content_garbageClean".equals(currentPager) && "clean_comefrom_float".equals(comefrom)) {
                    UmengEventReporter.onEvent(context, "clean_suspensionwindow_ljcleanfinish_firstad_show");
                } else if ("clean_content_garbageClean".equals(currentPager) && "clean_comefrom_notify".equals(comefrom)) {
                    UmengEventReporter.onEvent(context, "clean_inform_ljclean_firstad_show");
                }

                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_clean_reccommed"+CleanAppApplication.versionName, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户扫描完成页推荐位广告展示");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_clean_reccommed"+CleanAppApplication.versionName, false);
                    UmengEventReporter.onEvent(context, "new_qlfinish_featuredfirst_baiduad");
                }
            } else if ("clean_hot_recommend_gdtmedia_from_notify".equals(detailBean.getAdsCode())) {
                UmengEventReporter.onEvent(context, "clean_noticeboardclean_finish_commendadshow");
                // Follows the same once-per-version pattern for notify shows, with its own flag
                // key.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_notify_reccommed"+CleanAppApplication.versionName, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户通知栏清理完成页推荐位广告展示");
                    UmengEventReporter.onEvent(context, "clean_noticeboardclean_finish_newuser_commendadshow");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_notify_reccommed"+CleanAppApplication.versionName, false);
                }
            }
        }
    }

    /**
     * Uses exact matches only; null or unknown content yields "ljsm". Notify clean shares "sjjs"
     * with the speed codes, so showRecommendAdStatic treats notify pages like speed pages for the
     * backup-ad event.
     */
    public static String getFinishPageTag(String content) {
        if ("clean_content_memoryClean".equals(content) || "clean_content_processclean".equals(content)) { //极速加速
            return "sjjs";
        } else if ("clean_content_pic_cache".equals(content)) {   //图片清理
            return "tpzq";
        } else if ("clean_content_notifyClean".equals(content)) {  //通知栏清理
            return "sjjs";
        } else if ("clean_content_wxClean".equals(content)) { //微信清理
            return "wxql";
        } else if ("clean_content_qqClean".equals(content)) {//QQ清理
            return "qqql";
        } else if ("clean_content_uninstall_file".equals(content)) { //安装包清理
            return "xzcl";
        } else if ("clean_content_antivirus".equals(content)) {  //病毒查杀
            return "sjsd";
        } else if ("clean_short_video_list".equals(content)) { //短视频列表
            return "dspzq";
        } else {  //垃圾清理
            return "ljsm";
        }
    }

    /**
     * Maps a content code to an event name. Unlike getFinishPageTag it has no short video case, so
     * "clean_short_video_list", null and unknown codes all get the default name.
     */
    public static String getFinishAnimationFinishad(String content) {
        if ("clean_content_memoryClean".equals(content) || "clean_content_processclean".equals(content)) { //极速加速
            return "clean_jsfinish_animation_finishad";
        } else if ("clean_content_pic_cache".equals(content)) {   //图片清理
           return "clean_tpfinish_animation_finishad";
        } else if ("clean_content_notifyClean".equals(content)) {  //通知栏清理
            return "clean_tzfinish_animation_finishad";
        } else if ("clean_content_wxClean".equals(content)) { //微信清理
            return "clean_wxfinish_animation_finishad";
        } else if ("clean_content_qqClean".equals(content)) {//QQ清理
            return "clean_qqfinish_animation_finishad";
        } else if ("clean_content_uninstall_file".equals(content)) { //安装包清理
            return "clean_xzfinish_animation_finishad";
        } else if ("clean_content_antivirus".equals(content)) {  //病毒查杀
            return "clean_sdfinish_animation_finishad";
        }  else {  //垃圾清理
            return "clean_lafinish_animation_finishad";
        }
    }
}
