/*
 * Connects the edit screen's layout views to the activity's fields, routes their clicks to its
 * methods, and later clears those fields again. bind looks up each view by id from the source and
 * casts it into its field. For the back, save, four rating and image-picker views it also installs
 * a click listener that calls the matching method on the target. unbind sets to null every field
 * that bind filled, and the activity's data handler checks one of them to detect a destroyed
 * screen.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.view.View;

import butterknife.ButterKnife;

import com.eldalor.activity.R;

public class StudentNormalEditActivity$$ViewBinder<T extends com.eldalor.StudentNormal.Acvitiy.StudentNormalEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is absent from the inflated layout, findRequiredView fails
   * with the quoted field description, so the layout must keep all thirteen ids. The single local
   * view variable is reused for each id, and every listener is attached to the view just found, so
   * lookup, cast and listener must stay together in that order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'back'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // The debouncing listener drops a further click that arrives before the current one has been
    // handled, so a fast double tap on back or save triggers the target method once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
    // The title, date and grid views have no click handling here, so only the field is filled.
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
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.submit();
      }
    });
    // The four rating buttons each get their own listener. The target's methods uncheck the other
    // three, since nothing here groups them.
    view = finder.findRequiredView(source, R.id.student_normal1_excellent_rb, "field 'studentNormal1ExcellentRb' and method 'clickExcellent'");
    target.studentNormal1ExcellentRb = finder.castView(view, R.id.student_normal1_excellent_rb, "field 'studentNormal1ExcellentRb'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickExcellent();
      }
    });
    view = finder.findRequiredView(source, R.id.student_normal1_good_rb, "field 'studentNormal1GoodRb' and method 'clickGood'");
    target.studentNormal1GoodRb = finder.castView(view, R.id.student_normal1_good_rb, "field 'studentNormal1GoodRb'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickGood();
      }
    });
    view = finder.findRequiredView(source, R.id.student_normal1_passing_rb, "field 'studentNormal1PassingRb' and method 'clickPassing'");
    target.studentNormal1PassingRb = finder.castView(view, R.id.student_normal1_passing_rb, "field 'studentNormal1PassingRb'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickPassing();
      }
    });
    view = finder.findRequiredView(source, R.id.student_normal1_disciplinary_rb, "field 'studentNormal1DisciplinaryRb' and method 'clickDisciplinary'");
    target.studentNormal1DisciplinaryRb = finder.castView(view, R.id.student_normal1_disciplinary_rb, "field 'studentNormal1DisciplinaryRb'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickDisciplinary();
      }
    });
    // Only the picker icon is clickable; the detail image below it is a plain field that the
    // target shows and fills.
    view = finder.findRequiredView(source, R.id.student_normal1_submit_iv, "field 'studentNormal1SubmitIv' and method 'clickChooseImage'");
    target.studentNormal1SubmitIv = finder.castView(view, R.id.student_normal1_submit_iv, "field 'studentNormal1SubmitIv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickChooseImage();
      }
    });
    view = finder.findRequiredView(source, R.id.student_normal1_submit_detail_iv, "field 'studentNormal1SubmitDetailIv'");
    target.studentNormal1SubmitDetailIv = finder.castView(view, R.id.student_normal1_submit_detail_iv, "field 'studentNormal1SubmitDetailIv'");
    view = finder.findRequiredView(source, R.id.student_normal1_submit_et, "field 'studentNormal1SubmitEt'");
    target.studentNormal1SubmitEt = finder.castView(view, R.id.student_normal1_submit_et, "field 'studentNormal1SubmitEt'");
  }

  /**
   * Fields are cleared in the same set that bind assigned. A binding added in bind needs a
   * matching null here, or that view stays referenced after the screen is destroyed.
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
    target.studentNormal1DisciplinaryRb = null;
    target.studentNormal1SubmitIv = null;
    target.studentNormal1SubmitDetailIv = null;
    target.studentNormal1SubmitEt = null;
  }
}
