package com.eldatix.clean.pushmessage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldatix.clean.activity.CleanAppApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's store: the pushed messages in a small SQLite database, with their read
 * state. The unread count drives the red points of the "me" tab.
 */
public class PushMessageManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "clean_push_message.db";
    private static final String TABLE = "message";
    private static PushMessageManager singleton;

    public static synchronized PushMessageManager getSingleton() {
        if (singleton == null) {
            singleton = new PushMessageManager(CleanAppApplication.getInstance());
        }
        return singleton;
    }

    private PushMessageManager(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, msgId TEXT, messageModel INTEGER,"
                + " type INTEGER, readState INTEGER, openType INTEGER, url TEXT, needWxLogin INTEGER, showShareIcon INTEGER,"
                + " title TEXT, descp TEXT, imageUrl TEXT, picUrl TEXT, width INTEGER, height INTEGER, shareTitle TEXT,"
                + " shareImageUrl TEXT, shareDesc TEXT, shareTip TEXT, classCode TEXT, notifyId INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores a message; returns its row id. */
    public long insertMessage(CleanMessage message) {
        ContentValues values = new ContentValues();
        values.put("msgId", message.msgId);
        values.put("messageModel", message.messageModel);
        values.put("type", message.type);
        values.put("readState", message.readState);
        values.put("openType", message.openType);
        values.put("url", message.url);
        values.put("needWxLogin", message.needWxLogin);
        values.put("showShareIcon", message.showShareIcon);
        values.put("title", message.title);
        values.put("descp", message.desc);
        values.put("imageUrl", message.imageUrl);
        values.put("picUrl", message.picUrl);
        values.put("width", message.width);
        values.put("height", message.height);
        values.put("shareTitle", message.shareTitle);
        values.put("shareImageUrl", message.shareImageUrl);
        values.put("shareDesc", message.shareDesc);
        values.put("shareTip", message.shareTip);
        values.put("classCode", message.classCode);
        values.put("notifyId", message.notifyId);
        values.put("time", message.time);
        long id = getWritableDatabase().insert(TABLE, null, values);
        message.id = (int) id;
        return id;
    }

    /** All messages, newest first. */
    public List<CleanMessage> queryAllMessage() {
        List<CleanMessage> messages = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "time DESC, id DESC");
        try {
            while (cursor.moveToNext()) {
                CleanMessage message = new CleanMessage();
                message.id = cursor.getInt(cursor.getColumnIndex("id"));
                message.msgId = cursor.getString(cursor.getColumnIndex("msgId"));
                message.messageModel = cursor.getInt(cursor.getColumnIndex("messageModel"));
                message.type = cursor.getInt(cursor.getColumnIndex("type"));
                message.readState = cursor.getInt(cursor.getColumnIndex("readState"));
                message.openType = cursor.getInt(cursor.getColumnIndex("openType"));
                message.url = cursor.getString(cursor.getColumnIndex("url"));
                message.needWxLogin = cursor.getInt(cursor.getColumnIndex("needWxLogin"));
                message.showShareIcon = cursor.getInt(cursor.getColumnIndex("showShareIcon"));
                message.title = cursor.getString(cursor.getColumnIndex("title"));
                message.desc = cursor.getString(cursor.getColumnIndex("descp"));
                message.imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
                message.picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
                message.width = cursor.getInt(cursor.getColumnIndex("width"));
                message.height = cursor.getInt(cursor.getColumnIndex("height"));
                message.shareTitle = cursor.getString(cursor.getColumnIndex("shareTitle"));
                message.shareImageUrl = cursor.getString(cursor.getColumnIndex("shareImageUrl"));
                message.shareDesc = cursor.getString(cursor.getColumnIndex("shareDesc"));
                message.shareTip = cursor.getString(cursor.getColumnIndex("shareTip"));
                message.classCode = cursor.getString(cursor.getColumnIndex("classCode"));
                message.notifyId = cursor.getInt(cursor.getColumnIndex("notifyId"));
                message.time = cursor.getLong(cursor.getColumnIndex("time"));
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    public int countAllMessage() {
        return count(null, null);
    }

    public int countAllUnReadMessage() {
        return count("readState = ?", new String[]{"0"});
    }

    private int count(String selection, String[] args) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"COUNT(*)"}, selection, args, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void updateReadStatusId(int id) {
        ContentValues values = new ContentValues();
        values.put("readState", 1);
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void updateReadStatusMsgId(String msgId) {
        ContentValues values = new ContentValues();
        values.put("readState", 1);
        getWritableDatabase().update(TABLE, values, "msgId = ?", new String[]{String.valueOf(msgId)});
    }
}
