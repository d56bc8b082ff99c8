/*
 * Serves one item per GetClassEvaluateIndex2ListEntity, shows its name, and reuses a recycled view
 * when the grid passes one. The item at clickTemp is coloured loginout_bg and the rest blue. The
 * list passed to the constructor is the adapter's only data and has no setter, and it must not be
 * null because getCount reads its size.
 */
package com.eldalor.StudentNormal.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex2ListEntity;
import com.eldalor.activity.R;

import java.util.List;

/**
 * 首页功能格子：显示评价功能名称，高亮最后点击的一项
 */
public class StudentNormalGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<GetClassEvaluateIndex2ListEntity> listEntities;
	/**
	 * -1 highlights no item.
	 */
	private int clickTemp = -1;

	public StudentNormalGridViewAdapter(Context mContext, List<GetClassEvaluateIndex2ListEntity> listEntities) {
		this.mContext = mContext;
		this.listEntities = listEntities;
	}

	@Override
	public int getCount() {
		return listEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return listEntities.get(position);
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
		name.setText(listEntities.get(position).getName());
		name.setBackgroundColor(mContext.getResources().getColor(clickTemp == position ? R.color.loginout_bg : R.color.blue));
		return convertView;
	}

	/**
	 * Stores the index without refreshing; callers notify the grid so that getView redraws the
	 * colours.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}
}
