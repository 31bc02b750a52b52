package com.tortario.setting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import c5.j;

/**
 * Holds only the Toolbar; DEFAULT_VALUE is always 0, set once in the static block.
 */
public abstract class ActvUserWithdrawBinding extends j {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final Toolbar toolbar;

  static {
    DEFAULT_VALUE = 0;
  }

  public ActvUserWithdrawBinding(Object _bindingComponent, View _root,
      Toolbar toolbar) {
    super(0, _root, _bindingComponent);
    this.toolbar = toolbar;
  }
}
