/*
 * Holds the view references of the large feed-row layout, two included bindings and five bound
 * variables: post, view model, highlight flag, event listener and image click listener. Each
 * variable has an abstract setter for a concrete subclass and a getter that only returns the
 * stored field. Every inflate and bind factory hands the layout id viewholder_large_feed_item to
 * the base ViewDataBinding helpers, and the shorter overloads supply DataBindingUtil's default
 * component. Beyond the plain feed row it adds the image grid, the more-text view, the popular
 * label and the best-comment include.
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
import com.tortario.qanda.community.ui.widget.ClickableSpanTextView;
import com.tortario.qanda.community.ui.widget.CommunityImageClickListener;
import com.tortario.qanda.community.ui.widget.FeedGridView;
import com.tortario.qanda.domain.community.model.Post;

/**
 * Base binding for the large feed row: header, body, image grid, footer counts and the included
 * best-comment layout, bound from the post, the view model and the listeners.
 */
public abstract class ViewholderLargeFeedItemBinding extends ViewDataBinding {
  /**
   * A binding of the included best-comment layout, so its views are reached through this object
   * rather than as fields here.
   */
  @NonNull
  public final ViewholderBestCommentBinding bestComment;

  @NonNull
  public final MaterialTextView comment;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final View divider;

  @NonNull
  public final FeedGridView feedImageGroup;

  /**
   * Also an included binding rather than a view.
   */
  @NonNull
  public final LayoutLevelBinding feedLevel;

  @NonNull
  public final ClickableSpanTextView feedText;

  @NonNull
  public final TextView feedTextMore;

  @NonNull
  public final MaterialTextView feedTitle;

  @NonNull
  public final ImageView icShare;

  /**
   * Root of the row, passed in by the subclass.
   */
  @NonNull
  public final ConstraintLayout layoutShadow;

  @NonNull
  public final MaterialTextView likeCount;

  @NonNull
  public final TextView popular;

  /**
   * Typed as a plain ImageView here, unlike the ShapeableImageView of the small feed row, so
   * shape-specific calls need a cast.
   */
  @NonNull
  public final ImageView profileImg;

  @NonNull
  public final TextView subjectTextView;

  @NonNull
  public final TextView topicTextView;

  @NonNull
  public final TextView userNameTextView;

  @Nullable
  protected Post mFeed;

  @Nullable
  protected BaseFeedViewModel mViewModel;

  /**
   * A boxed Boolean, so null is a third state besides true and false; the getter returns it as
   * stored, and unboxing a null throws NullPointerException.
   */
  @Nullable
  protected Boolean mIsHighlighted;

  @Nullable
  protected FeedEventListener mEventListener;

  /**
   * Kept apart from mEventListener; each listener has its own setter and getter.
   */
  @Nullable
  protected CommunityImageClickListener mImageClickListener;

  /**
   * _localFieldCount is the number of observable slots the subclass may register, passed straight
   * to the base class.
   */
  protected ViewholderLargeFeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewholderBestCommentBinding bestComment,
      MaterialTextView comment,
      TextView dateTextView,
      View divider,
      FeedGridView feedImageGroup,
      LayoutLevelBinding feedLevel,
      ClickableSpanTextView feedText,
      TextView feedTextMore,
      MaterialTextView feedTitle,
      ImageView icShare,
      ConstraintLayout layoutShadow,
      MaterialTextView likeCount,
      TextView popular,
      ImageView profileImg,
      TextView subjectTextView,
      TextView topicTextView,
      TextView userNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bestComment = bestComment;
    this.comment = comment;
    this.dateTextView = dateTextView;
    this.divider = divider;
    this.feedImageGroup = feedImageGroup;
    this.feedLevel = feedLevel;
    this.feedText = feedText;
    this.feedTextMore = feedTextMore;
    this.feedTitle = feedTitle;
    this.icShare = icShare;
    this.layoutShadow = layoutShadow;
    this.likeCount = likeCount;
    this.popular = popular;
    this.profileImg = profileImg;
    this.subjectTextView = subjectTextView;
    this.topicTextView = topicTextView;
    this.userNameTextView = userNameTextView;
  }

  /**
   * Abstract; the getter below returns mFeed and never computes anything.
   */
  public abstract void setFeed(@Nullable Post feed);

  @Nullable
  public Post getFeed() {
    return mFeed;
  }

  public abstract void setViewModel(@Nullable BaseFeedViewModel viewModel);

  @Nullable
  public BaseFeedViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Takes null as well as true and false, matching the boxed field.
   */
  public abstract void setIsHighlighted(@Nullable Boolean isHighlighted);

  @Nullable
  public Boolean getIsHighlighted() {
    return mIsHighlighted;
  }

  public abstract void setEventListener(@Nullable FeedEventListener eventListener);

  @Nullable
  public FeedEventListener getEventListener() {
    return mEventListener;
  }

  public abstract void setImageClickListener(@Nullable CommunityImageClickListener imageClickListener);

  @Nullable
  public CommunityImageClickListener getImageClickListener() {
    return mImageClickListener;
  }

  @NonNull
  public static ViewholderLargeFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderLargeFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id, so the object returned is the binding the library maps to
    // viewholder_large_feed_item.
    return ViewDataBinding.<ViewholderLargeFeedItemBinding>inflateInternal(inflater, R.layout.viewholder_large_feed_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderLargeFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderLargeFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root's XML layout parameters are not
    // applied until a parent adds the view.
    return ViewDataBinding.<ViewholderLargeFeedItemBinding>inflateInternal(inflater, R.layout.viewholder_large_feed_item, null, false, component);
  }

  public static ViewholderLargeFeedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderLargeFeedItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from viewholder_large_feed_item.
    return (ViewholderLargeFeedItemBinding) bind(component, view, R.layout.viewholder_large_feed_item);
  }
}
