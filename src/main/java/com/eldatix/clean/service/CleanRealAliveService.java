/*
 * Runs as a long-lived background service that wakes once a minute on the system time tick and,
 * from there, drives the app's scheduled cleaning work: periodic scans, reminder notifications,
 * pop-up prompts, floating-window data and update checks. Each duty is throttled by its own
 * timestamp in PrefsCleanUtil, so the cadence survives the service being killed and recreated.
 * Nothing beyond recording free disk space runs until at least ten minutes after the stored
 * first-open time. Heavy work is handed to ThreadTaskUtil worker threads, which set shared flags
 * such as garbageNotified and floatNotified to stop a chain of checks after the first one that
 * shows something. onCreate registers the tick and broadcast receivers, onDestroy unregisters
 * them, and onTaskRemoved starts the service again.
 */
package com.eldatix.clean.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.FloatNewsController;
import com.eldatix.clean.entity.AppUpdateData;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.entity.UpdateInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.piccache.CleanPicCacheManager;
import com.eldatix.clean.qqclean.QqCleanHelper;
import com.eldatix.clean.receiver.AppStateReceiver;
import com.eldatix.clean.receiver.CleanActionReceiver;
import com.eldatix.clean.receiver.ConnectionChangeReceiver;
import com.eldatix.clean.receiver.UmengNotificationCancelReceiver;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.umeng.umengtags.UmengTagConfig;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFunNotifyUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ServiceUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.wxclean.CleanRemindWXGarbageActivity;
import com.eldatix.clean.wxclean.WxCleanDbHelper;
import com.eldatix.toutiao.R;
import com.eldatix.toutiao.wxapi.CleanAliveService;
import com.silence.queen.BigDataAgent;
import com.silence.queen.util.NotificationChannelHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CleanRealAliveService extends Service {
    /**
     * Ticks counted since the guard services were last started. It is reset to 0 when it reaches
     * or passes Constants.TIME_TO_CHECK_GARBAGE.
     */
    private int minuteCounter = 0;
    /**
     * Set to this service in onCreate and used later by checkFloatAction and the update callback.
     * Ticks arrive only after onCreate returns, so it is non-null by the time those run.
     */
    private Context context;
    AppStateReceiver appStateReceiver;
    UmengNotificationCancelReceiver umengNotificationCancelReceiver;
    ConnectionChangeReceiver connectionChangeReceiver;
    CleanActionReceiver cleanActionReceiver;
    TimeTickReceiver timeTickReceiver;
    /**
     * Result of the wx-then-qq pop-up chain in the two-hour block. It is written on a worker
     * thread.
     */
    private boolean floatNotified;
    /**
     * Copied from the "clean_first_open_app" pref on every tick, before any worker task is
     * submitted. checkFirstScanNotify reads it from its worker thread.
     */
    private long installTime;
    /**
     * Result of the 15-minute notification chain. Once one check returns true, the later checks in
     * that run are skipped.
     */
    private boolean garbageNotified;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so the service lives only through start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i(Logger.TAG, "ServiceStart", "CleanRealAliveService---onCreate ---- 102 -- ");
        // The service goes foreground only when the A/B flag is on. The notification is built
        // empty, on whatever channel NotificationChannelHelper returns.
        if (ServiceUtil.isAbTestForeground()) {
            String NOTIFICATION_CHANNEL_ID = NotificationChannelHelper.getNotificationChannelId(this);
            Notification notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .build();
            startForeground(2323, notification);
        }
        context = this;
        // The tick receiver is registered on the main thread during onCreate, so the first tick
        // cannot be handled before context is assigned below.
        registerTimeTickReceiver();
        BigDataAgent bigDataAgent = BigDataAgent.getInstance(this);
        bigDataAgent.registerBoratcast();
        registerAllReceiver();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent. That is harmless here because the intent is never read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRealAliveService-onDestroy-122-- 主服务被干掉");
        Logger.i(Logger.TAG, "ServiceStart", "CleanRealAliveService---onDestroy ---- 122 -- ");
        super.onDestroy();
        // The analytics unregister and the tick unregister are wrapped so that any exception there
        // is ignored. unregisterAllReceiver below then still runs.
        try {
            BigDataAgent bigDataAgent = BigDataAgent.getInstance(this);
            bigDataAgent.unRegisterBoratcast();
            if (timeTickReceiver != null)
                unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {

        }
        unregisterAllReceiver();
    }

    /**
     * ACTION_TIME_TICK is delivered only to receivers registered in code, not to manifest
     * receivers. This receiver is therefore the only source of the per-minute work while the
     * service is alive.
     */
    private void registerTimeTickReceiver() {
        if (timeTickReceiver == null)
            timeTickReceiver = new TimeTickReceiver();

        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, screenFilter);
    }

    /**
     * Starts DaemonService on each guard cycle. On API 18 and above it also starts
     * NotifyCleanService, but only if the "clean_notify_clean_switch" pref (default true) is on
     * and notification permission is granted.
     */
    private void startGuardServices() {
        ServiceUtil.startServiceCompat(this, DaemonService.class, false, CleanRealAliveService.class);
        if (Build.VERSION.SDK_INT >= 18) {
            if (PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true)
                    && AppUtil.isNotifyPermissionEnabled()) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---doOneHourWork  开启通知栏服务");
                ServiceUtil.startServiceCompat(this, NotifyCleanService.class, false, CleanRealAliveService.class);
            }
        }
    }

    /**
     * Inner, non-static receiver, so it can update minuteCounter and call the service's methods
     * directly. onReceive runs on the main thread.
     */
    private class TimeTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_TIME_TICK.equals(action)) {
                Logger.d(Logger.TAG, Logger.ZYTAG, "-------com.mc.clean-----------1分钟------------------  ");
                // The counter climbs until it equals the threshold, and the next tick starts the
                // guard services and resets it. With a threshold of 3, ticks one to three raise it
                // to 3 and the fourth tick starts the guards, giving a period of threshold+1
                // minutes. A counter above the threshold is reset without starting anything.
                if (Constants.TIME_TO_CHECK_GARBAGE > minuteCounter) {
                    minuteCounter++;
                } else if (Constants.TIME_TO_CHECK_GARBAGE == minuteCounter) {
                    startGuardServices();
                    minuteCounter = 0;
                } else if (Constants.TIME_TO_CHECK_GARBAGE < minuteCounter) {
                    minuteCounter = 0;
                }

                // Runs on every tick, whatever the counter branch did.
                doOneMinuteWork();
            }
        }

    }

    /**
     * Runs on the main thread for every tick. Each block compares the current time with its own
     * stored timestamp and writes the new stamp before submitting the worker task, so a task still
     * running does not get resubmitted on the next tick.
     */
    private void doOneMinuteWork() {
        long currentTime = System.currentTimeMillis();

        long size = AppUtil.getDataDataAvailableSize();
        // Free space of the data partition is recorded every minute, even during the first ten
        // minutes after install.
        PrefsCleanUtil.getConfigPrefsUtil().putLong("lastUseableDisk", size);

        // 取出第一次安装时间
        installTime = PrefsCleanUtil.getInstance().getLong("clean_first_open_app", 0);

        // 600000 ms is ten minutes. A stored install time of 0 means none was recorded, and then
        // every periodic block is skipped.
        if (installTime != 0 && (currentTime - installTime) >= 600000L) {
            // Seeds "clean_uninstall_garbage_time" once, on the first tick past the ten-minute
            // gate. Later ticks only read it for the log below, against a 48-hour span (172800000
            // ms).
            if (PrefsCleanUtil.getInstance().getLong("clean_uninstall_garbage_time", 0) == 0) {
                PrefsCleanUtil.getInstance().putLong("clean_uninstall_garbage_time", System.currentTimeMillis());
            }

            Logger.i(Logger.TAG, "rootpath",
                    "CleanAliveService---doOneMinutesWork  判断条件---" +
                            (currentTime > PrefsCleanUtil.getInstance().getLong("clean_uninstall_garbage_time", 0) + 172800000L));
            // 900000 ms is fifteen minutes, even though the pref key reads "five_minutes_past".
            // With a stamp at 10:00:00, ticks up to 10:15:00 skip, because the comparison is
            // strict, and the next tick runs the block.
            if (currentTime > PrefsCleanUtil.getInstance().getLong("five_minutes_past", 0) + 900000L) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---doOneMinutesWork  15分钟执行一次");
                PrefsCleanUtil.getInstance().putLong("five_minutes_past", currentTime);
                ThreadTaskUtil.executeNormalTask("-CleanAliveService-doOneMinutesWork-363--", new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared first, then each check runs in order: first-scan,
                        // memory, wx, then open-notify. The first check that returns true stops
                        // the rest, so at most one of these notifications goes out per run.
                        garbageNotified = false;
                        if (!garbageNotified) {
                            garbageNotified = checkFirstScanNotify();
                        }
                        if (!garbageNotified) {
                            garbageNotified = checkMemoryNotify();
                        }
                        if (!garbageNotified) {
                            garbageNotified = checkWxGarbageNotify();
                        }
                        if (!garbageNotified) {
                            garbageNotified = sendOpenNotifyClean();
                        }
                        if (garbageNotified) {
                            Logger.i(Logger.TAG, Logger.ZYTAG,
                                    "CleanAliveService---run --366-- 发送了通知栏打开提醒通知栏通知,需要调15min");
                        }
                    }
                });

            }

            // 3600000 ms is one hour. The hourly task only refreshes the float hide time, and only
            // when a network is available.
            if (currentTime > PrefsCleanUtil.getInstance().getLong("cleanAliveService_one_hour_action",
                    0) + 3600000L) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---doOneMinutesWork  1小时执行一次");
                PrefsCleanUtil.getInstance().putLong("cleanAliveService_one_hour_action", currentTime);
                ThreadTaskUtil.executeNormalTask("-CleanAliveService-doOneMinutesWork-403--", new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtil.hasNetWork()) {
                            HttpClientController.getFloatHideTime();
                        }
                    }
                });

            }

            // TimeUtil decides from the stored key and a limit of 2 whether this block is due. Any
            // stamp update for it happens inside TimeUtil, not here.
            if (TimeUtil.getShowTimeLimitHourByCurrent(Constants.SPLASH_GET_SWITCH_LIMIT_TIME_CURRENT, 2)) {
                Logger.i(Logger.TAG, "zhaoyang", "CleanRealAliveService---doOneMinutesWork ---- 450 -- ");
                ThreadTaskUtil.executeNormalTask("-CleanAliveService-doOneMinutesWork-400--", new Runnable() {

                    @Override
                    public void run() {
                        // The floating window runs if either the CLEAN_XFK_SWITCH pref or
                        // "float_setting" is true. FloatService is started only when it is not
                        // already running, and its data is loaded before checkFloatAction
                        // broadcasts fresh sizes. Otherwise FloatService is stopped.
                        if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_XFK_SWITCH, false) || PrefsCleanUtil.getInstance().getBoolean("float_setting")) {
                            if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.FloatService")) {
                                ServiceUtil.startServiceCompat(CleanRealAliveService.this, FloatService.class, false, CleanRealAliveService.class);
                            }
                            FloatNewsController.loadFloatNewsData("http://clean.cleaner-api.example/FloatingInformation/GetFloatingInformation?");
                            checkFloatAction();
                        } else {
                            CleanAppApplication.getInstance().stopService(new Intent(CleanAppApplication.getInstance(), FloatService.class));
                        }

                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---2个小时扫描一次微信和视频");
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRealAliveService-run-445--" + CleanAppApplication.isTop());
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRealAliveService-run-445--" + (getResources() != null && getResources().getConfiguration() != null));
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRealAliveService-run-445--" + (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT));
                        // 启动后先标记未弹出，显示完成后置为true
                        // 控制一次只弹出一条的逻辑
                        if (!CleanAppApplication.isTop() && getResources() != null && getResources().getConfiguration() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            floatNotified = false;
                            // 先去做扫描微信逻辑
                            if (!floatNotified) {
                                floatNotified = cleanDoWxScan();
                            }
                            // 再去做扫描qq逻辑
                            if (!floatNotified) {
                                floatNotified = cleanDoQqScan();
                            }
                        } else {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---doOneMinutesWork  在自己的页面或者是横屏状态");
                        }
                        if (NetworkUtil.hasNetWork()) {
                            AppUtil.getPushData();
                            HttpClientController.getNormalMarketSwitchByOnce();
                            HttpClientController.getCleanFinishMsgSwitchByOnce();
                            // Static switches and tags are fetched only when TimeUtil says a day
                            // has passed for the "clean_static_time" key.
                            if (TimeUtil.getShowTimeLimitDay("clean_static_time", 1)) {
                                HttpClientController.getCleanStaticSwitchByOnce();
                                UmengTagConfig.requesUmengTag();
                            }
                            // The update check is stamped before it runs, so it is attempted at
                            // most once per 48 hours (172800000 ms), even if the request then
                            // fails.
                            if ((System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_send_update_to_notify")) > 172800000L) {
                                PrefsCleanUtil.getInstance().putLong("clean_send_update_to_notify", System.currentTimeMillis());
                                checkUpDateNotify();
                            }
                        }
                    }
                });
            }

            // 1800000 ms is thirty minutes. The picture-cache scan is started with this service as
            // context and a null second argument.
            if (currentTime > PrefsCleanUtil.getInstance().getLong("30_minutes_past", 0) + 1800000L) {
                Logger.i(Logger.TAG, "zhaoyang", "CleanAliveService---doOneMinutesWork --459-- 30分钟一次");
                PrefsCleanUtil.getInstance().putLong("30_minutes_past", currentTime);
                ThreadTaskUtil.executeNormalTask("-CleanAliveService-doOneMinutesWork---", new Runnable() {
                    @Override
                    public void run() {
                        CleanPicCacheManager.getInstance().startScanByService(CleanRealAliveService.this,null);
                    }
                });
            }

        } else {
            Logger.i(Logger.TAG, "rootpath", "CleanAliveService---doOneMinutesWork  安装10分钟之内不做任何操作");
        }
    }

    /**
     * Posts the package name and version name, plus the base params from HttpClientController,
     * asynchronously through xUtils. Failures, cancellations and completion are all ignored, so
     * only a successful response changes stored state.
     */
    public void checkUpDateNotify() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkUpDateNotify ---- 检查是否应该弹出应用升级框");
        ThreadTaskUtil.executeNormalTask("-CleanAliveService-checkUpDateNotify-492--", new Runnable() {
            @Override
            public void run() {
                String url = "http://update.cleaner-api.example/Report/GetVerUp";
                RequestParams params = new RequestParams(url);
                HttpClientController.getRequestBaseParams(params);
                params.addBodyParameter("packName", CleanAppApplication.packageName);
                params.addBodyParameter("verName", "" + CleanAppApplication.versionName);
                Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService--checkUpDateNotify-onSuccess --result-- " + result);
                        File clearUpdateFile = new File(AppConfig.getInstance().getToutiaoUpdateDownPath());
                        // 判断当前app版本
                        int versionCode = AppUtil.getAppVersionCode(context);
                        AppUpdateData appUpdateData = GjsonUtil.json2Object(result, AppUpdateData.class);
                        if (null != appUpdateData && appUpdateData.getStatus() == 200
                                && appUpdateData.getApkList() != null) {
                            int verCode = ((UpdateInfo) appUpdateData.getApkList().get(0)).getVerCode();
                            // 获取是否强制升级
                            int isForce = ((UpdateInfo) appUpdateData.getApkList().get(0)).getIsForce();
                            int isRepeat = ((UpdateInfo) appUpdateData.getApkList().get(0)).getIsRepeat();
                            PrefsCleanUtil.getInstance().putInt(verCode + "isForce", isForce);
                            PrefsCleanUtil.getInstance().putInt(verCode + "isRepeat", isRepeat);
                            PrefsCleanUtil.getInstance().putInt("has_big_version", verCode);
                            PrefsCleanUtil.getInstance().putString("updateDownloadUrl", ((UpdateInfo) appUpdateData.getApkList().get(0)).getUrl());// 升级包下载地址
                            PrefsCleanUtil.getInstance().putString("updateDesc", ((UpdateInfo) appUpdateData.getApkList().get(0)).getContent());
                            // Requires a server version newer than the installed one and a
                            // non-empty URL. The APK is downloaded only on Wi-Fi: when no file is
                            // at the download path, or when the file there is an older version (it
                            // is deleted first). The notification below is posted whether or not a
                            // download started.
                            if (verCode > versionCode && !((UpdateInfo) appUpdateData.getApkList().get(0)).getUrl().isEmpty()) {
                                if (NetworkUtil.isWifi()) {
                                    if (!clearUpdateFile.exists()) {
                                        // 下载升级文件
                                        HttpClientController.downloadUpdateApk(((UpdateInfo) appUpdateData.getApkList().get(0)).getUrl());
                                    } else {
                                        if (verCode > FileUtils.getApkVersionFromPath(CleanAppApplication.getInstance(),
                                                AppConfig.getInstance().getToutiaoUpdateDownPath())) {
                                            FileUtils.deleteFileAndFolder(clearUpdateFile);
                                            HttpClientController.downloadUpdateApk(((UpdateInfo) appUpdateData.getApkList().get(0)).getUrl());
                                        }
                                    }
                                }
                                Intent intent = new Intent(CleanAppApplication.getInstance(), CleanAgencyActivity.class);
                                intent.putExtra("clean_comefrom", "service");
                                intent.putExtra("clean_content", "upDate");
                                intent.putExtra("clean_action", "checkUpDate");
                                HttpClientController.sendStatistics(null, "手机管家卫士升级啦！", "每一次升级，只为更好的清理！", "clean_notify_update", 7, "update", 0);
                                NotifyPushDataUtil.sendNormalNotification(CleanAppApplication.getInstance(), R.drawable.cleanapp_ic_launcher, "手机管家卫士升级啦！", "每一次升级，只为更好的清理！", intent, 2017106, true, true);
                            }
                        } else {
                            // For a non-200 status or a missing list, the stored update state is
                            // reset. The version is set to 0, so the reset keys are "0isForce" and
                            // "0isRepeat".
                            PrefsCleanUtil.getInstance().putInt("has_big_version", 0);
                            PrefsCleanUtil.getInstance().putInt(0 + "isForce", 0);
                            PrefsCleanUtil.getInstance().putInt(0 + "isRepeat", 0);// 是否每次升级提醒
                            PrefsCleanUtil.getInstance().putString("updateDownloadUrl", "");
                            PrefsCleanUtil.getInstance().putString("updateDesc", "版本已是最新");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                };
                x.http().post(params, callback);
            }
        });
    }

    /**
     * 检查微信缓存通知栏逻辑
     */
    private boolean checkWxGarbageNotify() {
        // Sends at most once per 48 hours, measured from the stored
        // "clean_last_send_too_much_wx_garbage" time, which this method only reads. The size is
        // shifted right by 20 to whole MiB and must exceed 10. For example, 10.9 MiB floors to 10
        // and sends nothing, while 11 MiB sends. The second argument 0 and a random 0 or 1 are
        // passed to the notifier.
        boolean result = false;
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkWxGarbageNotify  检查通知栏微信逻辑");
        long last_wx_notify_time = PrefsCleanUtil.getInstance().getLong("clean_last_send_too_much_wx_garbage");
        if (System.currentTimeMillis() - last_wx_notify_time > 172800000L) {
            long deleteWeChatFileSize = new WxCleanDbHelper().getEasyCleanBackGround(false);
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkWxGarbageNotify  微信垃圾大小" + (deleteWeChatFileSize >> 20));
            if ((deleteWeChatFileSize) >> 20 > 10L) {
                CleanFunNotifyUtil.getInstance().sendMuchWxGarbage(CleanAppApplication.getInstance(), deleteWeChatFileSize, 0, new Random().nextInt(2));
                result = true;
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkWxGarbageNotify  上次发送时间小于48小时");
        }

        return result;
    }

    /**
     * 检查内存通知栏逻辑
     */
    private boolean checkMemoryNotify() {
        // Picks one of two paths by whether the last one-key memory clean was over 18 hours ago
        // (64800000 ms). Both paths need 12 hours (43200000 ms) since the stored last send time,
        // which this method only reads. When it sends, it returns true and reports a send event,
        // plus a receive event if app notifications are allowed.
        boolean result = false;
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkSendMemoryNotify  检查通知栏内存逻辑");
        long lastMemoryClean = PrefsCleanUtil.getInstance().getLong("clean_memory_clean_last", 0);
        long lastSendTimeMemory = PrefsCleanUtil.getInstance().getLong("clean_last_send_too_much_memory", 0);
        if ((System.currentTimeMillis() - lastMemoryClean) > 64800000L) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkSendMemoryNotify  用户每次一键加速后18小时，未再次进行一键加速");
            if ((System.currentTimeMillis() - lastSendTimeMemory) > 43200000L) {
                int memoryPer = AppUtil.getMemoryPer();
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkSendMemoryNotify  当前内存占比 " + memoryPer);
                QueryFileUtil queryFileUtil = new QueryFileUtil(CleanAppApplication.getInstance());
                // Only top-level entries marked all-checked count toward the size. On this path a
                // null list means no notification and a false result.
                List<OnelevelGarbageInfo> list = queryFileUtil.getRunningGarbage(-1, true, false);
                long garbageSize = 0;
                if (list != null) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j) != null && list.get(j).isAllchecked()) {
                            garbageSize += list.get(j).getTotalSize();
                        }
                    }
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkSendMemoryNotify 实际内存垃圾大小 " + (garbageSize >> 20));
                    // Totals under 300 MiB get 200 MiB added. A real 120 MiB is therefore reported
                    // as 320 MiB, while 350 MiB is reported unchanged.
                    if ((garbageSize) >> 20 < 300L) {
                        garbageSize = garbageSize + 200L * 1024 * 1024;
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkSendMemoryNotify  垃圾不够300的在原有基础上加200");
                    }
                    // Below 50 percent memory use, the notification variant without a percentage
                    // is sent.
                    if (memoryPer < 50) {
                        CleanFunNotifyUtil.getInstance().sendMuchMemoryNoPer(CleanAppApplication.getInstance(), garbageSize);
                    } else {
                        CleanFunNotifyUtil.getInstance().sendMuchMemory(CleanAppApplication.getInstance(), memoryPer, garbageSize);
                    }
                    result = true;
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_send");
                    if (AppUtil.getNotificationAppOps(CleanAppApplication.getInstance())) {
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_receive");
                    }
                }
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkSendMemoryNotify  12小时内发送过通知了");
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkSendMemoryNotify  距离上次加速时间间隔未超过18小时");
            if ((System.currentTimeMillis() - lastSendTimeMemory) > 43200000L) {
                int memoryPer = AppUtil.getMemoryPer();
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkSendMemoryNotify  当前内存占比" + memoryPer);
                // After a recent clean, a notification is sent only at 50 percent memory use or
                // more. A null list leaves the size at 0, which the padding then raises to 200
                // MiB.
                if (memoryPer >= 50) {
                    QueryFileUtil queryFileUtil = new QueryFileUtil(CleanAppApplication.getInstance());
                    List<OnelevelGarbageInfo> list = queryFileUtil.getRunningGarbage(-1, true, false);
                    long garbageSize = 0;
                    if (list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j) != null && list.get(j).isAllchecked()) {
                                garbageSize += list.get(j).getTotalSize();
                            }
                        }
                    }
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkSendMemoryNotify  实际内存垃圾大小 " + (garbageSize >> 20));
                    if ((garbageSize) >> 20 < 300L) {
                        garbageSize = garbageSize + 200L * 1024 * 1024;
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkSendMemoryNotify  垃圾不够300的在原有基础上加200");
                    }
                    CleanFunNotifyUtil.getInstance().sendMuchMemory(CleanAppApplication.getInstance(), memoryPer, garbageSize);
                    result = true;
                    UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_send");
                    if (AppUtil.getNotificationAppOps(CleanAppApplication.getInstance())) {
                        UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_receive");
                    }
                }
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkSendMemoryNotify  上次内存通知栏发送时间小于12小时");
            }
        }

        return result;
    }

    /**
     * 检查是否指定弹出首页的扫描通知栏逻辑
     *
     * @return true 表示发送通知栏，并不是弹框
     */
    private boolean checkFirstScanNotify() {
        // Starts with true and is cleared on every path that sends nothing. The background scan is
        // started before any decision, and each send uses getNotificationTotalSize from that same
        // scanner. Uses installTime as last set by doOneMinuteWork.
        boolean result = true;
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---firstSendScanNotify  检查通知栏垃圾提醒逻辑");
        CleanGarbageBackScanUtil.getInstance().scanAllGarbageInBackGround(-1);
        long clickTimes = PrefsCleanUtil.getInstance().getLong("clean_click_sacn_btn");
        boolean isNewUserNotScanInAnHour = PrefsCleanUtil.getInstance().getBoolean("clean_new_user_not_sacn_in_an_hour", false);
        // Users who have pressed scan at least once, or who already got the new-user reminder,
        // follow the older-user rules. Everyone else follows the new-user rule below.
        if (clickTimes > 0 || isNewUserNotScanInAnHour) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---firstSendScanNotify  立即扫描按钮点击次数大于0或者安装后10分钟的逻辑已经执行过");
            long notifyTime = PrefsCleanUtil.getInstance().getLong("clean_last_send_too_much_garbage", 0);
            // Past 24 hours (86400000 ms) since install, a type-2 reminder goes out at most once
            // per 24 hours, stamped in "clean_last_send_too_much_garbage". The EventBus post
            // precedes each send so the service notification gets updated.
            if (System.currentTimeMillis() - installTime > 86400000L) {
                // 安装日期大于24小时的用户
                if (System.currentTimeMillis() - notifyTime > 86400000L) {
                    EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                    CleanFunNotifyUtil.getInstance().sendOpenCleanApp(this,
                            CleanGarbageBackScanUtil.getInstance().getNotificationTotalSize(),
                            2);
                    PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_garbage", System.currentTimeMillis());
                } else {
                    result = false;
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---老用户（包括升级），当垃圾数达到50MB，则立即提醒，一天一次  24小时内已发送过通知");
                }
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---老用户（包括升级），当垃圾数达到50MB，则立即提醒，一天一次  安装时间小于24小时");
                long cleanGarbageTime = PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage", 0);
                // Inside the first 24 hours, this path compares install age and the
                // "clean_last_cleaning_garbage" stamp against 36 hours (129600000 ms). A type-3
                // reminder is sent only if both spans are exceeded, and the stamp is refreshed
                // just before sending.
                if (System.currentTimeMillis() - installTime > 129600000L) {// 安装时间36小时
                    // 上次提醒时间与现在至少有36个小时
                    if (System.currentTimeMillis() - cleanGarbageTime > 129600000L) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---firstSendScanNotify  老用户：连续两天（上次扫描后36小时内）未垃圾扫描 小于50MB不提醒");
                        PrefsCleanUtil.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---老用户（包括升级），当36小时未“进入垃圾清理-动画  发送通知");
                        EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                        CleanFunNotifyUtil.getInstance().sendOpenCleanApp(this,
                                CleanGarbageBackScanUtil.getInstance().getNotificationTotalSize(),
                                3);
                    } else {
                        result = false;
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---老用户（包括升级），当36小时未“进入垃圾清理-动画  通知栏发送间隔时间小于36小时");
                    }

                } else {
                    result = false;
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---老用户（包括升级），当36小时未“进入垃圾清理-动画  安装时间小于36小时");
                }
            }
        } else {
            // The new-user reminder, type 1, needs more than ten minutes since install. Setting
            // "clean_new_user_not_sacn_in_an_hour" moves the user onto the older-user rules from
            // the next run onward.
            if (System.currentTimeMillis() - installTime > 600000L) {
                PrefsCleanUtil.getInstance().putBoolean("clean_new_user_not_sacn_in_an_hour", true);
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---firstSendScanNotify  安装后10分钟内未进行垃圾扫描");
                EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                CleanFunNotifyUtil.getInstance().sendOpenCleanApp(this,
                        CleanGarbageBackScanUtil.getInstance().getNotificationTotalSize(),
                        1);
                UmengEventReporter.onEvent(CleanAppApplication.getInstance(), "clean_news_ljclean_1hours_inform_send");
            } else {
                result = false;
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---firstSendScanNotify  安装时间小于10分钟");
            }
        }
        return result;
    }

    /**
     * Gathers memory use, junk size, cached short-video size and the qq easy-clean size. It sends
     * them as a "makeFloat" broadcast on the action that cleanActionReceiver is registered for.
     * Any exception is logged and no broadcast goes out.
     */
    public void checkFloatAction() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---run ---------开始扫描悬浮窗垃圾提示------- ");
        try {
            int memoryPer = AppUtil.getMemoryPer();

            // The database is copied before QueryFileUtil is built, stamped with the current time.
            FileUtils.copyDatabase(context, System.currentTimeMillis());
            QueryFileUtil queryFileUtil = new QueryFileUtil(context);
            List<OnelevelGarbageInfo> currList1 = queryFileUtil.getAppCacheAndAdGarbage(-1, false);
            List<OnelevelGarbageInfo> systemList = queryFileUtil.getSystemGarbage(-1, false);
            List<OnelevelGarbageInfo> imageCacheList = new ArrayList<>();
            List<SecondlevelGarbageInfo> imageCacheChild = queryFileUtil.getAppCache(10, false, false);

            long garbageSize = 0;
            if (currList1 != null) {
                // For each top-level entry, its children's sizes are summed when it has children,
                // and otherwise its own total is used. An entry with children of 5 and 3 MiB adds
                // 8 MiB, whatever its own total says.
                for (OnelevelGarbageInfo sjl : currList1) {
                    if (sjl.getSubGarbages() != null && sjl.getSubGarbages().size() > 0) {
                        for (SecondlevelGarbageInfo childGarbage : sjl.getSubGarbages()) {
                            garbageSize += childGarbage.getGarbageSize();
                        }
                    } else {
                        garbageSize += sjl.getTotalSize();
                    }
                }
            }
            if (systemList != null) {
                for (OnelevelGarbageInfo sjl : systemList) {
                    if (sjl.getSubGarbages() != null && sjl.getSubGarbages().size() > 0) {
                        for (SecondlevelGarbageInfo childGarbage : sjl.getSubGarbages()) {
                            garbageSize += childGarbage.getGarbageSize();
                        }
                    } else {
                        garbageSize += sjl.getTotalSize();
                    }
                }
            }
            // Image-cache children are added to the junk total and to their own subtotal. They are
            // then wrapped as one all-checked cache entry and inserted at the front of currList1.
            // This happens after that list's loop, so they are counted once.
            if (imageCacheChild != null) {
                long imageGarbageSize = 0;
                for (int n = 0; n < imageCacheChild.size(); n++) {
                    if (imageCacheChild.get(n) != null) {
                        garbageSize += imageCacheChild.get(n).getGarbageSize();
                        imageGarbageSize += imageCacheChild.get(n).getGarbageSize();
                    }

                }
                if (currList1 == null) {
                    currList1 = new ArrayList<>();
                }
                OnelevelGarbageInfo sjl = new OnelevelGarbageInfo();
                sjl.setTotalSize(imageGarbageSize);
                sjl.setAppGarbageName("系统缓存");
                sjl.setGarbagetype(GarbageType.TYPE_CACHE);
                sjl.setAllchecked(true);
                sjl.setSubGarbages(imageCacheChild);
                currList1.add(0, sjl);
            }
            if (currList1 != null) {
                imageCacheList.addAll(currList1);
            }
            if (systemList != null) {
                imageCacheList.addAll(systemList);
            }

            //统计视频缓存
            long videoCacheSize = cleanDoVideoScan();
            //查询qq垃圾数据
            QqCleanHelper qqCleanHelper = new QqCleanHelper();
            long qqGarbageSize = qqCleanHelper.getEasyCleanBackGround(false);
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---悬浮窗扫描结果---  内存 " + memoryPer + "%  " + "垃圾 " + (garbageSize >> 20) + "M  "
                    + "缓存视频 " + (videoCacheSize >> 20) + "M  " + "QQ放心清理 " + (qqGarbageSize >> 20) + "M  ");
            context.sendBroadcast(new Intent()
                    .putExtra("key", "makeFloat")
                    .putExtra("memoryPer", memoryPer)
                    .putExtra("garbageSize", garbageSize)
                    .putExtra("cacheVideoSize", videoCacheSize)
                    .putExtra("easySize", qqGarbageSize)
                    .setAction("android.intent.action.SHYZ_TOUTIAO"));
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "CleanAliveService---checkFloatAction--848-- ", e);
        }
    }

    // 弹出微信提醒框
    private boolean cleanDoWxScan() {
        // Returns true when a notification or pop-up was shown. The first call only seeds the
        // timestamp, so nothing appears until more than 48 hours after that first call, and each
        // later showing resets the stamp. Seeded at T, a call at T+47h does nothing and a call at
        // T+49h scans.
        boolean result = true;
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---cleanDoWxScan  开始扫描微信");
        if (PrefsCleanUtil.getInstance().getLong("clean_wx_cache_garbage_once_aday", 0) <= 0) {
            PrefsCleanUtil.getInstance().putLong("clean_wx_cache_garbage_once_aday", System.currentTimeMillis());
        }
        if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_wx_cache_garbage_once_aday", 0) > 172800000L) {
            PrefsCleanUtil.getInstance().putLong("clean_wx_cache_garbage_once_aday", System.currentTimeMillis());
            WxCleanDbHelper wxCleanDbHelper = new WxCleanDbHelper();
            long size = wxCleanDbHelper.getEasyCleanBackGround(false);
            Logger.d(Logger.TAG, Logger.ZYTAG, "-AppStateReceiver-size: --微信放心清理大小-- " + (size >> 20));
            // Needs at least 20 MiB and portrait orientation. If the app is on top, a notification
            // is sent with mode 1; otherwise the reminder activity is started in a new task,
            // because it is launched from a non-activity context.
            if ((size >> 20) >= 20L && getResources() != null && getResources().getConfiguration() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (CleanAppApplication.isTop()) {//只弹通知栏
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRealAliveService-cleanDoWxScan-986--send_notify");
                    CleanFunNotifyUtil.getInstance().sendMuchWxGarbage(CleanAppApplication.getInstance(), size, 1, new Random().nextInt(2));
                } else {
                    //弹框
                    Intent wx_intent = new Intent(CleanAppApplication.getInstance(), CleanRemindWXGarbageActivity.class);
                    wx_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    wx_intent.putExtra("cleanDeleteWeChatFileSize", size);
                    wx_intent.putExtra("clean_content", "clean_content_wxClean");
                    CleanAppApplication.getInstance().startActivity(wx_intent);
                }
            } else {
                result = false;
            }
            Logger.d(Logger.TAG, Logger.ZYTAG, "-CleanAliveService-size: --微信深度清理大小-- " + (size >> 20));
            // The scanned size is stored whether or not anything was shown. The stamp was already
            // refreshed above, so a small result still waits another 48 hours.
            PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", size);
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---run  该微信框框要48小时才会弹一次");
            result = false;
        }
        return result;
    }

    // 弹出QQ提醒框
    public boolean cleanDoQqScan() {
        // Follows the same seeded 48-hour timing as cleanDoWxScan, under its own pref key. There
        // is no notification fallback: it only starts the same reminder activity, with the size
        // under the same extra key and a different "clean_content" value.
        boolean result = true;
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---cleanDoQqScan  开始扫描QQ");
        if (PrefsCleanUtil.getInstance().getLong("clean_qq_cache_garbage_once_aday", 0) <= 0) {
            PrefsCleanUtil.getInstance().putLong("clean_qq_cache_garbage_once_aday", System.currentTimeMillis());
        }

        if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_qq_cache_garbage_once_aday", 0) > 172800000L) {
            PrefsCleanUtil.getInstance().putLong("clean_qq_cache_garbage_once_aday", System.currentTimeMillis());
            QqCleanHelper qqCleanHelper = new QqCleanHelper();
            long size = qqCleanHelper.getEasyCleanBackGround(false);
            Logger.d(Logger.TAG, Logger.ZYTAG, "-CleanAliveService-size: --QQ放心清理大小-- " + (size >> 20));
            // The pop-up also requires that the app is not on top, on top of the 20 MiB and
            // portrait conditions.
            if ((size >> 20) >= 20L && !CleanAppApplication.isTop() && getResources() != null && getResources().getConfiguration() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 不在前台时弹框
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRealAliveService-cleanDoQqScan-1001--qq_");
                Intent qq_intent = new Intent(CleanAppApplication.getInstance(), CleanRemindWXGarbageActivity.class);
                qq_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                qq_intent.putExtra("cleanDeleteWeChatFileSize", size);
                qq_intent.putExtra("clean_content", "clean_content_qqClean");
                CleanAppApplication.getInstance().startActivity(qq_intent);
            } else {
                result = false;
            }
            Logger.d(Logger.TAG, Logger.ZYTAG, "-CleanAliveService-size: --QQ深度清理大小-- " + (size >> 20));
            PrefsCleanUtil.getInstance().putLong("clean_qq_total_size", size);
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---run  该QQ框框要48小时才会弹一次");
            result = false;
        }
        return result;
    }

    /**
     * Sums the byte sizes of every short-video entry that MusicLoader returns. A null or empty
     * list returns 0. The list is cleared after summing.
     */
    public long cleanDoVideoScan() {
        long garbageSize = 0;
        Logger.i(Logger.TAG, Logger.ZYTAG,
                "CleanAliveService---cleanDoVideoScan --开始扫描缓存短视频-- ");
        // 获取短视频文件
        List<CleanShortVideoInfo> allShortVideoList = new MusicLoader().getShortVideoList();
        if (allShortVideoList != null && allShortVideoList.size() > 0) {
            // 累计视频缓存大小
            for (int video = 0; video < allShortVideoList.size(); video++) {
                garbageSize += allShortVideoList.get(video).getSize();
            }
            allShortVideoList.clear();
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG,
                    "CleanAliveService---cleanDoVideoScan  list=nullOrEmpty");
        }
        return garbageSize;
    }

    /**
     * 检查并发送开启通知栏打开提醒引导
     */
    private boolean sendOpenNotifyClean() {
        // Runs only during the 19:00 hour of local time, and only when a first-link time is
        // stored. The pref holds seconds as a decimal string and is turned into milliseconds here,
        // so the stored "0" default gives 0 and fails the "> 1000" test.
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        // 第一次联网时间
        long firstLinTime = Long.parseLong((PrefsUtil.getInstance().getString("first_link_time", "0"))) * 1000;
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 19 && firstLinTime > 1000) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---sendOpenNotifyClean  晚上7点");
            // Counts calendar days since the first link via TimeUtil. A difference of 1 is the day
            // after install.
            int length = TimeUtil.getTimeByDay() - TimeUtil.changeTimeToDay(firstLinTime);
            if (length == 1) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---sendOpenNotifyClean --1111-- 安装的第二天");
                // Both day branches require three hours (10800000 ms) since
                // "clean_last_send_notify_notify_clean_function". Within the 19:00 hour, ticks run
                // every 15 minutes, and this stops the prompt from repeating in that hour.
                if (currentTime - PrefsCleanUtil.getInstance().getLong("clean_last_send_notify_notify_clean_function") > 10800000L) {
                    // No prompt is sent if "clean_notify_anim_show_dialog" is set. Otherwise a
                    // prompt goes out only while notification permission is still off.
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_notify_anim_show_dialog", false)) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---doOneMinutesWork  曾经是有权限的  后来用户手动关了___不发");
                    } else if (!AppUtil.isNotifyPermissionEnabled()) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---doOneMinutesWork  一直都没有通知栏管理权限___发");
                        CleanFunNotifyUtil.getInstance().sendOpenNotify(this);
                        result = true;
                    }
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---sendOpenNotifyClean  3小时内不重复发送(避免在7点的时候重复发送)");
                }
            } else if ((!PrefsCleanUtil.getInstance().getBoolean("clean_last_send_notify_pression_notify"))
                    && (TimeUtil.getTimeByDay() - TimeUtil.changeTimeToDay(firstLinTime)) >= 4) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---sendOpenNotifyClean --1130-- 5天及以上");
                PrefsCleanUtil.getInstance().putBoolean("clean_last_send_notify_pression_notify", true);
                if (currentTime - PrefsCleanUtil.getInstance().getLong("clean_last_send_notify_notify_clean_function") > 10800000L) {
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_notify_anim_show_dialog", false)) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---doOneMinutesWork  曾经是有权限的  后来用户手动关了___不发");
                    } else if (!AppUtil.isNotifyPermissionEnabled()) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---doOneMinutesWork  一直都没有通知栏管理权限___发");
                        CleanFunNotifyUtil.getInstance().sendOpenNotify(this);
                        result = true;
                    }
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---sendOpenNotifyClean  3小时内不重复发送(避免在7点的时候重复发送)");
                }
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---sendOpenNotifyClean --1132-- 时间不对或者发送完毕");
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAliveService---sendOpenNotifyClean  不是晚上7点");
        }
        return result;
    }

    /**
     * Registers four receivers in code, so they last only as long as this service. The two
     * receivers with identical connectivity and boot filters each get their own copy of every
     * matching broadcast.
     */
    public void registerAllReceiver() {
        appStateReceiver = new AppStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction("CLICK_INSTALL_APP_NOTIFY");
        // Because this filter declares a data scheme, it matches only intents carrying a
        // "package:" URI. That includes the custom "CLICK_INSTALL_APP_NOTIFY" action.
        intentFilter.addDataScheme("package");
        registerReceiver(appStateReceiver, intentFilter);

        connectionChangeReceiver = new ConnectionChangeReceiver();
        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        connectFilter.addAction("android.intent.action.QUICKBOOT_POWERON");
        registerReceiver(connectionChangeReceiver, connectFilter);

        cleanActionReceiver = new CleanActionReceiver();
        IntentFilter actionFilter = new IntentFilter();
        // This is the action checkFloatAction broadcasts, so its "makeFloat" data reaches
        // cleanActionReceiver.
        actionFilter.addAction("android.intent.action.SHYZ_TOUTIAO");
        actionFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(cleanActionReceiver, actionFilter);

        //注册通知消息的监听器
        umengNotificationCancelReceiver = new UmengNotificationCancelReceiver();
        IntentFilter umengFilter = new IntentFilter();
        umengFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        umengFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        umengFilter.addAction("android.intent.action.QUICKBOOT_POWERON");
        registerReceiver(umengNotificationCancelReceiver, umengFilter);

    }

    /**
     * Skips receivers whose fields are still null. The tick receiver is unregistered separately in
     * onDestroy.
     */
    public void unregisterAllReceiver() {
        if (appStateReceiver != null) {
            unregisterReceiver(appStateReceiver);
        }
        if (connectionChangeReceiver != null) {
            unregisterReceiver(connectionChangeReceiver);
        }
        if (cleanActionReceiver != null) {
            unregisterReceiver(cleanActionReceiver);
        }
        if (umengNotificationCancelReceiver != null) {
            unregisterReceiver(umengNotificationCancelReceiver);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.i(Logger.TAG, "zhaoyang", "CleanRealAliveService---onTaskRemoved ---- 971 -- ");
        // When the user removes the app's task, the service starts itself again through
        // ServiceUtil, passing CleanAliveService.class as the last argument.
        ServiceUtil.startServiceCompat(this, CleanRealAliveService.class, false, CleanAliveService.class);
    }

}
