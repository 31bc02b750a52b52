/*
 * Collects the adReady flow, passing each value to a placeholder visibility collector.
 */
package com.tortario.qanda.advertisement.search.ui

class AdReadyObserver(private val fragment: SearchLoadingPortraitVideoFragment) {
  suspend fun observe() {
    fragment.searchVideoViewModel.adReady.collect(PlaceHolderVisibilityCollector(fragment))
  }
}
