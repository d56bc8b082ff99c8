package com.eldalor.activity.studentsEvaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldalor.activity.studentsEvaluate.common.Students;

import java.util.List;

/**
 * Students in a spinner, by name; the blank placeholder student shows empty.
 */
public class SpinnerStudentAdapter extends BaseAdapter {

    private final Context context;
    private final List<Students> list;

    public SpinnerStudentAdapter(Context context, List<Students> list) {
        this.context = context;
        this.list = list;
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
        return textView(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return textView(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private TextView textView(int layoutId, int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutId, parent, false));
        String name = list.get(position).getName();
        view.setText(name == null ? "" : name);
        return view;
    }
}
