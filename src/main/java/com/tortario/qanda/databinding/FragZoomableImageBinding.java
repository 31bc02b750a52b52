/*
 * Ties a FrameLayout root to a SubsamplingScaleImageView and a ProgressBar. Both inflate overloads
 * build the tree unattached and go through bind, which requires both views and throws otherwise;
 * the public constructor also lets a caller assemble an instance from views it already holds.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tortario.qanda.R;

/**
 * One page of the zoomable image pager: the scalable image and the progress shown while it loads.
 */
public final class FragZoomableImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView imageView;

  @NonNull
  public final ProgressBar progress;

  public FragZoomableImageBinding(@NonNull FrameLayout rootView,
      @NonNull SubsamplingScaleImageView imageView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragZoomableImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragZoomableImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so bind receives the layout's own FrameLayout
    // root; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_zoomable_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragZoomableImageBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the exception below names the missing view: imageView if
    // the first lookup fails, otherwise progress.
    int id = R.id.imageView;
    SubsamplingScaleImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView != null) {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress != null) {
        return new FragZoomableImageBinding((FrameLayout) rootView, imageView, progress);
      }
    }
    throw new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
