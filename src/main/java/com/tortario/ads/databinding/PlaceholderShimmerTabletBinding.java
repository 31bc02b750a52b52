package com.tortario.ads.databinding;

import android.view.View;

import c5.j;

import com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchViewModel;

public abstract class PlaceholderShimmerTabletBinding extends j {
  public RecentSearchViewModel viewModel;

  /**
   * Parameter order is component then root, the reverse of PlaceholderShimmerBinding. Passes 1 for
   * the single q() case.
   */
  public PlaceholderShimmerTabletBinding(Object _bindingComponent, View _root) {
    super(1, _root, _bindingComponent);
  }

  public abstract void setViewModel(RecentSearchViewModel viewModel);
}
