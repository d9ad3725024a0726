/*
 * Opens fail_request.db at schema version 1 through SQLiteOpenHelper and creates the single
 * fail_request table on first open, with id as the text primary key and active_type and
 * active_from required.
 */
package com.eldatix.bigdata.clientanaytics.lib.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FailRequestDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "fail_request.db";
    private static final int DB_VERSION = 1;
    private Context context;

    public FailRequestDbHelper(Context context) {
        super(context,DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The CREATE runs inside a transaction, so a failure rolls it back; the SQLException is
        // printed and not rethrown.
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE fail_request (id TEXT PRIMARY KEY,active_type TEXT NOT NULL,active_from TEXT NOT NULL,request_time LONG ,request_time_period TEXT ,request_status INT )");
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
