/*
 * Lets the user tick students in a grid while editing. The grid's students and the per-position
 * checked flags are static lists held on Pattern2EditActivity, so this screen changes them in
 * place. On destroy it hands the adapter's checked list back. Both buttons only close the screen,
 * and the choice survives because the shared lists were changed directly.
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

public class Pattern2EditSelectStudentsActivity extends Activity {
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
    /**
     * Created in onCreate; selectedAll and onDestroy both use it, so they depend on onCreate
     * having finished.
     */
    private StudentsGridViewAdapter studentsGridViewAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with the pattern-one selection screen. Binding has to follow it
        // because the views are looked up in the content view.
        setContentView(R.layout.activity_pattern1_select_students);
        ButterKnife.bind(this);
        titleText.setText("学生选择");
        backButton.setBackgroundResource(R.drawable.icon_back);
        saveButton.setText("确定");
        studentsGridViewAdapter = new StudentsGridViewAdapter(this, Pattern2EditActivity.studentses, Pattern2EditActivity.mChecked);
        studentsGridView.setAdapter(studentsGridViewAdapter);
    }

    @OnClick(R.id.main4_select_all)
    void selectedAll() {
        // Selection is kept twice, as a boolean per position in mChecked and as isSelected 1 or 0
        // on each student. Both are updated before the adapter is told to redraw.
        boolean isChecked = main4SelectAll.isChecked();
        if (isChecked) {
            for (int position = 0; position < Pattern2EditActivity.mChecked.size(); position++) {
                Pattern2EditActivity.mChecked.set(position, true);
            }
            for (int i = 0; i < Pattern2EditActivity.mChecked.size(); i++) {
                Pattern2EditActivity.studentses.get(i).setIsSelected(1);
            }
            studentsGridViewAdapter.notifyDataSetChanged();
        } else {
            for (int position = 0; position < Pattern2EditActivity.studentses.size(); position++) {
                Pattern2EditActivity.mChecked.set(position, false);
            }
            for (int i = 0; i < Pattern2EditActivity.studentses.size(); i++) {
                Pattern2EditActivity.studentses.get(i).setIsSelected(0);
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
        // The adapter's checked list is copied back only when students exist, so an empty or
        // absent list leaves mChecked as it was.
        if (Pattern2EditActivity.studentses != null && Pattern2EditActivity.studentses.size() > 0) {
            Pattern2EditActivity.mChecked = studentsGridViewAdapter.getmChecked();
        }
    }
}
