/*
 * Requests one page of the quality evaluation audit list from the GetQualityEavluateAuditV2List
 * web service and parses the JSON reply with Gson. Paging and filters all come from a
 * QualityParams object, and nothing is stored locally.
 */
package com.eldalor.activity.studentsEvaluate.serviceImpl;

import com.eldalor.activity.studentsEvaluate.common.QualityDataList;
import com.eldalor.activity.studentsEvaluate.common.QualityParams;
import com.eldalor.activity.studentsEvaluate.service.GetQualityEvaluateAuditListService;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * 1、获取素质评价审核列表
 *
 * 向webservice请求数据
 */
public class GetQualityEvaluateAuditListServiceImpl implements GetQualityEvaluateAuditListService {

    @Override
    public String getData(QualityParams qualityParams) {
        String result = "";
        try {
            // A LinkedHashMap keeps the parameters in this insertion order, from rootCode through
            // weekStatusID.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("rootCode", qualityParams.getRootCode());
            map.put("userCode", qualityParams.getUserCode());
            map.put("userType", qualityParams.getUserType());
            // Each value is the string its getter returns; a null result is put into the map as it
            // is.
            map.put("startRowIndex", qualityParams.getStartRowIndex());
            map.put("pageSize", qualityParams.getPageSize());
            map.put("auditStatusID", qualityParams.getAuditStatusID());
            map.put("weekStatusID", qualityParams.getWeekStatusID());
            result = WebserviceHelper.getWebserviceResult("GetQualityEavluateAuditV2List", map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public QualityDataList parseData(QualityParams qualityParams) {
        QualityDataList qualityDataList = null;
        try {
            String result = getData(qualityParams);
            LogUtil.e(result);
            // An empty reply is not parsed, so null is returned. A malformed reply throws inside
            // Gson, is caught, and also yields null.
            if (!"".equals(result)) {
                qualityDataList = new Gson().fromJson(result, QualityDataList.class);
            }
            LogUtil.e(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qualityDataList;
    }

}
