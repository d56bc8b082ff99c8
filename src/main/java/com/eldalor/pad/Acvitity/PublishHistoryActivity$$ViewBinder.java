/*
 * Connects the history screen's layout to its fields. bind finds the back button, title text and
 * save button by id and casts each into the target. Only the back button gets a debounced
 * listener, which calls back(). unbind nulls all three fields, and PublishHistoryActivity triggers
 * it from onDestroy.
 */
package com.eldalor.pad.Acvitity;

import android.view.View;

import butterknife.ButterKnife;

import com.eldalor.activity.R;

public class PublishHistoryActivity$$ViewBinder<T extends com.eldalor.pad.Acvitity.PublishHistoryActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'back'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    // The save button is bound as a field only; no click listener is attached to it here.
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
  }

  @Override
  public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.saveButton = null;
  }
}
