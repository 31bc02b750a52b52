/*
 * Holds the view references of the feed-row layout and the three bound variables (post, view model
 * and event listener) that a concrete subclass turns into view updates. Callers set the variables
 * through the abstract setters. In the subclass these store the value, mark it dirty and ask for a
 * rebind, while the getters here only return the stored fields. Every inflate and bind factory
 * hands the layout id viewholder_feed_item to the base ViewDataBinding helpers. The shorter
 * overloads supply DataBindingUtil's default component.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.model.FeedEventListener;
import com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel;
import com.tortario.qanda.community.ui.widget.ClickableSpanTextView;
import com.tortario.qanda.domain.community.model.Post;

/**
 * Base binding for one feed row: author header, title, body, footer counts and share, bound from
 * the post, the view model and the listener.
 */
public abstract class ViewholderFeedItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView comment;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final View divider;

  /**
   * A binding of the included level layout rather than a view; the subclass builds it from the
   * view mapped at index 9 and passes null when that view is absent.
   */
  @NonNull
  public final LayoutLevelBinding feedLevel;

  @NonNull
  public final ClickableSpanTextView feedText;

  @NonNull
  public final MaterialTextView feedTitle;

  @NonNull
  public final ImageView icShare;

  /**
   * Root of the row: the subclass passes the view mapped at index 0 here.
   */
  @NonNull
  public final ConstraintLayout layoutShadow;

  @NonNull
  public final MaterialTextView likeCount;

  @NonNull
  public final ShapeableImageView profileImg;

  @NonNull
  public final TextView subjectTextView;

  @NonNull
  public final TextView topicTextView;

  @NonNull
  public final TextView userNameTextView;

  /**
   * Written only through setFeed; while it is null the subclass writes null into the header views
   * and uses counts of zero.
   */
  @Nullable
  protected Post mFeed;

  /**
   * While this is null the subclass leaves both count texts null, even when a post is set.
   */
  @Nullable
  protected BaseFeedViewModel mViewModel;

  /**
   * Read when a tap happens, not at bind time, so replacing it takes effect on the next tap
   * without a rebind.
   */
  @Nullable
  protected FeedEventListener mEventListener;

  /**
   * _localFieldCount is the number of observable slots the binding can register; the feed-row
   * subclass passes 0.
   */
  protected ViewholderFeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView comment,
      TextView dateTextView,
      View divider,
      LayoutLevelBinding feedLevel,
      ClickableSpanTextView feedText,
      MaterialTextView feedTitle,
      ImageView icShare,
      ConstraintLayout layoutShadow,
      MaterialTextView likeCount,
      ShapeableImageView profileImg,
      TextView subjectTextView,
      TextView topicTextView,
      TextView userNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comment = comment;
    this.dateTextView = dateTextView;
    this.divider = divider;
    this.feedLevel = feedLevel;
    this.feedText = feedText;
    this.feedTitle = feedTitle;
    this.icShare = icShare;
    this.layoutShadow = layoutShadow;
    this.likeCount = likeCount;
    this.profileImg = profileImg;
    this.subjectTextView = subjectTextView;
    this.topicTextView = topicTextView;
    this.userNameTextView = userNameTextView;
  }

  /**
   * The subclass stores the value in mFeed and schedules a rebind; getFeed below only returns that
   * field.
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

  public abstract void setEventListener(@Nullable FeedEventListener eventListener);

  @Nullable
  public FeedEventListener getEventListener() {
    return mEventListener;
  }

  @NonNull
  public static ViewholderFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id, so the object returned is the binding the library maps to
    // viewholder_feed_item.
    return ViewDataBinding.<ViewholderFeedItemBinding>inflateInternal(inflater, R.layout.viewholder_feed_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root's XML layout parameters are not
    // applied until a parent adds the view.
    return ViewDataBinding.<ViewholderFeedItemBinding>inflateInternal(inflater, R.layout.viewholder_feed_item, null, false, component);
  }

  public static ViewholderFeedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderFeedItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from viewholder_feed_item.
    return (ViewholderFeedItemBinding) bind(component, view, R.layout.viewholder_feed_item);
  }
}
