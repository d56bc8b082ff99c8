/*
 * Wires the detail screen's views and click handlers for ButterKnife. bind looks up each required
 * view by id in the source and casts it into the matching field of the target activity. For five
 * of those views it also attaches a click listener that forwards to the activity's handler method.
 * unbind clears the same ten fields so the activity no longer holds the views.
 */
package com.eldalor.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DetailActivity$$ViewBinder<T extends com.eldalor.activity.DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field and method in its message, so every one of these views must exist in the
    // inflated layout before bind is called.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'click_bitbt'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // The debouncing listener drops a repeated tap that arrives before it re-enables itself, so a
    // fast double tap does not run click_bitbt twice; the same pattern repeats for save, search,
    // publish and reply.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click_bitbt();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'click_savebt'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click_savebt();
      }
    });
    view = finder.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'click_searchbt'");
    target.searchButton = finder.castView(view, R.id.search_button, "field 'searchButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click_searchbt();
      }
    });
    view = finder.findRequiredView(source, R.id.input, "field 'input'");
    target.input = finder.castView(view, R.id.input, "field 'input'");
    view = finder.findRequiredView(source, R.id.publish, "field 'publish' and method 'click_publishbt'");
    target.publish = finder.castView(view, R.id.publish, "field 'publish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click_publishbt();
      }
    });
    view = finder.findRequiredView(source, R.id.reply, "field 'reply' and method 'click_reply'");
    target.reply = finder.castView(view, R.id.reply, "field 'reply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click_reply();
      }
    });
    // The web view, progress bar and bottom bar get no listeners; the activity sets their
    // visibility and content itself.
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = finder.castView(view, R.id.detail, "field 'detail'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.bottomrl, "field 'bottomrl'");
    target.bottomrl = finder.castView(view, R.id.bottomrl, "field 'bottomrl'");
  }

  /**
   * Nulls every field set in bind; listeners already attached to the views are left in place.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.saveButton = null;
    target.searchButton = null;
    target.input = null;
    target.publish = null;
    target.reply = null;
    target.detail = null;
    target.progressbar = null;
    target.bottomrl = null;
  }
}
