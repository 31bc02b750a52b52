/*
 * Declares the container, top tab layout and toolbar of the timer screen layout as final fields,
 * with no bound variables and no inflate or bind helpers. Views are supplied by
 * ActvTimerBindingImpl.
 */
package com.tortario.timer.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the fragment container, the top tab layout and the toolbar of the timer screen.
 */
public abstract class ActvTimerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TabLayout tabTop;

  @NonNull
  public final Toolbar toolbar;

  public ActvTimerBinding(Object _bindingComponent, View _root,
      FrameLayout container, TabLayout tabTop, Toolbar toolbar) {
    // Zero local observable fields are registered, since this binding has no variables.
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.tabTop = tabTop;
    this.toolbar = toolbar;
  }
}
