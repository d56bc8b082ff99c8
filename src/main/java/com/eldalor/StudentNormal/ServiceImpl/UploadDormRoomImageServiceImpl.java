/*
 * Compresses a dorm-room record's photo, saves it under a name derived from the record's code, and
 * posts it as a multipart file to MyApp.UploadUrl. The request runs asynchronously, so uploadFile
 * returns right after queuing it. On success the callback deletes the temporary file, sets the
 * record's image-upload flag to 1 and writes it back; on failure it only logs. A record with an
 * empty photo path sends nothing.
 */
package com.eldalor.StudentNormal.ServiceImpl;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.eldalor.StudentNormal.Common.DormRoomDataInfo;
import com.eldalor.StudentNormal.Service.UploadDormRoomImageService;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.studentsEvaluate.util.BitmapCompressor;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class UploadDormRoomImageServiceImpl implements UploadDormRoomImageService
{
	private String temp;
	boolean isSuccess = true;

	@Override
	public boolean uploadFile(final DormRoomDataInfo studentNormalDataInfo)
	{
		if (!TextUtils.isEmpty(studentNormalDataInfo.getPhotoUrl()))
		{
			Bitmap bitmap = BitmapCompressor.getSmallBitmap(studentNormalDataInfo.getPhotoUrl());
			// For code A12 this is the album directory plus /A1201.jpg, which matches the photoUrl
			// name that UploadDormRoomDataServiceImpl sends with the record data.
			temp = BitmapCompressor.getAlbumDir() + "/" + studentNormalDataInfo.getCode() + "01" + ".jpg";
			// The callback runs later, and another call on this instance can overwrite the field
			// temp, so the path is captured in a final local.
			final String tempPath = temp;
			File compressedFile = BitmapCompressor.saveBitmapFile(bitmap, tempPath);
			RequestParams params = new RequestParams();
			params.addHeader("name", "value");
			params.addQueryStringParameter("name", "value");
			params.addBodyParameter("name", "value");
			if (compressedFile.isFile())
			{

			}
			params.addBodyParameter("file", compressedFile);
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, MyApp.UploadUrl, params, new RequestCallBack<String>()
			{

				@Override
				public void onStart()
				{
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading)
				{
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0)
				{
					BitmapCompressor.deleteTempFile(tempPath);
					studentNormalDataInfo.setIsUploadImage(1);
					// Stores the flag for the rows whose code equals this record's code.
					studentNormalDataInfo.updateAll("code = ?", studentNormalDataInfo.getCode());
				}

				@Override
				public void onFailure(HttpException arg0, String arg1)
				{
					LogUtil.e("上传失败：" + arg0.getExceptionCode() + ":" + arg1);
				}
			});

		}
		return isSuccess;
	}

}
