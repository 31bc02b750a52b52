/*
 * Binds one review row: a rating bar, a rating text, a date text and a subject text under a
 * LinearLayout root. inflate creates the row and hands its root to bind. Callers that already hold
 * an inflated root can call bind directly. Either way, a returned binding has all four fields
 * non-null.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.baseapp.R;

/**
 * View binding of item_review.xml, one reviewed question of a teacher. Written from its callers
 * (the review list adapter and its activity).
 */
public final class ItemReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView txtvDate;

  @NonNull
  public final TextView txtvRating;

  @NonNull
  public final TextView txtvSubject;

  private ItemReviewBinding(@NonNull LinearLayout rootView, @NonNull RatingBar ratingBar,
      @NonNull TextView txtvDate, @NonNull TextView txtvRating, @NonNull TextView txtvSubject) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.txtvDate = txtvDate;
    this.txtvRating = txtvRating;
    this.txtvSubject = txtvSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers always choose a parent and whether to
   * attach.
   */
  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the row root rather than the parent. A non-null
    // parent only lends its layout params.
    View root = inflater.inflate(R.layout.item_review, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view.
    // That skips the constructor and falls through to the exception. Lookups run rating bar, date,
    // rating text, subject, so with two views missing only the earlier one is reported.
    missingId: {
      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }
      id = R.id.txtv_date;
      TextView txtvDate = ViewBindings.findChildViewById(rootView, id);
      if (txtvDate == null) {
        break missingId;
      }
      id = R.id.txtv_rating;
      TextView txtvRating = ViewBindings.findChildViewById(rootView, id);
      if (txtvRating == null) {
        break missingId;
      }
      id = R.id.txtv_subject;
      TextView txtvSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtvSubject == null) {
        break missingId;
      }
      // Only reached after all four lookups succeeded. The cast requires a LinearLayout root.
      return new ItemReviewBinding((LinearLayout) rootView, ratingBar, txtvDate, txtvRating,
          txtvSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
