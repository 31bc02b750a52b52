/*
 * Abstract base for the tablet shimmer placeholder, holding the RecentSearchViewModel that its
 * subclass sets and binds from.
 */
package com.tortario.ads.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchViewModel;

public abstract class PlaceholderShimmerTabletBinding extends ViewDataBinding {
  public RecentSearchViewModel viewModel;

  public PlaceholderShimmerTabletBinding(Object _bindingComponent, View _root) {
    // One local field is reserved for the loading-state LiveData observed by the subclass.
    super(_bindingComponent, _root, 1);
  }

  public abstract void setViewModel(RecentSearchViewModel viewModel);

  public RecentSearchViewModel getViewModel() {
    return viewModel;
  }
}
