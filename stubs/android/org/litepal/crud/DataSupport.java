/*
 * Stand-in for LitePal's DataSupport (org.litepal.crud), which no registry serves.
 * Written from the app's callers; it holds only the members they call:
 *   statics  select, where (-> ClusterQuery), findFirst, findLast, findAll(Class), findBySQL,
 *            delete(Class, long), deleteAll(Class, String...), updateAll(Class, ContentValues,
 *            String...), saveAll(Collection);
 *   instance save(), update(long), updateAll(String...).
 * It does the real work on the SQLite database from Connector.getDatabase(); TableMapping says
 * how a class maps to a table. As in LitePal, update/updateAll write only the fields that are
 * not at their type's default (null, 0); save() writes every field, and on an object
 * that was saved or read before it updates that row.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import org.litepal.tablemanager.Connector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {

    private static final String TAG = "LitePal";

    /** The row id once saved or read; 0 for a new object. */
    private transient long baseObjId;

    void assignId(long id) {
        baseObjId = id;
    }

    static SQLiteDatabase open(TableMapping m) {
        SQLiteDatabase db = Connector.getDatabase();
        m.ensureTable(db);
        return db;
    }

    // ---------------------------------------------------------------- static queries

    public static ClusterQuery select(String... columns) {
        ClusterQuery q = new ClusterQuery();
        q.columns = columns;
        return q;
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery q = new ClusterQuery();
        q.conditions = conditions;
        return q;
    }

    public static synchronized <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "id asc", 1, 0);
        return list.isEmpty() ? null : list.get(0);
    }

    public static synchronized <T> T findLast(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "id desc", 1, 0);
        return list.isEmpty() ? null : list.get(0);
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, "id asc", -1, 0);
    }

    /** sql[0] is the statement, the rest its arguments. The caller closes the cursor. */
    public static synchronized Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) {
            return null;
        }
        String[] args = Arrays.copyOfRange(sql, 1, sql.length);
        return Connector.getDatabase().rawQuery(sql[0], args.length == 0 ? null : args);
    }

    static <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions,
            String order, int limit, int offset) {
        TableMapping m = TableMapping.of(modelClass);
        SQLiteDatabase db = open(m);
        StringBuilder sql = new StringBuilder("SELECT ");
        boolean all = columns == null || columns.length == 0;
        if (!all) {
            for (String c : columns) {
                if (c != null && "*".equals(c.trim())) {
                    all = true;
                }
            }
        }
        if (all) {
            sql.append('*');
        } else {
            sql.append("\"id\"");
            for (String c : columns) {
                sql.append(", ").append(c);
            }
        }
        sql.append(" FROM ").append(TableMapping.quote(m.table));
        String[] args = appendWhere(sql, conditions);
        if (order != null && order.trim().length() > 0) {
            sql.append(" ORDER BY ").append(order);
        }
        if (limit >= 0 || offset > 0) {
            sql.append(" LIMIT ").append(limit >= 0 ? limit : -1);
            if (offset > 0) {
                sql.append(" OFFSET ").append(offset);
            }
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql.toString(), args);
        try {
            while (cursor.moveToNext()) {
                result.add(modelClass.cast(m.fromCursor(cursor)));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    static int count(Class<?> modelClass, String[] conditions) {
        TableMapping m = TableMapping.of(modelClass);
        SQLiteDatabase db = open(m);
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(TableMapping.quote(m.table));
        String[] args = appendWhere(sql, conditions);
        Cursor cursor = db.rawQuery(sql.toString(), args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Appends " WHERE conditions[0]" and returns conditions[1..] as arguments (or null). */
    private static String[] appendWhere(StringBuilder sql, String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null
                || conditions[0].trim().length() == 0) {
            return null;
        }
        sql.append(" WHERE ").append(conditions[0]);
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static List<Object> whereArgs(String[] conditions) {
        List<Object> args = new ArrayList<Object>();
        if (conditions != null) {
            for (int i = 1; i < conditions.length; i++) {
                args.add(conditions[i]);
            }
        }
        return args;
    }

    private static int executeUpdateDelete(SQLiteDatabase db, String sql, List<Object> args) {
        SQLiteStatement st = db.compileStatement(sql);
        try {
            TableMapping.bind(st, args);
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    // ---------------------------------------------------------------- static changes

    public static synchronized int delete(Class<?> modelClass, long id) {
        TableMapping m = TableMapping.of(modelClass);
        SQLiteDatabase db = open(m);
        List<Object> args = new ArrayList<Object>();
        args.add(id);
        return executeUpdateDelete(db, "DELETE FROM " + TableMapping.quote(m.table) + " WHERE \"id\" = ?", args);
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        TableMapping m = TableMapping.of(modelClass);
        SQLiteDatabase db = open(m);
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(TableMapping.quote(m.table));
        appendWhere(sql, conditions);
        return executeUpdateDelete(db, sql.toString(), whereArgs(conditions));
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values,
            String... conditions) {
        TableMapping m = TableMapping.of(modelClass);
        SQLiteDatabase db = open(m);
        if (values == null || values.size() == 0) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(TableMapping.quote(m.table)).append(" SET ");
        List<Object> args = new ArrayList<Object>();
        boolean first = true;
        for (String key : values.keySet()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(TableMapping.quote(key)).append(" = ?");
            args.add(values.get(key));
        }
        appendWhere(sql, conditions);
        args.addAll(whereArgs(conditions));
        return executeUpdateDelete(db, sql.toString(), args);
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                if (model != null) {
                    ((DataSupport) model).saveOrFail();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- instance changes

    public boolean save() {
        synchronized (DataSupport.class) {
            try {
                saveOrFail();
                return true;
            } catch (RuntimeException e) {
                Log.e(TAG, "save failed for " + getClass().getName(), e);
                return false;
            }
        }
    }

    private void saveOrFail() {
        TableMapping m = TableMapping.of(getClass());
        SQLiteDatabase db = open(m);
        if (baseObjId > 0) {
            List<Object> args = new ArrayList<Object>();
            StringBuilder sql = new StringBuilder("UPDATE ").append(TableMapping.quote(m.table)).append(" SET ");
            for (int i = 0; i < m.columns.size(); i++) {
                TableMapping.Column c = m.columns.get(i);
                sql.append(i == 0 ? "" : ", ").append(TableMapping.quote(c.name)).append(" = ?");
                args.add(TableMapping.sqlValue(c, this));
            }
            if (!m.columns.isEmpty()) {
                sql.append(" WHERE \"id\" = ?");
                args.add(baseObjId);
                if (executeUpdateDelete(db, sql.toString(), args) > 0) {
                    return;
                }
            }
        }
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(TableMapping.quote(m.table));
        List<Object> args = new ArrayList<Object>();
        if (m.columns.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append(" (");
            for (int i = 0; i < m.columns.size(); i++) {
                TableMapping.Column c = m.columns.get(i);
                sql.append(i == 0 ? "" : ", ").append(TableMapping.quote(c.name));
                marks.append(i == 0 ? "?" : ", ?");
                args.add(TableMapping.sqlValue(c, this));
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        SQLiteStatement st = db.compileStatement(sql.toString());
        try {
            TableMapping.bind(st, args);
            long id = st.executeInsert();
            if (id < 0) {
                throw new IllegalStateException("insert into " + m.table + " failed");
            }
            baseObjId = id;
            m.setId(this, id);
        } finally {
            st.close();
        }
    }

    public int update(long id) {
        synchronized (DataSupport.class) {
            List<Object> args = new ArrayList<Object>();
            args.add(id);
            return updateWhere(" WHERE \"id\" = ?", args);
        }
    }

    public int updateAll(String... conditions) {
        synchronized (DataSupport.class) {
            StringBuilder where = new StringBuilder();
            appendWhere(where, conditions);
            return updateWhere(where.toString(), whereArgs(conditions));
        }
    }

    private int updateWhere(String where, List<Object> whereArgs) {
        TableMapping m = TableMapping.of(getClass());
        SQLiteDatabase db = open(m);
        StringBuilder sql = new StringBuilder("UPDATE ").append(TableMapping.quote(m.table)).append(" SET ");
        List<Object> args = new ArrayList<Object>();
        for (TableMapping.Column c : m.columns) {
            Object v = TableMapping.sqlValue(c, this);
            if (TableMapping.isDefault(v)) {
                continue;
            }
            sql.append(args.isEmpty() ? "" : ", ").append(TableMapping.quote(c.name)).append(" = ?");
            args.add(v);
        }
        if (args.isEmpty()) {
            return 0;
        }
        sql.append(where);
        args.addAll(whereArgs);
        return executeUpdateDelete(db, sql.toString(), args);
    }
}
