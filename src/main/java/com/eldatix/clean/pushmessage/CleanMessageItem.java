package com.eldatix.clean.pushmessage;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the message list: one message, typed by the message's type.
 */
public class CleanMessageItem implements MultiItemEntity {

    public CleanMessage message;

    public CleanMessageItem(CleanMessage message) {
        this.message = message;
    }

    @Override
    public int getItemType() {
        return message.type;
    }
}
