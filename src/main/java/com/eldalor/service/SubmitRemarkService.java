package com.eldalor.service;

import android.content.Context;

import com.eldalor.activity.InterfaceController;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.Constants;
import com.eldalor.util.WebserviceHelper;

import java.util.Map;

public class SubmitRemarkService {

	/**呼叫线程提交评论 */
	public Thread submitremark(Context context,Map<String,String> param){
		 // Returns at once with the sending thread. The request runs on it, and its result is only logged.
		 Thread thread = new SubmitWebServiceThread(param);
		 thread.start();
		 return thread;
	}
	
	/**调用接口返回执行结果 */
	public String submit(Context context,Map<String,String> param){
		// Same request as submitremark, but blocking on the calling thread and returning the raw
		// response.
		String resultJsonString=WebserviceHelper.getWebserviceResult(Constants.INSERTREMARKINFOITEM, InterfaceController.getInstance().getSchoolUrl(), param);
    	LogUtil.e("提交结果："+resultJsonString);
    	return resultJsonString;
	}
	
	private class SubmitWebServiceThread extends Thread {

		/**
		 * Holds the caller's map itself, not a copy, so changes made after start() can reach the
		 * request.
		 */
		private Map mapParam;

		public SubmitWebServiceThread(Map param) {
			this.mapParam = param;
		}

		@Override
		public void run() {
			 String resultJsonString=WebserviceHelper.getWebserviceResult(Constants.INSERTREMARKINFOITEM, InterfaceController.getInstance().getSchoolUrl(), mapParam);     
		     LogUtil.e("提交结果："+resultJsonString);
		}
	}
	
	 /**删除回复*/
	 public Thread cancelRemark(Context context,Map<String,String> param){
		// The response of the delete call is discarded; the caller may wait for the returned thread.
		Thread thread = new CancelWebServiceThread(param);
		thread.start();
		return thread;
	 }
	 private class CancelWebServiceThread extends Thread {

			private Map mapParam;

			public CancelWebServiceThread(Map param) {
				this.mapParam = param;
			}

			@Override
			public void run() {
				WebserviceHelper.getWebserviceResult(Constants.DELETEREMARKINFOITEM, InterfaceController.getInstance().getSchoolUrl(), mapParam);     
			}
		}


}
