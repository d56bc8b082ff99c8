/*
 * Wires the detail screen's views to the activity. bind looks up each view by id, casts it into
 * the matching field of the target, and attaches click listeners that call the target's back,
 * agree, reject and deliver methods. unbind later clears those fields, so the activity must not
 * use them after unbinding.
 */
package com.eldalor.activity.documentFlow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.view.GridViewForListView;
import com.eldalor.activity.documentFlow.view.ListViewForListView;

public class FlowDocDetailActivity$$ViewBinder<T extends FlowDocDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is a required one, so a layout missing any of these ids makes binding fail
   * instead of leaving a null field. source is the object the finder searches, which is the
   * activity itself when it binds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This one view serves both a field and a click method, so the same reference is cast into the
    // field and then given the listener.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'back'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // The debouncing listener drops taps that arrive before the first one has been handled, so a
    // quick double tap does not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.doc_code, "field 'docCode'");
    target.docCode = finder.castView(view, R.id.doc_code, "field 'docCode'");
    view = finder.findRequiredView(source, R.id.doc_agent, "field 'docAgent'");
    target.docAgent = finder.castView(view, R.id.doc_agent, "field 'docAgent'");
    view = finder.findRequiredView(source, R.id.doc_title, "field 'docTitle'");
    target.docTitle = finder.castView(view, R.id.doc_title, "field 'docTitle'");
    view = finder.findRequiredView(source, R.id.doc_content, "field 'docContent'");
    target.docContent = finder.castView(view, R.id.doc_content, "field 'docContent'");
    view = finder.findRequiredView(source, R.id.doc_listview, "field 'docListView'");
    target.docListView = finder.castView(view, R.id.doc_listview, "field 'docListView'");
    view = finder.findRequiredView(source, R.id.doc_image_name, "field 'docImageName'");
    target.docImageName = finder.castView(view, R.id.doc_image_name, "field 'docImageName'");
    view = finder.findRequiredView(source, R.id.doc_handler_name, "field 'docHandlerName'");
    target.docHandlerName = finder.castView(view, R.id.doc_handler_name, "field 'docHandlerName'");
    view = finder.findRequiredView(source, R.id.send_image_grid_view, "field 'sendImageGridView'");
    target.sendImageGridView = finder.castView(view, R.id.send_image_grid_view, "field 'sendImageGridView'");
    // The agree button is both kept as a field and wired to agree, following the same pattern as
    // the back button.
    view = finder.findRequiredView(source, R.id.doc_agree, "field 'docAgree' and method 'agree'");
    target.docAgree = finder.castView(view, R.id.doc_agree, "field 'docAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.agree();
      }
    });
    view = finder.findRequiredView(source, R.id.doc_bottom, "field 'docBottom'");
    target.docBottom = finder.castView(view, R.id.doc_bottom, "field 'docBottom'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.reject_title, "field 'rejectTitle'");
    target.rejectTitle = finder.castView(view, R.id.reject_title, "field 'rejectTitle'");
    // Reject and deliver have click methods but no fields, so they only get listeners and do not
    // appear in unbind.
    view = finder.findRequiredView(source, R.id.doc_reject, "method 'reject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reject();
      }
    });
    view = finder.findRequiredView(source, R.id.doc_deliver, "method 'deliver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deliver();
      }
    });
  }

  /**
   * Only the thirteen fields set in bind are cleared, and the listeners stay on the views. The
   * activity's remark handler checks sendImageGridView for null to detect that this has already
   * run.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.docCode = null;
    target.docAgent = null;
    target.docTitle = null;
    target.docContent = null;
    target.docListView = null;
    target.docImageName = null;
    target.docHandlerName = null;
    target.sendImageGridView = null;
    target.docAgree = null;
    target.docBottom = null;
    target.scrollView = null;
    target.rejectTitle = null;
  }
}
