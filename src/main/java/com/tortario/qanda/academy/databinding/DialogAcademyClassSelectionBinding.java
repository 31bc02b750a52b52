/*
 * Holds the close icon, the list and the add-class text of a LinearLayout-rooted dialog layout.
 * Both inflate overloads end in bind. bind fetches the three views with findViewById and no null
 * checks, so any of the three fields may be null.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of dialog_academy_class_selection (the academy's classes to choose from, the close and add-class buttons), written from AcademyClassSelectionDialogFragment.
 */
public final class DialogAcademyClassSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final ImageView close;

  public final RecyclerView recyclerView;

  public final TextView addClass;

  private DialogAcademyClassSelectionBinding(@NonNull LinearLayout rootView, ImageView close, RecyclerView recyclerView, TextView addClass) {
    this.rootView = rootView;
    this.close = close;
    this.recyclerView = recyclerView;
    this.addClass = addClass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAcademyClassSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout params during inflation; addView attaches afterwards and needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogAcademyClassSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.tortario.qanda.academy.R.layout.dialog_academy_class_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAcademyClassSelectionBinding bind(@NonNull View rootView) {
    // Lookups are passed in the constructor's parameter order: close, recyclerView, addClass. A
    // view whose type differs from its parameter fails with a ClassCastException.
    return new DialogAcademyClassSelectionBinding((LinearLayout) rootView,
        rootView.findViewById(com.tortario.qanda.academy.R.id.close),
        rootView.findViewById(com.tortario.qanda.academy.R.id.recyclerView),
        rootView.findViewById(com.tortario.qanda.academy.R.id.addClass));
  }
}
