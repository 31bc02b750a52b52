package com.tortario.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import w6.a_2;

/**
 * View binding over a checked text view. getRoot returns rootView, not firstOption.
 */
public final class FeedbackReasonItemBinding implements a_2 {
  @NonNull
  public final AppCompatCheckedTextView rootView;

  @NonNull
  public final AppCompatCheckedTextView firstOption;

  public FeedbackReasonItemBinding(@NonNull AppCompatCheckedTextView rootView,
      @NonNull AppCompatCheckedTextView firstOption) {
    this.rootView = rootView;
    this.firstOption = firstOption;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
