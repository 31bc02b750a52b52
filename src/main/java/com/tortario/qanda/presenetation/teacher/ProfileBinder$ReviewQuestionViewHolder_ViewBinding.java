/*
 * Copies the four review-row views out of a given root view, looked up by resource id, into the
 * fields of a ReviewQuestionViewHolder, and fails at once if any view is missing or has the wrong
 * type. unbind nulls those fields and the target reference again.
 */
package com.tortario.qanda.presenetation.teacher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class ProfileBinder$ReviewQuestionViewHolder_ViewBinding implements Unbinder {
  private ProfileBinder.ReviewQuestionViewHolder target;

  @UiThread
  public ProfileBinder$ReviewQuestionViewHolder_ViewBinding(ProfileBinder.ReviewQuestionViewHolder target,
      View source) {
    this.target = target;

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.txtvDate = Utils.findRequiredViewAsType(source, R.id.txtv_date, "field 'txtvDate'", TextView.class);
    target.txtvRating = Utils.findRequiredViewAsType(source, R.id.txtv_rating, "field 'txtvRating'", TextView.class);
    target.txtvSubject = Utils.findRequiredViewAsType(source, R.id.txtv_subject, "field 'txtvSubject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileBinder.ReviewQuestionViewHolder target = this.target;
    // The first unbind nulls target, so a second call lands here and throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.txtvDate = null;
    target.txtvRating = null;
    target.txtvSubject = null;
  }
}
