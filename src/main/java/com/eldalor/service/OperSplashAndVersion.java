/*
 * Requests the app's basic information for the current root code from the school web service and
 * parses the reply into a BasicInfo.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.activity.InterfaceController;
import com.eldalor.entity.BasicInfo;
import com.eldalor.util.Constants;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class OperSplashAndVersion {
	
	/**返回应用详细信息 */
	public BasicInfo getAppDetail(Context context){
		String jsonResult=getAppJsonStr(context);
		BasicInfo basicInfo=null;
		try{
		  basicInfo= new Gson().fromJson(jsonResult, BasicInfo.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Null when the reply is null or empty or does not parse; parse errors are only printed.
		return basicInfo;
	}
	
	private String getAppJsonStr(Context context){
    	Map map=new HashMap();
    	map.put("rootCode", InterfaceController.getInstance().getRootCode());
		String jsonResult = WebserviceHelper.getWebserviceResult(Constants.GETPHONEBASICINFOITEM, InterfaceController.getInstance().getSchoolUrl(), map);
	    return jsonResult;
	}
	
	
	

}
