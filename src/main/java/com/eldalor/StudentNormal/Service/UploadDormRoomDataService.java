/*
 * Declares the upload of one dorm room inspection record, with the reply returned as text.
 */
package com.eldalor.StudentNormal.Service;

import com.eldalor.StudentNormal.Common.DormRoomDataInfo;

/**
 * 上传宿舍检查信息接口
 */

public interface UploadDormRoomDataService {
    String uploadData(DormRoomDataInfo entity);
}
