/*
 * Holds the root layout and the crop image view of one gallery pager page; with no inflate or bind
 * factory, a caller must find both views and pass them to the constructor.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.qanda.baseapp.ui.camera.CropImageView;

import w6.a_2;

public final class ViewholderGalleryPagerItemBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  public ViewholderGalleryPagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropImageView cropImageView) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
