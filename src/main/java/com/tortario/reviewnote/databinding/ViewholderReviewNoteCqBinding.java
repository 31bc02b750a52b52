/*
 * Stores a ConstraintLayout root and a RecyclerView for a view holder, both as final fields set by
 * the constructor. getRoot returns the ConstraintLayout so the binding serves as a RootBinding.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.RootBinding;

@SuppressWarnings({"CanBeFinal"})
public final class ViewholderReviewNoteCqBinding implements RootBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  public ViewholderReviewNoteCqBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
