package com.eldatix.clean.pushmessage;

import com.seldeno.next.common.base.BaseModel;

import java.util.List;

/**
 * The message screen's data: the stored messages of PushMessageManager.
 */
public class CleanMessageModel implements BaseModel {

    public List<CleanMessage> loadMessages() {
        return PushMessageManager.getSingleton().queryAllMessage();
    }

    public int countAllMessage() {
        return PushMessageManager.getSingleton().countAllMessage();
    }

    public void markRead(String msgId) {
        PushMessageManager.getSingleton().updateReadStatusMsgId(msgId);
    }

    public void markRead(int id) {
        PushMessageManager.getSingleton().updateReadStatusId(id);
    }

    public long addMessage(CleanMessage message) {
        return PushMessageManager.getSingleton().insertMessage(message);
    }
}
