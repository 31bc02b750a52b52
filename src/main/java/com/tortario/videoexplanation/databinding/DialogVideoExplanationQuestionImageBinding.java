package com.tortario.videoexplanation.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import c5.j;

/**
 * Binding for the question image dialog, which exposes its two image views.
 */
public abstract class DialogVideoExplanationQuestionImageBinding extends j {
  public static final int NONE;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  static {
    NONE = 0;
  }

  public DialogVideoExplanationQuestionImageBinding(Object _bindingComponent, View _root,
      ImageView firstImage, ImageView secondImage) {
    // Passes 0 because this layout has no observed fields, which is also why the Impl's q() always
    // returns false.
    super(0, _root, _bindingComponent);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }
}
