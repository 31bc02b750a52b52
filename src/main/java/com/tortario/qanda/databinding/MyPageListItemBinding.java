package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import gd.Preconditions;

import r5.RootViewBinding;

public final class MyPageListItemBinding implements RootViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout frameLayout;

  public final ImageView icon;

  public final ShapeableImageView imageView;

  public final TextView subtitle;

  public final TextView title;

  public MyPageListItemBinding(ConstraintLayout rootView,
      FrameLayout frameLayout, ImageView icon,
      ShapeableImageView imageView, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.icon = icon;
    this.imageView = imageView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Every listed child must exist, even actionIcon, which is not kept in the binding. The first
   * one missing stops inflation with a NullPointerException naming its resource.
   */
  public static MyPageListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(2131558968, parent, false);
    // id is written before each lookup, so after a break it still holds the id of the view that
    // was missing.
    int id;
    missingId: {
      id = 2131361957;
      ImageView actionIcon = (ImageView) Preconditions.findChildViewById(root, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = 2131362366;
      FrameLayout frameLayout = (FrameLayout) Preconditions.findChildViewById(root, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = android.R.id.icon;
      ImageView icon = (ImageView) Preconditions.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363259;
      ShapeableImageView imageView = (ShapeableImageView) Preconditions.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363303;
      TextView subtitle = (TextView) Preconditions.findChildViewById(root, id);
      if (subtitle == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = (TextView) Preconditions.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast fails.
      return new MyPageListItemBinding((ConstraintLayout) root, frameLayout, icon, imageView,
          subtitle, title);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
