/*
 * Contract that uploads one evaluation record and returns the reply as text.
 */
package com.eldalor.activity.studentsEvaluate.service;

import com.eldalor.activity.studentsEvaluate.common.InsertQualityEvaluate;

/**
 * 6、素质评价数据提交
 *
 */
public interface InsertQualityEvaluateDataService {

    String uploadData(InsertQualityEvaluate data);
}
