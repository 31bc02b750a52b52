/*
 * Binds the FrameLayout tree of frag_scrap_note_order: two stacked recycler views, rvOderDummy and
 * rvOder, and a done button. Children are resolved once in bind, which both inflate overloads
 * call, and the binding afterwards only returns them; getRoot gives the FrameLayout, whose child
 * views share one area.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of frag_scrap_note_order (the notes to drag into order over their placeholders, and the done button), written from ScrapNoteOrderFragment.
 */
public final class FragScrapNoteOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * rvOderDummy and rvOder are separate RecyclerView instances, so each needs its own adapter and
   * layout manager, and nothing here ties their scrolling together.
   */
  public final RecyclerView rvOderDummy;

  public final RecyclerView rvOder;

  public final MaterialButton btnDone;

  private FragScrapNoteOrderBinding(@NonNull FrameLayout rootView, RecyclerView rvOderDummy, RecyclerView rvOder, MaterialButton btnDone) {
    this.rootView = rootView;
    this.rvOderDummy = rvOderDummy;
    this.rvOder = rvOder;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragScrapNoteOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragScrapNoteOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching first keeps the returned root this layout's FrameLayout even
    // when a parent is given.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.frag_scrap_note_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragScrapNoteOrderBinding bind(@NonNull View rootView) {
    // Lookups are made in constructor order; the result of a lookup that finds no match is null,
    // and one that finds a view of another class throws ClassCastException when it is passed in.
    return new FragScrapNoteOrderBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.rvOderDummy),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.rvOder),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.btnDone));
  }
}
