/*
 * Holds one album as a list entry. It carries the same fields as Album, except that the handled
 * date is kept as text and an ImageDatas value is attached for the album's images. Nothing here
 * converts between the two classes. Each getter returns its field as stored and each setter
 * replaces it without checks. Fields start as null and id starts as 0.
 */
package com.eldalor.entity;

// 相册
public class AlbumList {
	private long id;

	// 相册编号
	private String Code;
	// 相册标题
	private String Title;
	// 处理日期
	private String HandledDate;
	// 处理人名称
	private String HandledName;
	// 封面
	private String CoverUrl;
	// 图片列表
	private ImageDatas ImageList;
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

	/**
	 * Stores the date text exactly as given; nothing in this class parses or checks its format, so
	 * any reader that needs a real date must parse it.
	 */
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

	public ImageDatas getImageList() {
		return ImageList;
	}

	/**
	 * Keeps the given ImageDatas reference itself rather than a copy, so later changes to that
	 * object show through getImageList; it is null until this is called.
	 */
	public void setImageList(ImageDatas imageList) {
		ImageList = imageList;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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
