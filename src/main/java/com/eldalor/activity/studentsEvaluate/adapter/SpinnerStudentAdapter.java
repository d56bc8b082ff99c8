package com.eldalor.activity.studentsEvaluate.adapter;

import android.content.Context;

import com.eldalor.activity.studentsEvaluate.common.Students;

import java.util.List;

/**
 * Students in a spinner, by name; the blank placeholder student shows empty.
 */
public class SpinnerStudentAdapter extends SpinnerTextAdapter<Students> {

    public SpinnerStudentAdapter(Context context, List<Students> list) {
        super(context, list);
    }

    @Override
    protected String text(Students student) {
        return student.getName() == null ? "" : student.getName();
    }
}
