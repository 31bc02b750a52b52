package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes no view fields; only the root reaches ViewDataBinding.
 */
public abstract class DialogProblemStatusFilterBinding extends ViewDataBinding {

  public DialogProblemStatusFilterBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
