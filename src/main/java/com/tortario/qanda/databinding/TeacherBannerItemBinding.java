/*
 * Binds the teacher_banner_item layout. inflate always inflates detached and adds the root to
 * parent only on request. bind then looks up the single banner image by id and fails fast with the
 * resource name when that view is absent.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TeacherBannerItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImage;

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

  @NonNull
  public static TeacherBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the item view rather than the parent, so
    // bind gets the right view; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(com.tortario.qanda.R.layout.teacher_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherBannerItemBinding bind(@NonNull View rootView) {
    int id = com.tortario.qanda.R.id.banner_image;
    // The search runs under rootView, so the image must be inside the passed view.
    ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
    if (bannerImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a ConstraintLayout; any other root view throws
    // ClassCastException.
    return new TeacherBannerItemBinding((ConstraintLayout) rootView, bannerImage);
  }
}
