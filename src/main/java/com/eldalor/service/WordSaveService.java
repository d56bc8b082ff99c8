package com.eldalor.service;

import android.content.Context;

import com.eldalor.common.WordEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * @Description class operate the word from database
 */
public class WordSaveService {

	private DbUtils db;
	
	public WordSaveService(Context context) {
		db = DbUtils.create(context);
	}
	
	/**
	 * @Description save the word in the database
	 * @param coreData the word to save
	 */
	public void save(WordEntity coreData) {
		try {
			db.save(coreData);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @Description find the first word by the id
	 * @param id the word id
	 * @return the word, or null if none was found or the query failed
	 */
	public WordEntity findFirst(String id) {
		// Each method here catches DbException and only prints it, so callers get null, false or
		// nothing instead of an exception.
		WordEntity word = null;
		try {
			word = db.findFirst(Selector.from(WordEntity.class).where("id", "=", id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return word;
	}
	
	public void delete(String id) {
		try {
			db.delete(WordEntity.class, WhereBuilder.b("id", "==", id));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Deletes only the given entity. Returns true exactly when no DbException was thrown.
	 */
	public boolean deleteAll(WordEntity word) {
		boolean flage = false;
		
		try {
			db.delete(word);
			flage = true;
		} catch (DbException e) {
			flage = false;
			e.printStackTrace();
		}
		
		return flage;
	}
	
	/**
	 * @Description find one page of words belonging to the given users
	 * @param curSize  page size
	 * @param num   page index
	 * @param userCode  user codes to match
	 * @return the words of the page, or null if the query failed
	 */
	public List<WordEntity> find(int curSize,int num,String[] userCode) {
		List<WordEntity> list = null;

		try {
			// Pages start at zero. With curSize 20 and num 2, the query skips 40 rows and returns
			// up to 20, ordered by id descending.
			int offset = curSize*num;
			list = db
					.findAll(Selector.from(WordEntity.class).where("userCode", "in", userCode)
							.orderBy("id", true).limit(curSize)
							.offset(offset));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return list;
	}
}
