package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Stores the root and the border view as given. No lookup or check happens here.
 */
public final class ItemMainHomeWidgetBorderBinding implements a_2 {
  @NonNull
  public final View rootView;

  @NonNull
  public final View borderView;

  public ItemMainHomeWidgetBorderBinding(@NonNull View rootView, @NonNull View borderView) {
    this.rootView = rootView;
    this.borderView = borderView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
