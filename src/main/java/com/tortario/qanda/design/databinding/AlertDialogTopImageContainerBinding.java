package com.tortario.qanda.design.databinding;

import app.util.y_2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.appsflyer.R;

import w6.a_2;

public final class AlertDialogTopImageContainerBinding implements a_2 {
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
    View root = inflater.inflate(2131558574, null, false);
    ImageView image = (ImageView) y_2.I(R.id.image, root);
    if (image == null) {
      String missingId = root.getResources().getResourceName(R.id.image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new AlertDialogTopImageContainerBinding((ConstraintLayout) root, image);
  }
}
