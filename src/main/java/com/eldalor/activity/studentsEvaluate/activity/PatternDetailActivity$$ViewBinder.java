/*
 * Shows the details of one evaluation record and wires its views to the fields and click handlers
 * of PatternDetailActivity. bind looks up each view by id in source and casts it into the matching
 * target field. For the back button, the submit button and the opinion_shensu view, bind also
 * attaches a debounced click listener that calls the target's handler. unbind clears the same
 * fourteen fields. bind has to run after the layout is inflated, because every lookup uses
 * findRequiredView.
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

/**
 * T is bounded by PatternDetailActivity, so the binder can assign that activity's package-visible
 * view fields and call its handlers directly.
 */
public class PatternDetailActivity$$ViewBinder<T extends com.eldalor.activity.studentsEvaluate.activity.PatternDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is fetched with findRequiredView, so an id missing from source stops binding with an
   * error that quotes the description string, such as "field 'titleText'".
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup serves both a field and a listener, so its description names both the field and
    // the method that depend on the view.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // The DebouncingOnClickListener is created before the local view variable is reassigned, so it
    // stays attached to the back button. It calls clickBackButton and ignores the clicked view
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.clickBackButton();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    view = finder.findRequiredView(source, R.id.spinner_students, "field 'spinnerStudents'");
    target.spinnerStudents = finder.castView(view, R.id.spinner_students, "field 'spinnerStudents'");
    view = finder.findRequiredView(source, R.id.quality_detail_bottom, "field 'qualityDetailBottom'");
    target.qualityDetailBottom = finder.castView(view, R.id.quality_detail_bottom, "field 'qualityDetailBottom'");
    view = finder.findRequiredView(source, R.id.quality_detail_center, "field 'qualityDetailCenter'");
    target.qualityDetailCenter = finder.castView(view, R.id.quality_detail_center, "field 'qualityDetailCenter'");
    view = finder.findRequiredView(source, R.id.opinion_title, "field 'opinionTitle'");
    target.opinionTitle = finder.castView(view, R.id.opinion_title, "field 'opinionTitle'");
    view = finder.findRequiredView(source, R.id.opinion_detail, "field 'opinionDetail'");
    target.opinionDetail = finder.castView(view, R.id.opinion_detail, "field 'opinionDetail'");
    view = finder.findRequiredView(source, R.id.opinion_submit, "field 'opinionSubmit' and method 'clickOpinionSubmit'");
    target.opinionSubmit = finder.castView(view, R.id.opinion_submit, "field 'opinionSubmit'");
    // This listener is attached to the opinion_submit button found just above. Each click runs
    // clickOpinionSubmit, which leads to a submit with status "3".
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.clickOpinionSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.quality_detail_function, "field 'qualityDetailFunction'");
    target.qualityDetailFunction = finder.castView(view, R.id.quality_detail_function, "field 'qualityDetailFunction'");
    view = finder.findRequiredView(source, R.id.quality_detail_classname, "field 'qualityDetailClassname'");
    target.qualityDetailClassname = finder.castView(view, R.id.quality_detail_classname, "field 'qualityDetailClassname'");
    view = finder.findRequiredView(source, R.id.quality_detail_rownum, "field 'qualityDetailRownum'");
    target.qualityDetailRownum = finder.castView(view, R.id.quality_detail_rownum, "field 'qualityDetailRownum'");
    view = finder.findRequiredView(source, R.id.quality_detail_columnnum, "field 'qualityDetailColumnnum'");
    target.qualityDetailColumnnum = finder.castView(view, R.id.quality_detail_columnnum, "field 'qualityDetailColumnnum'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    // opinion_shensu is looked up only to attach a listener, so it has no target field and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.opinion_shensu, "method 'clickopinion_shensu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        // The listener forwards to clickopinion_shensu, which submits with status "4".
        target.clickopinion_shensu();
      }
    });
  }

  /**
   * unbind sets every field that bind filled back to null, so the target stops referencing the
   * views. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.saveButton = null;
    target.spinnerStudents = null;
    target.qualityDetailBottom = null;
    target.qualityDetailCenter = null;
    target.opinionTitle = null;
    target.opinionDetail = null;
    target.opinionSubmit = null;
    target.qualityDetailFunction = null;
    target.qualityDetailClassname = null;
    target.qualityDetailRownum = null;
    target.qualityDetailColumnnum = null;
    target.photo = null;
  }
}
