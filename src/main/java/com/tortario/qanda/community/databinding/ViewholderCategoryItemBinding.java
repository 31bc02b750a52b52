/*
 * Builds and holds one category row: inflate() creates the row layout and may add it to a parent,
 * and bind() casts the root to ConstraintLayout and finds nameText inside it, so callers reach
 * both views without repeated lookups.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.community.R;

/**
 * Holds one category row's views. getRoot() returns the constraint layout root, not nameText.
 */
public final class ViewholderCategoryItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView nameText;

    public ViewholderCategoryItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView nameText) {
        this.rootView = rootView;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ViewholderCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate() returns the row itself, not the parent, for bind()
    // to use; when attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.viewholder_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCategoryItemBinding bind(@NonNull View rootView) {
    // findViewById returns null when no descendant of the root carries R.id.nameText, and that
    // null is then stored in nameText.
    return new ViewholderCategoryItemBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.nameText));
  }
}
