/*
 * Same measuring as GridViewForScrollView under this package's name. The two-argument constructor
 * passes the layout attributes through so the view can be inflated from XML.
 */
package com.eldalor.activity.documentFlow.view;

import android.content.Context;
import android.util.AttributeSet;

import com.eldalor.activity.studentsEvaluate.view.GridViewForScrollView;

/**
 * 放在ScrollView中的GridView，显示全部行而不自己滚动（同GridViewForScrollView）
 */
public class GridViewForListView extends GridViewForScrollView {

    public GridViewForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
