/*
 * Base adapter for spinners: a subclass only maps an entry to its text. Both the closed view and
 * the drop-down rows inflate the platform's one-line spinner layouts and set that text. A null
 * list counts as empty.
 */
package com.eldalor.activity.studentsEvaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A spinner over a list, one line of text per entry (the spinner adapters below share it).
 */
public abstract class SpinnerTextAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final List<T> list;

    protected SpinnerTextAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /** The text shown for an entry ("" for a placeholder). */
    protected abstract String text(T item);

    @Override
    public int getCount() {
        // A null list gives zero rows, so the spinner never asks getView or getItem for a row of
        // it.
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

    /**
     * Both platform layouts have a TextView as their root, which the cast relies on. Subclasses
     * such as SpinnerTeacherClassAdapter restyle the returned view after this.
     */
    private TextView textView(int layoutId, int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutId, parent, false));
        // text() receives the raw entry, which may be null (the lesson-number placeholder), so
        // overrides must handle null themselves.
        view.setText(text(list.get(position)));
        return view;
    }
}
