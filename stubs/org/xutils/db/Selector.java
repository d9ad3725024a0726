package org.xutils.db;

import android.database.Cursor;
import android.database.SQLException;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for xUtils 3's Selector (not served here): a SELECT on one bean table with an optional
 * where clause, order, limit and offset. On a table that does not exist yet, findAll and
 * findFirst give null and count gives 0.
 */
public final class Selector<T> {

    private final TableEntity<T> table;
    private WhereBuilder whereBuilder;
    private final List<String> orderBy = new ArrayList<>();
    private int limit;
    private int offset;

    Selector(TableEntity<T> table) {
        this.table = table;
    }

    public Selector<T> where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector<T> and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector<T> or(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.or(columnName, op, value);
        return this;
    }

    public Selector<T> orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        orderBy.add('"' + columnName + '"' + (desc ? " DESC" : ""));
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public T findFirst() throws DbException {
        if (!table.tableIsExist()) {
            return null;
        }
        int oldLimit = limit;
        limit = 1;
        try {
            List<T> list = query();
            return list.isEmpty() ? null : list.get(0);
        } finally {
            limit = oldLimit;
        }
    }

    public List<T> findAll() throws DbException {
        if (!table.tableIsExist()) {
            return null;
        }
        return query();
    }

    public long count() throws DbException {
        if (!table.tableIsExist()) {
            return 0;
        }
        List<String> args = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = table.getDb().getDatabase().rawQuery(
                    "SELECT COUNT(*) FROM \"" + table.getName() + "\"" + whereSql(args), args.toArray(new String[0]));
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private List<T> query() throws DbException {
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table.getName()).append('"');
        sql.append(whereSql(args));
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < orderBy.size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(orderBy.get(i));
            }
        }
        if (limit > 0) {
            sql.append(" LIMIT ? OFFSET ?");
            args.add(String.valueOf(limit));
            args.add(String.valueOf(offset));
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = table.getDb().getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
            while (cursor.moveToNext()) {
                result.add(table.createEntity(cursor));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private String whereSql(List<String> args) {
        if (whereBuilder == null || whereBuilder.getWhereItemSize() == 0) {
            return "";
        }
        args.addAll(Arrays.asList(whereBuilder.getArgs()));
        return " WHERE " + whereBuilder;
    }
}
