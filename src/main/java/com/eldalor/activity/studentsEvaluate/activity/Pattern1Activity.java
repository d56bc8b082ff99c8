/*
 * Screen for recording one evaluation of students in a class: the user picks a class from a
 * spinner filled from local data, chooses evaluation indicators and students on two selection
 * screens, picks a date and saves one StudentInfoDB record. Shared state lives in the public
 * static lists listEntity3sSave, studentses and mChecked; onResume rebuilds the displayed lists
 * showList and showstudentses from them each time the screen comes back. Picking a class rebuilds
 * studentses and mChecked, and save checks the inputs, serialises the lists with Gson, stores the
 * record and resets every selection for the next entry.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.eldalor.activity.studentsEvaluate.serviceImpl.CodeServiceImpl;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetQualityEvaluateClassListServiceImpl;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;
import com.eldalor.activity.studentsEvaluate.view.GridViewForScrollView;
import com.eldalor.activity.studentsEvaluate.view.ListViewForScrollView;
import com.eldalor.util.DateUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Pattern1Activity extends Activity {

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
    @Bind(R.id.students_grid)
    GridViewForScrollView studentsGrid;
    @Bind(R.id.remark_content)
    EditText remarkContent;
    @Bind(R.id.student_normal1_date_tv)
    TextView studentNormal1DateTv;
    /**
     * Only the indicators whose isSelected is 1, refilled in place by onResume;
     * EvaluateListAdapter holds this same instance, so it is never replaced.
     */
    List<IndexListEntity3> showList = new ArrayList<IndexListEntity3>();
    private String modelName;
    private String dateStr;
    private String code;
    /**
     * The month is kept 1-based here (12 for December); showDateSelect subtracts 1 because
     * DatePickerDialog counts months from 0.
     */
    int showYear;
    int showMonth;
    int showDay;
    private String modelId;



    /**
     * Passed as a Serializable extra to both selection screens and filtered by onResume into
     * showList.
     */
    public static List<IndexListEntity3> listEntity3sSave = new ArrayList<IndexListEntity3>();
    /**
     * Students of the selected class, filled by the spinner listener; the entry at index i pairs
     * with mChecked at index i.
     */
    public static List<Students> studentses = null;
    /**
     * Selected students shown by the grid adapter; cleared and refilled in place so the adapter
     * keeps seeing the same list.
     */
    public List<Students> showstudentses = null;
    /**
     * Per-student check flags parallel to studentses; onResume copies them onto each student's
     * isSelected.
     */
    public static List<Boolean> mChecked;
    EvaluateListAdapter evaluateListAdapter;
    StudentsSimpleGridViewAdapter studentsSimpleGridViewAdapter;

    /**
     * Empty until the spinner reports a selection; save refuses to store a record while className
     * is empty.
     */
    private String classCode = "";
    private String className = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern1);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        modelName = bundle.getString("name");
        titleText.setText(modelName);
        code = bundle.getString("code");
        modelId = bundle.getString("modelId");
        backButton.setBackgroundResource(R.drawable.icon_back);
        initClassName();
        // Fresh lists for each screen instance; the spinner listener set up in initClassName
        // clears and refills studentses and mChecked.
        studentses = new ArrayList<>();
        showstudentses = new ArrayList<>();
        mChecked = new ArrayList<>();
        saveButton.setText("记录");


        dateStr = DateUtil.date2string(new Date(), "yyyy-MM-dd");
        if (!TextUtils.isEmpty(dateStr)) {
            // The yyyy-MM-dd text splits into three numeric parts, so a month part of "03" parses
            // to 3; with any other part count the fields stay 0.
            String[] strings = dateStr.split("-");
            if (strings.length == 3) {
                showYear = string2int(strings[0]);
                showMonth = string2int(strings[1]);
                showDay = string2int(strings[2]);
            }
        }
        studentNormal1DateTv.setText(dateStr);

    }

    /**
     * Returns 0 for null or empty text; other non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    private int string2int(String str) {
        int i = 0;
        if (!TextUtils.isEmpty(str)) {
            i = Integer.parseInt(str);
        }
        return i;
    }

    @OnClick(R.id.student_normal1_date_tv)
    void clickDate() {

        showDateSelect();
    }

    private void showDateSelect() {

        // The picker opens on the last chosen date, converting the 1-based showMonth back to the
        // 0-based month it expects.
        DatePickerDialog dp = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        showYear = year;
                        showDay = dayOfMonth;
                        showMonth = monthOfYear + 1;
                        // Pads single-digit month and day with a zero to match the yyyy-MM-dd text
                        // of onCreate, e.g. year Y, month 3, day 7 gives "Y-03-07". The four
                        // branches cover each combination of month and day below or at least 10.
                        if (showDay < 10 && showMonth < 10) {
                            studentNormal1DateTv.setText(showYear + "-0"
                                    + showMonth + "-0" + showDay);
                        } else if (showDay < 10 && showMonth >= 10) {
                            studentNormal1DateTv.setText(showYear + "-"
                                    + showMonth + "-0" + showDay);
                        } else if (showDay >= 10 && showMonth < 10) {
                            studentNormal1DateTv.setText(showYear + "-0"
                                    + showMonth + "-" + showDay);
                        } else if (showDay >= 10 && showMonth >= 10) {
                            studentNormal1DateTv.setText(showYear + "-"
                                    + showMonth + "-" + showDay);
                        }
                    }
                }, showYear, showMonth - 1, showDay);
        dp.show();
    }

    @OnClick(R.id.back_button)
    void clickBackButton() {

        this.finish();
    }

    /**
     * Despite its name this stores nothing: it opens QualityListActivity with a slide-up
     * animation, and the actual save is on R.id.save.
     */
    @OnClick(R.id.save_button)
    void saveButton() {
        startActivity(IntentUtil.getLauncherIntent().setClass(
                getApplicationContext(), QualityListActivity.class));
        overridePendingTransition(R.anim.activity_open_up_in,
                R.anim.activity_open_up_out);
    }

    @OnClick(R.id.spinner_evaluate)
    void clickspinnerEvaluate() {
        // The cast selects putExtra's Serializable overload, since Intent has no overload for a
        // List.
        startActivity(IntentUtil.getLauncherIntent().setClass(
                getApplicationContext(), Pattern1SelectEvaluateActivity.class).putExtra("code", code).putExtra("listEntity3sSave", (Serializable) listEntity3sSave));
    }

    @OnClick(R.id.spinner_students)
    void clickspinnerStudents() {
        startActivity(IntentUtil.getLauncherIntent().setClass(
                getApplicationContext(), Pattern1SelectStudentsActivity.class).putExtra("code", code).putExtra("listEntity3sSave", (Serializable) listEntity3sSave));
    }

    /**
     * Checks indicators first, then students, then class, showing one prompt for the first missing
     * input; only when all three are present is a record built.
     */
    @OnClick(R.id.save)
    void save() {
        if (showList == null || showList.size() == 0) {
            ToastUtil.ToastShortCenter(getApplicationContext(), "请选择评价指标");
        } else if (showstudentses == null || showstudentses.size() == 0) {
            ToastUtil.ToastShortCenter(getApplicationContext(), "请选择学生");
        } else {
            Gson gson = new Gson();
            // The full lists are serialised, not the filtered showList and showstudentses; which
            // items were chosen is carried on the items themselves.
            String result = gson.toJson(listEntity3sSave);
            String result1 = gson.toJson(studentses);
            LogUtil.e(result1);


            if (TextUtils.isEmpty(className)) {
                ToastUtil.ToastShortCenter(getApplicationContext(), "请选择班级");
            } else {

                LogUtil.e(result);
                try {
                    StudentInfoDB studentInfoDB = new StudentInfoDB();
                    CodeServiceImpl codeServiceImpl = new CodeServiceImpl();
                    String appCode = codeServiceImpl.generateCode();
                    studentInfoDB.setAppCode(appCode);
                    studentInfoDB.setUserCode(MyApp.userCode);
                    studentInfoDB.setQualityList(result);
                    studentInfoDB.setStudentsList(result1);
                    String remarks = remarkContent.getText().toString();
                    // Remarks are set only when something was typed; otherwise the record keeps
                    // its default.
                    if (!TextUtils.isEmpty(remarks)) {
                        studentInfoDB.setRemarks(remarks);
                    }
                    studentInfoDB.setModelName(modelName);
                    studentInfoDB.setClass_name(className);
                    studentInfoDB.setClassCode(classCode);
                    studentInfoDB.setDate(studentNormal1DateTv.getText().toString());
                    studentInfoDB.setStatusID(2);
                    studentInfoDB.setModelId(modelId);
                    studentInfoDB.setFunctionCode(code);
                    studentInfoDB.setIsUpload(1);
                    studentInfoDB.setIsUploadImage(2);
                    studentInfoDB.setUserName(MyApp.userName);
                    // Any exception from generateCode onward lands in the catch below, which shows
                    // a failure message and skips the reset.
                    studentInfoDB.save();

                    ToastUtil.ToastShortCenter(getApplicationContext(), "保存成功");
                    // After a successful save every selection is cleared but the class's students
                    // stay loaded; mChecked gets one false per student so it still lines up with
                    // studentses.
                    if (showList != null)
                        showList.clear();
                    if (showstudentses != null)
                        showstudentses.clear();
                    listEntity3sSave.clear();
                    mChecked.clear();
                    for (int i = 0; i < studentses.size(); i++) {
                        mChecked.add(false);
                    }
                    for (int i = 0; i < studentses.size(); i++) {
                        studentses.get(i).setIsSelected(0);
                    }
                    studentsSimpleGridViewAdapter.notifyDataSetChanged();
                    evaluateListAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.ToastShortCenter(getApplicationContext(), "保存失败");
                }
            }

        }
    }

    /**
     * 初始化班级名称
     */
    void initClassName(){
        GetQualityEvaluateClassListServiceImpl getClassServiceImpl = new GetQualityEvaluateClassListServiceImpl();
        // The indicator lists returned here back both the adapter and the position lookup in the
        // listener, so a spinner position indexes both the same way.
        final List<ClassListEntity> listEntities = getClassServiceImpl.getDataFromDB("1");
        final SpinnerTeacherClassAdapter spinnerClassAdapter = new SpinnerTeacherClassAdapter(getApplicationContext(), listEntities);
        spinnerClass.setAdapter(spinnerClassAdapter);
        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ClassListEntity classListEntity = (ClassListEntity) spinnerClassAdapter.getItem(i);
                String studentList = listEntities.get(i).getStudentList();
                // Changing class drops the previous students and their checked states.
                // showstudentses is emptied now and rebuilt on the next onResume.
                studentses.clear();
                mChecked.clear();
                showstudentses.clear();
                if (studentsSimpleGridViewAdapter != null) {
                    studentsSimpleGridViewAdapter.notifyDataSetChanged();
                }
                if (studentList != null) {
                    // studentList holds entries separated by ";", each "code-name", so
                    // "c1-n1;c2-n2" yields two Students; an entry without exactly one "-" still
                    // adds a Students with no code or name set.
                    String[] ss = studentList.split(";");
                    for (String str : ss) {
                        Students mStudents = new Students();
                        String[] temp = str.split("-");
                        if (temp.length == 2) {
                            mStudents.setCode(temp[0]);
                            mStudents.setName(temp[1]);
                        }
                        studentses.add(mStudents);
                    }
                }
                // One false flag per student keeps mChecked the same length as studentses.
                for (int j = 0; j < studentses.size(); j++) {
                    mChecked.add(false);
                }
                // Name and code are stored last; save reads them for the record.
                className = classListEntity.getName();
                classCode = classListEntity.getCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Runs after returning from either selection screen, so the displayed indicators and students
     * reflect what was chosen there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onDestroy sets listEntity3sSave to null, hence the check before filtering it.
        if (listEntity3sSave != null) {
            showList.clear();
            for (IndexListEntity3 entity3 : listEntity3sSave) {
                if (entity3.getIsSelected() == 1) {
                    showList.add(entity3);
                }
            }
        }

        if (showList != null) {
            if (showList.size() > 0) {
                // The adapter is created once over showList; later passes reuse it because
                // showList keeps the same instance.
                if (evaluateListAdapter == null) {
                    evaluateListAdapter = new EvaluateListAdapter(this,
                            showList);
                }
                evaluateList.setAdapter(evaluateListAdapter);
                evaluateListAdapter.notifyDataSetChanged();
            }
        }

        // Copies each flag onto the student at the same index, so every index of mChecked must
        // exist in studentses.
        if (mChecked != null) {
            for (int i = 0; i <mChecked.size(); i++) {
                if (mChecked.get(i)) {
                    Students students = studentses.get(i);
                    students.setIsSelected(1);
                }else{
                    studentses.get(i).setIsSelected(0);
                }
            }
        }
        if (studentses != null){
            showstudentses.clear();
            for (Students students: studentses){
                if (students.getIsSelected() == 1){
                    LogUtil.e(students.getName()+"::"+students.getIsSelected());
                    showstudentses.add(students);
                }
            }
            // Built over showstudentses, which was just refilled in place, so notifying is enough
            // on later passes.
            if (studentsSimpleGridViewAdapter == null) {
                studentsSimpleGridViewAdapter = new StudentsSimpleGridViewAdapter(this,showstudentses);
            }
            studentsGrid.setAdapter(studentsSimpleGridViewAdapter);
            studentsSimpleGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Nulling the static lists drops the students and indicators they hold; the next onCreate
     * creates studentses and mChecked again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        listEntity3sSave = null;
        studentses = null;
        mChecked = null;
    }
}
