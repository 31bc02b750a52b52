package com.tortario.qanda.academy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Has no view fields and only implements getRoot.
 */
public final class LayoutOptionMenuSpHomeBinding implements ViewBinding {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
