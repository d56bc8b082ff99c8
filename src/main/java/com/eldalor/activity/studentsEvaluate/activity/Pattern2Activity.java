/*
 * Screen for recording one evaluation: the user picks a class from a spinner filled from the local
 * database, opens other screens to choose indices and students, picks a date and types a remark.
 * save() then writes one StudentInfoDB row through LitePal and resets the form. Selections live in
 * public static lists: listEntity3sSave holds indices with their scores, studentses holds the
 * chosen class's students, and mChecked flags studentses by position. onResume rebuilds the
 * displayed lists from these each time the screen returns to the front, and onDestroy nulls them.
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
import android.widget.RelativeLayout;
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
import com.eldalor.activity.studentsEvaluate.serviceImpl.CodeServiceImpl;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetQualityEvaluateClassListServiceImpl;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;
import com.eldalor.activity.studentsEvaluate.view.GridViewForScrollView;
import com.eldalor.activity.studentsEvaluate.view.ListViewForScrollView;
import com.eldalor.log.L;
import com.eldalor.util.DateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 模式二
 */
public class Pattern2Activity extends Activity {
    StudentsSimpleGridViewAdapter studentsSimpleGridViewAdapter;
    EvaluateListStarAdapter evaluateListStarAdapter;
    /**
     * Parallel to studentses: entry i says whether studentses[i] is picked. onResume copies it
     * into each student's isSelected flag, so both lists must keep the same length and order.
     */
    public static List<Boolean> mChecked = null;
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
     * Date shown in studentNormal1DateTv with a 1-based month; the picker receives showMonth - 1
     * because DatePickerDialog months start at 0.
     */
    int showDay, showMonth, showYear;
    private String dateStr;
    @Bind(R.id.class_rv)
    RelativeLayout classRv;
    @Bind(R.id.evaluate_title)
    TextView evaluateTitle;
    @Bind(R.id.evaluate_rv)
    RelativeLayout evaluateRv;
    @Bind(R.id.students_title)
    TextView studentsTitle;
    @Bind(R.id.students_rv)
    RelativeLayout studentsRv;
    @Bind(R.id.remark_title)
    TextView remarkTitle;
    @Bind(R.id.remarks_rl)
    RelativeLayout remarksRl;
    @Bind(R.id.save)
    Button save;


    /**
     * Requires the launching intent to carry extras with name, code and modelId; name becomes the
     * title, and code and modelId go into every saved record.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern2);
        ButterKnife.bind(this);
        modelName = getIntent().getExtras().getString("name");
        titleText.setText(modelName);
        code = getIntent().getExtras().getString("code");
        modelId = getIntent().getExtras().getString("modelId");
        backButton.setBackgroundResource(R.drawable.icon_back);

        initSelectSutents();

        initClassName();
        // Fresh lists replace the static ones on each creation; the class spinner's listener fills
        // studentses and mChecked.
        studentses = new ArrayList<>();
        showstudentses = new ArrayList<>();
        mChecked = new ArrayList<>();

        saveButton.setText("记录");

        // Today's date as yyyy-MM-dd is split on '-' into three parts and parsed, so a month part
        // "03" becomes showMonth 3, while the text view keeps the padded string.
        dateStr = DateUtil.date2string(new Date(), "yyyy-MM-dd");
        if (!TextUtils.isEmpty(dateStr)) {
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
     * 打印近七天记录中被选的学生
     */
    private void initSelectSutents() {
        // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which still fits in an int before it is
        // subtracted from the long timestamp.
        long days7Timestamp = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String saveDate = format.format(days7Timestamp);

        // Saved dates are zero-padded yyyy-MM-dd strings, so comparing them as strings orders them
        // like real dates; the strict > leaves out records dated exactly seven days back.
        List<StudentInfoDB> studentInfoDBs = DataSupport.where(" date > ?", saveDate).find(StudentInfoDB.class);
        List<String> studentName = new ArrayList<>();
        if (studentInfoDBs != null) {
            for (StudentInfoDB s : studentInfoDBs) {
                s.getStudentsList();
                List<Students> studentses1 = null;
                if (!TextUtils.isEmpty(s.getStudentsList())) {
                    // The TypeToken carries the generic element type so Gson builds Students
                    // objects for the list.
                    Type listType = new TypeToken<List<Students>>() {
                    }.getType();
                    Gson gson = new Gson();
                    studentses1 = gson.fromJson(s.getStudentsList(), listType);
                }
                // Joins the names of students with isSelected 1 from one record and logs one line
                // per record, an empty line when nobody was picked.
                String show = "";
                if (studentses1 != null) {
                    for (Students students1 : studentses1) {
                        if (students1.getIsSelected() == 1) {
                            show += " " + students1.getName();
                        }
                    }
                }
                if (!TextUtils.isEmpty(show)) {
                    show = "\n评价学生：" + show;
                }
                L.e(show);
            }
        }

        // The HashSet removes duplicate names; the order of the result is not kept.
        selectedStudents = new ArrayList<>(new HashSet<>(studentName));
    }

    /**
     * A null or empty string gives 0; a non-numeric string makes parseInt throw
     * NumberFormatException.
     */
    private int string2int(String strings1) {
        int showYear = 0;
        if (!TextUtils.isEmpty(strings1)) {
            showYear = Integer.parseInt(strings1);
        }
        return showYear;
    }

    @OnClick(R.id.student_normal1_date_tv)
    void clickDate() {
        showDateSelect();
    }

    private void showDateSelect() {
        // The listener stores the picked date and writes it back zero-padded; the four branches
        // cover each mix of one- and two-digit month and day, e.g. monthOfYear 2 and day 7 give
        // showMonth 3 and the text year-03-07. Keeping showYear, showMonth and showDay makes the
        // next dialog open on the last pick.
        DatePickerDialog datePicker = new DatePickerDialog(this, 3, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                showYear = year;
                showDay = dayOfMonth;
                showMonth = monthOfYear + 1;
                if (showDay < 10 && showMonth < 10)
                    studentNormal1DateTv.setText(showYear + "-0" + showMonth + "-0" + showDay);
                else if (showDay < 10 && showMonth >= 10)
                    studentNormal1DateTv.setText(showYear + "-" + showMonth + "-0" + showDay);
                else if (showDay >= 10 && showMonth < 10)
                    studentNormal1DateTv.setText(showYear + "-0" + showMonth + "-" + showDay);
                else if (showDay >= 10 && showMonth >= 10)
                    studentNormal1DateTv.setText(showYear + "-" + showMonth + "-" + showDay);
            }
        }, showYear, showMonth - 1, showDay);
        datePicker.show();
    }

    private String modelId;
    private String modelName;

    @OnClick({R.id.back_button})
    void clickBackButton() {
        finish();
    }

    private String code;
    private String className = "", classCode = "";

    List<String> selectedStudents;
    public static List<Students> studentses = null;

    /**
     * Checks in order that an index and a student are chosen, serializes both lists, then checks
     * the class, so the class toast appears only once the first two checks pass.
     */
    @OnClick(R.id.save)
    void save() {
        if (showList == null || showList.size() == 0) {
            ToastUtil.ToastShortCenter(getApplicationContext(), "请选择评价指标");
            return;
        }

        if (showstudentses == null || showstudentses.size() == 0) {
            ToastUtil.ToastShortCenter(getApplicationContext(), "请选择学生");
            return;
        }

        Gson gson = new Gson();
//        判定是否选中
        for (int index = 0; index < listEntity3sSave.size(); index++)
            if (listEntity3sSave.get(index).getScore() > 0) {
                // An index counts as chosen when its score is above 0; entries at 0 keep whatever
                // isSelected they already had.
                listEntity3sSave.get(index).setIsSelected(1);
            }

        String s = gson.toJson(listEntity3sSave);
        // The whole class list is stored, not only showstudentses; each student's isSelected flag,
        // set in onResume, marks who was evaluated.
        String ss = gson.toJson(studentses);
        LogUtil.e(ss);
        LogUtil.e(s);
        if (TextUtils.isEmpty(className)) {
            ToastUtil.ToastShortCenter(getApplicationContext(), "请选择班级");
            return;
        }

        try {
            StudentInfoDB studentInfoDB = new StudentInfoDB();
//                    编号
            CodeServiceImpl codeService = new CodeServiceImpl();
            String appCode = codeService.generateCode();
//                  备注
            String r = remarkContent.getText().toString();
            if (!TextUtils.isEmpty(r)) {
                studentInfoDB.setRemarks(r);
            }

            studentInfoDB.setAppCode(appCode);
            studentInfoDB.setUserCode(MyApp.userCode);
            studentInfoDB.setQualityList(s);
            studentInfoDB.setStudentsList(ss);
            studentInfoDB.setClass_name(className);
            studentInfoDB.setClassCode(classCode);
            // The date comes from the text view, so it holds today's date or the last picked one.
            studentInfoDB.setDate(studentNormal1DateTv.getText().toString());
            studentInfoDB.setIsUpload(1);
            studentInfoDB.setStatusID(2);
            studentInfoDB.setFunctionCode(code);
            studentInfoDB.setIsUploadImage(2);
            studentInfoDB.setModelId(modelId);
            studentInfoDB.setModelName(modelName);
            studentInfoDB.setUserName(MyApp.userName);

            // LitePal's save() inserts the row; the success toast follows it.
            studentInfoDB.save();
            ToastUtil.ToastShortCenter(getApplicationContext(), "保存成功");

            // showList and showstudentses are the same instances the two adapters hold, so
            // clearing them empties the list and grid once notifyDataSetChanged runs below.
            if (showList != null)
                showList.clear();
            if (showstudentses != null)
                showstudentses.clear();
            if (listEntity3sSave != null)
                listEntity3sSave.clear();

            // Every flag goes back to false and every student to isSelected 0, so the next
            // onResume builds an empty selection while studentses still holds the class.
            mChecked.clear();
            for (int i = 0; i < studentses.size(); i++) {
                mChecked.add(false);
            }
            for (int i = 0; i < studentses.size(); i++) {
                studentses.get(i).setIsSelected(0);
            }


            studentsSimpleGridViewAdapter.notifyDataSetChanged();
            evaluateListStarAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.ToastShortCenter(getApplicationContext(), "保存失败");
        }
    }

    /**
     * 指标
     */
    @OnClick(R.id.spinner_evaluate)
    void clickspinnerEvaluate() {
        // listEntity3sSave travels as an extra, which needs the list and its IndexListEntity3
        // elements to be Serializable; ArrayList itself is.
        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), Pattern2SelectEvaluateActivity.class).putExtra("code", code).putExtra("listEntity3sSave", (Serializable) listEntity3sSave));
    }

    /**
     * Indices with a score above 0, rebuilt in onResume from listEntity3sSave and shown by
     * evaluateListStarAdapter.
     */
    List<IndexListEntity3> showList = new ArrayList<>();

    /**
     * 学生
     */
    @OnClick(R.id.spinner_students)
    void clickspinnerStudents() {
        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), Pattern2SelectStudentsActivity.class).putExtra("code", code).putExtra("listEntity3sSave", (Serializable) listEntity3sSave).putExtra("modelId", modelId));
    }

    /**
     * 获取班级名
     */
    void initClassName() {
        // The spinner adapter and listEntities share one list, so the selected position indexes
        // both.
        final List<ClassListEntity> listEntities = new GetQualityEvaluateClassListServiceImpl().getDataFromDB("2");
        final SpinnerTeacherClassAdapter spinnerClassAdapter = new SpinnerTeacherClassAdapter(getApplicationContext(), listEntities);
        spinnerClass.setAdapter(spinnerClassAdapter);
        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final ClassListEntity m = (ClassListEntity) spinnerClassAdapter.getItem(position);
                // 获取班级中的所有学生列表
                String studentList = listEntities.get(position).getStudentList();

                // Every selection, even of the same class, drops the previous students and picks,
                // and the grid refreshes at once.
                studentses.clear();
                mChecked.clear();
                showstudentses.clear();
                if (studentsSimpleGridViewAdapter != null)
                    studentsSimpleGridViewAdapter.notifyDataSetChanged();
                if (studentList != null) {
                    String[] studentName = studentList.split(";");
                    for (String s : studentName) {
                        Students students = new Students();

                        String[] strings = s.split("-");
                        if (strings.length == 2) {
                            students.setCode(strings[0]);
                            students.setName(strings[1]);
                        }

                        studentses.add(students);

                    }

                }

                // One false flag per student keeps mChecked the same length as studentses.
                for (Students students : studentses) {
                    mChecked.add(false);
                }

                // The className set here is what save() checks before writing.
                className = m.getName();
                classCode = m.getCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shared with the selection screens through intent extras; onResume takes from it the entries
     * whose score is above 0.
     */
    public static List<IndexListEntity3> listEntity3sSave = new ArrayList<>();
    /**
     * Students whose isSelected is 1, rebuilt in onResume; the grid adapter holds this same
     * instance.
     */
    public List<Students> showstudentses = null;

    /**
     * 打开评价记录列表
     */
    @OnClick(R.id.save_button)
    void saveButton() {

        // overridePendingTransition right after startActivity sets the open animation for this
        // transition.
        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), QualityListActivity.class));
        overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
    }

    @Override
    protected void onResume() {
        super.onResume();

//        选择的指标

        if (listEntity3sSave != null) {
            // showList is cleared and refilled rather than replaced, because the star adapter
            // holds this instance.
            showList.clear();
            for (IndexListEntity3 i : listEntity3sSave) {
                LogUtil.e(i.getName() + i.getScore());
                if (i.getScore() > 0)
                    showList.add(i);
            }
        }

        if (showList != null && showList.size() > 0) {
            // The adapter is made once, on the first resume with a chosen index, and reused
            // afterwards.
            if (evaluateListStarAdapter == null)
                evaluateListStarAdapter = new EvaluateListStarAdapter(this, showList);
            evaluateList.setAdapter(evaluateListStarAdapter);
            evaluateListStarAdapter.notifyDataSetChanged();
        }

//        选择的学生

        for (int integer = 0; integer < mChecked.size(); integer++)
            if (mChecked.get(integer) == true) {
                // mChecked[i] decides studentses[i].isSelected, 1 for true and 0 for false,
                // overriding any flag set earlier.
                Students students = studentses.get(integer);
                students.setIsSelected(1);
            } else {
                Students students = studentses.get(integer);
                students.setIsSelected(0);
            }

        if (studentses != null) {
            // Cleared and refilled in place for the same reason as showList.
            showstudentses.clear();
            for (Students s : studentses) {
                if (s.getIsSelected() == 1) {
                    LogUtil.e(s.getName() + "::" + s.getIsSelected());
                    showstudentses.add(s);
                }
            }

            if (studentsSimpleGridViewAdapter == null)
                studentsSimpleGridViewAdapter = new StudentsSimpleGridViewAdapter(this, showstudentses);
            studentsGrid.setAdapter(studentsSimpleGridViewAdapter);
            studentsSimpleGridViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references held by the static lists when the screen is destroyed.
        listEntity3sSave = null;
        studentses = null;
        mChecked = null;
    }
}
