package org.xutils;

import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.io.Closeable;
import java.io.File;
import java.util.List;

/**
 * Stand-in for xUtils 3's DbManager (not served here): stores beans annotated with
 * {@link org.xutils.db.annotation.Table} and {@link org.xutils.db.annotation.Column} in SQLite.
 * Writes create the table when it is missing; reads of a missing table give null (findAll,
 * findFirst) or 0 (count). save, saveOrUpdate, update and delete also take a List of beans.
 */
public interface DbManager extends Closeable {

    DaoConfig getDaoConfig();

    SQLiteDatabase getDatabase();

    /** Inserts; an auto-generated id is written back into the bean. */
    void save(Object entity) throws DbException;

    /** Inserts a bean whose auto-generated id is unset, otherwise inserts or replaces by id. */
    void saveOrUpdate(Object entity) throws DbException;

    /** Updates the named columns (all when none are named) of the row with the bean's id. */
    void update(Object entity, String... updateColumnNames) throws DbException;

    void delete(Object entity) throws DbException;

    void deleteById(Class<?> entityType, Object idValue) throws DbException;

    void delete(Class<?> entityType) throws DbException;

    int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException;

    <T> T findById(Class<T> entityType, Object idValue) throws DbException;

    <T> T findFirst(Class<T> entityType) throws DbException;

    <T> List<T> findAll(Class<T> entityType) throws DbException;

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    <T> TableEntity<T> getTable(Class<T> entityType) throws DbException;

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    /**
     * Where the database lives (dbDir, or the app's databases folder when unset), its file name
     * and schema version, whether list writes run in one transaction, and the upgrade listener.
     */
    class DaoConfig {
        private File dbDir;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private boolean allowTransaction = true;
        private DbUpgradeListener dbUpgradeListener;

        public File getDbDir() {
            return dbDir;
        }

        public DaoConfig setDbDir(File dbDir) {
            this.dbDir = dbDir;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public DaoConfig setDbName(String dbName) {
            if (dbName != null && dbName.length() > 0) {
                this.dbName = dbName;
            }
            return this;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public boolean isAllowTransaction() {
            return allowTransaction;
        }

        public DaoConfig setAllowTransaction(boolean allowTransaction) {
            this.allowTransaction = allowTransaction;
            return this;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }
    }
}
