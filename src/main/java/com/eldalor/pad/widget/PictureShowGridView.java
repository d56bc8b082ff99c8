package com.eldalor.pad.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eldalor.activity.studentsEvaluate.view.GridViewForScrollView;

/**
 * The image grid of a history row: inside a list row it shows all its rows at full height, as
 * GridViewForScrollView does inside a ScrollView.
 */
public class PictureShowGridView extends GridViewForScrollView {

    public PictureShowGridView(Context context) {
        super(context);
    }

    public PictureShowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
