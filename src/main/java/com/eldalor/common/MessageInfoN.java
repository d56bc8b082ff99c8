/*
 * Holds one message's details. These are identifiers, title, type text, publishing unit, top and
 * recommend flags, read count, creation date, author name and ID, image and content URLs, body
 * text and allow flags. Unlike in MessageListN, CreatedDate here is a java.util.Date rather than a
 * string. Getters and setters read and assign fields directly, so unset references stay null and
 * the id defaults to 0.
 */
package com.eldalor.common;

import java.util.Date;

public class MessageInfoN {
	
	private long id;//ID
	private String Code;//Code
	private String Title;//消息标题
	private String MessageClassText;//消息类型
	private String AgencyName;//发布单位
	private String SetTopFlag;//是否置顶
	/**
	 * The read count is stored as text, so this class never adds to it or compares it as a number.
	 */
	private String ReadCount;//浏览量
	/**
	 * getCreatedDate returns the same mutable Date instance held here, so a caller that changes it
	 * changes this record.
	 */
	private Date CreatedDate;//发表日期
	private String HandledName;//发表人
	private String ImageUrl;//图片Url
	private String MessageContent;//内容
	/**
	 * These flags are strings, and this class does not check which values they hold.
	 */
	private String RecomFlag;//是否推荐过
	private String IsAllowRecom;//是否允许推荐
	private String IsAllowReply;//是否允许评论
	private String IsAllowShare;//是否允许分享
	private String HandledID;//发表人ID
	private String ContentUrl;//  WebUrl
	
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
	public String getReadCount() {
		return ReadCount;
	}
	public void setReadCount(String readCount) {
		ReadCount = readCount;
	}
	public Date getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}
	/**
	 * Like every accessor here, it returns the stored reference, or null if the field was never
	 * set.
	 */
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
	public String getContentUrl() {
		return ContentUrl;
	}
	public void setContentUrl(String contentUrl) {
		ContentUrl = contentUrl;
	}
	public String getHandledID() {
		return HandledID;
	}
	public void setHandledID(String handledID) {
		HandledID = handledID;
	}
	
	
}
