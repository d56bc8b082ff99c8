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
	public void postInsertMessage(Context context,Map<String,String> param){
		// The response is discarded, so the caller cannot tell success from failure.
		WebserviceHelper.getWebserviceResult(Constants.INSERTMESSAGEBOARDINFOITEM, InterfaceController.getInstance().getSchoolUrl(), param);
	}
	
	/**调用接口提交数据 */
	public void postSubmitMessage(Context context,Map<String,String> param){
		// Same as above: the result is not returned.
		WebserviceHelper.getWebserviceResult(Constants.SUBMITHOMEMESSAGEITEM, InterfaceController.getInstance().getSchoolUrl(), param);
	}
	

}
