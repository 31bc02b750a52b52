/*
 * Holds the LinearLayout root of viewholder_scrap_note_bq and the one RecyclerView inside it,
 * found once by bind after inflation. The holder that owns it sets up that inner list of photos,
 * so each card row carries its own nested, scrollable list.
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

/**
 * Binding of viewholder_scrap_note_bq (a card's search solution as photos), written from BqItemViewHolder.
 */
public final class ViewholderScrapNoteBqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested RecyclerView, so it needs its own adapter and layout manager.
   */
  public final RecyclerView photoRecyclerView;

  private ViewholderScrapNoteBqBinding(@NonNull LinearLayout rootView, RecyclerView photoRecyclerView) {
    this.rootView = rootView;
    this.photoRecyclerView = photoRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderScrapNoteBqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderScrapNoteBqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the outer RecyclerView, which must attach item views itself,
    // can use the detached root.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.viewholder_scrap_note_bq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderScrapNoteBqBinding bind(@NonNull View rootView) {
    // Only one child is looked up; if photoRecyclerView is not found below the root, the field is
    // null.
    return new ViewholderScrapNoteBqBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.photoRecyclerView));
  }
}
