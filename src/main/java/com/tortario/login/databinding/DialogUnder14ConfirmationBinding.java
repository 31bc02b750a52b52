/*
 * Holds the five child views of the under-14 confirmation dialog layout, under a CardView root, in
 * final fields. inflate inflates the layout detached, adds it to the parent when asked, then
 * delegates to bind. bind searches for each child by id in a fixed order and returns the binding,
 * or throws naming the first id that was not found.
 */
package com.tortario.login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.login.R;

/** View binding for the under-14 confirmation dialog layout. */
public final class DialogUnder14ConfirmationBinding implements ViewBinding {
  public final CardView rootView;

  public final ImageView iconImage;

  public final TextView firstTitle;

  public final RelativeLayout firstContainer;

  public final TextView secondTitle;

  public final RelativeLayout secondContainer;

  public DialogUnder14ConfirmationBinding(CardView rootView, ImageView iconImage,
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

  public static DialogUnder14ConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, which bind
    // needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_under14_confirmation, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogUnder14ConfirmationBinding bind(View root) {
    int id;
    // id is set before each search, so whichever lookup breaks out leaves its id for the message
    // after the block; later lookups are skipped.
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
      // The root must be a CardView; any other root type fails this cast with ClassCastException.
      return new DialogUnder14ConfirmationBinding((CardView) root, iconImage, firstTitle, firstContainer, secondTitle,
          secondContainer);
    }
    // The numeric id is resolved to its resource name to build the exception text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
