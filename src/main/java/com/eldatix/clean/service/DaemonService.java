package com.eldatix.clean.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.daemon.keeper.ServiceKeeper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ServiceUtil;
import com.silence.queen.util.NotificationChannelHelper;

public class DaemonService extends Service {

    private static final int invalidId = -1001;

    private static final int alarmRequestCode = 6666;//30分钟alarm请求的ID
    private static final int alarmInterval = 30 * 60 * 1000;//30分钟alarm的间隔


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i(Logger.TAG, "ServiceStart", "DaemonService---onCreate ---- 47 -- ");

        if (ServiceUtil.isAbTestForeground()) {
            int serviceNotifyId = 2323;
            Notification notification = new Notification.Builder(this, NotificationChannelHelper.getNotificationChannelId(this)).build();

            startForeground(serviceNotifyId, notification);
        }
        ServiceKeeper.run(this, DaemonService.class, 60);
        scheduleDaemonAlarm();
        NotificationService.start(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(Logger.TAG, "ServiceStart", "DaemonService---onDestroy ---- 74 -- ");

        ServiceUtil.startServiceCompat(this, DaemonService.class, false, DaemonService.class);
    }

    public static class DaemonInnerService extends Service {

        @Override
        public void onCreate() {
            super.onCreate();
            Logger.i(Logger.TAG, "ServiceStart", "DaemonInnerService---onCreate ---- 111 -- ");

            if (ServiceUtil.isAbTestForeground()) {
                int serviceNotifyId = 2323;
                Notification notification = new Notification.Builder(this, NotificationChannelHelper.getNotificationChannelId(this)).build();

                startForeground(serviceNotifyId, notification);
            }
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(2323, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Logger.i(Logger.TAG, "ServiceStart", "DaemonInnerService---onDestroy ---- 137 -- ");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    /**
     * 定时拉活
     */
    private void scheduleDaemonAlarm() {
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(2323, new Notification());
        } else {
            ServiceUtil.startServiceCompat(this, DaemonInnerService.class, false, DaemonService.class);
            startForeground(2323, new Notification());
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent refreshIntent = new Intent();
        refreshIntent.setAction("com.demo.daemon.gray");
        refreshIntent.setPackage(getPackageName());
        PendingIntent operation = PendingIntent.getBroadcast(this, alarmRequestCode, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmInterval, operation);
    }
}
