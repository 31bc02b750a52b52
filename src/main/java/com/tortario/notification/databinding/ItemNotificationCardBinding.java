/*
 * Holds typed references to the six views of one notification card row, so the row's views are
 * reached without repeated lookups. A row comes either from inflate, which inflates the layout and
 * hands the root to bind, or from bind on an existing root. bind looks up each child by id and
 * builds the binding only when every one is found; otherwise it throws with the missing view's
 * resource name.
 */
package com.tortario.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.notification.R;

/**
 * View references for item_notification_card, one row of the notification list.
 */
public final class ItemNotificationCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView imgvProfile;

  @NonNull
  public final TextView txtvTitle;

  @NonNull
  public final TextView txtvContent;

  @NonNull
  public final TextView txtvDate;

  /**
   * Receives the views already found by bind; container is the root view itself, not a looked-up
   * child.
   */
  public ItemNotificationCardBinding(@NonNull ConstraintLayout container,
      @NonNull CheckBox checkBox, @NonNull ImageView imgvProfile, @NonNull TextView txtvTitle,
      @NonNull TextView txtvContent, @NonNull TextView txtvDate) {
    this.container = container;
    this.checkBox = checkBox;
    this.imgvProfile = imgvProfile;
    this.txtvTitle = txtvTitle;
    this.txtvContent = txtvContent;
    this.txtvDate = txtvDate;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return container;
  }

  @NonNull
  public static ItemNotificationCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view, so a list adapter can add it later; the view is added here only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_notification_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationCardBinding bind(@NonNull View root) {
    int id;
    // Each step sets id before its lookup, so when a view is missing and the block is left early,
    // id still holds that view's id for the error message below.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(root, id);
      if (checkBox == null) {
        break missingId;
      }
      id = R.id.imgvProfile;
      ImageView imgvProfile = ViewBindings.findChildViewById(root, id);
      if (imgvProfile == null) {
        break missingId;
      }
      id = R.id.txtvTitle;
      TextView txtvTitle = ViewBindings.findChildViewById(root, id);
      if (txtvTitle == null) {
        break missingId;
      }
      id = R.id.txtvContent;
      TextView txtvContent = ViewBindings.findChildViewById(root, id);
      if (txtvContent == null) {
        break missingId;
      }
      id = R.id.txtvDate;
      TextView txtvDate = ViewBindings.findChildViewById(root, id);
      if (txtvDate == null) {
        break missingId;
      }
      // The cast throws if the layout's root is not a ConstraintLayout.
      return new ItemNotificationCardBinding((ConstraintLayout) root, checkBox, imgvProfile,
          txtvTitle, txtvContent, txtvDate);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
