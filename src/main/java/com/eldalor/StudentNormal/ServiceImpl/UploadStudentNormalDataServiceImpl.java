/*
 * Sends a student evaluation record to the web service operation InsertClassEavluateDataInfoItem
 * in two ways. The instance path, uploadData through getData, turns null fields into empty strings
 * via dealNull, sends only the derived image file name as photoUrl, logs the response, and returns
 * an empty string on IOException. The static uploadCheckClsInfo builds the same parameter set but
 * sends the record's photo path unchanged. It does not log, and it returns "2" when the call
 * throws IOException. Both pass an ordered map, so the parameters keep the order in which they are
 * added.
 */
package com.eldalor.StudentNormal.ServiceImpl;

import android.text.TextUtils;

import com.eldalor.StudentNormal.Common.StudentNormalDataInfo;
import com.eldalor.StudentNormal.Service.UploadStudentNormalDataService;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;

import java.io.IOException;
import java.util.LinkedHashMap;

public class UploadStudentNormalDataServiceImpl implements UploadStudentNormalDataService
{
	
	private String getData(StudentNormalDataInfo studentNormalDataInfo)
	{
		try {
            // No value put here is null: each getter result goes through dealNull, and photoUrl is
            // either a built name or an empty string.
            LinkedHashMap<String, String> dataList = new LinkedHashMap<String, String>();
            dataList.put("code", dealNull(studentNormalDataInfo.getCode()));
            dataList.put("functionCode", dealNull(studentNormalDataInfo.getFunctionCode()));
            dataList.put("modelID", dealNull(studentNormalDataInfo.getModelID()));
            dataList.put("classCode", dealNull(studentNormalDataInfo.getClassCode()));
            dataList.put("eavluateDay", dealNull(studentNormalDataInfo.getEvaluateDay()));
            dataList.put("content", dealNull(studentNormalDataInfo.getContent()));
            // For code A12, photoUrl becomes A1201.jpg, the name that
            // UploadStudentNormalImageServiceImpl.uploadFile gives the compressed upload. An empty
            // or null path sends an empty string.
            if (!TextUtils.isEmpty(studentNormalDataInfo.getPhotoUrl())) {
                // the image is uploaded separately under the name <code>01.jpg
                dataList.put("photoUrl", studentNormalDataInfo.getCode()+"01"+".jpg");
            } else {
                dataList.put("photoUrl","");
            }

            dataList.put("statusID", dealNull(studentNormalDataInfo.getStatusID()));
            dataList.put("submitedID", dealNull(studentNormalDataInfo.getSubmitedID()));
            dataList.put("submitedDate", dealNull(studentNormalDataInfo.getSubmitedDate()));
            dataList.put("auditedID", dealNull(studentNormalDataInfo.getAuditedID()));
            dataList.put("auditedIdea", dealNull(studentNormalDataInfo.getAuditedIdea()));
            dataList.put("note", dealNull(studentNormalDataInfo.getNote()));

            String re = WebserviceHelper.getWebserviceResult("InsertClassEavluateDataInfoItem", dataList);
            LogUtil.e(re);

            return re;

        } catch (IOException e) {
			e.printStackTrace();
		}
        // Reached only after an IOException. Other runtime exceptions propagate to the caller.
        return "";
    }
	
	@Override
	public String uploadData(StudentNormalDataInfo studentNormalDataInfo)
	{
		return getData(studentNormalDataInfo);
	}

    /**
     * Maps null to an empty string and returns any other value unchanged, including an empty one.
     */
    private static String dealNull(String content) {
        return content == null ? "" : content;
    }
	
	
	 /**
	  * Static, so it can be called without an instance. It shares only dealNull with the instance
	  * path.
	  */
	 public static String uploadCheckClsInfo(StudentNormalDataInfo studentNormalDataInfo)
	    {
	        // Returned as is when the web service call throws IOException, because result is
	        // assigned only after that call completes.
	        String result = "2";
	        LinkedHashMap<String, String> insertClassEavluateRoomInfoItem = new LinkedHashMap<String, String>();
          try
          {
              insertClassEavluateRoomInfoItem.put("code", dealNull(studentNormalDataInfo.getCode()));
              insertClassEavluateRoomInfoItem.put("functionCode", dealNull(studentNormalDataInfo.getFunctionCode()));
              insertClassEavluateRoomInfoItem.put("modelID", dealNull(studentNormalDataInfo.getModelID()));
              insertClassEavluateRoomInfoItem.put("classCode", dealNull(studentNormalDataInfo.getClassCode()));
              insertClassEavluateRoomInfoItem.put("eavluateDay", dealNull(studentNormalDataInfo.getEvaluateDay()));
              insertClassEavluateRoomInfoItem.put("content", dealNull(studentNormalDataInfo.getContent()));

              if (!TextUtils.isEmpty(studentNormalDataInfo.getPhotoUrl())) {
              	// Unlike getData, this sends the full photo path, not the <code>01.jpg name. The
              	// path is known to be non-empty here, so it does not pass through dealNull.
              	insertClassEavluateRoomInfoItem.put("photoUrl", studentNormalDataInfo.getPhotoUrl());

			  } else {
				  insertClassEavluateRoomInfoItem.put("photoUrl", "");
			  }

              insertClassEavluateRoomInfoItem.put("statusID", dealNull(studentNormalDataInfo.getStatusID()));
              insertClassEavluateRoomInfoItem.put("submitedID", dealNull(studentNormalDataInfo.getSubmitedID()));
              insertClassEavluateRoomInfoItem.put("submitedDate", dealNull(studentNormalDataInfo.getSubmitedDate()));
              insertClassEavluateRoomInfoItem.put("auditedID", dealNull(studentNormalDataInfo.getAuditedID()));
              insertClassEavluateRoomInfoItem.put("auditedIdea", dealNull(studentNormalDataInfo.getAuditedIdea()));
              insertClassEavluateRoomInfoItem.put("note", dealNull(studentNormalDataInfo.getNote()));

              result = WebserviceHelper.getWebserviceResult("InsertClassEavluateDataInfoItem", insertClassEavluateRoomInfoItem);
		  } catch (IOException e) {
        	  e.printStackTrace();
		  }

	        return result;

	    }
}
