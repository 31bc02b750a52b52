/*
 * Collects ctaEvents into a CtaEventHandler, suspending the calling coroutine while collection
 * runs.
 */
package com.tortario.qanda.advertisement.search.ui

class CtaEventsObserver(private val fragment: SearchLoadingPortraitVideoFragment) {
  suspend fun observe() {
    fragment.searchVideoViewModel.ctaEvents.collect(CtaEventHandler(fragment))
  }
}
