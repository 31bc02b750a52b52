package com.tortario.qanda.databinding;

import app.util.y_2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.appsflyer.R;

import w6.a_2;

/**
 * Wraps a ConstraintLayout root that holds one required image view.
 */
public final class ItemMainHomeWidgetBannerImageBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  public ItemMainHomeWidgetBannerImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerImage) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHomeWidgetBannerImageBinding bind(@NonNull View rootView) {
    ImageView bannerImage = (ImageView) y_2.I(R.id_2.image, rootView);
    // A layout without this id fails here with the resource name in the message.
    if (bannerImage == null) {
      String missingId = rootView.getResources().getResourceName(R.id_2.image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemMainHomeWidgetBannerImageBinding((ConstraintLayout) rootView, bannerImage);
  }
}
