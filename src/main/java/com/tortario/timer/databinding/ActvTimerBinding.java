package com.tortario.timer.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import c5.j;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the frame layout, tab layout and toolbar of the timer screen.
 */
public abstract class ActvTimerBinding extends j {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The toolbar comes last here but is slot 1 in the Impl's bindings array.
   */
  public ActvTimerBinding(Object _bindingComponent, View _root,
      FrameLayout frameLayout, TabLayout tabLayout, Toolbar toolbar) {
    super(0, _root, _bindingComponent);
    this.frameLayout = frameLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }
}
