/*
 * Wraps a single View of any type as the root, storing it unchanged and returning it from getRoot.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import binding.RootBinding;

@SuppressWarnings({"CanBeFinal"})
public final class ViewholderDummyNoteBinding implements RootBinding {
  @NonNull
  public final View root;

  public ViewholderDummyNoteBinding(@NonNull View root) {
    this.root = root;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
