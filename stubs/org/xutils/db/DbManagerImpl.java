package org.xutils.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.ColumnEntity;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for xUtils 3's DbManagerImpl (not served here): one open SQLite database per file,
 * shared by every DaoConfig that names the same file. On open, a stored schema version other than
 * 0 that differs from the configured one is passed to the upgrade listener; then the configured
 * version is stored. All values go to SQLite as bind arguments.
 */
public final class DbManagerImpl implements DbManager {

    private static final HashMap<String, DbManagerImpl> INSTANCES = new HashMap<>();

    private final String path;
    private final DaoConfig daoConfig;
    private final SQLiteDatabase database;
    private final HashMap<Class<?>, TableEntity<?>> tableMap = new HashMap<>();

    private DbManagerImpl(DaoConfig config, File file) {
        this.path = file.getAbsolutePath();
        this.daoConfig = config;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        this.database = SQLiteDatabase.openOrCreateDatabase(file, null);
        int oldVersion = database.getVersion();
        int newVersion = config.getDbVersion();
        if (oldVersion != newVersion) {
            if (oldVersion != 0 && config.getDbUpgradeListener() != null) {
                config.getDbUpgradeListener().onUpgrade(this, oldVersion, newVersion);
            }
            database.setVersion(newVersion);
        }
    }

    public static synchronized DbManagerImpl getInstance(DaoConfig config) {
        if (config == null) {
            config = new DaoConfig();
        }
        File file = config.getDbDir() != null
                ? new File(config.getDbDir(), config.getDbName())
                : x.app().getDatabasePath(config.getDbName());
        String key = file.getAbsolutePath();
        DbManagerImpl dao = INSTANCES.get(key);
        if (dao == null || !dao.database.isOpen()) {
            dao = new DbManagerImpl(config, file);
            INSTANCES.put(key, dao);
        }
        return dao;
    }

    @Override
    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TableEntity<T> getTable(Class<T> entityType) throws DbException {
        synchronized (tableMap) {
            TableEntity<T> table = (TableEntity<T>) tableMap.get(entityType);
            if (table == null) {
                table = new TableEntity<>(this, entityType);
                tableMap.put(entityType, table);
            }
            return table;
        }
    }

    @Override
    public void save(Object entity) throws DbException {
        forEach(entity, item -> insert(tableFor(item, true), item, false));
    }

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        forEach(entity, item -> {
            TableEntity<?> table = tableFor(item, true);
            ColumnEntity id = table.getId();
            insert(table, item, id != null && !id.isAutoIdUnset(item));
        });
    }

    @Override
    public void update(Object entity, String... updateColumnNames) throws DbException {
        final List<String> names = Arrays.asList(updateColumnNames);
        forEach(entity, item -> {
            TableEntity<?> table = tableFor(item, false);
            if (!table.tableIsExist()) {
                return;
            }
            ColumnEntity id = idOf(table, item);
            StringBuilder sql = new StringBuilder("UPDATE \"").append(table.getName()).append("\" SET ");
            List<Object> args = new ArrayList<>();
            for (ColumnEntity column : table.getColumnMap().values()) {
                if (column.isId() || (!names.isEmpty() && !names.contains(column.getName()))) {
                    continue;
                }
                sql.append(args.isEmpty() ? "" : ", ").append('"').append(column.getName()).append("\" = ?");
                args.add(column.getColumnValue(item));
            }
            if (args.isEmpty()) {
                return;
            }
            sql.append(" WHERE \"").append(id.getName()).append("\" = ?");
            args.add(id.getColumnValue(item));
            execute(sql.toString(), args);
        });
    }

    @Override
    public void delete(Object entity) throws DbException {
        forEach(entity, item -> {
            TableEntity<?> table = tableFor(item, false);
            if (!table.tableIsExist()) {
                return;
            }
            ColumnEntity id = idOf(table, item);
            execute("DELETE FROM \"" + table.getName() + "\" WHERE \"" + id.getName() + "\" = ?",
                    Collections.singletonList(id.getColumnValue(item)));
        });
    }

    @Override
    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableEntity<?> table = getTable(entityType);
        if (!table.tableIsExist() || table.getId() == null) {
            return;
        }
        execute("DELETE FROM \"" + table.getName() + "\" WHERE \"" + table.getId().getName() + "\" = ?",
                Collections.singletonList(idValue));
    }

    @Override
    public void delete(Class<?> entityType) throws DbException {
        TableEntity<?> table = getTable(entityType);
        if (!table.tableIsExist()) {
            return;
        }
        execute("DELETE FROM \"" + table.getName() + "\"", Collections.emptyList());
    }

    @Override
    public int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableEntity<?> table = getTable(entityType);
        if (!table.tableIsExist()) {
            return 0;
        }
        String sql = "DELETE FROM \"" + table.getName() + "\"";
        List<Object> args = new ArrayList<>();
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            sql += " WHERE " + whereBuilder;
            args.addAll(Arrays.asList(whereBuilder.getArgs()));
        }
        return execute(sql, args);
    }

    @Override
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableEntity<T> table = getTable(entityType);
        if (table.getId() == null) {
            throw new DbException("no id column in " + entityType.getName());
        }
        return selector(entityType).where(table.getId().getName(), "=", idValue).findFirst();
    }

    @Override
    public <T> T findFirst(Class<T> entityType) throws DbException {
        return selector(entityType).findFirst();
    }

    @Override
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return selector(entityType).findAll();
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(getTable(entityType));
    }

    @Override
    public void close() {
        synchronized (DbManagerImpl.class) {
            INSTANCES.remove(path);
        }
        database.close();
    }

    private interface ItemWork {
        void run(Object item) throws DbException;
    }

    /** A List is taken item by item, inside one transaction when the config allows it. */
    private void forEach(Object entity, ItemWork work) throws DbException {
        List<?> list = entity instanceof List ? (List<?>) entity : Collections.singletonList(entity);
        boolean transaction = daoConfig.isAllowTransaction() && list.size() > 1 && !database.inTransaction();
        if (transaction) {
            database.beginTransaction();
        }
        try {
            for (Object item : list) {
                work.run(item);
            }
            if (transaction) {
                database.setTransactionSuccessful();
            }
        } finally {
            if (transaction) {
                database.endTransaction();
            }
        }
    }

    private TableEntity<?> tableFor(Object item, boolean create) throws DbException {
        TableEntity<?> table = getTable(item.getClass());
        if (create && !table.tableIsExist()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.getName()).append("\" (");
            boolean first = true;
            for (ColumnEntity column : table.getColumnMap().values()) {
                sql.append(first ? "" : ", ").append('"').append(column.getName()).append("\" ");
                if (column.isAutoId()) {
                    sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                } else {
                    sql.append(column.getColumnDbType()).append(column.isId() ? " PRIMARY KEY" : "");
                }
                first = false;
            }
            sql.append(')');
            try {
                database.execSQL(sql.toString());
            } catch (SQLException e) {
                throw new DbException(e);
            }
            table.setCheckedDatabase(true);
        }
        return table;
    }

    private static ColumnEntity idOf(TableEntity<?> table, Object item) throws DbException {
        ColumnEntity id = table.getId();
        if (id == null || id.getColumnValue(item) == null) {
            throw new DbException("no id value in " + item.getClass().getName());
        }
        return id;
    }

    private void insert(TableEntity<?> table, Object item, boolean replace) throws DbException {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        ColumnEntity autoId = null;
        for (ColumnEntity column : table.getColumnMap().values()) {
            if (column.isAutoIdUnset(item)) {
                autoId = column;
                continue;
            }
            names.append(args.isEmpty() ? "" : ", ").append('"').append(column.getName()).append('"');
            marks.append(args.isEmpty() ? "?" : ", ?");
            args.add(column.getColumnValue(item));
        }
        String sql = (replace ? "INSERT OR REPLACE INTO \"" : "INSERT INTO \"") + table.getName() + "\""
                + (args.isEmpty() ? " DEFAULT VALUES" : " (" + names + ") VALUES (" + marks + ")");
        try {
            SQLiteStatement statement = database.compileStatement(sql);
            try {
                bind(statement, args);
                long rowId = statement.executeInsert();
                if (autoId != null && rowId != -1) {
                    autoId.setAutoIdValue(item, rowId);
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private int execute(String sql, List<?> args) throws DbException {
        try {
            SQLiteStatement statement = database.compileStatement(sql);
            try {
                bind(statement, args);
                return statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private static void bind(SQLiteStatement statement, List<?> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            int index = i + 1;
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Double || value instanceof Float) {
                statement.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                statement.bindLong(index, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                statement.bindLong(index, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof byte[]) {
                statement.bindBlob(index, (byte[]) value);
            } else {
                statement.bindString(index, value.toString());
            }
        }
    }
}
