/*
 * Edits one stored student-evaluation record. onCreate reads the record passed as the StudentsDB
 * extra and fills the class and class-number spinners, the date, the remarks and the record's
 * students; save writes the edited values back over the stored row with the same appCode. Student
 * ticks live in the static lists studentses and the index-parallel mChecked, which
 * Pattern3EditSelectStudentsActivity reads and changes while open. onResume copies the ticks into
 * each student's isSelected flag and refills showstudentses, the list behind the grid.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.eldalor.activity.studentsEvaluate.adapter.SpinnerClassNumAdapter;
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
import com.eldalor.util.DateUtil;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Pattern3EditActivity extends FragmentActivity implements DatePickerDialog.OnDateSetListener,TimePickerDialog.OnTimeSetListener {


    @Bind(R.id.save_button)
    Button saveButton;
    /**
     * Passed as the listEntity3sSave extra to both picker screens; onDestroy sets it to null.
     */
    public static List<IndexListEntity3> listEntity3sSave = new ArrayList<>();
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
    @Bind(R.id.students_grid)
    GridViewForScrollView studentsGrid;
    @Bind(R.id.remark_content)
    EditText remarkContent;
    @Bind(R.id.class_date_value)
    TextView classDateValue;
    @Bind(R.id.class_num_value)
    Spinner classNumValue;
    EvaluateListAdapter evaluateListAdapter;
    StudentsSimpleGridViewAdapter studentsSimpleGridViewAdapter;
    private String code;
    private String modelId;
    private String modelName;
    /**
     * The record being edited. Its appCode selects the rows that save overwrites, and it supplies
     * the starting class, class number, date, remarks and students.
     */
    private StudentInfoDB mStudentInfoDB;

    List<IndexListEntity3> showList = new ArrayList<>();

    /**
     * All students of the current class, each with an isSelected flag; static so the student
     * picker works on this same list.
     */
    public static List<Students> studentses = null;
    private boolean isBack = false;
    /**
     * className and classCode are filled only by the class spinner's selection callback, and save
     * writes nothing while className is empty.
     */
    private String classCode = "";
    private String className = "";
    /**
     * Holds only the ticked students. The grid adapter keeps this list object, so onResume clears
     * and refills it rather than replacing it.
     */
    public List<Students> showstudentses = null;
    /**
     * mChecked.get(i) is the tick for studentses.get(i). Both lists must keep the same length,
     * because onResume and the picker index one by the other.
     */
    public static List<Boolean> mChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern3);
        ButterKnife.bind(this);
        // getExtras() and the StudentsDB extra must both be present, since the record is
        // dereferenced right away.
        Bundle bunble = getIntent().getExtras();
        mStudentInfoDB = (StudentInfoDB) getIntent().getSerializableExtra("StudentsDB");
        modelName = bunble.getString("name");
        titleText.setText(modelName);
        code = mStudentInfoDB.getFunctionCode();
        modelId = bunble.getString("modelId");
        backButton.setBackgroundResource(R.drawable.icon_back);
        // initClassName runs before studentses is reassigned below. Its listener reads the static
        // field only when a selection is delivered after layout, by which time the parsed list is
        // in place.
        initClassName();
        studentses = new ArrayList<>();
        showstudentses = new ArrayList<>();
        mChecked = new ArrayList<>();
        String nowDate = DateUtil.date2string(new Date(), "yyyy-MM-dd");
        classDateValue.setText(nowDate);
        initClassNum();
        // The stored list is JSON for a list of Students. A parse failure is printed and leaves
        // studentses as the empty list created above.
        String studentsStr = mStudentInfoDB.getStudentsList();
        if (studentsStr != null) {
            try {
                Type listType = new TypeToken<List<Students>>() {
                }.getType();
                Gson gson = new Gson();
                studentses = gson.fromJson(studentsStr, listType);
                if (studentses != null) {
                    // Builds mChecked with one entry per student, true exactly where the stored
                    // isSelected is 1; for example, stored flags 1,0,1 give true,false,true.
                    for (int i = 0; i < studentses.size(); i++) {
                        mChecked.add(false);
                        if (studentses.get(i).getIsSelected() == 1) {
                            mChecked.set(i, true);
                        } else {
                            mChecked.set(i, false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (!TextUtils.isEmpty(mStudentInfoDB.getRemarks())) {
            remarkContent.setText(mStudentInfoDB.getRemarks());
        }
        // The record's date replaces the today's date set above and becomes _date, which save
        // stores unless another date is picked.
        _date = mStudentInfoDB.getClassDate();
        classDateValue.setText(_date);
        spinnerClass.setClickable(false);
    }

    public static final String DATEPICKER_TAG = "datepicker";// 日期标签
    /**
     * _date is the date string that save stores; _num is the chosen class number, or null for
     * position 0.
     */
    String _date = "";
    Integer _num;

    /**
     * 日期类
     */
    @OnClick(R.id.class_date_value)
    void clickClassDate() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date, not on _date. Its months are zero-based like
        // Calendar's, and onDateSet corrects for that.
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), isVibrate());
        datePickerDialog.setVibrate(isVibrate());
        datePickerDialog.setYearRange(1985, 2028);
        datePickerDialog.setCloseOnSingleTapDay(isCloseOnSingleTapDay());
        datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
    }


    @OnClick(R.id.back_button)
    void clickBackButton() {
        this.finish();
    }

    /**
     * Position of the class whose students are loaded. The spinner callback compares against it to
     * tell a real class change from a repeat of the current selection.
     */
    private int isSelect = 0;

    void initClassName() {
        List<ClassListEntity> listEntities = new GetQualityEvaluateClassListServiceImpl().getDataFromDB("2");
        SpinnerTeacherClassAdapter spinnerClassAdapter = new SpinnerTeacherClassAdapter(getApplicationContext(), listEntities, true);
        spinnerClass.setAdapter(spinnerClassAdapter);
        String class_Code = mStudentInfoDB.getClassCode();
        // Selects the record's class by matching codes. If none matches, or the record has no
        // class code, isSelect stays 0 and the spinner keeps its first entry.
        for (int s = 0; s < listEntities.size(); s++) {
            ClassListEntity temp = listEntities.get(s);
            LogUtil.e(class_Code + "***" + temp.getCode());
            if (class_Code != null && class_Code.equals(temp.getCode())) {
                spinnerClass.setSelection(s);
                isSelect = s;
                break;
            }
        }
        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ClassListEntity classListEntity = (ClassListEntity) spinnerClassAdapter.getItem(i);
                String studentList = listEntities.get(i).getStudentList();
                // The first callback after layout reports the position chosen above, which equals
                // isSelect, so the students read from the record are kept. Only a different class
                // discards them and loads that class's roster with nothing ticked.
                if (isSelect != i) {
                    isSelect = i;
                    studentses.clear();
                    mChecked.clear();
                    showstudentses.clear();
                    if (studentsSimpleGridViewAdapter != null) {
                        studentsSimpleGridViewAdapter.notifyDataSetChanged();
                    }
                    if (studentList != null) {
                        // Entries are separated by ';' and each joins code and name with '-', so
                        // "c1-n1;c2-n2" yields two students. An entry that does not split into
                        // exactly two parts still adds a Students with no code or name.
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
                    for (int j = 0; j < studentses.size(); j++) {
                        mChecked.add(false);
                    }
                }

                // Runs on every selection, including the first, which is how className and
                // classCode get filled when the class is never changed.
                className = classListEntity.getName();
                classCode = classListEntity.getCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    void initClassNum() {
        List<Integer> list = new ArrayList<>();
        // Positions 0 to 12 hold the values 0 to 12, so a position is also the class number, and
        // the record's classNum works directly as a selection index.
        for (int a = 0; a <= 12; a++) {
            list.add(a);
        }
        SpinnerClassNumAdapter spinnerClassNumAdapter = new SpinnerClassNumAdapter(getApplicationContext(), list);
        classNumValue.setAdapter(spinnerClassNumAdapter);
        classNumValue.setSelection(mStudentInfoDB.getClassNum());
        classNumValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 means no class number and is stored as null; picking position 3 gives
                // _num 3.
                if (i > 0) {
                    _num = i;
                } else {
                    _num = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick(R.id.spinner_evaluate)
    void clickspinnerEvaluate() {
        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), Pattern1SelectEvaluateActivity.class)
                .putExtra("code", code).putExtra("listEntity3sSave", (Serializable) listEntity3sSave));
    }

    @OnClick(R.id.spinner_students)
    void clickspinnerStudents() {
        // The student picker gets no student extras; it reads and changes the static studentses
        // and mChecked instead.
        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), Pattern3EditSelectStudentsActivity.class)
                .putExtra("code", code).putExtra("listEntity3sSave", (Serializable) listEntity3sSave));
    }

    @OnClick(R.id.save)
    void save() {
        String studentJson = "";
        // Serialises the whole studentses list, unticked students and their isSelected flags
        // included, so onCreate can restore the ticks. With no ticked student, an empty string is
        // stored.
        if (showstudentses != null && showstudentses.size() != 0) {
            Gson gson = new Gson();
            studentJson = gson.toJson(studentses);
            LogUtil.e(studentJson);
        }
        if (TextUtils.isEmpty(className)) {
            ToastUtil.ToastShortCenter(getApplicationContext(), "请选择班级");
        } else {
            try {
                // A fresh entity carries only the fields to write, and updateAll applies them to
                // the stored rows whose appCode equals that of the record opened in onCreate.
                StudentInfoDB studentInfoDB = new StudentInfoDB();
                studentInfoDB.setStudentsList(studentJson);
                // Indicators ticked in the picker replace the stored ones; with none ticked the
                // stored ones stay.
                String content = Pattern3Activity.pickedContent();
                if (!TextUtils.isEmpty(content)) {
                    studentInfoDB.setQualityList(content);
                }

                String remarks = remarkContent.getText().toString();
                if (!TextUtils.isEmpty(remarks)) {
                    studentInfoDB.setRemarks(remarks);
                } else {
                    // Empty remarks are stored as a fixed placeholder text rather than an empty
                    // string.
                    studentInfoDB.setRemarks("无");
                }
                // _num is null when position 0 is chosen or no class-number selection has been
                // delivered yet.
                studentInfoDB.setClassNum(_num);
                studentInfoDB.setClassDate(_date);
                studentInfoDB.setModelName(modelName);
                studentInfoDB.setClass_name(className);
                studentInfoDB.setClassCode(classCode);
                studentInfoDB.setStatusID(2);
                studentInfoDB.setModelId(modelId);
                studentInfoDB.setFunctionCode(code);
                studentInfoDB.setIsUpload(1);
                studentInfoDB.setIsUploadImage(2);
                studentInfoDB.setUserName(MyApp.userName);
                studentInfoDB.updateAll("appCode = ?", mStudentInfoDB.getAppCode());
                ToastUtil.ToastShortCenter(getApplicationContext(), "修改成功");
                QualityListActivity.isRefresh = true;
                this.finish();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.ToastShortCenter(getApplicationContext(), "修改失败");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Copies each tick into its student's flag, so studentses must have at least as many
        // entries as mChecked.
        if (mChecked != null) {
            for (int a = 0; a < mChecked.size(); a++) {
                if (mChecked.get(a)) {
                    Students students = studentses.get(a);
                    students.setIsSelected(1);
                } else {
                    studentses.get(a).setIsSelected(0);
                }
            }
        }
        if (studentses != null) {
            showstudentses.clear();
            for (Students students : studentses) {
                if (students.getIsSelected() == 1) {
                    LogUtil.e(students.getName() + "::"+students.getIsSelected());
                    showstudentses.add(students);
                }
            }
            // The adapter is built once over showstudentses; later resumes only reattach and
            // refresh it.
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
        // Drops the shared lists so the next edit starts from the record again, with the ticks
        // that the indicator picker keeps in Pattern1Activity's list.
        listEntity3sSave = null;
        Pattern1Activity.listEntity3sSave = null;
        studentses = null;
        mChecked = null;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // month is zero-based, hence month + 1, and formatInt pads, so month 0 and day 5 give
        // "-01-05" after the year.
        classDateValue.setText(year + "-" + formatInt(month + 1) + "-" + formatInt(day));
        _date = year + "-" + formatInt(month + 1) + "-" + formatInt(day);
    }


    /**
     * Pads values below 10 with a leading zero: 7 gives "07", 12 gives "12".
     */
    private String formatInt(int digital) {
        if (digital < 10) {
            return "0" + digital;
        } else {
            return "" + digital;
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }

    /**
     * Read by clickClassDate: with vibration on, the date picker stays open after a single tap on
     * a day.
     */
    private boolean isVibrate() {

        return true;
    }

    private boolean isCloseOnSingleTapDay() {

        return false;
    }


    private boolean isCloseOnSingleTapMinute() {
        return false;
    }
}
