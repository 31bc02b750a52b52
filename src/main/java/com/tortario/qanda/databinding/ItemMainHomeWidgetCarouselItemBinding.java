package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.j;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds three views passed in by a subclass. None are looked up here, and they are stored after
 * the base constructor runs.
 */
public abstract class ItemMainHomeWidgetCarouselItemBinding extends j {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ShapeableImageView carouselImage;

  @NonNull
  public final TextView titleText;

  public ItemMainHomeWidgetCarouselItemBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, ShapeableImageView carouselImage, TextView titleText) {
    super(0, _root, _bindingComponent);
    this.rootLayout = rootLayout;
    this.carouselImage = carouselImage;
    this.titleText = titleText;
  }
}
