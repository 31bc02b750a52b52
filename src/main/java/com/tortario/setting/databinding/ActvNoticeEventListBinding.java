package com.tortario.setting.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import w6.a_2;

/**
 * Same shape as ActvLayoutServiceBinding: a LinearLayout root returned by getRoot, plus a Toolbar.
 */
public final class ActvNoticeEventListBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  public ActvNoticeEventListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
