/*
 * Looks up the five views of one review row under the row's item view, stores them in the
 * ReviewViewHolder's fields, and clears them on unbind. Each lookup throws if its id is missing or
 * the view has the wrong type, so the item_review layout inflated for the holder must contain all
 * five ids.
 */
package com.tortario.qanda.presenetation.review;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class TeacherReviewListActivity$ReviewListAdapter$ReviewViewHolder_ViewBinding implements Unbinder {
  private TeacherReviewListActivity.ReviewListAdapter.ReviewViewHolder target;

  /**
   * The search root is the row's item view, passed in by ButterKnife.bind(this, itemView) in the
   * holder's constructor, not a window's decor view.
   */
  @UiThread
  public TeacherReviewListActivity$ReviewListAdapter$ReviewViewHolder_ViewBinding(TeacherReviewListActivity.ReviewListAdapter.ReviewViewHolder target,
      View source) {
    this.target = target;

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.txtvDate = Utils.findRequiredViewAsType(source, R.id.txtv_date, "field 'txtvDate'", TextView.class);
    target.txtvRating = Utils.findRequiredViewAsType(source, R.id.txtv_rating, "field 'txtvRating'", TextView.class);
    target.txtvSubject = Utils.findRequiredViewAsType(source, R.id.txtv_subject, "field 'txtvSubject'", TextView.class);
    target.imgvReviewDetail = Utils.findRequiredViewAsType(source, R.id.imgv_review_detail, "field 'imgvReviewDetail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException.
    TeacherReviewListActivity.ReviewListAdapter.ReviewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.txtvDate = null;
    target.txtvRating = null;
    target.txtvSubject = null;
    target.imgvReviewDetail = null;
  }
}
