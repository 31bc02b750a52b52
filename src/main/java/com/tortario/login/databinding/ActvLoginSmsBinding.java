package com.tortario.login.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding;

import viewbinding.ViewBinding;

/**
 * Holds a nested ToolbarBasicBinding from the baseapp module rather than a bare toolbar view.
 * getRoot returns the LinearLayout.
 */
public final class ActvLoginSmsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarBasicBinding toolbarBasic;

  public ActvLoginSmsBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBasicBinding toolbarBasic) {
    this.rootView = rootView;
    this.toolbarBasic = toolbarBasic;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
