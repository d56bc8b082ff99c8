/*
 * Looks up one student's basic information and turns it into a StudentInfo. The given code is sent
 * as userCode to the GETSTUDENTBASICINFOITEM web service, the raw reply is logged, and Gson parses
 * it. A network failure leaves an empty reply, and any exception while parsing is printed and
 * becomes a null result.
 */
package com.eldalor.activity.studentsEvaluate.serviceImpl;

import com.eldalor.activity.studentsEvaluate.common.StudentInfo;
import com.eldalor.activity.studentsEvaluate.service.GetStudentBasicInfoItemService;
import com.eldalor.activity.studentsEvaluate.util.AppConstants;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class GetStudentBasicInfoItemServiceImpl implements
		GetStudentBasicInfoItemService {

	private String getData(String code) {
		String webserviceResult = "";
		try {
			Map<String, String> mapParams = new LinkedHashMap<>();
			// The key must be userCode, while the public method calls the value just code.
			mapParams.put("userCode", code);
			webserviceResult = WebserviceHelper.getWebserviceResult(
					AppConstants.GETSTUDENTBASICINFOITEM, mapParams);
			LogUtil.e(webserviceResult);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return webserviceResult;
	}

	@Override
	public StudentInfo parseData(String code) {
		StudentInfo homeworkinfo = null;
		try {
			Gson gson = new Gson();
			homeworkinfo = gson.fromJson(getData(code), StudentInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			homeworkinfo = null;
		}
		return homeworkinfo;
	}
}
