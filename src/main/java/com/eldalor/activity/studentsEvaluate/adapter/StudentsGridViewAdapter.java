/*
 * Shows students in a grid, each cell with a name and a selection checkbox. The name is drawn in
 * loginout_bg color when isRed is set and in black otherwise. A list of Booleans, one per student,
 * tracks checked state: the constructor builds an all-false list when none is given, and convert
 * hands that list to each holder.
 */
package com.eldalor.activity.studentsEvaluate.adapter;

import android.content.Context;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.Students;
import com.eldalor.activity.studentsEvaluate.util.CommonAdapter;
import com.eldalor.activity.studentsEvaluate.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StudentsGridViewAdapter extends CommonAdapter<Students> {

    private ViewHolder mHolder;
    private List<Boolean> mChecked;
    public StudentsGridViewAdapter(Context context, List mDatas, List<Boolean> mChecked) {
        super(context, mDatas, R.layout.grid_view_item_students);
        // A missing list becomes one false per student, so mDatas must not be null here. A
        // supplied list is kept as is, not copied, and stays shared with the caller.
        if (mChecked == null) {
            mChecked = new ArrayList<Boolean>();
            for (int i = 0; i < mDatas.size(); i++) {
                mChecked.add(false);
            }
        }
        this.mChecked = mChecked;
    }

    @Override
    public void convert(ViewHolder holder, Students students) {

        holder.setText(R.id.grid_view_item_title_tv, students.getName());
        if (students.isRed()) {
            holder.setTextColor(R.id.grid_view_item_title_tv, mContext.getResources().getColor(R.color.loginout_bg));
        } else {
            holder.setTextColor(R.id.grid_view_item_title_tv, mContext.getResources().getColor(R.color.black));
        }

        holder.onClickListener(R.id.student_selector, mChecked);
        // Any non-zero isSelected checks the box; for example, 2 shows as checked.
        holder.setCheckBox(R.id.student_selector, students.getIsSelected() == 0 ? false : true);

        // getmChecked reads through the last bound holder, and falls back to mChecked
        // before any cell is bound.
        mHolder = holder;

    }

    public List<Boolean> getmChecked() {
        return mHolder == null ? mChecked : mHolder.getmChecked();
    }

    public void setmChecked(List<Boolean> mChecked) {
        // The new list is passed to holders from the next convert call onward.
        this.mChecked = mChecked;

    }
}
