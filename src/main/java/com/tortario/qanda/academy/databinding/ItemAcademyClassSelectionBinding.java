/*
 * Holds the title, teacher, period, badge and check views of a ConstraintLayout-rooted list item.
 * Both inflate overloads end in bind. bind fills every field with a plain findViewById and checks
 * none of them, so a field is null when its id is absent from the layout.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_academy_class_selection (one class: title, teacher, period, the finished badge and the chosen mark), written from AcademyClassSelectionDialogFragment.
 */
public final class ItemAcademyClassSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public final TextView title;

  public final TextView teacher;

  public final TextView period;

  public final TextView badge;

  public final ImageView check;

  private ItemAcademyClassSelectionBinding(@NonNull ConstraintLayout rootView, TextView title, TextView teacher, TextView period, TextView badge, ImageView check) {
    this.rootView = rootView;
    this.title = title;
    this.teacher = teacher;
    this.period = period;
    this.badge = badge;
    this.check = check;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcademyClassSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload passes a null parent with attachToParent false, so the item inflates
   * without parent layout params. attachToParent true needs a non-null parent for addView.
   */
  @NonNull
  public static ItemAcademyClassSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.tortario.qanda.academy.R.layout.item_academy_class_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcademyClassSelectionBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor order title, teacher, period, badge, check. The generic
    // findViewById takes each parameter's type, so a widget of another type throws a
    // ClassCastException. findViewById also matches the root itself if it carries one of these
    // ids.
    return new ItemAcademyClassSelectionBinding((ConstraintLayout) rootView,
        rootView.findViewById(com.tortario.qanda.academy.R.id.title),
        rootView.findViewById(com.tortario.qanda.academy.R.id.teacher),
        rootView.findViewById(com.tortario.qanda.academy.R.id.period),
        rootView.findViewById(com.tortario.qanda.academy.R.id.badge),
        rootView.findViewById(com.tortario.qanda.academy.R.id.check));
  }
}
