/*
 * Edits one stored evaluation record, chosen by the "code" extra, and saves it back on
 * confirmation. initView loads the record, fills the form and image, and starts a worker thread.
 * That thread loads the index entries for the record's function code and posts the outcome to a
 * handler on the main thread. The handler decodes the record's content string into per-index
 * selection flags, restores the rating button from checkNum and builds the grid adapter. submit
 * reads the adapter's flags back, re-encodes content and, after the confirm dialog, saves the
 * record; checkNum, imageUrl, listEntities and the record object are shared by all these steps.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import com.eldalor.StudentNormal.Adapter.EvaluateGridViewAdapter;
import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex3ListEntity;
import com.eldalor.StudentNormal.Common.StudentNormalDataInfo;
import com.eldalor.StudentNormal.Service.GetClassEvaluateIndex3ListService;
import com.eldalor.StudentNormal.ServiceImpl.GetClassEvaluateIndex3ListServiceImpl;
import com.eldalor.StudentNormal.Utils.ImageLoader;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;
import com.eldalor.activity.studentsEvaluate.view.GridViewForScrollView;
import com.rey.material.widget.RadioButton;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 编辑学生评价
 */
public class StudentNormalEditActivity extends Activity {

    /**
     * These bound fields are filled by ButterKnife.bind in onCreate and set to null by unbind in
     * onDestroy.
     */
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.save_button)
    Button saveButton;

    @Bind(R.id.student_normal1_excellent_rb)
    RadioButton studentNormal1ExcellentRb;
    @Bind(R.id.student_normal1_good_rb)
    RadioButton studentNormal1GoodRb;
    @Bind(R.id.student_normal1_passing_rb)
    RadioButton studentNormal1PassingRb;
    @Bind(R.id.student_normal1_disciplinary_rb)
    RadioButton studentNormal1DisciplinaryRb;
    private MaterialDialog mMaterialDialog;
    /**
     * Rating chosen on screen: 1 excellent, 2 good, 3 passing, 4 disciplinary, as set by the click
     * handlers. 3 is used until initView copies the stored value.
     */
    private int checkNum = 3;
    private String code, name;
    @Bind(R.id.student_normal1_submit_date_tv)
    TextView studentNormal1SubmitDateTv;
    @Bind(R.id.student_normal1_submit_title_tv)
    TextView studentNormal1SubmitTitleTv;
    @Bind(R.id.student_normal1_submit_gv)
    GridViewForScrollView studentNormal1SubmitGv;
    @Bind(R.id.student_normal1_submit_et)
    EditText studentNormal1SubmitEt;
    private EvaluateGridViewAdapter evaluateGridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置软键盘不影响布局
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_student_normal1_submit);
        // Binding must follow setContentView, because views are looked up in the layout it
        // inflates; initView then relies on every bound field being filled.
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        String appCode = getIntent().getExtras().getString("code");
        backButton.setBackgroundResource(R.drawable.icon_back);

        // Only the first record whose code column equals the extra is edited. With no match
        // nothing is filled, no thread starts and the record field stays null.
        List<StudentNormalDataInfo> list = StudentNormalDataInfo.where("code = ?", appCode).find(StudentNormalDataInfo.class);
        if (list != null && list.size() > 0) {
            studentNormalDataInfo = list.get(0);
            name = studentNormalDataInfo.getFunctionName();
            code = studentNormalDataInfo.getFunctionCode();
            imageUrl = studentNormalDataInfo.getPhotoUrl();
            checkNum = studentNormalDataInfo.getCheckNum();
            nowDate = studentNormalDataInfo.getEvaluateDay();

            studentNormal1SubmitEt.setText(studentNormalDataInfo.getNote());
            // The handler is created here, on the main thread, before the worker starts below. The
            // worker sends its result to it, and the no-argument Handler attaches to the creating
            // thread's looper.
            getDataHandler = new GetDataHandler();
            saveButton.setText("保存");
            studentNormal1SubmitTitleTv.setText("班级 : " + studentNormalDataInfo.getClass_name());
            studentNormal1SubmitDateTv.setText("日期 : " + nowDate);
            titleText.setText(name);
            // A transparent color drawable as selector hides the grid's default press highlight.
            studentNormal1SubmitGv.setSelector(new ColorDrawable(0));

            studentNormal1SubmitDetailIv.setVisibility(View.VISIBLE);
            WindowManager wm1 = this.getWindowManager();
            // The stored photo is shown at screen width with 500 as the other size, the same call
            // onActivityResult uses for a newly picked image.
            int width1 = wm1.getDefaultDisplay().getWidth();
            File file = new File(imageUrl);
            ImageLoader.getInstance().displayImage(this, file, studentNormal1SubmitDetailIv, width1, 500);

            // Index loading runs off the main thread; the grid stays empty until the handler
            // receives the thread's message.
            new GetDataThread(code).start();
            LogUtil.e(studentNormalDataInfo.getContent());
        }
    }


    private static final int REQUEST_IMAGE = 2;
    /**
     * Last picker result, handed back to the picker as its default selection on the next open.
     */
    private ArrayList<String> mSelectPath;
    @Bind(R.id.student_normal1_submit_iv)
    ImageView studentNormal1SubmitIv;
    @Bind(R.id.student_normal1_submit_detail_iv)
    ImageView studentNormal1SubmitDetailIv;
    /**
     * Path of the photo to save. It starts empty, takes the record's stored path in initView and
     * the picked path in onActivityResult, and is written back in submit.
     */
    private String imageUrl = "";
    private StudentNormalDataInfo studentNormalDataInfo;
    private String nowDate;

    private void chooseImages() {
        int maxNum = 1;
        // Single mode with a maximum of one, so the picker returns at most one path.
        int selectedMode = MultiImageSelectorActivity.MODE_SINGLE;
        Intent intent = new Intent(StudentNormalEditActivity.this, MultiImageSelectorActivity.class);
        // 最大图片选择数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxNum);
        // 设置模式 (支持 单选/多选 MultiImageSelectorActivity.MODE_SINGLE 或 MultiImageSelectorActivity.MODE_MULTI)
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, selectedMode);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Each of the four rating handlers checks its own button, unchecks the other three and sets
     * checkNum, which keeps the buttons exclusive by hand.
     */
    @OnClick(R.id.student_normal1_good_rb)
    void clickGood() {
        studentNormal1DisciplinaryRb.setChecked(false);
        studentNormal1ExcellentRb.setChecked(false);
        studentNormal1PassingRb.setChecked(false);
        studentNormal1GoodRb.setChecked(true);
        checkNum = 2;
    }

    @OnClick(R.id.student_normal1_passing_rb)
    void clickPassing() {
        studentNormal1DisciplinaryRb.setChecked(false);
        studentNormal1ExcellentRb.setChecked(false);
        studentNormal1PassingRb.setChecked(true);
        studentNormal1GoodRb.setChecked(false);
        checkNum = 3;
    }

    /**
     * Disciplinary is stored as 4, which submit encodes differently from the other three ratings.
     */
    @OnClick(R.id.student_normal1_disciplinary_rb)
    void clickDisciplinary() {
        studentNormal1DisciplinaryRb.setChecked(true);
        studentNormal1ExcellentRb.setChecked(false);
        studentNormal1PassingRb.setChecked(false);
        studentNormal1GoodRb.setChecked(false);
        checkNum = 4;
    }

    @OnClick(R.id.student_normal1_excellent_rb)
    void clickExcellent() {
        studentNormal1DisciplinaryRb.setChecked(false);
        studentNormal1ExcellentRb.setChecked(true);
        studentNormal1PassingRb.setChecked(false);
        studentNormal1GoodRb.setChecked(false);
        checkNum = 1;
    }

    @OnClick(R.id.student_normal1_submit_iv)
    void clickChooseImage() {

        chooseImages();


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick(R.id.back_button)
    void back() {
        finish();
    }

    /**
     * Builds content as one "code*pass*disc|" segment per index entry. Example: flags [true,
     * false], entries A and B and checkNum 2 give "A*2*0|B*0*0|"; checkNum 4 gives "A*0*1|B*0*0|".
     * The entries in listEntities are changed in place through setIsSelected.
     */
    @OnClick(R.id.save_button)
    void submit() {
        // adapter is only created once the indices have been loaded
        List<Boolean> list = evaluateGridViewAdapter != null ? evaluateGridViewAdapter.getmChecked() : null;

        List<GetClassEvaluateIndex3ListEntity> getClassEvaluateIndex3ListEntityList = new ArrayList<GetClassEvaluateIndex3ListEntity>();
        int checkSize = 0;
        // Flags are read only when the adapter exists and its flag count matches the entries.
        // Otherwise checkSize stays 0 and the reminder dialog opens instead of saving.
        if (list != null && listEntities != null && list.size() == listEntities.size()) {

            for (int i = 0; i < list.size(); i++) {
                boolean isChecked = list.get(i);
                if (isChecked) {
                    GetClassEvaluateIndex3ListEntity getClassEvaluateIndex3ListEntity = listEntities.get(i);
                    getClassEvaluateIndex3ListEntity.setIsSelected(1);
                    getClassEvaluateIndex3ListEntityList.add(getClassEvaluateIndex3ListEntity);
                    checkSize++;
                } else {
                    GetClassEvaluateIndex3ListEntity getClassEvaluateIndex3ListEntity = listEntities.get(i);
                    getClassEvaluateIndex3ListEntity.setIsSelected(0);
                    getClassEvaluateIndex3ListEntityList.add(getClassEvaluateIndex3ListEntity);
                }
            }
        }
        if (checkSize == 0) {
            showDialog();
        } else {
            int isDis = 0;
            int isPas = 0;
            // A disciplinary rating sets only the third field to 1; any other rating goes in the
            // second field with the third at 0.
            if (checkNum == 4) {
                isDis = 1;
                isPas = 0;
            } else {
                isPas = checkNum;
                isDis = 0;
            }
            String content = "";
            for (GetClassEvaluateIndex3ListEntity getClassEvaluateIndex3ListEntity : getClassEvaluateIndex3ListEntityList) {
                if (getClassEvaluateIndex3ListEntity.getIsSelected() != 0) {
                    // Unselected entries are still written, with both fields "0", so the segment
                    // order matches the entry order that the handler relies on when decoding.
                    content = content + getClassEvaluateIndex3ListEntity.getCode() + "*" + isPas + "*" + isDis + "|";
                } else {
                    content = content + getClassEvaluateIndex3ListEntity.getCode() + "*" + "0" + "*" + "0" + "|";
                }
            }
            studentNormalDataInfo.setCode(studentNormalDataInfo.getCode());
            studentNormalDataInfo.setModelID(studentNormalDataInfo.getModelID());
            studentNormalDataInfo.setStatusID(studentNormalDataInfo.getStatusID());
            studentNormalDataInfo.setEvaluateDay(nowDate);
            studentNormalDataInfo.setClassCode(studentNormalDataInfo.getClassCode());
            studentNormalDataInfo.setPhotoUrl(imageUrl);
            studentNormalDataInfo.setContent(content);
            studentNormalDataInfo.setFunctionCode(studentNormalDataInfo.getFunctionCode());
            studentNormalDataInfo.setFunctionName(studentNormalDataInfo.getFunctionName());
            // The submitter is set to the current user's code from the app state; photo and
            // content take this screen's values.
            studentNormalDataInfo.setSubmitedID(MyApp.userCode);
            studentNormalDataInfo.setSubmitedDate(studentNormalDataInfo.getSubmitedDate());
            studentNormalDataInfo.setClass_name(studentNormalDataInfo.getClass_name());
            studentNormalDataInfo.setIsUpload(0);
            studentNormalDataInfo.setIsUploadImage(0);
            String note = studentNormal1SubmitEt.getText().toString();
            studentNormalDataInfo.setCheckNum(checkNum);

            // An empty note leaves the stored note as it was, so clearing the text box does not
            // erase an earlier note.
            if (!TextUtils.isEmpty(note)) {
                studentNormalDataInfo.setNote(note);
            }
            // Nothing is persisted yet. The record object is already changed, but it is only saved
            // if the dialog is confirmed.
            showSubmitDialog(studentNormalDataInfo);
        }

    }

    private void showDialog() {
        mMaterialDialog = new MaterialDialog(this)
                .setTitle("提醒")
                .setMessage("请选择检查项!")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }

    /**
     * Confirm saves the record and closes the screen. Cancel only dismisses, so the edited values
     * stay in memory unsaved and a later submit overwrites them.
     */
    private void showSubmitDialog(final StudentNormalDataInfo studentNormalDataInfo) {
        mMaterialDialog = new MaterialDialog(this)
                .setTitle("提醒")
                .setMessage("确认要提交吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        studentNormalDataInfo.save();
                        finish();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this every bound field is null; GetDataHandler checks the grid field before
        // touching views.
        ButterKnife.unbind(this);
    }

    private GetDataHandler getDataHandler;
    /**
     * Written by GetDataThread and read on the main thread by the handler and by submit. The
     * handler reads it only after the thread has sent its message.
     */
    private List<GetClassEvaluateIndex3ListEntity> listEntities;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_IMAGE:
                // With no result data, mSelectPath keeps the previous selection and the loop below
                // shows that image again.
                if (data != null) {
                    mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);

                }
                if (mSelectPath != null) {
                    // Each path is assigned to imageUrl even when empty, so the last path wins;
                    // only non-empty paths are displayed. In single mode there is at most one
                    // path.
                    for (String p : mSelectPath) {
                        imageUrl = p;
                        if (!TextUtils.isEmpty(p)) {
                            WindowManager wm1 = this.getWindowManager();
                            int width1 = wm1.getDefaultDisplay().getWidth();
                            File file = new File(imageUrl);
                            studentNormal1SubmitDetailIv.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(this, file, studentNormal1SubmitDetailIv, width1, 500);
                        }
                    }

                }
                break;
        }
    }

    /**
     * Loads the index entries for one function code from the service and tells the handler whether
     * a list came back.
     */
    class GetDataThread extends Thread {
        private String code;

        public GetDataThread(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Override
        public void run() {
            super.run();
            GetClassEvaluateIndex3ListService getClassEvaluateIndex3ListService = new GetClassEvaluateIndex3ListServiceImpl();

            List<GetClassEvaluateIndex3ListEntity> getClassEvaluateIndex3ListEntities = getClassEvaluateIndex3ListService.getDataFromDB();
            // If the service holds no entries at all, it is first asked to parseData with the
            // user's root code, then queried again by code below.
            if (getClassEvaluateIndex3ListEntities == null || getClassEvaluateIndex3ListEntities.size() == 0) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("rootCode", MyApp.userInfo.getRootCode());
                getClassEvaluateIndex3ListService.parseData(map);
            }
            listEntities = getClassEvaluateIndex3ListService.getDataFromDBByCode(code);

            Message message = new Message();
            // An empty but non-null list still counts as success, so what 1 can lead to an empty
            // grid; only null gives what 0 and the toast.
            if (listEntities != null) {
                message.what = 1;
            } else {
                message.what = 0;
            }
            // sendMessage passes the outcome to the main thread, where GetDataHandler touches
            // views.
            getDataHandler.sendMessage(message);
        }
    }


    class GetDataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Views are unbound once the screen is destroyed; a late result has nothing to fill.
            if (studentNormal1SubmitGv == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "指标不存在");
                    break;
                case 1:
                    List<Boolean> list = new ArrayList<Boolean>();

                    // Decodes the stored content into one flag per segment. Example:
                    // "A*2*0|B*0*0|" splits on "|" into "A*2*0" and "B*0*0", because Java's split
                    // drops the trailing empty part, giving [true, false]. A segment without
                    // exactly three parts, with an empty code, or with "0" in both fields gives
                    // false.
                    String content = studentNormalDataInfo.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        String[] str = content.split("\\|");
                        if (str != null) {
                            for (int i = 0; i < str.length; i++) {
                                String temp1 = str[i];
                                boolean isSeleced = false;
                                if (!TextUtils.isEmpty(temp1)) {
                                    String[] tempContents = temp1.split("\\*");
                                    if (tempContents != null && tempContents.length == 3) {
                                        if (!TextUtils.isEmpty(tempContents[0])) {
                                            if (!("0".equals(tempContents[1]) && "0".equals(tempContents[2]))) {
                                                isSeleced = true;
                                            }
                                        }

                                    }
                                }
                                list.add(isSeleced);
                            }
                        }
                    }

                    // Flags are applied to the entries only when the counts match. With a mismatch
                    // the entries keep their flags, while the decoded list is still handed to the
                    // adapter.
                    if (list != null && listEntities != null && list.size() == listEntities.size()) {
                        for (int i = 0; i < list.size(); i++) {
                            boolean selected = list.get(i);
                            if (selected) {
                                listEntities.get(i).setIsSelected(1);
                            }
                        }
                    }

                    // Restores the rating buttons from checkNum as loaded from the record; a value
                    // outside 1 to 4 leaves them as the layout set them.
                    switch (checkNum) {
                        case 1:
                            studentNormal1DisciplinaryRb.setChecked(false);
                            studentNormal1ExcellentRb.setChecked(true);
                            studentNormal1PassingRb.setChecked(false);
                            studentNormal1GoodRb.setChecked(false);
                            break;
                        case 2:
                            studentNormal1DisciplinaryRb.setChecked(false);
                            studentNormal1ExcellentRb.setChecked(false);
                            studentNormal1PassingRb.setChecked(false);
                            studentNormal1GoodRb.setChecked(true);
                            break;
                        case 3:
                            studentNormal1DisciplinaryRb.setChecked(false);
                            studentNormal1ExcellentRb.setChecked(false);
                            studentNormal1PassingRb.setChecked(true);
                            studentNormal1GoodRb.setChecked(false);
                            break;
                        case 4:
                            studentNormal1DisciplinaryRb.setChecked(true);
                            studentNormal1ExcellentRb.setChecked(false);
                            studentNormal1PassingRb.setChecked(false);
                            studentNormal1GoodRb.setChecked(false);
                            break;
                        default:
                            break;
                    }

                    // The adapter keeps the decoded flags list, and submit reads the user's
                    // changes back through getmChecked. Until this adapter exists, submit finds no
                    // flags and cannot save.
                    evaluateGridViewAdapter = new EvaluateGridViewAdapter(StudentNormalEditActivity.this, listEntities, list);
                    studentNormal1SubmitGv.setAdapter(evaluateGridViewAdapter);
                    break;
            }

        }
    }
}
