/*
 * Connects the student selection screen to its layout. bind finds the save button, back button,
 * title text, student grid and select-all checkbox by id and stores each in the activity's
 * matching field. It then sends clicks on the save button, back button and checkbox to
 * clickbackbutton, clickBackButton and selectedAll. unbind sets all five fields back to null. The
 * binder assigns these fields and calls these methods directly, so they must stay visible within
 * the package.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class Pattern1EditSelectStudentsActivity$$ViewBinder<T extends Pattern1EditSelectStudentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using this description in its message, if the layout lacks the id,
    // so every bound view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'clickbackbutton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickbackbutton();
      }
    });
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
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
      public void doClick(View view) {
        target.selectedAll();
      }
    });
  }

  @Override public void unbind(T target) {
    target.saveButton = null;
    target.backButton = null;
    target.titleText = null;
    target.studentsGridView = null;
    target.main4SelectAll = null;
  }
}
