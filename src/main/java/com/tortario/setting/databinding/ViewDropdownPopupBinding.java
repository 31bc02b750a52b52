/*
 * Binds the view_dropdown_popup layout. inflate builds the tree with no parent, and bind requires
 * the recyclerView child under a ConstraintLayout root. There is no parent or attach option, so
 * the root is always returned detached, without parent layout params applied.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.setting.R;

/**
 * Holder for the dropdown popup: the root layout and the list inside it.
 */
public final class ViewDropdownPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public ViewDropdownPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView view) {
    this.rootView = rootView;
    this.recyclerView = view;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDropdownPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, so the caller must add or show the root itself.
    return bind(inflater.inflate(R.layout.view_dropdown_popup, null, false));
  }

  @NonNull
  public static ViewDropdownPopupBinding bind(@NonNull View rootView) {
    int id = R.id.recyclerView;
    // Looks up R.id.recyclerView among the root's descendants.
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // Fails at once with the resource name rather than returning a binding with a null list.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewDropdownPopupBinding((ConstraintLayout) rootView, recyclerView);
  }

}
