/*
 * Fetches second-level quality evaluation indexes from the GetQualityEavluateIndex2List web
 * service using a parameter map built by the caller, parses the JSON with Gson, and stores the
 * list in LitePal. Saving takes an IndexList that has already been parsed, so callers run
 * parseData first and pass its result to saveDataToDB.
 */
package com.eldalor.activity.studentsEvaluate.serviceImpl;

import com.eldalor.activity.studentsEvaluate.common.IndexList;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity;
import com.eldalor.activity.studentsEvaluate.service.GetQualityEvaluateIndex2ListService;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 9、获取素质评价二级指标
 *
 */
public class GetQualityEvaluateIndex2ListServiceImpl implements GetQualityEvaluateIndex2ListService {

    /**
     * 输入的是两个ID：modelID,classID
     */

    public String getData(LinkedHashMap map) {
        // The map is passed on unchanged; an IOException yields the empty initial string.
        String result = "";
        try {
            result = WebserviceHelper.getWebserviceResult("GetQualityEavluateIndex2List", map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;

    }

    @Override
    public IndexList parseData(LinkedHashMap map) {
        IndexList qualityDataList = null;
        try {
            String result = getData(map);
            LogUtil.e(result);
            // An empty reply leaves the result null; parse errors are caught and also give null.
            if (!"".equals(result)) {
                qualityDataList = new Gson().fromJson(result, IndexList.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qualityDataList;
    }

    /**
     * 数据库操作存储
     */
    @Override
    public void saveDataToDB(IndexList indexList) {
        // Null or list-less input does nothing. Any database exception is printed and swallowed,
        // so callers cannot tell that a save failed.
        try {
            if (indexList != null && indexList.getIndexList() != null) {
                deleteDataFromDB();
                List<IndexListEntity> entities = indexList.getIndexList();
                DataSupport.saveAll(entities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void deleteDataFromDB() {
        DataSupport.deleteAll(IndexListEntity.class, "id > ?", "0");
    }

    /**
     * sql语句中查找符合条件的记录，这里是ModelID in 101,4,5,6,51的数据
     */
    @Override
    public List<IndexListEntity> getDataFromDB() {
        // Rows with any other ModelID stay stored but are never returned by this query.
        List<IndexListEntity> IndexListEntities = DataSupport.where("ModelID  in(101,4,5,6,51)")
                .find(IndexListEntity.class);
        return IndexListEntities;
    }

}
