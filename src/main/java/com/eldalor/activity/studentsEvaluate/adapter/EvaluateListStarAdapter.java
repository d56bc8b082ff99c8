/*
 * Binds IndexListEntity3 items to list_item_star rows. For each item, convert writes the name as
 * text and passes the item's score to the small rating bar, so each entry shows a label plus a
 * star rating.
 */
package com.eldalor.activity.studentsEvaluate.adapter;

import android.content.Context;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity3;
import com.eldalor.activity.studentsEvaluate.util.CommonAdapter;
import com.eldalor.activity.studentsEvaluate.util.ViewHolder;

import java.util.List;

public class EvaluateListStarAdapter extends CommonAdapter<IndexListEntity3> {
	public EvaluateListStarAdapter(Context context, List mDatas) {
		super(context, mDatas, R.layout.list_item_star);
	}


	@Override
	public void convert(ViewHolder holder, IndexListEntity3 indexListEntity3) {
		holder.setText(R.id.name, indexListEntity3.getName());
		holder.setRatingBar(R.id.ratingbar_Small, indexListEntity3.getScore());
	}



}
