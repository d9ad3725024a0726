/*
 * Reports analytics events through UmengEventReporter for the clean-done page: news-list refresh
 * and ad impressions, page shown, jump clicks, the no-network page and page close. Each method
 * picks event names by comparing the page content key, and sometimes the source page, against
 * string constants; none returns a value. The two news-list methods match short codes such as
 * "sjjs" or "ljsm" case-insensitively, while the other methods use the "clean_content_..." keys
 * with case-sensitive equals. staticNoNetActivity also keeps per-version first-time flags in
 * PrefsCleanUtil, so its first-clean events fire at most once per version while its plain show
 * events fire on every call.
 */
package com.eldatix.clean.cleandone.util;

import android.content.Context;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.TimeUtil;

/**
 * Holds static methods only and keeps no fields.
 */
public class CleanDoneStatsHelper {
    /**
     * 完成页面加载更多统计
     * */
    public static void cleanDoneNewsListLoadMore(String currentPageContent,String fromPage,Context context){
        // equalsIgnoreCase lets "SJJS" match too; empty or null content reports nothing, and for
        // "sjjs" the notify source picks its own event instead of the general one.
        if(!TextUtil.isEmpty(currentPageContent) && currentPageContent.equalsIgnoreCase("sjjs")){
            if("clean_comefrom_notify".equals(fromPage)){
                UmengEventReporter.onEvent(context, "clean_noticeboardclean_finish_newsrefresh");
            }else{
                UmengEventReporter.onEvent(context, "jsclean_finish_newsrefresh");
            }

        }else if(!TextUtil.isEmpty(currentPageContent) && currentPageContent.equalsIgnoreCase("ljsm")){
            // Each code maps to one fixed event, and only the first matching branch runs.
            UmengEventReporter.onEvent(context, "ljclean_finish_newsrefresh");
        }
        else if(!TextUtil.isEmpty(currentPageContent) && currentPageContent.equalsIgnoreCase("wxql")){
            UmengEventReporter.onEvent(context, "wxclean_finish_newsrefresh");
        }
        else if(!TextUtil.isEmpty(currentPageContent) && currentPageContent.equalsIgnoreCase("yyfsj")){

        }
    }
    /**
     * 完成页面广告展示统计
     * */
    public static void cleanDoneNewsListAdShow(String currentPageContent,Context context){
        // Reports ad impressions for four codes; any other code, or empty content, reports
        // nothing.
        if(!TextUtil.isEmpty(currentPageContent) && currentPageContent.equalsIgnoreCase("sjjs")){
            UmengEventReporter.onEvent(context, "jsclean_finish_newsadshow");
        }else if(!TextUtil.isEmpty(currentPageContent) && currentPageContent.equalsIgnoreCase("wxql")){
            UmengEventReporter.onEvent(context, "wxclean_finish_newsadshow");
        }else if(!TextUtil.isEmpty(currentPageContent) && currentPageContent.equalsIgnoreCase("ljsm")){
            UmengEventReporter.onEvent(context, "ljclean_finish_newsadshow");
        }else if(!TextUtil.isEmpty(currentPageContent) && currentPageContent.equalsIgnoreCase("qqql")){
            UmengEventReporter.onEvent(context, "clean_qqfinish_newsadshow");
        }
    }
    /**
     * Events come in independent layers: noticeboard show, splash source, function-push source,
     * per-task show and auto-scan, so one call can fire several. Example: function-push source,
     * garbage task and isAutoScanModle true fire FUNCTION_PUSH_CLEAN_FINISH,
     * FUNCTION_PUSH_GARBAGE_CLEAN_FINISH, "clean_ljclean_finish_show" and
     * "clean_ljclean_autoscan_finish".
     */
    public static void cleanFinishDoneStatic(Context context, String pageContent, String fromPage, boolean isAutoScanModle, long cleaningSize){

        // For the notify-clean task this outer test always holds, because the content is not
        // garbage clean.
        if(!"clean_comefrom_main".equals(fromPage) || !"clean_content_garbageClean".equals(pageContent)){
            // The memory and process checks are false whenever the content is notify clean, so the
            // noticeboard event fires exactly when the content is notify clean.
            if(!("clean_content_memoryClean".equals(pageContent) || "clean_content_processclean".equals(pageContent)) && "clean_content_notifyClean".equals(pageContent)){
                UmengEventReporter.onEvent(context, "clean_noticeboardclean_finish_show");
            }
        }

        // Only the memory, WeChat and picture tasks have splash events.
        if("clean_comefrom_splash".equals(fromPage)){
            if("clean_content_memoryClean".equals(pageContent)){
                UmengEventReporter.onEvent(context, UmengEventReporter.SPLASH_MEMORY_CLEAN_FINISH);
            }else if("clean_content_wxClean".equals(pageContent)){
                UmengEventReporter.onEvent(context, UmengEventReporter.SPLASH_WX_CLEAN_FINISH);
            }else if("clean_content_pic_cache".equals(pageContent)){
                UmengEventReporter.onEvent(context, UmengEventReporter.SPLASH_PIC_CLEAN_FINISH);
            }
        }
        // The generic function-push event fires for any task; only garbage, memory and WeChat add
        // a task-specific one.
        if("clean_comefrom_function_push".equals(fromPage)){
            UmengEventReporter.onEvent(context, UmengEventReporter.FUNCTION_PUSH_CLEAN_FINISH);
            if("clean_content_garbageClean".equals(pageContent)){
                UmengEventReporter.onEvent(context, UmengEventReporter.FUNCTION_PUSH_GARBAGE_CLEAN_FINISH);
            }else if("clean_content_memoryClean".equals(pageContent)){
                UmengEventReporter.onEvent(context, UmengEventReporter.FUNCTION_PUSH_MEMORY_CLEAN_FINISH);
            }else if("clean_content_wxClean".equals(pageContent)){
                UmengEventReporter.onEvent(context, UmengEventReporter.FUNCTION_PUSH_WX_CLEAN_FINISH);
            }

        }
        // Else-if chain, so at most one task show event fires; some branches pass the application
        // instance instead of the given context.
        if("clean_content_garbageClean".equals(pageContent)){
            UmengEventReporter.onEvent(context, "clean_ljclean_finish_show");
        }
        else if("clean_content_memoryClean".equals(pageContent)||"clean_content_processclean".equals(pageContent)){
            UmengEventReporter.onEvent(context, "clean_jsclean_finish_show");
        }
        else if("clean_content_wxClean".equals(pageContent)){
            UmengEventReporter.onEvent(context, "clean_wxclean_finish_show");
        }
        else if("clean_content_qqClean".equals(pageContent)){
            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_finish_show");
            // The QQ task reports a second event when opened from the float source.
            if("clean_comefrom_float".equals(fromPage)){
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_suspensionwindow_qqcleanfinish_show");
            }
        }
        else if("clean_content_pic_cache".equals(pageContent)){
            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_finish_show");
        }else if("clean_content_uninstall_file".equals(pageContent)){
            // A positive size picks the app-found event; zero or negative picks the no-app event.
            if(cleaningSize>0){
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.AD_CLEANDONE_UN_APPSHOW_ACTION);
            }else{
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.AD_CLEANDONE_UN_APPSHOW_ACTION_NO_APP);
            }
        }  else if("clean_content_antivirus".equals(pageContent)){
            if(cleaningSize>0){
                // This onEvent overload takes no context.
                UmengEventReporter.onEvent(UmengEventReporter.AD_CLEANDONE_VIRUS_APPSHOW_ACTION);
            }else{
                UmengEventReporter.onEvent(UmengEventReporter.AD_CLEANDONE_VIRUS_APPSHOW_ACTION_NO_VIRUS);
            }
        }
        // Auto-scan is reported for any task, including unknown or null content.
        if(isAutoScanModle){
            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan_finish");
        }
    }
    /**
     * Position 1 and 2 select the 1-hour and 24-hour inform-click events for garbage cleaning;
     * only the garbage, memory, process and WeChat tasks report anything.
     */
    public static void dealPageJumpStatic(String currentPageContent,int currentPageAdPosition,String fromPage){
        if(TextUtil.isEmpty(currentPageContent))return;


        switch (currentPageContent) {
            case "clean_content_garbageClean":
                if (currentPageAdPosition == 1) {
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_news_ljclean_1hours_inform_click");
                } else if (currentPageAdPosition == 2) {
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_news_ljclean_24hours_inform_click");
                }
                // The notify source adds this event whatever the position.
                if("clean_comefrom_notify".equals(fromPage)){
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "click_noticeboardtrashclean");
                }
                break;
            case "clean_content_memoryClean":
            case "clean_content_processclean":
                // Both events fire only for the notify source.
                if ("clean_comefrom_notify".equals(fromPage)) {
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_click");
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_notificationpush_memoryacceleration_receivedclick");
                }
                break;
            case "clean_content_wxClean":
                // WeChat reports only when the source is notify and the position is 1.
                if ("clean_comefrom_notify".equals(fromPage) && currentPageAdPosition == 1) {
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_popup_suspension_notice_wxclean_click");
                }
                break;
            // These tasks match but report nothing.
            case "clean_content_qqClean":
                break;
            case "clean_content_pic_cache":
                break;
            case "clean_content_notifyClean":
                break;
            case "clean_content_uninstall_file":
                break;
        }
    }
    /**
     * 没网页面出现统计
     * */
    public static void staticNoNetActivity(Context context, String pageContent){
        if("clean_content_garbageClean".equals(pageContent)){

            // Fires the first-clean event only when the stored first-day value equals
            // TimeUtil.getTimeByDay() and the versioned flag is still true, its default; the flag
            // is cleared first, so the event fires once per app version.
            if(PrefsCleanUtil.getInstance().getInt("clean_newuser_first_day_click") == TimeUtil.getTimeByDay() &&
                    PrefsCleanUtil.getInstance().getBoolean("clean_first_done_clean_no_net"+CleanAppApplication.versionName,true)){
                PrefsCleanUtil.getInstance().putBoolean("clean_first_done_clean_no_net"+CleanAppApplication.versionName,false);
                UmengEventReporter.onEvent(context, "clean_news_ljclean_firstclean_nonet");

            }
            // Fires on every no-network show, whether or not the first-clean event fired.
            UmengEventReporter.onEvent(context, "clean_ljclean_nonetwork_show");

        }else if("clean_content_memoryClean".equals(pageContent) || "clean_content_processclean".equals(pageContent) ){
            // Uses its own "speed" flag, so garbage and memory first-clean events are tracked
            // separately.
            if(PrefsCleanUtil.getInstance().getInt("clean_newuser_first_day_click") == TimeUtil.getTimeByDay() &&
                    PrefsCleanUtil.getInstance().getBoolean("clean_first_done_speed_no_net"+CleanAppApplication.versionName,true)){
                PrefsCleanUtil.getInstance().putBoolean("clean_first_done_speed_no_net"+CleanAppApplication.versionName,false);
                UmengEventReporter.onEvent(context, "clean_news_jsclean_firstclean_nonet");
            }
            UmengEventReporter.onEvent(context, "clean_jsclean_nonetwork_show");
        }else if("clean_content_wxClean".equals(pageContent)){
            // WeChat and picture tasks report only a click event and keep no first-time flag.
            UmengEventReporter.onEvent(context, "clean_wxclean_nonetwork_click");
        }else if("clean_content_pic_cache".equals(pageContent)){
            UmengEventReporter.onEvent(context, "clean_picclean_nonetwork_click");
        }

    }
    /**
     * 完成页面关闭时，开关统计
     * */
    public static void staticFinishSwitchClose(Context context, String pageContent){

        // Only garbage, memory and process tasks report a close event; any other content reports
        // nothing.
        if("clean_content_garbageClean".equals(pageContent)){
            UmengEventReporter.onEvent(context, "clean_ljclean_finish_close");
        }else if("clean_content_memoryClean".equals(pageContent) || "clean_content_processclean".equals(pageContent) ){
            UmengEventReporter.onEvent(context, "clean_jsclean_finish_close");
        }
    }

}
