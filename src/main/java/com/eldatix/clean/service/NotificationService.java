package com.eldatix.clean.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFunNotifyUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import de.greenrobot.event.EventBus;

public class NotificationService extends Service {

    TimeTickReceiver timeTickReceiver;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (PrefsCleanUtil.getInstance().getBoolean("clean_resident_notification_entry",true)){
            Logger.i(Logger.TAG, "ServiceStart", "NotificationService---onCreate ---- 100 -- SERVICE_NOTIFY_ID = 2018091");
            startForeground(2018091, NotifyPushDataUtil.createServiceNotification(this, CleanGarbageBackScanUtil.getInstance().getNotificationTotalSize()));

        }
        ThreadTaskUtil.executeNormalTask("-NotificationService-onCreate-119-- ", new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000*60);
                CleanGarbageBackScanUtil.getInstance().scanAllGarbageInBackGround(-1);
            }
        });
        if (timeTickReceiver == null) {
            timeTickReceiver = new TimeTickReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, intentFilter);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
        NotifyPushDataUtil.cancelNotify(this, 2018091);
        EventBus.getDefault().unregister(this);

    }

    public void onEventMainThread(final CleanEventBusEntity cleanEventBusEntity){
        if (cleanEventBusEntity != null) {
            Logger.i(Logger.TAG, "devuser", "NotificationService---onEventMainThread ---- 103 -- ");

            if("garbage_back_scan_finish".equals(cleanEventBusEntity.getKey())){
                if(Constants.PRIVATE_LOG_CONTROLER){
                    ToastUitl.show("扫描垃圾成功，大小为："+ AppUtil.formetFileSize(CleanGarbageBackScanUtil.getInstance().getNotificationTotalSize(), false),1);
                }
                if (PrefsCleanUtil.getInstance().getBoolean("clean_resident_notification_entry",true)){
                    startForeground(2018091, NotifyPushDataUtil.createServiceNotification(this, CleanGarbageBackScanUtil.getInstance().getNotificationTotalSize()));
                }
            }else if("update_service_notification".equals(cleanEventBusEntity.getKey())){
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_resident_notification_entry",true)){
                    return ;
                }
                long junkSize = CleanGarbageBackScanUtil.getInstance().getNotificationTotalSize();
                startForeground(2018091, NotifyPushDataUtil.createServiceNotification(this, junkSize));
                if(NotifyPushDataUtil.isGarbageNotificationShowing){
                    if((junkSize>>20) < 50){
                        junkSize = junkSize + 50*1024*1024;
                    }
                    CleanFunNotifyUtil.getInstance().sendOpenCleanApp(CleanAppApplication.getInstance(), junkSize,0);
                }
            }

        }
    }



    private class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                Logger.i(Logger.TAG, "devuser", "TimerBroadcastReceiver---onReceive ---- 76 -- " + "一分钟");
                //刷新通知
                if (PrefsCleanUtil.getInstance().getBoolean("clean_resident_notification_entry", true)) {
                    startForeground(2018091, NotifyPushDataUtil.createServiceNotification(context, CleanGarbageBackScanUtil.getInstance().getNotificationTotalSize()));
                } else {
                    Logger.i(Logger.TAG, "devuser", "TimerBroadcastReceiver---onReceive ---- 81 -- " + "关闭服务");
                    NotifyPushDataUtil.cancelNotify(context, 2018091);
                    NotificationService.this.stopSelf();
                }
            }
        }
    }
    public static void start(Context context) {
        if (PrefsCleanUtil.getInstance().getBoolean("clean_resident_notification_entry", true)) {
            try {
                context.startService(new Intent(CleanAppApplication.getInstance(), NotificationService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            context.stopService(new Intent(CleanAppApplication.getInstance(), NotificationService.class));

        }
    }
}
