package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Binding with no view fields. It implements only getRoot.
 */
public final class ViewholderImageAttachedBinding implements a_2 {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }

}
