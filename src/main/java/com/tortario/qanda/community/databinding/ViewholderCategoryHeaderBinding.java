/*
 * View binding for a header row with a spacer and a title text under a ConstraintLayout root.
 * inflate builds the views and may attach them to a parent, then bind looks up the children by id
 * and wraps them. getRoot returns the root for use as the row view.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.community.R;

public final class ViewholderCategoryHeaderBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final Space spacer;

  public final TextView titleText;

  public ViewholderCategoryHeaderBinding(ConstraintLayout rootView, Space spacer,
      TextView titleText) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false still takes layout params from the parent without adding the view; attaching
    // is done explicitly next.
    View root = inflater.inflate(R.layout.viewholder_category_header, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCategoryHeaderBinding bind(@NonNull View rootView) {
    // A child id absent from the layout leaves its field null, and a root of another type throws
    // ClassCastException.
    return new ViewholderCategoryHeaderBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.spacer),
        rootView.findViewById(R.id.titleText));
  }
}
