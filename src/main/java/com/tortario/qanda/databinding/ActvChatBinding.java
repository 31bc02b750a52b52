/*
 * Binds the chat screen: a coordinator container, two included layouts wrapped in their own
 * binding classes, the message list and the toolbar. inflate builds the tree and calls bind, which
 * looks each view up in order and stops at the first one missing. The nested bindings are created
 * inside bind as soon as their include root is found, so a caller gets every piece from one
 * object.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.databinding.LayoutChatBottomBinding;
import com.tortario.qanda.baseapp.databinding.LayoutChatKeyboardBinding;

/**
 * View binding of actv_chat: the live chat (toolbar, message list, reply buttons and the text input).
 */
public final class ActvChatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  /**
   * Wraps the included chat bottom layout; its own fields reach the views inside it.
   */
  @NonNull
  public final LayoutChatBottomBinding containerBottomLayout;

  @NonNull
  public final LayoutChatKeyboardBinding containerKeyboardLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActvChatBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout container, @NonNull LayoutChatBottomBinding containerBottomLayout, @NonNull LayoutChatKeyboardBinding containerKeyboardLayout, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.containerBottomLayout = containerBottomLayout;
    this.containerKeyboardLayout = containerKeyboardLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against the parent for LayoutParams but not attached, then added by
    // hand only when asked; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.actv_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvChatBinding bind(@NonNull View rootView) {
    // Lookups go in the order container, bottom layout, keyboard layout, list, toolbar. id always
    // holds the current one, so the exception names the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.container_bottom_layout;
      // An include is found as a plain View and only then handed to LayoutChatBottomBinding.bind,
      // which builds the nested binding from that view.
      View containerBottomLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomLayout_ == null) {
        break missingId;
      }
      LayoutChatBottomBinding containerBottomLayout = LayoutChatBottomBinding.bind(containerBottomLayout_);
      id = R.id.container_keyboard_layout;
      View containerKeyboardLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (containerKeyboardLayout_ == null) {
        break missingId;
      }
      LayoutChatKeyboardBinding containerKeyboardLayout = LayoutChatKeyboardBinding.bind(containerKeyboardLayout_);
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a CoordinatorLayout; another root type throws
      // ClassCastException here.
      return new ActvChatBinding((CoordinatorLayout) rootView, container, containerBottomLayout, containerKeyboardLayout, recyclerView, toolbar);
    }
    // getResourceName gives the full name, for example package:id/recyclerView when the list is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
