/*
 * Binds the frag_scrap_note_add_modify layout, keeping its LinearLayout root, a RecyclerView and a
 * MaterialButton. bind, which both inflate methods reach, looks up the two ids and stores the
 * results without checking them, so either field is null when its id is not in the inflated
 * layout.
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
 * Binding of frag_scrap_note_add_modify (a note's name and cover, and the submit button), written from ScrapNoteAddModifyFragment.
 */
public final class FragScrapNoteAddModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Can be null: bind does not reject a missing rvNoteCovers.
   */
  public final RecyclerView rvNoteCovers;

  public final MaterialButton btnSubmit;

  private FragScrapNoteAddModifyBinding(@NonNull LinearLayout rootView, RecyclerView rvNoteCovers, MaterialButton btnSubmit) {
    this.rootView = rootView;
    this.rvNoteCovers = rvNoteCovers;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragScrapNoteAddModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragScrapNoteAddModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the LinearLayout root, not the parent, comes back for bind.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.frag_scrap_note_add_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragScrapNoteAddModifyBinding bind(@NonNull View rootView) {
    // Only the casts can fail here; absent children become null fields instead of an exception.
    return new FragScrapNoteAddModifyBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.rvNoteCovers),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.btnSubmit));
  }
}
