package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.util.Logger;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 应用自己弹出的友盟推送通知被用户划掉时（通知的 deleteIntent）收到，向友盟记一次“消息被忽略”。
 * 推送消息以 json 放在 extra "umeng_msg" 中；没有这一项的广播（网络变化、开机等）不处理。
 */
public class UmengNotificationCancelReceiver extends BroadcastReceiver {

    public static final String EXTRA_UMENG_MSG = "umeng_msg";

    @Override
    public void onReceive(Context context, Intent intent) {
        String json = intent == null ? null : intent.getStringExtra(EXTRA_UMENG_MSG);
        if (json == null) {
            return;
        }
        try {
            UTrack.getInstance(context).trackMsgDismissed(new UMessage(new JSONObject(json)));
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "UmengNotificationCancelReceiver-onReceive-- ", e);
        }
    }
}
