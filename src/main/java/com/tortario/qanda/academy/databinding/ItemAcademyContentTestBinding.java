/*
 * Gives typed access to a test item's views: a LinearLayout root and four TextViews for title,
 * description, duration and score. Both inflate overloads end in bind. bind casts the supplied
 * root and looks each child up by id once, so callers that hold the binding never search the tree
 * again. bind also accepts a root that was inflated elsewhere.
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
 * Binding of item_academy_content_test (one test: title, range, time and score), written from HomeTestViewHolder.
 */
public final class ItemAcademyContentTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView title;

  public final TextView desc;

  public final TextView duration;

  public final TextView score;

  private ItemAcademyContentTestBinding(@NonNull LinearLayout rootView, TextView title, TextView desc, TextView duration, TextView score) {
    this.rootView = rootView;
    this.title = title;
    this.desc = desc;
    this.duration = duration;
    this.score = score;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcademyContentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAcademyContentTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached and adds the root by hand below. parent gives the root its layout
    // params and must be non-null whenever attachToParent is true.
    View root = inflater.inflate(com.tortario.qanda.academy.R.layout.item_academy_content_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcademyContentTestBinding bind(@NonNull View rootView) {
    // Lookups are unchecked: a child id absent from the tree leaves that field null, and a root
    // that is not a LinearLayout throws ClassCastException here.
    return new ItemAcademyContentTestBinding((LinearLayout) rootView,
        rootView.findViewById(com.tortario.qanda.academy.R.id.title),
        rootView.findViewById(com.tortario.qanda.academy.R.id.desc),
        rootView.findViewById(com.tortario.qanda.academy.R.id.duration),
        rootView.findViewById(com.tortario.qanda.academy.R.id.score));
  }
}
