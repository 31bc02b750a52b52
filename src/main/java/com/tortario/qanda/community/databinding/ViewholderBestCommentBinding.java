/*
 * Declares the view fields and four bindable variables of the best-comment row, and leaves the
 * setters to a subclass that stores each value in the protected field its getter reads. The
 * constructor fixes the views once, and the variables change later through the setters. Every
 * inflate and bind path goes through the data binding library with the viewholder_best_comment
 * layout, using the default component unless a component is passed.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textview.MaterialTextView;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.model.FeedEventListener;
import com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel;
import com.tortario.qanda.community.ui.widget.ClickableEllipsizeTextView;
import com.tortario.qanda.community.ui.widget.CommentImageView;
import com.tortario.qanda.community.ui.widget.CommunityImageClickListener;
import com.tortario.qanda.domain.community.model.Post;

/**
 * Binding of the best comment included in a large feed row: author, level, text, image and the
 * accept mark, bound from the post's comment.
 */
public abstract class ViewholderBestCommentBinding extends ViewDataBinding {
  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final ConstraintLayout bestCommentContainer;

  @NonNull
  public final ClickableEllipsizeTextView content;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final CommentImageView imageGroup;

  /**
   * A nested binding for the level layout rather than a view; the subclass passes null when that
   * view is absent.
   */
  @NonNull
  public final LayoutLevelBinding level;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final MaterialTextView userName;

  /**
   * Read by the subclass's executeBindings to fill the comment views; getPost returns whatever the
   * last setPost stored.
   */
  @Nullable
  protected Post mPost;

  @Nullable
  protected BaseFeedViewModel mViewModel;

  @Nullable
  protected FeedEventListener mFeedEventListener;

  @Nullable
  protected CommunityImageClickListener mImageClickListener;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * shown subclass passes 0.
   */
  protected ViewholderBestCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView acceptButton,
      ConstraintLayout bestCommentContainer,
      ClickableEllipsizeTextView content,
      TextView dateText,
      CommentImageView imageGroup,
      LayoutLevelBinding level,
      ImageView profileImage,
      MaterialTextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.bestCommentContainer = bestCommentContainer;
    this.content = content;
    this.dateText = dateText;
    this.imageGroup = imageGroup;
    this.level = level;
    this.profileImage = profileImage;
    this.userName = userName;
  }

  public abstract void setPost(@Nullable Post post);

  @Nullable
  public Post getPost() {
    return mPost;
  }

  public abstract void setViewModel(@Nullable BaseFeedViewModel viewModel);

  @Nullable
  public BaseFeedViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFeedEventListener(@Nullable FeedEventListener feedEventListener);

  @Nullable
  public FeedEventListener getFeedEventListener() {
    return mFeedEventListener;
  }

  public abstract void setImageClickListener(@Nullable CommunityImageClickListener imageClickListener);

  @Nullable
  public CommunityImageClickListener getImageClickListener() {
    return mImageClickListener;
  }

  @NonNull
  public static ViewholderBestCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so both overloads create the binding the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderBestCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for it, cast
    // to this type.
    return ViewDataBinding.<ViewholderBestCommentBinding>inflateInternal(inflater, R.layout.viewholder_best_comment, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderBestCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderBestCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and no attach, so the caller must add getRoot to a parent itself.
    return ViewDataBinding.<ViewholderBestCommentBinding>inflateInternal(inflater, R.layout.viewholder_best_comment, null, false, component);
  }

  public static ViewholderBestCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderBestCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to the static bind of ViewDataBinding, which builds the binding for a view already
    // inflated from this layout.
    return (ViewholderBestCommentBinding) bind(component, view, R.layout.viewholder_best_comment);
  }
}
