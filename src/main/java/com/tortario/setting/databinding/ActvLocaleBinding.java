package com.tortario.setting.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View references for actv_locale (the language choice): the list of languages, the confirm button and the
 * toolbar. LocaleActivity finds the views itself and hands them to the constructor.
 */
public final class ActvLocaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button button;

  @NonNull
  public final Toolbar toolbar;

  public ActvLocaleBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list, @NonNull Button button,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.button = button;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
