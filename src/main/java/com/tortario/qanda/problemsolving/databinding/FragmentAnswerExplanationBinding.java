package com.tortario.qanda.problemsolving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import w6.a_2;

/**
 * Holds the root layout and the list of explanations. Both references are fixed when the binding
 * is built.
 */
public final class FragmentAnswerExplanationBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView explanationList;

  public FragmentAnswerExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView explanationList) {
    this.rootView = rootView;
    this.explanationList = explanationList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
