package com.tortario.ads.databinding;

import android.view.View;

import c5.j;

/**
 * Has no views and no variables, and passes 0 observable slots to the base.
 */
public abstract class BottomBarBinding extends j  {

  public BottomBarBinding(Object _bindingComponent, View _root) {
    super(0, _root, _bindingComponent);
  }
}
