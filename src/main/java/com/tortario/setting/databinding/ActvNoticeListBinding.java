package com.tortario.setting.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding;

import w6.a_2;

/**
 * The toolbar is a nested ToolbarBasicBinding, not a view, so its views are reached through that
 * binding.
 */
public final class ActvNoticeListBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarBasicBinding toolbar;

  public ActvNoticeListBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBasicBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
