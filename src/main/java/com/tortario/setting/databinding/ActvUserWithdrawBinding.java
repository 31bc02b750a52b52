package com.tortario.setting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.ViewDataBinding;

/**
 * Holds only the Toolbar; DEFAULT_VALUE is always 0, set once in the static block.
 */
public abstract class ActvUserWithdrawBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final Toolbar toolbar;

  static {
    DEFAULT_VALUE = 0;
  }

  public ActvUserWithdrawBinding(Object _bindingComponent, View _root,
      Toolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
  }
}
