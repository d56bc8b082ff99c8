/*
 * Binds Pattern3Activity's layout views into its fields and routes their clicks to its handler
 * methods, as requested by ButterKnife.bind(this) in onCreate. bind looks up each view by id,
 * casts it into the matching field and, for the clickable ones, attaches a listener that calls
 * back into the target. unbind later clears the same fields, so bind must run before the activity
 * touches any of them.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class Pattern3Activity$$ViewBinder<T extends com.eldalor.activity.studentsEvaluate.activity.Pattern3Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted description when the id
   * is missing from the inflated layout. Every id listed here must therefore exist in
   * activity_pattern3 before bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'saveButton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching. A quick double tap therefore starts QualityListActivity once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.saveButton();
        }
      });
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickBackButton();
        }
      });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.spinner_class, "field 'spinnerClass'");
    target.spinnerClass = finder.castView(view, R.id.spinner_class, "field 'spinnerClass'");
    // spinnerEvaluate and spinnerStudents are plain TextViews that react to clicks, not Spinner
    // selections. Their handlers open the picker screens.
    view = finder.findRequiredView(source, R.id.spinner_evaluate, "field 'spinnerEvaluate' and method 'clickspinnerEvaluate'");
    target.spinnerEvaluate = finder.castView(view, R.id.spinner_evaluate, "field 'spinnerEvaluate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickspinnerEvaluate();
        }
      });
    view = finder.findRequiredView(source, R.id.spinner_students, "field 'spinnerStudents' and method 'clickspinnerStudents'");
    target.spinnerStudents = finder.castView(view, R.id.spinner_students, "field 'spinnerStudents'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickspinnerStudents();
        }
      });
    // These ids use the fully qualified R class, which is the same com.eldalor.activity.R imported
    // above.
    view = finder.findRequiredView(source,com.eldalor.activity.R.id.evaluate_list, "field 'evaluateList'");
    target.evaluateList = finder.castView(view,com.eldalor.activity.R.id.evaluate_list, "field 'evaluateList'");
    view = finder.findRequiredView(source,com.eldalor.activity.R.id.students_grid, "field 'studentsGrid'");
    target.studentsGrid = finder.castView(view,com.eldalor.activity.R.id.students_grid, "field 'studentsGrid'");
    view = finder.findRequiredView(source,com.eldalor.activity.R.id.remark_content, "field 'remarkContent'");
    target.remarkContent = finder.castView(view,com.eldalor.activity.R.id.remark_content, "field 'remarkContent'");
    view = finder.findRequiredView(source, R.id.class_date_value, "field 'classDateValue' and method 'clickClassDate'");
    target.classDateValue = finder.castView(view, R.id.class_date_value, "field 'classDateValue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickClassDate();
        }
      });
    view = finder.findRequiredView(source,com.eldalor.activity.R.id.class_num_value, "field 'classNumValue'");
    target.classNumValue = finder.castView(view,com.eldalor.activity.R.id.class_num_value, "field 'classNumValue'");
    // R.id.save gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source,com.eldalor.activity.R.id.save, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.save();
        }
      });
  }

  /**
   * Clears exactly the eleven fields that bind assigned, so the activity no longer holds its
   * views. The click listeners stay attached to the views themselves.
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
