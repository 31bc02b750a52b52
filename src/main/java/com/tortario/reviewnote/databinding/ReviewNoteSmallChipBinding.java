/*
 * Has no views of its own, and its getRoot implementation returns null.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

import binding.RootBinding;

public final class ReviewNoteSmallChipBinding implements RootBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
