/*
 * Binds viewholder_scrap_note_card_image: a FrameLayout root holding the card ImageView, a
 * LoadingView and a StickySwitch, all looked up once by bind after inflation. As children of one
 * FrameLayout, the three views overlap, so the holder shows the loading view over the image and
 * keeps the switch on top.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tortario.scrapnote.ui.widget.LoadingView;
import com.tortario.scrapnote.util.StickySwitch;

/**
 * Binding of viewholder_scrap_note_card_image (a card's problem image, its loading view and the original/retouched switch), written from CardImageViewHolder.
 */
public final class ViewholderScrapNoteCardImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public final ImageView cardImage;

  /**
   * LoadingView and StickySwitch are classes of this app, so a layout change has to keep those
   * exact view classes under these ids, or bind fails with ClassCastException.
   */
  public final LoadingView loadingView;

  public final StickySwitch filterSwitch;

  private ViewholderScrapNoteCardImageBinding(@NonNull FrameLayout rootView, ImageView cardImage, LoadingView loadingView, StickySwitch filterSwitch) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.loadingView = loadingView;
    this.filterSwitch = filterSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderScrapNoteCardImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderScrapNoteCardImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the item view comes back free of a parent, which RecyclerView needs
    // before it attaches the view itself.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.viewholder_scrap_note_card_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderScrapNoteCardImageBinding bind(@NonNull View rootView) {
    // Lookups are made in constructor order, and a missing id leaves its field null instead of
    // raising an error here.
    return new ViewholderScrapNoteCardImageBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.cardImage),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.loadingView),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.filterSwitch));
  }
}
