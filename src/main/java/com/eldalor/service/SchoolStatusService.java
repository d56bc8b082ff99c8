package com.eldalor.service;

import android.util.Log;

import com.eldalor.util.WebserviceHelper;

import java.util.HashMap;
import java.util.Map;

public class SchoolStatusService {


    public String getSchoolStatusService(String schoolName) {

        Map map = new HashMap();
        map.put("schoolName", schoolName);
        // Uses a fixed service address, independent of the school URL held by InterfaceController.
        String resultJsonString=WebserviceHelper.getWebserviceResult("GetSchoolPhoneStatusID", "http://203.0.113.10:8001/EldaLorCOMWS.asmx",map);
        Log.e("sss",resultJsonString);
        return resultJsonString;

    }
}
