package com.tortario.login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import d5.a_2;

/** View binding for the under-14 confirmation bottom sheet layout. */
public final class BottomSheetUnder14ConfirmationBinding implements a_2 {
  /**
   * All views are final and assigned only in the constructor, so a binding never swaps its views.
   */
  public final ConstraintLayout rootView;

  public final ImageView iconImage;

  public final TextView firstTitle;

  public final RelativeLayout firstContainer;

  public final TextView secondTitle;

  public final RelativeLayout secondContainer;

  /**
   * Takes views that already exist; nothing is inflated or looked up here.
   */
  public BottomSheetUnder14ConfirmationBinding(ConstraintLayout rootView, ImageView iconImage,
      TextView firstTitle, RelativeLayout firstContainer, TextView secondTitle,
      RelativeLayout secondContainer) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.firstTitle = firstTitle;
    this.firstContainer = firstContainer;
    this.secondTitle = secondTitle;
    this.secondContainer = secondContainer;
  }

  /**
   * Returns the same ConstraintLayout instance that was passed in as rootView.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
