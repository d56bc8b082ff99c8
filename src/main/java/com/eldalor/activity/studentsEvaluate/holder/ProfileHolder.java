package com.eldalor.activity.studentsEvaluate.holder;

import android.content.Context;

import com.eldalor.activity.R;

/**
 * A grade-3 indicator: the header row over its grade-4 leaves.
 */
public class ProfileHolder extends IconTreeItemHolder {

    public ProfileHolder(Context context) {
        super(context, R.layout.tree_node_header);
    }
}
