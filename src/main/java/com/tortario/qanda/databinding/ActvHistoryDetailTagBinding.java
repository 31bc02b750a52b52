/*
 * Turns the inflated actv_history_detail_tag layout into a holder of typed references, so screen
 * code never repeats view lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up every required child by id and wraps the two included layouts in
 * their own binding classes. If one lookup fails, bind stops at that id and throws a
 * NullPointerException naming the resource, so no holder is built with a missing view. The fields
 * are final and set once in the private constructor, and getRoot returns the LinearLayout at the
 * top of the tree.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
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
 * View binding of actv_history_detail_tag: one history album (toolbar, refreshable list, empty, error and progress views, and the delete bar of selection mode).
 */
public final class ActvHistoryDetailTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final TextView deleteButton;

  /**
   * A nested binding, not a view: the included empty layout's own views are reached through this
   * object's fields.
   */
  @NonNull
  public final LayoutHistoryEmptyBinding empty;

  /**
   * Comes from the baseapp module's binding classes, so the error layout is shared with other
   * screens rather than declared in this layout.
   */
  @NonNull
  public final LayoutNetworkErrorBinding error;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActvHistoryDetailTagBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonBar, @NonNull TextView deleteButton, @NonNull LayoutHistoryEmptyBinding empty, @NonNull LayoutNetworkErrorBinding error, @NonNull RecyclerView list, @NonNull ProgressBar progress, @NonNull SwipeRefreshLayout refreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.deleteButton = deleteButton;
    this.empty = empty;
    this.error = error;
    this.list = list;
    this.progress = progress;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvHistoryDetailTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a parent
    // until the caller attaches the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvHistoryDetailTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent, while a non-null parent still supplies LayoutParams. The addView below does the
    // attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.actv_history_detail_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvHistoryDetailTagBinding bind(@NonNull View rootView) {
    // id always holds the id last tried, so after a break it names the first missing view in
    // lookup order. For example, if button_bar is found but delete_button is not, the message
    // names delete_button and the later views are never looked up.
    int id;
    missingId: {
      id = R.id.button_bar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }
      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }
      id = R.id.empty;
      // An included layout is found by the id on its include tag, then bound by its own class
      // before the next lookup.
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
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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
      // The cast needs a LinearLayout root; it runs only after all eight lookups have succeeded.
      return new ActvHistoryDetailTagBinding((LinearLayout) rootView, buttonBar, deleteButton, empty, error, list, progress, refreshLayout, toolbar);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
