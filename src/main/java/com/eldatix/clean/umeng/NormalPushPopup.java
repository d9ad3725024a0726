package com.eldatix.clean.umeng;

import com.umeng.message.entity.UMessage;

/**
 * 类型 1 和 20 的推送提醒（见 PushPopup）
 */
public class NormalPushPopup extends PushPopup {

    public NormalPushPopup(UMessage message) {
        super(message, 2018201);
    }
}
