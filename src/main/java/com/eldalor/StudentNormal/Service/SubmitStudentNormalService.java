/*
 * Declares how an audit or an appeal decision for one evaluation record is submitted, each
 * returning the service reply as text.
 */
package com.eldalor.StudentNormal.Service;

import com.eldalor.activity.studentsEvaluate.common.InsertQualityEvaluate;

public interface SubmitStudentNormalService {
    String uploadDataAudit(InsertQualityEvaluate insertQualityEvaluate);
    String uploadDataAppeal(InsertQualityEvaluate insertQualityEvaluate);
}
