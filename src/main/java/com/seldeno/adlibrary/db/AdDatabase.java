package com.seldeno.adlibrary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seldeno.adlibrary.bean.AggAd;
import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * 记录每条广告内容（广告 id + 标题描述）的展示次数，重新拉到同一内容时沿用次数。
 */
public class AdDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "agg_ad.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "agg_ad";
    private static final String COL_ADS_ID = "ads_id";
    private static final String COL_CONTENT = "content";
    private static final String COL_SHOW_COUNT = "show_count";
    private static final String COL_UPDATE_TIME = "update_time";

    private static volatile AdDatabase instance;

    private AdDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static AdDatabase getInstance() {
        if (instance == null) {
            synchronized (AdDatabase.class) {
                if (instance == null) {
                    instance = new AdDatabase(BaseApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ADS_ID + " TEXT NOT NULL, " + COL_CONTENT + " TEXT NOT NULL, "
                + COL_SHOW_COUNT + " INTEGER NOT NULL DEFAULT 0, " + COL_UPDATE_TIME + " INTEGER NOT NULL, "
                + "PRIMARY KEY (" + COL_ADS_ID + ", " + COL_CONTENT + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized int queryAdShowCount(AggAd aggAd) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COL_SHOW_COUNT},
                COL_ADS_ID + " = ? AND " + COL_CONTENT + " = ?",
                new String[]{aggAd.getAdParam().getAdsId(), aggAd.getTitleAndDesc()}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void addAdShowCount(AggAd aggAd) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {aggAd.getAdParam().getAdsId(), aggAd.getTitleAndDesc()};
        ContentValues values = new ContentValues();
        values.put(COL_ADS_ID, args[0]);
        values.put(COL_CONTENT, args[1]);
        values.put(COL_SHOW_COUNT, 0);
        values.put(COL_UPDATE_TIME, System.currentTimeMillis());
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.execSQL("UPDATE " + TABLE + " SET " + COL_SHOW_COUNT + " = " + COL_SHOW_COUNT + " + 1, "
                        + COL_UPDATE_TIME + " = ? WHERE " + COL_ADS_ID + " = ? AND " + COL_CONTENT + " = ?",
                new Object[]{System.currentTimeMillis(), args[0], args[1]});
    }

    public synchronized void deleteAllAggAd() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
