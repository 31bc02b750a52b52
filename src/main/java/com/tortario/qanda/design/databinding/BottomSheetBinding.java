package com.tortario.qanda.design.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

public final class BottomSheetBinding implements a_2 {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
