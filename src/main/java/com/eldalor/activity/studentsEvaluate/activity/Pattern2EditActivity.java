/*
 * Edits one stored evaluation record: onCreate reads the record passed in the intent and restores
 * its class, indicator list and student list from JSON. The screen shows the indicators scored
 * above zero and the students marked selected. The indicator list, student list and checked flags
 * are static so screens opened from here, such as the indicator selection screen, can read and
 * change them; onResume rebuilds the shown lists each time this screen returns to the front.
 * Picking another class replaces the students with that class's roster, and save() writes the
 * lists back to the stored record with the same appCode.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.adapter.EvaluateListStarAdapter;
import com.eldalor.activity.studentsEvaluate.adapter.SpinnerTeacherClassAdapter;
import com.eldalor.activity.studentsEvaluate.adapter.StudentsSimpleGridViewAdapter;
import com.eldalor.activity.studentsEvaluate.common.ClassListEntity;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity3;
import com.eldalor.activity.studentsEvaluate.common.StudentInfoDB;
import com.eldalor.activity.studentsEvaluate.common.Students;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetQualityEvaluateClassListServiceImpl;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;
import com.eldalor.activity.studentsEvaluate.view.GridViewForScrollView;
import com.eldalor.activity.studentsEvaluate.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑数据
 */
public class Pattern2EditActivity extends Activity {
    @Bind(R.id.save_button)
    Button saveButton;
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.spinner_class)
    Spinner spinnerClass;
    @Bind(R.id.spinner_evaluate)
    TextView spinnerEvaluate;
    @Bind(R.id.spinner_students)
    TextView spinnerStudents;
    @Bind(R.id.evaluate_list)
    ListViewForScrollView evaluateList;
    EvaluateListStarAdapter evaluateListStarAdapter;
    @Bind(R.id.students_grid)
    GridViewForScrollView studentsGrid;
    StudentsSimpleGridViewAdapter studentsSimpleGridViewAdapter;
    @Bind(R.id.remark_content)
    EditText remarkContent;
    /**
     * Only the indicators from listEntity3sSave with a score above 0; onResume refills it in
     * place, so the adapter built once around it stays valid.
     */
    List<IndexListEntity3> showList = new ArrayList<>();
    private String classCode = "";
    private String className = "";
    /**
     * mChecked.get(i) is the flag for studentses.get(i), so the two lists must keep the same
     * length whenever they are rebuilt.
     */
    public static List<IndexListEntity3> listEntity3sSave = new ArrayList<>();
    public static List<Students> studentses = null;
    /**
     * Only the students with isSelected 1, refilled by onResume and wrapped by the grid adapter.
     */
    public List<Students> showstudentses = null;
    public static List<Boolean> mChecked;
    private StudentInfoDB mStudentInfoDB;
    int showYear;
    int showMonth;
    int showDay;
    private String dateStr;
    private String code;
    private String modelId;
    private String modelName;
    /**
     * Spinner position of the class whose students are loaded, starting at the record's stored
     * class. A selection event at this position keeps the loaded students instead of rebuilding
     * them from the class.
     */
    private int isSelect = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern2_edit);
        ButterKnife.bind(this);
        // The record must arrive as a Serializable extra under "StudentsDB"; if it is missing, the
        // field is null and the first getter call throws.
        mStudentInfoDB = (StudentInfoDB) getIntent().getSerializableExtra("StudentsDB");
        backButton.setBackgroundResource(R.drawable.icon_back);

        // The spinner listener set in initClassName uses studentses, showstudentses and mChecked,
        // which are assigned below. Spinner delivers selection callbacks after layout, by which
        // time onCreate has finished.
        initClassName();
        studentses = new ArrayList<>();
        showstudentses = new ArrayList<>();
        dateStr = mStudentInfoDB.getDate();
        mChecked = new ArrayList<>();
        code = mStudentInfoDB.getFunctionCode();

        // Parsed only when the split gives exactly three parts; otherwise the three fields stay 0.
        // For example, "2-3-4" gives 2, 3 and 4.
        if (!TextUtils.isEmpty(dateStr)) {
            String[] strings = dateStr.split("-");
            if (strings.length==3) {
                showYear = string2int(strings[0]);
                showMonth = string2int(strings[1]);
                showDay = string2int(strings[2]);
            }
        }
        // If the JSON fails to parse, the exception is only printed and listEntity3sSave keeps its
        // previous value.
        String qualitylist = mStudentInfoDB.getQualityList();
        if (qualitylist != null) {
            try {
                Type listType = new TypeToken<List<IndexListEntity3>>() {
                }.getType();
                Gson gson = new Gson();
                listEntity3sSave = gson.fromJson(qualitylist, listType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String studentsStr = mStudentInfoDB.getStudentsList();
        if (studentsStr != null) {
            try {
                Type listType = new TypeToken<List<Students>>() {
                }.getType();
                Gson gson = new Gson();
                studentses = gson.fromJson(studentsStr, listType);
                // One flag per student, true only for isSelected == 1, which keeps mChecked
                // aligned index for index with studentses.
                for (int i = 0; i < studentses.size(); i++) {
                    mChecked.add(false);
                    if (studentses.get(i).getIsSelected()==1) {
                        mChecked.set(i, true);
                    }else{
                        mChecked.set(i, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mStudentInfoDB.getRemarks())) {
            remarkContent.setText(mStudentInfoDB.getRemarks());
        }

    }

    /**
     * Empty or null text gives 0. Any other text goes to Integer.parseInt, which throws
     * NumberFormatException for non-digits; nothing here or in onCreate catches it.
     */
    private int string2int(String data) {
        return (TextUtils.isEmpty(data) ? 0 : Integer.parseInt(data));

    }

    /**
     * 返回
     */
    @OnClick(R.id.back_button)
    void clickBackButton() {
        finish();
    }

    /**
     * 保存
     */
    @OnClick(R.id.save)
    void save() {
        // Both lists are rebuilt in onResume, so these checks see the indicators scored above 0
        // and the students currently selected.
        if (showList == null || showList.size() == 0) {
            ToastUtil.ToastShortCenter(getApplicationContext(), "请选择评价指标");
            return;
        }
        if (showstudentses == null || showstudentses.size() == 0) {
            ToastUtil.ToastShortCenter(getApplicationContext(), "请选择学生");
            return;
        }
        // Indicators with a positive score are flagged selected; those at 0 keep their existing
        // flag. The full lists are serialized, not the filtered ones.
        for (int i = 0; i < listEntity3sSave.size(); i++) {
            if (listEntity3sSave.get(i).getScore() > 0) {
                listEntity3sSave.get(i).setIsSelected(1);
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(listEntity3sSave);
        String studentJson = gson.toJson(studentses);
        LogUtil.e(studentJson);
        LogUtil.e(json);
        // This check runs after the JSON is built, but it still returns before anything is
        // written.
        if (TextUtils.isEmpty(className)) {
            ToastUtil.ToastShortCenter(getApplicationContext(), "请选择班级");
            return;
        }

        try {
            // updateAll copies the values set on this new object onto every stored row whose
            // appCode matches the edited record's. On success, the refresh flag is set and the
            // screen closes; on any exception, a failure toast appears and the screen stays open.
            StudentInfoDB studentInfoDB = new StudentInfoDB();
            String remarks = remarkContent.getText().toString();
            studentInfoDB.setRemarks(remarks);
            studentInfoDB.setUserCode(MyApp.userCode);
            studentInfoDB.setQualityList(json);
            studentInfoDB.setStudentsList(studentJson);
            studentInfoDB.setClass_name(className);
            studentInfoDB.setClassCode(classCode);
            studentInfoDB.setIsUpload(1);
            studentInfoDB.setStatusID(2);
            studentInfoDB.setFunctionCode(code);
            studentInfoDB.setIsUploadImage(2);
            studentInfoDB.setModelId(modelId);
            studentInfoDB.setModelName(modelName);
            studentInfoDB.setUserName(MyApp.userName);
            studentInfoDB.updateAll("appCode = ?", mStudentInfoDB.getAppCode());
            ToastUtil.ToastShortCenter(getApplicationContext(), "修改成功");
            QualityListActivity.isRefresh = true;
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.ToastShortCenter(getApplicationContext(), "修改失败");
        }
    }

    /**
     * 跳转到选择评价
     */
    @OnClick(R.id.spinner_evaluate)
    void clickspinnerEvaluate() {
        // The selection screen reads and edits the static listEntity3sSave directly, and onResume
        // here picks up the changed scores.
        startActivity(IntentUtil.getLauncherIntent().setClass(
                getApplicationContext(), Pattern2EditSelectEvaluateActivity.class).
                putExtra("code",code).
                putExtra("listEntity3sSave", (Serializable) listEntity3sSave));
    }
    /**
     * 跳转到选择学生
     */
    @OnClick(R.id.spinner_students)
    void clickspinnerStudents() {
        // When this screen returns, onResume rebuilds the shown students from the static
        // studentses and mChecked.
        startActivity(IntentUtil.getLauncherIntent().setClass(
                getApplicationContext(), Pattern2EditSelectStudentsActivity.class).
                putExtra("code", code).
                putExtra("listEntity3sSave", (Serializable) listEntity3sSave));
    }
    /**
     * 初始化班级下拉框数据
     */
    void initClassName() {

        // The spinner starts on the class whose code matches the record's, and isSelect holds that
        // position. With a match at index 3, the first selection event at 3 keeps the record's
        // students; with no match, isSelect stays 0, so a first event at 0 keeps them.
        final List<ClassListEntity> listEntities = new GetQualityEvaluateClassListServiceImpl().getDataFromDB("2");
        final SpinnerTeacherClassAdapter spinnerClassAdapter = new SpinnerTeacherClassAdapter(getApplicationContext(), listEntities, true);
        spinnerClass.setAdapter(spinnerClassAdapter);
        String class_Code = mStudentInfoDB.getClassCode();
        for (int i = 0; i < listEntities.size(); i++) {
            ClassListEntity temp = listEntities.get(i);
            LogUtil.e(class_Code + "***" + temp.getCode());
            if (class_Code != null && class_Code.equals(temp.getCode())) {
                spinnerClass.setSelection(i);
                isSelect = i;
                break;
            }
        }
        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item supplies the name and code, while the roster string comes from
                // listEntities at the same position.
                ClassListEntity classListEntity = (ClassListEntity) spinnerClassAdapter.getItem(position);
                String studentList = listEntities.get(position).getStudentList();
                LogUtil.e("学生列表"+studentList);

                // 班级变化时按 "编号-姓名;..." 重建学生列表
                if (isSelect!=position) {
                    isSelect = position;
                    studentses.clear();
                    mChecked.clear();
                    showstudentses.clear();
                    if (studentsSimpleGridViewAdapter != null) {
                        studentsSimpleGridViewAdapter.notifyDataSetChanged();
                    }
                    if (studentList != null) {

                        // "a-x;b-y" yields two students. An entry without exactly one dash still
                        // adds a Students whose code and name are unset.
                        String[] students = studentList.split(";");
                        for (String student : students) {
                            Students mStudents = new Students();
                            String[] temp = student.split("-");
                            if (temp.length == 2) {
                                mStudents.setCode(temp[0]);
                                mStudents.setName(temp[1]);
                            }
                            studentses.add(mStudents);
                        }

                    }
                    // One false flag per new student restores the equal length that onResume
                    // relies on.
                    for (int j = 0; j < studentses.size(); j++) {
                        mChecked.add(false);
                    }
                }

                // These are updated on every selection, including one that keeps the loaded
                // students; until then they stay empty and save() refuses.
                className = classListEntity.getName();
                classCode = classListEntity.getCode();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerClass.setClickable(false);
    }

    /**
     * Saves nothing; it opens QualityListActivity with the slide-up animation.
     */
    @OnClick(R.id.save_button)
    void saveButton() {
        startActivity(IntentUtil.getLauncherIntent().setClass(
                getApplicationContext(), QualityListActivity.class));
        overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);

    }
    /**
     * This screen's shared lists, kept when it leaves the front. Another edit screen opened above it
     * (through the record list) takes the static lists over and sets them to null when it closes.
     */
    private List<IndexListEntity3> ownEntity3s;
    private List<Students> ownStudentses;
    private List<Boolean> ownChecked;

    @Override
    protected void onPause() {
        super.onPause();
        ownEntity3s = listEntity3sSave;
        ownStudentses = studentses;
        ownChecked = mChecked;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null mChecked means another instance's onDestroy has run, so the snapshot taken in
        // onPause is put back before the lists are read.
        if (mChecked == null) {
            listEntity3sSave = ownEntity3s;
            studentses = ownStudentses;
            mChecked = ownChecked;
        }
        // For example, indicators scored 0, 3 and 2.5 give a showList holding the last two.
        if (listEntity3sSave != null) {
            showList.clear();
            for (IndexListEntity3 indexListEntity3 : listEntity3sSave) {
                LogUtil.e(indexListEntity3.getName() + indexListEntity3.getScore());
                if (indexListEntity3.getScore() > 0) {
                    showList.add(indexListEntity3);
                }
            }
        }
        if (showList != null && showList.size() > 0) {
            // The adapter is created once and reattached; refilling showList in place is what lets
            // notifyDataSetChanged show the new items.
            if (evaluateListStarAdapter == null) {
                evaluateListStarAdapter = new EvaluateListStarAdapter(this, showList);
            }
            evaluateList.setAdapter(evaluateListStarAdapter);
            evaluateListStarAdapter.notifyDataSetChanged();
        }

        // Each student's isSelected is overwritten from mChecked by index, so studentses must be
        // at least as long as mChecked.
        for (int i = 0; i < mChecked.size(); i++) {
            if (mChecked.get(i)) {
                Students students = studentses.get(i);
                students.setIsSelected(1);
            }else{
                Students students = studentses.get(i);
                students.setIsSelected(0);
            }
        }

        if (studentses != null) {
            showstudentses.clear();
            for (Students students : studentses) {

                if (students.getIsSelected() == 1) {
                    LogUtil.e(students.getName()+"::"+students.getIsSelected());
                    showstudentses.add(students);
                }
            }
            if (studentsSimpleGridViewAdapter == null) {
                studentsSimpleGridViewAdapter = new StudentsSimpleGridViewAdapter(this, showstudentses);
            }
            studentsGrid.setAdapter(studentsSimpleGridViewAdapter);
            studentsSimpleGridViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the shared lists tells any other instance, through mChecked == null in its
        // onResume, to restore its own snapshot.
        super.onDestroy();
        listEntity3sSave = null;
        studentses = null;
        mChecked = null;
    }
}
