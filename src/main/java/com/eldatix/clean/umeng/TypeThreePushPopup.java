package com.eldatix.clean.umeng;

import com.umeng.message.entity.UMessage;

/**
 * 类型 3 的推送提醒（见 PushPopup）
 */
public class TypeThreePushPopup extends PushPopup {

    public TypeThreePushPopup(UMessage message) {
        super(message, 2018203);
    }
}
