package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class CommunityShimmerBinding extends j {
  /**
   * Boxed, so it may be null; setLoading stores it as given.
   */
  public Boolean mIsLoading;

  @NonNull public final ShimmerFrameLayout shimmerFrame;

  public CommunityShimmerBinding(Object _bindingComponent, View _root,
      ShimmerFrameLayout shimmerFrame) {
    super(0, _root, _bindingComponent);
    this.shimmerFrame = shimmerFrame;
  }

  /**
   * Stores the flag and marks bit 0 for the next e().
   */
  public abstract void setLoading(Boolean isLoading);
}
