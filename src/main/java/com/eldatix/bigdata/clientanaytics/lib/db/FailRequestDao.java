/*
 * Stores request records in the fail_request SQLite table and reads them back as FailRequestInfo
 * objects. getSingleton supplies one process-wide instance, which lazily opens separate readable
 * and writable handles through FailRequestDbHelper and reuses them for every query. inserOrUpdate
 * keys rows by id and allows at most one new row per clock hour. findAllFail and findAll return
 * rows newest first, and the count and delete methods match rows by id.
 */
package com.eldatix.bigdata.clientanaytics.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldatix.bigdata.clientanaytics.lib.AppLog;
import com.eldatix.bigdata.clientanaytics.lib.FailRequestInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FailRequestDao {

    /**
     * volatile so the double-checked locking in getSingleton publishes a fully constructed object
     * to other threads.
     */
    private static volatile FailRequestDao instance;

    private FailRequestDbHelper dbHelper;
    /**
     * Opened lazily under lock by getWritableDb and getReadableDb; it stays null if opening threw.
     */
    private volatile SQLiteDatabase writeDb; // 可写数据库
    private volatile SQLiteDatabase readDb; // 可读数据库
    private final Object lock = new Object();

    public FailRequestDao(Context context) {
        dbHelper = new FailRequestDbHelper(context);
    }

    /**
     * Only the first caller's Context builds the instance; later calls get the same object
     * whatever context they pass.
     */
    public static FailRequestDao getSingleton(Context context) {
        if (instance == null) {
            synchronized (FailRequestDao.class) {
                if (instance == null) {
                    instance = new FailRequestDao(context);
                }
            }
        }
        return instance;
    }


    /**
     * Updates the row whose id equals info.id; otherwise inserts a new row unless a row already
     * exists for the same hour. It also writes the computed hour string back into
     * info.requestTimePeriod, so the caller's object is changed. Because the method is
     * synchronized, the existence checks and the write happen together for calls through this
     * instance.
     */
    public synchronized void inserOrUpdate(FailRequestInfo info) {
        ContentValues conVal = new ContentValues();
        conVal.put("id", info.id);
        conVal.put("active_type", info.activeType);
        conVal.put("active_from", info.activeFrom);
        conVal.put("request_time", info.requestTime);

        //统计“请求时间”，类型统一，按照小时数记录
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
        // The hour bucket uses the default time zone: a requestTime that formats as 14:37:12 on a
        // day becomes that day's 14:00:00 string.
        info.requestTimePeriod = sdf.format(new Date(info.requestTime));

        conVal.put("request_time_period", info.requestTimePeriod);
        conVal.put("request_status", info.requestStatus);

        String[] cons = {"" + info.id};
        Cursor cursor = getReadableDb().query("fail_request", null, "id = ? ", cons, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        if (count == 0) {
            // 插入数据前，先校验如果同一个时间段有就不重复插入相同小时的数据
            String[] constraints = {"" + info.requestTimePeriod};
            // The hour check looks at every row, whatever its status. A second new id within the
            // same hour is therefore not stored, and only a log line records it.
            Cursor cursor1 = getReadableDb().query("fail_request", null, "request_time_period = ? ", constraints, null, null, null);
            int count1 = cursor1.getCount();
            cursor1.close();
            if (count1 == 0) {
                getWritableDb().insert("fail_request", null, conVal);
            } else {
                AppLog.d("同一时段" + info.requestTimePeriod + "有了数据");
            }
        } else {
            String[] conss = {info.id};
            AppLog.d("更新状态--" + info);
            // The update rewrites every column from info, including the recomputed hour bucket.
            getWritableDb().update("fail_request", conVal, "id = ?", conss);
        }
    }

    /**
     * Returns only rows whose request_status is 1, latest request_time first; the list is empty
     * when none match.
     */
    public List<FailRequestInfo> findAllFail() {
        List<FailRequestInfo> list = new ArrayList<>();
        String[] value = {"1"};
        Cursor cursor = getReadableDb().query("fail_request", null, "request_status = ? ", value, null, null, "request_time desc");
        while (cursor.moveToNext()) {
            FailRequestInfo requestInfo = new FailRequestInfo();
            fillFromCursor(requestInfo, cursor);
            list.add(requestInfo);
            AppLog.d("requestInfo = " + requestInfo);
        }
        cursor.close();

        return list;
    }

    public int countFailById(String id) {
        String[] value = {id};
        Cursor cursor = getReadableDb().query("fail_request", null, "id = ? ", value, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int countFailByTime(long time) {
        String[] value = {time + ""};
        // Looks up the id column with the number's decimal text, so only rows whose id text equals
        // that number are counted.
        Cursor cursor = getReadableDb().query("fail_request", null, "id = ? ", value, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<FailRequestInfo> findAll() {
        List<FailRequestInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDb().query("fail_request", null, null, null, null, null, "request_time desc");
        while (cursor.moveToNext()) {
            FailRequestInfo requestInfo = new FailRequestInfo();
            fillFromCursor(requestInfo, cursor);
            list.add(requestInfo);
            AppLog.d("findAll requestInfo = " + requestInfo);
        }
        cursor.close();
        return list;
    }


    /**
     * Counts by loading every row into a cursor and reading its size.
     */
    public int countAllMessage() {
        String sql = "select * from fail_request";
        Cursor cursor = getReadableDb().rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Runs one DELETE per id; each int is matched as its decimal text against the TEXT id column.
     */
    public void deleteMessageByListId(List<Integer> msgIdList) {
        for (int msgId : msgIdList) {
            getWritableDb().delete("fail_request", "id = ?", new String[]{String.valueOf(msgId)});
        }
    }

    /**
     * Returns the number of rows removed, 0 when no id matched.
     */
    public int deleteMessageById(int msgId) {
        return getWritableDb().delete("fail_request", "id = ?", new String[]{String.valueOf(msgId)});
    }

    /**
     * Double-checked under lock so that concurrent callers open the handle only once. If opening
     * throws, the exception is printed and null is returned.
     */
    private SQLiteDatabase getWritableDb() {
        if (null == writeDb) {
            synchronized (lock) {
                if (null == writeDb) {
                    try {
                        writeDb = dbHelper.getWritableDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return writeDb;
    }

    private SQLiteDatabase getReadableDb() {
        if (null == readDb) {
            synchronized (lock) {
                if (null == readDb) {
                    try {
                        readDb = dbHelper.getReadableDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return readDb;
    }

    /**
     * The column names must match the schema created in FailRequestDbHelper.
     */
    private void fillFromCursor(FailRequestInfo  info, Cursor cursor) {
        info.id = cursor.getString(cursor.getColumnIndex("id"));
        info.activeType = cursor.getString(cursor.getColumnIndex("active_type"));
        info.activeFrom = cursor.getString(cursor.getColumnIndex("active_from"));
        info.requestTime = cursor.getLong(cursor.getColumnIndex("request_time"));
        info.requestTimePeriod = cursor.getString(cursor.getColumnIndex("request_time_period"));
        info.requestStatus = cursor.getInt(cursor.getColumnIndex("request_status"));
    }

}
