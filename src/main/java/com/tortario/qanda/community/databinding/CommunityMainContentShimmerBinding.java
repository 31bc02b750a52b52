package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

import w6.a_2;

/**
 * The shimmer frame is itself the root view; there are no child view fields.
 */
public final class CommunityMainContentShimmerBinding implements a_2 {
  @NonNull
  public final ShimmerFrameLayout rootView;

  public CommunityMainContentShimmerBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
