/*
 * Sends one dorm-room evaluation record to the web service operation
 * InsertClassEavluateRoomInfoItem and hands back the raw response string. uploadData delegates to
 * getData, which flattens the record into an ordered parameter map, turning null fields into empty
 * strings through dealNull. It returns an empty string when the call throws IOException.
 */
package com.eldalor.StudentNormal.ServiceImpl;

import android.text.TextUtils;

import com.eldalor.StudentNormal.Common.DormRoomDataInfo;
import com.eldalor.StudentNormal.Service.UploadDormRoomDataService;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.WebserviceHelper;

import java.io.IOException;
import java.util.LinkedHashMap;

public class UploadDormRoomDataServiceImpl implements UploadDormRoomDataService
{

	private String getData(DormRoomDataInfo studentNormalDataInfo)
	{
		try
		{
			// A LinkedHashMap keeps insertion order, so the parameters reach WebserviceHelper in
			// the order they are put here.
			LinkedHashMap<String, String> dataList = new LinkedHashMap<String, String>();
			dataList.put("code", dealNull(studentNormalDataInfo.getCode()));
			dataList.put("functionCode", dealNull(studentNormalDataInfo.getFunctionCode()));
			dataList.put("modelID", dealNull(studentNormalDataInfo.getModelID()));
			// The room record takes its value for roomCode from getClassCode.
			dataList.put("roomCode", dealNull(studentNormalDataInfo.getClassCode()));
			dataList.put("eavluateDay", dealNull(studentNormalDataInfo.getEvaluateDay()));
			dataList.put("content", dealNull(studentNormalDataInfo.getContent()));
			// Only a file name is sent, not the local path. For code A12 the value becomes
			// A1201.jpg, which is the same name UploadDormRoomImageServiceImpl gives the
			// compressed image.
			if (!TextUtils.isEmpty(studentNormalDataInfo.getPhotoUrl()))
			{
				// the image is uploaded separately under the name <code>01.jpg
				dataList.put("photoUrl", studentNormalDataInfo.getCode() + "01" + ".jpg");
			} else
			{
				dataList.put("photoUrl", "");
			}
			dataList.put("statusID", dealNull(studentNormalDataInfo.getStatusID()));
			dataList.put("submitedID", dealNull(studentNormalDataInfo.getSubmitedID()));
			dataList.put("submitedDate", dealNull(studentNormalDataInfo.getSubmitedDate()));
			dataList.put("auditedID", dealNull(studentNormalDataInfo.getAuditedID()));
			dataList.put("auditedIdea", dealNull(studentNormalDataInfo.getAuditedIdea()));
			dataList.put("note", dealNull(studentNormalDataInfo.getNote()));
			String re = WebserviceHelper.getWebserviceResult("InsertClassEavluateRoomInfoItem", dataList);

			LogUtil.e(re);

			return re;
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// Reached only after an IOException. Other exceptions, such as one from a null record,
		// propagate to the caller.
		return "";
	}

	@Override
	public String uploadData(DormRoomDataInfo studentNormalDataInfo)
	{
		return getData(studentNormalDataInfo);
	}

	private static String dealNull(String content)
	{
		return content == null ? "" : content;
	}
}
