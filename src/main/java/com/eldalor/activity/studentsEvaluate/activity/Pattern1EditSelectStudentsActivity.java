/*
 * Shows the students in the static Pattern1EditActivity.studentses as a grid whose ticks live in
 * the shared Pattern1EditActivity.mChecked, plus a checkbox that ticks or clears all of them. Both
 * buttons only close the screen. onDestroy copies the adapter's tick list back into mChecked, so
 * the choice is kept whichever button is pressed.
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

public class Pattern1EditSelectStudentsActivity extends Activity {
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

    private StudentsGridViewAdapter studentsGridViewAdapter=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern1_select_students);
        ButterKnife.bind(this);
        titleText.setText("学生选择");
        backButton.setBackgroundResource(R.drawable.icon_back);
        saveButton.setText("确定");
        // The adapter gets the shared lists themselves, so the grid starts from whatever the edit
        // screen last stored.
        studentsGridViewAdapter=new StudentsGridViewAdapter(Pattern1EditSelectStudentsActivity.this, Pattern1EditActivity.studentses, Pattern1EditActivity.mChecked);
        studentsGridView.setAdapter(studentsGridViewAdapter);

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
        // mChecked is non-null after this even with no students; the adapter's list is copied back
        // only when the student list is non-empty.
        if (Pattern1EditActivity.mChecked == null) {
            Pattern1EditActivity.mChecked = new ArrayList<>();
        }
        if (Pattern1EditActivity.studentses != null && Pattern1EditActivity.studentses.size() > 0) {
            Pattern1EditActivity.mChecked=studentsGridViewAdapter.getmChecked();
        }
    }
    @OnClick(R.id.main4_select_all)
    void selectedAll(){
        boolean checked = main4SelectAll.isChecked();
        if (checked) {
            for (int i = 0; i < Pattern1EditActivity.mChecked.size(); i++) {
                Pattern1EditActivity.mChecked.set(i, true);
            }
            for (int i = 0; i < Pattern1EditActivity.mChecked.size(); i++) {
                Pattern1EditActivity.studentses.get(i).setIsSelected(1);
            }
            studentsGridViewAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < Pattern1EditActivity.studentses.size(); i++) {
                Pattern1EditActivity.mChecked.set(i, false);
            }
            for (int i = 0; i < Pattern1EditActivity.studentses.size(); i++) {
                Pattern1EditActivity.studentses.get(i).setIsSelected(0);
            }
            studentsGridViewAdapter.notifyDataSetChanged();
        }
    }

}
