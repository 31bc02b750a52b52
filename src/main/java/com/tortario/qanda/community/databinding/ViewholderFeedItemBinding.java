package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.tortario.qanda.community.model.FeedEventListener;
import com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel;
import com.tortario.qanda.community.ui.widget.ClickableSpanTextView;
import com.tortario.qanda.domain.community.model.Post;

/**
 * Base binding for one feed row. It holds the row's views plus the post, view model and listener
 * that ViewholderFeedItemBindingImpl renders from.
 */
public abstract class ViewholderFeedItemBinding extends ViewDataBinding {
  public ViewholderFeedItemBinding(Object _bindingComponent, View _root,
      MaterialTextView likeCountText, ConstraintLayout contentLayout, TextView timeText,
      ConstraintLayout headerLayout, ShapeableImageView profileImage,
      LayoutLevelBinding levelBinding, ClickableSpanTextView bodyText, TextView shareText,
      TextView moreText, MaterialTextView commentCountText, TextView titleText,
      ShapeableImageView authorImage, TextView topicText, TextView subjectText,
      TextView authorNameText, View divider) {
    // The views arrive already found, so the constructor only stores them in the final fields.
    super(_bindingComponent, _root, 0);
    this.likeCountText = likeCountText;
    this.contentLayout = contentLayout;
    this.timeText = timeText;
    this.headerLayout = headerLayout;
    this.profileImage = profileImage;
    this.levelBinding = levelBinding;
    this.bodyText = bodyText;
    this.shareText = shareText;
    this.moreText = moreText;
    this.commentCountText = commentCountText;
    this.titleText = titleText;
    this.authorImage = authorImage;
    this.topicText = topicText;
    this.subjectText = subjectText;
    this.authorNameText = authorNameText;
    this.divider = divider;
  }

  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final MaterialTextView likeCountText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ShapeableImageView profileImage;

  /**
   * This is a nested binding for the included level layout, not a plain view.
   */
  @NonNull
  public final LayoutLevelBinding levelBinding;

  @NonNull
  public final ClickableSpanTextView bodyText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final MaterialTextView commentCountText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ShapeableImageView authorImage;

  @NonNull
  public final TextView topicText;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final TextView authorNameText;

  @NonNull
  public final View divider;

  /**
   * The implementation stores the value in post and then flags the post-driven views for
   * rebinding. Null is accepted.
   */
  public abstract void setPost(@Nullable Post post);

  public abstract void setViewModel(@Nullable BaseFeedViewModel viewModel);

  /**
   * No view draws the listener. The click handlers read it only when a click arrives.
   */
  public abstract void setFeedEventListener(@Nullable FeedEventListener listener);

  /**
   * The setters write this before raising the rebind flag, so both binding passes and click
   * handlers see the new value.
   */
  public Post post;

  public BaseFeedViewModel viewModel;

  public FeedEventListener listener;
}
