/*
 * Binds the list activity's fields to views found by ID in the source and routes back-button taps
 * to the activity's close handler. unbind clears the same five fields so the activity no longer
 * holds the views.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class QualityDataOperationListActivity$$ViewBinder<T extends com.eldalor.activity.studentsEvaluate.activity.QualityDataOperationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the ID is missing from the layout, so
    // every field set here is non-null after bind.
    view = finder.findRequiredView(source, R.id.quality_list_lv, "field 'qualityListLv'");
    target.qualityListLv = finder.castView(view, R.id.quality_list_lv, "field 'qualityListLv'");
    // This message names both the field and the click method because a missing back button breaks
    // both bindings.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls clickBackButton
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackButton();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.switch_left, "field 'switchLeft'");
    target.switchLeft = finder.castView(view, R.id.switch_left, "field 'switchLeft'");
    view = finder.findRequiredView(source, R.id.switch_right, "field 'switchRight'");
    target.switchRight = finder.castView(view, R.id.switch_right, "field 'switchRight'");
  }

  @Override
  public void unbind(T target) {
    target.qualityListLv = null;
    target.backButton = null;
    target.titleText = null;
    target.switchLeft = null;
    target.switchRight = null;
  }
}
