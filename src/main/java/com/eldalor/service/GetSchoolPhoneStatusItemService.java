/*
 * Asks the validation web service for a school's phone status by school name and returns the raw
 * JSON reply without parsing it.
 */
package com.eldalor.service;

import com.eldalor.util.Constants;
import com.eldalor.util.WebserviceHelper;

import java.util.HashMap;
import java.util.Map;

public class GetSchoolPhoneStatusItemService {
	public String getSchoolStatusService(String schoolName) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("schoolName", schoolName);

		String json = WebserviceHelper.getWebserviceResult("GetSchoolPhoneStatusItem",
				Constants.VALIDATE_URL, map);

		return json;
	}

}
