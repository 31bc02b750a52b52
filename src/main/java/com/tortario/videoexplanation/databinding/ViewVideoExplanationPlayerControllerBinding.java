/*
 * Implements ViewBinding with no view fields, and getRoot returns null.
 */
package com.tortario.videoexplanation.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ViewVideoExplanationPlayerControllerBinding implements ViewBinding {

  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
