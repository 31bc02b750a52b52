/*
 * Holds the LinearLayout root of frag_scrap_note_delete together with its note list and its single
 * action button, found by id once in bind. Callers reach the binding only through the two inflate
 * overloads or through bind on a view they already have; either way the root must be a
 * LinearLayout.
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
 * Binding of frag_scrap_note_delete (the notes to choose and the delete button), written from ScrapNoteDeleteFragment.
 */
public final class FragScrapNoteDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final RecyclerView recycler;

  public final MaterialButton button;

  /**
   * Private, so every instance comes from bind and its fields always match the children of the
   * view passed there.
   */
  private FragScrapNoteDeleteBinding(@NonNull LinearLayout rootView, RecyclerView recycler, MaterialButton button) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragScrapNoteDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragScrapNoteDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching means the returned root is this layout and not the parent;
    // attaching, if asked for, happens only after inflation has finished.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.frag_scrap_note_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragScrapNoteDeleteBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException when the view is not a LinearLayout; a child id that
    // is not found leaves recycler or button null instead of throwing.
    return new FragScrapNoteDeleteBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.recycler),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.button));
  }
}
