/*
 * Shows a list of strings as plain TextViews built in code, for a dialog's list or grid. isGrid
 * only switches the text between fully centred and vertically centred at the start.
 */
package com.eldalor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 对话框中的文字选项（如"删除"）
 */
public class DialogAdapter extends BaseAdapter {
	private Context context;
	private boolean isGrid;
	private List<String> items;

	public DialogAdapter(Context context, boolean isGrid, List<String> items) {
		this.context = context;
		this.isGrid = isGrid;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is cast back to TextView, which holds because getView here always returns
		// a TextView.
		TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
		textView.setText(getItem(position).toString());
		textView.setTextSize(18);
		textView.setGravity(isGrid ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
		textView.setPadding(30, 30, 30, 30);
		return textView;
	}
}
