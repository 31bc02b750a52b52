/*
 * Binds the rating row: a rating bar with its container, a review text and a separate auto-rating
 * text, all under a LinearLayout root. inflate builds the view detached and passes it to bind.
 * bind requires all four children and throws, naming the first one missing.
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
 * View binding of item_chat_rating: the student's star rating and review of the answer.
 */
public final class ItemChatRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoRating;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final TextView review;

  private ItemChatRatingBinding(@NonNull LinearLayout rootView, @NonNull TextView autoRating, @NonNull RatingBar ratingBar, @NonNull LinearLayout ratingContainer, @NonNull TextView review) {
    this.rootView = rootView;
    this.autoRating = autoRating;
    this.ratingBar = ratingBar;
    this.ratingContainer = ratingContainer;
    this.review = review;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ItemChatRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach. addView does it when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_chat_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRatingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a null result leaves the failing id for the message after the
    // block. If rating_bar is missing, auto_rating has passed and rating_bar is named.
    missingId: {
      id = R.id.auto_rating;
      TextView autoRating = ViewBindings.findChildViewById(rootView, id);
      if (autoRating == null) {
        break missingId;
      }
      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }
      id = R.id.rating_container;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }
      id = R.id.review;
      TextView review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }
      // Unlike the message rows, this layout's root must be a LinearLayout, or the cast throws.
      return new ItemChatRatingBinding((LinearLayout) rootView, autoRating, ratingBar, ratingContainer, review);
    }
    // Reports the missing view by resource name instead of by its int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
