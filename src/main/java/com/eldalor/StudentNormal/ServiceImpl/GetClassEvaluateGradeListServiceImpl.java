/*
 * Loads class evaluation grades from the GetClassEavluateGradeList web service and keeps a local
 * copy through LitePal. parseData calls getData and turns the JSON into a
 * StudentNormalGradeListResult, but it stores nothing itself. A caller passes that result to
 * saveDataToDB, which empties the table before writing, and reads the rows back with
 * getDataFromDB.
 */
package com.eldalor.StudentNormal.ServiceImpl;

import android.text.TextUtils;

import com.eldalor.StudentNormal.Common.StudentNormalGradeListEntity;
import com.eldalor.StudentNormal.Common.StudentNormalGradeListResult;
import com.eldalor.StudentNormal.Service.GetClassEvaluateGradeListService;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.log.L;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GetClassEvaluateGradeListServiceImpl implements GetClassEvaluateGradeListService {
    @Override
    public String getData(LinkedHashMap params) {
        // Stays the empty string when the call throws an IOException, which is printed rather than
        // rethrown.
        String result="";
        try {
            result= WebserviceHelper.getWebserviceResult("GetClassEavluateGradeList",params);
            L.e(result);
        }catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public StudentNormalGradeListResult parseData(LinkedHashMap params) {
        // Stays null when the reply is empty or any exception is raised, including a Gson parse
        // error, so callers must check for null before use.
        StudentNormalGradeListResult indexList=null;
        try {
            String data=getData(params);
            LogUtil.e(data);
            if(!TextUtils.isEmpty(data)){
                indexList=new Gson().fromJson(data,StudentNormalGradeListResult.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return indexList;
    }

    @Override
    public void saveDataToDB(StudentNormalGradeListResult indexList) {
        try {
            // A null result or a null grade list leaves the stored grades untouched. An empty but
            // non-null list still clears the table and then saves nothing.
            if(indexList!=null&&indexList.getGradeList()!=null){
                deleteDataFromDB();
                List<StudentNormalGradeListEntity> indexListEntity=indexList.getGradeList();
                DataSupport.saveAll(indexListEntity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteDataFromDB() {
        // Removes every row whose id is greater than zero. The zero is passed as the string "0" to
        // fill the ? mark.
        DataSupport.deleteAll(StudentNormalGradeListEntity.class,"id > ?","0");
    }

    @Override
    public List<StudentNormalGradeListEntity> getDataFromDB() {
        // Returns every stored grade row with no filter.
        List<StudentNormalGradeListEntity> indexListEntities=
                StudentNormalGradeListEntity.findAll(StudentNormalGradeListEntity.class);
        return indexListEntities;
    }
}
