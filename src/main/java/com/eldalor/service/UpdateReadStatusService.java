/*
 * Asks the school web service to update a document's read status for the current user. It reads
 * the first stored LoginResult for the user code and type, adds the given source code and document
 * type, and calls UpdatePhoneMessageReadStatus at the school URL.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.activity.InterfaceController;
import com.eldalor.common.LoginResult;
import com.eldalor.util.Constants;
import com.eldalor.util.WebserviceHelper;

import java.util.HashMap;
import java.util.Map;

public class UpdateReadStatusService {
	
  public void SendReadStatus(Context context,String sourceCode,String docType){
	  //读取后台改变阅读状态
	    Map<String, String> param = new HashMap<String, String>();
		LogonService lService = new LogonService(context);
		  LoginResult lResult = lService.findFirst(LoginResult.class);
	    // With no stored login, the user fields are sent as empty strings, so the request always
	    // carries all four keys.
	    if(lResult!=null){
	    	param.put("userCode", lResult.getUserCode());
		    param.put("userType", lResult.getUserType());
		    param.put("sourceCode", sourceCode);
		    param.put("docType", docType);
	    }else{
	    	param.put("userCode", "");
		    param.put("userType", "");
		    param.put("sourceCode", sourceCode);
		    param.put("docType", docType);
	    }
		  // The value returned by the call is discarded.
		  WebserviceHelper.getWebserviceResult(Constants.UPDATEPHONEMESSAGEREADSTATUS, InterfaceController.getInstance().getSchoolUrl(), param);
		  param.clear();
  }
}
