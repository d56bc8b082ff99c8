/*
 * Connects the views of a Pattern2Activity's layout to its fields and click handlers. bind looks
 * up each view by resource id and casts it into the matching field of target. For six views
 * (saveButton, save, the back button, the two selectable text views and the date text) it also
 * attaches a click listener that calls the activity's handler method. unbind sets all eighteen
 * fields back to null.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.view.GridViewForScrollView;
import com.eldalor.activity.studentsEvaluate.view.ListViewForScrollView;

/**
 * Typed on the activity so that bind and unbind can write its package-private fields directly from
 * the same package.
 */
public class Pattern2Activity$$ViewBinder<T extends Pattern2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable serves every lookup, so each listener has to be attached right after its own
    // lookup, before the next lookup overwrites the variable.
    View view;
    // findRequiredView throws an exception quoting this description when the id is absent, so
    // every id used here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'saveButton'");
    // castView casts to the field's declared type (Button here) and reports the field description
    // if the view has another type.
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a fast double tap runs saveButton() once and opens one screen.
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
    // spinnerClass gets no listener here; the activity sets its item-selected listener itself in
    // initClassName.
    view = finder.findRequiredView(source, R.id.spinner_class, "field 'spinnerClass'");
    target.spinnerClass = finder.castView(view, R.id.spinner_class, "field 'spinnerClass'");
    // spinnerEvaluate and spinnerStudents are TextViews on the activity, so they take plain click
    // listeners rather than spinner selection events.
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
    view = finder.findRequiredView(source, R.id.student_normal1_date_tv, "field 'studentNormal1DateTv' and method 'clickDate'");
    target.studentNormal1DateTv = finder.castView(view, R.id.student_normal1_date_tv, "field 'studentNormal1DateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDate();
      }
    });
    view = finder.findRequiredView(source, R.id.class_rv, "field 'classRv'");
    target.classRv = finder.castView(view, R.id.class_rv, "field 'classRv'");
    view = finder.findRequiredView(source, R.id.evaluate_title, "field 'evaluateTitle'");
    target.evaluateTitle = finder.castView(view, R.id.evaluate_title, "field 'evaluateTitle'");
    view = finder.findRequiredView(source, R.id.evaluate_rv, "field 'evaluateRv'");
    target.evaluateRv = finder.castView(view, R.id.evaluate_rv, "field 'evaluateRv'");
    view = finder.findRequiredView(source, R.id.students_title, "field 'studentsTitle'");
    target.studentsTitle = finder.castView(view, R.id.students_title, "field 'studentsTitle'");
    view = finder.findRequiredView(source, R.id.students_rv, "field 'studentsRv'");
    target.studentsRv = finder.castView(view, R.id.students_rv, "field 'studentsRv'");
    view = finder.findRequiredView(source, R.id.remark_title, "field 'remarkTitle'");
    target.remarkTitle = finder.castView(view, R.id.remark_title, "field 'remarkTitle'");
    view = finder.findRequiredView(source, R.id.remarks_rl, "field 'remarksRl'");
    target.remarksRl = finder.castView(view, R.id.remarks_rl, "field 'remarksRl'");
    // save is a second button, separate from saveButton: its handler save() writes the record,
    // while saveButton() opens the record list.
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field assigned in bind; the click listeners set there stay on the views and
    // still capture target.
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
    target.classRv = null;
    target.evaluateTitle = null;
    target.evaluateRv = null;
    target.studentsTitle = null;
    target.studentsRv = null;
    target.remarkTitle = null;
    target.remarksRl = null;
    target.save = null;
  }
}
