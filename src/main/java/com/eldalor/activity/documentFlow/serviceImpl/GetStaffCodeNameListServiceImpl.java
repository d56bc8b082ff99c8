/*
 * Calls the GetStaffCodeNameList web service operation for one rootCode and maps the JSON reply
 * onto an AgentList with Gson. getData wraps the code in a one-entry parameter map, and parseData
 * logs the reply before deserializing it. Failures end as an empty reply or a null list.
 */
package com.eldalor.activity.documentFlow.serviceImpl;

import com.eldalor.activity.documentFlow.common.AgentList;
import com.eldalor.activity.documentFlow.service.GetStaffCodeNameListService;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;

public class GetStaffCodeNameListServiceImpl implements GetStaffCodeNameListService {

    public String getData(String rootCode) {
        String data = "";
        try {
            // Only the single "rootCode" entry is sent, so the operation receives no other
            // arguments.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("rootCode", rootCode);
            data = WebserviceHelper.getWebserviceResult("GetStaffCodeNameList",
                    params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public AgentList parseData(String rootCode) {
        AgentList list = null;
        try {
            String data = getData(rootCode);
            if (data != null) {
                LogUtil.e(data);
                Gson gson = new Gson();
                // An empty reply gives null and malformed JSON throws, so in both cases list is
                // left null.
                list = gson.fromJson(data, AgentList.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
