/*
 * Binding for an empty-state layout. bind wraps an already inflated LinearLayout root and requires
 * one child text view. If that view is missing, bind throws a NullPointerException naming its
 * resource id.
 */
package com.tortario.qanda.academy.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView emptyText;

  public LayoutEmptyBinding(@NonNull LinearLayout rootLayout, @NonNull TextView emptyText) {
    this.rootLayout = rootLayout;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * rootView must already exist and be a LinearLayout; this method does not inflate anything.
   */
  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so a break leaves the missing id ready for the error message.
    missingId: {
      id = 2131362528;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, 2131362528);
      if (emptyText == null) {
        break missingId;
      }

      return new LayoutEmptyBinding((LinearLayout) rootView, emptyText);
    }
    // Reached only when the text view is absent; getResourceName converts the id into a readable
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
