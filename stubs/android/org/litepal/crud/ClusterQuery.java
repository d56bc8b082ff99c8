/*
 * Stand-in for LitePal's ClusterQuery (org.litepal.crud), which no registry serves.
 * Written from the app's callers; it holds only the members they call: where, order, limit,
 * offset, find(Class) and count(Class). As in LitePal, a second where(..) replaces the
 * conditions of the first.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] columns;
    String[] conditions;
    String orderBy;
    int limit = -1;
    int offset;

    ClusterQuery() {
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        this.offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        synchronized (DataSupport.class) {
            return DataSupport.query(modelClass, columns, conditions, orderBy, limit, offset);
        }
    }

    public int count(Class<?> modelClass) {
        synchronized (DataSupport.class) {
            return DataSupport.count(modelClass, conditions);
        }
    }
}
