/*
 * Asks the validation service, not the school's own URL, for a school's status ID by school name,
 * logs the raw reply and returns it unparsed.
 */
package com.eldalor.service;

import android.util.Log;

import com.eldalor.util.Constants;
import com.eldalor.util.WebserviceHelper;

import java.util.HashMap;
import java.util.Map;

public class SchoolStatusService {


    public String getSchoolStatusService(String schoolName) {

        Map map = new HashMap();
        map.put("schoolName", schoolName);
        String resultJsonString=WebserviceHelper.getWebserviceResult("GetSchoolPhoneStatusID", Constants.VALIDATE_URL,map);
        Log.e("sss",resultJsonString);
        return resultJsonString;

    }
}
