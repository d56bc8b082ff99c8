/*
 * Declares the file upload for one dorm room inspection record, reporting the outcome as a
 * boolean.
 */
package com.eldalor.StudentNormal.Service;

import com.eldalor.StudentNormal.Common.DormRoomDataInfo;

/**
 * 上传宿舍检查图片接口
 */

public interface UploadDormRoomImageService {
    boolean uploadFile(DormRoomDataInfo entity);
}
