package org.xutils.db.table;

import android.database.Cursor;

import org.xutils.db.annotation.Column;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * Stand-in for xUtils 3's ColumnEntity (not served here): one @Column field of a bean, its SQLite
 * type, and the reading and writing of its value (booleans as 1/0, dates as epoch milliseconds).
 */
public final class ColumnEntity {

    private final Field field;
    private final String name;
    private final boolean isId;
    private final boolean isAutoId;

    ColumnEntity(Field field, Column column) {
        field.setAccessible(true);
        this.field = field;
        this.name = column.name();
        this.isId = column.isId();
        Class<?> t = field.getType();
        this.isAutoId = isId && column.autoGen()
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    public String getName() {
        return name;
    }

    public boolean isId() {
        return isId;
    }

    public boolean isAutoId() {
        return isAutoId;
    }

    /** True for an auto-generated id that is still null or 0, so SQLite will number the row. */
    public boolean isAutoIdUnset(Object entity) {
        if (!isAutoId) {
            return false;
        }
        Object value = getColumnValue(entity);
        return value == null || ((Number) value).longValue() == 0;
    }

    public void setAutoIdValue(Object entity, long id) {
        try {
            Class<?> t = field.getType();
            if (t == int.class || t == Integer.class) {
                field.set(entity, (int) id);
            } else {
                field.set(entity, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The field's value as it is stored. */
    public Object getColumnValue(Object entity) {
        try {
            Object value = field.get(entity);
            if (value instanceof Boolean) {
                return ((Boolean) value) ? 1L : 0L;
            }
            if (value instanceof Date) {
                return ((Date) value).getTime();
            }
            return value;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getColumnDbType() {
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    public void setValueFromCursor(Object entity, Cursor cursor, int index) {
        Class<?> t = field.getType();
        try {
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) {
                    field.set(entity, null);
                }
                return;
            }
            Object value;
            if (t == int.class || t == Integer.class) {
                value = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(index);
            } else if (t == short.class || t == Short.class) {
                value = cursor.getShort(index);
            } else if (t == byte.class || t == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(index);
            } else if (t == byte[].class) {
                value = cursor.getBlob(index);
            } else if (t == Date.class) {
                value = new Date(cursor.getLong(index));
            } else if (t == String.class) {
                value = cursor.getString(index);
            } else {
                return;
            }
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
