package com.tortario.qanda.community.databinding;

import android.view.View;

import c5.j;

/**
 * Exposes no view fields; only the root reaches j.
 */
public abstract class DialogProblemStatusFilterBinding extends j {

  public DialogProblemStatusFilterBinding(Object _bindingComponent, View _root) {
    super(0, _root, _bindingComponent);
  }
}
