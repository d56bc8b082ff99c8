/*
 * Connects the student-selection screen's views to its fields and click handlers. bind looks up
 * each view by id in the source, casts it into the matching field of the target, and wires the
 * save button, back button and select-all box to clickbackbutton, clickBackButton and selectedAll
 * through debouncing listeners. unbind clears the five fields. The target's content view must
 * already hold every id, since each lookup is required.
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

public class Pattern2SelectStudentsActivity$$ViewBinder<T extends Pattern2SelectStudentsActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes bind fail with the quoted description, naming
   * the field or method that needed it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'clickbackbutton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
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
    // Clicks on the select-all box are debounced like the buttons, so a quick double tap runs
    // selectedAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectedAll();
      }
    });
  }

  /**
   * Only the field references are dropped; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.saveButton = null;
    target.backButton = null;
    target.titleText = null;
    target.studentsGridView = null;
    target.main4SelectAll = null;
  }
}
