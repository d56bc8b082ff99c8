package com.eldalor.activity.studentsEvaluate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.ClassListEntity;

import java.util.List;

/**
 * The teacher's classes in a spinner, by name. The edit screens pass locked = true: the class of
 * a stored record can't be changed there, so its name shows greyed.
 */
public class SpinnerTeacherClassAdapter extends SpinnerTextAdapter<ClassListEntity> {

    private final boolean locked;

    public SpinnerTeacherClassAdapter(Context context, List<ClassListEntity> list) {
        this(context, list, false);
    }

    public SpinnerTeacherClassAdapter(Context context, List<ClassListEntity> list, boolean locked) {
        super(context, list);
        this.locked = locked;
    }

    @Override
    protected String text(ClassListEntity item) {
        return item.getName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        if (locked) {
            view.setTextColor(context.getResources().getColor(R.color.text_lgray));
        }
        return view;
    }
}
