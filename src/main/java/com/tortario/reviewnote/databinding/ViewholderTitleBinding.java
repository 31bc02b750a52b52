/*
 * Wraps a layout that is a lone TextView, storing it as root and returning it from getRoot.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import binding.RootBinding;

@SuppressWarnings("CanBeFinal")
public final class ViewholderTitleBinding implements RootBinding {
  @NonNull
  public final TextView root;

  public ViewholderTitleBinding(@NonNull TextView root) {
    this.root = root;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
