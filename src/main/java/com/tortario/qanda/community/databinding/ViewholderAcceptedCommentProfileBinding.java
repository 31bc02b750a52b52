/*
 * Binds one row of the profile's accepted answer list by view binding. inflate creates the row and
 * passes its root to bind. bind looks up six children in order, wraps the level badge include in
 * its own binding, and builds the object only once all six are found. The row container doubles as
 * the root that getRoot returns.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.community.R;
import com.tortario.qanda.community.ui.widget.CommentImageView;

/**
 * Row of the profile's accepted-answer list: the author's picture, name and level badge, the
 * answer's text, images and time. The whole row (container) is clickable.
 */
public final class ViewholderAcceptedCommentProfileBinding implements ViewBinding {
  /**
   * The row root, from the cast in bind. getRoot returns this same object.
   */
  @NonNull public final ConstraintLayout container;

  @NonNull public final ImageView profile;

  @NonNull public final TextView userName;

  /**
   * Nested binding of the level badge include; its views are reached through this field.
   */
  @NonNull public final LayoutLevelBinding level;

  @NonNull public final TextView content;

  /**
   * Custom widget holding the answer's images; callers set its content themselves.
   */
  @NonNull public final CommentImageView images;

  @NonNull public final TextView time;

  /**
   * Public, so callers can build a binding from views they already hold and skip bind's checks.
   */
  public ViewholderAcceptedCommentProfileBinding(@NonNull ConstraintLayout container,
      @NonNull ImageView profile, @NonNull TextView userName, @NonNull LayoutLevelBinding level,
      @NonNull TextView content, @NonNull CommentImageView images, @NonNull TextView time) {
    this.container = container;
    this.profile = profile;
    this.userName = userName;
    this.level = level;
    this.content = content;
    this.images = images;
    this.time = time;
  }

  @NonNull
  public static ViewholderAcceptedCommentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the row, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.viewholder_accepted_comment_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with a NullPointerException naming the first missing view.
   */
  @NonNull
  public static ViewholderAcceptedCommentProfileBinding bind(@NonNull View rootView) {
    // Each step reassigns id before looking it up, so id always names the view checked last.
    int id = R.id.profile;
    ImageView profile = ViewBindings.findChildViewById(rootView, id);
    if (profile != null) {
      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName != null) {
        id = R.id.level;
        // Found as a plain View because level is an include. It is wrapped only after all six
        // lookups pass.
        View level = ViewBindings.findChildViewById(rootView, id);
        if (level != null) {
          id = R.id.content;
          TextView content = ViewBindings.findChildViewById(rootView, id);
          if (content != null) {
            id = R.id.images;
            CommentImageView images = ViewBindings.findChildViewById(rootView, id);
            if (images != null) {
              id = R.id.time;
              TextView time = ViewBindings.findChildViewById(rootView, id);
              if (time != null) {
                // LayoutLevelBinding.bind runs only here and can throw its own missing view error
                // for the badge's inner views.
                return new ViewholderAcceptedCommentProfileBinding((ConstraintLayout) rootView,
                    profile, userName, LayoutLevelBinding.bind(level), content, images, time);
              }
            }
          }
        }
      }
    }
    // When time is missing, for example, id is R.id.time, so the message names time.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the row root that click handling attaches to.
    return container;
  }
}
