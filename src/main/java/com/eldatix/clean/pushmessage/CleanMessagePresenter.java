package com.eldatix.clean.pushmessage;

import android.app.Activity;

import com.seldeno.next.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the stored messages for the message screen, newest first, and keeps them read/unread:
 * shown messages count as read, except links (type 2), which are read once opened. Messages that
 * arrive while the screen is open are added at the front when it comes back (onResume).
 */
public class CleanMessagePresenter extends BasePresenter<CleanMessageView, CleanMessageModel> {

    private final List<CleanMessageItem> data = new ArrayList<>();
    /** Unread messages at the last load, or the messages that arrived since. */
    private int newDataCount;
    /** Highest row id in data. */
    private int loadedMaxId;

    public List<CleanMessageItem> getData() {
        return data;
    }

    public boolean hasNewData() {
        return newDataCount > 0;
    }

    public void loadData() {
        data.clear();
        newDataCount = 0;
        for (CleanMessage message : mModel.loadMessages()) {
            data.add(new CleanMessageItem(message));
            if (message.readState == 0) {
                newDataCount++;
            }
            loadedMaxId = Math.max(loadedMaxId, message.id);
        }
        if (data.isEmpty()) {
            mView.onEmptyData();
        }
        mView.onLoadDataComplete();
        findIntentMessage();
    }

    public void onResume() {
        List<CleanMessageItem> arrived = new ArrayList<>();
        for (CleanMessage message : mModel.loadMessages()) {
            if (message.id > loadedMaxId) {
                arrived.add(new CleanMessageItem(message));
            }
        }
        if (!arrived.isEmpty()) {
            for (CleanMessageItem item : arrived) {
                loadedMaxId = Math.max(loadedMaxId, item.message.id);
            }
            data.addAll(0, arrived);
            newDataCount = arrived.size();
            mView.onNewData(arrived.size());
        }
    }

    public void handleNewIntent() {
        onResume();
        findIntentMessage();
    }

    private void findIntentMessage() {
        if (!(mContext instanceof Activity)) {
            return;
        }
        String msgId = ((Activity) mContext).getIntent().getStringExtra(CleanMessageActivity.MESSAGE_ID_KEY);
        if (msgId == null) {
            return;
        }
        for (CleanMessageItem item : data) {
            if (msgId.equals(item.message.msgId)) {
                mView.onLoadMessageById(item);
                return;
            }
        }
        mView.onLoadMessageByIdNotFound();
    }

    /** Marks the shown messages read (links stay unread until opened) and reports the total. */
    public void afterDataLoaded() {
        for (CleanMessageItem item : data) {
            if (item.message.readState == 0 && item.message.type != 2) {
                mModel.markRead(item.message.id);
                item.message.readState = 1;
            }
        }
        mView.onLoadCountAllMessage(mModel.countAllMessage());
    }

    public void onMessageOpened(String msgId) {
        mModel.markRead(msgId);
        for (CleanMessageItem item : data) {
            if (msgId != null && msgId.equals(item.message.msgId)) {
                item.message.readState = 1;
            }
        }
    }

    /** Test button (log builds only): stores a text message and shows it as new. */
    public void addMessage() {
        CleanMessage message = new CleanMessage();
        message.time = System.currentTimeMillis();
        message.msgId = String.valueOf(message.time);
        message.type = 1;
        message.title = "测试消息";
        message.desc = "这是一条测试消息";
        mModel.addMessage(message);
        onResume();
    }
}
