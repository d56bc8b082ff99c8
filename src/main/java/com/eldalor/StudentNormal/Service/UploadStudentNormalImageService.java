/*
 * Declares the file upload for one student routine check record, reporting the outcome as a
 * boolean.
 */
package com.eldalor.StudentNormal.Service;

import com.eldalor.StudentNormal.Common.StudentNormalDataInfo;

/**
 * 上传学生常规检查图片接口
 */

public interface UploadStudentNormalImageService {
    boolean uploadFile(StudentNormalDataInfo entity);
}
