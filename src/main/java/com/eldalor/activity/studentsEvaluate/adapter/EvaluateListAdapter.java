/*
 * Binds a list of IndexListEntity3 items to simple_list_view_item rows. CommonAdapter calls
 * convert for each item, and convert writes only that item's name into the row's name view.
 */
package com.eldalor.activity.studentsEvaluate.adapter;

import android.content.Context;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity3;
import com.eldalor.activity.studentsEvaluate.util.CommonAdapter;
import com.eldalor.activity.studentsEvaluate.util.ViewHolder;

import java.util.List;

public class EvaluateListAdapter extends CommonAdapter<IndexListEntity3> {


	public EvaluateListAdapter(Context context, List mDatas) {
		super(context, mDatas, R.layout.simple_list_view_item);
	}



	@Override
	public void convert(ViewHolder holder, IndexListEntity3 indexListEntity3) {
		holder.setText(R.id.name, indexListEntity3.getName());
	}



}
