package com.eldatix.clean.umeng;

import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.pushmessage.CleanMessage;
import com.eldatix.clean.pushmessage.PushMessageManager;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.toutiao.R;
import com.google.gson.Gson;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 类型 7 的推送：消息中心的消息。custom 中 "message" 为一条 CleanMessage，存入 PushMessageManager，
 * 以一条通知显示；点击交给 CleanAgencyActivity（clean_comefrom 为 "message"）打开消息或消息列表。
 */
public class UmengPushHandler extends PushPopup {

    public UmengPushHandler(Context context, UMessage message) {
        super(context, message, NotifyPushDataUtil.NOTIFY_MESSAGE);
    }

    @Override
    public void show() {
        try {
            JSONObject json = new JSONObject(umMsg.custom).getJSONObject("message");
            CleanMessage message = new Gson().fromJson(json.toString(), CleanMessage.class);
            message.time = System.currentTimeMillis();
            message.notifyId = NotifyPushDataUtil.NOTIFY_MESSAGE;
            PushMessageManager.getSingleton().insertMessage(message);
            EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
            Intent click = new Intent(context, CleanAgencyActivity.class);
            click.putExtra("clean_comefrom", "message");
            click.putExtra("message_param", message);
            click.putExtra("UMessage", umMsg.getRaw().toString());
            NotifyPushDataUtil.sendNormalNotification(context, R.drawable.logo_notify, message.title, message.desc, click,
                    NotifyPushDataUtil.NOTIFY_MESSAGE, true, true);
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "UmengPushHandler-show-- ", e);
        }
    }
}
