package com.tortario.scanner.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LayoutFailedReasonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView title;

  public LayoutFailedReasonBinding(@NonNull FrameLayout rootView, @NonNull TextView view) {
    this.rootView = rootView;
    this.title = view;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFailedReasonBinding bind(@NonNull View rootView) {
    int id = com.tortario.scanner.R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new LayoutFailedReasonBinding((FrameLayout) rootView, title);
  }
}
