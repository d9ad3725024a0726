/*
 * Decides where to go when the user backs out of a clean-finish screen or a short-video screen:
 * which back-navigation ad screen to open, or simply the main screen. Each public method first
 * picks one ad code. It takes the full-screen video code when CleanAdManager marks that code as a
 * full ad. Otherwise it takes the interstitial code when that is enabled and the finish config's
 * back second type is 12 or 2, and falls back to the default back-page code. It then asks
 * CleanAdManager whether the config allows a back ad for that code and what the code's ad type is,
 * and starts the matching activity.
 */
package com.eldatix.clean.cleandone.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.seldeno.adlibrary.AggAdManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.google.gson.Gson;
import com.eldatix.clean.activity.CleanBackPageActivity;
import com.eldatix.clean.activity.CleanBackSplashActivity;
import com.eldatix.clean.activity.CleanInterstitialActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.view.GDTFullVideoAdActivity;
import com.eldatix.clean.ad.view.TtFullVideoAdActivity;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import de.greenrobot.event.EventBus;

public class CleanBackJumpUtil {
    /**
     * Handles the back press from a clean-finish activity. The branches are tested in order and
     * only the first match starts anything. Whichever branch runs, a sticky main_show_green_btn
     * event is posted afterwards and the finishing activity is finished. The tag is only used in
     * log messages.
     */
    public static void cleanFinishJumpBackPage(CleanDoneIntentDataInfo cleanFinishIntentDataInfo, Activity cleanFinishActivity, String tag) {
        // Looked up by the cleaned content and may be null; pageBackFlag then stays false and the
        // null bean is passed on to isBackAdType.
        CleanDoneConfigBean cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(cleanFinishIntentDataInfo.getmContent());
        String currentCode = getFinishAdCode(cleanFinishIntentDataInfo);
        boolean isUseFullAd = CleanAdManager.getInstance().isFullAdCode(currentCode);
        // The interstitial check always uses the fixed interstitial code, whatever content was
        // cleaned.
        boolean isIntersitialAd = CleanAdManager.getInstance().isIntersitialAdCode("clean_finish_page_back_adcp");
        boolean pageBackFlag = false;
        if (cleanDoneConfigBean != null) {
            // True only for back second types 12 and 2. It blocks the back-page and splash
            // branches and is required by the interstitial branch.
            pageBackFlag = (cleanDoneConfigBean.getBackSecondType() == 12 || cleanDoneConfigBean.getBackSecondType() == 2);
        }
        // Example: for clean_content_wxClean with the full ad on, currentCode stays
        // clean_wxfinish_pageback_screenvideo_ad. With it off but the interstitial on and back
        // second type 2, it becomes clean_finish_page_back_adcp. Otherwise it is
        // clean_finish_page_back_ad.
        if (isUseFullAd) {
            currentCode = getFinishAdCode(cleanFinishIntentDataInfo);
        } else if (isIntersitialAd && pageBackFlag) {
            currentCode = "clean_finish_page_back_adcp";
        } else {
            currentCode = "clean_finish_page_back_ad";
        }

        // backAppFlag gates every ad branch. When it is false, control reaches the final branch,
        // which only makes sure the main screen exists.
        boolean backAppFlag = CleanAdManager.getInstance().isBackAdType(cleanDoneConfigBean, currentCode);
        int currentAdType = CleanAdManager.getInstance().currentCondeAdType(currentCode);
        LogUtils.i("CleanAd", "CleanAdJumpUtil cleanFinishJumpBackPage currentCode " + currentCode + " isUseIntersitialFirst " + pageBackFlag + " currentCondeAdType " + currentAdType);
        // Back-page branch: needs ad type 3 or 6 for the chosen code, AggAdManager reporting an ad
        // for that code with argument 4, and pageBackFlag false.
        if (backAppFlag && ((currentAdType == 3 || currentAdType == 6)
                && AggAdManager.get().isHaveAd(4, currentCode)) && !pageBackFlag) {//总控返回插屏
            Logger.i(Logger.TAG, "CleanAd", tag + " goback 满足返回插屏条件，展示插屏返回广告 ");
            Intent intent = new Intent();
            // The template checks use the fixed code clean_finish_page_back_ad. The ad_template
            // extra is added only when both checks pass.
            if (AggAdManager.get().isHaveTemplateAd(4, "clean_finish_page_back_ad")) {
                if (CleanAdManager.getInstance().isNeedTemplateAd("clean_finish_page_back_ad")) {
                    intent.putExtra("ad_show_type", "ad_template");
                }
            }
            intent.setClass(cleanFinishActivity, CleanBackPageActivity.class);
            intent.putExtra("clean_comefrom", cleanFinishIntentDataInfo.getComeFrom());
            intent.putExtra("clean_content", cleanFinishIntentDataInfo.getmContent());
            intent.putExtra("garbageSize", cleanFinishIntentDataInfo.getGarbageSize());
            // mWxData is forwarded only when it is longer than two characters; shorter or empty
            // values are dropped.
            if (!TextUtils.isEmpty(cleanFinishIntentDataInfo.getmWxData()) && cleanFinishIntentDataInfo.getmWxData().length() > 2) {
                intent.putExtra("clean_wx_to_cleandone_data", cleanFinishIntentDataInfo.getmWxData());
            }
            cleanFinishActivity.startActivity(intent);
        } else if (backAppFlag && (currentAdType == 1) && !pageBackFlag) {//开屏
            Logger.i(Logger.TAG, "CleanAd", tag + " goback 满足返回开屏条件，展示开屏返回广告 ");
            if (!FragmentViewPagerMainActivity.isMainActivityAlive) {
                Intent mainIntent = new Intent(cleanFinishActivity, FragmentViewPagerMainActivity.class);
                cleanFinishActivity.startActivity(mainIntent);
            }
            Intent intent = new Intent(cleanFinishActivity, CleanBackSplashActivity.class);
            cleanFinishActivity.startActivity(intent);
        } else if (backAppFlag && isIntersitialAd && pageBackFlag && !isUseFullAd) {
            Logger.i(Logger.TAG, "CleanAd", tag + " goback 满足返回插屏条件，展示插屏返回广告 isIntersitialAd ");
            if (!FragmentViewPagerMainActivity.isMainActivityAlive) {
                Intent mainIntent = new Intent(cleanFinishActivity, FragmentViewPagerMainActivity.class);
                cleanFinishActivity.startActivity(mainIntent);
            }
            // The ad list stored under currentCode + "adlist" is turned into AdSwitchConfigInfo by
            // a JSON round trip. The result is saved back under the bare code and also sent to the
            // interstitial activity as the serializable clean_data extra.
            AdControllerInfo adControllerInfo = (AdControllerInfo) PrefsCleanUtil.getInstance().
                    getObject(currentCode + "adlist", AdControllerInfo.class);
            String adDatas = GjsonUtil.Object2Json(adControllerInfo);
            Gson gson = new Gson();
            AdSwitchConfigInfo adConfigInfo = gson.fromJson(adDatas, AdSwitchConfigInfo.class);
            PrefsCleanUtil.getInstance().putObject(currentCode, adConfigInfo);
            Intent intent = new Intent(cleanFinishActivity, CleanInterstitialActivity.class);
            intent.putExtra("clean_action", currentCode);
            Bundle bundle = new Bundle();
            bundle.putSerializable("clean_data", adConfigInfo);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            cleanFinishActivity.startActivity(intent);
        } else if (isUseFullAd && backAppFlag) {
            if (CleanAdManager.getInstance().isToutiaoFullAdType(currentCode)) {
                Logger.i(Logger.TAG, "CleanAd", tag + " goback 满足返回全屏视频广告条件，展示toutiao全屏视频返回广告 ");
                Intent intent = new Intent();
                intent.setClass(cleanFinishActivity, TtFullVideoAdActivity.class);
                intent.putExtra("key_is_common_ttfull_videoad", false);
                intent.putExtra("clean_to_where", "jump2main");
                // Recomputes the same code as currentCode, because currentCode comes from
                // getFinishAdCode whenever isUseFullAd holds.
                intent.putExtra("key_for_full_ad_code", getFinishAdCode(cleanFinishIntentDataInfo));
                cleanFinishActivity.startActivity(intent);

            } else if (CleanAdManager.getInstance().isGDTFullAdType(currentCode)) {
                Logger.i(Logger.TAG, "CleanAd", tag + " goback 满足返回全屏视频广告条件，展示gdt全屏视频返回广告 ");
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setClass(cleanFinishActivity, GDTFullVideoAdActivity.class);
                intent.putExtra("clean_to_where", "jump2main");
                intent.putExtra("key_for_full_ad_code", getFinishAdCode(cleanFinishIntentDataInfo));
                intent.putExtra("key_back_to_main",true);
                cleanFinishActivity.startActivity(intent);
            }

        } else {
            // No ad branch matched; only reopen the main screen when it is not already alive.
            Logger.e(Logger.TAG, "CleanAd", tag + " goback 无完成页配置 || 无广告||展示超过次数 ");
            if (!FragmentViewPagerMainActivity.isMainActivityAlive) {
                Intent mainIntent = new Intent(cleanFinishActivity, FragmentViewPagerMainActivity.class);
                cleanFinishActivity.startActivity(mainIntent);
            }
        }
        // Sticky, so a main screen that registers after this call still receives the event. It
        // always carries clean_comefrom_clean_finish plus the cleaned content.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").putExtra("clean_content", cleanFinishIntentDataInfo.getmContent())));
        // Runs after every branch, including those that started no activity.
        cleanFinishActivity.finish();
    }

    /**
     * Maps the cleaned content to its full-screen video ad code. memoryClean and processclean
     * share one code, and any other content, null included, falls back to
     * clean_ljfinish_pageback_screenvideo_ad.
     */
    private static String getFinishAdCode(CleanDoneIntentDataInfo cleanFinishIntentDataInfo) {
        String currentCode;
        if ("clean_content_memoryClean".equals(cleanFinishIntentDataInfo.getmContent())) {
            currentCode = "clean_jsfinish_pageback_screenvideo_ad";
        } else if ("clean_content_processclean".equals(cleanFinishIntentDataInfo.getmContent())) {
            currentCode = "clean_jsfinish_pageback_screenvideo_ad";
        } else if ("clean_content_pic_cache".equals(cleanFinishIntentDataInfo.getmContent())) {//图片缓存
            currentCode = "clean_tpfinish_pageback_screenvideo_ad";
        } else if ("clean_content_notifyClean".equals(cleanFinishIntentDataInfo.getmContent())) {//通知栏
            currentCode = "clean_tzlfinish_pageback_screenvideo_ad";
        } else if ("clean_content_wxClean".equals(cleanFinishIntentDataInfo.getmContent())) {//微信
            currentCode = "clean_wxfinish_pageback_screenvideo_ad";
        } else if ("clean_content_qqClean".equals(cleanFinishIntentDataInfo.getmContent())) {//qq
            currentCode = "clean_qqfinish_pageback_screenvideo_ad";
        } else if ("clean_content_uninstall_file".equals(cleanFinishIntentDataInfo.getmContent())) {//卸载残留
            currentCode = "clean_xzfinish_pageback_screenvideo_ad";
        } else if ("clean_content_antivirus".equals(cleanFinishIntentDataInfo.getmContent())) {//病毒扫描
            currentCode = "clean_sdfinish_pageback_screenvideo_ad";
        } else {
            currentCode = "clean_ljfinish_pageback_screenvideo_ad";
        }
        return currentCode;
    }

    /**
     * Same code choice as the finish flow, but the config is fetched by the fixed type 10012 and
     * the full-ad code is the fixed dsp code. Unlike cleanFinishJumpBackPage, it posts no event,
     * finishes nothing, and does nothing at all when isHaveAdFlagTwo is false. isHotSoon only
     * decides whether the splash branch first starts the main screen.
     */
    public static void videoJump2BackPageActivity(Activity shortVideoActivity, String tag, boolean isHotSoon) {
        String currentCode;
        // Shared by the splash and back-page branches; the full-video branches replace it with a
        // fresh intent.
        Intent intent = new Intent();
        CleanDoneConfigBean cleanDoneConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByType(10012);
        boolean isUseFullAd = CleanAdManager.getInstance().isFullAdCode("clean_dspfinish_pageback_screenvideo_ad");
        boolean isIntersitialAd = CleanAdManager.getInstance().isIntersitialAdCode("clean_finish_page_back_adcp");
        boolean pageBackFlag = false;
        if (cleanDoneConfigBean != null) {
            pageBackFlag = (cleanDoneConfigBean.getBackSecondType() == 12 || cleanDoneConfigBean.getBackSecondType() == 2);
        }
        if (isUseFullAd) {
            currentCode = "clean_dspfinish_pageback_screenvideo_ad";
        } else if (isIntersitialAd && pageBackFlag) {
            currentCode = "clean_finish_page_back_adcp";
        } else {
            currentCode = "clean_finish_page_back_ad";
        }
        boolean isHaveAdFlagTwo = CleanAdManager.getInstance().isBackAdType(cleanDoneConfigBean, currentCode);
        int shortVideoBackAdType = CleanAdManager.getInstance().currentCondeAdType(currentCode);
        if (isHaveAdFlagTwo) {
            if (shortVideoBackAdType == 1 && !pageBackFlag) {
                LogUtils.i("CleanAd", tag + " video  onBackPressed CleanBackSplashActivity ");
                if (isHotSoon && !FragmentViewPagerMainActivity.isMainActivityAlive) {
                    LogUtils.i("CleanAd", "CleanShortVideoActivity backAdActivity FragmentViewPagerMainActivity ");
                    Intent mainIntent = new Intent(shortVideoActivity, FragmentViewPagerMainActivity.class);
                    shortVideoActivity.startActivity(mainIntent);
                }
                // 返回开屏
                intent.setClass(shortVideoActivity, CleanBackSplashActivity.class);
                shortVideoActivity.startActivity(intent);
            } else if ((shortVideoBackAdType == 3 || shortVideoBackAdType == 6) && AggAdManager.get().isHaveAd(4, currentCode) && !pageBackFlag) {
                LogUtils.i("CleanAd", tag + " video  onBackPressed CleanBackPageActivity ");
                if (CleanAdManager.getInstance().isNeedTemplateAd(currentCode)) {
                    intent.putExtra("ad_show_type", "ad_template");
                }
                intent.setClass(shortVideoActivity, CleanBackPageActivity.class);
                intent.putExtra("key_back_to_main", true);
                shortVideoActivity.startActivity(intent);
            } else if (isHaveAdFlagTwo && isIntersitialAd && pageBackFlag && !isUseFullAd) {
                Logger.i(Logger.TAG, "CleanAd", tag + " video  onBackPressed 满足返回插屏条件，展示插屏返回广告 isIntersitialAd ");
                if (!FragmentViewPagerMainActivity.isMainActivityAlive) {
                    Intent mainIntent = new Intent(shortVideoActivity, FragmentViewPagerMainActivity.class);
                    shortVideoActivity.startActivity(mainIntent);
                }
                AdControllerInfo adControllerInfo = (AdControllerInfo) PrefsCleanUtil.getInstance().
                        getObject(currentCode + "adlist", AdControllerInfo.class);
                String adDatas = GjsonUtil.Object2Json(adControllerInfo);
                Gson gson = new Gson();
                AdSwitchConfigInfo adConfigInfo = gson.fromJson(adDatas, AdSwitchConfigInfo.class);
                PrefsCleanUtil.getInstance().putObject(currentCode, adConfigInfo);
                Intent intentForIntersitial = new Intent(shortVideoActivity, CleanInterstitialActivity.class);
                intentForIntersitial.putExtra("clean_action", currentCode);
                Bundle bundle = new Bundle();
                bundle.putSerializable("clean_data", adConfigInfo);
                intentForIntersitial.putExtras(bundle);
                intentForIntersitial.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                shortVideoActivity.startActivity(intentForIntersitial);


            } else if (isUseFullAd) {
                LogUtils.i("CleanAd", tag + " video  onBackPressed isUseFullAd " + currentCode);
                if (CleanAdManager.getInstance().isToutiaoFullAdType("clean_dspfinish_pageback_screenvideo_ad")) {

                    Logger.i(Logger.TAG, "CleanAd", tag + " onBackPressed 满足返回全屏视频广告条件，展示toutiao全屏视频返回广告 ");
                    intent = new Intent();
                    intent.setClass(shortVideoActivity, TtFullVideoAdActivity.class);
                    intent.putExtra("clean_to_where", "jump2main");
                    intent.putExtra("key_is_common_ttfull_videoad", false);
                    intent.putExtra("key_for_full_ad_code", currentCode);
                    intent.putExtra("key_back_to_main",true);
                    shortVideoActivity.startActivity(intent);

                } else if (CleanAdManager.getInstance().isGDTFullAdType("clean_dspfinish_pageback_screenvideo_ad")) {
                    Logger.i(Logger.TAG, "CleanAd", tag + " video  onBackPressed 满足返回全屏视频广告条件，展示gdt全屏视频返回广告 ");
                    intent = new Intent();
                    intent.setClass(shortVideoActivity, GDTFullVideoAdActivity.class);
                    intent.putExtra("clean_to_where", "jump2main");
                    intent.putExtra("key_for_full_ad_code", currentCode);
                    shortVideoActivity.startActivity(intent);
                }
            }
        }
    }
}
