package com.eldatix.clean.umeng;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * 类型 7 的推送提醒（见 PushPopup）
 */
public class UmengPushHandler extends PushPopup {

    public UmengPushHandler(Context context, UMessage message) {
        super(context, message, 2018207);
    }
}
