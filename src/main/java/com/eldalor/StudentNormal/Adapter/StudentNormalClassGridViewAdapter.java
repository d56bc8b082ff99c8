/*
 * Serves one item per ClassEntity and reuses a recycled view when the grid passes one. The item at
 * clickTemp is coloured loginout_bg and every other item blue.
 */
package com.eldalor.StudentNormal.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldalor.StudentNormal.Common.ClassEntity;
import com.eldalor.activity.R;

import java.util.List;

/**
 * 班级格子：显示班级简称（如"3班"），高亮所选班级
 */
public class StudentNormalClassGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<ClassEntity> classEntities;
	/**
	 * -1 matches no position, so nothing is highlighted until setSeclection is called.
	 */
	private int clickTemp = -1;

	public StudentNormalClassGridViewAdapter(Context mContext, List<ClassEntity> classEntities) {
		this.mContext = mContext;
		this.classEntities = classEntities;
	}

	/**
	 * Replaces the list without notifying the grid, so the caller has to refresh the grid for the
	 * change to show.
	 */
	public void setClassEntities(List<ClassEntity> classEntities) {
		this.classEntities = classEntities;
	}

	@Override
	public int getCount() {
		return classEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return classEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_view_item_grade, null);
		}
		TextView name = convertView.findViewById(R.id.grid_view_item_title_tv);
		// Example: ClassName "3" shows as "3班".
		name.setText(classEntities.get(position).getClassName() + "班");
		name.setBackgroundColor(mContext.getResources().getColor(clickTemp == position ? R.color.loginout_bg : R.color.blue));
		return convertView;
	}

	/**
	 * Only stores the index; the highlight appears when the grid next calls getView.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}
}
