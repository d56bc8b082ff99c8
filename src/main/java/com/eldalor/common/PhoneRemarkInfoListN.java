/*
 * Holds one comment record. It has an id, comment text, commenter name, a Date for when the
 * comment was made, a code, and recommend-related strings: a flag, IsRecom, RecomStr, RemarkStr
 * and RecomID. The accessors read and assign fields directly with no checks.
 */
package com.eldalor.common;

import java.util.Date;

public class PhoneRemarkInfoListN {
	private long id;
	private String Comment;//评论
	private String RecomFlag;
	private String HandledName;//评论人
	/**
	 * The Date is held by reference, and getHandledDate returns this same instance, so changes a
	 * caller makes to it affect the record.
	 */
	private Date HandledDate;//评论时间
	/**
	 * This is the only field whose name starts in lowercase, so its setter needs this. to assign
	 * it past the parameter of the same name.
	 */
	private String code;//回复ID
	private String IsRecom;
	private String RecomStr;
	private String RemarkStr;
	private String RecomID;
	
	public String getRecomID() {
		return RecomID;
	}
	public void setRecomID(String recomID) {
		RecomID = recomID;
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
	
}
