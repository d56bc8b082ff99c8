/*
 * Third-level index contract: fetch and parse by root code, refresh the local copy from that code,
 * and read the stored indexes, either all of them or those matching a code prefix.
 */
package com.eldalor.activity.studentsEvaluate.service;

import com.eldalor.activity.studentsEvaluate.common.IndexList3;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity3;

import java.util.List;

/**
 * 评价课程列表
 *
 */
public interface GetQualityEvaluateIndex3ListService {

    String getData(String code);

    IndexList3 parseData(String rootCode);

    void saveDataToDB(String rootCode);

    List<IndexListEntity3> getDataFromDB();
    /**
     * 根据code前缀获取相应的指标
     */
    List<IndexListEntity3> getDataFromDB(String code);
}
