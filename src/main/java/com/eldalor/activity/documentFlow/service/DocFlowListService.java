/*
 * Wraps an xUtils DbUtils database for stored message rows. Subclasses supply getObj, which turns
 * a received object into the row to store, and save and saveAll pass each object through it before
 * writing. The query and delete methods build xUtils selectors on columns such as code,
 * MessageClassText, HandledName and CreatedDate. Each method that touches the database catches
 * DbException, prints it, and returns null, false or nothing instead of throwing.
 */
package com.eldalor.activity.documentFlow.service;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public abstract class DocFlowListService {
	private DbUtils db;

	public DocFlowListService(Context context) {
		// Each instance opens its database through DbUtils.create with the given context.
		db = DbUtils.create(context);
	}

	/**
	 * Items for which getObj returns null are skipped, and a failed save is printed while the loop
	 * goes on, so one bad item does not stop the rest.
	 */
	public void saveAll(List target, String[] param) {
		for (Object object : target) {
			Object mll = getObj(object, param);
			if (mll != null) {
				try {
					db.save(mll);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void save(Object object, String[] param) {
		Object mll = getObj(object, param);
		try {
			db.save(mll);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	protected abstract Object getObj(Object object, String[] param);

	/**
	 * 查询前pageSize条
	 * 
	 * @param pageSize
	 * @param pageIndex
	 * @param clazz
	 * @param param
	 * @return 查询多条
	 */
	@SuppressWarnings("rawtypes")
	public List<Object> find(int pageSize, int pageIndex, Class clazz, String[] param,String handlerName,boolean isMe) {
		List<Object> findObj = null;
		try {
			// Rows must have a MessageClassText among param; isMe picks rows handled by
			// handlerName, otherwise rows whose handler differs. Newest CreatedDate comes first;
			// with pageSize 20 and pageIndex 2 the offset is 40, giving rows 41 to 60.
			if(isMe){
				findObj = db.findAll(Selector.from(clazz).where("MessageClassText", "in", param).and(WhereBuilder.b("HandledName", "=", handlerName)).orderBy("CreatedDate", true).limit(pageSize).offset(pageSize * pageIndex));
			}else{
				findObj = db.findAll(Selector.from(clazz).where("MessageClassText", "in", param).and(WhereBuilder.b("HandledName", "!=", handlerName)).orderBy("CreatedDate", true).limit(pageSize).offset(pageSize * pageIndex));
			}
		} catch (DbException e) {
			e.printStackTrace();
			e.getMessage();
		}
		return findObj;
	}
	
	/**
	 * 查询pageIndex和pageSize之间的数据，按照Id升序排列
	 * @param pageSize 一页多少条
	 * @param pageIndex 第几页
	 * @param clazz
	 * @return 查询多条
	 */
	@SuppressWarnings("rawtypes")
	public List<Object> findnopage(int pageSize, int pageIndex, Class clazz) {
		List<Object> findObj = null;
		try {
			// Lowest id first, paged the same way as find.
			findObj = db.findAll(Selector.from(clazz).orderBy("id")
					.limit(pageSize).offset(pageSize * pageIndex));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return findObj;
	}
	
	/**
	 * 查出来前pageSize条数据
	 * 
	 * @param pageSize
	 * @param clazz
	 * @return 查询多条
	 */
	@SuppressWarnings("rawtypes")
	public List<Object> findSome(int pageSize, Class clazz) {
		List<Object> findObj = null;
		try {
			// Newest HandledDate first, limited to the first pageSize rows.
			findObj = db.findAll(Selector.from(clazz)
					.orderBy("HandledDate", true).limit(pageSize));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return findObj;
	}
	
	
	/**
	 * 删除数据库表数据中的一条
	 * @param code 
	 * @param clazz
	 */
	@SuppressWarnings("rawtypes")
	public void delete(String code, Class clazz) {
		try {
			db.delete(clazz, WhereBuilder.b("code", "==", code));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 传递muessageClassText 删除除与该参数的数据外所有数据
	 * @param messageClassText
	 * @param clazz
	 */
	@SuppressWarnings("rawtypes")
	public void deleteByMessageClassText(String messageClassText, Class clazz) {
		try {
			// Deletes every row whose class differs from messageClassText, leaving only rows of
			// that class.
			db.delete(clazz,
					WhereBuilder.b("MessageClassText", "!=", messageClassText));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除部分数据
	 * @param sql SQL语句
	 */
	public void deleteLimit(String sql) {
		try {
			db.execNonQuery(sql);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 除id之外的其他所有记录
	 * @param id
	 * @param clazz
	 * @return 
	 */
	@SuppressWarnings("rawtypes")
	public boolean deleteAll(String id, Class clazz) {
		try {
			// True only means the delete ran without a DbException; it does not report how many
			// rows were removed.
			db.delete(clazz, WhereBuilder.b("id", "!=", id));
			return true;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	// 不执行删除，始终返回true
	public boolean deleteMax(String table, String column) {

		return true;
	}

	/**
	 * 查找某种文件的某个文件
	 * @param code 文件代码
	 * @param clazz 文件类型
	 * @return 查询一条
	 */
	@SuppressWarnings("rawtypes")
	public Object findFirst(String code, Class clazz) {
		Object mll = null;
		try {
			mll = db.findFirst(Selector.from(clazz).where("code", "=", code));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mll;
	}

	@SuppressWarnings("rawtypes")
	public Object findFirst(Class clazz){
		Object mll = null;
		try {
			// No ordering is set, so which row comes first is left to the database.
			mll = db.findFirst(Selector.from(clazz));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mll;
	}
	
	/**
	 * 查找
	 * @param clazz 文件类型
	 * @param code 文件的代码
	 * @return 查询多条
	 */
	@SuppressWarnings("rawtypes")
	public List<Object> findSome(Class clazz, String code) {
		List<Object> mll = null;
		try {
			mll = db.findAll(Selector.from(clazz).where("code", "=", code));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mll;
	}
	
}
