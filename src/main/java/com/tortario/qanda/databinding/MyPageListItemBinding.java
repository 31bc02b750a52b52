/*
 * A view binding for a list item with a ConstraintLayout root, a frame, a badge icon, an image,
 * and number and title texts. inflate inflates the item layout and attaches it only on request. It
 * then looks up each required child by id in a fixed order. The first one not found stops the
 * search and is reported by resource name in a NullPointerException. The binding is returned only
 * when every lookup succeeds.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyPageListItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout frameLayout;

  public final ImageView newBadgeIcon;

  public final ShapeableImageView imageView;

  public final TextView numberText;

  public final TextView titleText;

  public MyPageListItemBinding(ConstraintLayout rootView,
      FrameLayout frameLayout, ImageView newBadgeIcon,
      ShapeableImageView imageView, TextView numberText, TextView titleText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.newBadgeIcon = newBadgeIcon;
    this.imageView = imageView;
    this.numberText = numberText;
    this.titleText = titleText;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static MyPageListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets parent supply layout params; attaching is decided by the
    // attachToParent check below.
    View root = inflater.inflate(2131558968, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id of the view that
    // was missing.
    missingId: {
      id = 2131361957;
      // findChildViewById searches root's descendants for the id. A null result breaks out of the
      // labelled block to the error path below.
      ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = 2131362366;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (frameLayout == null) {
        break missingId;
      }

      // This lookup uses the platform id android.R.id.icon, as the title lookup further down uses
      // android.R.id.title, rather than app resource ids.
      id = android.R.id.icon;
      ImageView newBadgeIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (newBadgeIcon == null) {
        break missingId;
      }

      id = 2131363259;
      ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363303;
      TextView numberText = (TextView) ViewBindings.findChildViewById(root, id);
      if (numberText == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout, or a ClassCastException
      // is thrown.
      return new MyPageListItemBinding((ConstraintLayout) root, frameLayout, newBadgeIcon, imageView,
          numberText, titleText);
    }
    // For example, if the frame lookup fails, id is 2131362366, and that id's resource name goes
    // into the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
