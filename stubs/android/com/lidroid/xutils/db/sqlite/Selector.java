/*
 * Stand-in for xUtils 2's Selector (com.lidroid.xutils.db.sqlite), which no registry serves.
 * Written from the app's callers; it holds only from(Class), where(column, op, value),
 * and(WhereBuilder), orderBy(column[, desc]), limit(int) and offset(int). The stand-in DbUtils
 * runs it.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    final Class<?> entityType;
    WhereBuilder where;
    final List<String> orderBy = new ArrayList<String>();
    int limit = -1;
    int offset;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        this.where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(WhereBuilder other) {
        if (where == null) {
            where = other;
        } else if (other != null && other.sql.length() > 0) {
            String left = where.sql.toString();
            where.sql.setLength(0);
            where.sql.append('(').append(left).append(") AND (").append(other.sql).append(')');
            where.args.addAll(other.args);
        }
        return this;
    }

    public Selector orderBy(String columnName) {
        orderBy.add(EntityStore.quote(columnName));
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add(EntityStore.quote(columnName) + (desc ? " DESC" : ""));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }
}
