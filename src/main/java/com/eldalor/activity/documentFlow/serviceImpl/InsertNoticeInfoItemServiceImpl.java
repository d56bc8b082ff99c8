/*
 * Calls the InsertNoticeInfoItem web service operation with the caller's parameter map and returns
 * its string result. parseData goes through getData, logs any non-null result and returns it
 * unchanged. An IOException yields an empty string, while any other exception yields null.
 */
package com.eldalor.activity.documentFlow.serviceImpl;

import com.eldalor.activity.documentFlow.service.InsertNoticeInfoItemService;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;

import java.io.IOException;
import java.util.LinkedHashMap;

public class InsertNoticeInfoItemServiceImpl implements InsertNoticeInfoItemService {

    public String getData(LinkedHashMap params) {
        String data = "";
        try {
            data = WebserviceHelper
                    .getWebserviceResult("InsertNoticeInfoItem", params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public String parseData(LinkedHashMap params) {
        // Stays null when the reply is null or getData throws a non-IO exception.
        String result = null;
        try {
            String data = getData(params);
            if (data != null) {
                result = data;
                LogUtil.e(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
