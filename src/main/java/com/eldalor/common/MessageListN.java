/*
 * Holds one message in a list. It has the same identity, text, flag and URL fields as
 * MessageInfoN, plus a RemarkListDatas remark list and a RecomListdatas recommend list. Its
 * creation date is a string, not a Date, so the caller must display or parse it. All accessors
 * read or assign fields directly with no checks, so unset references stay null and the id stays 0.
 */
package com.eldalor.common;

import com.eldalor.entity.RecomListdatas;
import com.eldalor.entity.RemarkListDatas;

public class MessageListN {
	
	private long id;//ID
	private String Code;//Code
	private String Title;//消息标题
	private String MessageClassText;//消息类型
	private String AgencyName;//发布单位
	private String SetTopFlag;//是否置顶
	private String ReadCount;//浏览量
	/**
	 * This is a string here while MessageInfoN uses a Date, so copying a value between the two
	 * classes needs a conversion.
	 */
	private String CreatedDate;//发表日期
	private String HandledName;//发表人
	private String ImageUrl;//图片Url
	private String MessageContent;//内容
	private String RecomFlag;//是否推荐过
	/**
	 * The nested remark and recommend containers are held by reference; the setters keep the
	 * passed object itself.
	 */
	private RemarkListDatas RemarkList;//评论列表
	private RecomListdatas RecomList;//推荐列表
	/**
	 * These allow flags are strings, and this class does not check their values.
	 */
	private String IsAllowRecom;//是否允许推荐
	private String IsAllowReply;//是否允许评论
	private String IsAllowShare;// 是否允许分享
	private String ContentUrl;// 内容Url	
	private String HandledID;//发表人ID
	
	/**
	 * The long id defaults to 0 when never set, so an unset id cannot be told apart from a real id
	 * of 0.
	 */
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
	public String getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(String createdDate) {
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
	/**
	 * Returns the stored container, or null if it was never set, so callers must check for null
	 * before reading its contents.
	 */
	public RemarkListDatas getRemarkList() {
		return RemarkList;
	}
	public void setRemarkList(RemarkListDatas remarkList) {
		RemarkList = remarkList;
	}
	public RecomListdatas getRecomList() {
		return RecomList;
	}
	public void setRecomList(RecomListdatas recomList) {
		RecomList = recomList;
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
