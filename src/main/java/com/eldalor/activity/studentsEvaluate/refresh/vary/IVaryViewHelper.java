/*
 * Contract for swapping a replacement layout, given by id or by view, into a view tree and for
 * restoring the original view.
 */
package com.eldalor.activity.studentsEvaluate.refresh.vary;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {
    View getCurrentLayout();

    /**
     * 根据id，恢复view树和VaryView
     * <p>
     * 若已经inflat过，恢复view树，否则true的话，恢复view树并inflate
     */
    void showLayout(int layoutId);

    /**
     * 恢复view树和VaryView
     */
    void showLayout(View view);

    void restoreView();

    View inflate(int layoutId);

    View getView();

    Context getContext();
}
