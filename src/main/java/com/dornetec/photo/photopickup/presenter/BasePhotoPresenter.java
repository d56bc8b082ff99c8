/*
 * Shrinks a picked photo off the main thread and reports the new file's path to an IPhotoResult
 * listener, and separately posts a file to a server as a multipart form. Both compression methods
 * read the source image's dimensions and pick a power-of-two divisor: landscape images are reduced
 * until their width fits WIDTH and portrait images until their height fits HEIGHT. They then have
 * FileSizeUtil compress the image to JPEG at the reduced size and hand the resulting path back on
 * the UI thread. setPhotoResult must be called before a compression task finishes. upLoadImg works
 * on its own and only logs its outcome.
 */
package com.dornetec.photo.photopickup.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.dornetec.photo.photopickup.util.FileSizeUtil;
import com.dornetec.photo.photopickup.util.MediaUtils;
import com.eldalor.activity.MyApp;
import com.eldalor.log.L;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BasePhotoPresenter {
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    // Maximum edge lengths the image is scaled down to before compression
    private static final int WIDTH = 1280;
    /**
     * Only the portrait branch compares against this; landscape images are limited by WIDTH alone.
     */
    private static final int HEIGHT = 960;

    /**
     * One client is reused for every upload, so OkHttp shares its connection pool and dispatcher
     * threads across calls.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    /**
     * Passed to FileSizeUtil as the context for compression.
     */
    private Activity mActivity;

    private List<String> mImgsUrls = new ArrayList<String>();

    /**
     * Called from onPostExecute without a null check, so it has to be set before any compression
     * task completes.
     */
    private IPhotoResult mPhotoResult;

    public BasePhotoPresenter(Activity activity) {
        mActivity = activity;
    }
    protected void setPhotoResult(IPhotoResult photoResult) {
        this.mPhotoResult = photoResult;
    }

    /**
     * 电教上传图片路径压缩
     *
     * @param path
     */
    protected void uploadImageUrl(String path, final MediaUtils.ImageProperty imageProperty) {
        // With a null or empty fullPath nothing runs and the listener is never called.
        if (!TextUtils.isEmpty(imageProperty.fullPath)) {
            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... params) {
                    File srcFile = new File(imageProperty.fullPath);
                    // Only outWidth and outHeight of the returned options are used, as the source
                    // dimensions.
                    BitmapFactory.Options options = FileSizeUtil.getBitmapOptions(srcFile.getPath());
                    // Example: a 4000x3000 landscape image gives 4000 > 1280, so zoom becomes 2;
                    // 2000 > 1280, so zoom becomes 4; 1000 fits, giving a 1000x750 target.
                    int zoom = 1;
                    if (options.outWidth >= options.outHeight) {
                        if (options.outWidth > WIDTH) {
                            while (options.outWidth / zoom > WIDTH) {
                                zoom = zoom << 1;
                            }
                        }
                    } else {
                        // Example: a 3000x4000 portrait image doubles zoom through 2 and 4 to 8,
                        // since 4000/4 = 1000 is still over 960, giving a 375x500 target.
                        while (options.outHeight / zoom > HEIGHT) {
                            zoom = zoom << 1;
                        }
                    }
                    // Integer division, so odd sizes round down. This runs on the background
                    // thread.
                    String fileName = FileSizeUtil.compressBitmap(mActivity, srcFile.getAbsolutePath(),
                            Bitmap.CompressFormat.JPEG, options.outWidth / zoom, options.outHeight / zoom, true);

                    return fileName;
                }

                @Override
                protected void onPostExecute(String fileName) {
                    L.e("---base---fileName--" + fileName);
                    mPhotoResult.showUploadView(fileName, imageProperty);
                    mPhotoResult.callBackUploadViewPath(fileName);

                }
            }.execute();
        }
    }


    /**
     * 电教上传图片路径压缩
     *
     * @param path
     */
    protected void uploadCheckImageUrl(String path, final MediaUtils.ImageProperty imageProperty) {
        if (!TextUtils.isEmpty(imageProperty.fullPath)) {
            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... params) {
                    File srcFile = new File(imageProperty.fullPath);
                    BitmapFactory.Options options = FileSizeUtil.getBitmapOptions(srcFile.getPath());
                    int zoom = 1;
                    if (options.outWidth >= options.outHeight) {
                        if (options.outWidth > WIDTH) {
                            while (options.outWidth / zoom > WIDTH) {
                                zoom = zoom << 1;
                            }
                        }
                    } else {
                        while (options.outHeight / zoom > HEIGHT) {
                            zoom = zoom << 1;
                        }
                    }

                    String fileName = FileSizeUtil.compressBitmap2(mActivity, srcFile.getAbsolutePath(),
                            Bitmap.CompressFormat.JPEG, options.outWidth / zoom, options.outHeight / zoom, false);
                    // Used only for the size log; File.length() returns 0 if the compressed file
                    // does not exist.
                    File compressedFile = new File(fileName);
                    L.e("---压缩前大小--" + srcFile.length());
                    L.e("---压缩后大小--" + compressedFile.length());
                    return fileName;
                }

                @Override
                protected void onPostExecute(String fileName) {
                    // Unlike uploadImageUrl, only the path is reported and showUploadView is not
                    // called.
                    mPhotoResult.callBackUploadViewPath(fileName);
                }
            }.execute();
        }
    }


    /**
     * Sends the file at the given path with fixed form fields to MyApp.UploadUrl; no listener is
     * told the result.
     */
    public void upLoadImg(String url) {
        System.out.println(url);
        File sourceFile = new File(url);
        // OkHttp reads the file when the request body is written, not here.
        RequestBody photo = RequestBody.create(MediaType.parse("application/octet-stream"), sourceFile);
        // 构建请求体
        //传递后台需要的参数
        MultipartBody mBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)                    // 选择表单类型
                .addFormDataPart("filename", sourceFile.getName(), photo)  //这里是文件,第一个参数为字段名，第二个为文件名，第三个为文件数据
                .addFormDataPart("userCode", "090007")
                .addFormDataPart("username", "张三")
                .addFormDataPart("messagecontent_text", "das;dfkjkdHello,word,张三-----")
                .addFormDataPart("imagespansecond", "5")
                .addFormDataPart("imageeffectid", "1")
                .addFormDataPart("operatetypeid", "1")
                .addFormDataPart("rootCode", "6101051006")
                .build();
        //创建请求
        Request request = new Request.Builder().url(MyApp.UploadUrl).post(mBody).build();
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, not the UI
        // thread.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse is called for any HTTP status, including error codes; only I/O
                // failures reach onFailure. string() consumes the body, so it can be read only
                // once.
                Log.e("上传照片成功：response = ", response.body().string());
                L.e("===>>>>>", "上传成功");
            }
        });

    }
}
