package com.tortario.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Holds no view fields, and getRoot always returns null.
 */
public final class QalculatorEditorViewBinding implements a_2 {

  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }

}
