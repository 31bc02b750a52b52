/*
 * Base of the comment row binding. The constructor receives the views already found in the
 * viewholder_comment layout and keeps them in final fields, while the bindable variables sit in
 * public mutable fields next to abstract setters. Whether a setter writes those fields, marks work
 * or rebinds is left to the subclass. inflate and bind go through the data binding library with
 * the default component and cast whatever binding it creates for this layout to this type.
 */
package com.tortario.qanda.community.databinding;

import com.tortario.qanda.community.R;
import androidx.databinding.DataBindingUtil;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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
 * Abstract base for the comment view holder binding. It exposes sixteen views and seven variable
 * setters. setDetailViewModel has no backing field in this class, so any storage is up to the
 * subclass.
 */
public abstract class ViewholderCommentBinding extends ViewDataBinding {
  public static final int DEFAULT_POSITION = 0;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView replyButton;

  @NonNull
  public final CommentImageView commentImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * Typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView timeText;

  /**
   * A nested binding of the level layout, not a view; its views are reached through its own
   * fields.
   */
  @NonNull
  public final LayoutLevelBinding level;

  @NonNull
  public final MaterialTextView likeButton;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final MaterialTextView moreText;

  /**
   * A ConstraintLayout Group, so visibility set on it applies to every view it references and
   * shows or hides the replies views together.
   */
  @NonNull
  public final Group repliesGroup;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView nameText;

  /**
   * Lets the question's author choose this comment as the answer; CommentViewHolder shows it.
   */
  @NonNull
  public final MaterialTextView acceptButton;

  /**
   * Public and writable. Assigning one of these fields directly runs none of the subclass setter's
   * logic, so no rebind follows from it.
   */
  public CommentEventListener commentEventListener;

  public FeedEventListener feedEventListener;

  public CommunityImageClickListener imageClickListener;

  public Comment comment;

  public BaseFeedViewModel viewModel;

  /**
   * A boxed Boolean, so it may be null as well as true or false, and unboxing a null throws
   * NullPointerException.
   */
  public Boolean expanded;

  public ViewholderCommentBinding(Object _bindingComponent, View _root,
      MaterialTextView titleText, MaterialTextView replyButton, CommentImageView commentImage,
      ConstraintLayout contentLayout, TextView content, LinearLayout actionLayout,
      View dividerView, TextView timeText, LayoutLevelBinding level,
      MaterialTextView likeButton, ImageView profileImage, MaterialTextView moreText,
      Group repliesGroup, Space spacer, TextView nameText, MaterialTextView acceptButton) {
    // A local field count of 0 means the base class tracks no observable fields for this binding.
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.replyButton = replyButton;
    this.commentImage = commentImage;
    this.contentLayout = contentLayout;
    this.content = content;
    this.actionLayout = actionLayout;
    this.dividerView = dividerView;
    this.timeText = timeText;
    this.level = level;
    this.likeButton = likeButton;
    this.profileImage = profileImage;
    this.moreText = moreText;
    this.repliesGroup = repliesGroup;
    this.spacer = spacer;
    this.nameText = nameText;
    this.acceptButton = acceptButton;
  }

  public abstract void setCommentEventListener(CommentEventListener commentEventListener);

  public abstract void setFeedEventListener(FeedEventListener feedEventListener);

  public abstract void setImageClickListener(CommunityImageClickListener imageClickListener);

  public abstract void setComment(Comment comment);

  public abstract void setViewModel(BaseFeedViewModel viewModel);

  public abstract void setExpanded(Boolean expanded);

  public abstract void setDetailViewModel(DetailViewModel detailViewModel);

  @NonNull
  public static ViewholderCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Always uses the default component, because no overload here accepts a different one.
    return ViewDataBinding.<ViewholderCommentBinding>inflateInternal(inflater, R.layout.viewholder_comment, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderCommentBinding bind(@NonNull View view) {
    // ViewDataBinding.bind builds the binding for a view already inflated from viewholder_comment,
    // and the result is cast to this type.
    return (ViewholderCommentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.viewholder_comment);
  }
}
