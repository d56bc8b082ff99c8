/*
 * Mutable record with an int id, seven text fields and a Date createTime. Each field has a plain
 * getter and setter with no checks, so any field may be null until it is set.
 */
package com.eldalor.common;

import java.util.Date;

/**
 * 本地保存的已发留言
 */
public class WordEntity {

	/**
	 * The int id is 0 until setId is called.
	 */
	private int id;
	private String title;
	private String userType;
	private String userCode;
	private String unitCode;
	private String toAddress;
	private String userName;
	private String content;
	/**
	 * createTime is kept as a Date; Convert.convert_date_to_string turns it into text and gives an
	 * empty string for null.
	 */
	private Date createTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
