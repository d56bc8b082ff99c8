/*
 * Holds the data for one album entry. It has an id, text fields such as code, title, handled date
 * and name, cover and content URLs, description, flags kept as strings, a refresh date, and a
 * nested ImageDatas image list. Each field has a getter and a setter that read or assign it
 * directly with no checks. Fields that are never set stay null, and the id stays 0.
 */
package com.eldalor.common;

import com.eldalor.entity.ImageDatas;

public class AlbumList {
	private long id;
	private String Code;
	private String Title;
	private String HandledDate;
	private String HandledName;
	private String CoverUrl;
	private String Description;
	/**
	 * The allow and recommend flags are strings, not booleans, so callers compare their text
	 * values.
	 */
	private String IsAllowRecom;
	private String IsAllowReply;
	private String IsAllowShare;
	private String RecomFlag;
	private String ContentUrl;
	private String RefreshDate;
	/**
	 * The setter keeps the passed ImageDatas object itself, so later changes to that object show
	 * through getImageList.
	 */
	private ImageDatas ImageList;
	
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
	public String getHandledDate() {
		return HandledDate;
	}
	public void setHandledDate(String handledDate) {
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
	public String getRefreshDate() {
		return RefreshDate;
	}
	public void setRefreshDate(String refreshDate) {
		RefreshDate = refreshDate;
	}
	public ImageDatas getImageList() {
		return ImageList;
	}
	public void setImageList(ImageDatas imageList) {
		ImageList = imageList;
	}
	
}
