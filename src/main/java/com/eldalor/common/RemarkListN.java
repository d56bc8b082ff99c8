/*
 * Bundles a list of PhoneRemarkInfoListDetail comment records with recommend fields: a flag, two
 * summary strings and a recommend ID. The list is stored and returned as the same object, so it is
 * null if never set and callers must check before iterating.
 */
package com.eldalor.common;

import com.eldalor.entity.PhoneRemarkInfoListDetail;

import java.util.List;

public class RemarkListN {
	private String RecomFlag;
	private String RecomStr;
	private String RemarkStr;
	private String RecomID;
	private List<PhoneRemarkInfoListDetail> RemarkList;//评论记录列表
	
	public List<PhoneRemarkInfoListDetail> getRemarkList() {
		return RemarkList;
	}
	public void setRemarkList(List<PhoneRemarkInfoListDetail> remarkList) {
		RemarkList = remarkList;
	}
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
	public String getRecomID() {
		return RecomID;
	}
	public void setRecomID(String recomID) {
		RecomID = recomID;
	}
	

}
