package com.eldatix.clean.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.entity.CleanNotifyEvent;
import com.eldatix.clean.entity.CleanNotifyListHeadInfo;
import com.eldatix.clean.notify.NotifyManager;
import com.eldatix.clean.receiver.CleanActionReceiver;
import com.eldatix.clean.util.CleanFunNotifyUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ServiceUtil;
import com.silence.queen.util.NotificationChannelHelper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 通知栏清理：开关 clean_notify_clean_switch 打开时，把其他应用可清除的通知收纳起来（从通知栏移除，
 * 记入 notifyList）。notifyList 依次是每个应用的分组头（CleanNotifyListHeadInfo）和它的通知项，
 * 通知清理页直接显示这份列表。用户设为“不再收纳”的应用（notify.NotifyManager）不收纳。
 * 列表变化时发出 CleanNotifyEvent（what 1 为数据变化，2 为连接状态变化）并更新收纳提醒通知。
 */
public class NotifyCleanService extends NotificationListenerService {

    public static NotifyCleanService instance;
    public static List<MultiItemEntity> notifyList = new ArrayList<>();
    /** 已收纳的通知条数 */
    public static int notifyNumber = 0;
    /** 上次清理后累计收纳的通知条数 */
    public static long totalGarbageSize = 0;

    private boolean serviceIsBound = false;

    private final CleanActionReceiver clearReceiver = new CleanActionReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "cleanNotifyService".equals(intent.getStringExtra("key"))
                    && "clearData".equals(intent.getStringExtra("action"))) {
                notifyList.clear();
                notifyNumber = 0;
                totalGarbageSize = 0;
                postEvent(1);
            }
        }
    };

    /**
     * 一条被收纳的通知
     */
    public static class NotifyItem implements MultiItemEntity {
        public final String packageName;
        public final String title;
        public final String text;
        public final long postTime;

        NotifyItem(String packageName, String title, String text, long postTime) {
            this.packageName = packageName;
            this.title = title;
            this.text = text;
            this.postTime = postTime;
        }

        @Override
        public int getItemType() {
            return 1;
        }

        @Override
        public String toString() {
            return TextUtils.isEmpty(text) ? String.valueOf(title) : title + "  " + text;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (ServiceUtil.isAbTestForeground()) {
            startForeground(2323, new Notification.Builder(this, NotificationChannelHelper.getNotificationChannelId(this)).build());
        }
        instance = this;
        registerReceiver(clearReceiver, new IntentFilter(Constants.ACTION_SHYZ_TOUTIAO));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(clearReceiver);
        serviceIsBound = false;
        if (instance == this) {
            instance = null;
        }
    }

    public boolean getServiceIsBound() {
        return serviceIsBound;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        Logger.i(Logger.TAG, "ServiceStart", "NotifyCleanService---onListenerConnected");
        instance = this;
        serviceIsBound = true;
        postEvent(2);
        try {
            StatusBarNotification[] active = getActiveNotifications();
            if (active != null) {
                for (StatusBarNotification sbn : active) {
                    collect(sbn);
                }
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "NotifyCleanService-onListenerConnected-- ", e);
        }
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        serviceIsBound = false;
        postEvent(2);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        collect(sbn);
    }

    private void collect(StatusBarNotification sbn) {
        if (sbn == null || !sbn.isClearable() || getPackageName().equals(sbn.getPackageName())
                || !PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_NOTIFY_CLEAN_SWITCH, true)
                || !NotifyManager.getInstance().isNotifyCollected(sbn.getPackageName())) {
            return;
        }
        Notification notification = sbn.getNotification();
        CharSequence title = notification.extras == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = notification.extras == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        cancelNotification(sbn.getKey());
        addItem(new NotifyItem(sbn.getPackageName(), title == null ? "" : title.toString(),
                text == null ? "" : text.toString(), sbn.getPostTime()));
        notifyNumber++;
        totalGarbageSize++;
        postEvent(1);
        CleanFunNotifyUtil.getInstance().sendNotifyManager(this);
    }

    private void addItem(NotifyItem item) {
        for (int i = 0; i < notifyList.size(); i++) {
            MultiItemEntity entity = notifyList.get(i);
            if (entity instanceof CleanNotifyListHeadInfo
                    && item.packageName.equals(((CleanNotifyListHeadInfo) entity).getPackageName())) {
                CleanNotifyListHeadInfo head = (CleanNotifyListHeadInfo) entity;
                notifyList.add(i + 1 + head.getSubItems().size(), item);
                head.addSubItem(item);
                return;
            }
        }
        CleanNotifyListHeadInfo head = new CleanNotifyListHeadInfo();
        head.setPackageName(item.packageName);
        head.addSubItem(item);
        notifyList.add(head);
        notifyList.add(item);
    }

    private static void postEvent(int what) {
        CleanNotifyEvent event = new CleanNotifyEvent();
        event.what = what;
        EventBus.getDefault().post(event);
    }
}
