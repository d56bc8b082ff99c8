/*
 * Edits a locally stored evaluation record and writes the changes back. initView loads the record
 * named by the intent's code extra and fills the title, date, note and photo. It then starts
 * GetDataThread, which loads the check items for the record's function code on a worker thread and
 * posts the result to GetDataHandler on the main thread. The handler marks the items the stored
 * content string shows as selected, restores the grade buttons from checkNum and installs the grid
 * adapter. submit reads the checked flags, rebuilds the content string and, after confirmation,
 * saves the record and closes the screen.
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
import com.eldalor.StudentNormal.Common.DormRoomDataInfo;
import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex3ListEntity;
import com.eldalor.StudentNormal.Service.GetClassEvaluateIndex3ListService;
import com.eldalor.StudentNormal.ServiceImpl.GetClassEvaluateIndex3ListServiceImpl;
import com.eldalor.StudentNormal.Utils.ImageLoader;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;
import com.eldalor.activity.studentsEvaluate.view.GridViewForScrollView;
import com.eldalor.log.L;
import com.rey.material.widget.RadioButton;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class DormRoomEditActivity extends Activity {

    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.student_normal1_submit_title_tv)
    TextView studentNormal1SubmitTitleTv;
    @Bind(R.id.student_normal1_submit_date_tv)
    TextView studentNormal1SubmitDateTv;
    @Bind(R.id.student_normal1_submit_gv)
    GridViewForScrollView studentNormal1SubmitGv;
    @Bind(R.id.save_button)
    Button saveButton;
    @Bind(R.id.student_normal1_excellent_rb)
    RadioButton studentNormal1ExcellentRb;
    @Bind(R.id.student_normal1_good_rb)
    RadioButton studentNormal1GoodRb;
    @Bind(R.id.student_normal1_passing_rb)
    RadioButton studentNormal1PassingRb;
    @Bind(R.id.student_normal1_submit_iv)
    ImageView studentNormal1SubmitIv;
    @Bind(R.id.student_normal1_submit_detail_iv)
    ImageView studentNormal1SubmitDetailIv;
    @Bind(R.id.student_normal1_submit_et)
    EditText studentNormal1SubmitEt;
    @Bind(R.id.student_normal1_disciplinary_rb)
    RadioButton studentNormal1DisciplinaryRb;
    /**
     * Evaluation day read from the record; shown in the date line and written back on save.
     */
    private String nowDate;

    private EvaluateGridViewAdapter evaluateGridViewAdapter;

    /**
     * Check items for the record's function code. They are assigned on the worker thread and read
     * on the main thread only after the handler's message, so they are null until the load
     * finishes.
     */
    private List<GetClassEvaluateIndex3ListEntity> listEntities;

    private GetDataHandler getDataHandler;

    private int classPosition;

    /**
     * Local file path of the photo; starts as the record's stored path and is replaced by the
     * picker's result.
     */
    private String imageUrl = "";

    /**
     * Chosen grade, as set by the click handlers: 1 excellent, 2 good, 3 passing, 4 disciplinary.
     * It is 3 until initView copies the record's value.
     */
    private int checkNum = 3;


    /**
     * Paths returned by the picker, passed back as the preselected list the next time the picker
     * opens.
     */
    private ArrayList<String> mSelectPath;

    private String code;

    private String name;

    /**
     * The record being edited. It is null when no row matched the intent's code; in that case
     * nothing is filled in and no item load starts.
     */
    private DormRoomDataInfo studentNormalDataInfo;


    /**
     * Request code that ties the picker's result to onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;

    private MaterialDialog mMaterialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens over the note field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_dorm_room_submit);
        // Views must be bound before initView writes into them.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Finds records by the intent's code extra and uses only the first match. All state is set
     * from that row before GetDataThread starts, because the handler that thread triggers reads
     * studentNormalDataInfo and checkNum.
     */
    void initView() {
        String appCode = getIntent().getExtras().getString("code");
        backButton.setBackgroundResource(R.drawable.icon_back);
        List<DormRoomDataInfo> list = DormRoomDataInfo.where("code = ?", appCode).find(DormRoomDataInfo.class);
        if (list != null && list.size() > 0) {
            studentNormalDataInfo = list.get(0);
            name = studentNormalDataInfo.getFunctionName();
            code = studentNormalDataInfo.getFunctionCode();
            imageUrl = studentNormalDataInfo.getPhotoUrl();
            checkNum = studentNormalDataInfo.getCheckNum();
            nowDate = studentNormalDataInfo.getEvaluateDay();
            studentNormal1SubmitEt.setText(studentNormalDataInfo.getNote());
            // The handler is created here on the main thread, so its messages are delivered there;
            // it must exist before the worker thread sends.
            getDataHandler = new GetDataHandler();
            saveButton.setText("保存");
            studentNormal1SubmitTitleTv.setText(studentNormalDataInfo.getClass_name());

            studentNormal1SubmitDateTv.setText("日期：" + nowDate);
            titleText.setText(name);
            // A transparent selector hides the grid's default press highlight.
            studentNormal1SubmitGv.setSelector(new ColorDrawable(0));
            studentNormal1SubmitDetailIv.setVisibility(View.VISIBLE);
            WindowManager wm1 = this.getWindowManager();
            int width1 = wm1.getDefaultDisplay().getWidth();
            File file = new File(imageUrl);
            // The stored photo is decoded at the screen width and a height of 500.
            ImageLoader.getInstance().displayImage(this, file, studentNormal1SubmitDetailIv, width1, 500);
            // The item lookup runs off the main thread, and its result comes back through
            // getDataHandler.
            new GetDataThread(code).start();
            LogUtil.e(studentNormalDataInfo.getContent());
        }
    }

    /**
     * Opens the picker in single-selection mode with at most one image, preselecting the earlier
     * pick if there is one. The result comes back to onActivityResult under REQUEST_IMAGE.
     */
    private void chooseImages() {
        // single selection mode
        int selectedMode = 0;
        int maxNum = 1;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra(
                "max_select_count", maxNum);
        intent.putExtra(
                "select_count_mode", selectedMode);
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra(
                    "default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }


    /**
     * The four grade handlers keep exactly one button checked by clearing the other three. Each
     * stores its grade in checkNum, which submit encodes into the content string.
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
        // Leaves without saving, so any changes made on screen are lost.
        finish();
    }

    /**
     * Sets each item's isSelected from the adapter's checked list, matching the two lists by
     * index. This only happens when both lists exist and have the same length. Otherwise checkSize
     * stays 0 and the user is asked to choose items, just as when nothing is checked.
     */
    @OnClick(R.id.save_button)
    void submit() {
        List<Boolean> list = evaluateGridViewAdapter != null ? evaluateGridViewAdapter.getmChecked() : null;
        List<GetClassEvaluateIndex3ListEntity> getClassEvaluateIndex3ListEntityList = new ArrayList<GetClassEvaluateIndex3ListEntity>();
        int checkSize = 0;
        if (list != null && listEntities != null && list.size() ==listEntities.size()){
            for(int i= 0;i < list.size();i ++){
                boolean isChecked = list.get(i);
                if (isChecked){
                    GetClassEvaluateIndex3ListEntity getClassEvaluateIndex3ListEntity = listEntities.get(i);
                    getClassEvaluateIndex3ListEntity.setIsSelected(1);
                    getClassEvaluateIndex3ListEntityList.add(getClassEvaluateIndex3ListEntity);
                    checkSize ++;
                }else {
                    GetClassEvaluateIndex3ListEntity getClassEvaluateIndex3ListEntity = listEntities.get(i);
                    getClassEvaluateIndex3ListEntity.setIsSelected(0);
                    getClassEvaluateIndex3ListEntityList.add(getClassEvaluateIndex3ListEntity);
                }
            }
        }

        // At least one checked item is needed before the record can be saved.
        if (checkSize == 0){
            showDialog();
        }else {
            int isDis ;
            int isPas ;

            // Disciplinary is sent as its own flag, and any other grade goes in the pass field as
            // its number. Example: checkNum 2 gives isPas 2, isDis 0; checkNum 4 gives isPas 0,
            // isDis 1.
            if (checkNum == 4){
                isDis = 1;
                isPas = 0;
            }else {
                isPas = checkNum;
                isDis = 0;
            }
            // Content lists every item as code*pass*dis followed by |, with 0*0 for unchecked
            // items. Example: item A checked and item B unchecked with checkNum 2 give
            // "A*2*0|B*0*0|". The handler later reads any entry other than 0*0 as selected.
            String content = "";
            for (GetClassEvaluateIndex3ListEntity getClassEvaluateIndex3ListEntity:getClassEvaluateIndex3ListEntityList) {
               if (getClassEvaluateIndex3ListEntity.getIsSelected() != 0){
                   content += (getClassEvaluateIndex3ListEntity.getCode()+"*"+isPas+"*"+isDis+"|");
               }else {
                   content += (getClassEvaluateIndex3ListEntity.getCode()+"*0*0|");
               }

            }


            // Many of these setters write back the value they just read. The ones that change the
            // record are the day, photo path, content, submitter, the two upload flags reset to 0
            // and checkNum.
            studentNormalDataInfo.setCode(studentNormalDataInfo.getCode());
            studentNormalDataInfo.setModelID(studentNormalDataInfo.getModelID());
            studentNormalDataInfo.setStatusID(studentNormalDataInfo.getStatusID());
            studentNormalDataInfo.setEvaluateDay(nowDate);
            studentNormalDataInfo.setClassCode(studentNormalDataInfo.getClassCode());
            studentNormalDataInfo.setPhotoUrl(imageUrl);
            studentNormalDataInfo.setContent(content);
            studentNormalDataInfo.setFunctionCode(studentNormalDataInfo.getFunctionCode());
            studentNormalDataInfo.setFunctionName(studentNormalDataInfo.getFunctionName());
            studentNormalDataInfo.setSubmitedID(MyApp.userCode);
            studentNormalDataInfo.setSubmitedDate(studentNormalDataInfo.getSubmitedDate());
            studentNormalDataInfo.setClass_name(studentNormalDataInfo.getClass_name());
            studentNormalDataInfo.setIsUpload(0);
            studentNormalDataInfo.setIsUploadImage(0);
            String note = studentNormal1SubmitEt.getText().toString();
            studentNormalDataInfo.setCheckNum(checkNum);
            // An empty note keeps the stored note, so clearing the text box does not erase an
            // earlier note.
            if (!TextUtils.isEmpty(note)){
                studentNormalDataInfo.setNote(note);
            }
            // Nothing is stored until the user confirms in this dialog.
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
     * Confirm saves the record and closes the screen. Cancel only dismisses the dialog and leaves
     * the changes on screen.
     */
    private void showSubmitDialog(final DormRoomDataInfo studentNormalDataInfo) {
        mMaterialDialog = new MaterialDialog(this)
                .setTitle("提醒")
                .setMessage("确认要提交吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        studentNormalDataInfo.save();
                        finish();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. The handler checks for this, so an item list that
        // arrives late does not touch a destroyed screen.
        ButterKnife.unbind(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The branch depends only on requestCode. When data is null, the previous mSelectPath is
        // kept and its image is shown again.
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (data != null) {
                    mSelectPath = data.getStringArrayListExtra("select_result");
                }
                if (mSelectPath != null) {
                    // imageUrl ends as the last path returned, even if that path is empty; only
                    // non-empty paths are displayed.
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
     * Runs on the main thread that created it. what 1 means items were found and fills the grid;
     * what 0 means the lookup returned null and shows a toast.
     */
    class GetDataHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The views are unbound once the activity is destroyed; nothing to show then.
                    if (studentNormal1SubmitGv == null) {
                        break;
                    }
                    // Builds one flag per content entry. Example: "A*2*0|B*0*0|" splits into two
                    // entries and gives [true, false], because String.split drops the trailing
                    // empty piece. An entry without exactly three parts, or with an empty code,
                    // counts as not selected.
                    List<Boolean> list = new ArrayList<Boolean>();
                    String content = studentNormalDataInfo.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        String[] contents = content.split("\\|");
                        if (contents != null) {
                            for (int i = 0; i < contents.length; i++) {
                                String temp1 = contents[i];
                                boolean isSeleced = false;
                                if (!TextUtils.isEmpty(temp1)) {
                                    String[] tempContents = temp1.split("\\*");
                                    if (tempContents != null && tempContents.length == 3 && !TextUtils.isEmpty(tempContents[0])) {
                                        if ("0".equals(tempContents[1]) && "0".equals(tempContents[2])) {

                                        } else {
                                            isSeleced = true;
                                        }
                                    }
                                }
                                list.add(isSeleced);
                            }
                        }
                    }
                    // Flags are copied to the items only when the counts match, and only to set 1,
                    // never 0. The adapter receives the parsed flag list either way.
                    if (list != null && listEntities != null && list.size() == listEntities.size()){
                        for (int i = 0;i < list.size();i ++){
                             boolean selected = list.get(i);
                            if (selected){
                                listEntities.get(i).setIsSelected(1);
                            }
                        }
                    }
                    // Restores the grade buttons from checkNum; a value outside 1 to 4 leaves all
                    // four as they were.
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
                    }
                    // submit later reads this adapter's checked list and matches it with
                    // listEntities by index.
                    evaluateGridViewAdapter = new EvaluateGridViewAdapter(DormRoomEditActivity.this, listEntities, list);
                    studentNormal1SubmitGv.setAdapter(evaluateGridViewAdapter);
                    break;
                case 0:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "指标不存在");
                    break;
                default:
                    break;

            }

        }
    }


    /**
     * Loads the check items for one function code off the main thread and reports the result
     * through getDataHandler.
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
            // When the local store has no items at all, parseData is called with the user's root
            // code before the lookup by code.
            if (getClassEvaluateIndex3ListEntities == null || getClassEvaluateIndex3ListEntities.size() == 0) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("rootCode", MyApp.userInfo.getRootCode());
                getClassEvaluateIndex3ListService.parseData(linkedHashMap);
            }
            L.e(code);
            // listEntities is written here on the worker thread and read by the main thread in the
            // handler after this message.
            listEntities = getClassEvaluateIndex3ListService.getDataFromDBByCode(code);
            Message message = new Message();

            if (listEntities != null) {

                message.what = 1;

            } else {
                message.what = 0;
            }
            // getDataHandler was created in initView before this thread started, so it is set by
            // the time this runs.
            getDataHandler.sendMessage(message);
        }
    }


}
