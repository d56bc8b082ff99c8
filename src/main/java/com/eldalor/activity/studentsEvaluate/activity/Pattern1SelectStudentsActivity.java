/*
 * Lets the user pick students in a grid over two parallel lists held statically on
 * Pattern1Activity: studentses and the mChecked flags. The adapter is built over those same lists.
 * The select-all checkbox writes both lists and then refreshes the grid. When the activity is
 * destroyed, the adapter's flag list is stored back on Pattern1Activity. Both buttons only close
 * the screen.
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

public class Pattern1SelectStudentsActivity extends Activity{
    
    @Bind(R.id.save_button)Button saveButton;
    @Bind(R.id.back_button)ImageView backButton;
    @Bind(R.id.titleText)TextView titleText;
    @Bind(R.id.students_grid_view)GridView studentsGridView;
    @Bind(R.id.main4_select_all)CheckBox main4SelectAll;
    private StudentsGridViewAdapter studentsGridViewAdapter = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern1_select_students);
        // Binding must follow setContentView so the ids resolve to views in this layout.
        ButterKnife.bind(this);
        titleText.setText("学生选择");
        backButton.setBackgroundResource(R.drawable.icon_back);
        saveButton.setText("确定");
        // The adapter gets the static lists themselves, so selectedAll's changes to them show up
        // after a refresh.
        studentsGridViewAdapter = new StudentsGridViewAdapter(Pattern1SelectStudentsActivity.this, Pattern1Activity.studentses, Pattern1Activity.mChecked);
        studentsGridView.setAdapter(studentsGridViewAdapter);
    }
    
    @OnClick(R.id.back_button)
    void clickBackButton(){
        finish();
    }
    
    @OnClick(R.id.save_button)
    void clickbackbutton(){
        finish();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This guarantees mChecked is non-null afterwards, even when there are no students.
        if(Pattern1Activity.mChecked == null){
            Pattern1Activity.mChecked = new ArrayList<>();
        }
        if(Pattern1Activity.studentses != null && Pattern1Activity.studentses.size() > 0){
            Pattern1Activity.mChecked = this.studentsGridViewAdapter.getmChecked();
        }
    }
    
    /**
     * 全选
     */
    @OnClick(R.id.main4_select_all)
    void selectedAll(){
        // When checked, each flag and each student's isSelected is set to true and 1; when
        // unchecked, to false and 0.
        boolean ischecked = main4SelectAll.isChecked();
        if(ischecked){
            // The checked branch bounds both loops by mChecked's size, which assumes each flag
            // index has a student at the same index. For example, three flags mark students 0 to 2
            // as selected.
            for(int i=0;i<Pattern1Activity.mChecked.size();i++){
                Pattern1Activity.mChecked.set(i, true);
            }
            for(int i=0;i<Pattern1Activity.mChecked.size();i++){
                Pattern1Activity.studentses.get(i).setIsSelected(1);
            }
            studentsGridViewAdapter.notifyDataSetChanged();
        }else{
            // The unchecked branch bounds its loops by the student count instead.
            for(int i=0;i<Pattern1Activity.studentses.size();i++){
                Pattern1Activity.mChecked.set(i, false);
            }
            for(int i=0;i<Pattern1Activity.studentses.size();i++){
                Pattern1Activity.studentses.get(i).setIsSelected(0);
            }
            studentsGridViewAdapter.notifyDataSetChanged();
        }
    }
}
