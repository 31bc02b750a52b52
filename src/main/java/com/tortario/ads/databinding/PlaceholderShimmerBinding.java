/*
 * Abstract base for the shimmer placeholder; it keeps the RecentSearchViewModel that the subclass
 * sets and binds from.
 */
package com.tortario.ads.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchViewModel;

public abstract class PlaceholderShimmerBinding extends ViewDataBinding {
  public RecentSearchViewModel viewModel;

  public PlaceholderShimmerBinding(View _root, Object _bindingComponent) {
    // One local field is reserved for the loading-state LiveData; the arguments are passed to
    // super in swapped order.
    super(_bindingComponent, _root, 1);
  }

  public abstract void setViewModel(RecentSearchViewModel viewModel);

  public RecentSearchViewModel getViewModel() {
    return viewModel;
  }
}
