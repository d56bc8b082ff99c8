/*
 * Holds one reply or recommendation entry: its text, author name, handled time as a Date, a code,
 * and the recommend and reply strings. All fields are plain mutable state with no checks. The id
 * starts at 0 and the other fields at null.
 */
package com.eldalor.entity;

import java.util.Date;

// 回复信息结构
public class PhoneRemarkInfoList {
	private long id;

	// 回复内容
	private String Comment;
	// 推荐标识
	private String RecomFlag;
	// 操作人员名称
	private String HandledName;
	// 操作时间
	private Date HandledDate;
	// 回复码
	private String code;
	// 是否为推荐的回复(推荐/回复)
	private String IsRecom;
	// 用于回复时所需的推荐字符串
	private String RecomStr;
	// 用于回复时所需的回复字符串
	private String RemarkStr;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public Date getHandledDate() {
		return HandledDate;
	}

	public void setHandledDate(Date handledDate) {
		HandledDate = handledDate;
	}

	/**
	 * The code field is lower-case unlike its neighbours, but the getter and setter still follow
	 * the usual getCode and setCode pattern.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * IsRecom is free text, so telling a recommendation from a reply means comparing this string.
	 */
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
