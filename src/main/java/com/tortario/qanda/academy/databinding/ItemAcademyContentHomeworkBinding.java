/*
 * Binding for a homework list item. inflate builds the layout and can attach it to a parent. It
 * then looks up each required child by id and stops at the first missing one with a
 * NullPointerException naming it. On success it stores the root, check box and three text views.
 */
package com.tortario.qanda.academy.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.academy.R;

public final class ItemAcademyContentHomeworkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView titleText;

  public ItemAcademyContentHomeworkBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CheckBox checkBox, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.checkBox = checkBox;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemAcademyContentHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; the attach flag below decides whether the root
    // is actually added.
    View root = inflater.inflate(2131558809, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }

    int id;
    // Each lookup sets id before searching, so breaking out leaves id naming the view that was not
    // found, for the error message below.
    missingId: {
      id = 2131362245;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(root, 2131362245);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362260;
      // This image must be present, or binding aborts like the other views, although no field
      // keeps it.
      ImageView imageAdd = (ImageView) ViewBindings.findChildViewById(root, 2131362260);
      if (imageAdd == null) {
        break missingId;
      }

      id = 2131362458;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(root, 2131362458);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131362596;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(root, 2131362596);
      if (secondaryText == null) {
        break missingId;
      }

      // Unlike the numeric ids above, the title id comes from the academy R class.
      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.title);
      if (titleText == null) {
        break missingId;
      }

      // The arguments must follow the constructor order: root, check box, primary, secondary, then
      // title text.
      return new ItemAcademyContentHomeworkBinding((ConstraintLayout) root, checkBox,
          primaryText, secondaryText, titleText);
    }
    // getResourceName turns the failing numeric id into a readable resource name for the exception
    // text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
