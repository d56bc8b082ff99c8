/*
 * Connects a SystemSettingActivity's views to its fields and click methods for ButterKnife. bind
 * looks up each required view by resource id in source and casts it into the matching target
 * field. For the back button and the three setting buttons it also attaches a
 * DebouncingOnClickListener that forwards the tap to the target's method, while the title text
 * gets only a field. unbind clears the same five fields, so it pairs with an earlier bind on the
 * same target.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class SystemSettingActivity$$ViewBinder<T extends SystemSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from source; the same View
    // is then reused both for the cast and for the listener below.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // The debouncing listener drops a tap that arrives before the previous one has been reset,
    // then calls the activity method with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBackButton();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.system_setting_update_class_bt, "field 'systemSettingUpdateClassBt' and method 'system_setting_update_class_bt'");
    target.systemSettingUpdateClassBt = finder.castView(view, R.id.system_setting_update_class_bt, "field 'systemSettingUpdateClassBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.system_setting_update_class_bt();
      }
    });
    view = finder.findRequiredView(source, R.id.system_setting_update_quality_bt, "field 'systemSettingUpdateQualityBt' and method 'system_setting_update_quality_bt'");
    target.systemSettingUpdateQualityBt = finder.castView(view, R.id.system_setting_update_quality_bt, "field 'systemSettingUpdateQualityBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.system_setting_update_quality_bt();
      }
    });
    view = finder.findRequiredView(source, R.id.system_setting_submit_bt, "field 'systemSettingSubmitBt' and method 'system_setting_submit_bt'");
    target.systemSettingSubmitBt = finder.castView(view, R.id.system_setting_submit_bt, "field 'systemSettingSubmitBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.system_setting_submit_bt();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.systemSettingUpdateClassBt = null;
    target.systemSettingUpdateQualityBt = null;
    target.systemSettingSubmitBt = null;
  }
}
