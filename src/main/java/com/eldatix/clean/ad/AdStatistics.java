/*
 * Turns ad lifecycle callbacks (request sent, request succeeded, request failed, ad shown, ad
 * clicked) into Umeng analytics events, with one public method for each pair of lifecycle step and
 * ad network. Each public method only schedules a Runnable through
 * ThreadTaskUtil.executeNormalTask. That Runnable later maps the ad slot code to a category with
 * unifyCode and sends events through UmengEventReporter. The request, success and failure methods
 * first send a network-wide event and then, by category, a slot event; the show and click methods
 * send only the slot event. Categories 3 and 4 use the same event constants for every network, so
 * those counters add up traffic from all networks, while categories 1 and 2 use per-network
 * constants where they have any.
 */
package com.eldatix.clean.ad;

import com.seldeno.adlibrary.bean.AdConfig;
import com.seldeno.adlibrary.bean.AggAd;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.util.HashMap;

/**
 * Has no fields and no instance members, so it keeps nothing between calls and is used only
 * through its static methods; every count goes out through UmengEventReporter with the application
 * instance from CleanAppApplication.getInstance().
 */
public class AdStatistics {


    /**
     * Sends one counted event whose only attribute is request_strip, holding the strip value as
     * text. It schedules its own task, so when the success methods below call it from inside their
     * Runnable, each strip event is reported in a separate scheduled task rather than inline.
     */
    private static void countEventWithStrip(final String eventId, final int strip) {
        ThreadTaskUtil.executeNormalTask("-26-", new Runnable() {
            @Override
            public void run() {
                // A new map is made in each task, so two strip reports never share one map.
                HashMap map = new HashMap();
                // String concatenation turns the int into its decimal text, so a strip of 3 is
                // sent as "3" and a negative strip keeps its minus sign.
                map.put("request_strip", strip+"");
                UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), eventId, map);
                map.clear();
            }
        });
    }

    /**
     * 请求计数
     */
    public static void statisticBaiduRequest(final AdConfig config) {
        // Counts one ad request: the network-wide request event is sent first, then at most one
        // slot event picked by unifyCode. config is captured and its ads code is read only when
        // the task runs, not at call time.
        ThreadTaskUtil.executeNormalTask("-48-", new Runnable() {
            @Override
            public void run() {
                // 百度广告请求计数
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.BAIDU_REQUEST, "百度广告请求数");

                // unifyCode switches on the String, so a null ads code throws NullPointerException
                // inside the task after the network-wide event has already been sent; category 5
                // (any code unifyCode does not list) matches no case here and adds no slot event.
                switch (unifyCode(config.getAdsCode())) {
                    case 1:
                        // 百度广告-旧版完成页推荐位请求计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.BAIDU_OLD_RECOMMEND_REQUEST, "百度广告旧版完成页推荐位请求数");
                        break;
                    case 2:
                        // 百度广告-完成页信息流请求计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.BAIDU_FEED_REQUEST, "百度广告完成页信息流请求数");
                        break;
                    // FINISH_BACKUP1_REQUEST is used by all four request methods, so this counter
                    // totals backup-1 requests from every network and cannot by itself tell which
                    // network made them.
                    case 3:
                        // 完成页备选1-广告请求计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_REQUEST, "完成页备选1广告请求数");
                        break;
                    case 4:
                        // 完成页备选2-广告请求计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_REQUEST, "完成页备选2广告请求数");
                        break;
                }

            }

        });
    }


    /**
     * 请求计数
     */
    public static void statisticGdtRequest(final AdConfig config) {
        // Same flow as the other request methods, with its own network-wide and category 1 and 2
        // constants; categories 3 and 4 update the shared backup counters.
        ThreadTaskUtil.executeNormalTask("-113-", new Runnable() {
            @Override
            public void run() {
                // 广点通广告请求计数
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.GDT_REQUEST, "广点通请求数");

                // For example the ads code "clean_news_finish_gdt_video_for_wx" maps to 2, so this
                // run sends the network-wide request event and then the feed request event.
                switch (unifyCode(config.getAdsCode())) {
                    case 1:
                        // 广点通旧版完成页推荐位请求计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.GDT_OLD_RECOMMEND_REQUEST, "广点通旧版完成页推荐位请求数");
                        break;
                    case 2:
                        // 广点通完成页信息流请求计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.GDT_FEED_REQUEST, "广点通完成页信息流请求数");
                        break;
                    case 3:
                        // 完成页备选1-广告请求计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_REQUEST, "完成页备选1广告请求数");
                        break;
                    case 4:
                        // 完成页备选2-广告请求计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_REQUEST, "完成页备选2广告请求数");
                        break;
                }

            }
        });
    }

    /**
     * 请求计数
     */
    public static void statisticToutiaoRequest(final AdConfig config) {
        // Request counting for a third network with the same two steps: the network-wide event
        // first, then the slot event for categories 1 to 4.
        ThreadTaskUtil.executeNormalTask("-180-", new Runnable() {
            @Override
            public void run() {
                // 穿山甲广告请求计数
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.TOUTIAO_REQUEST, "穿山甲请求数");

                // A code of "clean_finish_allbackup_2" maps to 4 and adds one
                // FINISH_BACKUP2_REQUEST count next to the network-wide count.
                switch (unifyCode(config.getAdsCode())) {
                    case 1:
                        //  穿山甲旧版完成页推荐位请求计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.TOUTIAO_OLD_RECOMMEND_REQUEST, "穿山甲旧版完成页推荐位请求数");
                        break;
                    case 2:
                        // 穿山甲完成页信息流请求计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.TOUTIAO_FEED_REQUEST, "穿山甲完成页信息流请求数");
                        break;
                    case 3:
                        // 完成页备选1-广告请求计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_REQUEST, "完成页备选1广告请求数");
                        break;
                    case 4:
                        // 完成页备选2-广告请求计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_REQUEST, "完成页备选2广告请求数");
                        break;
                }
            }
        });
    }

    /**
     * 请求计数
     */
    public static void statisticOPPORequest(final AdConfig config) {
        // Unlike the other request methods, categories 1 and 2 send no slot event here; only the
        // network-wide request event and the shared backup counters for categories 3 and 4 are
        // updated.
        ThreadTaskUtil.executeNormalTask("-246-", new Runnable() {
            @Override
            public void run() {
                // OPPO广告请求计数
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.OPPO_REQUEST, "OPPO广告请求数");

                switch (unifyCode(config.getAdsCode())) {
                    // Cases 1 and 2 have an empty body, so they behave the same as category 5:
                    // nothing is sent beyond the network-wide event.
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        // 完成页备选1-广告请求计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_REQUEST, "完成页备选1广告请求数");
                        break;
                    case 4:
                        // 完成页备选2-广告请求计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_REQUEST, "完成页备选2广告请求数");
                        break;
                }
            }
        });
    }

    /**
     * 请求成功
     */
    public static void statisticBaiduSuccess(final AdConfig config, final int strip) {
        // Counts one successful load. Besides the plain counts, each matched level also sends a
        // strip-tagged event through countEventWithStrip, so one success in category 1 to 4 yields
        // two onEvent calls and two separately scheduled strip tasks.
        ThreadTaskUtil.executeNormalTask("-307-", new Runnable() {
            @Override
            public void run() {
                // 百度广告请求回调成功计数
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.BAIDU_CALLBACK_SUCCESS, "百度广告请求回调成功数");
                // The strip event is scheduled before the switch, so an unknown or null ads code
                // still leaves the network-level plain and strip counts recorded.
                countEventWithStrip(UmengEventReporter.BAIDU_SUCCESS_STRIP,strip);

                // Worked example: the code "clean_news_finish_allbackup" gives 3, so the reports
                // are the network-wide success, its strip event, FINISH_BACKUP1_SUCCESS, and
                // FINISH_BACKUP1_SUCCESS_STRIP with the same strip.
                switch (unifyCode(config.getAdsCode())) {
                    case 1:
                        // 百度广告-旧版完成页推荐位请求回调成功计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.BAIDU_OLD_RECOMMEND_SUCCESS, "百度广告旧版完成页推荐位请求回调成功数");
                        countEventWithStrip(UmengEventReporter.BAIDU_OLD_RECOMMEND_SUCCESS_STRIP,strip);

                        break;
                    case 2:
                        // 百度广告-完成页信息流请求回调成功计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.BAIDU_FEED_SUCCESS, "百度广告完成页信息流请求回调成功数");
                        countEventWithStrip(UmengEventReporter.BAIDU_FEED_SUCCESS_STRIP,strip);

                        break;
                    case 3:
                        // 完成页备选1-广告请求回调成功计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_SUCCESS, "完成页备选1广告请求回调成功数");
                        countEventWithStrip(UmengEventReporter.FINISH_BACKUP1_SUCCESS_STRIP,strip);

                        break;
                    case 4:
                        // 完成页备选2-广告请求回调成功计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_SUCCESS, "完成页备选2广告请求回调成功数");
                        countEventWithStrip(UmengEventReporter.FINISH_BACKUP2_SUCCESS_STRIP,strip);
                        break;
                }

            }
        });
    }

    /**
     * 请求成功
     */
    public static void statisticGdtSuccess(final AdConfig config, final int strip) {
        // Success counting with the same shape as the other success methods: a plain event and a
        // strip event at network level, then a plain event and a strip event for the matched slot
        // category.
        ThreadTaskUtil.executeNormalTask("-381-", new Runnable() {
            @Override
            public void run() {
                // 广点通广告请求回调成功计数
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.GDT_CALLBACK_SUCCESS, "广点通请求回调成功数");
                // The same strip value goes to every strip event of this call, so the
                // network-level and slot-level strip counts for one success carry equal values.
                countEventWithStrip(UmengEventReporter.GDT_CALLBACK_SUCCESS_STRIP,strip);

                // With category 5, only the two network-level reports above are sent.
                switch (unifyCode(config.getAdsCode())) {
                    case 1:
                        // 广点通广告-旧版完成页推荐位请求回调成功计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.GDT_OLD_RECOMMEND_SUCCESS, "广点通旧版完成页推荐位请求回调成功数");
                        countEventWithStrip(UmengEventReporter.GDT_OLD_RECOMMEND_SUCCESS_STRIP,strip);

                        break;
                    case 2:
                        // 广点通广告-完成页信息流请求回调成功计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.GDT_FEED_SUCCESS, "广点通完成页信息流请求回调成功数");
                        countEventWithStrip(UmengEventReporter.GDT_FEED_SUCCESS_STRIP,strip);

                        break;
                    case 3:
                        // 完成页备选1-广告请求回调成功计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_SUCCESS, "完成页备选1广告请求回调成功数");
                        countEventWithStrip(UmengEventReporter.FINISH_BACKUP1_SUCCESS_STRIP,strip);

                        break;
                    case 4:
                        // 完成页备选2-广告请求回调成功计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_SUCCESS, "完成页备选2广告请求回调成功数");
                        countEventWithStrip(UmengEventReporter.FINISH_BACKUP2_SUCCESS_STRIP,strip);

                        break;
                }

            }
        });
    }

    /**
     * 请求成功
     */
    public static void statisticToutiaoSuccess(final AdConfig config, final int strip) {
        // Success counting for another network; categories 1 and 2 have their own success and
        // strip constants, while 3 and 4 share the backup constants used by every network.
        ThreadTaskUtil.executeNormalTask("-452-", new Runnable() {
            @Override
            public void run() {
                //穿山甲广告请求回调成功计数
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.TOUTIAO_CALLBACK_SUCCESS, "穿山甲请求回调成功数");
                countEventWithStrip(UmengEventReporter.TOUTIAO_CALLBACK_SUCCESS_STRIP,strip);

                // For "clean_hot_recommend_gdtmedia_from_qq" unifyCode returns 1, so the
                // old-recommend success event and its strip variant are reported.
                switch (unifyCode(config.getAdsCode())) {
                    case 1:
                        // 穿山甲-旧版完成页推荐位请求回调成功计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.TOUTIAO_OLD_RECOMMEND_SUCCESS, "穿山甲旧版完成页推荐位请求回调成功数");
                        countEventWithStrip(UmengEventReporter.TOUTIAO_OLD_RECOMMEND_SUCCESS_STRIP,strip);

                        break;
                    case 2:
                        // 穿山甲广告-完成页信息流请求回调成功计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.TOUTIAO_FEED_SUCCESS, "穿山甲完成页信息流请求回调成功数");
                        countEventWithStrip(UmengEventReporter.TOUTIAO_FEED_SUCCESS_STRIP,strip);

                        break;
                    case 3:
                        // 完成页备选1-广告请求回调成功计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_SUCCESS, "完成页备选1广告请求回调成功数");
                        countEventWithStrip(UmengEventReporter.FINISH_BACKUP1_SUCCESS_STRIP,strip);

                        break;
                    case 4:
                        // 完成页备选2-广告请求回调成功计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_SUCCESS, "完成页备选2广告请求回调成功数");
                        countEventWithStrip(UmengEventReporter.FINISH_BACKUP2_SUCCESS_STRIP,strip);

                        break;
                }

            }
        });
    }

    /**
     * 请求成功
     */
    public static void statisticOPPOSuccess(final AdConfig config, final int strip) {
        // The network-level step here sends only the plain success event and no strip event, so
        // the strip value is used only when the category is 3 or 4.
        ThreadTaskUtil.executeNormalTask("-525-", new Runnable() {
            @Override
            public void run() {
                //OPPO广告请求回调成功计数
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.OPPO_CALLBACK_SUCCESS, "OPPO广告请求回调成功数");

                switch (unifyCode(config.getAdsCode())) {
                    // Categories 1 and 2 end without any report, leaving just the network-level
                    // success event.
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        // 完成页备选1-广告请求回调成功计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_SUCCESS, "完成页备选1广告请求回调成功数");
                        countEventWithStrip(UmengEventReporter.FINISH_BACKUP1_SUCCESS_STRIP,strip);

                        break;
                    case 4:
                        // 完成页备选2-广告请求回调成功计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_SUCCESS, "完成页备选2广告请求回调成功数");
                        countEventWithStrip(UmengEventReporter.FINISH_BACKUP2_SUCCESS_STRIP,strip);

                        break;
                }

            }
        });
    }

    /**
     * 请求失败
     */
    public static void statisticBaiduFail(final AdConfig config, final String errorCode) {
        // Counts one failed load. One map is reused for every report in the task: it is filled
        // with errorCode, passed to onEventCount, then cleared, so each later report starts from
        // an empty map and carries only its own errorCode entry.
        ThreadTaskUtil.executeNormalTask("-589-", new Runnable() {
            @Override
            public void run() {
                // 百度广告请求回调失败计数
                HashMap<String, String> map = new HashMap<>();
                // errorCode is the only attribute; failure events carry no strip value.
                map.put("errorCode", errorCode);
                UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.BAIDU_FAIL, map);
                map.clear();

                // The map is already empty at this point, which is why each case puts errorCode
                // again; category 5 leaves only the network-level failure report.
                switch (unifyCode(config.getAdsCode())) {
                    case 1:
                        // 百度广告-旧版完成页推荐位请求回调失败计数
                        map.put("errorCode", errorCode);
                        UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.BAIDU_OLD_RECOMMEND_FAIL, map);
                        map.clear();
                        break;
                    case 2:
                        // 百度广告-完成页信息流请求回调失败计数
                        map.put("errorCode", errorCode);
                        UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.BAIDU_FEED_FAIL, map);
                        map.clear();
                        break;
                    case 3:
                        // 完成页备选1-广告请求回调失败计数
                        map.put("errorCode", errorCode);
                        UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_FAIL, map);
                        map.clear();
                        break;
                    case 4:
                        // 完成页备选2-广告请求回调失败计数
                        map.put("errorCode", errorCode);
                        UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_FAIL, map);
                        map.clear();
                        break;
                }

            }
        });
    }

    /**
     * 请求失败
     */
    public static void statisticGdtFail(final AdConfig config, final String errorCode) {
        // Uses one map in the same way as the other failure methods; categories 1, 3 and 4 send a
        // slot failure with the error code.
        ThreadTaskUtil.executeNormalTask("-660-", new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("errorCode", errorCode);
                UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.GDT_FAIL, map);
                map.clear();

                switch (unifyCode(config.getAdsCode())) {
                    case 1:
                        // 广点通广告-旧版完成页推荐位请求回调失败计数
                        map.put("errorCode", errorCode);
                        UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.GDT_OLD_RECOMMEND_FAIL, map);
                        map.clear();
                        break;
                    // Category 2 sends no slot failure event, so only the network-level failure is
                    // counted for codes in that group.
                    case 2:
                        map.clear();
                        break;
                    case 3:
                        // 完成页备选1-广告请求回调失败计数
                        map.put("errorCode", errorCode);
                        UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_FAIL, map);
                        map.clear();
                        break;
                    case 4:
                        // 完成页备选2-广告请求回调失败计数
                        map.put("errorCode", errorCode);
                        UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_FAIL, map);
                        map.clear();
                        break;
                }

            }
        });
    }

    /**
     * 请求失败
     */
    public static void statisticToutiaoFail(final AdConfig config, final String errorCode) {
        // Failure counting where each of the four categories has a slot event, each tagged with
        // the same errorCode as the network-level report.
        ThreadTaskUtil.executeNormalTask("-731-", new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("errorCode", errorCode);
                UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.TOUTIAO_FAIL, map);
                map.clear();

                // For example "clean_news_finish_gdt_video_for_pic" maps to 2 and adds a feed
                // failure event with the same errorCode.
                switch (unifyCode(config.getAdsCode())) {
                    case 1:
                        // 穿山甲广告-旧版完成页推荐位请求回调失败计数
                        map.put("errorCode", errorCode);
                        UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.TOUTIAO_OLD_RECOMMEND_FAIL, map);
                        map.clear();
                        break;
                    case 2:
                        // 穿山甲-完成页信息流请求回调失败计数
                        map.put("errorCode", errorCode);
                        UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.TOUTIAO_FEED_FAIL, map);
                        map.clear();
                        break;
                    case 3:
                        // 完成页备选1-广告请求回调失败计数
                        map.put("errorCode", errorCode);
                        UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_FAIL, map);
                        map.clear();
                        break;
                    case 4:
                        // 完成页备选2-广告请求回调失败计数
                        map.put("errorCode", errorCode);
                        UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_FAIL, map);
                        map.clear();
                        break;
                }

            }
        });
    }

    /**
     * 请求失败
     */
    public static void statisticOPPOFail(final AdConfig config, final String errorCode) {
        // Failure counting where only categories 3 and 4 add slot events to the network-level
        // failure.
        ThreadTaskUtil.executeNormalTask("-802-", new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("errorCode", errorCode);
                UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.OPPO_FAIL, map);
                map.clear();

                switch (unifyCode(config.getAdsCode())) {
                    // In categories 1 and 2 the entry is added and removed again without any
                    // report, so nothing is sent for them and the map ends empty.
                    case 1:
                        map.put("errorCode", errorCode);
                        map.clear();
                        break;
                    case 2:
                        map.put("errorCode", errorCode);
                        map.clear();
                        break;
                    case 3:
                        // 完成页备选1-广告请求回调失败计数
                        map.put("errorCode", errorCode);
                        UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_FAIL, map);
                        map.clear();
                        break;
                    case 4:
                        // 完成页备选2-广告请求回调失败计数
                        map.put("errorCode", errorCode);
                        UmengEventReporter.onEventCount(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_FAIL, map);
                        map.clear();
                        break;
                }

            }
        });
    }

    /**
     * 展示计数
     */
    public static void statisticBaiDuShow(final AggAd ad) {
        // Counts one displayed ad. The code comes from the AggAd's ad param rather than an
        // AdConfig, and there is no network-wide show event, so a code in category 5 produces no
        // event at all.
        ThreadTaskUtil.executeNormalTask("-873-", new Runnable() {
            @Override
            public void run() {
                // ad.getAdParam() is read when the task runs; a null ad, a null ad param or a null
                // ads code throws NullPointerException inside the task, and nothing is reported.
                switch (unifyCode(ad.getAdParam().getAdsCode())) {
                    case 1:
                        // 百度广告-旧版完成页推荐位广告展示计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.BAIDU_OLD_RECOMMEND_SHOW, "百度广告旧版完成页推荐位广告展示次数");
                        break;
                    case 2:
                        // 百度广告-完成页信息流广告展示计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.BAIDU_FEED_SHOW, "百度广告完成页信息流广告展示次数");
                        break;
                    case 3:
                        // 完成页备选1-广告展示计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_SHOW, "完成页备选1广告展示次数");
                        break;
                    case 4:
                        // 完成页备选2-广告展示计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_SHOW, "完成页备选2广告展示次数");
                        break;
                }

            }
        });
    }

    /**
     * 展示计数
     */
    public static void statisticGDTShow(final AggAd ad) {
        // Show counting where category 2 has no event, so only the old-recommend slot and the two
        // shared backup slots are counted.
        ThreadTaskUtil.executeNormalTask("-936-", new Runnable() {
            @Override
            public void run() {
                switch (unifyCode(ad.getAdParam().getAdsCode())) {
                    case 1:
                        // 广点通广告-旧版完成页推荐位广告展示计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.GDT_OLD_RECOMMEND_SHOW, "广点通旧版完成页推荐位广告展示次数");
                        break;
                    // Empty case: feed-slot impressions from this method are not counted anywhere.
                    case 2:
                        break;
                    case 3:
                        // 完成页备选1-广告展示计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_SHOW, "完成页备选1广告展示次数");
                        break;
                    case 4:
                        // 完成页备选2-广告展示计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_SHOW, "完成页备选2广告展示次数");
                        break;
                }

            }
        });
    }

    /**
     * 展示计数
     */
    public static void statisticTouTiaoShow(final AggAd ad) {
        // Show counting with events for all four categories; categories 3 and 4 add to the same
        // backup show counters as the other show methods.
        ThreadTaskUtil.executeNormalTask("-996-", new Runnable() {
            @Override
            public void run() {
                // For "clean_hot_recommend_gdtmedia_from_pic" the result is 1, and one
                // old-recommend show event is sent.
                switch (unifyCode(ad.getAdParam().getAdsCode())) {
                    case 1:
                        // 穿山甲广告-旧版完成页推荐位广告展示计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.TOUTIAO_OLD_RECOMMEND_SHOW, "穿山甲旧版完成页推荐位广告展示次数");
                        break;
                    case 2:
                        // 穿山甲广告-完成页信息流广告展示计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.TOUTIAO_FEED_SHOW, "穿山甲完成页信息流广告展示次数");
                        break;
                    case 3:
                        // 完成页备选1-广告展示计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_SHOW, "完成页备选1广告展示次数");
                        break;
                    case 4:
                        // 完成页备选2-广告展示计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_SHOW, "完成页备选2广告展示次数");
                        break;
                }

            }
        });
    }

    /**
     * 展示计数
     */
    public static void statisticOPPOShow(final AggAd ad) {
        // Show counting limited to the shared backup slots; categories 1, 2 and 5 send nothing.
        ThreadTaskUtil.executeNormalTask("-1059-", new Runnable() {
            @Override
            public void run() {
                switch (unifyCode(ad.getAdParam().getAdsCode())) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        // 完成页备选1-广告展示计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_SHOW, "完成页备选1广告展示次数");
                        break;
                    case 4:
                        // 完成页备选2-广告展示计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_SHOW, "完成页备选2广告展示次数");
                        break;
                }

            }
        });
    }

    /**
     * 点击计数
     */
    public static void statisticBaiDuClick(final AggAd ad) {
        // Counts one ad click with the same category lookup as the show methods; clicks and shows
        // use separate event constants, so a click is not also counted as a show here.
        ThreadTaskUtil.executeNormalTask("-1118-", new Runnable() {
            @Override
            public void run() {
                // Category 5 matches no case, so clicks on unlisted slots produce no event.
                switch (unifyCode(ad.getAdParam().getAdsCode())) {
                    case 1:
                        // 百度广告-旧版完成页推荐位广告点击计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.BAIDU_OLD_RECOMMEND_CLICK, "百度广告旧版完成页推荐位广告点击次数");
                        break;
                    case 2:
                        // 百度广告-完成页信息流广告点击计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.BAIDU_FEED_CLICK, "百度广告完成页信息流广告点击次数");
                        break;
                    case 3:
                        // 完成页备选1-广告点击计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_CLICK, "完成页备选1广告点击次数");
                        break;
                    case 4:
                        // 完成页备选2-广告点击计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_CLICK, "完成页备选2广告点击次数");
                        break;
                }

            }
        });
    }

    /**
     * 点击计数
     */
    public static void statisticGDTClick(final AggAd ad) {
        // Click counting where category 2 has no event, the same as in this network's show method.
        ThreadTaskUtil.executeNormalTask("-1181-", new Runnable() {
            @Override
            public void run() {
                switch (unifyCode(ad.getAdParam().getAdsCode())) {
                    case 1:
                        // 广点通广告-旧版完成页推荐位广告点击计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.GDT_OLD_RECOMMEND_CLICK, "广点通旧版完成页推荐位广告点击次数");
                        break;
                    // Feed-slot clicks send nothing here, just as feed-slot shows do in the
                    // matching show method.
                    case 2:
                        break;
                    case 3:
                        // 完成页备选1-广告点击计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_CLICK, "完成页备选1广告点击次数");
                        break;
                    case 4:
                        // 完成页备选2-广告点击计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_CLICK, "完成页备选2广告点击次数");
                        break;
                }

            }
        });
    }

    /**
     * 点击计数
     */
    public static void statisticTouTiaoClick(final AggAd ad) {
        // Click counting with an event for each of the four categories.
        ThreadTaskUtil.executeNormalTask("-1243-", new Runnable() {
            @Override
            public void run() {
                // For example "clean_news_finish_gdt_video_for_qq" gives 2 and sends one feed
                // click event.
                switch (unifyCode(ad.getAdParam().getAdsCode())) {
                    case 1:
                        // 穿山甲广告-旧版完成页推荐位广告点击计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.TOUTIAO_OLD_RECOMMEND_CLICK, "穿山甲旧版完成页推荐位广告点击次数");
                        break;
                    case 2:
                        // 穿山甲广告-完成页信息流广告点击计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.TOUTIAO_FEED_CLICK, "穿山甲完成页信息流广告点击次数");
                        break;
                    case 3:
                        // 完成页备选1-广告点击计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_CLICK, "完成页备选1广告点击次数");
                        break;
                    case 4:
                        // 完成页备选2-广告点击计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_CLICK, "完成页备选2广告点击次数");
                        break;
                }

            }
        });
    }

    /**
     * 点击计数
     */
    public static void statisticOPPOClick(final AggAd ad) {
        // Click counting limited to categories 3 and 4, whose backup click constants are shared
        // with the other click methods.
        ThreadTaskUtil.executeNormalTask("-1306-", new Runnable() {
            @Override
            public void run() {
                switch (unifyCode(ad.getAdParam().getAdsCode())) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        // 完成页备选1-广告点击计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP1_CLICK, "完成页备选1广告点击次数");
                        break;
                    case 4:
                        // 完成页备选2-广告点击计数
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.FINISH_BACKUP2_CLICK, "完成页备选2广告点击次数");
                        break;
                }

            }
        });
    }

    /**
     * 将广告位 code 归类：1 旧版完成页推荐位，2 完成页信息流，3 完成页备选1，4 完成页备选2，5 其他
     */
    public static int unifyCode(final String adsCode) {
        // Every branch of the switch below assigns code, including the default, so this starting
        // value is never the one returned.
        int code = 1;
        // Matching is exact and case sensitive, and a null adsCode makes the String switch throw
        // NullPointerException; the callers run this inside their tasks, so the exception is
        // raised there rather than in the code that called them.
        switch (adsCode) {
            // The seven hot_recommend codes, which differ only in their from_ suffix, all map to
            // 1.
            case "clean_hot_recommend_gdtmedia_from_speed":
            case "clean_hot_recommend_gdtmedia_from_wx":
            case "clean_hot_recommend_gdtmedia_from_clean":
            case "clean_hot_recommend_gdtmedia_from_notify":
            case "clean_hot_recommend_gdtmedia_from_qq":
            case "clean_hot_recommend_gdtmedia_from_pic":
            case "clean_hot_recommend_gdtmedia_from_uninstall":
                code = 1;
                break;
            // The feed group holds the plain codes, their _backup forms and the gdt_video codes;
            // for example "clean_news_finish_gdt_video_for_notify" gives 2, while a suffix not
            // listed here falls to the default.
            case "clean_news_finish_baidu_for_speed":
            case "clean_news_finish_baidu_for_speed_backup":
            case "clean_news_finish_gdt_video_for_speed":
            case "clean_news_finish_gdt_video_for_wx":
            case "clean_news_finish_baidu_for_wx":
            case "clean_news_finish_baidu_for_wx_backup":
            case "clean_news_finish_baidu_for_clean":
            case "clean_news_finish_gdt_video_for_clean":
            case "clean_news_finish_baidu_for_clean_backup":
            case "clean_news_finish_baidu_for_notify":
            case "clean_news_finish_baidu_for_notify_backup":
            case "clean_news_finish_gdt_video_for_notify":
            case "clean_news_finish_baidu_for_qq":
            case "clean_news_finish_baidu_for_qq_backup":
            case "clean_news_finish_gdt_video_for_qq":
            case "clean_news_finish_baidu_for_pic":
            case "clean_news_finish_baidu_for_pic_backup":
            case "clean_news_finish_gdt_video_for_pic":
            case "clean_news_finish_baidu_for_antivirus":
            case "clean_news_finish_baidu_for_antivirus_backup":
            case "clean_news_finish_gdt_video_for_antivirus":
                code = 2;
                break;
            // Only this exact string maps to 3; the same text with anything added or removed maps
            // to 5.
            case "clean_news_finish_allbackup":
                code = 3;
                break;
            // This code has no "news" part, unlike the category 3 code, and it must match exactly
            // to count as backup 2.
            case "clean_finish_allbackup_2":
                code = 4;
                break;
            // Any other code yields 5, a value that none of the statistic methods has a case for.
            default:
                code = 5;
                break;
        }
        // The result is always between 1 and 5; callers treat 1 to 4 as slot categories.
        return code;
    }

}
