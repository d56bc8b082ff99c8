/*
 * Fetches the logged-in teacher's salary list from the school web service and returns the list
 * inside the parsed TeacherWageC.
 */
package com.eldalor.service;

import android.content.Context;
import android.util.Log;

import com.eldalor.activity.InterfaceController;
import com.eldalor.common.LoginResult;
import com.eldalor.common.TeacherWage;
import com.eldalor.common.TeacherWageC;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师工资模块服务类
 * 
 *
 */
public class TeacherWageService {

	/**
	 * 获取教师工资信息列表
	 * 
	 * @param context 上下文
	 * @return 返回数据结构列表
	 */
	public List<TeacherWage> getTeacherWage(Context context) {

		String jsonResult = requestTeacherWageData(context);
		List<TeacherWage> teacherWage = null;
		TeacherWageC teacherWages = null;

		// A null reply, a parse failure or a missing salary list all return null; the parse
		// exception is swallowed.
		if (jsonResult != null) {
			try {
				teacherWages = new Gson().fromJson(jsonResult, TeacherWageC.class);

				if (teacherWages != null) {
					teacherWage = teacherWages.getSalaryList();
				}
			} catch (Exception e) {
			}
		}
		return teacherWage;
	}

	 /**
	 * 教师工资数据请求
     * @param context
     * @return
     */
	private String requestTeacherWageData(Context context) {
		Map map = new HashMap();
		LogonService logonService = new LogonService(context);
		LoginResult logonResult = logonService.findFirst(LoginResult.class);

		// With no login record no userCode is sent, and the request goes out with an empty map.
		if (logonResult != null) {
			map.put("userCode", logonResult.getUserCode());
		}
		String jsonResult = WebserviceHelper.getWebserviceResult("GetSalaryCheckingInfoTeaList",
				InterfaceController.getInstance().getSchoolUrl(), map);
		// String.valueOf logs a null reply as the text "null" rather than passing null to Log.e.
		Log.e("result",String.valueOf(jsonResult));
		return jsonResult;
	}
}
