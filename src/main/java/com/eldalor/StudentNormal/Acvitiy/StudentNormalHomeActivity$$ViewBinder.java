/*
 * Connects the home screen's layout views to the activity's fields and detaches them again. bind
 * looks up each view by resource id in the source and casts it into the matching field of the
 * target, and it hooks the back button to back(). unbind sets the same seven fields to null, so
 * code that runs after it must check for null views.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class StudentNormalHomeActivity$$ViewBinder<T extends StudentNormalHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises when this required view is
    // absent from the layout, so a missing id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'back'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // A debouncing listener drops rapid repeat taps, so back() is not called twice in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.selection_three, "field 'selectionThree'");
    target.selectionThree = finder.castView(view, R.id.selection_three, "field 'selectionThree'");
    view = finder.findRequiredView(source, R.id.selection_two, "field 'selectionTwo'");
    target.selectionTwo = finder.castView(view, R.id.selection_two, "field 'selectionTwo'");
    view = finder.findRequiredView(source, R.id.home_function, "field 'homeFunction'");
    target.homeFunction = finder.castView(view, R.id.home_function, "field 'homeFunction'");
    view = finder.findRequiredView(source, R.id.home_function2, "field 'homeFunction2'");
    target.homeFunction2 = finder.castView(view, R.id.home_function2, "field 'homeFunction2'");
    view = finder.findRequiredView(source, R.id.home_function3, "field 'homeFunction3'");
    target.homeFunction3 = finder.castView(view, R.id.home_function3, "field 'homeFunction3'");
  }

  @Override
  public void unbind(T target) {
    // Each field set by bind is cleared here; the activity's handler relies on homeFunction being
    // null after this to drop late results.
    target.backButton = null;
    target.titleText = null;
    target.selectionThree = null;
    target.selectionTwo = null;
    target.homeFunction = null;
    target.homeFunction2 = null;
    target.homeFunction3 = null;
  }
}
