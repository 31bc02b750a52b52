/*
 * View binding for the item_user_solution_title layout. It holds the layout's ConstraintLayout
 * root, which getRoot returns.
 */
package com.tortario.qanda.reviewnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemUserSolutionTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public ItemUserSolutionTitleBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemUserSolutionTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated view rather than the parent, while still
    // using the parent for layout params.
    View root = inflater.inflate(com.tortario.qanda.reviewnote.R.layout.item_user_solution_title, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) parent.addView(root);
    // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new ItemUserSolutionTitleBinding((ConstraintLayout) root);
  }
}
