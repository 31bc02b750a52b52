package com.tortario.scanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import w6.a_2;

public final class ActivityScannerBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityScannerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
