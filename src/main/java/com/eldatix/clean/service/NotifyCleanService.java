package com.eldatix.clean.service;

public class NotifyCleanService extends android.service.notification.NotificationListenerService {
}
