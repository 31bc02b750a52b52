/*
 * Wraps item_group_filter: a LinearLayout root holding an inner LinearLayout container and an
 * icon. bind finds both children once; because the container is a LinearLayout, the code that uses
 * this binding can add option views to it at run time, and the icon sits beside it in the root.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_group_filter (the group filter's options and its icon), written from GroupFilter.
 */
public final class ItemGroupFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the container id and distinct from the root, so views added here do not change the
   * root's own child list.
   */
  public final LinearLayout container;

  public final ImageView icon;

  private ItemGroupFilterBinding(@NonNull LinearLayout rootView, LinearLayout container, ImageView icon) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent passed in only supplies layout params here; if attachToParent is true the root is
    // added afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.item_group_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupFilterBinding bind(@NonNull View rootView) {
    // Casting the root to LinearLayout fails for any other root type, and a container or icon id
    // missing below the root leaves that field null.
    return new ItemGroupFilterBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.container),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.icon));
  }
}
