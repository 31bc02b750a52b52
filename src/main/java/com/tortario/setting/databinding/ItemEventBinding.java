/*
 * View binding for a ConstraintLayout item holding a ShapeableImageView and three text views.
 * inflate builds the tree from a layout id, then looks up the four children in a fixed order
 * inside a labeled block. The first null lookup breaks out with id set to that child's id, and the
 * code after the block throws naming it. Only when all four lookups succeed does it return a
 * binding, so every field is non-null.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView bannerImage;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  public ItemEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView bannerImage, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so parent only provides layout params; with attachToParent true the
    // root is added next, which needs a non-null parent.
    View root = inflater.inflate(2131558860, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Tracks the id being looked up so the error after the block names the view that failed.
    int id;
    missingId: {
      id = 2131362032;
      // The cast is to ShapeableImageView, so a plain ImageView under this id would throw
      // ClassCastException.
      ShapeableImageView bannerImage = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = 2131362515;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(root, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131362683;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(root, id);
      if (secondTextView == null) {
        break missingId;
      }

      // If the first three lookups succeed and this one fails, id stays 2131364097 and the
      // exception names that resource.
      id = 2131364097;
      TextView thirdTextView = (TextView) ViewBindings.findChildViewById(root, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout.
      return new ItemEventBinding((ConstraintLayout) root, bannerImage, firstTextView,
          secondTextView, thirdTextView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
