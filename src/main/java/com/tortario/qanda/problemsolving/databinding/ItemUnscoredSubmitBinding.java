/*
 * Binds a layout holding one required Button: inflate creates the root, optionally attaches it to
 * parent, then looks up the button and wraps both.
 */
package com.tortario.qanda.problemsolving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemUnscoredSubmitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button submitButton;

  public ItemUnscoredSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnscoredSubmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params; passing false here leaves attachment to the attachToParent
    // check below.
    View root = inflater.inflate(com.tortario.qanda.problemsolving.R.layout.item_unscored_submit, parent, false);
    // Attaching happens before the button lookup, so a missing button throws after root is already
    // in parent; parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    int id = com.tortario.qanda.problemsolving.R.id.submit_button;
    Button submitButton = ViewBindings.findChildViewById(root, id);
    if (submitButton == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a ConstraintLayout root.
    return new ItemUnscoredSubmitBinding((ConstraintLayout) root, submitButton);
  }
}
