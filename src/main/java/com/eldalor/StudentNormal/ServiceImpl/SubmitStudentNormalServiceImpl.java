/*
 * Sends an audit or an appeal decision for one class evaluation record to the web service. Both
 * public methods delegate to getData, which fills an ordered parameter map with code, statusID and
 * classCode plus either the audit or the appeal fields. It picks the matching function name from
 * the boolean flag and returns the raw reply as text.
 */
package com.eldalor.StudentNormal.ServiceImpl;

import com.eldalor.StudentNormal.Service.SubmitStudentNormalService;
import com.eldalor.activity.studentsEvaluate.common.InsertQualityEvaluate;
import com.eldalor.log.L;
import com.eldalor.util.WebserviceHelper;

import java.io.IOException;
import java.util.LinkedHashMap;

public class SubmitStudentNormalServiceImpl implements SubmitStudentNormalService {
    /**
     * When type is true, it makes the audit call, and when false, the appeal call. An IOException
     * is printed and gives an empty string.
     */
    private String getData(InsertQualityEvaluate insertQualityEvaluate, boolean type){
        String result="";
        try{
            String functionName="";
            LinkedHashMap<String,String> linkedHashMap=new LinkedHashMap<String,String>();
            // dealNull turns missing values into empty text before they enter the map.
            linkedHashMap.put("code",dealNull(insertQualityEvaluate.getCode()));
            linkedHashMap.put("statusID",dealNull(insertQualityEvaluate.getStatusID()));
            linkedHashMap.put("classCode",dealNull(insertQualityEvaluate.getClassCode()));
            // The three shared keys are put first, so in either branch the idea and ID keys follow
            // them in the map.
            if(type){
                linkedHashMap.put("auditedIdea",dealNull(insertQualityEvaluate.getAuditedIdea()));
                linkedHashMap.put("auditedID",dealNull(insertQualityEvaluate.getAuditedID()));
                functionName="UpdateClassEavluateDataAuditItem";
            }else{
                linkedHashMap.put("appealedIdea",dealNull(insertQualityEvaluate.getApplealedIdea()));
                linkedHashMap.put("appealedID",dealNull(insertQualityEvaluate.getApplealedID()));
                functionName="UpdateClassEavluateDataAppealItem";
            }
            // The function name is set in both branches above, so it is never empty here.
            result=WebserviceHelper.getWebserviceResult(functionName,linkedHashMap);

            // L.e receives this text after every call that does not throw, since the reply is not
            // inspected.
            L.e("提交学生常规检查成功:"+result);
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String uploadDataAudit(InsertQualityEvaluate insertQualityEvaluate) {
        return getData(insertQualityEvaluate,true);
    }

    @Override
    public String uploadDataAppeal(InsertQualityEvaluate insertQualityEvaluate) {
        return getData(insertQualityEvaluate,false);
    }

    /**
     * Maps null, the text "null" and the text "NULL" to an empty string and returns any other
     * value unchanged. The checks are case-sensitive, so "Null" is kept as is.
     */
    private String dealNull(String value){
        return value==null?"":"null".equals(value)?"":"NULL".equals(value)?"":value;
    }
}
