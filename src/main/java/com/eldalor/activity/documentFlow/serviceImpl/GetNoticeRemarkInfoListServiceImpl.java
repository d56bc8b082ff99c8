/*
 * Calls the GetNoticeRemarkInfoList web service operation and turns its JSON reply into a
 * DocRemarkList with Gson. getData returns the reply, or an empty string after an IOException.
 * parseData logs the reply and deserializes it, returning null on any failure.
 */
package com.eldalor.activity.documentFlow.serviceImpl;

import com.eldalor.activity.documentFlow.common.DocRemarkList;
import com.eldalor.activity.documentFlow.service.GetNoticeRemarkInfoListService;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;

public class GetNoticeRemarkInfoListServiceImpl implements GetNoticeRemarkInfoListService {

    public String getData(LinkedHashMap params) {
        String data = "";
        try {
            data = WebserviceHelper
                    .getWebserviceResult("GetNoticeRemarkInfoList", params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public DocRemarkList parseData(LinkedHashMap params) {
        DocRemarkList list = null;
        try {
            String data = getData(params);
            if (data != null) {
                LogUtil.e("result=" + data);
                Gson gson = new Gson();
                // Gson returns null for an empty string and throws on malformed JSON, and the
                // catch below turns that throw into a null return.
                list = gson.fromJson(data, DocRemarkList.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
