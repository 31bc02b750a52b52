package com.tortario.scanner.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import w6.a_2;

public final class LayoutFailedReasonBinding implements a_2 {
  @NonNull
  public final FrameLayout rootView;

  public LayoutFailedReasonBinding(@NonNull FrameLayout rootView, @NonNull TextView view) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
