package com.tortario.setting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holder whose only kept view is the root layout, which getRoot returns.
 */
public final class ViewDropdownPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewDropdownPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView view) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
