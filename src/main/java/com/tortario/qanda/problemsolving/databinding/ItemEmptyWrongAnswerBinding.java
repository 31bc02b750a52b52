package com.tortario.qanda.problemsolving.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * This layout has only a root view, so that is all the binding exposes.
 */
public final class ItemEmptyWrongAnswerBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  public ItemEmptyWrongAnswerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
