/*
 * Connects Pattern1Activity's layout to its fields and click handlers. bind finds each required
 * view by id in source, casts it into the matching field of target, and gives six of the views a
 * DebouncingOnClickListener that calls a method on target. unbind nulls the ten view fields so
 * target stops holding the views, but the click listeners stay attached to the views.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class Pattern1Activity$$ViewBinder<T extends Pattern1Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string in each findRequiredView and castView call names the field and method
   * involved, so the finder's error says which binding broke when a view id is absent or has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'saveButton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps calls saveButton
    // once rather than starting QualityListActivity several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButton();
      }
    });
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackButton();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.spinner_class, "field 'spinnerClass'");
    target.spinnerClass = finder.castView(view, R.id.spinner_class, "field 'spinnerClass'");
    // spinner_evaluate is bound as a plain clickable view: the tap opens a selection screen rather
    // than a dropdown.
    view = finder.findRequiredView(source, R.id.spinner_evaluate, "field 'spinnerEvaluate' and method 'clickspinnerEvaluate'");
    target.spinnerEvaluate = finder.castView(view, R.id.spinner_evaluate, "field 'spinnerEvaluate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickspinnerEvaluate();
      }
    });
    view = finder.findRequiredView(source, R.id.spinner_students, "field 'spinnerStudents' and method 'clickspinnerStudents'");
    target.spinnerStudents = finder.castView(view, R.id.spinner_students, "field 'spinnerStudents'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickspinnerStudents();
      }
    });
    view = finder.findRequiredView(source, R.id.evaluate_list, "field 'evaluateList'");
    target.evaluateList = finder.castView(view, R.id.evaluate_list, "field 'evaluateList'");
    view = finder.findRequiredView(source, R.id.students_grid, "field 'studentsGrid'");
    target.studentsGrid = finder.castView(view, R.id.students_grid, "field 'studentsGrid'");
    view = finder.findRequiredView(source, R.id.remark_content, "field 'remarkContent'");
    target.remarkContent = finder.castView(view, R.id.remark_content, "field 'remarkContent'");
    // The date text view is also a button: tapping it opens the date picker through clickDate.
    view = finder.findRequiredView(source, R.id.student_normal1_date_tv, "field 'studentNormal1DateTv' and method 'clickDate'");
    target.studentNormal1DateTv = finder.castView(view, R.id.student_normal1_date_tv, "field 'studentNormal1DateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDate();
      }
    });
    // R.id.save only gets a click handler and no field, which is why unbind has nothing of its own
    // to clear.
    view = finder.findRequiredView(source, R.id.save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  /**
   * Only field references are cleared; the listeners set in bind still capture target until the
   * views themselves are released.
   */
  @Override public void unbind(T target) {
    target.saveButton = null;
    target.backButton = null;
    target.titleText = null;
    target.spinnerClass = null;
    target.spinnerEvaluate = null;
    target.spinnerStudents = null;
    target.evaluateList = null;
    target.studentsGrid = null;
    target.remarkContent = null;
    target.studentNormal1DateTv = null;
  }
}
