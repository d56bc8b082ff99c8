/*
 * Binds the dorm room check activity's views and click handlers. bind looks up each required view
 * in the source by resource id, casts it to its field's widget type and assigns it to the target.
 * For the back button, save button, submit button and date row, it also attaches a click listener
 * that calls the matching target method. unbind later sets each of the nine bound fields back to
 * null. bind must run before the target touches any of these fields.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

/**
 * The type bound lets this binder serve the activity or any subclass of it. The description string
 * passed with each lookup names the field, and method if any, so a missing or wrongly typed view
 * produces a readable error from the finder.
 */
public class DormRoomCheckActivity$$ViewBinder<T extends com.eldalor.StudentNormal.Acvitiy.DormRoomCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used because every one of these views must exist in the layout. The same
    // view reference is used both for the cast and for attaching the listener.
    view = (View) finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'back'");
    target.backButton = (ImageView) finder.castView(view, R.id.back_button, "field 'backButton'");
    // DebouncingOnClickListener filters out a second click that arrives before the first has been
    // handled, so a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.titleText, "field 'titleText'");
    view = (View) finder.findRequiredView(source, R.id.dorm_room_spinner1, "field 'dormRoomSpinner1'");
    target.dormRoomSpinner1 = (Spinner) finder.castView(view, R.id.dorm_room_spinner1, "field 'dormRoomSpinner1'");
    view = (View) finder.findRequiredView(source, R.id.dorm_room_spinner2, "field 'dormRoomSpinner2'");
    target.dormRoomSpinner2 = (Spinner) finder.castView(view, R.id.dorm_room_spinner2, "field 'dormRoomSpinner2'");
    view = (View) finder.findRequiredView(source, R.id.dorm_room_spinner3, "field 'dormRoomSpinner3'");
    target.dormRoomSpinner3 = (Spinner) finder.castView(view, R.id.dorm_room_spinner3, "field 'dormRoomSpinner3'");
    view = (View) finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'save'");
    target.saveButton = (Button) finder.castView(view, R.id.save_button, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.student_normal1_date_tv, "field 'studentNormal1DateTv'");
    target.studentNormal1DateTv = (TextView) finder.castView(view, R.id.student_normal1_date_tv, "field 'studentNormal1DateTv'");
    view = (View) finder.findRequiredView(source, R.id.dorm_room_submit, "field 'dormRoomSubmit' and method 'submit'");
    target.dormRoomSubmit = (Button) finder.castView(view, R.id.dorm_room_submit, "field 'dormRoomSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.student_normal1_date, "field 'studentNormal1Date' and method 'showDateSelect'");
    target.studentNormal1Date = (LinearLayout) finder.castView(view, R.id.student_normal1_date, "field 'studentNormal1Date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDateSelect();
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.dormRoomSpinner1 = null;
    target.dormRoomSpinner2 = null;
    target.dormRoomSpinner3 = null;
    target.saveButton = null;
    target.studentNormal1DateTv = null;
    target.dormRoomSubmit = null;
    target.studentNormal1Date = null;
  }
}
