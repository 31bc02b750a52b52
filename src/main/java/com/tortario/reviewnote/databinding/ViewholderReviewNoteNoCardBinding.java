/*
 * Holds only the ConstraintLayout root of a view holder layout, with no child view references, and
 * returns it from getRoot.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.RootBinding;

@SuppressWarnings({"CanBeFinal"})
public final class ViewholderReviewNoteNoCardBinding implements RootBinding {
  @NonNull
  public final ConstraintLayout root;

  public ViewholderReviewNoteNoCardBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
