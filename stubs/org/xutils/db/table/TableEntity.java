package org.xutils.db.table;

import android.database.Cursor;
import android.database.SQLException;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in for xUtils 3's TableEntity (not served here): a bean class read by reflection, its
 * table name from @Table and its @Column fields (the class's own and its superclasses').
 */
public final class TableEntity<T> {

    private final DbManager db;
    private final String name;
    private final Class<T> entityType;
    private final Constructor<T> constructor;
    private final LinkedHashMap<String, ColumnEntity> columnMap = new LinkedHashMap<>();
    private ColumnEntity id;
    private volatile boolean checkedDatabase;

    public TableEntity(DbManager db, Class<T> entityType) throws DbException {
        Table table = entityType.getAnnotation(Table.class);
        if (table == null) {
            throw new DbException("missing @Table on " + entityType.getName());
        }
        this.db = db;
        this.name = table.name();
        this.entityType = entityType;
        try {
            this.constructor = entityType.getDeclaredConstructor();
            this.constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new DbException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            classes.add(0, c);
        }
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                ColumnEntity entity = new ColumnEntity(field, column);
                if (entity.isId()) {
                    id = entity;
                }
                columnMap.put(entity.getName(), entity);
            }
        }
    }

    public DbManager getDb() {
        return db;
    }

    public String getName() {
        return name;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    /** The id column, or null when the bean marks none. */
    public ColumnEntity getId() {
        return id;
    }

    public LinkedHashMap<String, ColumnEntity> getColumnMap() {
        return columnMap;
    }

    public boolean tableIsExist() throws DbException {
        if (checkedDatabase) {
            return true;
        }
        Cursor cursor = null;
        try {
            cursor = db.getDatabase().rawQuery(
                    "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                    new String[]{"table", name});
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                checkedDatabase = true;
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return checkedDatabase;
    }

    public void setCheckedDatabase(boolean checkedDatabase) {
        this.checkedDatabase = checkedDatabase;
    }

    /** A new bean filled from the cursor's current row; columns the row lacks are left alone. */
    public T createEntity(Cursor cursor) throws DbException {
        try {
            T entity = constructor.newInstance();
            for (ColumnEntity column : columnMap.values()) {
                int index = cursor.getColumnIndex(column.getName());
                if (index >= 0) {
                    column.setValueFromCursor(entity, cursor, index);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }
}
