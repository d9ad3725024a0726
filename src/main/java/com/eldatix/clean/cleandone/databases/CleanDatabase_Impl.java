/*
 * Supplies the concrete database behind CleanDatabase. It builds the SQLite open helper, whose
 * delegate creates, drops and validates the CleanDoneConfigBean table. It also registers that
 * table for change tracking and creates the DAO on first use. Room calls createOpenHelper and
 * createInvalidationTracker while it sets up the database, and the delegate callbacks run when the
 * file is created or opened. The identity hash written into room_master_table lets Room notice on
 * open that the stored schema no longer matches version 1.
 */
package com.eldatix.clean.cleandone.databases;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The table gets an autoincrement row_id and a unique index on code. Two rows can never share the
 * same non-null code, so a REPLACE write that collides on code removes the older row.
 */
public class CleanDatabase_Impl extends CleanDatabase { private volatile CleanDoneConfigDao daoImpl; @Override protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) { final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) { @Override public void createAllTables(SupportSQLiteDatabase _db) { _db.execSQL("CREATE TABLE IF NOT EXISTS `CleanDoneConfigBean` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `animAd` INTEGER NOT NULL, `finishStyle` INTEGER NOT NULL, `backAd` INTEGER NOT NULL, `enableChange` INTEGER NOT NULL, `changeLimit` INTEGER NOT NULL, `changeStyle` INTEGER NOT NULL, `usageCount` INTEGER NOT NULL, `clickArea` INTEGER NOT NULL, `backSecondType` INTEGER NOT NULL)"); _db.execSQL("CREATE UNIQUE INDEX `index_CleanDoneConfigBean_code` ON `CleanDoneConfigBean` (`code`)"); _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"); _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6da4ec8577bab1cb077da03219b197b1\")"); }

      // Runs when the destructive fallback recreates the schema, which discards all config rows.
      @Override public void dropAllTables(SupportSQLiteDatabase _db) { _db.execSQL("DROP TABLE IF EXISTS `CleanDoneConfigBean`"); }

      @Override protected void onCreate(SupportSQLiteDatabase _db) { if (mCallbacks != null) { for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) { mCallbacks.get(_i).onCreate(_db); } } }

      // The open database is stored and change tracking is set up before any registered callback
      // receives it.
      @Override public void onOpen(SupportSQLiteDatabase _db) { mDatabase = _db; internalInitInvalidationTracker(_db); if (mCallbacks != null) { for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) { mCallbacks.get(_i).onOpen(_db); } } }

      // Checks the table read back from the file against the expected layout: column names, types,
      // not-null flags, primary-key position, one unique index on code and no foreign keys. Any
      // mismatch throws IllegalStateException, listing the expected and found layouts.
      @Override protected void validateMigration(SupportSQLiteDatabase _db) { final HashMap<String, TableInfo.Column> _columnsCleanDoneConfigBean = new HashMap<String, TableInfo.Column>(11); _columnsCleanDoneConfigBean.put("row_id", new TableInfo.Column("row_id", "INTEGER", true, 1)); _columnsCleanDoneConfigBean.put("code", new TableInfo.Column("code", "TEXT", false, 0)); _columnsCleanDoneConfigBean.put("animAd", new TableInfo.Column("animAd", "INTEGER", true, 0)); _columnsCleanDoneConfigBean.put("finishStyle", new TableInfo.Column("finishStyle", "INTEGER", true, 0)); _columnsCleanDoneConfigBean.put("backAd", new TableInfo.Column("backAd", "INTEGER", true, 0)); _columnsCleanDoneConfigBean.put("enableChange", new TableInfo.Column("enableChange", "INTEGER", true, 0)); _columnsCleanDoneConfigBean.put("changeLimit", new TableInfo.Column("changeLimit", "INTEGER", true, 0)); _columnsCleanDoneConfigBean.put("changeStyle", new TableInfo.Column("changeStyle", "INTEGER", true, 0)); _columnsCleanDoneConfigBean.put("usageCount", new TableInfo.Column("usageCount", "INTEGER", true, 0)); _columnsCleanDoneConfigBean.put("clickArea", new TableInfo.Column("clickArea", "INTEGER", true, 0)); _columnsCleanDoneConfigBean.put("backSecondType", new TableInfo.Column("backSecondType", "INTEGER", true, 0)); final HashSet<TableInfo.ForeignKey> _foreignKeysCleanDoneConfigBean = new HashSet<TableInfo.ForeignKey>(0); final HashSet<TableInfo.Index> _indicesCleanDoneConfigBean = new HashSet<TableInfo.Index>(1); _indicesCleanDoneConfigBean.add(new TableInfo.Index("index_CleanDoneConfigBean_code", true, Arrays.asList("code"))); final TableInfo _infoCleanDoneConfigBean = new TableInfo("CleanDoneConfigBean", _columnsCleanDoneConfigBean, _foreignKeysCleanDoneConfigBean, _indicesCleanDoneConfigBean); final TableInfo _existingCleanDoneConfigBean = TableInfo.read(_db, "CleanDoneConfigBean"); if (! _infoCleanDoneConfigBean.equals(_existingCleanDoneConfigBean)) { throw new IllegalStateException("Migration didn't properly handle CleanDoneConfigBean(com.eldatix.clean.cleandone.bean.CleanDoneConfigBean).\n" + " Expected:\n" + _infoCleanDoneConfigBean + "\n" + " Found:\n" + _existingCleanDoneConfigBean); } } }, "6da4ec8577bab1cb077da03219b197b1", "d859ddf68dd1e5d075d3aca3114ceb2d"); final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build(); final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig); return _helper; }

    /**
     * Only CleanDoneConfigBean is observed.
     */
    @Override protected InvalidationTracker createInvalidationTracker() { return new InvalidationTracker(this, "CleanDoneConfigBean"); }

    /**
     * Deletes every row inside one transaction. The finally block runs even if the delete throws;
     * it forces a full WAL checkpoint and then runs VACUUM to shrink the file. VACUUM is skipped
     * while an enclosing transaction is still open, because SQLite cannot vacuum inside one.
     */
    @Override public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `CleanDoneConfigBean`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CleanDoneConfigDao cleanDao() {
        // The volatile field gives a fast path without locking. The second null check inside the
        // lock stops two threads from each creating a DAO, so there is one per database instance.
        if (daoImpl != null) {
            return daoImpl;
        } else {
            synchronized(this) {
                if(daoImpl == null) {
                    daoImpl = new CleanDoneConfigDaoImpl(this);
                }
                return daoImpl;
            }
        }
    }
}
