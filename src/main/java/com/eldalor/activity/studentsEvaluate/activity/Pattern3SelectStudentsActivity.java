/*
 * Lets the user pick students from a grid, working on two static lists owned by Pattern3Activity:
 * studentses holds the students and mChecked holds one flag per student at the same index.
 * onCreate passes both lists to the grid adapter. The select-all checkbox sets every flag and
 * every student's selection together. onDestroy copies the adapter's flags back into
 * Pattern3Activity.mChecked, so the calling screen sees the choice after either button closes this
 * one.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.adapter.StudentsGridViewAdapter;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;

public class Pattern3SelectStudentsActivity extends Activity {
    @Bind(R.id.save_button)
    Button saveButton;
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.students_grid_view)
    GridView studentsGridView;
   private StudentsGridViewAdapter studentsGridViewAdapter=null;
    @Bind(R.id.main4_select_all)
    CheckBox main4SelectAll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern1_select_students);
        // Binding must come after setContentView, because the binder looks the views up in the
        // content just set.
        ButterKnife.bind(this);
        titleText.setText("学生选择");
        backButton.setBackgroundResource(R.drawable.icon_back);
        saveButton.setText("确定");
        studentsGridViewAdapter=new StudentsGridViewAdapter(this, Pattern3Activity.studentses,Pattern3Activity.mChecked);
        studentsGridView.setAdapter(studentsGridViewAdapter);
    }


    @OnClick(R.id.back_button)
    void clickBackButton(){
        this.finish();
    }



    @OnClick(R.id.save_button)
    void clickbackbutton(){

        finish();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Pattern3Activity.mChecked==null){
            Pattern3Activity.mChecked=new ArrayList<>();
        }
        // The flags are written back only when there are students; with a null or empty list,
        // mChecked keeps its value or becomes a new empty list.
        if (Pattern3Activity.studentses!=null&&Pattern3Activity.studentses.size()>0)
            Pattern3Activity.mChecked=studentsGridViewAdapter.getmChecked();
    }

    @OnClick(R.id.main4_select_all)
    void selectedAll() {
        boolean selected = main4SelectAll.isChecked();
        // Both lists are indexed together and must be the same length. For example, with three
        // students, checking the box gives mChecked [true, true, true] and sets isSelected to 1 on
        // each student, then the adapter redraws.
        if (selected) {

            for (int i = 0; i < Pattern3Activity.mChecked.size(); i++) {
                Pattern3Activity.mChecked.set(i, true);
            }
            for (int j = 0; j < Pattern3Activity.mChecked.size(); j++) {
                Pattern3Activity.studentses.get(j).setIsSelected(1);
            }
            studentsGridViewAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < Pattern3Activity.studentses.size(); i++) {
                Pattern3Activity.mChecked.set(i, false);
            }
            for (int f = 0; f < Pattern3Activity.studentses.size(); f++) {
                Pattern3Activity.studentses.get(f).setIsSelected(0);
            }
            studentsGridViewAdapter.notifyDataSetChanged();
        }
    }
}
