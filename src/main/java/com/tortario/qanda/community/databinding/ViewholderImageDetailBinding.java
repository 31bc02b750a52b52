/*
 * Binds the detail image layout, whose root is a single subsampling scale image view, so rootView
 * and detailImage always refer to the same object.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tortario.qanda.community.R;

public final class ViewholderImageDetailBinding implements ViewBinding {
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

  @NonNull
  public static ViewholderImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching; a null parent with attachToParent true throws
    // NullPointerException below.
    View root = inflater.inflate(R.layout.viewholder_image_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root view is the image view itself.
   */
  @NonNull
  public static ViewholderImageDetailBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null argument, so the check throws with the parameter name
    // instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is some other view type.
    SubsamplingScaleImageView detailImage = (SubsamplingScaleImageView) rootView;
    return new ViewholderImageDetailBinding(detailImage, detailImage);
  }
}
