/*
 * Wraps a layout whose root is a FrameLayout and exposes no child views, so bind only checks and
 * casts the root, and the binding offers nothing beyond getRoot.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

/**
 * View binding of item_review_no_content.xml, the "no reviews" placeholder. Written from its
 * callers.
 */
public final class ItemReviewNoContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemReviewNoContentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewNoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument form exists here; with attachToParent true the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_review_no_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewNoContentBinding bind(@NonNull View rootView) {
    // There are no child lookups to fail first, so this explicit check is what rejects a null
    // root, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root that is not a FrameLayout throws ClassCastException.
    return new ItemReviewNoContentBinding((FrameLayout) rootView);
  }
}
