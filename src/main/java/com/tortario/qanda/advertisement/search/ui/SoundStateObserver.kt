/*
 * Collects soundState into a SoundStateHandler, so each emission updates the player volume.
 */
package com.tortario.qanda.advertisement.search.ui

class SoundStateObserver(private val fragment: SearchLoadingPortraitVideoFragment) {
  suspend fun observe() {
    fragment.searchVideoViewModel.soundState.collect(SoundStateHandler(fragment))
  }
}
