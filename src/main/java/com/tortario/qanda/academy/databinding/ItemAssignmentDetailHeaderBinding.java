package com.tortario.qanda.academy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 과제 상세 헤더
 */
public final class ItemAssignmentDetailHeaderBinding implements ViewBinding {
  /**
   * Only the root LinearLayout is bound; no child views are exposed, and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  public ItemAssignmentDetailHeaderBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
