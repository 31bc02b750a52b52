package com.tortario.qanda.advertisement.search.ui;

/**
 * Hilt_SearchLoadingVideoAdsFragment casts Q() to this type, and injectFragment takes no fragment
 * argument.
 */
public interface SearchLoadingVideoAdsFragment_GeneratedInjector {
  void injectFragment();
}
