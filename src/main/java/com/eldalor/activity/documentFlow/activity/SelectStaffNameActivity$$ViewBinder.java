/*
 * Binds SelectStaffNameActivity's back button, title, save button and list to their layout ids,
 * and routes clicks on the back and save buttons to clickBackButton and clickSavekbutton. Lookups
 * need the layout already set, so bind must follow setContentView; unbind clears the four fields.
 */
package com.eldalor.activity.documentFlow.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class SelectStaffNameActivity$$ViewBinder<T extends com.eldalor.activity.documentFlow.activity.SelectStaffNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackButton();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    // The description names both field and method so a missing save_button reports both uses in
    // its error.
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'clickSavekbutton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSavekbutton();
      }
    });
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override
  public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.saveButton = null;
    target.container = null;
  }
}
