package com.tortario.qanda.problemsolving.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import w6.a_2;

/**
 * Holds the item root and its submit button. Both are set once in the constructor.
 */
public final class ItemUnscoredSubmitBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button submitButton;

  public ItemUnscoredSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
