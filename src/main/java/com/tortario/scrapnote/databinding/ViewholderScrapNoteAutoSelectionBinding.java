/*
 * Exposes viewholder_scrap_note_auto_selection: a LinearLayout with two TextViews, curriculum and
 * subTitleDescription, above a Material ChipGroup. bind finds the three children once after
 * inflation; the holder fills the texts and adds or checks chips in selectChipGroup, and the
 * binding keeps no state of its own.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding of viewholder_scrap_note_auto_selection (the section a card was classified into), written from ScrapNoteCardAdapter.
 */
public final class ViewholderScrapNoteAutoSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView curriculum;

  public final TextView subTitleDescription;

  /**
   * A Material ChipGroup, so its selection rules, whether single or multiple, come from its own
   * settings, which are not set here.
   */
  public final ChipGroup selectChipGroup;

  private ViewholderScrapNoteAutoSelectionBinding(@NonNull LinearLayout rootView, TextView curriculum, TextView subTitleDescription, ChipGroup selectChipGroup) {
    this.rootView = rootView;
    this.curriculum = curriculum;
    this.subTitleDescription = subTitleDescription;
    this.selectChipGroup = selectChipGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderScrapNoteAutoSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderScrapNoteAutoSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and attaching only on request keeps this usable as a RecyclerView item,
    // whose view must not be attached when the holder is created.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.viewholder_scrap_note_auto_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderScrapNoteAutoSelectionBinding bind(@NonNull View rootView) {
    // The two TextViews and the ChipGroup are passed in constructor order; a view of the wrong
    // class throws ClassCastException, and an id that is not found leaves its field null.
    return new ViewholderScrapNoteAutoSelectionBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.curriculum),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.subTitleDescription),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.selectChipGroup));
  }
}
