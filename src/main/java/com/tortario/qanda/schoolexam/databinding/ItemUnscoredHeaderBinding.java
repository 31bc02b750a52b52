/*
 * ViewBinding that wraps only a ConstraintLayout root and returns it from getRoot; with no inflate
 * method, callers pass in an existing root.
 */
package com.tortario.qanda.schoolexam.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemUnscoredHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public ItemUnscoredHeaderBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
