package com.tortario.login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import d5.a_2;

/** View binding for the under-14 confirmation dialog layout. */
public final class DialogUnder14ConfirmationBinding implements a_2 {
  /**
   * Each field is final and set once in the constructor, so the binding only holds the views.
   */
  public final CardView rootView;

  public final ImageView iconImage;

  public final TextView firstTitle;

  public final RelativeLayout firstContainer;

  public final TextView secondTitle;

  public final RelativeLayout secondContainer;

  public DialogUnder14ConfirmationBinding(CardView rootView, ImageView iconImage,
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
   * The root is the CardView given as rootView, so its type differs from the bottom-sheet binding.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
