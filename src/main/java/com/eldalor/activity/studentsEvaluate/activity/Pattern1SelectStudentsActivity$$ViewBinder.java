/*
 * Connects the activity's five view fields to views found by id in the given source, and attaches
 * debouncing click listeners to the save button, back button and select-all checkbox. Each
 * listener calls the activity handler named in its description string. The local view variable is
 * reused for each lookup, so each listener must be attached before the next lookup replaces it.
 * unbind sets the same five fields back to null.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.view.View;

import com.eldalor.activity.R;

public class Pattern1SelectStudentsActivity$$ViewBinder<T extends com.eldalor.activity.studentsEvaluate.activity.Pattern1SelectStudentsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and handler and is used in the error reported when no
    // view has this id.
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'clickbackbutton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    // The save button's click runs clickbackbutton on the target, not clickBackButton.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickbackbutton();
        }
      });
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickBackButton();
        }
      });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.students_grid_view, "field 'studentsGridView'");
    target.studentsGridView = finder.castView(view, R.id.students_grid_view, "field 'studentsGridView'");
    view = finder.findRequiredView(source, R.id.main4_select_all, "field 'main4SelectAll' and method 'selectedAll'");
    target.main4SelectAll = finder.castView(view, R.id.main4_select_all, "field 'main4SelectAll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectedAll();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.saveButton = null;
    target.backButton = null;
    target.titleText = null;
    target.studentsGridView = null;
    target.main4SelectAll = null;
  }
}
