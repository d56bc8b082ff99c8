/*
 * Uploads one quality-evaluation record. It flattens an InsertQualityEvaluate into an ordered map
 * of string parameters and sends it to the INSERTQUALITYEVALUATEDATAITEM web service. uploadData
 * only delegates to getData, which returns the raw reply, or an empty string when the call throws
 * IOException. Most fields pass through dealNull, so a missing value is sent as an empty string
 * rather than the text null.
 */
package com.eldalor.activity.studentsEvaluate.serviceImpl;

import android.text.TextUtils;

import com.eldalor.activity.studentsEvaluate.common.InsertQualityEvaluate;
import com.eldalor.activity.studentsEvaluate.service.InsertQualityEvaluateDataService;
import com.eldalor.activity.studentsEvaluate.util.AppConstants;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class InsertQualityEvaluateDataServiceImpl implements
		InsertQualityEvaluateDataService {

	private String getData(InsertQualityEvaluate info) {
		try {
			Map<String, String> mapParams = new LinkedHashMap<>();
			mapParams.put("code", dealNull(info.getCode()));
			mapParams.put("studentCode", dealNull(info.getStudentCode()));
			mapParams.put("classCode", dealNull(info.getClassCode()));
			mapParams.put("functionCode", dealNull(info.getFunctionCode()));
			mapParams.put("modelID", dealNull(info.getModelId()));
			mapParams.put("lessonDate", dealNull(info.getLessonDate()));
			mapParams.put("lessonSerial", dealNull(info.getLessonSerial()));
			mapParams.put("studentList", dealNull(info.getStudentList()));

			// Row and column numbers fall back to "0" instead of an empty string when they are
			// null or empty.
			if (!TextUtils.isEmpty(info.getRowNum())) {
				mapParams.put("rowNum", info.getRowNum());
			} else {
				mapParams.put("rowNum", "0");
			}
			if (!TextUtils.isEmpty(info.getColumnNum())) {
				mapParams.put("columnNum", info.getColumnNum());
			} else {
				mapParams.put("columnNum", "0");
			}

			mapParams.put("content", dealNull(info.getContent()));
			// Only the presence of a photo path matters here: the name sent is the record code
			// plus "01.jpg", so code A7 gives A701.jpg, and with no photo an empty string is sent.
			if (!TextUtils.isEmpty(info.getPhotoUrl())) {
				mapParams.put("photoUrl", info.getCode() + "01.jpg");
			} else {
				mapParams.put("photoUrl", "");
			}
			mapParams.put("note", dealNull(info.getNote()));
			mapParams.put("statusID", dealNull(info.getStatusID()));
			mapParams.put("submitedID", dealNull(info.getSubmitedID()));

			// The getter is getSubmitDate but the key sent is submitedDate.
			mapParams.put("submitedDate", dealNull(info.getSubmitDate()));
			mapParams.put("auditedIdea", dealNull(info.getAuditedIdea()));
			mapParams.put("auditedID", dealNull(info.getAuditedID()));

			String webserviceResult = WebserviceHelper
					.getWebserviceResult(
							AppConstants.INSERTQUALITYEVALUATEDATAITEM,
							mapParams);
			LogUtil.e(webserviceResult);
			return webserviceResult;
		} catch (IOException e1) {
			e1.printStackTrace();
			return "";
		}
	}

	@Override
	public String uploadData(InsertQualityEvaluate info) {
		return getData(info);
	}

	/**
	 * Maps null, "null" and "NULL" to an empty string and returns anything else unchanged, so
	 * other spellings such as "Null" pass through as they are.
	 */
	private String dealNull(String src) {
		if (src == null || "null".equals(src) || "NULL".equals(src)) {
			return "";
		} else {
			return src;
		}
	}

}
