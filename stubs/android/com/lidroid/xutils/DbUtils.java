/*
 * Stand-in for xUtils 2's DbUtils (com.lidroid.xutils), which no registry serves.
 * Written from the app's callers; it holds only the members they call: create(Context),
 * save(Object), findAll(Selector), findFirst(Selector), delete(Object),
 * delete(Class, WhereBuilder) and execNonQuery(String), each throwing DbException as the
 * callers expect. It works on the database "xUtils.db" of the application; see EntityStore
 * for how classes map to tables.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.EntityStore;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DbUtils {

    private static final String DB_NAME = "xUtils.db";

    private static Context sOpenedFor;
    private static SQLiteDatabase sDatabase;

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (DbUtils.class) {
            if (sDatabase == null || sOpenedFor != app || !sDatabase.isOpen()) {
                sDatabase = app.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
                sOpenedFor = app;
            }
            return new DbUtils(sDatabase);
        }
    }

    public void save(Object entity) throws DbException {
        if (entity == null) {
            throw new DbException("cannot save null");
        }
        try {
            EntityStore.of(entity.getClass()).save(db, entity);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        try {
            return EntityStore.findAll(db, selector);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    public void delete(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        try {
            EntityStore.of(entity.getClass()).delete(db, entity);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        try {
            EntityStore.delete(db, entityType, whereBuilder);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            db.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }
}
