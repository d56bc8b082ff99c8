/*
 * Settings screen whose one action refreshes the stored server address. A tap on the publish
 * setting button shows a toast and starts a background thread. That thread reads the school code
 * from shared preferences, looks it up by school name when it is empty, fetches the address for
 * that code, and stores it under the key the history screen reads. Each outcome is sent as a
 * message code to mHandler, which shows the matching toast. A separate thread class and handler
 * pair fetches the address using only the stored code.
 */
package com.eldalor.pad.Acvitity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;
import com.eldalor.log.L;
import com.eldalor.pad.Service.GetSchoolPhoneECCUrlService;
import com.eldalor.service.GetSchoolPhoneStatusItemService;
import com.eldalor.util.OperatingSharedPreferences;

/**
 * 更新地址
 */
public class PublishDynamicSettingActivity extends AppCompatActivity {
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.publish_setting_bt)
    Button publishSettingBt;
    /**
     * Message codes for mHandler.
     */
    private static final int SCHOOL_CODE_NULL = 8;
    private static final int PICTURE_URL_FAIL = 88;
    private static final int PICTURE_URL_OK = 888;
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread's looper and the toasts appear there even though the messages come from the worker
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PICTURE_URL_OK:
                    ToastUtil.ToastShortCenter(PublishDynamicSettingActivity.this,"更新地址成功");
                    break;
                case PICTURE_URL_FAIL:
                    ToastUtil.ToastShortCenter(PublishDynamicSettingActivity.this,"更新地址失败！");
                    break;
                case SCHOOL_CODE_NULL:
                    ToastUtil.ToastShortCenter(PublishDynamicSettingActivity.this,"学校代码为空，请重试");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        backButton.setImageResource(R.drawable.btn_back);
        titleText.setText("系统设置");
        // A GetSchoolPhoneECCUrlThread sends its result straight to this handler, so it must be
        // assigned before such a thread runs.
        getSchoolPhoneECCUrlHandler = new GetSchoolPhoneECCUrlHandler();
    }


    @OnClick(R.id.back_button)
    void back() {
        this.finish();
    }

    @OnClick(R.id.publish_setting_bt)
    void setting() {
        Toast.makeText(this, "开始更新", Toast.LENGTH_SHORT).show();
        updatePicUrl();
    }

    private void updatePicUrl() {
        // A new thread is started on every tap, and its results reach the UI only through
        // dealHandlerMsg.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String schoolCode = OperatingSharedPreferences.getPrivateSharedPreferences(getApplicationContext(), "GetSchoolPhoneInfoItem", "SchoolCode");
                if (TextUtils.isEmpty(schoolCode)) {//为空，调接口获取
                    L.e("--schoolCode--null--开始请求");
                    String schoolName = OperatingSharedPreferences.getPrivateSharedPreferences(getApplicationContext(), "GetSchoolPhoneInfoItem", "SchoolName");
                    //通过名称获取
                    GetSchoolPhoneStatusItemService getSchoolPhoneStatusItemService = new GetSchoolPhoneStatusItemService();
                    String result = getSchoolPhoneStatusItemService.getSchoolStatusService(schoolName);
                    if (!TextUtils.isEmpty(result)) {
                        // The reply must split on "#" into exactly two parts, and the first is
                        // saved as the school code; for example "1001#X" stores "1001". An empty
                        // reply skips this block, so the still-empty code is passed on to
                        // getPictureUrl.
                        String[] temps = result.split("#");
                        if (temps.length != 2) {
                            dealHandlerMsg(SCHOOL_CODE_NULL);
                            return;
                        }
                        OperatingSharedPreferences.setPrivateSharedPreferences(getApplicationContext(), "GetSchoolPhoneInfoItem", "SchoolCode", temps[0]);
                        schoolCode = temps[0];
                        L.e("SchoolCode--save--ok");
                    }
                }
                String url = getPictureUrl(schoolCode);
                // An address counts as valid only when it is non-empty and contains "http". It is
                // then saved under the getSchoolPhoneECCUrl file and key, which
                // PublishHistoryActivity reads to build its request URL.
                if (!TextUtils.isEmpty(url)&&url.contains("http")){
                    OperatingSharedPreferences.setPrivateSharedPreferences(getApplicationContext(),"getSchoolPhoneECCUrl","getSchoolPhoneECCUrl",url);
                    dealHandlerMsg(PICTURE_URL_OK);
                }else {
                    dealHandlerMsg(PICTURE_URL_FAIL);
                }
            }
        }.start();
    }
    /**
     * A message with the same code that is still waiting in the queue is removed first, so quick
     * repeated taps replace a pending toast rather than stacking another behind it.
     */
    void dealHandlerMsg(int msg){
        if(mHandler.hasMessages(msg)){
            mHandler.removeMessages(msg);
        }
        mHandler.sendEmptyMessage(msg);
    }

    /**
     * Returns whatever the service returns for the code, unchecked; updatePicUrl decides whether
     * it is valid.
     */
    private String getPictureUrl(String sCode) {
        GetSchoolPhoneECCUrlService getSchoolPhoneECCUrlService = new GetSchoolPhoneECCUrlService();
        return getSchoolPhoneECCUrlService.getSchoolPhoneECCUrl(sCode);
    }

    GetSchoolPhoneECCUrlHandler getSchoolPhoneECCUrlHandler;
    /**
     * Uses only the stored code with no name lookup. It treats any non-empty reply as the address
     * and stores it without the "http" check, then reports 0 for success or 1 for failure to
     * getSchoolPhoneECCUrlHandler.
     */
    class GetSchoolPhoneECCUrlThread extends Thread{
        @Override
        public void run() {
            super.run();
            String schoolCode = OperatingSharedPreferences.getPrivateSharedPreferences(getApplicationContext(), "GetSchoolPhoneInfoItem", "SchoolCode");
            GetSchoolPhoneECCUrlService getSchoolPhoneECCUrlService = new GetSchoolPhoneECCUrlService();
            String url = getSchoolPhoneECCUrlService.getSchoolPhoneECCUrl(schoolCode);
            Message message = new Message();
            if (!TextUtils.isEmpty(url)) {
                message.what=0;
                OperatingSharedPreferences.setPrivateSharedPreferences(getApplicationContext(),"getSchoolPhoneECCUrl","getSchoolPhoneECCUrl",url);
            }else{
                message.what=1;
            }
            getSchoolPhoneECCUrlHandler.sendMessage(message);
        }

    }
    /**
     * Maps the thread's codes 0 and 1 to success and failure toasts shown with the application
     * context.
     */
    class GetSchoolPhoneECCUrlHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "更新接口地址成功");
                    break;
                case 1:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "更新接口地址失败，请重试！");
                    break;
            }
        }
    }

}
