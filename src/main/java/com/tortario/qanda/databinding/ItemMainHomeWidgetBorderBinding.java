/*
 * View binding for a home-widget border item: bind takes an inflated view of any type and requires
 * a child with id borderView.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

public final class ItemMainHomeWidgetBorderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View borderView;

  public ItemMainHomeWidgetBorderBinding(@NonNull View rootView, @NonNull View borderView) {
    this.rootView = rootView;
    this.borderView = borderView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static ItemMainHomeWidgetBorderBinding bind(@NonNull View rootView) {
        // Only the root's children and their subtrees are searched, and a root that is not a
        // ViewGroup yields null, so the binding fails.
        View borderView = ViewBindings.findChildViewById(rootView, R.id.borderView);
        if (borderView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.borderView);
            // The message carries the missing id's resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast to View always succeeds, so any view type can serve as the root.
        return new ItemMainHomeWidgetBorderBinding((View) rootView, borderView);
    }
}
