package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import w6.a_2;

/**
 * Wraps a CardView and its formula image. The constructor only stores them, so callers pass both
 * non-null.
 */
public final class ItemConceptInfoFormulaBinding implements a_2 {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView formulaImage;

  public ItemConceptInfoFormulaBinding(@NonNull CardView rootView,
      @NonNull ImageView formulaImage) {
    this.rootView = rootView;
    this.formulaImage = formulaImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
