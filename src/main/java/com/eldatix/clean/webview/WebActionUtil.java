/*
 * Routes a URL carried in an intent to one of three places: an in-app screen picked by substrings
 * of the URL, an outside handler when the scheme is not a web scheme, or the in-app browser with
 * ad slot codes filled in from the source. openUrl drives this. It tries checkAppointmentPage
 * first, then checkKnownDeepLink, then falls back to CleanBrowserActivity. dealBackUrl maps back
 * keywords to screens, and sendReportData reports notification clicks. One shared instance holds
 * no state.
 */
package com.eldatix.clean.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleanVideoCollectActivity;
import com.eldatix.clean.activity.CleanVideoHotNewsActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.HotTodayActivity;
import com.eldatix.clean.appstore.CleanAppStoreActivity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.onlinevideo.CleanOnlineVideoActivity;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;

import java.util.Random;

public class WebActionUtil {
    /**
     * Intent extra key for the URL; openUrl reads it and dealBackUrl writes it when it reopens the
     * browser.
     */
    public final static String WEB_VIEW_EXTRA = "webView";

    private WebActionUtil() {
    }

    /**
     * The holder class is initialised on the first call, so the instance is built lazily, and JVM
     * class initialisation makes that creation happen once.
     */
    public static WebActionUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final WebActionUtil INSTANCE = new WebActionUtil();
    }

    /**
     * Passes onlyDeal as false, so whichever activity is chosen is also started.
     */
    public Intent openUrl(Context context, Intent target) {
        return openUrl(context,target,false);
    }

    /**
     * Returns target unchanged when it has no extras, an empty URL, or when checkAppointmentPage
     * already started an in-app screen, which it does even when onlyDeal is set. Otherwise it
     * returns the intent built for the deep link or the browser, started unless onlyDeal is true.
     */
    public Intent openUrl(Context context, Intent target, boolean onlyDeal) {
        // getExtras() may be null, and the getString calls below would then throw.
        if(target == null||target.getExtras()==null){
            return target;
        }
        String webViewUrl=target.getExtras().getString(WEB_VIEW_EXTRA,"");
        if(TextUtils.isEmpty(webViewUrl)){
            return target;
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "WebActionUtil-openUrl-63-- "+webViewUrl);
        String title=target.getExtras().getString("title","");
        String from=target.getExtras().getString("clean_comefrom","");
        // The in-app check comes before the scheme check, so a custom-scheme URL containing
        // "onlinevideo" opens CleanOnlineVideoActivity, not an outside app.
        boolean jump=checkAppointmentPage(context,webViewUrl,from);
        Logger.i(Logger.TAG, Logger.ZYTAG, "WebActionUtil-openUrl-67--" +jump);
        if(jump){
           return target;
        }
        boolean hasDL = checkKnownDeepLink(context,webViewUrl, title);
        Logger.i(Logger.TAG, Logger.ZYTAG, "WebActionUtil-openUrl-80-- " +hasDL);
        if (hasDL) {
            // A fresh intent replaces target, so none of the caller's extras travel with the deep
            // link. When onlyDeal is set, the returned intent carries the link for the caller.
            target=new Intent(Intent.ACTION_VIEW);
            target.addCategory(Intent.CATEGORY_BROWSABLE);
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            target.setData(Uri.parse(webViewUrl));
            if(!onlyDeal){
                // Starting a non-web scheme fails with an exception when no installed app handles
                // it; it is caught so that the report below still runs.
                try{
                    context.startActivity(target);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Runs whether or not the activity started, including when onlyDeal skipped the start.
            HttpClientController.baiDuReport(webViewUrl, title);
        } else {
            String from1 = target.getStringExtra("clean_comefrom");
            String source1 = target.getStringExtra("clean_content");
            String adId = target.getStringExtra("businessAdCode");


            String interAdId=target.getStringExtra("interscreenAdCode");

            // 未指定广告位时，按来源选择默认的广告位
            if (TextUtils.isEmpty(adId)) {
                if ("clean_content_garbageClean".equals(source1)) {
                    adId = "cleancleanfinishnews";
                    interAdId="clean_ljfinish_news_interscreen_ad";

                } else if ("clean_content_memoryClean".equals(source1)) {
                    adId = "cleanspeedfinishnews";
                    interAdId="clean_jsfinish_news_interscreen_ad";

                } else if ("clean_content_wxClean".equals(source1)) {
                    adId = "cleanwechatfinishnews";
                    interAdId="clean_wxfinish_news_interscreen_ad";
                } else if ("clean_content_notifyClean".equals(source1)) {
                    adId = "cleannoticefinishnews";
                    interAdId="clean_tzlfinish_news_interscreen_ad";
                } else if ("clean_content_pic_cache".equals(source1)) {
                    adId = "cleanpicfinishnews";
                    interAdId="clean_tpfinish_news_interscreen_ad";

                } else if ("clean_content_qqClean".equals(source1)) {
                    adId = "cleanqqfinishnews";
                    interAdId = "clean_qqfinish_news_interscreen_ad";
                }else if ("clean_short_video_list".equals(source1)) {
                    adId = "cleanvideofinishnews";
                }else if("clean_comefrom_news_notify".equals(from1)){
                    adId="pushfinishnews";
                }else if("clean_content_uninstall_file".equals(source1)){
                    adId="cleanremainfinishnews";
                    interAdId="clean_xzfinish_news_interscreen_ad";
                }else if("clean_content_antivirus".equals(source1)){
                    adId="cleanantivirusfinishnews";
                    interAdId="clean_sdfinish_news_interscreen_ad";
                }
            }
            // Debug-only toast showing the chosen slot, shown only when the private log switch is
            // on.
            if (Constants.PRIVATE_LOG_CONTROLER) {
                Toast.makeText(context, "businessAdCode code=" + adId, Toast.LENGTH_LONG).show();
            }
            // Both keys are overwritten even when their value is null.
            target.putExtra("businessAdCode", adId);
            target.putExtra("interscreenAdCode",interAdId);
            // Readdressing the same intent keeps every caller extra, including the URL under
            // WEB_VIEW_EXTRA, for the browser to read.
            target.setClass(context, CleanBrowserActivity.class);
            if(!onlyDeal){
                context.startActivity(target);
            }
        }
        return target;
    }
    /**
     * 检查一些指定的页面，内部跳转到app<br>
     * 不用在网址上展现出来
     *
     * @return 是否已跳转到app内的页面
     */
    public boolean  checkAppointmentPage(Context context, String url,String from) {
        Intent intent = null;
        if(context==null){
            context=CleanAppApplication.getInstance();
        }
        if (url.contains("openMarketAvtivity")) {

            // 应用墙 内部跳转
            intent = new Intent(context, CleanAppStoreActivity.class);
        }
        if (url.contains("CleanAdwendingActivity")) {
            intent = new Intent(context, CleanAgencyActivity.class);
            intent.putExtra("clean_action", "jump2Adwending");
        }

        if (url.contains("CleanVideoHotNewsActivity")||url.contains("shortnewvideo")) {
            intent = new Intent(context, CleanVideoHotNewsActivity.class);
            // Matched as a plain substring anywhere in the URL, like every test in this method.
            if(url.contains("key_channel_scheme=3")){
                intent.putExtra("key_channel_scheme",3);
            }
        }

        if (url.contains("CleanOnlineVideoActivity")||url.contains("onlinevideo")) {
            intent = new Intent(context, CleanOnlineVideoActivity.class);
            // Here clean_action is an int: 1 for toPage=1, 0 for anything else, whereas the agency
            // branch below puts strings.
            if(url.contains("toPage=1")){
                intent.putExtra("clean_action",1);
            }else{
                intent.putExtra("clean_action", 0);
            }
        }
        // The screens in this block are matched only when the URL contains the agency address.
        if (url.contains("18guanjia.com/agency?")) {

            if (url.contains("CleaningGarbageActivity")) {
                // Picks 180 to 229 and shifts it left by 20 bits, i.e. multiplies by 1,048,576, as
                // a long. For example, nextInt returning 20 gives 200 << 20 = 209,715,200.
                long size = ((long) (180 + new Random().nextInt(50))) << 20;
                intent = new Intent(context, CleaningGarbageActivity.class);
                intent.putExtra("garbageSize", size);
                // If no clean_content value matches, only garbageSize is set; if several match,
                // the later putExtra overwrites the earlier.
                if (url.contains("clean_content=clean_content_garbageClean")) {
                    intent.putExtra("clean_content", "clean_content_garbageClean");
                    intent.putExtra("clean_action", "scanAndClean");
                }
                if (url.contains("clean_content=clean_content_memoryClean")) {
                    intent.putExtra("clean_content", "clean_content_memoryClean");
                    intent.putExtra("clean_action", "startCleanMemory");
                }
                if (url.contains("clean_content=clean_content_wxClean")) {
                    intent.putExtra("clean_content", "clean_content_wxClean");
                    intent.putExtra("clean_action", "notifyWxClean");
                }
                if (url.contains("clean_content=clean_content_qqClean")) {
                    intent.putExtra("clean_content", "clean_content_qqClean");
                    intent.putExtra("clean_action", "notifyQqClean");
                }
            }

            // The clean_action values come from Constants and select a tab of the main screen;
            // with no match, no action extra is set.
            if (url.contains("FragmentViewPagerMainActivity")) {
                intent = new Intent(context, FragmentViewPagerMainActivity.class);
                if (url.contains("clean_action=toUse")) {
                    intent.putExtra("clean_action", Constants.TO_MAIN_USE);
                }
                if (url.contains("clean_action=toMsg")) {
                    intent.putExtra("clean_action", Constants.TO_MAIN_MSG);
                }
                if (url.contains("clean_action=toMe")) {
                    intent.putExtra("clean_action", Constants.TO_MAIN_ME);
                }
            }

            if (url.contains("CleanWxClearNewActivity")) {
                intent = new Intent(context, CleanWxClearNewActivity.class);
            }
            if (url.contains("CleanQqClearActivity")) {
                intent = new Intent(context, CleanQqClearActivity.class);
            }
            if (url.contains("CleanPicCacheActivity")) {
                intent = new Intent(context, CleanPicCacheActivity.class);
            }
            if (url.contains("CleanShortVideoActivity")) {
                intent = new Intent(context, CleanShortVideoActivity.class);
            }
            if (url.contains("CleanNotifyCleanActivity")) {
                intent = new Intent(context, CleanNotifyCleanActivity.class);
            }
            if (url.contains("CleanAppManagerActivity")) {
                intent = new Intent(context, CleanAppManagerActivity.class);
            }
            if (url.contains("CleanAppStoreActivity")) {
                intent = new Intent(context, CleanAppStoreActivity.class);
            }
        }
        // Every intent here is built with a class, so a component is present whenever one was
        // created. The caller's origin, possibly an empty string, is passed on.
        if (intent != null && intent.getComponent() != null) {
            intent.putExtra("clean_comefrom",from);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * 检测是否是深度链接
     *
     * @return 是否包含深层链接
     */
    public boolean checkKnownDeepLink(Context context, String url, String title) {
        boolean isDeepLink = false;
        try {
            int i = url.indexOf("://");
            if (i != -1 && i != 0) {
                String urlHeader = url.substring(0, i).toLowerCase();
                if (!("http".equals(urlHeader) || "https".equals(urlHeader)
                        || "ftp".equals(urlHeader)
                        || "dns".equals(urlHeader) || "telnet".equals(urlHeader)
                        || "file".equals(urlHeader))) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "WebActionUtil-checkKnownDeepLink-98-- isDeepLink"+"-----urlHeader-----"+urlHeader+"------"+url);
                    isDeepLink = true;
                }
            }

        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "WebActionUtil-checkKnownDeepLink-140- ", e);
            e.printStackTrace();
        }

        return isDeepLink;
    }

    /**
     * Acts only for intents marked with notification_flag. When pkgName is empty the title is sent
     * in its place. notifyid must be a decimal integer string, since Integer.valueOf outside any
     * try would throw on anything else.
     */
    public void sendReportData(Context context,Intent intent){
        if (intent != null) {
            if (intent.getBooleanExtra("notification_flag", false)) {
                String source = intent.getStringExtra("source");
                String classCode = intent.getStringExtra("classCode");
                String title = intent.getStringExtra("title");
                String pkgName = intent.getStringExtra("pkgName");
                String notifyId = intent.getStringExtra("notifyid");
                if (TextUtils.isEmpty(pkgName)) {
                    HttpClientController.sendStatistics(null, title, title, classCode, 3, source, 0);
                } else {
                    HttpClientController.sendStatistics(null, title, pkgName, classCode, 3, source, 0);
                }
                if (!TextUtils.isEmpty(notifyId)) {
                    NotifyPushDataUtil.cancelNotify(context,Integer.valueOf(notifyId));
                }

            }
        }
    }

    /**
     * 回去
     */
    public void  dealBackUrl(Context ctx, String url, String from) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "WebActionUtil-dealBackUrl-238-- ");
        if (!TextUtils.isEmpty(url)) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "WebActionUtil-dealBackUrl-240-- ");
            if("return_hotnews".equals(url)){
                // Devices at API 17 or above get the news-tab action; older ones open the main
                // screen with no extra.
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    Intent i = new Intent(ctx, FragmentViewPagerMainActivity.class);
                    i.putExtra("clean_action", Constants.TO_MAIN_MSG);
                    ctx.startActivity(i);
                } else {
                    ctx.startActivity(new Intent(ctx, FragmentViewPagerMainActivity.class));
                }
            }else if("return_home".equals(url)){
                Logger.i(Logger.TAG, Logger.ZYTAG, "WebActionUtil-dealBackUrl-251-- ");
                ctx.startActivity(new Intent(ctx, FragmentViewPagerMainActivity.class));
                // Turns off the transition animation, which is only possible when ctx is an
                // Activity.
                if(ctx instanceof Activity){
                    ((Activity) ctx).overridePendingTransition(0, 0);
                }
            }else if(url.contains("http:")||url.contains("www.")||url.contains(".com")||url.contains(".cn")){
                Intent w = new Intent(ctx, CleanBrowserActivity.class);
                w.putExtra(WEB_VIEW_EXTRA, url);
                ctx.startActivity(w);
            }else if("return_hotnews_news".equals(url)){
                Intent i = new Intent(ctx, HotTodayActivity.class);
                i.putExtra("clean_comefrom", "browser");
                // Of the intents this method starts, only this one sets FLAG_ACTIVITY_NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(i);
            }else if("return_video_news".equals(url)){
                Intent i = new Intent(ctx, CleanVideoCollectActivity.class);
                i.putExtra("clean_comefrom", "browser");
                i.putExtra("clean_action", "return_to_home");
                ctx.startActivity(i);
            }

        } else if ("pushmessage".equals(from)) {
            // An empty back URL from a push message lands on the main screen's "me" tab.
            Intent i = new Intent(ctx, FragmentViewPagerMainActivity.class);
            i.putExtra("clean_action", Constants.TO_MAIN_ME);
            ctx.startActivity(i);
        }
    }

}
