/*
 * ViewBinding implementation with no fields and no inflate factory; getRoot() is its only method.
 */
package com.tortario.qanda.problemsolving.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ItemNumberKeypadBinding implements ViewBinding {
  @NonNull
  @Override
  public final View getRoot() {
    return null;
  }
}
