/*
 * Uploads one evaluation record and returns the reply as a string.
 */
package com.eldalor.activity.studentsEvaluate.service;

import com.eldalor.activity.studentsEvaluate.common.InsertQualityEvaluate;

/**
 * 6、素质评价数据提交
 *
 */
public interface SubmitInfoService {

    String uploadData(InsertQualityEvaluate evaluate);
}
