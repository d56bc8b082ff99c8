/*
 * Lets the user pick students for a pattern-two evaluation from a grid, and marks in red anyone
 * chosen in a recent saved record of the same model. The student list and checked flags are static
 * on Pattern2Activity and are edited in place. initSelectSutents sets the red flags before the
 * adapter is built, so the first draw shows them. onDestroy hands the adapter's checked list back
 * to Pattern2Activity.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.adapter.StudentsGridViewAdapter;
import com.eldalor.activity.studentsEvaluate.common.StudentInfoDB;
import com.eldalor.activity.studentsEvaluate.common.Students;
import com.eldalor.log.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rey.material.widget.CheckBox;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;

public class Pattern2SelectStudentsActivity extends Activity {
    @Bind(R.id.save_button)
    Button saveButton;
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.students_grid_view)
    GridView studentsGridView;
    @Bind(R.id.main4_select_all)
    CheckBox main4SelectAll;
    private StudentsGridViewAdapter studentsGridViewAdapter = null;

    /**
     * Same list object as Pattern2Activity.studentses, so red flags set here land on the shared
     * students.
     */
    private List<Students> studentses = null;

    /**
     * From the "modelId" extra; stays null when the intent has no extras.
     */
    private String modelId;

    /**
     * Names of students marked selected in any matching record; emptied at the start of each
     * initSelectSutents call.
     */
    Set set = new HashSet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern1_select_students);
        ButterKnife.bind(this);
        titleText.setText("学生选择");
        backButton.setBackgroundResource(R.drawable.icon_back);
        saveButton.setText("确定");
        studentses = Pattern2Activity.studentses;
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            modelId = bundle.getString("modelId");
        }
        // Must run before the adapter is created so the red flags are set before the grid first
        // draws.
        initSelectSutents();
        studentsGridViewAdapter = new StudentsGridViewAdapter(this, studentses, Pattern2Activity.mChecked);
        studentsGridView.setAdapter(studentsGridViewAdapter);
    }

    private void initSelectSutents(){
        set.clear();
        // 7*24*60*60*1000 is 604,800,000 ms, which fits in an int, so the product does not
        // overflow before it is subtracted.
        long timestamplong = System.currentTimeMillis() - 7*24*60*60*1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The cutoff is cut down to a yyyy-MM-dd day string, and the query uses a strict
        // greater-than on each record's date together with a matching modelId.
        String saveDate = sdf.format(timestamplong);
        List<StudentInfoDB> studentInfoDBs = DataSupport.where(" date > ? and modelId = ?", saveDate,
                modelId).find(StudentInfoDB.class);
        if (studentInfoDBs!=null){
            for (StudentInfoDB studentInfoDB : studentInfoDBs){
                List<Students> tempStudents = null;
                // Records with an empty student list add nothing. Otherwise the JSON text is
                // parsed into a list of Students, with a type token supplying the generic list
                // type.
                if(!TextUtils.isEmpty(studentInfoDB.getStudentsList())){
                    Type listType = new TypeToken<List<Students>>(){}.getType();
                    Gson gson = new Gson();
                    tempStudents = gson.fromJson(studentInfoDB.getStudentsList(), listType);
                }
                String showStudents = "";
                if(tempStudents != null){
                    for (Students students:tempStudents){
                        // Only students stored with isSelected 1 count toward the red set.
                        if(students.getIsSelected() == 1){
                            set.add(students.getName());
                            showStudents = showStudents+" "+students.getName();
                        }
                    }
                }
                if(!TextUtils.isEmpty(showStudents)){
                    showStudents = "\n评价学生："+showStudents;
                }
                L.e(set);
            }
        }
        // Every student whose name was in any record is red. Matching is by name, so students
        // sharing a name are marked together.
        for (Students mStudents:studentses){
            if(set.contains(mStudents.getName())){
                mStudents.setRed(true);
            }else {
                mStudents.setRed(false);
            }
        }
    }

    @OnClick(R.id.main4_select_all)
    void selectedAll() {
        // Ticking sets every checked flag to true and every isSelected to 1; unticking clears
        // both. In either case the adapter then redraws.
        boolean isChecked = main4SelectAll.isChecked();
        if (isChecked) {
            for (int position = 0; position < Pattern2Activity.mChecked.size(); position++) {
                Pattern2Activity.mChecked.set(position, true);
            }
            for (int i = 0; i < Pattern2Activity.mChecked.size(); i++) {
                Pattern2Activity.studentses.get(i).setIsSelected(1);
            }
            studentsGridViewAdapter.notifyDataSetChanged();
        } else {
            for (int position = 0; position < Pattern2Activity.studentses.size(); position++) {
                Pattern2Activity.mChecked.set(position, false);
            }
            for (int i = 0; i < Pattern2Activity.studentses.size(); i++) {
                Pattern2Activity.studentses.get(i).setIsSelected(0);
            }
            studentsGridViewAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.back_button)
    void clickBackButton() {
        finish();
    }

    @OnClick(R.id.save_button)
    void clickbackbutton() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's checked list is copied back only when there are students; otherwise
        // Pattern2Activity.mChecked is left as it was.
        if (Pattern2Activity.studentses != null && Pattern2Activity.studentses.size() > 0) {
            Pattern2Activity.mChecked = studentsGridViewAdapter.getmChecked();
        }
    }
}
