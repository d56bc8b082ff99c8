/*
 * Binds selectable grid cells for evaluation index entries through the shared CommonAdapter and
 * ViewHolder. For each cell, convert sets the title, hands the checked-state list to the holder's
 * click handling, and ticks the checkbox when the entity's isSelected is nonzero. Selection lives
 * both in the mChecked list and in each entity's isSelected field, and each is cleared by its own
 * method.
 */
package com.eldalor.StudentNormal.Adapter;

import android.content.Context;

import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex3ListEntity;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.util.CommonAdapter;
import com.eldalor.activity.studentsEvaluate.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EvaluateGridViewAdapter extends CommonAdapter<GetClassEvaluateIndex3ListEntity> {

	private List<Boolean> mChecked = new ArrayList<Boolean>();
	private ViewHolder mHolder;
	private List<GetClassEvaluateIndex3ListEntity> datas;

	public EvaluateGridViewAdapter(Context context, List datas,List<Boolean> mChecked) {
		super(context, datas, R.layout.grid_view_item_students);
		// When no list is passed in, one false entry is built per data item so indexes line up
		// with datas.
		if (mChecked == null) {
			mChecked = new ArrayList<Boolean>();
			for (int i = 0; i < datas.size(); i++) {
				mChecked.add(false);
			}
		}
		this.datas = datas;
		this.mChecked = mChecked;// list<Boolean>
	}

	public void removeSelectedFlag() {
		mChecked = null;
		mChecked = new ArrayList<Boolean>();
		for (int i = 0; i < datas.size(); i++) {
			mChecked.add(false);
		}
	}

	public void removeSelected() {
		for (int i = 0; i < datas.size(); i++) {
			datas.get(i).setIsSelected(0);
		}
	}

	@Override
	public void convert(ViewHolder holder, GetClassEvaluateIndex3ListEntity students) {
		holder.setText(R.id.grid_view_item_title_tv, students.getName());
		holder.onClickListener(R.id.student_selector, mChecked);

		holder.setCheckBox(R.id.student_selector, students.getIsSelected()==0?false:true);
		// Only the most recently bound holder is kept; getmChecked reads the checked list from it
		// and returns null if no cell has been bound yet.
		mHolder = holder;
	}

	public List<Boolean> getmChecked() {
		return mHolder == null ? null : mHolder.getmChecked();
	}

	public void setmChecked(List<Boolean> mChecked) {
		this.mChecked = mChecked;
	}


}
