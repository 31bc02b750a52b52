/*
 * Exposes the close icon, the two mode choices and the layRandomE view of frag_scrap_note_mode
 * from a LinearLayout root. inflate creates the view tree and passes it to bind, which finds the
 * four children by id once; the binding keeps no other state, so click handling lives in whoever
 * holds it.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of frag_scrap_note_mode (the study mode sheet: random or one by one, and close), written from ScrapNoteModeDialogFragment.
 */
public final class FragScrapNoteModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final ImageView imgClose;

  /**
   * btnSingle, btnRandom and layRandomE are held as plain View, so listeners and visibility can be
   * set on them directly but widget-specific methods need a cast.
   */
  public final View btnSingle;

  public final View btnRandom;

  public final View layRandomE;

  private FragScrapNoteModeBinding(@NonNull LinearLayout rootView, ImageView imgClose, View btnSingle, View btnRandom, View layRandomE) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.btnSingle = btnSingle;
    this.btnRandom = btnRandom;
    this.layRandomE = layRandomE;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragScrapNoteModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragScrapNoteModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so with a parent the root still gets that parent's layout params
    // yet is only attached when attachToParent is true.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.frag_scrap_note_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragScrapNoteModeBinding bind(@NonNull View rootView) {
    // A lookup that finds no match returns null and leaves its field null, while a match of the
    // wrong class throws ClassCastException when it is passed into the constructor.
    return new FragScrapNoteModeBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.imgClose),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.btnSingle),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.btnRandom),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.layRandomE));
  }
}
