package com.eldalor.service;

import android.content.Context;

import com.eldalor.activity.InterfaceController;
import com.eldalor.util.Constants;
import com.eldalor.util.WebserviceHelper;

import java.util.Map;

/** 
*insert message
*/
public class OperInsertMessageService {

	/**调用接口提交数据 */
	public String postInsertMessage(Context context,Map<String,String> param){
		// Returns the server's answer: "1" when the message is stored.
		return WebserviceHelper.getWebserviceResult(Constants.INSERTMESSAGEBOARDINFOITEM, InterfaceController.getInstance().getSchoolUrl(), param);
	}
	
	/**调用接口提交数据 */
	public String postSubmitMessage(Context context,Map<String,String> param){
		// Same as above.
		return WebserviceHelper.getWebserviceResult(Constants.SUBMITHOMEMESSAGEITEM, InterfaceController.getInstance().getSchoolUrl(), param);
	}
	

}
