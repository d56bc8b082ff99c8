/*
 * Holds one message record as plain mutable state, with getters that return each field as stored
 * and setters that overwrite it without checks. The created date is a Date. The read count, top
 * flag, recommended flag and the three allow flags are all Strings, so any counting or flag test
 * needs the caller to parse or compare text. Until set, id is 0 and the other fields are null.
 */
package com.eldalor.entity;

import java.util.Date;

public class MessageInfo {

	/**
	 * Primitive id, so a message that was never given one reads as 0 rather than null.
	 */
	private long id;

	// 消息编号
	private String Code;
	// 标题
	private String Title;
	// 消息等级
	private String MessageClassText;
	// 来自
	private String AgencyName;
	// 置顶
	private String SetTopFlag;
	// 浏览次数
	private String ReadCount;
	// 创建时间
	private Date CreatedDate;
	// 创建人
	private String HandledName;
	// 图片地址
	private String ImageUrl;
	// 消息内容
	private String MessageContent;
	// 已推荐标识
	private String RecomFlag;
	// 允许推荐
	private String IsAllowRecom;
	// 允许回复
	private String IsAllowReply;
	// 允许分享
	private String IsAllowShare;
	// 预览地址
	private String ContentUrl;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getMessageClassText() {
		return MessageClassText;
	}

	public void setMessageClassText(String messageClassText) {
		MessageClassText = messageClassText;
	}

	public String getAgencyName() {
		return AgencyName;
	}

	public void setAgencyName(String agencyName) {
		AgencyName = agencyName;
	}

	public String getSetTopFlag() {
		return SetTopFlag;
	}

	public void setSetTopFlag(String setTopFlag) {
		SetTopFlag = setTopFlag;
	}

	/**
	 * The read count comes back as text; adding to it needs parsing first, and a null or
	 * non-numeric value would fail that parse.
	 */
	public String getReadCount() {
		return ReadCount;
	}

	public void setReadCount(String readCount) {
		ReadCount = readCount;
	}

	/**
	 * Returns the stored Date instance itself, so mutating the result alters this message.
	 */
	public Date getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}

	public String getHandledName() {
		return HandledName;
	}

	public void setHandledName(String handledName) {
		HandledName = handledName;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getMessageContent() {
		return MessageContent;
	}

	public void setMessageContent(String messageContent) {
		MessageContent = messageContent;
	}

	public String getRecomFlag() {
		return RecomFlag;
	}

	public void setRecomFlag(String recomFlag) {
		RecomFlag = recomFlag;
	}

	public String getIsAllowRecom() {
		return IsAllowRecom;
	}

	public void setIsAllowRecom(String isAllowRecom) {
		IsAllowRecom = isAllowRecom;
	}

	public String getIsAllowReply() {
		return IsAllowReply;
	}

	public void setIsAllowReply(String isAllowReply) {
		IsAllowReply = isAllowReply;
	}

	public String getIsAllowShare() {
		return IsAllowShare;
	}

	public void setIsAllowShare(String isAllowShare) {
		IsAllowShare = isAllowShare;
	}

	/**
	 * The preview address is held as a plain String, with no check that it is a well-formed
	 * address.
	 */
	public String getContentUrl() {
		return ContentUrl;
	}

	public void setContentUrl(String contentUrl) {
		ContentUrl = contentUrl;
	}

}
