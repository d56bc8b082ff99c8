/*
 * Connects StudentNormalServerListActivity's view fields to the inflated layout and releases them
 * again. bind finds seven views by id, casts each to its field's type and stores it on the target.
 * unbind sets those same seven fields to null. Only the back button also gets a click handler,
 * which forwards to clickBackButton.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;
import com.rey.material.widget.Switch;

public class StudentNormalServerListActivity$$ViewBinder<T extends StudentNormalServerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so a renamed id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.quality_list_lv, "field 'qualityListLv'");
    target.qualityListLv = finder.castView(view, R.id.quality_list_lv, "field 'qualityListLv'");
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // The debouncing listener ignores a second click that arrives right after an accepted one, so
    // a quick double tap calls clickBackButton once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBackButton();
        }
      });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.switch_left, "field 'switchLeft'");
    target.switchLeft = finder.castView(view, R.id.switch_left, "field 'switchLeft'");
    view = finder.findRequiredView(source, R.id.switch_right, "field 'switchRight'");
    target.switchRight = finder.castView(view, R.id.switch_right, "field 'switchRight'");
    view = finder.findRequiredView(source, R.id.server_tv1, "field 'serverTv1'");
    target.serverTv1 = finder.castView(view, R.id.server_tv1, "field 'serverTv1'");
    view = finder.findRequiredView(source, R.id.server_tv2, "field 'serverTv2'");
    target.serverTv2 = finder.castView(view, R.id.server_tv2, "field 'serverTv2'");
  }

  @Override public void unbind(T target) {
    target.qualityListLv = null;
    target.backButton = null;
    target.titleText = null;
    target.switchLeft = null;
    target.switchRight = null;
    target.serverTv1 = null;
    target.serverTv2 = null;
  }
}
