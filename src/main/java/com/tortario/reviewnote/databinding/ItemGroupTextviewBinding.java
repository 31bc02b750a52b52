/*
 * Wraps a layout whose root is a TextView and keeps it beside a titleText view. The constructor
 * stores both as given, and getRoot returns the root.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import binding.RootBinding;

@SuppressWarnings("CanBeFinal")
public final class ItemGroupTextviewBinding implements RootBinding {
  @NonNull
  public final TextView root;
  @NonNull
  public final TextView titleText;

  public ItemGroupTextviewBinding(@NonNull TextView root, @NonNull TextView titleText) {
    this.root = root;
    this.titleText = titleText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
