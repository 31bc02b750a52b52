/*
 * Keeps just a ConstraintLayout root, stored once by the constructor, with no child view
 * references. getRoot returns that layout for RootBinding callers.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.RootBinding;

@SuppressWarnings({"CanBeFinal"})
public final class ViewholderReviewNoteNoCardTabletBinding implements RootBinding {
  @NonNull
  public final ConstraintLayout root;

  public ViewholderReviewNoteNoCardTabletBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
