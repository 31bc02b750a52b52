/*
 * View binding for a formula card: inflate creates the layout, optionally adds it to parent, and
 * wraps the CardView root with its formula image.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

/**
 * Wraps a CardView and its formula image (item_concept_info_formula.xml).
 */
public final class ItemConceptInfoFormulaBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivFormulaImage;

  public ItemConceptInfoFormulaBinding(@NonNull CardView rootView,
      @NonNull ImageView ivFormulaImage) {
    this.rootView = rootView;
    this.ivFormulaImage = ivFormulaImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConceptInfoFormulaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here lets parent supply layout params without adding the view. attachToParent
    // true then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_concept_info_formula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root must be a CardView, or the cast throws ClassCastException.
    return new ItemConceptInfoFormulaBinding((CardView) root, root.findViewById(R.id.iv_formula_image));
  }
}
