/*
 * Binding holding two FrameLayouts, a root and a progress layout. Both come from the constructor,
 * since the class offers no inflate or bind method.
 */
package com.tortario.qanda.academy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutProgressBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout progressLayout;

  public LayoutProgressBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout progressLayout) {
    this.rootLayout = rootLayout;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
