/*
 * Inflates a card's sub-reason row and keeps a View named viewDot and the ChipGroup of sub
 * reasons, beside the root LinearLayout. bind is the one place the views are looked up, and the
 * inflate overloads feed it a freshly built tree.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding of viewholder_scrap_note_wrong_sub_group (a card's sub reasons), written from ScrapNoteCardAdapter.
 */
public final class ViewholderScrapNoteWrongSubGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final View viewDot;

  public final ChipGroup wrongSelectSubGroup;

  private ViewholderScrapNoteWrongSubGroupBinding(@NonNull LinearLayout rootView, View viewDot, ChipGroup wrongSelectSubGroup) {
    this.rootView = rootView;
    this.viewDot = viewDot;
    this.wrongSelectSubGroup = wrongSelectSubGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderScrapNoteWrongSubGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are ignored, and the caller must supply
    // layout params if they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderScrapNoteWrongSubGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is needed for layout params even when not attaching; attaching with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.viewholder_scrap_note_wrong_sub_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderScrapNoteWrongSubGroupBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the root is a LinearLayout.
    return new ViewholderScrapNoteWrongSubGroupBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.viewDot),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.wrongSelectSubGroup));
  }
}
