/*
 * Part of the stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the table
 * mapping and SQL behind the stand-in DbUtils. Not an xUtils class the app calls.
 *
 * A class maps to the table named after its full name with '.' turned into '_' (the app's raw
 * SQL names com_eldalor_common_MessageInfoN). Columns are the non-static, non-transient fields
 * (the class and its superclasses) of the types the app's entities have: String, int, long,
 * their boxed forms and java.util.Date (milliseconds). A field named id (or _id) of an integer
 * type is the auto-increment primary key; a class without one gets an "id" key of its own.
 * Tables are created on first use and gain columns added later.
 */
package com.lidroid.xutils.db.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class EntityStore {

    private static final Map<Class<?>, EntityStore> STORES = new HashMap<Class<?>, EntityStore>();

    private final Class<?> type;
    private final String table;
    private final List<Field> columns = new ArrayList<Field>();
    private final Field idField;
    private final String idName;
    private final Set<SQLiteDatabase> ensuredIn = new HashSet<SQLiteDatabase>();

    private EntityStore(Class<?> type) {
        this.type = type;
        this.table = type.getName().replace('.', '_').replace('$', '_');
        Set<String> seen = new HashSet<String>();
        Field id = null;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || !supported(f.getType())) {
                    continue;
                }
                String key = f.getName().toLowerCase(Locale.US);
                if (!seen.add(key)) {
                    continue;
                }
                f.setAccessible(true);
                if (id == null && ("id".equals(key) || "_id".equals(key)) && isInteger(f.getType())) {
                    id = f;
                } else {
                    columns.add(f);
                }
            }
        }
        idField = id;
        idName = id == null ? "id" : id.getName();
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    /**
     * Only String, int, long, their boxed forms and Date become columns in this stub, and fields
     * of any other type are silently left out of the table. xUtils 2 also maps further field
     * types, such as boolean, double and float, to columns.
     */
    private static boolean supported(Class<?> t) {
        return t == String.class || t == Date.class || isInteger(t);
    }

    private static String sqlType(Class<?> t) {
        return t == String.class ? "TEXT" : "INTEGER";
    }

    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public static synchronized EntityStore of(Class<?> type) {
        EntityStore s = STORES.get(type);
        if (s == null) {
            s = new EntityStore(type);
            STORES.put(type, s);
        }
        return s;
    }

    private void ensureTable(SQLiteDatabase db) {
        synchronized (ensuredIn) {
            if (ensuredIn.contains(db)) {
                return;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                    .append(" (").append(quote(idName)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns) {
                sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            }
            sql.append(')');
            db.execSQL(sql.toString());
            Set<String> present = new HashSet<String>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            try {
                int nameIdx = c.getColumnIndex("name");
                while (c.moveToNext()) {
                    present.add(c.getString(nameIdx).toLowerCase(Locale.US));
                }
            } finally {
                c.close();
            }
            for (Field f : columns) {
                if (!present.contains(f.getName().toLowerCase(Locale.US))) {
                    db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(f.getName())
                            + ' ' + sqlType(f.getType()));
                }
            }
            ensuredIn.add(db);
        }
    }

    private static Object fieldValue(Field f, Object entity) {
        try {
            Object v = f.get(entity);
            return v instanceof Date ? (Object) ((Date) v).getTime() : v;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void bind(SQLiteStatement st, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object a = args.get(i);
            int n = i + 1;
            if (a == null) {
                st.bindNull(n);
            } else if (a instanceof Number) {
                st.bindLong(n, ((Number) a).longValue());
            } else {
                st.bindString(n, a.toString());
            }
        }
    }

    private static int updateDelete(SQLiteDatabase db, String sql, List<Object> args) {
        SQLiteStatement st = db.compileStatement(sql);
        try {
            bind(st, args);
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    /** Inserts the object as a new row (its id is generated) and sets its id field. */
    public void save(SQLiteDatabase db, Object entity) {
        ensureTable(db);
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(table));
        List<Object> args = new ArrayList<Object>();
        if (columns.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append(" (");
            for (int i = 0; i < columns.size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(quote(columns.get(i).getName()));
                marks.append(i == 0 ? "?" : ", ?");
                args.add(fieldValue(columns.get(i), entity));
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        SQLiteStatement st = db.compileStatement(sql.toString());
        long id;
        try {
            bind(st, args);
            id = st.executeInsert();
        } finally {
            st.close();
        }
        if (id < 0) {
            throw new IllegalStateException("insert into " + table + " failed");
        }
        if (idField != null) {
            try {
                Class<?> t = idField.getType();
                idField.set(entity, (t == int.class || t == Integer.class) ? (Object) (int) id : (Object) id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static <T> List<T> findAll(SQLiteDatabase db, Selector selector) {
        EntityStore s = of(selector.entityType);
        s.ensureTable(db);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(s.table));
        List<String> args = new ArrayList<String>();
        if (selector.where != null && selector.where.sql.length() > 0) {
            sql.append(" WHERE ").append(selector.where.sql);
            for (Object a : selector.where.args) {
                args.add(a == null ? null : String.valueOf(a));
            }
        }
        if (!selector.orderBy.isEmpty()) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < selector.orderBy.size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(selector.orderBy.get(i));
            }
        }
        if (selector.limit >= 0 || selector.offset > 0) {
            sql.append(" LIMIT ").append(selector.limit >= 0 ? selector.limit : -1);
            if (selector.offset > 0) {
                sql.append(" OFFSET ").append(selector.offset);
            }
        }
        List<T> result = new ArrayList<T>();
        Cursor c = db.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
        try {
            String[] names = c.getColumnNames();
            Map<String, Integer> index = new HashMap<String, Integer>();
            for (int i = 0; i < names.length; i++) {
                index.put(names[i].toLowerCase(Locale.US), i);
            }
            while (c.moveToNext()) {
                @SuppressWarnings("unchecked")
                T item = (T) s.fromCursor(c, index);
                result.add(item);
            }
        } finally {
            c.close();
        }
        return result;
    }

    private Object fromCursor(Cursor c, Map<String, Integer> index) {
        Object entity;
        try {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            entity = ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
        }
        List<Field> all = new ArrayList<Field>(columns);
        if (idField != null) {
            all.add(idField);
        }
        for (Field f : all) {
            Integer idx = index.get(f.getName().toLowerCase(Locale.US));
            if (idx == null || c.isNull(idx)) {
                continue;
            }
            int i = idx;
            Class<?> t = f.getType();
            Object v;
            if (t == String.class) v = c.getString(i);
            else if (t == int.class || t == Integer.class) v = c.getInt(i);
            else if (t == long.class || t == Long.class) v = c.getLong(i);
            else v = new Date(c.getLong(i));
            try {
                f.set(entity, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return entity;
    }

    /** Deletes the object's row, found by its id. */
    public void delete(SQLiteDatabase db, Object entity) {
        if (idField == null) {
            throw new IllegalStateException(type.getName() + " has no id field");
        }
        ensureTable(db);
        List<Object> args = new ArrayList<Object>();
        args.add(fieldValue(idField, entity));
        updateDelete(db, "DELETE FROM " + quote(table) + " WHERE " + quote(idName) + " = ?", args);
    }

    public static void delete(SQLiteDatabase db, Class<?> entityType, WhereBuilder where) {
        EntityStore s = of(entityType);
        s.ensureTable(db);
        String sql = "DELETE FROM " + quote(s.table);
        List<Object> args = new ArrayList<Object>();
        if (where != null && where.sql.length() > 0) {
            sql += " WHERE " + where.sql;
            args.addAll(where.args);
        }
        updateDelete(db, sql, args);
    }
}
