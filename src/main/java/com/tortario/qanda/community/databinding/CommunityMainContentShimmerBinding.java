/*
 * Wraps a layout whose root is a ShimmerFrameLayout. bind checks the view for null and casts it,
 * and getRoot returns that same view.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

public final class CommunityMainContentShimmerBinding implements ViewBinding {
  @NonNull
  public final ShimmerFrameLayout rootView;

  public CommunityMainContentShimmerBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityMainContentShimmerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException here.
    return new CommunityMainContentShimmerBinding((ShimmerFrameLayout) rootView);
  }
}
