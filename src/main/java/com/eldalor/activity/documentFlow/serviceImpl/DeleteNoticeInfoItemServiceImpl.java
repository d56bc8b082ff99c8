/*
 * Calls the DeleteNoticeInfoItem web service operation with the caller's parameter map and returns
 * its string result. parseData delegates to getData and logs any non-null result before returning
 * it.
 */
package com.eldalor.activity.documentFlow.serviceImpl;

import com.eldalor.activity.documentFlow.service.DeleteNoticeInfoItemService;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;

import java.io.IOException;
import java.util.LinkedHashMap;

public class DeleteNoticeInfoItemServiceImpl implements DeleteNoticeInfoItemService {

    public String getData(LinkedHashMap params) {
        // Returned as "no" when the call throws IOException.
        String data = "no";
        try {
            data = WebserviceHelper
                    .getWebserviceResult("DeleteNoticeInfoItem", params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public String parseData(LinkedHashMap params) {
        // Stays "no" only when getData throws an unchecked exception; a null reply from the helper
        // is returned as null.
        String data = "no";
        try {
            data = getData(params);
            if (data != null) {
                LogUtil.e("result=" + data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
