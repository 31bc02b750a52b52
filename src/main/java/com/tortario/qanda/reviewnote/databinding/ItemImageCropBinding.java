/*
 * View binding whose getRoot returns null; no layout is inflated or held here.
 */
package com.tortario.qanda.reviewnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemImageCropBinding implements ViewBinding {
  @NonNull
  @Override
  public final View getRoot() {
    return null;
  }
}
