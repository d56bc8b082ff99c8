package com.eldalor.StudentNormal.Service;

import com.eldalor.StudentNormal.Common.StudentNormalServerResult;
import com.eldalor.activity.studentsEvaluate.common.QualityParams;

/**
 * 学生常规检查接口
 */
public interface GetStudentNormalListService {
    /**
     * 解析数据
     */
    StudentNormalServerResult parseData(QualityParams params);
    /**
     * 获取数据
     */
    String getData(QualityParams params);
}
