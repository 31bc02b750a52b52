package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Has no view fields and no constructor; getRoot is its only member.
 */
public final class SimpleBadgeDialogContentViewBinding implements a_2 {

  @NonNull
  @Override
  public final View getRoot() {
    return null;
  }
}
