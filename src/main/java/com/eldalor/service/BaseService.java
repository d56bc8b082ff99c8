/*
 * Wraps a database helper with the save, query and delete calls that the entity services share.
 * Subclasses supply getObj, which turns an incoming item into the entity that save and saveAll
 * store. The query and delete helpers take the entity class and match on columns such as code,
 * MessageClassText, CreatedDate and HandledDate. Every database error is printed and swallowed, so
 * queries return null and failed saves are skipped.
 */
package com.eldalor.service;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

abstract public class BaseService {
	private DbUtils db;

	public BaseService(Context context) {
		// Each service instance gets its helper from the context it was built with.
		db = DbUtils.create(context);
	}

	public void saveAll(List<?> items, String[] classTextCodes) {
		for (Object obj : items) {
			Object o = getObj(obj, classTextCodes);
			// Items that getObj maps to null are not saved, and an error on one item does not stop
			// the rest.
			if (o != null) {
				try {
					db.save(o);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public  void save(Object obj, String[] classTextCodes) {
		Object obj2 = getObj(obj, classTextCodes);
		try {
			db.save(obj2);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	abstract protected Object getObj(Object obj, String[] classTextCodes);

	/**
	 * 分页查询 CreatedDate 排序查询
	 * 
	 */
	public List<Object> find(int limit, int page, Class classz,
			String[] classTextCodes) {
		List<Object> list = null;
		try {
			// Returns rows whose MessageClassText is one of the codes, newest CreatedDate first,
			// one page at a time: limit 20 and page 2 give offset 40, so rows 41 to 60.
			list = db.findAll(Selector.from(classz)
					.where("MessageClassText", "in",
							classTextCodes)
					.orderBy("CreatedDate", true).limit(limit)
					.offset(page * limit));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return list;

	};

	
	public List<Object> findnopage(int limit, int page, Class classz) {
		List<Object> list = null;
		try {
			// Uses the same paging as find, ordered by id, with no column filter.
			list = db.findAll(Selector.from(classz)
					.orderBy("id").limit(limit)
					.offset(page * limit));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return list;

	};
	

	/**
	 * 按 HandledDate 倒序查询前几条数据
	 * 
	 */
	public List<Object> findSome(int limit, Class classz) {
		List<Object> list = null;
		try {
			// Returns at most limit rows, newest HandledDate first.
			list = db.findAll(Selector.from(classz)
					.orderBy("HandledDate", true).limit(limit));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return list;

	};

	public  void delete(String code, Class classz) {
		try {
			db.delete(classz, WhereBuilder.b("code", "==", code));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deleteByMessageClassText(String messageClassText, Class classz) {

		try {
			// Removes every row whose MessageClassText differs from the given text, so only that
			// class remains.
			db.delete(classz,
					WhereBuilder.b("MessageClassText", "!=", messageClassText));

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public void deleteLimit(String limitSQL) {
		try {
			// Runs the given SQL statement as it is.
			db.execNonQuery(limitSQL);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public boolean deleteAll(String id, Class classz) {
		boolean result = false;
		try {
			db.delete(classz, WhereBuilder.b("id", "!=", id));
			// This line is reached only when delete threw no error, so true means the delete ran.
			result = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean deleteMax(String tableName, String where) {
		return true;
	}

	/**
	 * 查询首条数据
	 * */
	public Object findFirst(String code, Class classz) {
		Object obj = null;
		try {
			obj = db.findFirst(Selector.from(classz).where("code", "=", code));
		} catch (DbException e) {

			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 查询首条数据
	 * */
	public <T> T findFirst(Class<T> classz) {
		T obj = null;
		try {
			// Takes the first row of the table, with no ordering or filter.
			obj = db.findFirst(Selector.from(classz));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 查询几条数据
	 * */
	public List<Object> findSome(Class classz, String code) {
		List<Object> obj = null;
		try {
			// Returns every row with this code, or null on a database error.
			obj = db.findAll(Selector.from(classz).where("code", "=", code));
		} catch (DbException e) {

			e.printStackTrace();
		}
		return obj;
	}

}
