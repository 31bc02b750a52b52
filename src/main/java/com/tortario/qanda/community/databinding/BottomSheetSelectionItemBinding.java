/*
 * Wraps a layout whose root is a single CheckedTextView, so the root is the only view exposed.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.community.R;

public final class BottomSheetSelectionItemBinding implements ViewBinding {
  @NonNull
  public final CheckedTextView rootView;

  public BottomSheetSelectionItemBinding(@NonNull CheckedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the cast below applies to the item itself. The item is added
    // to parent afterwards only when attachToParent is true, and a null parent with attachToParent
    // true throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new BottomSheetSelectionItemBinding((CheckedTextView) root);
  }
}
