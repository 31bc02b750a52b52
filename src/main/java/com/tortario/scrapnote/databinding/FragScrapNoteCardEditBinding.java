/*
 * Binds the frag_scrap_note_card_edit layout: a LinearLayout root, a RecyclerView and a
 * MaterialButton. Both inflate methods reach bind, which passes each lookup result to the
 * constructor unchecked, so recyclerView or button is null when the inflated layout lacks that id.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of frag_scrap_note_card_edit (a card's items to edit and the save button), written from ScrapNoteCardEditFragment.
 */
public final class FragScrapNoteCardEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * Found under the id named button; bind searches only the root's children for it and keeps null
   * if it is absent.
   */
  public final MaterialButton button;

  private FragScrapNoteCardEditBinding(@NonNull LinearLayout rootView, RecyclerView recyclerView, MaterialButton button) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragScrapNoteCardEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragScrapNoteCardEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false; the addView afterwards needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.frag_scrap_note_card_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragScrapNoteCardEditBinding bind(@NonNull View rootView) {
    // The casts are the only failure points; a missing child does not throw here.
    return new FragScrapNoteCardEditBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.recyclerView),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.button));
  }
}
