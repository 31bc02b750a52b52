/*
 * Single-method contract that generatedComponent() is cast to when the ads dialog fragment injects
 * itself.
 */
package com.tortario.qanda.advertisement.search.ui;

public interface SearchLoadingAdsDialogFragment_GeneratedInjector {
  void injectSearchLoadingAds(SearchLoadingAdsDialogFragment searchLoadingAdsDialogFragment);
}
