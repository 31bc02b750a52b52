/*
 * Holds two ConstraintLayouts, a root and a solution layout, both stored from the constructor.
 * getRoot returns the root to callers that go through RootBinding.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.RootBinding;

@SuppressWarnings({"CanBeFinal"})
public final class ViewholderReviewNoteShowSolutionBinding implements RootBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout solutionLayout;

  public ViewholderReviewNoteShowSolutionBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout solutionLayout) {
    this.root = root;
    this.solutionLayout = solutionLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
