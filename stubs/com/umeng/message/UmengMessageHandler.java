package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push SDK's UmengMessageHandler (not served here): PushAgent hands it
 * each custom message ("display_type": "custom"), which goes to dealWithCustomMessage.
 */
public class UmengMessageHandler {

    public void handleMessage(Context context, UMessage msg) {
        dealWithCustomMessage(context, msg);
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
