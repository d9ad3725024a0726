package com.eldatix.clean.umeng;

import com.umeng.message.entity.UMessage;

/**
 * 类型 8 的推送提醒（见 PushPopup）
 */
public class TypeEightPushPopup extends PushPopup {

    public TypeEightPushPopup(UMessage message) {
        super(message, 2018208);
    }
}
