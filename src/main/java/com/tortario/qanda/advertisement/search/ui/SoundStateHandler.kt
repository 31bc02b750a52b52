/*
 * Sets the video player's volume from each sound state. True reads the music stream's current
 * level through AudioManager, and false mutes with zero.
 */
package com.tortario.qanda.advertisement.search.ui

import android.media.AudioManager

import kotlinx.coroutines.flow.FlowCollector

class SoundStateHandler(
  private val fragment: SearchLoadingPortraitVideoFragment
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    val volume = if (value) {
      val context = fragment.requireContext()
      // Throws IllegalArgumentException if no AudioManager is returned.
      val manager = requireNotNull(i4.b_2.getSystemService(context, AudioManager::class.java))
      // Falls back to the maximum volume when the current one can't be read
      val streamVolume = try {
        manager.getStreamVolume(AudioManager.STREAM_MUSIC)
      } catch (e: RuntimeException) {
        timber.log.Timber.e("Could not retrieve stream volume for stream type 3")
        manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
      }
      // The integer stream level is used unchanged, so level 7 becomes volume 7f.
      streamVolume.toFloat()
    } else {
      // Muted
      0f
    }
    val binding = fragment.requireBinding()
    // When no player is attached, the volume is not set.
    binding.videoPlayer.player?.volume = volume
  }
}
