package com.eldatix.clean.pushmessage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pushed message of the message centre, as stored by PushMessageManager and handed to
 * CleanAgencyActivity ("message_param") when its notification is tapped.
 */
public class CleanMessage implements Parcelable {

    /** Row id in the message store. */
    public int id;
    /** The server's id of the message, used in its reports. */
    public String msgId;
    /** 2: the notification opens the message itself; otherwise it opens the message list. */
    public int messageModel;
    /** 1: text with image, 2: link, 3: picture. */
    public int type;
    /** 0 unread, 1 read. */
    public int readState;
    /** 0: open in the app's browser; otherwise in the system browser. */
    public int openType;
    public String url;
    /** 1: the page needs a WeChat login. */
    public int needWxLogin;
    public int showShareIcon;
    public String title;
    public String desc;
    public String imageUrl;
    public String picUrl;
    public int width;
    public int height;
    public String shareTitle;
    public String shareImageUrl;
    public String shareDesc;
    public String shareTip;
    public String classCode;
    /** Id of the system notification that showed the message. */
    public int notifyId;
    /** When the message arrived, in ms. */
    public long time;

    public CleanMessage() {
    }

    protected CleanMessage(Parcel in) {
        id = in.readInt();
        msgId = in.readString();
        messageModel = in.readInt();
        type = in.readInt();
        readState = in.readInt();
        openType = in.readInt();
        url = in.readString();
        needWxLogin = in.readInt();
        showShareIcon = in.readInt();
        title = in.readString();
        desc = in.readString();
        imageUrl = in.readString();
        picUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        shareTitle = in.readString();
        shareImageUrl = in.readString();
        shareDesc = in.readString();
        shareTip = in.readString();
        classCode = in.readString();
        notifyId = in.readInt();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(msgId);
        dest.writeInt(messageModel);
        dest.writeInt(type);
        dest.writeInt(readState);
        dest.writeInt(openType);
        dest.writeString(url);
        dest.writeInt(needWxLogin);
        dest.writeInt(showShareIcon);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(imageUrl);
        dest.writeString(picUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(shareTitle);
        dest.writeString(shareImageUrl);
        dest.writeString(shareDesc);
        dest.writeString(shareTip);
        dest.writeString(classCode);
        dest.writeInt(notifyId);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CleanMessage> CREATOR = new Creator<CleanMessage>() {
        @Override
        public CleanMessage createFromParcel(Parcel in) {
            return new CleanMessage(in);
        }

        @Override
        public CleanMessage[] newArray(int size) {
            return new CleanMessage[size];
        }
    };
}
