/*
 * Holds direct references to a cover theme row's title text, its root ConstraintLayout and the
 * nested RecyclerView of covers, so a view holder can fill them without repeated view lookups.
 */
package com.tortario.scrapnote.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of viewholder_scrap_note_cover_list (a cover theme: its title and its covers), built by
 * ScrapNoteAddModifyAdapter.
 */
public final class ViewholderScrapNoteCoverListBinding implements ViewBinding {
  public final TextView title;

  @NonNull
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * There is no inflate or bind helper, so the caller must find the three views itself and pass
   * them in; getRoot returns the layout given here.
   */
  public ViewholderScrapNoteCoverListBinding(TextView title, @NonNull ConstraintLayout rootView,
      RecyclerView recyclerView) {
    this.title = title;
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
