/*
 * Connects the edit screen's views to DormRoomEditActivity. bind looks up each view by resource
 * id, casts it into the matching field, and attaches click handlers that call the activity's back,
 * submit, grade and image-picking methods. unbind clears the same fields so the destroyed activity
 * no longer holds its views. The activity's data handler relies on this by treating a null grid
 * field as a sign that the screen is gone. bind must run after the content view is set, because
 * every lookup is required.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.view.GridViewForScrollView;
import com.rey.material.widget.RadioButton;

public class DormRoomEditActivity$$ViewBinder<T extends com.eldalor.StudentNormal.Acvitiy.DormRoomEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception naming the quoted field if the id is not in the
   * layout, so a renamed or removed view fails at bind time instead of as a later null. The single
   * local variable view is reused, and each listener is attached to the view just looked up before
   * the variable moves on to the next id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'back'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // DebouncingOnClickListener drops further clicks until the main thread runs the re-enable step
    // it posts, so a quick double tap on back calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.student_normal1_submit_title_tv, "field 'studentNormal1SubmitTitleTv'");
    target.studentNormal1SubmitTitleTv = finder.castView(view, R.id.student_normal1_submit_title_tv, "field 'studentNormal1SubmitTitleTv'");
    view = finder.findRequiredView(source, R.id.student_normal1_submit_date_tv, "field 'studentNormal1SubmitDateTv'");
    target.studentNormal1SubmitDateTv = finder.castView(view, R.id.student_normal1_submit_date_tv, "field 'studentNormal1SubmitDateTv'");
    view = finder.findRequiredView(source, R.id.student_normal1_submit_gv, "field 'studentNormal1SubmitGv'");
    target.studentNormal1SubmitGv = finder.castView(view, R.id.student_normal1_submit_gv, "field 'studentNormal1SubmitGv'");
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'submit'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    // Save calls submit(), which checks the selected items and opens the confirmation dialog;
    // debouncing stops a double tap from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
    // Each of the four grade buttons calls a handler that sets checkNum to 1, 2, 3 or 4 and
    // unchecks the other three.
    view = finder.findRequiredView(source, R.id.student_normal1_excellent_rb, "field 'studentNormal1ExcellentRb' and method 'clickExcellent'");
    target.studentNormal1ExcellentRb = finder.castView(view, R.id.student_normal1_excellent_rb, "field 'studentNormal1ExcellentRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickExcellent();
      }
    });
    view = finder.findRequiredView(source, R.id.student_normal1_good_rb, "field 'studentNormal1GoodRb' and method 'clickGood'");
    target.studentNormal1GoodRb = finder.castView(view, R.id.student_normal1_good_rb, "field 'studentNormal1GoodRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickGood();
      }
    });
    view = finder.findRequiredView(source, R.id.student_normal1_passing_rb, "field 'studentNormal1PassingRb' and method 'clickPassing'");
    target.studentNormal1PassingRb = finder.castView(view, R.id.student_normal1_passing_rb, "field 'studentNormal1PassingRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickPassing();
      }
    });
    // Tapping the small image view opens the picker; the detail view bound next has no listener
    // and only shows the chosen photo.
    view = finder.findRequiredView(source, R.id.student_normal1_submit_iv, "field 'studentNormal1SubmitIv' and method 'clickChooseImage'");
    target.studentNormal1SubmitIv = finder.castView(view, R.id.student_normal1_submit_iv, "field 'studentNormal1SubmitIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickChooseImage();
      }
    });
    view = finder.findRequiredView(source, R.id.student_normal1_submit_detail_iv, "field 'studentNormal1SubmitDetailIv'");
    target.studentNormal1SubmitDetailIv = finder.castView(view, R.id.student_normal1_submit_detail_iv, "field 'studentNormal1SubmitDetailIv'");
    view = finder.findRequiredView(source, R.id.student_normal1_submit_et, "field 'studentNormal1SubmitEt'");
    target.studentNormal1SubmitEt = finder.castView(view, R.id.student_normal1_submit_et, "field 'studentNormal1SubmitEt'");
    view = finder.findRequiredView(source, R.id.student_normal1_disciplinary_rb, "field 'studentNormal1DisciplinaryRb' and method 'clickDisciplinary'");
    target.studentNormal1DisciplinaryRb = finder.castView(view, R.id.student_normal1_disciplinary_rb, "field 'studentNormal1DisciplinaryRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickDisciplinary();
      }
    });
  }

  /**
   * Nulls the same thirteen fields that bind assigned; the click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.studentNormal1SubmitTitleTv = null;
    target.studentNormal1SubmitDateTv = null;
    target.studentNormal1SubmitGv = null;
    target.saveButton = null;
    target.studentNormal1ExcellentRb = null;
    target.studentNormal1GoodRb = null;
    target.studentNormal1PassingRb = null;
    target.studentNormal1SubmitIv = null;
    target.studentNormal1SubmitDetailIv = null;
    target.studentNormal1SubmitEt = null;
    target.studentNormal1DisciplinaryRb = null;
  }
}
