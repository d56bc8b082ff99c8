/*
 * Butter Knife binding for PublishDynamicHomeActivity: bind looks up each view in source, stores
 * four of them in the target's fields and attaches debouncing click listeners that call back,
 * publish, setting and history, while unbind nulls those four fields again.
 */
package com.eldalor.pad.Acvitity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

// Generated code from Butter Knife. Do not modify!
public class PublishDynamicHomeActivity$$ViewBinder<T extends com.eldalor.pad.Acvitity.PublishDynamicHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the given description when the layout lacks that id, so
   * the layout needs all five ids.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'back'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // A debouncing listener ignores further clicks until its reset runs, so a fast double tap does
    // not open a screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.publish_tv, "field 'publishTv' and method 'publish'");
    target.publishTv = finder.castView(view, R.id.publish_tv, "field 'publishTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.publish();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_tv, "field 'settingTv' and method 'setting'");
    target.settingTv = finder.castView(view, R.id.setting_tv, "field 'settingTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setting();
        }
      });
    // The history view is only given a click handler and is not kept in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.history_tv, "method 'history'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.history();
        }
      });
  }

  @Override public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.publishTv = null;
    target.settingTv = null;
  }
}
