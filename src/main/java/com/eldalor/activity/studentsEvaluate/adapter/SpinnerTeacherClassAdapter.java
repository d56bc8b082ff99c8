package com.eldalor.activity.studentsEvaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.ClassListEntity;

import java.util.List;

/**
 * The teacher's classes in a spinner, by name. The edit screens pass locked = true: the class of
 * a stored record can't be changed there, so its name shows greyed.
 */
public class SpinnerTeacherClassAdapter extends BaseAdapter {

    private final Context context;
    private final List<ClassListEntity> list;
    private final boolean locked;

    public SpinnerTeacherClassAdapter(Context context, List<ClassListEntity> list) {
        this(context, list, false);
    }

    public SpinnerTeacherClassAdapter(Context context, List<ClassListEntity> list, boolean locked) {
        this.context = context;
        this.list = list;
        this.locked = locked;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = textView(android.R.layout.simple_spinner_item, position, convertView, parent);
        if (locked) {
            view.setTextColor(context.getResources().getColor(R.color.text_lgray));
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return textView(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private TextView textView(int layoutId, int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutId, parent, false));
        view.setText(list.get(position).getName());
        return view;
    }
}
