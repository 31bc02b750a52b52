/*
 * Wraps the root layout of the gallery camera cell; no child view is referenced, so the binding
 * only hands back that root.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.community.R;

public final class ViewholderGalleryCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewholderGalleryCameraBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderGalleryCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent but never attaches, so the root gets the parent's layout
    // parameters; adding it is left to the branch below.
    View root = inflater.inflate(R.layout.viewholder_gallery_camera, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ViewholderGalleryCameraBinding((ConstraintLayout) root);
  }
}
