/*
 * Fetches the current user's test list from the school web service and returns the list held in
 * the parsed ScoreItemC.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.activity.InterfaceController;
import com.eldalor.common.LoginResult;
import com.eldalor.common.ScoreItem;
import com.eldalor.common.ScoreItemC;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成绩列表模块服务层 用于获取成绩列表
 * 
 *
 */
public class ScoreListService {
	/**
	 * 获取成绩列表(一次测试)
	 * 
	 * @param context
	 *            上下文
	 * @return 返回获取到的某次测试的成绩列表
	 */
	public List<ScoreItem> getScoreList(Context context) {

		String jsonResult = requestScoreData(context);
		List<ScoreItem> scores = null;
		ScoreItemC items = null;

		// A null reply, a parse failure and a missing list all give null. The exception is dropped
		// silently, so callers cannot tell these cases apart.
		if (jsonResult != null) {
			try {
				items = new Gson().fromJson(jsonResult, ScoreItemC.class);

				if (items != null) {
					scores = items.getTestList();
				}
			} catch (Exception e) {
			}
		}
		return scores;
	}

	/**
	 * 成绩列表数据请求
	 * 
	 * @param context
	 *            上下文
	 * @return 返回获取到的某次测试的成绩列表
	 */
	private String requestScoreData(Context context) {
		Map map = new HashMap();
		LogonService logonService = new LogonService(context);
		LoginResult logonResult = logonService.findFirst(LoginResult.class);

		if (logonResult != null) {
			map.put("userCode", logonResult.getUserCode());
			// The root code here comes from the login record, not from InterfaceController. With
			// no login record, the request is sent with an empty map.
			map.put("rootCode", logonResult.getRootCode());
		}
		String jsonResult = WebserviceHelper.getWebserviceResult("GetStudentTestList",
				InterfaceController.getInstance().getSchoolUrl(), map);
		return jsonResult;
	}
}
