/*
 * Binds the activity's views to its fields and clears them again on unbind. bind looks up five
 * views by ID on the source and casts each into the matching target field. It attaches debounced
 * click listeners to the save button, back button and select-all checkbox, which call the
 * activity's handlers. unbind nulls the same five fields so the activity stops holding the views.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class Pattern3SelectStudentsActivity$$ViewBinder<T extends Pattern3SelectStudentsActivity>  implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, with this description in its message, if the layout has no view
        // with this ID. The same view object then gets both the field and the listener.
        view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'clickbackbutton'");
        target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
        // Debouncing ignores further clicks until the first has been handled, so a double tap runs
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickbackbutton();
            }
        });
        view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
        target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBackButton();
            }
        });
        view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.students_grid_view, "field 'studentsGridView'");
        target.studentsGridView = finder.castView(view, R.id.students_grid_view, "field 'studentsGridView'");
        view = finder.findRequiredView(source, R.id.main4_select_all, "field 'main4SelectAll' and method 'selectedAll'");
        target.main4SelectAll = finder.castView(view, R.id.main4_select_all, "field 'main4SelectAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectedAll();
            }
        });

    }

    /**
     * Must mirror bind: every field assigned there is nulled here.
     */
    @Override
    public void unbind(T target) {
        target.saveButton=null;
        target.backButton=null;
        target.titleText=null;
        target.studentsGridView=null;
        target.main4SelectAll=null;
    }


}
