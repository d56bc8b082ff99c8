/*
 * Class and student list contract: refresh the local copy for a user, clear it, and read either
 * all rows or only the rows of one operation type.
 */
package com.eldalor.activity.studentsEvaluate.service;

import com.eldalor.activity.studentsEvaluate.common.ClassListEntity;
import com.eldalor.activity.studentsEvaluate.common.UserInfo;

import java.util.List;

/**
 * 11、素质评价班级列表（教师班级和学生列表）
 * 从webservice获取数据、从数据库获取数据
 *
 */
public interface GetQualityEvaluateClassListService {

    void saveDataToDB(UserInfo data);

    void deleteDataFromDB();

    List<ClassListEntity> getDataFromDB();

    List<ClassListEntity> getDataFromDB(String operType);
}
