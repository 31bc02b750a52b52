/*
 * Turns the actv_subscribe_channel layout into typed references: both inflate overloads inflate it
 * detached, optionally add it to a parent, and hand the root to bind, which looks up each child by
 * id in a fixed order. The empty and error children are passed to their own binding classes before
 * the object is built, so callers reach their inner views through those nested bindings. A missing
 * child ends bind with a NullPointerException naming that child's id, and a root that is not a
 * LinearLayout fails at the cast.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;

/**
 * View binding of actv_subscribe_channel: the subscribed channels (toolbar, list, progress, empty and error views).
 * Written from its caller, SubscribeChannelActivity.
 */
public final class ActvSubscribeChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHistoryEmptyBinding empty;

  @NonNull
  public final LayoutNetworkErrorBinding error;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, and called only from bind after every lookup returned non-null, so every public field
   * holds a view for the life of the binding.
   */
  private ActvSubscribeChannelBinding(@NonNull LinearLayout rootView, @NonNull LayoutHistoryEmptyBinding empty,
      @NonNull LayoutNetworkErrorBinding error, @NonNull RecyclerView list, @NonNull ProgressBar progress,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.empty = empty;
    this.error = error;
    this.list = list;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvSubscribeChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvSubscribeChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards makes inflate return the
    // layout's own root rather than the parent, which bind needs to cast; when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.actv_subscribe_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvSubscribeChannelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it holds the view not found; if list is
    // absent, for example, the message names list even though empty and error were found.
    missingId: {
      id = R.id.empty;
      View empty_ = ViewBindings.findChildViewById(rootView, id);
      if (empty_ == null) {
        break missingId;
      }
      id = R.id.error;
      View error_ = ViewBindings.findChildViewById(rootView, id);
      if (error_ == null) {
        break missingId;
      }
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
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new ActvSubscribeChannelBinding((LinearLayout) rootView, LayoutHistoryEmptyBinding.bind(empty_),
          LayoutNetworkErrorBinding.bind(error_), list, progress, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
