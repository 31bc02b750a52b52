package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class CommunityShimmerBinding extends ViewDataBinding {
  /**
   * Boxed, so it may be null; setLoading stores it as given.
   */
  public Boolean mIsLoading;

  @NonNull public final ShimmerFrameLayout shimmerFrame;

  public CommunityShimmerBinding(Object _bindingComponent, View _root,
      ShimmerFrameLayout shimmerFrame) {
    super(_bindingComponent, _root, 0);
    this.shimmerFrame = shimmerFrame;
  }

  /**
   * Stores the flag and marks bit 0 for the next e().
   */
  public abstract void setLoading(Boolean isLoading);
}
