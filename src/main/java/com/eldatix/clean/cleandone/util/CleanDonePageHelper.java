/*
 * Maps a finished clean task's content key to its done-page ad slot, its ad prefetch id and its
 * after-clean side effects. getPageAdCode reads the content key and page type from a
 * CleanPageActionBean and picks one of two slot strings for that task. dealPageAdFetch asks the
 * CleanAdManager singleton to cache a done-page ad under a numeric source id for the same keys.
 * dealPageJumpData adds to a daily cleaned-size total in PrefsCleanUtil, then, by task, stores
 * timestamps, broadcasts a float-state change, posts an EventBus event or triggers memory cleanup.
 * The class keeps no state of its own; all shared state lives in PrefsCleanUtil,
 * CleanAppApplication statics and the event bus.
 */
package com.eldatix.clean.cleandone.util;

import android.content.Intent;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;

import de.greenrobot.event.EventBus;

/**
 * Holds static methods only, so callers use it without an instance.
 */
public class CleanDonePageHelper{
    /**
     * 获取页面广告位
     * */
    public static String getPageAdCode(CleanPageActionBean pageAction){
        // A null bean gives null, the same result as an unknown task, so callers must treat null
        // as "no ad slot".
        if (pageAction == null) {
            return null;
        }
        String adCode = null;
        String currentPageContent = pageAction.getmContent();
        // Empty content returns the still-null adCode before the switch, which also keeps a null
        // key out of the String switch.
        if(TextUtil.isEmpty(currentPageContent))
            return adCode;
        //1 为插屏广告位，2 为完成页广告位
        int currentPageAdPosition = pageAction.getPageType();
        // The String switch matches case-sensitively; a key with no case, such as any unlisted
        // task, returns null. Example: "clean_content_wxClean" with type 2 yields
        // "clean_wxfinish_animation_finishad".
        switch (currentPageContent) {
            case "clean_content_garbageClean":
                if(currentPageAdPosition == 1){
                    adCode = "clean_lafinish_animation_screenad";
                }else if(currentPageAdPosition == 2){
                    adCode = "clean_lafinish_animation_finishad";
                }
                break;
            // Memory and process cleaning fall through to one shared slot pair.
            case "clean_content_memoryClean":
            case "clean_content_processclean":
                if(currentPageAdPosition == 1){
                    adCode = "clean_jsfinish_animation_screenad";
                }else if(currentPageAdPosition == 2){
                    adCode = "clean_jsfinish_animation_finishad";
                }
                break;
            case "clean_content_wxClean":
                if(currentPageAdPosition == 1){
                    adCode = "clean_wxfinish_animation_screenad";
                }else if(currentPageAdPosition == 2){
                    adCode = "clean_wxfinish_animation_finishad";
                }
                break;
            case "clean_content_antivirus":
                if(currentPageAdPosition == 1){
                    adCode = "clean_sdfinish_animation_screenad";
                }else if(currentPageAdPosition == 2){
                    adCode = "clean_sdfinish_animation_finishad";
                }
                break;
            case "clean_content_qqClean":
                if(currentPageAdPosition == 1){
                    adCode = "clean_qqfinish_animation_screenad";
                }else if(currentPageAdPosition == 2){
                    adCode = "clean_qqfinish_animation_finishad";
                }
                break;
            case "clean_content_notifyClean":
                if(currentPageAdPosition == 1){
                    adCode = "clean_tzfinish_animation_screenad";
                }else if(currentPageAdPosition == 2){
                    adCode = "clean_tzfinish_animation_finishad";
                }
                break;
            case "clean_content_pic_cache":
                if(currentPageAdPosition == 1){
                    adCode = "clean_tpfinish_animation_screenad";
                }else if(currentPageAdPosition == 2){
                    adCode = "clean_tpfinish_animation_finishad";
                }
                break;
            case "clean_content_uninstall_file":
                if(currentPageAdPosition == 1){
                    adCode = "clean_xzfinish_animation_screenad";
                }else if(currentPageAdPosition == 2){
                    adCode = "clean_xzfinish_animation_finishad";
                }
                break;

        }
        return adCode;
    }
    /**
     * 预加载页面广告
     * */
    public static void dealPageAdFetch(String currentPageContent){
        // An empty key starts no prefetch; keys not listed below also start none.
        if(TextUtil.isEmpty(currentPageContent))
            return;
        //各完成页对应的广告来源编号
        switch (currentPageContent) {
            // Memory and process cleaning share source id 10001, matching how getPageAdCode groups
            // them.
            case "clean_content_processclean":
            case "clean_content_memoryClean":
                CleanAdManager.getInstance().cacheCleanDoneAd(10001,null);
                break;
            case "clean_content_garbageClean":
                CleanAdManager.getInstance().cacheCleanDoneAd(10003,null);
                break;
            case "clean_content_wxClean":
                CleanAdManager.getInstance().cacheCleanDoneAd(10002,null);
                break;
            case "clean_content_qqClean":
                CleanAdManager.getInstance().cacheCleanDoneAd(10006,null);
                break;
            case "clean_content_pic_cache":
                CleanAdManager.getInstance().cacheCleanDoneAd(10008,null);
                break;
            case "clean_content_notifyClean":
                CleanAdManager.getInstance().cacheCleanDoneAd(10004,null);
                break;
            case "clean_content_uninstall_file":
                CleanAdManager.getInstance().cacheCleanDoneAd(10011,null);
                break;
            case "clean_content_antivirus":
                CleanAdManager.getInstance().cacheCleanDoneAd(10014,null);
                break;
        }
    }
    /**
     * 完成页面按钮跳转处理
     * */
    public static void dealPageJumpData(String currentPageContent, String fromPage, long realCleanJunkSize){
        // Only the notify and float sources add to the daily total; main and any other source
        // leave it unchanged.
        if(!TextUtil.isEmpty(fromPage)){
            switch (fromPage) {
                case "clean_comefrom_main":
                    break;
                case "clean_comefrom_notify":
                    // Reads the stored total, defaulting to 0, adds this run's size and writes it
                    // back; e.g. 500 stored plus 200 cleaned stores 700.
                    long todayAlgearbage = PrefsCleanUtil.getInstance().getLong("clean_today_total_clean_garbage",0L);
                    PrefsCleanUtil.getInstance().putLong("clean_today_total_clean_garbage", todayAlgearbage+realCleanJunkSize);
                    break;
                case "clean_comefrom_float":
                    long todayAlgeFloatarbage = PrefsCleanUtil.getInstance().getLong("clean_today_total_clean_garbage",0L);
                    PrefsCleanUtil.getInstance().putLong("clean_today_total_clean_garbage", todayAlgeFloatarbage+realCleanJunkSize);
                    break;

            }
        }
        // Stays -1 for keys with no case here, antivirus included, and -1 matches no action below.
        int pageIndex = -1;
        // This check comes after the daily-total update, so that update still happens when the
        // content key is empty.
        if(TextUtil.isEmpty(currentPageContent))
            return;
        switch (currentPageContent) {
            case "clean_content_garbageClean":
                pageIndex = 0;
                break;
            case "clean_content_memoryClean":
                pageIndex =1;
                break;
            case "clean_content_processclean":
                pageIndex =2;
                break;
            case "clean_content_wxClean":
                pageIndex =3;
                break;
            case "clean_content_qqClean":
                pageIndex =4;
                break;
            case "clean_content_pic_cache":
                pageIndex =5;
                break;
            case "clean_content_notifyClean":
                pageIndex =6;
                break;
            case "clean_content_uninstall_file":
                pageIndex =7;
                break;
        }
        // Only indexes 0 to 3 have actions; 4 to 7 and -1 do nothing.
        switch (pageIndex) {
            case 0:{//item jiaji 清理垃圾
                // Sets a static application flag before the broadcast.
                CleanAppApplication.memoryTrimmed=true;
                // The broadcast carries key "changeFloatState" and action "cleanGarbage".
                CleanAppApplication.getInstance().sendBroadcast(new Intent().putExtra("key", "changeFloatState").putExtra("action", "cleanGarbage").setAction("android.intent.action.SHYZ_TOUTIAO"));
                // Both keys receive the current time, each read by its own call.
                PrefsCleanUtil.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
                PrefsCleanUtil.getInstance().putLong("clean_cleaned_in_half_minutes", System.currentTimeMillis());
                // Posts to the default bus after the timestamps are stored.
                EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
            }
            break;
            case 1://item jiaji qingli内存
            case 2:{//item jiaji 清理后台程序
                // Memory and process share this branch; the broadcast differs from garbage
                // cleaning only in the "cleanMemory" action.
                CleanAppApplication.getInstance().sendBroadcast(new Intent().putExtra("key", "changeFloatState").putExtra("action", "cleanMemory").setAction("android.intent.action.SHYZ_TOUTIAO"));
                PrefsCleanUtil.getInstance().putLong("clean_memory_clean_last", System.currentTimeMillis());
                // Runs AppUtil.memoryReduce, then AppUtil.getMemoryPer, then the memory-type
                // cleanup, in that order.
                AppUtil.memoryReduce();
                AppUtil.getMemoryPer();
                //清理内存
                CleanGarbageBackScanUtil.getInstance().cleanOneType("type_memory");
            }
                break;
            case 3:
                // WeChat cleaning only records the click time.
                PrefsCleanUtil.getInstance().putLong("clean_last_click_clean_wx_time", System.currentTimeMillis());

                break;
        }
    }
}
