/*
 * Screen for filling in one day's evaluation of a class on one check item: it shows the item's
 * indicators in a grid, takes a grade from radio buttons, an optional photo and a note, and stores
 * the result locally with LitePal. initView reads the launch extras, reloads any record already
 * saved today for the same item and class, and starts GetDataThread. That thread loads the
 * indicator list off the main thread and reports back through GetDataHandler, which builds the
 * grid adapter and pre-ticks saved indicators in edit mode. On submit, saveEdit runs if a local
 * record was found and saveAdd otherwise. Either way, the record is written only when the confirm
 * dialog is accepted.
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
import com.eldalor.StudentNormal.Common.ClassEntity;
import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex3ListEntity;
import com.eldalor.StudentNormal.Common.StudentNormalDataInfo;
import com.eldalor.StudentNormal.Common.StudentNormalGradeListEntity;
import com.eldalor.StudentNormal.Service.GetClassEvaluateIndex3ListService;
import com.eldalor.StudentNormal.ServiceImpl.GetClassEvaluateIndex3ListServiceImpl;
import com.eldalor.StudentNormal.ServiceImpl.StudentNormalCodeServiceImpl;
import com.eldalor.StudentNormal.Utils.ImageLoader;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;
import com.eldalor.activity.studentsEvaluate.view.GridViewForScrollView;
import com.eldalor.log.L;
import com.eldalor.util.DateUtil;
import com.rey.material.widget.RadioButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.litepal.crud.DataSupport;

public class StudentNormal1SubmitActivity extends Activity {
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

    /**
     * Comes from the extras and must be present, since initView reads its names and class code
     * right away.
     */
    private ClassEntity classEntityInfo;
    @Bind(R.id.student_normal1_excellent_rb)
    RadioButton studentNormal1ExcellentRb;
    @Bind(R.id.student_normal1_good_rb)
    RadioButton studentNormal1GoodRb;
    @Bind(R.id.student_normal1_passing_rb)
    RadioButton studentNormal1PassingRb;
    @Bind(R.id.student_normal1_disciplinary_rb)
    RadioButton studentNormal1DisciplinaryRb;
    /**
     * The grade number is 1 for excellent, 2 for good, 3 for passing and 4 for disciplinary. It
     * starts at 3 and is replaced by the grade of a restored record.
     */
    private int checkNum = 3;
    @Bind(R.id.student_normal1_submit_iv)
    ImageView studentNormal1SubmitIv;
    @Bind(R.id.student_normal1_submit_detail_iv)
    ImageView studentNormal1SubmitDetailIv;
    @Bind(R.id.student_normal1_submit_et)
    EditText studentNormal1SubmitEt;
    private String name;
    private String nowDate;
    private int classPosition;
    private String code;

    /**
     * Created in initView on the main thread, so messages sent from GetDataThread are handled on
     * the main thread, where views may be touched.
     */
    private GetDataHandler getDataHandler;

    /**
     * Filled by GetDataThread and later read by the handler and both save paths. Index i of this
     * list lines up with index i of the adapter's checked list.
     */
    private List<GetClassEvaluateIndex3ListEntity> listEntities;
    private EvaluateGridViewAdapter evaluateGridViewAdapter;
    private String modelId;

    private StudentNormalGradeListEntity studentNormalGradeListEntityInfo;

    /**
     * A non-null value means edit mode: the screen reloads this record and saveEdit updates it
     * instead of creating a new one.
     */
    private StudentNormalDataInfo localStudentNormalDataInfo;

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Holds the last picker result, which is sent back as the default selection the next time the
     * picker opens.
     */
    private ArrayList<String> mSelectPath;

    /**
     * Starts empty and is replaced by the restored record's photo path or by the picked image.
     * Both save paths store it as photoUrl.
     */
    private String imageUrl = "";

    /**
     * Shared by both dialogs, so each button listener dismisses whichever dialog was shown last.
     */
    private MaterialDialog mMaterialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it, keeping the note field visible above
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_student_normal1_submit);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        initView();
        // Hidden after initView, so the user cannot pick grade 4 by click. Only a restored record
        // can bring it back through editData.
        studentNormal1DisciplinaryRb.setVisibility(View.GONE);
    }

    void initView() {
        // All inputs arrive as extras: name, code, dateStr, modelId, position, classEntityInfo,
        // gradeCode and gradeName.
        Bundle bundle = getIntent().getExtras();
        name = bundle.getString("name");
        code = bundle.getString("code");
        nowDate = bundle.getString("dateStr");
        modelId = bundle.getString("modelId");
        getDataHandler = new GetDataHandler();
        saveButton.setText("提交");
        classPosition = bundle.getInt("position");
        classEntityInfo = (ClassEntity) bundle.getSerializable("classEntityInfo");
        String gradeCode = bundle.getString("gradeCode");
        String gradeName = bundle.getString("gradeName");
        // The grade entity is built only from the two extras, and this method uses it only for
        // logging.
        studentNormalGradeListEntityInfo = new StudentNormalGradeListEntity();
        studentNormalGradeListEntityInfo.setCode(gradeCode);
        studentNormalGradeListEntityInfo.setName(gradeName);
        backButton.setBackgroundResource(R.drawable.icon_back);
        L.e(studentNormalGradeListEntityInfo.getName() + studentNormalGradeListEntityInfo.getCode());
        studentNormal1SubmitTitleTv.setText("班级 : " + classEntityInfo.getFullClassName());
        studentNormal1SubmitDateTv.setText("日期 : " + nowDate);
        titleText.setText(name);

        // A transparent selector stops the grid from drawing its default press highlight.
        studentNormal1SubmitGv.setSelector(new ColorDrawable(0));

        L.e(classEntityInfo.getClassCode() + "##" + classEntityInfo.getClassName() + "##" +
                classEntityInfo.getFullClassName());

        // Looks up a saved record for this function code and class on the device's current date in
        // yyyy-MM-dd form, not on the dateStr extra. When several match, the first is used.
        List<StudentNormalDataInfo> list = DataSupport.where(" functionCode = ? and evaluateDay = ? and classCode = ? ", code,
                DateUtil.date2string(new Date(), "yyyy-MM-dd"), classEntityInfo.getClassCode()).find(StudentNormalDataInfo.class);
        if (list != null && list.size() > 0) {
            localStudentNormalDataInfo = list.get(0);
            imageUrl = localStudentNormalDataInfo.getPhotoUrl();
            // Uses a local copy of the grade that shadows the field, then writes it into the field
            // so editData can restore the radio buttons.
            int checkNum = localStudentNormalDataInfo.getCheckNum();
            this.checkNum = checkNum;

            studentNormal1SubmitDetailIv.setVisibility(View.VISIBLE);
            studentNormal1SubmitEt.setText(localStudentNormalDataInfo.getNote());

            WindowManager wm1 = getWindowManager();
            int width1 = wm1.getDefaultDisplay().getWidth();
            File file = new File(imageUrl);
            // The saved photo is loaded into the detail view, sized to the screen width and 500.
            ImageLoader.getInstance().displayImage(this, file, studentNormal1SubmitDetailIv, width1, 500);
        }

        // Started last, after the handler exists and the local record has been looked up, because
        // the handler's choice between edit and add depends on localStudentNormalDataInfo.
        new GetDataThread(code).start();
    }

    /**
     * 选择/拍照图片
     */
    private void chooseImages() {
        // 启动用图库选择图片的Activity
        int maxNum = 1;
        // Opens the multi-image picker limited to one image, with selection mode 0.
        int selectedMode = 0;
        Intent intent = new Intent(StudentNormal1SubmitActivity.this, MultiImageSelectorActivity.class);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxNum);
        // 选择模式
        intent.putExtra("select_count_mode", selectedMode);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            // Reopening the picker shows the previously chosen path as already selected.
            intent.putExtra("default_list", mSelectPath);
        }
        // The chosen path comes back in onActivityResult under REQUEST_IMAGE.
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * The four grade handlers set all four buttons explicitly so that exactly one stays checked,
     * then record its grade number.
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

    /**
     * 获取指标数据
     */
    class GetDataThread extends Thread {
        private String code;

        //下面的是构造方法，可以传递一个参数进来
        public GetDataThread(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Runs off the main thread. It reads the indicator table, fills it through parseData when
         * empty, filters it by this thread's code, and then signals the handler.
         */
        @Override
        public void run() {
            super.run();

            GetClassEvaluateIndex3ListService getClassEvaluateIndex3ListService = new
                    GetClassEvaluateIndex3ListServiceImpl();

            List<GetClassEvaluateIndex3ListEntity> getClassEvaluateIndex3ListEntities =
                    getClassEvaluateIndex3ListService.getDataFromDB();

            // An empty or null table triggers parseData with a map holding only the user's
            // rootCode, before the filtered read below.
            if (getClassEvaluateIndex3ListEntities == null || getClassEvaluateIndex3ListEntities.size() == 0) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();

                linkedHashMap.put("rootCode", MyApp.userInfo.getRootCode());

                getClassEvaluateIndex3ListService.parseData(linkedHashMap);
            }

            // Writes the shared field directly, so the handler must not read it until the message
            // arrives.
            listEntities = getClassEvaluateIndex3ListService.getDataFromDBByCode(code);

            Message message = new Message();

            // Only a null result gives what 0. An empty but non-null list still gives 1, and in
            // add mode that leaves the grid without an adapter.
            if (listEntities != null) {
                message.what = 1;
            } else {
                message.what = 0;
            }

            getDataHandler.sendMessage(message);
        }
    }

    /**
     * Handles GetDataThread's result on the main thread: 0 shows a toast, and 1 builds and
     * attaches the grid adapter.
     */
    class GetDataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    ToastUtil.ToastShortCenter(StudentNormal1SubmitActivity.this
                            .getApplicationContext(), "指标不存在");
                    break;
                case 1:
                    // After onDestroy, unbind has nulled the views, so a message that arrives late
                    // is ignored instead of touching cleared fields.
                    if (studentNormal1SubmitGv == null) {
                        break;
                    }
                    if (localStudentNormalDataInfo != null) {
                        editData();
                    } else {
                        // In add mode, the adapter starts with null as its checked list, so no
                        // indicator is pre-ticked.
                        if (listEntities != null && listEntities.size() > 0) {
                            evaluateGridViewAdapter = new EvaluateGridViewAdapter(StudentNormal1SubmitActivity.this,
                                    listEntities, null);
                        }
                    }
                    // If no adapter was built, the grid is left empty.
                    if (evaluateGridViewAdapter != null) {
                        studentNormal1SubmitGv.setAdapter(evaluateGridViewAdapter);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the ticked state from the saved content string. For example, "A*2*0|B*0*0|" splits
     * into "A*2*0" and "B*0*0", giving [true, false]. It then restores the grade buttons and
     * creates the adapter with that list.
     */
    private void editData() {
        List<Boolean> list = new ArrayList<>();
        String content = localStudentNormalDataInfo.getContent();
        if (!TextUtils.isEmpty(content)) {
            String[] contents = content.split("\\|");
            if (contents != null) {
                for (int i1 = 0; i1 < contents.length; i1++) {
                    String temp1 = contents[i1];
                    boolean isSeleced = false;
                    if (!TextUtils.isEmpty(temp1)) {
                        String[] tempContents = temp1.split("\\*");
                        // A segment counts as selected only if it has exactly three star-separated
                        // parts, a non-empty code, and at least one non-zero mark. Every other
                        // segment adds false, keeping indexes aligned with the segments.
                        if (tempContents != null && tempContents.length == 3) {
                            if (!TextUtils.isEmpty(tempContents[0])) {
                                if ("0".equals(tempContents[1]) && "0".equals(tempContents[2])) {
                                } else {
                                    isSeleced = true;
                                }
                            }
                        }
                    }
                    list.add(isSeleced);
                }
            }
        }

        // Flags are copied onto the entities only when the segment count equals the indicator
        // count. On a mismatch, the adapter still gets the parsed list.
        if (list != null && listEntities != null && list.size() == listEntities.size()) {
            for (int i = 0; i < list.size(); i++) {
                boolean selected =list.get(i);
                if (selected) {
                    listEntities.get(i).setIsSelected(1);
                }
            }
        }

        // Restores the grade buttons from the grade loaded in initView. Any value outside 1 to 4
        // leaves all buttons unchanged.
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

        evaluateGridViewAdapter = new EvaluateGridViewAdapter(StudentNormal1SubmitActivity.this,
                listEntities, list);
    }

    @OnClick(R.id.back_button)
    void back() {
        finish();
    }

    @OnClick(R.id.save_button)
    void submit() {
        // The path depends on whether initView found a record for today.
        if (localStudentNormalDataInfo != null) {
            saveEdit();
        } else {
            saveAdd();
        }
    }

    /**
     * Builds a new record from the adapter's ticks and the grade, then asks for confirmation. The
     * adapter's checked list must be the same size as listEntities, otherwise a toast is shown
     * instead.
     */
    private void saveAdd() {
        List<Boolean> list = null;
        if (evaluateGridViewAdapter != null) {
            list = evaluateGridViewAdapter.getmChecked();

        }

        List<GetClassEvaluateIndex3ListEntity> getClassEvaluateIndex3ListEntityList = new ArrayList<>();

        int checkSize = 0;

        if (list != null && listEntities != null && list.size() == listEntities.size()) {
            for (int i = 0; i < list.size(); i++) {
                boolean isChecked = list.get(i);
                // Every entity is added to the working list with its isSelected flag set to 1 or
                // 0, so the content string below lists all indicators in order.
                if (isChecked) {
                    GetClassEvaluateIndex3ListEntity getClassEvaluateIndex3ListEntity = listEntities.get(i);
                    getClassEvaluateIndex3ListEntity.setIsSelected(1);
                    getClassEvaluateIndex3ListEntityList.add(getClassEvaluateIndex3ListEntity);
                    checkSize = checkSize + 1;
                } else {
                    GetClassEvaluateIndex3ListEntity getClassEvaluateIndex3ListEntity = listEntities.get(i);
                    getClassEvaluateIndex3ListEntity.setIsSelected(0);
                    getClassEvaluateIndex3ListEntityList.add(getClassEvaluateIndex3ListEntity);
                }
            }

            // When nothing is ticked and the grade is excellent or good, every indicator is marked
            // selected. For example, three unticked items with grade 1 give "A*1*0|B*1*0|C*1*0|".
            if (checkSize == 0) {
                if (checkNum == 1 || checkNum == 2) {
                    getClassEvaluateIndex3ListEntityList.clear();

                    if (list != null && listEntities != null && list.size() == listEntities.size()) {
                        for (int i = 0; i < list.size(); i++) {
                            GetClassEvaluateIndex3ListEntity getClassEvaluateIndex3ListEntity = listEntities.get(i);
                            getClassEvaluateIndex3ListEntity.setIsSelected(1);
                            getClassEvaluateIndex3ListEntityList.add(getClassEvaluateIndex3ListEntity);
                            checkSize = checkSize + 1;
                        }
                    }
                }
            }

            // With no ticks and grade 3 or 4, nothing can be submitted, so only the reminder
            // dialog appears.
            if (checkSize == 0) {
                //未选择，没有可提交的指标
                showDialog();
            } else {
                //选择了数据
                int isDis = 0;
                int isPas = 0;

                // Grade 4 is stored as pass mark 0 and disciplinary mark 1. Grades 1 to 3 go into
                // the pass mark with disciplinary 0. For example, grade 4 with A ticked gives
                // "A*0*1|".
                if (checkNum == 4) {
                    //包括了违纪
                    isDis = 1;
                    isPas = 0;
                } else {
                    //没有违纪
                    isDis = 0;
                    isPas = checkNum;
                }

                String content = "";
                String contentNames = "";

                // Each segment is code*pass*disciplinary| for ticked items and code*0*0|
                // otherwise. contentNames follows the same layout using indicator names.
                for (GetClassEvaluateIndex3ListEntity getClassEvaluateIndex3ListEntity : getClassEvaluateIndex3ListEntityList) {
                    if (getClassEvaluateIndex3ListEntity.getIsSelected() != 0) {
                        content = content + getClassEvaluateIndex3ListEntity.getCode() + "*" + isPas + "*" + isDis + "" +
                                "|";
                        contentNames = contentNames + getClassEvaluateIndex3ListEntity.getName() + "*" + isPas + "*" +
                                isDis + "|";
                    } else {
                        content = content + getClassEvaluateIndex3ListEntity.getCode() + "*0*0|";
                        contentNames = contentNames + getClassEvaluateIndex3ListEntity.getName() + "*0*0|";
                    }
                }

                // Removes any record for this class and function code on the device's current
                // date. This runs now, before the confirm dialog, while the new record is saved
                // only on confirmation.
                DataSupport.deleteAll(StudentNormalDataInfo.class, "classCode = ? and functionCode = ? and " +
                        "evaluateDay = ?", classEntityInfo.getClassCode(), code, DateUtil.date2string(new Date(),
                        "yyyy-MM-dd"));


                StudentNormalDataInfo studentNormalDataInfo = new StudentNormalDataInfo();

                StudentNormalCodeServiceImpl studentNormalCodeService = new StudentNormalCodeServiceImpl();

                // The new record gets its own code from StudentNormalCodeServiceImpl.
                studentNormalDataInfo.setCode(studentNormalCodeService.generateCode());

                studentNormalDataInfo.setModelID(modelId);
                studentNormalDataInfo.setStatusID("2");

                // The evaluation day comes from the dateStr extra, while the delete above matches
                // on the device's current date.
                studentNormalDataInfo.setEvaluateDay(nowDate);
                studentNormalDataInfo.setClassCode(classEntityInfo.getClassCode());

                studentNormalDataInfo.setPhotoUrl(imageUrl);
                studentNormalDataInfo.setContent(content);
                studentNormalDataInfo.setFunctionCode(code);
                studentNormalDataInfo.setFunctionName(name);
                // The current user is recorded as both submitter and auditor.
                studentNormalDataInfo.setSubmitedID(MyApp.userCode);
                studentNormalDataInfo.setAuditedID(MyApp.userCode);
                studentNormalDataInfo.setSubmitedDate(DateUtil.nowDateString());
                studentNormalDataInfo.setClass_name(classEntityInfo.getFullClassName());
                studentNormalDataInfo.setContentName(contentNames);
                studentNormalDataInfo.setCheckNum(checkNum);
                // Both upload flags start at 0.
                studentNormalDataInfo.setIsUploadImage(0);
                studentNormalDataInfo.setIsUpload(0);

                String note = studentNormal1SubmitEt.getText().toString();
                // An empty note leaves the field unset instead of storing an empty string.
                if (!TextUtils.isEmpty(note)) {
                    studentNormalDataInfo.setNote(note);
                }

                // The built record is only held here. It is persisted when the confirm dialog's
                // positive button is pressed.
                showSubmitDialog(studentNormalDataInfo);
            }
        } else {
            ToastUtil.ToastShortCenter(getApplicationContext(), "指标不存在,不能提交信息！");
        }
    }

    /**
     * Reminder shown when no indicator is selected. Dismissing it leaves the screen as it is.
     */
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
     * On confirmation, saves the record and closes the screen. Cancel only dismisses, and nothing
     * is written.
     */
    private void showSubmitDialog(final StudentNormalDataInfo studentNormalDataInfo) {
        mMaterialDialog = new MaterialDialog(this)
                .setTitle("提醒")
                .setMessage("确认要提交吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // LitePal's save updates the row a loaded record came from and inserts a
                        // new row for a fresh object, so this serves both saveAdd and saveEdit.
                        studentNormalDataInfo.save();
                        mMaterialDialog.dismiss();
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
        // Nulls the bound views. GetDataHandler relies on this null to ignore late results.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not examined. A null data intent keeps the previous mSelectPath and
        // redisplays it.
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (data != null)
                    mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath != null) {
                    // With the picker limited to one image, the loop runs at most once for a fresh
                    // result. If several paths came back, the last one would become imageUrl.
                    for (String p : mSelectPath) {
                        imageUrl = p;
                        LogUtil.e(imageUrl);
                        if (!TextUtils.isEmpty(p)) {

                            WindowManager wm1 = getWindowManager();
                            int width1 = wm1.getDefaultDisplay().getWidth();
                            File file = new File(imageUrl);
                            studentNormal1SubmitDetailIv.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(StudentNormal1SubmitActivity.this, file,
                                    studentNormal1SubmitDetailIv, width1, 500);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Updates the loaded record from the adapter's ticks and the current grade. Unlike saveAdd, it
     * has no all-selected fallback for grades 1 and 2, and a size mismatch leaves checkSize at 0,
     * which shows the reminder dialog.
     */
    private void saveEdit() {
        List<Boolean> list = null;
        if (evaluateGridViewAdapter != null) {
            list = evaluateGridViewAdapter.getmChecked();
        }

        List<GetClassEvaluateIndex3ListEntity> getClassEvaluateIndex3ListEntityList = new ArrayList<>();

        int checkSize = 0;

        if (list != null && listEntities != null && list.size() == listEntities.size()) {
            for (int i = 0; i < list.size(); i++) {
                boolean isChecked = list.get(i);
                if (isChecked) {
                    GetClassEvaluateIndex3ListEntity getClassEvaluateIndex3ListEntity = listEntities.get(i);
                    getClassEvaluateIndex3ListEntity.setIsSelected(1);
                    getClassEvaluateIndex3ListEntityList.add(getClassEvaluateIndex3ListEntity);
                    checkSize = checkSize + 1;
                } else {
                    GetClassEvaluateIndex3ListEntity getClassEvaluateIndex3ListEntity = listEntities.get(i);
                    getClassEvaluateIndex3ListEntity.setIsSelected(0);
                    getClassEvaluateIndex3ListEntityList.add(getClassEvaluateIndex3ListEntity);
                }
            }
        }

        if (checkSize == 0) {
            //未选择，没有可提交的指标
            showDialog();
        } else {
            //选择了数据
            int isDis = 0;
            int isPas = 0;

            if (checkNum == 4) {
                //包括了违纪
                isDis = 1;
                isPas = 0;
            } else {
                //没有违纪
                isDis = 0;
                isPas = checkNum;
            }

            String content = "";

            for (GetClassEvaluateIndex3ListEntity getClassEvaluateIndex3ListEntity : getClassEvaluateIndex3ListEntityList) {
                if (getClassEvaluateIndex3ListEntity.getIsSelected() != 0) {
                    // Uses the same code*pass*disciplinary| format as saveAdd, so editData can
                    // parse the result again. contentName is not rebuilt here.
                    content = content + getClassEvaluateIndex3ListEntity.getCode() + "*" + isPas + "*" + isDis + "|";
                } else {
                    content = content + getClassEvaluateIndex3ListEntity.getCode() + "*0*0|";
                }
            }

            // Setting a field to its own value leaves it unchanged. The fields that actually
            // change are the evaluation day, photo, content, submitter, grade, upload flags and a
            // non-empty note.
            localStudentNormalDataInfo.setCode(localStudentNormalDataInfo.getCode());

            localStudentNormalDataInfo.setModelID(localStudentNormalDataInfo.getModelID());
            localStudentNormalDataInfo.setStatusID(localStudentNormalDataInfo.getStatusID());

            localStudentNormalDataInfo.setEvaluateDay(nowDate);
            localStudentNormalDataInfo.setClassCode(localStudentNormalDataInfo.getClassCode());

            localStudentNormalDataInfo.setPhotoUrl(imageUrl);
            localStudentNormalDataInfo.setContent(content);
            localStudentNormalDataInfo.setFunctionCode(localStudentNormalDataInfo.getFunctionCode());
            localStudentNormalDataInfo.setFunctionName(localStudentNormalDataInfo.getFunctionName());
            localStudentNormalDataInfo.setSubmitedID(MyApp.userCode);
            localStudentNormalDataInfo.setSubmitedDate(localStudentNormalDataInfo.getSubmitedDate());
            localStudentNormalDataInfo.setClass_name(localStudentNormalDataInfo.getClass_name());
            String note = studentNormal1SubmitEt.getText().toString();
            localStudentNormalDataInfo.setCheckNum(checkNum);
            // Both upload flags are reset to 0, the same values saveAdd gives a new record.
            localStudentNormalDataInfo.setIsUpload(0);
            localStudentNormalDataInfo.setIsUploadImage(0);
            // An empty note keeps whatever note the record already had.
            if (!TextUtils.isEmpty(note)) {
                localStudentNormalDataInfo.setNote(note);
            }
            showSubmitDialog(localStudentNormalDataInfo);
        }
    }
}
