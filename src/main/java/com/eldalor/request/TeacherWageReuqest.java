/*
 * Supplies teacher wage records to a paged refresh list. They are fetched on a background thread
 * and delivered to the callback through a Handler bound to the constructing thread's looper.
 */
package com.eldalor.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldalor.common.TeacherWage;
import com.eldalor.service.TeacherWageService;
import com.king.refresh.PageAndRefreshRequestCallBack;
import com.king.refresh.PageAndRefreshRequestService;

import java.util.ArrayList;
import java.util.List;

public class TeacherWageReuqest implements PageAndRefreshRequestService {
	public int MORE_DATA_MAX_COUNT = 0;
	private PageAndRefreshRequestCallBack mCallBack;
	private StoryHandler storyHandler = new StoryHandler();
	private int page = 0;
	private Context context;
	public TeacherWageReuqest(Context context){
		this.context = context;
	}
	@Override
	public void sendRequest(int page,
			PageAndRefreshRequestCallBack listener) {
		// Only the first listener is stored.
		if (mCallBack == null)
			mCallBack = listener;
		this.page = page;
		new StoryThread().start();
	}

	class StoryThread extends Thread {
		@Override
		public void run() {
			TeacherWageService teacherWageService = new TeacherWageService();
			// Only page 1 or lower calls the service; for example, page 0 or 1 fetches the
			// records, while page 2 yields an empty list.
			List<TeacherWage> list = page > 1 ? new ArrayList<TeacherWage>() : teacherWageService.getTeacherWage(context);
			storyHandler.sendMessage(storyHandler.obtainMessage(
					1, list));
			
		}
	}

	private class StoryHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The page comes from the field at handling time rather than from the message.
				mCallBack.onRequestComplete((List<?>) msg.obj, page);
				break;
			}
			super.handleMessage(msg);
		}
	}
}
