/*
 * Declares a binding base with no view fields, variables or observed-field slots.
 */
package com.tortario.ads.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BottomBarBinding extends ViewDataBinding  {

  public BottomBarBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
