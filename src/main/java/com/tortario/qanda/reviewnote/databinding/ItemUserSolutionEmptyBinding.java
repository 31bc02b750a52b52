package com.tortario.qanda.reviewnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the empty user-solution item; getRoot returns the constraint layout passed in.
 */
public final class ItemUserSolutionEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public ItemUserSolutionEmptyBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
