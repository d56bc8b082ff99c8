/*
 * Lets a user grade one dorm floor for one day and keeps the result in the local LitePal database,
 * flagged as not yet uploaded. initView reads the floor and day from the intent extras and looks
 * for a stored DormRoomDataInfo row for that function, day and class code. It then starts
 * GetDataThread, which loads the indicator list off the main thread and posts a message to
 * GetDataHandler. The handler builds the grid adapter, and when a stored row exists it first
 * restores the ticks through editData. submit picks saveEdit or saveAdd; both encode the ticks and
 * the grade into a pipe-separated string and save only after a confirmation dialog.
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

public class DormRoomSubmitActivity extends Activity {
    /**
     * Request code for the image picker; onActivityResult matches on it.
     */
    private static final int REQUEST_IMAGE = 2;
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
    private String name;
    private String code;
    /**
     * functionCode, nowDate and code together form the key used to find an existing record, and in
     * saveAdd to delete one before a new save.
     */
    private String functionCode;
    private String nowDate;
    private String modelId;
    private String functionName;
    private String buildingName,floorNum;
    /**
     * Indicator rows for functionCode, null until GetDataThread finishes. Their order must match
     * the adapter's checked list index by index.
     */
    private List<GetClassEvaluateIndex3ListEntity> listEntities;
    /**
     * Non-null only when initView found a stored row. This alone switches submit and the handler
     * into edit mode.
     */
    private DormRoomDataInfo localStudentNormalDataInfo;
    private int classPosition;
    /**
     * Grade code: 1 excellent, 2 good, 3 passing, 4 disciplinary, as set by the four click
     * methods. An edit overwrites it with the stored value.
     */
    private int checkNum =3;//默认选择合格


    private MaterialDialog mMaterialDialog;
    /**
     * Created on the main thread once the indicators arrive. saveAdd and saveEdit read the ticks
     * from it, and while it is null neither can save.
     */
    private EvaluateGridViewAdapter evaluateGridViewAdapter;//网格适配

    /**
     * The last list returned by the picker. It is passed back as default_list so the picker
     * reopens with it selected.
     */
    private ArrayList<String> mSelectPath;//选中图片的路径
    /**
     * Path of the photo to store. It changes only when a stored row or the picker supplies a path.
     */
    private String imageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it, keeping the focused note field above
        // the keyboard.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_dorm_room);

        // Must run before initView, which writes to the bound views.
        ButterKnife.bind(this);

        initView();
        // Hides the disciplinary grade, leaving excellent, good and passing on screen.
        studentNormal1DisciplinaryRb.setVisibility(View.GONE);

    }

    void initView(){
        // getExtras returns null when the starting intent carried no extras, and the getString
        // calls would then throw, so the caller must supply these keys.
        Bundle bundle = getIntent().getExtras();
        //初始化传递过来的参数
        name = bundle.getString("name");
        code = bundle.getString("code");

        functionCode = bundle.getString("functionCode");
        nowDate = bundle.getString("dateStr");
        modelId = bundle.getString("modelId");
        functionName = bundle.getString("functionName");
        floorNum = bundle.getString("floorNum");
        buildingName = bundle.getString("buildingName");

        // The handler is created here on the main thread, so it delivers to the main looper. It
        // must exist before GetDataThread starts below, because that thread sends to it.
        getDataHandler = new GetDataHandler();
        saveButton.setText("提交");

        backButton.setBackgroundResource(R.drawable.icon_back);
        // Builds building, floor with the floor suffix, then the name; for example building A,
        // floor 3, name 301 gives "A 3层 301". saveAdd stores the same text as class_name.
        studentNormal1SubmitTitleTv.setText(buildingName + " " + floorNum + "层 " + name);
        studentNormal1SubmitDateTv.setText("日期 : " + nowDate);
        L.e(code);
        titleText.setText(functionName);


        // A transparent selector removes the pressed highlight on grid cells.
        studentNormal1SubmitGv.setSelector(new ColorDrawable(0x00000000));
        //数据库查询当前天数指标是否存在
        List<DormRoomDataInfo> dataInfoList = DataSupport.where(" functionCode = ? and evaluateDay = ? and classCode = ? ",
                functionCode, nowDate, code)
                .find(DormRoomDataInfo.class);
        // When the query finds a stored row, only the first match is used.
        if (dataInfoList != null && dataInfoList.size() > 0) {
            localStudentNormalDataInfo = dataInfoList.get(0);
            imageUrl = localStudentNormalDataInfo.getPhotoUrl();
            checkNum = localStudentNormalDataInfo.getCheckNum();
            // Restores the stored photo, note and grade here. The ticks must wait for the
            // indicators, because editData needs listEntities.
            studentNormal1SubmitDetailIv.setVisibility(View.VISIBLE);
            studentNormal1SubmitEt.setText(localStudentNormalDataInfo.getNote());
            //在这里显示图片（因为有数据）
            WindowManager wm1 = this.getWindowManager();
            int width1 = wm1.getDefaultDisplay().getWidth();
            // The photo is scaled against the full screen width and a height of 500, the same
            // sizes onActivityResult uses.
            File f =new File(imageUrl);
            ImageLoader.getInstance().displayImage(DormRoomSubmitActivity.this, f, studentNormal1SubmitDetailIv, width1, 500);
        }
        // Starts after the database lookup, so localStudentNormalDataInfo is already settled when
        // the handler's message arrives.
        new GetDataThread(code).start();

    }

    /**
     * 选择图片
     */
    private void chooseImages() {
        // Allows one image at most, so onActivityResult ends with imageUrl set to that single
        // path.
        final int MAX_NUM = 1;
        final int MODE = 0;
        Intent intent = new Intent(DormRoomSubmitActivity.this, MultiImageSelectorActivity.class);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", MAX_NUM);
        // 选择模式
        intent.putExtra("select_count_mode", MODE);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            // Passing the previous selection reopens the picker with it already chosen.
            intent.putExtra("default_list", mSelectPath);
        }
        // The result comes back in onActivityResult under REQUEST_IMAGE.
        startActivityForResult(intent, REQUEST_IMAGE);

    }

    /**
     * Each grade method checks its own button, clears the other three so exactly one of the four
     * shows checked, then records the grade code.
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
     * Cannot be clicked while the button is GONE. When set, code 4 makes the save paths write pass
     * value 0 and disciplinary flag 1.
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

    /**
     * 编辑恢复数据
     */
    private void editData() {
        //解析成data对象
        List<Boolean> isCheckeds = new ArrayList<>();

        // Rebuilds the ticks from the stored content string, one entry per pipe-separated item in
        // stored order. It therefore relies on the indicator list coming back in that same order.
        String content = localStudentNormalDataInfo.getContent();
        //对t指标进行循环遍历
        if (!TextUtils.isEmpty(content)) {
            // split drops trailing empty strings, so the final pipe does not add an extra slot.
            String[] lines = content.split("\\|");
            if (lines != null) {
                for (int i = 0; i < lines.length; i++) {
                    String temp = lines[i];
                    boolean isSeleced = false;
                    if (!TextUtils.isEmpty(temp)) {
                        String[] values = temp.split("\\*");
                        // An item counts as ticked when it has three star-separated parts, a
                        // non-empty code, and grade values that are not both 0. For example,
                        // "A1*2*0|B2*0*0|" gives [true, false]. A malformed item gives false but
                        // still takes its slot.
                        if (values != null && values.length == 3 && !TextUtils.isEmpty(values[0]) && !("0".equals(values[1]) && "0".equals(values[2]))) {
                            isSeleced = true;
                        }
                    }
                    isCheckeds.add(isSeleced);
                }
            }
        }


        // Ticks are copied onto the entities only when the counts match. If the indicator list has
        // changed length, none are restored, but the adapter below still receives isCheckeds.
        if (isCheckeds != null && listEntities != null && isCheckeds.size() == listEntities.size()) {
            //设置listitem
            for (int i = 0; i < isCheckeds.size(); i++) {
                boolean isChecked = isCheckeds.get(i);
                if (isChecked) {
                    listEntities.get(i).setIsSelected(1);
                }
            }
        }
        // Shows the stored grade; a value outside 1 to 4 leaves all four buttons as they are. The
        // adapter is then built from the restored list, and GetDataHandler attaches it to the
        // grid.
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
        }
        //设置adapter
        evaluateGridViewAdapter = new EvaluateGridViewAdapter(this, listEntities, isCheckeds);
    }

    /**
     * 返回
     */
    @OnClick(R.id.back_button)
    void back() {
        // Leaves without saving, so any grade, photo or note entered here is dropped.
        finish();
    }

    @OnClick(R.id.save_button)
    void submit() {
        // Edit mode comes from whether initView found a record for the chosen day.
        if (localStudentNormalDataInfo != null) {
            saveEdit();
        } else {
            saveAdd();
        }
    }

    /**
     * 保存新的带提交的数据
     */
    private void saveAdd() {
        //获取是否选择的状态
        List<Boolean> isCheckeds = null;
        // isCheckeds stays null until the handler has built the adapter, which sends this call to
        // the "indicators missing" toast at the end.
        if (evaluateGridViewAdapter != null) {
            isCheckeds = evaluateGridViewAdapter.getmChecked();
        }
        List<GetClassEvaluateIndex3ListEntity> modifyEntityList = new ArrayList<>();
        int checkSize = 0;
        // Every entity has isSelected rewritten from the adapter's ticks, so the entities match
        // the screen state before encoding.
        if (isCheckeds != null && listEntities != null && isCheckeds.size() == listEntities.size()) {
            for (int i = 0; i < isCheckeds.size(); i++) {
                boolean isChecked = isCheckeds.get(i);
                if (isChecked) {
                    //修改对象
                    GetClassEvaluateIndex3ListEntity entity = listEntities.get(i);
                    entity.setIsSelected(1);
                    modifyEntityList.add(entity);
                    checkSize++;
                } else {
                    //原始对象
                    GetClassEvaluateIndex3ListEntity entity = listEntities.get(i);
                    entity.setIsSelected(0);
                    modifyEntityList.add(entity);
                }
            }

            //如果检查项都没有选择
            // 而且是优秀或良好的时候  就默认所有的检查项都选中
            if (checkSize == 0 && (checkNum == 1 || checkNum == 2)) {
                //默认都选择了
                modifyEntityList.clear();
                // Reached when nothing is ticked and the grade is excellent or good: every
                // indicator is then treated as ticked. With passing, or with an empty indicator
                // list, checkSize stays 0 and the reminder dialog appears.
                if (isCheckeds != null && listEntities != null && isCheckeds.size() == listEntities.size()) {
                    for (int i = 0; i < isCheckeds.size(); i++) {
                        //修改对象
                        GetClassEvaluateIndex3ListEntity entity = listEntities.get(i);
                        entity.setIsSelected(1);
                        modifyEntityList.add(entity);
                        checkSize++;
                    }
                }
            }

            if (checkSize == 0) {
                showDialog();
            } else {
                //拼装指标数据
                String jsonStr = "";
                String contents = "";
                int isDis = 0;
                int isPas = 0;
                // Grade 4 is written as pass value 0 and disciplinary flag 1; grades 1 to 3 go in
                // the pass slot with flag 0. For example, checkNum 2 with two indicators and only
                // the first ticked gives jsonStr "A1*2*0|B2*0*0|", and contents holds the names in
                // the same layout.
                if (checkNum == 4) {
                    isDis = 1;
                    isPas = 0;
                } else {
                    isPas = checkNum;
                }
                for (GetClassEvaluateIndex3ListEntity entity : modifyEntityList) {
                    if (entity.getIsSelected() == 0) {
                        jsonStr += entity.getCode() + "*" + "0"+ "*" + "0" + "|";
                        contents += entity.getName() + "*" + "0"+ "*" + "0" + "|";
                    } else {
                        jsonStr += entity.getCode() + "*" + isPas+ "*" + isDis+ "|";
                        contents += entity.getName() + "*" + isPas+ "*" + isDis+ "|";
                    }
                }



                //如果存在FunctioCode Date ClassCode 相同的记录的就删除
                DataSupport.deleteAll(DormRoomDataInfo.class, "classCode = ? and functionCode = ? and evaluateDay = ?", code, functionCode, nowDate);

                //提交本地
                DormRoomDataInfo studentNormalDataInfo = new DormRoomDataInfo();
                // The deleteAll just above runs at once, before the confirmation dialog, and
                // removes any row with the same class, function and day. Each new row then gets a
                // fresh code from StudentNormalCodeServiceImpl.
                StudentNormalCodeServiceImpl studentNormalCodeService = new StudentNormalCodeServiceImpl();
                studentNormalDataInfo.setCode(studentNormalCodeService.generateCode());
                studentNormalDataInfo.setModelID(modelId);
                studentNormalDataInfo.setStatusID("2");
                studentNormalDataInfo.setEvaluateDay(nowDate);
                studentNormalDataInfo.setClassCode(code);

                studentNormalDataInfo.setPhotoUrl(imageUrl);

                studentNormalDataInfo.setContent(jsonStr);
                studentNormalDataInfo.setFunctionCode(functionCode);
                studentNormalDataInfo.setFunctionName(functionName);
                // The current user is recorded as both submitter and auditor.
                studentNormalDataInfo.setSubmitedID(MyApp.userCode);
                studentNormalDataInfo.setAuditedID(MyApp.userCode);
                studentNormalDataInfo.setSubmitedDate(DateUtil.nowDateString());

                studentNormalDataInfo.setClass_name(buildingName + " " + floorNum + "层 " + name);

                studentNormalDataInfo.setContentName(contents);
                studentNormalDataInfo.setCheckNum(checkNum);
                // Both upload flags start at 0, marking the row and its photo as not yet uploaded.
                studentNormalDataInfo.setIsUploadImage(0);
                studentNormalDataInfo.setIsUpload(0);
                String note = studentNormal1SubmitEt.getText().toString();

                // An empty note leaves the field unset instead of storing an empty string.
                if (!TextUtils.isEmpty(note)) {
                    studentNormalDataInfo.setNote(note);
                }

                // Nothing is written to the database until the user confirms in this dialog.
                showSubmitDialog(studentNormalDataInfo);


            }
        } else {
            // Reached when the adapter or the indicator list is missing, or when their sizes
            // differ.
            ToastUtil.ToastShortCenter(
                    this.getApplicationContext(), "指标不存在,不能提交信息！");
        }

    }

    /**
     * Shown when no indicator is ticked. It reuses the mMaterialDialog field, replacing any
     * earlier dialog reference.
     */
    private void showDialog() {
        mMaterialDialog = new MaterialDialog(this)
                .setTitle("提醒")
                .setMessage("请选择检查项!")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }

    /**
     * On confirm, LitePal's save inserts a new row, or updates the row when the object was loaded
     * from the database, and the screen then closes. Cancel only dismisses, leaving the object
     * unsaved but still changed in memory.
     */
    private void showSubmitDialog(final DormRoomDataInfo studentNormalDataInfo) {
        mMaterialDialog = new MaterialDialog(this)
                .setTitle("提醒")
                .setMessage("确认要提交吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        studentNormalDataInfo.save();
                        mMaterialDialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, so a late message to GetDataHandler finds the grid null.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so a return with no data keeps the previous mSelectPath and
        // shows it again.
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (data != null) {
                    mSelectPath = data.getStringArrayListExtra("select_result");
                }
                if (mSelectPath != null) {
                    //显示图片
                    for (String p : mSelectPath) {
                        // imageUrl ends as the last path in the list, which under the one-image
                        // limit is the only one.
                        imageUrl = p;
                        LogUtil.e(imageUrl);
                        if (!TextUtils.isEmpty(p)) {
                            //在这里显示图片（因为有数据）
                            WindowManager wm1 = this.getWindowManager();
                            int width1 = wm1.getDefaultDisplay().getWidth();
                            File f =new File(imageUrl);
                            studentNormal1SubmitDetailIv.setVisibility(View.VISIBLE);
                            // Uses the same sizing as initView: full screen width and height 500.
                            ImageLoader.getInstance().displayImage(DormRoomSubmitActivity.this, f, studentNormal1SubmitDetailIv, width1, 500);
                        }
                    }

                }
                break;

        }
    }

    /**
     * 编辑提交
     */
    private void saveEdit() {
        //获取是否选择的状态
        List<Boolean> isCheckeds = null;
        // Collects the ticks the same way as saveAdd, but without the rule that ticks everything
        // for excellent or good. An edit with nothing ticked therefore shows the reminder.
        if (evaluateGridViewAdapter != null) {
            isCheckeds = evaluateGridViewAdapter.getmChecked();
        }
        List<GetClassEvaluateIndex3ListEntity> modifyEntityList = new ArrayList<>();
        int checkSize = 0;
        if (isCheckeds != null && listEntities != null && isCheckeds.size() == listEntities.size()) {
            for (int i = 0; i < isCheckeds.size(); i++) {
                boolean isChecked = isCheckeds.get(i);
                if (isChecked) {
                    //修改对象
                    GetClassEvaluateIndex3ListEntity entity = listEntities.get(i);
                    entity.setIsSelected(1);
                    modifyEntityList.add(entity);
                    checkSize++;
                } else {
                    //原始对象
                    GetClassEvaluateIndex3ListEntity entity = listEntities.get(i);
                    entity.setIsSelected(0);
                    modifyEntityList.add(entity);
                }
            }
        }

        if (checkSize == 0) {
            showDialog();
        } else {
            //拼装指标数据
            String jsonStr = "";
            int isDis = 0;
            int isPas = 0;
            // Encodes the same way as saveAdd, but rebuilds only the code string; contentName
            // keeps its earlier value.
            if (checkNum == 4) {
                isDis = 1;
                isPas = 0;
            } else {
                isPas = checkNum;
            }
            for (GetClassEvaluateIndex3ListEntity entity : modifyEntityList) {

                if (entity.getIsSelected() == 0) {
                    jsonStr += entity.getCode() + "*" + "0"+ "*" + "0" + "|";
                } else {
                    jsonStr += entity.getCode() + "*" + isPas+ "*" + isDis+ "|";
                }
            }

            // Key fields are set back to their own current values. Only the day, photo, content,
            // submitter, grade, upload flags and a non-empty note change.
            localStudentNormalDataInfo.setCode(localStudentNormalDataInfo.getCode());
            localStudentNormalDataInfo.setModelID(localStudentNormalDataInfo.getModelID());
            localStudentNormalDataInfo.setStatusID(localStudentNormalDataInfo.getStatusID());
            localStudentNormalDataInfo.setEvaluateDay(nowDate);
            localStudentNormalDataInfo.setClassCode(localStudentNormalDataInfo.getClassCode());
            localStudentNormalDataInfo.setPhotoUrl(imageUrl);

            localStudentNormalDataInfo.setContent(jsonStr);
            localStudentNormalDataInfo.setFunctionCode(localStudentNormalDataInfo.getFunctionCode());
            localStudentNormalDataInfo.setFunctionName(localStudentNormalDataInfo.getFunctionName());
            localStudentNormalDataInfo.setSubmitedID(MyApp.userCode);
            localStudentNormalDataInfo.setSubmitedDate(localStudentNormalDataInfo.getSubmitedDate());
            localStudentNormalDataInfo.setClass_name(localStudentNormalDataInfo.getClass_name());
            String note = studentNormal1SubmitEt.getText().toString();
            localStudentNormalDataInfo.setCheckNum(checkNum);
            // Resetting both upload flags to 0 marks the edited row for upload again.
            localStudentNormalDataInfo.setIsUpload(0);
            localStudentNormalDataInfo.setIsUploadImage(0);

            // An empty note leaves the stored note as it was, so clearing the field does not erase
            // a saved note.
            if (!TextUtils.isEmpty(note)) {
                localStudentNormalDataInfo.setNote(note);
            }
            // The edited object is written only on confirm. Because LitePal loaded it, save
            // updates the existing row.
            showSubmitDialog(localStudentNormalDataInfo);

        }

    }

    //指标handler
    private GetDataHandler getDataHandler;

    //指标handler
    class GetDataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what of 1 means the indicators were loaded; 0 means the lookup returned null.
            switch (msg.what) {
                case 1://ok
                    // The grid is null after unbind, so a message that arrives after onDestroy
                    // does nothing.
                    if (studentNormal1SubmitGv == null) {
                        break;
                    }
                    // Edit mode restores the ticks and the grade. A new record starts with no
                    // ticks, because a null checked list is passed.
                    if (localStudentNormalDataInfo != null) {
                        editData();
                    } else {
                        evaluateGridViewAdapter = new EvaluateGridViewAdapter(DormRoomSubmitActivity.this, listEntities, null);
                    }

                    //设置adapter
                    if (evaluateGridViewAdapter != null) {
                        // Attaching the adapter is what makes saving possible, because both save
                        // paths read the ticks from it.
                        studentNormal1SubmitGv.setAdapter(evaluateGridViewAdapter);
                    }
                    break;
                // Only the toast is shown. The adapter stays null, so submit later reports missing
                // indicators.
                case 0:
                    ToastUtil.ToastShortCenter(
                            DormRoomSubmitActivity.this.getApplicationContext(), "指标不存在");
                    break;
            }
        }
    }

    //提取指标数据
    class GetDataThread extends Thread {
        /**
         * The class code passed in is only logged in run; the indicator query uses the outer
         * functionCode.
         */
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
            super.run();L.e(code);L.e(functionCode);
            GetClassEvaluateIndex3ListService getClassEvaluateIndex3ListService = new GetClassEvaluateIndex3ListServiceImpl();
            // If the local indicator table is empty, parseData is called with the user's root code
            // to fill it, and the query below then reads the table again.
            List<GetClassEvaluateIndex3ListEntity> entityList = getClassEvaluateIndex3ListService.getDataFromDB();
            if (entityList == null || entityList.size() == 0) {
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                params.put("rootCode", MyApp.userInfo.getRootCode());
                getClassEvaluateIndex3ListService.parseData(params);
            }
            // listEntities is assigned on this worker thread. The message sent below orders that
            // write before the handler reads it on the main thread.
            listEntities = getClassEvaluateIndex3ListService.getDataFromDBByCode(functionCode);
            Message returnMsg = new Message();
            // An empty list still counts as success; only null reports failure.
            if (listEntities != null) {//成功提取数据
                returnMsg.what = 1;
            } else {
                returnMsg.what = 0;
            }
            // Delivered to the main thread through the handler created in initView.
            getDataHandler.sendMessage(returnMsg);
        }
    }
}
