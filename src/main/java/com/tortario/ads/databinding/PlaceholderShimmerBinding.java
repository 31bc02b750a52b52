package com.tortario.ads.databinding;

import android.view.View;

import c5.j;

import com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchViewModel;

public abstract class PlaceholderShimmerBinding extends j {
  public RecentSearchViewModel viewModel;

  /**
   * Passes 1, matching the single localFieldId case (0) in the Impl's q().
   */
  public PlaceholderShimmerBinding(View _root, Object _bindingComponent) {
    super(1, _root, _bindingComponent);
  }

  public abstract void setViewModel(RecentSearchViewModel viewModel);
}
