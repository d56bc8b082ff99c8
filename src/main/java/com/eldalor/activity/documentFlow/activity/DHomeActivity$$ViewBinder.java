/*
 * Connects DHomeActivity's annotated fields and click methods to its views. bind looks up each
 * required view in the source, casts it into the matching field, and attaches debounced listeners
 * that call clickBackButton, left_ll, center_ll and right_ll. unbind clears only the four view
 * fields.
 */
package com.eldalor.activity.documentFlow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class DHomeActivity$$ViewBinder<T extends DHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the description text when the id is absent, so every listed id must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // DebouncingOnClickListener drops rapid repeat taps, so one press starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBackButton();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    view = finder.findRequiredView(source, R.id.search_button, "field 'searchButton'");
    target.searchButton = finder.castView(view, R.id.search_button, "field 'searchButton'");
    // The three panels are bound only for clicks, so no field holds them and unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.left_ll, "method 'left_ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.left_ll();
      }
    });
    view = finder.findRequiredView(source, R.id.center_ll, "method 'center_ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.center_ll();
      }
    });
    view = finder.findRequiredView(source, R.id.right_ll, "method 'right_ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.right_ll();
      }
    });
  }

  @Override public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.saveButton = null;
    target.searchButton = null;
  }
}
