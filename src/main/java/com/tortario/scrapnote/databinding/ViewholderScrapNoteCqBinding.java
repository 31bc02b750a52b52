/*
 * Inflates a search-solution row whose root LinearLayout holds a single RecyclerView of chat
 * messages, and keeps that RecyclerView for the holder. The constructor is private, so instances
 * come only from bind, reached directly or through either inflate overload.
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
 * Binding of viewholder_scrap_note_cq (a card's search solution as chat messages), written from CqItemViewHolder.
 */
public final class ViewholderScrapNoteCqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final RecyclerView chatRecyclerView;

  private ViewholderScrapNoteCqBinding(@NonNull LinearLayout rootView, RecyclerView chatRecyclerView) {
    this.rootView = rootView;
    this.chatRecyclerView = chatRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderScrapNoteCqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderScrapNoteCqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView separately lets the parent's layout params apply to
    // the new root without attaching it by default. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.viewholder_scrap_note_cq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderScrapNoteCqBinding bind(@NonNull View rootView) {
    // A missing chatRecyclerView id gives a null field rather than an error, since
    // findChildViewById returns null when no child matches.
    return new ViewholderScrapNoteCqBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.chatRecyclerView));
  }
}
