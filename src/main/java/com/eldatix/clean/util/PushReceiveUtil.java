/*
 * Turns a push notification the user tapped into navigation inside the app. A push delivered
 * through a phone maker's channel arrives as an Intent whose "body" extra holds the message JSON.
 * doUmengManufacturerPushReceive parses it into a UMessage and, based on after_open, hands it to
 * the URL handler or the activity handler. Both handlers can also be called directly with an
 * already-parsed message. The URL handler opens either the system browser or the in-app web view,
 * sometimes through an ad-gated news page. The activity handler matches the message's activity
 * name against known screens and fills each screen's extras from the message's extra map.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.bigdata.clientanaytics.lib.ClickAnalytics;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanUmengPushNewsActivity;
import com.eldatix.clean.activity.CleanVideoHotNewsActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.AdShowListener;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.onlinevideo.CleanOnlineSingleVideoActivity;
import com.eldatix.clean.onlinevideo.CleanOnlineVideoActivity;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.webview.CleanBrowserActivity;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.toutiao.wxapi.PushReceiveActivity;
import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class PushReceiveUtil {
    /**
     * Return target sent to web pages as the "backUrl" extra. It is instance state because the
     * asynchronous ad callback in doUmengNormalPushUrlReceive reads it after that method has
     * returned, so its value at callback time is what gets launched.
     */
    String backUrl = "";

    /**
     * Only "go_activity" and "go_url" lead anywhere; any other after_open value ends the method
     * silently. With IS_LOG_CONTROLER set, a null intent throws, but the catch below swallows the
     * exception and only logs it, so callers never see a failure from this method.
     */
    public void doUmengManufacturerPushReceive(Context context, Intent messageIntent) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-onMessage-33-- " + System.currentTimeMillis() + "   " + Thread.currentThread().getName());
        String messageAppInfo = "";

        try {
            if (null == messageIntent) {
                if (Constants.IS_LOG_CONTROLER) {
                    throw new NullPointerException("messageIntent_can_not_be_null");
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengManufacturerPushReceive-64- messageIntent_can_not_be_null");
                }
            } else {
                // A missing or malformed "body" makes the JSONObject constructor throw, and the
                // outer catch logs it, so no screen is opened for such a push.
                messageAppInfo = messageIntent.getStringExtra("body");
                // The toast is shown only when the private log flag is on and echoes the raw
                // message body, so it is a debugging aid.
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    Toast.makeText(CleanAppApplication.getInstance(), "系统通道收到推送--: " + messageAppInfo, Toast.LENGTH_SHORT).show();
                }
                Log.i(Logger.ZYTAG, "PushReceiveUtil-onMessage-24-- " + messageAppInfo);
                JSONObject bodyJsonObject = new JSONObject(messageAppInfo);
                final UMessage msg = new UMessage(bodyJsonObject);
                Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengManufacturerPushReceive-46-- " + msg.after_open);
                if ("go_activity".equals(msg.after_open)) {
                    this.doUmengNormalPushActivityReceive(context, msg);
                } else if ("go_url".equals(msg.after_open)) {
                    this.doUmengNormalPushUrlReceive(context, msg);
                }

            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-onMessage-32- ", e);
        }

    }

    /**
     * The click is recorded with both analytics reporters before any checks, so even a null
     * message or one with an empty url counts as a notification click. After that, nothing is
     * opened.
     */
    public void doUmengNormalPushUrlReceive(final Context context, final UMessage msg) {
        ClickAnalytics.onNotificationClickStart(context);
        UmengEventReporter.onEvent(context, UmengEventReporter.PUSH_NOTIFICATION_CLICK);
        if (msg != null && !TextUtils.isEmpty(msg.url)) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-68-- ");
            // -1 stands for "no usable LinkType". Integer.parseInt on a missing key throws, the
            // catch keeps -1, and BackUrl is then skipped because it is read after the parse. So a
            // message with a bad LinkType does not update backUrl.
            int linkType = -1;
            if (msg.extra != null) {
                try {
                    linkType = Integer.parseInt(msg.extra.get("LinkType"));
                    this.backUrl = msg.extra.get("BackUrl");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An empty or null BackUrl becomes "return_home", so the web pages always receive a
            // non-empty back target.
            if (TextUtils.isEmpty(this.backUrl)) {
                this.backUrl = "return_home";
            }

            Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-77-- ");
            Intent intent;
            // Without a LinkType, the url is handed to whatever app handles a browsable VIEW
            // intent. FLAG_ACTIVITY_NEW_TASK is needed because Android requires it when starting
            // an activity from a context that is not an Activity. The same applies to every launch
            // below.
            if (linkType == -1) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-77-- linkType没配");
                intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(msg.url));
                context.startActivity(intent);
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-86-- ");
                // A non-zero LinkType opens the external browser, except on OPPO devices. LinkType
                // 0, or any LinkType on an OPPO device, goes to the in-app path. For example,
                // LinkType "2" opens the browser on most phones but the in-app web view on an OPPO
                // phone, while "0" stays in-app everywhere.
                if (linkType != 0 && !PhoneSystemUtils.getInstance().IsOPPO()) {
                    intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(msg.url));
                    context.startActivity(intent);
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-94-- ");
                    // The ad-gated route is used only when the "clean_notifications_show_kpad"
                    // preference is true and a network is available. Otherwise the url opens
                    // straight in the in-app web view below.
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_notifications_show_kpad", false) && NetworkUtil.hasNetWork()) {
                        // The decision for the "clean_pushopen_kp" slot comes back through
                        // IsADShow. That is the only callback this listener acts on; the request
                        // and show/hide callbacks are left empty, so this code never loads or
                        // displays the ad itself.
                        AdController.getInstance().isShowAd("clean_pushopen_kp", new AdShowListener() {
                            @Override
                            public void IsADShow(boolean isShow, AdSwitchConfigInfo adSwitchConfigInfo) {
                                Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-131-- ");
                                // An ad is attached only when the controller says to show it and
                                // supplies a config with a detail. Any missing piece falls back to
                                // the same plain web-view launch used when the preference is off.
                                if (isShow && adSwitchConfigInfo != null && adSwitchConfigInfo.getDetail() != null) {
                                    Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-133-- ");
                                    CleanUmengPushNewsActivity.start(context, msg.url, backUrl, "clean_comefrom_news_notify", adSwitchConfigInfo);
                                } else {
                                    Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-136-- ");
                                    // These extras must stay in step with the non-ad branch
                                    // further down. "webView" carries the page url, "backUrl" the
                                    // return target, and "clean_comefrom" tags the launch as
                                    // coming from a news notification.
                                    Intent intent = new Intent();
                                    intent.putExtra("webView", msg.url);
                                    intent.putExtra("backUrl", backUrl);
                                    intent.putExtra("clean_comefrom", "clean_comefrom_news_notify");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    WebActionUtil.getInstance().openUrl(context, intent);
                                }

                            }

                            @Override
                            public void ToutiaoAdRequest(boolean isLoadSuccess, List<TTNativeAd> nativeAdList, AdSwitchConfigInfo adSwitchConfigInfo) {
                            }

                            @Override
                            public void TouTiaoTempAdRequest(boolean isLoadSuccess, List<TTNativeExpressAd> nativeAdList, AdSwitchConfigInfo adSwitchConfigInfo) {
                            }

                            @Override
                            public void BaiduAdRequest(boolean isLoadSuccess, List<NativeResponse> nativeResponse, AdSwitchConfigInfo adSwitchConfigInfo) {
                            }

                            @Override
                            public void BaiduMediaAdRequest(boolean isLoadSuccess, List<NativeResponse> nativeResponse, AdSwitchConfigInfo adSwitchConfigInfo) {
                            }

                            @Override
                            public void GDTAdRequest(boolean isLoadSuccess, List<NativeUnifiedADData> adItemList, AdSwitchConfigInfo adSwitchConfigInfo) {
                            }

                            @Override
                            public void GDTMediaAdRequest(boolean isLoadSuccess, List<NativeExpressADView> nativeExpressADViewList, AdSwitchConfigInfo adSwitchConfigInfo) {
                            }

                            @Override
                            public void GDTContentAdRequest(boolean isLoadSuccess, List<ContentAdData> adItemList, ContentAdData contentAdData, AdSwitchConfigInfo adSwitchConfigInfo) {
                            }

                            @Override
                            public void ADonSuccessShowView(int adPos) {
                            }

                            @Override
                            public void ADonFailedHideView(int adPos) {
                            }

                            @Override
                            public void ADonDismissHideView(int adPos) {
                            }
                        });
                    } else {
                        // Same web-view launch as in the ad callback's fallback, taken here when
                        // the ad route is disabled or there is no network.
                        intent = new Intent();
                        intent.putExtra("webView", msg.url);
                        intent.putExtra("backUrl", this.backUrl);
                        intent.putExtra("clean_comefrom", "clean_comefrom_news_notify");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        WebActionUtil.getInstance().openUrl(context, intent);
                    }
                }
            }
        }
    }

    /**
     * Records the click first, then acts only for "go_activity" messages, so a direct call with
     * another after_open value produces click events and nothing else. The activity name is
     * matched with contains against simple class names in the order written, and the first match
     * wins. This lets a fully qualified name such as a package-prefixed class still match.
     */
    public void doUmengNormalPushActivityReceive(final Context context, final UMessage msg) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-108-- ");
        ClickAnalytics.onNotificationClickStart(context);
        UmengEventReporter.onEvent(context, UmengEventReporter.PUSH_NOTIFICATION_CLICK);
        if (msg != null && "go_activity".equals(msg.after_open)) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-87-- " + msg.activity);
            if (!TextUtils.isEmpty(msg.activity)) {
                // This extra open event fires only when an activity name is present, in addition
                // to the click event already recorded.
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.PUSH_ACTIVITY_OPEN);
                Intent intent;

                // Opens the "url" extra in the in-app web view through the application context. It
                // then reports a cleaning event chosen by which clean_content query value the url
                // contains; a url with none of the three values reports no extra event.
                if (msg.activity.contains(PushReceiveActivity.class.getSimpleName())) {
                    String url = msg.extra.get("url");
                    intent = new Intent();
                    intent.putExtra("webView", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                    WebActionUtil.getInstance().openUrl(CleanAppApplication.getInstance(), intent);
                    if (url.contains("clean_content=clean_content_garbageClean")) {
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.PUSH_GARBAGE_CLEAN);
                    } else if (url.contains("clean_content=clean_content_memoryClean")) {
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.PUSH_MEMORY_CLEAN);
                    } else if (url.contains("clean_content=clean_content_wxClean")) {
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.PUSH_WX_CLEAN);
                    }
                } else if (msg.activity.contains(CleanOnlineSingleVideoActivity.class.getSimpleName())) {
                    // All video fields come from the extra map. The numeric ones go through
                    // Integer.parseInt, so any missing or non-numeric count, type or size throws.
                    // The catch then logs it, and because startActivity is the last step, no
                    // screen opens for such a message.
                    try {
                        intent = new Intent(context, CleanOnlineSingleVideoActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                        Bundle info = new Bundle();
                        info.putString("cover", msg.extra.get("cover"));
                        info.putString("title", msg.extra.get("title"));
                        info.putInt("diggCount", Integer.parseInt(msg.extra.get("diggCount")));
                        info.putInt("commentCount", Integer.parseInt(msg.extra.get("commentCount")));
                        info.putInt("shareCount", Integer.parseInt(msg.extra.get("shareCount")));
                        info.putString("shareUrl", msg.extra.get("shareUrl"));
                        info.putString("username", msg.extra.get("username"));
                        info.putString("userAvatar", msg.extra.get("userAvatar"));
                        info.putString("videoApiUrl", msg.extra.get("videoApiUrl"));
                        info.putString("videoShowUrl", msg.extra.get("videoShowUrl"));
                        info.putString("videoDuration", msg.extra.get("videoDuration"));
                        info.putInt("type", Integer.parseInt(msg.extra.get("type")));
                        info.putString("clickUrl", msg.extra.get("clickUrl"));
                        info.putInt("width", Integer.parseInt(msg.extra.get("width")));
                        info.putInt("height", Integer.parseInt(msg.extra.get("height")));
                        info.putString("videoid", msg.extra.get("videoid"));
                        info.putInt("videoWatchCount", Integer.parseInt(msg.extra.get("videoWatchCount")));
                        intent.putExtras(info);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Logger.iCatch(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-119- ", e);
                    }
                } else if (msg.activity.contains(CleaningGarbageActivity.class.getSimpleName())) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-125-- ");
                    // Size in bytes: the pushed megabytes plus a random 0-49 MB
                    long garbageSize;
                    try {
                        // Shifting left by 20 converts megabytes to bytes. A pushed "300" gives
                        // 314,572,800 bytes, and a random 10 adds 10,485,760, for a total of
                        // 325,058,560. The random part is below 50 MB, so the shifted int (at most
                        // 51,380,224) cannot overflow.
                        garbageSize = Long.parseLong(msg.extra.get("garbageSize")) << 20;
                        Random random = new Random();
                        int randomMb = random.nextInt(50);
                        garbageSize += (long) (randomMb << 20);
                    } catch (Exception e) {
                        // Used when "garbageSize" is missing or not a number. It is 180 MB plus 0
                        // to 49 MB, which gives a value between 188,743,680 and 240,123,904 bytes.
                        garbageSize = (long) ((180 << 20) + ((new Random()).nextInt(50) << 20));
                    }

                    try {
                        // clean_content selects the action. garbageClean maps to "scanAndClean",
                        // memoryClean to "startCleanMemory", wxClean to "notifyWxClean" and
                        // qqClean to "notifyQqClean". Only the first three also report a push
                        // event. Any other value starts nothing, and a missing key makes equals
                        // throw, which the catch below logs.
                        String cleanContent = msg.extra.get("clean_content");
                        Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-128-- " + cleanContent);
                        if (cleanContent.equals("clean_content_garbageClean")) {
                            intent = new Intent(context, CleaningGarbageActivity.class);
                            intent.putExtra("garbageSize", garbageSize);
                            intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                            intent.putExtra("clean_content", "clean_content_garbageClean");
                            intent.putExtra("clean_action", "scanAndClean");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.PUSH_GARBAGE_CLEAN);
                        } else if (cleanContent.equals("clean_content_memoryClean")) {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-143-- " + garbageSize);
                            intent = new Intent(context, CleaningGarbageActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                            intent.putExtra("clean_content", "clean_content_memoryClean");
                            intent.putExtra("clean_action", "startCleanMemory");
                            intent.putExtra("garbageSize", garbageSize);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.PUSH_MEMORY_CLEAN);
                        } else if (cleanContent.equals("clean_content_wxClean")) {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-173-- " + garbageSize);
                            intent = new Intent(context, CleaningGarbageActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                            intent.putExtra("clean_content", "clean_content_wxClean");
                            intent.putExtra("clean_action", "notifyWxClean");
                            intent.putExtra("garbageSize", garbageSize);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            UmengEventReporter.onEvent(CleanAppApplication.getInstance(), UmengEventReporter.PUSH_WX_CLEAN);
                        } else if (cleanContent.equals("clean_content_qqClean")) {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-173-- " + garbageSize);
                            intent = new Intent(context, CleaningGarbageActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                            intent.putExtra("clean_content", "clean_content_qqClean");
                            intent.putExtra("clean_action", "notifyQqClean");
                            intent.putExtra("garbageSize", garbageSize);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        Logger.iCatch(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-152- ", e);
                    }
                } else if (msg.activity.contains(FragmentViewPagerMainActivity.class.getSimpleName())) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-157-- ");
                    try {
                        // clean_action is passed through as a string taken from the extra map,
                        // unparsed, and may be null when the push omits it.
                        intent = new Intent(context, FragmentViewPagerMainActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                        intent.putExtra("clean_action", msg.extra.get("clean_action"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Logger.iCatch(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-164- ", e);
                    }
                } else if (msg.activity.contains(CleanBrowserActivity.class.getSimpleName())) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-169-- ");

                    try {
                        // Unlike the PushReceiveActivity branch, this opens CleanBrowserActivity
                        // directly with the caller's context rather than going through
                        // WebActionUtil.
                        intent = new Intent(context, CleanBrowserActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                        intent.putExtra("webView", msg.extra.get("url"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Logger.iCatch(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-176- ", e);
                    }
                } else if (msg.activity.contains(CleanOnlineVideoActivity.class.getSimpleName())) {
                    // Here clean_action is parsed to an int, unlike the string passed to the main
                    // screen. This branch has no try, so a missing or non-numeric value throws out
                    // of the method. When the call comes from doUmengManufacturerPushReceive, that
                    // method's catch logs it.
                    intent = new Intent(context, CleanOnlineVideoActivity.class);
                    intent.putExtra("clean_action", Integer.parseInt(msg.extra.get("clean_action")));
                    intent.putExtra("clean_show_video_msg_backto_main", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (msg.activity.contains(CleanVideoHotNewsActivity.class.getSimpleName())) {
                    // key_channel_scheme is parsed to an int with the same uncaught-exception
                    // behavior as the branch above. "clean_hotnews_back_ad" is sent as false for
                    // launches from a push.
                    intent = new Intent(context, CleanVideoHotNewsActivity.class);
                    intent.putExtra("key_channel_scheme", Integer.parseInt(msg.extra.get("key_channel_scheme")));
                    intent.putExtra("clean_show_video_msg_backto_main", true);
                    intent.putExtra("clean_hotnews_back_ad", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (!TextUtils.isEmpty(msg.activity.trim())) {
                    intent = new Intent();
                    intent.setClassName(context, msg.activity);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

        }
    }
}
