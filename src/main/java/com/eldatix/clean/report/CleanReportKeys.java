/*
 * Holds the position-code strings and the source value used when reporting cleaning-module events.
 * Every field is public, static and not final, so any code can reassign one, and CleanFuncReporter
 * reads whatever value is current at call time. mainPageSource and the finish-page keys feed
 * CleanFuncReporter.reportFinishDonePage, which does not read the other keys.
 */
package com.eldatix.clean.report;

public class CleanReportKeys {

    // 清理模块上报key
    public static int mainPageSource = 1;//来自应用内
    public static String mainPageClick = "clean_main_page_click";//清理二级页面点击量
    public static String mainPageClickAll = "clean_main_page_click_all";//全部点击

    public static String mainPageScanFuncClick = "clean_main_page_scan_func_click";//垃圾清理点击
    public static String mainPageCleanFuncClick = "clean_main_page_clean_func_click";//系统清理

    public static String mainPageSpeedFuncClick = "clean_main_page_speed_func_click";//超级加速

    public static String mainPageWxFuncClick = "clean_main_page_wx_func_click";//微信清理

    public static String mainPageWxGarbageFuncClick = "clean_main_page_wx_garbage_func_click";//微信垃圾

    public static String mainPageWxMpShow = "clean_main_page_wx_mp_show";// 清理完成页曝光量


    public static String mainPageWxGarbageAllcleanFuncClick = "clean_main_page_wx_garbage_allclean_func_click";//全站一键清理点击量

    public static String mainPageWxFinishPageClickAll = "clean_main_page_wx_finish_page_click_all";//微信清理完成页面点击总量

    public static String mainPageShortvideoFuncClick = "clean_main_page_shortvideo_func_click";//短视频垃圾清理

    public static String mainPageShortvideoGarbageFuncClick = "clean_main_page_shortvideo_garbage_func_click";//短视频垃圾清理点击量

    public static String mainPageShortvideoGarbageAllcleanFuncClick = "clean_main_page_shortvideo_garbage_allclean_func_click";//短视频垃圾完成页一键清理点击

    public static String mainPageShortvideoMpShow = "clean_main_page_shortvideo_mp_show";//短视频垃圾清理完成页曝光量

    public static String mainPageShortvideoFinishPageClickAll = "clean_main_page_shortvideo_finish_page_click_all";//短视频垃圾清理完成页面点击总量

    public static String shortvideoFinishPageClickMp = "clean_shortvideo_finish_page_click_mp";//短视频垃圾清理完成页面点击量

    public static String mainPagePicFuncClick = "clean_main_page_pic_func_click";//图片垃圾清理

    public static String mainPagePicGarbageFuncClick = "clean_main_page_pic_garbage_func_click";//图片垃圾清理

    public static String mainPagePicMpShow = "clean_main_page_pic_mp_show";//图片垃圾曝光量

    public static String mainPagePicGarbageAllcleanFuncClick = "clean_main_page_pic_garbage_allclean_func_click";//图片垃圾全站清理点击量

    /**
     * Finish-page keys come in pairs. reportFinishDonePage sends the ClickMp key only when source
     * equals mainPageSource and, for garbage cleaning, comeFrom is "clean_comefrom_main". It then
     * sends the ClickAll key on every call for that content key.
     */
    public static String scanFinishPageClickMp = "clean_scan_finish_page_click_mp";// 垃圾清理完成页面点击量
    public static String scanFinishPageClickAll = "clean_scan_finish_page_click_all";// 垃圾清理完成页面点击总量

    /**
     * This pair is used for the "clean_content_memoryClean" content key, with the same comeFrom
     * check as the garbage-cleaning pair.
     */
    public static String speedFinishPageClickMp = "clean_speed_finish_page_click_mp";//加速完成页面点击量
    public static String speedFinishPageClickAll = "clean_speed_finish_page_click_all";//加速完成页面点击总量

    /**
     * This pair is used for "clean_content_wxClean"; its ClickMp report needs comeFrom
     * "WxClearActivity".
     */
    public static String wxFinishPageClickMp = "clean_wx_finish_page_click_mp";//微信完成页面点击量
    public static String wxFinishPageClickAll = "clean_wx_finish_page_click_all";//微信完成页面点击总量

    /**
     * Paired with mainPagePicFinishPageClickAll below for "clean_content_pic_cache"; it needs only
     * the matching source, with no comeFrom check.
     */
    public static String picFinishPageClickMp = "clean_pic_finish_page_click_mp";//图片垃圾清理完成页面点击量

    public static String mainPagePicFinishPageClickAll = "clean_main_page_pic_finish_page_click_all";//图片垃圾清理完成页面点击总量


    // 开屏广告上报key
    public static String openingadShow = "clean_openingad_show";// 展示量
    /**
     * CleanFuncReporter does not read the opening-ad keys; a sender must pass them itself, for
     * example through reportFuncClick.
     */
    public static String headlinelistShow = "clean_headlinelist_show";// 展示量
    public static String clickMyself = "clean_click_myself";// 点击量

}
