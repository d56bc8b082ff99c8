/*
 * Resubmits a leave application to the school web service and returns only the result text from
 * the JSON reply.
 */
package com.eldalor.service;

import com.eldalor.activity.InterfaceController;
import com.eldalor.common.SubLeaveResult;
import com.eldalor.log.L;
import com.eldalor.util.Constants;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.util.Map;

/**
 * ReInsertLeaveApplyService
 *
 */
public class ReInsertLeaveApplyService{


	public String getInsertLeaveApplyService(Map map){
		String resultText="";
		try{
			String resultJsonString= WebserviceHelper.getWebserviceResult(Constants.ReInsertLeaveApplyInfoItem2, InterfaceController.getInstance().getSchoolUrl(), map);
			L.e("ReInsertLeaveApplyInfoItem2======"+resultJsonString);
			SubLeaveResult enrolResult= new Gson().fromJson(resultJsonString, SubLeaveResult.class);
			resultText=enrolResult.getResultText();
		}catch(Exception e){
			e.printStackTrace();
			// Also reached when the reply is null or empty: Gson then gives null, getResultText
			// throws, and the failure text is returned.
			resultText="提交失败";
		}
		return resultText;
		}

}
