/*
 * Collects videoReady through VideoReadyFilter, so VideoReadyHandler runs only on true emissions.
 */
package com.tortario.qanda.advertisement.search.ui

class VideoReadyObserver(private val fragment: SearchLoadingPortraitVideoFragment) {
  suspend fun observe() {
    fragment.searchVideoViewModel
      .videoReady
      .collect(VideoReadyFilter(VideoReadyHandler(fragment)))
  }
}
