package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.tortario.qanda.community.model.FeedEventListener;
import com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel;
import com.tortario.qanda.community.ui.widget.ClickableSpanTextView;
import com.tortario.qanda.community.ui.widget.CommunityImageClickListener;
import com.tortario.qanda.community.ui.widget.FeedGridView;
import com.tortario.qanda.domain.community.model.Post;

/**
 * Base binding for the large feed row: header, body, image grid, tags, footer counts and a nested
 * best-comment layout.
 */
public abstract class ViewholderLargeFeedItemBinding extends ViewDataBinding {
  /**
   * bestCommentBinding and levelBinding are passed in as nested bindings rather than plain views.
   */
  public ViewholderLargeFeedItemBinding(Object _bindingComponent, View _root,
      ViewholderBestCommentBinding bestCommentBinding,
      MaterialTextView titleText, ConstraintLayout contentLayout, RelativeLayout headerLayout,
      TextView timeText, View dividerTop, View dividerBottom, ConstraintLayout footerLayout,
      FeedGridView imageGrid, LayoutLevelBinding levelBinding, ClickableSpanTextView bodyText,
      LinearLayout tagLayout, TextView likeCountText, ImageView likeIcon,
      MaterialTextView commentCountText, TextView authorNameText, ImageView commentIcon,
      TextView shareCountText, TextView moreText, TextView reportText) {
    super(_bindingComponent, _root, 1);
    this.bestCommentBinding = bestCommentBinding;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.timeText = timeText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.footerLayout = footerLayout;
    this.imageGrid = imageGrid;
    this.levelBinding = levelBinding;
    this.bodyText = bodyText;
    this.tagLayout = tagLayout;
    this.likeCountText = likeCountText;
    this.likeIcon = likeIcon;
    this.commentCountText = commentCountText;
    this.authorNameText = authorNameText;
    this.commentIcon = commentIcon;
    this.shareCountText = shareCountText;
    this.moreText = moreText;
    this.reportText = reportText;
  }

  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final ViewholderBestCommentBinding bestCommentBinding;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FeedGridView imageGrid;

  @NonNull
  public final LayoutLevelBinding levelBinding;

  @NonNull
  public final ClickableSpanTextView bodyText;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final MaterialTextView commentCountText;

  @NonNull
  public final TextView authorNameText;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final TextView shareCountText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView reportText;

  public abstract void setPost(@Nullable Post post);

  public abstract void setViewModel(@Nullable BaseFeedViewModel viewModel);

  /**
   * This is a boxed Boolean, so null is a third state besides true and false.
   */
  public abstract void setShowBadge(@Nullable Boolean showBadge);

  public abstract void setFeedEventListener(@Nullable FeedEventListener listener);

  /**
   * Image taps get their own listener type, separate from the FeedEventListener used for the other
   * feed events.
   */
  public abstract void setImageClickListener(@Nullable CommunityImageClickListener imageClickListener);

  public Post post;

  public BaseFeedViewModel viewModel;

  public Boolean showBadge;

  public FeedEventListener listener;

  public CommunityImageClickListener imageClickListener;
}
