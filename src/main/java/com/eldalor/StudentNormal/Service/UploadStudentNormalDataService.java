/*
 * Declares the upload of one student routine check record, with the reply returned as text.
 */
package com.eldalor.StudentNormal.Service;

import com.eldalor.StudentNormal.Common.StudentNormalDataInfo;

/**
 * 上传学生常规检查信息接口
 */

public interface UploadStudentNormalDataService {
    String uploadData(StudentNormalDataInfo entity);
}
