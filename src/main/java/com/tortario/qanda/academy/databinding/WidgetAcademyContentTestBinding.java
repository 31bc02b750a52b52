/*
 * Binds a card with a LinearLayout root, a text label and a RecyclerView list, found by the ids
 * academyWidgetLabel and academyWidgetList. inflate always inflates detached and leaves attaching
 * to attachToParent before handing the root to bind. bind does no null check, so a missing view
 * leaves a null field.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of widget_academy_content_test (the home's test card: its label and tests), written from AcademyHomeContentAdapter and HomeTestViewHolder.
 */
public final class WidgetAcademyContentTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView titleText;

  public final RecyclerView list;

  public WidgetAcademyContentTestBinding(@NonNull LinearLayout rootView, TextView titleText, RecyclerView list) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAcademyContentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAcademyContentTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.tortario.qanda.academy.R.layout.widget_academy_content_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAcademyContentTestBinding bind(@NonNull View rootView) {
    // The same two ids also appear in the other card bindings: academyWidgetLabel in the clinic
    // card and academyWidgetList in the video card. Each binding searches only its own root, so
    // the shared ids do not interfere.
    return new WidgetAcademyContentTestBinding((LinearLayout) rootView,
        rootView.findViewById(com.tortario.qanda.academy.R.id.academyWidgetLabel),
        rootView.findViewById(com.tortario.qanda.academy.R.id.academyWidgetList));
  }
}
