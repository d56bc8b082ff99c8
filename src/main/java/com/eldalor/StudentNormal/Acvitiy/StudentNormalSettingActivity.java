/*
 * Settings screen whose four buttons each refresh one set of cached data from the server. A click
 * starts a new background thread that builds a parameter map from MyApp.userInfo and calls a
 * service's parseData; two of the services also call saveDataToDB. The thread then sends code 0
 * for failure or 1 for success to a Handler. The handlers are created on the main thread, so their
 * handleMessage runs there and can show the toast. initView must run before any click, because
 * three of the four threads use handler and service fields that it assigns.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex2ListResult;
import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex3ListResult;
import com.eldalor.StudentNormal.Common.StudentNormalGradeListEntity;
import com.eldalor.StudentNormal.Common.StudentNormalGradeListResult;
import com.eldalor.StudentNormal.Service.GetBuildingRoomInfoListService;
import com.eldalor.StudentNormal.Service.GetClassEvaluateGradeListService;
import com.eldalor.StudentNormal.Service.GetClassEvaluateIndex2ListService;
import com.eldalor.StudentNormal.Service.GetClassEvaluateIndex3ListService;
import com.eldalor.StudentNormal.ServiceImpl.GetBuildingRoomInfoListServiceImpl;
import com.eldalor.StudentNormal.ServiceImpl.GetClassEvaluateGradeListServiceImpl;
import com.eldalor.StudentNormal.ServiceImpl.GetClassEvaluateIndex2ListServiceImpl;
import com.eldalor.StudentNormal.ServiceImpl.GetClassEvaluateIndex3ListServiceImpl;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class StudentNormalSettingActivity extends Activity {

    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.button1)
    RippleView button1;
    @Bind(R.id.button2)
    RippleView button2;
    @Bind(R.id.button3)
    RippleView button3;
    //下载班级列表
    private GetClassEvaluateGradeListService getClassEvaluateGradeListService;

    /**
     * Holds the grade list from the last button 1 update whose list was present; it is written on
     * the worker thread and not read in this class.
     */
    List<StudentNormalGradeListEntity> studentNormalGradeListEntities;
    private GetClassEvaluateIndex2ListService getClassEvaluateIndex2ListService;
    private GetGradeListHandler getGradeListHandler;
    private GetQualityEvaluateIndex2ListHandler getQualityEvaluateIndex2ListHandler;
    /**
     * Unlike the other handlers, this one is created when the field is initialised, so button 4
     * does not depend on initView.
     */
    DataHandler dataHandler = new DataHandler();
    private GetDataHandler getDataHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_normal_setting);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Creates the services and handlers that the click threads use; DataThread and GetDataThread
     * create their own services instead.
     */
    private void initView() {
        backButton.setBackgroundResource(R.drawable.icon_back);
        titleText.setText(R.string.system_setting);

        getQualityEvaluateIndex2ListHandler = new GetQualityEvaluateIndex2ListHandler();
        getClassEvaluateIndex2ListService = new GetClassEvaluateIndex2ListServiceImpl();
        getClassEvaluateGradeListService = new GetClassEvaluateGradeListServiceImpl();
        getGradeListHandler = new GetGradeListHandler();
        getDataHandler = new GetDataHandler();
    }

    @OnClick(R.id.back_button)
    void back() {
        finish();
    }

    /**
     * Each click starts a new thread, so the service call and any database write stay off the main
     * thread and the result comes back through a handler.
     */
    @OnClick(R.id.button1)
    void clickButton1() {
        new GetGradeListThread().start();
    }

    @OnClick(R.id.button2)
    void clickButton2() {
        new GetQualityEvaluateIndex2ListThread().start();
    }


    @OnClick(R.id.button3)
    void clickButton3() {
        new GetDataThread().start();
    }


    @OnClick(R.id.button4)
    void clickButton4() {
        new DataThread().start();
    }

    /**
     * Turns the code from GetGradeListThread into a toast: 0 shows the failure text, 1 the success
     * text, and any other value shows nothing.
     */
    class GetGradeListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "更新班级失败");
                    break;
                case 1:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "更新班级完成");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Runs the grade list update for button 1 off the main thread and reports the outcome through
     * getGradeListHandler.
     */
    class GetGradeListThread extends Thread {
        @Override
        public void run() {
            super.run();
            // LinkedHashMap keeps insertion order, so the parameters iterate as rootCode,
            // userCode, userType; the raw type lets values of any type be put in.
            LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("rootCode", MyApp.userInfo.getRootCode());
            linkedHashMap.put("userCode", MyApp.userInfo.getUserCode());
            linkedHashMap.put("userType", MyApp.userInfo.getUserType());
            StudentNormalGradeListResult studentNormalGradeListResult = getClassEvaluateGradeListService.parseData(linkedHashMap);

            // A null result reports failure with code 0. A non-null result is saved
            // first, and the code then depends only on whether the grade list is present.
            if (studentNormalGradeListResult != null) {
                getClassEvaluateGradeListService.saveDataToDB(studentNormalGradeListResult);
                Message msg = new Message();
                if (studentNormalGradeListResult.getGradeList() != null) {
                    // The list is kept only when it is present; a null list leaves the previous
                    // value in place.
                    studentNormalGradeListEntities = studentNormalGradeListResult.getGradeList();
                    msg.what = 1;
                } else {
                    msg.what = 0;
                }
                getGradeListHandler.sendMessage(msg);
            } else {
                getGradeListHandler.sendEmptyMessage(0);
            }
        }
    }


    /**
     * The code 0 or 1 from GetQualityEvaluateIndex2ListThread picks the toast; any other code does
     * nothing.
     */
    class GetQualityEvaluateIndex2ListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "更新评价功能失败");
                    break;
                case 1:
                    // Success also sets the static isNeedRefresh flag on
                    // StudentNormalHomeActivity; failure leaves that flag unchanged.
                    StudentNormalHomeActivity.isNeedRefresh = true;
                    ToastUtil.ToastShortCenter(getApplicationContext(), "更新评价功能完成");
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Sends the same request parameters as the grade update. The result is saved whenever
     * parseData returns non-null, and success depends only on that, not on what the result
     * contains.
     */
    class GetQualityEvaluateIndex2ListThread extends Thread {
        @Override
        public void run() {
            super.run();
            LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("rootCode", MyApp.userInfo.getRootCode());
            linkedHashMap.put("userCode", MyApp.userInfo.getUserCode());
            linkedHashMap.put("userType", MyApp.userInfo.getUserType());
            GetClassEvaluateIndex2ListResult getClassEvaluateIndex2ListResult = getClassEvaluateIndex2ListService.parseData(linkedHashMap);
            // A null result reports failure with code 0.
            if (getClassEvaluateIndex2ListResult != null) {
                getClassEvaluateIndex2ListService.saveDataToDB(getClassEvaluateIndex2ListResult);
            }
            Message msg = new Message();

            if (getClassEvaluateIndex2ListResult != null) {
                msg.what = 1;
            } else {
                msg.what = 0;
            }


            getQualityEvaluateIndex2ListHandler.sendMessage(msg);
        }
    }

    /**
     * Shows the outcome of DataThread (button 4) as a toast, with 0 for failure and 1 for success.
     */
    class DataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "更新宿舍信息失败");
                    break;
                case 1:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "更新宿舍信息完成");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the outcome of GetDataThread (button 3) as a toast, using the same codes 0 and 1.
     */
    class GetDataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "更新指标失败");
                    break;
                case 1:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "更新指标完成");
                    break;
                default:
                    break;
            }
        }


    }


    /**
     * Builds the same three parameters as the other updates but through local variables, and
     * creates its service on each run instead of using a field.
     */
    class DataThread extends Thread {
        @Override
        public void run() {
            super.run();
            GetBuildingRoomInfoListService getBuildingRoomInfoListService = new GetBuildingRoomInfoListServiceImpl();
            LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            String rootCode = MyApp.userInfo.getRootCode();
            String userCode = MyApp.userInfo.getUserCode();
            String userType = MyApp.userInfo.getUserType();
            linkedHashMap.put("rootCode", rootCode);
            linkedHashMap.put("userCode", userCode);
            linkedHashMap.put("userType", userType);
            // This service reports success as a boolean and no separate save call is made here, so
            // true maps straight to code 1 and false to 0.
            boolean isSuccess = getBuildingRoomInfoListService.parseData(linkedHashMap);
            Message msg = new Message();
            if (isSuccess) {
                msg.what = 1;
            } else msg.what = 0;
            dataHandler.sendMessage(msg);
        }
    }

    /**
     * Sends only rootCode, unlike the other three updates, which also send userCode and userType.
     */
    class GetDataThread extends Thread {
        @Override
        public void run() {
            super.run();
            GetClassEvaluateIndex3ListService getClassEvaluateIndex3ListService = new GetClassEvaluateIndex3ListServiceImpl();
            LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("rootCode", MyApp.userInfo.getRootCode());

            // Only the null check matters here: a non-null result gives code 1 and null gives 0,
            // and the result object is not used beyond that.
            GetClassEvaluateIndex3ListResult getClassEvaluateIndex3ListResult = getClassEvaluateIndex3ListService.parseData(linkedHashMap);

            Message msg = new Message();
            if (getClassEvaluateIndex3ListResult != null) {
                msg.what = 1;
            } else msg.what = 0;
            getDataHandler.sendMessage(msg);
        }
    }
}
