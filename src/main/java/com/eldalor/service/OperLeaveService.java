/*
 * Submits a leave application to the school web service and turns the JSON reply into a
 * SubLeaveResult.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.activity.InterfaceController;
import com.eldalor.common.SubLeaveResult;
import com.eldalor.log.L;
import com.eldalor.util.Constants;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.util.Map;

public class OperLeaveService {

	/**调用接口返回执行结果 */
	public SubLeaveResult postInsertLeaveMessage(Context context,Map<String,String> param){
		SubLeaveResult subLeaveResult=null;
		try{
			String resultJsonString=WebserviceHelper.getWebserviceResult(Constants.INSERTLEAVEAPPLYINFOITEM2, InterfaceController.getInstance().getSchoolUrl(), param);
	    	L.e("INSERTLEAVEAPPLYINFOITEM2======"+resultJsonString);
		    subLeaveResult= new Gson().fromJson(resultJsonString, SubLeaveResult.class);
		}catch(Exception e){
			e.printStackTrace();
			 subLeaveResult=new SubLeaveResult();
			 subLeaveResult.setResultText("提交失败");
		}
		// If the call or the parse throws, the result holds only the failure text. A null or empty
		// reply parses to null without throwing, so callers can still receive null.
		return subLeaveResult;
	}
	
	
}
