/*
 * Shows the current user's locally stored records in a pull-to-refresh list, lets the user edit or
 * delete a row, and uploads unsent records to the server. Deletes go straight to the LitePal
 * database and to the adapter's list. An upload runs on a worker thread that tallies successes and
 * failures in shared fields, then posts a message to a handler on the main thread, which shows the
 * totals and resets the tallies and the uploading flag.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.StudentNormal.Adapter.StudentNormalDataInfoAdapter;
import com.eldalor.StudentNormal.Common.StudentNormalDataInfo;
import com.eldalor.StudentNormal.DataSource.StudentNormalDataInfoDataSource;
import com.eldalor.StudentNormal.Service.UploadStudentNormalDataService;
import com.eldalor.StudentNormal.Service.UploadStudentNormalImageService;
import com.eldalor.StudentNormal.ServiceImpl.UploadStudentNormalDataServiceImpl;
import com.eldalor.StudentNormal.ServiceImpl.UploadStudentNormalImageServiceImpl;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.refresh.Helper.MVCUltraHelper;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.MVCHelper;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.litepal.crud.DataSupport;

public class StudentNormalHistoryActivity extends Activity implements StudentNormalDataInfoAdapter.Callback {
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.save_button)
    Button saveButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.student_normal_lv)
    ListView studentNormalLv;
    @Bind(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotateHeaderListViewFrame;
    private MaterialDialog mMaterialDialog;
    private SubmitToServerHandler submitToServerHandler;
    private MVCHelper<List<StudentNormalDataInfo>> mvcHelper;
    private StudentNormalDataInfoAdapter studentNormalDataInfoAdapter;
    /**
     * Upload tallies are written by the worker thread and read on the main thread only after its
     * message arrives; they are reset after each result dialog.
     */
    private int isSuccess = 0;
    private int isFail = 0;
    private int count = 0;
    /** True from the start of an upload run until its result is shown. */
    private boolean uploading = false;
    /**
     * Set in onDestroy so that a result arriving after the screen closes shows no dialog.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_normal_history);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleText.setText("记录");
        saveButton.setText("上传数据");
        backButton.setBackgroundResource(R.drawable.icon_back);
        // Created here on the main thread, so its messages are handled on the main thread, where
        // showing a dialog is allowed.
        submitToServerHandler = new SubmitToServerHandler();
        PtrClassicFrameLayout mPtrFrameLayout = findViewById(R.id.rotate_header_list_view_frame);
        mvcHelper = new MVCUltraHelper<>(mPtrFrameLayout);
        studentNormalDataInfoAdapter = new StudentNormalDataInfoAdapter(this, this);
        mvcHelper.setDataSource(new StudentNormalDataInfoDataSource(""));
        mvcHelper.setAdapter(studentNormalDataInfoAdapter);
        // Called only after both the data source and the adapter are set, so the first load has an
        // adapter to fill.
        mvcHelper.refresh();
        backButton.setBackgroundResource(R.drawable.icon_back);
    }

    @OnClick(R.id.back_button)
    void back() {
        finish();
    }

    @OnClick(R.id.save_button)
    void upload() {
        showSubmitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        ButterKnife.unbind(this);
    }

    @Override
    public void click(View v, final StudentNormalDataInfo studentNormalDataInfo, int position, int type) {
        if (type == 2) {
            showDialog(studentNormalDataInfo.getCode(), position);
        } else if (type == 1) {
            startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), StudentNormalEditActivity.class)
                    .putExtra("code", studentNormalDataInfo.getCode()));
            overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
        }
    }

    private void showDialog(String code, final int position) {
        final String t = code;
        mMaterialDialog = new MaterialDialog(this)
                .setTitle("提醒")
                .setMessage("确定要删除吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes every stored row with this code, then drops only the entry at
                        // position from the list, so position must still point at the same row
                        // when the user confirms.
                        DataSupport.deleteAll(StudentNormalDataInfo.class, "code = ?", t);
                        studentNormalDataInfoAdapter.getData().remove(position);
                        studentNormalDataInfoAdapter.notifyDataSetChanged();
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });

        mMaterialDialog.show();
    }

    private void showSubmitDialog() {
        mMaterialDialog = new MaterialDialog(this)
                .setTitle("提醒")
                .setMessage("确定上传数据吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A run still going is not started again.
                        if (!uploading) {
                            uploading = true;
                            new SubmitToServerThread().start();
                        }
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });

        mMaterialDialog.show();
    }

    class SubmitToServerThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Selects only the current user's records whose isUpload is "0", newest first; the
            // loop below sends them one at a time in that order.
            List<StudentNormalDataInfo> studentInfoDBs = DataSupport.where(" submitedID =? and isUpload=? ", MyApp.userInfo.getUserCode(),"0").order("submitedDate desc").find(StudentNormalDataInfo.class);
            UploadStudentNormalDataService uploadStudentNormalDataService = new UploadStudentNormalDataServiceImpl();
            UploadStudentNormalImageService uploadStudentNormalImageService = new UploadStudentNormalImageServiceImpl();

            if (studentInfoDBs != null) {
                for (StudentNormalDataInfo studentNormalDataInfo : studentInfoDBs) {
                    LogUtil.e(studentNormalDataInfo.getClass_name());
                    String result = uploadStudentNormalDataService.uploadData(studentNormalDataInfo);
                    // Only the exact string "1" counts as success; any other reply, including
                    // null, counts as a failure.
                    if ("1".equals(result)) {
                        isSuccess++;
                        studentNormalDataInfo.setIsUpload(1);
                        // Writing isUpload as 1 back to the database by code keeps this record out
                        // of the next run's query. Images are sent only after the data upload
                        // succeeds, and their outcome is not counted.
                        studentNormalDataInfo.updateAll("code = ?", studentNormalDataInfo.getCode());
                        uploadStudentNormalImageService.uploadFile(studentNormalDataInfo);
                    } else {
                        isFail++;
                    }
                }
            }
            // Example: three records, two replying "1", give isSuccess 2, isFail 1, count 3; a
            // null query result leaves all three at 0.
            count = isFail + isSuccess;
            Message message = new Message();
            // Code 1 is the only code the handler acts on.
            message.what = 1;
            submitToServerHandler.sendMessage(message);
        }
    }

    class SubmitToServerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After the activity is destroyed, the result is dropped without showing a dialog or
            // resetting the tallies.
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String content = "总数[" + count + "]条" + "，" + "成功[" + isSuccess + "]条" + "，" + "失败[" + isFail + "]条" + "。";
                    new AlertDialog.Builder(StudentNormalHistoryActivity.this).setTitle("上传数据结果：")
                            .setMessage(content)
                            .setPositiveButton("确定", null).show();

                    // Resetting after the message text is built gives the next run zero tallies;
                    // clearing uploading lets the save dialog start a new run.
                    count = 0;
                    isSuccess = 0;
                    isFail = 0;
                    uploading = false;
                    break;
            }
        }
    }

}
