/*
 * Keeps the ConstraintLayout root and the title TextView of a note cover view as public fields,
 * and getRoot returns that root.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.RootBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

public final class NoteCoverViewBinding implements RootBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  public NoteCoverViewBinding(@NonNull ConstraintLayout root, @NonNull ImageView coverImage,
      @NonNull MaterialCardView imageWrapper,
      @NonNull ShimmerFrameLayout shimmerFrameLayout,
      @NonNull TextView title) {
    this.root = root;

    this.title = title;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
