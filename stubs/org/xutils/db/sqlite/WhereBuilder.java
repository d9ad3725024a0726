package org.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for xUtils 3's WhereBuilder (not served here): builds a WHERE clause of
 * "column op ?" terms joined by AND / OR, keeping the values apart as bind arguments. A null value
 * with "=" or "!=" becomes IS NULL / IS NOT NULL; "in" and "not in" take an array or Iterable;
 * "between" takes two values.
 */
public class WhereBuilder {

    private final StringBuilder clause = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private int itemSize;

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    public int getWhereItemSize() {
        return itemSize;
    }

    /** The bind arguments, in the order of the "?" in {@link #toString()}. */
    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    /** The clause with "?" in place of each value. */
    @Override
    public String toString() {
        return clause.toString();
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (itemSize > 0 && conj != null) {
            clause.append(' ').append(conj).append(' ');
        }
        String o = op.trim().toUpperCase();
        if ("!=".equals(o)) {
            o = "<>";
        } else if ("==".equals(o)) {
            o = "=";
        }
        clause.append('"').append(columnName).append('"');
        if (value == null) {
            clause.append("<>".equals(o) ? " IS NOT NULL" : " IS NULL");
        } else if ("IN".equals(o) || "NOT IN".equals(o)) {
            clause.append(' ').append(o).append(" (");
            List<Object> items = items(value);
            for (int i = 0; i < items.size(); i++) {
                clause.append(i == 0 ? "?" : ",?");
                args.add(toArg(items.get(i)));
            }
            clause.append(')');
        } else if ("BETWEEN".equals(o)) {
            List<Object> items = items(value);
            clause.append(" BETWEEN ? AND ?");
            args.add(toArg(items.get(0)));
            args.add(toArg(items.get(1)));
        } else {
            clause.append(' ').append(o).append(" ?");
            args.add(toArg(value));
        }
        itemSize++;
        return this;
    }

    private static List<Object> items(Object value) {
        List<Object> items = new ArrayList<>();
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                items.add(item);
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(Array.get(value, i));
            }
        } else {
            items.add(value);
        }
        return items;
    }

    /** Booleans are stored as 1/0 and dates as epoch milliseconds. */
    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return String.valueOf(value);
    }
}
