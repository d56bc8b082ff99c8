/*
 * Looks up each view of the send-document layout by id, casts it into the matching field of the
 * target activity, and attaches click handlers that call back, selectImage and submit. bind must
 * run after the layout is set, because every lookup is required. unbind later clears the same
 * fields, so the activity no longer holds the views.
 */
package com.eldalor.activity.documentFlow.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.view.GridViewForListView;

public class SendFlowDocActivity$$ViewBinder<T extends SendFlowDocActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused. Each pair of lines finds a view and stores it in its field.
   * For the three clickable ids, the listener goes on that same view before the variable is
   * overwritten.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that carries this description text when source has no
    // view with this id. A layout missing any of these ids stops bind at that point.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'back'");
    // castView converts the view to the field's declared type. A mismatch between the layout
    // widget and the field type raises an error that names the field.
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // The debouncing listener ignores further clicks until the main thread has come round again
    // after the first one. A rapid double tap therefore calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    view = finder.findRequiredView(source, R.id.search_button, "field 'searchButton'");
    target.searchButton = finder.castView(view, R.id.search_button, "field 'searchButton'");
    view = finder.findRequiredView(source, R.id.send_title, "field 'sendTitle'");
    target.sendTitle = finder.castView(view, R.id.send_title, "field 'sendTitle'");
    view = finder.findRequiredView(source, R.id.send_title_et, "field 'sendTitleEt'");
    target.sendTitleEt = finder.castView(view, R.id.send_title_et, "field 'sendTitleEt'");
    view = finder.findRequiredView(source, R.id.send_content, "field 'sendContent'");
    target.sendContent = finder.castView(view, R.id.send_content, "field 'sendContent'");
    view = finder.findRequiredView(source, R.id.send_content_et, "field 'sendContentEt'");
    target.sendContentEt = finder.castView(view, R.id.send_content_et, "field 'sendContentEt'");
    view = finder.findRequiredView(source, R.id.send_image_title, "field 'sendImageTitle'");
    target.sendImageTitle = finder.castView(view, R.id.send_image_title, "field 'sendImageTitle'");
    // This one view is both a stored field and the button that opens the picker through
    // selectImage.
    view = finder.findRequiredView(source, R.id.send_image, "field 'sendImage' and method 'selectImage'");
    target.sendImage = finder.castView(view, R.id.send_image, "field 'sendImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectImage();
      }
    });
    view = finder.findRequiredView(source, R.id.send_image_grid_view, "field 'sendImageGridView'");
    target.sendImageGridView = finder.castView(view, R.id.send_image_grid_view, "field 'sendImageGridView'");
    view = finder.findRequiredView(source, R.id.send_man, "field 'sendMan'");
    target.sendMan = finder.castView(view, R.id.send_man, "field 'sendMan'");
    view = finder.findRequiredView(source, R.id.send_note, "field 'sendNote'");
    target.sendNote = finder.castView(view, R.id.send_note, "field 'sendNote'");
    view = finder.findRequiredView(source, R.id.send_man_grid_view, "field 'sendManGridView'");
    target.sendManGridView = finder.castView(view, R.id.send_man_grid_view, "field 'sendManGridView'");
    // Submit is debounced the same way. Two taps that land before the listener re-enables itself
    // start only one SubmitThread.
    view = finder.findRequiredView(source, R.id.send_submit, "field 'sendSubmit' and method 'submit'");
    target.sendSubmit = finder.castView(view, R.id.send_submit, "field 'sendSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * Clears all fifteen fields that bind set. The click listeners themselves stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.saveButton = null;
    target.searchButton = null;
    target.sendTitle = null;
    target.sendTitleEt = null;
    target.sendContent = null;
    target.sendContentEt = null;
    target.sendImageTitle = null;
    target.sendImage = null;
    target.sendImageGridView = null;
    target.sendMan = null;
    target.sendNote = null;
    target.sendManGridView = null;
    target.sendSubmit = null;
  }
}
