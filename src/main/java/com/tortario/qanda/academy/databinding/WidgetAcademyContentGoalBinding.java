/*
 * Binds a card whose LinearLayout root holds a single title text, found by the id title without a
 * null check. Both inflate overloads lead to bind. The public constructor also lets a caller build
 * the binding from views it already has.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of widget_academy_content_goal (the home's lesson goal card), written from AcademyHomeContentAdapter and HomeGoalViewHolder.
 */
public final class WidgetAcademyContentGoalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView titleText;

  public WidgetAcademyContentGoalBinding(@NonNull LinearLayout rootView, TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAcademyContentGoalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAcademyContentGoalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.tortario.qanda.academy.R.layout.widget_academy_content_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAcademyContentGoalBinding bind(@NonNull View rootView) {
    // The first view with id title in the subtree is taken. If that view is not a TextView, the
    // constructor call throws ClassCastException; if no such view exists, titleText is left null.
    return new WidgetAcademyContentGoalBinding((LinearLayout) rootView,
        rootView.findViewById(com.tortario.qanda.academy.R.id.title));
  }
}
