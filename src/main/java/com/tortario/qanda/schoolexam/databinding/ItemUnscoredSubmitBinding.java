/*
 * ViewBinding that pairs a ConstraintLayout root with its submit Button, and getRoot returns the
 * root. Both views come in through the constructor, since the class has no inflate method.
 */
package com.tortario.qanda.schoolexam.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemUnscoredSubmitBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button submitButton;

  public ItemUnscoredSubmitBinding(ConstraintLayout rootView, Button submitButton) {
    this.rootView = rootView;
    this.submitButton = submitButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
