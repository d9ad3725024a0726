/*
 * Turns server push messages into notifications or direct activity launches, and also builds the
 * download notifications and the persistent service notification. doRecommentApp runs
 * getPushMessageInfo on a worker task. Each message returned is counted in statistics and handed
 * to pushMessageSiteOnNotify, which fetches its image through returnBitMap. The decoded bitmap
 * comes back as a Handler message, and the handler then builds the intent and posts the
 * notification. State is shared only through PrefsCleanUtil keys such as notify_last_id,
 * push_get_action_day and time_to_get_push_msg. Every NotificationCompat builder comes from
 * newNotificationCompatBuilder or newNotificationServiceBuilder, which create the channel first on
 * Android O and later.
 */
package com.eldatix.clean.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.seldeno.next.common.commonutils.NotificationTextColorCompat;
import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.activity.CleanNotifyDownLoadActivity;
import com.eldatix.clean.activity.CleanNotifyServiceActivity;
import com.eldatix.clean.activity.DownloadTaskActivity;
import com.eldatix.clean.appstore.CleanAppStoreActivity;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.NotifyPushMsgData;
import com.eldatix.clean.entity.PushMessageInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.toutiao.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class NotifyPushDataUtil {

    /**
     * Fixed notification ids and PendingIntent request codes. Each constant is a separate integer
     * so that posting one notification does not replace another, and so that one PendingIntent
     * does not update another.
     */
    public static final int SERVICE_NOTIFY_ID = 2018091;
    public static final int UMENG_PUSH_SMALL_APP_ID = 10123;
    /**
     * Used by notifyDownloadEvent, so each new progress notification replaces the previous one
     * instead of stacking.
     */
    public static final int DOWNLOAD_NOTI_ID = 9001;
    /**
     * Used by notifyFailDownloadEvent; a newer failure count replaces the older notification.
     */
    public static final int FAIL_NOTI_ID = 9002;
    public static boolean isGarbageNotificationShowing = false;

    public static final int NOTIFY_UPDATE = 2017106;
    public static final int NOTIFY_MESSAGE = 2018107;
    /**
     * The three service request codes are used in createServiceNotification. They keep the clean,
     * memory and game click PendingIntents apart, since their intents target the same activity.
     */
    public static final int NOTIFY_SERVICE_CLEAN_MESSAGE = 2019107;
    public static final int NOTIFY_SERVICE_MEMORY_MESSAGE = 2019108;
    public static final int NOTIFY_SERVICE_SPEED_GAME_MESSAGE = 2019109;
    /**
     * Added to each push message id to form its notification id. For example, message id 5 is
     * posted under id 1016.
     */
    public static final int RECOMMEND_APP_NOTIFY_ID = 1011;

    /**
     * Entry point that moves the network request off the calling thread. The string is only a task
     * label for ThreadTaskUtil.
     */
    public static void doRecommentApp() {
        ThreadTaskUtil.executeNormalTask("-NotifyPushDataUtil-doRecommentApp-80--", new Runnable() {
            @Override
            public void run() {
                getPushMessageInfo();
            }
        });
    }

    /**
     * Requests the push list only while the get_push_data_switch preference is true; it defaults
     * to true when unset. On success every non-null message is processed in list order. Type 11
     * messages are also collected and shown together in one SelfPushView after the loop. Errors
     * are ignored, so a failed request leaves the preferences unchanged.
     */
    public static void getPushMessageInfo() {
        boolean isGetDataSwitch = PrefsCleanUtil.getInstance().getBoolean("get_push_data_switch", true);
        if (isGetDataSwitch) {  //用于 控制 获取 push 数据的请求
            Logger.i(Logger.TAG, Logger.ZYTAG, "NotifyPushDataUtil---getPushMessageInfo" + "  获取推送");
            HttpClientController.getPushMessageInfo(new HttpClientController.RequestResultListener() {
                @Override
                public <T extends BaseResponseData> void onSuccess(T dataM) {
                    if (dataM != null) {
                        NotifyPushMsgData data = (NotifyPushMsgData) dataM;
                        List<PushMessageInfo> selfViewDataList = new ArrayList<>();
                        // Anything other than status 200 is dropped silently. No statistics are
                        // sent and no notifications are posted.
                        if (data.getStatus() == 200) {
                            List<PushMessageInfo> lstApk = data.getApkList();
                            if (lstApk != null && lstApk.size() > 0) {
                                for (int i = 0; i < lstApk.size(); i++) {
                                    PushMessageInfo pushMessageInfo = lstApk.get(i);
                                    if (pushMessageInfo != null) {
                                        if (pushMessageInfo.getType() == 11) {
                                            selfViewDataList.add(pushMessageInfo);
                                        }
                                        // Overwritten on each pass, so after the loop it holds the
                                        // id of the last non-null message in the list, not the
                                        // largest id.
                                        PrefsCleanUtil.getInstance().putInt("notify_last_id", pushMessageInfo.getId());
                                        // The statistics call needs a package-like value. Messages
                                        // with no package name send their title in that slot
                                        // instead.
                                        if (TextUtils.isEmpty(pushMessageInfo.getPackName())) {
                                            HttpClientController.sendStatistics(null, pushMessageInfo.getTitle(), pushMessageInfo.getTitle(), pushMessageInfo.getClassCode(), 7, pushMessageInfo.getSource(), 0);
                                        } else {
                                            HttpClientController.sendStatistics(null, pushMessageInfo.getTitle(), pushMessageInfo.getPackName(), pushMessageInfo.getClassCode(), 7, pushMessageInfo.getSource(), 0);

                                        }
                                        // Every message, type 11 included, goes through the
                                        // notification path. Its notification id is offset by
                                        // RECOMMEND_APP_NOTIFY_ID.
                                        pushMessageSiteOnNotify(pushMessageInfo, pushMessageInfo.getId() + RECOMMEND_APP_NOTIFY_ID);
                                    }
                                }
                            }
                            // Only type 11 messages reach this list. An empty list means no
                            // SelfPushView is created.
                            if (selfViewDataList.size() > 0) {
                                SelfPushView selfPushView = new SelfPushView(selfViewDataList);
                                selfPushView.show();
                            }
                        }

                    }
                }

                @Override
                public void onError(Throwable error, boolean isOnCacheHitError) {

                }
            });
        }
    }

    /**
     * Builds a handler whose handleMessage receives the downloaded bitmap in msg.obj and acts on
     * the message type. Type 1 launches CleanDetailActivity directly. Type 0 builds a notification
     * whose target depends on the content type. For any other type, only the preferences are
     * updated. The handler runs only if an icon or notice image URL is present. With both empty,
     * returnBitMap is never called and nothing at all happens for this message.
     */
    public static void pushMessageSiteOnNotify(final PushMessageInfo pushMessageInfo, final int pushNotifyId) {
        Handler handler = new Handler() {
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {
                Intent intent = null;
                Context context = CleanAppApplication.getInstance().getApplicationContext();
                UmengEventReporter.onEvent(context, "c_push");
                // Type 1 opens the detail page at once, with no notification. The extras are
                // attached only when detailUrl is non-empty and not the literal text "null";
                // otherwise the activity starts with no extras.
                if (1 == pushMessageInfo.getType()) {
                    Intent intentDetail = new Intent(context, CleanDetailActivity.class);
                    if (!TextUtils.isEmpty(pushMessageInfo.getDetailUrl()) && !pushMessageInfo.getDetailUrl().equals("null")) {
                        intentDetail.putExtra("detailUrl", pushMessageInfo.getDetailUrl());
                        intentDetail.putExtra("title", pushMessageInfo.getTitle());
                        intentDetail.putExtra("classCode", pushMessageInfo.getClassCode());
                        intentDetail.putExtra("source", pushMessageInfo.getSource());
                        intentDetail.putExtra("notifyid", pushNotifyId);
                        intentDetail.putExtra("notification_flag", true);
                    }
                    intentDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentDetail);
                } else if (pushMessageInfo.getType() == 0) {
                    // The content type chooses the notification target. 0 is a detail page, 1 a
                    // web URL through WebActionUtil, 2 an APK download page, 3 the app store
                    // screen, and 5 a small-app launch through CleanAgencyActivity. Any other
                    // content type leaves intent null, and a blank Intent is used further down.
                    if (pushMessageInfo.getContentType() == 0) {
                        intent = new Intent(context, CleanDetailActivity.class);
                        if (!TextUtils.isEmpty(pushMessageInfo.getDetailUrl()) && !pushMessageInfo.getDetailUrl().equals("null")) {
                            intent.putExtra("detailUrl", pushMessageInfo.getDetailUrl());
                            intent.putExtra("source", pushMessageInfo.getSource());
                            intent.putExtra("title", pushMessageInfo.getTitle());
                            intent.putExtra("classCode", pushMessageInfo.getClassCode());
                            intent.putExtra("pkgName", pushMessageInfo.getPackName());
                            intent.putExtra("notifyid", pushNotifyId);
                            intent.putExtra("notification_flag", true);
                        }
                    } else if (pushMessageInfo.getContentType() == 1) {
                        // The extras are collected on an untyped intent. WebActionUtil.openUrl
                        // turns that into the real intent that is opened.
                        Intent intentTemp = new Intent();
                        if (!TextUtils.isEmpty(pushMessageInfo.getUrl()) && !pushMessageInfo.getUrl().equals("null")) {
                            intentTemp.putExtra("webView", pushMessageInfo.getUrl());
                            intentTemp.putExtra("source", pushMessageInfo.getSource());
                            intentTemp.putExtra("title", pushMessageInfo.getTitle());
                            intentTemp.putExtra("classCode", pushMessageInfo.getClassCode());
                            intentTemp.putExtra("pkgName", pushMessageInfo.getPackName());
                            intentTemp.putExtra("notifyid", pushNotifyId);
                            intentTemp.putExtra("backUrl", pushMessageInfo.getBackUrl());
                            intentTemp.putExtra("clean_comefrom", "clean_comefrom_notify");
                            intentTemp.putExtra("notification_flag", true);
                        }
                        intent = WebActionUtil.getInstance().openUrl(context, intentTemp, true);
                    } else if (pushMessageInfo.getContentType() == 2) {
                        //按包名缓存推送信息
                        PrefsCleanUtil.getInstance().putObject("notify_download_cache" + pushMessageInfo.getPackName(), pushMessageInfo);
                        intent = new Intent(context, CleanNotifyDownLoadActivity.class);
                        intent.putExtra("downUrl", pushMessageInfo.getDownUrl());
                        intent.putExtra("apkName", pushMessageInfo.getApkName());
                        intent.putExtra("packName", pushMessageInfo.getPackName());
                        intent.putExtra("iconUrl", pushMessageInfo.getIconUrl());
                        intent.putExtra("verName", pushMessageInfo.getVerName());
                        intent.putExtra("verCode", pushMessageInfo.getVerCode());
                        intent.putExtra("classCode", pushMessageInfo.getClassCode());
                        intent.putExtra("source", pushMessageInfo.getSource());
                        intent.putExtra("size", pushMessageInfo.getSize());
                        intent.putExtra("md5", pushMessageInfo.getMd5());
                        intent.putExtra("notification_flag", true);
                    } else if (pushMessageInfo.getContentType() == 3) {
                        // The app store screen opens only when the URL equals "CleanMaster_JPZQ".
                        // Any other URL leaves intent null.
                        if (pushMessageInfo.getUrl().equals("CleanMaster_JPZQ")) {
                            intent = new Intent(context, CleanAppStoreActivity.class);
                        }
                    } else if (pushMessageInfo.getContentType() == 5) {
                        intent = new Intent(context, CleanAgencyActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_notify");
                        intent.putExtra("clean_content", "openSmallApp");
                        // For content type 5 the URL field carries the small-app id, not a web
                        // address.
                        intent.putExtra("smallAppId", pushMessageInfo.getUrl());
                    }
                    // Common extras for every non-null target. For content type 0 the packName
                    // extra holds the message title. Types 1 and 2 hold the real package name, and
                    // types 3 and 5 get no packName.
                    if (intent != null) {
                        if (pushMessageInfo.getContentType() == 0) {
                            intent.putExtra("packName", pushMessageInfo.getTitle());
                        } else if (pushMessageInfo.getContentType() == 1 || pushMessageInfo.getContentType() == 2) {
                            intent.putExtra("packName", pushMessageInfo.getPackName());
                        }
                        intent.putExtra("classCode", pushMessageInfo.getClassCode());
                        intent.putExtra("source", pushMessageInfo.getSource());
                        intent.putExtra("title", pushMessageInfo.getTitle());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    // A blank Intent stands in when no target was chosen, so the notification is
                    // still posted. Tapping it then has no component to open.
                    if (intent == null) {
                        intent = new Intent();
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On OPPO devices a plain system notification is posted instead of the custom
                    // RemoteViews layout, and the bitmap is not used. The same day and timestamp
                    // preferences as the general path are written before the early return, because
                    // the shared writes at the end of handleMessage are skipped.
                    if (PhoneSystemUtils.getInstance().IsOPPO()) {//OPPO 机型
                        NotifyPushDataUtil.sendNormalNotification(context, R.drawable.clean_notify_horn,
                                pushMessageInfo.getTitle()
                                , pushMessageInfo.getContent()
                                , intent
                                , pushNotifyId
                                , true
                                , pushMessageInfo.getIsClear() == 1);
                        PrefsCleanUtil.getInstance().putInt("push_get_action_day", pushMessageInfo.getDay());
                        long curTime = Calendar.getInstance().getTimeInMillis();
                        PrefsCleanUtil.getInstance().putString("time_to_get_push_msg", curTime + "");
                        return;
                    }
                    Intent intentC = new Intent();
                    // Placeholder content intent for the builder, an empty broadcast. It is
                    // replaced when notification.contentIntent is assigned after build.
                    PendingIntent pendingIntentContentClick = PendingIntent.getBroadcast(context, 0, intentC, PendingIntent.FLAG_UPDATE_CURRENT);
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_recomment_app_download_site);
                    views.setTextViewText(R.id.tv_recomment_app_download_notify_title, pushMessageInfo.getTitle());
                    // Operator precedence groups this as P6-T00 OR (EMUI AND SDK 24 or later). A
                    // P6-T00 on any SDK gets the grey title, and so does an EMUI device on SDK 24;
                    // EMUI on SDK 23 does not.
                    if (Build.MODEL.contains("HUAWEI P6-T00") || PhoneSystemUtils.getInstance().isEMUI() && Build.VERSION.SDK_INT >= 24) {
                        views.setTextColor(R.id.tv_recomment_app_download_notify_title, CleanAppApplication.getInstance().getResources().getColor(R.color.clean_color_666666));
                    }
                    views.setTextViewText(R.id.tv_recomment_app_download_notify_content, pushMessageInfo.getContent());
                    // The icon view receives the downloaded bitmap in either branch. It is null if
                    // the download or the decoding failed.
                    if (pushMessageInfo.getNoticeImg() != null) {
                        views.setImageViewBitmap(R.id.iv_recomment_app_download_notify_icon, (Bitmap) msg.obj);
                    } else {
                        views.setImageViewBitmap(R.id.iv_recomment_app_download_notify_icon, (Bitmap) msg.obj);
                    }
                    // Uses pushNotifyId as the request code, so each push keeps its own
                    // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras when the same id is
                    // pushed again.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, pushNotifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder mBuilder = newNotificationCompatBuilder(CleanAppApplication.getInstance());
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentIntent(pendingIntentContentClick).setContent(views).setOngoing(false);
                    // Priority 2 is NotificationCompat.PRIORITY_MAX.
                    mBuilder.setTicker(pushMessageInfo.getTitle()).setPriority(2);
                    mBuilder.setSmallIcon(R.drawable.logo_notify, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The large icon is set only when a bitmap arrived, so a failed download
                        // leaves the default.
                        if (msg.obj != null) {
                            mBuilder.setLargeIcon((Bitmap) msg.obj);
                        }
                    }
                    // A delete intent is attached only for clearable messages (isClear 1) with
                    // isClearPop 0. Dismissing the notification then launches the same target as
                    // tapping it. The request code is the raw message id, not pushNotifyId, so
                    // this PendingIntent stays separate from the content one.
                    if (pushMessageInfo.getIsClear() == 1) {
                        if (pushMessageInfo.getIsClearPop() == 0) {
                            PendingIntent pendingIntentContentClear = PendingIntent.getActivity(CleanAppApplication.getInstance(), pushMessageInfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            mBuilder.setDeleteIntent(pendingIntentContentClear);
                        }
                    }
                    Notification notification = mBuilder.build();
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    // isClear 0 makes the notification ongoing and not clearable. Flags ORed in
                    // after build override the auto-cancel set on the builder.
                    if (pushMessageInfo.getIsClear() == 0) {
                        notification.flags |= Notification.FLAG_ONGOING_EVENT;
                        notification.flags |= Notification.FLAG_NO_CLEAR;
                    }
                    // On Jelly Bean and later the custom layout is used as the expanded view.
                    // Older versions only have contentView.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        notification.bigContentView = views;
                    } else {
                        notification.contentView = views;
                    }
                    notification.contentIntent = pendingIntent;
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.notify(pushNotifyId, notification);
                }
                // Runs after every branch except the OPPO path. It stores the message's day value
                // and the current time in milliseconds as text, for whoever schedules the next
                // fetch.
                PrefsCleanUtil.getInstance().putInt("push_get_action_day", pushMessageInfo.getDay());
                long curTime = Calendar.getInstance().getTimeInMillis();
                PrefsCleanUtil.getInstance().putString("time_to_get_push_msg", curTime + "");
            }
        };

        // The icon URL takes priority over the notice image URL. Only one of the two is
        // downloaded.
        if (!TextUtils.isEmpty(pushMessageInfo.getIcon())) {
            returnBitMap(pushMessageInfo.getIcon(), handler);
        } else if (!TextUtils.isEmpty(pushMessageInfo.getNoticeImg())) {
            returnBitMap(pushMessageInfo.getNoticeImg(), handler);
        }
    }

    /**
     * Downloads and decodes the image on a worker task, then always sends one message to the
     * handler. Any exception is swallowed, so the message is still sent with a null bitmap and the
     * handler still builds the notification. The handler ignores msg.what.
     */
    public static void returnBitMap(final String iconUrl, final Handler handler) {
        ThreadTaskUtil.executeNormalTask("-NotifyPushDataUtil-returnBitMap-295--", new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    // The URL goes through ServerRedirect.redirect before the connection opens.
                    conn = (HttpURLConnection) new URL(com.eldatix.clean.net.ServerRedirect.redirect(iconUrl)).openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();

                    bitmap = BitmapFactory.decodeStream(is);
                } catch (Exception e) {

                } finally {
                    // The stream and the connection are closed whether or not decoding succeeded.
                    // A failure while closing is ignored, so the message below is still sent.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                Message msg = handler.obtainMessage();
                msg.obj = bitmap;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Posts a "download finished" notification that opens CleanNotifyDownLoadActivity with the
     * task's full details. The task id, cast to int, serves as both notification id and request
     * code. Each finished task therefore gets its own entry, and a long id beyond the int range is
     * truncated by the cast.
     */
    public static void notifyDownloadDoneEvent(Context context, DownloadTaskInfo downloadTaskInfo) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_com_notification_layout);
        views.setTextViewText(R.id.notify_content, context.getString(R.string.clean_notity_click_look));
        views.setViewVisibility(R.id.btn_op, View.GONE);
        Intent intentC = new Intent();
        // Empty broadcast placeholder for the builder. The real activity PendingIntent is assigned
        // to contentIntent after build.
        PendingIntent pendingIntentContentClick = PendingIntent.getBroadcast(context, 0, intentC, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent = new Intent(context, CleanNotifyDownLoadActivity.class);
        intent.putExtra("id", downloadTaskInfo.getId());
        intent.putExtra("downUrl", downloadTaskInfo.getDownUrl());
        intent.putExtra("apkName", downloadTaskInfo.getApkName());
        intent.putExtra("packName", downloadTaskInfo.getPackageName());
        intent.putExtra("iconUrl", downloadTaskInfo.getIconUrl());
        intent.putExtra("verName", downloadTaskInfo.getVerName());
        intent.putExtra("verCode", downloadTaskInfo.getVerCode());
        intent.putExtra("classCode", downloadTaskInfo.getClassCode());
        intent.putExtra("source", downloadTaskInfo.getSource());
        intent.putExtra("size", downloadTaskInfo.getSize());
        intent.putExtra("filePath", downloadTaskInfo.getFileSavePath());
        intent.putExtra("md5", downloadTaskInfo.getMd5());
        intent.putExtra("notify_downsuccess", true);
        // notify_downsuccess tells the target activity that the download has completed rather than
        // just been offered. FLAG_ACTIVITY_BROUGHT_TO_FRONT is added as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) downloadTaskInfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = newNotificationCompatBuilder(context);

        mBuilder.setContentText(context.getString(R.string.clean_notity_click_look));
        mBuilder.setContentTitle(context.getString(R.string.clean_notity_downsuccess));
        views.setTextViewText(R.id.notify_title, context.getString(R.string.clean_notity_downsuccess));
        NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance()).setContentTitleColor(views, R.id.notify_title);
        mBuilder.setContentIntent(pendingIntentContentClick);
        mBuilder.setContent(views);
        mBuilder.setSmallIcon(R.drawable.logo_notify);
        Notification notification = mBuilder.build();
        // The flag is ORed in, so the builder's own flags are kept.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = pendingIntent;
        nm.notify((int) downloadTaskInfo.getId(), notification);
    }

    /**
     * Posts or replaces the single progress notification under DOWNLOAD_NOTI_ID. With a count of 1
     * and a name, the title names the app. A count of 1 without a name, or any count above 1,
     * shows the count instead. A count of 0 or less returns without posting, which leaves any
     * earlier progress notification in place.
     */
    public static void notifyDownloadEvent(Context context, String appName, int downloadCount) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_com_notification_layout);
        views.setTextViewText(R.id.notify_content, context.getString(R.string.clean_notity_click_look));
        views.setViewVisibility(R.id.btn_op, View.GONE);
        Intent intent = new Intent(context, DownloadTaskActivity.class);
        // flag 668 is the value DownloadTaskActivity receives to say it was opened from a download
        // notification.
        intent.putExtra("flag", 668);
        // FLAG_ONE_SHOT with request code 0 means this PendingIntent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder mBuilder = newNotificationCompatBuilder(context);

        mBuilder.setContentText(context.getString(R.string.clean_notity_click_look));
        NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance()).setContentTitleColor(views, R.id.notify_title);
        if (downloadCount == 1) {
            if (TextUtils.isEmpty(appName)) {
                mBuilder.setContentTitle(context.getString(R.string.clean_notify_onloading_count, downloadCount));
                views.setTextViewText(R.id.notify_title, context.getString(R.string.clean_notify_onloading_count, downloadCount));
            } else {
                mBuilder.setContentTitle(context.getString(R.string.clean_notity_onloading_one, appName));
                views.setTextViewText(R.id.notify_title, context.getString(R.string.clean_notity_onloading_one, appName));
            }
        } else if (downloadCount > 1) {
            mBuilder.setContentTitle(context.getString(R.string.clean_notify_onloading_count, downloadCount));
            views.setTextViewText(R.id.notify_title, context.getString(R.string.clean_notify_onloading_count, downloadCount));
        } else {
            return;
        }
        mBuilder.setContent(views);
        mBuilder.setSmallIcon(R.drawable.logo_notify);
        Notification notification = mBuilder.build();
        // Plain assignment replaces every flag the builder set, so only auto-cancel remains.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = pendingIntent;
        nm.notify(DOWNLOAD_NOTI_ID, notification);
    }

    /**
     * Posts the failure summary under FAIL_NOTI_ID only when count is positive. Zero or less posts
     * nothing and does not cancel an earlier failure notification. The builder's title and text
     * are swapped compared with the custom layout; the layout's title shows the failure count.
     */
    public static void notifyFailDownloadEvent(Context context, int count) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_com_notification_layout);
        if (count > 0) {
            views.setTextViewText(R.id.notify_title, context.getString(R.string.clean_notify_fail_count, count));
            NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance()).setContentTitleColor(views, R.id.notify_title);
            views.setTextViewText(R.id.notify_content, context.getString(R.string.clean_notity_click_look));
            views.setViewVisibility(R.id.btn_op, View.GONE);
            Intent intent = new Intent(context, DownloadTaskActivity.class);
            intent.putExtra("flag", 668);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder mBuilder = newNotificationCompatBuilder(context);

            mBuilder.setContentText(context.getString(R.string.clean_notify_fail_count, count));
            mBuilder.setContentTitle(context.getString(R.string.clean_notity_click_look));
            mBuilder.setContent(views);
            mBuilder.setSmallIcon(R.drawable.logo_notify);
            Notification notification = mBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.contentIntent = pendingIntent;
            nm.notify(FAIL_NOTI_ID, notification);
        }
    }

    /**
     * Cancels a single notification by id. Any exception from the manager is printed and not
     * rethrown.
     */
    public static void cancelNotify(Context context, int notifyId) {
        NotificationManager cancel = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            cancel.cancel(notifyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every notification this app has posted, the service notification included, through
     * the application context.
     */
    public static void cancelAllNotification() {
        NotificationManager cancel = (NotificationManager) CleanAppApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        cancel.cancelAll();
    }


    /**
     * Posts a plain system notification from the main thread, whatever thread called it. Nothing
     * is posted below Jelly Bean. Exceptions are logged and not thrown. A notifyId of 0 or less is
     * replaced by a random id from 0 to 999998, so repeated calls like that usually add separate
     * notifications. isAlwaysClear false makes the notification ongoing and not clearable.
     */
    public static void sendNormalNotification(final Context context, final int iconResource, final CharSequence title, final CharSequence message,
                                              final Intent intent, final int notifyId, final boolean isCancel, final boolean isAlwaysClear) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "NotifyPushDataUtil---sendNormalNotification ---- " + title);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // The channel is created before the builder is made. On Android O a
                        // channel id with no matching channel would stop the notification from
                        // appearing.
                        NotificationTextColorCompat.createNotificationChannel(context);
                        Notification.Builder builder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            builder = new Notification.Builder(context, context.getString(com.seldeno.next.R.string.notification_channel_id));
                        } else {
                            builder = new Notification.Builder(context);
                        }
                        builder.setContentTitle(title)//设置标题
                                .setContentText(message)//设置内容
                                .setSmallIcon(iconResource)//设置小图标
                                .setAutoCancel(isCancel)
                                .setWhen(System.currentTimeMillis())//设置创建时间
                                .setPriority(Notification.PRIORITY_HIGH)//设置优先级
                                .setContentIntent(pendingIntent);//设置点击后的操作
                        Notification notification = builder.build();
                        if (!isAlwaysClear) {
                            notification.flags |= Notification.FLAG_ONGOING_EVENT;
                            notification.flags |= Notification.FLAG_NO_CLEAR;
                        }
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notifyId > 0) {
                            manager.notify(notifyId, notification);
                        } else {
                            manager.notify(new Random().nextInt(999999), notification);
                        }
                    }
                } catch (Exception ex) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "NotifyPushDataUtil---sendNormalNotification ---- " + ex.toString());
                }
            }
        });
    }

    /**
     * Same as the overload above, but also attaches deletePendingIntent, which fires when the user
     * dismisses the notification.
     */
    public static void sendNormalNotification(final Context context, final int iconResource, final CharSequence title, final CharSequence message,
                                              final Intent intent, final PendingIntent deletePendingIntent, final int notifyId, final boolean isCancel, final boolean isAlwaysClear) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "NotifyPushDataUtil---sendNormalNotification ---- " + title);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationTextColorCompat.createNotificationChannel(context);
                        Notification.Builder builder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            builder = new Notification.Builder(context, context.getString(com.seldeno.next.R.string.notification_channel_id));
                        } else {
                            builder = new Notification.Builder(context);
                        }
                        builder.setContentTitle(title)//设置标题
                                .setContentText(message)//设置内容
                                .setSmallIcon(iconResource)//设置小图标
                                .setAutoCancel(isCancel)
                                .setWhen(System.currentTimeMillis())//设置创建时间
                                .setPriority(Notification.PRIORITY_HIGH)//设置优先级
                                .setContentIntent(pendingIntent)//设置点击后的操作
                                .setDeleteIntent(deletePendingIntent);
                        Notification notification = builder.build();
                        if (!isAlwaysClear) {
                            notification.flags |= Notification.FLAG_ONGOING_EVENT;
                            notification.flags |= Notification.FLAG_NO_CLEAR;
                        }
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notifyId > 0) {
                            manager.notify(notifyId, notification);
                        } else {
                            manager.notify(new Random().nextInt(999999), notification);
                        }
                    }
                } catch (Exception ex) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "NotifyPushDataUtil---sendNormalNotification ---- " + ex.toString());
                }
            }
        });
    }

    /**
     * Returns a builder for the general notification channel. On O and later it creates that
     * channel first, and older versions use the channel-less constructor.
     */
    public static NotificationCompat.Builder newNotificationCompatBuilder(Context context) {
        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationTextColorCompat.createNotificationChannel(context);
            mBuilder = new NotificationCompat.Builder(context, context.getString(com.seldeno.next.R.string.notification_channel_id));
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        return mBuilder;
    }

    /**
     * Same as newNotificationCompatBuilder, but for the separate service channel used by
     * createServiceNotification.
     */
    public static NotificationCompat.Builder newNotificationServiceBuilder(Context context) {
        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationTextColorCompat.createServiceNotificationChannel(context);
            mBuilder = new NotificationCompat.Builder(context, context.getString(com.seldeno.next.R.string.notif_service_channel_id));
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        return mBuilder;
    }

    /**
     * Builds the persistent service notification with three tap targets: the body for junk
     * cleaning, the rocket area for memory cleaning and the game area for the video list. The
     * body's text and target depend on how long ago the last cleaning was and on garbageSize. A
     * red dot is moved between the memory and game areas, with at most one changing choice a day.
     * The notification is only returned; the caller posts it.
     */
    public static android.app.Notification createServiceNotification(Context context, long garbageSize) {
        Logger.i(Logger.TAG, "ServiceNotify", "NotifyPushDataUtil---createServiceNotification ---- 1077" + " -- size = " + AppUtil.formetFileSize(garbageSize, false));
        NotificationCompat.Builder serviceNotificationBuilder = NotifyPushDataUtil.newNotificationServiceBuilder(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.veiw_notification_alive);
        long lastCleanTime = PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage", 0);
        Intent intent;
        // Within one hour (3,600,000 ms) of the last cleaning, the size is hidden and the body
        // opens the home screen. For example, a cleaning 30 minutes ago hides the size, while one
        // 2 hours ago falls through to the size branches. The default of 0 for the last cleaning
        // time means "never cleaned", so the size branches apply.
        if (System.currentTimeMillis() - lastCleanTime < 60 * 60 * 1000) {//清理时间距离一个小时内，隐藏垃圾大小，点击进入首页
            views.setViewVisibility(R.id.tv_junk_size, View.GONE);
            views.setViewVisibility(R.id.tv_junk, View.GONE);
            views.setTextViewText(R.id.tv_find, "为手机瘦身");
            intent = new Intent(CleanAppApplication.getInstance(), CleanNotifyServiceActivity.class);
            intent.putExtra("garbageSize", garbageSize);
            intent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
            intent.putExtra("clean_content", "clean_content_home");
            intent.putExtra("reportCode", -1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (garbageSize == 0) {//扫描大小为0，显示一个默认的垃圾大小
            views.setViewVisibility(R.id.tv_junk_size, View.VISIBLE);
            views.setViewVisibility(R.id.tv_junk, View.VISIBLE);
            views.setTextViewText(R.id.tv_find, "发现");
            garbageSize = CleanGarbageBackScanUtil.getInstance().getFakeGarbageSize();
            intent = new Intent(CleanAppApplication.getInstance(), CleanNotifyServiceActivity.class);
            intent.putExtra("garbageSize", garbageSize);
            intent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("clean_action", "scanAndClean");
            intent.putExtra("reportCode", -1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            views.setViewVisibility(R.id.tv_junk_size, View.VISIBLE);
            views.setViewVisibility(R.id.tv_junk, View.VISIBLE);
            views.setTextViewText(R.id.tv_find, "发现");
            intent = new Intent(CleanAppApplication.getInstance(), CleanNotifyServiceActivity.class);
            intent.putExtra("garbageSize", garbageSize);
            intent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("clean_action", "scanAndClean");
            intent.putExtra("reportCode", -1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Each of the three PendingIntents has its own NOTIFY_SERVICE_* request code. All target
        // CleanNotifyServiceActivity, so shared codes would make FLAG_UPDATE_CURRENT merge their
        // extras.
        PendingIntent cleanPendingInten = PendingIntent.getActivity(context, NotifyPushDataUtil.NOTIFY_SERVICE_CLEAN_MESSAGE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        serviceNotificationBuilder.setContentIntent(cleanPendingInten);
        // Memory size passed to the memory-cleaning screen. The default of 314572800 bytes is 300
        // × 1024 × 1024, or 300 MB, when nothing is stored.
        long memorySize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 314572800L);
        Intent intentRocket = new Intent(context, CleanNotifyServiceActivity.class);
        intentRocket.putExtra("clean_comefrom", "clean_comefrom_service_notify");
        intentRocket.putExtra("clean_content", "clean_content_memoryClean");
        intentRocket.putExtra("clean_action", "startCleanMemory");
        intentRocket.putExtra("garbageSize", memorySize);
        intentRocket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent rocketPendingInten = PendingIntent.getActivity(context, NOTIFY_SERVICE_MEMORY_MESSAGE, intentRocket, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.ll_rocket, rocketPendingInten);

        Intent intentSpeedGame = new Intent(CleanAppApplication.getInstance(), CleanNotifyServiceActivity.class);
        intentSpeedGame.putExtra("clean_comefrom", "clean_comefrom_service_notify");
        intentSpeedGame.putExtra("clean_content", "clean_short_video_list");
        intentSpeedGame.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent speedGamePendingInten = PendingIntent.getActivity(context, NOTIFY_SERVICE_SPEED_GAME_MESSAGE, intentSpeedGame, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.ll_game, speedGamePendingInten);

        serviceNotificationBuilder.setSmallIcon(R.drawable.logo_notify);
        boolean needOptimize = true;
        // Sets the size text for all three branches. In the one-hour branch the view is gone, but
        // its text is still set.
        views.setTextViewText(R.id.tv_junk_size, AppUtil.formetFileSize(garbageSize, false) + (needOptimize ? "" : ""));
        NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance()).setContentTitleColor(views, R.id.tv_find);
        NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance()).setContentTitleColor(views, R.id.tv_junk);
        NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance()).setContentTextColor(views, R.id.tv_clean);
        NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance()).setContentTitleColor(views, R.id.tv_memory_clean);
        NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance()).setContentTitleColor(views, R.id.tv_game);

        // Picks a new dot position when AppUtil.isOneDayEvent reports true, or when none was
        // stored yet. nextInt(2) + 1 yields only 1 (memory dot) or 2 (game dot). The case for 0,
        // which hides both dots, is reached only if 0 was stored under this key.
        boolean isRandomAfterOneDay = AppUtil.isOneDayEvent("clean_service_notification_random_dot_last_time", true);
        int dotIndex = PrefsCleanUtil.getInstance().getInt("clean_service_notification_dot_idnex", -1);
        Logger.i(Logger.TAG, "ServiceNotify", "NotifyPushDataUtil---createServiceNotification ---- 1129" + " -- isRandomAfterOneDay = " + isRandomAfterOneDay);
        Logger.i(Logger.TAG, "ServiceNotify", "NotifyPushDataUtil---createServiceNotification ---- 1129" + " -- dotIndex = " + dotIndex);
        if (isRandomAfterOneDay || dotIndex == -1) {
            Random random = new Random(System.currentTimeMillis());
            dotIndex = random.nextInt(2) + 1;
            PrefsCleanUtil.getInstance().putInt("clean_service_notification_dot_idnex", dotIndex);
            // Both "dot clicked" preferences are set to true each time a new position is chosen.
            PrefsCleanUtil.getInstance().putBoolean("clean_service_notification_today_memory_dot_clicked", true);
            PrefsCleanUtil.getInstance().putBoolean("clean_service_notification_today_game_dot_clicked", true);
        }
        if (dotIndex == 0) {
            views.setViewVisibility(R.id.v_memory_dot, View.GONE);
            views.setViewVisibility(R.id.v_game_dot, View.GONE);
        } else if (dotIndex == 1) {
            views.setViewVisibility(R.id.v_memory_dot, View.VISIBLE);
            views.setViewVisibility(R.id.v_game_dot, View.GONE);
        } else if (dotIndex == 2) {
            views.setViewVisibility(R.id.v_memory_dot, View.GONE);
            views.setViewVisibility(R.id.v_game_dot, View.VISIBLE);
        }
        // Grouping keeps the service notification apart from push notifications in the shade.
        serviceNotificationBuilder.setGroup("serviceNotification");//与其他通知区分开来，放在一个组里面
        // On O and later the layout is set as the custom content view. Older versions use
        // setContent.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            serviceNotificationBuilder.setCustomContentView(views);
        } else {
            serviceNotificationBuilder.setContent(views);
        }
        return serviceNotificationBuilder.build();
    }
}
