package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import w6.a_2;

public final class TeacherBannerItemBinding implements a_2 {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  /**
   * Stores both views exactly as passed. getRoot returns rootView, and bannerImage is reachable
   * only through its field.
   */
  public TeacherBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerImage) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
