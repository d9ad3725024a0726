/*
 * Runs the CleanDoneConfigDao operations against SQLite. The constructor prepares an insertion
 * adapter, an update adapter and a shared DELETE statement, all tied to the same database. Each
 * write wraps its adapter or statement in a transaction that commits only if no exception escapes.
 * The read builds a pooled query, binds the code and maps the first cursor row to a bean.
 * Placeholder positions in each SQL string must stay in step with the bind indexes below them.
 */
package com.eldatix.clean.cleandone.databases;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;

import java.util.List;

@SuppressWarnings("unchecked")
public class CleanDoneConfigDaoImpl implements CleanDoneConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCleanDoneConfigBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCleanDoneConfigBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFinishConfigBeanList;

  public CleanDoneConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCleanDoneConfigBean = new EntityInsertionAdapter<CleanDoneConfigBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a row id of 0 into NULL, so SQLite assigns the next autoincrement id.
        // A fresh bean with rowId 0 gets a new id, while one with rowId 5 overwrites row 5. OR
        // REPLACE also deletes any other row holding the same code.
        return "INSERT OR REPLACE INTO `CleanDoneConfigBean`(`row_id`,`code`,`animAd`,`finishStyle`,`backAd`,`enableChange`,`changeLimit`,`changeStyle`,`usageCount`,`clickArea`,`backSecondType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CleanDoneConfigBean value) {
        stmt.bindLong(1, value.getRowId());
        // A null code is stored as NULL. The unique index does not treat NULLs as equal, so
        // several rows may have a null code.
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        stmt.bindLong(3, value.getAnimAd());
        stmt.bindLong(4, value.getFinishStyle());
        stmt.bindLong(5, value.getBackAd());
        stmt.bindLong(6, value.getEnableChange());
        stmt.bindLong(7, value.getChangeLimit());
        stmt.bindLong(8, value.getChangeStyle());
        stmt.bindLong(9, value.getUsageCount());
        stmt.bindLong(10, value.getClickArea());
        stmt.bindLong(11, value.getBackSecondType());
      }
    };
    this.__deletionAdapterOfCleanDoneConfigBean = new EntityDeletionOrUpdateAdapter<CleanDoneConfigBean>(__db) {
      @Override
      public String createQuery() {
        // The target row is found by row_id, which is bound again as parameter 12. A bean whose
        // row id matches no row changes nothing. If the new code collides with another row, OR
        // REPLACE deletes that other row.
        return "UPDATE OR REPLACE `CleanDoneConfigBean` SET `row_id` = ?,`code` = ?,`animAd` = ?,`finishStyle` = ?,`backAd` = ?,`enableChange` = ?,`changeLimit` = ?,`changeStyle` = ?,`usageCount` = ?,`clickArea` = ?,`backSecondType` = ? WHERE `row_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CleanDoneConfigBean value) {
        stmt.bindLong(1, value.getRowId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        stmt.bindLong(3, value.getAnimAd());
        stmt.bindLong(4, value.getFinishStyle());
        stmt.bindLong(5, value.getBackAd());
        stmt.bindLong(6, value.getEnableChange());
        stmt.bindLong(7, value.getChangeLimit());
        stmt.bindLong(8, value.getChangeStyle());
        stmt.bindLong(9, value.getUsageCount());
        stmt.bindLong(10, value.getClickArea());
        stmt.bindLong(11, value.getBackSecondType());
        stmt.bindLong(12, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteFinishConfigBeanList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM CleanDoneConfigBean";
        return _query;
      }
    };
  }

  @Override
  public void insertFinishConfigBeanList(List<CleanDoneConfigBean> beanList) {
    // The whole list is inserted in one transaction, so if any bean fails, none of the list is
    // kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCleanDoneConfigBean.insert(beanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFinishConfigBean(CleanDoneConfigBean bean) {
    __db.beginTransaction();
    try {
      // Binds the bean and runs the UPDATE once. The changed-row count it returns is not used.
      __deletionAdapterOfCleanDoneConfigBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFinishConfigBeanList() {
    // The shared statement is acquired before the transaction and released in finally, so it
    // becomes reusable even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFinishConfigBeanList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFinishConfigBeanList.release(_stmt);
    }
  }

  @Override
  public CleanDoneConfigBean getFinishConfigBean(String code) {
    final String _sql = "SELECT * FROM CleanDoneConfigBean WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding null turns the filter into code = NULL, which is never true in SQL, so a null code
    // always yields null.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name, so the mapping does not depend on the column order
      // of SELECT *. A missing column throws.
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("row_id");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfAnimAd = _cursor.getColumnIndexOrThrow("animAd");
      final int _cursorIndexOfFinishStyle = _cursor.getColumnIndexOrThrow("finishStyle");
      final int _cursorIndexOfBackAd = _cursor.getColumnIndexOrThrow("backAd");
      final int _cursorIndexOfEnableChange = _cursor.getColumnIndexOrThrow("enableChange");
      final int _cursorIndexOfChangeLimit = _cursor.getColumnIndexOrThrow("changeLimit");
      final int _cursorIndexOfChangeStyle = _cursor.getColumnIndexOrThrow("changeStyle");
      final int _cursorIndexOfUsageCount = _cursor.getColumnIndexOrThrow("usageCount");
      final int _cursorIndexOfClickArea = _cursor.getColumnIndexOrThrow("clickArea");
      final int _cursorIndexOfBackSecondType = _cursor.getColumnIndexOrThrow("backSecondType");
      final CleanDoneConfigBean _result;
      // Only the first row is read. The unique index allows at most one match for a non-null code,
      // and no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new CleanDoneConfigBean();
        _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
        _result.setCode(_cursor.getString(_cursorIndexOfCode));
        _result.setAnimAd(_cursor.getInt(_cursorIndexOfAnimAd));
        _result.setFinishStyle(_cursor.getInt(_cursorIndexOfFinishStyle));
        _result.setBackAd(_cursor.getInt(_cursorIndexOfBackAd));
        _result.setEnableChange(_cursor.getInt(_cursorIndexOfEnableChange));
        _result.setChangeLimit(_cursor.getInt(_cursorIndexOfChangeLimit));
        _result.setChangeStyle(_cursor.getInt(_cursorIndexOfChangeStyle));
        _result.setUsageCount(_cursor.getInt(_cursorIndexOfUsageCount));
        _result.setClickArea(_cursor.getInt(_cursorIndexOfClickArea));
        _result.setBackSecondType(_cursor.getInt(_cursorIndexOfBackSecondType));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so neither leaks if mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
