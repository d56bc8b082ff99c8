/*
 * Stand-in for xUtils 2's WhereBuilder (com.lidroid.xutils.db.sqlite), which no registry
 * serves. Written from the app's callers; it holds only b(column, op, value). Operators:
 * "=" and "==", "!=" and "<>", "<", ">", "<=", ">=", "like", "not like", "in", "not in"
 * (value: an array or Iterable), "between" (two values). A null value with "=" or "!=" becomes
 * IS NULL / IS NOT NULL. Values are bound as SQL parameters; a Date is its milliseconds and a
 * boolean 1/0, as the stand-in DbUtils stores them.
 */
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WhereBuilder {

    final StringBuilder sql = new StringBuilder();
    final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder w = new WhereBuilder();
        w.append(columnName, op, value);
        return w;
    }

    void append(String column, String op, Object value) {
        String o = op == null ? "=" : op.trim().toLowerCase(Locale.US);
        String col = EntityStore.quote(column);
        if ("==".equals(o)) {
            o = "=";
        } else if ("<>".equals(o)) {
            o = "!=";
        }
        if (value == null && ("=".equals(o) || "!=".equals(o))) {
            sql.append(col).append("=".equals(o) ? " IS NULL" : " IS NOT NULL");
            return;
        }
        if ("in".equals(o) || "not in".equals(o) || "between".equals(o)) {
            List<Object> values = toList(value);
            if ("between".equals(o)) {
                if (values.size() != 2) {
                    throw new IllegalArgumentException("between needs two values");
                }
                sql.append(col).append(" BETWEEN ? AND ?");
                args.add(sqlValue(values.get(0)));
                args.add(sqlValue(values.get(1)));
                return;
            }
            sql.append(col).append("in".equals(o) ? " IN (" : " NOT IN (");
            for (int i = 0; i < values.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(sqlValue(values.get(i)));
            }
            sql.append(')');
            return;
        }
        sql.append(col).append(' ').append(o.toUpperCase(Locale.US)).append(" ?");
        args.add(sqlValue(value));
    }

    private static List<Object> toList(Object value) {
        List<Object> list = new ArrayList<Object>();
        if (value == null) {
            return list;
        }
        if (value.getClass().isArray()) {
            int n = Array.getLength(value);
            for (int i = 0; i < n; i++) {
                list.add(Array.get(value, i));
            }
        } else if (value instanceof Iterable) {
            for (Object o : (Iterable<?>) value) {
                list.add(o);
            }
        } else {
            list.add(value);
        }
        return list;
    }

    static Object sqlValue(Object v) {
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1L : 0L;
        }
        if (v instanceof Character) {
            return v.toString();
        }
        return v;
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
