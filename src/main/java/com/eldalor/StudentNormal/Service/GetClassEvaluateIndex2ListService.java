/*
 * Declares the second-level evaluation index service. getData returns the raw web service reply
 * and parseData turns it into a result object. saveDataToDB replaces the stored entries with that
 * result, and getDataFromDB reads them back.
 */
package com.eldalor.StudentNormal.Service;

import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex2ListEntity;
import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex2ListResult;

import java.util.LinkedHashMap;
import java.util.List;

public interface GetClassEvaluateIndex2ListService {
    /**
     * 解析数据
     * @param params
     * @return
     */
    GetClassEvaluateIndex2ListResult parseData(LinkedHashMap params);
    /**
     * 获取数据
     */
    String getData(LinkedHashMap params);
    /**
     * 保存数据到数据库
     * @param indexList
     */
    void saveDataToDB(GetClassEvaluateIndex2ListResult indexList);

    List<GetClassEvaluateIndex2ListEntity> getDataFromDB();
}
