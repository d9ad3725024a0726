package com.eldatix.clean.umeng;

import android.content.Context;

import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.Map;

/**
 * 友盟统计的事件上报入口。这里不接统计 SDK，上报只写日志（Logger 的 "umeng" 标签）。
 * 事件 id 为 "clean_" 加常量名的小写形式；事件属性的键和取值另列。
 */
public class UmengEventReporter {

    // ---------------------------------------------------------------- 事件属性的键
    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_PERMISSION_FUNC = "permission_func";
    public static final String KEY_REPAIR_ATTR = "repair_attr";
    public static final String KEY_REPAIR_EXTRA_ATTR = "repair_extra_attr";
    public static final String ONE_KEY_PERMISSION_EVENT = "one_key_permission_event";
    public static final String PERMISSION_EVENT_KEY = "permission_event";
    public static final String SPLASH_PERMISSION_KEY = "splash_permission";

    // ---------------------------------------------------------------- 事件属性的取值（功能、一键来源）
    public static final String FUNC_APP_MANAGER = "func_app_manager";
    public static final String FUNC_MAIN_SCAN = "func_main_scan";
    public static final String FUNC_NOTIFY_CLEAN = "func_notify_clean";
    public static final String FUNC_PIC_CACHE = "func_pic_cache";
    public static final String FUNC_QQ = "func_qq";
    public static final String FUNC_SHORT_VIDEO = "func_short_video";
    public static final String FUNC_SPEED = "func_speed";
    public static final String FUNC_WX = "func_wx";
    public static final String ONE_KEY_SOURCE_ACCELERATE = "one_key_source_accelerate";
    public static final String ONE_KEY_SOURCE_BIG = "one_key_source_big";
    public static final String ONE_KEY_SOURCE_CACHE = "one_key_source_cache";
    public static final String ONE_KEY_SOURCE_CLEAN = "one_key_source_clean";
    public static final String ONE_KEY_SOURCE_NOTIFY_CLEAN = "one_key_source_notify_clean";
    public static final String ONE_KEY_SOURCE_QQ = "one_key_source_qq";
    public static final String ONE_KEY_SOURCE_SCAN = "one_key_source_scan";
    public static final String ONE_KEY_SOURCE_WX = "one_key_source_wx";

    // ---------------------------------------------------------------- 事件 id
    public static final String SPLASH_PERMISSION_EVENT = "clean_splash_permission_event";
    public static final String AD_CLEANDONE_UN_APPSHOW_ACTION = "clean_ad_cleandone_un_appshow_action";
    public static final String AD_CLEANDONE_UN_APPSHOW_ACTION_NO_APP = "clean_ad_cleandone_un_appshow_action_no_app";
    public static final String AD_CLEANDONE_VIRUS_APPSHOW_ACTION = "clean_ad_cleandone_virus_appshow_action";
    public static final String AD_CLEANDONE_VIRUS_APPSHOW_ACTION_NO_VIRUS = "clean_ad_cleandone_virus_appshow_action_no_virus";
    public static final String AD_TXT_CLICK = "clean_ad_txt_click";
    public static final String AD_TXT_LINE_CLICK = "clean_ad_txt_line_click";
    public static final String AD_TXT_LINE_SHOW = "clean_ad_txt_line_show";
    public static final String AD_TXT_SHOW = "clean_ad_txt_show";
    public static final String AGREEMENT_PAGE_SHOW = "clean_agreement_page_show";
    public static final String AGREEMENT_PERMISSION_APPLY_CLICK = "clean_agreement_permission_apply_click";
    public static final String ANALYTICS_REQUEST_FAIL = "clean_analytics_request_fail";
    public static final String ANALYTICS_REQUEST_SEND = "clean_analytics_request_send";
    public static final String ANALYTICS_REQUEST_SUCCESS = "clean_analytics_request_success";
    public static final String APP_CACHE_ANDROID_O_FOUND = "clean_app_cache_android_o_found";
    public static final String BAIDU_CALLBACK_SUCCESS = "clean_baidu_callback_success";
    public static final String BAIDU_FAIL = "clean_baidu_fail";
    public static final String BAIDU_FEED_CLICK = "clean_baidu_feed_click";
    public static final String BAIDU_FEED_FAIL = "clean_baidu_feed_fail";
    public static final String BAIDU_FEED_REQUEST = "clean_baidu_feed_request";
    public static final String BAIDU_FEED_SHOW = "clean_baidu_feed_show";
    public static final String BAIDU_FEED_SUCCESS = "clean_baidu_feed_success";
    public static final String BAIDU_FEED_SUCCESS_STRIP = "clean_baidu_feed_success_strip";
    public static final String BAIDU_OLD_RECOMMEND_CLICK = "clean_baidu_old_recommend_click";
    public static final String BAIDU_OLD_RECOMMEND_FAIL = "clean_baidu_old_recommend_fail";
    public static final String BAIDU_OLD_RECOMMEND_REQUEST = "clean_baidu_old_recommend_request";
    public static final String BAIDU_OLD_RECOMMEND_SHOW = "clean_baidu_old_recommend_show";
    public static final String BAIDU_OLD_RECOMMEND_SUCCESS = "clean_baidu_old_recommend_success";
    public static final String BAIDU_OLD_RECOMMEND_SUCCESS_STRIP = "clean_baidu_old_recommend_success_strip";
    public static final String BAIDU_REQUEST = "clean_baidu_request";
    public static final String BAIDU_SUCCESS_STRIP = "clean_baidu_success_strip";
    public static final String BIG_DATA_JOB_SERVICE_START = "clean_big_data_job_service_start";
    public static final String BIG_DATA_REQUEST_FAIL = "clean_big_data_request_fail";
    public static final String BIG_DATA_REQUEST_SEND = "clean_big_data_request_send";
    public static final String BIG_DATA_REQUEST_SUCCESS = "clean_big_data_request_success";
    public static final String BIG_DATA_SERVICE_START = "clean_big_data_service_start";
    public static final String BIG_FILE_CLEANED_SHOW = "clean_big_file_cleaned_show";
    public static final String BIG_FILE_FOUND = "clean_big_file_found";
    public static final String BIG_FILE_NOT_FOUND = "clean_big_file_not_found";
    public static final String BIG_GARBAGE_PAGE = "clean_big_garbage_page";
    public static final String BOTTOM_CARD_SHOW = "clean_bottom_card_show";
    public static final String CLEAN_RESIDUE_DETAIL_CLEAN_CLICK = "clean_clean_residue_detail_clean_click";
    public static final String CLEAN_RESIDUE_DIALOG_CLOSE = "clean_clean_residue_dialog_close";
    public static final String EVENT_ANTIVIRUS_CLICK = "clean_event_antivirus_click";
    public static final String EVENT_ANTIVIRUS_FIRST_CLICK = "clean_event_antivirus_first_click";
    public static final String EVENT_GARBAGE_CLEAN_NO_AD = "clean_event_garbage_clean_no_ad";
    public static final String EVENT_MEMORY_CLEAN_NO_AD = "clean_event_memory_clean_no_ad";
    public static final String EVENT_PERMISSION_REPAIR_CLICK = "clean_event_permission_repair_click";
    public static final String EVENT_PHONE_PERMISSION_DENIED = "clean_event_phone_permission_denied";
    public static final String EVENT_PIC_CACHE_NO_AD = "clean_event_pic_cache_no_ad";
    public static final String EVENT_RESIDUE_CLICK = "clean_event_residue_click";
    public static final String EVENT_RUMOR_CLICK = "clean_event_rumor_click";
    public static final String EVENT_STORAGE_PERMISSION_DENIED = "clean_event_storage_permission_denied";
    public static final String EVENT_WX_CLEAN_NO_AD = "clean_event_wx_clean_no_ad";
    public static final String FAST_CLEAN_CLICK = "clean_fast_clean_click";
    public static final String FINISH_BACKUP1_CLICK = "clean_finish_backup1_click";
    public static final String FINISH_BACKUP1_FAIL = "clean_finish_backup1_fail";
    public static final String FINISH_BACKUP1_REQUEST = "clean_finish_backup1_request";
    public static final String FINISH_BACKUP1_SHOW = "clean_finish_backup1_show";
    public static final String FINISH_BACKUP1_SUCCESS = "clean_finish_backup1_success";
    public static final String FINISH_BACKUP1_SUCCESS_STRIP = "clean_finish_backup1_success_strip";
    public static final String FINISH_BACKUP2_CLICK = "clean_finish_backup2_click";
    public static final String FINISH_BACKUP2_FAIL = "clean_finish_backup2_fail";
    public static final String FINISH_BACKUP2_REQUEST = "clean_finish_backup2_request";
    public static final String FINISH_BACKUP2_SHOW = "clean_finish_backup2_show";
    public static final String FINISH_BACKUP2_SUCCESS = "clean_finish_backup2_success";
    public static final String FINISH_BACKUP2_SUCCESS_STRIP = "clean_finish_backup2_success_strip";
    public static final String FIRST_PAGE_AD_SHOW = "clean_first_page_ad_show";
    public static final String FIRST_PAGE_BAIDU_BANNER_SHOW = "clean_first_page_baidu_banner_show";
    public static final String FIRST_PAGE_SPLASH_SHOW = "clean_first_page_splash_show";
    public static final String FUNCTION_PUSH_CLEAN_FINISH = "clean_function_push_clean_finish";
    public static final String FUNCTION_PUSH_GARBAGE_CLEAN_FINISH = "clean_function_push_garbage_clean_finish";
    public static final String FUNCTION_PUSH_MEMORY_CLEAN_FINISH = "clean_function_push_memory_clean_finish";
    public static final String FUNCTION_PUSH_WX_CLEAN_FINISH = "clean_function_push_wx_clean_finish";
    public static final String FUNC_SPLASH_MEMORY_CLICK = "clean_func_splash_memory_click";
    public static final String FUNC_SPLASH_MEMORY_SHOW = "clean_func_splash_memory_show";
    public static final String FUNC_SPLASH_PIC_CLICK = "clean_func_splash_pic_click";
    public static final String FUNC_SPLASH_PIC_SHOW = "clean_func_splash_pic_show";
    public static final String FUNC_SPLASH_SHORT_VIDEO_CLICK = "clean_func_splash_short_video_click";
    public static final String FUNC_SPLASH_SHORT_VIDEO_SHOW = "clean_func_splash_short_video_show";
    public static final String FUNC_SPLASH_WX_CLICK = "clean_func_splash_wx_click";
    public static final String FUNC_SPLASH_WX_SHOW = "clean_func_splash_wx_show";
    public static final String GDT_CALLBACK_SUCCESS = "clean_gdt_callback_success";
    public static final String GDT_CALLBACK_SUCCESS_STRIP = "clean_gdt_callback_success_strip";
    public static final String GDT_FAIL = "clean_gdt_fail";
    public static final String GDT_FEED_REQUEST = "clean_gdt_feed_request";
    public static final String GDT_FEED_SUCCESS = "clean_gdt_feed_success";
    public static final String GDT_FEED_SUCCESS_STRIP = "clean_gdt_feed_success_strip";
    public static final String GDT_OLD_RECOMMEND_CLICK = "clean_gdt_old_recommend_click";
    public static final String GDT_OLD_RECOMMEND_FAIL = "clean_gdt_old_recommend_fail";
    public static final String GDT_OLD_RECOMMEND_REQUEST = "clean_gdt_old_recommend_request";
    public static final String GDT_OLD_RECOMMEND_SHOW = "clean_gdt_old_recommend_show";
    public static final String GDT_OLD_RECOMMEND_SUCCESS = "clean_gdt_old_recommend_success";
    public static final String GDT_OLD_RECOMMEND_SUCCESS_STRIP = "clean_gdt_old_recommend_success_strip";
    public static final String GDT_REQUEST = "clean_gdt_request";
    public static final String GDT_SPLASH_NO_AD = "clean_gdt_splash_no_ad";
    public static final String HEADER_CLICK = "clean_header_click";
    public static final String HOME_STORAGE_ALWAYS_DENIED = "clean_home_storage_always_denied";
    public static final String HOME_STORAGE_DENIED = "clean_home_storage_denied";
    public static final String HURRY_FINISH_NO_AD_GARBAGE = "clean_hurry_finish_no_ad_garbage";
    public static final String HURRY_FINISH_NO_AD_PIC_CACHE = "clean_hurry_finish_no_ad_pic_cache";
    public static final String HURRY_FINISH_NO_AD_SPEED = "clean_hurry_finish_no_ad_speed";
    public static final String HURRY_FINISH_NO_AD_WX = "clean_hurry_finish_no_ad_wx";
    public static final String LOCATION_GRANTED_IN_SETTINGS = "clean_location_granted_in_settings";
    public static final String LOCATION_PERMISSION_APPLY_CLICK = "clean_location_permission_apply_click";
    public static final String LOCATION_PERMISSION_GRANTED = "clean_location_permission_granted";
    public static final String LOCATION_PERMISSION_REQUEST = "clean_location_permission_request";
    public static final String LOCATION_PERMISSION_SHOW = "clean_location_permission_show";
    public static final String MINE_TEXT_AD_CLICK = "clean_mine_text_ad_click";
    public static final String MINE_TEXT_AD_SHOW = "clean_mine_text_ad_show";
    public static final String NOTIFY_CLICK = "clean_notify_click";
    public static final String NOTIFY_GARBAGE_CLEAN = "clean_notify_garbage_clean";
    public static final String NOTIFY_MEMORY_CLEAN = "clean_notify_memory_clean";
    public static final String ONE_KEY_PHONE_PERMISSION = "clean_one_key_phone_permission";
    public static final String ONE_KEY_STORAGE_PERMISSION = "clean_one_key_storage_permission";
    public static final String OPPO_CALLBACK_SUCCESS = "clean_oppo_callback_success";
    public static final String OPPO_FAIL = "clean_oppo_fail";
    public static final String OPPO_REQUEST = "clean_oppo_request";
    public static final String OPPO_SPLASH_FAILED = "clean_oppo_splash_failed";
    public static final String OPPO_SPLASH_REQUEST = "clean_oppo_splash_request";
    public static final String OPPO_SPLASH_SHOW = "clean_oppo_splash_show";
    public static final String OTHER_START_EVENT = "clean_other_start_event";
    public static final String PERMISSION_DENIED_DAILY = "clean_permission_denied_daily";
    public static final String PERMISSION_DENIED_FIRST = "clean_permission_denied_first";
    public static final String PERMISSION_GRANTED = "clean_permission_granted";
    public static final String PERMISSION_GRANTED_LATER = "clean_permission_granted_later";
    public static final String PERMISSION_REPAIR_BACKGROUND_FIXED = "clean_permission_repair_background_fixed";
    public static final String PERMISSION_REPAIR_BACKGROUND_ITEM_CLICK = "clean_permission_repair_background_item_click";
    public static final String PERMISSION_REPAIR_BACKGROUND_MISSING = "clean_permission_repair_background_missing";
    public static final String PERMISSION_REPAIR_DIALOG_CLOSE = "clean_permission_repair_dialog_close";
    public static final String PERMISSION_REPAIR_DIALOG_OK = "clean_permission_repair_dialog_ok";
    public static final String PERMISSION_REPAIR_FLOAT_FIXED = "clean_permission_repair_float_fixed";
    public static final String PERMISSION_REPAIR_FLOAT_ITEM_CLICK = "clean_permission_repair_float_item_click";
    public static final String PERMISSION_REPAIR_FLOAT_MISSING = "clean_permission_repair_float_missing";
    public static final String PERMISSION_REPAIR_NOTIFY_FIXED = "clean_permission_repair_notify_fixed";
    public static final String PERMISSION_REPAIR_NOTIFY_ITEM_CLICK = "clean_permission_repair_notify_item_click";
    public static final String PERMISSION_REPAIR_NOTIFY_MISSING = "clean_permission_repair_notify_missing";
    public static final String PERMISSION_REPAIR_ONE_KEY_CLICK = "clean_permission_repair_one_key_click";
    public static final String PERMISSION_REPAIR_USAGE_FIXED = "clean_permission_repair_usage_fixed";
    public static final String PERMISSION_REPAIR_USAGE_ITEM_CLICK = "clean_permission_repair_usage_item_click";
    public static final String PERMISSION_REPAIR_USAGE_MISSING = "clean_permission_repair_usage_missing";
    public static final String PERMISSION_REQUEST_SHOW = "clean_permission_request_show";
    public static final String PHONE_GRANTED_IN_SETTINGS = "clean_phone_granted_in_settings";
    public static final String PHONE_PERMISSION_APPLY_CLICK = "clean_phone_permission_apply_click";
    public static final String PHONE_PERMISSION_DENIED = "clean_phone_permission_denied";
    public static final String PHONE_PERMISSION_GRANTED = "clean_phone_permission_granted";
    public static final String PHONE_PERMISSION_HAVE_USERS = "clean_phone_permission_have_users";
    public static final String PHONE_PERMISSION_REQUEST = "clean_phone_permission_request";
    public static final String PHONE_PERMISSION_SHOW = "clean_phone_permission_show";
    public static final String PICTURE_FUNC_SHOW = "clean_picture_func_show";
    public static final String PUSH_ACTIVITY_OPEN = "clean_push_activity_open";
    public static final String PUSH_GARBAGE_CLEAN = "clean_push_garbage_clean";
    public static final String PUSH_GARBAGE_RECOMMEND_AD_CLICK = "clean_push_garbage_recommend_ad_click";
    public static final String PUSH_MEMORY_CLEAN = "clean_push_memory_clean";
    public static final String PUSH_MEMORY_RECOMMEND_AD_CLICK = "clean_push_memory_recommend_ad_click";
    public static final String PUSH_NOTIFICATION_CLICK = "clean_push_notification_click";
    public static final String PUSH_RECOMMEND_AD_CLICK = "clean_push_recommend_ad_click";
    public static final String PUSH_WX_CLEAN = "clean_push_wx_clean";
    public static final String PUSH_WX_RECOMMEND_AD_CLICK = "clean_push_wx_recommend_ad_click";
    public static final String QQ_FUNC_SHOW = "clean_qq_func_show";
    public static final String RECOMMEND_APP_MANAGER_CLICK = "clean_recommend_app_manager_click";
    public static final String RECOMMEND_MEMORY_CLEAN_CLICK = "clean_recommend_memory_clean_click";
    public static final String RECOMMEND_PIC_CACHE_CLICK = "clean_recommend_pic_cache_click";
    public static final String RECOMMEND_QQ_CLEAN_CLICK = "clean_recommend_qq_clean_click";
    public static final String RECOMMEND_RESIDUE_CLICK = "clean_recommend_residue_click";
    public static final String RECOMMEND_SHORT_VIDEO_CLICK = "clean_recommend_short_video_click";
    public static final String RECOMMEND_WX_CLEAN_CLICK = "clean_recommend_wx_clean_click";
    public static final String RESIDUE_CHECK_CLICK = "clean_residue_check_click";
    public static final String RESIDUE_CLEAN_CLICK = "clean_residue_clean_click";
    public static final String RESIDUE_ITEM_CLICK = "clean_residue_item_click";
    public static final String RUMOR_HOT_WORD_CLICK = "clean_rumor_hot_word_click";
    public static final String RUMOR_SEARCH = "clean_rumor_search";
    public static final String SCAN_AFTER_USAGE_PERMISSION_GRANTED = "clean_scan_after_usage_permission_granted";
    public static final String SHORTCUT_LONG_PRESS = "clean_shortcut_long_press";
    public static final String SHORT_VIDEO_FROM_SPLASH = "clean_short_video_from_splash";
    public static final String SHORT_VIDEO_FUNC_SHOW = "clean_short_video_func_show";
    public static final String SHORT_VIDEO_MINI_TAB_CLICK = "clean_short_video_mini_tab_click";
    public static final String SOFT_FUNC_SHOW = "clean_soft_func_show";
    public static final String SPEED_FUNC_SHOW = "clean_speed_func_show";
    public static final String SPLASH_FUN_MEMORY_CLICK = "clean_splash_fun_memory_click";
    public static final String SPLASH_FUN_MEMORY_SHOW = "clean_splash_fun_memory_show";
    public static final String SPLASH_FUN_PIC_CLICK = "clean_splash_fun_pic_click";
    public static final String SPLASH_FUN_PIC_SHOW = "clean_splash_fun_pic_show";
    public static final String SPLASH_FUN_SHORT_VIDEO_CLICK = "clean_splash_fun_short_video_click";
    public static final String SPLASH_FUN_SHORT_VIDEO_SHOW = "clean_splash_fun_short_video_show";
    public static final String SPLASH_FUN_WX_CLICK = "clean_splash_fun_wx_click";
    public static final String SPLASH_FUN_WX_SHOW = "clean_splash_fun_wx_show";
    public static final String SPLASH_LOCATION_GRANTED = "clean_splash_location_granted";
    public static final String SPLASH_MEMORY_CLEAN_FINISH = "clean_splash_memory_clean_finish";
    public static final String SPLASH_MEMORY_CLICK = "clean_splash_memory_click";
    public static final String SPLASH_MEMORY_SHOW = "clean_splash_memory_show";
    public static final String SPLASH_PHONE_GRANTED = "clean_splash_phone_granted";
    public static final String SPLASH_PIC_CLEAN_FINISH = "clean_splash_pic_clean_finish";
    public static final String SPLASH_PIC_CLICK = "clean_splash_pic_click";
    public static final String SPLASH_PIC_SHOW = "clean_splash_pic_show";
    public static final String SPLASH_SHORT_VIDEO_CLICK = "clean_splash_short_video_click";
    public static final String SPLASH_SHORT_VIDEO_SHOW = "clean_splash_short_video_show";
    public static final String SPLASH_STORAGE_GRANTED = "clean_splash_storage_granted";
    public static final String SPLASH_WX_CLEAN_FINISH = "clean_splash_wx_clean_finish";
    public static final String SPLASH_WX_CLICK = "clean_splash_wx_click";
    public static final String SPLASH_WX_SHOW = "clean_splash_wx_show";
    public static final String STORAGE_GRANTED_IN_SETTINGS = "clean_storage_granted_in_settings";
    public static final String STORAGE_PERMISSION_APPLY_CLICK = "clean_storage_permission_apply_click";
    public static final String STORAGE_PERMISSION_DENIED = "clean_storage_permission_denied";
    public static final String STORAGE_PERMISSION_GRANTED = "clean_storage_permission_granted";
    public static final String STORAGE_PERMISSION_HAVE_USERS = "clean_storage_permission_have_users";
    public static final String STORAGE_PERMISSION_REQUEST = "clean_storage_permission_request";
    public static final String STORAGE_PERMISSION_SHOW = "clean_storage_permission_show";
    public static final String STYLE_TWO_NO_AD_GARBAGE = "clean_style_two_no_ad_garbage";
    public static final String STYLE_TWO_NO_AD_MEMORY = "clean_style_two_no_ad_memory";
    public static final String STYLE_TWO_NO_AD_PIC_CACHE = "clean_style_two_no_ad_pic_cache";
    public static final String STYLE_TWO_NO_AD_WX = "clean_style_two_no_ad_wx";
    public static final String TARGET_SDK_21_FIRST_START = "clean_target_sdk_21_first_start";
    public static final String TARGET_SDK_21_START = "clean_target_sdk_21_start";
    public static final String TARGET_SDK_26_FIRST_START = "clean_target_sdk_26_first_start";
    public static final String TARGET_SDK_26_START = "clean_target_sdk_26_start";
    public static final String TOUTIAO_CALLBACK_SUCCESS = "clean_toutiao_callback_success";
    public static final String TOUTIAO_CALLBACK_SUCCESS_STRIP = "clean_toutiao_callback_success_strip";
    public static final String TOUTIAO_FAIL = "clean_toutiao_fail";
    public static final String TOUTIAO_FEED_CLICK = "clean_toutiao_feed_click";
    public static final String TOUTIAO_FEED_FAIL = "clean_toutiao_feed_fail";
    public static final String TOUTIAO_FEED_REQUEST = "clean_toutiao_feed_request";
    public static final String TOUTIAO_FEED_SHOW = "clean_toutiao_feed_show";
    public static final String TOUTIAO_FEED_SUCCESS = "clean_toutiao_feed_success";
    public static final String TOUTIAO_FEED_SUCCESS_STRIP = "clean_toutiao_feed_success_strip";
    public static final String TOUTIAO_OLD_RECOMMEND_CLICK = "clean_toutiao_old_recommend_click";
    public static final String TOUTIAO_OLD_RECOMMEND_FAIL = "clean_toutiao_old_recommend_fail";
    public static final String TOUTIAO_OLD_RECOMMEND_REQUEST = "clean_toutiao_old_recommend_request";
    public static final String TOUTIAO_OLD_RECOMMEND_SHOW = "clean_toutiao_old_recommend_show";
    public static final String TOUTIAO_OLD_RECOMMEND_SUCCESS = "clean_toutiao_old_recommend_success";
    public static final String TOUTIAO_OLD_RECOMMEND_SUCCESS_STRIP = "clean_toutiao_old_recommend_success_strip";
    public static final String TOUTIAO_REQUEST = "clean_toutiao_request";
    public static final String UM_NEWSINFO_POPUPSHARE_CLICK = "clean_um_newsinfo_popupshare_click";
    public static final String UM_TEXT_AD_CLICK = "clean_um_text_ad_click";
    public static final String UM_TEXT_AD_SHOW = "clean_um_text_ad_show";
    public static final String UNINSTALL_FUNC_SHOW = "clean_uninstall_func_show";
    public static final String USAGE_ACCESS_DIALOG_OPEN = "clean_usage_access_dialog_open";
    public static final String USAGE_ACCESS_DIALOG_SHOW = "clean_usage_access_dialog_show";
    public static final String WX_FUNC_SHOW = "clean_wx_func_show";
    public static final String exitAppTimeEvent = "clean_exit_app_time_event";
    public static final String splashStartEvent = "clean_splash_start_event";
    public static final String wxCleanPage = "clean_wx_clean_page";
    public static final String wxDeepCleanClick = "clean_wx_deep_clean_click";
    public static final String wxDeepCleanCount = "clean_wx_deep_clean_count";
    public static final String wxFaceCacheClick = "clean_wx_face_cache_click";
    public static final String wxFaceCacheCount = "clean_wx_face_cache_count";
    public static final String wxFastCleanClick = "clean_wx_fast_clean_click";
    public static final String wxFastCleanCount = "clean_wx_fast_clean_count";
    public static final String wxFriendCacheClick = "clean_wx_friend_cache_click";
    public static final String wxFriendCacheCount = "clean_wx_friend_cache_count";
    public static final String wxOtherCacheClick = "clean_wx_other_cache_click";
    public static final String wxOtherCacheCount = "clean_wx_other_cache_count";
    public static final String wxOtherCacheSelectedClean = "clean_wx_other_cache_selected_clean";

    public static void onEvent(Context context, String eventId) {
        onEvent(eventId);
    }

    /**
     * label 为该事件的说明，随事件记入日志
     */
    public static void onEvent(Context context, String eventId, String label) {
        Logger.i(Logger.TAG, "umeng", "onEvent " + eventId + " " + label);
    }

    public static void onEvent(String eventId) {
        Logger.i(Logger.TAG, "umeng", "onEvent " + eventId);
    }

    public static void onEventCount(Context context, String eventId, Map<String, String> attrs) {
        Logger.i(Logger.TAG, "umeng", "onEventCount " + eventId + " " + attrs);
    }

    public static void onEventOneKeyCount(Context context, String eventId, String key, String value) {
        Logger.i(Logger.TAG, "umeng", "onEventCount " + eventId + " {" + key + "=" + value + "}");
    }

    public static void onEvent2KeyCount(Context context, String eventId, String key1, String value1, String key2, String value2) {
        Logger.i(Logger.TAG, "umeng", "onEventCount " + eventId + " {" + key1 + "=" + value1 + ", " + key2 + "=" + value2 + "}");
    }

    public static void reportError(Context context, String error) {
        Logger.i(Logger.TAG, "umeng", "reportError " + error);
    }

    public static void onResume(Context context) {
        Logger.i(Logger.TAG, "umeng", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Logger.i(Logger.TAG, "umeng", "onPause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String pageName) {
        Logger.i(Logger.TAG, "umeng", "onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Logger.i(Logger.TAG, "umeng", "onPageEnd " + pageName);
    }

    /**
     * 该事件距上次记录（putUmengLastTime）已超过一天，或从未记录
     */
    public static boolean isUmengLastTimeAfterOneDay(String eventId) {
        long last = PrefsCleanUtil.getInstance().getLong(eventId + "_umeng_last_time", 0);
        return last == 0 || System.currentTimeMillis() - last > 24 * 60 * 60 * 1000L;
    }

    public static void putUmengLastTime(String eventId) {
        PrefsCleanUtil.getInstance().putLong(eventId + "_umeng_last_time", System.currentTimeMillis());
    }
}
