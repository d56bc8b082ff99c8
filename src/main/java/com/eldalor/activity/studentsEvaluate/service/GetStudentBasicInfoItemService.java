/*
 * Contract that yields a student's basic info, parsed for a student number.
 */
package com.eldalor.activity.studentsEvaluate.service;

import com.eldalor.activity.studentsEvaluate.common.StudentInfo;

/**
 * 12、获取学生基本信息
 *
 */
public interface GetStudentBasicInfoItemService {

    StudentInfo parseData(String studentNo);
}
