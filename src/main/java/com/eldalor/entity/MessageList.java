/*
 * Holds one message as a list entry. It has the same fields as MessageInfo, but keeps the created
 * date as text and adds a RemarkListDatas value for replies and a RecomListdatas value for
 * recommendations. Both nested values are held by reference, so this object shares them with
 * whatever built it. Each getter returns its field unchanged and each setter replaces it without
 * checks. The id starts at 0 and the rest at null.
 */
package com.eldalor.entity;

//消息列表
public class MessageList {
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
	private String CreatedDate;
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
	// 回复列表
	private RemarkListDatas RemarkList;
	// 推荐列表
	private RecomListdatas RecomList;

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
	 * The read count is text here, so it must be parsed before any arithmetic.
	 */
	public String getReadCount() {
		return ReadCount;
	}

	public void setReadCount(String readCount) {
		ReadCount = readCount;
	}

	/**
	 * Returns the created date text exactly as set; nothing in this class parses or checks its
	 * format.
	 */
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
	 * Returns the stored RemarkListDatas itself, not a copy, so edits to its result list show
	 * here; it is null until setRemarkList is called.
	 */
	public RemarkListDatas getRemarkList() {
		return RemarkList;
	}

	public void setRemarkList(RemarkListDatas remarkList) {
		RemarkList = remarkList;
	}

	/**
	 * Follows the same sharing rule as the reply list: the RecomListdatas object is kept by
	 * reference and is null until set.
	 */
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

}
