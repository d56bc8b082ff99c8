/*
 * Compresses a student's image and saves it as a JPEG in the album directory, named after the app
 * code plus "01.jpg". It then posts the file as the "file" body part to MyApp.UploadUrl through
 * xUtils HttpUtils. The request runs asynchronously: on success the temporary file is deleted and
 * isUploadImage is set to 2 on matching stored rows, and on failure only a log line is written.
 * The value returned is the isSuccess field, which this method does not change, so it is returned
 * before the upload finishes.
 */
package com.eldalor.activity.studentsEvaluate.serviceImpl;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.eldalor.activity.MyApp;
import com.eldalor.activity.studentsEvaluate.common.StudentInfoDB;
import com.eldalor.activity.studentsEvaluate.util.BitmapCompressor;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class UploadFileService {

	/**
	 * Path of the saved JPEG, read later by the success callback to delete it, so it always holds
	 * the path of the most recent call.
	 */
	private String temp;

	boolean isSuccess = true;

	public boolean uploadFile(final StudentInfoDB info) {

		// With an empty or null image path nothing is saved or sent, and the method goes straight
		// to returning isSuccess.
		if (!TextUtils.isEmpty(info.getImageUrl())) {
			Bitmap bitmap = BitmapCompressor.getSmallBitmap(info.getImageUrl());
			temp = BitmapCompressor.getAlbumDir() + "/" + info.getAppCode()
					+ "01.jpg";
			File file = BitmapCompressor.saveBitmapFile(bitmap, temp);
			LogUtil.e(" 文件大小：" + file.length());

			RequestParams params = new RequestParams();
			params.addHeader("name", "value");
			params.addQueryStringParameter("name", "value");
			params.addBodyParameter("name", "value");

			if (file.isFile()) {

				LogUtil.e("上传文件开始");
				LogUtil.e("上传文件开始", file.getPath());

			}

			String url = MyApp.UploadUrl;
			params.addBodyParameter("file", file);
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, url,
					params, new RequestCallBack<String>() {

						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								LogUtil.e("upload: " + current + "/" + total);
							} else {
								LogUtil.e("reply: " + current + "/" + total);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							LogUtil.e("上传成功：reply: "+responseInfo.result);
							BitmapCompressor.deleteTempFile(temp);
							info.setIsUploadImage(2);
							// Writes the new flag to every stored row whose appCode equals this
							// record's, not only to this object.
							info.updateAll("appCode = ?", info.getAppCode());
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogUtil.e("上传失败：" + error.getExceptionCode() + ":" + msg);
						}
					});
		}
		return isSuccess;
	}
}
