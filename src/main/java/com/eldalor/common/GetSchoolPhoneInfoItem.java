/*
 * Holds one school's settings as strings: name, school URL, root code and type, status ID and
 * upload URL. The accessors assign and return the fields directly with no validation, so any field
 * that is never set reads as null.
 */
package com.eldalor.common;

public class GetSchoolPhoneInfoItem {
	private String SchoolName;
	private String SchoolUrl;
	private String RootCode;
	private String RootType;
	private String SchoolStatusID;
	private String UploadUrl;
	
	public String getSchoolName() {
		return SchoolName;
	}
	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}
	public String getSchoolUrl() {
		return SchoolUrl;
	}
	public void setSchoolUrl(String schoolUrl) {
		SchoolUrl = schoolUrl;
	}
	public String getRootCode() {
		return RootCode;
	}
	public void setRootCode(String rootCode) {
		RootCode = rootCode;
	}
	public String getRootType() {
		return RootType;
	}
	public void setRootType(String rootType) {
		RootType = rootType;
	}
	public String getSchoolStatusID() {
		return SchoolStatusID;
	}
	public String getUploadUrl() {
		return UploadUrl;
	}
	public void setUploadUrl(String uploadUrl) {
		UploadUrl = uploadUrl;
	}
	/**
	 * This setter is placed apart from its getter but behaves like the other setters.
	 */
	public void setSchoolStatusID(String schoolStatusID) {
		SchoolStatusID = schoolStatusID;
	}
	
	
}
