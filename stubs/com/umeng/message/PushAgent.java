package com.umeng.message;

import android.content.Context;
import android.provider.Settings;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK's PushAgent (not served here). There is no push channel:
 * register hands back a device token made from the package name and ANDROID_ID, and deliver
 * plays the part of the channel, handing a message to the handlers the app set: a custom message
 * ("display_type": "custom") to the message handler, any other (a notification) to the
 * notification click handler, as if the notification had been shown and opened.
 */
public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private String registrationId = "";

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void register(IUmengRegisterCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        registrationId = UUID.nameUUIDFromBytes((context.getPackageName() + ":" + androidId).getBytes()).toString();
        callback.onSuccess(registrationId);
    }

    /** The device token given by register, or "" before it. */
    public String getRegistrationId() {
        return registrationId;
    }

    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    public void deliver(Context context, UMessage msg) {
        if ("custom".equals(msg.display_type)) {
            messageHandler.handleMessage(context, msg);
        } else {
            notificationClickHandler.handleMessage(context, msg);
        }
    }
}
