/*
 * Pairs a FrameLayout root with a ShimmerFrameLayout, storing both exactly as passed. getRoot
 * exposes the FrameLayout to callers that work through RootBinding.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import binding.RootBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

@SuppressWarnings("CanBeFinal")
public final class ShimmerNoteListBinding implements RootBinding {
  @NonNull
  public final FrameLayout root;
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  public ShimmerNoteListBinding(@NonNull FrameLayout root, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.root = root;
    this.shimmerLayout = shimmerLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
