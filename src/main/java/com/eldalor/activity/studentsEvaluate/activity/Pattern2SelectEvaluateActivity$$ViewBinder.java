/*
 * Links the indicator-selection screen's save button, back button and title to the target's
 * fields. bind finds each view by id and casts it. Clicks on the two buttons go through debouncing
 * listeners to clickbackbutton and clickBackButton. unbind sets the three fields back to null.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class Pattern2SelectEvaluateActivity$$ViewBinder<T extends Pattern2SelectEvaluateActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so the layout must contain these ids or bind fails with the
    // quoted description naming the field.
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'clickbackbutton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickbackbutton();
      }
    });
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBackButton();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
  }

  /**
   * Only the fields are cleared; the click listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.saveButton = null;
    target.backButton = null;
    target.titleText = null;
  }
}
