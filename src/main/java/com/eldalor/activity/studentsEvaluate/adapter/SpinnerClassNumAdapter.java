package com.eldalor.activity.studentsEvaluate.adapter;

import android.content.Context;

import java.util.List;

/**
 * Lesson numbers in a spinner; a null entry (the "none chosen" placeholder) shows empty.
 */
public class SpinnerClassNumAdapter extends SpinnerTextAdapter<Integer> {

    public SpinnerClassNumAdapter(Context context, List<Integer> list) {
        super(context, list);
    }

    @Override
    protected String text(Integer num) {
        return num == null ? "" : String.valueOf(num);
    }
}
