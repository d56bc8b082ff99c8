/*
 * Calls the GETQUALITYEVALUATEINFOITEM web service with no parameters and turns the JSON reply
 * into a Version object with Gson. getData supplies the raw string and parseData converts it;
 * errors are printed, not thrown.
 */
package com.eldalor.activity.studentsEvaluate.serviceImpl;

import com.eldalor.activity.studentsEvaluate.common.Version;
import com.eldalor.activity.studentsEvaluate.service.GetQualityEvaluateInfoItemService;
import com.eldalor.activity.studentsEvaluate.util.AppConstants;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class GetQualityEvaluateInfoItemServiceImpl implements GetQualityEvaluateInfoItemService {

	private String getData() {
		String webserviceResult = "";
		try {
			Map<String, String> mm = new LinkedHashMap<>();
			// The parameter map stays empty because this call takes no arguments; on IOException
			// the reply stays the empty string.
			webserviceResult = WebserviceHelper.getWebserviceResult(AppConstants.GETQUALITYEVALUATEINFOITEM,
					mm);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return webserviceResult;
	}

	@Override
	public Version parseData() {
		Gson gson = new Gson();
		Version gradeinfo = null;
		try {
			// Any parse exception is caught below, so callers must handle a null Version.
			gradeinfo = gson.fromJson(getData(), Version.class);
		} catch (Exception e) {
			e.printStackTrace();
			gradeinfo = null;
		}
		return gradeinfo;
	}
}
