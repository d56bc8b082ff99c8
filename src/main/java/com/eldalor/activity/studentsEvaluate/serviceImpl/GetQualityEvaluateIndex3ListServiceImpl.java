/*
 * Fetches third-level indexes for a root code from the GetQualityEavluateIndex3List web service,
 * parses the JSON with Gson, and mirrors the list into a LitePal table. saveDataToDB chains
 * getData and parseData itself and replaces the stored rows only when a list arrives. Reads return
 * every row or only those whose Code starts with a given prefix.
 */
package com.eldalor.activity.studentsEvaluate.serviceImpl;

import com.eldalor.activity.studentsEvaluate.common.IndexList3;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity3;
import com.eldalor.activity.studentsEvaluate.service.GetQualityEvaluateIndex3ListService;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 评价课程列表
 * 输入的是rootCode
 *
 */
public class GetQualityEvaluateIndex3ListServiceImpl implements GetQualityEvaluateIndex3ListService {

    @Override
    public String getData(String rootCode) {
        // An IOException is printed and the empty initial string is returned.
        String result = "";
        try {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("rootCode", rootCode);
            result = WebserviceHelper.getWebserviceResult("GetQualityEavluateIndex3List", map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public IndexList3 parseData(String rootCode) {
        IndexList3 qualityDataList = null;
        try {
            String result = getData(rootCode);
            // An empty reply is not parsed and gives null, as do caught parse errors.
            if (!"".equals(result)) {
                qualityDataList = new Gson().fromJson(result, IndexList3.class);
            }
            LogUtil.e(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qualityDataList;
    }

    @Override
    public void saveDataToDB(String rootCode) {
        IndexList3 indexList3 = parseData(rootCode);
        // The delete happens only after a successful parse, so a failed request leaves the old
        // rows in place.
        if (indexList3 != null && indexList3.getIndexList() != null) {
            deleteDataFromDB();
            List<IndexListEntity3> entities = indexList3.getIndexList();
            DataSupport.saveAll(entities);
        }
    }

    public void deleteDataFromDB() {
        DataSupport.deleteAll(IndexListEntity3.class, "id > ?", "0");
    }

    @Override
    public List<IndexListEntity3> getDataFromDB() {
        List<IndexListEntity3> indexListEntity3s = DataSupport.findAll(IndexListEntity3.class);
        return indexListEntity3s;
    }

    /**
     * 根据code前缀查找指标
     */
    @Override
    public List<IndexListEntity3> getDataFromDB(String code) {
        // The prefix is bound as a parameter with % appended, so "12" matches codes such as "12",
        // "1201" and "12x". A % or _ inside the prefix also acts as a wildcard.
        List<IndexListEntity3> indexListEntity3s = DataSupport.where("Code like ?", code + "%")
                .find(IndexListEntity3.class);
        return indexListEntity3s;

    }
}
