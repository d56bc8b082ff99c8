/*
 * Declares the class evaluation grade list service. getData returns the raw web service reply and
 * parseData turns it into a result object. saveDataToDB replaces the stored grades with that
 * result, and getDataFromDB reads them back.
 */
package com.eldalor.StudentNormal.Service;

import com.eldalor.StudentNormal.Common.StudentNormalGradeListEntity;
import com.eldalor.StudentNormal.Common.StudentNormalGradeListResult;

import java.util.LinkedHashMap;
import java.util.List;

public interface GetClassEvaluateGradeListService {
    /**
     * 解析数据
     * @param params
     * @return
     */
    StudentNormalGradeListResult parseData(LinkedHashMap params);
    /**
     * 获取数据
     */
    String getData(LinkedHashMap params);
    /**
     * 保存数据到数据库
     * @param indexList
     */
    void saveDataToDB(StudentNormalGradeListResult indexList);

    List<StudentNormalGradeListEntity> getDataFromDB();
}
