/*
 * Inflates a card's memo row and resolves its five child views once: a container, a ChipGroup of
 * memo tags, the user's memo text, a description text and a container for showing more text. bind
 * does the lookups. The inflate overloads only build the view tree first, and the private
 * constructor leaves bind as the sole way in.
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
 * Binding of viewholder_scrap_note_memo (a card's memo tags and memo), written from ScrapNoteCardAdapter.
 */
public final class ViewholderScrapNoteMemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final View container;

  public final ChipGroup memoChipGroup;

  public final TextView memoUserWritten;

  public final TextView memoWriteDescription;

  public final View textMoreContainer;

  /**
   * Fields are stored as bind found them, so any of the five can be null when the layout lacks
   * that id.
   */
  private ViewholderScrapNoteMemoBinding(@NonNull LinearLayout rootView, View container, ChipGroup memoChipGroup, TextView memoUserWritten, TextView memoWriteDescription, View textMoreContainer) {
    this.rootView = rootView;
    this.container = container;
    this.memoChipGroup = memoChipGroup;
    this.memoUserWritten = memoUserWritten;
    this.memoWriteDescription = memoWriteDescription;
    this.textMoreContainer = textMoreContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderScrapNoteMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderScrapNoteMemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When a parent is given, it shapes the root's layout params, yet the root is attached only if
    // attachToParent is true. True with no parent throws NullPointerException.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.viewholder_scrap_note_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderScrapNoteMemoBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ViewholderScrapNoteMemoBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.container),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.memoChipGroup),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.memoUserWritten),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.memoWriteDescription),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.textMoreContainer));
  }
}
