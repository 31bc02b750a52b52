/*
 * Holds the frame root, the image view and the number text of one attached-image cell; inflate
 * finds the two child views by id once and keeps them in final fields.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.community.R;

/**
 * Binding of one image of the gallery grid (GalleryImageAdapter): the picture and its selection
 * number.
 */
public final class ViewholderImageAttachedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView txtNum;

  public ViewholderImageAttachedBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView imageView, @NonNull TextView txtNum) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.txtNum = txtNum;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderImageAttachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root takes the parent's layout
    // parameters; adding it happens only when attachToParent is true, and a null parent then
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_image_attached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // findViewById returns null when the layout lacks an id, and the constructor stores whatever
    // it receives without checking.
    return new ViewholderImageAttachedBinding((FrameLayout) root,
        (ShapeableImageView) root.findViewById(R.id.image_view), (TextView) root.findViewById(R.id.txt_num));
  }
}
