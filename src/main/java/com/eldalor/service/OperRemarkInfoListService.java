/*
 * Loads the remark list for one item from the school web service and falls back to the locally
 * stored copy when the reply gives nothing. getRemarkListDetail calls getRemarkJsonStr and parses
 * the reply with Gson. If that yields null, it copies the recommendation flag and the
 * recommendation and remark strings from the stored PhoneRemarkInfoListN found by code.
 * savePhoneRemarkInfoList keeps that store at one record per code.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.activity.InterfaceController;
import com.eldalor.common.LoginResult;
import com.eldalor.common.PhoneRemarkInfoListN;
import com.eldalor.common.RemarkListN;
import com.eldalor.util.Constants;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class OperRemarkInfoListService {

	/**保存回复列表*/
	public void savePhoneRemarkInfoList(Context context,PhoneRemarkInfoListN phoneRemarkInfoList,String code){
	  BaseService phoneRemark=new PhoneRemarkService(context);
	  // The old record is deleted even when the new one is null, so passing null clears the stored
	  // copy for this code.
	  phoneRemark.delete(code, PhoneRemarkInfoListN.class);
	  if(phoneRemarkInfoList!=null){
	     phoneRemark.save(phoneRemarkInfoList, null);
	  }
	}
	/**查询回复信息*/
	public Object findRemarkInfo(Context context,String code){
		BaseService phoneRemark=new PhoneRemarkService(context);
		return phoneRemark.findFirst(code, PhoneRemarkInfoListN.class);
	}
	/**获取列表数据*/
	private String getRemarkJsonStr(Context context,String code,String type) {
		// Returned empty when the request throws. Gson parses an empty string to null, which sends
		// getRemarkListDetail to the stored copy.
		String returnStr="";
		try{
		Map map=new HashMap();
		 LogonService logonService=new LogonService(context);
		 LoginResult logonResult = logonService.findFirst(LoginResult.class);
		if(logonResult!=null){
			   map.put("sourceCode", code);
			   // The same type value is sent as both remarkType and docType.
			   map.put("remarkType", type);
			   map.put("userType", logonResult.getUserType());
			   map.put("userCode", logonResult.getUserCode());
			   map.put("docType",type);
		 }else{
			   map.put("sourceCode", code);
			   map.put("remarkType", type);
			   map.put("userType","");
			   map.put("userCode", "");
			   map.put("docType", type);
		 }
		 returnStr = WebserviceHelper.getWebserviceResult(Constants.GETPHONEREMARKINFOLIST, InterfaceController.getInstance().getSchoolUrl(), map);
		}catch(Exception e){
			e.printStackTrace();
		}
		return returnStr;
	}


	public RemarkListN  getRemarkListDetail(Context context,String code,String type) {
		String jsonResult="";
		RemarkListN phoneRemarkInfoListN=null;
		try {
			jsonResult=getRemarkJsonStr(context, code, type);
			phoneRemarkInfoListN= new Gson().fromJson(jsonResult, RemarkListN.class);
			if(phoneRemarkInfoListN==null){
				Object listobj=findRemarkInfo(context, code);
		     	if(listobj!=null){
		     		PhoneRemarkInfoListN phoneRemarkInfoList=(PhoneRemarkInfoListN)listobj;
		     		phoneRemarkInfoListN=new RemarkListN();
					phoneRemarkInfoListN.setRecomFlag(phoneRemarkInfoList.getRecomFlag());
					phoneRemarkInfoListN.setRecomStr(phoneRemarkInfoList.getRecomStr());
					phoneRemarkInfoListN.setRemarkStr(phoneRemarkInfoList.getRemarkStr());
		     	}
			}
		} catch (Exception e) {
			// Any exception, including a failed cast of the stored object, yields null rather than
			// a partly filled result.
			phoneRemarkInfoListN=null;
			e.printStackTrace();
		}
		return phoneRemarkInfoListN;
	}

}
