/*
 * Keeps a ConstraintLayout root and a RecyclerView for a view holder. Both are stored as passed,
 * and getRoot hands back the ConstraintLayout to RootBinding callers.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.RootBinding;

@SuppressWarnings({"CanBeFinal"})
public final class ViewholderReviewNoteBqBinding implements RootBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  public ViewholderReviewNoteBqBinding(@NonNull ConstraintLayout root,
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
