/*
 * Fills each grid cell with a student's name. CommonAdapter is given the simple cell layout, and
 * convert gets a ViewHolder for each cell and sets its title text. The last holder bound is also
 * kept in mHolder.
 */
package com.eldalor.activity.studentsEvaluate.adapter;

import android.content.Context;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.Students;
import com.eldalor.activity.studentsEvaluate.util.CommonAdapter;
import com.eldalor.activity.studentsEvaluate.util.ViewHolder;

import java.util.List;

public class StudentsSimpleGridViewAdapter extends CommonAdapter<Students> {
    private ViewHolder mHolder;

    public StudentsSimpleGridViewAdapter(Context context, List datas) {
        super(context, datas, R.layout.grid_view_item_simple_students);
    }

    @Override
    public void convert(ViewHolder holder, final Students students) {
        holder.setText(R.id.grid_view_item_title_tv, students.getName());
        mHolder = holder;
    }
}
