/*
 * Loads one page of document-flow messages for a pull-to-refresh list off the calling thread.
 * sendRequest starts a worker thread that first syncs messages from the web service into the local
 * database and then reads the requested page from it. A Handler posts the rows back to the
 * callback. Rows are filtered by the message class given as param and, through isMe, by whether
 * their handler name matches handlerName.
 */
package com.eldalor.activity.documentFlow.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldalor.activity.documentFlow.service.DocFlowListDataService;
import com.eldalor.common.LoginResult;
import com.eldalor.service.LogonService;
import com.king.refresh.PageAndRefreshRequestCallBack;
import com.king.refresh.PageAndRefreshRequestService;

import java.util.List;

/**
 * 异步发送请求类
 */
public class DocFlowListRequest implements PageAndRefreshRequestService {
	private Context context;
	private PageAndRefreshRequestCallBack mCallBack;
	public int MORE_DATA_MAX_COUNT = 0;
	/**
	 * Built with the object, so results are delivered on the thread that created this request,
	 * which needs a Looper.
	 */
	private StoryHandler storyHandler = new StoryHandler();
	
	private String param = "";
	private String handlerName="";
	private int page = 0;
	private boolean isMe=false;
	
	public DocFlowListRequest (Context context,String param,String handlerName,boolean isMe){
		this.context=context;
		this.param=param;
		this.handlerName=handlerName;
		this.isMe=isMe;
	}
	
	@Override
	public void sendRequest(int page, PageAndRefreshRequestCallBack listener) {
		// Only the first listener is kept; listeners passed on later calls are not used.
		if (mCallBack == null) {
			mCallBack = listener;
		}
		this.page = page;
		new StoryThread().start();
	}

	class StoryThread extends Thread {
		/**
		 * Copied when the thread object is built, so a later sendRequest that changes page does
		 * not alter the page this thread loads.
		 */
		private final int requestPage = page;

		public void run() {
				DocFlowListDataService operMessageInfoDataService=new DocFlowListDataService();
				operMessageInfoDataService.saveMessageInfo(context);
				LogonService logonService=new LogonService(context);
				LoginResult logonResult=logonService.findFirst(LoginResult.class);
				if (logonResult != null) {
					String[] params = {param};
					// Pages are 1-based here and 0-based in the query: page 3 at 20 rows per page
					// reads with offset 40, giving rows 41 to 60.
					List<Object> messageInfoList =operMessageInfoDataService.findMessage(context,20, requestPage-1,params,handlerName,isMe);
					storyHandler.sendMessage(
							storyHandler.obtainMessage(1, requestPage, 0, messageInfoList));
				} else {
					String[] params = {param};
					List<Object> messageInfoList =operMessageInfoDataService.findMessage(context,20, requestPage-1,params,handlerName,isMe);
					storyHandler.sendMessage(
							storyHandler.obtainMessage(1, requestPage, 0, messageInfoList));
				}
				page++;
			}
	}

	private class StoryHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// arg1 carries the page that was loaded; obj is null when the database query
				// failed.
				mCallBack.onRequestComplete((List) msg.obj, msg.arg1);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
