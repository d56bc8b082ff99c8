/*
 * Loads second-level class evaluation indexes from the GetClassEavluateIndex2List web service and
 * keeps a local copy through LitePal. parseData calls getData and turns the JSON into a
 * GetClassEvaluateIndex2ListResult without storing it. saveDataToDB clears the table and writes
 * the parsed entries, and getDataFromDB returns all stored rows. Failures in parsing and saving
 * are printed and swallowed, so callers detect them only through a null result or an unchanged
 * table.
 */
package com.eldalor.StudentNormal.ServiceImpl;

import android.text.TextUtils;

import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex2ListEntity;
import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex2ListResult;
import com.eldalor.StudentNormal.Service.GetClassEvaluateIndex2ListService;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.utils.L;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GetClassEvaluateIndex2ListServiceImpl implements GetClassEvaluateIndex2ListService {

    @Override
    public String getData(LinkedHashMap params) {
        // Stays the empty string when the request throws an IOException, which is printed rather
        // than rethrown.
        String result="";
        try {
            result= WebserviceHelper.getWebserviceResult("GetClassEavluateIndex2List",params);
            L.e(result);
        }catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public GetClassEvaluateIndex2ListResult parseData(LinkedHashMap params) {
        // Null unless a non-empty reply parses successfully; a Gson error is caught below and the
        // method still returns null.
        GetClassEvaluateIndex2ListResult indexList=null;
        try {
            String data=getData(params);
            LogUtil.e(data);
            if(!TextUtils.isEmpty(data)){
                indexList=new Gson().fromJson(data,GetClassEvaluateIndex2ListResult.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return indexList;
    }

    @Override
    public void saveDataToDB(GetClassEvaluateIndex2ListResult indexList) {
        try {
            // Nothing is deleted when the result or its index list is null. An empty but non-null
            // list clears the table and writes no rows.
            if(indexList!=null&&indexList.getIndexList()!=null){
                deleteDataFromDB();
                List<GetClassEvaluateIndex2ListEntity> indexListEntity=indexList.getIndexList();
                DataSupport.saveAll(indexListEntity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteDataFromDB() {
        // The condition id >= 0 matches every row with a non-negative id; the "0" string fills the
        // ? mark.
        DataSupport.deleteAll(GetClassEvaluateIndex2ListEntity.class,"id >= ?","0");
    }

    @Override
    public List<GetClassEvaluateIndex2ListEntity> getDataFromDB() {
        // Returns every stored second-level index row, unfiltered.
        List<GetClassEvaluateIndex2ListEntity> indexListEntities=
                GetClassEvaluateIndex2ListEntity.findAll(GetClassEvaluateIndex2ListEntity.class);
        return indexListEntities;
    }
}
