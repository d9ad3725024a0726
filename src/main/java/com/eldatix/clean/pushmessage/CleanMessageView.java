package com.eldatix.clean.pushmessage;

/**
 * What the message presenter tells the message screen.
 */
public interface CleanMessageView {

    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);

    /** The list was loaded into the presenter's data. */
    void onLoadDataComplete();

    /** count messages arrived while the screen was open; they are at the start of the data. */
    void onNewData(int count);

    /** The message asked for by the intent (CleanMessageActivity.MESSAGE_ID) is in the list. */
    void onLoadMessageById(CleanMessageItem item);

    void onLoadMessageByIdNotFound();

    void onEmptyData();

    /** How many messages the store holds in all (the history). */
    void onLoadCountAllMessage(int count);
}
