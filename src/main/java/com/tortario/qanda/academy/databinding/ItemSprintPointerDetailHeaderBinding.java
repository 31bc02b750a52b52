package com.tortario.qanda.academy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds only the root LinearLayout, which getRoot returns; there are no child view fields.
 */
public final class ItemSprintPointerDetailHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public ItemSprintPointerDetailHeaderBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
