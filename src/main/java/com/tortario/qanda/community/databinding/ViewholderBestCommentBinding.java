package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.tortario.qanda.community.model.FeedEventListener;
import com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel;
import com.tortario.qanda.community.ui.widget.ClickableEllipsizeTextView;
import com.tortario.qanda.community.ui.widget.CommentImageView;
import com.tortario.qanda.community.ui.widget.CommunityImageClickListener;
import com.tortario.qanda.domain.community.model.Post;

/**
 * Abstract base for the best-comment view holder binding. It holds eight views and three
 * variables. The subclass setters write the public m* fields. setViewModel has no backing field
 * here.
 */
public abstract class ViewholderBestCommentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView bodyText;

  @NonNull
  public final CommentImageView commentImage;

  @NonNull
  public final ConstraintLayout commentContainer;

  @NonNull
  public final ClickableEllipsizeTextView ellipsizeText;

  /**
   * Holds a binding built from an included view rather than a plain view, so the subclass may pass
   * null when that view is absent.
   */
  @NonNull
  public final LayoutLevelBinding levelBinding;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView dateText;

  public CommunityImageClickListener mImageClickListener;

  public FeedEventListener mFeedEventListener;

  public Post mPost;

  public ViewholderBestCommentBinding(Object _bindingComponent, View _root,
      MaterialTextView bodyText, CommentImageView commentImage,
      ConstraintLayout commentContainer, ClickableEllipsizeTextView ellipsizeText,
      LayoutLevelBinding levelBinding, ImageView profileImage, ConstraintLayout footerLayout,
      TextView dateText) {
    // The view references are assigned only after the superclass constructor has run.
    super(_bindingComponent, _root, 0);
    this.bodyText = bodyText;
    this.commentImage = commentImage;
    this.commentContainer = commentContainer;
    this.ellipsizeText = ellipsizeText;
    this.levelBinding = levelBinding;
    this.profileImage = profileImage;
    this.footerLayout = footerLayout;
    this.dateText = dateText;
  }

  public abstract void setImageClickListener(CommunityImageClickListener imageClickListener);

  public abstract void setFeedEventListener(FeedEventListener feedEventListener);

  public abstract void setPost(Post post);

  public abstract void setViewModel(BaseFeedViewModel viewModel);
}
