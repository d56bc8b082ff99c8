/*
 * Connects StudentNormalDetailActivity's view fields to the views in its layout and wires three of
 * those views to its click methods. bind looks up each id in source through the Finder, casts the
 * view and stores it on the target; unbind clears the same eight fields. The fields can be used
 * only between the two calls, which ButterKnife.bind and ButterKnife.unbind on the activity make.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

public class StudentNormalDetailActivity$$ViewBinder<T extends StudentNormalDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field and method if the id is missing from
    // the layout, so a renamed layout id breaks binding when the screen opens rather than leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'back'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still pending,
    // so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.student_normal_server_tv, "field 'studentNormalServerTv'");
    target.studentNormalServerTv = finder.castView(view, R.id.student_normal_server_tv, "field 'studentNormalServerTv'");
    view = finder.findRequiredView(source, R.id.student_normal_server_iv, "field 'studentNormalServerIv'");
    target.studentNormalServerIv = finder.castView(view, R.id.student_normal_server_iv, "field 'studentNormalServerIv'");
    view = finder.findRequiredView(source, R.id.student_normal_server_submit_tv, "field 'studentNormalServerSubmitTv'");
    target.studentNormalServerSubmitTv = finder.castView(view, R.id.student_normal_server_submit_tv, "field 'studentNormalServerSubmitTv'");
    view = finder.findRequiredView(source, R.id.opinion_detail, "field 'opinionDetail'");
    target.opinionDetail = finder.castView(view, R.id.opinion_detail, "field 'opinionDetail'");
    // The same view carries both the field and the click method, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.opinion_submit, "field 'opinionSubmit' and method 'submit'");
    target.opinionSubmit = finder.castView(view, R.id.opinion_submit, "field 'opinionSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.opinion_shensu, "field 'opinionShensu' and method 'shensu'");
    target.opinionShensu = finder.castView(view, R.id.opinion_shensu, "field 'opinionShensu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shensu();
      }
    });
  }

  /**
   * Only the fields are set to null; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.studentNormalServerTv = null;
    target.studentNormalServerIv = null;
    target.studentNormalServerSubmitTv = null;
    target.opinionDetail = null;
    target.opinionSubmit = null;
    target.opinionShensu = null;
  }
}
