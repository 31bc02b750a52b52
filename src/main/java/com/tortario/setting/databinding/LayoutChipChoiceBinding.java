package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding whose whole layout is a single Chip with no child views.
 */
public final class LayoutChipChoiceBinding implements ViewBinding {
  @NonNull
  public final Chip rootView;

  public LayoutChipChoiceBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChipChoiceBinding inflate(@NonNull LayoutInflater inflater,
      ChipGroup parent) {
    View root = inflater.inflate(2131558962, parent, false);
    // The root is always added to parent, so parent must not be null.
    parent.addView(root);
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a Chip or this cast throws.
    return new LayoutChipChoiceBinding((Chip) root);
  }
}
