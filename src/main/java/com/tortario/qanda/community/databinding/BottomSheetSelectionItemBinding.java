package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * The CheckedTextView is itself the root, and getRoot returns it; there are no other views.
 */
public final class BottomSheetSelectionItemBinding implements a_2 {
  @NonNull
  public final CheckedTextView rootView;

  public BottomSheetSelectionItemBinding(@NonNull CheckedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
