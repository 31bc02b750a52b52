package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.tortario.qanda.community.model.CommentEventListener;
import com.tortario.qanda.community.model.FeedEventListener;
import com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel;
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel;
import com.tortario.qanda.community.ui.widget.CommentImageView;
import com.tortario.qanda.community.ui.widget.CommunityImageClickListener;
import com.tortario.qanda.domain.community.model.Comment;

/**
 * Abstract base for the comment view holder binding. It exposes fifteen views and seven variable
 * setters. setDetailViewModel has no backing field in this class, so any storage is up to the
 * subclass.
 */
public abstract class ViewholderCommentBinding extends ViewDataBinding {
  public static final int DEFAULT_POSITION = 0;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final CommentImageView commentImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView likeCountText;

  /**
   * Holds a binding built from an included view, not a plain view.
   */
  @NonNull
  public final LayoutLevelBinding levelBinding;

  @NonNull
  public final MaterialTextView replyText;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final MaterialTextView moreText;

  /**
   * A ConstraintLayout Group sets visibility for all its referenced views together.
   */
  @NonNull
  public final Group repliesGroup;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView countText;

  public CommentEventListener mCommentEventListener;

  public FeedEventListener mFeedEventListener;

  public CommunityImageClickListener mImageClickListener;

  public Comment mComment;

  public BaseFeedViewModel mViewModel;

  /**
   * Boxed Boolean, so it reads null until setExpanded supplies a value. Code reading it must
   * handle null.
   */
  public Boolean mExpanded;

  public ViewholderCommentBinding(Object _bindingComponent, View _root,
      MaterialTextView titleText, MaterialTextView nameText, CommentImageView commentImage,
      ConstraintLayout contentLayout, TextView timeText, LinearLayout actionLayout,
      View dividerView, TextView likeCountText, LayoutLevelBinding levelBinding,
      MaterialTextView replyText, ImageView profileImage, MaterialTextView moreText,
      Group repliesGroup, Space spacer, TextView countText) {
    // The fifteen view references are assigned after the superclass constructor has run, in the
    // same order as the parameters.
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.nameText = nameText;
    this.commentImage = commentImage;
    this.contentLayout = contentLayout;
    this.timeText = timeText;
    this.actionLayout = actionLayout;
    this.dividerView = dividerView;
    this.likeCountText = likeCountText;
    this.levelBinding = levelBinding;
    this.replyText = replyText;
    this.profileImage = profileImage;
    this.moreText = moreText;
    this.repliesGroup = repliesGroup;
    this.spacer = spacer;
    this.countText = countText;
  }

  public abstract void setCommentEventListener(CommentEventListener commentEventListener);

  public abstract void setFeedEventListener(FeedEventListener feedEventListener);

  public abstract void setImageClickListener(CommunityImageClickListener imageClickListener);

  public abstract void setComment(Comment comment);

  public abstract void setViewModel(BaseFeedViewModel viewModel);

  public abstract void setExpanded(Boolean expanded);

  public abstract void setDetailViewModel(DetailViewModel detailViewModel);
}
