/*
 * Binding for the NFC screen layout, holding only its CoordinatorLayout root. That root comes from
 * inflating without a parent and is returned by getRoot.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityNfcBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  public ActivityNfcBinding(@NonNull CoordinatorLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root detached, and the cast fails unless the layout
    // root is a CoordinatorLayout.
    return new ActivityNfcBinding((CoordinatorLayout) inflater.inflate(com.tortario.qanda.academy.R.layout.activity_nfc, null, false));
  }
}
