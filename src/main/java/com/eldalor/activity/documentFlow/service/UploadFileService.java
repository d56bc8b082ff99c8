/*
 * Compresses a local image with BitmapCompressor into a file named fileName in the album
 * directory. It then posts the file synchronously as the multipart form field "file" to
 * MyApp.UploadUrl, building a new OkHttpClient on each call. Any exception along the way is caught
 * and reported as false.
 */
package com.eldalor.activity.documentFlow.service;

import android.content.Context;
import android.graphics.Bitmap;

import com.eldalor.activity.MyApp;
import com.eldalor.activity.studentsEvaluate.util.BitmapCompressor;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 公文图片上传：把图片压缩到相册目录下的临时文件（文件名为fileName），
 * 以"file"字段同步上传到MyApp.UploadUrl。需在子线程中调用。
 */
public class UploadFileService {

    /**
     * @param fileName  服务器上保存的文件名（与提交公文时的attachment一致）
     * @param localPath 本地图片路径
     * @return 服务器成功接收时为true
     */
    public boolean uploadFile(Context context, String fileName, String localPath) {
        try {
            Bitmap bitmap = BitmapCompressor.getSmallBitmap(localPath);
            File file = BitmapCompressor.saveBitmapFile(bitmap, BitmapCompressor.getAlbumDir() + "/" + fileName);
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("image/jpeg"), file))
                    .build();
            Request request = new Request.Builder().url(MyApp.UploadUrl).post(body).build();
            // execute() blocks until the server replies, which is why callers must be off the UI
            // thread: Android forbids network calls there.
            Response response = new OkHttpClient().newCall(request).execute();
            LogUtil.e("上传图片" + fileName + "：" + response.code());
            // Closing releases the connection. isSuccessful() only reads the status code already
            // held by the object, so it still works afterwards, and it is true for any 2xx code.
            response.close();
            return response.isSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
