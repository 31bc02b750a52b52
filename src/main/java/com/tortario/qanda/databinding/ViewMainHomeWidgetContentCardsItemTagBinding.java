package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

import w6.a_2;

public final class ViewMainHomeWidgetContentCardsItemTagBinding implements a_2 {
  @NonNull
  public final Chip rootView;

  public ViewMainHomeWidgetContentCardsItemTagBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
