/*
 * View binding for a home-widget banner that wraps an already inflated view. bind requires a
 * ConstraintLayout root holding the image view and builds the binding only when the image is
 * found.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

public final class ItemMainHomeWidgetBannerImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  public ItemMainHomeWidgetBannerImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHomeWidgetBannerImageBinding bind(@NonNull View rootView) {
    // findChildViewById returns null when rootView is not a ViewGroup, and otherwise searches each
    // child's subtree, so the root's own id never matches.
    ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(R.id.image);
      // Throws with the id's resource name instead of returning a binding without its image.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException unless the root is a ConstraintLayout.
    return new ItemMainHomeWidgetBannerImageBinding((ConstraintLayout) rootView, image);
  }
}
