/*
 * Holds the five child views of the under-14 confirmation bottom sheet layout, under a
 * ConstraintLayout root, in final fields. inflate creates the layout without attaching it,
 * optionally adds it to the parent, then calls bind. bind looks up each child by id in a fixed
 * order and either builds the binding or throws, naming the first missing id.
 */
package com.tortario.login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.login.R;

/** View binding for the under-14 confirmation bottom sheet layout. */
public final class BottomSheetUnder14ConfirmationBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView iconImage;

  public final TextView firstTitle;

  public final RelativeLayout firstContainer;

  public final TextView secondTitle;

  public final RelativeLayout secondContainer;

  public BottomSheetUnder14ConfirmationBinding(ConstraintLayout rootView, ImageView iconImage,
      TextView firstTitle, RelativeLayout firstContainer, TextView secondTitle,
      RelativeLayout secondContainer) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.firstTitle = firstTitle;
    this.firstContainer = firstContainer;
    this.secondTitle = secondTitle;
    this.secondContainer = secondContainer;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static BottomSheetUnder14ConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, so bind receives that
    // view; attachToParent is then honored by a manual addView.
    View root = inflater.inflate(R.layout.bottom_sheet_under14_confirmation, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetUnder14ConfirmationBinding bind(View root) {
    int id;
    // Each lookup stores its id before searching, so on any break the code after this block
    // reports the first id found missing; for example, a missing firstTitle skips the later three
    // lookups.
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(root, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.firstTitle;
      TextView firstTitle = ViewBindings.findChildViewById(root, id);
      if (firstTitle == null) {
        break missingId;
      }
      id = R.id.firstContainer;
      RelativeLayout firstContainer = ViewBindings.findChildViewById(root, id);
      if (firstContainer == null) {
        break missingId;
      }
      id = R.id.secondTitle;
      TextView secondTitle = ViewBindings.findChildViewById(root, id);
      if (secondTitle == null) {
        break missingId;
      }
      id = R.id.secondContainer;
      RelativeLayout secondContainer = ViewBindings.findChildViewById(root, id);
      if (secondContainer == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout, so a layout whose root is another type raises
      // ClassCastException here.
      return new BottomSheetUnder14ConfirmationBinding((ConstraintLayout) root, iconImage, firstTitle, firstContainer, secondTitle,
          secondContainer);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
