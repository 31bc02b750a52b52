package com.tortario.qanda.databinding;

import app.util.y_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Wraps a FrameLayout root that holds one required title view.
 */
public final class ItemConceptInfoAnotherConceptTitleBinding implements a_2 {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleView;

  public ItemConceptInfoAnotherConceptTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConceptInfoAnotherConceptTitleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params and the view is not added to
    // it. parent may be null.
    View root = inflater.inflate(2131558845, parent, false);
    TextView titleView = (TextView) y_2.I(2131364675, root);
    // A layout without this id fails here with the resource name in the message.
    if (titleView == null) {
      String missingId = root.getResources().getResourceName(2131364675);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The layout's root must be a FrameLayout, or this cast throws.
    return new ItemConceptInfoAnotherConceptTitleBinding((FrameLayout) root, titleView);
  }
}
