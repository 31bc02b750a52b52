/*
 * Keeps a FrameLayout root and a ShimmerFrameLayout as final fields set once by the constructor.
 * getRoot hands back the FrameLayout, which is how RootBinding callers reach this layout.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import binding.RootBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

@SuppressWarnings("CanBeFinal")
public final class ShimmerReviewNoteMainBinding implements RootBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  public ShimmerReviewNoteMainBinding(@NonNull FrameLayout root, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.root = root;
    this.shimmerLayout = shimmerLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
