/*
 * Connects the settings screen's layout to its fields and click methods. bind finds each required
 * view by id and casts it into the matching field on the target. It gives the back button and the
 * publish setting button debounced listeners that call back() and setting(). unbind clears the
 * same three fields.
 */
package com.eldalor.pad.Acvitity;

import android.view.View;

import butterknife.ButterKnife;

import com.eldalor.activity.R;

public class PublishDynamicSettingActivity$$ViewBinder<T extends com.eldalor.pad.Acvitity.PublishDynamicSettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The description string names the field and method that need this view, and is used in the
    // error raised when the id is missing from the layout.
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
    view = finder.findRequiredView(source, R.id.publish_setting_bt, "field 'publishSettingBt' and method 'setting'");
    target.publishSettingBt = finder.castView(view, R.id.publish_setting_bt, "field 'publishSettingBt'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setting();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.publishSettingBt = null;
  }
}
