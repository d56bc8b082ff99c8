/*
 * Connects the student-selection editing screen's views to its fields and click handlers. bind
 * looks up each view by id in the source, stores it in the matching field of the target, and for
 * three of the views attaches a listener that forwards clicks to a target method. unbind clears
 * the five fields again. Every lookup is required, so the target's content view must already
 * contain these ids when bind runs.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;
import com.rey.material.widget.CheckBox;

public class Pattern2EditSelectStudentsActivity$$ViewBinder<T extends Pattern2EditSelectStudentsActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing, and castView fails
   * when the view is not of the field's type, so a layout change breaks here rather than at first
   * use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'clickbackbutton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    // The debouncing listener drops rapid repeat clicks, so the handler runs once per burst; the
    // save button is routed to clickbackbutton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickbackbutton();
      }
    });
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBackButton();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.students_grid_view, "field 'studentsGridView'");
    target.studentsGridView = finder.castView(view, R.id.students_grid_view, "field 'studentsGridView'");
    view = finder.findRequiredView(source, R.id.main4_select_all, "field 'main4SelectAll' and method 'selectedAll'");
    target.main4SelectAll = finder.castView(view, R.id.main4_select_all, "field 'main4SelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectedAll();
      }
    });
  }

  /**
   * Nulls the fields so the target no longer holds the views; the listeners already set on the
   * views stay in place.
   */
  @Override public void unbind(T target) {
    target.saveButton = null;
    target.backButton = null;
    target.titleText = null;
    target.studentsGridView = null;
    target.main4SelectAll = null;
  }
}
