/*
 * Wires up QualityListActivity's views and click handlers through a Finder over the source. bind
 * looks up each required view by resource id and casts it into the matching field of the target.
 * For clickable views, it also attaches a debouncing listener that calls the target's handler
 * method. unbind later clears the view fields. The description string passed with each lookup
 * names the field and method involved, for the error raised when the view is missing.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

/**
 * Generic over QualityListActivity and its subclasses. Fields are assigned directly, so the
 * target's bound fields must not be private.
 */
public class QualityListActivity$$ViewBinder<T extends QualityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is not in the layout. So every
    // field assigned here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.quality_list_et, "field 'qualityListEt'");
    target.qualityListEt = finder.castView(view, R.id.quality_list_et, "field 'qualityListEt'");
    view = finder.findRequiredView(source, R.id.quality_list_search_bt, "field 'qualityListSearchBt' and method 'quality_list_search_bt'");
    target.qualityListSearchBt = finder.castView(view, R.id.quality_list_search_bt, "field 'qualityListSearchBt'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled. This stops a fast double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.quality_list_search_bt();
      }
    });
    view = finder.findRequiredView(source, R.id.quality_list_lv, "field 'qualityListLv'");
    target.qualityListLv = finder.castView(view, R.id.quality_list_lv, "field 'qualityListLv'");
    view = finder.findRequiredView(source, R.id.quality_list_submit_bt, "field 'qualityListSubmitBt' and method 'quality_list_submit_bt'");
    target.qualityListSubmitBt = finder.castView(view, R.id.quality_list_submit_bt, "field 'qualityListSubmitBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.quality_list_submit_bt();
      }
    });
    view = finder.findRequiredView(source, R.id.quality_list_upload_bt, "field 'qualityListuploadBt' and method 'quality_list_upload_bt'");
    target.qualityListuploadBt = finder.castView(view, R.id.quality_list_upload_bt, "field 'qualityListuploadBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.quality_list_upload_bt();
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
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'saveButton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveButton();
      }
    });
    // The clear button only gets a listener and no field holds it, so unbind has nothing to reset
    // for it.
    view = finder.findRequiredView(source, R.id.quality_list_clear_bt, "method 'quality_list_clear_bt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.quality_list_clear_bt();
      }
    });
  }

  /**
   * Only the fields are nulled. The listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.qualityListEt = null;
    target.qualityListSearchBt = null;
    target.qualityListLv = null;
    target.qualityListSubmitBt = null;
    target.qualityListuploadBt = null;
    target.backButton = null;
    target.titleText = null;
    target.saveButton = null;
  }
}
