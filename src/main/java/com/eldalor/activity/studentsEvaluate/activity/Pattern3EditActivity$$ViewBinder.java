/*
 * Connects the edit screen's layout to Pattern3EditActivity. bind looks up each required view by
 * its id, casts it to the field's declared type and stores it in the activity. For the back icon,
 * the indicator row, the student row, the class date and the save view, it also attaches a click
 * listener that calls the matching activity method. unbind clears the view fields again, and the
 * listeners stay on the views.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.view.GridViewForScrollView;
import com.eldalor.activity.studentsEvaluate.view.ListViewForScrollView;

public class Pattern3EditActivity$$ViewBinder<T extends Pattern3EditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws when the id is absent from source, with the quoted description in
   * the message. A layout missing any of these ids therefore fails here, at bind time, rather than
   * later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton'");
    target.saveButton = (Button) finder.castView(view, R.id.save_button, "field 'saveButton'");
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = (ImageView) finder.castView(view, R.id.back_button, "field 'backButton'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // with the current one, so a quick double tap calls clickBackButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickBackButton();
      }});
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.spinner_class, "field 'spinnerClass'");
    target.spinnerClass = (Spinner) finder.castView(view, R.id.spinner_class, "field 'spinnerClass'");
    view = finder.findRequiredView(source, R.id.spinner_evaluate, "field 'spinnerEvaluate' and method 'clickspinnerEvaluate'");
    // The row is cast to a TextView and used only as a tap target: clickspinnerEvaluate opens
    // another screen instead of a drop-down.
    target.spinnerEvaluate = (TextView) finder.castView(view, R.id.spinner_evaluate, "field 'spinnerEvaluate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickspinnerEvaluate();
      }});
    view = finder.findRequiredView(source, R.id.spinner_students, "field 'spinnerStudents' and method 'clickspinnerStudents'");
    target.spinnerStudents = (TextView) finder.castView(view, R.id.spinner_students, "field 'spinnerStudents'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickspinnerStudents();
      }});
    view = finder.findRequiredView(source, R.id.evaluate_list, "field 'evaluateList'");
    target.evaluateList = (ListViewForScrollView) finder.castView(view, R.id.evaluate_list, "field 'evaluateList'");
    view = finder.findRequiredView(source, R.id.students_grid, "field 'studentsGrid'");
    target.studentsGrid = (GridViewForScrollView) finder.castView(view, R.id.students_grid, "field 'studentsGrid'");
    view = finder.findRequiredView(source, R.id.remark_content, "field 'remarkContent'");
    target.remarkContent = (EditText) finder.castView(view, R.id.remark_content, "field 'remarkContent'");
    view = finder.findRequiredView(source, R.id.class_date_value, "field 'classDateValue' and method 'clickClassDate'");
    target.classDateValue = (TextView) finder.castView(view, R.id.class_date_value, "field 'classDateValue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickClassDate();
      }});
    view = finder.findRequiredView(source, R.id.class_num_value, "field 'classNumValue'");
    target.classNumValue = (Spinner) finder.castView(view, R.id.class_num_value, "field 'classNumValue'");
    // R.id.save gets a listener but no field, so unbind has nothing to clear for it; save_button
    // above is a separate view with no listener.
    view = finder.findRequiredView(source, R.id.save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.save();
      }});
  }

  /**
   * Nulls every field that bind assigned, so the activity keeps no view references after
   * unbinding.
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
    target.classDateValue = null;
    target.classNumValue = null;
  }
}
