package com.tortario.qanda.reviewnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the user-solution title item; getRoot returns the constraint layout passed in.
 */
public final class ItemUserSolutionTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public ItemUserSolutionTitleBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
