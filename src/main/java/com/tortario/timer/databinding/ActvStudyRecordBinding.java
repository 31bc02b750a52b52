package com.tortario.timer.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import c5.j;

/**
 * Holds the frame layout and toolbar of this screen. The subclass supplies executeBindings.
 */
public abstract class ActvStudyRecordBinding extends j {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Toolbar toolbar;

  public ActvStudyRecordBinding(Object _bindingComponent, View _root,
      FrameLayout frameLayout, Toolbar toolbar) {
    super(0, _root, _bindingComponent);
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
  }

  public abstract void executeBindings();
}
