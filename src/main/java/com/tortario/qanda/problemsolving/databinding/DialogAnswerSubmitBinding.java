package com.tortario.qanda.problemsolving.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import w6.a_2;

/**
 * Holds the dialog's root and its submit text. Both references are fixed at construction.
 */
public final class DialogAnswerSubmitBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView submitText;

  public DialogAnswerSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView submitText) {
    this.rootView = rootView;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
