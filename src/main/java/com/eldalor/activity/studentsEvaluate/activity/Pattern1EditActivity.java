/*
 * Edits one stored evaluation record passed in as a StudentInfoDB: its class, its selected
 * evaluation indicators, its selected students and a remark. onCreate parses the record's JSON
 * into public static lists, and the two selector rows open other screens with the record's
 * function code and the indicator list. onResume rebuilds the displayed indicators and students
 * from the static lists. save writes the full lists back as JSON over every row with the record's
 * appCode. onPause and onDestroy hand the static lists back and forth with other instances of this
 * screen.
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
import com.eldalor.activity.studentsEvaluate.adapter.EvaluateListAdapter;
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

public class Pattern1EditActivity extends Activity {
    @Bind(R.id.spinner_class)
    Spinner spinnerClass;
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.spinner_evaluate)
    TextView spinnerEvaluate;
    @Bind(R.id.spinner_students)
    TextView spinnerStudents;
    @Bind(R.id.evaluate_list)
    ListViewForScrollView evaluateList;
    @Bind(R.id.students_grid)
    GridViewForScrollView studentsGrid;
    @Bind(R.id.remark_content)
    EditText remarkContent;
    @Bind(R.id.save_button)
    Button saveButton;
    private String modelName;
    private String modelId;
    private StudentInfoDB mStudentInfoDB;
    private String code;

    /**
     * Holds the students whose isSelected is 1, rebuilt in place by onResume. The grid adapter
     * keeps this same list object, so it must be cleared and refilled rather than replaced.
     */
    public List<Students> showstudentses = null;
    /**
     * Parallel to studentses by index: entry i says whether student i is chosen. onResume copies
     * these flags into the students, so the list must never be longer than studentses.
     */
    public static List<Boolean> mChecked = null;
    /**
     * Holds only the indicators with isSelected 1. save refuses to write while it is empty.
     */
    List<IndexListEntity3> showList = new ArrayList<>();
    /**
     * Holds every indicator of the record, selected or not. It is the list sent to the indicator
     * selector and serialized by save.
     */
    public static List<IndexListEntity3> listEntity3sSave = new ArrayList<>();
    EvaluateListAdapter evaluateListAdapter;
    public static List<Students> studentses = null;
    StudentsSimpleGridViewAdapter studentsSimpleGridViewAdapter;
    /**
     * These stay empty until the class spinner reports a selection. save blocks on an empty
     * className.
     */
    private String classCode = "";
    private String className = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern1);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // The record extra is required, because getFunctionCode and the other getters below are
        // called on it without a null check.
        mStudentInfoDB = (StudentInfoDB) getIntent().getSerializableExtra("StudentsDB");

        modelName = bundle.getString("name");
        titleText.setText(modelName);
        code = mStudentInfoDB.getFunctionCode();
        modelId = bundle.getString("modelId");
        backButton.setBackgroundResource(R.drawable.icon_back);
        // initClassName only registers the spinner listener here. The listener fires after
        // onCreate, by which point studentses and mChecked below already exist.
        initClassName();
        studentses = new ArrayList<>();
        showstudentses = new ArrayList<>();
        mChecked = new ArrayList<>();
        saveButton.setText("记录");

        String qualitylist = mStudentInfoDB.getQualityList();
        // A parse failure is only printed, so the indicator list keeps whatever it held before.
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
                // Builds one flag per parsed student. For example, students with isSelected 1, 0,
                // 1 give flags true, false, true.
                for (int i = 0; i < studentses.size(); i++) {
                    mChecked.add(false);
                    if (studentses.get(i).getIsSelected() == 1) {
                        mChecked.set(i, true);
                    } else {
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

    @OnClick(R.id.back_button)
    void clickBackButton() {
        finish();
    }

    @OnClick(R.id.save_button)
    void saveButton() {
        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(),
                QualityListActivity.class));
        overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
    }

    @OnClick(R.id.spinner_evaluate)
    void clickspinnerEvaluate() {
        startActivity(IntentUtil.getLauncherIntent()
                .setClass(getApplicationContext(), Pattern1EditSelectEvaluateActivity.class)
                .putExtra("code", code).putExtra("listEntity3sSave", (Serializable) listEntity3sSave));
    }

    @OnClick(R.id.spinner_students)
    void clickspinnerStudents() {
        startActivity(IntentUtil.getLauncherIntent()
                .setClass(getApplicationContext(), Pattern1EditSelectStudentsActivity.class)
                .putExtra("code", code).putExtra("listEntity3sSave", (Serializable) listEntity3sSave));
    }

    @OnClick(R.id.save)
    void save() {
        // The checks run in a fixed order: indicators first, then students, then class. Only the
        // first failing one is reported.
        if (showList == null || showList.size() == 0) {
            ToastUtil.ToastShortCenter(getApplicationContext(), "请选择评价指标");
        } else if (showstudentses == null || showstudentses.size() == 0) {
            ToastUtil.ToastShortCenter(getApplicationContext(), "请选择学生");
        } else {
            Gson gson = new Gson();
            // The whole lists are stored, not just the shown subsets, so the isSelected flags keep
            // the choices for the next edit.
            String json = gson.toJson(listEntity3sSave);
            String studentJson = gson.toJson(studentses);
            LogUtil.e(studentJson);
            LogUtil.e(json);
            if (TextUtils.isEmpty(className)) {
                ToastUtil.ToastShortCenter(getApplicationContext(), "请选择班级");
            } else {
                try {
                    StudentInfoDB studentInfoDB = new StudentInfoDB();
                    String remarks = remarkContent.getText().toString();
                    studentInfoDB.setRemarks(remarks);
                    studentInfoDB.setUserCode(MyApp.userCode);
                    studentInfoDB.setQualityList(json);
                    studentInfoDB.setStudentsList(studentJson);
                    studentInfoDB.setClass_name(className);
                    studentInfoDB.setClassCode(classCode);
                    // The status flags are set to fixed values on every edit, whatever the record
                    // held before.
                    studentInfoDB.setIsUpload(1);
                    studentInfoDB.setStatusID(2);
                    studentInfoDB.setFunctionCode(code);
                    studentInfoDB.setIsUploadImage(2);
                    studentInfoDB.setModelId(modelId);
                    studentInfoDB.setModelName(modelName);
                    studentInfoDB.setUserName(MyApp.userName);
                    // updateAll rewrites every stored row whose appCode equals this record's,
                    // rather than inserting a new one.
                    studentInfoDB.updateAll("appCode = ?", mStudentInfoDB.getAppCode());
                    ToastUtil.ToastShortCenter(getApplicationContext(), "修改成功");
                    // The static flag on QualityListActivity is raised before finishing.
                    QualityListActivity.isRefresh = true;
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.ToastShortCenter(getApplicationContext(), "修改失败");
                }
            }
        }
    }

    void initClassName() {
        // Lists the classes stored locally for the argument "1". The spinner and the listener
        // below share this same list, so a position maps to the same entry in both.
        final List<ClassListEntity> listEntities = new GetQualityEvaluateClassListServiceImpl().getDataFromDB("1");
        final SpinnerTeacherClassAdapter spinnerClassAdapter = new SpinnerTeacherClassAdapter(getApplicationContext(), listEntities, true);
        spinnerClass.setAdapter(spinnerClassAdapter);
        String class_Code = mStudentInfoDB.getClassCode();
        // Preselects the record's class and remembers its index in isSelect. When the spinner then
        // reports that position, the stored students are not rebuilt. If no code matches, isSelect
        // stays 0.
        for (int i = 0; i < listEntities.size(); i++) {
            ClassListEntity temp = listEntities.get(i);
            LogUtil.e(class_Code + "***" + temp.getCode());
            if (class_Code != null
                    && class_Code.equals(temp.getCode())) {
                spinnerClass.setSelection(i);
                isSelect = i;
                break;
            }
        }
        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClassListEntity classListEntity = (ClassListEntity) spinnerClassAdapter.getItem(position);
                String studentList = listEntities.get(position).getStudentList();
                LogUtil.e("学生列表" + studentList);
                // The student list is rebuilt only when the user actually picks a different class.
                // Reselecting the current one keeps the existing choices.
                if (isSelect != position) {
                    isSelect = position;
                    studentses.clear();
                    mChecked.clear();
                    showstudentses.clear();
                    if (studentsSimpleGridViewAdapter != null) {
                        studentsSimpleGridViewAdapter.notifyDataSetChanged();
                    }
                    if (studentList != null) {
                        // entries are "code-name" pairs separated by ';'
                        String[] students = studentList.split(";");
                        for (String student : students) {
                            Students mStudents = new Students();
                            // Only an entry with exactly one dash is split into code and name. For
                            // "S01-Ann;S02" the first becomes code S01 and name Ann, while the
                            // second is still added with no code or name.
                            String[] temp = student.split("-");
                            if (temp.length == 2) {
                                mStudents.setCode(temp[0]);
                                mStudents.setName(temp[1]);
                            }
                            studentses.add(mStudents);
                        }
                    }
                    // The fresh class starts with every student unchosen, one flag per entry.
                    for (int i = 0; i < studentses.size(); i++) {
                        mChecked.add(false);
                    }
                }
                // The name and code are updated on every report, including the first one for the
                // restored class, which fills them for save.
                className = classListEntity.getName();
                classCode = classListEntity.getCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The spinner is made non-clickable.
        spinnerClass.setClickable(false);
    }

    /**
     * Index of the class whose students are currently loaded. It starts at 0 until initClassName
     * finds the record's class.
     */
    private int isSelect = 0;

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
        // References to the current static lists are kept so that onResume can put them back if
        // another instance's onDestroy has nulled them.
        ownEntity3s = listEntity3sSave;
        ownStudentses = studentses;
        ownChecked = mChecked;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null mChecked means another instance has destroyed the shared lists. This screen then
        // restores its own copies before reading them.
        if (mChecked == null) {
            listEntity3sSave = ownEntity3s;
            studentses = ownStudentses;
            mChecked = ownChecked;
        }
        if (listEntity3sSave != null) {
            // showList is rebuilt on each resume, so selections made on the selector screens
            // appear when this screen returns to the front.
            showList.clear();
            for (IndexListEntity3 indexListEntity3 : listEntity3sSave) {
                if (indexListEntity3.getIsSelected() == 1) {
                    showList.add(indexListEntity3);
                }
            }
        }
        if (showList != null && showList.size() > 0) {
            // The adapter is created once around showList. Later resumes only refresh it, which
            // works because showList is refilled in place.
            if (evaluateListAdapter == null) {
                evaluateListAdapter = new EvaluateListAdapter(this, showList);
            }
            evaluateList.setAdapter(evaluateListAdapter);
            evaluateListAdapter.notifyDataSetChanged();
        }
        if (mChecked != null) {
            // Flags are copied by position. For example, with flags false, true, only the second
            // student gets isSelected 1.
            for (int i = 0; i < mChecked.size(); i++) {
                if (mChecked.get(i)) {
                    Students students = studentses.get(i);
                    students.setIsSelected(1);
                } else {
                    studentses.get(i).setIsSelected(0);
                }
            }
        }
        if (studentses != null) {
            // The grid shows the students marked selected after the copy above, and save requires
            // at least one of them.
            showstudentses.clear();
            for (Students students : studentses) {
                if (students.getIsSelected() == 1) {
                    LogUtil.e(students.getName() + "::" + students.getIsSelected());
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
        super.onDestroy();
        // The shared static lists are cleared on exit. Another instance left underneath detects
        // this in onResume through mChecked and restores the copies it took in onPause.
        listEntity3sSave = null;
        studentses = null;
        mChecked = null;
    }
}
