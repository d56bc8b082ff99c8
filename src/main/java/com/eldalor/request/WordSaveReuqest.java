/*
 * Loads pages of saved word entries for a paged refresh list. sendRequest keeps the first
 * listener, stores the page and starts a thread. The thread looks up the first stored LoginResult
 * and queries 20 entries for page minus one, filtered by a single title value. It posts them with
 * the page to a Handler on the constructing thread's looper, which passes them to the callback.
 */
package com.eldalor.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldalor.common.LoginResult;
import com.eldalor.common.WordEntity;
import com.eldalor.service.LogonService;
import com.eldalor.service.WordSaveService;
import com.king.refresh.PageAndRefreshRequestCallBack;
import com.king.refresh.PageAndRefreshRequestService;

import java.util.List;

public class WordSaveReuqest implements PageAndRefreshRequestService {
	public int MORE_DATA_MAX_COUNT = 0;
	private PageAndRefreshRequestCallBack mCallBack;
	private StoryHandler storyHandler = new StoryHandler();
	private int page = 0;
	private Context context;
   private String param;
	public WordSaveReuqest(Context context){
		this.context = context;
		
	}
	@Override
	public void sendRequest(int page,
			PageAndRefreshRequestCallBack listener) {
		if (mCallBack == null)
			mCallBack = listener;
		this.page = page;
		new StoryThread().start();
	}

	class StoryThread extends Thread {
		@Override
		public void run() {
			WordSaveService wordSaveService = new WordSaveService(context);
			LogonService logonService = new LogonService(context);
			LoginResult loginResult = logonService.findFirst(LoginResult.class);
			List<WordEntity> messageInfos = null;
			if(loginResult!=null){//登录状态
				
				// When logged in, the user's code is the only filter value.
				String[] titles = new String[]{loginResult.getUserCode()};
				// Page 1 passes 0 and page 4 passes 3, with 20 as the other argument.
				messageInfos = wordSaveService.find(20, page-1, titles);
				Log.e("usercode",loginResult.getUserCode());
				// arg1 holds the page at send time, and the page++ below advances the field for
				// the next run no matter how many entries came back.
				storyHandler.sendMessage(storyHandler.obtainMessage(
						1, page, 0, messageInfos));
			}else{
				String[] titles = new String[]{param};
				messageInfos = wordSaveService.find(20, page-1, titles);
				storyHandler.sendMessage(storyHandler.obtainMessage(
						1, page, 0, messageInfos));
			}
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
