package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import w6.a_2;

/**
 * rootView and detailImage share the SubsamplingScaleImageView type. getRoot returns rootView.
 */
public final class ViewholderImageDetailBinding implements a_2 {
  @NonNull
  public final SubsamplingScaleImageView rootView;

  @NonNull
  public final SubsamplingScaleImageView detailImage;

  public ViewholderImageDetailBinding(@NonNull SubsamplingScaleImageView rootView,
      @NonNull SubsamplingScaleImageView detailImage) {
    this.rootView = rootView;
    this.detailImage = detailImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
