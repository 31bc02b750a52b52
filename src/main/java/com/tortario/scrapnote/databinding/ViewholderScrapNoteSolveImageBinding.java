/*
 * Inflates the row of the user's solution photos and keeps its label text, the RecyclerView of
 * photos, the add-photo button and its camera icon, beside the root LinearLayout. Lookups happen
 * once, in bind, which both inflate overloads call after building the tree. The private
 * constructor makes bind the only entry.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of viewholder_scrap_note_solve_image (the user's solution photos and the add button), written from UserSolveImageViewHolder.
 */
public final class ViewholderScrapNoteSolveImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView textView;

  public final RecyclerView recycler;

  /**
   * Typed as a plain View, so only View-level calls such as setOnClickListener or visibility
   * changes are available without a cast.
   */
  public final View addImageButton;

  public final ImageView cameraIcon;

  private ViewholderScrapNoteSolveImageBinding(@NonNull LinearLayout rootView, TextView textView, RecyclerView recycler, View addImageButton, ImageView cameraIcon) {
    this.rootView = rootView;
    this.textView = textView;
    this.recycler = recycler;
    this.addImageButton = addImageButton;
    this.cameraIcon = cameraIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderScrapNoteSolveImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderScrapNoteSolveImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params here. Adding to it waits for attachToParent, and doing
    // so with a null parent throws NullPointerException.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.viewholder_scrap_note_solve_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderScrapNoteSolveImageBinding bind(@NonNull View rootView) {
    // A root other than LinearLayout throws ClassCastException; an absent id leaves that field
    // null.
    return new ViewholderScrapNoteSolveImageBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.textView),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.recycler),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.addImageButton),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.cameraIcon));
  }
}
