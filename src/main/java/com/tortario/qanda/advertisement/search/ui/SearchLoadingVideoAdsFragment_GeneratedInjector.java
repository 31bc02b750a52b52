package com.tortario.qanda.advertisement.search.ui;

/**
 * Hilt_SearchLoadingVideoAdsFragment casts Q() to this type, and injectFragment takes the fragment
 * to inject.
 */
public interface SearchLoadingVideoAdsFragment_GeneratedInjector {
  void injectFragment(SearchLoadingVideoAdsFragment fragment);
}
