/*
 * Gives a view holder typed access to a ConstraintLayout root and its EditText input. The
 * constructor stores both, and getRoot returns the ConstraintLayout for use through RootBinding.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.RootBinding;

@SuppressWarnings({"CanBeFinal"})
public final class ViewholderAddModifyInputBinding implements RootBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final EditText inputText;

  public ViewholderAddModifyInputBinding(@NonNull ConstraintLayout root,
      @NonNull EditText inputText) {
    this.root = root;
    this.inputText = inputText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
