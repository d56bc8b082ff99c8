/*
 * Wires the history screen's views and click handlers into a DormRoomHistoryActivity instance.
 * bind() looks up each required view by id, stores it in the matching field on the target, and
 * attaches debounced click listeners to the back and save buttons that call back() and upload().
 * unbind() clears the same five fields.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class DormRoomHistoryActivity$$ViewBinder<T extends DormRoomHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, so the error raised when the view is
    // absent says what needed it.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'back'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // Clicks go through a debouncing listener, so rapid repeat taps do not call back() several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'upload'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.saveButton = null;
    target.titleText = null;
    target.studentNormalLv = null;
    target.rotateHeaderListViewFrame = null;
  }
}
