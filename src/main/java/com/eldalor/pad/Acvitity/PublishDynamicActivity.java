/*
 * Screen for composing a post of text plus up to ten picked photos and uploading it as a multipart
 * form. PhotoPresenter drives the image grid and takes picker and preview results through
 * onActivityResult. The publish button collects the text and selected image paths, shows a
 * progress view and hands them to uploadImageUrlList, which builds the body on a background thread
 * and posts it asynchronously with OkHttp. The OkHttp callback reports the outcome through
 * mHandler, which hides the progress view on the main thread and finishes on success. The upload
 * address comes from shared preferences, where PublishDynamicHomeActivity stores it, and onDestroy
 * deletes cached images.
 */
package com.eldalor.pad.Acvitity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dornetec.photo.photopickup.presenter.PhotoPresenter;
import com.dornetec.photo.photopickup.util.MediaUtils;
import com.dornetec.photo.photopickup.view.BasePhotoPickupActivity;
import com.dornetec.photo.photopickup.view.PhotoPickupActivity;
import com.dornetec.photo.photopickup.widget.SimpleGrid;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.log.L;
import com.eldalor.util.OperatingSharedPreferences;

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

public class PublishDynamicActivity extends Activity {
    Intent intent;

    /**
     * Starts this screen from any context with a plain intent, without extras or the open-up
     * animation.
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, PublishDynamicActivity.class);
        context.startActivity(intent);
    }

    private PhotoPresenter mPhotoPresenter;

    private View progressView;


    private void clearImgCache() {
        // The path is the cache directory's path string with "Image" appended directly, then a
        // separator.
        String dir = getCacheDir() + "Image" + File.separator;
        L.e("----dir---" + dir);
        File f = new File(dir);
        // listFiles returns null when the directory is absent or is not a directory, and the null
        // check covers that case.
        final File[] fs = f.listFiles();
        if (fs != null && fs.length > 0) {
            for (File f1 : fs) {
                // Only direct children are removed, and the result of delete is ignored, so a
                // non-empty subdirectory stays in place.
                f1.delete();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a static field of the picker, so the limit of 10 applies to every later picker
        // use in the process, and it must be set before any picker opens.
        BasePhotoPickupActivity.MAX_SELETED_PHOTOS = 10;
        setContentView(R.layout.activity_main_t);
        // The presenter must exist before initView, which hands it the grid.
        mPhotoPresenter = new PhotoPresenter(this, "feedback");
        initView();
    }

    private void initView() {
        progressView = findViewById(R.id.layout_progress);

        SimpleGrid mSimpleGrid = findViewById(R.id.img_grid);
        mPhotoPresenter.initView(mSimpleGrid);
        mSimpleGrid.setMaxItemPerRow(4);
        mSimpleGrid.setItemMarginHor(7F);
        mSimpleGrid.setItemMarginVer(7F);
        // Renders the grid only after the row and margin settings above are applied.
        mPhotoPresenter.updateImgGrid();

        ((ImageView) findViewById(R.id.back_button)).setImageResource(R.drawable.btn_back);
        TextView title = findViewById(R.id.titleText);
        title.setText("发布信息");
        Button publish = findViewById(R.id.save_button);
        publish.setText("发布");

        publish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // saySomething is assigned below, after this listener is registered, but clicks
                // only arrive once initView has returned, so it is set by then.
                String say = saySomething.getText().toString().trim();
                List<String> imgUrlList = new ArrayList<>();
                // Reads the presenter's static selection list; any image lacking a full path or
                // url aborts the whole publish silently, with no progress or message.
                for (MediaUtils.ImageProperty s : PhotoPresenter.mSelectedImgPros) {
                    if (TextUtils.isEmpty(s.fullPath) || TextUtils.isEmpty(s.url)) {
                        return;
                    }
                    Log.e("--full_path--", s.fullPath);
                    Log.e("--url--", s.url);
                    imgUrlList.add(s.url);
                }
                // A post needs text or at least one image; text alone or images alone is enough.
                if (TextUtils.isEmpty(say) && imgUrlList.size() < 1) {
                    return;
                }
                // The progress view is shown before the upload thread starts and is hidden only by
                // the mHandler messages.
                progressView.setVisibility(View.VISIBLE);
                uploadImageUrlList(imgUrlList, say);

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(saySomething.getWindowToken(), 0);
                }
            }
        });
        saySomething = findViewById(R.id.etSaySomething);
        findViewById(R.id.back_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishDynamicActivity.this.finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker branch: only an OK result whose selection list is non-null is kept and passed to
        // the presenter.
        if (requestCode == 43009) {
            if (resultCode == RESULT_OK) {
                if (PhotoPickupActivity.getSelectedImgPros(data) != null) {
                    intent = data;
                    mPhotoPresenter.pickPhotoResult(data);
                }
            }
        } else if (requestCode == 289) {
            // Results for request 289 go to the presenter's preview handler only when OK and
            // carrying data.
            if (resultCode == RESULT_OK && data != null) {
                mPhotoPresenter.lookImageResult(data);
            }
        }
    }

    /**
     * Message codes posted from the network callback; mHandler switches on them, so the two values
     * only need to differ.
     */
    private static final int PUBLISH_SUCCESS = 999;
    private static final int PUBLISH_FAIL = 666;

    /**
     * Created on the main thread during construction without an explicit Looper, so handleMessage
     * runs on the UI thread, which lets the OkHttp callback thread update views only through here.
     * Failure leaves the screen open so the user can publish again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PUBLISH_SUCCESS:
                    Toast.makeText(PublishDynamicActivity.this, "发布成功！", Toast.LENGTH_LONG).show();
                    progressView.setVisibility(View.GONE);
                    PublishDynamicActivity.this.finish();
                    break;
                case PUBLISH_FAIL:
                    Toast.makeText(PublishDynamicActivity.this, "发布失败！", Toast.LENGTH_LONG).show();
                    progressView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Builds and sends the post off the main thread. Part names keep the original list index, so
     * skipped entries leave gaps: with three urls and the second file missing, the parts are
     * filename0 and filename2.
     */
    public void uploadImageUrlList(final List<String> imgUrlList, final String say) {
        new Thread() {
            public void run() {

                MultipartBody.Builder builder = new MultipartBody.Builder();
                try {
                    if (imgUrlList.size() > 0) {
                        for (int i = 0; i < imgUrlList.size(); i++) {
                            if (TextUtils.isEmpty(imgUrlList.get(i))) {
                                continue;
                            }
                            File file = new File(imgUrlList.get(i));
                            if (!file.exists() || !file.isFile()) {
                                continue;
                            }
                            // Each file is attached whole as a generic binary stream under its own
                            // file name.
                            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                            builder.addFormDataPart("filename" + i, file.getName(), fileBody);
                            L.e("----file.length()--" + file.length());

                        }
                    }

                    // MyApp.userInfo must be set, because any exception while building these
                    // fields lands in the catch below and is reported as a failed publish. say may
                    // be an empty string when only images are sent.
                    builder.addFormDataPart("userCode",
                            MyApp.userInfo.getUserCode())
                            .addFormDataPart(
                                    "username",
                                    MyApp.userInfo.getUserName())
                            .addFormDataPart("messagecontent_text", say)
                            .addFormDataPart("imagespansecond", "5")
                            .addFormDataPart("imageeffectid", "0")
                            .addFormDataPart("operatetypeid", "1")
                            .addFormDataPart("rootCode",
                                    MyApp.userInfo.getRootCode())
                            .setType(MultipartBody.FORM);
                    L.e("userCode", MyApp.userInfo.getUserCode());

                    // The base address saved by the home screen gets the action query appended; an
                    // address OkHttp cannot parse makes url() throw, and the catch below posts
                    // PUBLISH_FAIL.
                    String uploadPicUrl = OperatingSharedPreferences.getPrivateSharedPreferences(getApplicationContext(), "getSchoolPhoneECCUrl", "getSchoolPhoneECCUrl");
                    uploadPicUrl = uploadPicUrl + "Service.ashx?actionname=01-16";
                    L.e("------发布图片地址---uploadPicUrl-->" + uploadPicUrl);

                    RequestBody requestBody = builder.build();
                    Request request = new Request.Builder().url(uploadPicUrl)
                            .post(requestBody).build();

                    // enqueue returns at once, so this thread ends before the request completes,
                    // and the callback runs on an OkHttp worker thread.
                    Call call = mClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Connection errors, timeouts and cancellations all end here and are
                            // shown as a failed publish.
                            mHandler.sendEmptyMessage(PUBLISH_FAIL);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Success is reported only for a successful status code; other
                            // status codes are reported as failures.
                            try {
                                mHandler.sendEmptyMessage(response.isSuccessful() ? PUBLISH_SUCCESS : PUBLISH_FAIL);
                            } finally {
                                // Closing the body in finally releases the connection even if
                                // posting the message throws.
                                response.body().close();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers failures while building the form or the request, before anything was
                    // sent.
                    mHandler.sendEmptyMessage(PUBLISH_FAIL);
                }

            }
        }.start();

    }

    /**
     * One client per activity instance, shared by every publish attempt on this screen.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    private EditText saySomething;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the cached images when the screen goes away, whether or not a publish succeeded.
        clearImgCache();
    }
}
