package com.tortario.qanda.academy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding that keeps no views; its getRoot returns null.
 */
public final class ItemAcademyClinicRoundsDummyBinding implements ViewBinding {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
