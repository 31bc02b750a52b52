package com.tortario.qanda.schoolexam.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * The FrameLayout is both the root and the only view this binding holds.
 */
public final class ActivitySchoolExamWebviewBinding implements a_2 {
  @NonNull
  public final FrameLayout root;

  public ActivitySchoolExamWebviewBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
