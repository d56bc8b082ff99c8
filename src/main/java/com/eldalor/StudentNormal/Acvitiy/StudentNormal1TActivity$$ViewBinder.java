/*
 * Connects the activity's fields and click handlers to the views in its inflated layout. bind
 * looks up each required view by id and casts it into the matching field. For the back button, the
 * date row and the save button, it also attaches a listener that forwards clicks to back,
 * showDateSelect and goToHistory. unbind clears those eight fields again, so bind must run before
 * the fields are used, and unbind only once they are no longer needed.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldalor.activity.R;

/**
 * T is bounded to the activity type so the binder can assign the activity's package-private view
 * fields and call its package-private click methods directly.
 */
public class StudentNormal1TActivity$$ViewBinder<T extends com.eldalor.StudentNormal.Acvitiy.StudentNormal1TActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'back'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // The debouncing listener ignores a click that follows too closely on the previous one, so a
    // quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The same view variable is reused for each lookup, so a listener must be attached right after
    // its own view is found and before the next lookup.
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.student_normal1_grade_gv, "field 'studentNormal1GradeGv'");
    target.studentNormal1GradeGv = finder.castView(view, R.id.student_normal1_grade_gv, "field 'studentNormal1GradeGv'");
    view = finder.findRequiredView(source, R.id.student_normal1_class_gv, "field 'studentNormal1ClassGv'");
    target.studentNormal1ClassGv = finder.castView(view, R.id.student_normal1_class_gv, "field 'studentNormal1ClassGv'");
    view = finder.findRequiredView(source, R.id.student_normal1_date, "field 'studentNormal1Date' and method 'showDateSelect'");
    target.studentNormal1Date = finder.castView(view, R.id.student_normal1_date, "field 'studentNormal1Date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDateSelect();
      }
    });
    view = finder.findRequiredView(source, R.id.student_normal1_date_tv, "field 'studentNormal1DateTv'");
    target.studentNormal1DateTv = finder.castView(view, R.id.student_normal1_date_tv, "field 'studentNormal1DateTv'");
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'goToHistory'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToHistory();
      }
    });
    // The next button is bound as a field only and gets no click handler here.
    view = finder.findRequiredView(source, R.id.student_normal1_next, "field 'studentNormal1Next'");
    target.studentNormal1Next = finder.castView(view, R.id.student_normal1_next, "field 'studentNormal1Next'");
  }

  /**
   * Only the fields are cleared; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.studentNormal1GradeGv = null;
    target.studentNormal1ClassGv = null;
    target.studentNormal1Date = null;
    target.studentNormal1DateTv = null;
    target.saveButton = null;
    target.studentNormal1Next = null;
  }
}
