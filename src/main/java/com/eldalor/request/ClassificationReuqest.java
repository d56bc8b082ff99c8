/*
 * Loads pages of stored messages that match the single title given at construction, for a paged
 * refresh list. sendRequest stores the page and starts a background thread. That thread saves
 * message info, queries the messages for that page and posts the list with its page number to a
 * Handler. The Handler is created with the object, so it runs on the looper of the thread that
 * built the request, and it forwards the list to the callback.
 */
package com.eldalor.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldalor.common.LoginResult;
import com.eldalor.service.LogonService;
import com.eldalor.service.OperMessageInfoDataService;
import com.king.refresh.PageAndRefreshRequestCallBack;
import com.king.refresh.PageAndRefreshRequestService;

import java.util.List;

public class ClassificationReuqest implements PageAndRefreshRequestService {
	public int MORE_DATA_MAX_COUNT = 0;
	private PageAndRefreshRequestCallBack mCallBack;
	private StoryHandler storyHandler = new StoryHandler();
	private int page = 0;
	private Context context;
	private String param;
	public ClassificationReuqest(Context context,String param){
		this.context = context;
		this.param = param;
	}
	@Override
	public void sendRequest(int page,
			PageAndRefreshRequestCallBack listener) {
		// Only the first listener is kept, so later calls reuse it even when they pass a different
		// one.
		if (mCallBack == null)
			mCallBack = listener;
		this.page = page;
		new StoryThread().start();
	}

	class StoryThread extends Thread {
		@Override
		public void run() {
			OperMessageInfoDataService messageInfoDataService = new OperMessageInfoDataService();
			messageInfoDataService.saveMessageInfo(context);
			LogonService logonService = new LogonService(context);
			LoginResult loginResult = logonService.findFirst(LoginResult.class);
			List<Object> messageInfos = null;
			if(loginResult!=null){//登录状态
				String[] titles = new String[]{param};
				// The query gets 20 and page minus one, so page 1 passes 0 and page 3 passes 2.
				messageInfos = messageInfoDataService.findMessage(context, 20, page-1, titles);
			
				// arg1 carries the page as it was when sent, so the page++ below does not change
				// what the callback receives.
				storyHandler.sendMessage(storyHandler.obtainMessage(
						1, page, 0, messageInfos));
			}else{
				String[] titles = new String[]{param};
				messageInfos = messageInfoDataService.findMessage(context, 20, page-1, titles);
			
				storyHandler.sendMessage(storyHandler.obtainMessage(
						1, page, 0, messageInfos));
			}
			// Advances the field after every run, whether or not any messages came back.
			page++;
		}
	}

	private class StoryHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mCallBack.onRequestComplete((List<?>) msg.obj, msg.arg1);
				break;
			}
			super.handleMessage(msg);
		}
	}
}
