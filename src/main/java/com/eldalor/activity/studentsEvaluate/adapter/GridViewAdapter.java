/*
 * Fills grid_view_item cells from IndexListEntity items. Through the CommonAdapter convert hook,
 * each cell gets the entity's name as its title text and the drawable resource ID from getResId as
 * its icon.
 */
package com.eldalor.activity.studentsEvaluate.adapter;

import android.content.Context;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity;
import com.eldalor.activity.studentsEvaluate.util.CommonAdapter;
import com.eldalor.activity.studentsEvaluate.util.ViewHolder;

import java.util.List;

public class GridViewAdapter extends CommonAdapter<IndexListEntity> {

	public GridViewAdapter(Context context, List mDatas) {
		super(context, mDatas, R.layout.grid_view_item);
	}

	@Override
	public void convert(ViewHolder holder, IndexListEntity indexListEntity) {
		holder.setText(R.id.grid_view_item_title_tv, indexListEntity.getName());
		holder.setImageResource(R.id.grid_view_item_title_iv, indexListEntity.getResId());// 图标
	}

}
