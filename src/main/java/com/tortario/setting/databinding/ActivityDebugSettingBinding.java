package com.tortario.setting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import w6.a_2;

/**
 * Wraps a single FragmentContainerView, which is both the only view and the root.
 */
public final class ActivityDebugSettingBinding implements a_2 {
  @NonNull
  public final FragmentContainerView rootView;

  public ActivityDebugSettingBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
