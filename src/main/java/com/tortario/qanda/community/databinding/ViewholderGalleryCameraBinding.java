package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import w6.a_2;

/**
 * Binding for a layout whose only referenced view is its ConstraintLayout root.
 */
public final class ViewholderGalleryCameraBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewholderGalleryCameraBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
