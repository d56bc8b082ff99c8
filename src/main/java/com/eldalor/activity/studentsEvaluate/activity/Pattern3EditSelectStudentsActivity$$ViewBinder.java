/*
 * Connects the student picker's layout to Pattern3EditSelectStudentsActivity. bind finds each
 * required view by id, casts it into its field and attaches debounced click listeners, and unbind
 * clears the fields. The save button calls clickbackbutton and the back icon calls
 * clickBackButton, both of which only close the screen. The select-all checkbox calls selectedAll
 * on each click.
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

public class Pattern3EditSelectStudentsActivity$$ViewBinder<T extends Pattern3EditSelectStudentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing save_button makes bind throw, with a message naming both the field and the method
    // that depend on it.
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'clickbackbutton'");
    target.saveButton = (Button) finder.castView(view, R.id.save_button, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickbackbutton();
      }});
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = (ImageView) finder.castView(view, R.id.back_button, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickBackButton();
      }});
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.students_grid_view, "field 'studentsGridView'");
    target.studentsGridView = (GridView) finder.castView(view, R.id.students_grid_view, "field 'studentsGridView'");
    // The select-all box is read by selectedAll through this field, so the field must be assigned
    // before the listener can fire.
    view = finder.findRequiredView(source, R.id.main4_select_all, "field 'main4SelectAll' and method 'selectedAll'");
    target.main4SelectAll = (CheckBox) finder.castView(view, R.id.main4_select_all, "field 'main4SelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectedAll();
      }});
  }

  /**
   * Clears all five view fields; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.saveButton = null;
    target.backButton = null;
    target.titleText = null;
    target.studentsGridView = null;
    target.main4SelectAll = null;
  }
}
