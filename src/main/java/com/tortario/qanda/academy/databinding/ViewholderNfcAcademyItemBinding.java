/*
 * Binds a list row whose LinearLayout root holds a title text and a check box, both found by id in
 * bind. Both inflate overloads end in bind. Neither lookup is checked, so a missing view leaves
 * its field null rather than failing.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of viewholder_nfc_academy_item (a lesson to check in to: its class, time and check box), written from AttendanceListAdapter.
 */
public final class ViewholderNfcAcademyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView title;

  public final CheckBox checkbox;

  /**
   * Private, so instances come only from bind, either directly or through inflate.
   */
  private ViewholderNfcAcademyItemBinding(@NonNull LinearLayout rootView, TextView title, CheckBox checkbox) {
    this.rootView = rootView;
    this.title = title;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNfcAcademyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNfcAcademyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.tortario.qanda.academy.R.layout.viewholder_nfc_academy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNfcAcademyItemBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException. A view with id checkbox that is
    // not a CheckBox fails the same way when it is passed to the constructor.
    return new ViewholderNfcAcademyItemBinding((LinearLayout) rootView,
        rootView.findViewById(com.tortario.qanda.academy.R.id.title),
        rootView.findViewById(com.tortario.qanda.academy.R.id.checkbox));
  }
}
