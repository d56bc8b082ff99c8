/*
 * Requests one page of class evaluation audit records from the GetClassEavluateAuditList web
 * service and parses the JSON reply into a StudentNormalServerResult with Gson. getData copies
 * seven fields of QualityParams into an ordered parameter map and returns the raw reply. parseData
 * calls getData and returns null when the reply is empty or anything throws.
 */
package com.eldalor.StudentNormal.ServiceImpl;

import com.eldalor.StudentNormal.Common.StudentNormalServerResult;
import com.eldalor.StudentNormal.Service.GetStudentNormalListService;
import com.eldalor.activity.studentsEvaluate.common.QualityParams;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.log.L;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * 学生常规检查列表
 */
public class GetStudentNormalListServiceImpl implements GetStudentNormalListService {
    @Override
    public String getData(QualityParams qualityParams) {
        String result="";
        // LinkedHashMap keeps insertion order, so the parameters reach WebserviceHelper in exactly
        // this order: rootCode, userCode, userType, startRowIndex, pageSize, auditStatusID,
        // weekStatusID.
        try {LinkedHashMap<String,String> map=new LinkedHashMap<String, String>();
            map.put("rootCode",qualityParams.getRootCode());
            map.put("userCode",qualityParams.getUserCode());
            map.put("userType",qualityParams.getUserType());
            map.put("startRowIndex",qualityParams.getStartRowIndex());
            map.put("pageSize",qualityParams.getPageSize());
            map.put("auditStatusID",qualityParams.getAuditStatusID());
            map.put("weekStatusID",qualityParams.getWeekStatusID());
            L.e(map);
            // An IOException from this call is printed and leaves the result as the empty string.
            result= WebserviceHelper.getWebserviceResult("GetClassEavluateAuditList",map);
        }catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public StudentNormalServerResult parseData(QualityParams qualityParams) {
        // Null unless a non-empty reply parses without error.
        StudentNormalServerResult result=null;
        String jsonData="";
        try {
            // A null qualityParams makes getData throw NullPointerException, which the catch below
            // turns into a null result.
            jsonData=getData(qualityParams);
            LogUtil.e(jsonData);
            // Only the exact empty string skips parsing. A whitespace-only reply reaches Gson,
            // which returns null for it.
            if(!"".equals(jsonData)){
                result=new Gson().fromJson(jsonData,StudentNormalServerResult.class);
            }
            LogUtil.e(jsonData);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
