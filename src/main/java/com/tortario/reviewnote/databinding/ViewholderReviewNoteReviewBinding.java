/*
 * Keeps a MaterialCardView root and a title TextView for a view holder. The constructor stores
 * both, and getRoot returns the card so the class satisfies RootBinding.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import binding.RootBinding;

import com.google.android.material.card.MaterialCardView;

@SuppressWarnings("CanBeFinal")
public final class ViewholderReviewNoteReviewBinding implements RootBinding {
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final TextView titleText;
  public ViewholderReviewNoteReviewBinding(@NonNull MaterialCardView root, @NonNull TextView titleText) {
    this.root = root;
    this.titleText = titleText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
