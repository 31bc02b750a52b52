/*
 * Binds a card whose LinearLayout root holds one RecyclerView, found by the id academyWidgetList.
 * Both inflate overloads go through bind. The public constructor also lets a caller wrap views it
 * already has.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of widget_academy_content_video (the home's lecture video card), written from AcademyHomeContentAdapter and HomeVideoViewHolder.
 */
public final class WidgetAcademyContentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final RecyclerView list;

  public WidgetAcademyContentVideoBinding(@NonNull LinearLayout rootView, RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAcademyContentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAcademyContentVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with false so the root takes parent's layout params without being added.
    // attachToParent decides whether to add it, and then needs a non-null parent.
    View root = inflater.inflate(com.tortario.qanda.academy.R.layout.widget_academy_content_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAcademyContentVideoBinding bind(@NonNull View rootView) {
    // An absent list yields a null field. A view under that id that is not a RecyclerView throws
    // ClassCastException.
    return new WidgetAcademyContentVideoBinding((LinearLayout) rootView,
        rootView.findViewById(com.tortario.qanda.academy.R.id.academyWidgetList));
  }
}
