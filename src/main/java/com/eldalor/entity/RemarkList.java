/*
 * Holds the reply details for one item together with the recommended flag and the recommend and
 * reply strings; every field is null until set.
 */
package com.eldalor.entity;

import java.util.List;

//用于查看回复信息(即查看详情包括评论列表)
public class RemarkList {
	private List<PhoneRemarkInfoListDetail> RemarkList;

	/**
	 * Returns the stored list itself, so callers that add to it change this object.
	 */
	public List<PhoneRemarkInfoListDetail> getRemarkList() {
		return RemarkList;
	}

	public void setRemarkList(List<PhoneRemarkInfoListDetail> remarkList) {
		RemarkList = remarkList;
	}

	// 推荐标志,用于推荐功能是否可以进行
	private String RecomFlag;
	// 获取用于进行推荐的推荐字符串
	private String RecomStr;
	// 获取用于进行回复的回复字符串
	private String RemarkStr;

	public String getRecomFlag() {
		return RecomFlag;
	}

	public void setRecomFlag(String recomFlag) {
		RecomFlag = recomFlag;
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
