/*
 * Connects StudentNormalSettingActivity's fields and click methods to its layout. bind finds each
 * view by id and stores the back button, the title and buttons 1 to 3 on the target. It also
 * attaches a debounced click handler to the back button and to buttons 1 to 4. unbind nulls the
 * five stored fields.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andexert.library.RippleView;
import com.eldalor.activity.R;

public class StudentNormalSettingActivity$$ViewBinder<T extends StudentNormalSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error for a missing view reports
    // every binding that depended on it.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'back'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.button1, "field 'button1' and method 'clickButton1'");
    target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickButton1();
        }
      });
    view = finder.findRequiredView(source, R.id.button3, "field 'button3' and method 'clickButton3'");
    target.button3 = finder.castView(view, R.id.button3, "field 'button3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickButton3();
        }
      });
    view = finder.findRequiredView(source, R.id.button2, "field 'button2' and method 'clickButton2'");
    target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickButton2();
        }
      });
    // Button 4 is bound only for its click and has no field, so unbind has nothing to clear for it
    // and its listener stays on the view.
    view = finder.findRequiredView(source, R.id.button4, "method 'clickButton4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickButton4();
        }
      });
  }

  /**
   * Clears the five stored view fields so the target no longer holds references to those views.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.button1 = null;
    target.button3 = null;
    target.button2 = null;
  }
}
