/*
 * Loads pages of stored messages for a paged refresh list, choosing which titles to match from the
 * logged-in user's type. Each sendRequest keeps the first listener, sets the page and starts a
 * thread. The thread saves message info, looks up the first stored LoginResult and queries 20
 * records for page minus one. It posts them with the page to a Handler bound to the constructing
 * thread's looper, which forwards them to the callback.
 */
package com.eldalor.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldalor.common.LoginResult;
import com.eldalor.service.LogonService;
import com.eldalor.service.OperMessageInfoDataService;
import com.eldalor.util.ClassificationItem;
import com.king.refresh.PageAndRefreshRequestCallBack;
import com.king.refresh.PageAndRefreshRequestService;

import java.util.List;

public class NewsReuqest implements PageAndRefreshRequestService {
	public int MORE_DATA_MAX_COUNT = 0;
	private PageAndRefreshRequestCallBack mCallBack;
	private StoryHandler storyHandler = new StoryHandler();
	private int page = 0;
	private Context context;
	public NewsReuqest(Context context){
		this.context = context;
	}
	@Override
	public void sendRequest(int page,
			PageAndRefreshRequestCallBack listener) {
		if (mCallBack == null)
			mCallBack = listener;
		this.page = page;
		new NewsThread().start();
	}

	class NewsThread extends Thread {
		@Override
		public void run() {
			OperMessageInfoDataService messageInfoDataService = new OperMessageInfoDataService();
			messageInfoDataService.saveMessageInfo(context);
			LogonService logonService = new LogonService(context);
			LoginResult loginResult = logonService.findFirst(LoginResult.class);
			List<Object> messageInfos = null;
			if(loginResult!=null){//登录状态
				
				//1老师  2学生 3家长
				String[] titles;
				// A null or unrecognised user type falls through to the default titles, because
				// equals called on the literal returns false for null.
				if ("1".equals(loginResult.getUserType())) {
					 titles = ClassificationItem.titles_teachers;
					
				}else if ("2".equals(loginResult.getUserType())||"3".equals(loginResult.getUserType())) {
					 titles = ClassificationItem.titles_students_parents;
					
				}else{
					 titles = ClassificationItem.titles;
					
				}
				  
				// 20 and page minus one go to the query, so page 2 passes index 1.
				messageInfos = messageInfoDataService.findMessage(context, 20, page-1, titles);
			
				storyHandler.sendMessage(storyHandler.obtainMessage(
						1, page, 0, messageInfos));
				// The page advances only when rows came back; a null or empty result leaves it
				// unchanged.
				if(messageInfos!=null&&messageInfos.size()>0){
					page++;
				}
			}else{
				// With no stored login the default titles are used.
				String[] titles = ClassificationItem.titles;
				messageInfos = messageInfoDataService.findMessage(context, 20, page-1, titles);
			
				storyHandler.sendMessage(storyHandler.obtainMessage(
						1, page, 0, messageInfos));
				if(messageInfos!=null&&messageInfos.size()>0){
					page++;
				}
			}
			
		}
	}

	private class StoryHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// arg1 is the page captured when the message was built, before any increment.
				mCallBack.onRequestComplete((List<?>) msg.obj, msg.arg1);
				break;
			}
			super.handleMessage(msg);
		}
	}
}
