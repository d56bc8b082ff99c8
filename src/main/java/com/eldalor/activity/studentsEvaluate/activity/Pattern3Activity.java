/*
 * Records one quality-evaluation entry for a class session: the user picks a class, a lesson
 * number and a date, adds a remark, and save() writes everything as a StudentInfoDB row. onCreate
 * reads name, code and modelId from the launching intent and fills the class and lesson spinners.
 * Picking a class rebuilds the static studentses and mChecked lists together. Clicks on the
 * indicator and student rows open Pattern1SelectEvaluateActivity and
 * Pattern3SelectStudentsActivity. On each onResume the mChecked flags are copied onto the
 * students, and the ticked students are shown in the grid. Ticked indicators are read from
 * Pattern1Activity.listEntity3sSave, and onDestroy nulls the static lists.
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
import com.eldalor.activity.studentsEvaluate.service.GetQualityEvaluateIndex3ListService;
import com.eldalor.activity.studentsEvaluate.serviceImpl.CodeServiceImpl;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetQualityEvaluateClassListServiceImpl;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetQualityEvaluateIndex3ListServiceImpl;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;
import com.eldalor.activity.studentsEvaluate.view.GridViewForScrollView;
import com.eldalor.activity.studentsEvaluate.view.ListViewForScrollView;
import com.eldalor.log.L;
import com.eldalor.util.DateUtil;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * studentses and mChecked are index-aligned: entry i of mChecked is the tick for student i. Both
 * are rebuilt together in the class listener and after a save, and onResume relies on that
 * alignment when it reads them by the same index.
 */
@SuppressWarnings("unchecked")
public class Pattern3Activity extends FragmentActivity implements DatePickerDialog.OnDateSetListener,TimePickerDialog.OnTimeSetListener{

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
    @Bind(R.id.class_date_value)
    TextView classDateValue;
    @Bind(R.id.class_num_value)
    Spinner classNumValue;
    List<IndexListEntity3> showList = new ArrayList<IndexListEntity3>();
    private boolean isBack = false;
    /**
     * Holds the indicators for this function code, loaded from the local DB in onCreate. save()
     * uses only its last element, as the fallback when no indicator is ticked.
     */
    private List<IndexListEntity3> listEntity3s;
    /**
     * Sent as an extra to both picker screens when they are opened.
     */
    public static List<IndexListEntity3> listEntity3sSave = new ArrayList<IndexListEntity3>();
    EvaluateListAdapter evaluateListAdapter;
    StudentsSimpleGridViewAdapter studentsSimpleGridViewAdapter;
    private String modelName;
    private String modelId;
    public static List<Students> studentses = null;
    public static List<Boolean> mChecked;
    private String code;
    private String classCode = ""; // 班级编号
    /**
     * Stays empty until a class is picked, and save() refuses to write while it is empty.
     */
    private String className = ""; 
    public List<Students> showstudentses= null;
    /**
     * Holds the session date as yyyy-MM-dd. It starts as today, is replaced by the date picker,
     * and is reset to nowDate after a save.
     */
    String _date = "";

    /**
     * Holds the lesson number from classNumValue, 1 to 12, or null for the blank first entry.
     * save() requires it to be non-null and non-zero.
     */
    Integer _num;

    public static final String DATEPICKER_TAG = "datepicker";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern3);
        ButterKnife.bind(this);
        // getExtras() is used without a null check, so this screen must be started with an intent
        // carrying name, code and modelId.
        Bundle bundle = getIntent().getExtras();
        modelName = bundle.getString("name");
        titleText.setText(modelName);
        code = bundle.getString("code");

        modelId = bundle.getString("modelId");
        LogUtil.e(modelName);
        LogUtil.e(modelId);
        LogUtil.e(code);

        backButton.setBackgroundResource(R.drawable.icon_back);

        // The selection listener set here fills studentses and mChecked, which are only created
        // just below. Spinner delivers its first selection callback after layout, not inside
        // setAdapter, so both lists exist by the time the callback runs.
        initClassName();
        studentses = new ArrayList<Students>();
        showstudentses = new ArrayList<Students>();
        mChecked = new ArrayList<Boolean>();

        saveButton.setText("记录");

        // nowDate keeps today's date apart from the editable _date. It is used for the reset after
        // a save and for the record's date field.
        nowDate = DateUtil.date2string(new Date(),"yyyy-MM-dd");
        classDateValue.setText(nowDate);
        _date = nowDate;
        initClassNum();

        // 读取指标列表
        GetQualityEvaluateIndex3ListService getQualityEvaluateIndex3ListService = new GetQualityEvaluateIndex3ListServiceImpl();
        listEntity3s = getQualityEvaluateIndex3ListService.getDataFromDB(code);


    }
    @OnClick(R.id.class_date_value)
    void clickClassDate() {
        // The picker opens on today's date every time, not on the date already held in _date.
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                Pattern3Activity.this,
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), isVibrate());
        datePickerDialog.setVibrate(isVibrate());
        datePickerDialog.setYearRange(1985, 2028);
        datePickerDialog.setCloseOnSingleTapDay(isCloseOnSingleTapDay());
        datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
    }

    @OnClick(R.id.back_button)
    void clickBackButton() {
        finish();
    }

    @OnClick(R.id.save_button)
    void saveButton() {
        // This button only opens the record list with a slide-up transition. The entry itself is
        // written by save(), which is bound to R.id.save.
        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), QualityListActivity.class));
        overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
    }
    @OnClick(R.id.spinner_evaluate)
    void clickspinnerEvaluate() {
        // The list goes into the extra through a Serializable cast, which the ArrayList created
        // when the class loads satisfies.
        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), Pattern1SelectEvaluateActivity.class).putExtra("code", code).putExtra("listEntity3sSave",(Serializable)listEntity3sSave));
    }

    @OnClick(R.id.spinner_students)
    void clickspinnerStudents() {
        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), Pattern3SelectStudentsActivity.class).putExtra("code", code).putExtra("listEntity3sSave",(Serializable)listEntity3sSave));
    }
    @OnClick(R.id.save)
    void save() {
        Gson gson = new Gson();
        // The JSON covers every student of the chosen class, not only the ones shown in the grid.
        String studentJson = gson.toJson(studentses);
        LogUtil.e(studentJson);

        // Validation checks the class first, then the lesson number. Either failure only shows a
        // toast and writes nothing.
        if (TextUtils.isEmpty(className)) {
            ToastUtil.ToastShortCenter(getApplicationContext(), "请选择班级");

        }
        else if (_num == null || _num == 0) {
            ToastUtil.ToastShortCenter(getApplicationContext(), "请选择课节");
        }
        else {
            try {
                String content = "";
                if (listEntity3s != null) {
                    // The indicators ticked in the picker. With none ticked, only the last indicator
                    // in the list is written.
                    content = pickedContent();
                    int i = listEntity3s.size() - 1;
                    if (TextUtils.isEmpty(content) && i < listEntity3s.size()) {
                        // For a last indicator with parent code P and code C, this gives
                        // "P*0|C*1|", the same shape as one ticked entry from pickedContent.
                        content = listEntity3s.get(i).getParentCode() + "*0|" + listEntity3s.get(i).getCode() + "*1|";
                    }
                }


                StudentInfoDB studentInfoDB = new StudentInfoDB();
                CodeServiceImpl codeService = new CodeServiceImpl();
                String appCode = codeService.generateCode();
                if (TextUtils.isEmpty(content) && "5".equals(studentInfoDB.getModelId())) {
                    content = studentInfoDB.getQualityList();
                }
                L.e(content);


                studentInfoDB.setAppCode(appCode);
                studentInfoDB.setUserCode(MyApp.userCode);
                studentInfoDB.setQualityList(content);
                studentInfoDB.setStudentsList(studentJson);
                String remarks = remarkContent.getText().toString();
                // An empty remark is stored as a fixed placeholder text rather than as an empty
                // string.
                if (!TextUtils.isEmpty(remarks)) {
                    studentInfoDB.setRemarks(remarks);
                }
                else {
                    studentInfoDB.setRemarks("无");
                }
                studentInfoDB.setClassNum(_num);
                studentInfoDB.setClassDate(_date);
                LogUtil.e(_num + "'");
                LogUtil.e(_date + "'");
                LogUtil.e(modelName + "'");
                LogUtil.e(className + "'");

                LogUtil.e(className + "'");
                LogUtil.e(modelId + "'");
                studentInfoDB.setModelName(modelName);
                studentInfoDB.setClass_name(className);
                studentInfoDB.setClassCode(classCode);
                // date records the day the screen was opened, while classDate (set above) is the
                // session date the user chose.
                studentInfoDB.setDate(nowDate);
                studentInfoDB.setStatusID(2);

                studentInfoDB.setModelId(modelId);
                studentInfoDB.setFunctionCode(code);
                studentInfoDB.setIsUpload(1);
                studentInfoDB.setIsUploadImage(2);
                studentInfoDB.setUserName(MyApp.userName);
                // Everything after this call resets the form for the next entry. An exception
                // anywhere in the try block, including from save(), skips that reset and shows the
                // failure toast instead.
                studentInfoDB.save();


                ToastUtil.ToastShortCenter(getApplicationContext(), "保存成功");
                if (showstudentses != null) {
                    showstudentses.clear();
                }
                // mChecked is refilled with one false per student instead of the roster being
                // cleared. The same class stays loaded, only the ticks are dropped, and both lists
                // keep the same length.
                mChecked.clear();
                for (int j = 0; j < studentses.size(); j++) {
                    mChecked.add(false);
                }
                for (int i = 0; i < studentses.size(); i++) {
                    studentses.get(i).setIsSelected(0);
                }


                // _num is nulled directly here. setSelection(0) below then shows the blank entry,
                // whose listener also yields null.
                _num = null;

                classDateValue.setText(nowDate);
                _date = nowDate;
                classNumValue.setSelection(0);
                remarkContent.setText("");
                // Nulling Pattern1Activity's list drops the indicator ticks, so pickedContent
                // returns empty until that list is set again.
                Pattern1Activity.listEntity3sSave = null;

                // The adapter is created in onResume, which runs before any click, so it is
                // non-null here. The grid empties because showstudentses, the list this adapter
                // holds, was cleared above.
                studentsSimpleGridViewAdapter.notifyDataSetChanged();
            }
            catch (Exception e) {
                e.printStackTrace();
                ToastUtil.ToastShortCenter(getApplicationContext(), "保存失败");
            }
        }
    }

    /**
     * The indicators ticked in the picker, which keeps them in Pattern1Activity's list, each as
     * "<parentCode>*0|<code>*1|"; empty when none is ticked.
     */
    static String pickedContent() {
        // Builds the string by concatenation in list order. Two ticked entries with pairs (A, a)
        // and (B, b) give "A*0|a*1|B*0|b*1|". Entries whose isSelected is anything other than 1
        // are skipped.
        String content = "";
        if (Pattern1Activity.listEntity3sSave != null) {
            for (IndexListEntity3 picked : Pattern1Activity.listEntity3sSave) {
                if (picked.getIsSelected() == 1) {
                    content += picked.getParentCode() + "*0|" + picked.getCode() + "*1|";
                }
            }
        }
        return content;
    }

    void initClassName() {
        // Loads the classes from the local DB using the argument "2". The same list backs both the
        // adapter and the position lookup in the listener.
        final List<ClassListEntity> listEntities = new GetQualityEvaluateClassListServiceImpl().getDataFromDB("2");

        final SpinnerTeacherClassAdapter spinnerClassAdapter = new SpinnerTeacherClassAdapter(getApplicationContext(), listEntities);
        spinnerClass.setAdapter(spinnerClassAdapter);
        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both lookups use the same position. The class name and code come from the
                // adapter item, while the roster string comes from listEntities.
                ClassListEntity classListEntity = (ClassListEntity) spinnerClassAdapter.getItem(position);
                ClassListEntity _classListEntity = listEntities.get(position);

                String studentList = _classListEntity.getStudentList();

                // 解析学生列表，格式为 "编号-姓名;编号-姓名"
                studentses.clear();
                mChecked.clear();
                if (studentList != null) {
                    String[] studentArray = studentList.split(";");
                   for (String student:studentArray) {
                       Students mStudents =new Students();
                        String [] parts = student.split("-");
                        // A piece that does not split into exactly two parts still adds a Students
                        // entry, with code and name left unset. For example, "7-Ann-Lee" splits
                        // into three parts, and an empty studentList yields one such blank entry.
                        if (parts.length == 2){
                            mStudents.setCode(parts[0]);
                            mStudents.setName(parts[1]);
                        }
                        studentses.add(mStudents);
                    }
                }

                // Adds one false per student so that mChecked indexes line up with studentses for
                // onResume.
                for (int j = 0; j < studentses.size(); j++) {
                    mChecked.add(false);
                }

                className = classListEntity.getName();
                classCode = classListEntity.getCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    void initClassNum() {
        List<Integer> list = new ArrayList<Integer>();
        // Position 0 holds null as a blank choice, so position n is lesson n. That is why the
        // listener can use the position itself as _num, for example position 3 gives lesson 3.
        list.add(null);
        for (int i = 1; i <= 12; i++) {
            list.add(i);
        }

        final SpinnerClassNumAdapter spinnerClassNumAdapter=new SpinnerClassNumAdapter(getApplicationContext(),list);
        classNumValue.setAdapter(spinnerClassNumAdapter);
        classNumValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    _num = position;
                }
                else {
                    _num = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Copies each tick onto the student at the same index. This relies on mChecked and
        // studentses having equal length, which initClassName and save both keep.
        if (mChecked != null) {
            for (int i = 0;i < mChecked.size();i++) {
                if (mChecked.get(i)) {
                    Students students = studentses.get(i);
                    students.setIsSelected(1);
                }
                else {
                    studentses.get(i).setIsSelected(0);
                }
            }
        }
        // Rebuilds showstudentses in place rather than replacing it, because the grid adapter
        // holds this same list instance.
        if (studentses != null) {
            showstudentses.clear();
            for (Students students:studentses) {
                if (students.getIsSelected() == 1) {
                    LogUtil.e(students.getName() + "::" + students.getIsSelected());
                    showstudentses.add(students);
                }
            }
            // The adapter is created only once and then reused. setAdapter and
            // notifyDataSetChanged still run on every resume, so the grid reflects the refilled
            // list.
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
        // Drops the static lists so they do not outlive this screen, with the ticks that the
        // indicator picker keeps in Pattern1Activity's list.
        listEntity3sSave = null;
        Pattern1Activity.listEntity3sSave = null;

        // onCreate creates studentses and mChecked again for the next instance of this screen.
        studentses = null;
        mChecked = null;
    }
    /**
     * These are fixed settings for the date picker: vibration is on, and a single tap on a day
     * does not close it.
     */
    private boolean isVibrate() {
        return true;
    }

    private boolean isCloseOnSingleTapMinute() {
        return false;
    }

    private boolean isCloseOnSingleTapDay() {
        return false;
    }
    String nowDate;

    /**
     * Required by TimePickerDialog.OnTimeSetListener. This screen opens no time picker, so it does
     * nothing.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        classDateValue.setText(year + "-" + formatInt(month + 1) + "-" + formatInt(day));
        _date = year + "-" + formatInt(month + 1) + "-" + formatInt(day);
    }
    /**
     * Pads values below 10 to two digits: 7 gives "07", while 12 stays "12".
     */
    private String formatInt(int digital) {
        return digital < 10 ? "0" + digital : "" + digital;
    }

}
