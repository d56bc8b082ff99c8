/*
 * Home screen of the publishing feature that links to the publish, history and settings screens
 * and makes sure the school code and upload base address are stored in shared preferences.
 * onCreate binds views with Butter Knife and starts a school-code request thread only when no code
 * is stored. initData then starts a second thread for the address only when none is stored and the
 * network is up. That thread joins schoolCodeThread first so it reads a freshly saved code, which
 * makes this field the shared link between the two requests.
 */
package com.eldalor.pad.Acvitity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.log.L;
import com.eldalor.pad.Service.GetSchoolPhoneECCUrlService;
import com.eldalor.service.GetSchoolPhoneStatusItemService;
import com.eldalor.activity.studentsEvaluate.refresh.utils.NetworkUtils;
import com.eldalor.util.OperatingSharedPreferences;

public class PublishDynamicHomeActivity extends BaseActivity {
    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind and are null
     * before that call.
     */
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.publish_tv)
    TextView publishTv;
    @Bind(R.id.setting_tv)
    TextView settingTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic_home);
        // bind must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        // The school code first: the address lookup waits for its thread (first visit).
        getSchoolCode();
        initData();
    }

    private Thread schoolCodeThread;

    //学校编码未保存时，请求后保存
    private void getSchoolCode() {
        String schoolName = OperatingSharedPreferences.getPrivateSharedPreferences(getApplicationContext(), "GetSchoolPhoneInfoItem", "SchoolName");
        String schoolCode = OperatingSharedPreferences.getPrivateSharedPreferences(getApplicationContext(), "GetSchoolPhoneInfoItem", "SchoolCode");
        // With a code already stored, schoolCodeThread stays null and the address lookup does not
        // wait.
        if (TextUtils.isEmpty(schoolCode)) {
            L.e("--schoolCode--null--开始请求");
            (schoolCodeThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    GetSchoolPhoneStatusItemService getSchoolPhoneStatusItemService = new GetSchoolPhoneStatusItemService();
                    String result = getSchoolPhoneStatusItemService.getSchoolStatusService(schoolName);

                    if (!TextUtils.isEmpty(result)) {
                        String[] temps = result.split("#");
                        // The reply is split on '#' and only a two-part reply is accepted, with
                        // its first part saved: "A#B" stores "A", while "A" or "A#B#C" stores
                        // nothing.
                        if (temps.length == 2) {
                            OperatingSharedPreferences.setPrivateSharedPreferences(PublishDynamicHomeActivity.this.getApplicationContext(), "GetSchoolPhoneInfoItem", "SchoolCode", temps[0]);
                            L.e("SchoolCode--save--ok");
                        }
                    }
                }
            }).start();
        }
    }

    private void initData() {
        String url = OperatingSharedPreferences.getPrivateSharedPreferences(getApplicationContext(), "getSchoolPhoneECCUrl", "getSchoolPhoneECCUrl");
        // A stored address is reused as is and is never refreshed here.
        if (!TextUtils.isEmpty(url)) {
            L.e("getSchoolPhoneECCUrl-->" + url);
            return;
        }
        if (!NetworkUtils.hasNetwork(this)) {
            // Without a network only a toast is shown, and the lookup is not retried on this
            // visit.
            Toast.makeText(this, "网络不可用！", Toast.LENGTH_SHORT).show();
        } else {
            new GetSchoolPhoneECCUrlThread().start();
        }
    }

    class GetSchoolPhoneECCUrlThread extends Thread {
        public void run() {
            super.run();
            GetSchoolPhoneECCUrlService getSchoolPhoneECCUrlService = new GetSchoolPhoneECCUrlService();
            try {
                // Waits for the school code request so that the saved code is read below; an
                // interruption abandons the lookup.
                if (schoolCodeThread != null) schoolCodeThread.join();
            } catch (InterruptedException e) {
                return;
            }
            String schoolCode = OperatingSharedPreferences.getPrivateSharedPreferences(PublishDynamicHomeActivity.this, "GetSchoolPhoneInfoItem", "SchoolCode");
            // The code read here can still be empty when the school code request failed or
            // returned an unexpected reply.
            String result = getSchoolPhoneECCUrlService.getSchoolPhoneECCUrl(schoolCode);

            // Only a reply containing "http" is stored as the upload base address that
            // PublishDynamicActivity later reads.
            if (!TextUtils.isEmpty(result) && result.contains("http")) {
                L.e("result-url-->" + result);
                OperatingSharedPreferences.setPrivateSharedPreferences(PublishDynamicHomeActivity.this, "getSchoolPhoneECCUrl", "getSchoolPhoneECCUrl", result);
            }
        }
    }

    private void initView() {
        backButton.setImageResource(R.drawable.btn_back);
        titleText.setText("电子班牌");
    }

    @OnClick(R.id.publish_tv)
    void publish() {
        L.e("打开发布");

        // Each screen is opened through startBaseActivity so that it gets the open-up animation.
        Intent intent = IntentUtil.getLauncherIntent().setClass(getApplicationContext(), PublishDynamicActivity.class);
        startBaseActivity(intent);
    }

    @OnClick(R.id.history_tv)
    void history() {
        Intent intent = IntentUtil.getLauncherIntent().setClass(getApplicationContext(), PublishHistoryActivity.class);
        startBaseActivity(intent);
    }

    @OnClick(R.id.back_button)
    void back() {
        finish();
    }

    @OnClick(R.id.setting_tv)
    void setting() {
        Intent intent = IntentUtil.getLauncherIntent().setClass(this, PublishDynamicSettingActivity.class);
        startBaseActivity(intent);
    }
}
