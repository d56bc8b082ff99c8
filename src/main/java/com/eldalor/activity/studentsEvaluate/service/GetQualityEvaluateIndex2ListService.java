/*
 * Second-level index contract: parse indexes from a request parameter map, store a parsed list
 * locally, and read the stored indexes back.
 */
package com.eldalor.activity.studentsEvaluate.service;

import com.eldalor.activity.studentsEvaluate.common.IndexList;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 9、获取素质评价二级指标
 * 从webservice获取数据、从数据库获取数据
 *
 */
public interface GetQualityEvaluateIndex2ListService {

    IndexList parseData(LinkedHashMap map);

    void saveDataToDB(IndexList data);

    List<IndexListEntity> getDataFromDB();
}
