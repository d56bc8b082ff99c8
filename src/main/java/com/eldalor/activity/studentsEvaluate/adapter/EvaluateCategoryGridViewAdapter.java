/*
 * Adds a highlight to GridViewAdapter's cells: the cell at clickTemp gets the blue_light
 * background and every other cell a transparent one.
 */
package com.eldalor.activity.studentsEvaluate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity;

import java.util.List;

/**
 * The home menu's grids: GridViewAdapter's icon and name cells, with the last tapped cell
 * highlighted.
 */
public class EvaluateCategoryGridViewAdapter extends GridViewAdapter {

    /**
     * -1 matches no position, so nothing is highlighted until setSeclection runs. That method
     * doesn't refresh the grid, so cells already on screen keep their colour until the grid
     * redraws them.
     */
    private int clickTemp = -1;

    public EvaluateCategoryGridViewAdapter(Context context, List<IndexListEntity> datas) {
        super(context, datas);
    }

    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // 0 is a transparent colour. It has to be set explicitly because a recycled cell may still
        // carry the highlight.
        view.setBackgroundColor(position == clickTemp
                ? mContext.getResources().getColor(R.color.blue_light) : 0);
        return view;
    }
}
