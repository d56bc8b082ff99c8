/*
 * Shows locally stored student evaluation records in a pull-to-refresh list filtered by a typed
 * student code, and pushes unsent records to the server on background threads. Record submission
 * runs SubmitToServerThread, which reads records with isUpload=1 in modules 4, 5, 6 and 101. It
 * turns their scores and student selections into pipe-separated strings, uploads each one, marks
 * successes as 2, and posts one summary message. Image upload runs SubmitImageToServerThread over
 * records with isUploadImage=1 in modules 1 to 3 and posts one progress message per record. Both
 * flows share the count, isSuccess and isFail fields, which their handlers report and then reset
 * to zero. Each flow greys out its own button and checks the other button's clickable state before
 * starting.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.adapter.StudentsQualityAdapter;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity3;
import com.eldalor.activity.studentsEvaluate.common.InsertQualityEvaluate;
import com.eldalor.activity.studentsEvaluate.common.StudentInfoDB;
import com.eldalor.activity.studentsEvaluate.common.Students;
import com.eldalor.activity.studentsEvaluate.dataSource.StudentsQualityDataSource;
import com.eldalor.activity.studentsEvaluate.refresh.Helper.MVCUltraHelper;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.MVCHelper;
import com.eldalor.activity.studentsEvaluate.serviceImpl.InsertQualityEvaluateDataServiceImpl;
import com.eldalor.activity.studentsEvaluate.serviceImpl.UploadFileService;
import com.eldalor.activity.studentsEvaluate.util.KeyBoardUtil;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;
import com.eldalor.log.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.lang.reflect.Type;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The view fields have package access so the generated binder can assign them.
 */
public class QualityListActivity extends Activity {

    @Bind(R.id.quality_list_et)
    EditText qualityListEt;
    @Bind(R.id.quality_list_search_bt)
    Button qualityListSearchBt;
    @Bind(R.id.quality_list_lv)
    ListView qualityListLv;
    @Bind(R.id.quality_list_submit_bt)
    Button qualityListSubmitBt;
    /**
     * Every search, clear and flagged resume replaces the data source with a new one built from
     * student_code and then refreshes.
     */
    private MVCHelper<List<StudentInfoDB>> mvcHelper;
    /**
     * Holds the current search text, which is empty at start and after clear. onResume reuses it
     * so a reload keeps the last search.
     */
    private String student_code = "";
    private SubmitToServerHandler submitToServerHandler;
    private SubmitImageToServerHandler submitImageToServerHandler;

    /**
     * Recreated by uploadImageProgressDialog for each image upload, and written by the image
     * progress handler.
     */
    ProgressDialog mypDialog;

    //定义成功条数
    private int isSuccess = 0;
    //定义失败条数
    private int isFail = 0;
    /**
     * The total for the running upload. The image flow sets it before its thread starts.
     * SubmitToServerThread sets it only after its loop ends.
     */
    private int count = 0;
    @Bind(R.id.save_button)
    Button saveButton;
    @Bind(R.id.quality_list_upload_bt)
    Button qualityListuploadBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_list);
        // Must come after setContentView so the views exist. It also fills backButton and
        // titleText, which are used a few lines below.
        ButterKnife.bind(this);
        submitToServerHandler = new SubmitToServerHandler();
        submitImageToServerHandler = new SubmitImageToServerHandler();

        PtrClassicFrameLayout mPtrFrameLayout = findViewById(R.id.rotate_header_list_view_frame);
        mvcHelper = new MVCUltraHelper<>(mPtrFrameLayout);
        //设置数据源
        mvcHelper.setDataSource(new StudentsQualityDataSource(student_code));
        //设置适配器
        mvcHelper.setAdapter(new StudentsQualityAdapter(this));
        //加载数据
        mvcHelper.refresh();
        backButton.setBackgroundResource(R.drawable.icon_back);
        titleText.setText("记录");
        // The title-bar button is relabelled here and starts the same record upload as the submit
        // button.
        saveButton.setText("上传数据");
    }

    @OnClick(R.id.save_button)
        //isUpload 标示 1=未提交到服务器 2=已经提交到服务器
        //isUploadImage 标示 1=未提交到服务器
    void saveButton() {
        // Refuses to start while either upload is running, because each flow keeps its own button
        // unclickable until its handler finishes.
        if (!qualityListSubmitBt.isClickable() || !qualityListuploadBt.isClickable()) {
            return;
        }
        // upLoadToServer sets the colour again with text_lgray, so that colour is the one that
        // ends up shown.
        qualityListSubmitBt.setClickable(false);
        qualityListSubmitBt.setTextColor(getResources().getColor(R.color.gray));
        upLoadToServer();
    }

    @Bind(R.id.back_button)
    ImageView backButton;

    @OnClick(R.id.back_button)
    void clickBackButton() {
        finish();
    }

    @Bind(R.id.titleText)
    TextView titleText;

    @OnClick(R.id.quality_list_search_bt)
        //根据条件进行查询
    void quality_list_search_bt() {
        // Takes the text as typed, and an empty field gives an empty code, just as clear does.
        student_code = qualityListEt.getText().toString();
        mvcHelper.setDataSource(new StudentsQualityDataSource(student_code));
        mvcHelper.refresh();

        KeyBoardUtil.hideKeyBoard(QualityListActivity.this);
    }

    @OnClick(R.id.quality_list_upload_bt)
        //上传优秀表现的图片
    void quality_list_upload_bt() {
        // In the handler this is re-enabled on the last progress message. If nothing is pending,
        // upLoadImageToServer re-enables it at once.
        if (!qualityListSubmitBt.isClickable()) {
            return;
        }
        qualityListuploadBt.setClickable(false);
        qualityListuploadBt.setTextColor(getResources().getColor(R.color.gray));
        upLoadImageToServer();
    }

    @OnClick(R.id.quality_list_clear_bt)
        //清空搜索条件
    void quality_list_clear_bt() {
        qualityListEt.setText("");
        student_code = "";
        mvcHelper.setDataSource(new StudentsQualityDataSource(student_code));
        mvcHelper.refresh();
        KeyBoardUtil.hideKeyBoard(QualityListActivity.this);
    }

    @OnClick(R.id.quality_list_submit_bt)
        //将数据保存到服务器端
    void quality_list_submit_bt() {
        // Only the image flow is checked here. A repeat tap during submission never reaches this
        // method, because the submit button itself is unclickable then.
        if (!qualityListuploadBt.isClickable()) {
            return;
        }
        qualityListSubmitBt.setClickable(false);
        qualityListSubmitBt.setTextColor(getResources().getColor(R.color.gray));
        upLoadToServer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set so that SubmitToServerHandler drops a result that arrives after the screen is gone.
        destroyed = true;
        mvcHelper.destory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isRefresh is static, so another screen can set it before this one resumes. The list then
        // reloads once with the current search, and the flag is cleared.
        if (isRefresh) {
            mvcHelper.setDataSource(new StudentsQualityDataSource(student_code));
            mvcHelper.refresh();

            isRefresh = false;
        }
    }

    //作为页面跳转时刷新页面标识
    public static boolean isRefresh = false;

    private boolean destroyed = false;


    // 存储界面上的选中状态和打分记录
    private void upLoadToServer() {
        qualityListSubmitBt.setClickable(false);
        qualityListSubmitBt.setTextColor(getResources().getColor(R.color.text_lgray));

        // A new thread is created per call. The clickable checks in the callers keep two
        // submissions from overlapping.
        SubmitToServerThread submitToServerThread = new SubmitToServerThread();
        submitToServerThread.start();

    }

    class SubmitToServerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler was created in onCreate on the main thread, so this runs on the UI
            // thread, where the dialog and button can be touched.
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // count holds the number of records read, set by the thread just before
                    // sending. For example, 5 records with 4 accepted and 1 rejected show 5, 4 and
                    // 1.
                    String content = "总数[" + count + "]条，成功[" + isSuccess + "]条，失败[" + isFail + "]条。";

                    new AlertDialog.Builder(QualityListActivity.this)
                            .setTitle("上传数据结果：")
                            .setMessage(content)
                            .setPositiveButton("确定", null)
                            .show();
                    qualityListSubmitBt.setClickable(true);
                    qualityListSubmitBt.setTextColor(getResources().getColor(R.color.white));
                    // Both flows share these counters, so they are zeroed here for the next run to
                    // count from zero.
                    count = 0;
                    isSuccess = 0;
                    isFail = 0;
                    break;
            }
        }
    }


    //上传图片到服务器
    private void upLoadImageToServer() {
        // Picks this user's records whose image is still unsent, in modules 1 to 3, newest first.
        // Unlike the record upload, this query runs on the UI thread.
        List<StudentInfoDB> studentInfoDBs = DataSupport.where(" userCode =? and isUploadImage=? and modelId in (1,2,3)", MyApp.userCode, "1").order("date desc").find(StudentInfoDB.class);
        // Set before the thread starts, so every progress message can divide by it.
        count = studentInfoDBs.size();
        if (count > 0) {
            uploadImageProgressDialog();
            SubmitImageToServerThread submitImageToServerThread = new SubmitImageToServerThread(studentInfoDBs);
            submitImageToServerThread.start();
        } else {
            qualityListuploadBt.setClickable(true);
            qualityListuploadBt.setTextColor(getResources().getColor(R.color.white));
            ToastUtil.ToastShortCenter(QualityListActivity.this.getApplicationContext(), "暂无可上传的图片");
        }
    }

    class SubmitImageToServerThread extends Thread {
        List<StudentInfoDB> studentInfoDBs;

        public SubmitImageToServerThread(List<StudentInfoDB> studentInfoDBs) {
            this.studentInfoDBs = studentInfoDBs;
        }

        @Override
        public void run() {
            super.run();
            // Sends one message per record, each carrying how many are done so far. With 4
            // records, the handler receives 1, 2, 3 and 4.
            for (StudentInfoDB studentInfoDB : studentInfoDBs) {
                UploadFileService uploadFileService = new UploadFileService();
                // Only this return value decides success or failure. The loop itself does not
                // change the record's isUploadImage flag.
                boolean isSuccessed = uploadFileService.uploadFile(studentInfoDB);
                Message message = new Message();
                if (isSuccessed) {
                    isSuccess++;
                } else {
                    isFail++;
                }
                int tempCount = isFail + isSuccess;
                message.what = 1;
                message.obj = tempCount;
                //发送消息
                submitImageToServerHandler.sendMessage(message);
            }

        }
    }

    //更新图片上传进度
    class SubmitImageToServerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // msg.obj holds the boxed Integer that the thread stored, unboxed by this
                    // cast.
                    int tempCount = (int) msg.obj;
                    String content = "总数[" + count + "]条，成功[" + isSuccess + "]条，失败[" + isFail + "]条。";
                    // Multiplies before dividing so integer division does not truncate early. For
                    // example, 3 of 4 gives 300 / 4 = 75.
                    int currentProgress = tempCount * 100 / count;
                    mypDialog.setProgress(currentProgress);
                    // Only the message whose done count equals the total re-enables the button. It
                    // also puts the totals into the dialog text and zeroes the shared counters.
                    // The dialog stays open until the user dismisses it.
                    if (tempCount == count) {
                        qualityListuploadBt.setClickable(true);
                        qualityListuploadBt.setTextColor(getResources().getColor(R.color.white));
                        mypDialog.setMessage(content);
                        count = 0;
                        isSuccess = 0;
                        isFail = 0;
                    }
                    break;
            }
        }
    }

    class SubmitToServerThread extends Thread {

        @Override
        public void run() {
            super.run();
            // Reads this user's records that have not been submitted, in modules 4, 5, 6 and 101,
            // newest first. The query runs on this worker thread.
            List<StudentInfoDB> studentInfoDBs = DataSupport.where(" userCode =? and isUpload=? and modelId in (4,5,6,101)", MyApp.userCode, "1").order("date desc").find(StudentInfoDB.class);
            for (StudentInfoDB studentInfoDB : studentInfoDBs) {
                InsertQualityEvaluate insertQualityEvaluate = new InsertQualityEvaluate();
                insertQualityEvaluate.setCode(studentInfoDB.getAppCode());
                insertQualityEvaluate.setStudentCode(studentInfoDB.getCode());
                insertQualityEvaluate.setClassCode(studentInfoDB.getClassCode());
                insertQualityEvaluate.setPhotoUrl(studentInfoDB.getImageUrl());
                insertQualityEvaluate.setStatusID(studentInfoDB.getStatusID() + "");
                insertQualityEvaluate.setNote(studentInfoDB.getRemarks());
                insertQualityEvaluate.setColumnNum(studentInfoDB.getColumn_num());
                insertQualityEvaluate.setRowNum(studentInfoDB.getRow_num());
                insertQualityEvaluate.setFunctionCode(studentInfoDB.getFunctionCode());
                insertQualityEvaluate.setModelId(studentInfoDB.getModelId());
                insertQualityEvaluate.setSubmitedID(MyApp.userCode);
                insertQualityEvaluate.setAuditedID(MyApp.userCode);
                insertQualityEvaluate.setSubmitDate(studentInfoDB.getDate());

                String dateStr = "";
                //课堂优秀表现上课日期
                if (!TextUtils.isEmpty(studentInfoDB.getClassDate())) {
                    dateStr = studentInfoDB.getClassDate() + " 00:00:00";
                }
                insertQualityEvaluate.setLessonDate(dateStr);

                insertQualityEvaluate.setLessonSerial(studentInfoDB.getClassNum() + "");
                L.e(studentInfoDB.getClassNum());
                List<IndexListEntity3> listEntity3s = null;

                //对象不为空,序列号对象集合
                String content = "";
                String qualityList = studentInfoDB.getQualityList();
                // A parse failure is only printed. listEntity3s then stays null, and the raw
                // stored string is sent further down.
                if (qualityList != null) {
                    try {
                        Type listType = new TypeToken<List<IndexListEntity3>>() {
                        }.getType();
                        Gson gson = new Gson();
                        listEntity3s = gson.fromJson(qualityList, listType);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                //明细ID1*得分|明细ID2*得分
                String detailsListValue = "";

                if (listEntity3s != null) {
                    for (IndexListEntity3 indexListEntity3 : listEntity3s) {
                        //模块6和101提交得分，其余提交选中状态
                        if ("101".equals(studentInfoDB.getModelId()) || "6".equals(studentInfoDB.getModelId())) {
                            detailsListValue += indexListEntity3.getCode() + "*" + indexListEntity3.getScore() + "|";
                        } else {
                            detailsListValue += indexListEntity3.getCode() + "*" + indexListEntity3.getIsSelected() + "|";
                        }
                    }
                }
                if (!TextUtils.isEmpty(detailsListValue)) {
                    content = detailsListValue;
                }

                // If nothing was built, because the list was missing, unparsable or empty, the
                // stored JSON string is sent as-is, and it may be null.
                if(TextUtils.isEmpty(content) ){
                    content = studentInfoDB.getQualityList();
                }
                L.e(content);
                insertQualityEvaluate.setContent(content);
                List<Students> students = null;

                String studentsList = studentInfoDB.getStudentsList();
                if (studentsList != null) {
                    try {
                        Type listType = new TypeToken<List<Students>>() {
                        }.getType();
                        Gson gson = new Gson();
                        students = gson.fromJson(studentsList, listType);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                String studentStr = "";
                // Students use the same code*isSelected| format. A missing or unparsable list
                // sends an empty string.
                if (students != null) {
                    for (Students student : students) {
                        studentStr += student.getCode() + "*" + student.getIsSelected() + "|";
                    }
                }
                insertQualityEvaluate.setStudentList(studentStr);

                //上传的函数
                InsertQualityEvaluateDataServiceImpl insertQualityEvaluateDataServiceImpl = new InsertQualityEvaluateDataServiceImpl();
                String result = insertQualityEvaluateDataServiceImpl.uploadData(insertQualityEvaluate);
                // A result of "1" counts as success. The record is then saved with isUpload=2,
                // matched by appCode, so the next query skips it.
                if ("1".equals(result)) {
                    isSuccess++;
                    studentInfoDB.setIsUpload(2);
                    studentInfoDB.updateAll("appCode = ?", studentInfoDB.getAppCode());
                } else {
                    isFail++;
                }
            }
            // count is set only after the loop, and one message covers the whole batch. If no
            // records match, the message is still sent and the dialog shows all zeros.
            count = studentInfoDBs.size();
            Message message = new Message();
            message.what = 1;
            submitToServerHandler.sendMessage(message);
        }
    }

    void uploadImageProgressDialog() {
        // A new dialog is built for each run and kept in mypDialog so the progress handler can
        // update it.
        mypDialog = new ProgressDialog(QualityListActivity.this);
        // 设置进度条风格，风格为水平进度条
        mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置ProgressDialog 标题
        mypDialog.setTitle("图片上传：");
        // 设置ProgressDialog 提示信息
        mypDialog.setMessage("正在上传中......");
        // 设置ProgressDialog 按钮
        mypDialog.setButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mypDialog.dismiss();
            }
        });

        // 设置ProgressDialog 的进度条是否不明确
        mypDialog.setIndeterminate(false);
        // 设置ProgressDialog 是否可以取消
        mypDialog.setCancelable(true);
        // 让ProgressDialog显示
        mypDialog.show();
    }
}
