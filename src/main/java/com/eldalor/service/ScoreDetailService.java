/*
 * Fetches one subject's details for a given test from the school web service and parses the reply
 * into a ScoreDetail. The user code is taken from the stored login record.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.activity.InterfaceController;
import com.eldalor.common.LoginResult;
import com.eldalor.common.ScoreDetail;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 成绩详情模块服务类
 * 
 *
 */
public class ScoreDetailService {

	/**
	 * 获取成绩中的某科的详细信息
	 * 
	 * @param context 上下文
	 * @param testCode 测试编号
	 * @param subjectText 科目名称
	 * @return 返回获取到的某科的详细信息
	 */
	public ScoreDetail getScoreDetail(Context context, String testCode, String subjectText) {

		String jsonResult=requestScoreData(context, testCode, subjectText);
		ScoreDetail scoreDetail = null;

		// A null reply skips parsing. A reply that fails to parse also gives null, and the
		// exception is dropped.
		if (jsonResult != null) {
			try {
				scoreDetail = new Gson().fromJson(jsonResult, ScoreDetail.class);
			} catch (Exception e) {
				scoreDetail = null;
			}
		}
		return scoreDetail;
	}

	/**
	 * 成绩某科详细数据请求
	 * 
	 * @param context 上下文
	 * @param testCode 测试编号
	 * @param subjectText 科目名称
	 * @return 返回获取到的某科的详细信息
	 */
	private String requestScoreData(Context context, String testCode, String subjectText) {

		Map map = new HashMap();
		LogonService logonService = new LogonService(context);
		LoginResult logonResult = logonService.findFirst(LoginResult.class);

		// Without a login record the map stays empty, so the request goes out without the test
		// code and subject as well.
		if (logonResult != null) {
			map.put("userCode", logonResult.getUserCode());
			map.put("testCode", testCode);
			map.put("subjectText", subjectText);
		}
		String jsonResult = WebserviceHelper.getWebserviceResult("GetStudentOrderStatList",
				InterfaceController.getInstance().getSchoolUrl(), map);

		return jsonResult;
	}
}
