/*
 * Constant values shared by the ad helpers: string codes, mostly lowercase snake_case starting
 * with "clean_", a few integer groups, and SDK account fields. Nothing here holds state or runs
 * logic. Every field is static final with a literal value, so Java inlines these values into the
 * classes that use them, and a changed value takes effect only after those classes are recompiled.
 * BaiduAdHelper compares cleanFirstPageAd with an incoming config's ads code using equals, so a
 * match needs the exact string, not just the field name.
 */
package com.eldatix.clean.adhelper;

public class AdConstants {

    /**
     * One code per feature (qq, wx, uninstall, rumor, antivirus, notify, and further down speed,
     * clean, video and pic), and each has a twin whose value adds "_backup". A caller that wants
     * the backup slot must use that separate field.
     */
    public static final String cleanNewsFinishBaiduForQq = "clean_news_finish_baidu_for_qq";
    public static final String cleanNewsFinishBaiduForWx = "clean_news_finish_baidu_for_wx";
    public static final String cleanNewsFinishBaiduForUninstall = "clean_news_finish_baidu_for_uninstall";
    public static final String cleanNewsFinishBaiduForRumor = "clean_news_finish_baidu_for_rumor";
    public static final String cleanNewsFinishBaiduForAntivirus = "clean_news_finish_baidu_for_antivirus";
    public static final String cleanNewsFinishBaiduForWxBackup = "clean_news_finish_baidu_for_wx_backup";
    public static final String cleanNewsFinishBaiduForQqBackup = "clean_news_finish_baidu_for_qq_backup";
    public static final String cleanNewsFinishBaiduForUninstallBackup = "clean_news_finish_baidu_for_uninstall_backup";
    public static final String cleanNewsFinishBaiduForRumorBackup = "clean_news_finish_baidu_for_rumor_backup";
    public static final String cleanNewsFinishBaiduForNotify = "clean_news_finish_baidu_for_notify";
    public static final String cleanNewsFinishBaiduForNotifyBackup = "clean_news_finish_baidu_for_notify_backup";
    public static final String cleanNewsFinishBaiduForAntivirusBackup = "clean_news_finish_baidu_for_antivirus_backup";
    /**
     * The value ends in "_2" with an underscore, while cleanNewsFinishAllbackup2 further down ends
     * in "allbackup2" with none, so the two are different strings.
     */
    public static final String cleanFinishAllbackup2 = "clean_finish_allbackup_2";

    public static final String cleanNewsFinishAllbackup = "clean_news_finish_allbackup";
    /**
     * Video codes, one per feature suffix (clean, speed, wx, qq, notify, uninstall, rumor,
     * antivirus, and later video and pic). Unlike the group above, none of these has a "_backup"
     * twin.
     */
    public static final String cleanNewsFinishGdtVideoForClean = "clean_news_finish_gdt_video_for_clean";
    public static final String cleanNewsFinishGdtVideoForSpeed = "clean_news_finish_gdt_video_for_speed";
    public static final String cleanNewsFinishGdtVideoForWx = "clean_news_finish_gdt_video_for_wx";
    public static final String cleanNewsFinishGdtVideoForQq = "clean_news_finish_gdt_video_for_qq";
    public static final String cleanNewsFinishGdtVideoForNotify = "clean_news_finish_gdt_video_for_notify";
    public static final String cleanNewsFinishGdtVideoForUninstall = "clean_news_finish_gdt_video_for_uninstall";
    public static final String cleanNewsFinishGdtVideoForRumor = "clean_news_finish_gdt_video_for_rumor";
    public static final String cleanNewsFinishGdtVideoForAntivirus = "clean_news_finish_gdt_video_for_antivirus";

    /**
     * The feature name sits after "_from_" in the value. More members of this family appear
     * further down (notify, uninstall, antivirus, video, pic).
     */
    public static final String cleanHotRecommendGdtmediaFromSpeed = "clean_hot_recommend_gdtmedia_from_speed";
    public static final String cleanHotRecommendGdtmediaFromClean = "clean_hot_recommend_gdtmedia_from_clean";
    public static final String cleanHotRecommendGdtmediaFromWx = "clean_hot_recommend_gdtmedia_from_wx";
    public static final String cleanHotRecommendGdtmediaFromQq = "clean_hot_recommend_gdtmedia_from_qq";
    /**
     * adShowType and adTemplate lack the "clean_" prefix that most codes here carry, so a test on
     * that prefix would not match them.
     */
    public static final String adShowType = "ad_show_type";
    /**
     * Finish-page codes share the ending "_finish_page_gdt_zztj". The token in front of it (sacn,
     * notify, qq, pic, sd, and later fast and wx) is part of the value and is kept exactly as
     * written.
     */
    public static final String cleanSacnFinishPageGdtZztj = "clean_sacn_finish_page_gdt_zztj";
    public static final String cleanNotifyFinishPageGdtZztj = "clean_notify_finish_page_gdt_zztj";
    public static final String cleanQqFinishPageGdtZztj = "clean_qq_finish_page_gdt_zztj";
    public static final String cleanPicFinishPageGdtZztj = "clean_pic_finish_page_gdt_zztj";
    public static final String cleanSdFinishPageGdtZztj = "clean_sd_finish_page_gdt_zztj";
    /**
     * Animation codes come in pairs per feature token, one ending "_screenad" and one ending
     * "_finishad". Declaration order within a pair varies, which has no effect on the values.
     */
    public static final String cleanJsfinishAnimationScreenad = "clean_jsfinish_animation_screenad";
    public static final String cleanJsfinishAnimationFinishad = "clean_jsfinish_animation_finishad";
    public static final String cleanWxfinishAnimationScreenad = "clean_wxfinish_animation_screenad";
    public static final String cleanWxfinishAnimationFinishad = "clean_wxfinish_animation_finishad";

    public static final String cleanTpfinishAnimationScreenad = "clean_tpfinish_animation_screenad";
    public static final String cleanTpfinishAnimationFinishad = "clean_tpfinish_animation_finishad";
    public static final String cleanQqfinishAnimationScreenad = "clean_qqfinish_animation_screenad";
    public static final String cleanQqfinishAnimationFinishad = "clean_qqfinish_animation_finishad";
    public static final String cleanTzfinishAnimationScreenad = "clean_tzfinish_animation_screenad";
    public static final String cleanTzfinishAnimationFinishad = "clean_tzfinish_animation_finishad";
    public static final String cleanXzfinishAnimationFinishad = "clean_xzfinish_animation_finishad";
    public static final String cleanXzfinishAnimationScreenad = "clean_xzfinish_animation_screenad";
    public static final String cleanSdfinishAnimationFinishad = "clean_sdfinish_animation_finishad";
    public static final String cleanSdfinishAnimationScreenad = "clean_sdfinish_animation_screenad";
    public static final String cleanNewsFinishAllbackup2 = "clean_news_finish_allbackup2";
    public static final String cleanHousshortvideoMoreListingad = "clean_housshortvideo_more_listingad";
    public static final String cleanLafinishAnimationScreenad = "clean_lafinish_animation_screenad";
    public static final String cleanLafinishAnimationFinishad = "clean_lafinish_animation_finishad";
    public static final String cleanHousshortvideoDraw = "clean_housshortvideo_draw";
    public static final String cleanAllocationScreenad = "clean_alllocation_screenad";
    public static final String cleanLjfinishNewsInterscreenAd = "clean_ljfinish_news_interscreen_ad";
    public static final String cleanHotRecommendGdtmediaFromNotify = "clean_hot_recommend_gdtmedia_from_notify";
    public static final String cleanHotRecommendGdtmediaFromUninstall = "clean_hot_recommend_gdtmedia_from_uninstall";
    public static final String cleanHotRecommendGdtmediaFromAntivirus = "clean_hot_recommend_gdtmedia_from_antivirus";
    /**
     * Unlike its neighbours, the value is the field name itself in uppercase rather than a
     * lowercase snake_case string.
     */
    public static final String CLEAN_YM_ADS_CODE = "CLEAN_YM_ADS_CODE";
    public static final String cleanCleanFinishList1 = "clean_clean_finish_list1";
    public static final String cleanHotRecommendGdtmediaFromVideo = "clean_hot_recommend_gdtmedia_from_video";
    public static final String cleanNewsFinishBaiduForVideo = "clean_news_finish_baidu_for_video";
    public static final String cleanNewsFinishGdtVideoForVideo = "clean_news_finish_gdt_video_for_video";
    public static final String cleanNewsFinishBaiduForVideoBackup = "clean_news_finish_baidu_for_video_backup";
    public static final String cleanHotRecommendGdtmediaFromPic = "clean_hot_recommend_gdtmedia_from_pic";
    public static final String cleanNewsFinishBaiduForPic = "clean_news_finish_baidu_for_pic";
    public static final String cleanNewsFinishBaiduForPicBackup = "clean_news_finish_baidu_for_pic_backup";
    public static final String cleanNewsFinishGdtVideoForPic = "clean_news_finish_gdt_video_for_pic";
    /**
     * Four numbered codes whose digit, 1 to 4, is the last character of each value.
     */
    public static final String cleanUmpushAds1 = "clean_umpush_ads1";
    public static final String cleanUmpushAds2 = "clean_umpush_ads2";
    public static final String cleanUmpushAds3 = "clean_umpush_ads3";
    public static final String cleanUmpushAds4 = "clean_umpush_ads4";


    public static final String cleanFinishTopbarAd = "clean_finish_topbar_ad";
    public static final String cleanSoftwareToday = "clean_software_today";
    public static final String cleanSoftwareSearchBottom = "clean_software_search_bottom";
    public static final String cleanJptjBaiduad = "clean_jptj_baiduad";
    public static final String cleanJptjGdad = "clean_jptj_gdad";
    public static final String cleanJptjToutiaoad = "clean_jptj_toutiaoad";
    public static final String cleanUninstallNativeAd = "clean_uninstall_native_ad";
    public static final String cleanFastFinishPageGdtZztj = "clean_fast_finish_page_gdt_zztj";
    public static final String cleanWxFinishPageGdtZztj = "clean_wx_finish_page_gdt_zztj";
    public static final String adTemplate = "ad_template";



    /**
     * Negative ints whose names spell their own digits. Nine of them repeat a single digit four
     * times, while adStatus1112Neg is -1112. If a value changes, its name no longer matches, so
     * keep the two in step.
     */
    public static final int  adStatus9999Neg = -9999;
    public static final int  adStatus8888Neg = -8888;
    public static final int  adStatus7777Neg = -7777;
    public static final int  adStatus1111Neg = -1111;
    public static final int  adStatus2222Neg = -2222;
    public static final int  adStatus3333Neg = -3333;
    public static final int  adStatus4444Neg = -4444;
    public static final int  adStatus5555Neg = -5555;
    public static final int  adStatus6666Neg = -6666;
    public static final int  adStatus1112Neg = -1112;

    /**
     * Two game-speed codes: one is a "_backup" variant, the other a "_video_" variant.
     */
    public static final String cleanAdGamespeedQpCodeBackup = "clean_ad_gamespeed_qp_code_backup";
    public static final String cleanAdGamespeedQpVideoCode = "clean_ad_gamespeed_qp_video_code";
    public static final String cleanInteractiveJlspAd = "clean_interactive_jlsp_ad";
    public static final String cleanInteractiveQpspAd = "clean_interactive_qpsp_ad";
    /**
     * Interscreen codes per feature token. cleanLjfinishNewsInterscreenAd, declared earlier,
     * follows the same pattern. The tz feature is written "tzl" here, and the value must match
     * that spelling.
     */
    public static final String cleanJsfinishNewsInterscreenAd = "clean_jsfinish_news_interscreen_ad";
    public static final String cleanWxfinishNewsInterscreenAd = "clean_wxfinish_news_interscreen_ad";
    public static final String cleanTpfinishNewsInterscreenAd = "clean_tpfinish_news_interscreen_ad";
    public static final String cleanQqfinishNewsInterscreenAd = "clean_qqfinish_news_interscreen_ad";
    public static final String cleanXzfinishNewsInterscreenAd = "clean_xzfinish_news_interscreen_ad";
    public static final String cleanTzlfinishNewsInterscreenAd = "clean_tzlfinish_news_interscreen_ad";
    public static final String cleanSdfinishNewsInterscreenAd = "clean_sdfinish_news_interscreen_ad";
    /**
     * Page-back screen video codes, one per feature token including lj and dsp, each ending
     * "_pageback_screenvideo_ad".
     */
    public static final String cleanLjfinishPagebackScreenvideoAd = "clean_ljfinish_pageback_screenvideo_ad";
    public static final String cleanJsfinishPagebackScreenvideoAd = "clean_jsfinish_pageback_screenvideo_ad";
    public static final String cleanWxfinishPagebackScreenvideoAd = "clean_wxfinish_pageback_screenvideo_ad";
    public static final String cleanTpfinishPagebackScreenvideoAd = "clean_tpfinish_pageback_screenvideo_ad";
    public static final String cleanQqfinishPagebackScreenvideoAd = "clean_qqfinish_pageback_screenvideo_ad";
    public static final String cleanXzfinishPagebackScreenvideoAd = "clean_xzfinish_pageback_screenvideo_ad";
    public static final String cleanTzlfinishPagebackScreenvideoAd = "clean_tzlfinish_pageback_screenvideo_ad";
    public static final String cleanDspfinishPagebackScreenvideoAd = "clean_dspfinish_pageback_screenvideo_ad";
    public static final String cleanSdfinishPagebackScreenvideoAd = "clean_sdfinish_pageback_screenvideo_ad";
    /**
     * Word-ad codes for several pages. The all-finish page has three, marked first, second and
     * third inside the value.
     */
    public static final String cleanMypageNewsWordsAd = "clean_mypage_news_words_ad";
    public static final String cleanAllfinishNewsWordsFirstad = "clean_allfinish_news_words_firstad";
    public static final String cleanAllfinishNewsWordsSecondad = "clean_allfinish_news_words_secondad";
    public static final String cleanAllfinishNewsWordsThirdad = "clean_allfinish_news_words_thirdad";
    public static final String cleanTzlmainpageNewsWordsAd = "clean_tzlmainpage_news_words_ad";
    public static final String cleanNewsdetailpageNewsWordsAd = "clean_newsdetailpage_news_words_ad";
    public static final String cleanMymessageNewsWordsAd = "clean_mymessage_news_words_ad";
    /**
     * This value is cleanFinishPageBackAd's value with "cp" appended. The two are separate codes,
     * and neither matches the other.
     */
    public static final String cleanFinishPageBackAdcp = "clean_finish_page_back_adcp";

    /**
     * The name marks milliseconds. Read that way, 1500000 ms is 1500 s, which is 25 minutes.
     */
    public static final int adRefreshIntervalMs = 1500000;
    public static final int adMaxCount = 6;
    public static final String gdtAppId = "YOUR_GDT_APP_ID";
    public static final String adAppKey = "YOUR_AD_APP_KEY";
    public static final String adAppSecret = "YOUR_AD_APP_SECRET";

    public static final String blankValueF = "";
    public static final String blankValueG = "";

    /**
     * Style numbers are not contiguous: the set is 1, 2, 3, 4, 6, 10 and 17, with adStyleThree
     * declared last. Each name spells its value.
     */
    public static final int adStyleOne = 1;
    public static final int adStyleTwo = 2;
    public static final int adStyleFour = 4;
    public static final int adStyleSix = 6;
    public static final int adStyleTen = 10;
    public static final int adStyleSeventeen = 17;
    public static final int adStyleThree = 3;



    /**
     * Page-back and first-page codes. cleanFirstPageAd is the code BaiduAdHelper matches to raise
     * its first-page banner show event.
     */
    public static final String cleanFinishPageBackAd ="clean_finish_page_back_ad";
    public static final String cleanNewsBackAd = "clean_news_back_ad";
    public static final String cleanSoftwareInterscreenAd ="clean_software_interscreen_ad";
    public static final String cleanFirstPageAd = "clean_first_page_ad";
    /**
     * Open codes: cleanOpenKp, plus variants with "2" and "3" appended directly without an
     * underscore, and a push-open variant.
     */
    public static final String cleanOpenKp = "clean_open_kp";
    public static final String cleanPushopenKp = "clean_pushopen_kp";
    public static final String cleanOpenKp2 = "clean_open_kp2";
    public static final String cleanOpenKp3 = "clean_open_kp3";

    /**
     * Speed and clean members of the "_for_" family declared at the top, each with its "_backup"
     * twin.
     */
    public static final String cleanNewsFinishBaiduForSpeed = "clean_news_finish_baidu_for_speed";
    public static final String cleanNewsFinishBaiduForSpeedBackup = "clean_news_finish_baidu_for_speed_backup";
    public static final String cleanNewsFinishBaiduForClean = "clean_news_finish_baidu_for_clean";
    public static final String cleanNewsFinishBaiduForCleanBackup = "clean_news_finish_baidu_for_clean_backup";

}
