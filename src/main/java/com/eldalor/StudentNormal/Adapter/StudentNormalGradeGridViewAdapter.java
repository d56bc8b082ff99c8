/*
 * Fills a grid with grade entries, each cell a title from grid_view_item_grade, and highlights one
 * chosen position. setSeclection only records that position, and getView paints the matching
 * cell's title with loginout_bg and every other cell with blue. Because setSeclection does not
 * trigger a redraw, the new highlight appears only once getView runs again.
 */
package com.eldalor.StudentNormal.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldalor.StudentNormal.Common.StudentNormalGradeListEntity;
import com.eldalor.activity.R;

import java.util.List;

public class StudentNormalGradeGridViewAdapter extends BaseAdapter {

	private Context mContext = null;
	/**
	 * The caller's list is used directly rather than copied, and getCount reads its size, so it
	 * must not be null.
	 */
	private List<StudentNormalGradeListEntity> studentNormalGradeListEntities = null;
	/**
	 * -1 matches no position, so no cell is highlighted until setSeclection is called.
	 */
	private int clickTemp = -1;

	public StudentNormalGradeGridViewAdapter(Context mContext,
			List<StudentNormalGradeListEntity> studentNormalGradeListEntities) {
		super();
		this.mContext = mContext;
		this.studentNormalGradeListEntities = studentNormalGradeListEntities;
	}

	@Override
	public int getCount() {
		return studentNormalGradeListEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return studentNormalGradeListEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		StudentNormalGradeListEntity studentNormalGradeListEntity = studentNormalGradeListEntities.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_view_item_grade, null);
			viewHolder.name = convertView.findViewById(R.id.grid_view_item_title_tv);
			viewHolder.grid_bg_rv = convertView.findViewById(R.id.grid_bg_rv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(studentNormalGradeListEntity.getName());
		  // Both branches set a color so a recycled cell cannot keep the highlight of the row it
		  // showed before; for example, after setSeclection(2) only position 2 uses loginout_bg.
		  if(clickTemp==position){
			  viewHolder.name.setBackgroundColor(mContext.getResources().getColor(R.color.loginout_bg));
	        }else{
	        	viewHolder.name.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
	        }
		return convertView;
	}
	public void setSeclection(int position) {
		clickTemp = position;
	}

	private static class ViewHolder {
		RelativeLayout grid_bg_rv;
		TextView name;
	}
}
