/*
 * Holds a FrameLayout root together with its ShimmerFrameLayout, both passed into the constructor
 * and kept as final fields. getRoot returns the FrameLayout so it can be used wherever a
 * RootBinding is expected.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import binding.RootBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

@SuppressWarnings("CanBeFinal")
public final class ShimmerReviewNoteAddBinding implements RootBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  public ShimmerReviewNoteAddBinding(@NonNull FrameLayout root, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.root = root;
    this.shimmerLayout = shimmerLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
