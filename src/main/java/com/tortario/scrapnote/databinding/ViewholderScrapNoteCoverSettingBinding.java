/*
 * Inflates the note list's manage row and looks up its background, icon and title views once,
 * keeping them as fields beside the root ConstraintLayout. Either inflate overload ends in bind,
 * which does the lookups; bind can also be called alone on a view inflated elsewhere.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of viewholder_scrap_note_cover_setting (the note list's manage row), built by ScrapNoteListAdapter.
 */
public final class ViewholderScrapNoteCoverSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public final View backgroundView;

  public final ImageView icon;

  public final TextView title;

  public ViewholderScrapNoteCoverSettingBinding(@NonNull ConstraintLayout rootView, View backgroundView, ImageView icon, TextView title) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderScrapNoteCoverSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params for any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderScrapNoteCoverSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; the view is added
    // below only when asked. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.viewholder_scrap_note_cover_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderScrapNoteCoverSettingBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the root is not a ConstraintLayout. findChildViewById
    // searches only below the root and yields null for an absent id, which leaves that field null.
    return new ViewholderScrapNoteCoverSettingBinding((ConstraintLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.coverBackground),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.icon),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.title));
  }
}
