/*
 * Shows one record passed in the launching intent's extras and lets the user send a decision or an
 * appeal for it. onCreate binds the views, then initView fills them from the serialized record: it
 * picks button labels from modelId and statusID and rebuilds the checked items from the encoded
 * content string through a local database lookup. Each button goes through showSubmitDialog, whose
 * confirm button starts an UploadDataThread with a status id. The thread calls the service and
 * posts the outcome to UploadDataHandler, which on success writes the note and a refresh flag into
 * StudentNormalServerListActivity's static fields and closes the screen.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex3ListEntity;
import com.eldalor.StudentNormal.Common.StudentNormalServerResult;
import com.eldalor.StudentNormal.Service.SubmitStudentNormalService;
import com.eldalor.StudentNormal.ServiceImpl.SubmitStudentNormalServiceImpl;
import com.eldalor.StudentNormal.Utils.ImageLoader;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.InsertQualityEvaluate;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class StudentNormalDetailActivity extends Activity {
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.student_normal_server_tv)
    TextView studentNormalServerTv;
    @Bind(R.id.student_normal_server_iv)
    ImageView studentNormalServerIv;
    @Bind(R.id.student_normal_server_submit_tv)
    TextView studentNormalServerSubmitTv;
    @Bind(R.id.opinion_detail)
    EditText opinionDetail;
    @Bind(R.id.opinion_submit)
    Button opinionSubmit;
    @Bind(R.id.opinion_shensu)
    Button opinionShensu;

    /**
     * Record taken from the "detail" extra; initView reads it, and so does the upload thread
     * later.
     */
    private StudentNormalServerResult.DataListEntity datalist;
    /**
     * Value of the "modelId" extra; it sets the button labels here and the status id that each
     * button submits.
     */
    String modelid;
    private MaterialDialog mMaterialDialog;
    /**
     * Created in initView on the main thread, so handleMessage runs on the main thread even when
     * the message is sent from UploadDataThread.
     */
    private UploadDataHandler uploadDataHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_normal_detail);
        // bind must follow setContentView because it looks the views up in the inflated layout;
        // initView then relies on every bound field being set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        backButton.setBackgroundResource(R.drawable.icon_back);
        // The extras bundle and its "detail" entry must be present when the activity starts,
        // because initView reads them without a check.
        Bundle bundle = this.getIntent().getExtras();
        uploadDataHandler = new UploadDataHandler();
        datalist = (StudentNormalServerResult.DataListEntity) bundle.getSerializable("detail");
        studentNormalServerTv.setText("功能：" + datalist.getFunctionName() + "    班级：" + datalist.getClassName());
        modelid = bundle.getString("modelId");
        LogUtil.e(datalist.getPhotoUrl());
        if (!TextUtils.isEmpty(datalist.getPhotoUrl())) {
            studentNormalServerIv.setVisibility(View.VISIBLE);
            WindowManager wm = this.getWindowManager();
            // The photo is requested at the display's full width with a fixed height of 500.
            int width = wm.getDefaultDisplay().getWidth();
            ImageLoader.getInstance().displayImage(this,datalist.getPhotoUrl(), studentNormalServerIv, width, 500);

        } else {
            studentNormalServerIv.setVisibility(View.GONE);
        }
        // With modelId "51", only opinionSubmit stays visible. Otherwise opinionSubmit gets the
        // agree label and opinionShensu the reject label.
        if ("51".equals(modelid)) {
            String statusID = datalist.getStatusID();
            opinionSubmit.setText("申诉");
            opinionShensu.setVisibility(View.GONE);
        } else {
            opinionSubmit.setText("同意");
            opinionShensu.setText("拒绝");
        }
        // A statusID of "3" or "4" hides opinionShensu for any model.
        String statusID = datalist.getStatusID();
        if ("3".equals(statusID) || "4".equals(statusID)) {
            opinionShensu.setVisibility(View.GONE);
        }
        String content = datalist.getContent();
        String showContent = "";
        String showContent2 = "";
        // Entries are separated by '|', each one as "code*grade*discipline"
        if (!TextUtils.isEmpty(content)) {
            // For example, "A*2*0||B*0*0|C*1*1" yields the entries A and C: the empty segment is
            // skipped, and B is dropped because both of its flags are "0". Segments that do not
            // split into exactly three parts, or that have an empty code, are ignored.
            String[] contents = content.split("\\|");
            if (contents != null) {
                for (int i = 0; i < contents.length; i++) {
                    String temp1 = contents[i];
                    if(TextUtils.isEmpty(temp1)){
                        continue;
                    }
                    String tempContents[] = temp1.split("\\*");
                    if (tempContents != null && tempContents.length == 3 && !TextUtils.isEmpty(tempContents[0])) {
                        String tempCode = tempContents[0];
                        if("0".equals(tempContents[1]) && "0".equals(tempContents[2])){
                            continue;
                        }
                        // Names come from a local table keyed by code. A code missing from that
                        // table adds no bullet line but still sets the grade below.
                        List<GetClassEvaluateIndex3ListEntity> getClassEvaluateIndex3ListEntities =
                                GetClassEvaluateIndex3ListEntity.where("code = ?", tempCode).find(GetClassEvaluateIndex3ListEntity.class);
                        if (getClassEvaluateIndex3ListEntities != null && getClassEvaluateIndex3ListEntities.size() > 0) {
                            showContent = showContent + "    ● " + getClassEvaluateIndex3ListEntities.get(0).getName() + "\n";
                        }
                        // showContent2 is reassigned for each entry, so the text shows the label
                        // from the last entry that sets one. A discipline flag of "1" replaces
                        // that entry's grade label, and an unknown grade value keeps the label set
                        // before it.
                        if ("1".equals(tempContents[1])) {
                            showContent2 = "优秀";
                        } else if ("2".equals(tempContents[1])) {
                            showContent2 = "合格";
                        } else if ("3".equals(tempContents[1])) {
                            showContent2 = "不合格";
                        }

                        if ("1".equals(tempContents[2])) {
                            showContent2 = "违纪";
                        }

                    }
                }
            }
        }

        String appealedText = "\n申诉人：" + datalist.getAppealedName() + "\n申诉意见：" + datalist.getAppealedIdea() + "\n申诉时间：" + datalist.getAppealedDate();
        String checkText = "\n审核人：" + datalist.getAuditedName() + "\n审核意见：" + datalist.getAuditedIdea() + "\n审核日期：" + datalist.getAuditedDate();
        // Appeal lines appear only when the record has an appealedID. Audit lines are dropped when
        // statusID is "5".
        if (TextUtils.isEmpty(datalist.getAppealedID())) {
            appealedText = "";
        }
        if ("5".equals(datalist.getStatusID())) {
            checkText = "";
        }
        String text = "检查项：\n" + showContent + "成绩：" + showContent2 + "\n提交人：" + datalist.getSubmitedName() + "\n提交时间：" + datalist.getSubmitedDate() + appealedText + checkText;
        studentNormalServerSubmitTv.setText(text);
    }

    @OnClick(R.id.back_button)
    void back() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.opinion_submit)
    void submit() {
        // submit() sends status "3" only for modelId "52" and "5" for any other model. shensu()
        // sends "5" for modelId "51" and "4" otherwise.
        if ("52".equals(modelid)) {
            showSubmitDialog("确定要提交同意吗？", "3");
        } else {
            showSubmitDialog("确定要提交申诉吗？", "5");
        }
    }

    @OnClick(R.id.opinion_shensu)
    void shensu() {
        if ("51".equals(modelid)) {
            showSubmitDialog("确定要提交申诉吗？", "5");
        } else {
            showSubmitDialog("确定要提交拒绝吗？", "4");
        }
    }

    /**
     * mMaterialDialog is held in a field so that both listeners can dismiss the dialog they belong
     * to. Confirming starts the upload and dismisses the dialog at once; the outcome arrives later
     * through UploadDataHandler.
     */
    private void showSubmitDialog(String message, final String statusId) {
        mMaterialDialog = new MaterialDialog(this)
                .setTitle("提醒")
                .setMessage(message)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new UploadDataThread(statusId).start();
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

    /**
     * Runs the blocking service call off the main thread and reports back only through
     * uploadDataHandler.
     */
    class UploadDataThread extends Thread {
        String statusId;

        public UploadDataThread(String statusId) {
            this.statusId = statusId;
        }

        @Override
        public void run() {
            super.run();
            SubmitStudentNormalService submitInfoService = new SubmitStudentNormalServiceImpl();
            InsertQualityEvaluate insertQualityEvaluate = new InsertQualityEvaluate();
            insertQualityEvaluate.setCode(datalist.getCode());
            insertQualityEvaluate.setClassCode(datalist.getClassCode());
            insertQualityEvaluate.setModelId(datalist.getModelID());
            insertQualityEvaluate.setStatusID(statusId);
            String note = opinionDetail.getText().toString();
            String result;
            // Status "3" goes to uploadDataAudit with the note as the audited idea. Statuses "4"
            // and "5" go to uploadDataAppeal with the note as the appeal idea. In both cases the
            // current user's code from MyApp.userInfo is sent as the actor.
            if ("3".equals(statusId)) {
                insertQualityEvaluate.setAuditedIdea(note);
                insertQualityEvaluate.setAuditedID(MyApp.userInfo.getUserCode());
                result = submitInfoService.uploadDataAudit(insertQualityEvaluate);
            } else {
                insertQualityEvaluate.setApplealedIdea(note);
                insertQualityEvaluate.setApplealedID(MyApp.userInfo.getUserCode());
                result = submitInfoService.uploadDataAppeal(insertQualityEvaluate);
            }
            Message message = new Message();
            message.obj = note;
            // Only a service reply of exactly "1" counts as success. Any other string, or null,
            // gives what = 0.
            if ("1".equals(result)) {
                // now_statusId is written here on the worker thread, while now_note and isRefresh
                // are written by the handler on the main thread.
                StudentNormalServerListActivity.now_statusId = statusId;
                message.what = 1;
            } else {
                message.what = 0;
            }
            uploadDataHandler.sendMessage(message);
        }
    }

    /**
     * For what 1, the handler stores the note carried in obj, sets the list's refresh flag and
     * finishes this screen. For what 0, it only shows a failure toast, so the screen stays open
     * and the user can confirm again.
     */
    class UploadDataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "提交失败");
                    break;
                case 1:
                    StudentNormalServerListActivity.now_note = (String) msg.obj;
                    StudentNormalServerListActivity.isRefresh = true;
                    ToastUtil.ToastShortCenter(getApplicationContext(), "提交成功");
                    finish();
                    break;
            }
        }
    }
}
