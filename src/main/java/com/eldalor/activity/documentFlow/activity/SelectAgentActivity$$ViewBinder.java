/*
 * Connects SelectAgentActivity's four annotated fields to views in its inflated layout and routes
 * back-button clicks to clickBackButton. bind is reached from ButterKnife.bind, which onCreate
 * calls after setContentView, since every lookup needs the layout already present; unbind, reached
 * from ButterKnife.unbind in onDestroy, clears the same fields.
 */
package com.eldalor.activity.documentFlow.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class SelectAgentActivity$$ViewBinder<T extends com.eldalor.activity.documentFlow.activity.SelectAgentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description if the id is absent, so a
    // layout without back_button stops binding here.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackButton();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays on the view.
    target.backButton = null;
    target.titleText = null;
    target.saveButton = null;
    target.container = null;
  }
}
