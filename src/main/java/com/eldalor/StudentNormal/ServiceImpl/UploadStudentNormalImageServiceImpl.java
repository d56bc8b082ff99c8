/*
 * Uploads a student evaluation record's photo as a multipart POST to MyApp.UploadUrl, by two
 * routes. uploadFile compresses the photo into a temporary file named from the record's code; on
 * success it deletes that file, then sets and stores the record's image-upload flag. uploadImg
 * sends the file at the photo path as it is, only if it exists as a regular file, and on success
 * only logs the response. Both requests run asynchronously, so the methods return before the
 * server answers, and an empty photo path sends nothing.
 */
package com.eldalor.StudentNormal.ServiceImpl;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.eldalor.StudentNormal.Common.StudentNormalDataInfo;
import com.eldalor.StudentNormal.Service.UploadStudentNormalImageService;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.studentsEvaluate.util.BitmapCompressor;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.log.L;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class UploadStudentNormalImageServiceImpl implements UploadStudentNormalImageService
{
	private String temp;
	boolean isSuccess = true;

	@Override
	public boolean uploadFile(final StudentNormalDataInfo studentNormalDataInfo)
	{
		if (!TextUtils.isEmpty(studentNormalDataInfo.getPhotoUrl()))
		{
			Bitmap bitmap = BitmapCompressor.getSmallBitmap(studentNormalDataInfo.getPhotoUrl());
			// For code A12 this is the album directory plus /A1201.jpg, the photoUrl name that
			// UploadStudentNormalDataServiceImpl.getData sends with the record data.
			temp = BitmapCompressor.getAlbumDir() + "/" + studentNormalDataInfo.getCode() + "01" + ".jpg";
			// The callback runs after uploadFile returns, and a later call on this instance may
			// overwrite temp, so the path is captured in a final local.
			final String tempPath = temp;
			File compressedFile = BitmapCompressor.saveBitmapFile(bitmap, temp);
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

	public static void uploadImg(StudentNormalDataInfo dataInfo) {
		File temp = null;

		if(!TextUtils.isEmpty(dataInfo.getPhotoUrl())){

			temp= new File(dataInfo.getPhotoUrl());
			L.e("  xUtil path ->" + dataInfo.getPhotoUrl());
		}

		RequestParams params = new RequestParams();
		params.addHeader("name", "value");
		params.addQueryStringParameter("name", "value");
		params.addBodyParameter("name", "value");

		// A null, missing or non-file path skips the request entirely, with no log and no
		// callback.
		if(temp != null && temp.exists() && temp.isFile()){
			params.addBodyParameter("file",temp);

			HttpUtils http = new HttpUtils();

			http.send(HttpRequest.HttpMethod.POST, MyApp.UploadUrl, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {

				}

				@Override
				public void onLoading(long l, long l1, boolean b) {

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {

					L.e("上传success ："+responseInfo.toString() );
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					L.e("上传失败：" + arg0.getExceptionCode() + ":" + arg1);
				}

			});
		}
	}

}
