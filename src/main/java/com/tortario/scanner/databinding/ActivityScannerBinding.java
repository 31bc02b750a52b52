package com.tortario.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortario.scanner.R;

/**
 * The scanner screen's root; its navigation host (R.id.nav_graph) is found by the activity through
 * the fragment manager.
 */
public final class ActivityScannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityScannerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_scanner, null, false));
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    return new ActivityScannerBinding((ConstraintLayout) rootView);
  }
}
