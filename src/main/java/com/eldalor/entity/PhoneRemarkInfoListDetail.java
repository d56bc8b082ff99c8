/*
 * Holds one reply entry in the same way as PhoneRemarkInfoList, but keeps the handled date as text
 * and adds a separate String ID. Every accessor reads or overwrites its field directly, without
 * checks.
 */
package com.eldalor.entity;

// 回复信息结构明细
public class PhoneRemarkInfoListDetail {
	private long id;
	private String ID;
	private String RecomFlag;
	private String code;
	// 回复内容
	private String Comment;
	// 操作人员名称
	private String HandledName;
	// 操作时间
	private String HandledDate;
	// 是否为推荐的回复(推荐/回复)
	private String IsRecom;
	// 用于回复时所需的推荐字符串
	private String RecomStr;
	// 用于回复时所需的回复字符串
	private String RemarkStr;

	/**
	 * This long id is a separate field from the String ID; setting one never changes the other,
	 * and this one starts at 0.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Returns the String ID, which is null until setID is called and has no link to getId.
	 */
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getRecomFlag() {
		return RecomFlag;
	}

	public void setRecomFlag(String recomFlag) {
		RecomFlag = recomFlag;
	}

	public String getHandledName() {
		return HandledName;
	}

	public void setHandledName(String handledName) {
		HandledName = handledName;
	}

	/**
	 * Returns the handled date text exactly as it was set, without parsing.
	 */
	public String getHandledDate() {
		return HandledDate;
	}

	public void setHandledDate(String handledDate) {
		HandledDate = handledDate;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getIsRecom() {
		return IsRecom;
	}

	public void setIsRecom(String isRecom) {
		IsRecom = isRecom;
	}

	public String getRecomStr() {
		return RecomStr;
	}

	public void setRecomStr(String recomStr) {
		RecomStr = recomStr;
	}

	public String getRemarkStr() {
		return RemarkStr;
	}

	public void setRemarkStr(String remarkStr) {
		RemarkStr = remarkStr;
	}

}
