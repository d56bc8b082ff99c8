/*
 * Screen for picking a grade, a class and a date before moving on to a submit screen. onCreate
 * binds the views, shows today's date and reads name, code and modelId from the launching intent.
 * It then starts a background thread that loads the grade list from the local database or, when
 * that is empty, from the service. The thread reports its outcome to a handler on the main thread,
 * which builds both grid adapters with the first grade and its first class selected. Tapping a
 * class starts the submit screen with the chosen grade, class and date plus the intent values.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.StudentNormal.Adapter.StudentNormalClassGridViewAdapter;
import com.eldalor.StudentNormal.Adapter.StudentNormalGradeGridViewAdapter;
import com.eldalor.StudentNormal.Common.ClassEntity;
import com.eldalor.StudentNormal.Common.StudentNormalGradeListEntity;
import com.eldalor.StudentNormal.Common.StudentNormalGradeListResult;
import com.eldalor.StudentNormal.Service.GetClassEvaluateGradeListService;
import com.eldalor.StudentNormal.ServiceImpl.GetClassEvaluateGradeListServiceImpl;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;
import com.eldalor.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class StudentNormal1TActivity extends Activity {

    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.student_normal1_grade_gv)
    GridView studentNormal1GradeGv;
    @Bind(R.id.student_normal1_class_gv)
    GridView studentNormal1ClassGv;
    @Bind(R.id.student_normal1_date)
    LinearLayout studentNormal1Date;
    @Bind(R.id.student_normal1_date_tv)
    TextView studentNormal1DateTv;
    @Bind(R.id.save_button)
    Button saveButton;
    StudentNormalGradeGridViewAdapter studentNormalGradeGridViewAdapter;
    StudentNormalClassGridViewAdapter studentNormalClassGridViewAdapter;
    /**
     * Written by the loader thread before it sends its message, then read by the handler and the
     * grade click listener on the main thread.
     */
    List<StudentNormalGradeListEntity> studentNormalGradeListEntities;
    @Bind(R.id.student_normal1_next)
    Button studentNormal1Next;
    private StudentNormalGradeListEntity studentNormalGradeListEntityInfo;
    private GetClassEvaluateGradeListService getClassEvaluateGradeListService;
    String classStr = "";
    List<ClassEntity> classEntities;
    /**
     * Index into classEntities of the class passed to the submit screen; set to 0 when the list
     * loads and to the tapped cell on a class click.
     */
    private int classPosition;
    String gradeCode, code, gradeName, name,modelId;
    /**
     * Date shown in the date row, with showMonth counted from 1.
     */
    int showDay, showMonth, showYear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_normal1);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        getClassEvaluateGradeListService = new GetClassEvaluateGradeListServiceImpl();
        // The handler is created here on the main thread, so it is tied to the main looper and
        // handleMessage may touch views; it must exist before the thread starts, because the
        // thread sends to it.
        getGradeListHandler = new GetGradeListHandler();
        new GetGradeListThread().start();
    }

    private int string2int(String string) {
        // Null or empty text gives 0; otherwise the text is parsed as a decimal integer, so "07"
        // gives 7.
        return !TextUtils.isEmpty(string) ? Integer.parseInt(string) : 0;
    }

    private void initView() {
        studentNormalGradeListEntityInfo = new StudentNormalGradeListEntity();
        String dateStr = DateUtil.date2string(new Date(), "yyyy-MM-dd");
        studentNormal1Next.setVisibility(View.GONE);
        // If the formatted date does not split into exactly three parts, the show fields keep
        // their default of 0.
        if (!TextUtils.isEmpty(dateStr)) {
            String[] string = dateStr.split("-");
            if (string.length == 3) {
                showYear = string2int(string[0]);
                showMonth = string2int(string[1]);
                showDay = string2int(string[2]);
            }
        }
        studentNormal1DateTv.setText(dateStr);

        // name, code and modelId are forwarded unchanged to the submit screen in gotoSubmit.
        Bundle extras = this.getIntent().getExtras();
        name = extras.getString("name");
        code = extras.getString("code");
        modelId = extras.getString("modelId");
        titleText.setText(name);
        saveButton.setText("记录");
        backButton.setBackgroundResource(R.drawable.icon_back);
        // A transparent selector hides the grid's default highlight for the pressed cell.
        studentNormal1GradeGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        studentNormal1ClassGv.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // A grade tap swaps the class grid's list for that grade's classes and highlights the
        // first one; it relies on the list and both adapters the handler sets up after a
        // successful load.
        studentNormal1GradeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择某个年级
                gradeCode = studentNormalGradeListEntities.get(position).getCode();
                gradeName =studentNormalGradeListEntities.get(position).getName();
                studentNormalGradeGridViewAdapter.setSeclection(position);
                studentNormalGradeGridViewAdapter.notifyDataSetChanged();
                classStr = studentNormalGradeListEntities.get(position).getClassList();
                classEntities = convertClass(classStr);
                studentNormalClassGridViewAdapter.setClassEntities(classEntities);
                //设置默认值为零
                studentNormalClassGridViewAdapter.setSeclection(0);
                studentNormalClassGridViewAdapter.notifyDataSetChanged();
            }
        });
        // A class tap records the index and goes straight to the submit screen, with no separate
        // confirm step.
        studentNormal1ClassGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择某个班级
                studentNormalClassGridViewAdapter.setSeclection(position);
                studentNormalClassGridViewAdapter.notifyDataSetChanged();
                classPosition = position;
                gotoSubmit();
            }
        });
    }

    @OnClick(R.id.save_button)
    void goToHistory() {
        // Opens the history screen with the same slide-up transition that gotoSubmit uses.
        startActivity(IntentUtil.getLauncherIntent().setClass(this, StudentNormalHistoryActivity.class));
        overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
    }


    /**
     * 把年级班级的字符串转换成班级列表,各段以";"分隔,段内以"-"分隔
     */
    private List<ClassEntity> convertClass(String str) {
        // Example: "A0301-X;B12-Y" gives two entities: code "A0301", full name "X" and display
        // name "1", then code "B12", full name "Y" and display name "12". Null or empty input
        // gives an empty list.
        List<ClassEntity> classEntities = new ArrayList<ClassEntity>();
        if (!TextUtils.isEmpty(str)) {
            String[] splitOne = str.split(";");
            for (String one : splitOne) {
                if (!TextUtils.isEmpty(one)) {
                    String[] splitTwo = one.split("-");
                    //切割时，按照class,name,class,name的顺序
                    for (int i = 0; i < splitTwo.length; i += 2) {
                        ClassEntity classEntity = new ClassEntity();
                        classEntity.setClassCode(splitTwo[i]);
                        //取出班级名称
                        String fullClassName = splitTwo[i + 1];
                        classEntity.setFullClassName(fullClassName);
                        //显示用的班级名取班级编码的后两位
                        String className = splitTwo[i];
                        if (!TextUtils.isEmpty(className)) {
                            // A code of two characters or fewer is used whole as the display name.
                            if (className.length() > 2) {
                                className = className.substring(className.length() - 2, className.length());
                            }
                        }
                        //把开头的0去掉
                        className = removeZero(className);
                        classEntity.setClassName(className);
                        classEntities.add(classEntity);

                    }
                }
            }
        }
        return classEntities;
    }

    /**
     * 移除字符串开头的一个0
     */
    private String removeZero(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Only one leading zero is removed, and a lone "0" is kept: "05" gives "5", "007"
            // gives "07", and "0" stays "0".
            if (value.length() > 1 && value.startsWith("0")) {
                return value.substring(1);
            } else {
                return value;
            }
        } else {
            return value;
        }

    }


    @OnClick(R.id.back_button)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null; the handler checks studentNormal1GradeGv for
        // null because the loader thread can finish after this runs.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.student_normal1_date)
    void showDateSelect() {
        showDate();
    }

    /**
     * 显示日期选择器
     */
    private void showDate() {
        // The picker opens on the current show fields, with the month shifted down by one to the
        // zero-based form DatePickerDialog uses.
        DatePickerDialog datePicker = new DatePickerDialog(this, 3, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                showYear = year;
                showDay = dayOfMonth;
                // The picker reports months from 0, so 1 is added back before the date is
                // displayed.
                showMonth = monthOfYear + 1;
                // The four branches pad a month or day below 10 with a leading zero so the text
                // keeps the yyyy-MM-dd shape: month index 2 and day 5 give showYear followed by
                // "-03-05".
                if (showDay < 10 && showMonth < 10) {
                    studentNormal1DateTv.setText(showYear + "-0" + showMonth + "-0" + showDay);
                } else if (showDay < 10 && showMonth >= 10) {
                    studentNormal1DateTv.setText(showYear + "-" + showMonth + "-0" + showDay);
                } else if (showDay >= 10 && showMonth < 10) {
                    studentNormal1DateTv.setText(showYear + "-0" + showMonth + "-" + showDay);
                } else if (showDay >= 10 && showMonth >= 10) {
                    studentNormal1DateTv.setText(showYear + "-" + showMonth + "-" + showDay);
                }
            }
        }, showYear, showMonth - 1, showDay);
        datePicker.show();
    }

    void gotoSubmit() {
        // The date comes from the label, so it is either today's date set in initView or the last
        // date picked.
        String now = studentNormal1DateTv.getText().toString();
        // The selected ClassEntity is sent along with its index, the grade and the intent values,
        // so classPosition must point into the current classEntities.
        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), StudentNormal1SubmitActivity.class).putExtra("name", name).putExtra("classEntityInfo", classEntities.get(classPosition)).putExtra("gradeCode", gradeCode).putExtra("gradeName", gradeName).putExtra("dateStr", now).putExtra("code", code).putExtra("position", classPosition).putExtra("modelId", modelId));
        overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
    }

    //获取年级内容
    GetGradeListHandler getGradeListHandler;

    class GetGradeListThread extends Thread {
        @Override
        public void run() {
            super.run();
            //先从数据库中取出数据,如果数据库中没有,表示是第一次操作,需要下载所有年级、班级的值
            studentNormalGradeListEntities = getClassEvaluateGradeListService.getDataFromDB();
            if (studentNormalGradeListEntities == null || studentNormalGradeListEntities.size() == 0) {
                LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
                param.put("rootCode", MyApp.userInfo.getRootCode());
                param.put("userCode", MyApp.userInfo.getUserCode());
                param.put("userType", MyApp.userInfo.getUserType());
                StudentNormalGradeListResult studentNormalGradeListResult = getClassEvaluateGradeListService.parseData(param);
                if (studentNormalGradeListResult != null) {
                    // The result is saved even when its grade list is null, and that case shows
                    // the failure toast, as does a null result from parseData.
                    getClassEvaluateGradeListService.saveDataToDB(studentNormalGradeListResult);
                    Message msg = new Message();
                    if (studentNormalGradeListResult.getGradeList() != null) {
                        // A successful download replaces the null or empty list from the database,
                        // so the handler displays the fresh grade list.
                        studentNormalGradeListEntities = studentNormalGradeListResult.getGradeList();
                        msg.what = 1;
                    } else {
                        msg.what = 0;
                    }
                    getGradeListHandler.sendMessage(msg);
                } else {
                    getGradeListHandler.sendEmptyMessage(0);
                }
            } else {
                // Data already in the database is reported as success without contacting the
                // service.
                Message msg = new Message();
                msg.what = 1;
                getGradeListHandler.sendMessage(msg);
            }
        }
    }

    class GetGradeListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what of 0 shows a failure toast; a what of 1 means studentNormalGradeListEntities
            // is ready to display.
            switch (msg.what) {
                case 0:
                    ToastUtil.ToastShortCenter(getApplicationContext(), "加载年级班级数据失败");
                    break;
                case 1:
                    // The grid field is null once the activity has been destroyed and unbound, so
                    // a late result is dropped.
                    if (studentNormal1GradeGv == null) {
                        break;
                    }
                    studentNormalGradeGridViewAdapter = new StudentNormalGradeGridViewAdapter(getApplicationContext(), studentNormalGradeListEntities);
                    // The first grade is highlighted by default, matching the gradeCode and
                    // gradeName set just below.
                    studentNormalGradeGridViewAdapter.setSeclection(0);
                    //设置默认的年级和班级
                    if (studentNormalGradeListEntities != null && studentNormalGradeListEntities.size() > 0) {
                        StudentNormalGradeListEntity entity = studentNormalGradeListEntities.get(0);
                        gradeName = entity.getName();
                        gradeCode = entity.getCode();
                        classStr = entity.getClassList();
                        classEntities = convertClass(classStr);
                        // classPosition is reset only when the first grade has classes; with none,
                        // the class grid gets an empty list.
                        if(classEntities!=null&&classEntities.size()>0){
                            classPosition = 0;
                        }
                        studentNormalClassGridViewAdapter = new StudentNormalClassGridViewAdapter(getApplicationContext(), classEntities);
                        //设置默认值为零
                        studentNormalClassGridViewAdapter.setSeclection(0);
                        studentNormal1ClassGv.setAdapter(studentNormalClassGridViewAdapter);
                    }
                    // The grade adapter is attached even when the list is null or empty; in that
                    // case the class grid gets no adapter, so no class can be tapped.
                    studentNormal1GradeGv.setAdapter(studentNormalGradeGridViewAdapter);
                    break;
            }
        }
    }

}
