/*
 * Connects the evaluation-index selection screen to its layout. bind finds the back button, title
 * text, save button and container layout by id and stores each in the activity's field. It sends
 * back-button clicks to clickBackButton and save-button clicks to clickbackbutton. unbind clears
 * all four fields.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class Pattern1SelectEvaluateActivity$$ViewBinder<T extends Pattern1SelectEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // Save clicks reach clickbackbutton, which stores the ticked choice, while the back button's
    // clickBackButton only closes; the names differ only in letter case.
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'clickbackbutton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickbackbutton();
      }
    });
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.saveButton = null;
    target.container = null;
  }
}
