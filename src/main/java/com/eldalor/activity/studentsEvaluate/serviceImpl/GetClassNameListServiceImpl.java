/*
 * Fetches the class-name list for a root code from the GetClassNameList web service, parses the
 * JSON with Gson, and mirrors the result into a LitePal table. saveDataToDB runs the whole chain:
 * getData, then parseData, then it replaces the stored rows only if a list was produced.
 */
package com.eldalor.activity.studentsEvaluate.serviceImpl;

import com.eldalor.activity.studentsEvaluate.common.ClassNameList;
import com.eldalor.activity.studentsEvaluate.common.ClassNameListEntity;
import com.eldalor.activity.studentsEvaluate.service.GetClassNameListService;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 根据rootCode去获取班级名称列表
 *
 */
public class GetClassNameListServiceImpl implements GetClassNameListService {

    @Override
    public String getData(String rootCode) {
        // On IOException the empty initial value is returned instead of throwing.
        String result = "";
        try {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("rootCode", rootCode);
            result = WebserviceHelper.getWebserviceResult("GetClassNameList", map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public ClassNameList parseData(String rootCode) {
        ClassNameList qualityDataList = null;
        try {
            String result = getData(rootCode);
            // An empty reply skips parsing and leaves the result null. Other Gson failures are
            // caught below and also give null.
            if (!"".equals(result)) {
                qualityDataList = new Gson().fromJson(result, ClassNameList.class);
            }
            LogUtil.e(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qualityDataList;
    }

    @Override
    public void saveDataToDB(String rootCode) {
        ClassNameList classNameList = parseData(rootCode);
        // Old rows are deleted only after a usable list arrives, so a failed fetch keeps the
        // previous local copy.
        if (classNameList != null && classNameList.getIndexList() != null) {
            deleteDataFromDB();
            List<ClassNameListEntity> nameListEntities = classNameList.getIndexList();
            DataSupport.saveAll(nameListEntities);
        }
    }

    @Override
    public void deleteDataFromDB() {
        // The id > 0 condition matches every row with a positive id, which clears the table.
        DataSupport.deleteAll(ClassNameListEntity.class, "id > ?", "0");
    }

    @Override
    public List<ClassNameListEntity> getDataFromDB() {
        List<ClassNameListEntity> nameListEntities = DataSupport.findAll(ClassNameListEntity.class);
        return nameListEntities;
    }

}
