/*
 * Runs a settings screen with three buttons, each of which refreshes locally stored data on a
 * background thread and reports the outcome by toast. Each click grays and disables its button,
 * then starts a worker Thread. The worker calls the service layer, judges success, and posts a
 * Message with what set to 1 for success or 0 for failure to the Handler paired with it. Those
 * Handlers are built in onCreate on the main thread, so handleMessage runs there, re-enables the
 * button and shows the toast. The workers read the shared static MyApp.userInfo, so it must be set
 * before any button is pressed.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.ClassNameListEntity;
import com.eldalor.activity.studentsEvaluate.common.IndexList;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity3;
import com.eldalor.activity.studentsEvaluate.common.SystemDB;
import com.eldalor.activity.studentsEvaluate.common.UserInfo;
import com.eldalor.activity.studentsEvaluate.service.CheckUserLoginInfoItemService;
import com.eldalor.activity.studentsEvaluate.service.GetClassNameListService;
import com.eldalor.activity.studentsEvaluate.service.GetQualityEvaluateClassListService;
import com.eldalor.activity.studentsEvaluate.service.GetQualityEvaluateIndex2ListService;
import com.eldalor.activity.studentsEvaluate.service.GetQualityEvaluateIndex3ListService;
import com.eldalor.activity.studentsEvaluate.serviceImpl.CheckUserLoginInfoItemServiceImpl;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetClassNameListServiceImpl;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetQualityEvaluateClassListServiceImpl;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetQualityEvaluateIndex2ListServiceImpl;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetQualityEvaluateIndex3ListServiceImpl;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class SystemSettingActivity extends Activity{

    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.system_setting_update_class_bt)
    Button systemSettingUpdateClassBt;
    @Bind(R.id.system_setting_update_quality_bt)
    Button systemSettingUpdateQualityBt;
    @Bind(R.id.system_setting_submit_bt)
    Button systemSettingSubmitBt;
    /**
     * Each handler is paired with one worker thread below; all three are created in onCreate,
     * before any click can start a worker that posts to them.
     */
    private GetClassNameListHandler getClassNameListHandler;
    private GetQualityEvaluateIndex2ListHandler getQualityEvaluateIndex2ListHandler;
    private GetQualityEvaluateIndex3ListHandler getQualityEvaluateIndex3ListHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        // Must follow setContentView, because binding looks up the views in the inflated layout,
        // and the two lines below already use the bound fields.
        ButterKnife.bind(this);
        backButton.setBackgroundResource(R.drawable.icon_back);
        titleText.setText("系统设置");
        // Handlers made without a Looper argument attach to the Looper of the creating thread,
        // here the main one, which is what lets their handleMessage change views.
        getClassNameListHandler=new GetClassNameListHandler();
        getQualityEvaluateIndex2ListHandler=new GetQualityEvaluateIndex2ListHandler();
        getQualityEvaluateIndex3ListHandler=new GetQualityEvaluateIndex3ListHandler();
    }

    @OnClick(R.id.back_button)
    void clickBackButton() {
        finish();
    }

    @OnClick(R.id.system_setting_update_class_bt)
    void system_setting_update_class_bt() {
      // The button stays unclickable and gray until GetClassNameListHandler restores it, whatever
      // the outcome.
      systemSettingUpdateClassBt.setClickable(false);
        systemSettingUpdateClassBt.setTextColor(getResources().getColor(R.color.gray));
        new GetClassNameListThread().start();
    }

    /**
     * Refreshes the class list: it saves class data for the rootCode of the first user held by the
     * login-info service, then reads the class table back. Success is judged only by that
     * read-back list being non-empty. For example, if no stored user exists the save is skipped,
     * yet classes kept from an earlier update still give what = 1.
     */
    class GetClassNameListThread extends Thread {
        public void run() {
            super.run();
            // The quality-evaluate class list is also fetched, but only for user type "1", before
            // the message, so the button and the toast wait for it too. Its outcome is not checked.
            if ("1".equals(MyApp.userInfo.getUserType())) {
                GetQualityEvaluateClassListService getQualityEavluateClassListService = new GetQualityEvaluateClassListServiceImpl();
                getQualityEavluateClassListService.saveDataToDB(MyApp.userInfo);
            }
            GetClassNameListService getClassNameListService = new GetClassNameListServiceImpl();
            CheckUserLoginInfoItemService checkUserLoginInfoItemService = new CheckUserLoginInfoItemServiceImpl();
            List<UserInfo> userInfos = checkUserLoginInfoItemService.getDataFromDB();
            if (userInfos != null && userInfos.size() > 0) {
                getClassNameListService.saveDataToDB(userInfos.get(0).getRootCode());
            }
            List<ClassNameListEntity> classNameListEntities = getClassNameListService.getDataFromDB();

            Message message = new Message();
            if (classNameListEntities != null && classNameListEntities.size() > 0) {
                message.what = 1;
            } else {
                message.what = 0;
            }
            // sendMessage queues the result for the main thread; the worker thread ends right
            // after.
            getClassNameListHandler.sendMessage(message);
        }
    }


    /**
     * Runs on the main thread; the button is restored before the switch so that it becomes usable
     * again on either outcome. A what other than 0 or 1 restores it without any toast.
     */
    class GetClassNameListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            systemSettingUpdateClassBt.setClickable(true);
            systemSettingUpdateClassBt.setTextColor(getResources().getColor(R.color.white));
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "更新班级失败");
                    break;
                case 1:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "更新班级成功");
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.system_setting_update_quality_bt)
    void system_setting_update_quality_bt() {
        // Same disable-and-gray step as the class button; only GetQualityEvaluateIndex3ListHandler
        // turns it back on.
        systemSettingUpdateQualityBt.setClickable(false);
        systemSettingUpdateQualityBt.setTextColor(getResources().getColor(R.color.gray));
        new GetQualityEvaluateIndex3ListThread().start();
    }
    /**
     * Refreshes the third-level indicators for MyApp.userInfo's rootCode, then reads them back. As
     * with classes, a non-empty stored list counts as success, whatever saveDataToDB did.
     */
    class GetQualityEvaluateIndex3ListThread extends Thread {
        @Override
        public void run() {
            super.run();
            //加载第三级指标
            GetQualityEvaluateIndex3ListService getQualityEvaluateIndex3ListService = new GetQualityEvaluateIndex3ListServiceImpl();
            getQualityEvaluateIndex3ListService.saveDataToDB(MyApp.userInfo.getRootCode());
            List<IndexListEntity3> indexListEntity3s = getQualityEvaluateIndex3ListService.getDataFromDB();
            Message message = new Message();
            if (indexListEntity3s != null && indexListEntity3s.size() > 0) {
                message.what = 1;
            } else {
                message.what = 0;
            }
            getQualityEvaluateIndex3ListHandler.sendMessage(message);
        }
    }
    /**
     * Mirrors GetClassNameListHandler for the quality button: it restores the button first, then
     * shows a toast only for what 0 or 1.
     */
    class GetQualityEvaluateIndex3ListHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            systemSettingUpdateQualityBt.setClickable(true);
            systemSettingUpdateQualityBt.setTextColor(getResources().getColor(R.color.white));
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    ToastUtil.ToastShortCenter(getApplicationContext(),"更新评价指标失败");
                    break;
                case 1:
                    ToastUtil.ToastShortCenter(getApplicationContext(),"更新评价指标成功");
                    break;
                default:break;
            }
        }
    }

    @OnClick(R.id.system_setting_submit_bt)
    void system_setting_submit_bt() {
        // Disables the submit button until GetQualityEvaluateIndex2ListHandler reports back.
        systemSettingSubmitBt.setClickable(false);
        systemSettingSubmitBt.setTextColor(getResources().getColor(R.color.gray));
        new GetQualityEvaluateIndex2ListThread().start();
    }

    /**
     * Unlike the other two workers, success here depends on the parsed result and not on a
     * database read. parseData receives rootCode, userCode and userType from MyApp.userInfo in
     * that order, which the LinkedHashMap keeps.
     */
    class GetQualityEvaluateIndex2ListThread extends Thread {
        public void run() {
            super.run();
            GetQualityEvaluateIndex2ListService getQualityEvaluateIndex2ListService = new GetQualityEvaluateIndex2ListServiceImpl();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("rootCode", MyApp.userInfo.getRootCode());
            params.put("userCode", MyApp.userInfo.getUserCode());
            params.put("userType", MyApp.userInfo.getUserType());
            IndexList indexList = getQualityEvaluateIndex2ListService.parseData(params);
            // Only a non-null result is saved and marks the settings record: a SystemDB carrying
            // this userCode and available set to 1 is passed to updateAll. A null result leaves
            // the database untouched and yields what = 0.
            if (indexList != null) {
                getQualityEvaluateIndex2ListService.saveDataToDB(indexList);
                SystemDB mSystemDB = new SystemDB();
                mSystemDB.setUserCode(MyApp.userInfo.getUserCode());
                mSystemDB.setAvailable(1);
                mSystemDB.updateAll();

            }
            Message message = new Message();
            if (indexList != null) {
                message.what = 1;
            } else {
                message.what = 0;
            }
            getQualityEvaluateIndex2ListHandler.sendMessage(message);
        }
    }
    class GetQualityEvaluateIndex2ListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            systemSettingSubmitBt.setClickable(true);
            systemSettingSubmitBt.setTextColor(getResources().getColor(R.color.white));
            switch (msg.what) {
                case 0:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "更新指标功能失败");
                    break;
                case 1:
                    // Only on success is the static HomeActivity.isNeedRefresh set, before the
                    // toast; a failure leaves the flag as it was.
                    HomeActivity.isNeedRefresh = true;
                    ToastUtil.ToastShortCenter(getApplicationContext(), "更新指标功能成功");
                    break;
                default:
                    break;
            }
        }
    }
}
