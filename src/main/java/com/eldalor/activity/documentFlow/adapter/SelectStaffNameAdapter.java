/*
 * Binds each Staff entry to a staff_list_view_item row by writing the person's name into its name
 * view. The list and layout go to CommonAdapter, whose convert hook this overrides.
 */
package com.eldalor.activity.documentFlow.adapter;

import android.content.Context;

import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.common.Staff;
import com.eldalor.activity.studentsEvaluate.util.CommonAdapter;
import com.eldalor.activity.studentsEvaluate.util.ViewHolder;

import java.util.List;

public class SelectStaffNameAdapter extends CommonAdapter<Staff> {


    public SelectStaffNameAdapter(Context context, List datas) {
        super(context, datas, R.layout.staff_list_view_item);
    }

    @Override
    public void convert(ViewHolder holder, Staff staff) {
        holder.setText(R.id.name,staff.getName());
    }
}
