/*
 * Lets the user pick a grade, a class and a date, then opens StudentNormal1SubmitActivity for the
 * chosen class. onCreate binds the views and initView fills in today's date, reads name, code and
 * modelId from the launching intent and wires the two grid click listeners. initData then starts a
 * background thread that loads the grade list from a local store or, when that is empty, fetches
 * it with the logged-in user's codes and saves it. The thread passes a result code to a Handler on
 * the main thread, which selects the first grade, parses its class list into ClassEntity items and
 * installs both grid adapters. Clicking a class sends the selected grade, class, date and intent
 * values to the submit screen.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.app.Activity;
import android.app.DatePickerDialog;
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

public class StudentNormal1Activity extends Activity {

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
    @Bind(R.id.student_normal1_next)
    Button studentNormal1Next;

    /**
     * Used by the loading thread for the local read, the remote fetch and the save.
     */
    private GetClassEvaluateGradeListService getClassEvaluateGradeListService;

    /**
     * Created in initData on the main thread, so handleMessage runs there and may touch views.
     */
    GetGradeListHandler getGradeListHandler;
    /**
     * Written by the loading thread and read by the handler and the grade click listener; grade
     * grid positions index into this list.
     */
    List<StudentNormalGradeListEntity> studentNormalGradeListEntities;
    StudentNormalGradeGridViewAdapter studentNormalGradeGridViewAdapter;

    StudentNormalClassGridViewAdapter studentNormalClassGridViewAdapter;
    /**
     * Set from the first grade on load, replaced on each grade click, and forwarded to the submit
     * screen.
     */
    String gradeCode;
    String gradeName;

    /**
     * Raw class list text of the selected grade, which convertClass parses.
     */
    String classStr = "";
    /**
     * Parsed classes of the selected grade; the entry at classPosition is the one sent on submit.
     */
    List<ClassEntity> classEntities;

    /**
     * Date shown in the date text; the month is kept 1-based, from 1 to 12.
     */
    int showDay;
    int showMonth;
    int showYear;

    /**
     * Index into classEntities of the last clicked class, set to 0 when a non-empty class list is
     * loaded.
     */
    private int classPosition;
    private StudentNormalGradeListEntity studentNormalGradeListEntityInfo;

    /**
     * Taken from the launching intent and passed unchanged to the submit screen; name is also used
     * as the title.
     */
    String name;
    String code;
    String modelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_normal1);
        // The binding must come after setContentView so the ids resolve, and before initView,
        // which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        getClassEvaluateGradeListService = new GetClassEvaluateGradeListServiceImpl();
        getGradeListHandler = new GetGradeListHandler();
        new GetGradeListThread().start();
    }

    /**
     * Returns 0 for null or empty text, so a failed date split leaves 0 rather than throwing;
     * non-numeric text still throws NumberFormatException, and "07" gives 7.
     */
    private int string2int(String str) {
        int valReturn = 0;
        if(!TextUtils.isEmpty(str)) {
            valReturn = Integer.parseInt(str);
        }
        return valReturn;
    }

    private void initView() {
        studentNormalGradeListEntityInfo = new StudentNormalGradeListEntity();
        String now = DateUtil.date2string(new Date(),"yyyy-MM-dd");
        this.studentNormal1Next.setVisibility(View.GONE);
        // The show fields are filled only when the text splits into exactly three parts; otherwise
        // they stay 0.
        if(!TextUtils.isEmpty(now)) {
            String[] arr = now.split("-");
            if(arr.length == 3) {
                showYear = string2int(arr[0]);
                showMonth = string2int(arr[1]);
                showDay = string2int(arr[2]);
            }
        }
        this.studentNormal1DateTv.setText(now);
        // The intent must carry extras, since the bundle is read without a null check.
        Bundle bundle = getIntent().getExtras();
        this.name = bundle.getString("name");
        this.code = bundle.getString("code");
        this.modelId = bundle.getString("modelId");
        this.titleText.setText(name);
        this.saveButton.setText("记录");
        this.backButton.setBackgroundResource(R.drawable.icon_back);

        // A transparent selector hides the default press highlight; the adapters mark the chosen
        // item through setSeclection instead.
        studentNormal1GradeGv.setSelector(new ColorDrawable(0));
        studentNormal1ClassGv.setSelector(new ColorDrawable(0));


        // Picking a grade reparses that grade's class list and moves the class highlight back to
        // the first class.
        studentNormal1GradeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gradeCode = studentNormalGradeListEntities.get(position).getCode();
                gradeName = studentNormalGradeListEntities.get(position).getName();
                studentNormalGradeGridViewAdapter.setSeclection(position);
                studentNormalGradeGridViewAdapter.notifyDataSetChanged();
                classStr = studentNormalGradeListEntities.get(position).getClassList();
                classEntities = convertClass(classStr);
                studentNormalClassGridViewAdapter.setClassEntities(classEntities);
                studentNormalClassGridViewAdapter.setSeclection(0);
                studentNormalClassGridViewAdapter.notifyDataSetChanged();
            }
        });

        // Clicking a class is itself the submit action: it records the position and opens the
        // submit screen at once.
        studentNormal1ClassGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                studentNormalClassGridViewAdapter.setSeclection(position);
                studentNormalClassGridViewAdapter.notifyDataSetChanged();
                classPosition = position;
                gotoSubmit();
            }
        });

    }

    @OnClick(R.id.save_button)
    void goToHistory() {
        startActivity(IntentUtil.getLauncherIntent().setClass(this,StudentNormalHistoryActivity.class));
        // The transition must be set right after startActivity for the slide-up animation to apply
        // to this launch.
        overridePendingTransition(R.anim.activity_open_up_in,R.anim.activity_open_up_out);
    }

    /**
     * Splits on ';' into entries, then each entry on '-' into code and full-name pairs, so one
     * entry may hold several classes. For "0203-Name" the code is "0203", the full name "Name",
     * and the short name "03" becomes "3". Null or empty input gives an empty list, and empty
     * entries are skipped.
     */
    private List<ClassEntity> convertClass(String classStr) {
        List<ClassEntity> classList = new ArrayList<>();
        if(!TextUtils.isEmpty(classStr)) {
            String[] arr = classStr.split(";");
            for(String temp : arr) {
                if(!TextUtils.isEmpty(temp)) {
                    String[] classTemArr = temp.split("-");
                    // Each entry must have an even number of dash-separated parts, because index i
                    // + 1 is read for every even i.
                    for(int i = 0; i < classTemArr.length;i = i +2) {
                        ClassEntity classEntity = new ClassEntity();
                        classEntity.setClassCode(classTemArr[i]);
                        String fullName = classTemArr[i + 1];
                        classEntity.setFullClassName(fullName);
                        String className = classTemArr[i];
                        // Keeps only the last two characters of the code; codes of two characters
                        // or fewer stay whole.
                        if(!TextUtils.isEmpty(className) && className.length() > 2) {
                            className = className.substring(className.length() - 2,className.length());
                        }
                        className = removeZero(className);
                        classEntity.setClassName(className);
                        classList.add(classEntity);
                    }
                }
            }
        }
        return classList;
    }

    /**
     * Drops one leading zero only when the text is longer than one character: "03" becomes "3",
     * "0" stays "0", and "10" is unchanged.
     */
    private String removeZero(String str) {
        if(!TextUtils.isEmpty(str) && str.length() > 1) {
            if(str.startsWith("0")) {
                str = str.substring(1);
            }
        }
        return str;
    }

    @OnClick(R.id.back_button)
    void back() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields; the handler checks the grade grid for null so that a
        // late message after this point is ignored.
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.student_normal1_date)
    void showDateSelect() {
        showDate();
    }


    private void showDate() {
        // The picker opens on the shown date; its month argument is 0-based, so one is subtracted
        // from showMonth.
        DatePickerDialog datePicker = new DatePickerDialog(this,
                DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                showYear = year;
                showDay = dayOfMonth;
                // The picker reports a 0-based month, which is stored here as 1 to 12.
                showMonth = monthOfYear + 1;
                // The four branches pad a day or month below 10 with a zero, so month 3 and day 7
                // give the year followed by "-03-07", matching the yyyy-MM-dd text set in
                // initView.
                if(showDay < 10 && showMonth < 10) {
                    studentNormal1DateTv.setText(showYear + "-0" + showMonth + "-0" + showDay);
                } else if(showDay < 10 && showMonth >= 10) {
                    studentNormal1DateTv.setText(showYear + "-" + showMonth + "-0" + showDay);
                } else if(showDay >= 10 && showMonth < 10) {
                    studentNormal1DateTv.setText(showYear + "-0" + showMonth + "-" + showDay);
                } else if(showDay >= 10 && showMonth >= 10) {
                    studentNormal1DateTv.setText(showYear + "-" + showMonth + "-" + showDay);
                }
            }
        }, showYear, showMonth - 1, showDay);
        datePicker.show();
    }


    void gotoSubmit() {
        // The date is sent as the text displayed, whether it came from initView or the picker.
        String now = studentNormal1DateTv.getText().toString();
        // ClassEntity must be Serializable or Parcelable for this putExtra call to compile; the
        // class list must not be empty when this runs.
        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(),StudentNormal1SubmitActivity.class)
                .putExtra("name",name)
                .putExtra("classEntityInfo",classEntities.get(classPosition))
                .putExtra("gradeCode",gradeCode)
                .putExtra("gradeName",gradeName)
                .putExtra("dateStr",now)
                .putExtra("code",code)
                .putExtra("position",classPosition)
                .putExtra("modelId",modelId)
        );
        overridePendingTransition(R.anim.activity_open_up_in,R.anim.activity_open_up_out);
    }

    /**
     * 获取年级和班级列表
     */
    class GetGradeListThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The local store is tried first, and the network is used only when it yields null or
            // an empty list.
            studentNormalGradeListEntities = StudentNormal1Activity.this.getClassEvaluateGradeListService.getDataFromDB();
            if(studentNormalGradeListEntities == null || studentNormalGradeListEntities.size() == 0) {
                LinkedHashMap<String,String> params = new LinkedHashMap<>();
                // The request parameters come from the logged-in user held in MyApp.userInfo, and
                // LinkedHashMap keeps them in insertion order.
                params.put("rootCode", MyApp.userInfo.getRootCode());
                params.put("userCode",MyApp.userInfo.getUserCode());
                params.put("userType",MyApp.userInfo.getUserType());
                StudentNormalGradeListResult result = StudentNormal1Activity.this
                        .getClassEvaluateGradeListService.parseData(params);
                // A null result sends what = 0, which shows the load-failure toast.
                if(result != null) {
                    // The result is saved even when its grade list is null, and that case still
                    // reports failure with what = 0.
                    StudentNormal1Activity.this.getClassEvaluateGradeListService.saveDataToDB(result);
                    Message message = new Message();
                    if(result.getGradeList() != null) {
                        studentNormalGradeListEntities = result.getGradeList();
                        message.what = 1;
                    } else {
                        message.what = 0;
                    }
                    getGradeListHandler.sendMessage(message);
                } else {
                    getGradeListHandler.sendEmptyMessage(0);
                }
            } else {
                // Local data was found, so success is reported without a network call.
                Message message = new Message();
                message.what = 1;
                getGradeListHandler.sendMessage(message);
            }
        }
    }

    class GetGradeListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 0 means nothing loaded and only shows a toast; code 1 means
            // studentNormalGradeListEntities holds the data to show.
            switch (msg.what) {
                case 0:
                    ToastUtil.ToastShortCenter(StudentNormal1Activity.this.getApplicationContext(),"加载年级班级数据失败");
                    break;
                case 1:
                    if(studentNormal1GradeGv == null) {
                        break;
                    }
                    // The grade adapter is built even for an empty list, with the first grade
                    // highlighted.
                    studentNormalGradeGridViewAdapter = new StudentNormalGradeGridViewAdapter(StudentNormal1Activity.this.getApplicationContext(),studentNormalGradeListEntities);
                    studentNormalGradeGridViewAdapter.setSeclection(0);
                    // With no grades the class grid gets no adapter and the grade code, name and
                    // class list stay unset.
                    if(studentNormalGradeListEntities != null && studentNormalGradeListEntities.size() > 0) {
                        StudentNormalGradeListEntity studentNormalGradeListEntity = studentNormalGradeListEntities.get(0);
                        gradeName = studentNormalGradeListEntity.getName();
                        gradeCode = studentNormalGradeListEntity.getCode();
                        classStr = studentNormalGradeListEntity.getClassList();
                        classEntities = convertClass(classStr);
                        // classPosition is reset only when the first grade has at least one class.
                        if(classEntities != null && classEntities.size() > 0) {
                            classPosition = 0;
                        }
                        // This adapter is given the activity as its context, while the grade
                        // adapter gets the application context.
                        studentNormalClassGridViewAdapter = new StudentNormalClassGridViewAdapter(StudentNormal1Activity.this,classEntities);
                        studentNormalClassGridViewAdapter.setSeclection(0);
                        studentNormal1ClassGv.setAdapter(studentNormalClassGridViewAdapter);
                    }
                    // The grade adapter is installed last, after the first grade's class grid has
                    // been prepared.
                    studentNormal1GradeGv.setAdapter(studentNormalGradeGridViewAdapter);
                    break;
            }
        }
    }



}
