/*
 * Holds one album record as plain mutable state: each getter returns its field as stored and each
 * setter overwrites it, with no validation and no derived values. Until a setter runs, id is 0 and
 * every object field is null. The handled date is kept as a Date. The allow and recommended flags
 * are Strings rather than booleans, so callers must compare text values to test them.
 */
package com.eldalor.entity;

import java.util.Date;

// 相册
public class Album {
	/**
	 * Primitive id, so an album that was never given one reads as 0 rather than null.
	 */
	private long id;

	// 相册编号
	private String Code;
	// 相册标题
	private String Title;
	// 处理日期
	private Date HandledDate;
	// 处理人名称
	private String HandledName;
	// 封面
	private String CoverUrl;
	// 描述
	private String Description;
	// 允许推荐
	private String IsAllowRecom;
	// 允许回复
	private String IsAllowReply;
	// 允许分享
	private String IsAllowShare;
	// 已推荐标识
	private String RecomFlag;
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

	/**
	 * Returns the same Date instance that is stored here, so changing it through the result also
	 * changes this album.
	 */
	public Date getHandledDate() {
		return HandledDate;
	}

	public void setHandledDate(Date handledDate) {
		HandledDate = handledDate;
	}

	public String getHandledName() {
		return HandledName;
	}

	public void setHandledName(String handledName) {
		HandledName = handledName;
	}

	public String getCoverUrl() {
		return CoverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		CoverUrl = coverUrl;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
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

	public String getRecomFlag() {
		return RecomFlag;
	}

	public void setRecomFlag(String recomFlag) {
		RecomFlag = recomFlag;
	}

	public String getContentUrl() {
		return ContentUrl;
	}

	public void setContentUrl(String contentUrl) {
		ContentUrl = contentUrl;
	}

}
