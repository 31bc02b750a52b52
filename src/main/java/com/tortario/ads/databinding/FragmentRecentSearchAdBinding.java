package com.tortario.ads.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The recent-search result's ad countdown: the countdown text, which turns into the close button. The layout binds
 * no variables.
 */
public abstract class FragmentRecentSearchAdBinding extends ViewDataBinding {

  @NonNull
  public final TextView countdownText;

  protected FragmentRecentSearchAdBinding(Object _bindingComponent, View _root, TextView countdownText) {
    super(_bindingComponent, _root, 0);
    this.countdownText = countdownText;
  }
}
