/*
 * Binds the record-history screen's views to the activity's fields and wires the back and save
 * buttons to its back and upload methods. Each view is looked up by id with findRequiredView,
 * which fails with the given description if the layout lacks it, and is then cast to the field's
 * type; unbind clears the same five fields.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class StudentNormalHistoryActivity$$ViewBinder<T extends StudentNormalHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'back'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // ButterKnife's debouncing listener drops a click that comes too soon after the previous one,
    // so a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'upload'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.student_normal_lv, "field 'studentNormalLv'");
    target.studentNormalLv = finder.castView(view, R.id.student_normal_lv, "field 'studentNormalLv'");
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotateHeaderListViewFrame'");
    target.rotateHeaderListViewFrame = finder.castView(view, R.id.rotate_header_list_view_frame, "field 'rotateHeaderListViewFrame'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once it is unbound.
    target.backButton = null;
    target.saveButton = null;
    target.titleText = null;
    target.studentNormalLv = null;
    target.rotateHeaderListViewFrame = null;
  }
}
