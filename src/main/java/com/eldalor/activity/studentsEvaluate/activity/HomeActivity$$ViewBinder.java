/*
 * Connects HomeActivity's six annotated view fields to the inflated layout for ButterKnife. bind
 * looks up each id in the source, casts the view to the field's type and stores it on the target.
 * unbind clears the same fields again. Every lookup is required, so a missing id fails at bind
 * time, and the message string names the affected field.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class HomeActivity$$ViewBinder<T extends com.eldalor.activity.studentsEvaluate.activity.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_function, "field 'homeFunction'");
    target.homeFunction = finder.castView(view, R.id.home_function, "field 'homeFunction'");
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // The back button gets a debouncing listener, so quick repeated taps are collapsed before
    // clickBackButton runs and finishes the activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBackButton(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.selection_three, "field 'selectionThree'");
    target.selectionThree = finder.castView(view, R.id.selection_three, "field 'selectionThree'");
    view = finder.findRequiredView(source, R.id.home_function2, "field 'homeFunction2'");
    target.homeFunction2 = finder.castView(view, R.id.home_function2, "field 'homeFunction2'");
    view = finder.findRequiredView(source, R.id.home_function3, "field 'homeFunction3'");
    target.homeFunction3 = finder.castView(view, R.id.home_function3, "field 'homeFunction3'");
  }

  /**
   * This clears exactly the fields that bind assigned, so the target stops holding its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.homeFunction = null;
    target.backButton = null;
    target.titleText = null;
    target.selectionThree = null;
    target.homeFunction2 = null;
    target.homeFunction3 = null;
  }
}
