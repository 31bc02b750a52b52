package com.tortario.qanda.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.design.R;

public final class AlertDialogTopImageContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  public AlertDialogTopImageContainerBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static AlertDialogTopImageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.alert_dialog_top_image_container, null, false);
    ImageView image = ViewBindings.findChildViewById(root, R.id.image);
    if (image == null) {
      String missingId = root.getResources().getResourceName(R.id.image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new AlertDialogTopImageContainerBinding((ConstraintLayout) root, image);
  }
}
