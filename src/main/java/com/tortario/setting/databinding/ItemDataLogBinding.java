/*
 * Wraps the item_data_log layout. inflate builds the view tree, and bind checks that the textView
 * child exists before it returns an instance, so a returned binding never holds a null field. The
 * one-argument inflate passes no parent, so the root gets no parent layout params.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.setting.R;

/**
 * Holder for a root layout and one text view, inflated from item_data_log or bound to its root.
 */
public final class ItemDataLogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  public ItemDataLogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the attach happens in the next step, only when asked and only
    // with a non-null parent.
    View root = inflater.inflate(R.layout.item_data_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataLogBinding bind(@NonNull View rootView) {
    // Searches the root's descendants for R.id.textView.
    TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
    if (textView == null) {
      // Fails with the full resource name of the missing id instead of returning a partial
      // binding.
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.textView));
    }
    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ItemDataLogBinding((ConstraintLayout) rootView, textView);
  }
}
