/*
 * A view binding whose root is a single Chip; inflate creates it from a layout resource and always
 * attaches it to parent.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;

import java.util.Objects;

import r5.RootViewBinding;

public final class LayoutChipChoiceBinding implements RootViewBinding {
  public final Chip rootView;

  public LayoutChipChoiceBinding(Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LayoutChipChoiceBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The layout is inflated detached, so parent only supplies layout params, and is then added
    // explicitly. parent must therefore be non-null, or addView throws.
    View root = inflater.inflate(2131558853, parent, false);
    parent.addView(root);
    Objects.requireNonNull(root, "rootView");
    // The cast assumes the layout's top view is a Chip; any other type throws ClassCastException.
    return new LayoutChipChoiceBinding((Chip) root);
  }
}
