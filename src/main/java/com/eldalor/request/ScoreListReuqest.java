/*
 * Supplies score items to a paged refresh list. The full score list is fetched on a background
 * thread and handed to the callback through a Handler on the constructing thread's looper. The
 * first listener passed to sendRequest is kept for all later requests.
 */
package com.eldalor.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldalor.common.ScoreItem;
import com.eldalor.service.ScoreListService;
import com.king.refresh.PageAndRefreshRequestCallBack;
import com.king.refresh.PageAndRefreshRequestService;

import java.util.ArrayList;
import java.util.List;

public class ScoreListReuqest implements PageAndRefreshRequestService {
	public int MORE_DATA_MAX_COUNT = 0;
	private PageAndRefreshRequestCallBack mCallBack;
	private StoryHandler storyHandler = new StoryHandler();
	private int page = 0;
	private Context context;
	private String param;
	public ScoreListReuqest(Context context,String param){
		this.context = context;
		this.param = param;
	}
	@Override
	public void sendRequest(int page,
			PageAndRefreshRequestCallBack listener) {
		// Once a listener is set, later ones are ignored.
		if (mCallBack == null)
			mCallBack = listener;
		this.page = page;
		new StoryThread().start();
	}

	class StoryThread extends Thread {
		@Override
		public void run() {
			ScoreListService scoreListService = new ScoreListService();
			// The server gives the whole list at once: it is page 1, and later pages are empty.
			List<ScoreItem> list = page > 1 ? new ArrayList<ScoreItem>() : scoreListService.getScoreList(context);
			// The message carries only the list, so the page is read from the field when the
			// message is handled.
			storyHandler.sendMessage(storyHandler.obtainMessage(
					1, list));
			
		}
	}

	private class StoryHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Reports the page field's value at handling time, not a value captured when the
				// message was sent.
				mCallBack.onRequestComplete((List<?>) msg.obj, page);
				break;
			}
			super.handleMessage(msg);
		}
	}
}
