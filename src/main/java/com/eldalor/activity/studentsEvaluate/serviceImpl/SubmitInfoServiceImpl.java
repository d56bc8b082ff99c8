/*
 * Sends the audit result for one evaluation record to the UPDATEQUALITYEVALUATEDATAAUDITITEM web
 * service. It sends the record's identifying codes plus its status, audit opinion and auditor,
 * each cleaned by dealNull. uploadData delegates to getData and returns the raw reply, which stays
 * an empty string if the call throws IOException.
 */
package com.eldalor.activity.studentsEvaluate.serviceImpl;

import com.eldalor.activity.studentsEvaluate.common.InsertQualityEvaluate;
import com.eldalor.activity.studentsEvaluate.service.SubmitInfoService;
import com.eldalor.activity.studentsEvaluate.util.AppConstants;
import com.eldalor.util.WebserviceHelper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class SubmitInfoServiceImpl implements SubmitInfoService {

	private String getData(InsertQualityEvaluate evaluate) {
		String webserviceResult = "";
		try {
			Map<String, String> mapParams = new LinkedHashMap<>();
			mapParams.put("code", dealNull(evaluate.getCode()));
			mapParams.put("functionCode", dealNull(evaluate.getFunctionCode()));
			mapParams.put("modelID", dealNull(evaluate.getModelId()));
			mapParams.put("studentCode", dealNull(evaluate.getStudentCode()));

			mapParams.put("statusID", dealNull(evaluate.getStatusID()));
			mapParams.put("auditedIdea", dealNull(evaluate.getAuditedIdea()));
			mapParams.put("auditedID", dealNull(evaluate.getAuditedID()));
			webserviceResult = WebserviceHelper.getWebserviceResult(
					AppConstants.UPDATEQUALITYEVALUATEDATAAUDITITEM, mapParams);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return webserviceResult;
	}

	@Override
	public String uploadData(InsertQualityEvaluate evaluate) {
		return getData(evaluate);
	}

	/**
	 * Same rule as in the insert service: null, "null" and "NULL" become an empty string, anything
	 * else is kept.
	 */
	private String dealNull(String src) {
		if (src == null || "null".equals(src) || "NULL".equals(src)) {
			return "";
		} else {
			return src;
		}
	}
}
