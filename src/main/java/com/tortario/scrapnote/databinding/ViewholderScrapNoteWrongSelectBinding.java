/*
 * Inflates a card's review-reason row and keeps a View named wrongTitleRed and the ChipGroup of
 * reasons, beside the root LinearLayout. bind resolves both by id. The inflate overloads build the
 * tree first, and the private constructor allows no other route.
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
 * Binding of viewholder_scrap_note_wrong_select (a card's review reasons), written from ScrapNoteCardAdapter.
 */
public final class ViewholderScrapNoteWrongSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so nothing beyond View calls is reachable without a cast.
   */
  public final View wrongTitleRed;

  public final ChipGroup wrongSelectGroup;

  private ViewholderScrapNoteWrongSelectBinding(@NonNull LinearLayout rootView, View wrongTitleRed, ChipGroup wrongSelectGroup) {
    this.rootView = rootView;
    this.wrongTitleRed = wrongTitleRed;
    this.wrongSelectGroup = wrongSelectGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderScrapNoteWrongSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderScrapNoteWrongSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply. attachToParent true then adds the
    // root, and throws NullPointerException if the parent is null.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.viewholder_scrap_note_wrong_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderScrapNoteWrongSelectBinding bind(@NonNull View rootView) {
    // Either child missing from the layout yields a null field instead of an exception.
    return new ViewholderScrapNoteWrongSelectBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.wrongTitleRed),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.wrongSelectGroup));
  }
}
