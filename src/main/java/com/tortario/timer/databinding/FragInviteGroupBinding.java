package com.tortario.timer.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import c5.j;

/**
 * Holds only the frame layout of the invite group screen.
 */
public abstract class FragInviteGroupBinding extends j {
  @NonNull
  public final FrameLayout frameLayout;

  public FragInviteGroupBinding(Object _bindingComponent, View _root,
      FrameLayout frameLayout) {
    super(0, _root, _bindingComponent);
    this.frameLayout = frameLayout;
  }
}
