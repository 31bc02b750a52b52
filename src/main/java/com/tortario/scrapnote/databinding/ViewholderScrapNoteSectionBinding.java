/*
 * Inflates a section header of the note's list and keeps its MaterialCardView, the curriculum and
 * title texts and the card count text, beside the root ConstraintLayout. bind performs the four id
 * lookups. Both inflate overloads reach it after building the view tree, and the private
 * constructor leaves no other route.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of viewholder_scrap_note_section (a section of the note's list with its card count), written from ScrapNoteCardListPagingAdapter.
 */
public final class ViewholderScrapNoteSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public final MaterialCardView cardView;

  public final TextView curriculum;

  public final TextView title;

  public final TextView count;

  /**
   * Each view is stored exactly as bind found it, null included.
   */
  private ViewholderScrapNoteSectionBinding(@NonNull ConstraintLayout rootView, MaterialCardView cardView, TextView curriculum, TextView title, TextView count) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.curriculum = curriculum;
    this.title = title;
    this.count = count;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderScrapNoteSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, which leaves the root's layout params
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderScrapNoteSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A null parent with attachToParent true fails at addView with NullPointerException.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.viewholder_scrap_note_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderScrapNoteSectionBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the inflated root is not a ConstraintLayout.
    return new ViewholderScrapNoteSectionBinding((ConstraintLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.cardView),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.curriculum),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.title),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.count));
  }
}
