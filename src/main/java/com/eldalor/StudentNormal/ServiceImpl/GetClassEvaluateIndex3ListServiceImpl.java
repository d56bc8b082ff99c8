/*
 * Loads third-level class evaluation indexes from the GetClassEavluateIndex3List web service and
 * stores them locally through LitePal. Unlike the grade and second-level services, parseData saves
 * the parsed result itself, so one call both fetches and replaces the table. Stored rows can then
 * be read in full, by parent code alone, or by model id together with parent code. saveDataToDB
 * only touches the table when the reply holds at least one entry, so an empty reply keeps the
 * previous entries.
 */
package com.eldalor.StudentNormal.ServiceImpl;

import android.text.TextUtils;

import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex3ListEntity;
import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex3ListResult;
import com.eldalor.StudentNormal.Service.GetClassEvaluateIndex3ListService;
import com.eldalor.log.L;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GetClassEvaluateIndex3ListServiceImpl implements GetClassEvaluateIndex3ListService {
    @Override
    public String getData(LinkedHashMap params) {
        // Stays empty when the request throws an IOException, which is printed rather than
        // rethrown.
        String result="";
        try {
            result= WebserviceHelper.getWebserviceResult("GetClassEavluateIndex3List",params);
            L.e(result);
        }catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public GetClassEvaluateIndex3ListResult parseData(LinkedHashMap params) {
        GetClassEvaluateIndex3ListResult indexList=null;
        try {
            String data=getData(params);
            // An empty or null reply skips parsing and leaves indexList null, so nothing is saved.
            if(!TextUtils.isEmpty(data)){
                indexList=new Gson().fromJson(data,GetClassEvaluateIndex3ListResult.class);
            }
            // Saving happens here, inside the same try, so a save failure is printed and the
            // parsed result is still returned.
            if(indexList!=null){
                saveDataToDB(indexList);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return indexList;
    }

    @Override
    public void saveDataToDB(GetClassEvaluateIndex3ListResult indexList) {
        try {
            // A null, missing or empty index list stores nothing and keeps the old rows. For
            // example, a reply with zero entries leaves yesterday's entries in place.
            if(indexList!=null&&indexList.getIndexList()!=null&&indexList.getIndexList().size()>0){
                // The table is cleared first so the stored rows equal the latest reply, not a
                // union of replies.
                deleteDataFromDB();
                List<GetClassEvaluateIndex3ListEntity> indexListEntity=indexList.getIndexList();
                DataSupport.saveAll(indexListEntity);
                // Reads the table back right after the save. The count only decides which text is
                // passed to L.e; nothing else uses it.
                List<GetClassEvaluateIndex3ListEntity> getClassEvaluateIndex3ListEntities =getDataFromDB();
                if (getClassEvaluateIndex3ListEntities!=null&&getClassEvaluateIndex3ListEntities.size()>0){
                    L.e("存在");
                }else {
                    L.e("不存在");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteDataFromDB() {
        // Deletes every row, with no condition.
        DataSupport.deleteAll(GetClassEvaluateIndex3ListEntity.class);
    }

    @Override
    public List<GetClassEvaluateIndex3ListEntity> getDataFromDB() {
        List<GetClassEvaluateIndex3ListEntity> indexListEntities=
                GetClassEvaluateIndex3ListEntity.findAll(GetClassEvaluateIndex3ListEntity.class);
        return indexListEntities;
    }

    @Override
    public List<GetClassEvaluateIndex3ListEntity> getDataFromDBByCode(String code) {
        // The code is bound to the ? mark. A null code or one that no row carries gives no
        // matches.
        List<GetClassEvaluateIndex3ListEntity> indexListEntities = DataSupport.where(" ParentCode = ? ", code)
                .find(GetClassEvaluateIndex3ListEntity.class);
        return indexListEntities;
    }

    @Override
    public List<GetClassEvaluateIndex3ListEntity> getDataFromDB(String modelId,String functionCode) {
        // Both values bind in order: modelId to modelid, then functionCode to parentcode.
        List<GetClassEvaluateIndex3ListEntity> indexListEntities = DataSupport.where("modelid = ? and parentcode = ?",
                modelId,functionCode)
                .find(GetClassEvaluateIndex3ListEntity.class);
        return indexListEntities;
    }
}
