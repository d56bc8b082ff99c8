/*
 * Stand-in for xUtils 2's WhereBuilder (com.lidroid.xutils.db.sqlite), which no registry
 * serves. Written from the app's callers; it holds only b(column, op, value) with the operators
 * they pass: "=" and "==", "!=", and "in" (value: an array). A null value with "=" or "!="
 * becomes IS NULL / IS NOT NULL. Values are bound as SQL parameters.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    final StringBuilder sql = new StringBuilder();
    final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder w = new WhereBuilder();
        w.sql.append(EntityStore.quote(columnName));
        if ("in".equals(op)) {
            Object[] values = (Object[]) value;
            w.sql.append(" IN (");
            for (int i = 0; i < values.length; i++) {
                w.sql.append(i == 0 ? "?" : ",?");
                w.args.add(values[i]);
            }
            w.sql.append(')');
        } else if (value == null) {
            w.sql.append("!=".equals(op) ? " IS NOT NULL" : " IS NULL");
        } else {
            w.sql.append("!=".equals(op) ? " != ?" : " = ?");
            w.args.add(value);
        }
        return w;
    }
}
