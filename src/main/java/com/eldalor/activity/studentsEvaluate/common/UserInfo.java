/*
 * Holds a user's identity and unit codes as a LitePal row, and is also the element type of the
 * result list in UserLogin. QualityListDataSource reads rootCode, userCode and userType from
 * MyApp.userInfo, so those three must be set before any page loads.
 */
package com.eldalor.activity.studentsEvaluate.common;

import org.litepal.crud.DataSupport;

public class UserInfo extends DataSupport{

	private String rootType;
	private String unitName;
	private String rootName;
	private String unitCode;
	private String rootCode;
	private String userType;
	private String userName;
	private String userCode;
    /**
     * uploadUrl is a column like the rest; its accessors sit apart from the others but behave the
     * same way.
     */
    private String uploadUrl;
	
	public void setRootType(String rootType){ 
		this.rootType = rootType;
	}
	public void setUnitName(String unitName){
		this.unitName = unitName;
	}
	public void setRootName(String rootName){
		this.rootName = rootName;
	}
	public void setUnitCode(String unitCode){
		this.unitCode = unitCode;
	}
	public void setRootCode(String rootCode){
		this.rootCode = rootCode;
	}
	public void setUserType(String userType){
		this.userType = userType;
	}
	public void setUserName(String userName){
		this.userName = userName;
	}
	public void setUserCode(String userCode){
		this.userCode = userCode;
	}
	public String getRootType(){
		return rootType;
	}
	public String getUnitName(){
		return unitName;
	}
	public String getRootName(){
		return rootName;
	}
	public String getUnitCode(){
		return unitCode;
	}
	public String getRootCode(){
		return rootCode;
	}
	public String getUserType(){
		return userType;
	}
	public String getUserName(){
		return userName;
	}
	public String getUserCode(){
		return userCode;
	}

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
