/*
 * Gathers the app's fixed values in one class that has only fields: string keys (several
 * documented as shared-preference keys), server base addresses and full endpoint addresses, small
 * int codes for network state, request results and list item types, time spans in milliseconds,
 * and one e-mail pattern. Some endpoints are built by joining a base host to a path, and the
 * IS_FORMAL switch decides the host for those built from HOST_URL and REPORT_BASE_URL. Final
 * fields set from constant expressions are compile-time constants, so their values are fixed by
 * the compiler and copied into each class that reads them. The fields without final are shared
 * mutable state: any class may reassign them, and the new value replaces the one written here for
 * the rest of the process.
 */
package com.eldatix.clean.util;

/***
 * @Title com.eldatix.clean.util.Constants
 *@将所有标志在此
 */
public class Constants {
	/**
	 * Refers to HOST_URL before its declaration. The qualified name Constants.HOST_URL is what
	 * lets this compile, because a plain forward reference to a static field inside an initializer
	 * is rejected. HOST_URL is itself a compile-time constant, so its text is folded in here,
	 * giving the chosen host followed by this path. If HOST_URL stopped being a constant, this
	 * line would run first during class initialization and the result would start with "null". The
	 * trailing question mark lets query parameters follow directly, without another separator.
	 */
	public static final String FLOATSERVICE_URL = Constants.HOST_URL + "FloatingInformation/GetFloatingInformation?";

	/**
	 * Strings like this one are identifiers, not display text: what is stored or matched is the
	 * quoted value, never the field name. Renaming a field is therefore harmless. Editing a value
	 * makes anything saved under the old text unreachable, because reads then use a key that was
	 * never written.
	 */
	public static final String CLEAN_FIRST_CLICK_WX_BUTTOM = "clean_first_click_wx_buttom";
	public static final String CLEAN_FIRST_CLICK_CLEAN_BUTTOM = "clean_first_click_clean_buttom";
	public static final String CLEAN_BROWSER_TITLE = "clean_browser_title";
	public static final String CLEAN_BROWSER_COMPANY_FULLNAME = "clean_browser_company_fullname";
	public static final String CLEAN_BROWSER_COMPANY_TEL = "clean_browser_company_tel";
	public static final String CLEAN_BROWSER_IS_MAIN_RUNNING = "clean_browser_is_main_running";

	public static final String CLEAN_INSERTPAGE_AD_FROM_FINISH_PAGE = "clean_insertpage_ad_from_finish_page";
	public static final String CLEAN_BACK_PAGE_AD_FROM_FINISH_PAGE = "clean_back_page_ad_from_finish_page"; 
	public static final String CLEAN_LAST_SHOW_AD_TITLE = "clean_last_show_ad_title";
	public static final String CLEAN_LAST_SHOW_AD_IMAGE_URL = "clean_last_show_ad_image_url";

	public static final String CLEAN_LAST_SHOW_AD_TYPE = "clean_last_show_ad_type";
	public static final String CLEAN_BROWSER_COMPANY_SHORTNAME = "clean_browser_company_shortname";
	public static final String CLEAN_FIRST_CLICK_SPEED_BUTTOM = "clean_first_click_speed_buttom";
	public static final String CLEAN_HTTP_COMMON_PARAM_IMEI = "clean_http_common_param_imei";
	/**
	 * Key values are compared exactly, including case. This one mixes upper and lower case, so a
	 * key typed out all in lower case would address a different entry than this constant.
	 */
	public static final String CLEAN_HTTP_COMMON_PARAM_MACADDRESS = "clean_http_common_param_macAddress";
	public static final String CLEAN_HTTP_COMMON_PARAM_ANDROIDID = "clean_http_common_param_androidId";
	public static final String CLEAN_HTTP_COMMON_PARAM_UA = "clean_http_common_param_ua";
	public static final String CLEAN_HTTP_COMMON_PARAM_ICCID = "clean_http_common_param_iccid";
	
	/**
	 * The value carries a suffix that the field name lacks. Code must reach this entry through the
	 * constant, because a key rebuilt from the field name would not match what is stored.
	 */
	public static final String CLEAN_MAIN_TOP_BUBBLE_HOUR = "clean_main_top_bubble_hour_memory";
	public static final String CLEAN_MAIN_TOP_BUBBLE_DAY = "clean_main_top_bubble_day";
	public static final String CLEAN_THIRD_RED_BUTTON_GONE = "clean_third_red_button_gone";
	public static final String CLEAN_QQ_DEEP_FILE = "clean_qq_deep_file";
	public static final String CLEAN_QQ_DEEP_PIC = "clean_qq_deep_pic";
	public static final String CLEAN_QQ_DEEP_EMOJI = "clean_qq_deep_emoji";
	public static final String CLEAN_QQ_DEEP_TALK = "clean_qq_deep_talk";
	public static final String CLEAN_QQ_DEEP_VIDEO= "clean_qq_deep_video";
	public static final String CLEAN_QQ_TO_CLEANDONE_DATA = "clean_qq_to_cleandone_data";
	public static final String CLEAN_BROWSER_NEED_WX_LOGIN = "clean_browser_need_wx_login";
	public static final String CLEAN_WIFI_FIRST = "clean_wifi_first";
	/**
	 * The version tag is part of the stored key. A later field with a similar name near the end
	 * holds a different tagged value, so the two are separate entries.
	 */
	public static final String CLEAN_NEW_FUNTION_V279 = "clean_new_funtion_v279";
	public static final String CLEAN_MEMORY_RECORD = "clean_memory_record";
	public static final String CLEAN_LAST_SEND_TOO_MUCH_GARBAGE = "clean_last_send_too_much_garbage";
	public static final String CLEAN_LAST_SEND_TOO_MUCH_MEMORY = "clean_last_send_too_much_memory";
	public static final String CLEAN_NOTIFY_WHITE_LIST_ISADD = "clean_notify_white_list_isadd";
	public static final String CLEAN_QQ_AND_WX_ISADD = "clean_qq_and_wx_isadd";
	public static final String CLEAN_MARKETACTIVITY_SWITCH = "clean_marketactivity_switch";
	public static final String CLEAN_FINISH_SCAN_APP_SWITCH = "clean_finish_scan_app_switch";
	public static final String CLEAN_FINISH_SPEED_APP_SWITCH = "clean_finish_speed_app_switch";
	public static final String CLEAN_FIRST_SCAN_CLEAN_BUTTOM = "clean_first_scan_clean_buttom";
	public static final String CLEAN_MAIN_MARKET_ICON_SWITCH = "clean_main_marketicon_switch";
	public static final String CLEAN_MAIN_AD_SWITCH = "clean_main_ad_switch";
	
	public static final String CLEAN_FINISH_TOPBAR_AD_CLEANMAIN_SWITCH = "clean_finish_topbar_ad_cleanmain_switch";
	public static final String CLEAN_FINISH_TOPBAR_AD_SPEED_SWITCH = "clean_finish_topbar_ad_speed_switch";
	public static final String CLEAN_FINISH_TOPBAR_AD_WX_SWITCH = "clean_finish_topbar_ad_wx_switch";
	public static final String CLEAN_FINISH_TOPBAR_AD_NOTIFY_SWITCH = "clean_finish_topbar_ad_notify_switch";
	
	public static final String CLEAN_DAY_REPORT = "clean_day_report";
	public static final String CLEAN_QQ_HAD_CLICKED = "clean_qq_had_clicked";
	public static final String CLEAN_WX_HAD_CLICKED = "clean_wx_had_clicked";
	public static final String CLEAN_SPEED_HAD_CLICKED = "clean_speed_had_clicked";
	public static final String CLEAN_SCAN_HAD_CLICKED = "clean_scan_had_clicked";
	public static final String CLEAN_SOFT_HAD_CLICKED = "clean_soft_had_clicked";
	public static final String CLEAN_MESSAGE_RED_BUTTON_GONE = "clean_message_red_button_gone";
	public static final String CLEAN_SEC_RED_BUTTON_GONE = "clean_sec_red_button_gone";

	public static final String CLEAN_USER_UNCHECKED_NOTIFY = "clean_user_unchecked_notify";
	public static final String CLEAN_USER_UNCHECKED_MEMORY = "clean_user_unchecked_memory";
	public static final String CLEAN_VERSIONCODE_UPDATE_RECORD = "clean_versioncode_update_record";
	public static final String CLEAN_VERSIONNAME_UPDATE_RECORD = "clean_versionname_update_record";
	public static final String CLEAN_SEC_BUTTON_CLICK_LASTTIME = "clean_sec_button_click_lasttime";
	public static final String CLEAN_MINE_FRAGMENT_URL_KEY = "clean_mine_fragment_url_key";
	/**
	 * Both report hosts end in a slash, so a relative path can be joined by plain concatenation
	 * with no separator of its own.
	 */
	public static final String NEWREPORT_BASE_URL = "http://cleanif.stat.cleanvendor.example/";
	public static final String REPORT_BASE_NEW_URL = "http://ad.stat.cleanvendor.example/";

	public static final String CLEAN_TT_GAME_KEY ="clean_tt_game_key";
	public static final String CLEAN_REWARD_FULLVIDEO_ADCONFIG = "clean_reward_fullvideo_adconfig";
	public static final String CLEAN_UMENG_TAG_KEY ="clean_umeng_tag_key";

	/**
	 * These class codes use mixed case and a different prefix from the preference-style keys.
	 * Matching is exact, so the capitals are part of each code.
	 */
	public static final String CLEAN_DOWNLOAD_CNXH_CLASSCODE ="CleanMaster_CNXH";
	public static final String CLEAN_DOWNLOAD_RMYY_CLASSCODE ="CleanMaster_RMYY";

	/**
	 * Holds the same text as NEWREPORT_BASE_URL, but the two are independent fields. Editing one
	 * leaves the other unchanged, and endpoints built on this one, such as REPORT_FINISH_PAGE_URL,
	 * move only with this field.
	 */
	public static final String STATE_CLEANIF_HOST = "http://cleanif.stat.cleanvendor.example/";


	/**
	 *FloatService 中sharedPreference存储位置是否记录
	 */
	public static final String FLOATSERVICE_FLOATVIEW_ISRIGHT = "floatservice_floatview_isright";
	public static final String FLOATSERVICE_FLOATVIEW_Y = "floatservice_floatview_y";
	public static final String FLOATSERVICE_SHOWDIALOGTIME = "showdialogtime";
	/**
	 * sp 保存是否第一次登录
	 */
	public static final String CLEAN_FIRST_OPEN_APP = "clean_first_open_app";
	public static final String CLEAN_FIRST_NEWS_HOMEPAGE_HOTNEWS_CLICK = "clean_first_news_homepage_hotnews_click";
	public static final String CLEAN_FIRST_NEWS_HOMEPAGE_NOTICEBOARDCLEAN_CLICK = "clean_first_news_homepage_noticeboardclean_click";
	public static final String CLEAN_RUMOUR_DIALOG_KEY ="clean_rumour_dialog_key";
	public static final String CLEAN_RUMOR_REARCH_HISTORY ="clean_rumor_rearch_history";

	/**
	 * Not final, so the flag is read from the static field at run time rather than copied into
	 * callers. Code can switch it on while running and later reads see the change. It starts
	 * false, as does PRIVATE_LOG_CONTROLER on the next line.
	 */
	public static boolean IS_LOG_CONTROLER = false;
	public static boolean PRIVATE_LOG_CONTROLER = false;

	/**
	 * SharePrefrencesUtil key 存储上次的可用磁盘空间
	 */
	public static final String LASTUSEABLEDISK = "lastUseableDisk";
	public static final String IS_TIME_TO_SHOW_DIALOG = "is_time_to_show_dialog";
	public static final String CLEAN_ONLINE_VIDEO_FIRST_KEY = "clean_online_video_first_key";
	public static final String CLEAN_FIRST_SCAN_DONT_SHOW_PERMISSION = "clean_first_scan_dont_show_permission";
	public static final String IS_TIME_TO_CHECKUPDATE = "is_time_to_checkupdate";
	public static final String FIVE_MINUTES_PAST="five_minutes_past";
	/**
	 * A Java identifier cannot begin with a digit, so the field name opens with a letter while the
	 * stored value starts with the number itself.
	 */
	public static final String S_30_MINUTES_PAST="30_minutes_past";
	public static final String URL_FROM_NETWORK="url_from_network";
	/**
	 * Named in mixed case, unlike its neighbours, but it is an ordinary final key whose value is
	 * all lower case.
	 */
	public static final String PushRegistId="pushregistid";
	public static final String WX_2_SELF = "wx_2_self";

	/**
	 * 反馈地址
	 */
	public static final String CLEAN_FEEDBACK_UTL = "http://clean.cleanvendor.example/Complaint/index.html";
	/**
	 * 微信登陆
	 */
	public static final String CHANGE_SELFUSER_MSG="http://clean.cleanvendor.example/useraccount/updateuserdetails?";
	/**
	 * This endpoint and the one before it end in a question mark, so a query string can follow
	 * directly without another separator.
	 */
	public static final String GET_SELF_USERINFO = "http://clean.cleanvendor.example/useraccount/getuserdetails?";
	/**
	 * Holds the public WeChat open-platform OAuth access-token endpoint, and the next field holds
	 * its user-profile endpoint. Both are literal addresses ending in a question mark for the
	 * query and do not depend on IS_FORMAL.
	 */
	public static final String CLEAN_WX_GET_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?";
	public static final String CLEAN_WX_GET_USERINFO = "https://api.weixin.qq.com/sns/userinfo?";
	/**
	 * Joins HOST_IMG, declared later, through the qualified class name in the same way
	 * FLOATSERVICE_URL does. HOST_IMG is a plain literal, so the result is a compile-time constant
	 * made of that host and this path.
	 */
	public static final String UPLOAD_HEAI_IMG = Constants.HOST_IMG+"home/AndroidUpload?";
	public static final String SELF_USERINFO_BEAN = "self_userinfo_bean";
	public static final String WX_TOKEN_BEAN = "wx_token_bean";
	public static final String WX_USERINFO_BEAN = "wx_userinfo_bean";

	/**
	 * 签到
	 */
	public static final String CLEAN_SIGN_FUNC = "http://acmevendor.example//sign/index.html";

	/**
	 * 正式环境与测试环境的切换
	 */
	public static final boolean IS_FORMAL = true;
	/**
	 * IS_FORMAL, declared just above, is a final boolean set from a literal, so this conditional
	 * is a constant expression and the compiler picks the branch. With true, HOST_URL is the first
	 * host, and REPORT_BASE_URL on the next line likewise takes its first host. Setting IS_FORMAL
	 * to false selects both second hosts. The results are compile-time constants copied into every
	 * class that uses them, so all of those classes must be rebuilt together after a switch, or
	 * some keep the old host.
	 */
	public static final String HOST_URL = IS_FORMAL ? "http://clean.cleanvendor.example/" : "http://cleanqa.cleanvendor.example/";
	public static final String REPORT_BASE_URL =IS_FORMAL? "http://stat.cleanvendor.example/" : "http://statqa.cleanvendor.example/" ;
	/**
	 * Built from HOST_URL, which ends in a slash, so the path is added with no separator. It
	 * therefore follows IS_FORMAL: with true it is the first host plus this path.
	 * USERINFO_SYNCHRONIZE below is built the same way.
	 */
	public static final String REPORT_CPM_DATA_URL = HOST_URL +"adapi/report";
	public static final String HOME_CDN_HOST = "http://clean.news.cleanvendor.example/";
	/**
	 * A literal host with a trailing slash that is not tied to IS_FORMAL. UPLOAD_HEAI_IMG near the
	 * top is composed from it.
	 */
	public static final String HOST_IMG = "http://img.imgvendor.example/";
	public static final String NOTIFY_DOWNSUCCESS = "notify_downsuccess";
	public static final String NOTIFY_DOWNLOAD_CACHE = "notify_download_cache";
	public static final String CLEAN_LAST_CLICK_CLEAN_GARBAGE = "clean_last_click_clean_garbage";
	public static final String CLEAN_CLEANED_IN_HALF_MINUTES = "clean_cleaned_in_half_minutes";
	public static final String CLEAN_FLOAT_CLICK_TIME = "clean_float_click_time";
	public static final String IMEICODE = "imeicode";
	public static final String USERINFO_SYNCHRONIZE = HOST_URL + "useraccount/GetWXLogin";

	public static final String NOTIFY_PUSHDATA_LAST_ID = "notify_last_id"; // 记录推送的最新id
	public static final int NOTIFY_PUSHDATA_CLICK_TO_BOUTIQUE = 38184;
	/**
	 * 微信当天清理结果，特定时候消息推送跳转到微信清理单页面
	 */
	public static final String CLEAN_WX_TO_CLEANDONE_DATA = "clean_wx_to_cleandone_data";
	/**
	 * Network-state codes: this value, the next one and CLEAN_NO_NET below are three distinct
	 * ints, so a reading can be compared with each using ==. A new state needs a value other than
	 * 0, 1 and 2.
	 */
	public static final int CLEAN_NET_WIFI = 1;
	public static final int CLEAN_NET_LIULIANG = 2;

	/**
	 * 0 is also the default of an int field, so an int holding this code that was never assigned
	 * reads as no network.
	 */
	public static final int CLEAN_NO_NET = 0;
	/**
	 * Not final, unlike most keys here. The key text can be replaced at run time, and because it
	 * is not a compile-time constant, every use reads the field's current value rather than a
	 * copied literal.
	 */
	public static  String AD_CACHE = "ad_cache";
	/**短视频*/
	public static final String CLEAN_LAST_CLICK_CLEAN_SHORT_VIDEO_TIME = "clean_last_click_clean_short_video_time";
	public static final String CLEAN_SHORT_VIDEO_HAD_CLICKED = "clean_short_video_had_clicked";
	public static final String CLEAN_SHORT_VIDEO_MOST_GARBAGE = "clean_short_video_most_garbage";
	public static final String CLEAN_VIDEO_TOTAL_NUM = "clean_video_total_num";
	public static final String CLEAN_VIDEO_TOTAL_SIZE = "clean_video_total_size";
	
	/**
	 * More common request-parameter keys follow the first group near the top. The whole set shares
	 * the clean_http_common_param_ prefix, and a few of them end in mixed case, which is part of
	 * the key.
	 */
	public static final String CLEAN_HTTP_COMMON_PARAM_COID = "clean_http_common_param_coid";
	public static final String CLEAN_HTTP_COMMON_PARAM_NCOID = "clean_http_common_param_ncoid";
	public static final String CLEAN_HTTP_COMMON_PARAM_DENSITY = "clean_http_common_param_density";
	public static final String CLEAN_HTTP_COMMON_PARAM_INSTALLPATH = "clean_http_common_param_installpath";
	public static final String CLEAN_HTTP_COMMON_PARAM_SCREENW = "clean_http_common_param_ScreenW";
	public static final String CLEAN_HTTP_COMMON_PARAM_SCREENH = "clean_http_common_param_ScreenH";

	/**
	 * A compile-time int constant, so its value is copied into each class that uses it. A change
	 * takes effect only in the classes that are rebuilt.
	 */
	public static final int THREADPOOL_SIZE = 3;
	public static final String CLEAN_SD_URI = "clean_sd_uri";

	public static final String TIME_TO_GET_PUSH_MESSAGE = "time_to_get_push_msg";

	public static final String ACTION_SHYZ_TOUTIAO = "android.intent.action.SHYZ_TOUTIAO";
	/** app注册到头条返回的appid */
	public static final String TOUTIAO_APPID_FROM_NET = "toutiao_appid_from_net";
	public static final String PUSH_GET_ACTION_DAY = "push_get_action_day";

	/**
	 * Neither this address nor the QA one on the next line is derived from IS_FORMAL, so flipping
	 * that switch leaves both exactly as written. They differ in host, not only in path.
	 */
	public static final String REPORT_SDCARD_ALL_PATH = "http://collect.cleanvendor.example/Collect/putCleanPath?";
	public static final String REPORT_SDCARD_ALL_PATH_QA = "http://statqa.cleanvendor.example/Collect/putCleanPath?";
	/**
	 * 深度清理提前申请权限计算的大小
	 * 申请权限后，存在sp中对应每项的size（微信、QQ整体）
	 */
	public static final String CLEAN_WX_TOTAL_SIZE = "clean_wx_total_size";
	public static final String CLEAN_QQ_TOTAL_SIZE = "clean_qq_total_size";
	/**broadcast*/
	public static final String ACTIVITYHIDE = "activityHide";
	public static final String ACTIVITYSHOW = "activityShow";
	/**
	 * The broadcast names in this group are camel-case strings, unlike the underscore style of the
	 * keys. Matching is by exact text, so every sender and receiver has to use the same field.
	 */
	public static final String CHANGE_FLOAT_STATE ="changeFloatState";	
	public static final String CLEAN_FIRST_DONE_CLEAN_RECCOMMED = "clean_first_done_clean_reccommed";
	public static final String CLEAN_FIRST_DONE_CLEAN_RECCOMMED_CLICK = "clean_first_done_clean_reccommed_click";
	public static final String CLEAN_FIRST_DONE_SPEED_RECCOMMED = "clean_first_done_speed_reccommed";
	public static final String CLEAN_FIRST_DONE_SPEED_RECCOMMED_CLICK = "clean_first_done_speed_reccommed_click";
	public static final String CLEAN_FIRST_DONE_WX_RECCOMMED = "clean_first_done_wx_reccommed";
	public static final String CLEAN_FIRST_DONE_QQ_RECCOMMED = "clean_first_done_qq_reccommed";
	public static final String CLEAN_FIRST_DONE_WX_RECCOMMED_CLICK = "clean_first_done_wx_reccommed_click";
	public static final String CLEAN_FIRST_DONE_NOTIFY_RECCOMMED = "clean_first_done_notify_reccommed";
	public static final String CLEAN_FIRST_DONE_CLEAN_NO_NET = "clean_first_done_clean_no_net";
	public static final String CLEAN_FIRST_DONE_SPEED_NO_NET = "clean_first_done_speed_no_net";
	/** 渠道号返回的  是否显示appmarket    1显示在首页*/
	public static final String CLEAN_DOWNLOAD_PAGE_SHOW_APPMARKET = "clean_download_page_show_appmarket";

	/**清理异步任务 异常日志 */
	public static final String CLEAN_LAST_RECORD_ERROR_LOG = "clean_last_record_error_log";
	public static final String CLEAN_HOTNEWS_BACK_AD = "clean_hotnews_back_ad";
	public static final String CLEAN_TODAY_TOTAL_CLEAN_GARBAGE = "clean_today_total_clean_garbage";
	/** 短视频厂商自己的key */
	public static final String  CLEAN_SHORTVIEDO_HOTSHANVIEDO_ICON = "clean_shortviedo_hotshanviedo_icon";
	public static final String  CLEAN_SHORTCLEAN_HUOSHANTAB = "clean_shortclean_huoshantab";


	/** 下载平台返回值，是否展示接口判断是否进入全点击sdk */
	public static final String CLEAN_OPEN_CPC_AD = "clean_open_cpc_ad";
	public static final String CLEAN_FLOAT_LAST_SHOW_CACHEVIDEO_TIME = "clean_float_last_show_cachevideo_time"; // 上次展示视频缓存的时间
	public static final String CLEAN_FLOAT_LAST_SHOW_QQ_EASY_TIME = "clean_float_last_show_qq_easy_time";
	public static final String CLEAN_FLOAT_LAST_SHOW_GARBAGE_TIME = "clean_float_last_show_garbage_time";
	public static final String CLEAN_FLOAT_LAST_SHOW_MEMORY_TIME = "clean_float_last_show_memory_time";
	public static final String CLEAN_AUTO_SCAN_SWITCH = "clean_auto_scan_switch";
	/** 日常清理扫描手机内部app 的缓存，数据库单独添加的字段是否显示  扫描部分使用*/
	public static final String CLEAN_DAILY_SCAN_APP_CACHE_IN_SYSTEM = "clean_daily_scan_app_cache_in_system";
	public static final String CLEAN_JSFINISH_FLOAT_POINT = "clean_jsfinish_float_point";
	public static final String CLEAN_JSFINISH_STRONGER = "clean_jsfinish_stronger";
	public static final String CLEAN_LAST_CLICK_CLEAN_WX_TIME = "clean_last_click_clean_wx_time";
	public static final String CLEAN_MAIN_HINT_COLOR_HINT_ID = "clean_main_hint_color_hint_id";
	public static final String CLEAN_MAIN_HINT_COLOR_HINT_START = "clean_main_hint_color_hint_start";
	public static final String CLEAN_MAIN_HINT_COLOR_LIST = "clean_main_hint_color_list";
	public static final String CLEAN_MAIN_HINT_COLOR_LAST_USE_TIME = "clean_main_hint_color_last_use_time";
	//读取包名展示红点的接口参数
	public static final String CLEAN_MAIN_REQUEST_MINE_DATA_DAILY = "clean_main_request_mine_data_daily";





	public static final String CLEAN_SWITCH_SETTING_DOWNLOAD_MANAGER = "clean_switch_setting_download_manager";
	public static final String CLEAN_RESIDUE_LAST_CLICK_TIME = "clean_residue_last_click_time";
	public static final String CLEAN_RESIDUE_COUNT = "clean_residue_count";
	public static final String CLEAN_RESIDUE_LAST_CLEAN_ALL_TIME = "clean_residue_last_clean_all_time";
	public static final String CLEAN_LAST_SHOW_POPUPWINDOW_TIMES = "clean_last_show_popupwindow_times";
	public static final String CLEAN_LAST_SEND_TOO_MUCH_WX_GARBAGE_NEW_USER = "clean_last_send_too_much_wx_garbage_new_user";
	public static final String CLEAN_LAST_SEND_TOO_MUCH_WX_GARBAGE = "clean_last_send_too_much_wx_garbage";
	public static final String CLEAN_LAST_SEND_TOO_MUCH_QQ_GARBAGE = "clean_last_send_too_much_qq_garbage";
	public static final String CLEAN_FLOAT_DESKTOP="clean_float_desktop";
	public static final String CLEAN_FLOAT_BIG_PIC="clean_float_big_pic";
	public static final String CLEAN_FLOAT_SMALL_PIC="clean_float_small_pic";
	/**新用户1小时未扫描*/
	public static final String CLEAN_NEW_USER_NOT_SACN_IN_AN_HOUR = "clean_new_user_not_sacn_in_an_hour";
	public static final String CLEAN_SERVICE_NOTIFICATION_RANDOM_DOT_LAST_TIME="clean_service_notification_random_dot_last_time";
	public static final String CLEAN_SERVICE_NOTIFICATION_TODAY_MEMORY_DOT_CLICKED = "clean_service_notification_today_memory_dot_clicked";
	public static final String CLEAN_SERVICE_NOTIFICATION_TODAY_GAME_DOT_CLICKED = "clean_service_notification_today_game_dot_clicked";
	/** 点击去清理弹窗的点击次数*/
	public static final  String CLEAN_WX_SHORTCUT_POP_TIMES = "clean_wx_shortcut_pop_times";
	/** 点击去清理弹窗的点击次数*/
	public static final  String CLEAN_HOTNEWS_SHORTCUT_POP_TIMES="clean_hotnews_shortcut_pop_times";
	public static final String CLEAN_FLOAT_POP_CLICK_TIMES="clean_float_pop_click_times";
	/** 悬浮窗口点击后的隐藏时间*/
	public static final String CLEAN_FLOAT_HIDE_TIME_AFTER_CLICK = "clean_float_hide_time_after_click";
	public static final String CLEANALIVESERVICE_ONE_HOUR_ACTION ="cleanAliveService_one_hour_action";
	public static final String CLEAN_FLOAT_CLICK_MEMORY_SIZE_DISK ="clean_float_click_memory_size_disk";

	/**
	 * Eight keys share one prefix and differ only in the final segment. Changing that segment
	 * alone is enough to point at a different entry.
	 */
	public static final String CLEAN_CACHE_NEWS_TPZQ ="CleanCacheCleanNews_tpzq";
	public static final String CLEAN_CACHE_NEWS_DSPZQ ="CleanCacheCleanNews_dspzq";
	public static final String CLEAN_CACHE_NEWS_YYFSJ ="CleanCacheCleanNews_yyfsj";
	public static final String CLEAN_CACHE_NEWS_WXQL ="CleanCacheCleanNews_wxql";
	public static final String CLEAN_CACHE_NEWS_QQQL ="CleanCacheCleanNews_qqql";
	public static final String CLEAN_CACHE_NEWS_SJSD ="CleanCacheCleanNews_sjsd";
	public static final String CLEAN_CACHE_NEWS_LJSM ="CleanCacheCleanNews_ljsm";
	public static final String CLEAN_CACHE_NEWS_SJJS ="CleanCacheCleanNews_sjjs";

	public static final String CLEAN_NOTIFICATIONS_SHOW_KPAD = "clean_notifications_show_kpad";
	public static final String NOTIFICATION_FLAG = "notification_flag";

	public static final String CLEAN_RESIDUE_DIALOG_SHOWED ="clean_residue_dialog_showed";

	public static final String GET_PUSH_DATA_SWITCH="get_push_data_switch";

	/**
	 * Both log endpoints are written out in full on the same host as the first branch of
	 * REPORT_BASE_URL, but separately from it. Setting IS_FORMAL to false leaves them unchanged.
	 */
	public static final String CLEAN_LIST_REPORT ="http://stat.cleanvendor.example/Collect/putCleanLog";
	public static final String CLEAN_MEMORY_LIST_REPORT ="http://stat.cleanvendor.example/Collect/putCleanMemoryLog";
	/**
	 * Like the other non-final String fields further down (CLEAN_SPLASH_AD_SWITCH,
	 * CLEAN_XFK_SWITCH, NOTIFY_GARB_TIME, DELETE_REFRESH, CLEAN_MY_ACCOUNT_GAMEKEY, MOVE_AD), this
	 * key can be reassigned at run time. It is read from the field on every use.
	 */
	public static String CLEAN_FINISH_AMOUNT = "clean_finish_amount";

	public static String CLEAN_SPLASH_AD_SWITCH = "clean_splashad_switch";
	public static String CLEAN_XFK_SWITCH="clean_xfk_switch";
	public static final String CLEAN_NOTIFY_ANIM_SHOW_DIALOG ="clean_notify_anim_show_dialog"; // 是否闪烁的状态栏点处过弹窗的
	public static final String CLEAN_NOTIFY_CLEAN_SWITCH="clean_notify_clean_switch"; 


	public static String NOTIFY_GARB_TIME = "notify_garb_time";// 初始化通知栏过期垃圾时间点

	public static final String KEY_FINISH_CONFIG_NEXT_DAY = "key_finish_config_next_day";
	public static final String KEY_FUNC_CONFIG_NEXT_DAY = "key_func_config_next_day";
	public static final String KILL_VIRUS_SCAN_NEXT_DAY = "kill_virus_scan_next_day";
	public static final String CLEAN_SEND_DESK2DESK_SWITCH = "clean_send_desk2desk_switch"; // 桌面快捷组中显示通知栏清理
	public static final String CLEAN_SEND_WX_SHORTCUST_SWITCH="clean_send_wx_shortcust_switch"; // 微信清理退出弹窗展示
	public static String DELETE_REFRESH = "delete_refresh";
	public static String CLEAN_MY_ACCOUNT_GAMEKEY ="clean_account_gamekey";
	public static final String CLEAN_EXIT_WXCLEAN_SEND_SHORTCUST_SWITCH ="clean_exit_wxclean_send_shortcust_switch"; // 微信清理退出弹窗展示
	public static final String CLEAN_8_SEND_SHORTCUST_TIME ="clean_8_send_shortcust_time"; // 8.0之前微信跟通知栏清理的时间
	public static final String CLEAN_8_SEND_SHORTCUST_WHO ="clean_8_send_shortcust_who"; // 用来区分是通知栏还是微信清理
	public static  final String CLEAN_UNINSTALL_AD_TIME = "clean_uninstall_ad_time";// 判断是否显示卸载广告
	public static  final String CLEAN_UNINSTALL_DIALOG_TIME = "clean_uninstall_dialog_time";// 判断是否显示卸载流程弹窗
	public static  final String CLEAN_UNINSTALL_GARBAGE_TIME = "clean_uninstall_garbage_time";// 判断是否显示卸载垃圾
	public static final String CLEAN_MAIN_FUN = "clean_main_fun";
	public static final String CLEAN_BELOW_TARGET23_LOCATION = "clean_below_target23_location";
	public static final String CLEAN_ALWAY_DENIED_LOCATION_PERMISSION = "clean_alway_denied_location_permission";
	public static final String CLEAN_ALWAY_DENIED_PHONE_PERMISSION = "clean_alway_denied_phone_permission";
	public static final String CLEAN_ALWAY_DENIED_STORAGE_PERMISSION = "clean_alway_denied_storage_permission";

	public static final String CLEAN_HAD_FLOAT_PERMISSION = "clean_had_float_permission";
	
	/**
	 * 主页右上角小绿叉消失使用
	 */
	public static final String CLEAN_THIRD_RED_BUTTON = "clean_third_red_button";
	public static final String CLEAN_LAST_GARBAGE_BACK_SCAN_SIZE = "clean_last_garbage_back_scan_size";

	/**
	 * 首页第一次新闻布局（字体展示）
	 */
	public static final String CLEAN_HOME_NEWUI = "clean_home_newui";
	/**
	 * 是否开启辣鸡全名
	 */
	public static final String CLEAN_HOME_LJCLEAN_EMPOWER = "clean_home_ljclean_empower";
	public static final String CLEAN_HOME_LJCLEAN_EMPOWER_SHOWTIME = "clean_home_ljclean_empower_showtime";
	
	public static final String CLEAN_CPC_SHOW_TIMES_TEMP ="clean_cpc_show_times_temp";
	public static final String CLEAN_CLEAR_CPC_SHOW_TIME ="clean_clear_cpc_show_time";
	public static final String CLEAN_OPEN_SCREEN_AD_TIME_KEY ="clean_open_screen_ad_time_key";//点击解锁锁屏本地记录这个时间点。
	public static final String AD_DAILY_CLEAR_SHOW_TIME = "ad_daily_clear_show_time";


	public static final String CLEAN_IS_GET_GIFT = "clean_is_get_gift";
	public static final String CLEAN_LAST_SEND_NOTIFY_NOTIFY_CLEAN_FUNCTION = "clean_last_send_notify_notify_clean_function";

	public static final String CLEAN_APPLICATION_OPEN_LOG ="clean_application_open_log";
	
	public static final String CLEAN_WX_CACHE_GARBAGE_ONCE_ADAY = "clean_wx_cache_garbage_once_aday";
	public static final String CLEAN_QQ_CACHE_GARBAGE_ONCE_ADAY = "clean_qq_cache_garbage_once_aday";
	public static final String CLEAN_APP_MANAGER_GUIDE_SHOW ="clean_app_manager_guide_show";
	public static final String CLEAN_MAIN_TAB_CACHE = "clean_main_tab_cache";//主页顶部带有红点tab的记录
	
	/**cpm 落地页*/
	public static final String PLACE_ID_CLEAN_FINISH ="433ED6D3941CBEDAB79A9A3F64D2B550";//请求广告的位置
	public static final String PLACE_ID_XIHAYIKE ="6C84B603F86F4213427BCC9141D818E";//提供广告
	
	public static final  String  CLEAN_LAST_CLEANING_GARBAGE = "clean_last_cleaning_garbage";//最后一次清理的垃圾时间


	/** 百度免费流量  config key
	 * */
	public static final String BAIDU_SHOW_CLEANUP_APPS_PLACE ="cleanUp_apps";
	public static final String BAIDU_SHOW_CLEANUP_INFORMATION_PLACE ="cleanUp_information";

	/**
	 * 更新db时间long
	 */
	public static String CLEAN_UPDATE_DB_TIME="clean_update_db_time_long";
	public static final String CLEAN_SERVICE_NOTIFICATION_DOT_IDNEX = "clean_service_notification_dot_idnex";

	public static final String ICON_AD = "icon_ad";

	public static String MOVE_AD = "move_ad";
	public static final String FLOAT_NEWS_HTTP_TIME ="float_news_http_time";
	public static final  String  CLEAN_LAST_SKIN_URL = "clean_last_skin_url";
	public static final String FLOAT_NEWS_CACHE ="float_news_cache";
	public static final String FLOAT_NEWS_HTTP_ID ="float_news_http_id";


	public static final  String EXIT_APP ="exit_app";


    public static final String BIG_FILES_START_LOAD_TIME = "big_files_start_load_time";
    public static final String BIG_FILES_LAST_CLEAN_TIME = "big_files_last_clean_time";
    public static final String CLEAN_BIG_FILE_DIALOG_SHOWED = "clean_big_file_dialog_showed";
    public static final String APP_TOKEN = "YOUR_APP_TOKEN";
	
	public static final String CLEAN_VIVO_FLOAT_PERMISSION_SPECIAL="clean_vivo_float_permission_special";
	
	/** 悬浮窗权限小icon 引导是否已经不在显示*/
	public static final String CLEAN_FLOAT_SHOW_PERMISSION_TIME = "clean_float_show_permission_time";
	public static final String KEY_SERVICE_FOREGROUND = "service_foreground";

	public static final String WEB_FINISH ="web_finish";
	
	public static final  String CLEAN_FAST_SPEED_FINISH_PAGE_FLOAT_POP_TIMES= "clean_fast_speed_finish_page_float_pop_times";
	/**
	 * 删除消息
	 */
	public static final  String CLEAN_DELETE_DIALOG_SHOW = "clean_delete_dialog_show";
	
	public static final String CLEAN_FLOAT_SHOW_DEFAULT_SWITCH = "clean_float_show_default_switch";
	/**
	 * 权限提示
	 */
	public static final String CLEAN_INIT_PERMISSION_UPLOADED = "clean_init_permission_uploaded";
	public static final String CLEAN_PERMISSION_REPAIR_ONEDAY = "clean_permission_repair_oneday";

    public static final String CLEAN_SLIMMING_VIDEO_CARD = "clean_slimming_video_card";

    public static final String KEY_FOR_FULL_AD_CODE = "key_for_full_ad_code";

	public static final String REPORT_GARBAGE_SCAN_RESULT = "report_garbage_scan_result";
	public static final String REPORT_GARBAGE_CLEAN_RESULT = "report_garbage_clean_result";
	
	/**
	 * Composed from STATE_CLEANIF_HOST, not HOST_URL, so it is unaffected by IS_FORMAL. That
	 * host's trailing slash means the path is appended as is.
	 */
	public static final String REPORT_FINISH_PAGE_URL = STATE_CLEANIF_HOST + "InfoFlow/Report";
	/**
	 * Built on REPORT_BASE_URL, so it follows IS_FORMAL: with true it sits on the first statistics
	 * host, with false on the second.
	 */
	public static final String STATISTICS_URL_LIST =  REPORT_BASE_URL+"Stat/WapStatisticsBatch";

    public static final String FLOAT_SETTING = "float_setting";

    /**
     * A complete address, unlike UPDATE_URL further down, which holds the same host alone with a
     * trailing slash ready for a path.
     */
    public static final String CLEAN_UPDATE = "http://update.cleanvendor.example/Report/GetVerUp";

	public static final String KEY_BACK_TO_MAIN = "key_back_to_main";

	/**
	 * The three parameter keys use upper-case values identical to their field names.
	 */
	public static final String KEY_PARAM1 = "KEY_PARAM1";
	public static final String KEY_PARAM2 = "KEY_PARAM2";

	public static final String KEY_PARAM3 = "KEY_PARAM3";

	public static final String KEY_IS_COMMON_TTFULL_VIDEOAD="key_is_common_ttfull_videoad";



	public static final String CLEAN_SHOW_VIDEO_MSG_BACKTO_MAIN="clean_show_video_msg_backto_main";

	public static final String CLEAN_SHOW_VIDEO_NEW="clean_show_video_new";

	public static final String CLEAN_SHOW_NATIVE_DOWN_VIDEO="clean_show_native_down_video";

	public static final String CLEAN_OPEN_SHOW_VIDEO_MSG_BACK_ANIM="clean_open_show_video_msg_back_anim";


	public static final String CLEAN_OPEN_FIRST_PHOTO_RECYCLER ="clean_open_first_photo_recycler";
	/**
	 * The folder path opens with a slash and has none at the end, while the suffix on the next
	 * line brings its own dot. Joining the folder, a slash, a base name such as p1 and the suffix
	 * gives a path ending in picrecycler/p1.cmrec.
	 */
	public static final String CLEAN_PICTURE_RECYLER_PATH="/acmevendor/com.eldatix.toutiao/picrecycler";
	public static final String CLEAN_PICTURE_RECYLER_FILE_SUFFIX =".cmrec";
	public static final String CLEAN_REQUEST_LOCATION_PERMISSION_LAST_TIME2 ="clean_request_location_permission_time2";
	public static final String CLEAN_OPEN_SCREEN_AD_SWITCH ="clean_open_screen_ad_switch";

	public static final String CLEAN_PICTURE_RECYLER_CLOSED1 ="clean_picture_recyler_closed1";
	public static final String CLEAN_PICTURE_RECYLER_CLOSED2 ="clean_picture_recyler_closed2";

	public static final String CLEAN_LAST_SHOW_SHORTCUT_DIALOG="clean_last_show_shortcut_dialog";//最近上次8.0上悬浮窗弹窗的时间 时间戳
	public static final String CLEAN_RESIDENT_NOTIFICATION_ENTRY = "clean_resident_notification_entry";
	public static final String CLEAN_PICTURE_HAD_CLICKED = "clean_picture_had_clicked";

	public static final String CLEAN_NOTIFY_SHOW_SETTING_NOTICE="clean_notify_show_setting_notice";   //通知栏消息推送是否显示"如未收到推送，请点这里"文字

	public static final String CLEAN_KP_FUNCTION_PAGE = "clean_kp_function_page";

	/** 统计与服务地址 */
	public static final String ACTIVE_THIRD_APP_URL = "http://stat.cleanvendor.example/Stat/StartOtherAppLog";
	/**
	 * None of the addresses in this group depends on IS_FORMAL. ACTIVE_URL, NEW_PUSH and
	 * UPDATE_URL are bare hosts ending in a slash, ready for a path; the other four are full
	 * endpoint addresses.
	 */
	public static final String ACTIVE_URL = "http://active.cleanvendor.example/";
	public static final String AD_STATISTICS_URL = "http://ad.stat.cleanvendor.example/Stat/AdverLog";
	public static final String CLEAN_SPECIAL_SUB_NEWS_URL = "http://clean.cleanvendor.example/CleanMaster/GetTopicInfoFlowData";
	public static final String GET_HOTKEYS = "http://clean.cleanvendor.example/AppKeeper/GetTopHitSearchList";
	public static final String NEW_PUSH = "http://push.cleanvendor.example/";
	public static final String UPDATE_URL = "http://update.cleanvendor.example/";

	public static final String APKLIST_BY_RANK = "apklist_by_rank";
	public static final String BAIDU_APPID_FROM_NET = "baidu_appid_from_net";
	public static final String GDT_APPID_FROM_NET = "gdt_appid_from_net";

	/** 8.0以下系统的快捷方式相关 */
	public static final String CLEAN_8BELOW_HOTNEWS_QUIT_POP_SHORTCUT = "clean_8below_hotnews_quit_pop_shortcut";
	public static final String CLEAN_8BELOW_WXCLEAN_QUIT_POP_SHORTCUT = "clean_8below_wxclean_quit_pop_shortcut";
	public static final String CLEAN_8_SEND_HOTNEWS_SHORTCUST_SUCCESS = "clean_8_send_hotnews_shortcust_success";
	public static final String CLEAN_8_SEND_HOTNEWS_SHORTCUST_TIME = "clean_8_send_hotnews_shortcust_time";
	public static final String CLEAN_8_SEND_WXCLEAN_SHORTCUST_SUCCESS = "clean_8_send_wxclean_shortcust_success";
	public static final String CLEAN_8_SEND_WXCLEAN_SHORTCUST_TIME = "clean_8_send_wxclean_shortcust_time";
	public static final String CLEAN_EXIT_HOTNEWS_SEND_SHORTCUST_SWITCH = "clean_exit_hotnews_send_shortcust_switch";

	public static final String CLEAN_ACCOUNT_WEBURL_NEW_26900 = "clean_account_weburl_new_26900";

	/** 大垃圾各分类上次扫描的大小 */
	public static final String CLEAN_BIGGARBAGE_APP_HOT_DOT = "clean_biggarbage_app_hot_dot";
	/**
	 * The last-size keys for the big-garbage categories differ only in the category word in the
	 * middle, so each category keeps its own entry.
	 */
	public static final String CLEAN_BIGGARBAGE_APP_LAST_SHOT_SIZE = "clean_biggarbage_app_last_shot_size";
	public static final String CLEAN_BIGGARBAGE_FILE_LAST_SHOT_SIZE = "clean_biggarbage_file_last_shot_size";
	public static final String CLEAN_BIGGARBAGE_MUSIC_LAST_SHOT_SIZE = "clean_biggarbage_music_last_shot_size";
	public static final String CLEAN_BIGGARBAGE_PHOTO_LAST_SHOT_SIZE = "clean_biggarbage_photo_last_shot_size";
	public static final String CLEAN_BIGGARBAGE_PKG_LAST_SHOT_SIZE = "clean_biggarbage_pkg_last_shot_size";
	public static final String CLEAN_BIGGARBAGE_QQ_LAST_SHOT_SIZE = "clean_biggarbage_qq_last_shot_size";
	public static final String CLEAN_BIGGARBAGE_VIDEO_LAST_SHOT_SIZE = "clean_biggarbage_video_last_shot_size";
	public static final String CLEAN_BIGGARBAGE_WX_LAST_SHOT_SIZE = "clean_biggarbage_wx_last_shot_size";

	public static final String CLEAN_CLICK_DESKTOP_JURISDICTION = "clean_click_desktop_jurisdiction";
	public static final String CLEAN_CLICK_SACN_BTN = "clean_click_sacn_btn";
	public static final String CLEAN_CLICK_SACN_BTN_NUMBER = "clean_click_sacn_btn_number";
	public static final String CLEAN_CLOSE_ACTIVE_KEY = "clean_close_active_key";
	/**
	 * The stored value shares few words with the field name. As everywhere in this class, the
	 * value is the key, so a text search for it must use the value.
	 */
	public static final String CLEAN_DB_VERSION = "isdbversion";
	public static final String CLEAN_FINISH_APP_GROUPNAME = "clean_finish_list";
	public static final String CLEAN_FINISH_LIST_AD_ICON_SHOW = "clean_finish_list_ad_icon_show";
	public static final String CLEAN_FINISH_RANK = "clean_finish_rank";
	public static final String CLEAN_FINISH_RANK_CACHE = "clean_finish_rank_cache";
	public static final String CLEAN_FIRST_TIME_FLOAT = "clean_first_time_float";
	public static final String CLEAN_FIRST_TIME_MINE = "clean_first_time_mine";
	public static final String CLEAN_FIRST_TIME_SETTING = "clean_first_time_setting";
	public static final String CLEAN_GRANTED_LOCATION_PERMISSION = "clean_granted_location_permission";
	public static final String CLEAN_GRANTED_PHONE_PERMISSION = "clean_granted_phone_permission";
	public static final String CLEAN_GRANTED_STORAGE_PERMISSION = "clean_granted_storage_permission";
	public static final String CLEAN_IS_ONLY_SHOW_DESTOP_FLOAT = "clean_is_only_show_destop_float";
	public static final String CLEAN_LAST_SCAN_TIME = "clean_last_scan_time";
	public static final String CLEAN_LAST_SEND_NOTIFY_PRESSION_NOTIFY = "clean_last_send_notify_pression_notify";
	public static final String CLEAN_MAINPAGE_ACTIVE_SWITCH = "clean_mainpage_active_switch";
	public static final String CLEAN_MAIN_APP_UNINSTALL = "clean_main_app_uninstall";
	/**
	 * Unlike its neighbours, this value is an opaque identifier rather than a readable key. It
	 * must be used exactly as written, with no change of case.
	 */
	public static final String CLEAN_MAIN_TOP_MARKET_ICON = "9388B8938F89302E980CAC7ECBC7629";
	public static final String CLEAN_MEMORY_CLEAN_LAST = "clean_memory_clean_last";
	public static final String CLEAN_NEWUSER_FIRST_DAY_CLICK = "clean_newuser_first_day_click";
	/**
	 * The value carries its own version tag, and that tag is what gets stored. It is a distinct
	 * key from the value of CLEAN_NEW_FUNTION_V279 near the top.
	 */
	public static final String CLEAN_NEW_FUNTION_V280 = "clean_new_funtion_v286";
	public static final String CLEAN_OPEN_PHOTO_RECYCLER = "clean_open_photo_recycler";
	public static final String CLEAN_SEND_UPDATE_TO_NOTIFY = "clean_send_update_to_notify";
	public static final String CLEAN_SETUP_CLOSE_BUBBLE = "clean_setup_close_bubble";
	public static final String CLEAN_SHORTVIDEO_FULLSCREEN = "clean_shortvideo_fullscreen";
	/**
	 * An int among string keys. Being a compile-time constant, it can serve as a switch case
	 * label, and no other int in this class holds 100.
	 */
	public static final int CLEAN_SHORT_VIDEO_GET_DATA = 100;
	public static final String CLEAN_SOFTWARE_HOME_AD = "clean_software_home_ad";
	public static final String CLEAN_SPLASH_FUN_SHOW_TIME = "clean_splash_fun_show_time";
	public static final String CLEAN_TEST_YIDONG_SHOULD_LIANTONG = "clean_test_yidong_should_liantong";

	/** 列表条目类型 */
	public static final int CLEAN_TYPE_FOUR_ITEM_LIST = 12;
	/**
	 * List item types: CLEAN_TYPE_FOUR_ITEM_LIST above is 12, this is 11, and the three below are
	 * 1, 2 and 0. All five differ, so a new type must avoid these numbers.
	 */
	public static final int CLEAN_TYPE_FOUR_ITEM_PIC = 11;
	/**
	 * The value 1 also appears in CLEAN_NET_WIFI and MESSAGE_FAILE. These groups are separate code
	 * spaces, so a shared number means nothing across them.
	 */
	public static final int CLEAN_TYPE_HEAD = 1;
	public static final int CLEAN_TYPE_ITEM_LIST = 2;
	/**
	 * 0 is the default of an unassigned int field, so an item type that was never set reads as
	 * this type.
	 */
	public static final int CLEAN_TYPE_ITEM_PIC = 0;

	public static final String CLEAN_UNINSTALL_HAD_CLICKED = "clean_uninstall_had_clicked";
	public static final String CLEAN_VERSION_DELETE_DB_27900 = "clean_version_delete_db_27900";
	/**
	 * The wording of the value differs from the field name. Only the value is stored, so a search
	 * for this entry's key must use the value, not the name.
	 */
	public static final String CLEAN_VIDEO_MINI_VIDEOBADGE_ONEDAY = "clean_game_speed_mini_badge_oneday";
	public static final String CLEAN_VIDEO_TAB_HSVIDEO = "clean_video_tab_hsvideo";
	public static final String CLEAN_WIFI_URL_SWITCH = "clean_wifi_url_switch";
	public static final String CLEAN_WX_FINISH_FUNC_KEY = "clean_wx_finish_func_key";
	public static final String HAS_BIG_VERSION = "has_big_version";
	public static final String HOT_KEY2 = "hot_key2";
	public static final String KILL_VIRUS_HAS_SCANED = "kill_virus_has_scaned";
	public static final String KILL_VIRUS_SACN_KEY = "kill_virus_sacn_key";
	public static final int MD5_FAIL_RELOAD_COUNT = 1;
	public static final String MEMORY_IS_CLEANED = "memory_is_cleaned";

	/** 请求结果状态 */
	public static final int MESSAGE_FAILE = 1;
	/**
	 * Request result codes: MESSAGE_FAILE above is 1, this is 2 and MESSAGE_SUCCSUCE below is 0.
	 * Success is the zero value, and the two other outcomes are told apart by 1 and 2.
	 */
	public static final int MESSAGE_NODATA = 2;
	/**
	 * Because 0 is the default of an int field, a result holder that was never assigned reads as
	 * success.
	 */
	public static final int MESSAGE_SUCCSUCE = 0;

	/** 手机安全检测项 */
	public static final String MOBILE_ADDRESS_BOOK_WHETHER_LEAK = "mobile_address_book_whether_leak";
	public static final String MOBILE_ANTI_HIJACKING = "mobile_anti_hijacking";
	public static final String MOBILE_ARP_ATTACK = "mobile_arp_attack";
	public static final String MOBILE_CAMERA_DO_NOT_PEEP = "mobile_camera_do_not_peep";
	public static final String MOBILE_CHAT_MESSAGE_ENCRYPT = "mobile_chat_message_encrypt";
	public static final String MOBILE_DNS_SECURITY = "mobile_dns_security";
	public static final String MOBILE_FIREWALL_SERVICE = "mobile_firewall_service";
	public static final String MOBILE_HOME_KILL_VIRUS_DATA_TIME = "mobile_home_kill_virus_data_time";
	public static final String MOBILE_HOME_VIRUS_KILL_NUMBERS = "mobile_home_virus_kill_numbers";
	public static final String MOBILE_IP_PROTECT = "mobile_ip_protect";
	public static final String MOBILE_IP_WHETHER_LEAK = "mobile_ip_whether_leak";
	public static final String MOBILE_KILL_VIRUS_LAST_CLICK_TIME = "mobile_kill_virus_last_click_time";
	public static final String MOBILE_KILL_VIRUS_SCAN_MORE_DAY = "mobile_kill_virus_scan_more_day";
	public static final String MOBILE_MESSAGE_WHETHER_PEEP = "mobile_message_whether_peep";
	public static final String MOBILE_MICROPHONE_PREVENT_EAVESDROP = "mobile_microphone_prevent_eavesdrop";
	public static final String MOBILE_PAY_ENVIRONMENT_SECURITY = "mobile_pay_environment_security";
	public static final String MOBILE_PHOTO_ALBUM_PRIVACY_SAFE = "mobile_photo_album_privacy_safe";
	public static final String MOBILE_QOS_QUALITY = "mobile_qos_quality";
	public static final String MOBILE_SCANED_VIRUS_APP_LIST = "mobile_scaned_virus_app_list";
	public static final String MOBILE_SSL_SECURITY = "mobile_ssl_security";
	public static final String MOBILE_WHETHER_CLEAN_VIRUS_DAY = "mobile_whether_clean_virus_day";
	public static final String MOBILE_WHETHER_REQUEST_DATA = "mobile_whether_request_data";
	public static final String MOBILE_WHETHER_SHOW_KILL_PAGES = "mobile_whether_show_kill_pages";
	public static final String MOBILE_WHETHER_SHOW_KILL_PAGES_NEXT_DAY = "mobile_whether_show_kill_pages_next_day";
	public static final String MOBILE_WIFI_ENCRYPT = "mobile_wifi_encrypt";

	/** 时间长度（毫秒） */
	public static final int ONE_DAY = 86400000;
	/**
	 * ONE_DAY above is 24 × 60 × 60 × 1000 = 86,400,000 ms, and this is 60 × 1000 = 60,000 ms, so
	 * ONE_DAY equals 1,440 × ONE_MINUTE. Both are int, and Integer.MAX_VALUE is 2,147,483,647.
	 * ONE_DAY × 25 is 2,160,000,000, which wraps to a negative number in int arithmetic. Widen to
	 * long before multiplying by more than 24.
	 */
	public static final int ONE_MINUTE = 60000;

	public static final String PREFS_CONNETTING_PUSHDATA_LONG = "clean_pushdata_time_long";
	public static final String QQCLEAN_DEEP_REDPOINT = "qqclean_deep_redpoint";
	/**
	 * Anchored at both ends, so the whole text must fit. Before '@' it needs one or more runs of
	 * ASCII letters or digits, each optionally followed by one character from the bracket class
	 * (hyphen, vertical bar or dot), then a closing letter or digit. So the local part has at
	 * least two characters and cannot end in a separator. After '@' come one or more labels, each
	 * of letters or digits with at most one hyphenated extension and a trailing dot, then at least
	 * two letters. Underscores, plus signs and labels with two hyphens fail.
	 */
	public static final String REGEX_EMAIL = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
	/**
	 * Starts and ends with a slash. Appended to a root without a trailing slash and followed
	 * directly by a file name, it gives single separators on both sides.
	 */
	public static final String SAVE_ALBUM_PATH = "/DCIM/\u624b\u673a\u7ba1\u5bb6\u536b\u58eb\u76f8\u518c/";
	/**
	 * Equals the HTTP success status 200, so a response status can be compared with it directly.
	 */
	public static final int STATAS_OK = 200;
	/**
	 * The separator in this field name is a full-width low line, a connector character that Java
	 * accepts in identifiers, not the ASCII underscore. References must use that exact character,
	 * although the stored value uses an ordinary underscore.
	 */
	public static final String UPGRADE＿LISTJSON = "upgrade_json";
	public static final String USER_AGREEMENT = "user_agreement";
	/**
	 * These three fields break the upper-case naming of the rest, but they are ordinary final
	 * constants whose values equal their names.
	 */
	public static final String clean_qq_deep_clean_show_red_point = "clean_qq_deep_clean_show_red_point";
	public static final String clean_wx_deep_clean_show_red_point = "clean_wx_deep_clean_show_red_point";
	public static final String clean_wx_deep_clean_show_yellow_waring = "clean_wx_deep_clean_show_yellow_waring";

	/**
	 * Every field from here to the end is non-final. Each can be reassigned at run time, is read
	 * from the field rather than copied into callers, and cannot serve as a switch case label.
	 */
	public static String LAST_CLEAN = "last_clean";
	public static String BACK_TO_NO_SCAN = "back_to_no_scan";
	/**
	 * Holds 60 as a mutable int. Its unit is not stated in this class, and any class can change it
	 * for the rest of the process.
	 */
	public static int TIME_TO_CHECK_GARBAGE = 60;
	/** 回到主页面时切换到的tab */
	public static String TO_MAIN_USE = "toUse";
	/**
	 * TO_MAIN_USE above, this field and TO_MAIN_ME hold three distinct short strings, so the
	 * requested tab can be told apart with equals. Because the fields are not final, that
	 * comparison reads their current values at run time.
	 */
	public static String TO_MAIN_MSG = "toMsg";
	public static String TO_MAIN_ME = "toMe";
	public static String wxAppId = "";
	public static String FROM_SPLASH = "from_splash";
	public static String SPLASH_GET_SWITCH_LIMIT_TIME = "splash_get_switch_limit_time";
	public static String SPLASH_GET_SWITCH_LIMIT_TIME_CURRENT = "splash_get_switch_limit_time_current";
	public static String CLEAN_HOT_NEWS_DESKTOP_ICON_SWITCH = "clean_hot_news_desktop_icon_switch";
	public static String CLEAN_HOT_NEWS_ICON_SWITCH_ONE = "clean_hot_news_icon_switch_one";
	public static String CLEAN_WX_CLEAN_ICON_SWITCH_ONE = "clean_wx_clean_icon_switch_one";
	public static String CLEAN_FINISHDONE_NEWS_SWITCH = "clean_finishdone_news_switch";
	public static String CLEAN_WEBVIEW_NEWS_SWITCH = "clean_webview_news_switch";
}
