package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.RootViewBinding;

public final class ViewholderCategoryHeaderBinding implements RootViewBinding {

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
}
