/*
 * Declares the third-level evaluation index service. It fetches the raw reply, parses it and
 * replaces the stored entries with the parsed ones. The stored entries can then be read in full or
 * filtered.
 */
package com.eldalor.StudentNormal.Service;

import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex3ListEntity;
import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex3ListResult;

import java.util.LinkedHashMap;
import java.util.List;

public interface GetClassEvaluateIndex3ListService {
    /**
     * 解析数据
     * @param params
     * @return
     */
    GetClassEvaluateIndex3ListResult parseData(LinkedHashMap params);
    /**
     * 获取数据
     */
    String getData(LinkedHashMap params);
    /**
     * 保存数据到数据库
     * @param indexList
     */
    void saveDataToDB(GetClassEvaluateIndex3ListResult indexList);

    List<GetClassEvaluateIndex3ListEntity> getDataFromDB();
    /**
     * Returns the stored entries whose parent code equals the given code.
     */
    List<GetClassEvaluateIndex3ListEntity> getDataFromDBByCode(String code);
    /**
     * Returns the stored entries that match a model id and whose parent code equals the given
     * function code.
     */
    List<GetClassEvaluateIndex3ListEntity> getDataFromDB(String modelId,String functionCode);
}
