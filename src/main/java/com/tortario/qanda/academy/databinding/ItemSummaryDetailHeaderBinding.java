package com.tortario.qanda.academy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes just the root LinearLayout, returned as is by getRoot.
 */
public final class ItemSummaryDetailHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public ItemSummaryDetailHeaderBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
