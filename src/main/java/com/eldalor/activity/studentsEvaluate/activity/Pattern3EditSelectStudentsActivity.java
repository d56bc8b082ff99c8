/*
 * Lets the user tick students for the edit screen. The grid adapter is built over
 * Pattern3EditActivity's static studentses and mChecked, so ticks change the edit screen's data
 * directly rather than being returned through an intent. Both buttons just close the screen, and
 * onDestroy stores the adapter's checked list back into the shared mChecked.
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

public class Pattern3EditSelectStudentsActivity extends Activity {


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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern1_select_students);
        ButterKnife.bind(this);
        titleText.setText("学生选择");
        backButton.setBackgroundResource(R.drawable.icon_back);
        saveButton.setText("确定");
        // The adapter is handed the shared static lists themselves, so the edit screen must have
        // filled both before this screen opens.
        studentsGridViewAdapter = new StudentsGridViewAdapter(this, Pattern3EditActivity.studentses, Pattern3EditActivity.mChecked);
        studentsGridView.setAdapter(studentsGridViewAdapter);
    }

    @OnClick(R.id.back_button)
    void clickBackButton() {
        this.finish();
    }

    @OnClick(R.id.save_button)
    void clickbackbutton() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the edit screen has already set mChecked to null in its own onDestroy, an empty list
        // is put back so later readers find a non-null list.
        if (Pattern3EditActivity.mChecked == null) {
            Pattern3EditActivity.mChecked = new ArrayList<>();
        }
        if (Pattern3EditActivity.studentses != null && Pattern3EditActivity.studentses.size() > 0) {
            // With students present, the adapter's checked list becomes the shared mChecked; with
            // none, the shared list is left as it is.
            Pattern3EditActivity.mChecked = studentsGridViewAdapter.getmChecked();
        }
    }

    @OnClick(R.id.main4_select_all)
    void selectedAll() {
        // When checked, every tick becomes true and every isSelected becomes 1, and when
        // unchecked, false and 0. The loops index one list by the other's size, so both lists must
        // be the same length.
        boolean isChecked = main4SelectAll.isChecked();
        if (isChecked) {
            for (int a = 0; a < Pattern3EditActivity.mChecked.size(); a++) {
                Pattern3EditActivity.mChecked.set(a, true);
            }
            for (int a = 0; a < Pattern3EditActivity.mChecked.size(); a++) {
                Pattern3EditActivity.studentses.get(a).setIsSelected(1);
            }
            studentsGridViewAdapter.notifyDataSetChanged();
        } else {
            for (int a = 0; a < Pattern3EditActivity.studentses.size(); a++) {
                Pattern3EditActivity.mChecked.set(a, false);
            }
            for (int a = 0; a < Pattern3EditActivity.studentses.size(); a++) {
                Pattern3EditActivity.studentses.get(a).setIsSelected(0);
            }
            studentsGridViewAdapter.notifyDataSetChanged();
        }
    }
}
