/*
 * Wraps the actv_my_feed layout in a holder of typed, final references: toolbar, swipe-refresh
 * container, feed list, and the empty and error layouts. The inflate overloads build the tree and
 * call bind, which looks up each required view by id in a fixed order. The two included layouts
 * are wrapped in their own binding classes, so their inner views are reached through the nested
 * objects. If any id cannot be found, bind throws a NullPointerException naming the first missing
 * one and no holder is made.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;

/**
 * View binding of actv_my_feed: the saved question feed (toolbar, refreshable list, empty and error
 * views). Written from its caller, MyFeedListActivity.
 */
public final class ActvMyFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHistoryEmptyBinding empty;

  /**
   * Shared network-error layout bound by the baseapp module's class, so its views are reached
   * through this nested object.
   */
  @NonNull
  public final LayoutNetworkErrorBinding error;

  /**
   * Only this field is named feedList, because it follows the feed_list id, while sibling bindings
   * use list for the same role.
   */
  @NonNull
  public final RecyclerView feedList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActvMyFeedBinding(@NonNull LinearLayout rootView, @NonNull LayoutHistoryEmptyBinding empty, @NonNull LayoutNetworkErrorBinding error, @NonNull RecyclerView feedList, @NonNull SwipeRefreshLayout refreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.empty = empty;
    this.error = error;
    this.feedList = feedList;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvMyFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the root's layout_ attributes take effect only once
    // the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvMyFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate is told not to attach, so it returns this layout's root; a non-null parent still
    // lends LayoutParams, and the branch below attaches explicitly.
    View root = inflater.inflate(R.layout.actv_my_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvMyFeedBinding bind(@NonNull View rootView) {
    // id is rewritten before every lookup, so after a break it holds the failed one. For example,
    // if error is missing, the message names error even though empty was found, and feed_list is
    // never searched.
    int id;
    missingId: {
      id = R.id.empty;
      View empty_ = ViewBindings.findChildViewById(rootView, id);
      if (empty_ == null) {
        break missingId;
      }
      LayoutHistoryEmptyBinding empty = LayoutHistoryEmptyBinding.bind(empty_);
      id = R.id.error;
      View error_ = ViewBindings.findChildViewById(rootView, id);
      if (error_ == null) {
        break missingId;
      }
      LayoutNetworkErrorBinding error = LayoutNetworkErrorBinding.bind(error_);
      id = R.id.feed_list;
      RecyclerView feedList = ViewBindings.findChildViewById(rootView, id);
      if (feedList == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root and runs only once all five views were found.
      return new ActvMyFeedBinding((LinearLayout) rootView, empty, error, feedList, refreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
