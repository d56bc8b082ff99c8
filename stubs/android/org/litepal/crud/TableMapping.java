/*
 * Part of the stand-in for LitePal (org.litepal), which no registry serves: the table mapping
 * behind the stand-in DataSupport and Connector. Not a LitePal class the app calls.
 *
 * A model class maps to the table named after its simple name, lower-cased (as LitePal's default
 * cases setting does with table and column names; raw queries read columns by these names). Its
 * columns are the non-static, non-transient fields (the class and its superclasses below DataSupport) of the
 * types the app's models have: String, int and float, and their boxed forms; fields of other types are not
 * stored. Every table has the auto-increment key "id"; a model field named id (any case) of type int mirrors it.
 * Tables are created on first use, and columns added later are added with ALTER TABLE.
 */
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TableMapping {

    static final int K_STRING = 0, K_INT = 1, K_FLOAT = 2;

    static final class Column {
        final Field field;
        final String name;
        final int kind;

        Column(Field field, int kind) {
            this.field = field;
            this.name = field.getName().toLowerCase(Locale.US);
            this.kind = kind;
        }

        String sqlType() {
            return kind == K_STRING ? "TEXT" : kind == K_FLOAT ? "REAL" : "INTEGER";
        }
    }

    private static final Map<Class<?>, TableMapping> MAPPINGS = new HashMap<Class<?>, TableMapping>();
    private static final Set<String> ENSURED = new HashSet<String>();

    final Class<?> type;
    final String table;
    final List<Column> columns;
    final Field idField;

    private TableMapping(Class<?> type) {
        this.type = type;
        this.table = type.getSimpleName().toLowerCase(Locale.US);
        List<Column> cols = new ArrayList<Column>();
        Set<String> seen = new HashSet<String>();
        Field id = null;
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class;
                c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                int kind = kindOf(f.getType());
                if (kind < 0) {
                    continue;
                }
                String key = f.getName().toLowerCase(Locale.US);
                if (!seen.add(key)) {
                    continue;
                }
                f.setAccessible(true);
                if ("id".equals(key) && kind == K_INT) {
                    id = f;
                } else if (!"id".equals(key)) {
                    cols.add(new Column(f, kind));
                }
            }
        }
        this.columns = Collections.unmodifiableList(cols);
        this.idField = id;
    }

    static int kindOf(Class<?> t) {
        if (t == String.class) return K_STRING;
        if (t == int.class || t == Integer.class) return K_INT;
        if (t == float.class || t == Float.class) return K_FLOAT;
        return -1;
    }

    public static synchronized TableMapping of(Class<?> type) {
        TableMapping m = MAPPINGS.get(type);
        if (m == null) {
            m = new TableMapping(type);
            MAPPINGS.put(type, m);
        }
        return m;
    }

    /** Called by Connector when it opens a (new) database. */
    public static synchronized void forgetTables() {
        ENSURED.clear();
    }

    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public void ensureTable(SQLiteDatabase db) {
        synchronized (TableMapping.class) {
            if (ENSURED.contains(table)) {
                return;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                    .append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Column c : columns) {
                sql.append(", ").append(quote(c.name)).append(' ').append(c.sqlType());
            }
            sql.append(')');
            db.execSQL(sql.toString());
            Set<String> present = new HashSet<String>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            try {
                int nameIdx = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    present.add(cursor.getString(nameIdx).toLowerCase(Locale.US));
                }
            } finally {
                cursor.close();
            }
            for (Column c : columns) {
                if (!present.contains(c.name)) {
                    db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(c.name) + ' '
                            + c.sqlType());
                }
            }
            ENSURED.add(table);
        }
    }

    /** The value of a column of an object as SQLite stores it: null, Long, Double or String. */
    static Object sqlValue(Column c, Object entity) {
        Object v;
        try {
            v = c.field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (v == null || c.kind == K_STRING) {
            return v;
        }
        return c.kind == K_FLOAT ? (Object) ((Number) v).doubleValue() : (Object) ((Number) v).longValue();
    }

    /** LitePal's update rule: a field left at its type's default is not written. */
    static boolean isDefault(Object sqlValue) {
        if (sqlValue == null) {
            return true;
        }
        if (sqlValue instanceof Long) {
            return ((Long) sqlValue) == 0L;
        }
        if (sqlValue instanceof Double) {
            return ((Double) sqlValue) == 0d;
        }
        return false;
    }

    static void bind(SQLiteStatement st, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object a = args.get(i);
            if (a == null) {
                st.bindNull(i + 1);
            } else if (a instanceof Double) {
                st.bindDouble(i + 1, (Double) a);
            } else if (a instanceof Number) {
                st.bindLong(i + 1, ((Number) a).longValue());
            } else {
                st.bindString(i + 1, a.toString());
            }
        }
    }

    void setId(Object entity, long id) {
        if (idField == null) {
            return;
        }
        try {
            idField.set(entity, (int) id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds an object from the current row; columns absent from the cursor keep their defaults. */
    Object fromCursor(Cursor cursor) {
        Object entity;
        try {
            java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            entity = ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("LitePal stand-in: " + type.getName()
                    + " needs a no-argument constructor", e);
        }
        Map<String, Integer> index = new HashMap<String, Integer>();
        String[] names = cursor.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            String key = names[i].toLowerCase(Locale.US);
            if (!index.containsKey(key)) {
                index.put(key, i);
            }
        }
        Integer idIdx = index.get("id");
        if (idIdx != null && !cursor.isNull(idIdx)) {
            long id = cursor.getLong(idIdx);
            if (entity instanceof DataSupport) {
                ((DataSupport) entity).assignId(id);
            }
            setId(entity, id);
        }
        for (Column c : columns) {
            Integer idx = index.get(c.name);
            if (idx == null || cursor.isNull(idx)) {
                continue;
            }
            int i = idx;
            Object v;
            Class<?> t = c.field.getType();
            switch (c.kind) {
                case K_STRING: v = cursor.getString(i); break;
                case K_INT: v = cursor.getInt(i); break;
                default: v = cursor.getFloat(i); break;
            }
            try {
                c.field.set(entity, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (IllegalArgumentException e) {
                throw new IllegalStateException("LitePal stand-in: cannot set " + t + " "
                        + c.field.getName(), e);
            }
        }
        return entity;
    }
}
