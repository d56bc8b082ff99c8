/*
 * Calls the pad web service operation GetSchoolPhoneECCUrl with the given school code and returns
 * its raw string result, or an empty string if the call throws.
 */
package com.eldalor.pad.Service;

import android.text.TextUtils;

import com.eldalor.log.L;
import com.eldalor.util.WebserviceHelper;

import java.util.LinkedHashMap;

public class GetSchoolPhoneECCUrlService {
	public String getSchoolPhoneECCUrl(String schoolCode) {
		String result = "";
		try {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("schoolCode", schoolCode);
			result = WebserviceHelper.getWebserviceResultForPad(
					"GetSchoolPhoneECCUrl", params);
			if (!TextUtils.isEmpty(result)) {
				// Only a non-empty result is passed to L.e.
				L.e("getSchoolPhoneECCUrl--->"+result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
