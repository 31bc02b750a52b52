/*
 * Inflates a card tile of the note's list and keeps its ImageView and a ShimmerFrameLayout loading
 * placeholder beside the root ConstraintLayout. Callers reach bind directly or through inflate,
 * since the constructor is private.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding of viewholder_scrap_note_picture (a card of the note's list), written from ScrapNoteCardListPagingAdapter.
 */
public final class ViewholderScrapNotePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public final ImageView image;

  public final ShimmerFrameLayout shimmer;

  private ViewholderScrapNotePictureBinding(@NonNull ConstraintLayout rootView, ImageView image, ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.image = image;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderScrapNotePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation drops the root's layout_ attributes, since no container exists to turn
    // them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderScrapNotePictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand after inflating; requesting it with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.viewholder_scrap_note_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderScrapNotePictureBinding bind(@NonNull View rootView) {
    // findChildViewById looks only under the root, so an id on the root itself would not match,
    // and absent ids leave null fields.
    return new ViewholderScrapNotePictureBinding((ConstraintLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.image),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.shimmer));
  }
}
