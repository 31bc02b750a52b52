/*
 * View binding for a layout whose root is itself a Chip, so it holds no child views. inflate
 * creates the view, attaches it when asked, and wraps it.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

public final class LayoutChipChoiceBinding implements ViewBinding {
  @NonNull
  public final Chip rootView;

  public LayoutChipChoiceBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  /**
   * Narrows the return type from View to Chip, so callers need no cast.
   */
  @Override
  @NonNull
  public final Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChipChoiceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558962, parent, false);
    // The root is added to parent only when asked, and parent must then not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Guards the non-null field before the Chip cast, using the field name as the message.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutChipChoiceBinding((Chip) root);
  }
}
